// Stand-in for a Bukkit server with FactionsUUID: loads the plugins, then reads players' joins, quits and chat from standard input.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.struct.ChatMode;
import com.massivecraft.factions.struct.Relation;

public class ServerConsole {
	
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	
	public static void main(String[] args) throws IOException {
		ServerConsole server = new ServerConsole(Arrays.asList(args).contains("factions"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			if(!line.isBlank())
				server.command(line);
		server.stop();
	}
	
	/**
	 * Enables the core plugin, then the one plugin.yml names; Factions first when it is loaded.
	 */
	public ServerConsole(boolean factions) throws IOException {
		Factions.setLoaded(factions);
		enable(new shop.ultracore.core.Main(), "UltraCore");
		try {
			Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
			enable((JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance(), (String) description.get("name"));
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load the plugin that plugin.yml names", e);
		}
	}
	
	private void enable(JavaPlugin plugin, String name) {
		plugin.init(name);
		plugins.add(plugin);
		plugin.onEnable();
	}
	
	public void stop() {
		for(int i = plugins.size() - 1; i >= 0; i--)
			Bukkit.getPluginManager().disablePlugin(plugins.get(i));
	}
	
	/**
	 * Runs one console line. A wrong line gets a one-line answer.
	 */
	public void command(String line) {
		String[] args = line.trim().split(" +");
		try {
			if(args[0].matches("faction|relation|chatmode"))
				factions();
			switch(args[0]) {
			case "join":
				if(players.containsKey(args[1]))
					throw new IllegalArgumentException(args[1] + " is already online");
				Player player = new Player(args[1], Arrays.copyOfRange(args, 2, args.length));
				players.put(args[1], player);
				Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(players.remove(online(args[1]).getName())));
				break;
			case "chat":
				chat(args[1], line.trim().split(" +", 3)[2]);
				break;
			case "faction":
				FPlayers.getInstance().getByPlayer(online(args[1])).setFaction(factions().byTag(args[2]));
				break;
			case "relation":
				factions().byTag(args[1]).setRelationWish(factions().byTag(args[2]), Relation.valueOf(args[3].toUpperCase()));
				break;
			case "chatmode":
				FPlayers.getInstance().getByPlayer(online(args[1])).setChatMode(ChatMode.valueOf(args[2].toUpperCase()));
				break;
			default:
				System.out.println("Unknown command: " + args[0]);
			}
		} catch (IndexOutOfBoundsException e) {
			System.out.println("Missing arguments: " + line);
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Fires the chat event and, when no listener cancelled it, delivers the line to the console and
	 * its receivers, every online player unless a listener narrowed them.
	 */
	public AsyncPlayerChatEvent chat(String name, String message) {
		Player player = online(name);
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
		// Fired on the calling thread, whereas a real server usually fires this event off its main
		// thread.
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled()) {
			String formatted = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
			Bukkit.getConsoleSender().sendMessage(formatted);
			for(Player receiver : event.getRecipients())
				receiver.sendMessage(formatted);
		}
		return event;
	}
	
	public Player online(String name) {
		if(!players.containsKey(name))
			throw new IllegalArgumentException("Unknown player: " + name);
		return players.get(name);
	}
	
	private Factions factions() {
		if(Factions.getInstance() == null)
			throw new IllegalArgumentException("Factions is not loaded: start with the argument factions");
		return Factions.getInstance();
	}
	
}
