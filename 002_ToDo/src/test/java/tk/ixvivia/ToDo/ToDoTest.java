/*
 * JUnit tests that start the to-do plug-in on the stub server once per run call, send it command
 * lines and compare its replies, then read the stored list through saved(). Deleting the config
 * before each test makes the first run a first start. Here entries are stored exactly as typed,
 * with no author suffix, and are appended at the end.
 */
package tk.ixvivia.ToDo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import server.Server;

public class ToDoTest {

	static final File CONFIG = new File("plugins/ToDo/config.yml");
	static final List<String> SAMPLES = List.of("&eCreate new minigames", "&aCreate new lobby");

	/** Starts the plug-in in target/classes on the stand-in server, as console or as a player, and returns what it sends. */
	static String run(String commands, String... player) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new ByteArrayInputStream(commands.getBytes()), new PrintStream(out, true, "UTF-8"),
				Stream.concat(Stream.of("classes"), Stream.of(player)).toArray(String[]::new));
		return out.toString("UTF-8");
	}

	static List<?> saved() throws Exception {
		return (List<?>) new Yaml().<Map<?, ?>>load(Files.readString(CONFIG.toPath())).get("to-do");
	}

	@Before
	public void firstStart() {
		CONFIG.delete();
	}

	@Test
	public void startWritesSamplesAndPutsThemBackAfterReset() throws Exception {
		run("");
		assertEquals(SAMPLES, saved());
		assertEquals("§aList succesfully resetted!\n", run("todo reset"));
		// Reset leaves an empty list on disk, and the next start refills it with the samples, just
		// as a start with no file does.
		assertEquals(List.of(), saved());
		run("");
		assertEquals(SAMPLES, saved());
	}

	@Test
	public void addIsSavedAndListedAfterARestart() throws Exception {
		// The reply turns & codes into § and wraps the text in §f…§a, while the file keeps the raw
		// & text.
		assertEquals("§aAdded '§fFix §bspawn§a' to the list!\n", run("todo add Fix &bspawn"));
		assertEquals(List.of("&eCreate new minigames", "&aCreate new lobby", "Fix &bspawn"), saved());
		assertEquals(" \n§d§lTO-DO list:\n \n§eCreate new minigames\n§aCreate new lobby\nFix §bspawn\n \n", run("/todo"));
	}

	@Test
	public void removeMatchesTheExactText() throws Exception {
		assertEquals("§aRemoved '§aCreate new lobby§a'!\n§cThere isn't 'Create new lobby' in the list!\n",
				run("todo remove &aCreate new lobby\ntodo remove Create new lobby"));
		assertEquals(List.of("&eCreate new minigames"), saved());
	}

	@Test
	public void otherSubcommandsAndMissingPermissionsAreRefused() throws Exception {
		// Steve at 0 0 0 holds no permissions. Info is not a subcommand here, so the usage line
		// names three.
		assertEquals("§cUsage: /todo [add | remove | reset]\n§cInsufficient permissions!\n", run("todo info\ntodo reset", "Steve", "0", "0", "0"));
		assertEquals(SAMPLES, saved());
	}
}
