/*
 * Drives a caravan's cow NPC: setDestination points its navigator at a target, and run(), which
 * Citizens calls each tick, watches the mobile caravan and the cow's position. Once the caravan
 * has no guards left the cow becomes damageable, and the first time it comes within one block of
 * the destination on both X and Z it calls notifyArrival, with the notified flag allowing just
 * that one call until onSpawn or setNotification clears it.
 */
package com.obrotor.caravan.trait;

import com.obrotor.caravan.entity.ICaravan;
import com.obrotor.caravan.entity.MobileCaravan;
import com.obrotor.caravan.util.NPCUtility;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;

public class CaravanCowTrait extends Trait {

	private ICaravan caravan;
	private Location destination;
	private boolean canDamage;
	private boolean notified;
	
	public CaravanCowTrait() {
		super("Caravan Cow");
	}

	public void setNotification(boolean not) {
		this.notified = not;
	}
	
	public void setCaravan(ICaravan c) {
		this.caravan = c;
	}
	
	/**
	 * Returns false while the NPC is unspawned, whatever the flag holds.
	 */
	public boolean canDamage() {
		if (this.getNPC().isSpawned()) {
			return canDamage;
		}
		return false;
	}
	
	public void setDestination(Location d) {
		this.destination = d;
		this.getNPC().getNavigator().setTarget(d);
	}
	
	public void onSpawn() {
		this.canDamage = false;
		this.notified = false;
		this.getNPC().getNavigator().getLocalParameters().speedModifier(1.25f);
	}
	
	public void run() {
		// If spawned...
		if (this.getNPC().isSpawned()) {
			Location us = this.getNPC().getBukkitEntity().getLocation();
			
			// If Mobile Caravan...
			if (this.caravan instanceof MobileCaravan) {
				MobileCaravan c = (MobileCaravan) this.caravan;
				
				// Make attack-able if we have no more guards...
				if (c.getGuards().isEmpty() && ! canDamage) {
					canDamage = true;
				}
				
				// Update caravan when we run to our destination...
				if (destination != null) {
					if (NPCUtility.isAround(us.getBlockX(), destination.getBlockX()) &&
							NPCUtility.isAround(us.getBlockZ(), destination.getBlockZ()) && ! notified) {
						notified = true;
						c.notifyArrival();
					}
				}
			}
		}
	}
}
