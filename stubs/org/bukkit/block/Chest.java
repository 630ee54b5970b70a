// Stand-in for a chest's block state, with the inventory the world keeps at its place.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory;

	public Chest(Block block, Inventory inventory) {
		super(block);
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
