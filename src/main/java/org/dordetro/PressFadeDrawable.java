/*
 * Draws two stacked icons and cross-fades from the first to the second once its view has been
 * pressed or selected for 500 ms, then fades back on release. onStateChange schedules run, and run
 * calls startFade to set a timed alpha range. draw then interpolates alpha on each frame and
 * invalidates itself until the range ends.
 */
package org.dordetro;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.StateSet;

class PressFadeDrawable extends LayerDrawable implements Runnable {
    private static final int[] SELECTED_STATE = { android.R.attr.state_selected };
    private static final int[] PRESSED_STATE = { android.R.attr.state_pressed };

    private boolean pressed;
    /**
     * This is the alpha of layer 0; layer 1 is drawn at 255 minus this value. A startTime of 0
     * means no fade is running.
     */
    private int alpha = 255;
    private long startTime;
    private long endTime;
    private int fromAlpha;
    private int toAlpha;

    public PressFadeDrawable(Drawable[] layers) {
        super(layers);
    }

    @Override public boolean isStateful() {
        return true;
    }
    
    @Override protected boolean onStateChange(int[] stateSet) {
        boolean isPressed = StateSet.stateSetMatches(SELECTED_STATE, stateSet) | StateSet.stateSetMatches(PRESSED_STATE, stateSet);
        if (isPressed != pressed) {
            pressed = isPressed;
            if (!isPressed) {
                // A release within 500 ms cancels the pending fade, so alpha is still 255 and
                // nothing changes. A fade that started but hasn't drawn yet is stopped too.
                unscheduleSelf(this);
                startTime = 0;
                if (alpha != 255) {
                    startFade(false);
                }
            }
            else {
                scheduleSelf(this, SystemClock.uptimeMillis() + 500);
            }
            return true;
        }
        return false;
    }

    public void run() {
        startFade(true);
    }

    private void startFade(boolean inOrOut) {
        startTime = SystemClock.uptimeMillis();
        fromAlpha = alpha;
        endTime = startTime;
        if (inOrOut) {
            toAlpha = 0;
            // Duration scales with the distance left. A full fade from 255 takes 400 ms, while a
            // fade back from 128 takes (255-128)*400/255 = 199 ms.
            endTime += (alpha * 400) / 255;
        }
        else {
            toAlpha = 255;
            endTime += ((255-alpha) * 400) / 255;
        }
        invalidateSelf();
    }

    @Override public void draw(Canvas canvas) {
        boolean done = true;

        if (startTime != 0) {
            long time = SystemClock.uptimeMillis();
            done = time > endTime;
            if (done) {
                startTime = 0;
                alpha = toAlpha;
            }
            else {
                // Example: a fade from 255 to 0 that is 100 ms into 400 gives 0.25, and alpha 255
                // - 63.75 truncates to 191.
                float timePerc = ((float)(time-startTime)) / ((float)(endTime-startTime));
                alpha = (int) (fromAlpha + timePerc * (toAlpha - fromAlpha));
            }
        }

        Drawable d = getDrawable(0);
        d.setAlpha(alpha);
        d.draw(canvas);

        d = getDrawable(1);
        d.setAlpha(255 - alpha);
        d.draw(canvas);

        // Invalidating again requests another draw, which keeps the fade moving until it ends.
        if (!done) {
            invalidateSelf();
        }
    }

}
