package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

/**
 * The basic async bitmap loader class. holds a background thread, which keeps
 * populating the bitmap cache so that things work smoothly. The cache has a
 * single bitmap.
 */
public class ImageLoader {
    /**
     * Single-slot cache. BitmapLoadTask writes it on a background thread and getBitmap reads it.
     */
    Bitmap cachedBitmap;
    /**
     * Wall-clock time in ms before which loadBitmap returns null without trying. 0 means no wait.
     */
    private long retryAfter = 0;
    /**
     * Counts provider failures; success does not reset it. The failure after three counted ones
     * pins the local source and sets the count back to 0.
     */
    private int failureCount;
    /**
     * The photo source manager is the thing that gives us the urls of photos, in
     * an intelligent manner.
     */
    private PhotoSourceManager sourceManager;
    /**
     * This is the async task that populates the cache.
     */
    private AsyncTask loadTask;
    private int requestCount;
    private SharedPreferences preferences;

    /**
     * Create a new bitmap loader.
     * @param context Context for which the bitmaps are loaded.
     */
    public ImageLoader(Context context) {
        sourceManager = new PhotoSourceManager(context);
        requestCount = 0;
        preferences = PrefsUtil.getPrefs(context);
    }

    /**
     * Gets the (probably) most recently cached bitmap. It also starts a new
     * background task which will lock the cache until it is finished; so you
     * might see some UI slowdowns if a call to this method is immediately followed
     * by another.
     * @param pixelWidth The minimum desired width of the bitmap.
     * @param pixelHeight The minimum desired height of the bitmap.
     * @param darkenBackground Should we darken the background?
     * @param paint We use this paint object to draw the bitmap.
     * @return The most recently cached bitmap.
     */
    public synchronized Bitmap getBitmap(
            int pixelWidth, int pixelHeight, boolean darkenBackground, Paint paint) {
        Bitmap bmp = cachedBitmap;
        if (bmp == null) {
            // IF CACHE IS EMPTY LOAD IT SYNCRONOUSLY
            bmp = loadBitmap(pixelWidth, pixelHeight, darkenBackground, paint);
        }
        // Only one background load runs at a time. A call made while one is running just returns
        // the current cache.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new BitmapLoadTask(this, pixelWidth, pixelHeight, darkenBackground, paint);
            loadTask.execute(new Void[]{null});
        }
        return bmp;
    }

    /**
     * Load the bitmap syncronously using one of the providers.
     * @param pixelWidth The minimum desired width of the bitmap.
     * @param pixelHeight The minimum desired height of the bitmap.
     * @param darkenBackground Should we darken the background?
     * @param paint We use this paint object to draw the bitmap.
     * @return A new bitmap object, or null if none could be loaded.
     */
    public synchronized Bitmap loadBitmap(
            int pixelWidth, int pixelHeight, boolean darkenBackground, Paint paint) {
        Bitmap result = null;
        // After a provider reported not ready, calls within the next second return null at once
        // instead of asking the sources again.
        if (retryAfter > 0) {
            if (System.currentTimeMillis() < retryAfter) {
                return result;
            } else {
                retryAfter = 0;
            }
        }
        // This is the next photo source (which is randomly selected
        // based on weights).
        PhotoProvider nextProvider = sourceManager.nextSource();
        if (nextProvider.isReady()) {
            // Get source's url, load the bitmap, and rescale.
            String url = sourceManager.nextPhotoUrl(nextProvider);

            result = PhotoUtils.loadBitmap(url);

            // Handle errors.
            if (nextProvider.hasError() || result == null) {
                // Discard whatever the failing provider gave us.
                result = null;
                Log.e("PhotoWall: ImageLoader", "Provider has error, attempt: " + failureCount);
                // The first three failures are only counted. The next one pins the local source
                // through setFixedSource(true) and restarts the count.
                if (failureCount < 3) {
                    failureCount++;
                } else {
                    // if the flickr/facebook photo could not be loaded
                    // for a long time, fall back on local stuff
                    Log.e("PhotoWall: ImageLoader", "Provider permanently failed, falling back on local");
                    failureCount = 0;
                    sourceManager.setFixedSource(true);
                }
                // Providers wrapped in BitmapCache get one more try with the URL from
                // getRandomCachedUrl. A null bitmap there leaves result null.
                if (nextProvider instanceof BitmapCache) {
                    Log.e("PhotoWall: ImageLoader", "getting from local cache.");
                    String localUrl = ((BitmapCache) nextProvider).getRandomCachedUrl();
                    result = PhotoUtils.loadBitmap(localUrl);
                    if (result == null) {
                        Log.e("PhotoWall: ImageLoader", "Severe: cached bitmap load returned null");
                    }
                }
            }

            // requestCount wraps to 0 once it reaches the total weight, which is the summed photo
            // count. With a total of 0 it is reset on every call.
            requestCount++;
            if (requestCount >= sourceManager.getTotalWeight()) {
                requestCount = 0;
            }
            if (result != null) {
                // scaleBitmap returns null when memory runs out, so the result can be null even
                // after a successful download.
                result = scaleBitmap(result, pixelWidth, pixelHeight, darkenBackground, paint);
            }
        } else {
            // Starts the one-second back-off checked at the top of this method.
            retryAfter = System.currentTimeMillis() + 1000;
        }
        return result;
    }

    /**
     * Draws the bitmap into a new bitmap of the requested size, either
     * cropped to fill it or fitted inside it.
     * @return The new bitmap, or null if there was not enough memory.
     */
    private Bitmap scaleBitmap(Bitmap bmp, int pixelWidth, int pixelHeight, boolean darkenBackground, Paint paint) {
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();
        // Fill up the whole screen.
        int targetWidth = pixelWidth;
        int targetHeight = pixelHeight;
        Rect sourceRect = null;
        Rect targetRect = null;
        if (darkenBackground) {
            // A darkened background renders 15% larger than requested; for example, 480x800
            // becomes 552x920.
            targetWidth = (int) (targetWidth * 1.15f);
            targetHeight = (int) (targetHeight * 1.15f);
        }

        // Limit how far small bitmaps get enlarged.
        if (((float) targetWidth / bmpW) > 2.5f || ((float) targetHeight / bmpH) > 2.5f) {
            targetWidth = (int) (bmpW * 2.5f);
            targetHeight = (int) (bmpH * 2.5f);
        }

        targetRect = new Rect(0, 0, targetWidth, targetHeight);

        sourceRect = new Rect(0, 0, bmpW, bmpH);

        // A "rescale" value of "1" crops the bitmap to fill the target. Any other value, including
        // an unset one, fits the whole bitmap inside the target.
        boolean rescale = preferences.getString("rescale", "0").equals("1");

        if (rescale) {
            // rescale bitmap
            float scale = Math.min((float) bmpW / targetWidth, (float) bmpH / targetHeight);
            int sW = (int) (scale * targetWidth);
            int sH = (int) (scale * targetHeight);
            sourceRect.top = (bmpH - sH) / 2;
            sourceRect.left = (bmpW - sW) / 2;
            sourceRect.bottom = sourceRect.top + sH;
            sourceRect.right = sourceRect.left + sW;
        } else {
            // scroll bitmap
            float scale = Math.min((float) targetWidth / bmpW, (float) targetHeight / bmpH);
            int sW = (int) (scale * bmpW);
            int sH = (int) (scale * bmpH);
            targetRect.top = (targetHeight - sH) / 2;
            targetRect.left = (targetWidth - sW) / 2;
            targetRect.bottom = targetRect.top + sH;
            targetRect.right = targetRect.left + sW;
        }

        Bitmap resultBmp;
        try {
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            resultBmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            Log.e("PhotoWall: ImageLoader", "Out of memory when trying to load bitmap.");
            // One retry after requesting a garbage collection. A second failure returns null.
            System.gc();
            try {
                resultBmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError ex) {
                Log.e("PhotoWall: ImageLoader", "Out of memory when Retrying to load bitmap.");
                return null;
            }
        }
        Canvas bc = new Canvas(resultBmp);

        // Paint the background when the bitmap does not cover the whole area.
        if (targetWidth > bmpW || targetHeight > bmpH) {
            bc.drawRect(0, 0, targetWidth, targetHeight, paint);
        }
        bc.drawBitmap(bmp, sourceRect, targetRect, paint);
        return resultBmp;
    }

    /**
     * Refresh the photo lists of all sources.
     */
    public void shutdown() {
        sourceManager.refreshAll();
    }
}
