/*
 * Checks the two video lists. Section 3 is the 贱讯 list of 6 entries, which gives a toast when
 * scrolled to its end. Section 4 is the 贱影 grid of 6 cells in two columns. Tapping an entry or a
 * cell must start VideoActivity, and assertOpensVideo builds that activity from the captured
 * intent to confirm it loads the URL in a WebView.
 */
package com.pelbevia.fanjian;

import static com.pelbevia.fanjian.JianWenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest extends SiteTestBase {

    @Test
    public void jianXunListLoadsEndsWithItsToastAndOpensAnEntry() throws Exception {
        MainActivity activity = launch();
        // The app starts on section 1, so the test switches to section 3 before looking up the
        // list.
        activity.showOneHideOthers(3, activity.fragmentList);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.jianxun_almrv);
        waitForItems(list, 6);
        assertEquals("猫和老鼠之厨房大战", text(row(list, 0), R.id.tv_item_jianxun_title));
        list.scrollBy(0, 100000);
        // The toast is checked right after the scroll with no looper run, so it must be shown
        // during the scroll itself.
        assertEquals("没有更多内容了！看看其他的吧", ShadowToast.getTextOfLatestToast());

        // The click goes to the row's inner container, not to the row view.
        row(list, 0).findViewById(R.id.rl_item_jianxun).performClick();
        assertOpensVideo(activity, "http://www.tomjerry.cn/xinxianshi/1001.html");
    }

    @Test
    public void jianYingGridLoadsInTwoColumnsAndOpensACell() throws Exception {
        MainActivity activity = launch();
        activity.showOneHideOthers(4, activity.fragmentList);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.jianying_rv);
        waitForItems(grid, 6);
        // The grid's layout manager must be a GridLayoutManager, or this cast fails.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // In two columns, position 1 is the right-hand cell of the first row.
        View cell = row(grid, 1);
        assertEquals("爆笑影评：外星人来了", text(cell, R.id.tv_item_jianying_title));
        assertEquals("04:05", text(cell, R.id.tv_item_jianying_time));

        cell.performClick();
        assertOpensVideo(activity, "http://v.youku.com/v_show/id_a02.html");
    }

    private static void assertOpensVideo(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The URL travels in the "video_url" extra, which VideoActivity reads when it is built
        // from the same intent.
        assertEquals(url, intent.getStringExtra("video_url"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The WebView is the first child of the content root, and its shadow records the last URL
        // loaded into it.
        WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
