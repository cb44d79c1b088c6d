// Stand-in for the game server's API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Base of a plug-in's main class; its config is config.yml in its data folder.
 */
public abstract class JavaPlugin implements Plugin
{
	private final YamlConfiguration config = new YamlConfiguration();
	private Server server;
	private Logger logger;
	private File configFile;
	
	/**
	 * Called by the server before onEnable.
	 */
	public final void init(final Server server, final Logger logger, final File dataFolder)
	{
		this.server = server;
		this.logger = logger;
		configFile = new File(dataFolder, "config.yml");
		reloadConfig();
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
	{
		return false;
	}
	
	@Override
	public Server getServer()
	{
		return server;
	}
	
	public Logger getLogger()
	{
		return logger;
	}
	
	public YamlConfiguration getConfig()
	{
		return config;
	}
	
	public void reloadConfig()
	{
		config.load(configFile);
	}
	
	public void saveConfig()
	{
		config.save(configFile);
	}
}
