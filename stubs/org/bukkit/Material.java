// Stand-in for the Bukkit API's Material: the 1.12 types that the default config and the stand-in world use, with their type ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), DIAMOND_ORE(56),
	CROPS(59), PUMPKIN(86), MELON_BLOCK(103), CARROT(141), POTATO(142), LOG_2(162),
	DIAMOND_PICKAXE(278), STICK(280), BREAD(297), RAW_FISH(349), CAKE(354), COOKIE(357);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}
}
