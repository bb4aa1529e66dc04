/*
 * Exercises the settings activity through its preferences, its dialogs and the results of
 * activities it starts, reading back what lands in the shared preferences from PrefsUtil.getPrefs.
 * Tests call preference listeners directly instead of opening list dialogs, and idle the main
 * looper after dialog buttons so work posted by their handlers runs before stored values are
 * checked.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsalor.wallpapers.photos.lib.transition.TransitionFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.dordetro.FolderPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit builds a new instance per test, so each test gets a freshly set-up activity; the nag
	 * test counts this one as the first opening.
	 */
	private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	private final SharedPreferences prefs = PrefsUtil.getPrefs(settings);

	/** Chooses a list entry as the list's dialog does: the change listener first, then the value. */
	static void choose(ListPreference pref, String value) {
		// A false answer vetoes the change and setValue is skipped, leaving the stored value as it
		// was.
		if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
			pref.setValue(value);
		}
	}

	@Test
	public void displaySettings() {
		ListPreference transitions = (ListPreference) settings.findPreference("transitionList");
		assertArrayEquals(TransitionFactory.getLabels(), transitions.getEntries());
		// With nothing chosen the summary reads Random Transition; after a choice it shows that
		// type's label, Clock wipe for CLOCK_WIPE.
		assertEquals("Random Transition", transitions.getSummary());
		choose(transitions, "CLOCK_WIPE");
		assertEquals("Clock wipe", transitions.getSummary());
		choose((ListPreference) settings.findPreference("rescale"), "1");
		((CheckBoxPreference) settings.findPreference("enablePan")).setChecked(false);
		((CheckBoxPreference) settings.findPreference("isPictureFrame")).setChecked(true);
		assertEquals("CLOCK_WIPE", prefs.getString("transitionList", ""));
		assertEquals("1", prefs.getString("rescale", ""));
		assertFalse(prefs.getBoolean("enablePan", true));
		assertTrue(prefs.getBoolean("isPictureFrame", false));

		// Calling the click listener directly opens the duration dialog, which the shadow hands
		// back as the latest alert dialog.
		settings.findPreference("displaySecs").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("displaySecs"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView words = dialog.findViewById(ViewIds.DurationInWords);
		assertEquals("5 seconds", words.getText().toString());
		SeekBar bar = dialog.findViewById(ViewIds.TimerSeekBar);
		// The default of 5 seconds puts the bar at progress 4.
		assertEquals(4, bar.getProgress());
		// Each pair is a progress value and the seconds it must give; the scale is uneven, since
		// 56 steps reach 59 seconds while the five steps from 75 to 80 add 1500 seconds (600 to
		// 2100).
		int[][] secondsForProgress = { { 0, 3 }, { 56, 59 }, { 57, 60 }, { 74, 570 }, { 75, 600 }, { 80, 2100 } };
		for (int[] pair : secondsForProgress) {
			bar.setProgress(pair[0]);
			// Moving the bar updates displaySeconds at once, before the dialog is confirmed.
			assertEquals(pair[1], settings.displaySeconds);
		}
		assertEquals("35 minutes", words.getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the OK handler posted; only then are the seconds stored.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2100, prefs.getInt("displaySecs", 0));
	}

	@Test
	public void facebookTickSignsInAndStoresTokenUntickSignsOut() {
		// Clicking item 0 of the Facebook screen toggles its checkbox; the sign-in stub answers
		// synchronously with a fresh token, so the ticked state and a non-empty fbToken can be
		// checked right away.
		PreferenceScreen screen = (PreferenceScreen) settings.findPreference("facebookScreen");
		CheckBoxPreference facebook = (CheckBoxPreference) settings.findPreference("enableFacebook");
		screen.onItemClick(null, null, 0, 0);
		assertTrue(facebook.isChecked());
		assertTrue(prefs.getBoolean("enableFacebook", false));
		assertFalse(prefs.getString("fbToken", "").isEmpty());

		screen.onItemClick(null, null, 0, 0);
		assertFalse(facebook.isChecked());
		assertFalse(prefs.getBoolean("enableFacebook", true));
	}

	@Test
	public void localPhotosChoices() {
		// Storage is mounted and Pictures made before this test builds its own activity instead of
		// using the field's.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
		folder.mkdirs();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference include = (ListPreference) settings.findPreference("includeExclude");
		assertEquals("ALL", include.getValue());
		// Choosing INCLUDE starts the image browser with IS_INCLUDE_ true; the browser's answer
		// arrives through receiveResult.
		choose(include, "INCLUDE");
		Intent browse = shadowOf(settings).getNextStartedActivity();
		assertEquals(SDCardImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
		assertTrue(browse.getBooleanExtra("IS_INCLUDE_", false));
		shadowOf(settings).receiveResult(browse, Activity.RESULT_OK, result(5, "/p/a.png", "/p/b.png"));
		// The selection is stored in the bracketed, comma-separated form of a list's toString, and
		// the summary counts the pictures, with two spaces before Included.
		assertEquals("[/p/a.png, /p/b.png]", prefs.getString("selectedImages", ""));
		assertEquals("2 photos  Included", include.getSummary());

		// An empty selection resets the choice to ALL and shows a toast.
		shadowOf(settings).receiveResult(browse, Activity.RESULT_OK, result(5));
		assertEquals("ALL", include.getValue());
		assertEquals("Selection must consist of at least 1 picture", ShadowToast.getTextOfLatestToast());

		choose(include, "EXCLUDE");
		browse = shadowOf(settings).getNextStartedActivity();
		assertFalse(browse.getBooleanExtra("IS_INCLUDE_", true));
		// Excluding both of the two pictures leaves none, so the choice again falls back to ALL
		// with the All Photos summary.
		shadowOf(settings).receiveResult(browse, Activity.RESULT_OK, result(2, "/p/a.png", "/p/b.png"));
		assertEquals("ALL", include.getValue());
		assertEquals("All Photos", include.getSummary());

		choose(include, "Folder");
		FolderPicker picker = (FolderPicker) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// Position 0 is Pictures, the only folder made under the storage root; OK stores its path
		// as both the selected folder and the summary.
		picker.onItemClick(null, null, 0, 0);
		picker.findViewById(ViewIds.ok_btn).performClick();
		assertEquals(folder.getAbsolutePath(), prefs.getString("selectedFolder", null));
		assertEquals(folder.getAbsolutePath(), include.getSummary());
		assertEquals("Folder", include.getValue());

		// Cancelling the picker sets the choice back to ALL, not to the Folder chosen before.
		choose(include, "Folder");
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(ViewIds.cancel_btn).performClick();
		assertEquals("ALL", include.getValue());
	}

	private static Intent result(int total, String... selected) {
		return new Intent().putStringArrayListExtra("SELECTED_IMG_", new ArrayList<>(Arrays.asList(selected)))
				.putExtra("TOTAL_IMG_", total);
	}

	@Test
	public void oneThemeCheckboxPerCategory() {
		PreferenceCategory themes = (PreferenceCategory) settings.findPreference("themesCategory");
		// Each PhotoCategory key gets one checkbox in the themes category, stored under that key.
		assertEquals(PhotoCategory.getKeys().size(), themes.getPreferenceCount());
		CheckBoxPreference beach = (CheckBoxPreference) settings.findPreference("beach");
		assertEquals("Beach", beach.getTitle());
		beach.setChecked(true);
		assertTrue(prefs.getBoolean("beach", false));
	}

	@Test
	public void everyThirdOpeningNagsForDonation() {
		// No nag for the field's activity, the first opening, nor for the second built next; the
		// third shows it.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.buildActivity(SettingsActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SettingsActivity third = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Can you spare a dime?", shadowOf(nag).getTitle());
		nag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(third).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		assertEquals(1, prefs.getInt("nagc", 0));
	}
}
