/*
 * A fixed caravan made by pasting a randomly chosen schematic at a location. spawn records the
 * location, picks a schematic from those loaded by SchematicUtility and pastes it. What the paste
 * returns is kept so that despawn can paste it back over the same spot before removing any spawned
 * guards. showChests places a block for each stored Chest, plays an effect above it and adds three
 * diamonds. The constructor logs, registers the caravan and schedules its despawn task.
 */
package com.obrotor.caravan.entity;

import com.obrotor.caravan.Caravan;
import com.obrotor.caravan.task.DespawnTask;
import com.obrotor.caravan.util.IOUtility;
import com.obrotor.caravan.util.NPCUtility;
import com.obrotor.caravan.util.SchematicUtility;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

public class StationaryCaravan implements ICaravan
{
    /**
     * The schematic pasted by the latest spawn call.
     */
    Schematic schem;
    /**
     * What pasteSchematic returned; despawn pastes it back at locSpawn.
     */
    Schematic oldSchem;
    Location locSpawn;
    /**
     * Exposed through getChests; nothing in this class adds to it, and showChests reads it.
     */
    List<Chest> chests = new ArrayList<>();
    List<NPC> guards = new ArrayList<>();
    List<NPC> animals = new ArrayList<>();

    public StationaryCaravan()
    {
        IOUtility.log("Despawns in 60 minutes.");
        // Scheduled when the object is constructed, so the hour counts from creation even when
        // spawn is retried several times.
        Bukkit.getScheduler().runTaskLater(Caravan.inst, new DespawnTask(this), 72000L); //despawn after 72000 ticks (60 mins)
        Caravan.caravans.add(this);
    }

    @Override
    public Location getLocation() {
        return this.locSpawn;
    }

    @Override
    public int getX() {
        return this.locSpawn.getBlockX();
    }

    @Override
    public int getY() {
        return this.locSpawn.getBlockY();
    }

    @Override
    public int getZ() {
        return this.locSpawn.getBlockZ();
    }

    @Override
    public List<NPC> getGuards() {
        return this.guards;
    }

    public List<Chest> getChests() {
        return this.chests;
    }

    @Override
    public List<NPC> getAnimals() {
        return this.animals;
    }

    /**
     * Pastes a random schematic at the given location.
     *
     * @param l Spawn location
     * @throws IndexOutOfBoundsException May be thrown while pasting; callers retry.
     */
    @Override
    public void spawn(Location l) throws IndexOutOfBoundsException
    {
        // Set before the null check, so locSpawn is recorded even when no schematic is pasted.
        this.locSpawn = l;

        schem = this.getRandom(SchematicUtility.getSchematics());

        // An empty schematic list makes getRandom return null; the method then logs and returns
        // without pasting, leaving oldSchem unchanged.
        if (schem == null)
        {
            IOUtility.log("Error occurred when spawning caravan (null schmatic).", ChatColor.RED);
            return;
        }

        // The caravan itself is passed to the paster along with the world, location and schematic.
        this.oldSchem = SchematicUtility.pasteSchematic(l.getWorld(), l, schem, this);
    }

    @Override
    public void despawn()
    {
        // The saved blocks go back before the guards are removed.
        SchematicUtility.pasteOldSchematic(this.locSpawn.getWorld(), this.locSpawn, oldSchem);

        for (NPC n : guards)
        {
            // Only guards that are currently spawned are despawned and deregistered.
            if (n.isSpawned())
            {
                n.despawn();
                CitizensAPI.getNPCRegistry().deregister(n);
            }
        }
    }

    /**
     * Shows the current chests available at the caravan.
     */
    public void showChests()
    {
        for (Chest c : chests)
        {
            Block b = c.getLocation().getBlock();
            // Places a block at the chest's position using the stored snapshot's type id and raw
            // data, with physics applied.
            b.setTypeIdAndData(c.getTypeId(), c.getRawData(), true);

            // effect above the chest
            b.getWorld().playEffect(b.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 15);

            // The state is read again after the block is placed, so the diamonds go into the live
            // block's inventory rather than the stored snapshot.
            BlockState bs = b.getState();
            if (bs instanceof Chest)
                ((Chest)bs).getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        }
    }

    /**
     * Returns a random schematic based on the count available.
     * @param schems The loaded schematics.
     * @return Returns a random schematic.
     */
    private Schematic getRandom(List<Schematic> schems)
    {
        if (schems.isEmpty())
            return null;
        else {
            // randomInt includes both bounds, so the last valid index is the upper one.
            int id = NPCUtility.randomInt(0, schems.size() - 1);
            return schems.get(id);
        }
    }
}
