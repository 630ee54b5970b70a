/*
 * Stuck handler that CaravanGuardTrait sets on its navigator: for a spawned NPC whose navigator
 * target lies in its own world it logs "Got stuck." in green and returns true, otherwise false.
 */
package com.obrotor.caravan.trait;

import com.obrotor.caravan.util.IOUtility;

import net.citizensnpcs.api.ai.Navigator;
import net.citizensnpcs.api.ai.StuckAction;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class StuckActionGuard implements StuckAction {

	@Override
	public boolean run(NPC npc, Navigator nav) {
		// If not spawned then don't continue.
		if (! npc.isSpawned()) {
			return false;
		}
		
		// Compare worlds...
		Location base = nav.getTargetAsLocation();
		if (base.getWorld().equals(npc.getBukkitEntity().getWorld())) {
			IOUtility.log("Got stuck.", ChatColor.GREEN);
			return true;
		}
		return false;
	}
}
