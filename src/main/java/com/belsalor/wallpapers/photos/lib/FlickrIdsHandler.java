/*
 * Receives a response stream and passes it to flickr.parseResponse with a FlickrIdsParser, which
 * later hands the parser and this same id array to flickr.parseIds.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

class FlickrIdsHandler implements StreamCallback
{
    @Override
    public void onStream( InputStream inputStream )
    {

        flickr.parseResponse( inputStream, new FlickrIdsParser( this, ids ) );
    }

    final Flickr flickr;
    private final String[] ids;

    FlickrIdsHandler( Flickr aFlickr, String[] someIds )
    {
        flickr = aFlickr;
        ids = someIds;
    }
}
