package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belsalor.wallpapers.photos.lib.transition.BaseTransition;
import com.belsalor.wallpapers.photos.lib.transition.TransitionFactory;
import com.belsalor.wallpapers.photos.lib.transition.TransitionType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the current bitmap, or a transition to the next one, with optional panning. Its state is
 * changed both by this thread and by callers such as setSize and setHolder, and the loop parks in
 * wait() while paused is set.
 */
public class WallpaperRenderThread extends Thread {
    private final    Context            context;
    private          boolean            running;
    private          boolean            paused;
    private          boolean            previewMode;
    private          boolean            inTransition = false;
    private          SurfaceHolder      holder;
    private          int                surfaceWidth = 0;     // Width of the screen/preview
    private          int                surfaceHeight = 0;    // Height of the screen/preview
    private          int                maxWidth = 0;         // Maximum width we use, screen width or widest incoming photo
    private          int                maxHeight = 0;        // Maximum height we use, screen height or highest incoming photo
    private          Rect               touchRect = null;
    Bitmap             currentBitmap = null; // The image we're currently showing
    Bitmap             nextBitmap = null;    // The next image we'll show, padded by padToSize() if smaller than the screen
    BaseTransition     transition = null;    // A transition set, ready to use when the inTransition is true, created in loadTransition()
    Bitmap             spareBitmap = null;
    /**
     * Time on the System.currentTimeMillis clock. loadNextBitmap does nothing until lastFrameTime
     * reaches it.
     */
    long               nextChangeTime = 0;   // When should the next image swap/transition be displayed
    int                displayMillis = 1000; // Milliseconds to show this image
    boolean enablePan = false;
    float panSpeedX = 0.0f;
    float panSpeedY = 0.0f;
    /**
     * updatePan keeps each offset between maxOffset and 0, turning around instead of crossing
     * either bound.
     */
    float offsetX = 0;
    float offsetY = 0;
    int scrollX = 0;
    int scrollY = 0;
    /**
     * Set to maxWidth minus the padded bitmap width, so it is zero or negative when computed.
     */
    int maxOffsetX = 0;
    int maxOffsetY = 0;
	private SharedPreferences prefs;
	ImageLoader        backgroundDrawer;
	Paint              blackPaint;
	long lastFrameTime;    
	
	public WallpaperRenderThread(Context context, SurfaceHolder surfaceHolder, boolean isPreview) {
		holder = surfaceHolder;
		this.context = context;
		previewMode = isPreview;
		// Starts paused; run() clears the flag when the thread begins.
		paused = true;
		backgroundDrawer = new ImageLoader(context);
		// Create our reusable black color
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		prefs = PrefsUtil.getPrefs(context);
	}
	
    /**
     * Sets paused only if it was clear, so the loop waits at the end of its next frame.
     * surfaceDestroyed calls this before dropping the holder.
     */
    public void pauseThread() {
    	if (!paused) {
    		paused = true;
    		synchronized(this) {
    			notify();
    		}
    	}
    }
    
    /**
     * Clears paused and wakes the loop. Resetting lastFrameTime keeps the first frame after waking
     * from panning by the whole time spent waiting.
     */
    public void resumeThread() {
    	paused = false;
    	lastFrameTime = System.currentTimeMillis();
    	synchronized(this) {
			notify();
		}
     }
    
	/**
	 * backgroundDrawer is nulled first so loadNextBitmap stops asking it for images. Clearing
	 * paused and calling notify lets a waiting loop see running false and exit, so join can
	 * return. This blocks the caller until run ends.
	 */
	public void stopThread() throws InterruptedException {
		ImageLoader toStopThread = backgroundDrawer;
		backgroundDrawer = null;
		paused = false;
		running = false;
		synchronized (this) {
			notify();
        }
		if (toStopThread!=null) {
			toStopThread.shutdown();
		}
	    this.join();
    }


    /**
     * Only the pixel offsets are kept. notify releases one wait(), so a paused loop draws one frame
     * and then waits again.
     */
    public void setScroll(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
		this.scrollX = xPixels;
		this.scrollY = yPixels;
		synchronized(this) {
			notify();
		}
    }
    
