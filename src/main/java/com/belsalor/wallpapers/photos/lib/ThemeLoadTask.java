/*
 * Builds a result from PhotoCategory lookups of the comma-separated theme ids. No I/O is done and
 * success is always true.
 */
package com.belsalor.wallpapers.photos.lib;

public class ThemeLoadTask extends LoaderTask {

	@Override
	protected LoaderResult loadData(final LoaderParams params) {
		final LoaderResult result = new LoaderResult();
		final String themeIds = params.args.getString("themeIds");
		result.urls = PhotoCategory.urlsFor(themeIds);
		result.ids = PhotoCategory.namesFor(themeIds);
		result.success = true;
		return result;
	}
}
