/*
 * Chooses whether CubeTransition rotates its image around the X or Y axis.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum CubeAxis {
	X,
	Y
}
