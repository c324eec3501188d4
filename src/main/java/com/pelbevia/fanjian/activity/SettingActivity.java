/*
 * Builds the settings screen. onCreate colours the toolbar for the current theme, adds a
 * SettingFragment to the content container and registers for the theme broadcast. When
 * SettingAdapter flips the theme and broadcasts, the receiver recolours the toolbar and passes the
 * new flag to the fragment. onDestroy removes the receiver.
 */
package com.pelbevia.fanjian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.constant.AttributeEvent;
import com.pelbevia.fanjian.fragment.SettingFragment;

/**
 * 设置界面，内容由SettingFragment提供
 */
public class SettingActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private SettingFragment settingFragment;

    private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateToolbarColor();
            // settingFragment is set before the receiver is registered in onCreate, so it is never
            // null when a broadcast arrives.
            settingFragment.updataViewsColor(FJApplication.isNightTheme);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        toolbar.setTitle(R.string.setting_title);
        // Called here so that a screen opened in night mode starts with the night colour.
        updateToolbarColor();
        settingFragment = new SettingFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.setting_content_fl, settingFragment).commit();
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver,
                new IntentFilter(AttributeEvent.UPDATA_THEME));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    private void updateToolbarColor() {
        toolbar.setBackgroundResource(FJApplication.isNightTheme ? R.color.night_toolbar_color : R.color.day_toolbar_color);
    }
}
