// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout: pulling the content
// down past the header height calls onRefresh, pulling it up at the bottom calls onLoadMore; finishRefreshing and
// finishLoadmore close the header and the footer.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends LinearLayout {
    private final FrameLayout mHeadLayout;
    private final FrameLayout mExtraHeadLayout;
    private final FrameLayout mBottomLayout;
    private IHeaderView mHeaderView;
    private View mChildView;
    private RefreshListenerAdapter mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mOverScrollRefreshShow = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private final int mHeadHeight;
    private final int mMaxHeadHeight;
    private final int mBottomHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDragging; // 0 none, 1 pulling down, -1 pulling up

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = (int) (80 * density);
        mMaxHeadHeight = (int) (120 * density);
        mBottomHeight = (int) (60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadLayout = new FrameLayout(context);
        addView(mHeadLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mExtraHeadLayout = new FrameLayout(context);
        addView(mExtraHeadLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomLayout = new FrameLayout(context);
        ProgressBar bottomProgress = new ProgressBar(context);
        mBottomLayout.addView(bottomProgress, new FrameLayout.LayoutParams(mBottomHeight * 2 / 3,
                mBottomHeight * 2 / 3, Gravity.CENTER));
        setHeaderView(new com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content (the children from the layout file) fills the space between the headers and the footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeadLayout || child == mExtraHeadLayout) continue;
            if (mChildView == null) mChildView = child;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = 0;
                lp.weight = 1;
            }
        }
        addView(mBottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) return;
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headerView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderView = headerView;
    }

    /** Adds a view that stays fixed between the refresh header and the content. */
    public void addFixedExHeader(View view) {
        if (view != null) {
            mExtraHeadLayout.addView(view);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /** Whether a fling past the top shows the header; this stand-in has no fling over-scroll, so it only keeps the flag. */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        mOverScrollRefreshShow = overScrollRefreshShow;
    }

    /** Pure scroll mode: the list only scrolls, neither refresh nor load-more is offered. */
    public void setPureScrollModeOn() {
        mEnableRefresh = false;
        mEnableLoadmore = false;
    }

    /**
     * The header closes at once, whereas the library animates it back.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        if (mHeaderView != null) mHeaderView.onFinish();
        setHeight(mHeadLayout, 0);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        setHeight(mBottomLayout, 0);
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeight(mHeadLayout, mHeadHeight);
        if (mHeaderView != null) mHeaderView.startAnim();
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoadingMore = true;
        setHeight(mBottomLayout, mBottomHeight);
        if (mRefreshListener != null) mRefreshListener.onLoadMore(this);
    }

    private static void setHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !canChildScroll(-1)) {
                    mDragging = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadmore && !canChildScroll(1)) {
                    mDragging = -1;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging == 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    int h = (int) Math.max(0, Math.min(mMaxHeadHeight, dy / 2));
                    setHeight(mHeadLayout, h);
                    if (mHeaderView != null) mHeaderView.onPullingDown(h / (float) mHeadHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging == 1) {
                    if (dy / 2 >= mHeadHeight) {
                        startRefresh();
                    } else {
                        setHeight(mHeadLayout, 0);
                    }
                } else if (-dy > mTouchSlop) {
                    // Load-more starts on release after any upward pull past the touch slop, and
                    // no footer shows while dragging, whereas the library's footer follows the
                    // finger.
                    startLoadMore();
                }
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) setHeight(mHeadLayout, 0);
                mDragging = 0;
                return true;
        }
        return true;
    }

    private boolean canChildScroll(int direction) {
        return mChildView != null && mChildView.canScrollVertically(direction);
    }
}
