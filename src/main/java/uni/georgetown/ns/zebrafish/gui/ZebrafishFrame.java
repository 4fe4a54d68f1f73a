/*
 * Builds the trainer's main window and starts the application on the Swing event thread. One
 * ActionsTimersTableModel backs the central table. It is handed to SavingManager for New, Load,
 * Save and Save As, to ActionTimerDialog for adding or editing entries, and, as its list model, to
 * TrainingDialog. SavingManager also listens to the model's change events, which lets dispose
 * offer to save before the process exits. The Ardulink menu and the status indicator both use the
 * single ArdulinkDriver instance.
 */
package uni.georgetown.ns.zebrafish.gui;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.zu.ardulink.gui.ConnectionStatus;

import uni.georgetown.ns.zebrafish.ardulink.ArdulinkDriver;
import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;

public class ZebrafishFrame extends JFrame {

	private static final long serialVersionUID = 4618128394167620100L;
	
	private JPanel contentPane;
	private JTable actionsTimersTable;
	private JPopupMenu actionsTimersPopupMenu;
	private ActionsTimersTableModel actionsTimersTableModel;
	/**
	 * Created with this frame as its parent; on every exit it decides whether unsaved work needs a
	 * prompt.
	 */
	private SavingManager savingManager;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The look and feel is set before the frame is built, so every component picks up Nimbus;
		// if anything throws, the trace is printed and no frame is shown.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(NimbusLookAndFeel.class.getCanonicalName());
					ZebrafishFrame frame = new ZebrafishFrame();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public ZebrafishFrame() {
		setTitle("Nemo Trainer");
		// Closing the window calls the overridden dispose, which may prompt to save and then ends
		// the process.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 715, 480);
		
		savingManager = new SavingManager(this);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);
		
