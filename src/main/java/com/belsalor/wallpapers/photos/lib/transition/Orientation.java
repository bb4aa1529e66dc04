/*
 * Chooses the axis along which the slide-doors strips grow.
 */
package com.belsalor.wallpapers.photos.lib.transition;

enum Orientation {
    HORIZONTAL,
    VERTICAL
}
