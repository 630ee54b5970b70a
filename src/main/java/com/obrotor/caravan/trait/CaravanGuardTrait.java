package com.obrotor.caravan.trait;

import com.obrotor.caravan.entity.ICaravan;
import com.obrotor.caravan.entity.MobileCaravan;
import com.obrotor.caravan.entity.StationaryCaravan;
import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.util.IOUtility;
import com.obrotor.caravan.util.NPCUtility;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Trait for a caravan guard: throttles damage and healing, wanders around its spawn point when
 * stationary, and reports arrival when roaming.
 */
public class CaravanGuardTrait extends Trait {

	private long damageInterval = 0L;
	private long healInterval = 0L;
	
	private int maxHealth;
	
	private boolean notified;
	
	private Location destination;
	
	private Location home;
	
	private GuardState state;
	private GuardState defState;
	private StuckActionGuard stuckAction = new StuckActionGuard();

	private ICaravan caravan;
	
	public CaravanGuardTrait() {
		super("CaravanGuard");
		
		// Set defaults.
		maxHealth = 20;
	}
	
	/**
	 * Allows at most one hit per 500 ms; only a granted call moves the window. With the interval
	 * at 0, the first call passes for any current time.
	 */
	public boolean okayToDamage(long millis) {
		if (millis < (damageInterval + 500L)) {
			return false;
		} else {
			damageInterval = millis;
		}
		return true;
	}
	
	/**
	 * Same scheme as okayToDamage with a 3000 ms window, so regeneration runs at most once every
	 * three seconds.
	 */
	public boolean okayToHeal(long millis) {
		if (millis < (healInterval + 3000L)) {
			return false;
		} else {
			healInterval = millis;
		}
		return true;
	}
	
	/**
	 * Navigation only starts while spawned; otherwise the destination is just stored for later
	 * use.
	 */
	public void setDestination(Location l) {
		this.destination = l;
		if (this.getNPC().isSpawned()) {
			this.getNPC().getNavigator().setTarget(l);
			this.setNavParams();
		}
	}
	
	public void setNotification(boolean not) {
		this.notified = not;
	}
	
	public void setState(GuardState state) {
		this.state = state;
	}
	
	public void setCaravan(ICaravan c) {
		this.caravan = c;
	}
	
	public ICaravan getCaravan() {
		return this.caravan;
	}
	
	/**
	 * Sums armorBuffs for each worn piece; slots with no mapped type add nothing. A full diamond
	 * set gives 1.5 + 4.0 + 3.0 + 1.5 = 10.0.
	 */
	public double getArmorModifier() {
		double mod = 0D;
		for (ItemStack is : ((Player)this.getNPC().getBukkitEntity()).getInventory().getArmorContents()) {
			if (NPCUtility.armorBuffs.containsKey(is.getType())) {
				mod += NPCUtility.armorBuffs.get(is.getType());
			}
		}
		return mod;
	}
	
	/**
	 * Once a stationary caravan loses its last guard, its chests are shown.
	 */
	public void die() {
		this.caravan.getGuards().remove(this.getNPC());
		if (this.caravan.getGuards().isEmpty() && this.caravan instanceof StationaryCaravan) {
			((StationaryCaravan)this.caravan).showChests();
		}
	}
	
	/**
	 * Sets both the current and the default state; the default is what AGRESSIVE falls back to
	 * once the target is lost.
	 */
	public void setGuardState(GuardState state) {
		this.state = state;
		this.defState = state;
	}
	
	/**
	 * The spawn point becomes home. A stationary guard first heads up to 15 blocks away on X and
	 * Z.
	 */
	public void onSpawn() {
		this.notified = false;
		Location l = this.getNPC().getBukkitEntity().getLocation();
		this.home = l;
		if (this.state.equals(GuardState.STATIONARY)) {
			int x = NPCUtility.randomInt(-15, 15);
			int z = NPCUtility.randomInt(-15, 15);
		
			// Location.add changes a Location in place, so it works on a clone and home stays.
			this.destination = l.clone().add(x, 0D, z);
			this.getNPC().getNavigator().setTarget(this.destination);
		}
	}
	
	public void run() {
		// If spawned...
		if (this.getNPC().isSpawned()) {
			
			// Health regeneration.
			if (okayToHeal(System.currentTimeMillis())) {
				// Heals one point per allowed tick, up to maxHealth.
				int health = this.getNPC().getBukkitEntity().getHealth() + 1;
				if (health <= this.maxHealth) {
					this.getNPC().getBukkitEntity().setHealth(health);
				}
			}
			
			// When we are stationary...
			if (this.state.equals(GuardState.STATIONARY)) {
				Location us = this.getNPC().getBukkitEntity().getLocation();
				
				if (NPCUtility.isAround(us.getBlockX(), destination.getBlockX()) &&
						NPCUtility.isAround(us.getBlockZ(), destination.getBlockZ())) {
					// We've reached our destination! Now go to a random area...
					
					// Each pass draws an offset from a clone of home; a water hit draws again, and
					// after 20 tries the last spot stands, so the search ends within 15 blocks.
					boolean done = false;
					int tries = 0;
					while(! done) {
						int x = NPCUtility.randomInt(-15, 15);
						int z = NPCUtility.randomInt(-15, 15);
						this.destination = home.clone().add(x, 0, z);
						
						// Check the surface block under the air block we would stand in.
						Block b = this.destination.getWorld().getHighestBlockAt(this.destination);
						if (b.getLocation().add(0, -1, 0).getBlock().getType() == Material.WATER && ++tries < 20) {
							IOUtility.log("Tried to target water...");
							done = false;
							continue;
						}
						// The destination is raised to the surface so the target sits on ground.
						destination.setY(b.getY());
						done = true;
					}
					
					// Set our next destination.
					this.getNPC().getNavigator().setTarget(this.destination);
					return;
				}
			} else if (this.state.equals(GuardState.AGRESSIVE)) {
				// The attack replaced the walk as the navigator's target, so walk on again.
				if (this.getNPC().getNavigator().getEntityTarget() == null) {
					this.state = defState;
					this.setDestination(destination);
				}
			} else if (this.state.equals(GuardState.ROAMING)) {
				Location us = this.getNPC().getBukkitEntity().getLocation();
				
				if (destination != null) {
					if (NPCUtility.isAround(us.getBlockX(), destination.getBlockX()) &&
							NPCUtility.isAround(us.getBlockZ(), destination.getBlockZ()) && ! notified) {
						// Assumes roaming guards always belong to a MobileCaravan; the cast fails
						// otherwise.
						MobileCaravan c = (MobileCaravan) this.caravan;
						notified = true;
						c.notifyArrival();
					}
				}
			}
		}
	}
	
	/**
	 * Called only from setDestination while spawned; it avoids water and uses StuckActionGuard.
	 */
	private void setNavParams() {
		this.getNPC().getNavigator().getLocalParameters().avoidWater(true);
		this.getNPC().getNavigator().getLocalParameters().stuckAction(this.stuckAction);
	}
}
