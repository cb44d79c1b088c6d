// Stand-in for the game server's API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys of a YAML file, read and written by SnakeYAML.
 */
public class YamlConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	/**
	 * A missing file just leaves no keys, while Bukkit's load throws FileNotFoundException.
	 */
	public void load(final File file)
	{
		values.clear();
		if ( file.exists() )
		{
			try ( Reader reader = Files.newBufferedReader(file.toPath()) )
			{
				final Map<String, Object> read = new Yaml().load(reader);
				if ( read != null )
					values.putAll(read);
			}
			catch ( final IOException e )
			{
				throw new UncheckedIOException(e);
			}
		}
	}
	
	public void save(final File file)
	{
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try ( Writer writer = Files.newBufferedWriter(file.toPath()) )
		{
			new Yaml(options).dump(values, writer);
		}
		catch ( final IOException e )
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public boolean contains(final String path)
	{
		return values.get(path) != null;
	}
	
	public String getString(final String path)
	{
		final Object value = values.get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(final String path)
	{
		return values.get(path) instanceof Number number ? number.intValue() : 0;
	}
	
	/**
	 * Paths are single top-level keys, whereas Bukkit splits a dotted path into nested sections.
	 */
	public void set(final String path, final Object value)
	{
		values.put(path, value);
	}
}
