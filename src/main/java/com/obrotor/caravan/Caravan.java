/*
 * Bukkit plugin entry point that needs the Citizens plugin, registers the CaravanGuard trait,
 * loads settings, schematics and NPC data, and wires up the /caravan executor and two event
 * listeners before starting a repeating spawn timer. The steps in onEnable run in order: settings
 * must be loaded before the timer reads spawnInterval. The timer's first run is 6000 ticks (5
 * minutes at 20 ticks per second) after enable, and a spawnInterval of 60 gives a period of 72000
 * ticks. The static inst and caravans fields are shared with the caravan classes, which use them
 * to schedule tasks and register themselves.
 */
package com.obrotor.caravan;

import com.obrotor.caravan.command.Command;
import com.obrotor.caravan.entity.ICaravan;
import com.obrotor.caravan.gson.Settings;
import com.obrotor.caravan.listener.CaravanCowListener;
import com.obrotor.caravan.listener.CaravanGuardListener;
import com.obrotor.caravan.task.SpawnTask;
import com.obrotor.caravan.trait.CaravanGuardTrait;
import com.obrotor.caravan.util.GSONUtility;
import com.obrotor.caravan.util.IOUtility;
import com.obrotor.caravan.util.NPCUtility;
import com.obrotor.caravan.util.SchematicUtility;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.trait.TraitInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Caravan extends JavaPlugin
{
    public Settings settings;
    private Command caravanCommands = new Command();
    private CaravanGuardListener guardListener = new CaravanGuardListener();
    private CaravanCowListener cowListener = new CaravanCowListener();

    /**
     * Every caravan adds itself here on construction and leaves when its DespawnTask runs;
     * onDisable walks this list to despawn the rest.
     */
    public static List<ICaravan> caravans = new ArrayList<>();

    public static Caravan inst;

    public Caravan()
    {
        // Set in the constructor rather than in onEnable, so the instance exists as soon as Bukkit
        // creates the plugin; caravans pass it as the owner of their scheduled despawn tasks.
        inst = this;
    }

    /**
     * Enables the plugin, registers traits.
     */
    @Override
    public void onEnable()
    {
        // The same manager serves both the Citizens check and listener registration.
        PluginManager pm = getServer().getPluginManager();

        IOUtility.log("This is a test version. Only stationary caravans will spawn every 60 minutes.", ChatColor.RED);

        // ensures the plugin Citizens exists
        if (pm.getPlugin("Citizens") == null) {
            IOUtility.log("ERROR: Could not find Citizens plugin\nCitizens is required, shutting down...", ChatColor.RED);
            pm.disablePlugin(this);
            // Returning here keeps the rest of setup, which calls Citizens classes, from running
            // on a plugin that has just been disabled.
            return;
        }

        // register traits
        CitizensAPI.getTraitFactory().registerTrait(TraitInfo.create(CaravanGuardTrait.class).withName("CaravanGuard"));

        // loads settings
        settings = new Settings();
        // Must run before the timer is scheduled at the end of this method, which reads
        // settings.spawnInterval.
        settings.load(GSONUtility.getGson());

        // loads schematics
        SchematicUtility.loadSchematics();

        // loads npcs
        NPCUtility.load();

        // set commands
        this.getCommand("Caravan").setExecutor(caravanCommands);

        // events
        pm.registerEvents(guardListener, this);
        pm.registerEvents(cowListener, this);

        // spawning task, every spawnInterval minutes of 1200 ticks
        Bukkit.getScheduler().runTaskTimer(this, new SpawnTask(), 6000L, settings.spawnInterval * 1200L);
    }

    /**
     * Despawns every caravan still in the shared list, so stationary ones paste back their saved
     * blocks and all of them remove their guards when the plugin stops.
     */
    @Override
    public void onDisable() {
        // despawns active caravans
        for (ICaravan c : caravans)
            c.despawn();
    }

}
