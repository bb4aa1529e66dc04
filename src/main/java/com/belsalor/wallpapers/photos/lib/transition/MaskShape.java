/*
 * Outline that ShapeRevealTransition grows from the center to reveal the incoming image.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum MaskShape {
	SQUARE,
	RECTANGLE,
	CIRCLE,
	TRIANGLE,
	STAR
}
