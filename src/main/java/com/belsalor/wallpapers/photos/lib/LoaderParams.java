/*
 * Carries the argument bundle and the receiving provider into a LoaderTask.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.Bundle;

class LoaderParams
{

    Bundle args;
    BasicImageProvider source;

}
