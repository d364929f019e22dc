// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout: a coloured
// header with a progress circle (the library draws a wave).
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Blue header whose centred spinner shows only from startAnim until onFinish; pulling changes
 * nothing on screen.
 */
public class BezierLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar progress;

    public BezierLayout(Context context) {
        super(context);
        setBackgroundColor(0xFF0082CD);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
    }

    @Override
    public void startAnim() {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
    }
}
