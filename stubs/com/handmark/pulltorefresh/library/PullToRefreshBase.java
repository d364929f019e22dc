// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase: wraps a scrollable view;
// pulling it down at its top calls onPullDownToRefresh, pulling it up at its bottom calls onPullUpToRefresh, while a
// header or footer shows the refreshing label until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private String mRefreshingLabel = "正在载入...";
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private int mPulling; // 1 down, -1 up

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(GONE);
        return t;
    }

    /** Children from the layout file go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel == null ? "" : refreshingLabel.toString();
        if (mRefreshing) {
            mHeader.setText(mRefreshingLabel);
            mFooter.setText(mRefreshingLabel);
        }
    }

    /**
     * The header or footer is hidden at once, whereas the library scrolls it back with an
     * animation.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            // Both pull directions are always live here, whereas the library's default mode allows
            // only pulling down from the top, and no setMode is offered.
            if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) mPulling = 1;
            else if (dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1)) mPulling = -1;
            return mPulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - mDownY;
        boolean past = Math.abs(dy) / 2 >= mTrigger;
        TextView label = mPulling == 1 ? mHeader : mFooter;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                label.setVisibility(VISIBLE);
                label.setText(past ? "松开刷新" : mPulling == 1 ? "下拉刷新" : "上拉加载");
                return true;
            case MotionEvent.ACTION_UP:
                if (past) {
                    mRefreshing = true;
                    label.setText(mRefreshingLabel);
                    if (mOnRefreshListener2 != null) {
                        if (mPulling == 1) mOnRefreshListener2.onPullDownToRefresh(this);
                        else mOnRefreshListener2.onPullUpToRefresh(this);
                    }
                } else {
                    label.setVisibility(GONE);
                }
                mPulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                label.setVisibility(GONE);
                mPulling = 0;
                return true;
        }
        return true;
    }
}
