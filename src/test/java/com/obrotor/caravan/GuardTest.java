/*
 * Checks single guards made with /caravan spawn guard: their name and diamond gear, where they
 * wander, how they take and avoid damage, heal, drop a dead target, die and stay up through chunk
 * unloads. Wandering is tested without waiting for walks: walk teleports the guard onto its
 * navigator's target and ticks once. It then records the next target the guard picked. Every test
 * starts its own server through ServerTest and reads NPCs from the Citizens registry.
 */
package com.obrotor.caravan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GuardTest extends ServerTest {

	/**
	 * Takes the newest registered NPC as the guard the command just made.
	 */
	private NPC spawnGuard() {
		assertTrue(command("caravan spawn guard"));
		return lastNPC();
	}

	/** Sets the guard down on each spot it picks and returns the next spots, after the first. */
	private List<Location> walk(NPC guard, int legs) {
		List<Location> spots = new ArrayList<>();
		for (int i = 0; i < legs; i++) {
			// Arriving by teleport makes the guard reach its spot at once, and the one tick after
			// it is expected to be enough for it to pick the next.
			guard.getBukkitEntity().teleport(guard.getNavigator().getTargetAsLocation());
			tick(1);
			spots.add(guard.getNavigator().getTargetAsLocation());
		}
		return spots;
	}

	@Test
	void guardIsArmedAndWandersAroundItsSpawnPoint() throws Exception {
		start(true);
		Player guard = (Player) spawnGuard().getBukkitEntity();
		assertEquals("Caravan Guard", guard.getName());
		assertEquals(Material.DIAMOND_SWORD, guard.getInventory().getItemInHand().getType());
		for (ItemStack armour : guard.getInventory().getArmorContents())
			assertTrue(armour.getType().name().startsWith("DIAMOND_"));
		// Fifty picks must all fall in the square from -15 to 15 on x and on z around the origin;
		// y is not checked here.
		for (Location spot : walk(lastNPC(), 50))
			assertTrue(Math.abs(spot.getX()) <= 15 && Math.abs(spot.getZ()) <= 15, spot.getX() + ", " + spot.getZ());
	}

	@Test
	void nextSpotOnWaterIsPassedOver() throws Exception {
		start(true);
		// Turns the surface layer y = 63 to water over the half of that square with x from 1 to
		// 15, so only spots with x at or below 0 stay dry.
		for (int x = 1; x <= 15; x++)
			for (int z = -15; z <= 15; z++)
				world.getBlockAt(x, 63, z).setTypeIdAndData(Material.WATER.getId(), (byte) 0, false);
		for (Location spot : walk(spawnGuard(), 20)) {
			assertNotEquals(Material.WATER, world.getBlockAt(spot.getBlockX(), 63, spot.getBlockZ()).getType());
			assertTrue(spot.getX() <= 0 && Math.abs(spot.getZ()) <= 15, spot.getX() + ", " + spot.getZ());
			// Each spot sits one block above the surface layer, at y = 64.
			assertEquals(64, spot.getY());
		}
	}

	@Test
	void damageIsLoweredByArmourAndThrottled() throws Exception {
		start(true);
		NPC hitGuard = spawnGuard(), fallGuard = spawnGuard(), voidGuard = spawnGuard();
		// The 10-point hit is cancelled yet the guard drops from 20 to 16, and the hitter becomes
		// its navigator's entity target.
		assertTrue(hit(hitGuard.getBukkitEntity(), 10).isCancelled());
		assertEquals(16, hitGuard.getBukkitEntity().getHealth());
		assertSame(player, hitGuard.getNavigator().getEntityTarget());
		// A second hit straight after changes nothing: health stays at 16.
		hit(hitGuard.getBukkitEntity(), 10);
		assertEquals(16, hitGuard.getBukkitEntity().getHealth());

		// Both 3-point events are cancelled, but the fall still costs 3 (20 to 17) while void
		// damage costs nothing.
		for (NPC guard : Arrays.asList(fallGuard, voidGuard)) {
			EntityDamageEvent evt = new EntityDamageEvent(guard.getBukkitEntity(),
					guard == fallGuard ? DamageCause.FALL : DamageCause.VOID, 3);
			server.getPluginManager().callEvent(evt);
			assertTrue(evt.isCancelled());
		}
		assertEquals(17, fallGuard.getBukkitEntity().getHealth());
		assertEquals(20, voidGuard.getBukkitEntity().getHealth());
	}

	@Test
	void guardHealsUpToTwentyAndWalksAgainOnceItsTargetIsDead() throws Exception {
		start(true);
		NPC guard = spawnGuard();
		// One tick heals 19 back to 20.
		guard.getBukkitEntity().setHealth(19);
		tick(1);
		assertEquals(20, guard.getBukkitEntity().getHealth());

		hit(guard.getBukkitEntity(), 10);
		tick(1);
		// Once its attacker dies, the next tick leaves the guard with no entity target but a place
		// to walk to.
		player.damage(100);
		tick(1);
		assertNull(guard.getNavigator().getEntityTarget());
		assertNotNull(guard.getNavigator().getTargetAsLocation());
	}

	@Test
	void deadGuardDropsNothingAndIsDeregistered() throws Exception {
		start(true);
		NPC guard = spawnGuard();
		// The event starts with one sword and 5 experience; the guard's death must clear both and
		// remove it from the registry.
		EntityDeathEvent evt = new EntityDeathEvent(guard.getBukkitEntity(),
				new ArrayList<>(Arrays.asList(new ItemStack(Material.DIAMOND_SWORD))), 5);
		server.getPluginManager().callEvent(evt);
		assertTrue(evt.getDrops().isEmpty());
		assertEquals(0, evt.getDroppedExp());
		assertFalse(CitizensAPI.getNPCRegistry().getNPCs().contains(guard));
		assertFalse(guard.isSpawned());
	}

	@Test
	void chunkUnloadDoesNotDespawnAGuard() throws Exception {
		start(true);
		NPC guard = spawnGuard();
		// A CHUNK_UNLOAD despawn returns false and leaves the guard up, while a PLUGIN despawn
		// still succeeds.
		assertFalse(guard.despawn(DespawnReason.CHUNK_UNLOAD));
		assertTrue(guard.isSpawned());
		assertTrue(guard.despawn(DespawnReason.PLUGIN));
	}
}
