/*
 * Shows today's balance entries in a pull-to-refresh list together with three summary strings from
 * the presenter. Requests carry only the load-more flag. The presenter answers through
 * showDataToView with the rows plus the statistics, shouru and zhichu strings. showDataToView
 * replaces or appends to beanList and calls initAdapter, which builds the adapter once, ends
 * refresh and loading, and toggles between the list and the empty view.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ToadyBalanceViewAdapter;
import com.obrevio.hmapp.jxc.entity.ToadyBalanceViewBean;
import com.obrevio.hmapp.jxc.mvp.toadybalanceview.ToadyBalanceViewContract;
import com.obrevio.hmapp.jxc.mvp.toadybalanceview.ToadyBalanceViewPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

//今日结余
public class JxcToadyBalanceViewActivity extends BaseMvpActivity<ToadyBalanceViewContract.Presenter, ToadyBalanceViewContract.View> implements ToadyBalanceViewContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;

    private ToadyBalanceViewAdapter adapter;
    /**
     * Filled by showDataToView and handed to the adapter when it is first built.
     */
    private List<ToadyBalanceViewBean> beanList = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;
    private CustomTopBar customTb_topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_toady_balance_view);
        initView();
        initRecyclerView();
        // initRecyclerView needs tlrfl_refresh from initView, and the first request comes last so
        // the listener and views exist before any result arrives.
        firstRequestData();
    }

    @Override
    public ToadyBalanceViewContract.Presenter createPresenter() {
        return new ToadyBalanceViewPresenter();
    }

    private void initView() {
        rc_jxc_inventory_check = findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = findViewById(R.id.id_empty_view);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        customTb_topBar = findViewById(R.id.customTb_topBar);
    }

    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);//头部
        SinaRefreshView headerViews = new SinaRefreshView(this);//刷新View
        headerViews.setArrowResource(R.drawable.jxc_ic_refresh_arrow);//箭头
        headerViews.setTextColor(0xff745D5C);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(headerViews);

        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    //第一次请请求数据
    private void firstRequestData() {
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    //请求数据
    private void requestData(boolean isLoadMore) {
        // No keyword or ID is sent; the presenter receives only whether this is a next-page
        // request.
        mPresenter.isLoadMore(isLoadMore);
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            // Called after each result and also reachable from the presenter through the contract.
            // The null check covers a call made before initView.
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    @Override
    public void showDataToView(List<ToadyBalanceViewBean> data, boolean isLoadMore, String statistics, String shouru, String zhichu) {
        // A refresh replaces the rows and load-more appends: 10 rows plus a page of 10 gives 20,
        // while a refresh returning 4 gives 4.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(data);
        initAdapter(statistics, shouru, zhichu);
    }

    //刷新
    private void initAdapter(String statistics, String shouru, String zhichu) {
        // The adapter is built once here, and statistics, shouru and zhichu reach it through
        // setDatas on every result. Later results also notify the existing adapter.
        if (adapter == null) {
            adapter = new ToadyBalanceViewAdapter(this, beanList, R.layout.jxc_item_toady_balance_view);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            adapter.setDatas(statistics, shouru, zhichu);
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.setDatas(statistics, shouru, zhichu);
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        // Zero rows hides the refresh layout and shows the empty view with a today's-balance hint.
        // Any rows restore the list.
        if (beanList.size() == 0) {
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));//空白图片
            id_empty_view.setTextHint("您还没有今日结余信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Load-more requests the next page with isLoadMore true, and pull-down reloads the first page.
     * Unlike the supplier screens, this activity does not reload on restart.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
            super.onLoadMore(twinklingRefreshLayout);
            requestData(true);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
            super.onRefresh(twinklingRefreshLayout);
            requestData(false);
        }
    };
}
