package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * This transition reveals the second image tile by tile over the first one. Each tile appears
 * once the transition reaches its start fraction and stays shown until the end.
 *
 */
public class TileRevealTransition extends BaseTransition {
	ArrayList<RevealTile> tiles = new ArrayList<RevealTile>();
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	int tileSize = 0;
	OrderType order;

	/**
	 * Creates a new transition instance using the given tile ordering.
	 * @param order how tile timing is handled.
	 */
	public TileRevealTransition(OrderType order) {
		super(2400);
		this.order = order;
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// tileSize 0 means the tiles are not built yet; they are built once on the first frame.
		if (tileSize == 0) createTiles();
		// The from image is redrawn every frame, then every tile already started is painted over
		// it, so revealed tiles stay shown.
		canvas.drawBitmap(fromBitmap, out_x, out_y, null);
		for (RevealTile tile : tiles) {
			if (progress>=tile.startFraction) {
				// Offsets the tile position into to-bitmap coordinates.
				srcRect.left = tile.x - in_x;
				srcRect.top = tile.y - in_y;
				srcRect.right = srcRect.left+tileSize;
				srcRect.bottom = srcRect.top+tileSize;
				dstRect.left = tile.x;
				dstRect.top = tile.y;
				dstRect.right = dstRect.left+tileSize;
				dstRect.bottom = dstRect.top+tileSize;
				canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
			}
		}
	}

	private void createTiles() {
		// Needs both sides at least 5, or tileSize is 0 and the loops below never advance.
		tileSize = Math.min(width, height);
		tileSize = tileSize/5;
		for (int y=0; y<height; y+=tileSize) {
			for (int x=0; x<width; x+=tileSize) {
				RevealTile tile = new RevealTile(this);
				tile.x = x;
				tile.y = y;
				if (order == OrderType.RANDOM) {
					tile.startFraction = (float) Math.random();
				}
				tiles.add(tile);
			}
		}
		if (order != OrderType.RANDOM) {
			int rows = (height+tileSize-1)/tileSize;
			int cols = (width+tileSize-1)/tileSize;
			final int[] tilei = TileOrder.createOrder(rows, cols, order);
			for (int i=0; i<tilei.length; i++) {
				RevealTile tile = tiles.get(tilei[i]);
				// Casting before dividing keeps the result fractional. For example, rank 10 of 45
				// tiles starts at 0.222, and the last starts at 0.978.
				tile.startFraction = (float) i/rows/cols;
			}
		}
	}

}
