// Stand-in for the Minecraft server: one flat world, plug-ins, scheduler, console and players.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/**
	 * One fixed world named world, with no way to add more.
	 */
	private final List<World> worlds = Collections.singletonList(new World("world"));
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Player> players = new ArrayList<>();

	public List<World> getWorlds() {
		return worlds;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Returns nothing here, while Bukkit's broadcastMessage returns how many received the message.
	 */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player p : players)
			p.sendMessage(message);
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			for (Command c : plugin.getCommands()) {
				if (!plugin.isEnabled() || !c.getName().equalsIgnoreCase(words[0]))
					continue;
				if (c.getExecutor() != null && c.getExecutor().onCommand(sender, c, words[0], args))
					return true;
				sender.sendMessage(c.getUsage().replace("<command>", words[0]));
				return false;
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}
}
