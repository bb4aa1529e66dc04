package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Reveals the new image as two halves sliding in from opposite edges that meet in the middle when
 * the transition ends.
 */
public class SlideDoorsTransition extends BaseTransition {

    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    Orientation orientation;

    public SlideDoorsTransition(Orientation orientation) {
        super(1500);
        this.orientation = orientation;
    }


    @Override
    void drawFrame(Canvas canvas, int xB1, int yB1, int xB2, int yB2, float currentPos) {
        canvas.drawBitmap(fromBitmap, xB1, yB1, null);

        // All sides of both rects are reset every frame because the branches below move left/top
        // and those values would carry into the next frame.
        srcRect.top = 0;
        srcRect.left = 0;
        srcRect.right = width;
        srcRect.bottom = height;

        // This is the part of toBitmap that is on screen when it sits at (xB2, yB2), the same
        // place BaseTransition draws the final frame.
        dstRect.top = -yB2;
        dstRect.left = -xB2;
        dstRect.right = dstRect.left + width;
        dstRect.bottom = dstRect.top + height;

        if (orientation == Orientation.HORIZONTAL) {
            // Each door gets half the progress width, e.g. width 1080 at 0.5 gives 270 px per
            // side.
            int newWidth = ((int) (width * currentPos)) / 2;
            dstRect.right = dstRect.left + newWidth;
            srcRect.right = newWidth;
            // drawBitmap takes (src, dst), so dstRect is read from toBitmap and srcRect is the
            // canvas target.
            canvas.drawBitmap(toBitmap, dstRect, srcRect, null);
            dstRect.right = dstRect.left + width;
            dstRect.left = dstRect.right - newWidth;
            srcRect.right = width;
            srcRect.left = srcRect.right - newWidth;
            canvas.drawBitmap(toBitmap, dstRect, srcRect, null);
        } else if (orientation == Orientation.VERTICAL) {
            int newHeight = ((int) (height * currentPos)) / 2;
            dstRect.bottom = dstRect.top + newHeight;
            srcRect.bottom = newHeight;
            canvas.drawBitmap(toBitmap, dstRect, srcRect, null);
            dstRect.bottom = dstRect.top + height;
            dstRect.top = dstRect.bottom - newHeight;
            srcRect.bottom = height;
            srcRect.top = srcRect.bottom - newHeight;
            canvas.drawBitmap(toBitmap, dstRect, srcRect, null);
        }

    }
}
