/*
 * Outcome of a load: a success flag, false by default, plus the url and id lists.
 */
package com.belsalor.wallpapers.photos.lib;

import java.util.List;

class LoaderResult
{
    boolean success = false;
    List urls;
    List ids;
}
