package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * This effect breaks the image into a grid of tiles which each flip over, replacing the first
 * image with the second. Each tile flips during its own part of the transition, as set by the
 * tile ordering.
 *
 */
public class TileFlipTransition extends BaseTransition {
	ArrayList<FlipTile> tiles = new ArrayList<FlipTile>();
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();
	Camera camera = new Camera();
	Matrix matrix = new Matrix();

	int tileSize;
	FlipDirection direction;
	OrderType order;
	Paint paint;
	Bitmap tileBitmap = null;
	Canvas tileCanvas = null;

	/**
	 * Creates a new transition instance using the given direction type and tile ordering.
	 * @param direction the axis of rotation that each tile will flip around.
	 * @param order determines how the tile transition timing will be handled.
	 */
	public TileFlipTransition(FlipDirection direction, OrderType order) {
		super(2800);
		this.direction = direction;
		this.order = order;
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// Tiles are built on the first frame from width and height and are never rebuilt
		// afterwards.
		if (tileBitmap == null) createTiles();
		for (FlipTile tile : tiles) {
			boolean isout;
			float t = 0;
			// t is the tile's own 0..1 progress. Up to t 0.5 the tile samples the from image,
			// after that the to image.
			if (progress<=tile.startFraction) {
				isout = true;
			} else {
				t = (progress-tile.startFraction)/(tile.endFraction-tile.startFraction);
				isout = t<=0.5f;
			}

			Bitmap tb;
			// Removes the image offset to get bitmap coordinates. For example, tile x 100 with
			// out_x -20 reads bitmap x 120.
			srcRect.left = tile.x - (isout ? out_x : in_x);
			srcRect.top = tile.y - (isout ? out_y : in_y);
			srcRect.right = srcRect.left+tileSize;
			srcRect.bottom = srcRect.top+tileSize;
			dstRect.left = tile.x;
			dstRect.top = tile.y;
			dstRect.right = dstRect.left+tileSize;
			dstRect.bottom = dstRect.top+tileSize;

			if (progress<=tile.startFraction) {
				canvas.drawBitmap(fromBitmap, srcRect, dstRect, null);
			} else if (progress>=tile.endFraction) {
				canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
			} else {
				float deg;
				if (t<=0.5) {
					tb = fromBitmap;
					// The from face turns 0 to 90 degrees, then the to face turns -90 back to 0,
					// so the swap happens edge-on.
					deg = 180*t;
				} else {
					tb = toBitmap;
					deg = -180*(1-t);
				}

				camera.save();
				if (tile.horizontal) {
					camera.rotateX(deg);
				} else {
					camera.rotateY(deg);
				}
				// Copies just this tile's pixels to the scratch bitmap's origin so the camera
				// transforms only the tile.
				tileCanvas.drawBitmap(tb, -srcRect.left, -srcRect.top, paint);
				camera.getMatrix(matrix);
				camera.restore();
				// Rotates about the tile center: move the center to the origin before the camera
				// matrix, then to the tile's screen center. tileSize/2 is integer division.
				float offset_zero = tileSize/2;
				matrix.preTranslate(-offset_zero, -offset_zero);
				matrix.postTranslate(dstRect.left+offset_zero, offset_zero+dstRect.top);

				// Blacks out the slot so the area the turned tile no longer covers shows black.
				canvas.drawRect(dstRect, paint);
				canvas.drawBitmap(tileBitmap, matrix, paint);
			}
		}
	}

	private void createTiles() {
		// The edge is a fifth of the shorter side; both sides must be at least 5, or tileSize is 0
		// and the loops never advance. For example, 480x800 gives 96, a 5x9 grid with a partial
		// last row.
		tileSize = Math.min(width, height);
		tileSize = tileSize/5;
		tileBitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
		tileCanvas = new Canvas(tileBitmap);
		for (int y=0; y<height; y+=tileSize) {
			for (int x=0; x<width; x+=tileSize) {
				FlipTile tile = new FlipTile(this);
				tile.x = x;
				tile.y = y;
				if (order == OrderType.RANDOM) {
					// The start falls in [0, 0.25) and the end in [0.75, 1), so every random flip
					// spans at least half the transition.
					tile.startFraction = (float)(Math.random()/4);
					tile.endFraction = (float)((Math.random()+3)/4);
				}
				// FlipDirection.Y leaves horizontal false, so those tiles rotate about the Y axis.
				if (direction == FlipDirection.X) {
					tile.horizontal = true;
				} else if (direction == FlipDirection.X_OR_Y) {
					tile.horizontal = Math.random()<0.5;
				}
				tiles.add(tile);
			}
		}
		if (order != OrderType.RANDOM) {
			// Ceiling division matches the tiles added above, including partial ones at the right
			// and bottom edges.
			int rows = (height+tileSize-1)/tileSize;
			int cols = (width+tileSize-1)/tileSize;
			final int[] tilei = TileOrder.createOrder(rows, cols, order);
			for (int i=0; i<tilei.length; i++) {
				// The tiles list was filled row-major, so row*cols+col indexes it directly.
				FlipTile tile = tiles.get(tilei[i]);
				// Starts spread over the first half and each flip lasts 0.5. For example, with 45
				// tiles rank 44 runs from 0.489 to 0.989.
				tile.startFraction = i*0.5f/rows/cols;
				tile.endFraction = tile.startFraction+0.5f;
			}
		}
	}
}
