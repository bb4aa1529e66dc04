package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * Binds grid cells of media images. The bound column value is parsed as an image id and used to
 * fetch a micro thumbnail. The row's file path from the DATA column becomes the view tag. The
 * background colour marks selection: green in include mode, red otherwise, and black when not
 * selected.
 */
class ThumbnailCursorAdapter extends SimpleCursorAdapter {
	final SDCardImageBrowserActivity activity;
	
    public ThumbnailCursorAdapter(SDCardImageBrowserActivity activity, Context context, int layout, Cursor c, String[] from, int[] to, int flags){
        super(context, layout, c, from, to, flags);
        this.activity = activity;
    }

    @Override
    public void setViewImage(ImageView image_view, String data) {
        // The bound column must hold a numeric id, or valueOf throws NumberFormatException.
        int id = Integer.valueOf(data);
        // The thumbnail is fetched synchronously on the binding thread.
        Bitmap browsing_image = MediaStore.Images.Thumbnails.getThumbnail( activity.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND , null);
        // A missing thumbnail clears the image that a reused view still showed.
        if(browsing_image !=null){
             image_view.setImageBitmap(browsing_image);
        } else {
             image_view.setImageDrawable(null);
        }
        // The adapter's cursor stands at the row being bound.
        int index = getCursor().getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
        String file_path= getCursor().getString(index);

        // The path travels with the view, so it is available without the cursor.
        image_view.setTag(file_path);

        // inform the user that the selected ones are Highlighted
        if( activity.selectedImages.contains(file_path)){
        	// Selection is matched by file path.
        	if (activity.includeMode) {
        		image_view.setBackgroundColor(Color.GREEN);
        	} else {
        		image_view.setBackgroundColor(Color.RED);        		
        	}
        } else {
        	image_view.setBackgroundColor(Color.BLACK);
        }
    }
}
