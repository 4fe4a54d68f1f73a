/*
 * Starts and stops a recording through DebutDriver using the stub recorder that Board.useStubs
 * configures. It checks that the video file appears in a temporary folder whose name has a space,
 * and that stopping writes "-stop" to debut.log in the working directory. Both waits poll every
 * 100 ms, up to 50 times.
 */
package uni.georgetown.ns.zebrafish.external;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;

public class DebutDriverTest {

	@Test
	public void startsAndStopsARecording() throws Exception {
		Board.useStubs();
		// spaces in the folder and the file name stay inside their arguments
		File videos = Files.createTempDirectory("my videos").toFile();
		File log = new File("debut.log");
		// A log left from an earlier run is removed, so the "-stop" check sees only this run.
		log.delete();

		DebutDriver driver = DebutDriver.getInstanceUpAndRunning();
		assertTrue(driver.isDebutUpAndRunning());
		driver.startRecording("zf test.avi", videos.getPath());
		File video = new File(videos, "zf test.avi");
		for (int i = 0; i < 50 && !video.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(video.exists());
		driver.stopRecording();
		for (int i = 0; i < 50 && !Files.readString(log.toPath()).contains("-stop"); i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readString(log.toPath()).contains("-stop"));
		// The video goes first, because File.delete removes a folder only when it is empty.
		video.delete();
		videos.delete();
	}
}
