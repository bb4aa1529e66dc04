/*
 * Called back with an XmlPullParser, it forwards the parser and its PhotoList to parsePhotoList on
 * the Flickr held by the parent FlickrPhotoHandler, which is why it keeps that parent.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class FlickrPhotoParser implements XmlParserCallback
{

    @Override
    public void parse( XmlPullParser parser ) throws IOException, XmlPullParserException
    {
        parent.flickr.parsePhotoList( parser, handler );

    }

    final FlickrPhotoHandler parent;
    private final PhotoList handler;

    FlickrPhotoParser( FlickrPhotoHandler aParent, PhotoList photoHandler )
    {
        parent = aParent;
        handler = photoHandler;
    }
}
