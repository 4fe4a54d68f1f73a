/*
 * Builds a modal dialog that shows an HTML page from the classpath in a read-only editor pane,
 * with a bottom row holding an optional url label and a Close button. The constructor does all the
 * work. The page is loaded through AboutDialog's class, and if setPage throws an IOException the
 * pane shows a "Page not found" text naming the path, so the dialog still opens.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that shows an HTML page from the classpath and, when given, a url under it.
 */
public class AboutDialog extends JDialog {

	private static final long serialVersionUID = -5120533414338962104L;

	private JEditorPane pageEditorPane;

	public AboutDialog(String title, String page, String url) {
		setModal(true);
		setTitle(title);
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());

		pageEditorPane = new JEditorPane();
		pageEditorPane.setEditable(false);
		try {
			// Class.getResource takes a path with a leading slash, like the ones AboutDialogTest
			// passes, from the classpath root; a relative path would be looked up in this class's
			// package.
			pageEditorPane.setPage(AboutDialog.class.getResource(page));
		} catch (IOException e) {
			e.printStackTrace();
			pageEditorPane.setText("Page not found: " + page);
		}
		getContentPane().add(new JScrollPane(pageEditorPane), BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		buttonPane.setLayout(new BorderLayout());
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// With a null url the label is left out, and the bottom row holds only the Close pane on
		// its east side.
		if (url != null) {
			buttonPane.add(new JLabel(url), BorderLayout.CENTER);
		}

		JPanel closePane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPane.add(closePane, BorderLayout.EAST);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		closePane.add(closeButton);
		// As the root pane's default button, Close also answers the Enter key, and disposing
		// releases the dialog.
		getRootPane().setDefaultButton(closeButton);
	}

}
