/*
 * Holds plugin settings kept as JSON in settings.json under plugins/Caravan/. The constructor
 * creates the directory and, only when the file did not exist yet, writes the field defaults
 * through GSONUtility's Gson. load then replaces the three public values with the file's contents,
 * and save serialises this object back over the file.
 */
package com.obrotor.caravan.gson;

import com.obrotor.caravan.util.GSONUtility;
import com.obrotor.caravan.util.IOUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.libs.com.google.gson.Gson;

public class Settings {

	private String mainDirectory = "plugins/Caravan/";
	private File settingsFile = new File(mainDirectory + "settings.json");
	
	/**
	 * Defaults here are what a freshly created settings.json receives and what stays in effect if
	 * loading fails.
	 */
	public int spawnInterval = 60;
	public boolean dropItemsOnDeath = false;
	public int expDropOnDeath = 5;
	
	/**
	 * Creating an instance writes the defaults to disk only when it creates the file; an existing
	 * file is left for load.
	 */
	public Settings() {
		new File(mainDirectory).mkdir();
		try {
			if (settingsFile.createNewFile())
				save(GSONUtility.getGson());
		} catch (IOException e) {
			IOUtility.log("Exception occurred while creating settings file.", ChatColor.RED);
			e.printStackTrace();
		}
	}
	
	public void save(Gson gson) {
		String json = gson.toJson(this);
		try {
			// FileWriter truncates the file, so each save replaces the whole JSON rather than
			// appending to it.
			FileWriter writer = new FileWriter(settingsFile);
			writer.write(json);
			writer.close();
		} catch (IOException e) {
			IOUtility.log("Exception occurred when loading settings.json.", ChatColor.RED);
		}
	}
	
	/**
	 * Copies every public field from the file.
	 */
	public void load(Gson gson) {
		try (BufferedReader br = new BufferedReader(new FileReader(settingsFile))) {
			// Gson builds a separate Settings through the no-argument constructor, which repeats
			// the directory and file check, and only its three values are copied across.
			Settings s = gson.fromJson(br, Settings.class);
			this.spawnInterval = s.spawnInterval;
			this.dropItemsOnDeath = s.dropItemsOnDeath;
			this.expDropOnDeath = s.expDropOnDeath;
		} catch (IOException e) {
			IOUtility.log("Exception occurred when loading settings.json.", ChatColor.RED);
		}
		
	}
	
	/**
	 * Only spawnInterval is reported; the two death-drop settings are left out.
	 */
	public String toString() {
		return "Settings[spawnInterval=" + this.spawnInterval + "]";
	}
}
