package com.obrotor.caravan.listener;

import com.obrotor.caravan.trait.CaravanCowTrait;
import com.obrotor.caravan.util.NPCUtility;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.EntityEffect;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Caravan cows ignore vanilla damage; a hit is applied by hand only once the cow's trait allows
 * it.
 */
public class CaravanCowListener implements Listener {

	@EventHandler
	public void onDamage(EntityDamageEvent evt) {
		NPC npc = NPCUtility.getCaravanCow(evt.getEntity());
		if(npc == null) {
			return;
		}
		evt.setCancelled(true);
		
		if(npc.getTrait(CaravanCowTrait.class).canDamage()) {
			npc.getBukkitEntity().playEffect(EntityEffect.HURT);
			npc.getBukkitEntity().damage(evt.getDamage());
		}
	}
}
