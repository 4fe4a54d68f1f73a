/*
 * Opens the three about dialogs on their classpath pages and checks that each page loaded by
 * finding a word in its text. It also checks that the license dialog shows its url in a label.
 */
package uni.georgetown.ns.zebrafish.gui;

import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

import org.junit.Test;

public class AboutDialogTest {

	/**
	 * HTML set by setPage may load asynchronously, so this waits up to about five seconds for a
	 * non-empty document before reading the whole text.
	 */
	private static String text(AboutDialog dialog) throws Exception {
		JEditorPane pane = Swing.find(dialog, JEditorPane.class, 0);
		for (int i = 0; i < 50 && pane.getDocument().getLength() == 0; i++) {
			Thread.sleep(100);
		}
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	@Test
	public void theThreePagesLoad() throws Exception {
		String page = "/uni/georgetown/ns/zebrafish/gui/html/";
		assertTrue(text(new AboutDialog("About Nemo Trainer", page + "aboutTrainingNemo.html", null))
				.contains("zebrafish"));
		assertTrue(text(new AboutDialog("About Ardulink", page + "aboutArdulink.html",
				"http://www.ardulink.org")).contains("Arduino"));
		AboutDialog license = new AboutDialog("License", page + "aboutLicense.html",
				"http://www.gnu.org/licenses/");
		assertTrue(text(license).contains("GNU General Public License"));
		// The url label is the first JLabel in the dialog's depth-first component order.
		assertTrue(Swing.findAll(license, JLabel.class).get(0).getText().equals("http://www.gnu.org/licenses/"));
	}
}
