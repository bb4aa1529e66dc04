// Stand-in for the outside compat adapter: the framework's SimpleCursorAdapter, with the cursor
// of the row being bound kept in a field for setViewImage to read.
package compat.support.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

public class ImageCursorAdapter extends SimpleCursorAdapter {
	/** The cursor, moved to the row being bound. */
	protected Cursor cursor;

	public ImageCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor rowCursor) {
		cursor = rowCursor;
		super.bindView(view, context, rowCursor);
	}
}
