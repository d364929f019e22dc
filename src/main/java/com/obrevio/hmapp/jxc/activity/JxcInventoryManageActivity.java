/*
 * Shows the stock list in pages of 10, with a search box that matches product name or trace code.
 * The activity keeps the page number itself: requestData sends it to the presenter, and
 * showDataToRecyView resets it on a refresh and advances it after each non-empty load-more page.
 * Results go into listBean, which the adapter is built on, and tapping a row opens the details
 * screen with that row's product ID. The empty placeholder depends on the search text only.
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
import com.obrevio.hmapp.jxc.adapter.InventoryManageAdapter;
import com.obrevio.hmapp.jxc.entity.InventoryManageBean;
import com.obrevio.hmapp.jxc.mvp.inventorymanage.InventoryManageContract;
import com.obrevio.hmapp.jxc.mvp.inventorymanage.InventoryManagePresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存管理
 */
public class JxcInventoryManageActivity extends BaseMvpActivity<InventoryManageContract.Presenter, InventoryManageContract.View>
        implements TextWatcher, TextView.OnEditorActionListener, InventoryManageAdapter.OnItemForInventoryManageAdapter, InventoryManageContract.View {

    private ViewGroup id_content;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_inventory_manage;

    private InventoryManageAdapter adapter;
    private List<InventoryManageBean> listBean = new ArrayList<>();
    /**
     * Zero-based page number sent to the presenter as a string. It is reset to 0 on every refresh,
     * and a load-more request from page 0 jumps to 1.
     */
    private int pageIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_inventory_manage);
        initView();
        initRecyclerView();
        // Needs initRecyclerView to have run first, because requestData reads the search box found
        // there; true for the last argument is used only on this first load.
        requestData(true, "", true);
        initListener();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_inventory_manage = findViewById(R.id.rc_jxc_inventory_manage);


    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {

        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);
        // As in the other list screens, the search box comes from a separately inflated header
        // given to the refresh layout, not from the activity layout.
        View inflate = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        inflate.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) inflate.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品追溯码");
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);

    }

    /**
     * 输入框事件监听
     */
    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    /**
     * 请求数据
     *
     * @param isshow true:刷新，false：加载更多
     */
    private void requestData(boolean isshow, String serchSring, boolean showRefreshing) {

        // A refresh always restarts at page 0, whatever page was loaded before.
        if (isshow) {
            pageIndex = 0;
        }
        String content = et_jxc_customer_manage_search.getText().toString().trim();
        // Any text in the search box overrides the serchSring argument, so callers passing ""
        // still search by the box's current contents.
        if (!TextUtils.isEmpty(content)) {
            serchSring = content;
        }


        // The page size is fixed at "10".
        mPresenter.getInventoryManageList(isshow, String.valueOf(pageIndex), "10", serchSring, showRefreshing);
    }


    @Override
    public InventoryManageContract.Presenter createPresenter() {
        return new InventoryManagePresenter();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, JxcLibraryDetailsActivity.class);
        // Only the product ID is passed on, under the "item" extra.
        intent.putExtra("item", listBean.get(position).getProductID());
        startActivity(intent);
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isshow, List<InventoryManageBean> data) {

        // Trace: a refresh loads page 0. The first load-more asks for page 1, and 10 rows back
        // move pageIndex to 2 for the next request. An empty page leaves the index unchanged, so
        // the next load-more asks for the same page again.
        if (isshow) {
            pageIndex = 0;
            listBean.clear();
        } else if (data.size() > 0) {
            pageIndex += 1;
        }

        listBean.addAll(data);

        initAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            requestData(true, "", false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(query)) {
                requestData(true, query, false);
            }
            return true;
        }

        return false;
    }

    private void initAdapter() {

        if (adapter == null) {
            adapter = new InventoryManageAdapter(this, listBean, R.layout.jxc_item_inventory_manage);
            adapter.setOnItemForInventoryManageAdapter(this);
            rc_jxc_inventory_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_manage.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }

        // Unlike in this screen's stopRefreshAndLoad, the loading indicator is dismissed here, so
        // it closes only when data is delivered.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    private void showEmptyViewOrEmptySearchView() {
        String contentQuery = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty result while searching only shows a toast, whereas an empty result with an
        // empty box hides the content area and shows the placeholder until a later non-empty
        // result.
        if (listBean.size() == 0 && !TextUtils.isEmpty(contentQuery)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(contentQuery)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有添加库存信息哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // A pull-to-refresh re-reads the search box inside requestData, so an active search is
            // kept.
            requestData(true, "", false);
        }

        /**
         * 加载更多
         */
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Moves from the first page to page 1 before requesting; otherwise the page index
            // already points at the next page to fetch.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, "", false);
        }
    };
}
