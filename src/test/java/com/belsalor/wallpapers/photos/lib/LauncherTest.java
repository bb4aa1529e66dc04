/*
 * Starts the app's launcher activity the way the manifest declares it. It checks that each visible
 * button starts its screen or store link, and that the first start after an upgrade migrates the
 * stored source list. launch() resolves the MAIN/LAUNCHER intent and builds MainActivity with it,
 * and click() presses a button and returns the intent that button started.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen and the upgrade migration, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		// Copies the resolved intent and names the manifest's activity in it, so the activity
		// receives the intent a launcher would send.
		Intent start = new Intent(main).setClassName(context, info.activityInfo.name);
		return Robolectric.buildActivity(com.belsalor.wallpapers.photos.MainActivity.class, start).setup().get();
	}

	private Intent click(Activity activity, int id) {
		View button = activity.findViewById(id);
		assertEquals(View.VISIBLE, button.getVisibility());
		// performClick returns true only when the view has a click listener, so this also checks
		// that the button is wired.
		assertTrue(button.performClick());
		// Takes the next started intent in order, so each call checks only the intent from this
		// button.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsScreen() {
		Activity activity = launch();
		assertEquals(SettingsActivity.class.getName(), click(activity, ViewIds.ButtonSettings).getComponent().getClassName());
		assertEquals(StandaloneActivity.class.getName(), click(activity, ViewIds.ButtonSlideShow).getComponent().getClassName());
		assertEquals(InstructionsActivity.class.getName(),
				click(activity, ViewIds.ButtonLiveInstructions).getComponent().getClassName());
		Intent store = click(activity, ViewIds.ButtonDonate);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id=com.belsalor.wallpapers.photos.donation&referrer="));
		// The supported text is expected to be hidden here.
		assertEquals(View.GONE, activity.findViewById(ViewIds.supportedText).getVisibility());
	}

	@Test
	public void firstStartOfNewVersionMigratesSourceList() {
		// An old source list value and stored version 1 stand for settings saved before the
		// upgrade.
		PrefsUtil.getPrefs(context).edit().putString(PrefsUtil.SOURCELIST_KEY, "1").putInt("v", 1).commit();
		launch();
		assertTrue(PrefsUtil.getPrefs(context).getBoolean(PrefsUtil.ENABLE_FLICKR_KEY, false));
		assertFalse(PrefsUtil.getPrefs(context).getBoolean(PrefsUtil.ENABLE_LOCAL_KEY, true));
		// The migration runs once: after launch, the version check no longer reports an upgrade.
		assertFalse(PrefsUtil.checkVersionUpgrade(context));
	}
}
