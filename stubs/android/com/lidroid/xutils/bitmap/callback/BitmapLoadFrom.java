/*
 * Part of the small replacement for the xUtils image loader: where a loaded picture came from.
 * The replacement has no cache, so every picture comes from its URI.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
