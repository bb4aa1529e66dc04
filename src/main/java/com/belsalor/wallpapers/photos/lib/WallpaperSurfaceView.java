/*
 * Hosts a non-preview render thread on this view's surface holder. Surface callbacks drive the
 * thread: created starts or resumes it, changed passes the new size, and destroyed pauses it and
 * drops the holder. shutdown stops and joins the thread.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class WallpaperSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	private final WallpaperRenderThread renderThread;
	private boolean started;

	public WallpaperSurfaceView(Context context) {
		super(context);
		SurfaceHolder surfaceHolder = getHolder();
		
		// In non-preview mode a drawing exception is not caught, so it ends the render thread.
		renderThread = new WallpaperRenderThread(context, surfaceHolder, false);
        // register for changes the the surface        		
        started = false;
        surfaceHolder.addCallback(this);
		setFocusable(true);
	}


	public void shutdown() {        	
		try {
			// stopThread joins, so this blocks until the render loop has exited.
			renderThread.stopThread();
		} catch (InterruptedException e) {
			Log.e("PhotoWall: StandaloneActivity: ", "Coule not kill RenderThread: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
    	getHolder().removeCallback(this);
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderThread.setSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can start only once. Later surfaces give the new holder to the paused thread,
		// then clear paused through resumeThread().
		if (!started) {
            renderThread.start();
            started = true;
        } else {
        	renderThread.setHolder(holder);
        	// Re-registers, because surfaceDestroyed removed this callback.
        	holder.addCallback(this);
            renderThread.resumeThread();
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pausing first keeps setHolder's assertion true and stops a frame from using the old
		// holder.
		renderThread.pauseThread();
		holder.removeCallback(this);
		renderThread.setHolder(null);
	}
}
