/*
 * Supplies local image paths as a photo source: it reads the selection and filter preferences,
 * packs them into a Bundle and hands them to a FileListLoader task. The constructor registers the
 * preference keys in the inherited watchedKeys and starts the first load. getPhotoName returns
 * only the file-name part of a stored path, or null until the inherited ready flag is set.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;

public class CameraSource extends BasicImageProvider {
    public CameraSource(Context context, String name) {
        super(context, name);
        watchedKeys.add(PrefsUtil.INCLUDE_EXCLUDE_KEY);
        watchedKeys.add(PrefsUtil.SELECTED_IMAGES_KEY);
        watchedKeys.add("selectedFolder");
        // Local photos count as enabled unless this preference is explicitly false, because both
        // reads below default to true.
        prefKey = PrefsUtil.ENABLE_LOCAL_KEY;
        loadImages(context);
    }

    @Override
    public void loadImages(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        // When the source is disabled no task starts, and loadTask keeps whatever it held before.
        if (prefs.getBoolean(prefKey, true)) {
            String selectedImages = prefs.getString(PrefsUtil.SELECTED_IMAGES_KEY, "");
            String filter = prefs.getString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "ALL");
            LoaderParams params = new LoaderParams();
            params.source = this;
            params.args = new Bundle();

            params.args.putString("selectedImages", selectedImages);
            params.args.putString("filter", filter);

            loadTask = new FileListLoader(context);
            loadTask.execute(new LoaderParams[]{params});
        }
    }

    @Override
    public String getPhotoName(int index) {
        if (!ready) {
            return null;
        } else {
            String filePath = (String) images.get(index);
            // Example: "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path with no separator gives the
            // whole string, since lastIndexOf returns -1 and -1 + 1 is 0.
            return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        }
    }

    @Override
    public boolean isEnabled() {
        return PrefsUtil.getPrefs(context).getBoolean(prefKey, true);
    }
}
