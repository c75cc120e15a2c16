// Stand-in for the Bukkit API's ItemMeta: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {

	private String displayName;

	/** Null when the item has no display name. */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
