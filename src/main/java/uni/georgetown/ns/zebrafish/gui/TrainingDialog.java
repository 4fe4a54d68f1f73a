/*
 * Shows a modal window for running one training session over a copy of the caller's actions and
 * timers, with a table above and a log below in a split pane. The dialog passes itself to
 * TimerTaskManager as both the NemoLog and the NemoGUI: info appends timestamped lines to the log,
 * and fireChange redraws the table. The buttons switch between an idle state and a running state,
 * and closing the window stops any training that is still running.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import uni.georgetown.ns.zebrafish.business.TimerTaskManager;
import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.util.Util;

public class TrainingDialog extends JDialog implements NemoLog, NemoGUI {

	private static final long serialVersionUID = 7018272443144578191L;
	private final JPanel contentPanel = new JPanel();
	private ActionTimerListsModel actionTimerListsModel = new ActionTimerListsModel();
	private ActionsTimersTableModel actionsTimersTableModel;
	private JSplitPane splitPane;
	private JScrollPane actionsTimersScrollPane;
	private JTextArea logTextArea;
	private JTable actionsTimersTable;
	private JButton rndMixButton; 
	private JButton startButton;
	private JButton stopButton;
	private JButton closeButton;
	private NemoLog logger;
	private NemoGUI gui;
	private JCheckBox chckbxhRemix;
	private JScrollPane logTextAreaScrollPane;
	
	public TrainingDialog(ActionTimerListsModel actTimListsModel) {
		setModal(true);
		setTitle("Training Dialog");
		
		// Adds the caller's entries to this dialog's own model, so Random Mix changes the order of
		// this copy and not the caller's lists.
		actionTimerListsModel.getActions().addAll(
				actTimListsModel.getActions());
		actionTimerListsModel.getTimers().addAll(
				actTimListsModel.getTimers());
		
		// Kept as fields because inside the anonymous listeners 'this' would mean the listener,
		// not the dialog.
		logger = this;
		gui = this;
		
		setBounds(100, 100, 718, 496);
		// Makes pack keep the 718 by 496 size set above instead of shrinking to the components'
		// sizes.
		setPreferredSize(getSize());
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		actionsTimersScrollPane = new JScrollPane();
		
		actionsTimersTable = new JTable();
		actionsTimersTableModel = new ActionsTimersTableModel();
		actionsTimersTableModel.setActionTimerListModel(actionTimerListsModel);
		actionsTimersTable.setModel(actionsTimersTableModel);
		
		actionsTimersScrollPane.setViewportView(actionsTimersTable);
		
		logTextAreaScrollPane = new JScrollPane();
		
		logTextArea = new JTextArea();
		logTextAreaScrollPane.setViewportView(logTextArea);
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, actionsTimersScrollPane, logTextAreaScrollPane);
		contentPanel.add(splitPane);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		rndMixButton = new JButton("Random Mix");
		rndMixButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the actions are reordered, and the timers keep their order; the table is
				// notified by hand because shuffling the list fires no event.
				Collections.shuffle(actionTimerListsModel.getActions());
				actionsTimersTableModel.fireTableDataChanged();
			}
			
		});	

		chckbxhRemix = new JCheckBox("24H Remix");
		buttonPane.add(chckbxhRemix);
		buttonPane.add(rndMixButton);

		startButton = new JButton("Start Training");
		startButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The checkbox is read once here and disabled below, so it cannot change during
				// the run.
				TimerTaskManager.startTraining(actionTimerListsModel, logger, gui, chckbxhRemix.isSelected());
				// In the running state only Stop is enabled, so Close cannot dispose the dialog in
				// the middle of a training.
				rndMixButton.setEnabled(false);
				startButton.setEnabled(false);
				stopButton.setEnabled(true);
				closeButton.setEnabled(false);
				chckbxhRemix.setEnabled(false);
			}
			
		});
		buttonPane.add(startButton);
		getRootPane().setDefaultButton(startButton);
		
		stopButton = new JButton("Stop Training");
		stopButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				TimerTaskManager.stopTraining();
				rndMixButton.setEnabled(true);
				startButton.setEnabled(true);
				stopButton.setEnabled(false);
				closeButton.setEnabled(true);
				chckbxhRemix.setEnabled(true);
			}
			
		});	
		// Starts disabled because nothing is running yet; dispose reads this flag to tell whether
		// a training is in progress.
		stopButton.setEnabled(false);
		buttonPane.add(stopButton);
		
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		closeButton.setActionCommand("Cancel");
		buttonPane.add(closeButton);
		
		pack();
		// A proportional divider position needs the pane to have a size, so it is set after pack;
		// 0.5 gives the table and the log equal halves.
		splitPane.setDividerLocation(0.5);
	}

	/**
	 * The window's close control disposes the dialog even while training runs, so a running
	 * training is stopped first.
	 */
	@Override
	public void dispose() {
		if (stopButton.isEnabled()) {
			TimerTaskManager.stopTraining();
		}
		super.dispose();
	}

	@Override
	public void info(Object obj) {
		// Null messages are dropped; each entry begins with a newline, so the first line of the
		// log stays empty.
		if(obj != null){
			logTextArea.append("\n" + 
					Util.formatDate4Log(new Date()) +
					" - " + obj.toString());
		}
	}

	@Override
	public void fireChange() {
		// Redraws every row from this dialog's model for whoever holds the dialog as its NemoGUI.
		actionsTimersTableModel.fireTableDataChanged();
	}

}
