// Stand-in for the game server's API, not the real one.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods the server calls.
 */
public interface Listener
{
}
