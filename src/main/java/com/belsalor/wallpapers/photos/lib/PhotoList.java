package com.belsalor.wallpapers.photos.lib;

import java.util.ArrayList;

class PhotoList {

	public int page;

	int perPage;
	int total;
	ArrayList photos = new ArrayList();

	void addPhoto(Flickr.Photo p) {
		photos.add(p);
	}

	/**
	 * Throws IndexOutOfBoundsException unless 0 <= i < getCount().
	 */
	public Flickr.Photo getPhoto(int i) {
		return (Flickr.Photo)photos.get(i);
	}

	public int getCount() {
		return photos.size();
	}

	/**
	 * The number of photos the whole listing has, over all of its pages.
	 */
	public int getTotal() {
		return total;
	}
}
