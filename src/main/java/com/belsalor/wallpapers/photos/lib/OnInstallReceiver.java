/*
 * Forwards the referrer string extra of each non-null broadcast to AnalyticsHelper.trackReferrer,
 * which also handles a missing, null extra.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent != null){
			AnalyticsHelper.trackReferrer(context, intent.getStringExtra("referrer"));
		}

	}

}
