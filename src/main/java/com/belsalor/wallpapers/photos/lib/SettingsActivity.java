/*
 * Preference screen for the wallpaper, stored in the PhotoWallpaper preferences file. onCreate
 * fills in list choices and listeners, hides the selectedImages and selectedFolder text fields,
 * and adds one checkbox per photo category. onPreferenceChange then routes each edit: a username
 * edit reloads the album list, and a change of the includeExclude option opens either the folder
 * picker or the image grid. The grid's answer returns through onActivityResult and the folder
 * choice through onClick; both store the selection and rewrite the option's summary with
 * buildSummary. The a(...) methods set the Facebook checkbox and store the token under fbToken.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.dordetro.FolderPicker;

import com.belsalor.util.duration.DurationFormat;
import com.belsalor.wallpapers.photos.lib.transition.TransitionFactory;
import com.belsalor.wallpapers.photos.lib.transition.TransitionType;

public class SettingsActivity extends PreferenceActivity implements DialogInterface.OnClickListener,
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, com.a.a.d {

	CheckBoxPreference flickrPref;
	ListPreference albumPref;
	private EditTextPreference usernamePref;
	private EditTextPreference selectedImagesPref;
	private EditTextPreference selectedFolderPref;
	private ListPreference transitionPref;
	private CheckBoxPreference panPref;
	private CheckBoxPreference facebookPref;
	private CheckBoxPreference localPref;
	private ListPreference rescalePref;
	private Preference displaySecsPref;
	private PreferenceScreen flickrScreen;
	private PreferenceScreen facebookScreen;
	private PreferenceScreen cameraScreen;
	private ListPreference includePref;
	/**
	 * Starts false in onCreate. onPreferenceClick and updateSummaries read it to tell whether an
	 * album load is under way.
	 */
	AtomicBoolean loadingAlbums;
	/**
	 * Keeps at most one album load running, because loadAlbums starts a new task only when none
	 * exists or the last one has FINISHED.
	 */
	private FlickrUserLoadTask albumTask;
	/**
	 * Loaded from the stored displaySecs each time the duration dialog opens, defaulting to 5.
	 */
	int displaySeconds;
	private FolderPicker folderPicker;

	/**
	 * While Flickr is on, an empty albums list keeps the album choice disabled in updateSummaries.
	 */
	List albums = new LinkedList();
	List albumList = new LinkedList();
	Flickr flickr = Flickr.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the preferences below read and write the
		// PhotoWallpaper file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("PhotoWallpaper");
		addPreferencesFromResource(PrefIds.settings);

		transitionPref = (ListPreference) findPreference("transitionList");
		transitionPref.setEntries(TransitionFactory.getLabels());
		transitionPref.setEntryValues(TransitionFactory.getNames());

		// When no transition has been stored yet, RANDOM is written first so the summaries built
		// later have a value to show.
		if (transitionPref.getValue() == null) {
			transitionPref.setValue(TransitionType.RANDOM.name());
		}
		transitionPref.setDefaultValue(TransitionType.RANDOM.name());
		transitionPref.setOnPreferenceChangeListener(this);

		rescalePref = (ListPreference) findPreference("rescale");
		// The stored values are the strings "0" and "1", not integers.
		rescalePref.setEntries(new String[] { "Show entire image", "Fill entire screen" });
		rescalePref.setEntryValues(new String[] { "0", "1" });
		rescalePref.setDefaultValue("0");
		rescalePref.setOnPreferenceChangeListener(this);

		panPref = (CheckBoxPreference) findPreference("enablePan");
		// The checkbox is set from the stored value with true as the fallback, so an unset pan
		// option shows as checked.
		panPref.setChecked(getPreferenceManager().getSharedPreferences().getBoolean("enablePan", true));

		displaySecsPref = findPreference("displaySecs");
		// Clicks on the duration item go to a separate listener that is given this activity.
		displaySecsPref.setOnPreferenceClickListener(new PreferenceClickListener(this));

		flickrScreen = (PreferenceScreen) findPreference(PrefsUtil.flickrScreenKey);
		facebookScreen = (PreferenceScreen) findPreference(PrefsUtil.facebookScreenKey);
		cameraScreen = (PreferenceScreen) findPreference(PrefsUtil.localScreenKey);

		flickrPref = (CheckBoxPreference) findPreference("enableFlickr");
		flickrPref.setOnPreferenceChangeListener(this);

		facebookPref = (CheckBoxPreference) findPreference("enableFacebook");
		// Uses a click listener instead of a change listener. A CheckBoxPreference toggles itself
		// before its click listener runs, so onPreferenceClick already sees the new checked state.
		facebookPref.setOnPreferenceClickListener(this);

		localPref = (CheckBoxPreference) findPreference("enableLocal");
		localPref.setOnPreferenceChangeListener(this);

		usernamePref = (EditTextPreference) findPreference("username");
		usernamePref.setTitle(StringIds.filckr_username);
		usernamePref.setOnPreferenceChangeListener(this);

		albumPref = (ListPreference) findPreference("album");
		albumPref.setTitle(StringIds.album);
		albumPref.setSummary(StringIds.album_desc);
		albumPref.setOnPreferenceChangeListener(this);
		albumPref.setOnPreferenceClickListener(this);

		includePref = (ListPreference) findPreference("includeExclude");
		includePref.setEntries(new String[] { "All Photos", "Include selected", "Exclude selected", "Specific folder" });
		includePref.setEntryValues(new String[] { "ALL", "INCLUDE", "EXCLUDE", "Folder" });
		includePref.setDefaultValue("ALL");
		includePref.setOnPreferenceChangeListener(this);

		selectedImagesPref = (EditTextPreference) findPreference("selectedImages");
		/* selectedImages needs to be populated from GridView not from Settings UI */
		cameraScreen.removePreference(selectedImagesPref);
		// The stored list has the form "[a, b]", as written by onActivityResult from
		// ArrayList.toString.
		String selected = selectedImagesPref.getText();

		selectedFolderPref = (EditTextPreference) findPreference("selectedFolder");
		cameraScreen.removePreference(selectedFolderPref);
		// Created once here and reused by each show(); onClick later reads its selected path.
		folderPicker = new FolderPicker(this, this, 0, selectedFolderPref.getText());

		/* reset include option when no images are selected */
		if (includePref.getValue().equals("INCLUDE") && selected != null && (selected.equals("") || selected.equals("[]"))) {
			includePref.setValue("ALL");
		}

		if (selected != null) {
			// "[a, b]" has one comma fewer than it has pictures; "" and "[]" hold none.
			includePref.setSummary(buildSummary(includePref.getValue(), selected.length() > 2 ? PhotoUtils.countChar(selected, ',') + 1 : 0));
		}

		// Must be set before updateSummaries, which reads it on the next line.
		loadingAlbums = new AtomicBoolean(false);
		boolean flickrEnabled = flickrPref.isChecked();
		updateSummaries(flickrEnabled, null, null);
		// Albums are fetched for the saved username only when Flickr is enabled.
		if (flickrEnabled) {
			loadAlbums(usernamePref.getText());
		}

		PreferenceCategory category = (PreferenceCategory) findPreference("themesCategory");
		Iterator<String> iter = PhotoCategory.getKeys().iterator();

		// Each category key gets a checkbox that is unchecked by default and uses the category key
		// as its preference key, the same keys AnalyticsHelper reads.
		while (iter.hasNext()) {
			String key = iter.next();
			CheckBoxPreference checkbox = new CheckBoxPreference(this);
			PhotoCategory cat = PhotoCategory.forKey(key);
			checkbox.setKey(key);
			checkbox.setTitle(cat.getLabel());
			checkbox.setDefaultValue(false);
			category.addPreference(checkbox);
		}

		PhotoUtils.showDonationNag(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Always returns true, so every new value is saved once this returns. The Flickr and local
	 * branches rebuild summaries from the incoming value, because the stored one has not changed
	 * yet. The transition and album summaries are looked up by finding newValue's index among the
	 * entry values.
	 */
	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue) {

		if (pref.equals(flickrPref)) {
			updateSummaries((Boolean) newValue, null, null);
		}
		if (pref.equals(localPref)) {
			updateSummaries(null, null, (Boolean) newValue);
		}

		if (pref.equals(transitionPref)) {
			transitionPref.setSummary(transitionPref.getEntries()[transitionPref.findIndexOfValue((String) newValue)]);
		} else if (pref.equals(albumPref)) {
			albumPref.setSummary(albumPref.getEntries()[albumPref.findIndexOfValue((String) newValue)]);
		} else {
			if (pref.equals(usernamePref)) {
				// Whitespace is trimmed only for the fetch; the value that gets saved is newValue
				// as entered.
				loadAlbums(((String) newValue).trim());
			}
			if (pref.equals(includePref)) {
				String selected = (String) newValue;
				// getValue still returns the old option here, because the new one is stored only
				// after this method returns true.
				String currentOption = includePref.getValue();
				// reset the selectedImages, if option changed
				if (currentOption != null && !currentOption.equals(selected)) {
					SharedPreferences.Editor selectedImagesEditor = selectedImagesPref.getEditor();
					// Clearing the list on a switch keeps a list chosen under one option from
					// carrying over to another.
					selectedImagesPref.setText("");
					selectedImagesEditor.commit();
				}

				// launch the image selector
				if (selected.equals("ALL")) {
					// ALL needs no selection, so only the summary changes.
					includePref.setSummary(buildSummary(selected, 0));
				} else if (selected.equals("Folder")) {
					// The picker opens only when external storage is mounted. Otherwise a toast is
					// shown, and the new value Folder is still saved because the method returns
					// true.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						folderPicker.show();
					} else {
						Toast.makeText(this, "Storage is not available. Retry after its remounted.", Toast.LENGTH_LONG).show();
					}
				} else {
					// INCLUDE and EXCLUDE both open the grid with the current list; request code 0
					// is what onActivityResult matches.
					Intent intent = new Intent(getApplicationContext(), SDCardImageBrowserActivity.class);
					intent.putStringArrayListExtra("SELECTED_IMG_", PhotoUtils.parseList(selectedImagesPref.getText()));
					intent.putExtra("IS_INCLUDE_", selected.equals("INCLUDE"));
					startActivityForResult(intent, 0);
				}
			}
		}
		return true;
	}

	/**
	 * Handles the folder picker's buttons. Cancelling, or confirming with no path, falls back to
	 * ALL, so a dismissed picker does not leave Folder chosen without a folder.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* a folder was confirmed when which is the positive button */
		if (which != DialogInterface.BUTTON_POSITIVE || folderPicker.getSelectedPath() == null) {
			includePref.setValue("ALL");
			includePref.setSummary(buildSummary("ALL", 0));
		} else {
			// The path must be stored first, because buildSummary("Folder", …) reads
			// selectedFolderPref for its text.
			selectedFolderPref.setText(folderPicker.getSelectedPath());
			includePref.setSummary(buildSummary("Folder", 0));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0, the image grid, is handled. This branch relies on the grid always
		// setting a result Intent in finish, so data is read without a null check.
		if (requestCode == 0) {
			ArrayList<String> selectedImages = data.getStringArrayListExtra("SELECTED_IMG_");
			int totalImg = data.getIntExtra("TOTAL_IMG_", 0);

			// ArrayList.toString gives "[a, b]", the same form onCreate counts by commas.
			String selectedImagesString = selectedImages.toString();
			SharedPreferences.Editor selectedImagesEditor = selectedImagesPref.getEditor();
			selectedImagesPref.setText(selectedImagesString);
			selectedImagesEditor.commit();
			includePref.setSummary(buildSummary(includePref.getValue(), selectedImages.size()));
			/*
			 * atleast 1 image should be included/excluded, otherwise reset to default
			 */
			if ((includePref.getValue().equals("INCLUDE") && selectedImages.size() == 0)
					|| (includePref.getValue().equals("EXCLUDE") && selectedImages.size() == totalImg)) {
				// For example, excluding all 40 of 40 images, or including none, drops the option
				// back to ALL; the stored list is kept as it is.
				includePref.setValue("ALL");
				includePref.setSummary(buildSummary("ALL", 0));
				Toast.makeText(this, "Selection must consist of at least 1 picture", Toast.LENGTH_LONG).show();
			}
		}

	}

	/*
	 * build the summary message below the includeExclude list
	 */
	private String buildSummary(String option, int selectedSize) {
		String summary = "";
		if (option.equals("ALL")) {
			summary = "All Photos";
		} else if (option.equals("Folder")) {
			// Shows the saved folder path, or an empty summary when no path is saved.
			summary = selectedFolderPref.getText();
			if (summary == null) {
				summary = "";
			}
		} else {
			// For example, ("EXCLUDE", 3) gives "3 photos  Excluded" with two spaces, because the
			// label also starts with a space; any option other than ALL, Folder or INCLUDE reads
			// as excluded.
			summary = selectedSize + " photos " + (option.equals("INCLUDE") ? " Included" : " Excluded");
		}
		return summary;
	}

	/**
	 * Shows the user name and a loading summary and disables the album list. A request made while
	 * a task is still pending or running is not queued, so only the earlier task's user is
	 * fetched.
	 */
	private void loadAlbums(String user) {
		usernamePref.setSummary(user);
		albumPref.setSummary(StringIds.loading);
		albumPref.setEnabled(false);

		if (albumTask == null || albumTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			albumTask = new FlickrUserLoadTask(this);
			albumTask.execute(user);
		}

	}

	/**
	 * Builds a new dialog from the duration_dialog layout on every call; OK goes to
	 * DisplaySecsSaveListener, and seek events go to DurationSeekListener together with the prompt
	 * view.
	 */
	final void showDurationDialog() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(PrefIds.duration_dialog, null);

		final TextView prompt = (TextView) layout.findViewById(ViewIds.DurationInWords);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringIds.select_time_title).setView(layout)
				.setPositiveButton(android.R.string.ok, new DisplaySecsSaveListener(this)).setNegativeButton(android.R.string.cancel, null);

		AlertDialog dialog = builder.create();

		SeekBar seekBar = (SeekBar) layout.findViewById(ViewIds.TimerSeekBar);
		// The bar position is the stored seconds minus one, so a max of 85 spans stored values 1
		// through 86; a stored 5 sets progress 4 and the prompt formats 5000 ms.
		seekBar.setMax(85);
		SharedPreferences sharedPref = getSharedPreferences("PhotoWallpaper", MODE_PRIVATE);
		displaySeconds = sharedPref.getInt("displaySecs", 5);
		seekBar.setProgress(displaySeconds - 1);
		prompt.setText(DurationFormat.formatDuration(displaySeconds * 1000));

		seekBar.setOnSeekBarChangeListener(new DurationSeekListener(this, prompt));

		dialog.show();
	}

	/**
	 * Each null argument falls back to its checkbox's current state, so callers pass only the
	 * value that is changing. A passed value takes priority because change listeners run before
	 * the new state is stored.
	 */
	final void updateSummaries(Boolean isFlickr, Boolean isFacebook, Boolean isLocal) {

		if (isFlickr == null) {
			isFlickr = Boolean.valueOf(flickrPref.isChecked());
		}

		if (isFacebook == null) {
			isFacebook = Boolean.valueOf(facebookPref.isChecked());
		}

		if (isLocal == null) {
			isLocal = Boolean.valueOf(localPref.isChecked());
		}

		// disable the album list if necessary
		if (isFlickr && (loadingAlbums.get() || albums.size() == 0)) {
			albumPref.setEnabled(false);
		}

		// set the summaries for the sources
		flickrScreen.setSummary("Click to setup Flickr photos");
		facebookScreen.setSummary("Click to setup Facebook photos");
		cameraScreen.setSummary("Click to setup Camera photos");

		CharSequence val;
		// update the preference summaries
		val = transitionPref.getEntry() != null ? transitionPref.getEntry() : TransitionType.RANDOM.name();
		transitionPref.setSummary(val);

		val = albumPref.getEntry();
		if (val == null) {
			val = "";
		}
		albumPref.setSummary(val);

		val = usernamePref.getText();
		if (val == null) {
			val = "";
		}
		usernamePref.setSummary(val);

	}

	/**
	 * Handles clicks on the album list and the Facebook box. The album toast is only a notice and
	 * does not cancel the click.
	 */
	@Override
	public boolean onPreferenceClick(Preference pref) {
		if (pref.equals(albumPref) && loadingAlbums.get()) {
			Toast.makeText(this, "Loading albums, please wait...", Toast.LENGTH_LONG).show();
		}

		if (pref.equals(facebookPref)) {
			final CheckBoxPreference c = (CheckBoxPreference) pref;
			boolean isFacebook = c.isChecked();

			com.a.a.b fb = new com.a.a.b();

			// isChecked already holds the toggled state. Unchecking calls fb.a with this activity,
			// and any exception from that call is only logged.
			if (!isFacebook) {
				try {
					fb.a(this);
				} catch (Exception e) {
					Log.e("PhotoWall: SettingsActivity:", "Could not logout of facebook: " + e.getLocalizedMessage());
					e.printStackTrace();
				}
			} else {
				// Checking is undone at once, so the box stays off until a(Bundle) sets it after
				// storing a token; the other a(...) methods here keep it off.
				c.setChecked(false);
				fb.a(this, "YOUR_FACEBOOK_APP_ID", new String[] { "user_photos", "user_photo_video_tags", "offline_access" }, this);
			}
			updateSummaries(null, Boolean.valueOf(isFacebook), null);
		}

		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startAnalytics(this);
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopAnalytics(this);
		super.onStop();
	}

	/**
	 * Unchecks the Facebook box without touching the stored token.
	 */
	@Override
	public void a() {
		facebookPref.setChecked(false);
	}

	/**
	 * Stores the access_token value under fbToken, then checks the box and refreshes summaries
	 * with Facebook on. A Bundle without that key yields null, and SharedPreferences treats
	 * putting null as removing fbToken.
	 */
	@Override
	public void a(Bundle vals) {
		// save access token
		final String token = vals.getString("access_token");
		SharedPreferences prefs = PrefsUtil.getPrefs(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("fbToken", token);
		editor.commit();

		facebookPref.setChecked(true);
		updateSummaries(null, true, null);
	}

	/**
	 * Unchecks the box, shows the exception's message in an error dialog titled "Facebook Error",
	 * and refreshes summaries with Facebook off; the a(com.a.a.e) overload below does the same.
	 */
	@Override
	public void a(com.a.a.a_2 e) {
		facebookPref.setChecked(false);
		PhotoUtils.showErrorDialog(this, e.getLocalizedMessage(), "Facebook Error", true);
		updateSummaries(null, false, null);
	}

	@Override
	public void a(com.a.a.e e) {
		facebookPref.setChecked(false);
		PhotoUtils.showErrorDialog(this, e.getLocalizedMessage(), "Facebook Error", true);
		updateSummaries(null, false, null);
	}

}
