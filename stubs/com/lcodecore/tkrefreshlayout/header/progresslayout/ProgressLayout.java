// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout: a
// circular progress header.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Spinner header that grows with the pull up to full size; onFinish leaves it as it stands.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar progress;

    public ProgressLayout(Context context) {
        super(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        float scale = Math.min(1f, fraction);
        progress.setScaleX(scale);
        progress.setScaleY(scale);
    }

    @Override
    public void startAnim() {
        progress.setScaleX(1f);
        progress.setScaleY(1f);
    }

    @Override
    public void onFinish() {
    }
}
