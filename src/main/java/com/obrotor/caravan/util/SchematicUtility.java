package com.obrotor.caravan.util;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.ShortTag;
import com.flowpowered.nbt.stream.NBTInputStream;
import com.obrotor.caravan.entity.Schematic;
import com.obrotor.caravan.entity.StationaryCaravan;
import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.trait.CaravanGuardTrait;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;

/**
 * Loads the .schematic files under plugins/Caravan/schematics and pastes them into the world.
 */
public class SchematicUtility {

	/**
	 * This path is relative, so it resolves against the working directory, as the tests' plugins
	 * folder does.
	 */
	private static final String DIRECTORY = "plugins/Caravan/schematics/";
	private static final FileFilter SCHEMATICS = f -> f.getName().endsWith(".schematic");
	
	/**
	 * This list is shared and static; loadSchematics empties it before refilling it.
	 */
	private static List<Schematic> schematics = new ArrayList<Schematic>();
	
	/**
	 * Reads every schematic in the folder afresh; an empty folder first gets the bundled one.
	 */
	public static void loadSchematics() {
		// Clearing first keeps a reload from adding every schematic a second time.
		schematics.clear();
		File dir = new File(DIRECTORY);
		// Without the folder, listFiles would return null, not an empty array.
		dir.mkdirs();
		if (dir.listFiles(SCHEMATICS).length == 0) {
			IOUtility.saveResource("caravan.schematic", DIRECTORY + "caravan.schematic");
		}
		
		// The folder is listed again so that a bundled file saved just above is read too.
		for (File f : dir.listFiles(SCHEMATICS)) {
			try (NBTInputStream in = new NBTInputStream(new FileInputStream(f))) {
				CompoundMap m = ((CompoundTag) in.readTag()).getValue();
				// A missing tag gives a NullPointerException and a tag of the wrong type a
				// ClassCastException; either way the file is logged and skipped.
				schematics.add(new Schematic(((ShortTag) m.get("Width")).getValue(), ((ShortTag) m.get("Height")).getValue(),
						((ShortTag) m.get("Length")).getValue(), ((ByteArrayTag) m.get("Blocks")).getValue(),
						((ByteArrayTag) m.get("Data")).getValue()));
			} catch (Exception e) {
				IOUtility.log("Could not read schematic " + f.getName() + ": " + e, ChatColor.RED);
			}
		}
	}
	
	public static List<Schematic> getSchematics() {
		return schematics;
	}
	
	/**
	 * Pastes s with l as its lowest corner, hides its chests until the guards are dead and spawns
	 * two stationary guards.
	 * @return The blocks that the paste replaced.
	 */
	public static Schematic pasteSchematic(World w, Location l, Schematic s, StationaryCaravan caravan) {
		// The copy has the same dimensions, so the same index i addresses both it and s.
		Schematic old = new Schematic(s.getWidth(), s.getHeight(), s.getLength(),
				new byte[s.getBlocks().length], new byte[s.getData().length]);
		setBlocks(w, l, s, old, caravan);
		
		for (int i = 0; i < 2; i++) {
			// Guards stand near the corner l, not the middle of the paste, on the highest block
			// there.
			Location g = l.clone().add(NPCUtility.randomInt(-5, 5), 0, NPCUtility.randomInt(-5, 5));
			g.setY(w.getHighestBlockYAt(g.getBlockX(), g.getBlockZ()));
			NPC guard = NPCUtility.spawnGuard(g, GuardState.STATIONARY);
			guard.getTrait(CaravanGuardTrait.class).setCaravan(caravan);
			caravan.getGuards().add(guard);
		}
		return old;
	}
	
	/**
	 * Puts back the blocks that pasteSchematic replaced; does nothing without them.
	 */
	public static void pasteOldSchematic(World w, Location l, Schematic old) {
		if (old != null) {
			setBlocks(w, l, old, null, null);
		}
	}
	
	/**
	 * Sets the blocks of s, saving the replaced ones into old and the chests into the caravan
	 * where they are given.
	 */
	private static void setBlocks(World w, Location l, Schematic s, Schematic old, StationaryCaravan caravan) {
		for (int y = 0; y < s.getHeight(); y++) {
			for (int z = 0; z < s.getLength(); z++) {
				for (int x = 0; x < s.getWidth(); x++) {
					// For example, with width 5 and length 4, the block at x 2, y 1, z 3 has index
					// (1 * 4 + 3) * 5 + 2 = 37.
					int i = (y * s.getLength() + z) * s.getWidth() + x;
					Block b = w.getBlockAt(l.getBlockX() + x, l.getBlockY() + y, l.getBlockZ() + z);
					if (old != null) {
						// A byte keeps only the low 8 bits of the id; the paste below reads it
						// back unsigned.
						old.getBlocks()[i] = (byte) b.getTypeId();
						old.getData()[i] = b.getData();
					}
					// & 0xFF turns the signed byte into 0 to 255, so ids from 128 up do not go
					// negative; false skips physics updates.
					b.setTypeIdAndData(s.getBlocks()[i] & 0xFF, s.getData()[i], false);
					
					// The chest is placed first so that getState yields a Chest, then cleared to
					// air so it stays hidden; old already holds the original block.
					if (caravan != null && b.getType() == Material.CHEST) {
						caravan.getChests().add((Chest) b.getState());
						b.setTypeIdAndData(0, (byte) 0, false);
					}
				}
			}
		}
	}
}
