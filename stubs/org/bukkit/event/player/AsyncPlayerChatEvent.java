// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat message, its receivers and its format.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	
	private final String message;
	private final Set<Player> recipients;
	private String format = "<%1$s> %2$s";
	private boolean cancelled;
	
	public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = recipients;
	}
	
	public String getMessage() {
		return message;
	}
	
	public Set<Player> getRecipients() {
		return recipients;
	}
	
	public String getFormat() {
		return format;
	}
	
	/**
	 * Stores any format unchecked; Bukkit first tries it with String.format and throws when it is
	 * invalid.
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
}
