// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerChat(PlayerChatEvent event){
	}

	public void onPlayerJoin(PlayerJoinEvent event){
	}

	public void onPlayerQuit(PlayerQuitEvent event){
	}
}
