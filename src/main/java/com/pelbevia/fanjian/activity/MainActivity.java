/*
 * Hosts a drawer menu and five content sections in one activity. onCreate puts the menu fragment
 * in the drawer container and all five sections in the content container in one transaction, then
 * shows only 贱文. showOneHideOthers, closeDrawer and openShareBoard are public for code outside the
 * class. A local UPDATA_THEME broadcast, registered in onCreate and removed in onDestroy, makes it
 * recolour the toolbar, status bar, menu and sections.
 */
package com.pelbevia.fanjian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.constant.AttributeEvent;
import com.pelbevia.fanjian.constant.StringConstant;
import com.pelbevia.fanjian.fragment.JianTuFragment;
import com.pelbevia.fanjian.fragment.JianWenFragment;
import com.pelbevia.fanjian.fragment.JianXueFragment;
import com.pelbevia.fanjian.fragment.JianXunFragment;
import com.pelbevia.fanjian.fragment.JianYingFragment;
import com.pelbevia.fanjian.fragment.MenuFragment;
import com.pelbevia.fanjian.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：左侧抽屉菜单切换五个模块，启动时显示贱文
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Public, and recoloured by updateThemeColor; its title starts as 贱文 to match the section
     * shown first.
     */
    public Toolbar mToolbar;
    /**
     * The sections in the order MenuFragment's indices give: 贱图 0, 贱文 1, 贱学 2, 贱讯 3, 贱影 4.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    private DrawerLayout drawerLayout;
    private MenuFragment menuFragment;

    //主题切换广播
    private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateThemeColor();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.tintStatusBar(this);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        mToolbar.setTitle(StringConstant.jianwen);
        setSupportActionBar(mToolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState brings the
        // icon in step with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Insertion order fixes indices 0 to 4 for showOneHideOthers and updateThemeColor.
        // Reordering these lines changes what each index shows and breaks the casts in
        // updateThemeColor.
        fragmentList.add(new JianTuFragment());
        fragmentList.add(new JianWenFragment());
        fragmentList.add(new JianXueFragment());
        fragmentList.add(new JianXunFragment());
        fragmentList.add(new JianYingFragment());
        menuFragment = new MenuFragment();
        // Every fragment is added once and afterwards only shown or hidden. Each keeps its views
        // and state while another section is on screen.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_menu_fl, menuFragment);
        for (Fragment fragment : fragmentList) {
            transaction.add(R.id.main_content_fl, fragment);
        }
        transaction.commit();
        // Index 1 is JianWenFragment, which matches the toolbar title. This second transaction is
        // committed after the add, so the fragments exist when it runs.
        showOneHideOthers(1, fragmentList);

        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver,
                new IntentFilter(AttributeEvent.UPDATA_THEME));
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances onCreate; otherwise the manager would keep this activity and call
        // updateThemeColor on its destroyed views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    /**
     * 显示第index个碎片，隐藏其他碎片
     */
    public void showOneHideOthers(int index, List<Fragment> fragments) {
        // One transaction covers every fragment, so the switch happens in a single step. For
        // example, index 3 shows JianXunFragment and hides the other four, and an index outside 0
        // to size-1 hides all of them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Opens the system share sheet with the text and the picture's address.
     */
    public void openShareBoard(String text, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only plain text is sent: the picture address goes on its own line after the text and is
        // not attached as an image.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + imageUrl);
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    //切换主题后更新各个界面的颜色
    private void updateThemeColor() {
        int toolbarColor = FJApplication.isNightTheme ? R.color.night_toolbar_color : R.color.day_toolbar_color;
        mToolbar.setBackgroundResource(toolbarColor);
        StatusBarUtil.tintManager.setStatusBarTintResource(toolbarColor);
        ((JianTuFragment) fragmentList.get(0)).updateJianTuColor();
        ((JianWenFragment) fragmentList.get(1)).updataJianWenColor();
        ((JianXunFragment) fragmentList.get(3)).updataJianXunColor();
        ((JianYingFragment) fragmentList.get(4)).updateJianYingColor();
        menuFragment.updataMenuColor();
    }
}
