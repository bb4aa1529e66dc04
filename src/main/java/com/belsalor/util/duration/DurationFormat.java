/*
 * Turns a millisecond count into readable text, naming each nonzero unit from days down to
 * milliseconds.
 */
package com.belsalor.util.duration;

public class DurationFormat {

	/**
	 * Example: 90061001 gives "1 days 1 hour 1 minutes 1 seconds 1ms"; zero or any negative count
	 * gives an empty string.
	 */
	public static String formatDuration(long milliseconds) {
		long ms, sec, min, hour, day;
		ms = milliseconds % 1000;
		milliseconds /= 1000;
		sec = milliseconds % 60;
		milliseconds /= 60;
		min = milliseconds % 60;
		milliseconds /= 60;
		hour = milliseconds % 24;
		day = milliseconds /= 24;
		// The day figure consumes all remaining days; no larger unit is used
		StringBuilder sb = new StringBuilder();
		if (day > 0)
			sb.append(String.format("%d days ", day));
		if (hour > 0)
			sb.append(String.format("%d hour ", hour));
		if (min > 0)
			sb.append(String.format("%d minutes ", min));
		if (sec > 0)
			sb.append(String.format("%d seconds ", sec));
		if (ms > 0)
			sb.append(String.format("%dms ", ms));
		return sb.toString().trim();
	}
}
