package uni.georgetown.ns.zebrafish.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A saved file: the timers and their actions, in two lists paired by index.
 */
@XmlRootElement(name = "actionTimerLists")
public class ActionTimerListsModel {

	/**
	 * Entry i is timers[i] with actions[i]. Whoever adds to one list must add to the other at the
	 * same index.
	 */
	private List<ActionModel> actions = new ArrayList<ActionModel>();
	private List<TimerModel> timers = new ArrayList<TimerModel>();

	/**
	 * Returns the live list, which JAXB and callers fill directly.
	 */
	@XmlElementWrapper(name = "actions")
	@XmlElement(name = "action")
	public List<ActionModel> getActions() {
		return actions;
	}

	@XmlElementWrapper(name = "timers")
	@XmlElement(name = "timer")
	public List<TimerModel> getTimers() {
		return timers;
	}

	public void clear() {
		actions.clear();
		timers.clear();
	}

	/**
	 * Removes the entry at the index from both lists, so they stay paired.
	 */
	public void remove(int index) {
		actions.remove(index);
		timers.remove(index);
	}
}