		JMenuItem mntmNew = new JMenuItem("New");
		// This and the other listeners read the actionsTimersTableModel field when they run, not
		// when they are created, so the field can be assigned further down the constructor.
		mntmNew.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				savingManager.doNew(actionsTimersTableModel);
			}
		});
		mnFile.add(mntmNew);
		
		JMenuItem mntmLoad = new JMenuItem("Load");
		mntmLoad.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				savingManager.doLoad(actionsTimersTableModel);
			}
		});
		mnFile.add(mntmLoad);
		
		JMenuItem mntmSave = new JMenuItem("Save");
		mntmSave.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				savingManager.doSave(actionsTimersTableModel);
			}
		});
		mnFile.add(mntmSave);
		
		JMenuItem mntmSaveAs = new JMenuItem("Save As...");
		mntmSaveAs.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				savingManager.doSaveAs(actionsTimersTableModel);
			}
		});
		mnFile.add(mntmSaveAs);
		
		mnFile.addSeparator();
		
		JMenuItem mntmExit = new JMenuItem("Exit");
		mntmExit.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes the same save prompt and exit path as closing the window.
				dispose();
			}
		});
		mnFile.add(mntmExit);
		
		JMenu mnArduino = new JMenu("Ardulink");
		menuBar.add(mnArduino);
		
		JMenuItem mntmConnect = new JMenuItem("Connect");
		mntmConnect.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Connect and Disconnect both act on the one shared driver, whose link is also
				// given to the status indicator below.
				ArdulinkDriver.getInstance().connect();
			}
		});
		mnArduino.add(mntmConnect);
		
		JMenuItem mntmDisconnect = new JMenuItem("Disconnect");
		mntmDisconnect.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ArdulinkDriver.getInstance().disconnect();
			}
		});

		mnArduino.add(mntmDisconnect);
		
		JMenu mnTools = new JMenu("Tools");
		menuBar.add(mnTools);
		
		JMenuItem mntmOptions = new JMenuItem("Options");
		mntmOptions.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each Tools and Help item builds a new dialog on every click, and
				// DISPOSE_ON_CLOSE releases it when it is closed.
				ConfigDialog dialog = new ConfigDialog();
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		mnTools.add(mntmOptions);
		
		JMenuItem mntmManualControl = new JMenuItem("Manual Control");
		mntmManualControl.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ManualControlDialog dialog = new ManualControlDialog();
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		mnTools.add(mntmManualControl);
		
		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);
		
		JMenuItem mntmAboutTrainingNemo = new JMenuItem("About Nemo Trainer");
		mntmAboutTrainingNemo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutDialog dialog = new AboutDialog("About Nemo Trainer",
						"/uni/georgetown/ns/zebrafish/gui/html/aboutTrainingNemo.html",
						null);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		mnHelp.add(mntmAboutTrainingNemo);
		
		JMenuItem mntmAboutArdulink = new JMenuItem("About Ardulink");
		mntmAboutArdulink.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutDialog dialog = new AboutDialog("About Ardulink",
						"/uni/georgetown/ns/zebrafish/gui/html/aboutArdulink.html",
						"http://www.ardulink.org");
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		mnHelp.add(mntmAboutArdulink);
	
		JMenuItem mntmLicense = new JMenuItem("License");
		mntmLicense.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutDialog dialog = new AboutDialog("License",
						"/uni/georgetown/ns/zebrafish/gui/html/aboutLicense.html",
						"http://www.gnu.org/licenses/");
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		mnHelp.add(mntmLicense);
		
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		JPanel statusPanel = new JPanel();
		// A new JPanel's default layout is a FlowLayout, so the cast holds; right alignment puts
		// the connection indicator at the bottom right.
		FlowLayout fl_statusPanel = (FlowLayout) statusPanel.getLayout();
		fl_statusPanel.setAlignment(FlowLayout.RIGHT);
		contentPane.add(statusPanel, BorderLayout.SOUTH);
  
		ConnectionStatus connectionStatus = new ConnectionStatus();
        statusPanel.add(connectionStatus);
        connectionStatus.setLink(ArdulinkDriver.getInstance().getLink());
		
		JPanel mainPanel = new JPanel();
		contentPane.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) buttonPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton btnNewTimer = new JButton("New Action/Timer");
		btnNewTimer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes row -1, where the Modify item below passes the selected row.
				ActionTimerDialog dialog = new ActionTimerDialog(
								actionsTimersTableModel, -1);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		buttonPanel.add(btnNewTimer);
		
		JButton btnOpenTrainDialog = new JButton("Open Training Dialog");
		btnOpenTrainDialog.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes the model's lists, which the dialog copies into its own; the dialog is
				// modal, so setVisible blocks until it closes.
				TrainingDialog dialog = new TrainingDialog(
						actionsTimersTableModel.getActionTimerListModel());
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		buttonPanel.add(btnOpenTrainDialog);
		
		JPanel tablesPanel = new JPanel();
		mainPanel.add(tablesPanel, BorderLayout.CENTER);
		
		actionsTimersTableModel = new ActionsTimersTableModel();
		actionsTimersTable = new JTable();
		// Single selection makes getSelectedRow name the one row that Modify and Delete act on.
		actionsTimersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		actionsTimersTable.setModel(actionsTimersTableModel);
		actionsTimersTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				// Both press and release are checked because platforms differ on which event is
				// the popup trigger; with no row selected the menu stays hidden, so its items have
				// a row to use.
				if (e.isPopupTrigger() && actionsTimersTable.getSelectedRow() != -1) {
					actionsTimersPopupMenu.show(e.getComponent(), e.getX(),
							e.getY());
				}
			}
		});
		// From here on, SavingManager receives every change event the model fires, including the
		// one fired after a delete.
		actionsTimersTable.getModel().addTableModelListener(savingManager);
		
		tablesPanel.setLayout(new BorderLayout());
		JScrollPane actionsTimersScrollPane = new JScrollPane(actionsTimersTable);
		tablesPanel.add(actionsTimersScrollPane, BorderLayout.CENTER);
		
		actionsTimersPopupMenu = new JPopupMenu();
		actionsTimersTable.add(actionsTimersPopupMenu);
		
		JMenuItem actionsTimersModify = new JMenuItem("Modify");
		actionsTimersModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActionTimerDialog dialog = new ActionTimerDialog(
						actionsTimersTableModel,
						actionsTimersTable.getSelectedRow());
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
		actionsTimersPopupMenu.add(actionsTimersModify);

		JMenuItem actionsTimersDelete = new JMenuItem("Delete");
		actionsTimersDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK_CANCEL_OPTION returns OK_OPTION, which has the same value 0 as YES_OPTION, so
				// the check below passes on OK; Cancel returns 2 and closing the box returns -1,
				// and both leave the list as it was.
				int confirmation = JOptionPane.showConfirmDialog(
						actionsTimersTable, "Confirm?", "Confirm",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if(confirmation == JOptionPane.YES_OPTION){
					// Passes the table's row index straight to the list model; the event fired
					// afterwards redraws the table and tells SavingManager about the change.
					actionsTimersTableModel.getActionTimerListModel().
							remove(actionsTimersTable.getSelectedRow());
					actionsTimersTableModel.fireTableDataChanged();
				}
			}
		});
		actionsTimersPopupMenu.add(actionsTimersDelete);
	}

	@Override
	public void dispose() {
		try {
			// askForSave either returns, after which the frame is disposed and the process exits,
			// or throws CancelException, which skips both so the window stays open.
			if(savingManager.isNeededSave()){
				savingManager.askForSave(actionsTimersTableModel);
			}

			super.dispose();
			// Ends the whole process, including any threads still running, not just this window.
			System.exit(0);
		} catch (SavingManager.CancelException e) {
			// Keep running...
		}
	}

}
