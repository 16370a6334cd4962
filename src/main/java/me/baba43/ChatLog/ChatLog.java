/*
 * Records chat lines and join/quit notices, each prefixed with a date from the configured pattern,
 * in a memory buffer that is appended to chatLog.txt once it fills and again on disable. onEnable
 * must run first: it loads or creates the config, builds the formatter, registers the listeners
 * and sets the first player-list time.
 */
package me.baba43.ChatLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatLog extends JavaPlugin{

	private static String version = "v0.1b";
	private File configYML = new File("plugins/ChatLog/config.yml");
	private File logFile = new File("plugins/ChatLog/chatLog.txt");
	protected FileConfiguration config;
	private ArrayList<String> chatBuffer = new ArrayList<String>();
	private SimpleDateFormat df;
	private String datePattern;
	private int saveRate;
	/**
	 * Count of lines added since the last flush.
	 */
	private int buffer;
	private boolean logPlayerList;
	private boolean logJoinDisco;
	private boolean logLoad;
	
	private PlayerChatEvent antiDouble;
	/**
	 * Set only by logOnlinePlayers, one hour ahead.
	 */
	private Calendar lastListCheck;
	
	public void playerJoinedOrLeft(String text){
		Date thisCheck = new Date();
		
		// The && stops lastListCheck from being read when logPlayerList is false. When it is true,
		// onEnable has already set lastListCheck by calling logOnlinePlayers.
		if(logPlayerList && thisCheck.after(lastListCheck.getTime())){
			logOnlinePlayers();
		}
		saveToBuffer(text);
	}
	
	public void saveToBuffer(String text){
		chatBuffer.add(df.format(new Date()) + text);
		// The flush runs only on exact equality. With saveRate 30, buffer reaches 30 after the
		// 30th line, so the 31st line triggers the write of all 31.
		if(buffer == saveRate){
			saveBuffer();
		}else{
			buffer++;
		}
	}
	
	
	public void receiveMessage(PlayerChatEvent event){
		if(event != antiDouble){
			String name = event.getPlayer().getDisplayName();
			saveToBuffer(name + ": " + event.getMessage());
		}
	}
	
	public void logOnlinePlayers(){
		// the player list is logged again on join/leave once an hour has passed
		lastListCheck = new GregorianCalendar();
		lastListCheck.add(Calendar.HOUR, 1);
		
		String playerList = "";
		// Each name is followed by " ,". The last two characters are cut below, so "A ,B ,"
		// becomes "A ,B".
		for (Player playa: this.getServer().getOnlinePlayers()){
			playerList += playa.getDisplayName() + " ,";
		}
		if(playerList.isEmpty()){
			playerList = "[Server is empty]";
		}else{
			playerList = "[Online Players: " + playerList.substring(0, playerList.length()-2) + "]";
		}
		saveToBuffer(playerList);
	}
	
	private void saveBuffer(){
		// The true flag makes the writer append to the existing log. It is closed when this block
		// ends.
		try(FileWriter fileWriter = new FileWriter(logFile, true)){
			for(String line : chatBuffer){
				fileWriter.append(line + "\r\n");
			}
			fileWriter.flush();
		}catch(IOException e){
			logMessage("Error while writing to chatLog.txt!");
			e.printStackTrace();
		}
		// The buffer and counter are reset whether or not the write succeeded.
		chatBuffer.clear();
		buffer = 0;
	}

	@Override
	public void onDisable() {
		// These lines are buffered before the final flush so they are written in the same call.
		if(logPlayerList) logOnlinePlayers();
		if(logLoad) saveToBuffer("[ChatLog disabled]");
		saveBuffer();
	}

	@Override
	public void onEnable() {
		config = getConfig();
		// Defaults are written only when datePattern is missing. A config that has datePattern
		// keeps whatever other keys it has.
		if(!config.contains("datePattern")){
			config.set("datePattern", "[dd.MM-kk:mm] ");
			config.set("saveRate", 30);
			config.set("logPlayerList", true);
			config.set("logJoinDisco", true);
			config.set("logLoad", true);
			try {
				config.save(configYML);
			} catch (IOException e) {
				logMessage("Couldn't save the Config!");
				e.printStackTrace();
			}
			logMessage("Config file created!");
		}
		saveRate = config.getInt("saveRate");
		datePattern = config.getString("datePattern");
		logPlayerList = config.getBoolean("logPlayerList");
		logJoinDisco = config.getBoolean("logJoinDisco");
		logLoad = config.getBoolean("logLoad");
		
		logMessage("Config found and loaded!");
		
		df = new SimpleDateFormat(datePattern);
		
		PluginManager pm = this.getServer().getPluginManager();
		// Each registration gets its own ChatListener instance. Join and quit are registered only
		// when logJoinDisco is set.
		pm.registerEvent(Event.Type.PLAYER_CHAT, new ChatListener(this), Event.Priority.Lowest, this);	
		if(logJoinDisco){
			pm.registerEvent(Event.Type.PLAYER_JOIN, new ChatListener(this), Event.Priority.Lowest, this);
			pm.registerEvent(Event.Type.PLAYER_QUIT, new ChatListener(this), Event.Priority.Lowest, this);
		}
		if(logLoad) saveToBuffer("[ChatLog enabled]");
		if(logPlayerList) logOnlinePlayers();
		
		
		System.out.println("ChatLog "+version+" enabled.");
	}
	
	private void logMessage(String text){
		System.out.println("ChatLog: " + text);
	}
}
