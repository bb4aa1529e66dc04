package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * This effect has the first image shrink toward the center while it turns away around the X or Y
 * axis, then the second image turns towards us while it grows back to its full size.
 *
 */
public class CubeTransition extends BaseTransition {
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	private Camera camera = new Camera();
	private CubeAxis axis;

	public CubeTransition(CubeAxis axis) {
		super(2000);
		this.axis = axis;
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		Bitmap tb;
		float scale, dx, dy, deg;
		final float center_x = width*0.5f;
		final float center_y = height*0.5f;
		// The black background fills whatever the shrunken, turned image leaves uncovered.
		canvas.drawRect(0, 0, width, height, paint);
		if (progress<=0.5) {
			tb = fromBitmap;
			dx = out_x-center_x;
			dy = out_y-center_y;
			// Turns 0 to 90 degrees, then the to image turns -90 back to 0, so the swap happens
			// edge-on.
			deg = 180*progress;
			// Scale goes from 1 down to 0.4 at the midpoint and back to 1. For example, progress
			// 0.25 gives 0.7.
			scale = ((0.5f-progress)*2)*0.6f + 0.4f;
		} else {
			tb = toBitmap;
			dx = in_x-center_x;
			dy = in_y-center_y;
			deg = -180*(1-progress);
			scale = ((progress-0.5f)*2)*0.6f + 0.4f;
		}
		camera.save();
		switch (axis) {
		case X:
			camera.rotateX(deg);
			break;
		case Y:
			camera.rotateY(deg);
			break;
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Points are translated by dx, dy, scaled, turned by the camera about the origin, then
		// moved to the view center.
		matrix.preScale(scale, scale);
		matrix.preTranslate(dx, dy);
		matrix.postTranslate(center_x, center_y);

		canvas.drawBitmap(tb, matrix, null);
	}

}
