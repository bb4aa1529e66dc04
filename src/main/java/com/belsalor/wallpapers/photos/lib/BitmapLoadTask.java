/*
 * Loads one bitmap off the calling thread through ImageLoader.loadBitmap, using the size,
 * darkening flag and paint captured at construction, and stores it in the owner's single-bitmap
 * cache.
 */
package com.belsalor.wallpapers.photos.lib;

import android.graphics.Paint;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {

    final ImageLoader owner;
    private final boolean darkenBackground;
    private final Paint paint;
    private final int pixelWidth;
    private final int pixelHeight;

    BitmapLoadTask(ImageLoader imageLoader, int w, int h, boolean d, Paint p) {
        owner = imageLoader;
        pixelWidth = w;
        pixelHeight = h;
        darkenBackground = d;
        paint = p;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        // Clearing first means a null load leaves the cache empty rather than stale, so the next
        // getBitmap call loads synchronously.
        owner.cachedBitmap = null;
        owner.cachedBitmap = owner.loadBitmap(pixelWidth, pixelHeight, darkenBackground, paint);
        return null;
    }
}
