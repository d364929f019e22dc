// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.RefreshListenerAdapter.
package com.lcodecore.tkrefreshlayout;

/**
 * Only onRefresh and onLoadMore exist here; the library's adapter also has pulling, finish and
 * cancel callbacks.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
