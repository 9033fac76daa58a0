/*
 * Keeps a lobby spawn point and a per-player join counter in the plugin's config file. The
 * setlobby command writes the sender's block position and world under the Spawn keys. The lobby
 * command and every join read those same keys back to build a teleport target. Each join also
 * raises a counter stored under the player's own name, which the join greeting and the veces
 * command show. Messages come from config keys, with & turned into § and placeholders filled in
 * before sending.
 */
package com.gmail.oscardali370.BasicLobby;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin implements Listener
{

	@Override
	public void onEnable()
	{
		Bukkit.getConsoleSender().sendMessage("§5[BasicLobby] §eSe Ah Activado §aCorrectamente");
		Bukkit.getConsoleSender().sendMessage("§5[BasicLobby] §bPlugin By LobbyDev");
		Bukkit.getPluginManager().registerEvents(this, this);
        // copyDefaults has to run before saveConfig, so the default keys are written to disk on
        // the first start.
        getConfig().options().copyDefaults(true); // Esto es para cargar la config, copia la que viene en los recursos (config.yml) al plugin y la carga
        saveConfig(); 
	}
	
	//Esto se ejecuta cuando apagamos el plugin.
	@Override
	public void onDisable() 
	{
		Bukkit.getConsoleSender().sendMessage("§5[BasicLobby] §eSe Ah Desactivado §cCorrectamente");
		Bukkit.getConsoleSender().sendMessage("§5[BasicLobby] §bPlugin By LobbyDev");
	}
	
	//Esto es para el comando y sus derivados.
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Each branch handles one command, only for players, and returns true. A console sender or
		// an unknown command falls through to false, which makes Bukkit print the command's usage.
		if(cmd.getName().equalsIgnoreCase("Vida") && sender instanceof Player)
		{
			Player p = (Player) sender;
			if(sender.hasPermission("bl.vida")) 
			{
					p.setHealth(20);
					p.setFoodLevel(20);
					p.sendMessage(getConfig().getString("MensajeVida").replace("&", "§").replace("%player%", p.getName()));
					p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.CAT_MEOW, 1, 1);
			} 
			else 
			{
				p.sendMessage("§cNo tienes permiso para usar este comando!");
				p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("setlobby") && sender instanceof Player)
		{
			Player p = (Player)sender;
			if(sender.hasPermission("bl.setlobby")) 
			{
				// Math.floor keeps the block the player is in: an x of -12.7 is stored as -13, 5.9 as 5.
				int bloqueX = (int)Math.floor(p.getLocation().getX());
				int bloqueY = (int)p.getLocation().getY();
				int bloqueZ = (int)Math.floor(p.getLocation().getZ());
				getConfig().set("Spawn.x", bloqueX);
									 getConfig().set("Spawn.y", bloqueY);
									 getConfig().set("Spawn.z", bloqueZ);
									 getConfig().set("Spawn.world", p.getWorld().getName());
									 saveConfig();
									 // The values are read back after saving and reloading, so the
									 // confirmation shows what the file now holds.
									 reloadConfig();
									 int x = getConfig().getInt("Spawn.x");
									 int y = getConfig().getInt("Spawn.y");
									 int z = getConfig().getInt("Spawn.z");
									 String mundo = getConfig().getString("Spawn.world");
			p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.EXPLODE, 1, 1);
			p.sendMessage("§aHas colocado el §6§lLobby§a en las coordenadas:§e " + (x) + "§c "+ (y) + "§5 " + (z) + "§a " + "§aen el mundo:§d " + mundo);
			getConfig().set("Nombres.lista"+p.getName(), true);
			} 
			else 
			{
				p.sendMessage("§cEste comando es unico de el §e§lStaff§c! ");
				p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("lobby") && sender instanceof Player)
		{
			Player p = (Player)sender;
			if(sender.hasPermission("bl.lobby") && !getConfig().getString("Spawn.world").contains("ninguno")) 
			{
			int x = getConfig().getInt("Spawn.x");
			 int y = getConfig().getInt("Spawn.y");
			 int z = getConfig().getInt("Spawn.z");
			 String mundo = getConfig().getString("Spawn.world");
			 // The world is looked up by its saved name, and the integer coordinates put the
			 // player at the corner of the block.
			 Location l = new Location (Bukkit.getWorld(mundo),x,y,z);
			 p.getPlayer().teleport(l);
			p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
			} 
			else 
			{
				p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
				p.sendMessage("§cDebe de haber un error, habisa al §e§lStaff§c de el servidor!");
				}
			return true;
			}
			if(cmd.getName().equalsIgnoreCase("veces") && sender instanceof Player)
			{
				Player p = (Player)sender;
				// getInt yields 0 when the player has no entry yet, so the message then shows 0.
				int n = getConfig().getInt(p.getName());
				 p.sendMessage(getConfig().getString("MensajeInicio").replace("&", "§").replace("%numero%", n +""));
				 p.getPlayer().playSound(p.getPlayer().getLocation(), Sound.ARROW_HIT, 1, 1);
				 return true;
		}
		return false;
	}
	
	@EventHandler
	public void alEntrar(PlayerJoinEvent e)
	{
		 // The teleport only happens when the saved world name does not contain "ninguno".
		 // Otherwise the player stays at their join position.
		 if(!getConfig().getString("Spawn.world").contains("ninguno"))
		 {
			 int x = getConfig().getInt("Spawn.x");
			 int y = getConfig().getInt("Spawn.y");
			 int z = getConfig().getInt("Spawn.z");
			 String mundo = getConfig().getString("Spawn.world");
			 Location l = new Location (Bukkit.getWorld(mundo),x,y,z);
			e.getPlayer().teleport(l);
		 }
		// The counter key is the bare player name at the top level of the config. A first join
		// stores 1, and a stored 3 becomes 4. Saving on every join keeps the count across
		// restarts.
		if(getConfig().getString(e.getPlayer().getName()) == null)
		{
			getConfig().set(e.getPlayer().getName(), 1);
		}
		else
		{
			int n = getConfig().getInt(e.getPlayer().getName());
			getConfig().set(e.getPlayer().getName(), n + 1);
		}
		saveConfig();
		int n = getConfig().getInt(e.getPlayer().getName());
		 
		 e.getPlayer().sendMessage(getConfig().getString("MensajeInicio").replace("&", "§").replace("%numero%", n + ""));
	}
	
	/**
	 * A second handler for the same join event heals the player, restores food, and replaces the
	 * default join line with the configured AlEntrar broadcast.
	 */
	@EventHandler
	public void cuandoEntre(PlayerJoinEvent e)
	{
		Player P = e.getPlayer();
		P.setHealth(20);
		P.setFoodLevel(20);
		e.setJoinMessage(null);
		Bukkit.broadcastMessage(getConfig().getString("AlEntrar").replace("&","§").replace("%player%",P.getName()));
	}
	@EventHandler
	public void cuandoSalga(PlayerQuitEvent e)
	{
		Player P = e.getPlayer();
		// Clearing the default quit message leaves only the configured AlSalir broadcast.
		e.setQuitMessage(null);
		Bukkit.broadcastMessage(getConfig().getString("AlSalir").replace("&","§").replace("%player%",P.getName()));
	}
}
