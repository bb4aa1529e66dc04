package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Grows the new image from an anchor point by scaling the whole on-screen part of toBitmap into a
 * rectangle sized by progress.
 */
public class ZoomOverTransition extends BaseTransition {

    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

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

        // Part of toBitmap that is on screen when drawn at (xB2, yB2). It is passed to drawBitmap
        // as the source.
        dstRect.top = -yB2;
        dstRect.left = -xB2;
        dstRect.right = dstRect.left + width;
        dstRect.bottom = dstRect.top + height;

        // srcRect is the canvas target, passed as drawBitmap's dst. The anchor sets its corner,
        // e.g. CENTER at 540×960 puts it at (270, 480).
        switch(anchor) {
            case CENTER:
                srcRect.top = (height - h) / 2;
                srcRect.left = (width - w) / 2;
                break;
            case TOP_LEFT:
                srcRect.top = 0;
                srcRect.left = 0;
                break;
            case TOP_RIGHT:
                srcRect.top = 0;
                srcRect.left = width - w;
                break;
            case BOTTOM_LEFT:
                srcRect.top = height - h;
                srcRect.left = 0;
                break;
            case BOTTOM_RIGHT:
                srcRect.top = height - h;
                srcRect.left = width - w;
                break;
        }

        srcRect.right = srcRect.left + w;
        srcRect.bottom = srcRect.top + h;

        canvas.drawBitmap(toBitmap, dstRect, srcRect, null);
    }
}
