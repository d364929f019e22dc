/*
 * Lists car-sales stock-in records with pull-to-refresh, load-more, a search box, and a top-bar
 * button that opens the creation screen. onCreate looks up the views, builds the refresh and
 * search headers, asks for the first page, and then attaches the listeners. Every reload goes
 * through requestData, whose flags say whether it is a refresh and whether it is the first load.
 * The search term is kept in content, which is set by the keyboard search action and cleared when
 * the box is emptied. The presenter ends loading through stopRefreshAndLoad.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 *  入库列表界面
 */
public class JxcCarSalesIntoLibraryListActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter,CarSalesIntoLibraryContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener ,CarSalesIntoLibraryContract.View{

    /**
     * onLoadMore moves this from 0 to 1 before its request, so a load-more never asks with index
     * 0.
     */
    private int pageIndex = 0;
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private CustomTopBar customTb_topBar;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_car_sales_into_library_list;
    /**
     * Current search filter. An empty string means no filter.
     */
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_library_list);
        initView();
        // Must come before initListener, because this call creates et_jxc_customer_manage_search,
        // which initListener uses.
        initRecyclerView();
        // The first request is marked as both a refresh and the first load. Later pulls pass false
        // for the second flag.
        requestData(true,true);
        initListener();
    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    private void initView() {
        /** 页面加载显示 */
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        /** 内容展示 */
        id_content= (ViewGroup) findViewById(R.id.id_content);
        /** 刷新加载 */
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        /** 入库列表 */
        rc_jxc_car_sales_into_library_list = (RecyclerView) findViewById(R.id.rc_jxc_car_sales_into_library_list);
        /** 搜索栏   --- 右侧增添图标 */
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    private void initListener(){
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Pull-down reloads from the start with the current content filter.
            requestData(true,false);
        }

        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false,false);
        }
    };

    private void requestData(boolean isRefresh,boolean isFirstLoad) {


    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        ProgressLayout head = new ProgressLayout(this);
        // 刷新样式
        SinaRefreshView headView = new SinaRefreshView(this);
        headView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(head);
        tlrfl_refresh.setHeaderView(headView);
        // The search box lives in a separately inflated layout, so it is looked up on that view
        // rather than on the activity.
        View view = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        view.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) view.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编码或库房");
        tlrfl_refresh.addFixedExHeader(view);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Pull and load-more gestures from here on go to mRefreshListener.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing alone does not search. Only clearing the box triggers a reload, and that reload
        // drops the filter.
        if (TextUtils.isEmpty(s)) { // 空字符，则显示全部
            content = "";
            requestData(true,false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled. Other actions return false so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content_new = et_jxc_customer_manage_search.getText().toString().trim();
            // Blank input is consumed without changing content, so the previous filter stays in
            // force.
            if (TextUtils.isEmpty(content_new)) { // 搜索条件为空字符，则不处理
                return true;
            } else {
                content = content_new;
                requestData(true,false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // right_text is the top bar's right-hand text, wired in initListener.
        if (view.getId() == R.id.right_text) {// 新建入库
            startActivity(new Intent(this,JxcCarSalesIntoLibraryActivity.class));
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Guards against a call arriving before initView has found the refresh layout.
        if ( tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }
}
