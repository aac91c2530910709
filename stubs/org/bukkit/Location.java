// Stand-in for Bukkit's Location: a place in a world, which no code here reads.
package org.bukkit;

public class Location {}
