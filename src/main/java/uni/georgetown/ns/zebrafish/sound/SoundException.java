package uni.georgetown.ns.zebrafish.sound;

/**
 * Checked wrapper for failures while loading or playing a sound.
 */
public class SoundException extends Exception {

	private static final long serialVersionUID = -2412868744383911379L;

	public SoundException(String message) {
		super(message);
	}

	/**
	 * Keeps the original failure as the cause.
	 */
	public SoundException(Throwable cause) {
		super(cause);
	}

}
