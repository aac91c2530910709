package shop.ultracore.core;

import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.EventsManager;

/**
 * The core plugin. It keeps the online players' CorePlayers for the plugins built on it.
 */
public class Main extends JavaPlugin {
	
	/**
	 * Public so that PlayerEvents and other plugins can read it. It is null until onEnable runs.
	 */
	public PlayerManager playerManager;
	
	@Override
	public void onEnable() {
		playerManager = new PlayerManager();
		new EventsManager(this).registerEvent(playerManager);
	}
	
}
