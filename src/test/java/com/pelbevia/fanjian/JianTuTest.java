/*
 * Checks the 贱图 picture list, section 0 of fragmentList, against the site that SiteTestBase starts
 * for the class. Each test launches MainActivity and calls shownList, which switches to the
 * section and waits for the first 8 items. The tests then cover GIF marking, paging to 12 items, a
 * failed load-more, pull-to-refresh, the retries after a failed refresh, and the GIF tap that
 * opens LargePicActivity.
 */
package com.pelbevia.fanjian;

import static com.pelbevia.fanjian.JianWenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelbevia.fanjian.activity.LargePicActivity;
import com.pelbevia.fanjian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JianTuTest extends SiteTestBase {

    @Test
    public void firstPageMarksGifPostsAndScrollingAppendsTheNextPage() throws Exception {
        RecyclerView list = shownList(launch());
        // Position 2 holds a GIF post and position 1 holds a still one, so the play icon must
        // differ between the two.
        View gif = row(list, 2);
        assertEquals("狗狗学会了开门", text(gif, R.id.tv_item_jiantu_title));
        assertEquals(View.VISIBLE, gif.findViewById(R.id.gif_play_iv).getVisibility());
        // The still row keeps its icon INVISIBLE, not GONE, so the expected value here is exact.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.gif_play_iv).getVisibility());

        // One large scroll reaches the end of the list, which asks for the next page; that page
        // takes the list from 8 to 12 items.
        list.scrollBy(0, 100000);
        waitForItems(list, 12);
        // Position 7 is checked after every paging path, so each path must leave the same item
        // there.
        assertEquals("雨后的街道", text(row(list, 7), R.id.tv_item_jiantu_title));
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageOnTheNextScroll() throws Exception {
        RecyclerView list = shownList(launch());
        // The count of 12 is the same as after plain paging, so the retried load-more must add
        // what a first successful one adds.
        failLoadMoreOnce(list, 12);
        assertEquals("雨后的街道", text(row(list, 7), R.id.tv_item_jiantu_title));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgainAndPagingStartsOver() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = shownList(activity);
        // Three seconds of looper time pass after the pull. Reaching 12 again after the refresh
        // means paging restarted from the first page.
        refreshThenPageAgain(activity, list, R.id.jiantu_srl, 3, 12);
        assertEquals("雨后的街道", text(row(list, 7), R.id.tv_item_jiantu_title));
    }

    @Test
    public void aFailedLoadRetriesThreeTimesAfterTheRefreshDelay() throws Exception {
        MainActivity activity = launch();
        shownList(activity);
        // This section's delay is 3 seconds, where 贱文 uses 5, and its toast ends differently from
        // the 贱文 one.
        assertFailedRefreshRetriesThreeTimes(activity, R.id.jiantu_srl, 3, "太空神秘力量导致加载失败啦，重新尝试中……");
    }

    @Test
    public void tappingAGifOpensItLargeSoThatItPlays() throws Exception {
        MainActivity activity = launch();
        // The click goes to the content image of the GIF row, not to the row itself.
        row(shownList(activity), 2).findViewById(R.id.iv_item_jiantu_content).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargePicActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_gif_pic", false));
        assertEquals("http://www.budejie.com/img/dog.gif", intent.getStringExtra("large_pic_url"));

        // LargePicActivity is built from the captured intent. Its WebView is the first child of
        // the content root, and the shadow records the last URL loaded into it.
        LargePicActivity large = Robolectric.buildActivity(LargePicActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.budejie.com/img/dog.gif", shadowOf(webView).getLastLoadedUrl());
    }

    private static RecyclerView shownList(MainActivity activity) throws Exception {
        // The app starts on section 1, so the list must be switched to section 0 before the test
        // looks it up.
        activity.showOneHideOthers(0, activity.fragmentList);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_jiantu);
        waitForItems(list, 8);
        return list;
    }
}
