// Stand-in for the server's listener marker interface.
package org.bukkit.event;

public interface Listener {
}
