package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Calendar;

/**
 * Handles all SharedPreferences.
 *
 */
public class PrefsUtil {
    /**
     * All preferences live in one private file with this name.
     */
    private static final String PREFS_NAME = "PhotoWallpaper";

    public static final String SOURCELIST_KEY = "sourceList";
    public static final String ENABLE_LOCAL_KEY = "enableLocal";
    public static final String ENABLE_FLICKR_KEY = "enableFlickr";

    public static final String INCLUDE_EXCLUDE_KEY = "includeExclude";

    public static final String SELECTED_IMAGES_KEY = "selectedImages";

    public static final String FLICKR_USERNAME_KEY = "username";

    public static final CharSequence flickrScreenKey = "flickrScreen";
    public static final CharSequence facebookScreenKey = "facebookScreen";
    public static final CharSequence localScreenKey = "localScreen";

    /**
     * Get the preferences object.
     * @param context Our context.
     * @return The preferences object which to read (and write) state from.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Check if the app is being launched for the first time after
     * an upgrade.
     * @param context Our context.
     * @return Is this being called for the first time for this version
     * of the app.
     */
    public static boolean checkVersionUpgrade(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PhotoWall: Prefs: ", "can't get packageinfo for first time");
            // If the package info is missing, no upgrade is reported.
            return false;
        }
        int currentVersion = pInfo.versionCode;
        SharedPreferences prefs = PrefsUtil.getPrefs(context);

        // "v" holds the last version code seen. It reads as 0 when never stored, so a fresh
        // install also counts as an upgrade.
        int oldVersion = prefs.getInt("v", 0);

        if (oldVersion < currentVersion) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("v", currentVersion);
            // commit writes synchronously, so the version is stored before true is returned and a
            // second call for the same version returns false.
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks whether a new day has begun since the last call that returned true.
     * @param context The current context.
     * @return Whether it is a new day.
     */
    public static boolean isNewDay(Context context) {
        Calendar todaysCalendar = Calendar.getInstance();
        // Today's mark is one second and one millisecond after local midnight. The octal literals
        // 00 and 01 equal 0 and 1.
        todaysCalendar.set(Calendar.HOUR_OF_DAY, 00);
        todaysCalendar.set(Calendar.MINUTE, 00);
        todaysCalendar.set(Calendar.SECOND, 01);
        todaysCalendar.set(Calendar.MILLISECOND, 01);
        // This is the time stamp for this day's 00:00:01:01 timestamp. That is,
        // one second after midnight.
        long todaysTimeStamp = todaysCalendar.getTimeInMillis();

        SharedPreferences prefs = PrefsUtil.getPrefs(context);

        // "rt" holds the last mark that returned true. It reads as 0 when unset, so the very first
        // call returns true.
        boolean changed = todaysTimeStamp > prefs.getLong("rt", 0);

        if (changed) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("rt", todaysTimeStamp);
            editor.commit();

            return true;
        }

        return false;
    }
}
