// Stand-in for Bukkit's Player: what reaches the player prints as a line.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private Location location;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public Player getPlayer() { return this; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * Any permission is granted exactly when the player is an op; the name is ignored, unlike
	 * Bukkit's permission checks.
	 */
	public boolean hasPermission(String permission) { return server.isOp(name); }
	public void sendMessage(String message) { server.sendMessage(name + " <- " + message); }
	public void playSound(Location at, Sound sound, float volume, float pitch) { server.sendMessage(name + " hears " + sound); }
	public void setHealth(double health) { server.sendMessage(name + " health " + health); }
	public void setFoodLevel(int food) { server.sendMessage(name + " food " + food); }

	public void teleport(Location location) {
		this.location = location;
		server.sendMessage(name + " is at " + location);
	}
}
