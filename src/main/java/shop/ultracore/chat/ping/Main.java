/*
 * Plugin entry point: it takes the player manager from the core plugin, registers this plugin's
 * config with its defaults, then registers the chat listener. registerConfigs must run before
 * registerEvents, because the listener reads the config and the player manager from this plugin
 * when it is constructed. When the factions option is on but Factions reports no instance, the
 * plugin disables itself, after the listener has already been registered.
 */
package shop.ultracore.chat.ping;

import com.massivecraft.factions.Factions;

import it.ralrator.utilities.Strings;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.chat.ping.events.PlayerEvents;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.configs.ConfigManager;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.EventsManager;

public class Main extends JavaPlugin {
    
	private PlayerManager playerManager;
	private ConfigManager configManager;
	private EventsManager eventsManager;
	private Config config;
	private String prefix = "&7[&eChat&6Ping&7] ";
	
    public void onEnable() {
    	playerManager = shop.ultracore.core.Main.getPlugin(shop.ultracore.core.Main.class).playerManager;
    	registerConfigs();
    	registerEvents();
    	if(config.getBoolean("factionsuuid.enabled") && Factions.getInstance() == null) {
			Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(prefix + "&cFactionsUUID not found but enabled in the configs."));
			Bukkit.getPluginManager().disablePlugin(this);
			return; }
    	Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(prefix + "&eenabled."));
    }

    @Override
    public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(prefix + "&cdisabled."));
    }
    
    private void registerEvents() {
    	eventsManager = new EventsManager(this);
    	eventsManager.registerEvent(new PlayerEvents());
    }
    
    private void registerConfigs() {
    	configManager = new ConfigManager(this);
    	config = configManager.registerConfig("config");
    	
    	config.addDefault("factionsuuid.enabled", false);
		config.addDefault("factionsuuid.colors.member", "&a");
		config.addDefault("factionsuuid.colors.ally", "&5");
		config.addDefault("factionsuuid.colors.truce", "&d");
		config.addDefault("factionsuuid.colors.neutral", "&f");
		config.addDefault("factionsuuid.colors.enemy", "&c");
		// The chat listener fills {fColor} with a color from factionsuuid.colors and {factionTag}
		// with the sender's chat tag, with its colors removed.
		config.addDefault("factionsuuid.format", "&7[&f{fColor}{factionTag}&7]&f");
		// The listener replaces &r with the color in effect before the tag, so the text after the
		// tag keeps that color. It replaces {taggedPlayer} with the tagged name.
		config.addDefault("tag.format", "&6@{taggedPlayer}&r");
		config.addDefault("tag.reproduce_sound", true);
		config.addDefault("tag.sound", "LEVEL_UP");
		config.addDefault("tag.can_tag_themselves", true);
		config.addDefault("tag.permission_to_tag", "chatping.tag");
		config.addDefault("tag.permission_to_be_tagged", "chatping.be_tagged");
		config.addDefault("permissions.color", "chatping.color");
    	
		config.generateConfigs();
    }
    
	public Config getConfigs() {return config;}
	public PlayerManager getPlayerManager() {return playerManager;}
	public EventsManager getEventsManager() {return eventsManager;}
	
}
