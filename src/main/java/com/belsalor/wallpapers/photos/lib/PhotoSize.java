/*
 * Lists five photo sizes, each pairing a URL suffix with its long side in pixels; toString shows
 * the name and that length.
 */
package com.belsalor.wallpapers.photos.lib;

enum PhotoSize {
	SMALL_SQUARE("_s", 75),
	THUMBNAIL("_t", 100),
	SMALL("_m", 240),
	MEDIUM("", 500),
	LARGE("_b", 1024);

	private final String suffix;
	private final int longSide;

	private PhotoSize(String suffix, int longSide) {
		this.suffix = suffix;
		this.longSide = longSide;
	}

	String getSuffix() {
		return suffix;
	}

	@Override
	public String toString() {
		return name() + ", longSide=" + longSide;
	}
}
