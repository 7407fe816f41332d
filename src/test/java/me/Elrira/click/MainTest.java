/*
 * Runs the plug-in inside the Server class: each test builds a server over a temporary folder,
 * loads the plug-in from the test class path and captures standard output, then feeds console
 * lines and runs ticks. Assertions read the printed text and the data folder's config.yml and
 * cheaters.yml.
 */
package me.Elrira.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private File data;

	@Before
	public void enable() throws Exception {
		// Set before the server loads the plug-in, so its enable message lands in out, which the
		// first test reads without calling run.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		data = new File(folder.getRoot(), "AntiAutoClicker");
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	/** Runs the lines and one detection pass; gives what was printed. */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		// At 20 ticks a second this is one second, so the number of clicks fed equals clicks per
		// second.
		server.tick(20);
		return out.toString();
	}

	private List<String> cheaters() throws Exception {
		return Files.readAllLines(new File(data, "cheaters.yml").toPath());
	}

	@Test
	public void enablingWritesDefaultConfigAndStopPrintsOffline() throws Exception {
		assertTrue(out.toString().contains("Online"));
		assertTrue(new File(data, "config.yml").exists());
		assertTrue(run("stop").contains("Offline"));
	}

	@Test
	public void fastClickerIsLoggedOnceAndCommandDispatchedOnce() throws Exception {
		// 21 clicks give 21.0, over the limit that 20 clicks stay under in the next test; Bob
		// never clicks and is not logged.
		assertEquals("CONSOLE dispatched: kick Steve \u00a7cAutoclicking: 21.0 clicks per second\n",
				run("join Steve", "join Bob", "click Steve 21"));
		assertEquals(1, cheaters().size());
		assertTrue(cheaters().get(0).matches("\\[\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\] <Steve>  21\\.0"));
	}

	@Test
	public void limitOpAndBypassAreNotLogged() throws Exception {
		assertEquals("", run("join Steve", "join Alice op", "join Bob antiautoclicker.bypass", "click Steve 20",
				"click Alice 30", "click Bob 30"));
		assertFalse(new File(data, "cheaters.yml").exists());
	}

	@Test
	public void clickerAloneAnswersUsage() throws Exception {
		assertTrue(run("join Steve", "as Steve clicker").startsWith("[Steve] \u00a7cUse: /clicker"));
	}

	@Test
	public void reloadByOpAppliesConfigAndByOthersDoesNothing() throws Exception {
		Files.write(new File(data, "config.yml").toPath(),
				Arrays.asList("CPSLimit: 40", "RunCommand: false", "Command: kick %PLAYER%"));
		// Steve is not an op, so his reload leaves the old limit in place and 30 clicks still
		// dispatch the command.
		assertTrue(run("join Steve", "as Steve clicker reload", "click Steve 30").contains("dispatched"));
		// After the console reload, 30 clicks are under the limit of 40 and add no log line.
		assertTrue(run("clicker reload", "click Steve 30").contains("Config Reloaded!"));
		assertEquals(1, cheaters().size());
		// 41 clicks are logged but not dispatched, as RunCommand is false.
		assertFalse(run("click Steve 41").contains("dispatched"));
		assertEquals(2, cheaters().size());
	}

	@Test
	public void logManagerEndsEachLineInOneNewlineAndAppends() throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList("old"));
		LogManager logManager = new LogManager(file);
		logManager.log("a");
		// A message that already ends in a newline still yields one line.
		logManager.log("b\n");
		assertEquals(Arrays.asList("old", "a", "b"), Files.readAllLines(file.toPath()));
	}
}
