// Stand-in for the Bukkit API's CraftItemEvent: a player takes the result of a recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event {

	private final Recipe recipe;
	private final HumanEntity whoClicked;

	public CraftItemEvent(Recipe recipe, HumanEntity whoClicked) {
		this.recipe = recipe;
		this.whoClicked = whoClicked;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}
}
