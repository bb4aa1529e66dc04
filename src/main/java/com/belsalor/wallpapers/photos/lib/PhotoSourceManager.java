package com.belsalor.wallpapers.photos.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class manages the sources of bitmaps. The random chooser for sources
 * weights the sources by their url count.
 */
public class PhotoSourceManager implements ProviderListener {
    /**
     * Sum of the photo counts of the enabled sources without errors. It is 0 when none of them can
     * supply photos.
     */
    private int totalWeight;
    private Random random = new Random();
    private PhotoProvider[] sources;
    /**
     * Always the local Camera source, which is returned while fixedSource is true.
     */
    private PhotoProvider pinnedSource;
    private float[] weights;
    private int currentIndex;
    private boolean fixedSource;
    /**
     * Keyed by source name, the position of the last URL handed out for that source.
     */
    private Map counts;
    private Context context;

    public PhotoSourceManager(Context context) {
        this.context = context;
        currentIndex = 0;
        // Order matters: index 0 must be the CameraSource, because setFixedSource casts it and
        // pinnedSource points at it.
        sources = new PhotoProvider[4];
        sources[0] = new CameraSource(context, "Camera");
        sources[1] = new BitmapCache(context, new FacebookSource(context, "Facebook"));
        sources[2] = new BitmapCache(context, new FlickrSource(context, "Flickr"));
        sources[3] = new BitmapCache(context, new ThemeImageProvider(context, "Themes"));
        pinnedSource = sources[0];
        weights = new float[4];
        counts = new HashMap<String, Integer>();
        counts.put("Camera", 0);
        counts.put("Flickr", 0);
        counts.put("Facebook", 0);
        counts.put("Themes", 0);
        // Weights are computed before the listeners are set. Providers that finish loading later
        // trigger onProviderChanged.
        recalculateWeights();
        for (PhotoProvider provider : sources) {
            provider.setListener(this);
        }
    }

    /**
     * Pins or unpins the local source. When a pinned source gets unpinned,
     * it starts loading again.
     * @param value Should it be fixed.
     */
    public void setFixedSource(boolean value) {
        // Whenever the source is already pinned, the local source reloads, whatever the new value
        // is.
        if (fixedSource) {
            ((BasicImageProvider) sources[0]).loadImages(context);
        }
        fixedSource = value;
    }


    /**
     * Whenever the the urls of a source changes we get called so we
     * can update weights.
     */
    private synchronized void recalculateWeights() {
        totalWeight = 0;
        for (PhotoProvider provider : sources) {
            // Disabled or failing sources add nothing to the total.
            if (provider.isEnabled() && !provider.hasError()) {
                totalWeight += provider.getPhotoCount();
            }
        }
        if (totalWeight == 0) {
            // Nothing usable; leave the weights as they are.
            return;
        }
        for (int i = 0; i < sources.length; i++) {
            // Each weight is the source's share of the total; for example, counts of 30 and 70
            // give 0.3 and 0.7. Here even disabled or failing sources get a weight from their
            // count.
            weights[i] = (float) sources[i].getPhotoCount() / totalWeight;
        }
    }

    /**
     * Get the next source for photos.
     * @return The chosen source.
     */
    public synchronized PhotoProvider nextSource() {
        PhotoProvider next;
        if (fixedSource) {
            next = pinnedSource;
        } else {
            // Steps round the sources from the one after the last choice, accepting an enabled
            // source with probability equal to its weight. If none is accepted in a full lap, the
            // source after the previous choice is returned, whether it is enabled or not.
            int count = 0;
            while (true) {
                currentIndex++;
                if (currentIndex == sources.length) {
                    currentIndex = 0;
                }
                // give up after checking each source once
                count++;
                if (count > sources.length) {
                    break;
                }
                if (sources[currentIndex].isEnabled()
                        // this is a random selector based on weights
                        && random.nextFloat() < weights[currentIndex]) {
                    break;
                }
            }
            next = sources[currentIndex];
        }
        return next;
    }

    /**
     * Walks each source's list in order, wrapping at its photo count, and starts at index 0. Index
     * 0 is requested even when the count is 0.
     */
    public String nextPhotoUrl(PhotoProvider photoProvider) {
        Integer count = (Integer) counts.get(photoProvider.getSourceName());
        if (count == null) {
            count = 0;
        } else {
            count = count + 1;
        }
        if (count >= photoProvider.getPhotoCount()) {
            count = 0;
        }
        counts.put(photoProvider.getSourceName(), count);
        return photoProvider.getPhotoUrl(count);
    }

    /**
     * ImageLoader also uses this as the wrap point of its requestCount.
     */
    public synchronized int getTotalWeight() {
        return totalWeight;
    }

    @Override
    public synchronized void onProviderChanged(PhotoProvider provider) {
        recalculateWeights();
    }


    public synchronized void refreshAll() {
        for (PhotoProvider provider : sources) {
            provider.refresh();
        }
    }
}
