// Stand-in for FactionsUUID's faction registry (the plugin is not served by Maven Central).
package com.massivecraft.factions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Factions {
	
	private static Factions instance;
	private final Map<String, Faction> factions = new LinkedHashMap<>();
	
	/**
	 * Null until the host loads Factions.
	 */
	public static Factions getInstance() {
		return instance;
	}
	
	/**
	 * The host's part: loads Factions with no faction and no player in it, or unloads it.
	 */
	public static void setLoaded(boolean loaded) {
		instance = loaded ? new Factions() : null;
		FPlayers.instance = new FPlayers();
	}
	
	/**
	 * The faction with this tag, created on first use. Players in no faction are in "Wilderness".
	 */
	public Faction byTag(String tag) {
		return factions.computeIfAbsent(tag, key -> new Faction(String.valueOf(factions.size()), key));
	}
	
}
