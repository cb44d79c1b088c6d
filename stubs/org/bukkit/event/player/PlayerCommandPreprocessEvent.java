// Stand-in for the game server's API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Fired when a player types a command, before it runs; the message is the whole line.
 */
public record PlayerCommandPreprocessEvent(Player getPlayer, String getMessage)
{
}
