/*
 * Tests the main ZebrafishFrame. With a stub board it checks the menus, the table and the
 * connection status, which follows the Ardulink menu. It checks the "*" title mark after an edit
 * and the save question on Exit, catching System.exit with a SecurityManager. A failed save before
 * New must keep the project, and closing the training window must stop training and bring the arm
 * home. Entries go straight into the table model through addEntry. Clicks that open dialogs are
 * posted with invokeLater, and the test thread waits for those dialogs by title.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.zu.ardulink.gui.ConnectionStatus;

import uni.georgetown.ns.zebrafish.Board;
import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;
import uni.georgetown.ns.zebrafish.util.Util;

public class ZebrafishFrameTest {

	@Test
	public void opensWithMenusTableButtonsAndAStatusThatFollowsTheMenu() throws Exception {
		Board board = new Board();
		try {
			ZebrafishFrame frame = new ZebrafishFrame();
			assertEquals("Nemo Trainer", frame.getTitle());
			// The frame has four menus and its table has 19 columns.
			assertEquals(4, frame.getJMenuBar().getMenuCount());
			Swing.button(frame, "New Action/Timer");
			Swing.button(frame, "Open Training Dialog");
			assertEquals(19, Swing.find(frame, JTable.class, 0).getColumnCount());
			// The status text is the first label inside the Ardulink ConnectionStatus component.
			JLabel status = Swing.find(Swing.find(frame, ConnectionStatus.class, 0), JLabel.class, 0);
			assertEquals("Connected", status.getText());

			SwingUtilities.invokeAndWait(() -> menuItem(frame, "Ardulink", "Disconnect").doClick());
			// An empty task run with invokeAndWait returns only after the events queued by the
			// disconnect have run, so the label is read after its update.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals("Disconnected", status.getText());
			SwingUtilities.invokeAndWait(() -> menuItem(frame, "Ardulink", "Connect").doClick());
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals("Connected", status.getText());
		} finally {
			board.stop();
		}
	}

	@Test
	public void anEditMarksTheTitleAndExitAsksToSaveThenEnds() throws Exception {
		ZebrafishFrame frame = new ZebrafishFrame();
		ActionsTimersTableModel model = addEntry(frame, new TimerModel(), new ActionModel());
		assertEquals("Nemo Trainer *", frame.getTitle());

		// A one-element array lets the anonymous SecurityManager record the exit status; -1 means
		// exit was not called.
		int[] exitStatus = { -1 };
		// Allows every permission but exit: checkExit records the status and throws, so
		// System.exit does not end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit refused by the test");
			}
		});
		try {
			SwingUtilities.invokeLater(() -> menuItem(frame, "File", "Exit").doClick());
			JDialog question = Swing.waitForDialog("Save required");
			// The question must appear before any exit is attempted.
			assertTrue(question != null && exitStatus[0] == -1);
			// Answering No is expected to exit with status 0 and dispose the frame.
			SwingUtilities.invokeAndWait(() -> Swing.button(question, "No").doClick());
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			// Removed in finally, so later tests run without it even if an assert fails.
			System.setSecurityManager(null);
		}
		assertEquals(0, exitStatus[0]);
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void aSaveThatFailsBeforeNewKeepsTheProject() throws Exception {
		ZebrafishFrame frame = new ZebrafishFrame();
		ActionsTimersTableModel model = addEntry(frame, new TimerModel(), new ActionModel());
		// a file stands where the folder should be, so the write fails
		File notAFolder = File.createTempFile("project", ".tmp");
		notAFolder.deleteOnExit();

		SwingUtilities.invokeLater(() -> menuItem(frame, "File", "New").doClick());
		JDialog question = Swing.waitForDialog("Save required");
		SwingUtilities.invokeAndWait(() -> Swing.button(question, "Yes").doClick());
		JFileChooser chooser = Swing.find(Swing.waitForDialog("Save"), JFileChooser.class, 0);
		SwingUtilities.invokeAndWait(() -> {
			// The chosen file lies inside a regular file, so writing it cannot succeed.
			chooser.setSelectedFile(new File(notAFolder, "plan.xml"));
			chooser.approveSelection();
		});
		JDialog error = Swing.waitForDialog("Error writing file");
		assertTrue(error != null);
		SwingUtilities.invokeAndWait(() -> error.dispose());
		SwingUtilities.invokeAndWait(() -> { });

		// After the failed save the entry is still there and the title keeps its mark, so New did
		// not clear the project.
		assertEquals(1, model.getActionTimerListModel().getTimers().size());
		assertEquals("Nemo Trainer *", frame.getTitle());
	}

	@Test
	public void closingTheTrainingWindowStopsTheTraining() throws Exception {
		Board board = new Board();
		try {
			ZebrafishFrame frame = new ZebrafishFrame();
			ActionModel action = new ActionModel();
			action.setArmDirection(ActionModel.ARM_CLOCKWISE);
			action.setArmMovementDegrees(30);
			addEntry(frame, new TimerModel(Util.addTime(new Date(), 3600)), action);

			// Posted with invokeLater so the test thread is free to wait for the training dialog.
			SwingUtilities.invokeLater(() -> Swing.button(frame, "Open Training Dialog").doClick());
			JDialog training = Swing.waitForDialog("Training Dialog");
			SwingUtilities.invokeAndWait(() -> Swing.button(training, "Start Training").doClick());
			// Starting training moves the arm to the pending action's position first.
			assertTrue(board.received("alp://cust/arm_clockwise/30?id=", 5));

			// Sends WINDOW_CLOSING, the same event the window's close box produces.
			SwingUtilities.invokeAndWait(() -> training.dispatchEvent(new WindowEvent(training, WindowEvent.WINDOW_CLOSING)));
			assertFalse(training.isDisplayable());
			// stopped: the arm is brought home
			assertTrue(board.received("alp://cust/arm_counter/30?id=", 5));
		} finally {
			board.stop();
		}
	}

	/**
	 * Adds one timer with its action to the frame's table, as the Action/Timer dialog does.
	 */
	static ActionsTimersTableModel addEntry(ZebrafishFrame frame, TimerModel timer, ActionModel action) {
		// The frame's first JTable holds the ActionsTimersTableModel; the cast fails if another
		// model is used.
		ActionsTimersTableModel model = (ActionsTimersTableModel) Swing.find(frame, JTable.class, 0).getModel();
		model.getActionTimerListModel().getTimers().add(timer);
		model.getActionTimerListModel().getActions().add(action);
		// Notifies the table's listeners, so the frame and the table see the new row.
		model.fireTableDataChanged();
		return model;
	}

	static JMenuItem menuItem(ZebrafishFrame frame, String menu, String item) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			if (frame.getJMenuBar().getMenu(i).getText().equals(menu)) {
				// Menu items are children of the menu's popup, not of the menu bar, so the search
				// runs there. The cast is needed because Swing.button returns an AbstractButton.
				return (JMenuItem) Swing.button(frame.getJMenuBar().getMenu(i).getPopupMenu(), item);
			}
		}
		throw new AssertionError("no menu " + menu);
	}
}
