/*
 * Shows a paged, searchable list of customers to pick from and returns the chosen SupplierBean to
 * the caller under "item" with RESULT_OK. requestData asks the presenter for pages of 10, passing
 * the current page index and search text. The presenter answers through showDataToRecyView, which
 * resets or extends listBean and then refreshes the adapter. Pull-to-refresh, load-more, the
 * keyboard search action, clearing the search box and returning to the screen all go through
 * requestData. After each load the list size and the search text decide between the list, the
 * empty view and a no-results toast.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SupplierAdapter;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.mvp.client.ClientContract;
import com.obrevio.hmapp.jxc.mvp.client.ClientPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：客户集合
 */
public class JxcScanningIntoClientListActivity extends BaseMvpActivity<ClientContract.Presenter, ClientContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SupplierAdapter.OnItemForScanningIntoAdapter, ClientContract.View {
    private RecyclerView rc_jxc_scanning_into;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;

    private SupplierAdapter adapter;
    /**
     * Page to request on the next load-more. It is 0 after a refresh, and onLoadMore turns that
     * into 1 before requesting.
     */
    private int pageIndex = 0;
    private List<SupplierBean> listBean = new ArrayList<>();
    /**
     * Search text sent with every request, where empty means no filter. It changes only on the
     * search action or when the box is cleared, so typing alone does not refilter.
     */
    private String content = "";
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private CustomTopBar customTb_topBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier);
        initView();
        // initRecyclerView must run before initListener, because it inflates the search header
        // that supplies et_jxc_customer_manage_search.
        initRecyclerView();
        // Only this first load passes true for hasLoading; every later request passes false.
        requestData(true, true);
        initListener();
    }

    private void requestData(boolean isRefresh, boolean hasLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        // The page size is fixed at "10", and a refresh always asks for page 0.
        mPresenter.getSupplierList(isRefresh, String.valueOf(pageIndex), "10", content, hasLoading);
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_into = findViewById(R.id.rc_jxc_scanning_into);
        customTb_topBar = findViewById(R.id.customTb_topBar);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
    }

    private void initRecyclerView() {
        //设置头尾
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView headerView1 = new SinaRefreshView(this);
        //添加头尾，同时只能添加一个头或者尾，所以后者替换掉前者
        headerView1.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView1.setTextColor(0xff745D5C);

        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(headerView1);

        // The search box lives in this header view, fixed above the list rather than in the
        // activity layout, so it exists only after this method runs.
        View viewSearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View id_search_bar = viewSearch.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = viewSearch.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入供应商名称、姓名、手机号码");
        tlrfl_refresh.addFixedExHeader(viewSearch);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        //监听
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * The first call builds the adapter and wires item clicks back to onItemClick; later calls
     * only notify it. Both paths then end the refresh and load animations and update the empty
     * state.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SupplierAdapter(this, listBean, R.layout.jxc_item_scanning_into_out);
            adapter.setOnItemForScanningIntoAdapter(this);
            rc_jxc_scanning_into.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_into.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_into.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }


    @Override
    public void stopRefreshAndLoad() {
        if(tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<SupplierBean> list) {
        // For example, after a load-more of page 1 returns rows, pageIndex becomes 2, the page the
        // next load-more requests. An empty page leaves pageIndex unchanged, so the same page is
        // asked for again.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (list.size() > 0)
                pageIndex += 1;
        }
        listBean.addAll(list);
        initAdapter();
    }

    @Override
    public ClientContract.Presenter createPresenter() {
        return new ClientPresenter();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes listBean, which is the list the adapter displays, so both must stay in
        // step.
        SupplierBean supplierBean = listBean.get(position);
        Intent intent = new Intent();
        intent.putExtra("item", supplierBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the filter and reloads the full list at once; non-empty edits
        // wait for the search action.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the search action. A blank query is still consumed but sends no request,
        // which leaves the previous filter in place.
        boolean b = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String etCustomerManageSearch = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(etCustomerManageSearch)) {
                content = etCustomerManageSearch;
                requestData(true, false);
            }
            b = true;
        }
        return b;
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex is 0 although page 0 is already shown, so load-more starts
            // at page 1.
            if (pageIndex == 0)
                pageIndex = 1;
            requestData(false, false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }

    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 with the current filter each time the activity comes back after
        // being stopped.
        requestData(true, false);
    }

    /**
     * 显示空视图或者搜索不到结果时
     */
    private void showEmptyViewOrEmptySearchView() {
        String etCustomerManageSearch = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty list with a query only shows a toast and leaves the views as they were. An
        // empty list without a query swaps the content for the empty view. Any rows bring the
        // content back.
        if (listBean.size() == 0 && !TextUtils.isEmpty(etCustomerManageSearch)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(etCustomerManageSearch)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有待入库订单哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }
}
