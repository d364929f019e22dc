/*
 * Lists the transfer records of one unit, taken from the GarageManagementBean passed in the
 * launching intent, with paging, pull-to-refresh and search by order code. requestData sends the
 * unit ID, the current search term and pageIndex to the presenter, which answers through
 * showDataToRecyView or stopRefreshAndLoad. showDataToRecyView merges each page into listBean and
 * advances pageIndex, then initAdapter redraws the list and picks the empty or content view. The
 * search box lives in a header view built in initRecyclerView, so it exists only after that method
 * has run.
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
import com.obrevio.hmapp.jxc.adapter.TransferRecordAdapter;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.entity.TransferRecordBean;
import com.obrevio.hmapp.jxc.mvp.transferrecordlist.TransferRecordContract;
import com.obrevio.hmapp.jxc.mvp.transferrecordlist.TransferRecordPresent;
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

public class JxcTransferRecordListActivity extends BaseMvpActivity<TransferRecordContract.Presenter, TransferRecordContract.View> implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, TransferRecordAdapter.onTransferRecordclick, TransferRecordContract.View {
    private ViewGroup id_content;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private TransferRecordAdapter adapter;
    private EmptyView id_empty_view;
    /**
     * Holds the page number of the next load-more request. A refresh sends 0, and every non-empty
     * page moves it forward by one.
     */
    private int pageIndex = 0;
    private RecyclerView rc_jxc_scanning_out;
    private CustomTopBar customTb_topBar;
    /**
     * Backs the adapter. It is cleared on refresh, appended to on load-more, and indexed directly
     * by onItemClick.
     */
    private List<TransferRecordBean> listBean = new ArrayList<>();
    /**
     * Search term sent with every request. It is set only by the keyboard search action and reset
     * to empty when the box is cleared, so it can differ from the text currently in the box.
     */
    String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_transfer_record_list);
        // initView must run before initRecyclerView, which configures tlrfl_refresh.
        // initRecyclerView must run before initListener, because the search EditText is created
        // there and initListener would otherwise dereference a null field.
        initView();
        initRecyclerView();
        requestData(true, true);
        initListener();
    }

    private void initView() {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_out = (RecyclerView) findViewById(R.id.rc_jxc_scanning_out);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
    }

    private void initRecyclerView() {
        //Recycleview刷新
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xFF745D5C);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        View headView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headView.findViewById(R.id.customTb_topBar);
        // The search box is found on the inflated header view, not on the activity layout.
        et_jxc_customer_manage_search = (EditText) headView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编码");
        tlrfl_refresh.addFixedExHeader(headView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void requestData(boolean isrefresh, boolean isShowLoading) {
        // A refresh always restarts at page 0. A load-more keeps whatever pageIndex the last
        // result left.
        if (isrefresh) {
            pageIndex = 0;
        }
        // The launching intent must carry a GarageManagementBean under "beanList", because its ID
        // selects the unit whose records are listed.
        String unitID = ((GarageManagementBean) getIntent().getSerializableExtra("beanList")).getID();

        // With an empty unit ID no request is sent, so no presenter callback arrives to end the
        // refresh or load-more.
        if (!TextUtils.isEmpty(unitID))
            mPresenter.getTransferRecordList(isrefresh, unitID, content, String.valueOf(pageIndex), isShowLoading);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Covers a load-more that fires before any page has arrived. It asks for page 1 rather
            // than repeating page 0.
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
    public TransferRecordContract.Presenter createPresenter() {
        return new TransferRecordPresent();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //搜索框清空后重新加载全部记录
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }

    //键盘上搜索之后的搜索动作
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. A blank term is ignored, but the action is still
        // consumed by returning true.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                this.content = content;
                requestData(true, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();   //结束刷新
            tlrfl_refresh.finishLoadmore();   //结束加载更多
        }
    }

    @Override
    public void showDataToRecyView(boolean isrefresh, List<TransferRecordBean> bean) {
        if (isrefresh) {
            pageIndex = 1;
            listBean.clear();
        } else if (bean.size() > 0) {
            pageIndex++;
        }
        listBean.addAll(bean);
        initAdapter();
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, JxcCarSalesIntoLibraryPrientActivity.class);
        String orderId = listBean.get(position).getID();
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("id", orderId);
            startActivity(intent);
        }
    }

    /**
     * Decides from the text in the box, not from the content field. An empty result with text
     * present only shows a toast and leaves the current views as they are. An empty result with no
     * text swaps the list for the empty view, and any rows bring the list back.
     */
    private void showEmptyViewOrEmptySearchView() {
        String content = et_jxc_customer_manage_search.getText().toString().trim();
        if (listBean.size() == 0 && !TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(content)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有调拨记录哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // Only the first result builds the adapter and configures the RecyclerView, so the layout
        // manager and the divider decoration are added exactly once. Later results only call
        // notifyDataSetHasChanged.
        if (adapter == null) {
            adapter = new TransferRecordAdapter(this, listBean, R.layout.jxc_item_transfer_record_list);
            adapter.setOnTransferRecordclick(this);
            rc_jxc_scanning_out.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_out.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_out.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Every result path ends here, which stops the refresh and load-more indicators and closes
        // the loading dialog before updating the empty-view state.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }
}
