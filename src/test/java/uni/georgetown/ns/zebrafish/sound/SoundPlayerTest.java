/*
 * Tests SoundPlayer with the sound files kept in the sounds folder under Board.STUBS. One test
 * plays the first listed file and waits until no mixer holds a source line. The other checks that
 * a file which is not there raises a SoundException naming it.
 */
package uni.georgetown.ns.zebrafish.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;

public class SoundPlayerTest {

	private final String soundsFolder = new File(Board.STUBS, "sounds").getPath();

	@Test
	public void playsASampleSound() throws Exception {
		// File.list gives null when the folder is absent, so the test would then fail with a
		// NullPointerException rather than at the assertion.
		String[] sounds = new File(soundsFolder).list();
		assertTrue(sounds.length > 0);
		new SoundPlayer().play(sounds[0], soundsFolder);
		// once played, the clip gives its audio line back
		for (int i = 0; i < 50 && openLines() > 0; i++) {
			Thread.sleep(100);
		}
		// The loop above polls at most 50 times, 100 ms apart, so playback gets about 5 s to
		// release its line before this fails.
		assertEquals(0, openLines());
	}

	private static int openLines() {
		int lines = 0;
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			// Sums the source lines currently open on each mixer the system reports.
			lines += AudioSystem.getMixer(info).getSourceLines().length;
		}
		return lines;
	}

	@Test
	public void aMissingSoundThrows() {
		try {
			// Unlike the first test, the folder is given here with a trailing slash.
			new SoundPlayer().play("missing.wav", soundsFolder + "/");
			fail();
		} catch (SoundException e) {
			assertTrue(e.getMessage().contains("missing.wav"));
		}
	}
}
