/*
 * Holds the settings of one scheduled action: the delay before each LED turns on or off, which
 * LEDs turn on, and the delays and parameters for stopping recording, sound, arm movement and
 * feeding. Each property is a private field with a JAXB-annotated getter and a plain setter, so
 * instances round-trip through the XML read and written by ActionTimerListReader and
 * ActionTimerListWriter. The table model reads the getters to fill one row's columns, and set
 * copies another instance's values into this one.
 */
package uni.georgetown.ns.zebrafish.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB builds instances through the implicit no-argument constructor and then calls setters for
 * the elements it finds, so any element absent from the file keeps the field's initial value
 * below.
 */
@XmlRootElement(name = "action")
public class ActionModel {
	
	/**
	 * Named values for armDirection; the setter stores any string, so nothing here limits the
	 * field to these two.
	 */
	public static final String ARM_CLOCKWISE = "arm_clockwise";
	public static final String ARM_COUNTERCLOCKWISE = "arm_counter";

	/**
	 * Named values for feedMovement; only SIMPLE_FEED is used in this class, as the default.
	 */
	public static final String SIMPLE_FEED = "simpleFeed";
	public static final String ENHANCED_FEED = "enhancedFeed";

	/**
	 * Every delay defaults to zero and is stored as given, with no range or sign check in this
	 * class.
	 */
	private int beforeLED1TurnOnDelay = 0;
	private int beforeLED2TurnOnDelay = 0;
	private int beforeLED3TurnOnDelay = 0;
	private boolean turnOnLED1 = false;
	private boolean turnOnLED2 = false;
	private boolean turnOnLED3 = false;
	private int beforeStopRecordingDelay = 0;
	private int beforeSoundDelay = 0;
	/**
	 * Starts as an empty string rather than null, so the table's Sound column shows a blank cell
	 * for a new action.
	 */
	private String sound = "";
	private int beforeArmMovesDelay = 0;
	private int armMovementDegrees = 0;
	private String armDirection = ARM_CLOCKWISE;
	private int beforeFeedDelay = 0;
	private boolean feed = false;
	/**
	 * feedMovement, rockAngle and repete are serialised and copied by set but have no column in
	 * ActionsTimersTableModel.
	 */
	private String feedMovement = SIMPLE_FEED;
	private int rockAngle = 0;
	private int repete = 0;
	private int beforeLED1TurnOffDelay = 0;
	private int beforeLED2TurnOffDelay = 0;
	private int beforeLED3TurnOffDelay = 0;
	private int beforeArmReturnsDelay = 0;

	/**
	 * Each XmlElement name equals its field name, so the XML tags are exactly these identifiers;
	 * changing one means files written with the old tag no longer fill that property.
	 */
	@XmlElement(name = "beforeLED1TurnOnDelay")
	public int getBeforeLED1TurnOnDelay() {
		return beforeLED1TurnOnDelay;
	}

	public void setBeforeLED1TurnOnDelay(int beforeLEDTurnOnDelay) {
		this.beforeLED1TurnOnDelay = beforeLEDTurnOnDelay;
	}

	@XmlElement(name = "beforeLED2TurnOnDelay")
	public int getBeforeLED2TurnOnDelay() {
		return beforeLED2TurnOnDelay;
	}

	public void setBeforeLED2TurnOnDelay(int beforeLEDTurnOnDelay) {
		this.beforeLED2TurnOnDelay = beforeLEDTurnOnDelay;
	}

	@XmlElement(name = "beforeLED3TurnOnDelay")
	public int getBeforeLED3TurnOnDelay() {
		return beforeLED3TurnOnDelay;
	}

	public void setBeforeLED3TurnOnDelay(int beforeLEDTurnOnDelay) {
		this.beforeLED3TurnOnDelay = beforeLEDTurnOnDelay;
	}

	@XmlElement(name = "turnOnLED1")
	public boolean isTurnOnLED1() {
		return turnOnLED1;
	}

	public void setTurnOnLED1(boolean turnOnLED) {
		this.turnOnLED1 = turnOnLED;
	}

	@XmlElement(name = "turnOnLED2")
	public boolean isTurnOnLED2() {
		return turnOnLED2;
	}

	public void setTurnOnLED2(boolean turnOnLED) {
		this.turnOnLED2 = turnOnLED;
	}

	@XmlElement(name = "turnOnLED3")
	public boolean isTurnOnLED3() {
		return turnOnLED3;
	}

	public void setTurnOnLED3(boolean turnOnLED) {
		this.turnOnLED3 = turnOnLED;
	}

	@XmlElement(name = "beforeStopRecordingDelay")
	public int getBeforeStopRecordingDelay() {
		return beforeStopRecordingDelay;
	}

	public void setBeforeStopRecordingDelay(int beforeStopRecordingDelay) {
		this.beforeStopRecordingDelay = beforeStopRecordingDelay;
	}

	@XmlElement(name = "beforeSoundDelay")
	public int getBeforeSoundDelay() {
		return beforeSoundDelay;
	}

	public void setBeforeSoundDelay(int beforeSoundDelay) {
		this.beforeSoundDelay = beforeSoundDelay;
	}

	@XmlElement(name = "sound")
	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	@XmlElement(name = "beforeArmMovesDelay")
	public int getBeforeArmMovesDelay() {
		return beforeArmMovesDelay;
	}

