/*
 * Round-trips two paired timer and action entries through ActionTimerListWriter and
 * ActionTimerListReader in a temporary XML file. It checks that the fields and the order come
 * back. It also checks that remove and clear on ActionTimerListsModel change both lists together.
 */
package uni.georgetown.ns.zebrafish.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import uni.georgetown.ns.zebrafish.model.ActionModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.model.TimerModel;

public class ActionTimerListIOTest {

	/**
	 * For i = 1 and 2 it sets hours 9 and 10, seconds 1 and 2, arm 45 clockwise and 90
	 * counterclockwise, LED 2 only on the second, enhanced feed, and repete equal to i.
	 */
	private static ActionTimerListsModel twoEntries() {
		ActionTimerListsModel model = new ActionTimerListsModel();
		for (int i = 1; i <= 2; i++) {
			TimerModel timer = new TimerModel();
			timer.setHours((byte) (8 + i));
			timer.setSeconds((byte) i);
			ActionModel action = new ActionModel();
			action.setSound("sound" + i + ".wav");
			action.setArmMovementDegrees(45 * i);
			action.setArmDirection(i == 1 ? ActionModel.ARM_CLOCKWISE : ActionModel.ARM_COUNTERCLOCKWISE);
			action.setTurnOnLED2(i == 2);
			action.setFeedMovement(ActionModel.ENHANCED_FEED);
			action.setRepete(i);
			model.getTimers().add(timer);
			model.getActions().add(action);
		}
		return model;
	}

	@Test
	public void writtenListsReadBack() throws Exception {
		File file = File.createTempFile("lists", ".xml");
		try {
			ActionTimerListWriter.write(twoEntries(), file.getPath());
			ActionTimerListsModel read = ActionTimerListReader.read(file);

			assertEquals(2, read.getTimers().size());
			assertEquals(2, read.getActions().size());
			// The second timer: hours 10 and seconds 2, with the minutes as the constructor leaves
			// them, format as "10:00:02".
			assertEquals("10:00:02", read.getTimers().get(1).getFormattedTime());
			ActionModel second = read.getActions().get(1);
			assertEquals("sound2.wav", second.getSound());
			assertEquals(90, second.getArmMovementDegrees());
			assertEquals(ActionModel.ARM_COUNTERCLOCKWISE, second.getArmDirection());
			assertTrue(second.isTurnOnLED2());
			assertEquals(ActionModel.ENHANCED_FEED, second.getFeedMovement());
			assertEquals(2, second.getRepete());
			// The first action is checked as well, so the two entries must come back in their
			// written order.
			assertEquals("sound1.wav", read.getActions().get(0).getSound());
		} finally {
			file.delete();
		}
	}

	@Test
	public void removeKeepsTheListsPaired() {
		ActionTimerListsModel model = twoEntries();
		// remove(0) drops the first timer and action together; what remains is the second entry,
		// with hours 10 and sound2.wav.
		model.remove(0);
		assertEquals(1, model.getTimers().size());
		assertEquals(10, model.getTimers().get(0).getHours());
		assertEquals("sound2.wav", model.getActions().get(0).getSound());
		model.clear();
		// clear empties both lists.
		assertTrue(model.getTimers().isEmpty() && model.getActions().isEmpty());
	}
}
