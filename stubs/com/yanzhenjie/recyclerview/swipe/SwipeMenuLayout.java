// Stand-in for SwipeRecyclerView 1.0.x's item layout: the content fills the width, the right menu's buttons sit to its
// right and are revealed by swiping left; a button click goes to the OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup implements Closeable {
    RecyclerView.ViewHolder holder;
    private int mMenuWidth;
    private final int mTouchSlop;
    private float mDownX, mLastX;

    SwipeMenuLayout(Context context, View content, SwipeMenu rightMenu, final OnSwipeMenuItemClickListener listener) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        int contentHeight = contentLp != null ? contentLp.height : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        for (int i = 0; i < rightMenu.items.size(); i++) {
            SwipeMenuItem item = rightMenu.items.get(i);
            TextView button = new TextView(context);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) button.setBackgroundResource(item.backgroundRes);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && holder != null) {
                        listener.onItemClick(SwipeMenuLayout.this, holder.getAdapterPosition(), menuPosition,
                                SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            addView(button, new LayoutParams(item.width, item.height));
        }
    }

    @Override
    public void smoothCloseMenu() {
        // Jumps straight back to closed with no animation, whereas the library's smoothCloseMenu
        // scrolls the menu shut over a short time.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = getChildAt(0);
        measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(ws, hs);
            mMenuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMenuWidth > 0 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
