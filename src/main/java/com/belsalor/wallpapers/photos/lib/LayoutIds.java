/*
 * Fixed integer ids of layout resources, looked up by name.
 */
package com.belsalor.wallpapers.photos.lib;

public final class LayoutIds {
	public static final int 
	folder = 2130903040,
	folders = 2130903041,
	instructions = 2130903042,
	main = 2130903043,
	sdcard_image_browser = 2130903044,
	single_grid_item = 2130903045,
	transition_tester = 2130903046;
}