    @Override
    public void run() {
    	running = true;
    	paused = false;
    	// One lock and post measures the surface before any bitmap loads, so the first image is
    	// padded to at least the surface size.
    	Canvas c = holder.lockCanvas();        
    	if (c!=null) {
	    	surfaceWidth = c.getWidth();
	    	surfaceHeight = c.getHeight();
	    	maxWidth = Math.max(surfaceWidth, maxWidth);
	    	maxHeight = Math.max(surfaceHeight, maxHeight);
	    	holder.unlockCanvasAndPost(c);
    	}
    	
    	if (PrefsUtil.isNewDay(context)) {
			AnalyticsHelper.sendPreferences(prefs);		
		}
    	// nextChangeTime starts at 0, so the first loadNextBitmap call is already due.
    	lastFrameTime = System.currentTimeMillis();
    	loadNextBitmap();

    	// Render loop
    	while (running) {        		    		
    		// In preview, any Throwable is logged as an event and ends the loop. Otherwise it
    		// propagates and ends the thread.
    		if (previewMode) {
    			try {
    				drawFrame();
    			} catch (Throwable t) {
    				StringWriter sw = new StringWriter();
    				PrintWriter pw = new PrintWriter(sw, true);
    				t.printStackTrace(pw);
    				pw.flush();
    				sw.flush();
    				Map<String,String> event = new HashMap<String, String>();
    				event.put("stack", sw.toString());
    				event.put("type", t.toString());
    				com.b.a.f.a("THREAD_EXCEPTION", event);
    				running = false;
    			}
    		} else {
    			drawFrame();
    		}
        } 
    }
	
	private void drawFrame() {
		Canvas c = null;
		final long now = System.currentTimeMillis();
		// Elapsed milliseconds since the previous frame; this drives panning.
		long duration = now-lastFrameTime;
		lastFrameTime = now;
		
	    try {
			c = holder.lockCanvas(null);
			if (c != null) {
			    synchronized (holder) {
					drawAll(c);
			    }
			}
	        	} finally {
			    if (c!=null && holder != null) {
			    	holder.unlockCanvasAndPost(c);
				}
        	}
	    // While a transition runs, the image advances only once it reports finished. Otherwise it
	    // tries to fetch the next image and starts a transition as soon as one exists.
	    if (inTransition) {            	
	    	if (transition.isFinished()) {
	    		advanceImage();
	    	}
        } else {
        	loadNextBitmap();
        	if (nextBitmap!=null) {
        		System.gc();
            	loadTransition();
        	}
        }
	    updatePan(duration);
	    // wait releases the monitor until resumeThread, setSize, setScroll or stopThread calls
	    // notify. An interruption is ignored and the loop simply goes on.
	    synchronized(this) {
			if (paused) {
				try {
					wait();
				} catch(Exception e) { }
		   }
		}
	}
    
    /**
     * Draw to the incoming Canvas either the running transition between the current and next
     * bitmap, or the current bitmap alone.
     */
    private void drawAll(Canvas c) {
		if (inTransition) {
        	try {
				// Each bitmap is clamped on its own because current and next may differ in size.
				int currentX = clampOffsetX((int)offsetX, scrollX, surfaceWidth, currentBitmap.getWidth());
				int currentY = clampOffsetY((int)offsetY, scrollY, surfaceHeight, currentBitmap.getHeight());
				int nextX = clampOffsetX((int)offsetX, scrollX, surfaceWidth, nextBitmap.getWidth());
				int nextY = clampOffsetY((int)offsetY, scrollY, surfaceHeight, nextBitmap.getHeight());
				transition.draw(c, currentX, currentY, nextX, nextY);
			} catch(OutOfMemoryError bmp) {
				Log.e("PhotoWall: RenderThread: ", "Out of memory when drawing transition");
				System.gc();
			}
		} else {
            drawCentered(c, currentBitmap);
        }
    }
    
    public boolean containsTouch(float x, float y) {
    	return (touchRect==null)?false:touchRect.contains((int)x, (int)y);
    }
    
