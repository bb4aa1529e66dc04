/*
 * Fixed int ids for drawable resources, referenced by name wherever code expects a drawable
 * resource id. Each value must keep matching its resource, so renaming or renumbering one here
 * without the matching resource breaks that lookup.
 */
package com.belsalor.wallpapers.photos.lib;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
  public static final int ag_banner = 0x7f020000;
  public static final int donate = 0x7f020001;
  public static final int facebook_icon = 0x7f020002;
  public static final int file = 0x7f020003;
  public static final int ic_launcher_folder_closed = 0x7f020004;
  public static final int ic_launcher_folder_open = 0x7f020005;
  public static final int ic_launcher_folder_up_closed = 0x7f020006;
  public static final int ic_launcher_folder_up_open = 0x7f020007;
  public static final int ic_menu_gallery = 0x7f020008;
  public static final int ic_menu_help = 0x7f020009;
  public static final int ic_menu_preferences = 0x7f02000a;
  public static final int icon = 0x7f02000b;
  public static final int list_selector_background = 0x7f02000c;
  public static final int list_selector_background_disable = 0x7f02000d;
  public static final int list_selector_background_focus = 0x7f02000e;
  public static final int list_selector_background_longpress = 0x7f02000f;
  public static final int list_selector_background_pressed = 0x7f020010;
  public static final int list_selector_background_transition = 0x7f020011;
  public static final int splash = 0x7f020012;
}
