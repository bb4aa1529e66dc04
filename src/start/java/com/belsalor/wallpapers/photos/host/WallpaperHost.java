/*
 * Robolectric shadows that stand in for the home screen. Every WallpaperService.Engine and
 * SurfaceView gets the one static Screen as its holder, and show() drives an engine through the
 * callbacks in a host's order. The shadow methods read screen and desiredWidth on each call, so
 * tests set these before starting an engine. Screen draws into a Bitmap and counts posts, so a
 * test can watch pixels and frame counts while the engine renders.
 */
package com.belsalor.wallpapers.photos.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The wallpaper host's part, which Robolectric lacks: it never attaches an engine to a window, so
 * this shadow gives every WallpaperService.Engine the surface and desired size that the home
 * screen would (as wide as desiredWidth, for scrolling across home-screen pages). SurfaceViewHost
 * gives a SurfaceView the same surface.
 */
@Implements(WallpaperService.Engine.class)
public class WallpaperHost {
	public static Screen screen = new Screen(480, 800);
	public static int desiredWidth = 480;

	/** Shows the engine as the home screen does: created, on the screen's surface, sized, visible. */
	public static WallpaperService.Engine show(WallpaperService.Engine engine) {
		// The order is onCreate, surface created, surface changed with the bitmap's size and
		// format 0, then visible. This matches a host's order, so the engine has a surface before
		// it is told it is shown.
		engine.onCreate(screen);
		engine.onSurfaceCreated(screen);
		engine.onSurfaceChanged(screen, 0, screen.bitmap.getWidth(), screen.bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return screen;
	}

	@Implementation
	protected boolean isPreview() {
		return false;
	}

	@Implementation
	protected boolean isVisible() {
		// Always true, whatever onVisibilityChanged was last given; the engine learns of hiding
		// only through that callback.
		return true;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		// A value wider than the screen (480 against 240 in RenderTest) gives the engine room to
		// scroll across pages.
		return desiredWidth;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return screen.bitmap.getHeight();
	}

	@Implements(SurfaceView.class)
	public static class SurfaceViewHost extends ShadowSurfaceView {
		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return screen;
		}
	}

	/**
	 * A surface whose canvas draws into a bitmap; posts counts the frames shown. Like Android's, it
	 * gives no canvas while it isn't valid yet (for its first invalidLocks locks), and it refuses
	 * to post a null canvas.
	 */
	public static class Screen implements SurfaceHolder {
		public final Bitmap bitmap;
		public volatile int posts;
		public volatile int invalidLocks;

		public Screen(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			// While invalidLocks is above 0, each lock uses one up and returns null, so setting it
			// to 1 makes only the first lock fail.
			if (invalidLocks > 0) {
				invalidLocks--;
				return null;
			}
			// Each lock creates a new Canvas over the same bitmap, so every frame lands on the one
			// bitmap that tests read.
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored; the whole bitmap is drawable.
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Only null is refused; any other canvas counts as a post.
			if (canvas == null) {
				throw new IllegalArgumentException("canvas object must be the same instance that was previously returned by lockCanvas");
			}
			posts++;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		/**
		 * Callbacks are not stored, so nothing is notified through the holder; show() and the
		 * tests call the surface callbacks themselves.
		 */
		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
