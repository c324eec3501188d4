/*
 * Runs RequestClient's two fetch tasks against the site and records each listener callback,
 * together with whether it ran on the main thread. Html2Thread writes a fetched page to the cache
 * file htmlData. A missing page reaches onSuccess as the string "NULL" and leaves that file
 * unchanged. HtmlThread reports a missing page through onFailed alone.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelbevia.fanjian.net.RequestClient;
import com.pelbevia.fanjian.tools.RequestListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestClientTest extends SiteTestBase {

    /** Records each callback with whether it came on the main thread. */
    private final List<String> calls = new ArrayList<>();
    /**
     * This holds the last page passed to onSuccess; onFailed leaves it as it was.
     */
    private Object result;

    private final RequestListener listener = new RequestListener() {
        @Override
        public void onStartLoad() {
        }

        @Override
        public void onFailed(Object error) {
            // Comparing loopers shows whether the callback arrived on the main thread.
            calls.add("failed on main " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onSuccess(Object page) {
            calls.add("success on main " + (Looper.myLooper() == Looper.getMainLooper()));
            result = page;
        }

        @Override
        public void onLoading(int count) {
        }
    };

    @Test
    public void html2ThreadFetchesAPageAndCachesIt() throws Exception {
        new RequestClient.Html2Thread(RuntimeEnvironment.getApplication(), listener)
                .execute("http://www.tomjerry.cn/xinxianshi/");
        // Any single callback ends the wait, and the success is then shown by the page content.
        waitForCalls(1);
        assertTrue(((String) result).contains("class=\"picbox\""));
        // The fetched page must be written as UTF-8 to htmlData in the app's cache directory.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "htmlData");
        assertEquals(result, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));

        String page = (String) result;
        new RequestClient.Html2Thread(RuntimeEnvironment.getApplication(), listener)
                .execute("http://www.tomjerry.cn/missing");
        waitForCalls(2);
        // result changes only in onSuccess, so "NULL" here means the missing page came through
        // onSuccess, not onFailed.
        assertEquals("NULL", result);
        // The cache file still holds the first page, so the "NULL" result was not written over it.
        assertEquals(page, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
    }

    @Test
    public void aFailedFetchCallsOnlyOnFailedOnTheMainThread() throws Exception {
        new RequestClient.HtmlThread(RuntimeEnvironment.getApplication(), listener)
                .execute("http://www.budejie.com/missing");
        waitForCalls(1);
        // Exactly one entry must appear: a failure on the main thread, with no success call at
        // all.
        assertEquals("[failed on main true]", calls.toString());
    }

    /**
     * The count must match exactly. An extra callback keeps the condition false until waitUntil
     * times out.
     */
    private void waitForCalls(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.size() == count;
            }
        });
    }
}
