// Stand-in for the game server's API, not the real one.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a listener method that receives the events its parameter takes.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler
{
}
