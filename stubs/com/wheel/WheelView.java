// Stand-in for the bundled android-wheel copy's WheelView: shows visibleItems rows of its adapter
// around the current item (the label after the current one). A vertical drag moves the current
// item by the rows dragged; a cyclic wheel wraps around. Each change of the current item is told to
// the changing listeners, and an ArrayWheelAdapter's selectedIndex follows it.
package com.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<CascadingMenuPopup> changingListeners = new ArrayList<CascadingMenuPopup>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private String label;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = Math.round(36 * density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        syncSelected();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        currentItem = index;
        syncSelected();
        for (CascadingMenuPopup listener : new ArrayList<CascadingMenuPopup>(changingListeners)) {
            listener.onChanged(index);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(CascadingMenuPopup listener) {
        changingListeners.add(listener);
    }

    private void syncSelected() {
        if (adapter instanceof ArrayWheelAdapter) {
            ((ArrayWheelAdapter<?>) adapter).selectedIndex = currentItem;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int row = -(visibleItems / 2); row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (row == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, centerY + row * itemHeight - baseline, paint);
        }
    }

    /**
     * Only the release moves the wheel, by the drag distance rounded to whole rows; for example,
     * at a density of 1 a drag 50 pixels upward moves the current item one row on. Unlike
     * android-wheel, there is no scrolling while dragging and no fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            int rows = Math.round((downY - event.getY()) / itemHeight);
            if (rows != 0) {
                setCurrentItem(currentItem + rows);
            }
            return true;
        default:
            return true;
        }
    }
}
