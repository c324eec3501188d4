/*
 * Robolectric tests, run with native graphics so that real pixels can be read. They drive the
 * drawing board inside MainActivity through clicks, seek bar changes and touch events. They check
 * the effects by reading WriteView's private paint and path fields through reflection.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.view.WriteView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingBoardTest extends SiteTestBase {

    /**
     * The four colour buttons, whose visibility must change together.
     */
    private static final int[] PALETTE = {R.id.red_btn, R.id.blue_btn, R.id.green_btn, R.id.black_btn};

    @Test
    public void paletteShowsThenHidesAndItsColourReachesThePen() throws Exception {
        MainActivity activity = launch();
        WriteView board = (WriteView) activity.findViewById(R.id.writeview);
        assertPalette(activity, View.GONE);
        // The colour button opens the palette, and choosing blue must both close it and set the
        // pen colour.
        activity.findViewById(R.id.color_btn).performClick();
        assertPalette(activity, View.VISIBLE);
        activity.findViewById(R.id.blue_btn).performClick();
        assertPalette(activity, View.GONE);
        assertEquals(Color.BLUE, ((Paint) field(board, "paint")).getColor());
    }

    @Test
    public void widthReachesThePenAndEraseOrTouchingTheBarClears() throws Exception {
        MainActivity activity = launch();
        WriteView board = (WriteView) activity.findViewById(R.id.writeview);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        // setProgress fires the change listener with fromUser false, and progress 35 must give a
        // stroke width of 45.
        seekBar.setProgress(35);
        assertEquals(45f, ((Paint) field(board, "paint")).getStrokeWidth(), 0f);

        stroke(board);
        assertFalse(((Path) field(board, "path")).isEmpty());
        activity.findViewById(R.id.erase_iv).performClick();
        assertTrue(((Path) field(board, "path")).isEmpty());

        stroke(board);
        ((SeekBar.OnSeekBarChangeListener) activity.fragmentList.get(2)).onStartTrackingTouch(seekBar);
        assertTrue(((Path) field(board, "path")).isEmpty());
    }

    @Test
    public void boardPaintsItsBackgroundUnderTheStrokes() throws Exception {
        WriteView board = (WriteView) launch().findViewById(R.id.writeview);
        stroke(board);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // The stroke runs from (10, 10) to (60, 80). Its midpoint (35, 45) must be black, while
        // (90, 10) lies away from it and must show the background colour.
        assertEquals(0xffdbdfe3, bitmap.getPixel(90, 10));
        assertEquals(Color.BLACK, bitmap.getPixel(35, 45));
    }

    private static void stroke(WriteView board) {
        long now = SystemClock.uptimeMillis();
        // The three events share one timestamp: down at (10, 10), then move and up at (60, 80),
        // which gives one straight segment.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 80, 0));
    }

    private static void assertPalette(MainActivity activity, int visibility) {
        for (int id : PALETTE) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
