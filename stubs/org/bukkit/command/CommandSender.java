// Stand-in for the game server's API, not the real one.
package org.bukkit.command;

/**
 * Whoever runs a command.
 */
public interface CommandSender
{
	boolean hasPermission(String name);
	
	void sendMessage(String message);
}
