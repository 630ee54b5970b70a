// Stand-in for the Citizens equipment trait: slot 0 the hand, 1 to 4 helmet, chestplate, leggings, boots.
package net.citizensnpcs.api.trait.trait;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Equipment extends Trait {
	public Equipment() {
		super("equipment");
	}

	public void set(int slot, ItemStack item) {
		PlayerInventory inv = ((Player) getNPC().getBukkitEntity()).getInventory();
		if (slot == 0) {
			inv.setItemInHand(item);
			return;
		}
		ItemStack[] armor = inv.getArmorContents();
		armor[4 - slot] = item;
		inv.setArmorContents(armor);
	}
}
