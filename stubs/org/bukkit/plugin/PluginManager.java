// Stand-in for the game server's API, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps the listeners' @EventHandler methods and calls those whose parameter takes an event.
 */
public class PluginManager
{
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	
	public void registerEvents(final Listener listener, final Plugin plugin)
	{
		for ( final Method method : listener.getClass().getMethods() )
		{
			if ( method.isAnnotationPresent(EventHandler.class) )
				handlers.add(Map.entry(listener, method));
		}
	}
	
	public void callEvent(final Object event) throws ReflectiveOperationException
	{
		for ( final Map.Entry<Listener, Method> handler : handlers )
		{
			if ( handler.getValue().getParameterTypes()[0].isInstance(event) )
				handler.getValue().invoke(handler.getKey(), event);
		}
	}
}
