// Stand-in for the Bukkit API's Enchantment: the enchantments the plugin checks for.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment SILK_TOUCH = new Enchantment();
}
