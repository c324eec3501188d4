/*
 * Part of the small replacement for the xUtils image loader (stubs/android/com/lidroid/xutils):
 * the display settings handed to load callbacks. The replacement keeps none of its own.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
