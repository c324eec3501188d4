/*
 * Reports whether the device has an active network that is available.
 */
package com.pelbevia.fanjian.tools;

import android.content.Context;
import android.net.ConnectivityManager;

public class Util {
    /**
     * 判断是否有网络连接
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNetWorkAvailable(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;

        // getActiveNetworkInfo returns null when no network is active, and in that case the result
        // stays false.
        if (manager.getActiveNetworkInfo() != null) {
            available = manager.getActiveNetworkInfo().isAvailable();
        }
        return available;
    }


}
