/*
 * Builds a modal Swing form for creating or editing one scheduled entry: a video-recording start
 * time paired with an action made of LED, sound, arm, feeder and stop-recording settings. The
 * constructor places every widget at fixed coordinates and seeds each one through a private
 * getter. That getter returns a default for a new entry, or the stored value from the row chosen
 * by selectedRow. On OK, getTimerModel and getActionModel read the widgets back into fresh models.
 * These are either appended to the table model's timer and action lists or copied into the
 * existing pair at that row, and the table is then told to refresh.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;
import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;
import uni.georgetown.ns.zebrafish.sound.SoundException;
import uni.georgetown.ns.zebrafish.sound.SoundPlayer;
import uni.georgetown.ns.zebrafish.util.Util;

/**
 * Each instance edits exactly one row, fixed when it is constructed, so callers open a new dialog
 * for every add or edit rather than reusing one.
 */
public class ActionTimerDialog extends JDialog {
	private static final long serialVersionUID = 2969589458353444188L;
	
	/**
	 * The short labels shown in the direction combo box; getArmDirectionSelection and
	 * getArmDirection translate between these labels and ActionModel's direction constants in both
	 * directions.
	 */
	public static final String CLOCKWISE_DESC = "CW";
	public static final String COUNTERCLOCKWISE_DESC = "CCW";
	/**
	 * Array order sets the combo box order, so clockwise is listed first and is also the default
	 * chosen for a new entry.
	 */
	private static final String[] DIRECTIONS = { CLOCKWISE_DESC, COUNTERCLOCKWISE_DESC };
	
