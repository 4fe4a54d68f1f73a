/*
 * Sends commands to the Arduino through an Ardulink Link: pin switches for three LEDs, and
 * "command/argument" text messages for the arm and the feeder. One shared instance is kept.
 * getInstance rebuilds it whenever the configured serial port changes, disconnecting the old link
 * first. Pin numbers and feeder degrees are read from the configuration on every call, so
 * configuration edits take effect at the next command.
 */
package uni.georgetown.ns.zebrafish.ardulink;

import org.zu.ardulink.Link;
import org.zu.ardulink.protocol.LoggerReplyMessageCallback;

import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

/**
 * 
 * This class will deal with the external hardware. I use Ardulink to control
 * the Arduino.
 * 
 * Singleton
 * 
 */
public class ArdulinkDriver {

	/**
	 * The shared instance is replaced, not reused, when the configured port differs from the one
	 * it was opened on.
	 */
	private static ArdulinkDriver instance = null;
	/**
	 * Port opened by the constructor; getInstance compares it with the configuration and connect
	 * reuses it.
	 */
	private String serialPort = null;

	private Link link = Link.getDefaultInstance();

	public static final int ON = 1;
	public static final int OFF = 0;

	public static final String ARM_CLOCKWISE = "arm_clockwise";
	public static final String ARM_COUNTERCLOCKWISE = "arm_counter";

	public static final String SIMPLE_FEED = "simpleFeed";
	public static final String ENHANCED_FEED = "enhancedFeed";

	/**
	 * The port is read on every call so that a configuration change is picked up. If the instance
	 * was opened on one port and the configuration now names another, the old link is disconnected
	 * when connected and a new instance connects to the new port.
	 */
	public static ArdulinkDriver getInstance() {

		String serialPort = ConfigurationFacade.getConfiguration()
				.getSerialPort();

		if (instance == null)
			instance = new ArdulinkDriver(serialPort);
		else if (!serialPort.equals(instance.serialPort)) {

			// close the connection
			if (instance.isConnected()) {
				instance.disconnect();
			}

			instance = new ArdulinkDriver(serialPort);
		}

		return instance;
	}

	/**
	 * Connects at once, so creating the instance opens the serial port; the result of connect is
	 * not checked here.
	 */
	private ArdulinkDriver(String serialPort) {
		super();

		this.serialPort = serialPort;

		link.connect(serialPort);
	}

	public boolean disconnect() {
		return link.disconnect();
	}

	public boolean connect() {
		return link.connect(serialPort);
	}

	public boolean isConnected() {
		return link.isConnected();
	}

	public Link getLink() {
		return link;
	}

	/*****************************************************************************
	 * LEDs related methods
	 *****************************************************************************/
	public void turnOnLed1() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed1Pin(),
				ON);
	}

	public void turnOffLed1() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed1Pin(),
				OFF);
	}

	public void turnOnLed2() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed2Pin(),
				ON);
	}

	public void turnOffLed2() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed2Pin(),
				OFF);
	}

	public void turnOnLed3() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed3Pin(),
				ON);
	}

	public void turnOffLed3() {
		turnOnOffLedPin(ConfigurationFacade.getConfiguration().getLed3Pin(),
				OFF);
	}

	/**
	 * power is ON (1) or OFF (0).
	 */
	public void turnOnOffLedPin(int ledPin, int power) {
		link.sendPowerPinSwitch(ledPin, power);
	}

	/*****************************************************************************
	 * Arm related methods
	 *****************************************************************************/

	public void moveArm(String direction, int degrees) {

		// TODO check the global position

		String message = direction + "/" + degrees;
		// For ARM_CLOCKWISE and 90 degrees this sends "arm_clockwise/90"; replies go to a logging
		// callback.
		link.sendCustomMessage(message, new LoggerReplyMessageCallback());
	}

	/*****************************************************************************
	 * Feed related methods
	 *****************************************************************************/

	public void feed() {

		// The degrees come from the configuration, e.g. 30 gives "simpleFeed/30".
		String message = SIMPLE_FEED + "/"
				+ ConfigurationFacade.getConfiguration()
						.getFeederMovementDegrees();
		link.sendCustomMessage(message, new LoggerReplyMessageCallback());
	}

	public void enhancedFeed(int rockAngle, int repete) {

		// The two arguments are joined by an underscore, e.g. rockAngle 15 and repete 3 give
		// "enhancedFeed/15_3".
		String message = ENHANCED_FEED + "/" + rockAngle + "_" + repete;
		link.sendCustomMessage(message, new LoggerReplyMessageCallback());
	}

	/*****************************************************************************
	 * Utils
	 *****************************************************************************/
	public String getOppositeDirection(String armDirection) {

		String retvalue = armDirection;

		// Only ARM_CLOCKWISE maps to ARM_COUNTERCLOCKWISE; any other string maps to ARM_CLOCKWISE.
		if (armDirection.equals(ARM_CLOCKWISE)) {
			retvalue = ARM_COUNTERCLOCKWISE;
		} else {
			retvalue = ARM_CLOCKWISE;
		}

		return retvalue;
	}

}
