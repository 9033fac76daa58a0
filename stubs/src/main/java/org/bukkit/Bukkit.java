// Stand-in for Bukkit's gateway to the running Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static CommandSender getConsoleSender() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	/**
	 * Any name yields a World here; Bukkit returns null for unknown worlds.
	 */
	public static World getWorld(String name) { return new World(name); }

	public static void broadcastMessage(String message) {
		if (message != null) {
			for (Player player : server.players.values()) {
				player.sendMessage(message);
			}
			server.sendMessage(message);
		}
	}
}
