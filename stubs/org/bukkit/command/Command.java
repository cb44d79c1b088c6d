// Stand-in for the game server's API, not the real one.
package org.bukkit.command;

/**
 * A command that plugin.yml declares.
 */
public record Command(String getName)
{
}
