/*
 * Shows a paged, searchable list of ChooseJbrBean entries and returns the tapped one to the caller
 * under "item" with RESULT_OK. Requests go through the presenter with pageIndex and the current
 * search term in content. Results come back through showDataToRecyView, which appends to
 * chooseJbrBeanList and updates the adapter. Pull-to-refresh, load-more, the search key and
 * clearing the field all go through requestData.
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
import com.obrevio.hmapp.jxc.adapter.ChooseJbrAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.mvp.choosejbr.ChooseJbrContract;
import com.obrevio.hmapp.jxc.mvp.choosejbr.ChooseJbrPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class JxcChooseJbrActivity extends BaseMvpActivity<ChooseJbrContract.Presenter, ChooseJbrContract.View>
        implements TextWatcher, TextView.OnEditorActionListener, ChooseJbrAdapter.onItemClickForChooseJbrAdapter, ChooseJbrContract.View {
    private ChooseJbrAdapter adapter;
    private RecyclerView rc_jxc_choose_jbr;
    private TwinklingRefreshLayout tlrfl_refresh;
    private List<ChooseJbrBean> chooseJbrBeanList = new ArrayList<>();//经办人列表
    private EditText et_jxc_customer_manage_search;
    private int pageIndex = 0;
    /**
     * Holds the current search term between requests, so load-more pages use the same filter as
     * the last search. It is reset to empty when the field is cleared.
     */
    private String content = "";
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true,false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is already shown after the first load, so the first load-more is moved on to
            // page 1 instead of asking for page 0 again.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false,false);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_jbr);
        initView();
        initRecyclerView();
        // initRecyclerView must run before initListener, because it creates the search field that
        // initListener wires up. Only this first request passes true for showLoad; refresh,
        // load-more and search pass false.
        initListener();
        requestData(true,true);
    }

    private void initView() {
        rc_jxc_choose_jbr = findViewById(R.id.rc_jxc_choose_jbr);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);

        View headView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入经办人姓名/手机号");
        tlrfl_refresh.addFixedExHeader(headView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }
    private void requestData(boolean isRefresh,boolean showLoad){
        if(isRefresh){
            pageIndex=0;
        }
        // Page size is fixed at "10", and the page number is sent as a string alongside the stored
        // search term.
        mPresenter.getJbrList(isRefresh,String.valueOf(pageIndex),"10",content,showLoad);
    }
    @Override
    public ChooseJbrContract.Presenter createPresenter() {
        return new ChooseJbrPresenter();
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ChooseJbrBean> beanList) {
        // A refresh resets the page and empties the list before the new rows are appended, so
        // results from an earlier search do not linger.
        if (isRefresh) {
            pageIndex = 0;
            chooseJbrBeanList.clear();
        } else {
            if (chooseJbrBeanList.size() > 0) {
                pageIndex++;
            }
        }
        chooseJbrBeanList.addAll(beanList);
        initAdapter();
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    private void initAdapter() {
        // The adapter wraps chooseJbrBeanList by reference, and later calls only notify it. Only
        // the loading dialog is dismissed here; the refresh layout is stopped separately through
        // stopRefreshAndLoad.
        if (adapter == null) {
            adapter = new ChooseJbrAdapter(this, chooseJbrBeanList, R.layout.jxc_item_choose_jbr);
            adapter.setOnItemClickForChooseJbrAdapter(this);
            rc_jxc_choose_jbr.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_jbr.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_jbr.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        dismissLoading();
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes chooseJbrBeanList, the list the adapter was built over.
        ChooseJbrBean bean = chooseJbrBeanList.get(pos);
        Intent intent = new Intent();
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field drops the stored term and reloads page 0 unfiltered, without the
        // loading indicator.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true,false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The local content shadows the field. Only non-empty trimmed text is stored in
            // this.content and starts a refresh, and the search action is consumed either way.
            String content = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                this.content = content;
                requestData(true,false);
            }
            flag = true;
        }
        return flag;
    }
}
