/*
 * Runs the photo sources, the bitmap cache, the image loader and the source manager against a
 * local web server rooted at a temporary folder, with pictures written there by Device.picture and
 * local pictures registered through Device.mediaStore. Sources fill in the background, so each
 * test waits with Device.await for a condition instead of a fixed time. Settings reach the sources
 * only through the shared preferences, which tests rewrite while the sources are live.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import com.belsalor.wallpapers.photos.host.Device;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import replacement.ReplacementWebServer;

/** The photo sources, the photo cache and the mixing of sources. */
@RunWith(RobolectricTestRunner.class)
public class SourcesTest {
	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PrefsUtil.getPrefs(context);
	private ReplacementWebServer web;

	@Before
	public void serve() throws Exception {
		web = Device.web(folder.getRoot());
		// Files cached by an earlier test are deleted so they cannot count as photos or fill the
		// cache; listFiles gives null when the folder is missing, hence the empty array.
		File cache = PhotoUtils.resolveFile(context.getPackageName(), "Themes");
		File[] cached = cache.listFiles();
		for (File file : cached == null ? new File[0] : cached) {
			file.delete();
		}
	}

	@After
	public void stop() {
		web.stop();
	}

	/**
	 * Gathers every index's URL into a set, so checks ignore order.
	 */
	private static Set<String> urls(PhotoProvider source) {
		Set<String> urls = new HashSet<>();
		for (int i = 0; i < source.getPhotoCount(); i++) {
			urls.add(source.getPhotoUrl(i));
		}
		return urls;
	}

	private File picture(String path, int... colours) throws Exception {
		return Device.picture(new File(folder.getRoot(), path), colours);
	}

	/** Puts the theme category's pictures on their hosts. */
	private void hostTheme(String key) throws Exception {
		// Each URL's host and path become a path under the server's root, so the served file
		// answers that URL; every picture is plain blue.
		for (String url : PhotoCategory.forKey(key).getUrls()) {
			URI uri = new URI(url);
			picture(uri.getHost() + uri.getPath(), BLUE);
		}
	}

