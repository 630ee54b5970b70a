/*
 * Checks the stationary caravan: the camp is pasted on a command or on the timer, and the ground
 * comes back when it despawns or the plug-in is disabled. It also checks the chests revealed once
 * its guards die, and how schematics are loaded from the plugins folder. The block checks expect a
 * command spawn to paste the camp at the origin with its floor on the surface layer y = 63. A
 * timed spawn puts it wherever the broadcast says.
 */
package com.obrotor.caravan;

import static org.junit.jupiter.api.Assertions.*;

import com.obrotor.caravan.entity.ICaravan;
import com.obrotor.caravan.util.SchematicUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StationaryTest extends ServerTest {

	@Test
	void spawnPastesCampAndDespawnRestoresGround() throws Exception {
		start(true);
		assertTrue(command("caravan spawn stationary"));
		assertTrue(out().contains("Stationary spawned."));
		ICaravan caravan = Caravan.caravans.get(0);
		assertEquals(Material.WOOD, world.getBlockAt(0, 63, 0).getType());
		assertEquals(Material.FENCE, world.getBlockAt(4, 65, 4).getType());
		// The camp has a chest here, as the chest test shows, but pasting hides chests until the
		// guards are dead.
		assertEquals(Material.AIR, world.getBlockAt(2, 64, 2).getType());
		assertEquals(2, caravan.getGuards().size());

		// 72000 ticks is one hour at 20 ticks a second; after it the camp must be gone, grass back
		// and the caravan dropped from the list.
		tick(72000);
		assertEquals(Material.GRASS, world.getBlockAt(0, 63, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(4, 65, 4).getType());
		assertFalse(caravan.getGuards().get(0).isSpawned());
		assertFalse(Caravan.caravans.contains(caravan));

		// built after the despawn: disabling must not paste the old ground over it again
		world.getBlockAt(0, 63, 0).setTypeIdAndData(Material.LOG.getId(), (byte) 0, false);
		server.getPluginManager().disablePlugins();
		assertEquals(Material.LOG, world.getBlockAt(0, 63, 0).getType());
	}

	@Test
	void disablingDespawnsCaravansStillUp() throws Exception {
		start(true);
		command("caravan spawn stationary");
		server.getPluginManager().disablePlugins();
		// Disabling with the camp still up restores the grass and despawns its guards.
		assertEquals(Material.GRASS, world.getBlockAt(0, 63, 0).getType());
		assertFalse(Caravan.caravans.get(0).getGuards().get(0).isSpawned());
	}

	@Test
	void timerBuildsCaravanOnTheSurfaceAndBroadcastsIt() throws Exception {
		start(true);
		// Nothing spawns through tick 5999; the first timed caravan comes on tick 6000, five
		// minutes at 20 ticks a second.
		tick(5999);
		assertTrue(Caravan.caravans.isEmpty());
		tick(1);
		Matcher m = Pattern.compile("A caravan has spawned @ (-?\\d+), (-?\\d+)").matcher(out());
		assertTrue(m.find());
		// The broadcast gives the camp's x and z, where the floor block on the surface layer must
		// be wood.
		assertEquals(Material.WOOD, world.getBlockAt(Integer.parseInt(m.group(1)), 63, Integer.parseInt(m.group(2))).getType());
	}

	@Test
	void chestsShowOnceBothGuardsAreDead() throws Exception {
		start(true);
		command("caravan spawn stationary");
		// Iterates over a copy in case a guard's death changes the list; the chest must stay
		// hidden before each hit, including the last.
		for (NPC guard : new ArrayList<>(Caravan.caravans.get(0).getGuards())) {
			assertEquals(Material.AIR, world.getBlockAt(2, 64, 2).getType());
			hit(guard.getBukkitEntity(), 100);
		}
		assertEquals(Material.CHEST, world.getBlockAt(2, 64, 2).getType());
		ItemStack[] loot = ((Chest) world.getBlockAt(2, 64, 2).getState()).getInventory().getContents();
		// The revealed chest keeps its contents: 3 diamonds in the first slot.
		assertEquals(Material.DIAMOND, loot[0].getType());
		assertEquals(3, loot[0].getAmount());
	}

	@Test
	void bundledSchematicFillsAnEmptyFolderAndUnreadableOnesAreSkipped() throws Exception {
		start(true);
		assertTrue(new File("plugins/Caravan/schematics/caravan.schematic").exists());
		// Three bytes are no readable schematic, so loadSchematics must log the file and skip it.
		Files.write(new File("plugins/Caravan/schematics/broken.schematic").toPath(), new byte[] { 1, 2, 3 });
		SchematicUtility.loadSchematics();
		// Reloading clears the list first, so only the bundled schematic counts, once.
		assertEquals(1, SchematicUtility.getSchematics().size());
		assertTrue(out().contains("Could not read schematic broken.schematic"));
	}
}
