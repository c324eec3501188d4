/*
 * Checks SettingActivity's rows against the app state they show. Row 1 shows the cache size and
 * clears the cache. Row 2 toggles FJApplication.isNightTheme and recolours the screens of a
 * MainActivity launched beforehand. SiteTestBase resets the theme flag after each test, so one
 * test's night mode does not carry into the next.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.activity.SettingActivity;
import com.pelbevia.fanjian.base.FJApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends SiteTestBase {

    @Test
    public void cacheRowShowsTheCacheSizeAndClearsIt() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(
                RuntimeEnvironment.getApplication().getCacheDir(), "page"));
        // 300 KiB is 307200 bytes, and 307200 / 1048576 is about 0.293 MB, shown with two decimals
        // as 0.29M.
        out.write(new byte[300 * 1024]);
        out.close();
        RecyclerView rows = settingRows();
        assertEquals("0.29M", description(rows, 1));
        // Clicking the row clears the cache, and the same row then reads 0.00M.
        row(rows, 1).performClick();
        assertEquals("0.00M", description(rows, 1));
    }

    @Test
    public void modeRowSwitchesDayAndNightAndRecoloursTheMainScreens() throws Exception {
        // MainActivity is launched first so that its screens exist when the mode changes and can
        // be recoloured.
        MainActivity main = launch();
        RecyclerView rows = settingRows();
        assertEquals("白天模式", description(rows, 2));
        row(rows, 2).performClick();
        // The recolouring is queued on the main looper, so it is run before the colours are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FJApplication.isNightTheme);
        assertEquals("夜间模式", description(rows, 2));
        assertColour(R.color.night_toolbar_color, main.mToolbar);
        assertColour(R.color.night_bg, main.findViewById(R.id.jianwen_root_ll));
        assertColour(R.color.night_bg, main.findViewById(R.id.jiantu_root_ll));
        assertColour(R.color.night_view_color, main.findViewById(R.id.menu_root_rl));

        row(rows, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("白天模式", description(rows, 2));
        // A second toggle restores day mode, shown here on a different screen than the night
        // checks.
        assertColour(R.color.day_bg, main.findViewById(R.id.jianying_root_ll));
    }

    private static RecyclerView settingRows() {
        // A new SettingActivity is built on each call, so the rows read the state as it is at that
        // moment.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return (RecyclerView) activity.findViewById(R.id.rv_setting);
    }

    private static String description(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_setting_des)).getText().toString();
    }

    private static void assertColour(int colorId, View view) {
        // The background must be a ColorDrawable or this cast fails, so a plain colour background
        // is part of what is tested.
        assertEquals(view.getResources().getColor(colorId), ((ColorDrawable) view.getBackground()).getColor());
    }
}
