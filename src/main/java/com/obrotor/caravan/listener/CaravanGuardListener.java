/*
 * Bukkit listeners that let caravan guard NPCs take damage only on the plugin's terms. Every
 * damage event on a guard is cancelled first. The hit is then reapplied by hand only if the
 * guard's trait returns true from okayToDamage for the current time. Environment causes from a
 * fixed list pass at full strength, while entity hits are reduced by armor, point the guard at the
 * attacker and push it back. Chunk-unload despawns are cancelled, and on death the drops follow
 * the settings before the trait's die runs and the NPC is deregistered.
 */
package com.obrotor.caravan.listener;

import com.obrotor.caravan.Caravan;
import com.obrotor.caravan.enums.GuardState;
import com.obrotor.caravan.trait.CaravanGuardTrait;
import com.obrotor.caravan.util.NPCUtility;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.event.NPCDespawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.EntityEffect;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class CaravanGuardListener implements Listener {
	
	
	@EventHandler
	public void onDespawn(NPCDespawnEvent evt) { 
		NPC npc = evt.getNPC();
		if(!npc.hasTrait(CaravanGuardTrait.class)) {
			return;
		}
		// Only chunk-unload despawns are cancelled; despawns for any other reason go ahead.
		if(evt.getReason().equals(DespawnReason.CHUNK_UNLOAD) && npc != null)
					evt.setCancelled(true);
	}

	@EventHandler
	public void onEnvironmentDamage(EntityDamageEvent evt) {
		// EntityDamageByEntityEvent is a subclass of EntityDamageEvent, so without this return
		// entity hits would be handled both here and in onEntityDamage.
		if(evt instanceof EntityDamageByEntityEvent) {
			return;
		}
		
		NPC npc = NPCUtility.getCaravanGuard(evt.getEntity());
		if(npc == null) {
			return;
		}
		evt.setCancelled(true); //NPCs are immune to environment
		
		if(!npc.hasTrait(CaravanGuardTrait.class)) {
			return;
		}
		
		// okayToDamage receives the current time in milliseconds; when it returns false the event
		// stays cancelled and the guard takes no damage at all.
		if(!npc.getTrait(CaravanGuardTrait.class).okayToDamage(System.currentTimeMillis())) {
			return;
		}
		
	    EntityDamageEvent.DamageCause cause = evt.getCause();
	    switch (cause) {
        case SUFFOCATION:
        case FALL:
        case FIRE:
        case FIRE_TICK:
        case MELTING:
        case LAVA:
        case DROWNING:
        case BLOCK_EXPLOSION:
        case ENTITY_EXPLOSION:
        case STARVATION:
        case POISON:
        case MAGIC:
        case WITHER:
        	// these causes are applied to the guard manually
        	npc.getBukkitEntity().setLastDamageCause(evt);
        	npc.getBukkitEntity().playEffect(EntityEffect.HURT);
        	npc.getBukkitEntity().damage(evt.getDamage());
        	break;
        // Any cause not listed, such as contact or lightning, stays cancelled and deals nothing.
        default:
        	//disallow
        }
	}

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent evt) {
		Entity entDefender = evt.getEntity();
		Entity entAttacker = evt.getDamager();
		
		// Arrows and other projectiles are credited to their shooter so the guard targets the
		// shooter; with no shooter (a dispenser) the guard targets no one.
		if(entAttacker instanceof Projectile) {
			entAttacker = ((Projectile) entAttacker).getShooter();
		}
		
		NPC defender = NPCUtility.getCaravanGuard(entDefender);
		
		if(defender != null) {
			evt.setCancelled(true);

			if(!defender.hasTrait(CaravanGuardTrait.class)) 
				return;
		
			if(!defender.getTrait(CaravanGuardTrait.class).okayToDamage(System.currentTimeMillis()))
				return;
			
			// Zero-damage hits and projectiles without a shooter leave the guard's navigation
			// target and state unchanged.
			if(evt.getDamage()>0 && entAttacker != null)	{
				defender.getNavigator().setTarget(entAttacker, true);
				defender.getTrait(CaravanGuardTrait.class).setState(GuardState.AGRESSIVE);
			}
				
			int finalDamage = evt.getDamage();
				
			double arm = defender.getTrait(CaravanGuardTrait.class).getArmorModifier();
			// Armor becomes a flat reduction: armor 7 gives round(7 / 1.75) = 4, so a 6-damage hit
			// becomes 2, and any hit of 4 or less is fully absorbed with no hurt effect or
			// knockback.
			finalDamage -= Math.round(arm/1.75);
			if (finalDamage>0) {
				defender.getBukkitEntity().playEffect(EntityEffect.HURT);
				// Knockback follows the attacker's facing and shrinks with armor; armor 5 halves
				// it. A projectile with no shooter gives none.
				if(entAttacker != null)
					defender.getBukkitEntity().setVelocity(entAttacker.getLocation().getDirection().multiply(1/(1+(arm/5))));
			    defender.getBukkitEntity().damage(finalDamage);
			}
		}

	}

	@EventHandler
	public void onNPCDeath(EntityDeathEvent evt) {
		NPC npc = NPCUtility.getCaravanGuard(evt.getEntity());
        if (npc != null) {
    		if(!npc.hasTrait(CaravanGuardTrait.class)) {
    			return;
    		}
    		
            // With drops disabled, both items and experience are cleared; else expDropOnDeath drops.
            if(!Caravan.inst.settings.dropItemsOnDeath) {
                evt.getDrops().clear();
                evt.setDroppedExp(0);
            } else {
                evt.setDroppedExp(Caravan.inst.settings.expDropOnDeath);
            }

            // die runs only for a guard still tied to a caravan; deregistering follows in both
            // cases so the dead NPC leaves the Citizens registry.
            if(npc.getTrait(CaravanGuardTrait.class).getCaravan() != null)
            	npc.getTrait(CaravanGuardTrait.class).die();
            
            CitizensAPI.getNPCRegistry().deregister(npc);
        }
	}
}
