/*
 * With a stub board running, opens ManualControlDialog and checks that its sound list has two
 * entries. It then runs the controls on the event thread and expects each prefix to reach the
 * board within five seconds. The controls are a toggle clicked on and off, both arm moves, simple
 * feed, and enhanced feed with spinner values 15 and 4.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;

public class ManualControlDialogTest {

	@Test
	public void listsTheSoundsAndItsControlsReachTheBoard() throws Exception {
		Board board = new Board();
		try {
			ManualControlDialog dialog = new ManualControlDialog();
			assertEquals(2, Swing.find(dialog, JComboBox.class, 0).getItemCount());

			// One event-thread task runs all the clicks in this order and returns after they are
			// done.
			SwingUtilities.invokeAndWait(() -> {
				// The second toggle button drives pin 4, as "ppsw/4/1" shows, and its second click
				// below sends "ppsw/4/0".
				Swing.find(dialog, JToggleButton.class, 1).doClick();
				Swing.button(dialog, "Move Clockwise").doClick();
				Swing.button(dialog, "Move Counter Clockwise").doClick();
				Swing.button(dialog, "Simple Feed").doClick();
				Swing.find(dialog, JSpinner.class, 0).setValue(15);
				Swing.find(dialog, JSpinner.class, 1).setValue(4);
				// Enhanced Feed sends the two spinner values joined by an underscore, here "15_4".
				Swing.button(dialog, "Enhanced Feed").doClick();
				Swing.find(dialog, JToggleButton.class, 1).doClick();
			});
			for (String line : new String[] { "alp://ppsw/4/1", "alp://cust/arm_clockwise/90?id=",
					"alp://cust/arm_counter/90?id=", "alp://cust/simpleFeed/360?id=",
					"alp://cust/enhancedFeed/15_4?id=", "alp://ppsw/4/0" }) {
				assertTrue(line, board.received(line, 5));
			}
		} finally {
			board.stop();
		}
	}
}
