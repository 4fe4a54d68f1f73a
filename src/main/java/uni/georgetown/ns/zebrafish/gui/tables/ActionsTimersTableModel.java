/*
 * Presents an ActionTimerListsModel as a Swing table, one row per timer, answering the
 * AbstractTableModel callbacks a JTable calls. The row count comes from the timers list. Column 0
 * shows the timer at that row as HH:mm:ss text. Columns 1 to 18 read the action at the same index
 * in the actions list, so the two lists are paired by position. The backing model can be swapped
 * through the setter, and every callback reads whichever one is current.
 */
package uni.georgetown.ns.zebrafish.gui.tables;

import javax.swing.table.AbstractTableModel;

import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;

public class ActionsTimersTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2855339114846530737L;

	/**
	 * Starts as a freshly constructed model so the callbacks have something to read before one is
	 * set.
	 */
	private ActionTimerListsModel actionTimerListModel = new ActionTimerListsModel();
		
	/**
	 * Header text by column index; its order must match the branches in getValueAt, which map
	 * index 0 to the timer and 1 to 18 to action properties.
	 */
	private static final String[] columnNames = new String[] {
		"Start Timer",
		"LED1 On Delay",
		"LED2 On Delay",
		"LED3 On Delay",
		"Turn On LED1",
		"Turn On LED2",
		"Turn On LED3",
		"Stop Recording Delay",
		"Sound Delay",
		"Sound",
		"Arm Delay",
		"Arm Degrees",
		"Arm Direction",
		"Feed Delay",
		"Feed",
		"LED1 Off Delay",
		"LED2 Off Delay",
		"LED3 Off Delay",
		"Arm Returns Delay"
	};
	
	@Override
	public int getRowCount() {
		return this.actionTimerListModel.getTimers().size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}
	
	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object retvalue = "";
		// Column 0 is the only one served from the timer; a timer of 13, 23 and 26 displays as
		// "13:23:26".
		if (columnIndex == 0) {
			TimerModel timerModel = this.actionTimerListModel.getTimers().get(rowIndex);
			retvalue = timerModel.getFormattedTime();
		} else {
			// Read at the same row index as the timer, so the actions list needs an entry for
			// every timer row. An index above 18 matches no branch and returns the empty string.
			ActionModel actionModel = this.actionTimerListModel.getActions().get(rowIndex);
			if (columnIndex == 1) {
				retvalue = actionModel.getBeforeLED1TurnOnDelay();
			} else if (columnIndex == 2) {
				retvalue = actionModel.getBeforeLED2TurnOnDelay();
			} else if (columnIndex == 3) {
				retvalue = actionModel.getBeforeLED3TurnOnDelay();
			} else if (columnIndex == 4) {
				retvalue = actionModel.isTurnOnLED1();
			} else if (columnIndex == 5) {
				retvalue = actionModel.isTurnOnLED2();
			} else if (columnIndex == 6) {
				retvalue = actionModel.isTurnOnLED3();
			} else if (columnIndex == 7) {
				retvalue = actionModel.getBeforeStopRecordingDelay();
			} else if (columnIndex == 8) {
				retvalue = actionModel.getBeforeSoundDelay();
			} else if (columnIndex == 9) {
				retvalue = actionModel.getSound();
			} else if (columnIndex == 10) {
				retvalue = actionModel.getBeforeArmMovesDelay();
			} else if (columnIndex == 11) {
				retvalue = actionModel.getArmMovementDegrees();
			} else if (columnIndex == 12) {
				retvalue = actionModel.getArmDirection();
			} else if (columnIndex == 13) {
				retvalue = actionModel.getBeforeFeedDelay();
			} else if (columnIndex == 14) {
				retvalue = actionModel.isFeed();
			} else if (columnIndex == 15) {
				retvalue = actionModel.getBeforeLED1TurnOffDelay();
			} else if (columnIndex == 16) {
				retvalue = actionModel.getBeforeLED2TurnOffDelay();
			} else if (columnIndex == 17) {
				retvalue = actionModel.getBeforeLED3TurnOffDelay();
			} else if (columnIndex == 18) {
				retvalue = actionModel.getBeforeArmReturnsDelay();
			}
		}
		return retvalue;
	}

	public ActionTimerListsModel getActionTimerListModel() {
		return actionTimerListModel;
	}
	
	public void setActionTimerListModel(ActionTimerListsModel actionTimerListModel) {
		this.actionTimerListModel = actionTimerListModel;
	}
}
