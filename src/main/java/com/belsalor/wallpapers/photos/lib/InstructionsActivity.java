/*
 * Shows a bundled HTML instructions page in a WebView and reports RESULT_OK to any caller. Its
 * visible period is bracketed by the analytics start and stop calls.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class InstructionsActivity extends Activity {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		setContentView(LayoutIds.instructions);

		WebView view = (WebView) findViewById(ViewIds.webview);
		view.loadUrl("file:///android_asset/instructions.html");

	}
}