    /**
     * Uses a null layout, so every child below is positioned only by its setBounds call; resizing
     * a widget means moving its neighbours by hand.
     */
    private final JPanel contentPanel = new JPanel();
	private JComboBox soundsComboBox;
	/**
	 * One player per dialog, used only by the play-sound button to preview the selected file.
	 */
	private SoundPlayer soundPlayer = new SoundPlayer();
	private ActionsTimersTableModel actionsTimersTableModel;
	/**
	 * Minus one means a new entry is being created; any other value is an index used on both the
	 * timer list and the action list of the table model.
	 */
	private int selectedRow = -1;
	private JSpinner startTimerSpinner;
	private JComboBox armDirectionComboBox;
	private JSpinner armMovementDegreesSpinner;
	private JSpinner led1TurnOnDelaySpinner;
	private JSpinner led2TurnOnDelaySpinner;
	private JSpinner led3TurnOnDelaySpinner;
	private JSpinner stopRecordingDelaySpinner;
	private JSpinner soundDelaySpinner;
	private JSpinner armMovesDelaySpinner;
	private JSpinner feedDelaySpinner;
	private JCheckBox chckbxFeed;
	private JRadioButton rdbtnSimpleFeed;
	private JRadioButton rdbtnEnhancedFeed;
	private JSpinner rockAngleSpinner;
	private JSpinner repeteSpinner;
	private JSpinner led1TurnOffDelaySpinner;
	private JSpinner led2TurnOffDelaySpinner;
	private JSpinner led3TurnOffDelaySpinner;
	private JSpinner armReturnsDelaySpinner;
	private JCheckBox chckbxLed1;
	private JCheckBox chckbxLed2;
	private JCheckBox chckbxLed3;
	/**
	 * Groups the simple and enhanced feed radio buttons so that selecting one deselects the other.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * The table model and row index must be stored before any widget is built, because every
	 * seeding getter called further down reads both fields.
	 */
	public ActionTimerDialog(ActionsTimersTableModel attmodel, 
			int sRow) {
		this.actionsTimersTableModel = attmodel;
		this.selectedRow = sRow;
		setTitle("Action/Timer Dialog");
		// Being modal, the dialog blocks input to other windows until one of the buttons below
		// disposes it.
		setModal(true);
		setBounds(100, 100, 402, 685);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		stopRecordingDelaySpinner = new JSpinner();
		stopRecordingDelaySpinner.setToolTipText("Before stop recording delay");
		stopRecordingDelaySpinner.setBounds(310, 16, 77, 28);
		contentPanel.add(stopRecordingDelaySpinner);
		// The seeding getter gives a new entry a default of 10 seconds here, while every other
		// delay spinner starts at 0.
		stopRecordingDelaySpinner.setModel(getStopRecordingDelaySpinnerModel());
		
		startTimerSpinner = new JSpinner();
		startTimerSpinner.setModel(getStartTimerSpinnerModel());
		// The editor displays only hours, minutes and seconds, but the spinner still holds a full
		// Date, and that whole Date is passed on to TimerModel by getTimerModel.
		JComponent editor = new JSpinner.DateEditor(startTimerSpinner, "HH:mm:ss");
		startTimerSpinner.setEditor(editor);
		startTimerSpinner.setBounds(140, 16, 90, 28);
		contentPanel.add(startTimerSpinner);
		JLabel lblStart = new JLabel("Video record start time:");
		lblStart.setHorizontalAlignment(SwingConstants.LEFT);
		lblStart.setBounds(6, 22, 143, 16);
		contentPanel.add(lblStart);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Both models are built fresh from the current widget values before the
						// code decides between adding and updating, so the same read-back code
						// serves both paths.
						TimerModel timerModel = getTimerModel();
						ActionModel actionModel = getActionModel();
						// For a new entry the timer and action are appended together, which keeps
						// the two lists the same length and pairs them by index; adding to only
						// one list would misalign every later row.
						if (ActionTimerDialog.this.selectedRow == -1) {
							ActionTimerDialog.this.actionsTimersTableModel.getActionTimerListModel().getTimers().add(timerModel);
							ActionTimerDialog.this.actionsTimersTableModel.getActionTimerListModel().getActions().add(actionModel);
						} else {
							// For an edit, the existing instances at the row are updated in place
							// through set rather than being replaced in the lists.
							TimerModel oldTimerModel = ActionTimerDialog.this.actionsTimersTableModel.getActionTimerListModel().getTimers().get(selectedRow);
							oldTimerModel.set(timerModel);
							ActionModel oldActionModel = ActionTimerDialog.this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
							oldActionModel.set(actionModel);
						}
						// Tells the table that any row may have changed, so the view re-reads the
						// lists and shows the added or edited entry.
						ActionTimerDialog.this.actionsTimersTableModel.fireTableDataChanged();
						// Closing here ends the modal wait; nothing is written to the lists unless
						// this OK path runs.
						ActionTimerDialog.this.dispose();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes the Enter key trigger OK while the dialog has focus.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Discards all edits: the widgets are never copied into any model on this
						// path, so the lists stay untouched.
						ActionTimerDialog.this.dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
			{
				JButton btnTryActionNow = new JButton("Try Action Now");
				btnTryActionNow.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The trial uses the current, unsaved widget values through
						// getActionModel; the start time is not involved, and nothing is stored in
						// the table model.
						TryActionDialog dialog = new TryActionDialog(ActionTimerDialog.this.getActionModel());
						// The window close button is disabled, so the trial dialog must be closed
						// by its own controls.
						dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						dialog.setVisible(true);
					}
				});
				buttonPane.add(btnTryActionNow);
			}
		}
		{
			JPanel ledPanel = new JPanel();
			ledPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)), "LEDs", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			ledPanel.setBounds(6, 56, 382, 127);
			contentPanel.add(ledPanel);
			ledPanel.setLayout(null);
			
			chckbxLed1 = new JCheckBox("LED 1");
			chckbxLed1.setBounds(6, 25, 56, 18);
			ledPanel.add(chckbxLed1);
			// Starts unchecked for a new entry, otherwise mirrors the stored LED 1 flag; the LED 2
			// and LED 3 boxes below follow the same rule.
			chckbxLed1.setSelected(getLED1Selection());
			
			chckbxLed2 = new JCheckBox("LED 2");
			chckbxLed2.setBounds(6, 60, 56, 18);
			ledPanel.add(chckbxLed2);
			chckbxLed2.setSelected(getLED2Selection());
			
			chckbxLed3 = new JCheckBox("LED 3");
			chckbxLed3.setBounds(6, 95, 56, 18);
			ledPanel.add(chckbxLed3);
			chckbxLed3.setSelected(getLED3Selection());
			
			JLabel lblBeforeLedsTurn = new JLabel("On delay:");
			lblBeforeLedsTurn.setBounds(74, 26, 51, 16);
			ledPanel.add(lblBeforeLedsTurn);
			lblBeforeLedsTurn.setToolTipText("Before LED1 turn on delay");
			lblBeforeLedsTurn.setHorizontalAlignment(SwingConstants.LEFT);
			
			led1TurnOnDelaySpinner = new JSpinner();
			led1TurnOnDelaySpinner.setBounds(128, 20, 77, 28);
			ledPanel.add(led1TurnOnDelaySpinner);
			led1TurnOnDelaySpinner.setToolTipText("Before LED1 turn on delay");
			led1TurnOnDelaySpinner.setModel(getLed1TurnOnDelaySpinnerModel());
			
			JLabel lblSeconds = new JLabel("s");
			lblSeconds.setBounds(206, 26, 15, 16);
			ledPanel.add(lblSeconds);
			
			JLabel lblBeforeLED1TurnOff = new JLabel("Off delay:");
			lblBeforeLED1TurnOff.setBounds(230, 26, 66, 16);
			ledPanel.add(lblBeforeLED1TurnOff);
			lblBeforeLED1TurnOff.setToolTipText("Before LED1 turn off delay");
			lblBeforeLED1TurnOff.setHorizontalAlignment(SwingConstants.LEFT);
			
			led1TurnOffDelaySpinner = new JSpinner();
			led1TurnOffDelaySpinner.setBounds(282, 20, 77, 28);
			ledPanel.add(led1TurnOffDelaySpinner);
			led1TurnOffDelaySpinner.setToolTipText("Before LED1 turn off delay");
			led1TurnOffDelaySpinner.setModel(getLed1TurnOffDelaySpinnerModel());
			
			JLabel lblS_2 = new JLabel("s");
			lblS_2.setBounds(360, 26, 15, 16);
			ledPanel.add(lblS_2);
			
			JLabel label = new JLabel("On delay:");
			label.setToolTipText("Before LED2 turn on delay");
			label.setHorizontalAlignment(SwingConstants.LEFT);
			label.setBounds(74, 61, 51, 16);
			ledPanel.add(label);
			
			JLabel label_1 = new JLabel("On delay:");
			label_1.setToolTipText("Before LED3 turn on delay");
			label_1.setHorizontalAlignment(SwingConstants.LEFT);
			label_1.setBounds(74, 96, 51, 16);
			ledPanel.add(label_1);
			
			led2TurnOnDelaySpinner = new JSpinner();
			led2TurnOnDelaySpinner.setToolTipText("Before LED2 turn on delay");
			led2TurnOnDelaySpinner.setBounds(128, 55, 77, 28);
			ledPanel.add(led2TurnOnDelaySpinner);
			led2TurnOnDelaySpinner.setModel(getLed2TurnOnDelaySpinnerModel());
			
			led3TurnOnDelaySpinner = new JSpinner();
			led3TurnOnDelaySpinner.setToolTipText("Before LED3 turn on delay");
			led3TurnOnDelaySpinner.setBounds(128, 90, 77, 28);
			ledPanel.add(led3TurnOnDelaySpinner);
			led3TurnOnDelaySpinner.setModel(getLed3TurnOnDelaySpinnerModel());
			
			JLabel label_2 = new JLabel("s");
			label_2.setBounds(206, 61, 15, 16);
			ledPanel.add(label_2);
			
			JLabel label_3 = new JLabel("s");
			label_3.setBounds(206, 96, 15, 16);
			ledPanel.add(label_3);
			
			JLabel label_4 = new JLabel("Off delay:");
			label_4.setToolTipText("Before LED2 turn off delay");
			label_4.setHorizontalAlignment(SwingConstants.LEFT);
			label_4.setBounds(230, 61, 66, 16);
			ledPanel.add(label_4);
			
			JLabel label_5 = new JLabel("Off delay:");
			label_5.setToolTipText("Before LED3 turn off delay");
			label_5.setHorizontalAlignment(SwingConstants.LEFT);
			label_5.setBounds(230, 96, 66, 16);
			ledPanel.add(label_5);
			
			led2TurnOffDelaySpinner = new JSpinner();
			led2TurnOffDelaySpinner.setToolTipText("Before LED2 turn off delay");
			led2TurnOffDelaySpinner.setBounds(282, 55, 77, 28);
			ledPanel.add(led2TurnOffDelaySpinner);
			led2TurnOffDelaySpinner.setModel(getLed2TurnOffDelaySpinnerModel());
			
			led3TurnOffDelaySpinner = new JSpinner();
			led3TurnOffDelaySpinner.setToolTipText("Before LED3 turn off delay");
			led3TurnOffDelaySpinner.setBounds(282, 90, 77, 28);
			ledPanel.add(led3TurnOffDelaySpinner);
			led3TurnOffDelaySpinner.setModel(getLed3TurnOffDelaySpinnerModel());
			
			JLabel label_6 = new JLabel("s");
			label_6.setBounds(360, 61, 15, 16);
			ledPanel.add(label_6);
			
			JLabel label_7 = new JLabel("s");
			label_7.setBounds(360, 96, 15, 16);
			ledPanel.add(label_7);
		}
		{
			JPanel soundPanel = new JPanel();
			soundPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)), "Sound", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			soundPanel.setBounds(6, 195, 382, 107);
			contentPanel.add(soundPanel);
			soundPanel.setLayout(null);
			{
				soundsComboBox = new JComboBox();
				soundsComboBox.setBounds(6, 25, 326, 26);
				soundPanel.add(soundsComboBox);
				// The list of choices comes from Util.getSounds. For a non-editable JComboBox,
				// setSelectedItem with a value not in that list leaves the current selection
				// unchanged, which by default is the first entry.
				soundsComboBox.setModel(new DefaultComboBoxModel<String>(Util.getSounds()));
				soundsComboBox.setSelectedItem(getSoundsSelection());
			}
			
			JButton playSoundButton = new JButton("");
			playSoundButton.setBounds(338, 22, 32, 32);
			soundPanel.add(playSoundButton);
			playSoundButton.setToolTipText("Play sound");
			playSoundButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The selected entry is a bare name; the configured sounds folder is prefixed
					// to it, adding a forward slash only when the folder ends in neither slash nor
					// backslash. For example, a folder "sounds" and an entry "a.wav" give
					// "sounds/a.wav", while "sounds/" stays as it is.
					String sound = (String) soundsComboBox.getSelectedItem();
					String soundsFolder = ConfigurationFacade.getConfiguration().getSoundsFolder();
					if (!(soundsFolder.endsWith("/") || soundsFolder.endsWith("\\"))) {
						soundsFolder += "/";
					}
					sound = soundsFolder + sound;
					// A failure to play is reported in an error dialog and printed to standard
					// error instead of being propagated, so the form stays open and usable.
					try {
						soundPlayer.play(sound);
					} catch (SoundException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(soundsComboBox, "Error: " + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			// The leading slash makes the icon path absolute from the classpath root, so it does
			// not depend on the package of the class used to look it up.
			playSoundButton.setIcon(new ImageIcon(ManualControlDialog.class.getResource("/uni/georgetown/ns/zebrafish/gui/images/play.png")));
			
			JLabel lblBeforeSoundPlay = new JLabel("Onset delay:");
			lblBeforeSoundPlay.setToolTipText("Before sound play delay");
			lblBeforeSoundPlay.setBounds(6, 65, 77, 16);
			soundPanel.add(lblBeforeSoundPlay);
			lblBeforeSoundPlay.setHorizontalAlignment(SwingConstants.LEFT);
			
			soundDelaySpinner = new JSpinner();
			soundDelaySpinner.setToolTipText("Before sound play delay");
			soundDelaySpinner.setBounds(80, 59, 77, 28);
			soundPanel.add(soundDelaySpinner);
			soundDelaySpinner.setModel(getSoundDelaySpinnerModel());
			
			JLabel lblS_4 = new JLabel("s");
			lblS_4.setBounds(160, 65, 15, 16);
			soundPanel.add(lblS_4);
		}
		{
			JPanel armPanel = new JPanel();
			armPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)), "Arm", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			armPanel.setBounds(6, 314, 382, 146);
			contentPanel.add(armPanel);
			armPanel.setLayout(null);
			
			JLabel lblBeforeArmMoves = new JLabel("Movement delay:");
			lblBeforeArmMoves.setToolTipText("Before arm moves delay");
			lblBeforeArmMoves.setBounds(6, 68, 97, 16);
			armPanel.add(lblBeforeArmMoves);
			lblBeforeArmMoves.setHorizontalAlignment(SwingConstants.LEFT);
			
			armMovesDelaySpinner = new JSpinner();
			armMovesDelaySpinner.setToolTipText("Before arm moves delay");
			armMovesDelaySpinner.setBounds(104, 62, 77, 28);
			armPanel.add(armMovesDelaySpinner);
			armMovesDelaySpinner.setModel(getArmMovesDelaySpinnerModel());
			
			JLabel lblS = new JLabel("s");
			lblS.setBounds(187, 68, 15, 16);
			armPanel.add(lblS);
			
			JLabel lblArmMovementDegrees = new JLabel("Destination:");
			lblArmMovementDegrees.setBounds(6, 30, 97, 16);
			armPanel.add(lblArmMovementDegrees);
			lblArmMovementDegrees.setHorizontalAlignment(SwingConstants.LEFT);
			
			armMovementDegreesSpinner = new JSpinner();
			armMovementDegreesSpinner.setBounds(104, 24, 77, 28);
			armPanel.add(armMovementDegreesSpinner);
			// Bounded to 0 through 360 degrees by its model, unlike the other spinners, which have
			// no upper limit.
			armMovementDegreesSpinner.setModel(getArmMovementDegreesSpinnerModel());
			
			JLabel lblDeg = new JLabel("deg.");
			lblDeg.setBounds(187, 30, 33, 16);
			armPanel.add(lblDeg);
			
			JLabel lblDirection = new JLabel("Direction:");
			lblDirection.setBounds(234, 30, 77, 16);
			armPanel.add(lblDirection);
			lblDirection.setHorizontalAlignment(SwingConstants.LEFT);
			
			armDirectionComboBox = new JComboBox();
			armDirectionComboBox.setBounds(290, 25, 77, 26);
			armPanel.add(armDirectionComboBox);
			armDirectionComboBox.setModel(new DefaultComboBoxModel<String>(DIRECTIONS));
			// Shows CW for a new entry; for an edited row, see getArmDirectionSelection for how
			// the stored constant is mapped to a label.
			armDirectionComboBox.setSelectedItem(getArmDirectionSelection());
			
			JLabel lblBeforeArmReturns = new JLabel("Next destination delay:");
			lblBeforeArmReturns.setToolTipText("Before arm returns (or next destination) delay");
			lblBeforeArmReturns.setBounds(6, 106, 125, 16);
			armPanel.add(lblBeforeArmReturns);
			lblBeforeArmReturns.setHorizontalAlignment(SwingConstants.LEFT);
			
			armReturnsDelaySpinner = new JSpinner();
			armReturnsDelaySpinner.setToolTipText("Before arm returns (or next destination) delay");
			armReturnsDelaySpinner.setBounds(132, 100, 77, 28);
			armPanel.add(armReturnsDelaySpinner);
			armReturnsDelaySpinner.setModel(getArmReturnsDelaySpinnerModel());
			
			JLabel lblS_3 = new JLabel("s");
			lblS_3.setBounds(214, 106, 15, 16);
			armPanel.add(lblS_3);
		}
		{
			JPanel feederPanel = new JPanel();
			feederPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)), "Feeder", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			feederPanel.setBounds(6, 472, 382, 142);
			contentPanel.add(feederPanel);
			feederPanel.setLayout(null);
			{
				JLabel lblFeedPolicy = new JLabel("Feed policy:");
				lblFeedPolicy.setBounds(6, 34, 72, 16);
				feederPanel.add(lblFeedPolicy);
				lblFeedPolicy.setHorizontalAlignment(SwingConstants.LEFT);
			}
			
			chckbxFeed = new JCheckBox("Feed");
			chckbxFeed.setBounds(75, 33, 66, 18);
			feederPanel.add(chckbxFeed);
			// The Feed checkbox is separate from the simple or enhanced choice below; both are
			// saved whether or not feeding is enabled.
			chckbxFeed.setSelected(getFeedSelection());
			{
				JLabel lblBeforeFeedDelay = new JLabel("On delay:");
				lblBeforeFeedDelay.setToolTipText("Before feed delay");
				lblBeforeFeedDelay.setBounds(205, 34, 56, 16);
				feederPanel.add(lblBeforeFeedDelay);
				lblBeforeFeedDelay.setHorizontalAlignment(SwingConstants.LEFT);
			}
			{
				feedDelaySpinner = new JSpinner();
				feedDelaySpinner.setToolTipText("Before feed delay");
				feedDelaySpinner.setBounds(263, 28, 77, 28);
				feederPanel.add(feedDelaySpinner);
				feedDelaySpinner.setModel(getFeedDelaySpinnerModel());
			}
			{
				JLabel lblS_1 = new JLabel("s");
				lblS_1.setBounds(342, 34, 15, 16);
				feederPanel.add(lblS_1);
			}
			
			// The configured feeder angle is read once, while the label is built, so a later
			// configuration change is not reflected until a new dialog is opened.
			rdbtnSimpleFeed = new JRadioButton("Simple feed (" + ConfigurationFacade.getConfiguration().getFeederMovementDegrees() + " deg)");
			buttonGroup.add(rdbtnSimpleFeed);
			rdbtnSimpleFeed.setBounds(6, 72, 156, 18);
			feederPanel.add(rdbtnSimpleFeed);
			// getSimpleFeedSelection and getEnhancedFeedSelection always return opposite values,
			// so exactly one of these two setSelected calls passes true and the group starts with
			// one button chosen.
			rdbtnSimpleFeed.setSelected(getSimpleFeedSelection());
			
			rdbtnEnhancedFeed = new JRadioButton("Enhanced feed");
			buttonGroup.add(rdbtnEnhancedFeed);
			rdbtnEnhancedFeed.setBounds(6, 102, 115, 18);
			feederPanel.add(rdbtnEnhancedFeed);
			rdbtnEnhancedFeed.setSelected(getEnhancedFeedSelection());
			
			JLabel label_8 = new JLabel("Rock angle:");
			label_8.setBounds(126, 103, 72, 16);
			feederPanel.add(label_8);
			
			rockAngleSpinner = new JSpinner();
			rockAngleSpinner.setBounds(190, 97, 72, 28);
			feederPanel.add(rockAngleSpinner);
			rockAngleSpinner.setModel(getRockAngleSpinnerModel());
			
			JLabel label_9 = new JLabel("deg");
			label_9.setBounds(264, 103, 26, 16);
			feederPanel.add(label_9);
			
			JLabel label_10 = new JLabel("Reps:");
			label_10.setBounds(294, 103, 40, 16);
			feederPanel.add(label_10);
			
			repeteSpinner = new JSpinner();
			repeteSpinner.setBounds(327, 97, 49, 28);
			feederPanel.add(repeteSpinner);
			repeteSpinner.setModel(getRepeteSpinnerModel());
		}
		
		JLabel lblStopDelay = new JLabel("Stop delay:");
		lblStopDelay.setToolTipText("Before stop recording delay");
		lblStopDelay.setBounds(248, 22, 67, 16);
		contentPanel.add(lblStopDelay);
	}
	/**
	 * Seeds the repetitions spinner with the configured enhanced-feed repeat count for a new
	 * entry, or with the row's stored count otherwise. The minimum is 0, there is no maximum and
	 * the step is 1. SpinnerNumberModel requires the configured default to be at least 0, or its
	 * constructor throws IllegalArgumentException.
	 */
	private SpinnerModel getRepeteSpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(
				new Integer(ConfigurationFacade.getConfiguration().getEnhancedFeederMovementRepete()), 
				new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getRepete());
		}
		return retvalue;
	}
	/**
	 * Same scheme as the repetitions spinner, but the default comes from the configured
	 * enhanced-feed angle and the stored value from the row's rock angle; the configured angle
	 * must also be at least 0 for the constructor to accept it.
	 */
	private SpinnerModel getRockAngleSpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(
				new Integer(ConfigurationFacade.getConfiguration().getEnhancedFeederMovementDegrees()), 
				new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getRockAngle());
		}
		return retvalue;
	}
	/**
	 * Defined as the negation of the simple choice, so the two radio buttons can never both start
	 * selected or both start cleared.
	 */
	private boolean getEnhancedFeedSelection() {
		return !getSimpleFeedSelection();
	}
	/**
	 * Simple feed is the default, and it is chosen unless the stored row's feed movement equals
	 * ENHANCED_FEED exactly; any other stored value also shows as simple.
	 */
	private boolean getSimpleFeedSelection() {
		boolean retvalue = true;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			if (actionModel.getFeedMovement().equals(ActionModel.ENHANCED_FEED)) {
				retvalue = false;
			}
		}
		return retvalue;
	}
	/**
	 * Sound onset delay in seconds: 0 for a new entry, otherwise the row's stored value, with a
	 * minimum of 0 and a step of 1.
	 */
	private SpinnerModel getSoundDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeSoundDelay());
		}
		return retvalue;
	}
	/**
	 * Stop-recording delay in seconds, defaulting to 10 for a new entry. It is the only delay with
	 * a non-zero default.
	 */
	private SpinnerModel getStopRecordingDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(10), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeStopRecordingDelay());
		}
		return retvalue;
	}
	/**
	 * Delay before the arm returns or moves on, in seconds: 0 for a new entry, otherwise the
	 * stored value.
	 */
	private SpinnerModel getArmReturnsDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeArmReturnsDelay());
		}
		return retvalue;
	}
	/**
	 * LED 1 off delay in seconds; the LED 2 and LED 3 off-delay getters below differ only in which
	 * stored field they read.
	 */
	private SpinnerModel getLed1TurnOffDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED1TurnOffDelay());
		}
		return retvalue;
	}
	private SpinnerModel getLed2TurnOffDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED2TurnOffDelay());
		}
		return retvalue;
	}
	private SpinnerModel getLed3TurnOffDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED3TurnOffDelay());
		}
		return retvalue;
	}
	/**
	 * Feed onset delay in seconds: 0 for a new entry, otherwise the stored value, with a minimum
	 * of 0.
	 */
	private SpinnerModel getFeedDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeFeedDelay());
		}
		return retvalue;
	}
	/**
	 * The default is the configured arm angle, and the constructor throws IllegalArgumentException
	 * unless that value lies between 0 and 360, since min and max are both given here.
	 */
	private SpinnerModel getArmMovementDegreesSpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(
				new Integer(ConfigurationFacade.getConfiguration().getArmMovementDegrees()), 
				new Integer(0), new Integer(360), new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getArmMovementDegrees());
		}
		return retvalue;
	}
	/**
	 * Delay before the arm moves, in seconds: 0 for a new entry, otherwise the stored value.
	 */
	private SpinnerModel getArmMovesDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeArmMovesDelay());
		}
		return retvalue;
	}
	/**
	 * LED 1 on delay in seconds; the LED 2 and LED 3 on-delay getters below follow the same
	 * pattern with their own stored fields.
	 */
	private SpinnerModel getLed1TurnOnDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED1TurnOnDelay());
		}
		return retvalue;
	}
	private SpinnerModel getLed2TurnOnDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED2TurnOnDelay());
		}
		return retvalue;
	}
	private SpinnerModel getLed3TurnOnDelaySpinnerModel() {
		SpinnerNumberModel retvalue = new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1));
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue.setValue(actionModel.getBeforeLED3TurnOnDelay());
		}
		return retvalue;
	}
	/**
	 * LED checkboxes start cleared for a new entry; for an edit they reflect the row's stored on
	 * flag. The LED 2 and LED 3 variants below work the same way.
	 */
	private boolean getLED1Selection() {
		boolean retvalue = false;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue = actionModel.isTurnOnLED1();
		}
		return retvalue;
	}
	private boolean getLED2Selection() {
		boolean retvalue = false;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue = actionModel.isTurnOnLED2();
		}
		return retvalue;
	}
	private boolean getLED3Selection() {
		boolean retvalue = false;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue = actionModel.isTurnOnLED3();
		}
		return retvalue;
	}
	/**
	 * A new entry preselects the first name from Util.getSounds; an edit uses the row's stored
	 * sound name, which only shows if it is one of the listed names.
	 */
	private String getSoundsSelection() {
		String retvalue = Util.getSounds()[0]; 
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue = actionModel.getSound();
		}
		return retvalue;
	}
	/**
	 * Maps the stored direction to a combo label: ARM_CLOCKWISE becomes CW, and any other stored
	 * value becomes CCW. getArmDirection performs the reverse mapping.
	 */
	private String getArmDirectionSelection() {
		String retvalue = CLOCKWISE_DESC;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			if (actionModel.getArmDirection().equals(ActionModel.ARM_CLOCKWISE)) {
				retvalue = CLOCKWISE_DESC;
			} else {
				retvalue = COUNTERCLOCKWISE_DESC;
			}
		}
		return retvalue;
	}
	/**
	 * Feeding is off for a new entry; for an edit it follows the row's stored feed flag.
	 */
	private boolean getFeedSelection() {
		boolean retvalue = false;
		if (selectedRow != -1) {
			ActionModel actionModel = this.actionsTimersTableModel.getActionTimerListModel().getActions().get(selectedRow);
			retvalue = actionModel.isFeed();
		}
		return retvalue;
	}
	/**
	 * A no-argument SpinnerDateModel starts at the current date and time with no bounds, so a new
	 * entry proposes now as the start time; an edit loads the stored time through getTodayTime.
	 */
	private SpinnerModel getStartTimerSpinnerModel() {
		SpinnerDateModel retvalue = new SpinnerDateModel();
		if (selectedRow != -1) {
			TimerModel timerModel = this.actionsTimersTableModel.getActionTimerListModel().getTimers().get(selectedRow);
			retvalue.setValue(timerModel.getTodayTime());
		}
		return retvalue;
	}
	/**
	 * Builds a new ActionModel on every call and never touches the lists, so both OK and Try
	 * Action Now can use it. The Integer casts match the number models, which were all created
	 * with Integer values and steps.
	 */
	private ActionModel getActionModel() {
		ActionModel actionModel = new ActionModel();
		actionModel.setArmDirection(getArmDirection());
		actionModel.setArmMovementDegrees((Integer) this.armMovementDegreesSpinner.getModel().getValue());
		actionModel.setBeforeArmMovesDelay((Integer) this.armMovesDelaySpinner.getModel().getValue());
		actionModel.setBeforeArmReturnsDelay((Integer) this.armReturnsDelaySpinner.getModel().getValue());
		actionModel.setBeforeFeedDelay((Integer) this.feedDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED1TurnOffDelay((Integer) this.led1TurnOffDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED1TurnOnDelay((Integer) this.led1TurnOnDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED2TurnOffDelay((Integer) this.led2TurnOffDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED2TurnOnDelay((Integer) this.led2TurnOnDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED3TurnOffDelay((Integer) this.led3TurnOffDelaySpinner.getModel().getValue());
		actionModel.setBeforeLED3TurnOnDelay((Integer) this.led3TurnOnDelaySpinner.getModel().getValue());
		actionModel.setBeforeSoundDelay((Integer) this.soundDelaySpinner.getModel().getValue());
		actionModel.setBeforeStopRecordingDelay((Integer) this.stopRecordingDelaySpinner.getModel().getValue());
		// Only the checkbox state is copied; whether feeding actually happens is left to whatever
		// consumes the ActionModel.
		actionModel.setFeed(this.chckbxFeed.isSelected());
		// This writes back the same two strings that getSimpleFeedSelection() compares
		// against: "simpleFeed" or "enhancedFeed".
		if (this.rdbtnSimpleFeed.isSelected()) {
			actionModel.setFeedMovement(ActionModel.SIMPLE_FEED);
		} else {
			actionModel.setFeedMovement(ActionModel.ENHANCED_FEED);
		}
		// Rock angle and repetitions are saved even when simple feed is selected or feeding is
		// off, so switching back to enhanced later keeps the values.
		actionModel.setRockAngle((Integer) this.rockAngleSpinner.getModel().getValue());
		actionModel.setRepete((Integer) this.repeteSpinner.getModel().getValue());
		// Stores the bare sound name, not the folder-prefixed path built by the play button.
		actionModel.setSound((String) this.soundsComboBox.getSelectedItem());
		actionModel.setTurnOnLED1(this.chckbxLed1.isSelected());
		actionModel.setTurnOnLED2(this.chckbxLed2.isSelected());
		actionModel.setTurnOnLED3(this.chckbxLed3.isSelected());
		return actionModel;
	}
	/**
	 * 
	 * @return - Always return one of theses values:
	 *           "arm_clockwise" - for a clockwise value.
	 *           "arm_counter" - for a counterclockwise value.
	 */
	private String getArmDirection() {
		// Only the exact CCW label maps to the counterclockwise constant; every other label,
		// including CW, falls back to clockwise.
		String retvalue = ActionModel.ARM_CLOCKWISE;
		String directionDesc = (String) this.armDirectionComboBox.getSelectedItem();
		if (directionDesc.equals(COUNTERCLOCKWISE_DESC)) {
			retvalue = ActionModel.ARM_COUNTERCLOCKWISE;
		}
		return retvalue;
	}
	/**
	 * Wraps the spinner's full Date, date part included, even though the editor shows only the
	 * time of day.
	 */
	private TimerModel getTimerModel() {
		Date date = (Date) this.startTimerSpinner.getModel().getValue();
		return new TimerModel(date);
	}
}