    /**
     * A bitmap smaller than the surface in either direction is centered on black, with negative
     * positions pinned to 0. For example, 400 wide on 480 gives x = 40. Otherwise the pan offset
     * is clamped.
     */
    private void drawCentered(Canvas c, Bitmap bmp) {
    	if (bmp != null) {
			final int bmpWidth = bmp.getWidth();
			final int bmpHeight = bmp.getHeight();
			int x,y;
	        if (bmpWidth < surfaceWidth || bmpHeight < surfaceHeight) {
	        	// not full size, center it
	            x = (surfaceWidth - bmpWidth) / 2;
		        y = (surfaceHeight - bmpHeight) / 2;
		        if (x < 0) {
		        	x = 0;
		        }
		        if (y < 0) {
		        	y = 0;
		        }
		        c.drawRect(0f, 0f, surfaceWidth, surfaceHeight, blackPaint);
	        } else {
	    		x = clampOffsetX((int)offsetX, this.scrollX, this.surfaceWidth, bmpWidth);
	    		y = clampOffsetY((int)offsetY, this.scrollY, this.surfaceHeight, bmpHeight);
	        }
	        c.drawBitmap(bmp, x, y, null);
    	}
    } 
    
    
    /**
     * Keeps the bitmap covering the surface: the left edge never goes above 0, and never so far
     * left that the right edge moves inside the surface. For example, with surface 480 and width
     * 1000, -300 stays, and -600 becomes 480 - 1000 = -520.
     */
    private int clampOffsetX(final int offsetX, final int scrollX, final int surfaceWidth, final int bitmapWidth) {
		int result = offsetX + scrollX;
		if (result>0) {
			result = 0;
		} else if (result+bitmapWidth < surfaceWidth) {
			result = surfaceWidth - bitmapWidth;
		} else {
			// Do nothing because we are in-bounds
		}
		return result;
    }
    
    /**
     * Same rule as clampOffsetX, applied vertically.
     */
    private int clampOffsetY(final int offsetY, final int scrollY, final int surfaceHeight, final int bitmapHeight) {
		int result = offsetY + scrollY;
		if (result>0) {
			result = 0;
		} else if (result+bitmapHeight < surfaceHeight) {
			result = surfaceHeight - bitmapHeight;
		} else {
			// Do nothing because we are in-bounds
		}
		return result;    	
    }
    
    /**
     * Moves each offset by speed times elapsed ms. A step that would pass 0 or maxOffset is
     * dropped and the direction flips. For example, -0.007 px/ms over 2000 ms moves 14 px.
     */
    private void updatePan(long duration) {
    	float newOffsetX = offsetX + (panSpeedX * duration);
    	if (panSpeedX>=0) {
    		if (newOffsetX<0) {
    			offsetX = newOffsetX;
    		} else {
    			panSpeedX = -panSpeedX;
    		}
    	} else {
    		if (newOffsetX > maxOffsetX) {
    			offsetX = newOffsetX;
    		} else {
    			panSpeedX = -panSpeedX;
    		}
    	}
    	float newOffsetY = offsetY + (panSpeedY * duration);
    	if (panSpeedY>=0) {
    		if (newOffsetY<0) {
    			offsetY = newOffsetY;
    		} else {
    			panSpeedY = -panSpeedY;
    		}
    	} else {
    		if (newOffsetY > maxOffsetY) {
    			offsetY = newOffsetY;
    		} else {
    			panSpeedY = -panSpeedY;
    		}
    	}
    	
    }
    
    /**
     * Create the configured transition and start it between the current and next bitmap.
     */
    private void loadTransition() {
    	if (!inTransition) {
    		// A stored name that isn't a TransitionType falls back to RANDOM, as does a null
    		// result from the factory.
    		final String transitionName = prefs.getString("transitionList", TransitionType.RANDOM.name());
    		TransitionType transitionType;
    		try {
    			transitionType = TransitionType.valueOf(transitionName);
    		} catch (IllegalArgumentException e) {
    			transitionType = TransitionType.RANDOM;
    		}
            transition = TransitionFactory.create(transitionType);
            if (transition==null) {
            	// Fall back to the RANDOM transition
            	transition = TransitionFactory.create(TransitionType.RANDOM);
            }
            System.gc();
			transition.start(currentBitmap, nextBitmap, surfaceWidth, surfaceHeight);
            // Set only after start, so drawAll never draws a transition that hasn't started.
            inTransition = true;
        }
    }
    
    private void advanceImage() {
    	// Update after-image display-completion time
    	displayMillis = prefs.getInt("displaySecs", 5) * 1000;
    	nextChangeTime = lastFrameTime + displayMillis;
		transition = null;
    	
		inTransition = false;
		currentBitmap = nextBitmap;
    	// Clearing nextBitmap lets loadNextBitmap fetch again once nextChangeTime passes.
    	nextBitmap = null;
    	reloadSettings();
    	System.gc();
    }
    
