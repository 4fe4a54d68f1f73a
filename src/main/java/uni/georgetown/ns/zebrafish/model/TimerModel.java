/*
 * Stores a time of day as hours, minutes and seconds for JAXB and turns it into a Date on today's
 * date or HH:mm:ss text.
 */
package uni.georgetown.ns.zebrafish.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "timer")
public class TimerModel {
	
	private byte hours = 0;
	private byte minutes = 0;
	private byte seconds = 0;
	
	/**
	 * HH is the 24-hour field, so 13 hours prints as 13, not 1; one formatter serves all
	 * instances.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
	
	public TimerModel() {
		super();
	}
	
	/**
	 * Keeps only the time of day of date, read in the default time zone; the date part and
	 * milliseconds are dropped.
	 */
	public TimerModel(Date date) {
		super();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		this.hours = (byte)calendar.get(Calendar.HOUR_OF_DAY);
		this.minutes = (byte)calendar.get(Calendar.MINUTE);
		this.seconds = (byte)calendar.get(Calendar.SECOND);
	}

	@XmlElement(name = "hours")
	public byte getHours() {
		return hours;
	}

	public void setHours(byte hours) {
		this.hours = hours;
	}

	@XmlElement(name = "minutes")
	public byte getMinutes() {
		return minutes;
	}

	public void setMinutes(byte minutes) {
		this.minutes = minutes;
	}

	@XmlElement(name = "seconds")
	public byte getSeconds() {
		return seconds;
	}

	public void setSeconds(byte seconds) {
		this.seconds = seconds;
	}

	/**
	 * Starts from now and overwrites the time fields, so the date is today's; Calendar is lenient
	 * by default, so 75 minutes rolls over into the next hour plus 15.
	 */
	public Date getTodayTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, this.hours);
		calendar.set(Calendar.MINUTE, this.minutes);
		calendar.set(Calendar.SECOND, this.seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public String getFormattedTime() {
		return dateFormat.format(getTodayTime());
	}
	
	/**
	 * Prints today at 13:23:26 as a Date, then as "13:23:26".
	 */
	public static void main(String args[]) {
		TimerModel tm = new TimerModel();
		tm.setHours((byte) 13);
		tm.setMinutes((byte) 23);
		tm.setSeconds((byte) 26);
		Date todayTime = tm.getTodayTime();
		System.out.println(todayTime);
		System.out.println(tm.getFormattedTime());
	}

	/**
	 * Copies the three fields.
	 */
	public void set(TimerModel model) {
		this.hours = model.hours;
		this.minutes = model.minutes;
		this.seconds = model.seconds;
	}

	
}
