/*
 * Shows a modal log window for a single trial run of one ActionModel. The constructor builds an
 * ActionBusiness that uses this dialog both as its log and as a thread listener, and starts it on
 * a thread named "Try Action" in windowOpened, so the run begins only once the dialog is shown.
 * Messages arrive through info as timestamped lines. running and terminated disable and re-enable
 * Close through setCloseEnabled, which posts the change to the Swing event thread whichever thread
 * calls it.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import uni.georgetown.ns.zebrafish.business.ActionBusiness;
import uni.georgetown.ns.zebrafish.business.ThreadListener;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.util.Util;

/**
 * Modal dialog that runs one action once, on a thread of its own, as soon as it opens. It logs
 * the run and keeps Close disabled while the action runs.
 */
public class TryActionDialog extends JDialog implements NemoLog, ThreadListener {

	private static final long serialVersionUID = -3189361744526311432L;

	private JTextArea logTextArea;
	private JButton closeButton;

	public TryActionDialog(ActionModel actionModel) {
		setModal(true);
		setTitle("Try Action");
		setBounds(100, 100, 500, 350);
		getContentPane().setLayout(new BorderLayout());

		logTextArea = new JTextArea();
		logTextArea.setEditable(false);
		getContentPane().add(new JScrollPane(logTextArea), BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPane.add(closeButton);

		// The business reports back through both interfaces this dialog implements: info for the
		// log text and running/terminated for the Close button.
		final ActionBusiness actionBusiness = new ActionBusiness(actionModel, this);
		actionBusiness.addThreadListener(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				new Thread(actionBusiness, "Try Action").start();
			}
		});
	}

	@Override
	public void info(Object obj) {
		// Null messages are dropped. Each entry starts with a newline, so the text area begins
		// with an empty line, and a line reads "\n" + formatted date + " - " + message.
		if (obj != null) {
			logTextArea.append("\n" + Util.formatDate4Log(new Date()) + " - " + obj.toString());
		}
	}

	@Override
	public void running() {
		setCloseEnabled(false);
	}

	@Override
	public void terminated() {
		setCloseEnabled(true);
	}

	/**
	 * The button is changed inside invokeLater, so a call from the worker thread does not touch
	 * Swing directly; as a result the change shows up a moment after the call.
	 */
	private void setCloseEnabled(final boolean enabled) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				closeButton.setEnabled(enabled);
			}
		});
	}
}
