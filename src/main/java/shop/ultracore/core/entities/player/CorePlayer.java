/*
 * Wraps one Bukkit Player and forwards each call to it unchanged, so code built on the core can
 * pass a CorePlayer where it would pass the Player.
 */
package shop.ultracore.core.entities.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CorePlayer {
	
	private final Player player;
	
	public CorePlayer(Player player) {
		this.player = player;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public String getName() {
		return player.getName();
	}
	
	public String getDisplayName() {
		return player.getDisplayName();
	}
	
	public void sendMessage(String message) {
		player.sendMessage(message);
	}
	
	public boolean hasPermission(String permission) {
		return player.hasPermission(permission);
	}
	
	public Location getLocation() {
		return player.getLocation();
	}
	
}
