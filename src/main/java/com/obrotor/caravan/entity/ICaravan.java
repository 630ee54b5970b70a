/*
 * Shared contract of both caravan kinds: position, block coordinates, guard and animal lists,
 * spawn and despawn.
 */
package com.obrotor.caravan.entity;

import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;

/** Caravan Template
 */

public interface ICaravan
{
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    List<NPC> getGuards();
    List<NPC> getAnimals();

    void spawn(Location l);
    void despawn();
}
