package org.talroren.CommandRedirector;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

/**
 * Forwards each command a player types to every online player who holds the matching receive
 * permissions, once per channel.
 */
public class CRListener implements Listener
{

	@EventHandler
	public void CRListenerHandler(PlayerCommandPreprocessEvent event)
	{
		final Plugin pl = CommandRedirector.pl;
		
		final String prefix = CommandRedirector.cprefix;
		final String suffix = CommandRedirector.csuffix;
		final Player sender = event.getPlayer();
		final int chan = CommandRedirector.channels;
		final String message = event.getMessage();
		String command = "";
		String args = "";
		
		// Splits at the first space: "/tp a b" gives command "tp" and args "a b". Only the first
		// slash is removed.
		final int arstart = message.indexOf(' ');
		if ( arstart != -1 )
		{
			command = message.substring(0, arstart).replaceFirst("/", "");
			args = message.substring(arstart + 1);
		}
		else
		{
			command = message.replaceFirst("/", "");
			// Null args means no arguments, so no trailing space and no "[suppressed]" marker.
			args = null;
		}
		
		// Channels are numbered 0 to chan-1, so a receiver permitted in several channels gets the
		// line once per channel.
		for ( int c = 0; c < chan; c++ )
		{
			final String permp = "CommandRedirector.channel." + c + ".";
			
			// if sender's not allow to send - skip all this nightmare
			if ( !sender.hasPermission(permp + "nosend") && !sender.hasPermission(permp + "nosend." + command.toLowerCase()) )
			{
				for ( final Player pto : pl.getServer().getOnlinePlayers() )
				{
					// if that's elder we need to check does he want to receive that or not
					if ( pto.hasPermission(permp + "receive") && // elder must have 'receive' perm
							pto.hasPermission(permp + "receive." + command.toLowerCase()) && // elder must have 'receive' perm for THIS command
							// but probably... if that's elder which typed such cmd himself - we shouldn't send this cmd back to him
							// in order to prevent duplicate writes
							(!pto.getName().equals(sender.getName()) || pto.hasPermission(permp + "processmyself")) )// so ignore that only if he has 'processmyself' perm
					{
						// ok, now we think this one needs to send that to elder, but maybe he/she
						// doesn't want to see command arguments? if so, show them as suppressed
						String shownArgs = args;
						// Arguments are hidden if the sender has nosendargs or the receiver lacks
						// receiveargs for this command.
						if ( sender.hasPermission(permp + "nosendargs." + command.toLowerCase())
								|| !pto.hasPermission(permp + "receiveargs." + command.toLowerCase()) )
						{
							if ( shownArgs != null )
								shownArgs = ChatColor.ITALIC + "[suppressed]";
						}
						pto.sendMessage(prefix + sender.getName() + suffix + "/" + command + (shownArgs == null ? "" : " " + shownArgs));
					}
				}
			}
		}
	}
	
}
