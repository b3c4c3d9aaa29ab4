// Stand-in for the Bukkit API: the base of a plug-in, which keeps plugins/<name>/config.yml and the commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final File configFile;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		configFile = new File("plugins/" + description.get("name"), "config.yml");
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
	}

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public void reloadConfig() {
		// Unlike Bukkit, no defaults are taken from a config.yml inside the plug-in jar; only the
		// file on disk is loaded.
		config = new FileConfiguration();
		config.load(configFile);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
