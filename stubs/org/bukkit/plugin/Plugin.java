// Stand-in for the game server's API, not the real one.
package org.bukkit.plugin;

import org.bukkit.Server;

/**
 * A loaded plug-in.
 */
public interface Plugin
{
	Server getServer();
}
