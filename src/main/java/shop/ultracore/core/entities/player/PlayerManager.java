/*
 * Keeps a CorePlayer for each player between the join and quit events it listens to; getCorePlayer
 * finds one by Player identity and gives null for a player never seen joining.
 */
package shop.ultracore.core.entities.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Holds one CorePlayer per online player, from join to quit.
 */
public class PlayerManager implements Listener {
	
	/**
	 * Copy-on-write lets other threads, such as chat handlers, iterate while join and quit change
	 * it.
	 */
	private final List<CorePlayer> corePlayers = new CopyOnWriteArrayList<>();
	
	public List<CorePlayer> getCorePlayers() {
		return corePlayers;
	}
	
	public CorePlayer getCorePlayer(Player player) {
		for(CorePlayer corePlayer : corePlayers)
			if(corePlayer.getPlayer() == player)
				return corePlayer;
		return null;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		corePlayers.add(new CorePlayer(event.getPlayer()));
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		corePlayers.remove(getCorePlayer(event.getPlayer()));
	}
	
}
