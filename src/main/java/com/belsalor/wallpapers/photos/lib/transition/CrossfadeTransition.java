package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * This is the simplest of the transitions, as one picture fades in over the other. This
 * is accomplished by drawing both images with progressively changing alpha values during the
 * transition.
 *
 */
public class CrossfadeTransition extends BaseTransition {
	Paint paint = new Paint();
	
	public CrossfadeTransition() {
		super(3000);
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// Truncated to an int. At progress 0.5 this gives 127, so the from image draws at 128 and
		// the to image at 127.
		int alpha = (int) (255*progress);
		paint.setAlpha(255-alpha);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		canvas.drawBitmap(fromBitmap, out_x, out_y, paint);
		paint.setAlpha(alpha);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		canvas.drawBitmap(toBitmap, in_x, in_y, paint);
	}
}
