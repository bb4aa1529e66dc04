/*
 * Fixed integer ids of the preference screens and the duration dialog.
 */
package com.belsalor.wallpapers.photos.lib;

public final class PrefIds {
	public static final int 
	duration_dialog = 2130968576,
	settings = 2130968577,	
	wallpaper = 2130968578;
}
