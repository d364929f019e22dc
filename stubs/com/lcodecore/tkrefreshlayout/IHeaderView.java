// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.IHeaderView (the header a refresh layout shows).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction: pulled height / refresh height (1 or more means "release to refresh"). */
    void onPullingDown(float fraction);

    void startAnim();

    void onFinish();
}
