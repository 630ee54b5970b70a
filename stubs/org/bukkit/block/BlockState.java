// Stand-in for a snapshot of a block: its type id, data and place.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {
	private final Location location;
	private final int typeId;
	private final byte data;

	public BlockState(Block block) {
		location = block.getLocation();
		typeId = block.getTypeId();
		data = block.getData();
	}

	public int getTypeId() {
		return typeId;
	}

	public byte getRawData() {
		return data;
	}

	public Location getLocation() {
		return location.clone();
	}
}
