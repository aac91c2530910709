/*
 * Takes over chat. It cancels the chat event and sends each recipient its own copy, with a faction
 * tag colored by the relation between sender and recipient. When the message mentions a recipient,
 * their name is highlighted and a sound can be played. The positional format is shifted so that
 * the tag can be its first argument, and the console gets a copy without relation color. The
 * config and player manager are read once, when the listener is constructed, so Main must have
 * registered them first.
 */
package shop.ultracore.chat.ping.events;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import it.ralrator.utilities.Strings;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import shop.ultracore.chat.ping.Main;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

public class PlayerEvents extends shop.ultracore.core.events.PlayerEvents {
	
	private Main plugin = Main.getPlugin(Main.class);
	private Config config = plugin.getConfigs();
	private PlayerManager playerManager = plugin.getPlayerManager();
	
	public void onPlayerCh23t(AsyncPlayerChatEvent event, CorePlayer player) {}
	
	public void onPlayerChat(AsyncPlayerChatEvent event, CorePlayer player) {
		// A null or empty permission setting lets anyone tag. A sender without the permission has
		// the event left uncancelled and unchanged.
		if((config.getString("tag.permission_to_tag") != null && !config.getString("tag.permission_to_tag").isEmpty()) && !player.hasPermission(config.getString("tag.permission_to_tag")))
			return;
		
		String format = event.getFormat();
		// Shift the positional format indices by one so that %1$s can hold the faction tag
		char[] formatChars = format.toCharArray();
		for(int i = 0; i < formatChars.length; i++)
			if(Strings.isInteger("" + formatChars[i]) && i > 0 && formatChars[i-1] == '%' && i + 1 < formatChars.length && formatChars[i+1] == '$')
				formatChars[i] = ("" + (Integer.parseInt("" + formatChars[i]) + 1)).toCharArray()[0];
		// Example: "<%1$s> %2$s" becomes "%1$s<%2$s> %3$s", so the arguments are tag, display name
		// and message. Only a single digit between % and $ is shifted.
		format = "%1$s" + String.valueOf(formatChars);
		String factionTag = "";
		String factionTagNC = "";
		if(config.getBoolean("factionsuuid.enabled")) {
			FPlayer fplayer = FPlayers.getInstance().getByPlayer(player.getPlayer());
			factionTag = config.getString("factionsuuid.format");
			factionTag = Strings.spigotColorFormatter(factionTag.replace("{factionTag}", Strings.spigotRemoveColors(fplayer.getChatTag())));
			factionTagNC = factionTag.replace("{fColor}", "");
			// A non-public chat mode leaves the event uncancelled, so it is handled as it came.
			if(!fplayer.getChatMode().name().equals("PUBLIC"))
				return; }
		event.setCancelled(true);
		
		Bukkit.getConsoleSender().sendMessage(String.format(format, factionTagNC, player.getDisplayName(), event.getMessage()));
		// Recipients are reached only through CorePlayers, so once the event is cancelled a
		// recipient without a CorePlayer entry gets nothing.
		for(int i = 0; i < playerManager.getCorePlayers().size(); i++) {
			String message = event.getMessage();
			CorePlayer corePlayer = playerManager.getCorePlayers().get(i);
			if(!event.getRecipients().contains(corePlayer.getPlayer()))
				continue;
			String playerFactionTag = factionTag;
			
			if(config.getBoolean("factionsuuid.enabled")) {
				FPlayer senderFPlayer = FPlayers.getInstance().getByPlayer(player.getPlayer());
				Faction senderFaction = senderFPlayer.getFaction();
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(corePlayer.getPlayer());
				Faction faction = fplayer.getFaction();
				if(faction != null && senderFaction != null) {
					// The color key is member for the same faction and otherwise the relation's
					// nicename, which must match a key under factionsuuid.colors.
					String relation = senderFaction.getRelationTo(faction).nicename;
					String fColor = "";
					if(senderFaction.getId().equals(faction.getId()))
						fColor = "member";
					else
						fColor = relation;
					playerFactionTag = Strings.spigotColorFormatter(factionTag.replace("{fColor}", config.getString("factionsuuid.colors." + fColor))); } }
			
			// When a be-tagged permission is set, recipients without it get the plain message.
			if((config.getString("tag.permission_to_be_tagged") != null && !config.getString("tag.permission_to_be_tagged").isEmpty()) && !corePlayer.hasPermission(config.getString("tag.permission_to_be_tagged"))) {
				corePlayer.sendMessage(String.format(format, playerFactionTag, player.getDisplayName(), event.getMessage()));
			} else {
				// contains is case-sensitive, so a name written in different case is not tagged.
				if(message.contains(corePlayer.getName()) && (corePlayer != player || config.getBoolean("tag.can_tag_themselves"))) {
					// Find the last color code of the format to restore after the tag
					String color = "";
					char[] formatColorChars = format.replace("§", "&").toCharArray();
					// Scans the format backwards for the last & and takes the character after it
					// as the color to restore.
					for(int x = formatColorChars.length; x > 0; x--) {
						if(x>=1)
							if(formatColorChars[x-1] == '&') {
								color = "&" + formatColorChars[x];
								break; } }
					char[] messageChars = message.replace("§", "&").toCharArray();
					// With the color permission the sender's own code wins: the first & found
					// before the first mention of the name supplies the color.
					if(player.hasPermission(config.getString("permissions.color")))
						for(int x = 0; x < messageChars.length; x++) {
							if(x>=1)
								if((x < message.indexOf(corePlayer.getName())) && messageChars[x-1] == '&') {
									color = "&" + messageChars[x];
									break; } }
					if(color.equals(""))
						color = "&f";
					String tagFormat = Strings.spigotColorFormatter(config.getString("tag.format").replace("&r", Strings.spigotColorFormatter(color)));
					tagFormat = tagFormat.replace("{taggedPlayer}", corePlayer.getName());
					// Every occurrence of the name is replaced, not only the first.
					message = message.replace(corePlayer.getName(), tagFormat);
					if(config.getBoolean("tag.reproduce_sound"))
						corePlayer.getPlayer().playSound(corePlayer.getLocation(), Sound.valueOf(config.getString("tag.sound").toUpperCase()), 1, 1);
					corePlayer.sendMessage(String.format(format, playerFactionTag, player.getDisplayName(), message));
				} else
					corePlayer.sendMessage(String.format(format, playerFactionTag, player.getDisplayName(), event.getMessage())); } } } }
