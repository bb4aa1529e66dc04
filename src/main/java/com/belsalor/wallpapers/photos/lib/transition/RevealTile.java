package com.belsalor.wallpapers.photos.lib.transition;

/**
 * Once progress reaches startFraction, the tile stays drawn.
 */
class RevealTile {
	int x, y; // Anchor point of the tile in image coordinates
	float startFraction; // Fraction of overall transition that we begin revealing
	final TileRevealTransition owner;

	RevealTile(TileRevealTransition owner) {
		this.owner = owner;
	}
}
