// Stand-in for FactionsUUID's ChatMode: where a player's chat goes.
package com.massivecraft.factions.struct;

public enum ChatMode {
	PUBLIC, ALLIANCE, FACTION
}
