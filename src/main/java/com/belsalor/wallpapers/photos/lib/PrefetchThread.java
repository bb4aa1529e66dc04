package com.belsalor.wallpapers.photos.lib;

import android.util.Log;

/*
 * Background thread for pre-fetching images into the cache directory.
 * Adds images and their timestamps to the sorted map. When storage limit is exceeded
 * deletes oldest images. If an image is already fetched does nothing.
 */
class PrefetchThread extends Thread
{

    private int startIndex;
    final BitmapCache cache;
    private volatile boolean stopRequested;
    private Object lock = new Object();

    public PrefetchThread( BitmapCache cache1, int start )
    {
        cache = cache1;
        startIndex = start;
        stopRequested = false;
    }


    /**
     * Waits only when a prefetch is marked running, and then blocks until the finally block in run
     * calls notify. The flag is read under the lock, so that notify can't come before the wait.
     */
    public void stopAndWait()
    {
        try
        {
            synchronized ( lock )
            {
                if ( cache.prefetching.get() )
                {
                    // Set under the same lock that the finally block notifies on.
                    stopRequested = true;
                    lock.wait();
                }
            }
        }
        catch ( InterruptedException e )
        {
            Log.e( cache.logTag, "Exception while stopping " + e.getMessage() );

            e.printStackTrace();
        }

    }

    @Override
    public void run()
    {
        cache.prefetching.set( true );
        try
        {
            // Evicts the oldest files while the cache is over 25 MiB (26214400 = 25 × 1048576
            // bytes).
            while ( cache.storageSize.get() > 26214400L
                    && !stopRequested )
            {
                // Stops the loop from running forever when the byte count is over the limit but
                // nothing is left to evict.
                if ( cache.timestamps.isEmpty() )
                {
                    Log.e( cache.logTag, "timestamps are empty, but storageSize is: "
                            + cache.storageSize.get() );
                    break;
                }
                long oldest = (Long)( cache.timestamps.firstKey() );
                String id = (String)( cache.timestamps.get( oldest ) );
                long delta = cache.deleteCachedFile( id );
                cache.storageSize.addAndGet( -delta );
                cache.timestamps.remove( oldest );
                cache.keys.remove( id );
            }
            // Then downloads until the cache reaches 50 MiB (52428800 bytes), the list ends or a
            // stop is requested. It begins after startIndex because that photo is already served
            // from its remote URL.
            for ( int i = startIndex + 1; cache.storageSize.get() < 52428800L
                    && i < cache.source.getPhotoCount() && !stopRequested; i++ )
            {
                String id = cache.source.getPhotoName( i );
                // A missing name or a failed download ends the whole prefetch rather than skipping
                // that photo.
                if ( id == null )
                {
                    Log.w( cache.logTag, "Prefetch: Error getting id for image #" + i
                            + " stopping prefetch." );
                    break;
                }

                if ( !cache.keys.contains( id ) )
                {
                    String url = cache.source.getPhotoUrl( i );
                    if ( url != null )
                    {

                        long len = cache.downloadTo( id, url );
                        if ( len == -1 )
                        {
                            Log.e( cache.logTag, String
                                    .format(
                                            "Prefetch: Could not prefertch #%d, stopping prefetch.",
                                            i ) );
                            break;
                        }
                        cache.keys.add( id );
                        // The timestamp is the download time, so freshly fetched photos are
                        // evicted last.
                        cache.timestamps.put( System.currentTimeMillis(), id );
                        cache.storageSize.addAndGet( len );
                    }

                }

            }

        }
        finally
        {
            // Always clears the running flag and wakes stopAndWait, even if a download throws.
            cache.prefetching.set( false );
            synchronized ( lock )
            {
                lock.notify();
            }
            cache.prefetchThread = null;
        }

    }


}
