/*
 * Starts TimerTaskManager.startTraining on a stub board with two timers. The first is due shortly
 * and the second much later, and each has an action that lights LED 1, plays tone.wav and moves
 * the arm. The test follows the board's received lines and the messages collected by a NemoLog
 * stub. In the first seconds it expects no "Remix!" message, no fireChange call and the action
 * order unchanged. stopTraining must then send the arm back.
 */
package uni.georgetown.ns.zebrafish.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;
import uni.georgetown.ns.zebrafish.gui.NemoGUI;
import uni.georgetown.ns.zebrafish.gui.NemoLog;
import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;
import uni.georgetown.ns.zebrafish.util.Util;

public class TimerTaskManagerTest {

	/**
	 * Training threads add to the log while logged reads it. The list is synchronized for that,
	 * and logged also locks it while iterating, since a synchronized list's iterator is not
	 * guarded by itself.
	 */
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private int changes = 0;

	private static ActionModel action(String direction, int degrees) {
		ActionModel action = new ActionModel();
		action.setArmDirection(direction);
		action.setArmMovementDegrees(degrees);
		action.setTurnOnLED1(true);
		action.setSound("tone.wav");
		return action;
	}

	/**
	 * Polls every 100 ms for seconds * 10 rounds. For example, logged("Remix!", 1) scans the log
	 * ten times over about one second.
	 */
	private boolean logged(String start, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			synchronized (log) {
				for (String line : log) {
					if (line.startsWith(start)) {
						return true;
					}
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void runsTheTimersActionAndRemixesNotInTheFirstSeconds() throws Exception {
		Board board = new Board();
		try {
			ActionTimerListsModel lists = new ActionTimerListsModel();
			// The first timer is due soon enough to run during the test; the second stays pending,
			// so the arm waits at its action's position.
			lists.getTimers().add(new TimerModel(Util.addTime(new Date(), 2)));
			lists.getActions().add(action(ActionModel.ARM_CLOCKWISE, 30));
			lists.getTimers().add(new TimerModel(Util.addTime(new Date(), 3600)));
			lists.getActions().add(action(ActionModel.ARM_COUNTERCLOCKWISE, 60));
			// A copy of the order taken before training starts, so it can be compared later with
			// the live list.
			List<ActionModel> order = new ArrayList<ActionModel>(lists.getActions());

			TimerTaskManager.startTraining(lists, new NemoLog() {
				@Override
				public void info(Object message) {
					log.add(message.toString());
				}
			}, new NemoGUI() {
				@Override
				public void fireChange() {
					changes++;
				}
			}, true);

			// the first timer's arm position is taken before it runs
			assertTrue(board.received("alp://cust/arm_clockwise/30?id=", 5));
			// "Action stops" marks the end of the first action's run. The LED check below allows
			// only one second because the line must already be there.
			assertTrue(logged("Action stops", 20));
			// LED 1 is expected on pin 5, the configuration's pin here.
			assertTrue(board.received("alp://ppsw/5/1", 1));
			// then the arm waits at the next action's position
			assertTrue(board.received("alp://cust/arm_counter/60?id=", 1));
			assertFalse(logged("Remix!", 1));
			assertEquals(0, changes);
			// Equal lists show that the actions were not reordered while training ran.
			assertEquals(order, lists.getActions());

			TimerTaskManager.stopTraining();
			// Stopping undoes the waiting position with the opposite move: counter 60 is answered
			// by clockwise 60.
			assertTrue(board.received("alp://cust/arm_clockwise/60?id=", 5));
		} finally {
			board.stop();
		}
	}
}
