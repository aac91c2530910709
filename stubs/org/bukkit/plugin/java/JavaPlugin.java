// Stand-in for Bukkit's JavaPlugin: the loaded instance of each plugin class and its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	/** Where the host keeps the plugins' data folders. */
	public static File pluginsFolder = new File("plugins");
	private static final Map<Class<?>, JavaPlugin> loaded = new ConcurrentHashMap<>();
	private String name;
	
	/**
	 * The host's part: names the plugin and makes it the loaded instance of its class.
	 */
	public void init(String name) {
		this.name = name;
		loaded.put(getClass(), this);
	}
	
	public void onEnable() {}
	
	public void onDisable() {}
	
	public File getDataFolder() {
		return new File(pluginsFolder, name);
	}
	
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// In this stub an unloaded class gives null, where Bukkit throws.
		return type.cast(loaded.get(type));
	}
	
}
