/*
 * Draws the old bitmap, then covers it with two strips of the new bitmap that grow inward from
 * opposite edges. Each strip reaches half the width or height as the 1500 ms run ends.
 */
package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

public class SlideDoorsTransition extends BaseTransition {

    Rect dstRect = new Rect();
    Rect srcRect = new Rect();

    Orientation orientation;

    public SlideDoorsTransition(Orientation orientation) {
        super(1500);
        this.orientation = orientation;
    }


    @Override
    void drawFrame(Canvas canvas, int xB1, int yB1, int xB2, int yB2, float currentPos) {
        canvas.drawBitmap(fromBitmap, xB1, yB1, null);

        dstRect.top = 0;
        dstRect.left = 0;
        dstRect.right = width;
        dstRect.bottom = height;

        // Source rectangle in toBitmap's own pixels for the visible screen area, since toBitmap
        // sits at (xB2, yB2); an xB2 of -100 gives a left edge of 100.
        srcRect.top = -yB2;
        srcRect.left = -xB2;
        srcRect.right = srcRect.left + width;
        srcRect.bottom = srcRect.top + height;

        if (orientation == Orientation.HORIZONTAL) {
            // Each strip gets half of the covered extent: a width of 1080 at 0.5 gives 270 per
            // side.
            int newWidth = ((int) (width * currentPos)) / 2;
            srcRect.right = srcRect.left + newWidth;
            dstRect.right = newWidth;
            canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
            // The second strip is taken from the right end of both source and screen, so the two
            // strips meet in the middle.
            srcRect.right = srcRect.left + width;
            srcRect.left = srcRect.right - newWidth;
            dstRect.right = width;
            dstRect.left = dstRect.right - newWidth;
            canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
        } else if (orientation == Orientation.VERTICAL) {
            int newHeight = ((int) (height * currentPos)) / 2;
            srcRect.bottom = srcRect.top + newHeight;
            dstRect.bottom = newHeight;
            canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
            srcRect.bottom = srcRect.top + height;
            srcRect.top = srcRect.bottom - newHeight;
            dstRect.bottom = height;
            dstRect.top = dstRect.bottom - newHeight;
            canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
        }

    }
}
