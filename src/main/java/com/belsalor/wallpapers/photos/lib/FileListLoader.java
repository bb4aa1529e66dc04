/*
 * Builds the list of local image paths on a background task, choosing a method from the "filter"
 * argument. "Folder" walks the folder saved in preferences recursively, "ALL" takes every
 * media-store image, "EXCLUDE" takes every media-store image except the selected ones, and any
 * other filter returns the selected list itself. Paths go into the inherited photoUrls list. The
 * LoaderResult's success flag is set only when a list was built and the task was not cancelled.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileListLoader extends LoaderTask {
    private Context context;

    public FileListLoader(Context context) {
        this.context = context;
    }

    /**
     * Gets a list of files.
     */
    @Override
    protected LoaderResult loadData(LoaderParams params) {
        // The arguments are read from the inherited params field, not from the method parameter.
        String filter = this.params.args.getString("filter");
        LoaderResult result = new LoaderResult();

        if (filter.equals("Folder")) {
            photoUrls = new ArrayList<String>();
            SharedPreferences prefs = PrefsUtil.getPrefs(context);
            String selectedFolder = prefs.getString("selectedFolder", "");
            File selectedFolderFile = new File(selectedFolder);
            // A missing folder fails the load, while an existing but empty folder succeeds with an
            // empty list.
            if (selectedFolderFile.exists()) {
                collectFiles(selectedFolderFile);
            } else {
                result.success = false;
                return result;
            }
        } else {
            String selectedImages = this.params.args.getString("selectedImages");
            // only want to show files not included in removed list
            boolean exclude = filter.equals("EXCLUDE");

            List<String> excluded = new ArrayList<String>();
            List<String> included;
            // include any file
            if (filter.equals("ALL")) {
                included = new ArrayList<String>();
                // For "ALL" the include list stays empty and the media-store branch runs, so no
                // row is filtered out.
                exclude = true;
            } else {
                included = PhotoUtils.parseList(selectedImages);
            }

            // Get list of images (without folders) from the media store.
            if (exclude) {
                photoUrls = new ArrayList<String>();
                ContentResolver contentResolver = context.getContentResolver();
                String[] columns = {MediaStore.Images.Media.DATA};
                int retryCount = 0;
                Cursor cursor = null;
                // A null cursor is retried up to 50 times with a 2000 ms pause, about 100 seconds
                // at most, and the loop stops early if the task is cancelled.
                do {
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
                    if (cursor == null) {
                        Log.w("PhotoWall: UrlLoader: ", "Error getting cursor. retrying.");
                        PhotoUtils.sleepQuietly(2000);
                        retryCount++;
                    }
                } while (cursor == null && retryCount < 50 && !isCancelled());
                if (cursor == null) {
                    Log.e("PhotoWall: UrlLoader: ", "Retrying did not help. giving up.");

                    result.success = false;
                    return result;
                }
                int indexOfColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the column is absent; the cursor is closed before
                // each early return.
                if (indexOfColumn == -1) {
                    cursor.close();
                    result.success = false;
                    return result;
                }

                int cursorCount = cursor.getCount();
                // An empty media store is reported as a failure, not as an empty list.
                if (cursorCount == 0) {
                    cursor.close();
                    result.success = false;
                    return result;
                }

                for (int i = 0; i < cursorCount && !isCancelled(); i++) {
                    cursor.moveToPosition(i);
                    String absolutePath = cursor.getString(indexOfColumn);
                    File file = new File(absolutePath);

                    // Example: with filter "EXCLUDE" and a selected list holding /sdcard/a.jpg,
                    // rows /sdcard/a.jpg and /sdcard/b.jpg give [/sdcard/b.jpg]. Directory rows
                    // are skipped as well.
                    if (!included.contains(absolutePath) && !file.isDirectory()) {
                        photoUrls.add(absolutePath);
                    }
                }
                cursor.close();
            } else {
                // use list contained in whitelist
                photoUrls = included;
            }
        }
        // On cancellation, success and urls are left as the new LoaderResult set them.
        if (!isCancelled()) {
            result.success = true;
            result.urls = photoUrls;
        }
        return result;
    }

    /**
     * Depth-first walk that adds every non-directory file with no type check. A null listing,
     * which listFiles returns for an unreadable directory, ends that branch. Cancellation is
     * checked only on entering each directory.
     */
    private void collectFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null || isCancelled()) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file);
            } else {
                photoUrls.add(file.getAbsolutePath());
            }
        }
    }

}
