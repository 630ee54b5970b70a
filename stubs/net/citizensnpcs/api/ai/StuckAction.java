// Stand-in for what a Citizens navigator does when stuck: true keeps navigating.
package net.citizensnpcs.api.ai;

import net.citizensnpcs.api.npc.NPC;

public interface StuckAction {
	boolean run(NPC npc, Navigator navigator);
}
