/*
 * Freehand drawing view that keeps one Path built from touches and redraws it in onDraw. A press
 * starts a new subpath at the touch point, and each move adds a segment from the last point. Every
 * event calls invalidate, so the stroke appears while the finger moves. onDraw fills the
 * background and then strokes the whole path with the single Paint. As a result, setPaintColor and
 * setPaintWidth also change earlier strokes on the next redraw, and clear empties the path.
 */
package com.pelbevia.fanjian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WriteView extends View {
    private Paint paint;
    private Path path;
    private float currentX;
    private float currentY;
    private Canvas canvas;


    public WriteView(Context context) {
        this(context,null); //调用两个参数的构造函数
    }

    public WriteView(Context context, AttributeSet attrs) {
        this(context, attrs,0); //调用三个参数的构造函数
    }

    public WriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentX = motionEvent.getX();
                        currentY = motionEvent.getY();
                        path.moveTo(currentX, currentY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The control point equals the path's current end point, so each quadratic
                        // segment comes out straight and ends exactly at the finger position.
                        path.quadTo(currentX,currentY,motionEvent.getX(),motionEvent.getY());
                        currentX = motionEvent.getX();
                        currentY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        canvas.drawPath(path,paint);
                        break;
                }
                invalidate();
                // Returning true consumes ACTION_DOWN, which the view needs in order to receive
                // the following MOVE and UP events.
                return true;
            }
        });
    }


    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10f);
        path = new Path();
        canvas = new Canvas();
        canvas.drawColor(0xffdbdfe3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is repainted first on every draw, so the view shows only what the path
        // currently holds.
        canvas.drawColor(0xffdbdfe3);
        canvas.drawPath(path,paint);

    }

    /**
     * There is no invalidate here, so a new width shows on the next redraw.
     */
    public void setPaintWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void clear() {
        path.reset();
        invalidate();
    }
}
