// Stand-in for why Citizens despawns an NPC.
package net.citizensnpcs.api.event;

public enum DespawnReason {
	PLUGIN, DEATH, CHUNK_UNLOAD, REMOVAL
}
