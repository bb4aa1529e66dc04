/*
 * Receives a response stream and passes it to flickr.parseResponse with a FlickrSetParser, which
 * later calls flickr.parsePhotoList with this same PhotoList.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

class FlickrSetHandler implements StreamCallback
{
    @Override
    public void onStream( InputStream inputStream )
    {

        flickr.parseResponse( inputStream, new FlickrSetParser( this, handler ) );
    }

    final Flickr flickr;
    private final PhotoList handler;

    FlickrSetHandler( Flickr aFlickr, PhotoList setHandler )
    {
        flickr = aFlickr;
        handler = setHandler;
    }
}
