// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private FileConfiguration config;

	public void bind(Server server, File dataFolder) throws IOException {
		this.server = server;
		dataFolder.mkdirs();
		// Loaded once in bind, with no defaults from the plug-in jar, unlike Bukkit's getConfig.
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public Server getServer(){
		return server;
	}

	public FileConfiguration getConfig(){
		return config;
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
