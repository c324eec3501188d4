/*
 * Holds one action string for theme changes, prefixed with the app's package name.
 */
package com.pelbevia.fanjian.constant;

public class AttributeEvent {
    public final static String UPDATA_THEME = "com.pelbevia.fanjian.UPDATA_THEME"; //主题切换广播
}
