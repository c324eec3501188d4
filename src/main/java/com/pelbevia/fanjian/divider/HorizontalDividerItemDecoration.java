/*
 * Built through its Builder: colorResId resolves a colour resource with the Context, size sets the
 * height in pixels, and build creates the decoration. getItemOffsets reserves that many pixels
 * under each row, and onDraw fills the gap across the list's width minus its side padding.
 */
package com.pelbevia.fanjian.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of one colour and height below every row of a vertical list but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no offset. For example, with 10 items and size 2, rows 0
        // to 8 get 2 pixels below them and row 9 gets none.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // The rectangle starts at the child's bottom edge and is size pixels tall, which
                // is the space getItemOffsets reserved.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    public static class Builder {
        private Context context;
        private int color;
        private int size;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Colour and size stay 0 if their setters are skipped, which gives a transparent divider
         * of zero height.
         */
        public Builder colorResId(int colorId) {
            color = context.getResources().getColor(colorId);
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
