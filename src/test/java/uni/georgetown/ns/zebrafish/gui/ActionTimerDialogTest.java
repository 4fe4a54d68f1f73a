/*
 * Drives ActionTimerDialog on one ActionsTimersTableModel, first in add mode (row -1) and then in
 * modify mode (row 0). Add must append one action holding the second checkbox and the
 * counterclockwise choice, with a before-stop-recording delay of 10. Modify must show those values
 * and change that same ActionModel object in place without adding a row.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;
import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;
import uni.georgetown.ns.zebrafish.model.ActionModel;

public class ActionTimerDialogTest {

	@Test
	public void okAddsANewEntryAndModifyEditsItInPlace() throws Exception {
		// Points the configuration at the stub sounds and recorder before the dialog reads it.
		Board.useStubs();
		ActionsTimersTableModel model = new ActionsTimersTableModel();

		ActionTimerDialog add = new ActionTimerDialog(model, -1);
		// Components are picked by their depth-first order in the dialog. Index 1 is the second
		// checkbox, which the assertion below ties to LED 2.
		Swing.find(add, JCheckBox.class, 1).setSelected(true);
		Swing.find(add, JComboBox.class, 1).setSelectedItem(ActionTimerDialog.COUNTERCLOCKWISE_DESC);
		// invokeAndWait runs the click on the event thread and returns only after OK's handler has
		// finished, so the model is updated before the asserts.
		SwingUtilities.invokeAndWait(() -> Swing.button(add, "OK").doClick());
		assertEquals(1, model.getRowCount());
		ActionModel action = model.getActionTimerListModel().getActions().get(0);
		assertTrue(action.isTurnOnLED2());
		assertEquals(ActionModel.ARM_COUNTERCLOCKWISE, action.getArmDirection());
		// The delay field was not touched, so 10 is the default.
		assertEquals(10, action.getBeforeStopRecordingDelay());

		ActionTimerDialog modify = new ActionTimerDialog(model, 0);
		assertTrue(Swing.find(modify, JCheckBox.class, 1).isSelected());
		assertEquals(ActionTimerDialog.COUNTERCLOCKWISE_DESC, Swing.find(modify, JComboBox.class, 1).getSelectedItem());
		Swing.find(modify, JSpinner.class, 0).setValue(3);
		SwingUtilities.invokeAndWait(() -> Swing.button(modify, "OK").doClick());
		assertEquals(1, model.getRowCount());
		// assertSame shows that modify edits the existing object instead of replacing it.
		assertSame(action, model.getActionTimerListModel().getActions().get(0));
		assertEquals(3, action.getBeforeStopRecordingDelay());
		assertTrue(action.isTurnOnLED2());
	}
}
