// Stand-in for a Minecraft world: flat ground (top block at y 63) with sparse changes over it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;

public class World {
	private static final int GROUND = 63;
	private final String name;
	private final Map<String, int[]> blocks = new HashMap<>();
	private final Map<String, Inventory> chests = new HashMap<>();
	private int top = GROUND;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** Type id and data at a position (stand-in only). */
	public int[] getTypeAndData(int x, int y, int z) {
		int[] b = blocks.get(x + "," + y + "," + z);
		return b != null ? b : new int[] { y <= GROUND ? Material.GRASS.getId() : 0, 0 };
	}

	/** Sets type id and data at a position (stand-in only). */
	public void setTypeAndData(int x, int y, int z, int id, int data) {
		blocks.put(x + "," + y + "," + z, new int[] { id, data });
		if (id != 0)
			top = Math.max(top, y);
	}

	/** The inventory kept for a chest at a position (stand-in only). */
	public Inventory getChestInventory(int x, int y, int z) {
		return chests.computeIfAbsent(x + "," + y + "," + z, k -> new Inventory());
	}

	public int getHighestBlockYAt(int x, int z) {
		for (int y = top; y >= 0; y--)
			if (getTypeAndData(x, y, z)[0] != 0)
				return y + 1;
		return 0;
	}

	public Block getHighestBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), getHighestBlockYAt(l.getBlockX(), l.getBlockZ()), l.getBlockZ());
	}

	public Chunk getChunkAt(Location l) {
		return new Chunk();
	}

	/**
	 * Empty in this stub: nothing is shown, where Bukkit plays the effect to nearby players.
	 */
	public void playEffect(Location l, Effect effect, int data) {
	}
}
