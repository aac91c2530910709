// Stand-in for Bukkit's Sound enum, with a few of its older names.
package org.bukkit;

public enum Sound {
	LEVEL_UP, ORB_PICKUP, NOTE_PLING, CLICK
}
