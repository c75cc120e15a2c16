package cn.quavevo.career;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs Career in the stand-in server, in a temporary folder, loaded from plugin.yml as a server
 * loads it; tests act through console lines and read what the server printed.
 */
abstract class ServerTest {

	@TempDir
	File folder;
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;

	/** Each pair of texts is replaced in the shipped config.yml, which is then the plugin's. */
	void start(String... replacements) throws Exception {
		File dataFolder = new File(folder, "plugins/Career");
		if (replacements.length > 0) {
			String config = new String(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), StandardCharsets.UTF_8);
			for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
			dataFolder.mkdirs();
			Files.write(new File(dataFolder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
		server.start(true);
	}

	/** Runs the console lines and returns what was printed since the last call, timed tasks included. */
	String run(String... lines) {
		for (String line : lines) server.console(line);
		// A timed task may print on the main thread meanwhile: read and clear in one step.
		synchronized (output) {
			String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
			output.reset();
			return printed;
		}
	}

	/** Stops the server, so that the plugin saves, and returns the player's saved file. */
	String stopAndRead(String name) throws IOException {
		stop();
		return new String(Files.readAllBytes(saved(name).toPath()), StandardCharsets.UTF_8);
	}

	File saved(String name) {
		return new File(folder, "plugins/Career/PlayerData/" + uuid(name) + ".yml");
	}

	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() {
		if (server != null) server.stop();
		server = null;
	}
}
