// Stand-in for PlaceholderAPI's PlaceholderExpansion: a registered expansion answers %<identifier>_<params>% in a text.
package me.clip.placeholderapi.expansion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

	private static final Map<String, PlaceholderExpansion> REGISTERED = new ConcurrentHashMap<>();
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public String onRequest(OfflinePlayer player, String params) {
		return player instanceof Player ? onPlaceholderRequest((Player) player, params) : null;
	}

	public String onPlaceholderRequest(Player player, String params) {
		return null;
	}

	/**
	 * Always true in this stub, with a later expansion replacing one of the same identifier;
	 * PlaceholderAPI can return false.
	 */
	public boolean register() {
		REGISTERED.put(getIdentifier().toLowerCase(), this);
		return true;
	}

	/** Placeholders that no expansion answers are left as they are. */
	public static String setPlaceholders(OfflinePlayer player, String text) {
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			PlaceholderExpansion expansion = REGISTERED.get(matcher.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onRequest(player, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		return matcher.appendTail(result).toString();
	}
}
