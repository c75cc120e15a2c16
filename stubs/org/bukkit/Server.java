// Stand-in for the Bukkit API's Server: what the plugin asks of the host (standin.StandInServer).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	/** Sends the message to everyone and returns how many players got it. */
	int broadcastMessage(String message);

	/** Never null: a player the server never saw is an offline player with that UUID. */
	OfflinePlayer getOfflinePlayer(UUID uuid);

	/** The online player of that name, or null. */
	Player getPlayer(String name);
}
