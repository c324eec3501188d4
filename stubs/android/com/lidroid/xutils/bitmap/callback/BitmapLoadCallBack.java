/*
 * Part of the small replacement for the xUtils image loader: the callback of one load, called on
 * the main thread.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /**
     * Called as the download goes on, with the bytes read so far of a known total.
     */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }
}
