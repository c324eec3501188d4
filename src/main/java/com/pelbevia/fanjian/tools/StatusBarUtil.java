/*
 * Colors the status bar to match the day or night toolbar color. On KitKat and later,
 * tintStatusBar first sets the translucent-status window flag so the window can draw under the
 * bar. A new SystemBarTintManager then paints a tint in that area. The color follows
 * FJApplication.isNightTheme at the moment of the call, so a theme change needs another call, and
 * tintManager holds the manager from the latest call.
 */
package com.pelbevia.fanjian.tools;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.base.FJApplication;

public class StatusBarUtil {

    private static Activity activity;
    public static SystemBarTintManager tintManager;

    private static void setStatusBarTranslucent(Activity activity, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (on) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            // Clearing uses AND with the inverted flag so that all other window flags stay as they
            // are.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(lp);
    }

    public static void tintStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(activity, true);
        }
        tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(FJApplication.isNightTheme ? R.color.night_toolbar_color : R.color.day_toolbar_color);
    }
}
