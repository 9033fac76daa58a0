/*
 * Drives the BasicLobby plug-in from target/classes through Server.run with scripted console
 * lines, then checks fragments of the printed output: player messages as "name <- text", sounds,
 * food levels and teleports. The config file is deleted before and after every test, so each test
 * starts with no saved lobby or join count. Two runs inside one test share the file.
 */
package com.gmail.oscardali370.BasicLobby;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class PrincipalTest {
	static final Path CONFIG = Paths.get("target/BasicLobby/config.yml");
	/**
	 * Steve, an op, stands at 10.7 64 -3.2 when he sets the lobby; the tests expect whole blocks
	 * rounded down, so 10 64 -4.
	 */
	static final String LOBBY = "join Steve\njoin Alex\nop Steve\ntp Steve world 10.7 64 -3.2\nSteve /setlobby\n";

	@Before
	@After
	public void clearDataFolder() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	/**
	 * Each call builds a fresh Server and replaces Bukkit.server, so only what reached the config
	 * file carries over between calls; output is decoded as UTF-8 to match the PrintStream and its
	 * § codes.
	 */
	static String run(String lines, String... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new String[] { "target/classes" }, new BufferedReader(new StringReader(lines)), out);
		for (String part : parts) {
			assertTrue(part, out.toString("UTF-8").contains(part));
		}
		return out.toString("UTF-8");
	}

	@Test
	public void startAndStop() throws Exception {
		run("", "Se Ah Activado", "Se Ah Desactivado");
		// (?s) lets the dots cross newlines, so the two words may sit on different lines but must
		// appear in this order.
		assertTrue(new String(Files.readAllBytes(CONFIG), "UTF-8").matches("(?s).*ninguno.*AlSalir.*"));
	}

	@Test
	public void vida() throws Exception {
		run("join Steve\njoin Alex\nop Steve\nSteve /vida\nAlex /vida", "food 20\nSteve <- §aTe has curado, §eSteve§a!\nSteve hears CAT_MEOW", "Alex <- §cNo tienes");
	}

	@Test
	public void setlobby() throws Exception {
		run(LOBBY + "Alex /setlobby", "EXPLODE", "§e 10§c 64§5 -4§a §aen el mundo:§d world", "Alex <- §cEste");
	}

	@Test
	public void lobby() throws Exception {
		run(LOBBY + "tp Steve nether 9 70 9\nSteve /lobby\nAlex /lobby", "Steve is at world 10.0 64.0 -4.0\nSteve hears FIREWORK_LAUNCH", "Alex <- §cDebe");
	}

	@Test
	public void veces() throws Exception {
		run("join Steve\nSteve /veces", "§e1 §aveces\nSteve hears ARROW_HIT");
	}

	@Test
	public void withoutLobby() throws Exception {
		// No " is at " and no "joined the game" means the join neither teleported Steve nor kept
		// the default join line.
		assertFalse(run("join Steve\nop Steve\nSteve /lobby", "Steve <- §cDebe", "§e1 §aveces", "food 20\nSteve <- §eSteve §aha entrado").matches("(?s).*(joined the game| is at ).*"));
	}

	@Test
	public void countAndLobbyOutliveRestart() throws Exception {
		run(LOBBY);
		// The second run restarts the server but keeps the file, so the join teleports to the
		// saved lobby and counts a second visit.
		run("join Steve", "Steve is at world 10.0 64.0 -4.0", "§e2 §aveces");
	}

	@Test
	public void quit() throws Exception {
		assertFalse(run("join Steve\njoin Alex\nquit Alex", "Steve <- §eAlex §cha salido").contains("left the game"));
	}

	@Test
	public void consoleGetsUsage() throws Exception {
		// The leading newline proves each usage line went to the console without a "name <- "
		// prefix, as Command.execute sends after a false onCommand.
		run("/vida\n/setlobby\n/lobby\n/veces", "\nUso: /vida", "\nUso: /setlobby", "\nUso: /lobby", "\nUso: /veces");
	}
}
