package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Grows the new image from an anchor point by scaling the whole on-screen part of toBitmap into a
 * rectangle sized by progress.
 */
public class ZoomOverTransition extends BaseTransition {

    Rect dstRect = new Rect();
    Rect srcRect = new Rect();

    ZoomAnchor anchor;

    public ZoomOverTransition(ZoomAnchor anchor) {
        super(1800);
        this.anchor = anchor;
    }


    @Override
    void drawFrame(Canvas canvas, int xB1, int yB1, int xB2, int yB2, float currentPos) {

        // Size of the growing image, e.g. 1080×1920 at 0.5 gives 540×960.
        int w = (int) (width * currentPos);
        int h = (int) (height * currentPos);

        canvas.drawBitmap(fromBitmap, xB1, yB1, null);

        // the new image is drawn only once it is at least 6 pixels in each direction
        if (w < 6 || h < 6) {
            return;
        }

        // Part of toBitmap that is on screen when drawn at (xB2, yB2).
        srcRect.top = -yB2;
        srcRect.left = -xB2;
        srcRect.right = srcRect.left + width;
        srcRect.bottom = srcRect.top + height;

        // The anchor sets the corner of the canvas target, e.g. CENTER at 540×960 puts it at
        // (270, 480).
        switch(anchor) {
            case CENTER:
                dstRect.top = (height - h) / 2;
                dstRect.left = (width - w) / 2;
                break;
            case TOP_LEFT:
                dstRect.top = 0;
                dstRect.left = 0;
                break;
            case TOP_RIGHT:
                dstRect.top = 0;
                dstRect.left = width - w;
                break;
            case BOTTOM_LEFT:
                dstRect.top = height - h;
                dstRect.left = 0;
                break;
            case BOTTOM_RIGHT:
                dstRect.top = height - h;
                dstRect.left = width - w;
                break;
        }

        dstRect.right = dstRect.left + w;
        dstRect.bottom = dstRect.top + h;

        canvas.drawBitmap(toBitmap, srcRect, dstRect, null);
    }
}
