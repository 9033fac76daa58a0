// Stand-in for a Bukkit server: loads each plug-in jar named, then reads console lines (README).
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	private PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	final Map<String, Player> players = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		run(args, new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out);
	}

	public static void run(String[] jars, BufferedReader lines, OutputStream output) throws Exception {
		Server server = Bukkit.server = new Server();
		server.out = new PrintStream(output, true, "UTF-8");
		for (String jar : jars) {
			server.load(new File(jar));
		}
		String line;
		while ((line = lines.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line.trim().split(" +"));
			} catch (Exception e) {
				e.printStackTrace(server.out);
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	private void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(jar.getParentFile(), (String) yml.get("name")));
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, entry) -> {
			Command command = new Command(name, (String) entry.get("usage"), plugin);
			commands.put(name.toLowerCase(), command);
			for (Object alias : (List<?>) entry.getOrDefault("aliases", new ArrayList<>())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		});
		plugins.add(plugin);
		plugin.onEnable();
	}

	private void handle(String[] words) throws Exception {
		if (words[0].startsWith("/")) {
			command(this, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(players.get(words[0]), words, 1);
		} else if (words[0].equals("join")) {
			// Every join places the player at world 0 64 0; Bukkit uses the saved position or the
			// spawn.
			players.put(words[1], new Player(this, words[1], new Location(Bukkit.getWorld("world"), 0, 64, 0)));
			PlayerJoinEvent event = new PlayerJoinEvent(players.get(words[1]), words[1] + " joined the game");
			pluginManager.callEvent(event);
			Bukkit.broadcastMessage(event.getJoinMessage());
		} else if (words[0].equals("quit")) {
			PlayerQuitEvent event = new PlayerQuitEvent(players.get(words[1]), words[1] + " left the game");
			pluginManager.callEvent(event);
			players.remove(words[1]);
			Bukkit.broadcastMessage(event.getQuitMessage());
		} else if (words[0].equals("op")) {
			ops.add(words[1]);
		} else if (words[0].equals("tp")) {
			players.get(words[1]).teleport(new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		// An unregistered label finds null here and throws, and run prints the trace; Bukkit
		// answers with an unknown-command message.
		commands.get(label.toLowerCase()).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	// The server is the console, with every permission.
	public String getName() { return "CONSOLE"; }
	public void sendMessage(String message) { out.println(message); }
	public boolean hasPermission(String name) { return true; }
	public boolean isOp(String name) { return ops.contains(name); }
	public PluginManager getPluginManager() { return pluginManager; }
}
