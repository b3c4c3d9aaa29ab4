/*
 * JUnit tests that start the to-do plug-in on the stub server once per run call, send it command
 * lines and compare its replies, then read the stored list through saved(). The config file is
 * deleted before each test, so the first run is a first start and each later run is a restart that
 * reloads what the previous run saved. Entries are expected on disk as text, '#', then an author:
 * CONSOLE, CONFIG, or a player name with a place.
 */
package tk.ixvivia.ToDo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	static final String[] STEVE = {"Steve", "10.7", "64", "-3.2", "todo.add", "todo.info"};

	/** Starts the plug-in in target/classes on the stand-in server, as console or as a player, and returns what it sends. */
	static String run(String commands, String... player) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new ByteArrayInputStream(commands.getBytes()), new PrintStream(out, true, "UTF-8"),
				Stream.concat(Stream.of("classes"), Stream.of(player)).toArray(String[]::new));
		// The bytes are decoded as UTF-8, the charset the PrintStream writes in, because the
		// colour sign § is not ASCII.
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
	public void startWritesHeaderAndSamplesAndPutsThemBackAfterReset() throws Exception {
		run("");
		assertTrue(Files.readString(CONFIG.toPath()).startsWith("# Use '#' as separator for /todo info\n"));
		assertEquals(SAMPLES, saved());
		assertEquals("§aList succesfully resetted!\n", run("todo reset"));
		assertEquals(List.of(), saved());
		run("");
		assertEquals(SAMPLES, saved());
	}

	@Test
	public void consoleAddIsSavedAndListedAfterARestart() throws Exception {
		assertEquals("§aAdded 'Fix spawn' to the list!\n", run("todo add Fix spawn"));
		assertTrue(saved().contains("Fix spawn#CONSOLE"));
		// The expected order fits the tagging shown in eachCommandTagsOneEntryWithNoAuthor: the
		// add run moves minigames behind lobby and appends Fix spawn, then this run moves lobby to
		// the end.
		assertEquals(" \n§d§lTO-DO list:\n \n§eCreate new minigames\nFix spawn\n§aCreate new lobby\n \n", run("/todo"));
	}

	@Test
	public void playerAddStoresNameAndTruncatedPlace() throws Exception {
		// The bare add gets the usage line. A player's added text is wrapped in §f…§a, while the
		// console's add message above is not.
		assertEquals("§cUsage: /todo add <to-do>\n§aAdded '§fBuild §bwall§a' to the list!\n", run("todo add\ntodo add Build &bwall", STEVE));
		assertTrue(saved().contains("Build &bwall#Steve,10,64,-3"));
	}

	@Test
	public void removeMatchesTheTextBeforeTheAuthor() throws Exception {
		// Every miss is told: the failed counter starts again after each remove, found or not.
		String missing = "§cThere isn't 'Nothing' in the list!\n";
		assertEquals(missing + missing + "§aRemoved '§aCreate new lobby§a'!\n" + missing,
				run("todo remove Nothing\ntodo remove Nothing\ntodo remove &aCreate new lobby\ntodo remove Nothing"));
		assertEquals(List.of("&eCreate new minigames#CONFIG"), saved());
	}

	@Test
	public void infoTellsWhoWroteAnEntry() throws Exception {
		run("todo add Build wall", STEVE);
		assertEquals("§a'§fBuild wall§a' was written by Steve at 10 64 -3\n§a'§fFix spawn§a' was written by console\n"
				+ "§a'§f§eCreate new minigames§a' was written in config\n§cThere isn't 'Nothing§a' in the list!\n",
				run("todo add Fix spawn\ntodo info Build wall\ntodo info Fix spawn\ntodo info &eCreate new minigames\ntodo info Nothing").replaceFirst(".*\n", ""));
	}

	@Test
	public void infoReadsEntriesWrittenInConfig() throws Exception {
		assertEquals("§a'§f§aCreate new lobby§a' was written in config\n", run("todo info &aCreate new lobby"));
		Files.writeString(CONFIG.toPath(), "to-do:\n- Fix lobby#Steve\n- Paint wall#\n");
		assertEquals("§a'§fFix lobby§a' was written by Steve\n", run("todo info Fix lobby"));
	}

	@Test
	public void eachCommandTagsOneEntryWithNoAuthor() throws Exception {
		run("");
		run("todo");
		// The bare start left the samples untagged; the one command tagged the first untagged
		// entry with CONFIG and moved it to the end.
		assertEquals(List.of("&aCreate new lobby", "&eCreate new minigames#CONFIG"), saved());
	}

	@Test
	public void otherSubcommandsAndMissingPermissionsAreRefused() throws Exception {
		assertEquals("§cUsage: /todo [add | remove | reset | info]\n§cInsufficient permissions!\n", run("todo foo\ntodo reset", STEVE));
		assertEquals(2, saved().size());
	}
}
