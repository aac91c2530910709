// Stand-in for FactionsUUID's Relation: nicename is the lower-case name.
package com.massivecraft.factions.struct;

public enum Relation {
	MEMBER, ALLY, NEUTRAL, ENEMY;
	
	public final String nicename = name().toLowerCase();
}
