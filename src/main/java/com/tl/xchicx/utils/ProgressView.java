/*
 * Draws a horizontal bar that fills the left part of the view in proportion to a percentage. The
 * bar starts in the app's primary colour, which can be changed later.
 */
package com.tl.xchicx.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tl.xchicx.R;

public final class ProgressView extends View {
    private int progress;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);//防抖
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplies before dividing, in int arithmetic: a width of 300 at progress 40 gives 12000
        // / 100 = 120 pixels.
        float length = viewWidth * progress / 100;
        float height = viewHeight;
        canvas.drawRect(0, 0, length, height, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored here because onDraw needs the laid-out size and has no other source for it.
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules a redraw, so the bar shows the new value.
        invalidate();
    }
}
