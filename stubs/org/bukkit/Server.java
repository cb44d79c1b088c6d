// Stand-in for the game server's API, not the real one.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml names and runs its console lines.
 */
public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;
	private final PrintStream out;
	
	public Server(final File pluginsFolder, final PrintStream out) throws ReflectiveOperationException
	{
		this.out = out;
		final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		final String name = (String) description.get("name");
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, Logger.getLogger(name), new File(pluginsFolder, name));
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}
	
	/**
	 * Runs "join NAME [PERMISSION ...]" or "NAME /command args".
	 */
	public void console(final String line) throws ReflectiveOperationException
	{
		final String[] words = line.split(" ");
		final Player player = players.get(words[0]);
		if ( words[0].equals("join") )
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), out));
		if ( player == null || words.length < 2 )
			return;
		// This event cannot be cancelled and the command below always runs, while Bukkit skips a
		// command whose preprocess event was cancelled.
		pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line.substring(words[0].length() + 1)));
		final String label = words[1].substring(1);
		for ( final Map.Entry<String, Map<String, Object>> command : commands.entrySet() )
		{
			final Map<String, Object> details = command.getValue();
			// Unlike Bukkit, a permission given in plugin.yml is not checked, and a command with
			// no aliases there throws instead of having none.
			if ( (command.getKey().equalsIgnoreCase(label) || ((List<String>) details.get("aliases")).contains(label.toLowerCase()))
					&& !plugin.onCommand(player, new Command(command.getKey()), label, Arrays.copyOfRange(words, 2, words.length)) )
				player.sendMessage(((String) details.get("usage")).replace("<command>", label));
		}
	}
	
	public void stop()
	{
		plugin.onDisable();
	}
	
	public static void main(final String[] args) throws ReflectiveOperationException
	{
		final Server server = new Server(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		final Scanner input = new Scanner(System.in);
		while ( input.hasNextLine() )
		{
			final String line = input.nextLine();
			if ( line.equals("stop") )
				break;
			server.console(line);
		}
		server.stop();
	}
}
