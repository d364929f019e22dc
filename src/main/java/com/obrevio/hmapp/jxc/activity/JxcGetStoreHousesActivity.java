/*
 * Lists warehouses for selection, with a search box, pull-to-refresh and load-more, and returns
 * the tapped warehouse to the caller. Fetching goes through the presenter from createPresenter.
 * requestData reads the trimmed search text and asks the presenter for data, and the presenter
 * answers through showDataToView and stopRefreshAndLoad. beanList is the one list shared by the
 * adapter, the empty-state check and onItemClick. onCreate must run initView before
 * initRecyclerView, and initRecyclerView before initListener and firstRequestData, because each
 * step uses views the one before it finds or creates.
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
import com.obrevio.hmapp.jxc.adapter.GetStoreHousesAdapter;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.mvp.getstorehouses.GetstoreHousesContract;
import com.obrevio.hmapp.jxc.mvp.getstorehouses.GetstoreHousesPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择仓库列表
 */

public class JxcGetStoreHousesActivity extends BaseMvpActivity<GetstoreHousesContract.Presenter, GetstoreHousesContract.View> implements TextWatcher, TextView.OnEditorActionListener, GetStoreHousesAdapter.OnItemForWareHouseAdapter, GetstoreHousesContract.View {
    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_inventory_check;
    private GetStoreHousesAdapter adapter;
    private EmptyView id_empty_view;
    /**
     * Pages accumulate here: a refresh replaces the contents and a load-more appends to them.
     */
    private List<WarehouseBean> beanList = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_get_store_houses);
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    private void firstRequestData() {
        // The first load shows the loading indicator and requests as a refresh (isLoadMore false),
        // using the search box's text, which the user has not yet had a chance to edit.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    @Override
    public GetstoreHousesContract.Presenter createPresenter() {
        return new GetstoreHousesPresenter();
    }

    @Override
    public void showDataToView(boolean isLoadMore, List<WarehouseBean> dataList) {
        // For example, after a refresh returns 10 items, a load-more returning 10 leaves 20 in the
        // list, and a later refresh returning 5 leaves 5.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(dataList);
        initAdapter();
    }

    @Override
    public void stopRefreshAndLoad() {
        // The null check covers a call that arrives before initView has found the refresh layout;
        // dismissLoading runs either way.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    private void initView() {
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
    }


    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);

        SinaRefreshView headerView1 = new SinaRefreshView(this);
        headerView1.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        // The colour is an ARGB value with full alpha, applied to the header's text.
        headerView1.setTextColor(0xff745D5C);

        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(headerView1);

        // The search bar is inflated from a search layout with its amount row hidden, then passed
        // to tlrfl_refresh.a. et_jxc_customer_manage_search is assigned only here, so initListener
        // and requestData must not run before this method.
        View headerViews = View.inflate(this, R.layout.jxc_layout_wholesale_list_check_search, null);
        et_jxc_customer_manage_search = (EditText) headerViews.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入仓库名称");
        headerViews.findViewById(R.id.ll_amount).setVisibility(View.GONE);
        tlrfl_refresh.addFixedExHeader(headerViews);

        // 关闭越界回弹
        tlrfl_refresh.setOverScrollRefreshShow(false);

        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }
    /**
     * A pull-down goes to requestData(false), which replaces the list, and a pull-up goes to
     * requestData(true), which appends to it.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }
    };

    private void initListener() {
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
    }

    private void requestData(boolean isLoadMore) {
        // The keyword is read when the request is made, so refresh and load-more both filter by
        // whatever the box holds at that moment.
        String keyWord = et_jxc_customer_manage_search.getText().toString().trim();
        mPresenter.getInventoryManageList(isLoadMore, keyWord);
    }

    private void initAdapter() {

        // Setup runs once, on the first data delivery, and later deliveries only notify the
        // adapter. Either way the refresh layout is stopped and the empty state is checked again.
        if (adapter == null) {
            adapter = new GetStoreHousesAdapter(this, beanList, R.layout.jxc_item_choose_ware_house);
            adapter.setOnItemForInventoryManageAdapter(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this,
                    LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        String keyWord = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three outcomes. No results with a keyword only shows a toast and keeps the
        // list shown. No results without a keyword keeps the list and shows the empty view. Any
        // results show the list again and hide the empty view.
        if (beanList.size() == 0 && !TextUtils.isEmpty(keyWord)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(keyWord)) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有仓库列表信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 输入框被清空时重新查询数据
        if (TextUtils.isEmpty(charSequence)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key consumes the event by returning true even when the box is blank, in which
        // case nothing is requested; other actions return false so their default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                requestData(false);
            }
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(int position) {
        // Items with an empty id are ignored, so tapping them neither returns a result nor closes
        // the screen.
        if (!TextUtils.isEmpty(beanList.get(position).getId())) {
            // This intent is only passed to setResult and never started; the caller reads the
            // warehouse from its "item" extra.
            Intent intent = new Intent(JxcGetStoreHousesActivity.this, JxcNewSalesReturnDetailsActivity.class);
            //添加点击数据
            intent.putExtra("item", beanList.get(position));

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
