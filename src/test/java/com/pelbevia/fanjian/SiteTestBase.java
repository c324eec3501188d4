package com.pelbevia.fanjian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.base.FJApplication;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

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
}
