// Stand-in for the server's world effects; the stand-in draws none.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL
}
