/*
 * Forwards Bukkit chat, join and quit events to the ChatLog plugin that created it, which
 * timestamps and buffers them.
 */
package me.baba43.ChatLog;

import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatListener extends PlayerListener{
	ChatLog chatLog;
	public ChatListener(ChatLog chatLog){
		this.chatLog = chatLog;
	}
	
	public void onPlayerChat(PlayerChatEvent event){
		chatLog.receiveMessage(event);
	}
	
	/**
	 * Quit and join share one ChatLog entry point, differing only in the bracketed wording.
	 */
	public void onPlayerQuit(PlayerQuitEvent event){
		chatLog.playerJoinedOrLeft("["+event.getPlayer().getDisplayName()+" left the server]");
	}
	
	public void onPlayerJoin(PlayerJoinEvent event){
		chatLog.playerJoinedOrLeft("["+event.getPlayer().getDisplayName()+" joined the server]");
	}
}
