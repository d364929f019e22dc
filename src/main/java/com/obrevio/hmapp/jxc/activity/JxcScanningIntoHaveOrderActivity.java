/*
 * Shows a searchable, paged list of orders awaiting warehouse entry and opens a detail screen for
 * the tapped row. Requests go through mPresenter, and results come back in showDataToRecyView,
 * which fills listBean and then initAdapter redraws the list and the empty state. Paging state
 * (pageIndex) and the search keyword (content) are shared between the refresh listener, the search
 * box and each request. onCreate must build the refresh layout before the search box listeners are
 * attached, because the search box is created inside initRecyclerView.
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

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoHaveOrderAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoHaveOrderBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.scanninginto.ScanningIntoContract;
import com.obrevio.hmapp.jxc.mvp.scanninginto.ScanningIntoPresenter;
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
 * 待入库订单
 */
public class JxcScanningIntoHaveOrderActivity extends BaseMvpActivity<ScanningIntoContract.Presenter, ScanningIntoContract.View> implements TextWatcher,
        TextView.OnEditorActionListener, ScanningIntoHaveOrderAdapter.OnItemForScanningIntoAdapter,ScanningIntoContract.View {
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    //列表
    private RecyclerView rc_jxc_scanning_into;
    private ScanningIntoHaveOrderAdapter adapter;
    /**
     * Next page number sent to the presenter: 0 after a refresh, moved forward only by load-more
     * results that are not empty.
     */
    private int pageIndex = 0; //加载更多分页
    //头部搜索
    private EditText et_jxc_customer_manage_search;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<ScanningIntoHaveOrderBean> listBean = new ArrayList<>();
    /**
     * Keyword sent with every request; an empty string means no filter.
     */
    private String content = "";//input
    private ViewGroup id_content;

    /**
     * Order matters: initView finds tlrfl_refresh, initRecyclerView uses it and creates the search
     * EditText, and initListener then attaches listeners to that EditText.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order);
        initView();
        initRecyclerView();
        requestData(true, true);
        initListener();
        //用作finish此页面
        initRegister();
    }

    //获取
    private void requestData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        // Page size is fixed at "10"; isRefresh is passed along so the result can be routed back
        // into showDataToRecyView.
        mPresenter.getScanningIntoHaveOrderList(isRefresh, String.valueOf(pageIndex),"10",content, isShowLoading);

    }

    //初始化视图
    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_into = findViewById(R.id.rc_jxc_scanning_into);

        CustomTopBar customTopBar = findViewById(R.id.customTb_topBar);
        customTopBar.setRightTextVisible(false);
        customTopBar.setMidText("待入库订单");

    }
    //初始化监听
    private void initListener() {
        //搜索框
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }
    //初始化刷新
    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        //设置刷新头
        tlrfl_refresh.setHeaderView(header);
        // Both calls use the same setter on the same layout, with the SinaRefreshView set last.
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        //搜索
        View headerSearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headerSearch.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headerSearch.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编码/客户或供应商/商品名称");
        tlrfl_refresh.addFixedExHeader(headerSearch);//设置头部View
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Pull-down and load-more both go to mRefreshListener, which calls requestData.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }
    //适配器数据renew
    private void initAdapter() {
        // The adapter and layout manager are created on the first result only; later results just
        // notify the existing adapter, because listBean was changed in place.
        if (null == adapter) {
            adapter = new ScanningIntoHaveOrderAdapter(this, listBean, R.layout.jxc_item_scanning_into_out);
            adapter.setOnItemForScanningIntoAdapter(this);
            rc_jxc_scanning_into.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_into.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_into.setAdapter(adapter);
        }else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs for every result, so refresh or load animations and the loading dialog end however
        // the list was filled.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }
    @Override
    public void stopRefreshAndLoad() {
        if (null != tlrfl_refresh) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ScanningIntoHaveOrderBean> data) {
        // A refresh replaces the list. A load-more with data moves pageIndex forward, e.g. 1 to 2
        // after page 1 returns rows. An empty load-more leaves pageIndex unchanged, so the same
        // page is asked for again next time.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else if (data.size() > 0) {
            pageIndex++;
        }
        listBean.addAll(data);
        initAdapter();
    }

    @Override
    public ScanningIntoContract.Presenter createPresenter() {
        return new ScanningIntoPresenter();
    }

    @Override
    public void onItemClick(int pos) {
        // Rows whose orderType is "WholesaleOrderReturn" open the return detail screen, and all
        // others open the general detail screen; both receive ID and orderType.
        if (listBean.get(pos).getOrderType().equals("WholesaleOrderReturn")){//退货
            Intent intent = new Intent(this, JxcSalesReturnDetailsIntoLibraryActivity.class);
            intent.putExtra("ID", listBean.get(pos).getID());
            intent.putExtra("orderType",listBean.get(pos).getOrderType());
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, JxcScanningIntoDetailsActivity.class);
            intent.putExtra("orderType",listBean.get(pos).getOrderType());
            intent.putExtra("ID", listBean.get(pos).getID());
            startActivity(intent);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires only when the box becomes empty, clearing the filter and reloading page 0 without
        // the loading dialog.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);//搜索为空切换回 全部的订单
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * input输入框的键盘监听
     **/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = et_jxc_customer_manage_search.getText().toString().trim();
            // Blank or space-only input sends no request and leaves content at its previous value.
            if (!TextUtils.isEmpty(input)) {
                content = input;
                requestData(true, false);
            }
            // Every search action is reported as handled, even when no request was sent.
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    protected void onRestart() {
        // Reloads from page 0 when the user returns, e.g. from a detail screen, so the list
        // reflects any change made there.
        super.onRestart();
        //请求数据
        requestData(true, false);
    }
    private void showEmptyViewOrEmptySearchView() {
        String keyword = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty result with a keyword only shows a toast and leaves the list area as it is.
        if (listBean.size() == 0 && !TextUtils.isEmpty(keyword)){
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        }else if (listBean.size() == 0 && TextUtils.isEmpty(keyword)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有待入库订单哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新监听
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex is 0, so the first load-more asks for page 1 (page 0 is
            // already shown). showDataToRecyView then moves it to 2 if rows arrive.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);

        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Resets to page 0 while keeping the current keyword.
            requestData(true, false);
        }
    };


    /**************事件总线通知finish此页面*************/
    private void initRegister() {
        // Registered in onCreate and unregistered in onDestroy, so onEvent can close this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        // The event closes this screen only when its flag is true; otherwise it is ignored.
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }
}
