// Stand-in for the Bukkit API's Player: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;

public interface Player extends HumanEntity, OfflinePlayer {

	String getDisplayName();

	void setDisplayName(String name);

	/** Never null: an empty hand holds air, amount 0. */
	@Deprecated
	ItemStack getItemInHand();

	Location getLocation();

	boolean teleport(Location location);
}
