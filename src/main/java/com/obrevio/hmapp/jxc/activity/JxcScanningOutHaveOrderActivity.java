/*
 * Shows a paged, searchable list of orders waiting for outbound and opens each order's detail
 * screen. requestData sends page index, page size 10 and the search keyword to the presenter,
 * which answers with showDataToRecyView; that replaces or appends to listBean, and initAdapter
 * then refreshes the list, ends the refresh and loading indicators and chooses the empty or
 * content view. Pull-to-refresh reloads page 0, load-more asks for the next page, an IME search
 * sets the keyword, and clearing the field reloads everything. The screen registers on EventBus
 * and closes when a FinishThisActivityEvent asks it to.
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
import com.obrevio.hmapp.jxc.adapter.ScanningOutHaveOrderAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutHaveOrderBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutNoOrderBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.scanningout.ScanningOutContract;
import com.obrevio.hmapp.jxc.mvp.scanningout.ScanningOutPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class JxcScanningOutHaveOrderActivity extends BaseMvpActivity<ScanningOutContract.Presenter, ScanningOutContract.View> implements TextWatcher, TextView.OnEditorActionListener, ScanningOutHaveOrderAdapter.onItemForScanningOutAdapter, ScanningOutContract.View {

    private RecyclerView rc_jxc_scanning_out;
    private ScanningOutHaveOrderAdapter adapter;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    private EmptyView id_empty_view;
    private ViewGroup id_content;

    /**
     * Page number sent to the presenter; reset to 0 on refresh and advanced only after a non-empty
     * load-more page.
     */
    private int pageIndex = 0;

    /**
     * The adapter is built over this same list, which is cleared and filled in place so the
     * adapter sees the changes.
     */
    private List<ScanningOutHaveOrderBean.Data> listBean = new ArrayList<>();
    /**
     * Current search keyword; empty means no filter.
     */
    String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_have_order);
        initView();
        initRecyclerView();
        requestData(true, true);
        // Must follow initRecyclerView, which creates the search EditText; before it the field is
        // null.
        initListener();
        initRegister();
    }

    /**
     * A refresh always restarts at page 0; the page size is fixed at 10 and the current keyword
     * goes with every request.
     */
    private void requestData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        mPresenter.getScanningOutHaveOrderList(isRefresh, String.valueOf(pageIndex), "10", content, isShowLoading);
    }

    private void initView() {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_out = findViewById(R.id.rc_jxc_scanning_out);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initRecyclerView() {
        //初始化头部
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaHeadView = new SinaRefreshView(this);
        sinaHeadView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaHeadView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaHeadView);
        //初始化头部结束
        View view_search = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View head_customTb = view_search.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = view_search.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编码/客户或供应商/商品名称");
        tlrfl_refresh.addFixedExHeader(view_search);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * The first result builds the adapter and wires the click callback; later results only notify
     * it. Either way the refresh and load-more animations stop, the loading dialog closes and the
     * empty state is rechecked.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ScanningOutHaveOrderAdapter(this, listBean, R.layout.jxc_item_scanning_into_out);
            adapter.setOnItemForScanningOutAdapter(this);
            rc_jxc_scanning_out.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_out.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_out.setAdapter(adapter);

        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Guards the case where the refresh layout was not found, since the presenter may call
        // this directly.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ScanningOutHaveOrderBean.Data> listBean) {
        // Refresh replaces the list; load-more appends, but bumps pageIndex only when the page has
        // rows, so an empty page leaves the index and the next load-more asks for the same page
        // again.
        if (isRefresh) {
            pageIndex = 0;
            this.listBean.clear();
        } else {
            if (listBean.size() > 0) {
                pageIndex++;
            }
        }
        this.listBean.addAll(listBean);
        initAdapter();
    }

    @Override
    public void showDataToRecyViewByNoOrder(boolean isRefresh, List<ScanningOutNoOrderBean> listBean) {

    }

    @Override
    public ScanningOutContract.Presenter createPresenter() {
        return new ScanningOutPresenter();
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is the first page, so the first load-more after a refresh asks for page 1; if
            // that returns rows, showDataToRecyView moves the index to 2 for the next load-more.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }
    };

    @Override
    public void onItemClick(int position) {
        // Purchase return orders open the sale-return detail screen with a fixed
        // "PurchaseReturnOrder" type; every other type opens the outbound detail screen with the
        // item's own type. Both pass getWholesaleOrderID as "ID".
        if (listBean.get(position).getOrderType().equals("PurchaseReturnOrder")){ //采购退货单
            Intent intent = new Intent(JxcScanningOutHaveOrderActivity.this, JxcSaleReturnOutLibraryDetailsActivity.class);
            intent.putExtra("ID", listBean.get(position).getWholesaleOrderID());
            intent.putExtra("OrderType",  "PurchaseReturnOrder" );
            startActivity(intent);
        } else {

            Intent intent = new Intent(JxcScanningOutHaveOrderActivity.this, JxcScanningOutDetailsActivity.class);
            intent.putExtra("ID", listBean.get(position).getWholesaleOrderID());
            intent.putExtra("OrderType",  listBean.get(position).getOrderType() );
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only clearing the field triggers a request: the keyword is dropped and the full list
        // reloads. Typing alone never searches.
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
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                content = trim;
                requestData(true, false);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Three cases: no rows with a query gives a toast and leaves the views as they are; no rows
     * without a query shows the empty view; otherwise the list content is shown.
     */
    private void showEmptyViewOrEmptySearchView() {
        String trim = et_jxc_customer_manage_search.getText().toString().trim();
        if (listBean.size() == 0 && !TextUtils.isEmpty(trim)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(trim)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有待出库订单哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers this by the onEvent method name; the screen closes only when the event's
     * flag is true.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call from onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
