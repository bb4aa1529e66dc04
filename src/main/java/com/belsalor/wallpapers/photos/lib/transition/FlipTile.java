package com.belsalor.wallpapers.photos.lib.transition;

/**
 * Per-tile timing and axis. When horizontal is true, the camera rotates the tile about the X axis.
 */
class FlipTile {
	int x, y; // Anchor point of the tile in image coordinates
	float startFraction; // Fraction of overall transition that a flip begins
	float endFraction; // Fraction of overall transition that we are fully revealed
	boolean horizontal;
	final TileFlipTransition owner;

	FlipTile(TileFlipTransition owner) {
		this.owner = owner;
	}
}
