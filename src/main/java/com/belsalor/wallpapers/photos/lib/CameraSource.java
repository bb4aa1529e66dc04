package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;

/**
 * Local photo provider. Unlike the Flickr source, it is enabled by default.
 */
public class CameraSource extends BasicImageProvider {
    public CameraSource(Context context, String name) {
        super(context, name);
        prefKeys.add(PrefsUtil.INCLUDE_EXCLUDE_KEY);
        prefKeys.add(PrefsUtil.SELECTED_IMAGES_KEY);
        enableKey = PrefsUtil.ENABLE_LOCAL_KEY;
        startLoading(context);
    }

    @Override
    public void startLoading(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        if (prefs.getBoolean(enableKey, true)) {
            String selectedImages = prefs.getString(PrefsUtil.SELECTED_IMAGES_KEY, "");
            String filter = prefs.getString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "ALL");
            LoaderParams params = new LoaderParams();
            params.source = this;
            params.args = new Bundle();

            params.args.putString("selectedImages", selectedImages);
            params.args.putString("filter", filter);

            loadTask = new FileListLoader(context);
            loadTask.execute(params);
        }
    }

    @Override
    public String getPhotoName(int index) {
        if (!loaded) {
            return null;
        } else {
            String filePath = items.get(index);
            return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        }
    }

    @Override
    public boolean isEnabled() {
        return PrefsUtil.getPrefs(context).getBoolean(enableKey, true);
    }
}
