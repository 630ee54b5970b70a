// Stand-in for the server's entity effects; the stand-in draws none.
package org.bukkit;

public enum EntityEffect {
	HURT
}
