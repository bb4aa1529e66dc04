/*
 * Static helpers that send every call into com.b.a.f. Activities call startAnalytics in onStart
 * and stopAnalytics in onStop, and errors from those two calls are only logged. sendPreferences
 * flattens the saved settings into named groups of string values and sends each group as one call
 * keyed by the group name. trackReferrer parses a query-style referrer string into key/value pairs
 * and wraps its single call in its own startAnalytics/stopAnalytics pair.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnalyticsHelper {
	public static void startAnalytics(Context ctx) {
		try {
			// Throwable is caught, not just Exception, so any error from this call, linkage errors
			// included, is logged and never escapes into the calling lifecycle method.
			com.b.a.f.a(ctx, "YOUR_ANALYTICS_KEY");
		} catch (Throwable t) {
			Log.e("Analytics", "Analitics exception: " + t);
		}

	}

	public static void stopAnalytics(Context ctx) {
		try {
			com.b.a.f.a(ctx);
		} catch (Throwable t) {
			Log.e("Analytics", "Analitics exception: " + t);
		}
	}

	/**
	 * Builds a map from group name to a map of string values, so every group is a Map of String to
	 * String. Unset preferences fall back to the defaults shown: for example, displaySecs reads -1
	 * and includeExclude reads NA.
	 */
	private static Map collectPreferences(SharedPreferences p) {
		Map preferences = new HashMap();

		HashMap sources = new HashMap(6);
		sources.put("enableFacebook", String.valueOf(p.getBoolean("enableFacebook", false)));
		sources.put("enableLocal", String.valueOf(p.getBoolean("enableLocal", false)));
		sources.put("enableFlickr", String.valueOf(p.getBoolean("enableFlickr", false)));
		sources.put("includeExclude", p.getString("includeExclude", "NA"));
		// Counts commas in the stored list, so "[a, b, c]" yields 2, and a single picture or an
		// empty list both yield 0.
		sources.put("NUM_SELECTED", String.valueOf(PhotoUtils.countChar(p.getString("selectedImages", ""), ',')));
		preferences.put("SOURCES", sources);

		HashMap display = new HashMap(5);
		display.put("displaySecs", String.valueOf(p.getInt("displaySecs", -1)));
		display.put("transitionList", p.getString("transitionList", "NA"));
		display.put("rescale", p.getString("rescale", "NA"));
		display.put("enablePan", String.valueOf(p.getBoolean("enablePan", false)));
		display.put("isRandom", String.valueOf(p.getBoolean("isRandom", true)));
		preferences.put("DISPLAY", display);

		HashMap general = new HashMap(4);
		general.put("MODEL", Build.MODEL);
		general.put("PRODUCT", Build.PRODUCT);
		general.put("DEVICE", Build.DEVICE);
		general.put("IS_DONATION", String.valueOf(DonationChecker.isDonationVersion()));
		preferences.put("GENERAL", general);

		// theme flags are sent in groups of at most 10 entries
		HashMap themes = new HashMap();
		// Splits the theme flags into groups of at most ten. With 23 keys, indexes 0–9 go to
		// THEMES0, 10–19 go to THEMES1, and 20–22 go to THEMES2 after the loop.
		Set<String> categories = PhotoCategory.getKeys();
		String[] arr = categories.toArray(new String[0]);
		int j = 0;
		for (int i = 0; i < arr.length; i++) {
			if (i != 0 && i % 10 == 0) {
				preferences.put("THEMES" + j++, themes);
				themes = new HashMap();
			}
			String key = arr[i];
			boolean on = p.getBoolean(key, false);
			themes.put(key, String.valueOf(on));
		}
		// Stores the last group, which may be partial; with no category keys at all this still
		// puts an empty THEMES0.
		preferences.put("THEMES" + j, themes);

		return preferences;
	}

	/**
	 * Each group becomes one call carrying the group name and its map, so there are three fixed
	 * calls plus one per ten themes, rounded up, with at least one.
	 */
	public static void sendPreferences(SharedPreferences p) {
		Map preferences = collectPreferences(p);
		Iterator<String> iter = preferences.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Map value = (Map) preferences.get(key);
			com.b.a.f.a(key, value);
		}
	}

	public static void trackReferrer(Context ctx, String referrer) {
		HashMap params = new HashMap();
		if (referrer != null) {

			// replace escaped &amp; with &
			referrer = referrer.replaceAll("&amp;", "&");

			// Entries may be separated by a raw & or an encoded %26, and keys from values by = or
			// %3D, so both "a=1&b=2" and "a%3D1%26b%3D2" give {a=1, b=2}.
			String[] blobArray = referrer.split("%26|&");

			for (String s : blobArray) {

				// split on keys and values
				String[] keyValStr = s.split("%3D|=");
				// stop at the first entry that is not in key=value format
				if (keyValStr.length != 2) {
					break;
				}
				// A repeated key keeps its last value, because a later put replaces an earlier
				// one.
				params.put(keyValStr[0], keyValStr[1]);
			}
		}

		// A null referrer still sends the call, with an empty parameter map.
		startAnalytics(ctx);
		com.b.a.f.a("referrer", params);
		stopAnalytics(ctx);
	}

	/**
	 * ctx is not used; only the event name is passed.
	 */
	public static void trackAdClick(Context ctx) {
		com.b.a.f.a("ad_clicked");
	}
}
