// Stand-in for the Bukkit API, with SnakeYAML doing the YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration(File file) throws IOException {
		Map<String, Object> read = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		if(read != null) values.putAll(read);
	}

	public boolean contains(String key){
		return values.containsKey(key);
	}

	public void set(String key, Object value){
		values.put(key, value);
	}

	public int getInt(String key){
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String key){
		// A value that is not a String gives null here, unlike Bukkit, which returns its
		// toString().
		return values.get(key) instanceof String text ? text : null;
	}

	public boolean getBoolean(String key){
		return Boolean.TRUE.equals(values.get(key));
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}
}
