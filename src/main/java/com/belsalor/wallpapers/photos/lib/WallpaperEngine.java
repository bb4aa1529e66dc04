/*
 * Live-wallpaper engine that forwards lifecycle events to a WallpaperRenderThread. The thread is
 * started on the first surface creation, paused when the surface is destroyed or hidden, resumed
 * when visible again, and stopped in onDestroy. On offset and visibility changes a dead thread is
 * replaced first. A touch-down that the renderer reports as inside its touch area opens a store
 * page through an Intent.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.belsalor.store.StoreLinks;

/**
 * Special class used to render the live wallpapers and handle scrolling.
 */
public class WallpaperEngine extends WallpaperService.Engine {
    private boolean engineStarted = false;

    /**
     * Not final, because recreateRenderer swaps in a new thread when the old one has died.
     */
    private WallpaperRenderThread renderer;

    /**
     * The replacement counter lives on this PhotoWallpaper, not on the engine, so replacing the
     * renderer does not reset it.
     */
    final PhotoWallpaper wallpaper;

    /**
     * The renderer is created here.
     * @param w The wallpaper.
     */
    public WallpaperEngine(PhotoWallpaper w) {
        // Engine is an inner class of WallpaperService, so its superclass constructor must be
        // called on the enclosing service instance.
        w.super();
        wallpaper = w;
        SurfaceHolder holder = getSurfaceHolder();
        renderer = new WallpaperRenderThread(w.getApplicationContext(), holder, true);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
        AnalyticsHelper.startAnalytics(wallpaper.getBaseContext());

        // Passes the desired minimum wallpaper size to the renderer before its thread is started
        // in onSurfaceCreated.
        renderer.setMaxSize(getDesiredMinimumWidth(), getDesiredMinimumHeight());
    }

    @Override
    public void onDestroy() {
        try {
            // An interrupted stop is only logged, so super.onDestroy and stopAnalytics still run.
            renderer.stopThread();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onDestroy();
        AnalyticsHelper.stopAnalytics(wallpaper.getBaseContext());
    }

    @Override
    public void onOffsetsChanged(float ox, float oy, float ox2, float oy2, int xPix, int yPix) {
        super.onOffsetsChanged(ox, oy, ox2, oy2, xPix, yPix);
        // Replacing a dead thread first makes sure the new offsets reach a live renderer.
        recreateRenderer();
        renderer.setScroll(ox, oy, ox2, oy2, xPix, yPix);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        renderer.setSize(width, height);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        // A Thread can be started only once, so later surface creations call resumeThread
        // instead of start.
        if (!engineStarted) {
            renderer.start();
            engineStarted = true;
        } else {
            renderer.resumeThread();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Pausing before super.onSurfaceDestroyed stops drawing while the surface is still valid,
        // since it must not be used after that callback returns.
        renderer.pauseThread();
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // ACTION_MASK removes the pointer-index bits, so only the first finger going down is
        // matched.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (renderer.containsTouch(event.getX(), event.getY())){
                Intent intent = new Intent(Intent.ACTION_VIEW, StoreLinks.buildUri(wallpaper, "com.example.app&referrer=utm_source%3Dandroid%26utm_medium%3Dmpl_banner%26utm_campaign%3Dmpl_banner"));
                // The engine runs inside a service, not an Activity, and starting an activity from
                // such a context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AnalyticsHelper.trackAdClick(wallpaper.getBaseContext());

                wallpaper.startActivity(intent);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Becoming visible replaces a dead thread before resuming it, so resumeThread is never
        // called on a thread that has ended.
        if (visible) {
            recreateRenderer();
            renderer.resumeThread();
        } else {
            renderer.pauseThread();
        }
    }

    /**
     * Replaces a dead render thread. The new thread is started only if the engine has started
     * already; otherwise onSurfaceCreated starts it. Because rendererReplacements is incremented
     * first, the tenth replacement and later ones get false.
     */
    private void recreateRenderer() {
        if (!renderer.isAlive()) {
            wallpaper.rendererReplacements++;
            SurfaceHolder holder = getSurfaceHolder();
            renderer = new WallpaperRenderThread(wallpaper.getApplicationContext(), holder, wallpaper.rendererReplacements < 10);
            if (engineStarted) {
                renderer.start();
            }
            com.b.a.f.b("THREAD_DEATH");
        }
    }

}