	public void setBeforeArmMovesDelay(int beforeArmMovesDelay) {
		this.beforeArmMovesDelay = beforeArmMovesDelay;
	}

	@XmlElement(name = "armMovementDegrees")
	public int getArmMovementDegrees() {
		return armMovementDegrees;
	}

	public void setArmMovementDegrees(int armMovementDegrees) {
		this.armMovementDegrees = armMovementDegrees;
	}

	@XmlElement(name = "armDirection")
	public String getArmDirection() {
		return armDirection;
	}

	/**
	 * Stores the string unchanged; values other than ARM_CLOCKWISE and ARM_COUNTERCLOCKWISE are
	 * accepted.
	 */
	public void setArmDirection(String armDirection) {
		this.armDirection = armDirection;
	}


	@XmlElement(name = "beforeFeedDelay")
	public int getBeforeFeedDelay() {
		return beforeFeedDelay;
	}

	public void setBeforeFeedDelay(int beforeFeedDelay) {
		this.beforeFeedDelay = beforeFeedDelay;
	}

	@XmlElement(name = "feed")
	public boolean isFeed() {
		return feed;
	}

	public void setFeed(boolean feed) {
		this.feed = feed;
	}

	@XmlElement(name = "feedMovement")
	public String getFeedMovement() {
		return feedMovement;
	}

	public void setFeedMovement(String feedMovement) {
		this.feedMovement = feedMovement;
	}

	@XmlElement(name = "rockAngle")
	public int getRockAngle() {
		return rockAngle;
	}

	public void setRockAngle(int rockAngle) {
		this.rockAngle = rockAngle;
	}

	/**
	 * The element keeps the field's spelling, so the XML tag is repete as well.
	 */
	@XmlElement(name = "repete")
	public int getRepete() {
		return repete;
	}

	public void setRepete(int repete) {
		this.repete = repete;
	}

	@XmlElement(name = "beforeLED1TurnOffDelay")
	public int getBeforeLED1TurnOffDelay() {
		return beforeLED1TurnOffDelay;
	}

	public void setBeforeLED1TurnOffDelay(int beforeLEDTurnOffDelay) {
		this.beforeLED1TurnOffDelay = beforeLEDTurnOffDelay;
	}

	@XmlElement(name = "beforeLED2TurnOffDelay")
	public int getBeforeLED2TurnOffDelay() {
		return beforeLED2TurnOffDelay;
	}

	public void setBeforeLED2TurnOffDelay(int beforeLEDTurnOffDelay) {
		this.beforeLED2TurnOffDelay = beforeLEDTurnOffDelay;
	}

	@XmlElement(name = "beforeLED3TurnOffDelay")
	public int getBeforeLED3TurnOffDelay() {
		return beforeLED3TurnOffDelay;
	}

	public void setBeforeLED3TurnOffDelay(int beforeLEDTurnOffDelay) {
		this.beforeLED3TurnOffDelay = beforeLEDTurnOffDelay;
	}

	@XmlElement(name = "beforeArmReturnsDelay")
	public int getBeforeArmReturnsDelay() {
		return beforeArmReturnsDelay;
	}

	public void setBeforeArmReturnsDelay(int beforeArmReturnsDelay) {
		this.beforeArmReturnsDelay = beforeArmReturnsDelay;
	}

	/**
	 * Copies all 21 fields from actionModel into this instance, so references already held to this
	 * object see the new values. Strings are shared, which is harmless because they are immutable.
	 * A null argument throws NullPointerException on the first field read.
	 */
	public void set(ActionModel actionModel) {
		this.beforeLED1TurnOnDelay = actionModel.beforeLED1TurnOnDelay;
		this.beforeLED2TurnOnDelay = actionModel.beforeLED2TurnOnDelay;
		this.beforeLED3TurnOnDelay = actionModel.beforeLED3TurnOnDelay;
		this.turnOnLED1 = actionModel.turnOnLED1;
		this.turnOnLED2 = actionModel.turnOnLED2;
		this.turnOnLED3 = actionModel.turnOnLED3;
		this.beforeStopRecordingDelay = actionModel.beforeStopRecordingDelay;
		this.beforeSoundDelay = actionModel.beforeSoundDelay;
		this.sound = actionModel.sound;
		this.beforeArmMovesDelay = actionModel.beforeArmMovesDelay;
		this.armMovementDegrees = actionModel.armMovementDegrees;
		this.armDirection = actionModel.armDirection;
		this.beforeFeedDelay = actionModel.beforeFeedDelay;
		this.feed = actionModel.feed;
		this.feedMovement = actionModel.feedMovement;
		this.rockAngle = actionModel.rockAngle;
		this.repete = actionModel.repete;
		
		// A newly added field needs its own line in this method, or set will leave it holding the
		// old value.
		this.beforeLED1TurnOffDelay = actionModel.beforeLED1TurnOffDelay;
		this.beforeLED2TurnOffDelay = actionModel.beforeLED2TurnOffDelay;
		this.beforeLED3TurnOffDelay = actionModel.beforeLED3TurnOffDelay;
		this.beforeArmReturnsDelay = actionModel.beforeArmReturnsDelay;
	}

}
