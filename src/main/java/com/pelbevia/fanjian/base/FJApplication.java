package com.pelbevia.fanjian.base;

import android.app.Application;

/**
 * The application. It holds the day/night flag that every screen reads when it builds its views.
 */
public class FJApplication extends Application {

    /**
     * false is the day theme. SettingAdapter flips it and then sends AttributeEvent.UPDATA_THEME.
     */
    public static boolean isNightTheme = false;
}
