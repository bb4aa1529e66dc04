/*
 * An empty final class with no members or behavior.
 */
package com.belsalor.wallpapers.photos.lib;

public final class NoOpHolder {
}
