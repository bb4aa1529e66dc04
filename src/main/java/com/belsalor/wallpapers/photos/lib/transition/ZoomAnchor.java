/*
 * Sets where ZoomOverTransition pins the growing new image: a corner or the centre.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum ZoomAnchor {
    CENTER,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
