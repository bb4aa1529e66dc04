/*
 * Adapts the XmlParserCallback interface to the static Flickr.parsePhotosets. It takes the Flickr
 * instance from its parent handler, so one parser object carries everything the static method
 * needs for a single getList response.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Hands each XML response to Flickr.parsePhotosets together with the parent's flickr field and the
 * photoset collector.
 */
class FlickrPhotosetsParser implements XmlParserCallback {
	private final FlickrPhotosets collector;
	final FlickrPhotosetsHandler parent;

	FlickrPhotosetsParser(final FlickrPhotosetsHandler parent, final FlickrPhotosets collector) {
		this.parent = parent;
		this.collector = collector;
	}

	@Override
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		Flickr.parsePhotosets(parent.flickr, parser, collector);
	}
}
