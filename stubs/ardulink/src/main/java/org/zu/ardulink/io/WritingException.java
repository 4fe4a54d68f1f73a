package org.zu.ardulink.io;

/**
 * Replaces the Ardulink library's class of this name: writing a JAXB file failed.
 */
public class WritingException extends Exception {

	private static final long serialVersionUID = 1L;

	public WritingException(Throwable cause) {
		super(cause);
	}
}
