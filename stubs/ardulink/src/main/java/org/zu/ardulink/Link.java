package org.zu.ardulink;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.zu.ardulink.protocol.ReplyMessageCallback;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortMessageListener;

/**
 * Replaces the Ardulink library's class of this name: one serial link to the Arduino, opened with
 * jSerialComm. Messages are lines: "alp://ppsw/pin/power" and "alp://cust/text", the latter
 * with "?id=n" when a reply is wanted; the board's "alp://rply/ok?id=n" goes to that callback.
 */
public class Link {

	private static final int BAUD_RATE = 115200;
	private static final String REPLY_PREFIX = "alp://rply/";

	private static Link defaultInstance = null;

	private SerialPort serialPort = null;
	private final AtomicInteger nextId = new AtomicInteger();
	private final Map<Integer, ReplyMessageCallback> callbacks = new ConcurrentHashMap<Integer, ReplyMessageCallback>();
	private final List<Runnable> connectionListeners = new CopyOnWriteArrayList<Runnable>();

	public static synchronized Link getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new Link();
		}
		return defaultInstance;
	}

	public synchronized boolean connect(String portName) {
		if (isConnected()) {
			return true;
		}
		if (portName == null || portName.trim().isEmpty()) {
			return false;
		}
		SerialPort port;
		try {
			port = SerialPort.getCommPort(portName);
		} catch (RuntimeException e) {
			return false;
		}
		port.setComPortParameters(BAUD_RATE, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		if (!port.openPort()) {
			return false;
		}
		port.addDataListener(new SerialPortMessageListener() {

			@Override
			public int getListeningEvents() {
				return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
			}

			@Override
			public byte[] getMessageDelimiter() {
				return new byte[] { '\n' };
			}

			@Override
			public boolean delimiterIndicatesEndOfMessage() {
				return true;
			}

			@Override
			public void serialEvent(SerialPortEvent event) {
				received(new String(event.getReceivedData(), StandardCharsets.US_ASCII).trim());
			}
		});
		serialPort = port;
		fireConnectionChanged();
		return true;
	}

	public synchronized boolean disconnect() {
		if (serialPort == null) {
			return false;
		}
		serialPort.removeDataListener();
		boolean closed = serialPort.closePort();
		serialPort = null;
		callbacks.clear();
		fireConnectionChanged();
		return closed;
	}

	public synchronized boolean isConnected() {
		return serialPort != null && serialPort.isOpen();
	}

	public List<String> getPortList() {
		List<String> portList = new ArrayList<String>();
		for (SerialPort port : SerialPort.getCommPorts()) {
			portList.add(port.getSystemPortPath());
		}
		return portList;
	}

	public boolean sendPowerPinSwitch(int pin, int power) {
		return send("alp://ppsw/" + pin + "/" + power);
	}

	public boolean sendCustomMessage(String text, ReplyMessageCallback callback) {
		if (callback == null) {
			return send("alp://cust/" + text);
		}
		int id = nextId.incrementAndGet();
		callbacks.put(id, callback);
		boolean sent = send("alp://cust/" + text + "?id=" + id);
		if (!sent) {
			callbacks.remove(id);
		}
		return sent;
	}

	/**
	 * Called with each connect and disconnect, on the thread that made it.
	 */
	public void addConnectionListener(Runnable listener) {
		connectionListeners.add(listener);
	}

	private synchronized boolean send(String message) {
		if (!isConnected()) {
			return false;
		}
		byte[] bytes = (message + "\n").getBytes(StandardCharsets.US_ASCII);
		return serialPort.writeBytes(bytes, bytes.length) == bytes.length;
	}

	private void received(String line) {
		int idIndex = line.lastIndexOf("?id=");
		if (!line.startsWith(REPLY_PREFIX) || idIndex < 0) {
			return;
		}
		try {
			int id = Integer.parseInt(line.substring(idIndex + 4));
			ReplyMessageCallback callback = callbacks.remove(id);
			if (callback != null) {
				callback.replyReceived(id, line.substring(REPLY_PREFIX.length(), idIndex));
			}
		} catch (NumberFormatException e) {
			// not a reply to one of our messages
		}
	}

	private void fireConnectionChanged() {
		for (Runnable listener : connectionListeners) {
			listener.run();
		}
	}
}
