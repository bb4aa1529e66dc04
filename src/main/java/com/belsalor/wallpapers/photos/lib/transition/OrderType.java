/*
 * Sequence in which tile transitions start their tiles, turned into index arrays by TileOrder.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum OrderType {
	ROWS,
	COLS,
	RANDOM,
	SPIRAL_IN
}
