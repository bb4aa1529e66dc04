/*
 * Full-screen activity that shows a WallpaperSurfaceView on its own. The view is created in
 * onResume and shut down in onPause. Between onStart and onStop, a receiver listens for the
 * charger being unplugged, and when the prvnt extra is true a screen-bright wake lock is held.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

public class StandaloneActivity extends Activity {
	private WallpaperSurfaceView preview;
	PowerManager.WakeLock wakeLock;
	boolean preventSleep;
	private BroadcastReceiver powerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Read once at creation; StartStandaloneOnPowerConnect sets it to true.
		preventSleep = getIntent().getBooleanExtra("prvnt", false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startAnalytics(this);
		if (preventSleep) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PhotoWall");
			wakeLock.acquire();
		}

		// A new receiver is registered on each start and matched by the unregisterReceiver call in
		// onStop, so each start/stop cycle owns exactly one receiver.
		powerReceiver = new FinishReceiver(this);
		registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopAnalytics(this);
		if (preventSleep) {
			// isHeld guards the release, because releasing a reference-counted wake lock that is
			// not held throws.
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
		}
		unregisterReceiver(powerReceiver);
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh view is created on each resume, because onPause shuts the previous one down.
		preview = new WallpaperSurfaceView(getApplicationContext());
		setContentView(preview);
	}

	@Override
	protected void onPause() {
		super.onPause();
		preview.shutdown();
	}
}
