/*
 * Base for the plug-in tests: each test starts its own server, with or without Citizens, and reads
 * everything printed to System.out as one string. Before each test the plugins folder and the
 * static caravan list are emptied; after it the plug-ins are disabled and the console restored.
 * The helpers run scheduler ticks, send commands as the first online player, return the newest NPC
 * and fire damage events from that player.
 */
package com.obrotor.caravan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the plug-in through the stand-in server's runner, from an empty plugins folder, and
 * captures what the server prints.
 */
abstract class ServerTest {
	/**
	 * Kept so stop can restore the real console after each test swaps in the buffer.
	 */
	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	World world;
	Player player;

	@BeforeEach
	void clean() throws IOException {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins))
			Files.walk(plugins).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		// The list is static, so without this caravans would carry over between tests in one JVM.
		Caravan.caravans.clear();
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void stop() {
		if (server != null)
			server.getPluginManager().disablePlugins();
		System.setOut(STDOUT);
	}

	void start(boolean citizens) throws ReflectiveOperationException {
		server = Main.start(citizens);
		world = server.getWorlds().get(0);
		// The first online player is the sender for command and the damager in hit.
		player = server.getOnlinePlayers().get(0);
	}

	String out() {
		return out.toString();
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
	}

	boolean command(String line) {
		return server.dispatchCommand(player, line);
	}

	NPC lastNPC() {
		// The registry list keeps creation order, so the last entry is the newest NPC.
		return CitizensAPI.getNPCRegistry().getNPCs().get(CitizensAPI.getNPCRegistry().getNPCs().size() - 1);
	}

	EntityDamageByEntityEvent hit(Entity target, int damage) {
		EntityDamageByEntityEvent evt = new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, damage);
		server.getPluginManager().callEvent(evt);
		return evt;
	}
}
