// Stand-in for Bukkit's PluginManager: calls each listener's @EventHandler methods that take an event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final Map<Listener, Plugin> listeners = new ConcurrentHashMap<>();
	private final Set<Plugin> disabled = ConcurrentHashMap.newKeySet();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}
	
	/**
	 * Once per plugin: its listeners are dropped and its onDisable runs.
	 */
	public void disablePlugin(Plugin plugin) {
		if(disabled.add(plugin)) {
			listeners.values().removeIf(plugin::equals);
			plugin.onDisable();
		}
	}
	
	/**
	 * A handler that throws is reported and the others still run, as on a server.
	 */
	public void callEvent(Event event) {
		// In this stub listeners run in hash order, not by priority as in Bukkit.
		for(Listener listener : listeners.keySet())
			for(Method method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
						e.printStackTrace();
					}
	}
	
}
