package org.zu.ardulink.protocol;

/**
 * Replaces the Ardulink library's interface of this name: told of the board's reply to a custom
 * message sent with it.
 */
public interface ReplyMessageCallback {

	/**
	 * @param id - the id the message was sent with
	 * @param reply - the board's answer, e.g. "ok"
	 */
	void replyReceived(int id, String reply);
}
