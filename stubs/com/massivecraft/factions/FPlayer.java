// Stand-in for FactionsUUID's FPlayer: a player's faction and chat mode.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.ChatMode;

public class FPlayer {
	
	private Faction faction;
	private ChatMode chatMode = ChatMode.PUBLIC;
	
	public FPlayer(Faction faction) {
		this.faction = faction;
	}
	
	public Faction getFaction() {
		return faction;
	}
	
	public void setFaction(Faction faction) {
		this.faction = faction;
	}
	
	public String getChatTag() {
		return faction.getTag();
	}
	
	public ChatMode getChatMode() {
		return chatMode;
	}
	
	public void setChatMode(ChatMode chatMode) {
		this.chatMode = chatMode;
	}
	
}
