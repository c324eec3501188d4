/*
 * Stand-in for the cn.waps ad SDK, which is not served by any registry. It shows no ads: each ad
 * slot gets a plain placeholder label in the colours set last. Only the members the app calls
 * are here.
 */
package cn.waps;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppConnect {

    private static AppConnect instance;

    private int backColor = 0xFFFFFFFF;
    private int foreColor = 0xFF333333;

    public static AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void setAdBackColor(int color) {
        backColor = color;
    }

    public void setAdForeColor(int color) {
        foreColor = color;
    }

    public void showMiniAd(Context context, LinearLayout layout, int seconds) {
        showPlaceholder(context, layout);
    }

    public void showBannerAd(Context context, LinearLayout layout) {
        showPlaceholder(context, layout);
    }

    private void showPlaceholder(Context context, LinearLayout layout) {
        TextView label = new TextView(context);
        label.setText("广告位");
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setBackgroundColor(backColor);
        label.setTextColor(foreColor);
        layout.removeAllViews();
        layout.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
