// Stand-in for the Bukkit API's Configuration: the root section of a configuration.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration extends ConfigurationSection {

	public Configuration(Map<String, Object> values) {
		super(values);
	}
}
