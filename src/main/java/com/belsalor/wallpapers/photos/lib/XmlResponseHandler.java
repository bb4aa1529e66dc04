package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Hands each XML response to Flickr.parse together with the loader's flickr field and the
 * photo-list collector.
 */
class XmlResponseHandler implements XmlParserCallback {
	private final FlickrPhotoListHandler collector;
	final FlickrInfoHandler loader;

	XmlResponseHandler(final FlickrInfoHandler loader, final FlickrPhotoListHandler collector) {
		this.loader = loader;
		this.collector = collector;
	}

	@Override
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		Flickr.parse(loader.flickr, parser, collector);
	}
}
