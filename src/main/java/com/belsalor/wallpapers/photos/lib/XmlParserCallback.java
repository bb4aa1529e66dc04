/*
 * Callback that reads from an XmlPullParser and may throw I/O or parse exceptions.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

interface XmlParserCallback {
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
