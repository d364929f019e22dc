/*
 * Shows the reconciliation records of the single supplier whose ID arrives in the "id" intent
 * extra, with pull-to-refresh and load-more. Each request sends that ID to the presenter's
 * isLoadMore. Results come back through showDataToView, which replaces or appends to beanList and
 * calls initAdapter. initAdapter sets the supplier-name header from the first record, builds the
 * adapter once and afterwards only notifies it, ends refresh and loading, and toggles between the
 * list and the empty view. There is no search box, so only the row count decides what is shown.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SupplierReconciliationDetailsAdapter;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationDetailsBean;
import com.obrevio.hmapp.jxc.mvp.supplierReconciliationDetails.SupplierReconciliationDetailsContract;
import com.obrevio.hmapp.jxc.mvp.supplierReconciliationDetails.SupplierReconciliationDetailsPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class JxcSupplierReconciliationDetailsActivity extends BaseMvpActivity<SupplierReconciliationDetailsContract.Presenter, SupplierReconciliationDetailsContract.View> implements SupplierReconciliationDetailsAdapter.onClickForSupplierReconciliation, SupplierReconciliationDetailsContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;

    private SupplierReconciliationDetailsAdapter adapter;
    /**
     * Filled by showDataToView and handed to the adapter. Its first element also supplies the
     * header name.
     */
    private List<SupplierReconciliationDetailsBean> beanList = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;
    private CustomTopBar customTb_topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier_reconciliation_details);
        initView();
        initRecyclerView();
        // The first request goes straight to requestData without the loading dialog;
        // firstRequestData, with the dialog, is used only on restart.
        requestData(false);
    }

    private void initView() {
        rc_jxc_inventory_check = findViewById(R.id.rc_jxc_inventory_check);//供应商对账
        id_empty_view = findViewById(R.id.id_empty_view);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);//下拉刷新
        customTb_topBar = findViewById(R.id.customTb_topBar);//标题
    }

    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);//头部
        SinaRefreshView headerViews = new SinaRefreshView(this);//刷新View
        headerViews.setArrowResource(R.drawable.jxc_ic_refresh_arrow);//箭头
        headerViews.setTextColor(0xff745D5C);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(headerViews);

        tlrfl_refresh.setOverScrollRefreshShow(false);//设置越界下拉
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    //第一次请请求数据
    private void firstRequestData() {
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    //请求数据
    private void requestData(boolean isLoadMore) {
        // The ID is read from the intent on every request. If the extra is missing, getStringExtra
        // gives null and that null is passed to the presenter unchanged.
        String keyValue = getIntent().getStringExtra("id");//供应商id
        mPresenter.isLoadMore(isLoadMore, keyValue);
    }

    @Override
    public SupplierReconciliationDetailsContract.Presenter createPresenter() {
        return new SupplierReconciliationDetailsPresenter();
    }

    // 把数据加载到请求、清空数据
    @Override
    public void showDataToView(List<SupplierReconciliationDetailsBean> data, boolean isLoadMore) {
        // A refresh replaces the rows and load-more appends: 15 rows plus a page of 15 gives 30,
        // while a refresh returning 3 gives 3.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(data);
        initAdapter();
    }

    //刷新
    private void initAdapter() {
        // The header name comes from the first record only. With no records the name view is
        // hidden, so no stale name stays on screen after a refresh returns nothing.
        if (beanList.size() > 0) {//供应商名称
            findViewById(R.id.tv_supplierName).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_supplierName)).setText(beanList.get(0).getSupplierName());//供应商名称
        } else {
            findViewById(R.id.tv_supplierName).setVisibility(View.GONE);
        }

        // Layout manager, divider and adapter are set once, since a second addItemDecoration would
        // stack another divider. Later calls only notify the adapter.
        if (adapter == null) {
            adapter = new SupplierReconciliationDetailsAdapter(JxcSupplierReconciliationDetailsActivity.this, beanList, R.layout.jxc_item_supplier_reconciliation_list_details);
            adapter.setOnClickForSupplierReconciliation(JxcSupplierReconciliationDetailsActivity.this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Ends the pull/load state and dismisses the loading dialog after each result, including
        // an empty one.
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        // Unlike the list screen, there is no keyword case: zero rows always swaps the refresh
        // layout for the empty view.
        if (beanList.size() == 0) {//没有对账数据，是TRUE
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));//空白图片
            id_empty_view.setTextHint("您还没有供应商对账信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onitemClick(int position) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads from the first page with the loading dialog, which
        // discards appended pages.
        firstRequestData();
    }

    /**
     * Load-more requests the next page for the same supplier ID, and pull-down requests the first
     * page again.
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

    @Override
    public void stopRefreshAndLoad() {
        // Guards a call made before initView has assigned the layout. The dialog is dismissed
        // regardless.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }
}
