/*
 * Drives the /caravan command as the online player or the console and checks its replies, the NPCs
 * left in the Citizens registry and the caravans added to Caravan.caravans. One test covers the
 * help text and one the usage reply to bad input. One follows how a mobile caravan's first animal
 * walks and then leaves. The last checks that this animal can't be hurt while a guard lives.
 */
package com.obrotor.caravan;

import static org.junit.jupiter.api.Assertions.*;

import com.obrotor.caravan.entity.ICaravan;

import java.util.regex.Pattern;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.ai.Navigator;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
	/**
	 * The usage line: help must not print it, and the bad-input test counts its copies in the
	 * output.
	 */
	private static final String USAGE = "/caravan spawn <guard|stationary|mobile>";

	@Test
	void helpListsTheThreeUses() throws Exception {
		start(true);
		assertTrue(command("caravan"));
		for (String use : new String[] { "guard", "stationary", "mobile" })
			assertTrue(out().contains("[to Player] /caravan spawn " + use + " - spawns"), use);
		assertFalse(out().contains(USAGE));
	}

	@Test
	void wrongWordsAndConsoleSpawnsGetTheUsage() throws Exception {
		start(true);
		// Each of the four rejected lines below returns false and prints the usage once, and none
		// may create an NPC.
		assertFalse(command("caravan spawn cart"));
		assertFalse(command("caravan spawn"));
		// The console gets the usage even for spawn words the player may use.
		assertFalse(server.dispatchCommand(server.getConsoleSender(), "caravan spawn guard"));
		assertFalse(server.dispatchCommand(server.getConsoleSender(), "caravan spawn mobile"));
		// split with limit -1 keeps trailing empty parts, so four copies give five parts even when
		// the output ends with the usage; minus one counts the copies.
		assertEquals(4, out().split(Pattern.quote(USAGE), -1).length - 1);
		assertTrue(CitizensAPI.getNPCRegistry().getNPCs().isEmpty());
	}

	@Test
	void mobileCaravanWalksLegAfterLegAndLeavesAfterTwoMinutes() throws Exception {
		start(true);
		assertTrue(command("caravan spawn mobile"));
		assertTrue(out().contains("Mobile spawned."));
		assertFalse(out().contains(USAGE));
		ICaravan caravan = Caravan.caravans.get(0);
		assertEquals(3, CitizensAPI.getNPCRegistry().getNPCs().size());
		Navigator cow = caravan.getAnimals().get(0).getNavigator();
		int ticks = 0;
		// A leg starts when the navigator holds a target other than the one it had at the leg's
		// start; == compares objects, so a newly set Location counts even with equal coordinates.
		for (int leg = 0; leg < 2; leg++) {
			Location target = cow.getTargetAsLocation();
			while (cow.getTargetAsLocation() == null || cow.getTargetAsLocation() == target) {
				// ticks counts every tick spent across both legs; the bound makes a stalled leg
				// fail instead of looping forever.
				assertTrue(++ticks < 1500, "leg " + leg + " never started");
				tick(1);
			}
		}
		// 2400 ticks is two minutes at 20 ticks a second; subtracting the ticks already used puts
		// the check exactly 2400 ticks after the spawn.
		tick(2400 - ticks);
		assertTrue(CitizensAPI.getNPCRegistry().getNPCs().isEmpty());
		assertFalse(caravan.getGuards().get(0).isSpawned());
	}

	@Test
	void cowIsProtectedWhileAGuardLives() throws Exception {
		start(true);
		command("caravan spawn mobile");
		ICaravan caravan = Caravan.caravans.get(0);
		LivingEntity cow = caravan.getAnimals().get(0).getBukkitEntity();
		assertTrue(hit(cow, 5).isCancelled());
		// Killing one guard, then ticking, still leaves the cow at its full 20 health after a hit.
		hit(caravan.getGuards().get(0).getBukkitEntity(), 100);
		tick(1);
		hit(cow, 5);
		assertEquals(20, cow.getHealth());
		// toArray copies the list, so the loop is not upset if a guard's death changes it.
		for (NPC guard : caravan.getGuards().toArray(new NPC[0]))
			hit(guard.getBukkitEntity(), 100);
		tick(1);
		hit(cow, 5);
		// With every guard dead the 5 damage goes through: 20 - 5 = 15.
		assertEquals(15, cow.getHealth());
	}
}
