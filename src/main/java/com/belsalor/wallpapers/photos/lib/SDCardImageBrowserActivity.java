/*
 * Grid picker over the images in external storage, started by SettingsActivity to choose pictures
 * to include or exclude. The caller passes the current selection and mode as extras. Each tap
 * toggles that image's tag in selectedImages, and the adapter is then refreshed. On finish the set
 * goes back as a list together with the total image count, which the caller uses to reject an
 * exclusion that covers every picture.
 */
package com.belsalor.wallpapers.photos.lib;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class SDCardImageBrowserActivity extends Activity implements AdapterView.OnItemClickListener {
	private GridView gridView;

	private ThumbnailCursorAdapter adapter;

	private Display display;

	/**
	 * Tags of the currently chosen images. Because it is a set, a tag is never held twice and each
	 * toggle is a single lookup.
	 */
	HashSet selectedImages;

	boolean includeMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutIds.sdcard_image_browser);
		display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// The SELECTED_IMG_ extra must be present, because a null list would make the HashSet
		// constructor throw.
		ArrayList<String> selected = getIntent().getStringArrayListExtra("SELECTED_IMG_");
		selectedImages = new HashSet(selected);
		includeMode = getIntent().getBooleanExtra("IS_INCLUDE_", true);

		gridView = (GridView) findViewById(ViewIds.sdcard);
		// Gives roughly one column per 95 pixels of screen width; for example, a 480-pixel display
		// gets 480 / 95 = 5 columns by integer division.
		gridView.setNumColumns(display.getWidth() / 95);
		gridView.setClipToPadding(false);
		gridView.setOnItemClickListener(this);

		String[] tableFields = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
		// Queries only the id and file path of each image, newest id first; calling
		// loadInBackground directly runs the query on the current thread.
		Cursor crImages = (new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tableFields, null, null,
				android.provider.BaseColumns._ID + " desc")).loadInBackground();

		// Binds the _ID column to the thumbnail view in the single_grid_item layout.
		adapter = new ThumbnailCursorAdapter(this, this, LayoutIds.single_grid_item, crImages,
				new String[] { MediaStore.Images.ImageColumns._ID }, new int[] { ViewIds.thumbnail }, 0);

		gridView.setAdapter(adapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.startAnalytics(this);
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.stopAnalytics(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Visits only the cells currently attached to the grid. Each cell must be a LinearLayout
		// whose first child is an ImageView holding a BitmapDrawable, otherwise the casts throw.
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout layout = (LinearLayout) gridView.getChildAt(i);
			ImageView view = (ImageView) layout.getChildAt(0);
			if (view != null) {
				Drawable drawable = view.getDrawable();
				if (drawable != null) {
					BitmapDrawable bitDraw = (BitmapDrawable) drawable;
					// Clearing the callback drops the drawable's reference back to its view.
					bitDraw.setCallback(null);
				}
			}
		}
	}

	@Override
	public void finish() {
		// Setting the result inside finish means it is in place on any path that calls finish;
		// setResult must come before super.finish to reach the caller.
		ArrayList<String> selectedImages = getSelectedImages();
		Intent data = new Intent();
		data.putStringArrayListExtra("SELECTED_IMG_", selectedImages);
		// Total rows in the cursor, which lets the caller check whether every image was excluded.
		data.putExtra("TOTAL_IMG_", adapter.getCount());
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LinearLayout linear = (LinearLayout) view;
		// The first child's tag identifies the image, so tapping the same cell twice adds the tag
		// and then removes it.
		String uri = (String) linear.getChildAt(0).getTag();
		if (selectedImages.contains(uri)) {
			selectedImages.remove(uri);
		} else {
			selectedImages.add(uri);
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Copies the set into a new list for the result extra; the order follows HashSet iteration,
	 * not the grid order.
	 */
	private ArrayList<String> getSelectedImages() {

		ArrayList<String> selectedImage = new ArrayList<String>(selectedImages.size());
		selectedImage.addAll(selectedImages);
		return selectedImage;
	}

}
