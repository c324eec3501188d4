/*
 * Checks the 贱文 text list, which MainActivity shows at start, so loadedList only looks the list up
 * and waits for 8 items. The tests cover the first page with its ad row, paging to 16 items, a
 * failed load-more, refresh and retries, and one-vote voting and sharing. The text helper at the
 * end is also imported by JianTuTest and VideoListsTest.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.fanjian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JianWenTest extends SiteTestBase {

    @Test
    public void firstPageShowsItsPostsBehindAnAdRow() throws Exception {
        RecyclerView list = loadedList(launch());
        // Row 0 is the ad container. The AppConnect class in use puts a label as its first child,
        // and the test reads that label.
        assertEquals("广告位", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText());
        View post = row(list, 1);
        assertEquals("路人甲", text(post, R.id.tv_item_jian_author));
        // The expected content begins with eight spaces, so the adapter must show the text with
        // that indent kept.
        assertEquals("        老板说年轻人要多吃苦，于是我把咖啡换成了苦瓜汁。", text(post, R.id.tv_item_jianwen_content));
        // The good button's own text is the vote count.
        assertEquals("98", text(post, R.id.btn_item_jianwen_good));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        RecyclerView list = loadedList(launch());
        list.scrollBy(0, 100000);
        waitForItems(list, 16);
        // Position 8, the first row after the first eight, must have view type 1. Only the number
        // is checked, not what the type means.
        assertEquals(1, list.getAdapter().getItemViewType(8));
        assertEquals("阿强", text(row(list, 12), R.id.tv_item_jian_author));
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageOnTheNextScroll() throws Exception {
        RecyclerView list = loadedList(launch());
        // A count of 16 matches plain paging, so the retry after the failure must add exactly one
        // page.
        failLoadMoreOnce(list, 16);
        assertEquals("阿强", text(row(list, 12), R.id.tv_item_jian_author));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgainAndPagingStartsOver() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = loadedList(activity);
        // Five seconds of looper time follow the pull, the delay this section's retries use.
        refreshThenPageAgain(activity, list, R.id.srl_jianwen, 5, 16);
        assertEquals("阿强", text(row(list, 12), R.id.tv_item_jian_author));
    }

    @Test
    public void aFailedLoadRetriesThreeTimesAfterTheRefreshDelay() throws Exception {
        MainActivity activity = launch();
        loadedList(activity);
        assertFailedRefreshRetriesThreeTimes(activity, R.id.srl_jianwen, 5, "太空神秘力量导致加载失败了！重新尝试中……");
    }

    @Test
    public void aPostTakesOneVoteAndSharesItsText() throws Exception {
        MainActivity activity = launch();
        View post = row(loadedList(activity), 1);
        // After good, bad, good, the good count has moved from 98 to 99 only once and bad reads 5.
        // The test expects the first vote to make the later clicks change nothing.
        post.findViewById(R.id.btn_item_jianwen_good).performClick();
        post.findViewById(R.id.btn_item_jianwen_bad).performClick();
        post.findViewById(R.id.btn_item_jianwen_good).performClick();
        assertEquals("99", text(post, R.id.btn_item_jianwen_good));
        assertEquals("5", text(post, R.id.btn_item_jianwen_bad));

        post.findViewById(R.id.iv_item_jianwen_share).performClick();
        // Sharing starts a chooser that wraps the real intent in EXTRA_INTENT. Its EXTRA_TEXT
        // begins with the post text, leading spaces included.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("        老板说年轻人要多吃苦"));
    }

    private static RecyclerView loadedList(MainActivity activity) throws Exception {
        // No section switch is needed here, since this list is the one shown at start.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_jianwen);
        waitForItems(list, 8);
        return list;
    }

    /**
     * The cast works for buttons as well, because Button extends TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
