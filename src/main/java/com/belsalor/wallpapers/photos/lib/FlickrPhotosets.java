/*
 * Holds two parallel raw lists of photoset ids and titles. Flickr.parsePhotosets fills them
 * pairwise, so they keep the same length, and entries come back as Object for callers to turn into
 * strings.
 */
package com.belsalor.wallpapers.photos.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a user's photosets: entry i of getTitles() is the title of the set whose id is entry i
 * of getIds(). Both lists are mutable, so callers can add entries of their own.
 */
class FlickrPhotosets {
	private final List titles = new ArrayList();
	private final List ids = new ArrayList();

	public List getTitles() {
		return titles;
	}

	public List getIds() {
		return ids;
	}
}
