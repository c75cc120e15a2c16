// Stand-in for the Bukkit API's EventPriority: handlers run from LOWEST to MONITOR, which only watches the outcome.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
