package tk.ixvivia.ToDo;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class ToDo extends JavaPlugin {

	public List<String> list = getConfig().getStringList("to-do");

	@SuppressWarnings("deprecation")
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();

		getConfig().addDefault("to-do", list);

		// Seeds two sample entries only when the stored list is empty.
		if (list.isEmpty()) {
			list.add("&eCreate new minigames");
			list.add("&aCreate new lobby");
			getConfig().set("to-do", list);
			saveConfig();
		}

		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onEnable() {
		this.getCommand("todo").setExecutor(new ModifyConfig(this));
		loadConfig();
		reloadConfig();
	}
}
