package uni.georgetown.ns.zebrafish;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import uni.georgetown.ns.zebrafish.config.Configuration;
import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

/**
 * Test helper: runs stubs/arduino on a port of its own, points the configuration at it and at the
 * other stand-ins in stubs/, and reads what the board received.
 */
public class Board {

	/**
	 * Without the basedir property this is "stubs" in the working directory.
	 */
	public static final File STUBS = new File(System.getProperty("basedir"), "stubs");

	private static int boards = 0;

	/**
	 * The pid and a counter keep ports apart across test JVMs and boards, e.g.
	 * /tmp/ttyNemoTest4242-1.
	 */
	private final String port = "/tmp/ttyNemoTest" + ProcessHandle.current().pid() + "-" + ++boards;
	private final File output;
	private final Process process;

	public Board() throws Exception {
		output = File.createTempFile("board", ".log");
		output.deleteOnExit();
		process = new ProcessBuilder(new File(STUBS, "arduino").getPath(), port)
				.redirectErrorStream(true).redirectOutput(output).start();
		// Waits up to five seconds (100 × 50 ms) for the port to appear, then goes on regardless.
		for (int i = 0; i < 100 && !new File(port).exists(); i++) {
			Thread.sleep(50);
		}
		useStubs();
		ConfigurationFacade.getConfiguration().setSerialPort(port);
	}

	/**
	 * Points the configuration at stubs/debut, the sounds in stubs/ and a videos folder in the
	 * working directory.
	 */
	public static void useStubs() {
		Configuration configuration = ConfigurationFacade.getConfiguration();
		configuration.setDebutExeLocation(new File(STUBS, "debut").getPath());
		configuration.setSoundsFolder(new File(STUBS, "sounds").getPath());
		configuration.setVideosFolder("videos");
	}

	/**
	 * Holds stdout and stderr merged, one received message per line.
	 */
	public List<String> lines() throws IOException {
		return Files.readAllLines(output.toPath());
	}

	/**
	 * Waits up to the given seconds until the board has received a line that starts so.
	 */
	public boolean received(String start, int seconds) throws Exception {
		// Ten rereads per second, because lines keep arriving while the test runs.
		for (int i = 0; i < seconds * 10; i++) {
			for (String line : lines()) {
				if (line.startsWith(start)) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	public void stop() {
		process.destroy();
	}
}
