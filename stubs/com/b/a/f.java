// Stand-in for the analytics agent that the app calls by its obfuscated name com.b.a.f: it sends
// nothing anywhere and only logs each session and event, with its parameters, under the tag
// "Analytics".
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class f {
	private static final String TAG = "Analytics";

	/** Starts a session for the given application key. */
	public static void a(Context context, String key) {
		Log.i(TAG, "session start " + key);
	}

	/** Ends the session. */
	public static void a(Context context) {
		Log.i(TAG, "session end");
	}

	public static void a(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void a(String event, Map parameters) {
		Log.i(TAG, "event " + event + " " + parameters);
	}

	/** Logs an error event. */
	public static void b(String event) {
		Log.i(TAG, "error " + event);
	}
}
