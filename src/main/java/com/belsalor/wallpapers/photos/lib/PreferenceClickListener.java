/*
 * Opens the settings activity's duration dialog when the preference is clicked; returning true
 * marks the click as handled.
 */
package com.belsalor.wallpapers.photos.lib;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;
	
	PreferenceClickListener(SettingsActivity a) {
		super();
		activity =a;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.showDurationDialog();
		return true;
	}	
}
