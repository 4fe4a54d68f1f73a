package org.zu.ardulink.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.zu.ardulink.Link;

/**
 * Replaces the Ardulink library's panel of this name: an on/off toggle that switches the power of
 * its pin.
 */
public class SwitchController extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JToggleButton toggleButton = new JToggleButton("Off");
	private Link link;
	private int pin;

	public SwitchController() {
		toggleButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean on = toggleButton.isSelected();
				toggleButton.setText(on ? "On" : "Off");
				link.sendPowerPinSwitch(pin, on ? 1 : 0);
			}
		});
		add(toggleButton);
	}

	public void setLink(Link link) {
		this.link = link;
	}

	public void setPin(int pin) {
		this.pin = pin;
	}
}
