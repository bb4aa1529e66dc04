/*
 * Base for background loads. execute must be given a LoaderParams array; doInBackground stores its
 * first element in params and then calls the subclass's loadData off the UI thread. onPostExecute
 * hands the result to deliverResult, which calls onLoaded with the url and id lists on success, or
 * onError with errorMessage otherwise.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.AsyncTask;

import java.util.List;

public abstract class LoaderTask extends AsyncTask
{
    LoaderParams params;
    List photoUrls;
    List photoIds;
    String errorMessage;

    @Override
    protected Object doInBackground( Object... params )
    {
        // The varargs array is cast to LoaderParams[], so execute with a lone LoaderParams, which
        // is wrapped in an Object[], throws ClassCastException.
        return loadInBackground( (LoaderParams[])params );
    }

    @Override
    protected void onPostExecute( Object obj )
    {

        deliverResult( (LoaderResult)obj );

    }

    protected LoaderResult loadInBackground( LoaderParams... params )
    {
        this.params = params[0];
        return loadData( this.params );
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void deliverResult( LoaderResult result )
    {
        // A cancelled task drops its source reference and calls neither callback.
        if ( isCancelled() )
        {
            params.source = null;
        }
        else
        {
            if ( result.success )
            {
                params.source.onLoaded( result.urls, result.ids );
            }
            else
            {
                params.source.onError( errorMessage );

            }
            super.onPostExecute( result );

        }

    }

    protected abstract LoaderResult loadData( LoaderParams params );
}
