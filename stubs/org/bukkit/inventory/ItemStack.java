// Stand-in for the Bukkit API's ItemStack: an amount of one material, with enchantments and a display name.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private final ItemMeta itemMeta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	/** The stack's own map: an enchantment put here is on the item. */
	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	/** The stack's own meta: a name set here is the item's name. */
	public ItemMeta getItemMeta() {
		return itemMeta;
	}
}
