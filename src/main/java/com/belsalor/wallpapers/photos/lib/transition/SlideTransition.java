package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * This is a versatile transition that can do a push or a wipe style in four directions.
 * In either style, one of the pictures will be moving, and the second picture can be
 * static (wipe), or also moving with the first (push)
 */
public class SlideTransition extends BaseTransition {
	Rect outSrc = new Rect();
	Rect outDst = new Rect();
	Rect inSrc = new Rect();
	Rect inDst = new Rect();

	SlideDirection direction;
	
	public SlideTransition(SlideDirection direction) {
		super(1000);
		this.direction = direction;
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// Despite the names, outSrc and outDst are the source rectangles in the from and to
		// bitmaps, while inSrc and inDst are their screen destinations.
		outSrc.top = -out_y;
		outSrc.left = -out_x;
		outSrc.right = outSrc.left+width;
		outSrc.bottom = outSrc.top+height;
		outDst.top = -in_y;
		outDst.left = -in_x;
		outDst.right = outDst.left+width;
		outDst.bottom = outDst.top+height;
		inSrc.top = 0;
		inSrc.left = 0;
		inSrc.right = width;
		inSrc.bottom = height;
		inDst.top = 0;
		inDst.left = 0;
		inDst.right = width;
		inDst.bottom = height;
		// The distance moved so far. For example, width 480 at progress 0.25 gives 120.
		int x = (int) (width*progress);
		int y = (int) (height*progress);
		// Each PUSH case falls through to its COVER case. Push also trims and shifts the from
		// image, while cover leaves it still under the incoming one.
		switch (direction) {
		case PUSH_LEFT:
			outSrc.left += x;
			inSrc.right -= x;
		case COVER_LEFT:
			outDst.right = outDst.left+x;
			inDst.left = width-x;
			break;
		case PUSH_RIGHT:
			outSrc.right -= x;
			inSrc.left += x;
		case COVER_RIGHT:
			outDst.left += width - x;
			inDst.right = x;
			break;
		case PUSH_UP:
			outSrc.top += y;
			inSrc.bottom -= y;
		case COVER_UP:
			outDst.bottom=outDst.top+y;
			inDst.top = height-y;
			break;
		case PUSH_DOWN:
			outSrc.bottom -= y;
			inSrc.top += y;
		case COVER_DOWN:
			outDst.top += height - y;
			inDst.bottom = y;
			break;
		}

		canvas.drawBitmap(fromBitmap, outSrc, inSrc, null);
		// Drawn second, so the to image overlaps the from image.
		canvas.drawBitmap(toBitmap, outDst, inDst, null);
	}
}
