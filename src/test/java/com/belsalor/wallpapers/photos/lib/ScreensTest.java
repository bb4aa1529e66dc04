/*
 * Drives three screens under Robolectric through their own views: the image browser, started with
 * an intent naming preselected paths and an include flag; the folder picker dialog over the
 * emulated external storage; and the instructions activity. Each test clicks items and buttons as
 * a user would, then checks adapter counts, cell colours, the result intent or the answers the
 * picker's listener receives.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalor.wallpapers.photos.host.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dordetro.FolderPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The image browser, the folder picker and the instructions screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Reads the background colour of the first child in the grid cell at a child index, assuming
	 * every cell is a LinearLayout whose first child has a ColorDrawable background.
	 */
	private static int colour(GridView grid, int position) {
		LinearLayout cell = (LinearLayout) grid.getChildAt(position);
		return ((ColorDrawable) cell.getChildAt(0).getBackground()).getColor();
	}

	@Test
	public void imageBrowserTogglesPicturesAndReturnsSelection() {
		Device.mediaStore("/p/a.png", "/p/b.png", "/p/c.png");
		for (boolean include : new boolean[] { true, false }) {
			Intent intent = new Intent().putStringArrayListExtra("SELECTED_IMG_", new ArrayList<>(Arrays.asList("/p/c.png")))
					.putExtra("IS_INCLUDE_", include);
			ActivityController<SDCardImageBrowserActivity> controller = Robolectric.buildActivity(SDCardImageBrowserActivity.class, intent).setup();
			GridView grid = controller.get().findViewById(ViewIds.sdcard);
			assertEquals(3, grid.getAdapter().getCount());
			// The preselected cell shows the mode colour, 0xff00ff00 when including and 0xffff0000
			// when excluding, while an unselected cell is black.
			assertEquals(include ? 0xff00ff00 : 0xffff0000, colour(grid, 0));
			assertEquals(0xff000000, colour(grid, 1));
			// Clicking cell 1 selects it and clicking cell 0 clears the preselected mark, so the
			// result keeps only /p/b.png.
			grid.performItemClick(grid.getChildAt(1), 1, 1);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			// Laying the grid out again rebuilds its cells, so colour reads the toggled state.
			grid.layout(0, 0, 480, 800);
			assertEquals(0xff000000, colour(grid, 0));
			controller.get().finish();
			Intent result = shadowOf(controller.get()).getResultIntent();
			assertEquals(Arrays.asList("/p/b.png"), result.getStringArrayListExtra("SELECTED_IMG_"));
			// TOTAL_IMG_ counts every picture listed, not only the selected ones.
			assertEquals(3, result.getIntExtra("TOTAL_IMG_", 0));
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void folderPickerBrowsesAndAnswers() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// B holds a subfolder and a file while A is empty; the file appears only when files are
		// listed.
		new File(root, "B/inner").mkdirs();
		new File(root, "A").mkdirs();
		new File(root, "B/photo.png").createNewFile();
		List<Integer> answers = new ArrayList<>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FolderPicker picker = new FolderPicker(activity, (dialog, which) -> answers.add(which), 0, null);
		ListView list = picker.findViewById(ViewIds.folders);
		// The root lists its two folders, A then B, with no parent entry.
		assertEquals(2, list.getAdapter().getCount());
		picker.onItemClick(list, null, 1, 1);
		assertEquals(new File(root, "B").getAbsolutePath(), ((TextView) picker.findViewById(ViewIds.current_folder)).getText());
		// Inside B the rows are a parent entry at position 0 and the folder inner; photo.png is
		// left out of this folder-only listing.
		assertEquals(2, list.getAdapter().getCount());
		picker.onItemClick(list, null, 0, 0);
		assertEquals(root.getAbsolutePath(), picker.getSelectedPath());
		picker.show();
		picker.findViewById(ViewIds.ok_btn).performClick();
		picker.findViewById(ViewIds.cancel_btn).performClick();
		assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), answers);

		// Passing true lists files too, so B shows three rows and clicking the file at position 2
		// makes it the selected path.
		FolderPicker files = new FolderPicker(activity, null, 0, true, new File(root, "B").getPath());
		ListView rows = files.findViewById(ViewIds.folders);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("inner", ((File) rows.getAdapter().getItem(1)).getName());
		files.onItemClick(rows, null, 2, 2);
		assertEquals(new File(root, "B/photo.png").getAbsolutePath(), files.getSelectedPath());
		assertEquals("/", new FolderPicker(activity, null, 0, "/").getSelectedPath());
	}

	@Test
	public void instructionsShowBundledPage() throws Exception {
		Activity activity = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
		WebView page = activity.findViewById(ViewIds.webview);
		// The page comes from the app's bundled assets.
		assertEquals("file:///android_asset/instructions.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(new String(activity.getAssets().open("instructions.html").readAllBytes()).contains("Live wallpapers"));
	}
}
