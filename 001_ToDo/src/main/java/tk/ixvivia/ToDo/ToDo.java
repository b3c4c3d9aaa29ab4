package tk.ixvivia.ToDo;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class ToDo extends JavaPlugin {
	
	/**
	 * Read from the "to-do" key when the plugin object is created.
	 */
	public List<String> list = getConfig().getStringList("to-do");
		
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		getConfig().options().header("Use '#' as separator for /todo info");
		getConfig().addDefault("to-do", list);
		
		if (list.isEmpty()) {
			list.add("&eCreate new minigames");
			list.add("&aCreate new lobby");
			getConfig().set("to-do", list);
			saveConfig();
		}
		
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
		
	@Override
    public void onEnable(){
		getCommand("todo").setExecutor(new ModifyConfig(this));
		loadConfig();
		reloadConfig();
	}
}
