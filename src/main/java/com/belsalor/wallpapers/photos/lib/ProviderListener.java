package com.belsalor.wallpapers.photos.lib;

/**
 * Notified when a photo provider changes.
 */
public interface ProviderListener {
    /**
     * PhotoSourceManager recalculates its source weights when this is called.
     */
    void onProviderChanged(PhotoProvider caller);
}
