/*
 * Wraps another PhotoProvider and answers each photo request with a local file path when the
 * photo's name is already a file in the cache directory. Otherwise it returns the source's own URL
 * and starts a PrefetchThread from that index. The cache state lives in keys (cached names),
 * timestamps (time to name, oldest first) and storageSize (total bytes), and these fields are
 * package-visible so PrefetchThread can add and evict entries. The constructor resolves the
 * directory and then scans it, so the state includes files already on disk. Counts, names,
 * readiness, errors and listeners pass straight through to the source.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Caches images in a directory on external storage.
 */
public class BitmapCache implements PhotoProvider
{
    PhotoProvider source;
    /**
     * Running byte total of cached files: loadExistingFiles and prefetching raise it, and the size
     * that deleteCachedFile returns lowers it.
     */
    AtomicLong storageSize;
    Set keys;
    /**
     * Maps a file's modification or download time in milliseconds to its name, and as a TreeMap it
     * yields the oldest entry first. Two files with the same time keep only the name put last.
     */
    SortedMap timestamps;
    AtomicBoolean prefetching;
    PrefetchThread prefetchThread;
    private Context context;
    private File cacheDir;
    /**
     * Static, so every instance shares it; downloadTo therefore locks on it around each read and
     * write.
     */
    private final static byte[] copyBuffer = new byte[100000];
    private AtomicBoolean ready;
    private String cacheName;
    String logTag = "PhotoWall: BitmapCacheProvider: ";
    private Random random;

    public BitmapCache( Context ctx, PhotoProvider src )
    {
        source = src;
        context = ctx;
        // Must run after source is set, since the directory is named after the source, and before
        // loadExistingFiles, which reads cacheDir.
        resolveCacheDir();
        timestamps = Collections.synchronizedSortedMap( new TreeMap() );
        keys = Collections.synchronizedSet( new HashSet() );
        prefetching = new AtomicBoolean( false );
        storageSize = new AtomicLong( 0 );
        ready = new AtomicBoolean( false );
        random = new Random();
        // getSourceName reports this prefixed name, while resolveCacheDir still names the
        // directory after the source's own name.
        cacheName = "BitmapCached->" + source.getSourceName();
        logTag = cacheName + logTag;
        loadExistingFiles();

    }

    @Override
    public String getPhotoUrl( int index )
    {
        if ( !ready.get() )
        {
            loadExistingFiles();
        }

        String photoName = source.getPhotoName( index );
        return photoName == null ? null : getCachedOrFetch( index, photoName );
    }

    public String getRandomCachedUrl()
    {
        // Holds the set's own lock, so the prefetch thread can't change it while it is walked.
        synchronized ( keys )
        {
            int count = keys.size();
            if ( count == 0 )
            {
                return null;
            }
            else
            {
                // Example: with 3 keys and i = 2, the loop skips two entries and returns the
                // third, in the HashSet's iteration order.
                int i = random.nextInt( count );
                Iterator iter = keys.iterator();
                for ( int j = 0; j < i; j++ )
                {
                    iter.next();
                }

                return cachePath( (String)iter.next() );
            }
        }

    }

    /**
     * A cached name gives the local path at once. Otherwise the source URL is returned for
     * immediate use, and a prefetch starting just after this index is launched unless one is
     * already marked running.
     */
    private String getCachedOrFetch(int index, String name)
    {
    	final String url;
        if ( keys.contains( name ) )
        {
            url = cachePath( name );
        }
        else
        {
            url = source.getPhotoUrl( index );

            if ( !prefetching.get() )
            {
                prefetchThread = new PrefetchThread( this, index );
                prefetchThread.start();
            }

        }
        return url;
    }

