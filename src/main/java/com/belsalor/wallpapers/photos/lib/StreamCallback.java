/*
 * Callback type that receives an InputStream through its single onStream method.
 */
package com.belsalor.wallpapers.photos.lib;

import java.io.InputStream;

interface StreamCallback {
	void onStream(InputStream stream);
}
