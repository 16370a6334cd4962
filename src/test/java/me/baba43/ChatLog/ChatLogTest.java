/*
 * Runs the plug-in end to end through the stub Server: each test starts from an empty plugins
 * folder, feeds console lines as player events and then reads back plugins/ChatLog/config.yml and
 * chatLog.txt. The first test expects default settings to be written and each event to be logged
 * between enable and disable markers. The second test supplies its own config and shows that no
 * lines reach the file after two chats but all three appear after the third. The third test turns
 * the log path into a directory so that writes fail.
 */
package me.baba43.ChatLog;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ChatLogTest {
	private final Path log = Path.of("plugins/ChatLog/chatLog.txt");
	private final Path config = Path.of("plugins/ChatLog/config.yml");

	@Before
	public void emptyPluginsFolder() throws Exception {
		if(Files.exists(Path.of("plugins"))){
			// Reverse order deletes files before the folders holding them, because File::delete
			// cannot remove a non-empty folder.
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/**
	 * Constructing the Server already enables the plug-in, so these lines arrive after onEnable,
	 * in the order given.
	 */
	private Server start(String... lines) throws Exception {
		Server server = new Server();
		for(String line : lines) server.command(line);
		return server;
	}

	@Test
	public void firstStartWritesDefaultsAndLogsJoinsChatQuitsAndPlayerListsUntilStop() throws Exception {
		start("join Alice", "join Bob", "join Carol", "chat Alice hello there", "quit Carol", "stop");
		assertEquals("datePattern: '[dd.MM-kk:mm] '\nsaveRate: 30\nlogPlayerList: true\nlogJoinDisco: true\nlogLoad: true\n",
				Files.readString(config));
		// The regex strips the bracketed timestamp and its space: the default dd.MM-kk:mm gives
		// 2+1+2+1+2+1+2 = 11 characters of digits, dots, dash and colon.
		assertEquals(List.of("[ChatLog enabled]", "[Server is empty]", "[Alice joined the server]", "[Bob joined the server]",
				"[Carol joined the server]", "Alice: hello there", "[Carol left the server]", "[Online Players: Alice ,Bob]",
				"[ChatLog disabled]"), Files.readAllLines(log).stream().map(line -> line.replaceFirst("^\\[[\\d.:-]{11}\\] ", "")).toList());
	}

	@Test
	public void existingConfigSetsDatePatternFlagsAndSaveRate() throws Exception {
		Files.createDirectories(config.getParent());
		// The quoted '#' in the date pattern is literal text, so every line gets the fixed prefix
		// "# " instead of a time.
		Files.writeString(config, "datePattern: \"'#' \"\nsaveRate: 2\nlogPlayerList: false\nlogJoinDisco: false\nlogLoad: false\n");
		Server server = start("join Alice", "chat Alice 1", "chat Alice 2");
		assertFalse(Files.exists(log));
		server.command("chat Alice 3");
		List<String> lines = List.of("# Alice: 1", "# Alice: 2", "# Alice: 3");
		assertEquals(lines, Files.readAllLines(log));
		server.command("stop");
		assertEquals(lines, Files.readAllLines(log));
	}

	@Test
	public void unwritableLogIsReportedAndItsLinesDropped() throws Exception {
		// Creating the log path as a directory makes writing chatLog.txt fail, and it also creates
		// the parent folder needed for config.yml.
		Files.createDirectories(log);
		// An empty date pattern adds no prefix, so a kept line reads exactly "Alice: kept".
		Files.writeString(config, "datePattern: ''\n");
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		Server server = start("join Alice", "chat Alice lost");
		System.setOut(console);
		assertTrue(out.toString().contains("ChatLog: Error while writing to chatLog.txt!"));
		// Once the directory is gone, the next write succeeds, and "lost" is absent from the new
		// file.
		Files.delete(log);
		server.command("chat Alice kept");
		assertEquals(List.of("Alice: kept"), Files.readAllLines(log));
	}
}
