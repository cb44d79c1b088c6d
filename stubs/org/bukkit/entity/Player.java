// Stand-in for the game server's API, not the real one.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import org.bukkit.command.CommandSender;

/**
 * An online player holding exactly the permissions it was given; its messages are printed.
 */
public record Player(String getName, List<String> permissions, PrintStream out) implements CommandSender
{
	@Override
	public boolean hasPermission(final String name)
	{
		return permissions.contains(name);
	}
	
	@Override
	public void sendMessage(final String message)
	{
		out.println("[to " + getName + "] " + message);
	}
}
