/*
 * Static helpers for blank-string checks, date formatting for file names and log lines, shifting a
 * time by seconds, and listing the WAV files in the configured sounds folder.
 */
package uni.georgetown.ns.zebrafish.util;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

public class Util {
	
	/**
	 * 86,400,000 milliseconds, which fits in an int.
	 */
	public static final int MILLIS_IN_A_DAY = 1000*60*60*24; 

	
	
	private static SimpleDateFormat dateFormat4File = new SimpleDateFormat("yyyyMMdd_HH_mm");
	private static SimpleDateFormat dateFormat4Log = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	public static boolean isEmpty(String input){
		// Strings of only whitespace count as empty, as does null.
		if (input == null || input.trim().equals("")){
			return true;
		}
		return false;
	}
	
	public static String formatDate4File(Date date){
		// A null date yields "-", as in formatDate4Log.
		String result = "-";
		if (date != null){
			result = dateFormat4File.format(date);
		}
		return result;
	}
	
	public static String formatDate4Log(Date date){
		String result = "-";
		if (date != null){
			result = dateFormat4Log.format(date);
		}
		return result;
	}
	
	/**
	 * Returns a list of predefined sounds
	 */
	public static String[] getSounds(){
		String soundsFolder = ConfigurationFacade.getConfiguration().getSoundsFolder(); 
		File folder = new File(soundsFolder);
		return folder.list(new FilenameFilter(){
			@Override
			public boolean accept(File dir, String name) {
				// Lower-casing makes the match case-insensitive, so "Tone.WAV" is listed; only
				// bare names are returned, not paths.
				name = name.toLowerCase();
				if (name.endsWith(".wav")){
					return true;
				}
				return false;
			}
		});
	}

	public static Date addTime(Date startTime, int seconds){
		// For example, 90 seconds adds 90,000 ms; negative seconds move the time back.
		long nextTime = startTime.getTime() + seconds*1000;
		return new Date(nextTime);
	}
	
	
}
