/*
 * Holds armour tables and NPC helpers for the caravan traits. load() fills the per-slot armour
 * lists, the armour buff map that CaravanGuardTrait.getArmorModifier reads and the unspawnable
 * list; it must run before setEquipment, since with empty lists every item falls to the hand slot.
 * spawnGuard and spawnCow create Citizens NPCs with their trait attached, the getCaravan lookups
 * map a Bukkit entity back to such an NPC, and randomInt and isAround supply the random offsets
 * and one-block closeness checks the traits rely on.
 */
package com.obrotor.caravan.util;

import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.trait.CaravanCowTrait;
import com.obrotor.caravan.trait.CaravanGuardTrait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.trait.Equipment;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class NPCUtility {

	/**
	 * Slot lookup lists for setEquipment, empty until load() runs.
	 */
	private static List<Material> itemHelm = new ArrayList<Material>();
	private static List<Material> itemChest = new ArrayList<Material>();
	private static List<Material> itemLeg = new ArrayList<Material>();
	private static List<Material> itemBoot = new ArrayList<Material>();
	
	public static List<Material> unspawnable = new ArrayList<Material>();
	/**
	 * Armour points per piece; getArmorModifier sums these, so a full diamond set gives 1.5 + 4.0
	 * + 3.0 + 1.5 = 10.0.
	 */
	public static Map<Material, Double> armorBuffs = new HashMap<Material, Double>();
	
	/**
	 * The lists append on every call while the map puts just overwrite, so a repeated call only
	 * duplicates list entries, which contains() still handles.
	 */
	public static void load() {
		itemHelm.add(Material.LEATHER_HELMET);
		itemHelm.add(Material.CHAINMAIL_HELMET);
		itemHelm.add(Material.IRON_HELMET);
		itemHelm.add(Material.GOLD_HELMET);
		itemHelm.add(Material.DIAMOND_HELMET);
		
		armorBuffs.put(Material.LEATHER_HELMET, 0.5);
		armorBuffs.put(Material.CHAINMAIL_HELMET, 1.0);
		armorBuffs.put(Material.IRON_HELMET, 1.0);
		armorBuffs.put(Material.GOLD_HELMET, 1.0);
		armorBuffs.put(Material.DIAMOND_HELMET, 1.5);
		
		itemChest.add(Material.LEATHER_CHESTPLATE);
		itemChest.add(Material.CHAINMAIL_CHESTPLATE);
		itemChest.add(Material.IRON_CHESTPLATE);
		itemChest.add(Material.GOLD_CHESTPLATE);
		itemChest.add(Material.DIAMOND_CHESTPLATE);
		
		armorBuffs.put(Material.LEATHER_CHESTPLATE, 1.5);
		armorBuffs.put(Material.CHAINMAIL_CHESTPLATE, 2.5);
		armorBuffs.put(Material.IRON_CHESTPLATE, 3.0);
		armorBuffs.put(Material.GOLD_CHESTPLATE, 2.5);
		armorBuffs.put(Material.DIAMOND_CHESTPLATE, 4.0);
		
		itemLeg.add(Material.LEATHER_LEGGINGS);
		itemLeg.add(Material.CHAINMAIL_LEGGINGS);
		itemLeg.add(Material.IRON_LEGGINGS);
		itemLeg.add(Material.GOLD_LEGGINGS);
		itemLeg.add(Material.DIAMOND_LEGGINGS);
		
		armorBuffs.put(Material.LEATHER_LEGGINGS, 1.0);
		armorBuffs.put(Material.CHAINMAIL_LEGGINGS, 2.0);
		armorBuffs.put(Material.IRON_LEGGINGS, 2.5);
		armorBuffs.put(Material.GOLD_LEGGINGS, 1.5);
		armorBuffs.put(Material.DIAMOND_LEGGINGS, 3.0);
		
		itemBoot.add(Material.LEATHER_BOOTS);
		itemBoot.add(Material.CHAINMAIL_BOOTS);
		itemBoot.add(Material.IRON_BOOTS);
		itemBoot.add(Material.GOLD_BOOTS);
		itemBoot.add(Material.DIAMOND_BOOTS);
		
		armorBuffs.put(Material.LEATHER_BOOTS, 0.5);
		armorBuffs.put(Material.CHAINMAIL_BOOTS, 0.5);
		armorBuffs.put(Material.IRON_BOOTS, 1.0);
		armorBuffs.put(Material.GOLD_BOOTS, 0.5);
		armorBuffs.put(Material.DIAMOND_BOOTS, 1.5);
		
		unspawnable.add(Material.WATER);
		unspawnable.add(Material.LEAVES);
		unspawnable.add(Material.LOG);
	}
	
	public static NPC spawnGuard(Location l, GuardState state) {
		NPC guard = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, "DEF ID");
		guard.setName("Caravan Guard");
    
		// State is set and the trait added before spawn, because the guard's onSpawn reads that
		// state and would fail on a null one.
		CaravanGuardTrait trait = new CaravanGuardTrait();
		trait.setGuardState(state);
		guard.addTrait(trait);
		guard.spawn(l);
    
		// Equipment goes on after spawning; with load() done, the sword lands in the hand slot and
		// each diamond piece in its own slot.
		setEquipment(guard, new ItemStack(Material.DIAMOND_SWORD));
		setEquipment(guard, new ItemStack(Material.DIAMOND_HELMET));
		setEquipment(guard, new ItemStack(Material.DIAMOND_CHESTPLATE));
		setEquipment(guard, new ItemStack(Material.DIAMOND_LEGGINGS));
		setEquipment(guard, new ItemStack(Material.DIAMOND_BOOTS));
    
		return guard;
	}
	
	public static NPC spawnCow(Location l) {
		NPC cow = CitizensAPI.getNPCRegistry().createNPC(EntityType.COW, "DEF ID");
		cow.setName("Caravan Cow");
    
		CaravanCowTrait trait = new CaravanCowTrait();
		cow.addTrait(trait);
		cow.spawn(l);
    
		return cow;
	}
	
	/**
	 * Puts a single copy of the item into the slot its type selects: 0 hand, 1 helmet, 2
	 * chestplate, 3 leggings, 4 boots, with any type not in the lists, such as a sword, going to
	 * the hand. Logs in red and returns false if the Equipment call throws.
	 */
	public static boolean setEquipment(NPC npc, ItemStack i) {
		// Working on a clone with amount 1 leaves the caller's stack count untouched.
		ItemStack c = i.clone();
		c.setAmount(1);
    
		int slot = 0; // Hand
    
		if (itemHelm.contains(i.getType())) {
			slot = 1;
		} else if (itemChest.contains(i.getType())) {
			slot = 2;
		} else if (itemLeg.contains(i.getType())) {
			slot = 3;
		} else if (itemBoot.contains(i.getType())) {
			slot = 4;
		}
    
		try {
			npc.getTrait(Equipment.class).set(slot, c);
			return true;
		} catch (Exception e) {
			IOUtility.log("Exception occurred while setting NPC item", ChatColor.RED);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the NPC only for a living entity that the Citizens registry knows and that carries
	 * CaravanGuardTrait; null in every other case, including null input.
	 */
	public static NPC getCaravanGuard(Entity e) {		
		if (e == null) {
			return null;
		}
		
		if (! (e instanceof LivingEntity)) {
			return null;
		}
		
		// Is it an NPC?
		NPC npc = CitizensAPI.getNPCRegistry().getNPC(e);
		if (npc == null) {
			return null;
		}
		
		// Check to see if guard.
		if (npc.hasTrait(CaravanGuardTrait.class)) {
			return npc;
		}
		return null;
	}
	
	/**
	 * Same checks as getCaravanGuard, but matching CaravanCowTrait.
	 */
	public static NPC getCaravanCow(Entity e) {
		if (e == null) {
			return null;
		}
		
		if (! (e instanceof LivingEntity)) {
			return null;
		}
		
		// Is it an NPC?
		NPC npc = CitizensAPI.getNPCRegistry().getNPC(e);
		if (npc == null) {
			return null;
		}
		
		// Check to see if cow.
		if (npc.hasTrait(CaravanCowTrait.class)) {
			return npc;
		}
		return null;
	}
	
	/**
	 * Inclusive at both ends: for (-15, 15), Math.random() * 31 truncates to 0..30, giving
	 * -15..15. Expects min no greater than max.
	 */
	public static int randomInt(int min, int max) {
		return min + (int)(Math.random() * ((max - min) + 1));
	}
	
	/**
	 * True when the values differ by at most one: for v2 = 10, v1 of 9, 10 or 11 matches and 12
	 * does not. Applied per axis by the traits, it makes arrival a 3 by 3 block square around the
	 * target.
	 */
	public static boolean isAround(int v1, int v2) {
		if (v1 == v2) {
			return true;
		}
		
		if (v1 == v2 - 1) {
			return true;
		}
		
		if (v1 == v2 + 1) {
			return true;
		}
		return false;
	}
}
