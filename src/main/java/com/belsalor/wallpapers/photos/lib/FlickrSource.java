/*
 * Flickr photo source: reads the user name and album from preferences and, only when Flickr is
 * enabled (false by default), starts a FlickrLoader task with them. The constructor registers both
 * keys in the inherited watchedKeys and triggers the first load.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class FlickrSource extends BasicImageProvider {
    public FlickrSource(Context context, String name) {
        super(context, name);
        watchedKeys.add(PrefsUtil.FLICKR_USERNAME_KEY);
        watchedKeys.add("album");
        prefKey = PrefsUtil.ENABLE_FLICKR_KEY;
        loadImages(context);
    }

    @Override
    public void loadImages(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        String userName = prefs.getString(PrefsUtil.FLICKR_USERNAME_KEY, "");
        // With no album saved, the whole user photostream is requested.
        String albumId = prefs.getString("album", "_SND_ALL_");
        if (prefs.getBoolean(prefKey, false)) {
            LoaderParams params = new LoaderParams();
            params.source = this;
            params.args = new Bundle();
            params.args.putString("userName", userName);
            params.args.putString("id", albumId);
            loadTask = new FlickrLoader();
            loadTask.execute(new LoaderParams[]{params});
        }
    }
}
