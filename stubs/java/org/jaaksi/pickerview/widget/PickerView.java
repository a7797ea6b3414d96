// Stands in for org.jaaksi.pickerview (jaaksi/pickerview), which is not served.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel: the items scroll vertically, the one on the centre line is selected. The centre
 * item is drawn at the largest text size in the centre colour, the others shrink towards the
 * smallest size with their distance and use the out colour.
 */
public class PickerView extends View {

    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private List<String> items = new ArrayList<>();
    private int selectedPosition;
    private OnSelectedListener listener;
    private int visibleItemCount = 5;
    private int centerColor = Color.BLACK;
    private int outColor = Color.GRAY;
    private float minTextPx;
    private float maxTextPx;
    private int itemHeight;
    /** How far the list is scrolled, in pixels; item i is centred at i * itemHeight. */
    private float scrollPx;
    private boolean scrolling;
    private boolean flinging;

    public PickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollPx = Math.max(0, Math.min(scrollPx + distanceY, maxScroll()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, (int) scrollPx, 0, (int) -velocityY, 0, 0, 0, maxScroll());
                scrolling = true;
                flinging = true;
                invalidate();
                return true;
            }
        });
        setTextSize(14, 18);
    }

    /** Rows shown at once, the selected one in the middle. */
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        requestLayout();
        invalidate();
    }

    public void setColor(int centerColor, int outColor) {
        this.centerColor = centerColor;
        this.outColor = outColor;
        invalidate();
    }

    /** Sizes in dp: minText for the outermost rows, maxText for the selected one. */
    public void setTextSize(int minText, int maxText) {
        minTextPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minText, getResources().getDisplayMetrics());
        maxTextPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxText, getResources().getDisplayMetrics());
        itemHeight = (int) (maxTextPx * 2);
        scrollPx = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items = items;
        setSelectedPosition(selectedPosition);
    }

    /** Moves to the item without telling the listener. */
    public void setSelectedPosition(int position) {
        scroller.forceFinished(true);
        scrolling = false;
        selectedPosition = Math.max(0, Math.min(position, items.size() - 1));
        scrollPx = selectedPosition * itemHeight;
        invalidate();
    }

    /** Told when a scroll comes to rest on another item. */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2F;
        float half = visibleItemCount / 2F;
        paint.setColor(outColor);
        canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, paint);
        canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, paint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - scrollPx;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > half) {
                continue;
            }
            paint.setTextSize(maxTextPx - (maxTextPx - minTextPx) * Math.min(1F, distance / Math.max(1F, half - 0.5F)));
            paint.setColor(distance < 0.5F ? centerColor : outColor);
            canvas.drawText(items.get(i), getWidth() / 2F, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flinging = false;
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPx = scroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        scrolling = false;
        settle();
    }

    /** Scrolls onto the nearest item, then selects it. */
    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        int target = Math.round(scrollPx / itemHeight);
        int targetPx = target * itemHeight;
        if ((int) scrollPx != targetPx) {
            scroller.startScroll(0, (int) scrollPx, 0, targetPx - (int) scrollPx, 200);
            scrolling = true;
            invalidate();
            return;
        }
        scrollPx = targetPx;
        if (target != selectedPosition) {
            selectedPosition = target;
            if (listener != null) {
                listener.onSelected(this, target);
            }
        }
    }

    private int maxScroll() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }
}
