/*
 * Starts the server in a temporary plugins folder, optionally seeded with a config.yml, and
 * captures standard output, where the console, player messages and sounds print as lines. Tests
 * join players with permissions, set factions through console commands, chat, and compare the
 * lines or the saved config with what the plugin should produce; every test must call start, since
 * stop uses its server.
 */
package shop.ultracore.chat.ping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ServerConsole;

/**
 * Runs the plugins in the stand-in server, as a server enables them, and reads what it prints.
 */
class ChatPingTest {
	
	@TempDir
	Path plugins;
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ServerConsole server;
	
	private void start(boolean factions, String config, String... commands) throws IOException {
		// Static, and read whenever a data folder is asked for, so it must point here before the
		// server enables the plugins.
		JavaPlugin.pluginsFolder = plugins.toFile();
		if(config != null) {
			Files.createDirectories(plugins.resolve("ChatPing"));
			Files.writeString(plugins.resolve("ChatPing/config.yml"), config);
		}
		// Redirected before the server is built so that enable-time messages are captured too.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new ServerConsole(factions);
		// Each is one console line; in "join Alice chatping.tag" the words after the name become
		// Alice's permissions.
		for(String command : commands)
			server.command(command);
	}
	
	private List<String> chat(String name, String message, boolean cancelled) {
		out.reset();
		assertEquals(cancelled, server.chat(name, message).isCancelled());
		// For a cancelled chat the server prints nothing itself, so these lines come from the
		// plugin's own sends.
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}
	
	@AfterEach
	void stop() {
		server.stop();
		System.setOut(console);
	}
	
	@Test
	void enablingWritesTheDefaultsAndKeepsTheUsersValues() throws IOException {
		start(false, null);
		Path config = plugins.resolve("ChatPing/config.yml");
		assertTrue(Files.readString(config).contains("tag:\n  format: '&6@{taggedPlayer}&r'\n"));
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("§eenabled."));
		server.stop();
		// Changes the default sound in the saved file; the second start must keep that value when
		// it saves again, and play it.
		start(false, Files.readString(config).replace("LEVEL_UP", "ORB_PICKUP"), "join Alice chatping.tag", "join Bob chatping.be_tagged");
		assertTrue(Files.readString(config).contains("  sound: ORB_PICKUP\n"));
		assertTrue(chat("Alice", "hi Bob", true).contains("Bob hears ORB_PICKUP"));
	}
	
	@Test
	void theTaggedPlayerSeesTheNameHighlightedAndHearsTheSound() throws IOException {
		start(false, null, "join Alice chatping.tag", "join Bob chatping.be_tagged", "join Carol chatping.be_tagged");
		// Console first, then receivers in join order; only Bob, who is named and may be tagged,
		// hears the sound and sees @Bob in §6 followed by §f.
		assertEquals(List.of("<Alice> hi Bob", "to Alice: <Alice> hi Bob", "Bob hears LEVEL_UP", "to Bob: <Alice> hi §6@Bob§f",
				"to Carol: <Alice> hi Bob"), chat("Alice", "hi Bob", true));
	}
	
	@Test
	void aFormatKeepsItsColoursAndDigits() throws IOException {
		start(false, null, "join Alice chatping.tag", "join Bob chatping.be_tagged");
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(server.online("Alice"), "hi Bob", Set.of(server.online("Bob")));
		event.setFormat("§9[1] <%1$s> %2$s");
		Bukkit.getPluginManager().callEvent(event);
		// After the tag the text returns to the format's §9, not §f, and the [1] digits survive.
		assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("to Bob: §9[1] <Alice> hi §6@Bob§9\n"));
	}
	
	@Test
	void permissionsSelfTagsAndMessageColours() throws IOException {
		start(false, "tag:\n  can_tag_themselves: false\n", "join Alice chatping.tag chatping.be_tagged", "join Bob",
				"join Carol chatping.tag chatping.color");
		chat("Bob", "hi Alice", false);
		List<String> lines = chat("Alice", "Alice and Bob", true);
		assertTrue(lines.contains("to Alice: <Alice> Alice and Bob") && lines.contains("to Bob: <Alice> Alice and Bob"));
		// No highlight and no sound: Alice may not tag herself and Bob lacks chatping.be_tagged.
		assertFalse(lines.toString().contains("hears"));
		assertTrue(chat("Carol", "&bhey Alice", true).contains("to Alice: <Carol> &bhey §6@Alice§b"));
	}
	
	@Test
	void receiversSeeTheSendersFactionInTheirRelationsColour() throws IOException {
		start(true, "factionsuuid:\n  enabled: true\n", "join Alice chatping.tag", "join Bob", "join Carol", "join Dave", "join Erin",
				"faction Alice Red", "faction Bob Red", "faction Carol Blue", "faction Dave Green", "faction Erin Pink", "relation Red Blue ally",
				"relation Blue Red ally", "relation Red Green enemy", "relation Red Pink truce", "relation Pink Red truce");
		// The console sees the plain tag; each receiver sees Red coloured by its relation: §a
		// Alice and Bob, §5 ally Carol, §c enemy Dave, §d truce Erin.
		assertEquals(List.of("§7[§fRed§7]§f<Alice> hi", "to Alice: §7[§f§aRed§7]§f<Alice> hi", "to Bob: §7[§f§aRed§7]§f<Alice> hi",
				"to Carol: §7[§f§5Red§7]§f<Alice> hi", "to Dave: §7[§f§cRed§7]§f<Alice> hi", "to Erin: §7[§f§dRed§7]§f<Alice> hi"),
				chat("Alice", "hi", true));
		server.command("chatmode Alice faction");
		chat("Alice", "hi", false);
	}
	
	@Test
	void factionsEnabledButNotLoadedIsReported() throws IOException {
		start(false, "factionsuuid:\n  enabled: true\n");
		String log = out.toString(StandardCharsets.UTF_8);
		// The missing plugin is reported and the enable message is never printed.
		assertTrue(log.contains("FactionsUUID not found but enabled in the configs.") && !log.contains("enabled."));
	}
	
}
