/*
 * Declares one method, info, taking any Object as the message to record.
 */
package uni.georgetown.ns.zebrafish.gui;

public interface NemoLog
{
	void info(Object message);
}
