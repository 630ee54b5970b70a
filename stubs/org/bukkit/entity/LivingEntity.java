// Stand-in for a living entity: int health (20 at first); death fires EntityDeathEvent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class LivingEntity extends Entity {
	private int health = 20;
	private EntityDamageEvent lastDamageCause;

	public LivingEntity(Location location) {
		super(location);
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	/**
	 * Fires no EntityDamageEvent first, unlike Bukkit, so listeners can neither see nor cancel
	 * this damage.
	 */
	public void damage(int amount) {
		if (isDead())
			return;
		health = Math.max(0, health - amount);
		if (health == 0) {
			remove();
			Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this, getDrops(), 0));
		}
	}

	/** What the entity drops on death (stand-in only). */
	protected List<ItemStack> getDrops() {
		return new ArrayList<>();
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	/**
	 * Shows nothing in this stub.
	 */
	public void playEffect(EntityEffect effect) {
	}
}
