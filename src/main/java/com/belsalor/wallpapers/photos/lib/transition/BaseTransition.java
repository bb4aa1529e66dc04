/*
 * Base for timed two-bitmap transitions. start stores both bitmaps, the size and the start time.
 * Each later draw call turns the elapsed milliseconds into a fraction for the subclass's
 * drawFrame. Once the duration has passed, draw paints only toBitmap and sets finished.
 */
package com.belsalor.wallpapers.photos.lib.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class BaseTransition {

    Bitmap fromBitmap, toBitmap;
    boolean finished = false;
    long startTime;
    int width, height;
    int duration;

    public BaseTransition(int duration) {
        this.duration = duration;
    }

    public void start(Bitmap fromBitmap, Bitmap toBitmap, int width, int height) {
        this.fromBitmap = fromBitmap;
        this.toBitmap = toBitmap;
        this.width = width;
        this.height = height;
        startTime = System.currentTimeMillis();
    }

    public boolean isFinished() {
        return finished;
    }

    abstract void drawFrame(Canvas canvas, int xB1, int yB1, int xB2, int yB2, float currentPos);

    public void draw(Canvas canvas, int xB1, int yB1, int xB2, int yB2) {

        long currTime = System.currentTimeMillis();
        long currentTimeSpan = currTime - startTime;
        if (currentTimeSpan >= duration) {
            finished = true;
            canvas.drawBitmap(toBitmap, xB2, yB2, null);
        } else {
            // Fraction of the duration elapsed, always below 1 on this branch; 750 ms into a 1500
            // ms duration gives 0.5.
            float currentPos = ((float) currentTimeSpan) / duration;
            drawFrame(canvas, xB1, yB1, xB2, yB2, currentPos);
        }
    }
}
