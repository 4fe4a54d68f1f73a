/*
 * Holds the program's settings as a JAXB-bound bean: the class maps to a root element named
 * configuration, and each getter carries an @XmlElement naming one child element. Every field
 * except serialPort starts at one of the DEFAULT_ constants. A fresh instance, or one unmarshalled
 * from XML that omits an element, therefore carries those defaults. Each setter pairs with its
 * getter so JAXB can write values back while reading. No setter checks its input, so any string or
 * int is accepted.
 */
package uni.georgetown.ns.zebrafish.config;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="configuration")
public class Configuration {

	public static final String CONFIGURATION_FILE_NAME = "config.xml";
	/**
	 * The escaped backslashes become single ones at run time, giving a Windows path.
	 * DebutDriver.getInstance compares the configured value against the location its shared driver
	 * was built with.
	 */
	public static final String DEFAULT_DEBUT_EXE_LOCATION = "C:\\Program Files (x86)\\NCH Software\\Debut\\debut.exe";
	public static final String DEFAULT_VIDEOS_FOLDER = "C:\\videos";
	public static final String DEFAULT_SOUNDS_FOLDER = "C:\\sounds";
	public static final int    DEFAULT_LED_1_PIN = 5;
	public static final int    DEFAULT_LED_2_PIN = 4;
	public static final int    DEFAULT_LED_3_PIN = 3;
	/**
	 * Degree and repeat values are plain ints with no range limits in this class. ConfigDialog
	 * stores whatever integer the user types.
	 */
	public static final int    DEFAULT_ARM_MOVEMENT_DEGREE = 90;
	public static final int    DEFAULT_FEEDER_MOVEMENT_DEGREE = 360;
	public static final int    DEFAULT_ENHANCED_FEEDER_MOVEMENT_DEGREE = 10;
	public static final int    DEFAULT_ENHANCED_FEEDER_MOVEMENT_REPETE = 2;

	private String debutExeLocation = DEFAULT_DEBUT_EXE_LOCATION;
	private String videosFolder = DEFAULT_VIDEOS_FOLDER;
	private String soundsFolder = DEFAULT_SOUNDS_FOLDER;
	/**
	 * Unlike the other settings, this one has no DEFAULT_ constant; it starts as an empty string.
	 */
	private String serialPort = "";
	private int led1Pin = DEFAULT_LED_1_PIN;
	private int led2Pin = DEFAULT_LED_2_PIN;
	private int led3Pin = DEFAULT_LED_3_PIN;
	private int armMovementDegrees = DEFAULT_ARM_MOVEMENT_DEGREE;
	private int feederMovementDegrees = DEFAULT_FEEDER_MOVEMENT_DEGREE;
	private int enhancedFeederMovementDegrees = DEFAULT_ENHANCED_FEEDER_MOVEMENT_DEGREE;
	private int enhancedFeederMovementRepete  = DEFAULT_ENHANCED_FEEDER_MOVEMENT_REPETE;

	/**
	 * The annotation sits on the getter, so JAXB binds the property through the getter/setter pair
	 * rather than the private field.
	 */
	@XmlElement(name="debutExeLocation")
	public String getDebutExeLocation() {
		return debutExeLocation;
	}
	public void setDebutExeLocation(String debutExeLocation) {
		this.debutExeLocation = debutExeLocation;
	}
	@XmlElement(name="videosFolder")
	public String getVideosFolder() {
		return videosFolder;
	}
	public void setVideosFolder(String videosFolder) {
		this.videosFolder = videosFolder;
	}
	@XmlElement(name="soundsFolder")
	public String getSoundsFolder() {
		return soundsFolder;
	}
	public void setSoundsFolder(String soundsFolder) {
		this.soundsFolder = soundsFolder;
	}
	@XmlElement(name="serialPort")
	public String getSerialPort() {
		return serialPort;
	}
	public void setSerialPort(String serialPort) {
		this.serialPort = serialPort;
	}
	@XmlElement(name="led1Pin")
	public int getLed1Pin() {
		return led1Pin;
	}
	public void setLed1Pin(int ledPin) {
		this.led1Pin = ledPin;
	}
	@XmlElement(name="led2Pin")
	public int getLed2Pin() {
		return led2Pin;
	}
	public void setLed2Pin(int ledPin) {
		this.led2Pin = ledPin;
	}
	@XmlElement(name="led3Pin")
	public int getLed3Pin() {
		return led3Pin;
	}
	public void setLed3Pin(int ledPin) {
		this.led3Pin = ledPin;
	}
	@XmlElement(name="armMovementDegrees")
	public int getArmMovementDegrees() {
		return armMovementDegrees;
	}
	public void setArmMovementDegrees(int armMovementDegrees) {
		this.armMovementDegrees = armMovementDegrees;
	}
	@XmlElement(name="feederMovementDegrees")
	public int getFeederMovementDegrees() {
		return feederMovementDegrees;
	}
	public void setFeederMovementDegrees(int feederMovementDegrees) {
		this.feederMovementDegrees = feederMovementDegrees;
	}
	@XmlElement(name="enhancedFeederMovementDegrees")
	public int getEnhancedFeederMovementDegrees() {
		return enhancedFeederMovementDegrees;
	}
	public void setEnhancedFeederMovementDegrees(int enhancedFeederMovementDegrees) {
		this.enhancedFeederMovementDegrees = enhancedFeederMovementDegrees;
	}
	/**
	 * The element name must match the spelling in existing XML files. If it were renamed, older
	 * files would fall back to DEFAULT_ENHANCED_FEEDER_MOVEMENT_REPETE for this value.
	 */
	@XmlElement(name="enhancedFeederMovementRepete")
	public int getEnhancedFeederMovementRepete() {
		return enhancedFeederMovementRepete;
	}
	public void setEnhancedFeederMovementRepete(int enhancedFeederMovementRepete) {
		this.enhancedFeederMovementRepete = enhancedFeederMovementRepete;
	}
	
}
