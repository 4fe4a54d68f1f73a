/*
 * Checked exception for DebutDriver failures; its four constructors pass straight to the matching
 * Exception constructors.
 */
package uni.georgetown.ns.zebrafish.external;

public class DebutException extends Exception {

	private static final long serialVersionUID = 6946258725954985325L;
	
	public DebutException() {
		super();
	}

	public DebutException(String message, Throwable cause) {
		super(message, cause);
	}

	public DebutException(String message) {
		super(message);
	}

	public DebutException(Throwable cause) {
		super(cause);
	}
	
}
