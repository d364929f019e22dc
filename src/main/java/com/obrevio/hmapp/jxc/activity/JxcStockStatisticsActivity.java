/*
 * Shows stock statistics in a pull-to-refresh list that can be filtered by a typed keyword and by
 * a client picked on JxcStatisticsClientActivity. Each request goes through the presenter with the
 * current keyword and client ID. The presenter answers via showDataToView, which replaces or
 * appends rows and then runs initAdapter, stopRefreshAndLoad and the empty-state check. The search
 * bar is inflated in initRecyclerView, so initListener must run after it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.StockStaticsAdapter;
import com.obrevio.hmapp.jxc.entity.StatisticClientBean;
import com.obrevio.hmapp.jxc.entity.StockStaticsBean;
import com.obrevio.hmapp.jxc.mvp.propurchasestatistics.ProPurchaseStatisticsContract;
import com.obrevio.hmapp.jxc.mvp.stockstatistics.StockStatisticsContract;
import com.obrevio.hmapp.jxc.mvp.stockstatistics.StockStatisticsPresenter;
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

public class JxcStockStatisticsActivity extends BaseMvpActivity<StockStatisticsContract.Presenter, ProPurchaseStatisticsContract.View>
        implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, StockStaticsAdapter.OnItemClickForInventoryCheckAdapter,
        StockStatisticsContract.View {

    /**
     * onActivityResult matches against this code to recognise the client picker's result.
     */
    public static final int REQUEST_CODE = 1001;
    private String searchContent = "";
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private EditText et_jxc_customer_manage_search;
    private StockStaticsAdapter adapter;
    private ArrayList<StockStaticsBean> beanList = new ArrayList<>();
    private TwinklingRefreshLayout tlrfl_refresh;
    private LinearLayout layout_skidding, ll_statistics_client;
    private CustomTopBar customTb_topBar;
    /**
     * Stays null until a client is picked. While null, requests send "" as the client ID.
     */
    private StatisticClientBean statisticClientBean;
    private TextView tv_statics_search_name;

    /**
     * Pull-down refresh asks for a fresh first page (false); pull-up asks to append the next page
     * (true).
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }
    };

    @Override
    public StockStatisticsContract.Presenter createPresenter() {
        return new StockStatisticsPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_stock_statistics);

        // Order matters: initView finds tlrfl_refresh, and initRecyclerView needs it to attach the
        // search bar. The search bar's fields are only set there, so calling initListener earlier
        // would dereference null.
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    private void initView() {
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    private void initListener() {
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        ll_statistics_client.setOnClickListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaHeadView = new SinaRefreshView(this);
        sinaHeadView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaHeadView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaHeadView);

        // The search bar is a separate layout handed to the refresh layout. Its EditText, client
        // row and name label exist only after this inflate.
        View searchView = View.inflate(this, R.layout.jxc_layout_statics_search, null);
        et_jxc_customer_manage_search = (EditText) searchView.findViewById(R.id.et_jxc_customer_manage_search);
        ll_statistics_client = (LinearLayout) searchView.findViewById(R.id.ll_statistics_client);
        tv_statics_search_name = (TextView) searchView.findViewById(R.id.tv_statics_search_name);
        tlrfl_refresh.addFixedExHeader(searchView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_statistics_client) {
            // The picked client comes back through onActivityResult with REQUEST_CODE.
            startActivityForResult(new Intent(this, JxcStatisticsClientActivity.class), REQUEST_CODE);
        }
    }

    /**
     * 第一次发起网络请求
     */
    private void firstRequestData() {
        // On the success path, showDataToView ends in stopRefreshAndLoad, which closes this
        // dialog.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void requestData(boolean isLoadMore) {
        // The keyword is read fresh on every request, so refresh and load-more keep whatever is in
        // the box.
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();

        // For example, keyword "abc" with no client picked calls isLoadMore(false, "abc", "").
        mPresenter.isLoadMore(isLoadMore, searchContent, statisticClientBean == null ? "" : statisticClientBean.getID());
    }

    /**
     * 停止刷新和加载更多
     */
    @Override
    public void stopRefreshAndLoad() {
        // Guarded because the presenter may call this before the view fields are set.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();//结束刷新
            tlrfl_refresh.finishLoadmore();//结束加载更多
        }
        dismissLoading();
    }

    @Override
    public void showDataToView(List<StockStaticsBean> data, boolean isLoadMore) {
        // A refresh replaces the list and load-more appends to it. For example, 20 rows plus a
        // load-more of 10 gives 30, while a refresh returning 10 leaves 10.
        if (!isLoadMore) {
            beanList.clear();
        }

        beanList.addAll(data);
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new StockStaticsAdapter(this, beanList, R.layout.jxc_item_stock_statics);
            adapter.setOnItemClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();

        // Runs after every data update, so the visibility always reflects the latest list.
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 显示无搜索结果提示、emptyView 或列表
     */
    private void showEmptyViewOrEmptySearchView() {
        String content = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three cases. An empty result with a keyword and a picked client only shows a
        // toast. An empty result with no keyword and no client shows the full empty view. Anything
        // else shows the list, including an empty result with a keyword but no client, which gets
        // no toast.
        if (beanList.size() == 0 && !TextUtils.isEmpty(content) && statisticClientBean!=null) {

            ToastUtil.showMessage(R.string.jxc_no_search_result);

        } else if (beanList.size() == 0 && TextUtils.isEmpty(content) && statisticClientBean==null) {

            // The refresh layout stays, so the search bar attached to it stays usable.
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有库存统计信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only clearing the box triggers a reload without the keyword; typing does not request
        // anything.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The search action is always consumed. An empty box sends no request here, because
        // clearing it already reloaded in onTextChanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                requestData(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Tapping a stock row does nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra "item" is the bean set by JxcStatisticsClientActivity.onItemclick. Its name
        // goes into the search bar, and the list reloads from the first page with the loading
        // dialog.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            statisticClientBean = (StatisticClientBean) data.getSerializableExtra("item");
            tv_statics_search_name.setText(statisticClientBean.getName());
            firstRequestData();
        }
    }
}
