package org.zu.ardulink.protocol;

import java.util.logging.Logger;

/**
 * Replaces the Ardulink library's class of this name: logs the board's reply.
 */
public class LoggerReplyMessageCallback implements ReplyMessageCallback {

	private static Logger logger = Logger.getLogger(LoggerReplyMessageCallback.class.getName());

	@Override
	public void replyReceived(int id, String reply) {
		logger.info("Reply to message " + id + ": " + reply);
	}
}
