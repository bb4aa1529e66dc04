/*
 * Receives a response stream and passes it to flickr.parseResponse with a FlickrPhotoParser, which
 * later calls flickr.parsePhotoList with this same PhotoList.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

class FlickrPhotoHandler implements StreamCallback
{
    @Override
    public void onStream( InputStream inputStream )
    {

        flickr.parseResponse( inputStream, new FlickrPhotoParser( this, handler ) );
    }

    final Flickr flickr;
    private final PhotoList handler;

    FlickrPhotoHandler( Flickr aFlickr, PhotoList photoHandler )
    {
        flickr = aFlickr;
        handler = photoHandler;
    }
}
