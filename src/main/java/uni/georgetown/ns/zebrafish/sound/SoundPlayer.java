package uni.georgetown.ns.zebrafish.sound;

import java.io.File;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class SoundPlayer {
	
	private static Logger logger = Logger.getLogger(SoundPlayer.class.getName());

	/**
	 * Play a sound from a predefined folder
	 * 
	 * @param soundFile - sound file name
	 * @param soundsFolder - folder where sounds are located
	 * @throws SoundException
	 */
	public void play(String soundFile, String soundsFolder) throws SoundException{
		if (!soundsFolder.endsWith("/") && !soundsFolder.endsWith("\\")){
			soundsFolder = soundsFolder + "/";
		}
		soundFile = soundsFolder + soundFile;
		// The combined string is passed on as a path; a null folder fails on the endsWith check,
		// before any sound is loaded.
		play (soundFile);
	}
	
	/**
	 * Play a sound 
	 * 
	 * @param soundFile - sound file including the full path - if needed
	 * @throws SoundException
	 */
	public void play(String soundFile) throws SoundException {
		try {
			logger.info("Request to play sound: " + soundFile);
			final Clip clip = getClip(soundFile);
			// start() returns without waiting, so playback continues after this method has
			// returned; the clip closes itself when it stops, which frees its audio line.
			clip.addLineListener(new LineListener() {
				@Override
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				}
			});
			clip.start();
		} catch (Exception e) {
			// Every failure, including a missing file, is printed here and rethrown wrapped in a
			// SoundException.
			e.printStackTrace();
			throw new SoundException(e);
		}
	}

	/**
	 * Get audio clip from a sound file 
	 * 
	 * @throws Exception
	 */
	private Clip getClip(String soundFile) throws Exception {
		File file = new File(soundFile);
		// A missing file is reported by message rather than left to AudioSystem to fail on.
		if (file.exists()) {
			logger.info("Sound file found: " + file.getAbsolutePath());
			AudioInputStream audioIn = AudioSystem.getAudioInputStream(file);
			Clip result = AudioSystem.getClip();
			try {
				result.open(audioIn);
			} catch (Exception e) {
				result.close();
				throw e;
			} finally {
				// Closing the stream after open is allowed because the clip has already loaded
				// the audio data.
				audioIn.close();
			}
			return result;
		} else {
			String message = "Sound file NOT found: " + file.getAbsolutePath();
			logger.severe(message);
			throw new SoundException(message);
		}
	}

}
