package tk.ixvivia.ToDo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class ModifyConfig implements CommandExecutor {

	public ToDo plugin;

	public ModifyConfig(ToDo instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			sb.append(args[i] + " ");
			}
		String allArgs = sb.toString().trim();
		if (cmd.getName().equalsIgnoreCase("todo")) {
			if (args.length >= 1) {
				// An unknown subcommand only prints usage, since all three checks below fail for
				// it and nothing changes.
				if (!args[0].equalsIgnoreCase("add")  && !args[0].equalsIgnoreCase("remove") && !args[0].equalsIgnoreCase("reset")) {
					sender.sendMessage("§cUsage: /todo [add | remove | reset]");
				}
				if (args[0].equalsIgnoreCase("add")) {
					if (sender.hasPermission("todo.add")) {
						if (args.length == 1) {
							sender.sendMessage("§cUsage: /todo add <to-do>");
						} else {
							// Duplicates are allowed, and the entry is stored with its & codes
							// intact; they are converted only for display.
							plugin.list.add(allArgs);
							plugin.getConfig().set("to-do", plugin.list);
							plugin.saveConfig();
							plugin.reloadConfig();
							if (allArgs.contains("&")) {
								sender.sendMessage("§aAdded '§f" + allArgs.replaceAll("&", "§") + "§a' to the list!");
							} else {
								sender.sendMessage("§aAdded '" + allArgs + "' to the list!");
							}
						}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			}
				if (args[0].equalsIgnoreCase("remove")) {
					if (sender.hasPermission("todo.remove")) {
						if (args.length == 1) {
							sender.sendMessage("§cUsage: /todo remove <to-do>");
						} else {
							// Matching is exact and case-sensitive against the stored text,
							// including & codes, and List.remove drops only the first equal entry.
							if (plugin.list.contains(allArgs)) {
								plugin.list.remove(allArgs);
								plugin.getConfig().set("to-do", plugin.list);
								plugin.saveConfig();
								plugin.reloadConfig();
								sender.sendMessage("§aRemoved '" + allArgs.replaceAll("&", "§") + "§a'!");
							} else {
								sender.sendMessage("§cThere isn't '" + allArgs + "' in the list!");
							}
						}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
		}
				if (args[0].equalsIgnoreCase("reset")) {
					if (sender.hasPermission("todo.reset")) {
						plugin.list.removeAll(plugin.list);
						plugin.getConfig().set("to-do", plugin.list);
						plugin.saveConfig();
						plugin.reloadConfig();
						sender.sendMessage("§aList succesfully resetted!");
				} else {
					sender.sendMessage("§cInsufficient permissions!");
			}
		}
			} else if (args.length == 0) {
				if (sender.hasPermission("todo.view")) {
					sender.sendMessage(" ");
					sender.sendMessage("§d§lTO-DO list:");
					sender.sendMessage(" ");
					for (String s : plugin.list) {
						sender.sendMessage(s.replaceAll("&", "§"));
					}
					sender.sendMessage(" ");
					return true;
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else {
				sender.sendMessage("§cUsage: /todo [add | remove]");
			}
			return true;
		}
		return false;
	}
}