	@Test
	public void localSourceFiltersMediaStoreOrWalksFolder() throws Exception {
		String a = picture("store/a.png", RED).getPath(), b = picture("store/b.png", RED).getPath();
		String c = picture("store/c.png", RED).getPath();
		// The fourth entry is the temporary folder itself, a directory, and the ALL set below
		// leaves it out.
		Device.mediaStore(a, b, c, folder.getRoot().getPath());
		CameraSource local = new CameraSource(context, "Camera");
		Device.await(() -> local.isReady() && urls(local).equals(Set.of(a, b, c)));
		// Selections use the bracketed list form the settings screen stores; the same source
		// follows each change without being rebuilt.
		prefs.edit().putString(PrefsUtil.SELECTED_IMAGES_KEY, "[" + a + ", " + c + "]").commit();
		prefs.edit().putString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "INCLUDE").commit();
		Device.await(() -> urls(local).equals(Set.of(a, c)));
		prefs.edit().putString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "EXCLUDE").commit();
		Device.await(() -> urls(local).equals(Set.of(b)));
		assertEquals("b.png", local.getPhotoName(0));
		// Folder mode walks subfolders, so d.png inside x counts alongside e.png.
		String d = picture("folder/x/d.png", RED).getPath(), e = picture("folder/e.png", RED).getPath();
		prefs.edit().putString("selectedFolder", new File(folder.getRoot(), "folder").getPath()).commit();
		prefs.edit().putString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "Folder").commit();
		Device.await(() -> urls(local).equals(Set.of(d, e)));
		assertFalse(local.hasError());

		// A missing folder puts the source in error, and a new source over an empty media store in
		// ALL mode does the same.
		prefs.edit().putString("selectedFolder", "/no/such/folder").putString(PrefsUtil.SELECTED_IMAGES_KEY, "").commit();
		Device.await(local::hasError);
		Device.mediaStore();
		CameraSource empty = new CameraSource(context, "Camera");
		prefs.edit().putString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "ALL").commit();
		Device.await(empty::hasError);
	}

	@Test
	public void facebookSourceLoadsAllAlbumsThroughGraphPaging() throws Exception {
		for (int i = 0; i < 30; i++) {
			picture("facebook/Album A/" + i + ".png", RED);
			picture("facebook/Album B/" + i + ".png", BLUE);
		}
		// With an empty token the source reports an error as soon as it is built, without waiting.
		prefs.edit().putBoolean("enableFacebook", true).putString("fbToken", "").commit();
		assertTrue(new FacebookSource(context, "Facebook").hasError());
		prefs.edit().putString("fbToken", "token").commit();
		FacebookSource facebook = new FacebookSource(context, "Facebook");
		Device.await(facebook::isReady);
		// Two albums of 30 give 60 photos, and names stay unique although both albums reuse the
		// file names 0 to 29.
		assertEquals(60, facebook.getPhotoCount());
		Set<String> names = new HashSet<>();
		for (int i = 0; i < 60; i++) {
			names.add(facebook.getPhotoName(i));
		}
		assertEquals(60, names.size());
		assertTrue(facebook.getPhotoUrl(0).startsWith("http://graph.facebook.com/"));
		assertNotNull(PhotoUtils.loadBitmap(facebook.getPhotoUrl(0)));
	}

	/** A device that runs out of memory once while decoding a picture, after reading its first bytes. */
	@Implements(BitmapFactory.class)
	public static class OutOfMemoryOnce extends ShadowBitmapFactory {
		/**
		 * Decodes still to fail; each call lowers it, and only a positive value before the call
		 * makes it throw.
		 */
		static int failures;

		@Implementation
		protected static Bitmap decodeStream(InputStream stream, Rect padding, BitmapFactory.Options options) {
			if (failures-- > 0) {
				try {
					// Reading 64 bytes first means the retry meets a stream already partly read.
					stream.read(new byte[64]);
				} catch (IOException e) {
					throw new AssertionError(e);
				}
				throw new OutOfMemoryError();
			}
			return ShadowBitmapFactory.decodeStream(stream, padding, options);
		}
	}

	@Test
	@Config(shadows = OutOfMemoryOnce.class)
	public void themeSourceShowsCheckedCategories() throws Exception {
		hostTheme("birds");
		prefs.edit().putBoolean("birds", true).putBoolean("food", true).commit();
		ThemeImageProvider themes = new ThemeImageProvider(context, "Themes");
		Device.await(themes::isReady);
		// Seven birds and thirteen food photos: the count covers every checked category although
		// only birds are hosted.
		assertEquals(7 + 13, themes.getPhotoCount());
		String bird = PhotoCategory.forKey("birds").getUrls()[3];
		assertTrue(urls(themes).contains(bird));
		// The next decode fails once, yet loadBitmap still returns the 120-pixel-wide bird.
		OutOfMemoryOnce.failures = 1;
		assertEquals(120, PhotoUtils.loadBitmap(bird).getWidth());
	}

	@Test
	public void cachePrefetchesEvictsOldestAndStaysInItsFolder() throws Exception {
		hostTheme("birds");
		File dir = PhotoUtils.getPhotoDir(context, "Themes");
		// Three files of 10 << 20 bytes each with modification times of 1, 2 and 3 million ms, so
		// old0 is the oldest.
		for (int i = 0; i < 3; i++) {
			File big = new File(dir, "old" + i);
			try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
				file.setLength(10 << 20);
			}
			big.setLastModified(1000000L * (i + 1));
		}
		prefs.edit().putBoolean("isRandom", false).putBoolean("birds", true).commit();
		BitmapCache cache = new BitmapCache(context, new ThemeImageProvider(context, "Themes"));
		Device.await(cache::isReady);
		String[] birds = PhotoCategory.forKey("birds").getUrls();
		assertEquals(birds[0], cache.getPhotoUrl(0));
		// Waits until the seventh bird, Birds_6, is on disk and prefetching has stopped; by then
		// eviction has removed only old0, the oldest.
		Device.await(() -> new File(dir, "Birds_6").exists() && !cache.prefetching.get());
		assertFalse(new File(dir, "old0").exists());
		assertTrue(new File(dir, "old1").exists());
		// Once prefetched, a photo's URL is its cached file, named as label, underscore, index;
		// index 0, read right after the cache became ready, gave the remote URL.
		assertEquals(new File(dir, "Birds_1").getPath(), cache.getPhotoUrl(1));
		// A name that climbs out of the cache folder is refused with -1 and nothing is written
		// beside it.
		assertEquals(-1, cache.downloadTo("../escaped", birds[0]));
		assertFalse(new File(dir.getParentFile(), "escaped").exists());
	}

	@Test
	public void failingSourceFallsBackOnCacheThenPinsLocalSource() throws Exception {
		// Birds_9 goes straight into the theme cache, nothing is hosted and local photos are off,
		// so only that cached file can be shown.
		picture("cached.png", RED).renameTo(new File(PhotoUtils.getPhotoDir(context, "Themes"), "Birds_9"));
		prefs.edit().putBoolean("enableLocal", false).putBoolean("isRandom", false).putBoolean("birds", true).commit();
		ImageLoader loader = new ImageLoader(context);
		Paint paint = new Paint();
		// After the first bitmap, three more come back and the next call gives null.
		Device.await(() -> loader.loadBitmap(100, 100, false, paint) != null);
		for (int i = 0; i < 3; i++) {
			assertNotNull(loader.loadBitmap(100, 100, false, paint));
		}
		assertNull(loader.loadBitmap(100, 100, false, paint));
	}

	@Test
	public void sourcesWeightedByCountAndWalkedInTurn() throws Exception {
		Device.mediaStore(picture("a.png", RED).getPath());
		prefs.edit().putBoolean("isRandom", false).putBoolean("birds", true).commit();
		PhotoSourceManager manager = new PhotoSourceManager(context);
		// Weight 8 is the one local picture plus seven birds, so about 1 in 8 of 1000 picks, some
		// 125, should be local; the bounds leave room for chance.
		Device.await(() -> manager.getTotalWeight() == 8);
		int local = 0, others = 0;
		PhotoProvider themes = null;
		for (int i = 0; i < 1000; i++) {
			PhotoProvider source = manager.nextSource();
			if (source.getSourceName().equals("Camera")) {
				local++;
			} else if (source.getSourceName().endsWith("Themes")) {
				themes = source;
				others++;
			}
		}
		assertTrue(local + " " + others, local > 50 && local < 300 && others > 3 * local);
		String[] birds = PhotoCategory.forKey("birds").getUrls();
		// With isRandom false the themes source walks the birds in order and wraps after seven, so
		// the eighth call gives birds[0].
		for (int i = 0; i < 8; i++) {
			assertEquals(birds[i % 7], manager.nextPhotoUrl(themes));
		}
		// A missing folder in Folder mode leaves the local source empty, dropping the total to 7.
		prefs.edit().putString("selectedFolder", "/no/such/folder").putString(PrefsUtil.INCLUDE_EXCLUDE_KEY, "Folder").commit();
		Device.await(() -> manager.getTotalWeight() == 7);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rescaleFitsOrFills() throws Exception {
		Device.mediaStore(picture("a.png", RED, BLUE).getPath());
		ImageLoader loader = new ImageLoader(context);
		Paint black = new Paint();
		black.setColor(0xff000000);
		Device.await(() -> loader.loadBitmap(240, 150, false, black) != null);
		Bitmap fit = loader.loadBitmap(240, 150, false, black);
		// In the default fit mode the picture keeps its shape inside 240 by 150, and the band at
		// the top is painted with the paint's black.
		assertEquals(0xff000000, fit.getPixel(120, 5));
		assertEquals(RED, fit.getPixel(10, 75));
		assertEquals(BLUE, fit.getPixel(230, 75));
		// rescale 1 fills the frame instead, so even the corners show picture colours.
		prefs.edit().putString("rescale", "1").commit();
		Bitmap fill = loader.loadBitmap(240, 150, false, black);
		assertEquals(RED, fill.getPixel(10, 5));
		assertEquals(BLUE, fill.getPixel(230, 145));
	}
}
