// Stand-in for the Bukkit API's Listener interface.
package org.bukkit.event;

public interface Listener {
}
