/*
 * Lists warehouses page by page, lets the user filter them by name, and hands the tapped warehouse
 * back to the calling screen. requestData sends the page index, a page size of 10, the name filter
 * and the caller's "type" extra to the presenter. The presenter replies through
 * showDataToRecyView, which clears or appends listBean, moves pageIndex, and redraws through
 * initAdapter. Pull-to-refresh, load-more, clearing the search box and the keyboard search action
 * all go through requestData. A tap returns the chosen bean via setResult and finishes the
 * activity.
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
import com.obrevio.hmapp.jxc.adapter.ChooseWareHouseAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.mvp.jxcscanningintoforchoosewarehouse.ScanningIntoForChooseWarehouseContract;
import com.obrevio.hmapp.jxc.mvp.jxcscanningintoforchoosewarehouse.ScanningIntoForChooseWarehousePresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  库房列表
 *  选择库房后回传所选库房
 */
public class JxcScanningIntoForChooseWareHouseActivity extends BaseMvpActivity<ScanningIntoForChooseWarehouseContract.Presenter, ScanningIntoForChooseWarehouseContract.View> implements TextWatcher
        , View.OnClickListener, TextView.OnEditorActionListener, ChooseWareHouseAdapter.OnItemForWareHouseAdapter,ScanningIntoForChooseWarehouseContract.View {

    /**
     * This field is not in the activity layout; initRecyclerView inflates it, so it stays null
     * until that method runs.
     */
    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_inventory_manage;
    private ChooseWareHouseAdapter adapter;
    /**
     * The page number sent to the server as a string; reset to 0 on refresh and advanced only when
     * a load-more reply is non-empty.
     */
    private int pageIndex = 0;
    private TwinklingRefreshLayout tlrfl_refresh;
    private CustomTopBar customTb_topBar;
    /**
     * The list the adapter is built on; it is changed in place so the adapter always sees the
     * current rows.
     */
    private List<ChooseWarehouseBean> listBean=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_inventory_manage);
        // Order matters: initView finds the refresh layout that initRecyclerView configures, and
        // initRecyclerView creates the search field that initListener attaches to.
        initView();
        initRecyclerView();
        initAdapter();
        // The first load uses an empty name filter, which means no filtering.
        requestData(true, "");
        initListener();
    }


    private void initView() {
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_inventory_manage = (RecyclerView) findViewById(R.id.rc_jxc_inventory_manage);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        customTb_topBar.setMidText("库房列表");
    }

    private void initListener() {
        // Handles the keyboard search action and every text change, so clearing the box reloads
        // the full list.
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        //自定义下拉刷新样式
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        // The colour value is ARGB with alpha 0xff, so it is fully opaque.
        headerView.setTextColor(0xff745D5C);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);

        View customerManageSearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View customTb_topBar = customerManageSearch.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) customerManageSearch.findViewById(R.id.et_jxc_customer_manage_search);
        // The search box filters the list by warehouse name.
        et_jxc_customer_manage_search.setHint("请输入仓库名称");
        tlrfl_refresh.addFixedExHeader(customerManageSearch);
        //设置越界回弹时是否显示刷新
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // mRefreshListener is a field initializer, so it already exists by the time onCreate runs.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void requestData(boolean isRefresh,String WarehouseName) {

        if (isRefresh) {
            // A refresh always restarts from page 0, whatever page was last loaded.
            pageIndex=0;
        }

        // The caller's "type" extra is passed on unchanged as whereFrom, and is null if the caller
        // did not set it.
        String whereFrom = getIntent().getStringExtra("type");

        // The page size is fixed at "10", and isRefresh is handed on to the presenter with the
        // request.
        mPresenter.getWareHouseList(isRefresh, String.valueOf(pageIndex), "10",WarehouseName,whereFrom);


    }


    private void initAdapter() {
        // The first call creates the adapter on listBean and sets up the layout manager and
        // dividers once; later calls only redraw.
        if (adapter == null) {
             adapter = new ChooseWareHouseAdapter(this, listBean, R.layout.jxc_item_choose_ware_house);
            adapter.setOnItemForInventoryManageAdapter(this);
            rc_jxc_inventory_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_manage.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_manage.setAdapter(adapter);
        } else adapter.notifyDataSetHasChanged();
        // The refresh and load animations are ended after every delivery, including the first
        // load.
        stopRefreshAndLoad();
        dismissLoading();
    }
    @Override
    public void showDataToRecyView(boolean isRefresh, List<ChooseWarehouseBean> CustomerResultBeanList) {
       // A refresh replaces the rows, while a load-more appends them. Example: after a refresh,
       // pageIndex is 0; load-more turns it into 1 and asks for page 1; 10 rows arrive, so it
       // becomes 2 and the next load-more asks for page 2. If an empty page arrives, it stays 1
       // and page 1 is asked for again.
       if(isRefresh){
           pageIndex=0;
           listBean.clear();
       }else if(CustomerResultBeanList.size()>0){
           ++pageIndex;
       }

       listBean.addAll(CustomerResultBeanList);
       initAdapter();
    }

    @Override
    public void stopRefreshAndLoad() {
        // The null check keeps this safe to call before initView has assigned the layout.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public ScanningIntoForChooseWarehouseContract.Presenter createPresenter() {
        return new ScanningIntoForChooseWarehousePresenter();
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is the one a refresh loads, so load-more starts at page 1.
            if(pageIndex==0){
                pageIndex =1;
            }
            // Load-more sends the current search term as the name filter.
            requestData(false, et_jxc_customer_manage_search.getText().toString().trim());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, "");
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an emptied box triggers a request, which reloads the unfiltered list from page 0;
        // typing itself does not.
        if(TextUtils.isEmpty(s)){
            requestData(true, "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEditor = false;
        // Only the search action is consumed; it returns true even when the trimmed text is empty
        // and no request is made.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so a query of only spaces counts as empty.
            String searchContent = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                requestData(true, searchContent);
            }
            isEditor = true;
        }
        return isEditor;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    //库房单项点击后回传所选库房
    public void onItemClick(int position) {
        // The Intent only carries data back to the caller; the selected ChooseWarehouseBean
        // travels under the "item" key.
        Intent intent = new Intent(this,JxcScanningIntoHaveOrderForChooseProductActivity.class);
        intent.putExtra("item",listBean.get(position));
        // RESULT_OK plus finish returns the selection to the screen that started this one for a
        // result.
        this.setResult(RESULT_OK,intent);
        finish();
    }
}
