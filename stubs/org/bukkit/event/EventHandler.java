// Stand-in for the Bukkit API's EventHandler: marks a listener method that the server calls with its event.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {

	EventPriority priority() default EventPriority.NORMAL;

	/** True skips the handler for an event that an earlier handler cancelled. */
	boolean ignoreCancelled() default false;
}
