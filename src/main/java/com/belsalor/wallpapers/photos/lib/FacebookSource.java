/*
 * When the enableFacebook preference is on, starts a load with the stored fbToken, handing this
 * provider to a FacebookLoadTask. That task later calls onLoaded or onError on this provider from
 * the UI thread.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class FacebookSource extends BasicImageProvider
{
    private String fbToken;

    public FacebookSource( Context ctx, String srcId )
    {
        super( ctx, srcId );
        watchedKeys.add( "fbToken" );
        // prefKey must be set before loadImages runs, because it reads that key.
        prefKey = "enableFacebook";
        loadImages( ctx );

    }

    @Override
    public void loadImages( Context ctx )
    {

        SharedPreferences root = PrefsUtil.getPrefs( ctx );
        // With the preference off nothing changes, so failed and ready keep their earlier values.
        if ( root.getBoolean( prefKey, false ) )
        {

            fbToken = root.getString( "fbToken", "" );

            // A missing token reads as the empty default, so both cases mark the provider failed
            // and start no load.
            if ( fbToken.equals( "" ) )
            {
                failed = true;
                ready = false;

            }
            else
            {
                failed = false;
                ready = false;
                LoaderParams p = new LoaderParams();
                p.args = new Bundle();
                p.args.putString( "token", fbToken );
                p.source = this;

                loadTask = new FacebookLoadTask();
                loadTask.execute( new LoaderParams[] { p } );

            }
        }

    }

}
