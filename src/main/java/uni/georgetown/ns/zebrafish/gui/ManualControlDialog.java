/*
 * Builds a modal, fixed-size dialog for operating the rig by hand, with four absolutely placed
 * panels stacked as Media, LEDs, Arm and Feeder. The arm buttons, the simple-feed button and the
 * three LED switches take the shared link from the ArdulinkDriver singleton. They also take pins
 * and degree values read from ConfigurationFacade once, while the dialog is being built. Enhanced
 * feed instead reads its two spinners at click time and hands them to the driver. The media row
 * plays the chosen sound through this dialog's own SoundPlayer. It starts or stops recording
 * through DebutDriver, swapping which of the two record buttons is enabled.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.zu.ardulink.gui.SwitchController;
import org.zu.ardulink.gui.customcomponents.SignalButton;
import org.zu.ardulink.protocol.LoggerReplyMessageCallback;

import uni.georgetown.ns.zebrafish.ardulink.ArdulinkDriver;
import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;
import uni.georgetown.ns.zebrafish.external.DebutDriver;
import uni.georgetown.ns.zebrafish.external.DebutException;
import uni.georgetown.ns.zebrafish.sound.SoundException;
import uni.georgetown.ns.zebrafish.sound.SoundPlayer;
import uni.georgetown.ns.zebrafish.util.Util;

public class ManualControlDialog extends JDialog
{

	private static final long serialVersionUID = 8361969385086185089L;
	
	/**
	 * Given a null layout in the constructor, so every child added to it must get explicit bounds
	 * or it has zero size and does not show.
	 */
	private final JPanel contentPanel = new JPanel();
	/**
	 * Filled once from Util.getSounds; the selected item is used as a file name inside the
	 * configured sounds folder when Play is clicked.
	 */
	private JComboBox soundsComboBox;
	/**
	 * Kept as fields because each recording button's listener enables or disables the other one.
	 */
	private JButton videoStartRecording;
	private JButton videoStopRecording;
	/**
	 * Both spinners are read as Integer on every Enhanced Feed click; the default JSpinner model
	 * holds Integer values, which is what makes those casts hold.
	 */
	private JSpinner rockAngleSpinner;
	private JSpinner repeteSpinner;

	/**
	 * A single player instance serves every Play click made in this dialog.
	 */
	private SoundPlayer soundPlayer = new SoundPlayer();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		try
		{
			// Standalone launch; because the dialog is modal, setVisible blocks here until the
			// dialog is closed.
			ManualControlDialog dialog = new ManualControlDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public ManualControlDialog()
	{
		// Modal, so the caller's setVisible(true) does not return until OK hides the dialog or the
		// window is closed.
		setModal(true);
		setResizable(false);
		setTitle("Manual Control");
		setBounds(100, 100, 620, 615);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// No layout manager: the panels sit at y 9 (Media), 146 (LEDs), 283 (Arm) and 420 (Feeder)
		// inside the 620 by 615 window.
		contentPanel.setLayout(null);
		
		JPanel bigMotorPanel = new JPanel();
		bigMotorPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Arm", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		bigMotorPanel.setBounds(16, 283, 581, 125);
		contentPanel.add(bigMotorPanel);
		bigMotorPanel.setLayout(null);
		
		SignalButton clockwiseBMButton = new SignalButton();
		clockwiseBMButton.setBounds(322, 27, 240, 80);
		bigMotorPanel.add(clockwiseBMButton);
		clockwiseBMButton.setButtonText("Move Clockwise");
		clockwiseBMButton.setValueVisible(true);
		clockwiseBMButton.setValueLabel("Degrees:");
		// These controls share the single link object from the ArdulinkDriver singleton, fetched
		// while the dialog is built.
		clockwiseBMButton.setLink(ArdulinkDriver.getInstance().getLink());
		// The degree value is read from configuration once, here, so configuration changes made
		// while the dialog is open do not reach this button.
		clockwiseBMButton.setValue("" + ConfigurationFacade.getConfiguration().getArmMovementDegrees());
		clockwiseBMButton.setId(ArdulinkDriver.ARM_CLOCKWISE);
		// Replies from the board go to a LoggerReplyMessageCallback rather than to this dialog.
		clockwiseBMButton.setReplyMessageCallback(new LoggerReplyMessageCallback());
		
		SignalButton counterClockwiseBMButton = new SignalButton();
		counterClockwiseBMButton.setBounds(25, 27, 240, 80);
		bigMotorPanel.add(counterClockwiseBMButton);
		counterClockwiseBMButton.setButtonText("Move Counter Clockwise");
		counterClockwiseBMButton.setValueVisible(true);
		counterClockwiseBMButton.setValueLabel("Degrees:");
		counterClockwiseBMButton.setLink(ArdulinkDriver.getInstance().getLink());
		counterClockwiseBMButton.setValue("" + ConfigurationFacade.getConfiguration().getArmMovementDegrees());
		// Mirrors the clockwise button, with the counter-clockwise id and the same configured
		// degree value.
		counterClockwiseBMButton.setId(ArdulinkDriver.ARM_COUNTERCLOCKWISE);
		counterClockwiseBMButton.setReplyMessageCallback(new LoggerReplyMessageCallback());
		
		
		JPanel ledPanel = new JPanel();
		ledPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "LEDs", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		ledPanel.setBounds(16, 146, 581, 125);
		contentPanel.add(ledPanel);
		ledPanel.setLayout(null);
		
		JLabel lblLed1 = new JLabel("LED 1:");
		lblLed1.setBounds(20, 54, 40, 16);
		ledPanel.add(lblLed1);
		lblLed1.setHorizontalAlignment(SwingConstants.RIGHT);
		
		SwitchController led1 = new SwitchController();
		led1.setBounds(63, 25, 125, 75);
		ledPanel.add(led1);
		led1.setLink(ArdulinkDriver.getInstance().getLink());
		// Each switch is bound to its own configured pin; the three LEDs repeat this pattern with
		// the LED 1, 2 and 3 pins.
		led1.setPin(ConfigurationFacade.getConfiguration().getLed1Pin());
		
		JLabel lblLed2 = new JLabel("LED 2:");
		lblLed2.setBounds(211, 54, 40, 16);
		ledPanel.add(lblLed2);
		lblLed2.setHorizontalAlignment(SwingConstants.RIGHT);
		
		SwitchController led2 = new SwitchController();
		led2.setBounds(255, 25, 125, 75);
		ledPanel.add(led2);
		led2.setLink(ArdulinkDriver.getInstance().getLink());
		led2.setPin(ConfigurationFacade.getConfiguration().getLed2Pin());
		
		JLabel lblLed3 = new JLabel("LED 3:");
		lblLed3.setBounds(404, 54, 40, 16);
		ledPanel.add(lblLed3);
		lblLed3.setHorizontalAlignment(SwingConstants.RIGHT);
		

		SwitchController led3 = new SwitchController();
		led3.setBounds(448, 25, 125, 75);
		ledPanel.add(led3);
		led3.setLink(ArdulinkDriver.getInstance().getLink());
		led3.setPin(ConfigurationFacade.getConfiguration().getLed3Pin());
		
		JPanel feederPanel = new JPanel();
		feederPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Feeder", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		feederPanel.setBounds(16, 420, 581, 126);
		contentPanel.add(feederPanel);
		feederPanel.setLayout(null);
		
		SignalButton btnFeed = new SignalButton();
		btnFeed.setBounds(23, 28, 178, 73);
		feederPanel.add(btnFeed);
		btnFeed.setButtonText("Simple Feed");
		// The value field is hidden, so the configured feeder degrees set below cannot be edited
		// from this dialog.
		btnFeed.setValueVisible(false);
		btnFeed.setLink(ArdulinkDriver.getInstance().getLink());
		btnFeed.setValue(""+ConfigurationFacade.getConfiguration().getFeederMovementDegrees());
		btnFeed.setId(ArdulinkDriver.SIMPLE_FEED);
		btnFeed.setReplyMessageCallback(new LoggerReplyMessageCallback());
		
		JButton btnEnhancedFeed = new JButton("Enhanced Feed");
		btnEnhancedFeed.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Values are read at click time and passed as rock angle first, repetitions
				// second; a spinner model holding non-Integer values would make these casts throw
				// ClassCastException.
				int repete = (Integer) repeteSpinner.getValue();
				int rockAngle = (Integer) rockAngleSpinner.getValue();
				ArdulinkDriver.getInstance().enhancedFeed(rockAngle, repete);
			}
		});
		btnEnhancedFeed.setBounds(290, 65, 266, 36);
		feederPanel.add(btnEnhancedFeed);
		
		// A default JSpinner starts at 0 with no minimum or maximum, so an untouched spinner sends
		// 0 and negative entries reach enhancedFeed as typed.
		rockAngleSpinner = new JSpinner();
		rockAngleSpinner.setBounds(357, 28, 72, 28);
		feederPanel.add(rockAngleSpinner);
		
		JLabel lblRockAngle = new JLabel("Rock angle:");
		lblRockAngle.setBounds(290, 34, 72, 16);
		feederPanel.add(lblRockAngle);
		
		JLabel lblDeg = new JLabel("deg");
		lblDeg.setBounds(430, 34, 26, 16);
		feederPanel.add(lblDeg);
		
		JLabel lblReps = new JLabel("Reps:");
		lblReps.setBounds(468, 34, 49, 16);
		feederPanel.add(lblReps);
		
		repeteSpinner = new JSpinner();
		repeteSpinner.setBounds(507, 28, 49, 28);
		feederPanel.add(repeteSpinner);
		
		
		JPanel mediaPanel = new JPanel();
		mediaPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), "Media", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mediaPanel.setBounds(16, 9, 581, 125);
		contentPanel.add(mediaPanel);
		mediaPanel.setLayout(null);
		
		
		soundsComboBox = new JComboBox();
		soundsComboBox.setBounds(73, 34, 440, 26);
		mediaPanel.add(soundsComboBox);
		soundsComboBox.setModel(new DefaultComboBoxModel(Util.getSounds()));
		
		JLabel lblSound = new JLabel("Sound:");
		lblSound.setBounds(22, 39, 39, 16);
		mediaPanel.add(lblSound);
		lblSound.setHorizontalAlignment(SwingConstants.RIGHT);
		
		JButton playSoundButton = new JButton("");
		playSoundButton.setBounds(525, 31, 32, 32);
		mediaPanel.add(playSoundButton);
		playSoundButton.setToolTipText("Play sound");
		playSoundButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String sound = (String) soundsComboBox.getSelectedItem();
				String soundsFolder = ConfigurationFacade.getConfiguration().getSoundsFolder();
				// Adds a separator only when the folder lacks one, e.g. sounds becomes sounds/ and
				// then sounds/beep.wav, while C:\snd\ is left as it is.
				if (!soundsFolder.endsWith("/") && !soundsFolder.endsWith("\\"))
				{
					soundsFolder += "/";
				}
				sound = soundsFolder + sound;
				try
				{
					// On SoundException the error is printed and shown in a message anchored on
					// the combo box; nothing is retried.
					soundPlayer.play(sound);
				} catch (SoundException e1)
				{
					e1.printStackTrace();
					JOptionPane.showMessageDialog(soundsComboBox, 
							"Error: " + e1.getMessage(), 
							"Error", 
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		// The icons are loaded from the classpath, under the gui images package.
		playSoundButton.setIcon(new ImageIcon(ManualControlDialog.class.getResource("/uni/georgetown/ns/zebrafish/gui/images/play.png"))); //$NON-NLS-1$
		
		JLabel lblVideo = new JLabel("Video:");
		lblVideo.setBounds(22, 80, 34, 16);
		mediaPanel.add(lblVideo);
		lblVideo.setHorizontalAlignment(SwingConstants.RIGHT);
		
		videoStartRecording = new JButton("");
		videoStartRecording.setBounds(73, 72, 32, 32);
		mediaPanel.add(videoStartRecording);
		videoStartRecording.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The folder is read on each click, so configuration changes apply to the next
				// recording.
				String videosFolder = ConfigurationFacade.getConfiguration().getVideosFolder();
				try
				{
					// The buttons flip to the recording state before the call, and the catch below
					// flips them back if starting fails.
					videoStartRecording.setEnabled(false);
					videoStopRecording.setEnabled(true);
					// The file name is zf_ plus the current time formatted by
					// Util.formatDate4File, followed by .avi.
					DebutDriver.getInstanceUpAndRunning().startRecording(
							"zf_" + Util.formatDate4File(new Date()) + ".avi", videosFolder);
				} catch (DebutException e1)
				{
					videoStartRecording.setEnabled(true);
					videoStopRecording.setEnabled(false);
					e1.printStackTrace();
					JOptionPane.showMessageDialog(videoStartRecording, 
							"Error: " + e1.getMessage(), 
							"Error", 
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		videoStartRecording.setToolTipText("start recording");
		videoStartRecording.setIcon(new ImageIcon(ManualControlDialog.class.getResource("/uni/georgetown/ns/zebrafish/gui/images/record.png"))); //$NON-NLS-1$
		
		videoStopRecording = new JButton("");
		videoStopRecording.setBounds(117, 72, 32, 32);
		mediaPanel.add(videoStopRecording);
		// Disabled at start because nothing is recording when the dialog opens.
		videoStopRecording.setEnabled(false);
		videoStopRecording.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The success path and the failure path both leave start enabled and stop
					// disabled, so after a failed stop the buttons show the idle state.
					videoStartRecording.setEnabled(true);
					videoStopRecording.setEnabled(false);
					DebutDriver.getInstanceUpAndRunning().stopRecording();
				} catch (DebutException e1)
				{
					videoStartRecording.setEnabled(true);
					videoStopRecording.setEnabled(false);
					e1.printStackTrace();
					JOptionPane.showMessageDialog(videoStopRecording, 
							"Error: " + e1.getMessage(), 
							"Error", 
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		videoStopRecording.setToolTipText("stop recording");
		videoStopRecording.setIcon(new ImageIcon(ManualControlDialog.class.getResource("/uni/georgetown/ns/zebrafish/gui/images/stop.png"))); //$NON-NLS-1$
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Hiding returns control to whoever opened the modal dialog; dispose then
						// frees its window resources.
						setVisible(false);
						dispose();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Lets the Enter key press OK.
				getRootPane().setDefaultButton(okButton);
			}
		}
	}
	
	
	
}
