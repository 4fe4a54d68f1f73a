package uni.georgetown.ns.zebrafish.business;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import uni.georgetown.ns.zebrafish.ardulink.ArdulinkDriver;
import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;
import uni.georgetown.ns.zebrafish.external.DebutDriver;
import uni.georgetown.ns.zebrafish.gui.NemoLog;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.sound.SoundPlayer;
import uni.georgetown.ns.zebrafish.util.Util;

/**
 * 
 * This class contains the main business of the application. This code does all
 * the operations (a little bit complex) of the action. This is just a single
 * action.
 * 
 * 
 */
public class ActionBusiness extends TimerTask {

	private NemoLog logger = null;

	private ActionModel actionModel = null;
	private ActionModel nextActionModel = null;

	private List<ThreadListener> threadListeners = new ArrayList<ThreadListener>();

	public ActionBusiness(ActionModel actionModel, NemoLog logger) {
		super();

		this.actionModel = actionModel;
		this.logger = logger;
	}

	/**
	 * When a next action is given, this run assumes the arm was already placed for it and leaves
	 * the arm positioned for the next one.
	 */
	public ActionBusiness(ActionModel actionModel, ActionModel nextActionModel,
			NemoLog logger) {
		super();

		this.actionModel = actionModel;
		this.nextActionModel = nextActionModel;
		this.logger = logger;
	}

