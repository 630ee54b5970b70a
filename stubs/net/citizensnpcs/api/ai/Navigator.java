// Stand-in for a Citizens navigator: walks its NPC over the ground toward one target, a place or an entity.
package net.citizensnpcs.api.ai;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class Navigator {
	private final NPC npc;
	private final NavigatorParameters parameters = new NavigatorParameters();
	private Location target;
	private Entity entityTarget;
	private int stuckTicks;

	public Navigator(NPC npc) {
		this.npc = npc;
	}

	public void setTarget(Location target) {
		this.target = target;
		entityTarget = null;
		stuckTicks = 0;
	}

	/**
	 * The aggressive flag is ignored here, so the NPC only follows the entity; in Citizens an
	 * aggressive target is also attacked.
	 */
	public void setTarget(Entity target, boolean aggressive) {
		entityTarget = target;
		this.target = null;
		stuckTicks = 0;
	}

	public Entity getEntityTarget() {
		return entityTarget;
	}

	public Location getTargetAsLocation() {
		return entityTarget != null ? entityTarget.getLocation() : target;
	}

	public NavigatorParameters getLocalParameters() {
		return parameters;
	}

	/** One step toward the target (stand-in only). */
	public void update() {
		if (entityTarget != null && entityTarget.isDead())
			entityTarget = null;
		Location to = getTargetAsLocation();
		if (to == null)
			return;
		Location at = npc.getBukkitEntity().getLocation();
		double dx = to.getX() - at.getX(), dz = to.getZ() - at.getZ(), distance = Math.sqrt(dx * dx + dz * dz);
		if (distance < 0.5) {
			target = null;
			return;
		}
		double step = Math.min(distance, 0.2 * parameters.speedModifier()) / distance;
		Location next = at.clone().add(dx * step, 0, dz * step);
		next.setY(at.getWorld().getHighestBlockYAt(next.getBlockX(), next.getBlockZ()));
		if (next.getY() - at.getY() <= 1) {
			npc.getBukkitEntity().teleport(next);
			stuckTicks = 0;
		} else if (++stuckTicks >= 100) {
			stuckTicks = 0;
			StuckAction action = parameters.stuckAction();
			if (action == null || !action.run(npc, this))
				setTarget((Location) null);
		}
	}
}
