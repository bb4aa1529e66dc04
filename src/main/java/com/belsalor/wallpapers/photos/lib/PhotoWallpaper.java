/*
 * Wallpaper service whose shown work is to create a new WallpaperEngine each time the system asks
 * for an engine.
 */
package com.belsalor.wallpapers.photos.lib;

import android.service.wallpaper.WallpaperService;

public class PhotoWallpaper extends WallpaperService {
	int rendererReplacements = 0;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
