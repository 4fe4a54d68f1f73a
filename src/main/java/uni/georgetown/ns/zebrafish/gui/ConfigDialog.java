/*
 * Shows the Configuration obtained from ConfigurationFacade in a modal Swing dialog and writes
 * edits back. The constructor places every control at absolute coordinates and ends by calling
 * loadConfiguration, which copies each setting into its field. OK runs saveConfiguration, which
 * stores the strings, parses the integers and asks the facade to save; the dialog closes only when
 * that returns true. Cancel refills the fields from the configuration and closes without writing.
 * The discover button only lists the serial ports reported by the Ardulink Link; the user still
 * types one into the field.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.zu.ardulink.Link;
import org.zu.ardulink.gui.SerialConnectionPanel;

import uni.georgetown.ns.zebrafish.config.Configuration;
import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

public class ConfigDialog extends JDialog {
	
	private static final long serialVersionUID = 3943060296001349454L;
	private final JPanel contentPanel = new JPanel();
	private JTextField debutExeLocationTextField;
	private JTextField soundsFolderTextField;
	private JTextField videosFolderTextField;
	private JTextField serialPortTextField;
	private JButton discoverButton;

	/**
	 * Used only to ask for the port list; this dialog opens no connection through it.
	 */
	private Link link = Link.getDefaultInstance();
	private JTextField led1TextField;
	private JTextField led2TextField;
	private JTextField led3TextField;
	private JTextField armDegreeTextField;
	private JTextField feederDegreeTextField;
	private JTextField enhancedFeederDegreeTextField;
	private JTextField enhancedFeederRepeteTextField;

	/**
	 * Runs the dialog on its own. Because the dialog is modal, setVisible(true) blocks until it is
	 * closed.
	 */
	public static void main(String[] args) {
		try {
			ConfigDialog dialog = new ConfigDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ConfigDialog() {
		setResizable(false);
		setModal(true);
		setTitle("Configuration Options");
		// The 642 by 308 size is fixed by setResizable(false). The null layout would not rearrange
		// the controls if the size changed.
		setBounds(100, 100, 642, 308);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, each child shows only if it is given explicit bounds, so every
		// component added below calls setBounds.
		contentPanel.setLayout(null);
		
		JLabel lblDebutExeLocation = new JLabel("Debut EXE Location:");
		lblDebutExeLocation.setHorizontalAlignment(SwingConstants.RIGHT);
		lblDebutExeLocation.setBounds(6, 10, 128, 16);
		contentPanel.add(lblDebutExeLocation);
		
		debutExeLocationTextField = new JTextField();
		debutExeLocationTextField.setBounds(140, 4, 455, 28);
		contentPanel.add(debutExeLocationTextField);
		debutExeLocationTextField.setColumns(10);
		
		JLabel lblSoundsFolder = new JLabel("Sounds Folder:");
		lblSoundsFolder.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSoundsFolder.setBounds(6, 42, 128, 16);
		contentPanel.add(lblSoundsFolder);
		
		JLabel lblVideosfolder = new JLabel("VideosFolder:");
		lblVideosfolder.setHorizontalAlignment(SwingConstants.RIGHT);
		lblVideosfolder.setBounds(6, 74, 128, 16);
		contentPanel.add(lblVideosfolder);
		
		soundsFolderTextField = new JTextField();
		soundsFolderTextField.setColumns(10);
		soundsFolderTextField.setBounds(140, 36, 455, 28);
		contentPanel.add(soundsFolderTextField);
		
		videosFolderTextField = new JTextField();
		videosFolderTextField.setColumns(10);
		videosFolderTextField.setBounds(140, 68, 455, 28);
		contentPanel.add(videosFolderTextField);
		
		JLabel lblSerialPort = new JLabel("Serial Port:");
		lblSerialPort.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSerialPort.setBounds(6, 106, 128, 16);
		contentPanel.add(lblSerialPort);
		
		serialPortTextField = new JTextField();
		serialPortTextField.setColumns(10);
		serialPortTextField.setBounds(140, 100, 455, 28);
		contentPanel.add(serialPortTextField);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		JButton okButton = new JButton("OK");
		okButton.setActionCommand("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Save runs before dispose; on a parse or save error the message box is shown and
				// the dialog stays open with the edits.
				if (saveConfiguration()) {
					ConfigDialog.this.setVisible(false);
					ConfigDialog.this.dispose();
				}
			}
		});
		buttonPane.add(okButton);
		// Pressing Enter triggers OK and so attempts a save.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel writes nothing to the Configuration; reloading only resets the fields to
				// the stored values before the dialog goes away.
				loadConfiguration();
				ConfigDialog.this.setVisible(false);
				ConfigDialog.this.dispose();
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);

		discoverButton = new JButton("");
		discoverButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The ports are shown in a message box; nothing is copied into
				// serialPortTextField.
				List<String> portList = link.getPortList();
				// A null or empty list both lead to the "No Ports discovered" message.
				if ( portList != null && portList.size() > 0 ){
					JOptionPane.showMessageDialog(discoverButton, "Set one of these: " + portList.toString(), "Serial Ports to Arduino", JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(discoverButton, "No Ports discovered", "Serial Ports to Arduino", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		// The icon is looked up through an Ardulink class. The leading '/' makes the path resolve
		// from the classpath root, inside that library's resources.
		discoverButton.setIcon(new ImageIcon(SerialConnectionPanel.class.getResource("/org/zu/ardulink/gui/icons/search_icon.png")));
		discoverButton.setToolTipText("Discover");
		// The serial port field ends at x = 140 + 455 = 595, so the 32-pixel button at 596 sits
		// just to its right. Its y of 98 and height of 32 span the field's 100 to 128.
		discoverButton.setBounds(596, 98, 32, 32);
		contentPanel.add(discoverButton);
		
		JLabel lblLed1Pin = new JLabel("LED 1 Pin:");
		lblLed1Pin.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLed1Pin.setBounds(6, 140, 128, 16);
		contentPanel.add(lblLed1Pin);
		
		led1TextField = new JTextField();
		led1TextField.setText("");
		led1TextField.setColumns(10);
		led1TextField.setBounds(140, 134, 40, 28);
		contentPanel.add(led1TextField);
		
		JLabel lblLed2Pin = new JLabel("LED 2 Pin:");
		lblLed2Pin.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLed2Pin.setBounds(267, 140, 111, 16);
		contentPanel.add(lblLed2Pin);
		
		led2TextField = new JTextField();
		led2TextField.setText("");
		led2TextField.setColumns(10);
		led2TextField.setBounds(384, 134, 40, 28);
		contentPanel.add(led2TextField);
		
		JLabel lblLed3Pin = new JLabel("LED 3 Pin:");
		lblLed3Pin.setHorizontalAlignment(SwingConstants.RIGHT);
		lblLed3Pin.setBounds(438, 140, 111, 16);
		contentPanel.add(lblLed3Pin);
		
		led3TextField = new JTextField();
		led3TextField.setText("");
		led3TextField.setColumns(10);
		led3TextField.setBounds(555, 134, 40, 28);
		contentPanel.add(led3TextField);
		
		JLabel lblDefaultDegrees = new JLabel("Arm Default Degrees:");
		lblDefaultDegrees.setHorizontalAlignment(SwingConstants.RIGHT);
		lblDefaultDegrees.setBounds(6, 174, 128, 16);
		contentPanel.add(lblDefaultDegrees);
		
		armDegreeTextField = new JTextField();
		armDegreeTextField.setText("");
		armDegreeTextField.setColumns(10);
		armDegreeTextField.setBounds(140, 168, 165, 28);
		contentPanel.add(armDegreeTextField);
		
		JLabel lblFeederDegrees = new JLabel("Feeder Degrees:");
		lblFeederDegrees.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFeederDegrees.setBounds(306, 174, 118, 16);
		contentPanel.add(lblFeederDegrees);
		
		feederDegreeTextField = new JTextField();
		feederDegreeTextField.setText("");
		feederDegreeTextField.setColumns(10);
		feederDegreeTextField.setBounds(430, 168, 165, 28);
		contentPanel.add(feederDegreeTextField);
		
		JLabel lblEnhancedFeederDegrees = new JLabel("Enhanced Feeder Deg.:");
		lblEnhancedFeederDegrees.setBounds(6, 208, 136, 16);
		contentPanel.add(lblEnhancedFeederDegrees);
		
		enhancedFeederDegreeTextField = new JTextField();
		enhancedFeederDegreeTextField.setText("");
		enhancedFeederDegreeTextField.setColumns(10);
		enhancedFeederDegreeTextField.setBounds(140, 202, 165, 28);
		contentPanel.add(enhancedFeederDegreeTextField);
		
		JLabel lblEnhancFeederReps = new JLabel("En. Feeder Reps.:");
		lblEnhancFeederReps.setHorizontalAlignment(SwingConstants.RIGHT);
		lblEnhancFeederReps.setBounds(306, 208, 118, 16);
		contentPanel.add(lblEnhancFeederReps);
		
		enhancedFeederRepeteTextField = new JTextField();
		enhancedFeederRepeteTextField.setText("");
		enhancedFeederRepeteTextField.setColumns(10);
		enhancedFeederRepeteTextField.setBounds(430, 202, 165, 28);
		contentPanel.add(enhancedFeederRepeteTextField);

		loadConfiguration();
		
	}

	/**
	 * Each setting is read through its getter every time this runs, so the fields show the
	 * object's current state, including values written by an earlier failed save.
	 */
	private void loadConfiguration() {
		Configuration configuration = ConfigurationFacade.getConfiguration();
		debutExeLocationTextField.setText(configuration.getDebutExeLocation());
		soundsFolderTextField.setText(configuration.getSoundsFolder());
		videosFolderTextField.setText(configuration.getVideosFolder());
		serialPortTextField.setText(configuration.getSerialPort());
		// Concatenating with "" turns the int into decimal text; for example, pin 5 becomes "5".
		led1TextField.setText(configuration.getLed1Pin() + "");
		led2TextField.setText(configuration.getLed2Pin() + "");
		led3TextField.setText(configuration.getLed3Pin() + "");
		armDegreeTextField.setText(configuration.getArmMovementDegrees() + "");
		feederDegreeTextField.setText(configuration.getFeederMovementDegrees() + "");
		enhancedFeederDegreeTextField.setText(configuration.getEnhancedFeederMovementDegrees() + "");	
		enhancedFeederRepeteTextField.setText(configuration.getEnhancedFeederMovementRepete() + "");	
	}
	
	/**
	 * The four strings are stored before any number is parsed. A parse failure therefore leaves
	 * them already set on the configuration object, along with every integer parsed before the
	 * failing one.
	 */
	private boolean saveConfiguration(){
		Configuration configuration = ConfigurationFacade.getConfiguration();
		configuration.setDebutExeLocation(debutExeLocationTextField.getText());
		configuration.setSoundsFolder(soundsFolderTextField.getText());
		configuration.setVideosFolder(videosFolderTextField.getText());
		configuration.setSerialPort(serialPortTextField.getText());
		try {
			// Integer.parseInt throws NumberFormatException on empty text, surrounding spaces or
			// non-digits. For example, "5" gives 5, but "5 " fails and skips every setter below
			// it.
			configuration.setLed1Pin(Integer.parseInt(led1TextField.getText()));
			configuration.setLed2Pin(Integer.parseInt(led2TextField.getText()));
			configuration.setLed3Pin(Integer.parseInt(led3TextField.getText()));
			configuration.setArmMovementDegrees(Integer.parseInt(armDegreeTextField.getText()));
			configuration.setFeederMovementDegrees(Integer.parseInt(feederDegreeTextField.getText()));
			configuration.setEnhancedFeederMovementDegrees(Integer.parseInt(enhancedFeederDegreeTextField.getText()));
			configuration.setEnhancedFeederMovementRepete(Integer.parseInt(enhancedFeederRepeteTextField.getText()));
			// This is reached only after all seven integers have parsed, so a save never runs with
			// a number left unparsed.
			ConfigurationFacade.saveConfiguration();
			return true;
		} catch ( Exception e ){
			e.printStackTrace();
			// For a parse failure the message reads like: For input string: "abc". Returning false
			// keeps the dialog open with the user's text intact.
			JOptionPane.showMessageDialog(ConfigDialog.this, "Error saving config: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
