// Stand-in for the Bukkit server API (not served by Maven Central): the server's console and plugin manager.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final PluginManager pluginManager = new PluginManager();
	
	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
}
