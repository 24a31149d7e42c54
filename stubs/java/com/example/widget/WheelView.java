/*
 * Stand-in for the WheelView of the local com.example.widget wheel module (not published; see stubs/ in the
 * README): a picker that draws its adapter's strings in rows, the current one in the middle in a text size
 * of selectedPaintSize pixels; dragging moves the rows, and on release the row nearest the middle becomes
 * the current item (getCurrentItem). Cyclic wheels wrap around, others stop at the ends.
 */
package com.example.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picker that draws its adapter's strings in rows around the current one and turns vertical
 * drags into changes of currentItem. setCurrentItem wraps the index when cyclic, so -1 of 5 items
 * gives 4, and clamps it otherwise. Each whole row height dragged steps the current item by one.
 * On release, a leftover offset of at least half a row snaps to the neighbour, and offset goes
 * back to zero.
 */
public class WheelView extends View {

    /** Text size of the current row, in pixels. */
    public int selectedPaintSize;

    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic;
    private int currentItem;
    private int visibleItems = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedPaintSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) (Math.max(textSize, selectedPaintSize) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        int width = resolveSize(Math.max(getSuggestedMinimumWidth(), maxLength * selectedPaintSize),
                widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setTextSize(i == 0 ? selectedPaintSize : textSize);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = centerY + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), x, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // each whole row dragged past the middle moves the current item by one
                int rows = (int) (-offset / itemHeight);
                if (rows != 0) {
                    setCurrentItem(currentItem + rows);
                    offset += rows * itemHeight;
                }
                if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == count() - 1 && offset < 0))) {
                    offset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset <= -itemHeight / 2f) {
                    setCurrentItem(currentItem + 1);
                } else if (offset >= itemHeight / 2f) {
                    setCurrentItem(currentItem - 1);
                }
                offset = 0;
                invalidate();
                return true;
        }
        return false;
    }
}
