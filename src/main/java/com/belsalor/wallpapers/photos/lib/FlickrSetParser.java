/*
 * Called back with an XmlPullParser, it forwards the parser and its PhotoList to parsePhotoList on
 * the parent FlickrSetHandler's Flickr, the same call that FlickrPhotoParser makes.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class FlickrSetParser implements XmlParserCallback
{
    @Override
    public void parse( XmlPullParser parser ) throws IOException, XmlPullParserException
    {

        parent.flickr.parsePhotoList( parser, handler );

    }

    final FlickrSetHandler parent;
    private final PhotoList handler;

    FlickrSetParser( FlickrSetHandler aParent, PhotoList setHandler )
    {
        parent = aParent;
        handler = setHandler;
    }
}
