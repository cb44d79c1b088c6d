/*
 * Loads the prefix, suffix and channel count from the plugin config into static fields that the
 * command listener reads on every player command. Missing or invalid keys get defaults, which are
 * written back to the file. It registers that listener on enable and handles admin subcommands.
 * Each setter subcommand writes its key, saves the file and calls ReadValues again, so the static
 * fields always come from what was just saved to disk.
 */
package org.talroren.CommandRedirector;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandRedirector extends JavaPlugin
{
	
	// plugin information
	public static String ver = "0.12";
	public static String prefix = ChatColor.DARK_PURPLE + "[CommandRedirector] ";
	
	// define values which is stored in configuration
	public static String cprefix;
	public static String csuffix;
	/**
	 * Channels are numbered 0 to channels-1 in the listener's permission nodes, and this value is
	 * kept at 1 or more.
	 */
	public static int channels;
	
	// define pl for listener
	public static CommandRedirector pl;
	
	@Override
	public void onEnable()
	{
		// Runs before the listener is registered, so the static values are filled before any
		// command event is handled.
		ReadValues();
		getServer().getPluginManager().registerEvents(new CRListener(), this);
		pl = this;
		getLogger().info("Successfully enabled version " + ver);
	}
	
	@Override
	public void onDisable()
	{
		saveConfig();
		getLogger().info("Successfully disabled version " + ver);
	}
	
	/**
	 * Re-reads the config file from disk and fills in defaults for missing keys. It saves only if
	 * a default was added, then translates color codes.
	 */
	public void ReadValues()
	{
		boolean mod = false;
		reloadConfig();
		
		if ( getConfig().contains("cprefix") )
			cprefix = getConfig().getString("cprefix");
		else
		{
			cprefix = "&4[command] ";
			getConfig().set("cprefix", cprefix);
			getLogger().info("Prefix not found and default saved");
			mod = true;
		}
		
		if ( getConfig().contains("csuffix") )
			csuffix = getConfig().getString("csuffix");
		else
		{
			csuffix = ": ";
			getConfig().set("csuffix", csuffix);
			getLogger().info("Suffix not found and default saved");
			mod = true;
		}
		
		if ( getConfig().contains("channels") )
		{
			channels = getConfig().getInt("channels");
			// For example, a stored 0 or -3 becomes 2 and is saved back.
			if ( channels < 1 )
			{
				channels = 2;
				getConfig().set("channels", channels);
				getLogger().info("Illegal channels value. Should be at least 1, will register default value");
				mod = true;
			}
		}
		else
		{
			channels = 2;
			getConfig().set("channels", channels);
			getLogger().info("Can't find channels quantity, will register default value");
			mod = true;
		}
		
		if ( mod )
		{
			saveConfig();
			getLogger().info("Configuration was changed, saving file");
		}
		
		// Translation happens after saving, so the file keeps the readable '&' codes and only the
		// in-memory copy holds section-sign colors.
		cprefix = ChatColor.translateAlternateColorCodes('&', cprefix);
		csuffix = ChatColor.translateAlternateColorCodes('&', csuffix);
		
		getLogger().info("Using " + channels + " channels for CommandRedirector");
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args)
	{
		
		// Both names are checked because either may reach this handler.
		if ( cmd.getName().equalsIgnoreCase("commandredirector") || cmd.getName().equalsIgnoreCase("cr") )
		{
			
			if ( args.length == 0 )
			{
				sender.sendMessage(prefix + "Version: " + ver + " by devuser");
				return true;
			}
			
			if ( args[0].equalsIgnoreCase("prefix") )
			{
				if ( sender.hasPermission("CommandRedirector.admin") )
				{
					// This local shadows the static field. For example, the arguments
					// ["prefix","&a[cmd]","x"] join to " &a[cmd] x", and removing the first space
					// gives "&a[cmd] x". With no words given, an empty prefix is stored.
					String cprefix = "";
					if ( args.length > 1 )
					{
						for ( int i = 1; i < args.length; i++ )
							cprefix += " " + args[i];
						
						// replace first space
						cprefix = cprefix.replaceFirst(" ", "");
					}
					
					getConfig().set("cprefix", cprefix);
					saveConfig();
					ReadValues();
					sender.sendMessage(prefix + "Prefix defined" + " and configuration saved.");
				}
				else
				{
					sender.sendMessage(prefix + "Access denied");
				}
				return true;
			}
			
			if ( args[0].equalsIgnoreCase("suffix") )
			{
				if ( sender.hasPermission("CommandRedirector.admin") )
				{
					String csuffix = "";
					if ( args.length > 1 )
					{
						for ( int i = 1; i < args.length; i++ )
							csuffix += " " + args[i];
						
						// replace first space
						csuffix = csuffix.replaceFirst(" ", "");
					}
					
					getConfig().set("csuffix", csuffix);
					saveConfig();
					ReadValues();
					sender.sendMessage(prefix + "Suffix defined" + " and configuration saved.");
				}
				else
				{
					sender.sendMessage(prefix + "Access denied");
				}
				return true;
			}
			
			// changing default channels quantity
			if ( args[0].equalsIgnoreCase("channels") && args.length == 2 )
			{
				if ( sender.hasPermission("CommandRedirector.admin") )
				{
					int newc = 0;
					try
					{
						newc = Integer.parseInt(args[1]);
					}
					catch ( final NumberFormatException e )
					{
						sender.sendMessage(prefix + "Incorrect number format!");
						return true;
					}
					
					// Keeps the same minimum that ReadValues enforces.
					if ( newc < 1 )
					{
						sender.sendMessage(prefix + "You have to register at least one channel!");
						return true;
					}
					
					getConfig().set("channels", newc);
					saveConfig();
					ReadValues();
					sender.sendMessage(prefix + "Channels amount now set to " + channels);
				}
				else
				{
					sender.sendMessage(prefix + "Access denied");
				}
				return true;
			}
			
			if ( args[0].equalsIgnoreCase("reload") )
			{
				if ( sender.hasPermission("CommandRedirector.admin") )
				{
					ReadValues();
					sender.sendMessage(prefix + "Configuration reloaded from disk.");
				}
				else
				{
					sender.sendMessage(prefix + "Access denied");
				}
				return true;
			}
			
			// Returns true even for unknown subcommands, so Bukkit does not also print the
			// command's usage text.
			sender.sendMessage(prefix + "Invalid usage!");
			return true;
		}
		else
			return false;
	}
	
}
