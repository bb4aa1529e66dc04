/*
 * Static helpers for the donation nag and dialogs, for parsing list strings, for loading bitmaps
 * from a file path or a URL with retries after running out of memory, and for the directory layout
 * under Android/data on external storage. The fields appDataDir and sdkSupported are computed once
 * when the class loads, from the EXTERNAL_STORAGE variable and from the SDK level and device
 * model.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.belsalor.store.StoreLinks;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoUtils
{




    /**
     * Device models for which isFeatureSupported reports false at any SDK level. It must stay
     * declared above sdkSupported, because static fields initialize in textual order.
     */
    private static String[] blockedModels = new String[] {"HTC Hero", "HERO200", "T-Mobile G2 Touch",
        "ERA G2 Touch", "GT-I5700", "SPH-M900", "HTC Magic", "HTC Sapphire", "T-Mobile myTouch 3G",
        "Docomo HT-03A", "M910"};

    public static void showDonationNag( final Context context )
    {
        if ( !DonationChecker.isDonationVersion() )
        {
            SharedPreferences prefs = PrefsUtil.getPrefs( context );
            // The counter starts at 1 when unset. Trace: the first two calls store 2 and then 3;
            // the third call reads 3, shows the dialog and stores 1, so the dialog appears on
            // every third call.
            int nagCount = prefs.getInt( "nagc", 1 );

            if ( nagCount >= 3 )
            {
                nagCount = 0;
                showDonateDialog( context );
            }

            Editor edit = prefs.edit();
            edit.putInt( "nagc", nagCount + 1 );
            edit.commit();
        }
    }

    public static void showDonateDialog( Context ctx )
    {
        Builder builder = new AlertDialog.Builder( ctx );

        builder.setIcon( DrawableIds.donate ).setTitle( "Can you spare a dime?" );
        // Not now has no listener and only dismisses the dialog; Donate opens the donation page
        // through DonateClickListener.
        builder.setMessage( "If you like this product, please donate $0.99 and help us continue and improve it." )
                .setNegativeButton( "Not now", null )
                .setPositiveButton( "Donate", new DonateClickListener( ctx ) ).create().show();
    }

    public static void openDonationPage( Context ctx )
    {
        // Views the store link that StoreLinks builds for the donation package; startActivity
        // throws if no activity can handle it.
        Intent intent = new Intent( Intent.ACTION_VIEW, StoreLinks.buildUri( ctx,
                "com.belsalor.wallpapers.photos.donation" ) );
        ctx.startActivity( intent );
    }

    /**
     * Reverses the List.toString format, so '[a, b]' becomes a and b. Every bracket is stripped,
     * even inside items, and items must be separated by exactly a comma and a space. Null or empty
     * input gives an empty list, while '[]' gives a list holding one empty string.
     */
    public static ArrayList parseList( String value )
    {
        ArrayList list = null;

        if ( value != null && !value.equals( "" ) )
        {
            value = value.replaceAll( "\\[", "" );
            value = value.replaceAll( "\\]", "" );

            String[] array = value.split( ", " );
            list = new ArrayList( Arrays.asList( array ) );
        }
        else
        {
            list = new ArrayList();
        }

        return list;
    }

    public static int countChar( String str, char ch )
    {
        int count = 0;

        if ( str != null )
        {
            int len = str.length();

            for ( int i = 0; i < len; ++i )
            {
                if ( str.charAt( i ) == ch )
                {
                    ++count;
                }
            }

        }
        return count;
    }

    public static Bitmap loadBitmap( String location )
    {
        // A leading '/' marks a local file path, and anything else is opened as a URL. A null or
        // empty location, or a failure to open it, returns null.
        if ( location != null && !location.equals( "" ) )
        {
            try
            {

                return decodeStream(
                        location.charAt( 0 ) == '/' ? new BufferedInputStream(
                                new FileInputStream( location ) ) : new BufferedInputStream(
                                        new URL( location ).openStream() ), location );

            }
            catch ( IOException e )
            {
                Log.e( "PhotoWall: Util:", "Error opening url: " + location );
                e.printStackTrace();
            }
        }

        return null;
    }

    private static Bitmap decodeStream( InputStream in, String location )
    {
        Bitmap dl = null;
        BufferedInputStream bin = null;
        try
        {
            bin = new BufferedInputStream( in );
            Options o = new BitmapFactory.Options();
            // With inSampleSize 2 the image decodes at half width and half height, a quarter of
            // the pixels; inScaled false skips density scaling.
            o.inScaled = false;
            o.inSampleSize = 2;
            // Marks the start, so that each retry decodes the picture from its first byte again.
            bin.mark( Integer.MAX_VALUE );
            // Retries a few times after running out of memory, with a growing sample size
            for ( int i = 0; i < 5; i++ )
            {
                try
                {

                    // reset returns to the mark before every attempt, including the first.
                    bin.reset();
                    // A null result for unreadable data also breaks out, with no retry.
                    dl = BitmapFactory.decodeStream( bin, null, o );
                    break;

                }
                catch ( OutOfMemoryError e )
                {
                    Log.e( "PhotoWall: Util:", "Down sampling and retrying. " + location + " "
                            + e.getLocalizedMessage() );
                    System.gc();
                    // Sample sizes by attempt are 2, 2, 2, 3 and 4, because only failures from the
                    // third attempt on raise it; after five failures dl stays null.
                    if ( i > 1 )
                    {
                        o.inSampleSize = o.inSampleSize + 1;
                    }
                }
            }
        }
        catch ( Exception e )
        {
            Log.e( "PhotoWall: Util:", "Exception decoding stream: " + location + " "
                    + e.getLocalizedMessage() );
        }
        finally
        {
            // Closing bin also closes in, and closing in a second time has no further effect.
            try
            {
                if ( bin != null )
                {
                    bin.close();
                }
                if ( in != null )
                {
                    in.close();
                }
            }
            catch ( Exception e )
            {
                Log.e( "PhotoWall: Util:", "Exception closing stream: " + e.getLocalizedMessage() );
            }
        }
        return dl;

    }

    /**
     * Resolved once at class load: the EXTERNAL_STORAGE variable, or /sdcard if it is unset,
     * followed by Android/data.
     */
    private static final File appDataDir =
        new File( new File( envOrDefaultFile( "EXTERNAL_STORAGE", "/sdcard" ), "Android" ), "data" );

    public static File getPhotoDir( Context ctx, String name )
    {
        // Example: package p and name n give appDataDir/p/n.
        File result = PhotoUtils.resolveFile( ctx.getPackageName(), name );

        if ( !result.exists() )
        {
            try
            {
                // A .nomedia file tells the media scanner to skip the tree. createNewFile throws
                // IOException if Android/data doesn't exist yet, and that is only logged.
                new File( PhotoUtils.getAppDataDir(), ".nomedia" ).createNewFile();
            }
            catch ( IOException e )
            {
                Log.e( "PhotoWall: Util:", "can't create external storage" );
            }
            // The File is returned even if mkdirs fails, so a caller may receive a directory that
            // doesn't exist.
            if ( !result.mkdirs() )
            {
                Log.w( "PhotoWall: Util:", "Unable to create external files directory" );
            }

        }

        return result;
    }

    public static File getAppDataDir()
    {
        return appDataDir;
    }

    public static File resolveFile( final String pkg, final String subDir )
    {
        // A null subDir maps to files, for example appDataDir/p/files.
        final String subDirStr = subDir == null ? "files" : subDir;
        return new File( new File( appDataDir, pkg ), subDirStr );
    }

    static File envOrDefaultFile( String varName, String defaultName )
    {
        String value = System.getenv( varName );
        return value == null ? new File( defaultName ) : new File( value );
    }

    public static boolean isSdkAtLeast( int i )
    {

        return Build.VERSION.SDK_INT >= i;
    }

    /**
     * Fixed at class load: it needs SDK level 7 or newer and a Build.MODEL that is not in
     * blockedModels.
     */
    private static final boolean sdkSupported = isSdkAtLeast( 7 )
            && !Arrays.asList( blockedModels ).contains( Build.MODEL );

    public static boolean isFeatureSupported()
    {
        return sdkSupported;
    }

    public static void showErrorDialog( Context ctx, String errMsg, String title, boolean hasIcon )
    {
        Builder builder = new AlertDialog.Builder( ctx );
        builder.setMessage( "Error : " + errMsg );
        // The only icon offered is the Facebook one, shown when hasIcon is true.
        if ( hasIcon )
        {
            builder.setIcon( DrawableIds.facebook_icon );
        }

        builder.setTitle( title );
        builder.setPositiveButton( "Ok", null );
        builder.create().show();
    }

    public static void sleepQuietly( int millis )
    {
        try
        {
            // An interrupt ends the sleep early and is only logged; Thread.sleep clears the
            // interrupt flag when it throws, so callers can't see that it happened.
            Thread.sleep( millis );
        }
        catch ( InterruptedException e )
        {
            Log.e( "PhotoWall: Util:", "Exception while sleeping: " + e.getLocalizedMessage() );
            e.printStackTrace();
        }
    }

    public static boolean isStorageMounted()
    {
        String state = Environment.getExternalStorageState();
        // Read-only media counts as mounted, so true doesn't mean the storage can be written.
        return Environment.MEDIA_MOUNTED.equals( state )
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals( state );
    }

}
