/*
 * Checks, under Robolectric, what the app writes to the Analytics log tag for an install referrer,
 * an activity's lifetime and a preferences dump. It also pins the output of duration formatting,
 * store links and the list-string helpers. ShadowLog is cleared between parts, so each assertion
 * sees only its own lines.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.belsalor.store.StoreLinks;
import com.belsalor.util.duration.DurationFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Analytics, and the text rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static List<String> analytics() {
		List<String> lines = new ArrayList<>();
		// Messages in logging order, from the Analytics tag only, so logging under other tags does
		// not disturb the expected lists.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void referrerAndSessionsReachAnalytics() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer",
				"utm_source%3Dmagicapps%26utm_medium=banner&amp;utm_source=store&broken&x=1"));
		// The broadcast is delivered on the main looper; idle runs the receiver before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("session start YOUR_ANALYTICS_KEY", "event referrer {utm_medium=banner, utm_source=store}",
				"session end"), analytics());

		ShadowLog.clear();
		Robolectric.buildActivity(InstructionsActivity.class).setup().pause().stop();
		assertEquals(List.of("session start YOUR_ANALYTICS_KEY", "session end"), analytics());

		ShadowLog.clear();
		AnalyticsHelper.sendPreferences(PrefsUtil.getPrefs(app));
		// Three lines plus one per ten category keys, rounded up. With 25 keys, (25 + 9) / 10 = 3,
		// so six lines.
		assertEquals(3 + (PhotoCategory.getKeys().size() + 9) / 10, analytics().size());
	}

	@Test
	public void textRules() {
		assertEquals("", DurationFormat.formatDuration(0));
		// 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, one of each unit. 7205000 is
		// 7200000 + 5000, and the zero minutes are left out.
		assertEquals("1 days 1 hour 1 minutes 1 seconds 1ms", DurationFormat.formatDuration(90061001));
		assertEquals("2 hour 5 seconds", DurationFormat.formatDuration(7205000));
		// Gives StoreLinks a fixed package name, so the expected link does not depend on the test
		// app's own name.
		ContextWrapper app = new ContextWrapper(this.app) {
			@Override
			public String getPackageName() {
				return "com.belsalor.foo.app";
			}
		};
		assertEquals("market://details?id=x.y&referrer=utm_source%3Dmagicapps%26utm_medium%3Dbanner%26utm_campaign%3Dfoo",
				StoreLinks.buildUri(app, "x.y").toString());
		assertEquals(List.of("a", "b"), PhotoUtils.parseList("[a, b]"));
		assertEquals(List.of(), PhotoUtils.parseList(null));
		assertEquals(2, PhotoUtils.countChar("[a, b, c]", ','));
	}
}
