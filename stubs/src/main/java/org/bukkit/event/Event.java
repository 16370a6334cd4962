// Stand-in for the Bukkit API.
package org.bukkit.event;

public class Event {
	public enum Type { PLAYER_CHAT, PLAYER_JOIN, PLAYER_QUIT }

	public enum Priority { Lowest }
}
