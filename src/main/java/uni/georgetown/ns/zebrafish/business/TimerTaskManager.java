/*
 * Runs a daily training schedule. startTraining gives each timer entry its own daemon Timer, which
 * fires an ActionBusiness at that time every day. Each ActionBusiness pairs the action at the same
 * index with the following one, so a run can leave the arm where the next run needs it. Arm
 * position lives in static fields that ActionBusiness updates through setCurrentPosition and
 * returnHome. With the 24-hour remix on, a one-shot timer stops everything after a day, shuffles
 * the actions and calls startTraining again.
 */
package uni.georgetown.ns.zebrafish.business;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uni.georgetown.ns.zebrafish.ardulink.ArdulinkDriver;
import uni.georgetown.ns.zebrafish.gui.NemoGUI;
import uni.georgetown.ns.zebrafish.gui.NemoLog;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;
import uni.georgetown.ns.zebrafish.util.Util;

/**
 * 
 * This class manage the timer tasks based in the Time list.
 * 
 * 
 */
public class TimerTaskManager {

	private static NemoLog logger;

	private static NemoGUI gui;

	private static ActionTimerListsModel actionTimerListsModel = null;

	private static boolean h24Remix = false;

	/**
	 * Degrees the arm is away from home; at zero, returnHome does nothing.
	 */
	private static int currentDegree = 0;

	/**
	 * Direction of the last move; returnHome turns the arm the opposite way.
	 */
	private static String currentDirection = ArdulinkDriver.ARM_CLOCKWISE;

	private static Timer[] timers;
	private static Timer remixTimer;

	public static void startTraining(ActionTimerListsModel actionTimerListsModel,
			NemoLog nemoLog, NemoGUI nemoGUI, boolean h24Remix) {

		logger = nemoLog;
		gui = nemoGUI;
		TimerTaskManager.h24Remix = h24Remix;
		TimerTaskManager.actionTimerListsModel = actionTimerListsModel;

		logger.info("Process starts...");

		// NOT START WITH A DIFFERENT DEGREE.
		returnHome();

		// Each timer is paired with the action at the same index, so the actions list needs at
		// least as many entries as the timers list.
		List<TimerModel> timerModels = actionTimerListsModel.getTimers();

		int timersToStart = timerModels.size();
		timers = new Timer[timersToStart];
		remixTimer = null;

		int index = 0;
		int firstScheduledTaskIndex = 0;
		Date firstScheduledTaskDate = null;
		Date now = new Date();
		
		for (TimerModel timerModel : timerModels) {

			Date startTime = timerModel.getTodayTime();

			// if the start time already passed today should start tomorrow
			if (now.after(startTime)) {
				// A time already past today moves to tomorrow: at 10:00, an 08:00 entry first runs
				// at 08:00 the next day.
				startTime = Util.addTime(startTime, 24 * 60 * 60);
			}

			// there is an schedule task that start before the others.
			if (firstScheduledTaskDate == null
					|| firstScheduledTaskDate.after(startTime)) {
				// Keeps the earliest adjusted start, so the arm can be prepositioned for whichever
				// action runs first.
				firstScheduledTaskDate = startTime;
				firstScheduledTaskIndex = index;
			}

			List<ActionModel> actionModels = actionTimerListsModel.getActions();
			// Wraps to the first entry: with three timers, index 2 pairs with action 0. Because
			// every task here gets a next action, ActionBusiness skips its own initial arm move.
			int nextIndex = (index + 1) % timers.length;

			timers[index] = new Timer(Util.formatDate4Log(startTime), true);
			timers[index].scheduleAtFixedRate(new ActionBusiness(actionModels
					.get(index), actionModels.get(nextIndex),
					logger), startTime, Util.MILLIS_IN_A_DAY);

			index++;
		}

		// Create a process that shuffles the actions and restarts the training
		if (h24Remix) {

			remixTimer = new Timer(Util.formatDate4Log(now), true);

			// Fires once, 24 hours after start; it stops everything, shuffles the actions in
			// place and schedules all timers again.
			remixTimer.schedule(new TimerTask() {

				@Override
				public void run() {

					logger.info("Remix!");

					// Cancelling the timer that is running this task does not interrupt it, so the
					// shuffle and restart below still run.
					TimerTaskManager.stopTraining();

					Collections.shuffle(TimerTaskManager.actionTimerListsModel.getActions());
					gui.fireChange();

					logger.info("Remix done.");

					TimerTaskManager.startTraining(TimerTaskManager.actionTimerListsModel,
							logger, gui, TimerTaskManager.h24Remix);
				}
			}, Util.addTime(now, 24 * 60 * 60));
		}

		// Preposition the arm for the first execution.
		List<ActionModel> actions = actionTimerListsModel.getActions();
		// The first run does not move the arm itself, so the arm is moved here to that action's
		// position and the position is recorded.
		ActionModel actionModel = actions.get(firstScheduledTaskIndex);
		ArdulinkDriver.getInstance().moveArm(actionModel.getArmDirection(),
				actionModel.getArmMovementDegrees());
		setCurrentPosition(actionModel.getArmMovementDegrees(), actionModel
				.getArmDirection());

	}

	public static void stopTraining() {

		// timers and remixTimer are null until startTraining has run.
		if (remixTimer != null) {
			remixTimer.purge();
			remixTimer.cancel();
		}

		if (timers != null) {
			for (int i = 0; i < timers.length; i++) {
				timers[i].purge();
				timers[i].cancel();
			}
		}

		returnHome();

		logger.info("Process stop");
	}

	public static void setCurrentPosition(int currentDegree,
			String currentDirection) {

		TimerTaskManager.currentDegree = currentDegree;
		TimerTaskManager.currentDirection = currentDirection;
	}

	public static void returnHome() {
		returnHome(logger);
	}

	public static void returnHome(NemoLog logger) {

		if (TimerTaskManager.currentDegree != 0) {

			String direction = ArdulinkDriver.getInstance().getOppositeDirection(
					TimerTaskManager.currentDirection);

			logger.info("Return to home. Current Direction="
					+ TimerTaskManager.currentDirection
					+ " Opposite Direction=" + direction + " Degrees="
					+ TimerTaskManager.currentDegree);
			// 90 degrees clockwise is undone by sending "arm_counter/90"; only the degree count is
			// reset, and the direction is kept.
			ArdulinkDriver.getInstance().moveArm(direction, TimerTaskManager.currentDegree);

			TimerTaskManager.currentDegree = 0;
		}
	}
}
