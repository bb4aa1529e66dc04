package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * This is a versatile transition that can do a push or a wipe style in four directions.
 * In either style, one of the pictures will be moving, and the second picture can be
 * static (wipe), or also moving with the first (push)
 */
public class SlideTransition extends BaseTransition {
	Rect fromSrc = new Rect();
	Rect toSrc = new Rect();
	Rect fromDst = new Rect();
	Rect toDst = new Rect();

	SlideDirection direction;
	
	public SlideTransition(SlideDirection direction) {
		super(1000);
		this.direction = direction;
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		fromSrc.top = -out_y;
		fromSrc.left = -out_x;
		fromSrc.right = fromSrc.left+width;
		fromSrc.bottom = fromSrc.top+height;
		toSrc.top = -in_y;
		toSrc.left = -in_x;
		toSrc.right = toSrc.left+width;
		toSrc.bottom = toSrc.top+height;
		fromDst.top = 0;
		fromDst.left = 0;
		fromDst.right = width;
		fromDst.bottom = height;
		toDst.top = 0;
		toDst.left = 0;
		toDst.right = width;
		toDst.bottom = height;
		// The distance moved so far. For example, width 480 at progress 0.25 gives 120.
		int x = (int) (width*progress);
		int y = (int) (height*progress);
		// Each PUSH case falls through to its COVER case. Push also trims and shifts the from
		// image, while cover leaves it still under the incoming one.
		switch (direction) {
		case PUSH_LEFT:
			fromSrc.left += x;
			fromDst.right -= x;
		case COVER_LEFT:
			toSrc.right = toSrc.left+x;
			toDst.left = width-x;
			break;
		case PUSH_RIGHT:
			fromSrc.right -= x;
			fromDst.left += x;
		case COVER_RIGHT:
			toSrc.left += width - x;
			toDst.right = x;
			break;
		case PUSH_UP:
			fromSrc.top += y;
			fromDst.bottom -= y;
		case COVER_UP:
			toSrc.bottom=toSrc.top+y;
			toDst.top = height-y;
			break;
		case PUSH_DOWN:
			fromSrc.bottom -= y;
			fromDst.top += y;
		case COVER_DOWN:
			toSrc.top += height - y;
			toDst.bottom = y;
			break;
		}

		canvas.drawBitmap(fromBitmap, fromSrc, fromDst, null);
		// Drawn second, so the to image overlaps the from image.
		canvas.drawBitmap(toBitmap, toSrc, toDst, null);
	}
}
