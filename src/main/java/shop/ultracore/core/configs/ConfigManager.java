package shop.ultracore.core.configs;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
	
	private final JavaPlugin plugin;
	
	public ConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * The config is read from name.yml in the plugin's data folder, if it is there.
	 */
	public Config registerConfig(String name) {
		// The name is given without its extension, so "config" stands for config.yml in the data
		// folder.
		return new Config(new File(plugin.getDataFolder(), name + ".yml"));
	}
	
}
