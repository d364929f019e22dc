// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.SinaRefreshView: an arrow and a text
// ("下拉刷新" / "释放刷新" / "正在刷新").
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Header built in code with an arrow, a hidden spinner and a label; the label flips once fraction
 * reaches 1, the arrow snaps between 0 and 180 degrees, and startAnim swaps the arrow for the
 * spinner.
 */
public class SinaRefreshView extends LinearLayout implements IHeaderView {
    private final ImageView refreshArrow;
    private final ProgressBar loadingView;
    private final TextView refreshTextView;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        refreshArrow = new ImageView(context);
        addView(refreshArrow, new LayoutParams(size, size));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(size, size));
        refreshTextView = new TextView(context);
        refreshTextView.setText("下拉刷新");
        refreshTextView.setPadding(size / 2, 0, 0, 0);
        addView(refreshTextView);
    }

    public void setArrowResource(int resId) {
        refreshArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        refreshTextView.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        refreshArrow.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        refreshArrow.setRotation(fraction >= 1 ? 180 : 0);
        refreshTextView.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        refreshArrow.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        refreshTextView.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        refreshArrow.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        refreshArrow.setRotation(0);
        refreshTextView.setText("下拉刷新");
    }
}
