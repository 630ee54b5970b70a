// Stand-in for an inventory: the stacks it holds.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private final List<ItemStack> contents = new ArrayList<>();

	/**
	 * No stacking or size limit, unlike Bukkit.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack i : items)
			contents.add(i.clone());
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
