package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.base.FJApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SiteStandIn;

/**
 * Runs the site stand-in for a test class and starts the app as its launcher does.
 */
public abstract class SiteTestBase {

    private static final Duration FRAME = Duration.ofMillis(20);

    protected static SiteStandIn site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new SiteStandIn().start();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @After
    public void dayTheme() {
        FJApplication.isNightTheme = false;
    }

    protected static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    protected static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The view of the list's row at position, once a frame has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the refresh layout as a finger would, then runs the main looper for the given time. */
    protected static void refresh(MainActivity activity, int layoutId, int seconds) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(layoutId))).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Scrolls back a little and then to the end, which asks the list for its next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /**
     * Loads the next page, pulls to refresh back to the first page, then loads the next page again
     * until the list holds count items.
     */
    protected static void refreshThenPageAgain(MainActivity activity, RecyclerView list, int layoutId, int seconds,
            int count) throws Exception {
        scrollToEnd(list);
        waitForItems(list, count);
        refresh(activity, layoutId, seconds);
        waitForItems(list, SiteStandIn.PAGE_SIZE);
        scrollToEnd(list);
        waitForItems(list, count);
    }

    /**
     * With the site down a load-more fails and says so; with the site back, scrolling to the end
     * again loads until the list holds count items.
     */
    protected static void failLoadMoreOnce(RecyclerView list, int count) throws Exception {
        site.stop();
        scrollToEnd(list);
        waitForToasts(ShadowToast.shownToastCount() + 1, "太空神秘力量导致加载更多失败了！");
        site = new SiteStandIn().start();
        scrollToEnd(list);
        waitForItems(list, count);
    }

    /**
     * With the site down a refresh fails and shows the toast. The first page is asked again only
     * after the refresh delay, three times, and then no more.
     */
    protected static void assertFailedRefreshRetriesThreeTimes(MainActivity activity, int layoutId, int seconds,
            String toast) throws Exception {
        site.stop();
        int before = ShadowToast.shownToastCount();
        refresh(activity, layoutId, seconds);
        for (int shown = 1; shown <= 5; shown++) {
            if (shown <= 4) {
                waitForToasts(before + shown, toast);
            }
            // No retry comes before the delay, and none after the third.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + Math.min(shown, 4), ShadowToast.shownToastCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }
        site = new SiteStandIn().start();
    }

    private static void waitForToasts(final int count, final String latest) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count && latest.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
