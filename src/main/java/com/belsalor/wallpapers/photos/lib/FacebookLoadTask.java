/*
 * Runs on the loader's background thread. It collects album ids from me/albums by parsing each
 * JSON page and following its paging.next link. It then collects, album by album, photo source
 * URLs and ids into the inherited photoUrls and photoIds lists in the same way. An exception in
 * either phase sets errorMessage and returns an unsuccessful result, which LoaderTask reports
 * through onError. Cancellation stops paging and also leaves success false.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FacebookLoadTask extends LoaderTask
{

    List albumIds;

    public FacebookLoadTask()
    {

    }

    @Override
    protected LoaderResult loadData( LoaderParams params )
    {
        LoaderResult res = new LoaderResult();
        com.a.a.b fb = new com.a.a.b();
        // Reads the token from this.params, which loadInBackground sets just before calling
        // loadData; it is the same object as the params argument.
        fb.b( this.params.args.getString( "token" ) );

        albumIds = new ArrayList();

        try
        {
            String response = fb.a( "me/albums" );

            String next = parseAlbums( response );
            Bundle bundle = new Bundle();
            // Each pass adds one page's ids to albumIds and returns the next page link, or null
            // when the JSON has no paging.next.
            while ( next != null && !isCancelled() )
            {
                response = com.a.a.h.a( next, "GET", bundle );
                next = parseAlbums( response );

            }
        }
        catch ( Exception e )
        {
            errorMessage = "Error loading albums: " + e.getLocalizedMessage();
            Log.e( "PhotoWall: UrlLoader: ", errorMessage );
            return res;
        }

        photoUrls = new ArrayList( 100 );
        photoIds = new ArrayList( 100 );

        try
        {

            for ( String album : (List<String>)albumIds )
            {
                String response;

                response = fb.a( album + "/photos" );

                // The cap is checked only before fetching a further page, so each album's first
                // page is always added and the total can pass 100. For example, three albums with
                // 40 photos on their first pages give 120.
                String next = parsePhotos( response );
                Bundle bundle = new Bundle();
                // Stops paging once 100 photos are collected
                while ( next != null && !isCancelled() && photoUrls.size() < 100 )
                {
                    response = com.a.a.h.a( next, "GET",
                            bundle );
                    next = parsePhotos( response );
                }

            }
        }
        catch ( Exception e )
        {
            errorMessage = "Error loading photos: " + e.getLocalizedMessage();
            Log.e( "PhotoWall: UrlLoader: ", errorMessage );
            return res;

        }

        // A cancelled load keeps success false, and deliverResult then skips both callbacks.
        if ( !isCancelled() )
        {
            res.success = true;
            res.urls = photoUrls;
            res.ids = photoIds;

        }

        return res;
    }

    private String parsePhotos( String response ) throws JSONException
    {

        // getJSONArray and getString throw JSONException when the data, source or id key is
        // missing, which ends the whole load as an error.
        JSONObject obj = (JSONObject)( new JSONTokener( response ) ).nextValue();

        JSONArray arr = obj.getJSONArray( "data" );
        int count = arr.length();
        for ( int i = 0; i < count; i++ )
        {
            String photo_url = arr.getJSONObject( i ).getString( "source" );
            String id = arr.getJSONObject( i ).getString( "id" );
            photoUrls.add( photo_url );
            photoIds.add( id );
        }

        return getNextPage( obj );
    }

    private String parseAlbums( String response ) throws JSONException
    {

        JSONObject obj = (JSONObject)( new JSONTokener( response ) ).nextValue();

        JSONArray arr = obj.getJSONArray( "data" );
        int count = arr.length();
        for ( int i = 0; i < count; i++ )
        {
            String id = arr.getJSONObject( i ).getString( "id" );
            albumIds.add( id );
        }

        return getNextPage( obj );
    }

    /**
     * Returns null unless both paging and paging.next are present, which ends the caller's paging
     * loop.
     */
    private String getNextPage( JSONObject obj ) throws JSONException
    {
        String next = null;
        if ( obj.has( "paging" ) )
        {
            JSONObject pages = obj.getJSONObject( "paging" );
            if ( pages.has( "next" ) )
            {
                next = pages.getString( "next" );
            }
        }
        return next;
    }





}
