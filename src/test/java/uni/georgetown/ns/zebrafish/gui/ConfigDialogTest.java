/*
 * Checks ConfigDialog against the configuration file in the working directory, which is deleted
 * after each test. The first test expects the default values in the fields, then saves two edits
 * with OK and reads the file back with JAXBReaderWriter directly. The second expects a non-number
 * to raise an "ERROR" dialog and leave no file.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.zu.ardulink.io.JAXBReaderWriter;

import uni.georgetown.ns.zebrafish.config.Configuration;

public class ConfigDialogTest {

	private final File configFile = new File(Configuration.CONFIGURATION_FILE_NAME);

	@After
	public void deleteConfigFile() {
		configFile.delete();
	}

	@Test
	public void showsTheDefaultsAndOkSavesTheEdits() throws Exception {
		// The test needs a clean start; a configuration file left from another run fails it here.
		assertFalse(configFile.exists());
		ConfigDialog dialog = new ConfigDialog();
		// Text fields are found by order: index 1 holds the sounds folder, 3 the serial port and 4
		// the LED 1 pin, shown as "5".
		JTextField serialPort = Swing.find(dialog, JTextField.class, 3);
		JTextField led1 = Swing.find(dialog, JTextField.class, 4);
		assertEquals(Configuration.DEFAULT_SOUNDS_FOLDER, Swing.find(dialog, JTextField.class, 1).getText());
		assertEquals("5", led1.getText());

		serialPort.setText("/dev/ttyACM0");
		led1.setText("8");
		SwingUtilities.invokeAndWait(() -> Swing.button(dialog, "OK").doClick());

		Configuration saved = new JAXBReaderWriter<Configuration>(Configuration.class).read(configFile);
		assertEquals("/dev/ttyACM0", saved.getSerialPort());
		assertEquals(8, saved.getLed1Pin());
		// A field left unedited is saved with its default.
		assertEquals(Configuration.DEFAULT_LED_2_PIN, saved.getLed2Pin());
	}

	@Test
	public void aBadNumberShowsAnErrorAndSavesNothing() throws Exception {
		ConfigDialog dialog = new ConfigDialog();
		Swing.find(dialog, JTextField.class, 5).setText("abc");
		// invokeLater lets the test thread go on while OK's handler shows the error; the test then
		// finds that dialog by its title.
		SwingUtilities.invokeLater(() -> Swing.button(dialog, "OK").doClick());

		JDialog error = Swing.waitForDialog("ERROR");
		assertNotNull(error);
		SwingUtilities.invokeAndWait(() -> error.dispose());
		assertFalse(configFile.exists());
	}
}
