// Stand-in for FactionsUUID's FPlayers: the faction side of each player.
package com.massivecraft.factions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class FPlayers {
	
	static FPlayers instance = new FPlayers();
	private final Map<String, FPlayer> players = new ConcurrentHashMap<>();
	
	public static FPlayers getInstance() {
		return instance;
	}
	
	public FPlayer getByPlayer(Player player) {
		// Keyed by name, whereas FactionsUUID keys players by UUID.
		return players.computeIfAbsent(player.getName(), name -> new FPlayer(Factions.getInstance().byTag("Wilderness")));
	}
	
}
