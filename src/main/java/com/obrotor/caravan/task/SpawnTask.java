/*
 * Performs one caravan spawn. type is fixed at 0, so a StationaryCaravan is built. It then picks a
 * random column within 1500 blocks of the origin on each axis in the server's first world, spawns
 * the caravan there and broadcasts the X and Z coordinates.
 */
package com.obrotor.caravan.task;

import com.obrotor.caravan.entity.ICaravan;
import com.obrotor.caravan.entity.MobileCaravan;
import com.obrotor.caravan.entity.StationaryCaravan;
import com.obrotor.caravan.util.NPCUtility;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class SpawnTask implements Runnable {
	
	@Override
	public void run() {
		
		// TODO Decide type of caravan
		int type=0;
		ICaravan caravan;
		
		if (type == 0) {
			caravan = new StationaryCaravan();
		} else {
			caravan = new MobileCaravan();
		}
		
		Location l = new Location(null,0,0,0);
		int randomWorld = 0;
		World w = Bukkit.getWorlds().get(randomWorld);
		
		l.setWorld(w);
				
		boolean done = false;
		// Random columns are retried until the block one below the highest-block Y is not in
		// NPCUtility.unspawnable, with no limit on attempts.
		while(!done) {
			l.setX(NPCUtility.randomInt(-1500, 1500));
			l.setZ(NPCUtility.randomInt(-1500, 1500));
			
			l.setY(w.getHighestBlockYAt(l.getBlockX(), l.getBlockZ()) -1);
			if(!NPCUtility.unspawnable.contains(l.getBlock().getType())) {
				done = true;
			}
		}
		done = false;
		
		// When the chosen column reads as Y 0, its chunk is loaded before spawning.
		if(l.getBlockY() == 0) {
			l.getChunk().load();
		}
		
		// spawn is retried at the same location for as long as it throws
		// IndexOutOfBoundsException; any other exception ends the task.
		while(!done) {
			
			try {
				caravan.spawn(l);
				done = true;
			} catch(IndexOutOfBoundsException e) {
				done = false;
			}
		}
		
		Bukkit.broadcastMessage("A caravan has spawned @ " + l.getBlockX() + ", " + l.getBlockZ());
	}
}
