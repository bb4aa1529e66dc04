/*
 * Entry screen of the app. onCreate wires the settings, slideshow, instructions and donate buttons
 * to one click handler. The instructions button is shown only when PhotoUtils reports the feature
 * as supported; otherwise a notice naming the device model appears instead. onStart, on the first
 * run after a version upgrade, converts the old single sourceList preference into the separate
 * enableLocal and enableFlickr flags.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This call runs before DonationChecker.isDonationVersion is read further down to decide
        // whether the donate button is shown.
        DonationChecker.checkDonationVersion(getApplicationContext());

        setContentView(LayoutIds.main);

        Button buttonSettings = (Button) findViewById(ViewIds.ButtonSettings);
        buttonSettings.setOnClickListener(this);

        Button buttonSlideShow = (Button) findViewById(ViewIds.ButtonSlideShow);
        buttonSlideShow.setOnClickListener(this);

        if (PhotoUtils.isFeatureSupported()) {
            Button buttonLiveInstructions = (Button) findViewById(ViewIds.ButtonLiveInstructions);
            buttonLiveInstructions.setVisibility(View.VISIBLE);
            buttonLiveInstructions.setOnClickListener(this);
        } else {
            TextView supportedText = (TextView) findViewById(ViewIds.supportedText);
            // A null Build.MODEL is replaced by an empty string, giving "Your  phone ...".
            supportedText.setText(String.format("Your %s phone does not support Live Wallpapers", Build.MODEL != null ? Build.MODEL : ""));
            supportedText.setVisibility(View.VISIBLE);
        }

        if (!DonationChecker.isDonationVersion()) {
            Button buttonDonate = (Button) findViewById(ViewIds.ButtonDonate);
            buttonDonate.setVisibility(View.VISIBLE);
            buttonDonate.setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // checkVersionUpgrade returns true once per increase of versionCode, including the first
        // run, when no version is stored and it reads as 0.
        if (PrefsUtil.checkVersionUpgrade(this)) {
            SharedPreferences prefs = PrefsUtil.getPrefs(this);
            SharedPreferences.Editor editor = prefs.edit();

            String srcList = prefs.getString(PrefsUtil.SOURCELIST_KEY, "-1");
            // "-1" means the old source setting was never set, so there is nothing to migrate.
            if (!srcList.equals("-1")) {
                // Otherwise, set the new and appropriate enableLocal and enableFlickr keys
                editor.putBoolean(PrefsUtil.ENABLE_LOCAL_KEY, srcList.equals("0"));
                // Example: "0" enables only local photos and "1" only Flickr; any other stored
                // value other than "-1", such as "2", turns both off.
                editor.putBoolean(PrefsUtil.ENABLE_FLICKR_KEY, srcList.equals("1"));

                editor.commit();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than these four ids are ignored.
        if (view.getId() == ViewIds.ButtonSettings) {
            startActivity(new Intent().setClass(this, SettingsActivity.class));
        } else if (view.getId() == ViewIds.ButtonSlideShow) {
            startActivity(new Intent().setClass(this, StandaloneActivity.class));
        } else if (view.getId() == ViewIds.ButtonLiveInstructions) {
            startActivity(new Intent().setClass(this, InstructionsActivity.class));
        } else if (view.getId() == ViewIds.ButtonDonate) {
            PhotoUtils.openDonationPage(this);
        }
    }
}
