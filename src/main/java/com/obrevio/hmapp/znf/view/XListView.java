/*
 * Builds its own header and footer views in code. It listens to its own scroll events and passes
 * them on to any listener given through setOnScrollListener. Touch handling measures the downward
 * drag in raw screen pixels. The flags refreshing and loadingMore keep each callback from firing
 * again until the matching stop method clears its flag. Load-more is blocked while a refresh runs,
 * and each start needs its enable flag set.
 */
package com.obrevio.hmapp.znf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down-to-refresh header and a load-more footer. The header is always
 * list position 0. Pulling the list down from its top and letting go calls onRefresh(); tapping
 * the footer or scrolling to the last row calls onLoadMore(). stopRefresh() and stopLoadMore()
 * end the two states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface XListViewListener extends IXListViewListener {
    }

    /**
     * May stay null; a start then only changes the header or footer text.
     */
    private IXListViewListener listener;
    private OnScrollListener userScrollListener;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final TextView headerTime;
    private final TextView footerView;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 marks no gesture under way, so the first MOVE takes its own position as the start and
     * yields a dy of 0.
     */
    private float lastY = -1;
    /**
     * Total downward drag of the current gesture in pixels, held at or above 0.
     */
    private float pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        // Uses the platform list style as the default style attribute.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerTime = new TextView(context);
        headerView.addView(headerText);
        headerView.addView(headerTime);
        headerView.setPadding(pad, 0, pad, 0);
        // With both texts gone and no top or bottom padding, the header takes no height until a
        // pull shows it.
        headerText.setVisibility(GONE);
        headerTime.setVisibility(GONE);
        // Not selectable and without data. It is added in the constructor, so it is position 0
        // before any adapter can be set.
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The super setter, because this class overrides setOnScrollListener to store the caller's
        // listener instead.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            showHeader(false);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Checking the count keeps repeated enable calls from adding the footer twice.
            if (getFooterViewsCount() == 0) {
                addFooterView(footerView, null, false);
            }
            footerView.setText("查看更多");
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        showHeader(false);
    }

    /** stopRefresh() under the name the collection screens use. */
    public void stopRefreshing() {
        stopRefresh();
    }

    /**
     * Only the text is reset; the footer stays in the list.
     */
    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    private void showHeader(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        headerText.setVisibility(visibility);
        headerTime.setVisibility(visibility);
    }

    private void startRefresh() {
        // A running refresh is not started again, and a disabled pull never starts one.
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        headerText.setText("正在刷新…");
        showHeader(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The drag counts only while row 0, the header, is first on screen. Dragging back
                // up lowers pulled, but never below 0.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    pulled = Math.max(0, pulled + dy);
                    if (pulled > 0) {
                        showHeader(true);
                        // At density 2.0 the release distance is 120 px, so a 150 px drag shows
                        // the release text and an 80 px drag shows the pull text.
                        headerText.setText(pulled > releaseDistance() ? "松开刷新数据" : "下拉刷新");
                    }
                }
                break;
            // Every other action, UP and CANCEL among them, ends the gesture. A drag past the
            // release distance starts the refresh; a shorter one hides the header again.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    if (pulled > releaseDistance()) {
                        startRefresh();
                    } else {
                        showHeader(false);
                    }
                }
                pulled = 0;
                break;
        }
        // The list still gets every event, so it keeps scrolling while the pull is measured.
        return super.onTouchEvent(ev);
    }

    private float releaseDistance() {
        // 60 dp in pixels.
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer. With 10 rows it is 12, so position 11, the
        // footer, must be visible once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getFooterViewsCount() > 0) {
            startLoadMore();
        }
        // Forwarded after this class has handled the change.
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
