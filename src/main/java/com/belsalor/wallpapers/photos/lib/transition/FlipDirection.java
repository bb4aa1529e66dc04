/*
 * Axis each tile flips around in TileFlipTransition; X_OR_Y picks per tile at random.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum FlipDirection {
	X,
	Y,
	X_OR_Y
}
