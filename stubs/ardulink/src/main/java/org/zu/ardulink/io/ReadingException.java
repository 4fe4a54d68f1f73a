package org.zu.ardulink.io;

/**
 * Replaces the Ardulink library's class of this name: reading a JAXB file failed.
 */
public class ReadingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReadingException(Throwable cause) {
		super(cause);
	}
}
