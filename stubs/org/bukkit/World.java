// Stand-in for the Bukkit API's World: a flat world, solid below the ground level and air from it up.
package org.bukkit;

import org.bukkit.block.Block;

public class World {

	private final int ground;

	public World(int ground) {
		this.ground = ground;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(y < ground ? Material.STONE : Material.AIR, (byte) 0);
	}
}
