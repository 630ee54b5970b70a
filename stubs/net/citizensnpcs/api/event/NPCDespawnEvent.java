// Stand-in for the event Citizens fires before an NPC despawns; cancelling it keeps the NPC.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;

public class NPCDespawnEvent extends Event {
	private final NPC npc;
	private final DespawnReason reason;

	public NPCDespawnEvent(NPC npc, DespawnReason reason) {
		this.npc = npc;
		this.reason = reason;
	}

	public NPC getNPC() {
		return npc;
	}

	public DespawnReason getReason() {
		return reason;
	}
}
