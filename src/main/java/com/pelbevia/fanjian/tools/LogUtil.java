/*
 * Forwards debug and verbose messages to Android's Log only while the static isShow switch is
 * true, so one flag silences both.
 */
package com.pelbevia.fanjian.tools;

import android.util.Log;

/**
 * 日志显示的类
 */
public class LogUtil {
    private static boolean isShow = true;
    public static void d(String TAG, String msg) {
        if (isShow)
        Log.d(TAG, msg);
    }

    public static void v(String TAG,String msg) {
        if (isShow)
            Log.v(TAG,msg);
    }
}
