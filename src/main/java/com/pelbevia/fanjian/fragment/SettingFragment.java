/*
 * Builds the settings screen as a RecyclerView of six fixed rows: two section titles, each
 * followed by two entries, for cache clearing, theme switching and the app and developer info.
 * initDatas fills the list and creates a SettingAdapter with the activity's LocalBroadcastManager.
 * initViews colours the root and the divider from FJApplication.isNightTheme. updataViewsColor
 * redoes the colouring for a given theme and rebuilds the adapter over the same list.
 */
package com.pelbevia.fanjian.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.adapter.SettingAdapter;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.SettingItem;
import com.pelbevia.fanjian.divider.HorizontalDividerItemDecoration;
import com.pelbevia.fanjian.tools.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面碎片
 */
public class SettingFragment extends BaseFragment{

    private RecyclerView setting_rv;
    private SettingAdapter settingAdapter;

    private List<SettingItem> settingItemList;
    private LinearLayoutManager layoutManager;


    /**
     * A local, in-process broadcast manager taken from the activity and passed to every
     * SettingAdapter built here.
     */
    private LocalBroadcastManager broadcastManager;

    private LinearLayout root_ll;

    private HorizontalDividerItemDecoration dayDecoration;
    /**
     * initViews attaches one of the two decorations, and updataViewsColor swaps them.
     */
    private HorizontalDividerItemDecoration nightDecoration;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // initDatas must run first so settingAdapter exists when initViews sets it.
        initDatas();
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        setting_rv = (RecyclerView)view. findViewById(R.id.rv_setting);
        dayDecoration = new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.day_divider).size(1).build();
        nightDecoration = new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.night_divider).size(1).build();
        // Unlike the menu, the first divider here follows the current theme, so a night start
        // attaches nightDecoration right away.
        setting_rv.addItemDecoration(FJApplication.isNightTheme?nightDecoration:dayDecoration);
        layoutManager = new LinearLayoutManager(getActivity());
        setting_rv.setLayoutManager(layoutManager);
        setting_rv.setAdapter(settingAdapter);
        root_ll = (LinearLayout) view.findViewById(R.id.setting_fragment_ll);
        // The day background here is the color_write resource, while updataViewsColor uses
        // Color.WHITE.
        root_ll.setBackgroundColor(FJApplication.isNightTheme?getResources().getColor(R.color
                .night_view_color):getResources().getColor(R.color.color_write));
    }

    @Override
    protected void initDatas() {
        settingItemList = new ArrayList<>();
        SettingItem basicItem = new SettingItem();
        // SETTING_TITLE rows only set the basic text, while SETTING_CONTENT rows set a title and a
        // description.
        basicItem.setType(SettingItem.SETTING_TITLE);
        basicItem.setBasic("基本设置");
        settingItemList.add(basicItem);

        SettingItem clearItem = new SettingItem();
        clearItem.setType(SettingItem.SETTING_CONTENT);
        clearItem.setTitle("清除缓存");
        //测量当前的缓存
        try {
            // The cache size is measured once, when the list is built; any exception falls back to
            // a fixed text, so the row still appears.
            clearItem.setDes(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            clearItem.setDes("00.00M");
            e.printStackTrace();
        }
        settingItemList.add(clearItem);

        SettingItem themeItem = new SettingItem();
        themeItem.setType(SettingItem.SETTING_CONTENT);
        themeItem.setTitle("切换模式");
        // SettingAdapter changes this label when the mode is switched. updataViewsColor reuses
        // settingItemList as it is.
        themeItem.setDes(FJApplication.isNightTheme?"夜间模式":"白天模式");
        settingItemList.add(themeItem);

        SettingItem aboutItem = new SettingItem();
        aboutItem.setType(SettingItem.SETTING_TITLE);
        aboutItem.setBasic("关于");
        settingItemList.add(aboutItem);

        SettingItem appItem = new SettingItem();
        appItem.setType(SettingItem.SETTING_CONTENT);
        appItem.setTitle("关于贱乎App");
        appItem.setDes("V.1.0.0");
        settingItemList.add(appItem);

        SettingItem meItem = new SettingItem();
        meItem.setType(SettingItem.SETTING_CONTENT);
        meItem.setTitle("关于开发者");
        meItem.setDes("Devon");
        settingItemList.add(meItem);

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The adapter receives settingItemList itself, the same list that updataViewsColor passes
        // to its replacement.
        settingAdapter = new SettingAdapter(getActivity(),settingItemList,broadcastManager);
    }

    //更新视图颜色
    public void updataViewsColor(boolean isNight){
        // The theme comes from the isNight argument, not from FJApplication.isNightTheme.
        root_ll.setBackgroundColor(isNight?getResources().getColor(R.color
                .night_view_color):Color.WHITE);
        // With isNight true, dayDecoration is removed and nightDecoration added; with false, the
        // reverse.
        setting_rv.removeItemDecoration(isNight?dayDecoration:nightDecoration);
        setting_rv.addItemDecoration(isNight?nightDecoration:dayDecoration);
        settingAdapter = null;
        // A new adapter makes every row bind again under the new theme. This needs initViews to
        // have run, since root_ll and setting_rv are set there.
        settingAdapter = new SettingAdapter(getActivity(),settingItemList,broadcastManager);
        setting_rv.setAdapter(settingAdapter);

    }
}
