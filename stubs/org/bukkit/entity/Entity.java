// Stand-in for an entity in the stand-in world: a place, a velocity, alive or dead.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean dead;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	/**
	 * Stored only; unlike Bukkit, nothing moves the entity.
	 */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
	}
}
