package tk.ixvivia.ToDo;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ModifyConfig implements CommandExecutor {
	
	public ToDo plugin;
	public ModifyConfig(ToDo instance) {
		plugin = instance;
	}
	
	/**
	 * Counts non-matching entries between calls; remove and info set it back to 0 once they finish
	 * a search.
	 */
	int failed = 0;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < args.length; i++) { sb.append(args[i]).append(" "); }
		final String allArgs = sb.toString().trim();
		
		// Tag the first entry that has no author with #CONFIG so /todo info can read it
		for (String entry : plugin.list) {
			// Catches entries with no author part, e.g. "task#" splits to just ["task"] because
			// trailing empty strings are dropped.
			if(!entry.contains("#") || entry.split("#").length < 2) {
				plugin.list.add(entry + "#CONFIG");
				plugin.list.remove(entry);
				plugin.getConfig().set("to-do", plugin.list);
				plugin.saveConfig();
				plugin.reloadConfig();
				// Only one entry is tagged per command, and the break also ends the iteration
				// right after the list was changed.
				break;
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("todo")) {
			if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("add")) {
					if (sender.hasPermission("todo.add")) {
						if (args.length == 1) { sender.sendMessage("§cUsage: /todo add <to-do>");}
						else {
							if (sender instanceof Player) {
								final Player p = (Player) sender;
								Location loc = p.getLocation();
								// The cast truncates toward zero, so a player at x 12.7, y 64.0, z
								// -3.5 gives "text#Name,12,64,-3".
								plugin.list.add(allArgs+ "#" + p.getName() + "," + (int) loc.getX() + "," + (int) loc.getY() + "," + (int) loc.getZ());
							} else plugin.list.add(allArgs + "#CONSOLE");
							
							plugin.getConfig().set("to-do", plugin.list);
							plugin.saveConfig();
							plugin.reloadConfig();
							
							if (allArgs.contains("&")) { sender.sendMessage("§aAdded '§f" + allArgs.replaceAll("&", "§") + "§a' to the list!"); }
							else sender.sendMessage("§aAdded '" + allArgs + "' to the list!");
						}
					} else sender.sendMessage("§cInsufficient permissions!");
				}
				
				else if (args[0].equalsIgnoreCase("remove")) {
					if (sender.hasPermission("todo.remove")) {
						if (args.length == 1) { sender.sendMessage("§cUsage: /todo remove <to-do>"); }
						else {
							// The loop below does nothing on an empty list, so the not-found
							// message is sent here.
							if (plugin.list.isEmpty()) sender.sendMessage("§cThere isn't '" + allArgs + "' in the list!");
							for (String entry : plugin.list) {
								// Only the text before the first '#' is compared, exactly and
								// case-sensitively, with the joined arguments.
								if (entry.split("#")[0].equals(allArgs)) {
									plugin.list.remove(entry);
									plugin.getConfig().set("to-do", plugin.list);
									plugin.saveConfig();
									plugin.reloadConfig();
									sender.sendMessage("§aRemoved '" + allArgs.replaceAll("&", "§") + "§a'!");
									failed = 0;
									break;
								} else {
									failed++;
									// Once every entry has failed to match, e.g. the third miss in
									// a three-entry list, the text is not in the list.
									if (failed == plugin.list.size()) {
										sender.sendMessage("§cThere isn't '" + allArgs + "' in the list!");
										failed = 0;
										break;
									}
								}
							}
						}
					} else sender.sendMessage("§cInsufficient permissions!");
				}
				
				else if (args[0].equalsIgnoreCase("reset")) {
					if (sender.hasPermission("todo.reset")) {
						// Removing the list from itself clears it, and the same list object stays
						// shared with the plugin.
						plugin.list.removeAll(plugin.list);
						plugin.getConfig().set("to-do", plugin.list);
						plugin.saveConfig();
						plugin.reloadConfig();
						sender.sendMessage("§aList succesfully resetted!");
					} else sender.sendMessage("§cInsufficient permissions!");
				}
				
				else if (args[0].equalsIgnoreCase("info")) {
					if (sender.hasPermission("todo.info")) {
						if (args.length == 1) { sender.sendMessage("§cUsage: /todo info <to-do>"); }
						else {
							if (plugin.list.isEmpty()) sender.sendMessage("§cThere isn't '" + allArgs.replaceAll("&", "§") + "§a' in the list!");
							for (String entry : plugin.list) {
								if (entry.split("#")[0].equals(allArgs)) {
									String [] parts = entry.split("#");
									// An entry not tagged yet has no author part: it was written in config.
									if (parts.length < 2) parts = new String[] {parts[0], "CONFIG"};
									if (parts[1].equalsIgnoreCase("CONSOLE")) sender.sendMessage("§a'§f" + allArgs.replaceAll("&", "§") + "§a' was written by console");
									else if (parts[1].equalsIgnoreCase("CONFIG")) sender.sendMessage("§a'§f" + allArgs.replaceAll("&", "§") + "§a' was written in config");
									else {
										// The author part has the form name,x,y,z, as written by
										// add, or may be a name alone when written in config.
										parts = parts[1].split(",");
										// Coordinates are shown only when the author part has all
										// four comma-separated fields.
										sender.sendMessage("§a'§f" + allArgs.replaceAll("&", "§") + "§a' was written by " + parts[0] + (parts.length < 4 ? "" : " at " + parts[1] + " " + parts[2] + " " + parts[3]));
									}
								} else failed++;
								
								// Checked after each entry, so the message appears once the last
								// entry has also missed.
								if (failed == plugin.list.size()) {
									sender.sendMessage("§cThere isn't '" + allArgs.replaceAll("&", "§") + "§a' in the list!");
								}
							}
							failed = 0;
						}
					} else sender.sendMessage("§cInsufficient permissions!");
				}
				
				else { sender.sendMessage("§cUsage: /todo [add | remove | reset | info]"); }
			}
			else if (args.length == 0) {
				if (sender.hasPermission("todo.view")) {
					sender.sendMessage(" ");
					sender.sendMessage("§d§lTO-DO list:");
					sender.sendMessage(" ");
					for (String todoString: plugin.list) {
						final String [] parts = todoString.split("#");
						// Only the text part is shown, with '&' color codes turned into '§' codes.
						sender.sendMessage(parts[0].replaceAll("&", "§"));
					}
					sender.sendMessage(" ");
				}
				else sender.sendMessage("§cInsufficient permissions!");
			}
			else sender.sendMessage("§cUsage: /todo [add | remove]");
			return true;
	    }
		// Other command names return false, meaning this executor did not handle them.
		return false;
	}
}
