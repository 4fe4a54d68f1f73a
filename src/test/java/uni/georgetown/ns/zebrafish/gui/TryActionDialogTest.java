/*
 * Opens TryActionDialog for an action with LED 3, a 45 degree arm move, feed and a sound, on a
 * stub board. It checks that Close is disabled during the run and enabled afterwards, and that the
 * board received exactly the expected lines in order. It also checks that the log reports the
 * recording stopped, and that Close disposes the dialog.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;
import uni.georgetown.ns.zebrafish.model.ActionModel;

public class TryActionDialogTest {

	@Test
	public void runsTheActionOnceThenEnablesClose() throws Exception {
		Board board = new Board();
		try {
			ActionModel action = new ActionModel();
			action.setTurnOnLED3(true);
			action.setArmMovementDegrees(45);
			action.setFeed(true);
			action.setSound("tone.wav");
			// keeps the run going after the LEDs, so Close is seen disabled
			action.setBeforeStopRecordingDelay(2);
			TryActionDialog dialog = new TryActionDialog(action);
			// Keeps the dialog from being closed through the window frame, so only the Close
			// button disposes it.
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			// setVisible on a modal dialog blocks until the dialog closes, so it is posted to the
			// event thread rather than called here.
			SwingUtilities.invokeLater(() -> dialog.setVisible(true));

			AbstractButton close = Swing.button(dialog, "Close");
			assertTrue(board.received("alp://ppsw/3/1", 15));
			assertFalse(close.isEnabled());
			assertTrue(board.received("alp://cust/arm_counter/45?id=", 10));
			// Close is re-enabled through invokeLater after the run ends, so the test polls for up
			// to about five seconds.
			for (int i = 0; i < 50 && !close.isEnabled(); i++) {
				Thread.sleep(100);
			}
			assertTrue(close.isEnabled());

			List<String> sent = new ArrayList<String>();
			for (String line : board.lines()) {
				sent.add(line.replaceAll("\\?id=\\d+", ""));
			}
			// Expected order: LED 3 on, arm out clockwise, feed, then LEDs on pins 5, 4 and 3 off,
			// then the arm back counterclockwise.
			assertEquals(List.of("alp://ppsw/3/1", "alp://cust/arm_clockwise/45",
					"alp://cust/simpleFeed/360", "alp://ppsw/5/0", "alp://ppsw/4/0", "alp://ppsw/3/0",
					"alp://cust/arm_counter/45"), sent);
			assertTrue(Swing.find(dialog, JTextArea.class, 0).getText().contains("Recording stopped"));
			SwingUtilities.invokeAndWait(() -> close.doClick());
			// After dispose the dialog is no longer displayable.
			assertFalse(dialog.isDisplayable());
		} finally {
			board.stop();
		}
	}
}