    /*
     * Deletes cached file and returns the size it had
     */
    long deleteCachedFile( String name )
    {
        File f = new File( cachePath( name ) );
        // The length is read before deleting, because File.length returns 0 once the file is gone.
        long res = f.length();
        f.delete();
        return res;
    }
    /*
     * Downloads file and returns size of the downloaded file, or -1 on failure
     */
    long downloadTo( String id, String url )
    {
        // Stays -1 unless the copy loop reaches end of stream, so any exception, including a
        // refused path, reports failure.
        long result = -1;
        InputStream in = null;
        OutputStream out = null;
        try
        {
            File f = new File( cachePath( id ) );

            // Names from the source become part of a path, so a name with '..' segments could
            // resolve elsewhere; such a name is refused.
            if ( !isInCacheDir( f ) )
            {
                throw new IOException( "path outside cache directory: " + id );
            }

            if ( f.exists() )
            {
                Log.e( logTag, "Overwirte existing file: " + id );

            }

            in = new URL( url ).openStream();
            out = new FileOutputStream( f );

            int len;

            while ( true )
            {
                // The lock is taken per chunk, so downloads from different caches interleave
                // rather than wait for each other to finish.
                synchronized ( copyBuffer )
                {

                    len = in.read( copyBuffer );
                    if ( len != -1 )
                    {
                        out.write( copyBuffer, 0, len );
                    }
                    else
                    {
                        // Closing before reading the length makes sure every written byte is
                        // counted; the finally block closes it again, which a closed stream
                        // allows.
                        out.close();
                        result = f.length();
                        break;
                    }
                }

            }

        }
        catch ( Exception e )
        {
            Log.e( logTag, "could not open: " + cachePath( id ) + " for writing: "
                    + e.getLocalizedMessage() );
        }
        finally
        {
            if ( out != null )
            {
                try
                {
                    out.close();
                }
                catch ( IOException e )
                {
                    Log.e( logTag, "can't close stream: " + e.getLocalizedMessage() );

                }
            }
            if ( in != null )
            {
                try
                {
                    in.close();
                }
                catch ( IOException e )
                {
                    Log.e( logTag, "can't close stream: " + e.getLocalizedMessage() );
                }
            }

        }

        return result;

    }

    private boolean isInCacheDir( File f ) throws IOException
    {
        // The trailing separator stops a sibling directory whose name merely starts with the cache
        // directory's name from passing the prefix test.
        String base = cacheDir.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith( base );
    }

    private String cachePath( String id )
    {
        // Recreates the directory if it was removed, since getPhotoDir makes a missing directory.
        if ( !cacheDir.exists() )
        {
            resolveCacheDir();
        }
        String path = cacheDir.toString() + File.separator + id;
        path.replaceAll( " ", "_" );
        return path;
    }

    /**
     * Adds to keys, timestamps and storageSize without clearing them, so a second call would count
     * every file again; getPhotoUrl calls it only while ready is false.
     */
    private synchronized void loadExistingFiles()
    {
        if ( !cacheDir.exists() )
        {
            resolveCacheDir();
        }
        // listFiles returns null when the directory can't be read, which leaves the cache empty
        // but still marked ready.
        File[] photos = cacheDir.listFiles();
        if ( photos != null )
        {
            for ( File f : photos )
            {
                String name = f.getName();
                keys.add( name );
                timestamps.put( f.lastModified(), name );
                storageSize.addAndGet( f.length() );

            }
        }
        ready.set( true );

    }

    @Override
    public void refresh()
    {
        // A running prefetch is stopped and waited for first, because that thread walks the source
        // by index while the refresh may change what those indexes mean.
        if ( prefetchThread != null )
        {
            prefetchThread.stopAndWait();
        }

        source.refresh();

    }

    private void resolveCacheDir()
    {
        cacheDir = PhotoUtils.getPhotoDir( context, source.getSourceName() );

    }

    @Override
    public int getPhotoCount()
    {
        return source.getPhotoCount();
    }

    @Override
    public String getPhotoName( int index )
    {
        return source.getPhotoName( index );

    }

    @Override
    public boolean hasError()
    {
        return source.hasError();
    }

    @Override
    public boolean isReady()
    {
        return source.isReady();
    }

    @Override
    public boolean isEnabled()
    {
        return source.isEnabled();
    }

    @Override
    public void setListener( ProviderListener l )
    {
        source.setListener( l );

    }

    @Override
    public String getSourceName()
    {
        return cacheName;
    }

}
