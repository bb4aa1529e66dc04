package com.belsalor.wallpapers.photos.lib;

/**
 * A source of photo urls.
 */
public interface PhotoProvider {
    /**
     * Get a photo url.
     * @param index index of the photo in the photo list.
     * @return A photo's url.
     */
    String getPhotoUrl(int index);

    /**
     * PhotoSourceManager registers itself here so that it can recompute its weights.
     */
    void setListener(ProviderListener providerListener);

    /**
     * true if had error
     * @return whether we had errors loading the photos.
     */
    boolean hasError();

    /**
     * When false, ImageLoader waits one second before asking any source again.
     */
    boolean isReady();

    /**
     * PhotoSourceManager uses this count as the provider's weight.
     */
    int getPhotoCount();

    String getSourceName();

    String getPhotoName(int index);

    boolean isEnabled();

    void refresh();
}
