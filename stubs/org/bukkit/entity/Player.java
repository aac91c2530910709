// Stand-in for a Bukkit player: what the player gets and hears is printed as a line naming them.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player {
	
	private final String name;
	private final Set<String> permissions;
	private final Location location = new Location();
	
	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Set.of(permissions);
	}
	
	public String getName() {
		return name;
	}
	
	public String getDisplayName() {
		return name;
	}
	
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}
	
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	/**
	 * Ignores location, volume and pitch, which Bukkit does use.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
	
	public Location getLocation() {
		return location;
	}
	
}
