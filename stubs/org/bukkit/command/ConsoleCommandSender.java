// Stand-in for Bukkit's server console: what it is sent is printed to standard output.
package org.bukkit.command;

public class ConsoleCommandSender {
	
	public void sendMessage(String message) {
		System.out.println(message);
	}
	
}
