package org.zu.ardulink.gui.customcomponents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.zu.ardulink.Link;
import org.zu.ardulink.protocol.ReplyMessageCallback;

/**
 * Replaces the Ardulink library's panel of this name: a button that sends the custom message
 * "id/value", with a labelled value field when the value is visible.
 */
public class SignalButton extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton button = new JButton();
	private final JLabel valueLabel = new JLabel();
	private final JTextField valueTextField = new JTextField(5);
	private Link link;
	private String id;
	private ReplyMessageCallback replyMessageCallback;

	public SignalButton() {
		add(valueLabel);
		add(valueTextField);
		add(button);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				link.sendCustomMessage(id + "/" + valueTextField.getText(), replyMessageCallback);
			}
		});
		setValueVisible(false);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setValueVisible(boolean visible) {
		valueLabel.setVisible(visible);
		valueTextField.setVisible(visible);
	}

	public void setValueLabel(String label) {
		valueLabel.setText(label);
	}

	public void setValue(String value) {
		valueTextField.setText(value);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink(Link link) {
		this.link = link;
	}

	public void setReplyMessageCallback(ReplyMessageCallback replyMessageCallback) {
		this.replyMessageCallback = replyMessageCallback;
	}
}
