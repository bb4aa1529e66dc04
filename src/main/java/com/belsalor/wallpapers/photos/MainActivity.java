/*
 * Thin subclass that hands creation straight to the lib package's MainActivity and adds nothing of
 * its own.
 */
package com.belsalor.wallpapers.photos;

import android.os.Bundle;

public class MainActivity extends com.belsalor.wallpapers.photos.lib.MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
