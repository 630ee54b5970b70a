/*
 * Logging and resource helpers: plain log goes to standard output, the coloured overload to the
 * server console, and saveResource extracts a bundled file, overwriting any copy, then renames it.
 */
package com.obrotor.caravan.util;

import com.obrotor.caravan.Caravan;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class IOUtility {

	private static final String PREFIX = "[Caravan] ";
	private static final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	
	public static void log(String m) {
		System.out.println(PREFIX + m);
	}
	
	public static void log(String m, ChatColor ch) {
		console.sendMessage(PREFIX + ch + m);
	}
	
	public static void registerCommands() {
		
	}
	
	/**
	 * Both the extracted path and the rename target are relative, so they resolve against the
	 * server's working directory.
	 */
	public static void saveResource(String oldF, String newF) {
		Caravan.inst.saveResource(oldF, true);
		File f = new File("plugins/Caravan/" + oldF);
		f.renameTo(new File(newF));
	}
}
