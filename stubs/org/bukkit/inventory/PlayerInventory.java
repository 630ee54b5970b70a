// Stand-in for a player's inventory: armour (boots, leggings, chestplate, helmet) and the item in hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private ItemStack[] armor = { new ItemStack(Material.AIR), new ItemStack(Material.AIR),
			new ItemStack(Material.AIR), new ItemStack(Material.AIR) };
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
