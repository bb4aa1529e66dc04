/*
 * Static helpers that build the device and network a Robolectric test sees: striped PNGs on disk,
 * a media store provider backed by the static mediaStore list, the replacement web server, and a
 * loop that drives the main looper until a condition holds. mediaStore is shared state.
 * mediaStore(...) replaces its contents and registers MediaStoreProvider, which reads the list
 * again at each query.
 */
package com.belsalor.wallpapers.photos.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

import replacement.ReplacementWebServer;

/**
 * The device's and the network's part of the Robolectric host, for the start and the tests:
 * pictures on storage, the media store that lists them, the replacement web server as the web.
 */
public final class Device {
	/** The media store's pictures, as paths. */
	public static final List<String> mediaStore = new ArrayList<>();

	/** Writes a 240x120 picture in vertical stripes of the given colours. */
	public static File picture(File file, int... rgb) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 120; y++) {
				// The stripe index is x * count / 240. With two colours, x 0 to 119 gets the first
				// and 120 to 239 the second. At least one colour is needed. TYPE_INT_RGB drops the
				// alpha byte, so 0xffff0000 and 0xff0000 draw the same.
				image.setRGB(x, y, rgb[x * rgb.length / 240]);
			}
		}
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Starts the replacement web server on the folder and makes it the JVM's web proxy. */
	public static ReplacementWebServer web(File folder) throws IOException {
		ReplacementWebServer server = new ReplacementWebServer(folder, 0);
		server.start();
		server.useAsProxy();
		return server;
	}

	/** Registers the media store, holding the given picture paths. */
	public static void mediaStore(String... paths) {
		// Clearing first means each call replaces the previous picture list instead of adding to
		// it.
		mediaStore.clear();
		for (String path : paths) {
			mediaStore.add(path);
		}
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** Runs the main looper until the condition holds, for twenty seconds at most. */
	public static void await(BooleanSupplier condition) {
		// Twenty seconds in nanoseconds; nanoTime is used because it does not jump when the wall
		// clock changes.
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				fail("timed out");
			}
			// idleFor advances the paused main looper's clock by 50 ms and runs whatever falls
			// due. The real sleep lets other threads make progress in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs the tasks already queued once the condition holds, so follow-up posts finish before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Rows go from the last path to the first, and each id is the path's 1-based list
			// position. Paths [a, b] with projection [ID, DATA] give rows (2, b) then (1, a).
			// Every column other than DATA gets the id string. Selection and sort order are
			// ignored, and a non-null projection is required.
			for (int i = mediaStore.size() - 1; i >= 0; i--) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					row[c] = projection[c].equals(MediaStore.Images.Media.DATA) ? mediaStore.get(i) : String.valueOf(i + 1);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
