/*
 * Resolves the launcher activity from the package manager, builds it, and waits for the first page
 * of the 贱文 list. It then prints the toolbar title and one line of joined texts for each row on
 * screen. Finally it draws the window's decor view into a bitmap, which NATIVE graphics mode
 * renders with real drawing.
 */
package com.pelbevia.fanjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.fanjian.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.SiteStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the app's host. With the site stand-in running, it launches the app
 * as its launcher icon would, waits for the 贱文 list, prints it and saves the screen as
 * target/fanjian-start.png. Run by README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends SiteTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the launcher entry in the app's manifest, so the activity used is
        // the one that entry names.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast to MainActivity fails if the launcher entry names any other activity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_jianwen);
        waitForItems(list, SiteStandIn.PAGE_SIZE);
        // The real sleep gives worker-thread loads time to finish, and the idle then runs the
        // main-thread work they posted before the capture.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        System.out.println("== " + activity.mToolbar.getTitle());
        // Only the child views the list has laid out are printed, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("- " + texts(list.getChildAt(i)));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        FileOutputStream out = new FileOutputStream("target/fanjian-start.png");
        // PNG is lossless, so the quality value of 100 has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved as target/fanjian-start.png");
    }

    /**
     * A TextView gives its trimmed text. A group joins its children's texts depth-first, putting "
     * | " only between non-empty parts, so children "A", "", "B" give "A | B". Any other view
     * gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
        }
        return texts.toString();
    }
}
