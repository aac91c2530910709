package shop.ultracore.core.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;

/**
 * Base listener: hands each event on to a hook, together with the sender's CorePlayer.
 */
public class PlayerEvents implements Listener {
	
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
		// The hook receives null when PlayerManager holds no CorePlayer for the sender.
		onPlayerChat(event, Main.getPlugin(Main.class).playerManager.getCorePlayer(event.getPlayer()));
	}
	
	/**
	 * Empty here. Subclasses override it to act on the chat.
	 */
	public void onPlayerChat(AsyncPlayerChatEvent event, CorePlayer player) {}
	
}
