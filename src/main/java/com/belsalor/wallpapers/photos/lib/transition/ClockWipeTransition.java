package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Implements a clockwise reveal of the new image over the old one.
 * <p>
 * The second image starts invisible at the top center, and is progressively revealed in a clockwise
 * manner until the whole image is drawn by the end of the transition.
 *
 */
public class ClockWipeTransition extends BaseTransition {
	RectF arcBounds = new RectF();

	public ClockWipeTransition() {
		super(2000);
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		canvas.drawBitmap(fromBitmap, out_x, out_y, null);

		int centerX = width / 2;
		int centerY = height / 2;
		// The radius is 1.5 times the larger half-side so the wedge reaches past the corners. For
		// example, 480x800 gives 600, beyond the corner distance of about 466.
		float maxDim = Math.max(centerX, centerY) * 1.5f;

		arcBounds.top = centerY - maxDim;
		arcBounds.left = centerX - maxDim;
		arcBounds.right = centerX + maxDim;
		arcBounds.bottom = centerY + maxDim;

		Path clockwipe = new Path();
		clockwipe.moveTo(centerX, centerY);
		// 270 degrees starts at twelve o'clock. forceMoveTo false joins the center to the arc
		// start, so the clip is a pie wedge that reaches 360 degrees at progress 1.
		clockwipe.arcTo(arcBounds, 270, 360*progress, false);
		clockwipe.close();
		canvas.clipPath(clockwipe);

		canvas.drawBitmap(toBitmap, in_x, in_y, null);
	}
}
