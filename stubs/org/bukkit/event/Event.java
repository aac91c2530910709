// Stand-in for Bukkit's Event: the base of what the plugin manager hands to listeners.
package org.bukkit.event;

public abstract class Event {}
