// Stand-in for the Citizens API entry point: the running Citizens' NPC registry and trait factory.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;

public final class CitizensAPI {
	private static NPCRegistry registry;
	private static TraitFactory traitFactory;

	public static void setImplementation(NPCRegistry npcRegistry, TraitFactory factory) {
		registry = npcRegistry;
		traitFactory = factory;
	}

	public static NPCRegistry getNPCRegistry() {
		return registry;
	}

	public static TraitFactory getTraitFactory() {
		return traitFactory;
	}
}
