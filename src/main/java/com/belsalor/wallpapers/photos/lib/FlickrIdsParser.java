/*
 * Called back with an XmlPullParser, it forwards the parser and its id array to parseIds on the
 * Flickr held by the parent handler; the parent link is how it reaches that Flickr.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class FlickrIdsParser implements XmlParserCallback
{

    @Override
    public void parse( XmlPullParser parser ) throws IOException, XmlPullParserException
    {
        parent.flickr.parseIds( parser, ids );

    }

    final FlickrIdsHandler parent;
    private final String[] ids;

    FlickrIdsParser( FlickrIdsHandler aParent, String[] someIds )
    {
        parent = aParent;
        ids = someIds;
    }
}
