// Stand-in for Bukkit's PluginManager: calls each listener's @EventHandler methods that take an event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
	
	/**
	 * The host's part when it stops: no listener is left.
	 */
	public void clearPlugins() {
		listeners.clear();
	}
	
	/**
	 * A handler that throws is reported and the others still run, as on a server.
	 */
	public void callEvent(Event event) {
		for(Listener listener : listeners)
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
