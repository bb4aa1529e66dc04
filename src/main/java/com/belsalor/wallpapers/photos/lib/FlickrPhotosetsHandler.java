/*
 * Connects call to the parsing for flickr.photosets.getList. When the response stream arrives, it
 * starts parseResponse with a FlickrPhotosetsParser that fills the given FlickrPhotosets.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

/**
 * Stream callback that parses a response with FlickrPhotosetsParser, passing this handler and its
 * FlickrPhotosets.
 */
class FlickrPhotosetsHandler implements StreamCallback
{
    /**
     * Package-visible because FlickrPhotosetsParser reads it through its parent reference.
     */
    final Flickr flickr;
    private final FlickrPhotosets handler;

    FlickrPhotosetsHandler( Flickr aFlickr, FlickrPhotosets photosets )
    {
        flickr = aFlickr;
        handler = photosets;
    }

    @Override
    public void onStream( InputStream inputStream )
    {

        flickr.parseResponse( inputStream, new FlickrPhotosetsParser( this, handler ) );
    }
}
