// Stand-in for a Bukkit server: starts one plug-in and hands it the commands read from standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Server {

	/**
	 * Arguments: the plug-in's jar (or classes folder), then, for commands from a player instead of
	 * the console, the player's name, x y z and the permissions it holds.
	 */
	public static void main(String[] args) throws Exception {
		run(System.in, System.out, args);
	}

	public static void run(InputStream input, PrintStream out, String... args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		CommandSender sender = args.length == 1 ? new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		} : new Player() {
			final List<String> permissions = Arrays.asList(args).subList(5, args.length);

			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String name) {
				return permissions.contains(name);
			}

			public String getName() {
				return args[1];
			}

			public Location getLocation() {
				return new Location(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
			}
		};

		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.replaceFirst("^/", "").trim().split(" +");
			PluginCommand command = plugin.getCommand(words[0]);
			if (command == null) {
				out.println("Unknown command: " + words[0]);
				continue;
			}
			try {
				// The boolean from execute is dropped, so a false return shows nothing, whereas
				// Bukkit's PluginCommand then sends the usage text from plugin.yml.
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				out.println("An internal error occurred while performing this command: " + e);
			}
		}
	}
}
