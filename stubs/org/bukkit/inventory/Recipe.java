// Stand-in for the Bukkit API's Recipe: what a crafting recipe makes.
package org.bukkit.inventory;

public class Recipe {

	private final ItemStack result;

	public Recipe(ItemStack result) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}
}
