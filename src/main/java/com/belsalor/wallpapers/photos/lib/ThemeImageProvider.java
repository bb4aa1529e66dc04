/*
 * An image source whose photos come from the selected photo categories. It joins the keys of all
 * categories switched on in preferences into a comma-separated list. If the list is not empty, it
 * starts a ThemeLoadTask with that list. Because every category key is watched, a change to any of
 * them reloads through the base class's preference listener.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Set;

public class ThemeImageProvider extends BasicImageProvider {
	private String themeIds;	// A comma separated list of theme IDs we're enabled to use
	
	public ThemeImageProvider(Context context, String sourceName) {
		super(context, sourceName);
    	// Keys are added before the first load, so later changes trigger reloads.
    	watchedKeys.addAll(PhotoCategory.getKeys());
    	loadImages(context);
	}
	
	@Override
	public void loadImages(Context context) {
		StringBuilder sb = new StringBuilder();
		SharedPreferences prefs = PrefsUtil.getPrefs(context);
		
		// The order of ids follows the iteration order of the key set.
		for (String key : (Set<String>)PhotoCategory.getKeys()) {
			if (prefs.getBoolean(key, false)) {
				sb.append(key).append(",");
			}
		}
		if (sb.length() > 0) {
			// Drops the trailing comma, so "a,b," becomes "a,b".
			sb.setLength(sb.length() - 1);
		} 
		themeIds = sb.toString();
		// isEnabled reads themeIds, so themeIds must be assigned first.
		if (isEnabled()) {
			LoaderParams params = new LoaderParams();
			params.source = this;
			params.args = new Bundle();
			params.args.putString("themeIds", themeIds);
			loadTask = new ThemeLoadTask();
			loadTask.execute(new LoaderParams[]{params});
		}
    }
		
	@Override
	public boolean isEnabled() {
		// Enabled by having any category selected, not by prefKey.
		return themeIds.length()>0;
	}

}
