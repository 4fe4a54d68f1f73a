package uni.georgetown.ns.zebrafish.external;

import java.io.IOException;

/**
 * Thin wrapper over Runtime.exec so callers share one way of starting external programs.
 */
public class CommandExecutor {

	/**
	 * The command string is split on whitespace by Runtime.exec, so a path containing spaces is
	 * split into separate arguments.
	 */
	public Process execute(String command) throws IOException, InterruptedException {
		return Runtime.getRuntime().exec(command);
	}

	/**
	 * Each element is passed on as one argument, so a path containing spaces stays whole.
	 */
	public Process execute(String[] command) throws IOException {
		return Runtime.getRuntime().exec(command);
	}

	/**
	 * Blocks the calling thread until the process ends and returns its exit code.
	 */
	public int executeAndWait(String command) throws IOException, InterruptedException {

		return execute(command).waitFor();
	}

}
