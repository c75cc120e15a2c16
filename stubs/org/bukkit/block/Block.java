// Stand-in for the Bukkit API's Block: a block's type and data value.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final Material type;
	private final byte data;

	public Block(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	@Deprecated
	public byte getData() {
		return data;
	}

	public boolean isEmpty() {
		return type == Material.AIR;
	}
}
