// Stand-in for the Citizens NPC registry: creates, finds and forgets NPCs.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.event.DespawnReason;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPCRegistry {
	private final List<NPC> npcs = new ArrayList<>();

	public NPC createNPC(EntityType type, String name) {
		NPC npc = new NPC(type, name);
		npcs.add(npc);
		return npc;
	}

	public NPC getNPC(Entity entity) {
		for (NPC npc : npcs)
			if (npc.getBukkitEntity() == entity)
				return npc;
		return null;
	}

	public void deregister(NPC npc) {
		npc.despawn(DespawnReason.REMOVAL);
		npcs.remove(npc);
	}

	/** The registered NPCs (stand-in only). */
	public List<NPC> getNPCs() {
		return npcs;
	}
}
