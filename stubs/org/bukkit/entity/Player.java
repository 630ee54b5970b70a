// Stand-in for a player: a named living entity with an inventory; messages go to standard output.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	/**
	 * Drops only armour and the item in hand, while Bukkit's player drops the whole inventory.
	 */
	@Override
	protected List<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack i : inventory.getArmorContents())
			if (i.getType() != Material.AIR)
				drops.add(i);
		if (inventory.getItemInHand().getType() != Material.AIR)
			drops.add(inventory.getItemInHand());
		return drops;
	}
}
