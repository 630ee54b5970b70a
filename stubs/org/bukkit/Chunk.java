// Stand-in for a chunk of the world: the stand-in's world is always loaded.
package org.bukkit;

public class Chunk {
	public boolean load() {
		return true;
	}
}
