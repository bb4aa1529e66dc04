/*
 * Saves the duration the settings activity currently holds under "displaySecs" when the dialog is
 * clicked; the button in which is not checked, and commit writes synchronously.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DisplaySecsSaveListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	
	DisplaySecsSaveListener(SettingsActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor=PrefsUtil.getPrefs(activity).edit();
        editor.putInt("displaySecs", activity.displaySeconds);
        editor.commit();
	}

}
