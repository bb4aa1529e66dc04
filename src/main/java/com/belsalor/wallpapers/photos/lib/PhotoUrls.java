/*
 * Holds a photo's title, list index, and small and large image URLs.
 */
package com.belsalor.wallpapers.photos.lib;

class PhotoUrls {
	String smallUrl;
	String largeUrl;
	String title;
	public int index;

	public String getSmallUrl() {
		return smallUrl;
	}

	public String getLargeUrl() {
		return largeUrl;
	}
}
