// Stand-in for a Citizens NPC: an entity of a type, its traits and its navigator.
package net.citizensnpcs.api.npc;

import java.util.LinkedHashMap;
import java.util.Map;

import net.citizensnpcs.api.ai.Navigator;
import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.event.NPCDespawnEvent;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class NPC {
	private final EntityType type;
	private String name;
	private LivingEntity entity;
	private final Map<Class<? extends Trait>, Trait> traits = new LinkedHashMap<>();
	private final Navigator navigator = new Navigator(this);

	public NPC(EntityType type, String name) {
		this.type = type;
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addTrait(Trait trait) {
		trait.linkToNPC(this);
		traits.put(trait.getClass(), trait);
	}

	public <T extends Trait> T getTrait(Class<T> cls) {
		if (!traits.containsKey(cls)) {
			try {
				addTrait(cls.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return cls.cast(traits.get(cls));
	}

	public boolean hasTrait(Class<? extends Trait> cls) {
		return traits.containsKey(cls);
	}

	/**
	 * Always succeeds and fires no spawn event, unlike Citizens, which fires a cancellable
	 * NPCSpawnEvent and can fail.
	 */
	public boolean spawn(Location l) {
		entity = type == EntityType.PLAYER ? new Player(name, l) : new LivingEntity(l);
		for (Trait t : traits.values())
			t.onSpawn();
		return true;
	}

	public boolean despawn() {
		return despawn(DespawnReason.PLUGIN);
	}

	public boolean despawn(DespawnReason reason) {
		NPCDespawnEvent event = new NPCDespawnEvent(this, reason);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled() || entity == null)
			return false;
		entity.remove();
		entity = null;
		return true;
	}

	public boolean isSpawned() {
		return entity != null && !entity.isDead();
	}

	public LivingEntity getBukkitEntity() {
		return entity;
	}

	public Navigator getNavigator() {
		return navigator;
	}

	/** One tick of the NPC: a navigator step, then each trait's run (stand-in only). */
	public void update() {
		navigator.update();
		for (Trait t : traits.values().toArray(new Trait[0]))
			t.run();
	}
}
