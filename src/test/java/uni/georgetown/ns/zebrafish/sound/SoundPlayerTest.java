package uni.georgetown.ns.zebrafish.sound;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;

public class SoundPlayerTest {

	private final String soundsFolder = new File(Board.STUBS, "sounds").getPath();

	@Test
	public void playsASampleSound() throws Exception {
		String[] sounds = new File(soundsFolder).list();
		assertTrue(sounds.length > 0);
		new SoundPlayer().play(sounds[0], soundsFolder);
	}

	@Test
	public void aMissingSoundThrows() {
		try {
			new SoundPlayer().play("missing.wav", soundsFolder + "/");
			fail();
		} catch (SoundException e) {
			assertTrue(e.getMessage().contains("missing.wav"));
		}
	}
}
