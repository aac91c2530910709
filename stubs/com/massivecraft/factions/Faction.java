// Stand-in for FactionsUUID's Faction: its id, tag and relations toward other factions.
package com.massivecraft.factions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.massivecraft.factions.struct.Relation;

public class Faction {
	
	private final String id, tag;
	private final Map<String, Relation> wishes = new ConcurrentHashMap<>();
	
	public Faction(String id, String tag) {
		this.id = id;
		this.tag = tag;
	}
	
	public String getId() {
		return id;
	}
	
	public String getTag() {
		return tag;
	}
	
	/**
	 * Neutral toward a faction no wish was set for.
	 */
	public Relation getRelationWish(Faction other) {
		return wishes.getOrDefault(other.getId(), Relation.NEUTRAL);
	}
	
	/**
	 * The less friendly of the two factions' wishes toward each other.
	 */
	public Relation getRelationTo(Faction other) {
		Relation wish = getRelationWish(other), otherWish = other.getRelationWish(this);
		return wish.compareTo(otherWish) > 0 ? wish : otherWish;
	}
	
	public void setRelationWish(Faction other, Relation relation) {
		wishes.put(other.getId(), relation);
	}
	
}
