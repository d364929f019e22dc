/*
 * Shows a searchable, pull-to-refresh list of supplier reconciliation records and opens the
 * details screen for a tapped supplier. Every request goes through requestData, which sends the
 * trimmed search text to the presenter's isLoadMore. The presenter answers through showDataToView,
 * which replaces or appends to beanList and hands off to initAdapter. initAdapter builds the
 * adapter once around beanList and on later calls only notifies it. It then ends the refresh state
 * and loading dialog and chooses between the list, the empty view or a no-result toast. Data is
 * reloaded on create, on restart, on pull-down, on load-more, when the search box is cleared and
 * on the keyboard search action.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SupplierReconciliationAdapter;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationBean;
import com.obrevio.hmapp.jxc.mvp.supplierreconciliation.SupplierReconciliationContract;
import com.obrevio.hmapp.jxc.mvp.supplierreconciliation.SupplierReconciliationPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for search-box edits, the keyboard search action and adapter
 * row clicks, as well as the view side of the presenter contract.
 */
public class JxcSupplierReconciliationActivity extends BaseMvpActivity<SupplierReconciliationContract.Presenter, SupplierReconciliationContract.View>
        implements TextWatcher, TextView.OnEditorActionListener, SupplierReconciliationAdapter.onClickForSupplierReconciliation, SupplierReconciliationContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;

    private SupplierReconciliationAdapter adapter;
    /**
     * Shared by showDataToView, which fills it, initAdapter, which hands it to the adapter, and
     * onitemClick, which reads rows by position.
     */
    private List<SupplierReconciliationBean> beanList = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    private CustomTopBar customTb_topBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier_reconciliation);
        initView();
        initRecyclerView();
        initListener();
        // Order matters: initRecyclerView uses tlrfl_refresh from initView and creates the search
        // box that initListener attaches to, and the first request reads that box.
        firstRequestData();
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

        // The search box comes from this inflated layout, not from the activity layout, so
        // et_jxc_customer_manage_search is only set once this runs.
        View headerSearchView = View.inflate(JxcSupplierReconciliationActivity.this, R.layout.jxc_layout_inventory_check_search, null);//搜索
        et_jxc_customer_manage_search = headerSearchView.findViewById(R.id.et_jxc_customer_manage_search);//搜索
        et_jxc_customer_manage_search.setHint("请输入供应商名称/手机号");
        headerSearchView.findViewById(R.id.ll_amount).setVisibility(View.GONE);//隐藏掉销售金额欠款

        tlrfl_refresh.addFixedExHeader(headerSearchView);//把头部加到布局里边
        tlrfl_refresh.setOverScrollRefreshShow(false);//设置越界下拉
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initListener() {
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
    }

    //第一次请请求数据
    private void firstRequestData() {
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    //请求数据
    private void requestData(boolean isLoadMore) {
        // Trimmed, so "  138 " is sent as "138", and a box holding only spaces sends an empty
        // keyword.
        String keyValue = et_jxc_customer_manage_search.getText().toString().trim();//关键词（供应商名称或手机号）
        mPresenter.isLoadMore(isLoadMore, keyValue);
    }

    @Override
    public SupplierReconciliationContract.Presenter createPresenter() {
        return new SupplierReconciliationPresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //监听输入框的内容，为空时显示全部数据
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search action with non-blank text requests the first page. Blank text does nothing
        // here because clearing the box already reloaded in onTextChanged, yet the action is still
        // consumed by returning true.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim()))
                requestData(false);
            return true;
        }
        // Other editor actions return false so they get their default handling.
        return false;
    }

    // 把数据加载到请求、清空数据
    @Override
    public void showDataToView(List<SupplierReconciliationBean> data, boolean isLoadMore) {
        // A refresh or new search replaces the rows, and load-more appends them: with 20 rows
        // shown, a load-more of 10 gives 30, while a refresh returning 5 leaves 5.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(data);
        initAdapter();
    }

    //刷新
    private void initAdapter() {
        // Layout manager, divider and adapter are set up only on the first result, because each
        // addItemDecoration call adds another divider.
        if (adapter == null) {
            adapter = new SupplierReconciliationAdapter(JxcSupplierReconciliationActivity.this, beanList, R.layout.jxc_item_supplier_reconciliation_list);
            adapter.setOnClickForSupplierReconciliation(JxcSupplierReconciliationActivity.this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            // Later results only tell the existing adapter that beanList changed.
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every result, so the pull/load animation and the loading dialog end whether
        // or not rows arrived.
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        String value = et_jxc_customer_manage_search.getText().toString().trim();//获取输入框里的内容
        // No rows with a keyword shows only a toast and leaves visibility as it was. No rows and
        // no keyword shows the empty view beside the refresh layout. Any rows show the list again.
        if (beanList.size() == 0 && !TextUtils.isEmpty(value)) {//搜索没结果，是TRUE
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(value)) {//没有对账数据且未搜索，是TRUE
            tlrfl_refresh.setVisibility(View.VISIBLE);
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
        // The position comes from the adapter and indexes beanList directly. A row with a blank ID
        // opens nothing, and otherwise the ID goes out as the "id" extra that the details screen
        // reads.
        String supplierID = beanList.get(position).getID();
        if (!TextUtils.isEmpty(supplierID)) {
            Intent intent = new Intent(this, JxcSupplierReconciliationDetailsActivity.class);
            intent.putExtra("id", supplierID);//供应商id
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the details screen, reloads the first page
        // with the loading dialog, which drops any pages loaded before.
        firstRequestData();
    }

    /**
     * Load-more asks for the next page with isLoadMore true, and pull-down asks for the first page
     * again. Both use the current search text.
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
        // The null check covers a call that arrives before initView has assigned the layout, and
        // dismissLoading runs either way.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }
}
