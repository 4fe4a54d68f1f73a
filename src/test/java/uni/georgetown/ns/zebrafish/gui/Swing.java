/*
 * Test helper that finds Swing components by type and position or by button text, and polls for a
 * showing dialog by title. findAll walks the component tree depth first in each container's order.
 * The index passed to find counts matches in that same order, and the tests rely on it.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * Test helper: finds the components of a window.
 */
public class Swing {

	/**
	 * A match that is also a container has its own children searched too, and it is listed before
	 * them. For example, a panel holding field a and then a subpanel with field b yields [a, b].
	 */
	public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(findAll((Container) component, type));
			}
		}
		return found;
	}

	public static <T extends Component> T find(Container container, Class<T> type, int index) {
		// An index past the last match throws IndexOutOfBoundsException from List.get.
		return findAll(container, type).get(index);
	}

	public static AbstractButton button(Container container, String text) {
		// Returns the first button in tree order whose text is exactly equal. Menu items are
		// AbstractButtons too, which is how ZebrafishFrameTest finds them.
		for (AbstractButton button : findAll(container, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		// Failing with an AssertionError makes a missing button fail the test, with the text in
		// the message.
		throw new AssertionError("no button " + text);
	}

	/**
	 * Waits up to five seconds for a showing dialog with the title.
	 */
	public static JDialog waitForDialog(String title) throws InterruptedException {
		// Up to 50 rounds of 100 ms over every window of the application. The method returns null
		// if no showing JDialog with that title turns up.
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& title.equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}
}
