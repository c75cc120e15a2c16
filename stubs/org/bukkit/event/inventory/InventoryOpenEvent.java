// Stand-in for the Bukkit API's InventoryOpenEvent: a player opens an inventory; cancelled, it stays shut.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryOpenEvent extends Event implements Cancellable {

	private final HumanEntity player;
	private final Inventory inventory;
	private boolean cancelled;

	/**
	 * Built from the inventory itself, unlike Bukkit's, which takes an InventoryView.
	 */
	public InventoryOpenEvent(HumanEntity player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
