// Stand-in for the Bukkit API's ConfigurationSection: a section of keys, in file order, over a map that YAML loads.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/** Only this section's own keys are listed; deep listing is not offered. */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	/** The nested section, or null when the key holds no section. */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = values.get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public List<Double> getDoubleList(String path) {
		List<Double> list = new ArrayList<>();
		for (Number number : numbers(path)) list.add(number.doubleValue());
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		for (Number number : numbers(path)) list.add(number.intValue());
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private List<Number> numbers(String path) {
		List<Number> numbers = new ArrayList<>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item instanceof Number) numbers.add((Number) item);
			}
		}
		return numbers;
	}

	/** YAML reads the key 364 as a number: every key is kept as its text, as the server does. */
	protected static Map<String, Object> withTextKeys(Map<?, ?> map) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(String.valueOf(entry.getKey()), value instanceof Map ? withTextKeys((Map<?, ?>) value) : value);
		}
		return values;
	}
}
