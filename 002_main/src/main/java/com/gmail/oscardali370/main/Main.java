/*
 * Greets each joining player with a configured announcement and, when the config value Message is
 * the text "true", replaces the default join and quit lines with configured broadcasts. Config
 * text has & turned into the § colour prefix and %player% replaced by the player's name. onEnable
 * registers the listener and writes the default config before events read it, and onCommand serves
 * help, reload and an announcement preview to JoinAnnouncement.admin holders.
 */
package com.gmail.oscardali370.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§7[§aJoinAnnouncement§7] §aEnable");
		// Registers this instance for its @EventHandler methods, without which OnJoin and OnQuit
		// never run.
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyHeader(true);
		// Writes the bundled config only when no file exists yet, so edited settings survive
		// restarts.
		saveDefaultConfig();
	}
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§7[§aJoinAnnouncement§7] §cDisable");
	}
	
	@EventHandler
	public void OnJoin(PlayerJoinEvent e) {
		Player P = e.getPlayer();
		P.sendMessage(getConfig().getString("Announcement").replace("&", "§").replace("%player%", P.getName()));
		// Only the exact text "true" enables the custom broadcasts; any other value keeps the
		// default messages.
		if(getConfig().getString("Message").equals("true")) {
			Bukkit.broadcastMessage(getConfig().getString("Global_Message_Join").replace("&", "§").replace("%player%", P.getName()));
			// Clearing the default join line keeps players from seeing two join notices.
			e.setJoinMessage(null);
		}
	}
	
	@EventHandler
	public void OnQuit(PlayerQuitEvent e) {
		Player P = e.getPlayer();
		if(getConfig().getString("Message").equals("true")) {
			e.setQuitMessage(null);
			Bukkit.broadcastMessage(getConfig().getString("Global_Message_Quit").replace("&", "§").replace("%player%", P.getName()));			
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSender p = sender;
		// Zero or two-plus arguments show the help page to admins; others are told they lack
		// permission.
		if (args.length != 1) {
			if (sender.hasPermission("JoinAnnouncement.admin")) {
			p.sendMessage("§6§m----------------------------------------------------");
			p.sendMessage("§7[§aJoinAnnouncement§7]");
			p.sendMessage("§7- §e/JoinAnnouncement reload");
			p.sendMessage("§7-=- §A[Reload The Config]");
			p.sendMessage("§7- §e/JoinAnnouncement announcement");
			p.sendMessage("§7-=- §A[View The Announcement On Join]");
			p.sendMessage("§6Plugin Make By: PluginAuthor");
			p.sendMessage("§bSpigot For Updates:");
			p.sendMessage("§ahttps://www.plugins.example/members/author/#resources");
			p.sendMessage("§6§m----------------------------------------------------");
			return true;
			}else{
				p.sendMessage("§7[§aJoinAnnouncement§7] §cYou do not have permission to do this!");
			}
		}if (args.length == 1) {
			if ((args[0].equalsIgnoreCase("reload"))) {
				if (sender.hasPermission("JoinAnnouncement.admin")) {
					reloadConfig();
					p.sendMessage("§7[§aJoinAnnouncement§7] §aConfig Reloaded!");						
					return true;
				}else{
					p.sendMessage("§7[§aJoinAnnouncement§7] §cYou do not have permission to do this!");
				}
			}
			if (args[0].equalsIgnoreCase("Announcement")) {
				if (sender.hasPermission("JoinAnnouncement.admin")) {
					p.sendMessage("§6§m----------------------------------------------------");
					p.sendMessage("§7[§aJoinAnnouncement§7] §aText Of Announcement:");
					p.sendMessage("");
					p.sendMessage("§6§m----------------------------------------------------");
					// Fills %player% with the sender's own name, so the preview matches what that
					// sender would see on joining.
					p.sendMessage(getConfig().getString("Announcement").replace("&", "§").replace("%player%", p.getName()));
					p.sendMessage("§6§m----------------------------------------------------");
					return true;
				}else{
					p.sendMessage("§7[§aJoinAnnouncement§7] §cYou do not have permission to do this!");
				}
			}		
		}
		// Reached for unknown subcommands and denied permission; returning false makes Bukkit show
		// the command's usage text.
		return false;
	}
}
