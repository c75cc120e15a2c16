// Stand-in for the Bukkit API's BukkitScheduler: runs tasks on the server's main thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** Runs the task once, after that many ticks of 50 ms. */
	void runTaskLater(Plugin plugin, Runnable task, long delay);
}
