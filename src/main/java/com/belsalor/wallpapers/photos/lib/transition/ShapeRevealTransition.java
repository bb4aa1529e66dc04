package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * This transition reveals the second image by growing a center focused shape that progressively
 * reveals the picture with it. The shape is larger than the view so that it is gone completely by
 * the end of the transition.
 *
 */
public class ShapeRevealTransition extends BaseTransition {
	Path maskPath = null;
	Matrix matrix = new Matrix();

	private MaskShape shape;

	/**
	 * Creates a new transition using a particular shape for the reveal.
	 * @param shape the shape of the reveal mask.
	 */
	public ShapeRevealTransition(MaskShape shape) {
		super(2000);
		this.shape = shape;
	}

	@Override
	void drawFrame(Canvas canvas, int out_x, int out_y, int in_x, int in_y, float progress) {
		// These locals come from the canvas and shadow the inherited width and height.
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The mask is built once at the first frame's canvas size.
		if (maskPath == null) buildMask(width, height);
		canvas.drawBitmap(fromBitmap, out_x, out_y, null);
		matrix.reset();
		float cx = width/2;
		float cy = height/2;
		// Scales about the view center by progress: 0 gives an empty mask and 1 gives the full
		// shape.
		matrix.postTranslate(-cx, -cy);
		matrix.postScale(progress, progress);
		matrix.postTranslate(cx, cy);
		// Copies the mask so the stored full-size mask is never transformed.
		Path mp = new Path(maskPath);
		mp.transform(matrix);
		// save/restore keeps the clip from affecting later drawing on this canvas.
		canvas.save();
		canvas.clipPath(mp);
		canvas.drawBitmap(toBitmap, in_x, in_y, null);
		canvas.restore();
	}

	private void buildMask(int width, int height) {
		// Integer division happens before the conversion to float.
		float cx = width/2;
		float cy = height/2;
		float maxdim = Math.max(cx, cy);
		maskPath = new Path();
		switch (shape) {
		case SQUARE:
			maskPath.moveTo(cx-maxdim, cy-maxdim);
			maskPath.lineTo(cx+maxdim, cy-maxdim);
			maskPath.lineTo(cx+maxdim, cy+maxdim);
			maskPath.lineTo(cx-maxdim, cy+maxdim);
			maskPath.close();
			break;
		case RECTANGLE:
			maskPath.moveTo(0, 0);
			maskPath.lineTo(width, 0);
			maskPath.lineTo(width, height);
			maskPath.lineTo(0, height);
			maskPath.close();
			break;
		case CIRCLE:
			maskPath.moveTo(cx, cy - maxdim);
			// The radius is 1.4 times half the longer side, past the corners. For example, 480x800
			// gives 560 against a corner distance of about 466.
			maskPath.addCircle(cx, cy, maxdim*1.4f, Path.Direction.CW);
			break;
		case TRIANGLE:
			// The apex is twice maxdim above center, and the base sits on the bottom edge with
			// half-width 2*maxdim*0.866.
			maskPath.moveTo(cx, cy-maxdim*2);
			maskPath.lineTo(cx-maxdim*2*0.866f, height);
			maskPath.lineTo(cx+maxdim*2*0.866f, height);
			maskPath.close();
			break;
		case STAR:
			// Ten points at 36-degree steps alternate radius 2.2 and 1.1 times maxdim, giving a
			// five-pointed star.
			final float angle = (float) Math.PI/5;
			float big = maxdim*2.2f;
			float little = maxdim*1.1f;
			for (int i=0;i<10;i++) {
				float r = i%2==0 ? big : little;
				float x = (float) Math.cos(i*angle)*r + cx;
				float y = r*(float) Math.sin(i*angle) + cy;
				if (i==0) {
					maskPath.moveTo(x, y);
				} else {
					maskPath.lineTo(x, y);
				}
			}
			maskPath.close();
			break;
		}
	}
}
