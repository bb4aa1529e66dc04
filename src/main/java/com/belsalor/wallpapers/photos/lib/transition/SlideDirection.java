/*
 * PUSH moves both images together; COVER slides the new image over the still old one.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum SlideDirection {
	PUSH_LEFT,
	PUSH_RIGHT,
	PUSH_UP,
	PUSH_DOWN,
	COVER_LEFT,
	COVER_RIGHT,
	COVER_UP,
	COVER_DOWN
}
