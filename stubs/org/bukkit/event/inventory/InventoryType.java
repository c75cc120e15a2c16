// Stand-in for the Bukkit API's InventoryType: some kinds of inventory a player can open.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, WORKBENCH, FURNACE, PLAYER
}