    /**
     * A stopped axis restarts at offset 0 and -0.007 px/ms, while a running pan keeps its speed
     * and position across images. Disabling pan zeroes both axes.
     */
    private void reloadSettings() {
    	enablePan = prefs.getBoolean("enablePan", true);
    	if (enablePan) {
    		if (panSpeedX==0f) {
    			panSpeedX = -0.007f;
    			offsetX = 0;
    		}
    		if (panSpeedY==0f) {
    			panSpeedY = -0.007f;
    			offsetY = 0;
    		}
    	} else {
    		panSpeedX = 0f;
    		panSpeedY = 0f;
    		offsetX = 0;
    		offsetY = 0;
    	}
    	updatePan(0);
    }
    
    /**
     * Load the "next" image into memory, padded to fit the current surface.
     * Only does work when the next image is empty and its display time has come. 
     */
    private void loadNextBitmap() {
    	// The first image goes straight into currentBitmap; later ones go into nextBitmap, which
    	// starts a transition. The splash is used while there is no current bitmap or storage
    	// isn't mounted. A null result changes nothing, and the next frame tries again.
    	if (nextBitmap == null) {
        	if (lastFrameTime >= nextChangeTime) {
        		enablePan = prefs.getBoolean("enablePan", true);
            	Bitmap src = null;
        		if (currentBitmap!=null && PhotoUtils.isStorageMounted()) {
        			if (backgroundDrawer!=null) {
                	    src = backgroundDrawer.getBitmap(maxWidth, maxHeight, enablePan, blackPaint);
        			}
        	    } else {
            	    src = BitmapFactory.decodeResource(context.getResources(), DrawableIds.splash);
            	    nextChangeTime = lastFrameTime + displayMillis;
        	    }
        		if (src!=null) {	    		
		    		final Bitmap bmp = padToSize(src);
		    		if (currentBitmap==null) {
		    			currentBitmap = bmp;
		    		} else {
		    			if (nextBitmap!=null) {
		    				nextBitmap.recycle();
		    			}
		    			nextBitmap = bmp;
		    		}
		    		// Computed from the padded size, so panning stays inside the bitmap.
		    		maxOffsetX = maxWidth - bmp.getWidth();
		    		maxOffsetY = maxHeight - bmp.getHeight();
				}
        	}
    	}
    }

    /**
     * Pad the incoming bitmap with black, centered, to at least the maximum surface size.
     */
    private Bitmap padToSize(Bitmap src) {
    	// If the image is smaller than the screen, or the screen somehow got smaller, pad to fit.
    	if ((src.getWidth() < maxWidth) || (src.getHeight() < maxHeight)) {
            int w = Math.max(maxWidth,src.getWidth());
            int h = Math.max(maxHeight,src.getHeight());
            Bitmap tmp = null;
        	try {
    	        tmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	    	} catch(OutOfMemoryError e){
	    	    System.gc();
	    	    try {
	    	    	tmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	    	    } catch(OutOfMemoryError e2) {
	    	    }	    	    
	    	}
        	if (tmp!=null) {
    	    	// Copying the density makes the padded bitmap scale like its source when drawn.
    	    	tmp.setDensity(src.getDensity());
                int x = (w - src.getWidth()) / 2;
                int y = (h - src.getHeight()) / 2;
                Canvas c = new Canvas(tmp);

                c.drawRect(0f, 0f, w, h, blackPaint);
	            c.drawBitmap(src, x, y, null);
	            src = tmp;
        	}
    	}	    		
    	return src;
    }
    
    public void setSize(int newwidth, int newheight) {
    	// Measure the surface to which we'll render and scale images to that size.  We keep 
    	// the highest measured sizes as the surface could become smaller
    	// and we need to keep current bitmaps large enough for that view.
		surfaceWidth = newwidth;
		surfaceHeight = newheight;
        maxWidth = Math.max(surfaceWidth, maxWidth);
        maxHeight = Math.max(surfaceHeight, maxHeight);
		// Wakes a paused loop for one redraw at the new size.
		synchronized(this) {
			notify();
		}
    }
    
    public void setHolder(SurfaceHolder h) {
    	// Expects paused to be set already, as surfaceDestroyed does through pauseThread, so the
    	// holder isn't swapped mid-frame.
    	assert(paused);
    	holder = h;
    }

	/**
	 * Unlike setSize, this can lower the maximums, but never below the current surface size.
	 */
	public void setMaxSize(int w, int h) {
		maxWidth = Math.max(surfaceWidth, w);
		maxHeight = Math.max(surfaceHeight, h);
	}
    
}
