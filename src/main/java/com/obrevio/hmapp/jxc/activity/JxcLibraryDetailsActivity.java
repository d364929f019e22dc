/*
 * Shows a paged list of detail rows for one product, with pull-to-refresh and load-more. The
 * product id comes from the "item" intent extra. onCreate binds the views, sets up the refresh
 * layout and issues the first request. The presenter answers through showDataToRecyView, which
 * moves pageIndex and fills the shared beanList before the adapter is created or notified.
 * pageIndex is written by both the request side and the response side, so the page asked for on
 * the next load-more depends on whether earlier load-more responses returned rows.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.JxcLibraryDetailsAdapter;
import com.obrevio.hmapp.jxc.entity.LibraryDetailsBean;
import com.obrevio.hmapp.jxc.mvp.librarydetails.LibraryDetailsContract;
import com.obrevio.hmapp.jxc.mvp.librarydetails.LibraryDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class JxcLibraryDetailsActivity extends BaseMvpActivity<LibraryDetailsContract.Presenter, LibraryDetailsContract.View> implements LibraryDetailsContract.View {
    private RecyclerView rc_library_details;
    private JxcLibraryDetailsAdapter adapter;
    /**
     * Zero-based page number sent to the presenter. It is reset to 0 on every refresh and advanced
     * only when a load-more response is non-empty.
     */
    private int pageIndex = 0;
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * Single list instance given to the adapter on first display. Later responses clear it or
     * append to it in place rather than replacing it, so the adapter keeps reading the same
     * object.
     */
    private List<LibraryDetailsBean.list> beanList = new ArrayList<>();
    private String productId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_library_details);
        // Order matters: initView assigns tlrfl_refresh and rc_library_details, which
        // initRecyclerView and the later adapter setup dereference.
        initView();
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {

        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView sina = new SinaRefreshView(this);
        sina.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sina.setTextColor(0xff745D5C);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(sina);
        tlrfl_refresh.setOverScrollRefreshShow(false);//关闭越界回弹
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public LibraryDetailsContract.Presenter createPresenter() {
        return new LibraryDetailsPresenter();
    }

    private void initData() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("item");
        // The first load is sent as a refresh with the loading indicator shown; refreshes from the
        // gesture pass showLoading as false.
        requestData(true, productId, true);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Example: after a refresh pageIndex is 0, so the first load-more raises it to 1 and
            // requests page 1 rather than page 0 again. If that response has rows,
            // showDataToRecyView raises it to 2, and the next load-more asks for page 2.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, productId, false);
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, productId, false);

        }

    };

    /**
     * A refresh always restarts at page 0 before sending. The page size is always "10", and both
     * page and size are passed as strings.
     */
    private void requestData(boolean isRefresh, String productId, boolean showLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        mPresenter.getLibraryDetails(isRefresh, String.valueOf(pageIndex), "10", productId, showLoading);
    }

    private void initView() {
        rc_library_details = (RecyclerView) findViewById(R.id.rc_library_details);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
    }


    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<LibraryDetailsBean.list> list) {
        // A refresh response discards the rows already shown. A non-empty load-more advances the
        // counter past the page just received. An empty one leaves it, so the same page is
        // requested again on the next load-more.
        if (isRefresh) {
            pageIndex = 0;
            beanList.clear();
        } else {
            if (list.size() > 0) {
                pageIndex++;
            }
        }
        beanList.addAll(list);
        initAdapter();
    }

    /**
     * The adapter, layout manager and divider are created only once; adding the decoration again
     * would stack dividers. Later calls only notify, because the adapter already holds beanList.
     * On both paths the loading dialog is dismissed and the refresh and load states are ended.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new JxcLibraryDetailsAdapter(this, beanList, R.layout.jxc_item_library_details);
            rc_library_details.setLayoutManager(new LinearLayoutManager(this));
            rc_library_details.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_library_details.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        dismissLoading();
        stopRefreshAndLoad();
    }
}
