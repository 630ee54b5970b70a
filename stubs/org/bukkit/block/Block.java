// Stand-in for a block of the stand-in world: reads and writes the world's type id and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getY() {
		return y;
	}

	public int getTypeId() {
		return world.getTypeAndData(x, y, z)[0];
	}

	public byte getData() {
		return (byte) world.getTypeAndData(x, y, z)[1];
	}

	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	/**
	 * Ignores applyPhysics and always returns true, while Bukkit can apply physics and reports
	 * whether the block changed.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		world.setTypeAndData(x, y, z, type, data);
		return true;
	}

	public BlockState getState() {
		return getType() == Material.CHEST ? new Chest(this, world.getChestInventory(x, y, z)) : new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
