// Stand-in for the Citizens plug-in: sets up the NPC API and updates each spawned NPC every tick.
package net.citizensnpcs;

import java.util.ArrayList;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;

import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin {
	@Override
	public void onEnable() {
		NPCRegistry registry = new NPCRegistry();
		CitizensAPI.setImplementation(registry, new TraitFactory());
		getServer().getScheduler().runTaskTimer(this, () -> {
			for (NPC npc : new ArrayList<>(registry.getNPCs()))
				if (npc.isSpawned())
					npc.update();
		}, 1, 1);
	}
}