	/**
	 * This is an important method, it runs all the steps of the action.
	 */
	@Override
	public void run() {

		try {
			// Listeners hear running before any hardware step; terminated is always sent from the
			// finally block, even on failure.
			fireRunningEvent();

			Date start = new Date();

			logger.info("Action starts...");

			ArdulinkDriver ardulinkDriver = ArdulinkDriver.getInstance();

			// Start the recording of the video
			String videosFolder = ConfigurationFacade.getConfiguration()
					.getVideosFolder();
			// The file name uses the start time, so two runs starting in the same formatted
			// instant would share a name.
			String filename = "zf_" + Util.formatDate4File(start) + ".avi";
			DebutDriver.getInstanceUpAndRunning().startRecording(filename,
					videosFolder);
			logger.info("Recording started. Filename: " + filename);

			// It may need to wait some seconds before the recording starts
			Thread.sleep(actionModel.getBeforeLED1TurnOnDelay() * 1000);

			// TODO turn on all the leds in one action ?
			// Turn on the leds
			if (actionModel.isTurnOnLED1()) {
				ardulinkDriver.turnOnLed1();
				logger.info("LED 1 turned on");
			}
			Thread.sleep(actionModel.getBeforeLED2TurnOnDelay() * 1000);
			if (actionModel.isTurnOnLED2()) {
				ardulinkDriver.turnOnLed2();
				logger.info("LED 2 turned on");
			}
			Thread.sleep(actionModel.getBeforeLED3TurnOnDelay() * 1000);
			if (actionModel.isTurnOnLED3()) {
				ardulinkDriver.turnOnLed3();
				logger.info("LED 3 turned on");
			}

			// It may need to wait some seconds before the sound starts
			Thread.sleep(actionModel.getBeforeSoundDelay() * 1000);

			// Play the sound
			String soundsFolder = ConfigurationFacade.getConfiguration()
					.getSoundsFolder();
			SoundPlayer soundPlayer = new SoundPlayer();
			// TODO finish the sound players when is stopped.
			soundPlayer.play(actionModel.getSound(), soundsFolder);
			logger.info("Sound " + actionModel.getSound() + " played");

			// It may need to wait some seconds before the arm moves
			Thread.sleep(actionModel.getBeforeArmMovesDelay() * 1000);

			// Move the arm clockwise or counter clockwise
			if (nextActionModel == null) {

				ardulinkDriver.moveArm(actionModel.getArmDirection(),
						actionModel.getArmMovementDegrees());
				logger.info("ARM moved: " + actionModel.getArmDirection()
						+ " degrees=" + actionModel.getArmMovementDegrees());

				// The tracked position must match every move so returnHome can undo it exactly.
				TimerTaskManager.setCurrentPosition(
						actionModel.getArmMovementDegrees(),
						actionModel.getArmDirection());
			} else {
				logger.info("ARM NOT moved it should be in the right position because previous action.");
			}

			// It may need to wait some seconds before feed
			Thread.sleep(actionModel.getBeforeFeedDelay() * 1000);

			// Feed the fishes
			if (actionModel.isFeed()) {

				// Do a simple feed or A complex feed
				if (actionModel.getFeedMovement().equals(
						ArdulinkDriver.SIMPLE_FEED)) {

					ardulinkDriver.feed();
					logger.info("Simple Feed. Angle="
							+ ConfigurationFacade.getConfiguration()
									.getFeederMovementDegrees());
				} else {

					int rockAngle = actionModel.getRockAngle();
					int repete = actionModel.getRepete();

					ardulinkDriver.enhancedFeed(rockAngle, repete);
					logger.info("Enhanced Feed. Rock Angle=" + rockAngle
							+ " Repete=" + repete);
				}
			} else {
				logger.info("NO Feed");
			}

			// It may need to wait some seconds before the leds turn off
			Thread.sleep(actionModel.getBeforeLED1TurnOffDelay() * 1000);
			ardulinkDriver.turnOffLed1();
			logger.info("LED 1 turned off");

			Thread.sleep(actionModel.getBeforeLED2TurnOffDelay() * 1000);
			ardulinkDriver.turnOffLed2();
			logger.info("LED 2 turned off");

			Thread.sleep(actionModel.getBeforeLED3TurnOffDelay() * 1000);
			ardulinkDriver.turnOffLed3();
			logger.info("LED 3 turned off");

			// It may need to wait some seconds before the arm moves
			Thread.sleep(actionModel.getBeforeArmReturnsDelay() * 1000);

			// Return the arm to the original position
			// Return the arm to zero ONLY when next position isn't the same
			if (nextActionModel == null) {
				TimerTaskManager.returnHome(logger);
				logger.info("ARM returned");
			} else if (actionModel.getArmDirection().equals(
					nextActionModel.getArmDirection())
					&& actionModel.getArmMovementDegrees() == nextActionModel
							.getArmMovementDegrees()) {
				// it stays where it is no need to move it.
			} else {

				TimerTaskManager.returnHome(logger);
				logger.info("ARM returned");

				// it should move the arm for an optimized way.
				ardulinkDriver.moveArm(nextActionModel.getArmDirection(),
						nextActionModel.getArmMovementDegrees());
				logger.info("ARM moved: " + nextActionModel.getArmDirection()
						+ " - " + nextActionModel.getArmMovementDegrees());

				TimerTaskManager.setCurrentPosition(
						nextActionModel.getArmMovementDegrees(),
						nextActionModel.getArmDirection());
			}

			// It may need to wait some seconds before the recording stops
			Thread.sleep(actionModel.getBeforeStopRecordingDelay() * 1000);

			// Stop the recording
			DebutDriver.getInstanceUpAndRunning().stopRecording();

			logger.info("Recording stopped");

			Date stop = new Date();

			long actionTime = stop.getTime() - start.getTime();

			logger.info("Action stops. Action time (millisecs): " + actionTime);
		} catch (Exception e) {

			// Log the event
			e.printStackTrace();

			// Turn off all the leds
			try {
				// On any failure all LEDs are switched off so none stays lit; errors here are only
				// printed.
				ArdulinkDriver.getInstance().turnOffLed1();
				ArdulinkDriver.getInstance().turnOffLed2();
				ArdulinkDriver.getInstance().turnOffLed3();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// Stop the flow of the actions
			throw new RuntimeException(e);
		} finally {
			// Notify process is over
			fireTerminatedEvent();
		}
	}

	public boolean addThreadListener(ThreadListener threadListener) {
		return threadListeners.add(threadListener);
	}

	public boolean removeThreadListener(ThreadListener threadListener) {
		return threadListeners.remove(threadListener);
	}

	public void fireRunningEvent() {

		Iterator<ThreadListener> itd = threadListeners.iterator();
		while (itd.hasNext()) {
			ThreadListener toNotify = itd.next();
			toNotify.running();
		}
	}

	public void fireTerminatedEvent() {

		Iterator<ThreadListener> itd = threadListeners.iterator();
		while (itd.hasNext()) {
			ThreadListener toNotify = itd.next();
			toNotify.terminated();
		}
	}
}
