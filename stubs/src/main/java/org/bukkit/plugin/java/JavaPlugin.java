// Stand-in for Bukkit's JavaPlugin: config.yml in the data folder, the packed one behind it.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File file;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		file = new File(dataFolder, "config.yml");
		reloadConfig();
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public void reloadConfig() { config = new FileConfiguration(file, getClass().getResourceAsStream("/config.yml")); }
	/**
	 * Save failures throw UncheckedIOException here; Bukkit's saveConfig logs them instead.
	 */
	public void saveConfig() { config.save(); }
	public FileConfiguration getConfig() { return config; }

	public void saveDefaultConfig() {
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
