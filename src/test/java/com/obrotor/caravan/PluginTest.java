package com.obrotor.caravan;

import static org.junit.jupiter.api.Assertions.*;

import com.obrotor.caravan.trait.CaravanGuardTrait;

import java.io.File;
import java.nio.file.Files;

import net.citizensnpcs.api.CitizensAPI;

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
}
