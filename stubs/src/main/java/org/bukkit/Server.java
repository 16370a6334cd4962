// Stand-in for a game server: runs the plug-in named in plugin.yml with console lines as events.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(server.command(in.hasNextLine() ? in.nextLine() : "stop"));
	}

	/**
	 * Unlike Bukkit, where Server is an interface that the server implements, this stub is a class
	 * whose constructor loads plugin.yml from the classpath, instantiates the main class and
	 * enables it.
	 */
	public Server() throws Exception {
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.bind(this, new File("plugins", description.get("name")));
		plugin.onEnable();
	}

	/** Runs one console line; false once stopped. */
	public boolean command(String line){
		String[] words = line.split(" ", 3);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		if(line.equals("stop")){
			plugin.onDisable();
			return false;
		}else if(line.matches("join \\S+") && player == null){
			PlayerJoinEvent event = new PlayerJoinEvent(new Player(words[1]));
			players.put(words[1], event.getPlayer());
			pluginManager.callEvent(Event.Type.PLAYER_JOIN, listener -> listener.onPlayerJoin(event));
		}else if(line.matches("chat \\S+ .+") && player != null){
			PlayerChatEvent event = new PlayerChatEvent(player, words[2]);
			pluginManager.callEvent(Event.Type.PLAYER_CHAT, listener -> listener.onPlayerChat(event));
		}else if(line.matches("quit \\S+") && player != null){
			PlayerQuitEvent event = new PlayerQuitEvent(player);
			pluginManager.callEvent(Event.Type.PLAYER_QUIT, listener -> listener.onPlayerQuit(event));
			players.remove(words[1]);
		}else{
			System.out.println("join NAME, chat NAME TEXT, quit NAME or stop");
		}
		return true;
	}

	public Collection<Player> getOnlinePlayers(){
		return players.values();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}
}
