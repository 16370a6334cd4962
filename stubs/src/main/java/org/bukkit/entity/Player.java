// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Player {
	private final String name;

	public Player(String name){
		this.name = name;
	}

	public String getDisplayName(){
		return name;
	}
}
