/*
 * Checks the plug-in's start-up with and without Citizens and how settings.json is written, read
 * back and used. Each test boots a fresh server through ServerTest. Without Citizens the plug-in
 * must disable itself, leave the command without an executor and write no settings. Edited
 * settings must survive a restart unchanged and change the spawn timer and the guards' death
 * drops.
 */
package com.obrotor.caravan;

import static org.junit.jupiter.api.Assertions.*;

import com.obrotor.caravan.trait.CaravanGuardTrait;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

	@Test
	void enablesWithCitizens() throws Exception {
		start(true);
		JavaPlugin caravan = server.getPluginManager().getPlugin("Caravan");
		assertTrue(caravan.isEnabled());
		assertNotNull(caravan.getCommand("Caravan").getExecutor());
		assertEquals(CaravanGuardTrait.class, CitizensAPI.getTraitFactory().getTraitClass("CaravanGuard"));
		// The exact text fixes the three default values, their key order and the absence of
		// spaces.
		assertEquals("{\"spawnInterval\":60,\"dropItemsOnDeath\":false,\"expDropOnDeath\":5}",
				new String(Files.readAllBytes(new File("plugins/Caravan/settings.json").toPath()), "UTF-8"));
	}

	@Test
	void disablesItselfWithoutCitizens() throws Exception {
		start(false);
		JavaPlugin caravan = server.getPluginManager().getPlugin("Caravan");
		assertFalse(caravan.isEnabled());
		assertNull(caravan.getCommand("Caravan").getExecutor());
		assertTrue(out().contains("Could not find Citizens plugin"));
		assertFalse(new File("plugins/Caravan/settings.json").exists());
	}

	@Test
	void editedSettingsSurviveARestartAndAreUsed() throws Exception {
		start(true);
		// The file is edited between a disable and a fresh start, so the second start must read
		// the edited values and write them back unchanged.
		server.getPluginManager().disablePlugins();
		String edited = "{\"spawnInterval\":1,\"dropItemsOnDeath\":true,\"expDropOnDeath\":12}";
		File file = new File("plugins/Caravan/settings.json");
		Files.write(file.toPath(), edited.getBytes("UTF-8"));
		start(true);
		assertEquals(edited, new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		// Two broadcasts in 7200 ticks fit a first spawn at tick 6000 and one more after
		// spawnInterval 1, one minute or 1200 ticks.
		tick(6000 + 1200);
		// split drops only trailing empty parts, and coordinates follow each broadcast, so parts
		// minus one counts the broadcasts.
		assertEquals(2, out().split("Player] A caravan has spawned").length - 1);

		assertTrue(command("caravan spawn guard"));
		EntityDeathEvent evt = new EntityDeathEvent(lastNPC().getBukkitEntity(),
				new ArrayList<>(Arrays.asList(new ItemStack(Material.DIAMOND_SWORD))), 0);
		server.getPluginManager().callEvent(evt);
		// With dropItemsOnDeath true the sword stays, and the experience becomes the configured 12
		// although the event began with 0.
		assertEquals(1, evt.getDrops().size());
		assertEquals(12, evt.getDroppedExp());
	}
}
