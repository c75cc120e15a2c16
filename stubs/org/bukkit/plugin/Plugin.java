// Stand-in for the Bukkit API's Plugin: a plugin that the server loads.
package org.bukkit.plugin;

public interface Plugin {

	boolean isEnabled();
}
