package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

/**
 * Stream callback that parses a response with XmlResponseHandler, passing this handler and its
 * FlickrPhotoListHandler.
 */
class FlickrInfoHandler implements StreamCallback
{
    final Flickr flickr;
    private final FlickrPhotoListHandler handler;

    FlickrInfoHandler( Flickr aFlickr, FlickrPhotoListHandler photoHandler )
    {
        flickr = aFlickr;
        handler = photoHandler;
    }

    @Override
    public void onStream( InputStream inputStream )
    {

        flickr.parseResponse( inputStream, new XmlResponseHandler( this, handler ) );
    }
}
