/*
 * When the broadcast is power-connected and the isPictureFrame preference is on, opens
 * StandaloneActivity with its keep-awake extra. FLAG_ACTIVITY_NEW_TASK is required because a
 * receiver's context is not an activity.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class StartStandaloneOnPowerConnect extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
			SharedPreferences pref = PrefsUtil.getPrefs(context);
			if (pref.getBoolean("isPictureFrame", false)) {
				Intent i = new Intent(context, StandaloneActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("prvnt", true);					
				context.startActivity(i);
			}
		}		
	}

}
