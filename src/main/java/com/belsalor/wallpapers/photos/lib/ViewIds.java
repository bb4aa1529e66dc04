/*
 * Fixed int ids for views in the app's layouts, used with findViewById and compared against
 * View.getId.
 */
package com.belsalor.wallpapers.photos.lib;

/**
 * View resource ids.
 */
public final class ViewIds {
  /**
   * MainActivity finds its buttons with these four ids and routes clicks by comparing view ids to
   * them, so the four values must stay distinct from one another.
   */
  public static final int ButtonDonate = 0x7f06000b;
  public static final int ButtonLiveInstructions = 0x7f06000a;
  public static final int ButtonSettings = 0x7f060008;
  public static final int ButtonSlideShow = 0x7f060009;
  public static final int DurationInWords = 0x7f060015;
  public static final int ImageTransitionTestButtonSelect = 0x7f060011;
  public static final int ImageTransitionTestButtonStart = 0x7f060010;
  public static final int ImageTransitionTestView = 0x7f060012;
  public static final int Min = 0x7f060014;
  public static final int RelativeLayout01 = 0x7f060013;
  public static final int TimerSeekBar = 0x7f060016;
  public static final int cancel_btn = 0x7f060005;
  public static final int current_folder = 0x7f060002;
  public static final int folder_icon = 0x7f060000;
  public static final int folder_name = 0x7f060001;
  public static final int folders = 0x7f060003;
  public static final int ok_btn = 0x7f060004;
  public static final int sdcard = 0x7f06000d;
  public static final int supportedText = 0x7f06000c;
  public static final int webview = 0x7f060007;
  public static final int title = 2131099654;
  public static final int single_item_id = 2131099662;
  public static final int thumbnail = 2131099663;
}
