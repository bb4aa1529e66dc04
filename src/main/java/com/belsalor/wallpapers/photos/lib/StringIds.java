/*
 * Fixed integer ids of string resources. FlickrUserLoadTask, for example, uses text_all_photos for
 * the first album entry and album_desc as the album summary after a failure.
 */
package com.belsalor.wallpapers.photos.lib;

public final class StringIds {
	public static final int 
	album = 2131034119,
	album_desc = 2131034120,
	app_name = 2131034113,
	description = 2131034112,
	filckr_username = 2131034115,
	launcher_title = 2131034122,
	loading = 2131034121,
	long_duration = 2131034124,
	photoset = 2131034117,
	photoset_desc = 2131034118,
	picasa_username = 2131034116,
	pick_file = 2131034128,
	pick_folder = 2131034129,
	select_time_explanation = 2131034126,
	select_time_title = 2131034125,
	settings_title = 2131034114,
	short_duration = 2131034123,
	startapp_appid = 2131034132,
	startapp_devid = 2131034131,
	text_all_photos = 2131034127,
	whatsnew_title = 2131034130;
}
