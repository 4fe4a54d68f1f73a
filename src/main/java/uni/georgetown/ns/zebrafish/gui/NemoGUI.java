/*
 * Declares one no-argument callback, fireChange, for implementers to provide.
 */
package uni.georgetown.ns.zebrafish.gui;

public interface NemoGUI
{
	void fireChange();
}
