/*
 * Runs the whole app once under Robolectric and reports what it showed, without asserting
 * anything. It prepares pictures and a local web, starts the launcher activity and the live
 * wallpaper, and prints what each displayed. Device and WallpaperHost supply the storage, media
 * store, network and surface. The wallpaper draws on the static WallpaperHost.screen, which is
 * read once the engine has drawn.
 */
package com.belsalor.wallpapers.photos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalor.wallpapers.photos.host.Device;
import com.belsalor.wallpapers.photos.host.WallpaperHost;
import com.belsalor.wallpapers.photos.lib.PhotoWallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: the app under Robolectric as Android starts it. The launcher activity comes from the
 * manifest's MAIN/LAUNCHER intent, and PhotoWallpaper's engine gets a surface from the host. The
 * replacement web server answers for the internet from the folder -Dphotos names (a sample folder
 * is written to target/start-photos when none is named), and the media store lists its local/
 * pictures. It prints what the launcher shows and writes the wallpaper's first frame to
 * target/wallpaper-frame.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		File photos = new File(System.getProperty("photos", "target/start-photos")).getAbsoluteFile();
		// An existing folder is used as it is found. The sample is written only when the folder is
		// missing, with photo i in the same colour in the local, Flickr and Facebook trees.
		if (!photos.exists()) {
			int[] colours = { 0xc62828, 0x2e7d32, 0x1565c0 };
			for (int i = 0; i < colours.length; i++) {
				Device.picture(new File(photos, "local/photo" + i + ".png"), colours[i]);
				Device.picture(new File(photos, "flickr/demo/Trip/photo" + i + ".png"), colours[i]);
				Device.picture(new File(photos, "facebook/Album/photo" + i + ".png"), colours[i]);
			}
		}
		Device.web(photos);
		List<String> local = new ArrayList<>();
		File[] files = new File(photos, "local").listFiles();
		// listFiles gives null when local/ is missing, and the empty array turns that into an
		// empty media store.
		for (File file : files == null ? new File[0] : files) {
			local.add(file.getPath());
		}
		Device.mediaStore(local.toArray(new String[0]));
		// Reports external storage as mounted, so the app treats storage as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent makes the started activity the one the manifest declares;
		// get(0) throws if none is declared.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = Robolectric.buildActivity(MainActivity.class,
				main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
		System.out.println("Launcher " + activity.getTitle() + " shows:");
		ViewGroup buttons = (ViewGroup) activity.findViewById(android.R.id.content);
		// Takes the content root's first child as the button layout and prints its visible text
		// views.
		print((ViewGroup) buttons.getChildAt(0));

		PhotoWallpaper service = Robolectric.setupService(PhotoWallpaper.class);
		WallpaperService.Engine engine = WallpaperHost.show(service.onCreateEngine());
		WallpaperHost.Screen screen = WallpaperHost.screen;
		// Waits, running the main looper, until the engine has posted two frames; Device.await
		// fails after twenty seconds.
		Device.await(() -> screen.posts >= 2);
		File frame = new File("target/wallpaper-frame.png");
		try (OutputStream out = new FileOutputStream(frame)) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Destroyed only after the frame is saved, because the bitmap being saved is the screen
		// the engine draws on.
		engine.onDestroy();
		System.out.println("Wallpaper's first frame: " + frame.getAbsolutePath());
	}

	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			}
		}
	}
}
