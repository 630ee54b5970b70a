/*
 * A roaming caravan of one cow and two guards that travel together between random waypoints. spawn
 * picks a first waypoint within 15 blocks of the given spot. It places each NPC within 5 blocks of
 * the waypoint and gives its trait a target near the waypoint and a link back to this caravan.
 * Each notifyArrival call adds to a counter. When the count reaches the number of NPCs, the
 * waypoint moves and every NPC gets a new target. The constructor registers the caravan and
 * schedules its despawn after 2400 ticks, so Caravan.inst must already be set.
 */
package com.obrotor.caravan.entity;

import com.obrotor.caravan.Caravan;
import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.task.DespawnTask;
import com.obrotor.caravan.trait.CaravanCowTrait;
import com.obrotor.caravan.trait.CaravanGuardTrait;
import com.obrotor.caravan.util.NPCUtility;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class MobileCaravan implements ICaravan
{
    /**
     * The current waypoint. notifyArrival moves this same Location object in place, and
     * getLocation returns it.
     */
    private Location destination;
    private List<NPC> guards = new ArrayList<>();
    private List<NPC> animals = new ArrayList<>();

    /**
     * Counts arrivals since the last waypoint change; it goes back to 0 once every NPC has
     * arrived.
     */
    private int arrivedCount;

    public MobileCaravan()
    {
        Caravan.caravans.add(this);
        Bukkit.getScheduler().runTaskLater(Caravan.inst, new DespawnTask(this), 2400L); //despawn after 2 mins
    }

    @Override
    public Location getLocation() {
        return this.destination;
    }

    @Override
    public int getX() {
        return this.destination.getBlockX();
    }

    @Override
    public int getY() {
        return this.destination.getBlockY();
    }

    @Override
    public int getZ() {
        return this.destination.getBlockZ();
    }

    @Override
    public List<NPC> getGuards() {
        return this.guards;
    }

    @Override
    public List<NPC> getAnimals() {
        return this.animals;
    }

    /**
     * Spawns the mobile caravan.
     * @param l Location to spawn the caravan at.
     */
    @Override
    public void spawn(Location l)
    {
        // random destination based on spawn location
        destination = l.add(NPCUtility.randomInt(-15, 15), 0, NPCUtility.randomInt(-15, 15));

        //spawn npcs
        int rx = NPCUtility.randomInt(-5, 5);
        int rz = NPCUtility.randomInt(-5, 5);
        // Each offset is taken from a clone so the shared waypoint stays put. randomInt includes
        // both bounds, so offsets run from -5 to 5: with a waypoint at (100,64,200), rx=3 and
        // rz=-2 put the cow at (103,64,198).
        NPC cow = NPCUtility.spawnCow(destination.clone().add(rx, 0, rz));
        rx = NPCUtility.randomInt(-5, 5);
        rz = NPCUtility.randomInt(-5, 5);
        NPC guard = NPCUtility.spawnGuard(destination.clone().add(rx, 0, rz), GuardState.ROAMING);
        rx = NPCUtility.randomInt(-5, 5);
        rz = NPCUtility.randomInt(-5, 5);
        NPC guard2 = NPCUtility.spawnGuard(destination.clone().add(rx, 0, rz), GuardState.ROAMING);

        // set caravan and a destination (relative to spawn location)
        cow.getTrait(CaravanCowTrait.class).setDestination(destination.clone().add(NPCUtility.randomInt(-5, 5), 0, NPCUtility.randomInt(-5, 5)));
        // Links the cow's trait to this caravan, the link that notifyArrival's doc says NPCs use
        // to report arrival.
        cow.getTrait(CaravanCowTrait.class).setCaravan(this);
        guard.getTrait(CaravanGuardTrait.class).setDestination(destination.clone().add(NPCUtility.randomInt(-5, 5), 0, NPCUtility.randomInt(-5, 5)));
        guard.getTrait(CaravanGuardTrait.class).setCaravan(this);
        guard2.getTrait(CaravanGuardTrait.class).setDestination(destination.clone().add(NPCUtility.randomInt(-5, 5), 0, NPCUtility.randomInt(-5, 5)));
        guard2.getTrait(CaravanGuardTrait.class).setCaravan(this);

        // The NPCs join the lists only after their traits are set. The combined size of the lists,
        // three here, is the total that notifyArrival counts against.
        animals.add(cow);
        guards.add(guard);
        guards.add(guard2);
    }

    @Override
    public void despawn() {
        // Each NPC is removed from the world and then deregistered from the Citizens registry.
        for (NPC g : guards)
        {
            g.despawn();
            CitizensAPI.getNPCRegistry().deregister(g);
        }

        for (NPC a : animals)
        {
            a.despawn();
            CitizensAPI.getNPCRegistry().deregister(a);
        }
    }

    /**
     * When a NPC reaches its destination they notify the caravan of their arrival.
     * If all are accounted for, a new destination is set.
     */
    public void notifyArrival()
    {
        arrivedCount += 1;

        // With one cow and two guards, the third call triggers the move. Using >= rather than ==
        // means any extra calls past the total also trigger it.
        if (arrivedCount >= (guards.size() + animals.size()))
        {
            // all npcs have arrived at their destination
            arrivedCount = 0;
            int rx = NPCUtility.randomInt(-15, 15);
            int rz = NPCUtility.randomInt(-15, 15);
            // The waypoint moves from the previous one, not from the spawn point: (100,64,200)
            // with rx=-7 and rz=12 becomes (93,64,212) before its height is fixed.
            destination.add(rx, 0, rz); // new destination

            // ground level at the new destination
            destination.setY(destination.getWorld().getHighestBlockYAt(destination.getBlockX(), destination.getBlockZ()));

            for (NPC guard : guards)
            {
                rx = NPCUtility.randomInt(-5, 5);
                rz = NPCUtility.randomInt(-5, 5);
                CaravanGuardTrait t = guard.getTrait(CaravanGuardTrait.class);
                t.setDestination(destination.clone().add(rx, 0, rz));
                t.setNotification(false);
            }

            for (NPC cow : animals)
            {
                rx = NPCUtility.randomInt(-5, 5);
                rz = NPCUtility.randomInt(-5, 5);
                CaravanCowTrait t = cow.getTrait(CaravanCowTrait.class);
                t.setDestination(destination.clone().add(rx, 0, rz));
                t.setNotification(false);
            }
        }
    }
}
