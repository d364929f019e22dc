// Stand-in for SwipeRecyclerView 1.0.x's com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView: a RecyclerView that
// hands its menu creator and menu click listener to its SwipeMenuAdapter.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Unlike the library's view, this stub handles no swipe touches, so no menu opens by dragging; it
 * only passes the creator and click listener to a SwipeMenuAdapter.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        if (getAdapter() instanceof SwipeMenuAdapter) ((SwipeMenuAdapter<?>) getAdapter()).setSwipeMenuCreator(creator);
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
        if (getAdapter() instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter<?>) getAdapter()).setSwipeMenuItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter<?>) adapter).setSwipeMenuCreator(mSwipeMenuCreator);
            ((SwipeMenuAdapter<?>) adapter).setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
        }
        super.setAdapter(adapter);
    }
}
