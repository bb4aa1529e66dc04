// Stand-in for the support library's cursor loader, which the app calls by its obfuscated name
// a.a.a.a.c: it hands on to the framework's CursorLoader.
package a.a.a.a;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class c extends CursorLoader {
	public c(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}

	/** Queries at once on the calling thread. */
	public Cursor f() {
		return loadInBackground();
	}
}
