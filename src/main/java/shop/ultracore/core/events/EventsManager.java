/*
 * Registers listeners with Bukkit's plugin manager on behalf of the plugin given at construction.
 */
package shop.ultracore.core.events;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class EventsManager {
	
	private final JavaPlugin plugin;
	
	public EventsManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	public void registerEvent(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, plugin);
	}
	
}
