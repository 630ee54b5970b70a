// Stand-in for the server's launcher: boots the stand-in server with Citizens and the plug-in, then reads the console.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.citizensnpcs.Citizens;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
	public static Server start() throws ReflectiveOperationException {
		return start(true);
	}

	public static Server start(boolean withCitizens) throws ReflectiveOperationException {
		new File("plugins").mkdirs();
		Server server = new Server();
		Bukkit.setServer(server);
		PluginManager pm = server.getPluginManager();
		if (withCitizens)
			pm.enablePlugin(pm.addPlugin(new Citizens()));
		Map<String, Object> yml = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
		pm.enablePlugin(pm.addPlugin((JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance()));
		// Adds one player at once, where a real server has none until someone joins.
		server.getOnlinePlayers().add(new Player("Player", new Location(server.getWorlds().get(0), 0, 64, 0)));
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		Player player = server.getOnlinePlayers().get(0);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine())
					lines.add(line.trim());
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("Type /caravan ... as " + player.getName() + ", or stop.");
		// The scheduler ticks only after 50 ms pass with no input, unlike a server, which ticks
		// steadily twenty times a second.
		for (String line = ""; !"stop".equals(line); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
			if (line == null)
				server.getScheduler().tick();
			else if (line.startsWith("/"))
				server.dispatchCommand(player, line.substring(1));
		}
		server.getPluginManager().disablePlugins();
	}
}
