/*
 * Builds the navigation drawer's menu: a fixed list of five content types in a RecyclerView, plus
 * settings and user entries. Tapping a type asks the host MainActivity to show one fragment from
 * its fragmentList and hide the rest, then retitles the toolbar and closes the drawer. currentType
 * keeps a tap on the type already shown from switching again. The fragment relies on MainActivity
 * for closeDrawer, showOneHideOthers, fragmentList and mToolbar. After a theme change,
 * updataMenuColor re-applies the day or night background, row colours and divider colour.
 */
package com.pelbevia.fanjian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.activity.SettingActivity;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.MenuItem;
import com.pelbevia.fanjian.constant.StringConstant;
import com.pelbevia.fanjian.divider.HorizontalDividerItemDecoration;
import com.pelbevia.fanjian.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {

    private String TAG = MenuFragment.class.getName();

    //进入设置界面
    private LinearLayout setting_ll;
    //进入用户界面
    private LinearLayout user_ll;
    //记录当前的类型
    private MenuItem.FANJIAN_TYPE currentType = MenuItem.FANJIAN_TYPE.JIANWEN;


    private RecyclerView menu_rv;
    private LinearLayoutManager layoutManager;

    private MenuAdapter menuAdapter;
    private List<MenuItem> menuItems;

    /**
     * Set in onAttach; every click handler below calls into it.
     */
    private MainActivity mainActivity;

    //记录不同模式下的分割线
    private RecyclerView.ItemDecoration dayDecoration;
    /**
     * Both decorations are built once in initViews, and updataMenuColor removes one and adds the
     * other.
     */
    private RecyclerView.ItemDecoration nightDecoration;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity, so this fragment can
        // only be attached to MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // initDatas must run first so menuAdapter exists when initViews sets it.
        initDatas();
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        setting_ll = (LinearLayout) view.findViewById(R.id.menu_setting_ll);
        setting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
                // Closing the drawer here means it is already shut when the user comes back from
                // the settings screen.
                mainActivity.closeDrawer();
            }
        });
        user_ll = (LinearLayout) view.findViewById(R.id.menu_user_ll);
        user_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only shows a toast; no screen is opened.
                ToastUtil.showShort(mainActivity,"该功能正在开发中，请稍候……");
                mainActivity.closeDrawer();
            }
        });
        menu_rv = (RecyclerView) view.findViewById(R.id.menu_rv);
        layoutManager = new LinearLayoutManager(getActivity());
        menu_rv.setLayoutManager(layoutManager);
        menu_rv.setAdapter(menuAdapter);

        //初始化分割线
        dayDecoration = new HorizontalDividerItemDecoration.Builder(getActivity()).
                colorResId(R.color.menu_day_divider).size(1).build();
        nightDecoration = new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.night_divider).size(1).build();
        // Only the day divider is added here, whatever FJApplication.isNightTheme holds; the night
        // one is attached only by updataMenuColor.
        menu_rv.addItemDecoration(dayDecoration);
    }

    @Override
    protected void initDatas() {
        menuItems = new ArrayList<>();
        // The menu order built here is JIANXUE, JIANWEN, JIANTU, JIANYING, JIANXUN, which differs
        // from the fragment indexes chosen in onBindViewHolder.
        MenuItem jianXue = new MenuItem(R.drawable.ic_local_florist_white_24dp, StringConstant.jianxue, MenuItem.FANJIAN_TYPE.JIANXUE);
        MenuItem jianWen = new MenuItem(R.drawable.ic_local_florist_white_24dp, StringConstant.jianwen, MenuItem.FANJIAN_TYPE.JIANWEN);
        MenuItem jianTu = new MenuItem(R.drawable.ic_local_florist_white_24dp,StringConstant.jiantu, MenuItem.FANJIAN_TYPE.JIANTU);
        MenuItem jianYing = new MenuItem(R.drawable.ic_local_florist_white_24dp,StringConstant.jianying, MenuItem.FANJIAN_TYPE.JIANYING);
        MenuItem jianXun = new MenuItem(R.drawable.ic_local_florist_white_24dp, StringConstant.jianxun, MenuItem.FANJIAN_TYPE.JIANXUN);
        menuItems.add(jianXue);
        menuItems.add(jianWen);
        menuItems.add(jianTu);
        menuItems.add(jianYing);
        menuItems.add(jianXun);
        // The adapter keeps this list by reference, and updataMenuColor hands the same list to
        // each new adapter.
        menuAdapter = new MenuAdapter(menuItems);
    }

    /**
     * Requires the fragment's view, because getView() returns it and menu_rv is set only after
     * onCreateView.
     */
    public void updataMenuColor(){
        //更新背景
        getView().findViewById(R.id.menu_root_rl).setBackgroundResource(FJApplication.isNightTheme?R.color
                .night_view_color:R.color.day_toolbar_color);
        menuAdapter = null;
        // A new adapter makes RecyclerView create fresh ViewHolders, whose constructors read
        // FJApplication.isNightTheme, so the rows take the new background.
        menuAdapter = new MenuAdapter(menuItems);
        menu_rv.setAdapter(menuAdapter);

        //更改分割线颜色
        menu_rv.removeItemDecoration(FJApplication.isNightTheme?dayDecoration:nightDecoration);
        menu_rv.addItemDecoration(FJApplication.isNightTheme?nightDecoration:dayDecoration);
    }
    //menuItem的holder
    private class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView menu_item_iv;
        private TextView menu_item_name;
        private LinearLayout menu_item_ll;
        /**
         * The background is fixed when the holder is created, not when it is bound, so only newly
         * created holders reflect a theme change.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            //item的imageview
            menu_item_iv = (ImageView) itemView.findViewById(R.id.menu_item_iv);
            //item的textview
            menu_item_name = (TextView) itemView.findViewById(R.id.menu_item_tv);
            menu_item_ll = (LinearLayout) itemView.findViewById(R.id.menu_item_ll);
            //设置背景颜色
            menu_item_ll.setBackgroundResource(FJApplication.isNightTheme?R.color.night_view_color:R.color.day_toolbar_color);
        }
    }

    /**
     * A non-static inner class, so its click handlers can read and set the fragment's currentType
     * and reach mainActivity.
     */
    private class MenuAdapter extends RecyclerView.Adapter<ViewHolder>{

        //数据集
        List<MenuItem> menuItemList;

        public MenuAdapter(List<MenuItem> menuItemList){
            this.menuItemList = menuItemList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // menuItem is final so the click listener created below can capture it.
            final MenuItem menuItem = menuItemList.get(position);
            holder.menu_item_iv.setBackgroundResource(menuItem.getResId());
            holder.menu_item_name.setText(menuItem.getName());
            //处理点击事件

            holder.menu_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the type already shown skips the switch and only closes the drawer;
                    // currentType starts as JIANWEN, so tapping that row first does nothing else.
                    if (currentType!=menuItem.getType()){
                        // Each type maps to a fixed index in mainActivity.fragmentList: JIANTU 0,
                        // JIANWEN 1, JIANXUE 2, JIANXUN 3, JIANYING 4. For example, the fourth
                        // row, JIANYING, shows index 4.
                        switch (menuItem.getType()){
                            case JIANXUE:
                                //显示当前碎片，隐藏其他碎片
                                mainActivity.showOneHideOthers(2,mainActivity.fragmentList);
                                // Of the five types, only JIANXUE also shows a long toast.
                                ToastUtil.showLong(getActivity(),"写写字吧！");
                                break;
                            case JIANTU:
                                mainActivity.showOneHideOthers(0,mainActivity.fragmentList);
                                break;
                            case JIANWEN:
                                mainActivity.showOneHideOthers(1,mainActivity.fragmentList);
                                break;
                            case JIANYING:
                                mainActivity.showOneHideOthers(4,mainActivity.fragmentList);
                                break;
                            case JIANXUN:
                                mainActivity.showOneHideOthers(3,mainActivity.fragmentList);
                                break;
                        }
                        //赋值当前类型
                        currentType = menuItem.getType();
                        //更改toolbar标题
                        mainActivity.mToolbar.setTitle(menuItem.getName());
                    }
                    // Runs on every tap, whether or not the type changed.
                    mainActivity.closeDrawer();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Five rows, one for each entry built in initDatas.
            return menuItemList.size();
        }
    }


}
