/*
 * Draws the slideshow, the picture frame and the live wallpaper onto a 240x200
 * WallpaperHost.Screen with native graphics, then checks pixels in its middle row. Before each
 * test, the media store holds one picture, red on its left half and blue on its right, and the
 * display preferences are fixed so frames are predictable. Tests start the engine or surface view
 * themselves, because the host shadows never do. They then use Device.await to run the main looper
 * until the expected colours or frame counts appear.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;

import com.belsalor.wallpapers.photos.host.Device;
import com.belsalor.wallpapers.photos.host.WallpaperHost;

import java.io.File;

import org.dordetro.FolderPicker;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementWebServer;

/** Slideshow, picture frame and live wallpaper, drawn for real. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperHost.class, WallpaperHost.SurfaceViewHost.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderTest {
	// Opaque ARGB, because getPixel returns colours with their alpha.
	private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private final WallpaperHost.Screen screen = new WallpaperHost.Screen(240, 200);

	@Before
	public void device() throws Exception {
		// photo.png is 240 wide: x 0 to 119 is red, 120 to 239 blue.
		Device.mediaStore(Device.picture(new File(folder.getRoot(), "photo.png"), RED, BLUE).getPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrefsUtil.getPrefs(app).edit().putString("transitionList", "SLIDE_FROM_LEFT").putString("rescale", "1")
				.putBoolean("enablePan", false).commit();
		// Makes the shadows hand this test's screen to every engine and SurfaceView started below.
		WallpaperHost.screen = screen;
	}

	private int shown(int x) {
		// Row 100 is the middle of the 200-pixel-high screen.
		return screen.bitmap.getPixel(x, 100);
	}

	/** Starts the wallpaper's engine as the home screen does: created, on its surface, shown. */
	private WallpaperService.Engine startWallpaper() {
		return WallpaperHost.show(Robolectric.setupService(PhotoWallpaper.class).onCreateEngine());
	}

	@Test
	public void liveWallpaperRendersFollowsScrollingAndPausesWhileHidden() {
		// Twice the 240-pixel screen width, so the wallpaper spans two pages and scrolling shows
		// the other half.
		WallpaperHost.desiredWidth = 480;
		// The first lock gives no canvas, so the engine must cope with an invalid surface before
		// its first frame.
		screen.invalidLocks = 1;
		WallpaperService.Engine engine = startWallpaper();
		// On the first page, both ends of the screen show red.
		Device.await(() -> shown(10) == RED && shown(230) == RED);
		// xOffset 0.5 with xPixels -240 moves to the right-hand page, so the picture's blue half
		// should then fill the screen.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -240, 0);
		Device.await(() -> shown(10) == BLUE && shown(230) == BLUE);
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("event DISPLAY")));

		engine.onVisibilityChanged(false);
		// The first pause lets frames already under way finish. While hidden, the post count must
		// then stay still for another 300 ms.
		pause(300);
		int posts = screen.posts;
		pause(300);
		assertEquals(posts, screen.posts);
		engine.onVisibilityChanged(true);
		// Showing the wallpaper again must resume drawing, with more than three further posts.
		Device.await(() -> screen.posts > posts + 3);
		assertFalse(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("error THREAD_DEATH")));
		engine.onDestroy();
	}

	@Test
	public void settingsChangedWhileWallpaperRunsReachItsSources() throws Exception {
		// carol's Flickr album holds one blue picture and external storage one green picture;
		// neither is used until the settings change.
		Device.picture(new File(folder.getRoot(), "flickr/carol/Trip/1.png"), BLUE);
		ReplacementWebServer web = Device.web(folder.getRoot());
		Device.picture(new File(Environment.getExternalStorageDirectory(), "Pictures/green.png"), GREEN);
		// displaySecs 1 keeps pictures changing quickly enough for the waits below.
		PrefsUtil.getPrefs(app).edit().putString("username", "carol").putInt("displaySecs", 1).commit();
		WallpaperService.Engine engine = startWallpaper();
		// The media store's red-and-blue picture appears first.
		Device.await(() -> shown(120) == RED);

		// Hidden while the settings change, as when the user leaves the home screen.
		engine.onVisibilityChanged(false);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference include = (ListPreference) settings.findPreference("includeExclude");
		SettingsTest.choose(include, "Folder");
		// Choosing Folder is expected to show an image-loading error toast while the folder picker
		// opens.
		Device.await(() -> "Camera: Error loading images!".equals(ShadowToast.getTextOfLatestToast()));
		FolderPicker picker = (FolderPicker) ShadowDialog.getLatestDialog();
		// Picks the first folder and confirms it.
		picker.onItemClick(null, null, 0, 0);
		picker.findViewById(ViewIds.ok_btn).performClick();
		((PreferenceScreen) settings.findPreference("flickrScreen")).onItemClick(null, null, 0, 0);
		// Clicking the Flickr screen item is expected to turn Flickr on.
		assertTrue(PrefsUtil.getPrefs(app).getBoolean("enableFlickr", false));
		engine.onVisibilityChanged(true);
		// Once the wallpaper is shown again, the picked folder's green picture and then carol's
		// blue Flickr picture must reach the screen, proving both setting changes reached the
		// running wallpaper.
		Device.await(() -> shown(120) == GREEN && shown(230) == GREEN);
		Device.await(() -> shown(120) == BLUE && shown(230) == BLUE);
		engine.onDestroy();
		web.stop();
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pictureFrameStartsSlideshowThatHoldsWakeLockUntilUnplugged() {
		// With picture-frame mode off, plugging in starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		PrefsUtil.getPrefs(app).edit().putBoolean("isPictureFrame", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent frame = shadowOf(app).getNextStartedActivity();
		assertEquals(StandaloneActivity.class.getName(), frame.getComponent().getClassName());

		// Builds the activity from the started intent; it is expected to hold a wake lock once set
		// up.
		ActivityController<StandaloneActivity> slideshow = Robolectric.buildActivity(StandaloneActivity.class, frame).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		WallpaperSurfaceView view = (WallpaperSurfaceView) ((ViewGroup) slideshow.get().findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric creates no surface, so the test hands the view the screen and its size
		// itself.
		view.surfaceCreated(screen);
		view.surfaceChanged(screen, 0, 240, 200);
		// Either half of the picture is accepted, since which part is shown is not fixed here.
		Device.await(() -> shown(120) == RED || shown(120) == BLUE);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		// Unplugging must finish the slideshow and release the lock.
		assertTrue(slideshow.get().isFinishing());
		assertFalse(lock.isHeld());
		slideshow.pause().stop().destroy();
	}
}
