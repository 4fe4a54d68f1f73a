package org.zu.ardulink.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.zu.ardulink.Link;

/**
 * Replaces the Ardulink library's panel of this name: shows whether its link is connected.
 */
public class ConnectionStatus extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel statusLabel = new JLabel();
	private Link link;

	public ConnectionStatus() {
		add(statusLabel);
		showStatus();
	}

	public void setLink(Link link) {
		this.link = link;
		link.addConnectionListener(new Runnable() {
			@Override
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						showStatus();
					}
				});
			}
		});
		showStatus();
	}

	private void showStatus() {
		boolean connected = link != null && link.isConnected();
		statusLabel.setText(connected ? "Connected" : "Disconnected");
	}
}
