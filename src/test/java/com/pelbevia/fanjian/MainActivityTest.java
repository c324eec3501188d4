/*
 * Checks MainActivity's navigation. It starts titled 贱文 with only section 1 visible and has five
 * drawer entries. Each entry shows one section and sets the matching toolbar title, while the user
 * and settings entries give a toast or open SettingActivity. ENTRIES and SECTIONS are parallel
 * arrays indexed by drawer position.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SiteTestBase {

    private static final String[] ENTRIES = {"贱学", "贱文", "贱图", "贱影", "贱讯"};
    /** The section each entry of ENTRIES shows, as an index into fragmentList. */
    private static final int[] SECTIONS = {2, 1, 0, 4, 3};

    @Test
    public void startsOnJianWenWithTheFiveDrawerEntries() {
        MainActivity activity = launch();
        // The app starts on entry 1, whose section is also index 1.
        assertEquals("贱文", activity.mToolbar.getTitle());
        assertOnlyShown(activity, 1);
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.menu_rv);
        assertEquals(5, menu.getAdapter().getItemCount());
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(ENTRIES[i], ((TextView) row(menu, i).findViewById(R.id.menu_item_tv)).getText());
        }
    }

    @Test
    public void eachDrawerEntryShowsItsSectionAndTitle() {
        MainActivity activity = launch();
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.menu_rv);
        // This order moves away from section 1 first and ends by returning to it, so every click
        // changes which section is shown.
        for (int i : new int[]{2, 0, 4, 3, 1}) {
            row(menu, i).performClick();
            // The click's effects are queued on the main looper, so they are run before the title
            // and visibility are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ENTRIES[i], activity.mToolbar.getTitle());
            assertOnlyShown(activity, SECTIONS[i]);
            // Only entry 0, 贱学, is expected to show a toast as well.
            if (i == 0) {
                assertEquals("写写字吧！", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void userEntryShowsItsToastAndSettingsEntryOpensSettings() {
        MainActivity activity = launch();
        activity.findViewById(R.id.menu_user_ll).performClick();
        assertEquals("该功能正在开发中，请稍候……", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menu_setting_ll).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static void assertOnlyShown(MainActivity activity, int index) {
        for (int i = 0; i < activity.fragmentList.size(); i++) {
            // Every section but the given index must be hidden and that one shown; the message
            // names the section that failed.
            assertEquals("section " + i, i != index, activity.fragmentList.get(i).isHidden());
        }
    }
}
