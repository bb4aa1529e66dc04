/*
 * When the broadcast arrives while the standalone activity has preventSleep set, releases its wake
 * lock and finishes the activity; otherwise nothing happens.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	final StandaloneActivity activity;
	
	FinishReceiver(StandaloneActivity a) {
		super();
		activity = a;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.preventSleep) {
			// Release is only called on a lock that is still held.
			if (activity.wakeLock.isHeld()) {				
				activity.wakeLock.release();
			}
			activity.preventSleep = false;
			activity.finish();
		}
	}
}
