package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * This transition has the first image fade to black, then the second image will fade in
 * from it.
 *
 */
public class FadeThroughBlackTransition extends BaseTransition {
	Paint paint = new Paint();
	
	public FadeThroughBlackTransition() {
		super(2400);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// The black overlay ramps from 0 to 255 by progress 0.5, then back to 0. Exactly 0.5 shows
		// full black over the from image.
		boolean first_half = progress <= 0.5f;
		int out_alpha;
		if (first_half) {
			canvas.drawBitmap(fromBitmap, out_x, out_y, null);
			out_alpha = (int)(255*(progress*2));
		} else {
			canvas.drawBitmap(toBitmap, in_x, in_y, null);
			// For example, progress 0.75 gives (0.25*2)*255 = 127.
			out_alpha = (int)(255*((1-progress)*2));
		}
		paint.setColor(Color.argb(out_alpha, 0, 0, 0));
		canvas.drawRect(0, 0, width, height, paint);
	}
}
