// Stand-in for FactionsUUID's Relation: from the friendliest; nicename is the lower-case name.
package com.massivecraft.factions.struct;

public enum Relation {
	MEMBER, ALLY, TRUCE, NEUTRAL, ENEMY;
	
	public final String nicename = name().toLowerCase();
}
