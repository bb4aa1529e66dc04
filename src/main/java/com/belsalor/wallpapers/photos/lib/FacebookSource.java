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
        prefKeys.add( "fbToken" );
        // enableKey must be set before loadPreferences runs, because it reads that key.
        enableKey = "enableFacebook";
        loadPreferences( ctx );

    }

    @Override
    public void loadPreferences( Context ctx )
    {

        // Does nothing when Facebook is disabled. An empty token marks an error. Otherwise loading
        // starts in the background and ready is left false here.
        SharedPreferences root = PrefsUtil.getPrefs( ctx );
        if ( root.getBoolean( enableKey, false ) )
        {

            fbToken = root.getString( "fbToken", "" );

            if ( fbToken.equals( "" ) )
            {
                error = true;
                ready = false;

            }
            else
            {
                error = false;
                ready = false;
                LoaderParams p = new LoaderParams();
                p.args = new Bundle();
                p.args.putString( "token", fbToken );
                p.source = this;

                loaderTask = new FacebookLoadTask();
                loaderTask.execute( new LoaderParams[] { p } );

            }
        }

    }

}
