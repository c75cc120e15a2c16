// Stand-in for the Bukkit API's PluginManager: registers listeners and calls each handler of an event, by priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	/** Handlers kept by priority, which an EnumMap walks from LOWEST to MONITOR. */
	private final Map<EventPriority, Map<Method, Listener>> handlers = new EnumMap<>(EventPriority.class);

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				EventPriority priority = method.getAnnotation(EventHandler.class).priority();
				handlers.computeIfAbsent(priority, key -> new LinkedHashMap<>()).put(method, listener);
			}
		}
	}

	/**
	 * Runs every handler whose parameter takes this event, from the lowest priority up, skipping those that ignore a
	 * cancelled event once it is cancelled; one that fails does not stop the others.
	 */
	public void callEvent(Event event) {
		for (Map<Method, Listener> byPriority : handlers.values()) {
			for (Map.Entry<Method, Listener> handler : byPriority.entrySet()) {
				Method method = handler.getKey();
				if (!method.getParameterTypes()[0].isInstance(event)) continue;
				boolean ignoreCancelled = method.getAnnotation(EventHandler.class).ignoreCancelled();
				if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
				try {
					method.invoke(handler.getValue(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
