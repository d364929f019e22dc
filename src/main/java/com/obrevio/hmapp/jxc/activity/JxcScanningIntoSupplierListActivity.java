/*
 * Lets the user pick a supplier during stock-in. It loads pages of ten suppliers from
 * SupplierPresenter into a pull-to-refresh RecyclerView, filtered by the search keyword. The
 * tapped SupplierBean goes back to the caller as the "item" extra with RESULT_OK. Every load goes
 * through requestData, and the presenter answers through showDataToRecyView, which updates
 * pageIndex and the shared listBean before initAdapter redraws. The search EditText is created
 * inside initRecyclerView, so that call must come before initListener and before any result
 * reaches showEmptyViewOrEmptySearchView.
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
import com.obrevio.hmapp.jxc.mvp.supplier.SupplierContract;
import com.obrevio.hmapp.jxc.mvp.supplier.SupplierPresenter;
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
 * 此类用于选择入库时进行选择供应商
 */
public class JxcScanningIntoSupplierListActivity extends BaseMvpActivity<SupplierContract.Presenter, SupplierContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SupplierAdapter.OnItemForScanningIntoAdapter, SupplierContract.View {
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_scanning_into;
    private CustomTopBar customTb_topBar;
    /**
     * Page number sent to the presenter. It is 0 after a refresh and is set to 1 before the first
     * load-more. showDataToRecyView advances it only when a non-empty page arrives.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to SupplierAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter always reads this same instance.
     */
    private List<SupplierBean> listBean = new ArrayList<>();
    private SupplierAdapter adapter;
    private EditText et_jxc_customer_manage_search;
    /**
     * Search keyword sent with every request; empty means no filter. It is set only by the search
     * key and is reset when the box is cleared.
     */
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier);

        initView();
        initRecyclerView();
        requestData(true, true);
        initListener();


    }


    /**
     * A refresh restarts at page 0 and asks for 10 rows matching content. shouldShowLoading is
     * true only for the first load in onCreate; pull gestures, search and onRestart pass false.
     */
    private void requestData(boolean isRefresh, boolean shouldShowLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        mPresenter.getSupplierList(isRefresh, String.valueOf(pageIndex), "10", content, shouldShowLoading);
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
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        View inflate = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        inflate.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = inflate.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入供应商名称、姓名、手机号码");
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // The refresh already fetched page 0, so the first load-more jumps to 1. Example: a
            // refresh loads page 0 and load-more asks for page 1. A non-empty reply makes
            // pageIndex 2 for the next scroll, while an empty reply leaves it at 1, so the same
            // page is asked for again.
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

    private void initAdapter() {
        // The adapter and the RecyclerView setup are built only once. Later results only notify
        // the existing adapter, because listBean is the same list it holds.
        if (adapter == null) {
            adapter = new SupplierAdapter(this, listBean, R.layout.jxc_item_scanning_into_supplier);
            adapter.setOnItemForScanningIntoAdapter(this);
            rc_jxc_scanning_into.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_into.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_into.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // These steps run after every result, whether or not a new adapter was built, so the
        // loading state always ends and the visible view is re-chosen.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<SupplierBean> list) {
        // A refresh replaces all rows. A load-more appends them and counts the page only if it
        // brought rows.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (list.size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(list);
        initAdapter();
    }

    @Override
    public SupplierContract.Presenter createPresenter() {
        return new SupplierPresenter();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes listBean directly; this matches the adapter because both share the
        // same list.
        SupplierBean bean = listBean.get(position);
        Intent intent = new Intent();
        // The caller reads the chosen supplier from the "item" extra. This putExtra overload needs
        // SupplierBean to be Serializable or Parcelable.
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the filter and reloads the full list at once. Typing text does
        // nothing until the search key is pressed.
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
        // Only the keyboard search action is handled. A blank or all-space query is ignored and
        // the previous filter stays, but true is still returned, so the action counts as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                content = s;
                requestData(true, false);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 each time the activity returns to the foreground.
        requestData(true, false);
    }

    private void showEmptyViewOrEmptySearchView() {
        String trim = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three outcomes. No rows with a keyword only shows a toast and leaves the
        // layout as it is. No rows without a keyword hides the content and shows the empty view.
        // Any rows show the content and hide the empty view.
        if (listBean.size() == 0 && !TextUtils.isEmpty(trim)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(trim)) {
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
