package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obrevio.hmapp.znf.view.BaseWheelTextAdapter;

/**
 * A vertical wheel of an adapter's items: visibleItems rows with the current item in the middle.
 * Dragging up or down by one row height moves the current item by one; a cyclic wheel wraps
 * around at both ends, otherwise the current item stops at the first and the last.
 */
public class WheelView extends LinearLayout {

    private BaseWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public BaseWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            rebuild();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        int half = visibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = adapter.getView(index, null, this);
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(rowHeight());
            }
            item.setAlpha(offset == 0 ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
        }
    }

    private int rowHeight() {
        return (int) (36 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    dragged -= rows * rowHeight();
                    setCurrentItem(currentItem - rows);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
