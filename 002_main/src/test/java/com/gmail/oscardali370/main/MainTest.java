/*
 * Drives the JoinAnnouncement plug-in through Server.run and checks its join and quit lines, its
 * /ja commands and its config handling. The config file is removed before and after each test.
 * Tests that edit it first let one run create it.
 */
package com.gmail.oscardali370.main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class MainTest {
	static final Path CONFIG = Paths.get("target/JoinAnnouncement/config.yml");
	/**
	 * What a non-op gets for any /ja use, since a player's permission check is its op status.
	 */
	static final String REFUSAL = "Alex <- §7[§aJoinAnnouncement§7] §cYou do not";

	@Before
	@After
	public void clearDataFolder() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	/**
	 * Takes a reader so that a test can act between console lines.
	 */
	static String run(BufferedReader console, String... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new String[] { "target/classes" }, console, out);
		for (String part : parts) {
			assertTrue(part, out.toString("UTF-8").contains(part));
		}
		return out.toString("UTF-8");
	}

	static String run(String lines, String... parts) throws Exception {
		return run(new BufferedReader(new StringReader(lines)), parts);
	}

	/**
	 * Replaces every match as plain text; the file must already exist, or readAllBytes throws.
	 */
	static void edit(String from, String to) throws IOException {
		Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void startAndStop() throws Exception {
		run("", "§aEnable", "§cDisable");
		// After a start and stop, the saved config is byte for byte the packaged config.yml.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(CONFIG));
	}

	@Test
	public void join() throws Exception {
		assertFalse(run("join Steve", "Steve <- §aWelcome, §eSteve§a!", "Steve <- §eSteve §ajoined").contains("joined the game"));
	}

	@Test
	public void quit() throws Exception {
		assertFalse(run("join Steve\njoin Alex\nquit Alex", "Steve <- §eAlex §cleft").contains("left the game"));
	}

	@Test
	public void messageFalseKeepsDefaultLines() throws Exception {
		run("");
		edit("Message: true", "Message: false");
		// With Message false, the server's default lines remain and the coloured ones never
		// appear, while the welcome is still sent.
		assertFalse(run("join Steve\nquit Steve", "Welcome", "Steve joined the game", "Steve left the game").matches("(?s).*(§ajoined|§cleft).*"));
	}

	@Test
	public void help() throws Exception {
		run("join Steve\nop Steve\nSteve /ja\njoin Alex\nAlex /JoinAnnouncement", "Steve <- §7- §e/JoinAnnouncement reload", REFUSAL);
	}

	@Test
	public void reloadReadsChangedFile() throws Exception {
		// The server reads a line only after handling the one before, so this edit lands after "op
		// Steve" and before /JA reload runs; the reload must then pick up Hello.
		run(new BufferedReader(new StringReader("join Steve\nop Steve\n/JA reload\nSteve /ja announcement\njoin Alex\nAlex /ja reload")) {
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("/JA reload".equals(line)) {
					edit("Welcome", "Hello");
				}
				return line;
			}
		}, "\n§7[§aJoinAnnouncement§7] §aConfig Reloaded!", "Steve <- §aHello", "Alex <- §aHello", REFUSAL);
	}

	@Test
	public void announcement() throws Exception {
		// The upper-case argument is accepted, and Steve's welcome follows the dashes.
		run("join Steve\nop Steve\nSteve /ja ANNOUNCEMENT\njoin Alex\nAlex /ja announcement", "Text Of Announcement:", "---\nSteve <- §aWelcome, §eSteve§a!", REFUSAL);
	}
}
