/*
 * Shows a paged, searchable list of ChooseGifBean items that the user can tick, then returns the
 * ticked items merged with the list the caller passed in. onCreate wires the views, listeners and
 * adapter, then asks the presenter for page 0. The presenter answers through showDataToRecyView,
 * which appends to listBean and updates the adapter. The refresh callbacks, the presenter callback
 * and the search field all share pageIndex and listBean. Tapping a row toggles its selected flag
 * and its ID in choose_arr_item, and the confirm button builds the result Intent from those IDs.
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
import com.obrevio.hmapp.jxc.adapter.ChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.mvp.choosegif.ChooseGifContract;
import com.obrevio.hmapp.jxc.mvp.choosegif.ChooseGifPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class JxcChooseGifActivity extends BaseMvpActivity<ChooseGifContract.Presenter, ChooseGifContract.View> implements
        TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ChooseGifAdapter.onItemClickForChooseProductAdapter, ChooseGifContract.View {
    private ChooseGifAdapter adapter;
    /**
     * The adapter gets this list by reference, so clearing or appending here changes what the
     * RecyclerView shows once the adapter is notified.
     */
    private List<ChooseGifBean> listBean = new ArrayList<>();
    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private TextView tv_choose_product_count;
    private TextView tv_choose_product_ok;
    /**
     * As a Set of IDs, ticking the same item twice cannot count it twice; its size is the number
     * shown in the counter text.
     */
    private Set<String> choose_arr_item = new TreeSet<>(); //用于存储已选择商品
    private EditText et_jxc_customer_manage_search;
    private int pageIndex = 0;
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true,et_jxc_customer_manage_search.getText().toString().trim(),false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After the first load pageIndex is still 0, so it is bumped to 1 here; otherwise
            // load-more would ask for page 0 again. Example: the first load asks for "0" and
            // load-more asks for "1". A non-empty answer moves pageIndex to 2, so the next
            // load-more asks for "2".
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false,et_jxc_customer_manage_search.getText().toString().trim(),false);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_gif);
        // initRecyclerView must run before initListener, because the search EditText only exists
        // once initRecyclerView inflates the header layout. initAdapter runs before the first
        // request so the presenter's answer has an adapter to update.
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        requestData(true,"",true);
    }
    private void requestData(boolean isRefresh,String selectGroup,boolean isFirst){
        if(isRefresh){
            pageIndex=0;
        }
        // Page size is fixed at "10", and the page number is sent as a string.
        mPresenter.getGifList(isRefresh,String.valueOf(pageIndex),"10",selectGroup,isFirst);
    }
    @Override
    public ChooseGifContract.Presenter createPresenter() {
        return new ChooseGifPresenter();
    }

    private void initView() {
        rc_jxc_choose_product_manage = findViewById(R.id.rc_jxc_choose_product_manage);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        tv_choose_product_count = findViewById(R.id.tv_choose_product_count);
        tv_choose_product_ok = findViewById(R.id.tv_choose_product_ok);
    }

    private void initListener() {
        tv_choose_product_ok.setOnClickListener(this);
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

        // The search field lives in the inflated header view, not in the activity layout, so it is
        // looked up on headView.
        et_jxc_customer_manage_search = headView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入赠品名称");
        tlrfl_refresh.addFixedExHeader(headView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initAdapter() {
        // The first call creates the adapter over listBean and sets up the RecyclerView; later
        // calls only notify it. Either way the loading and refresh indicators are ended, so every
        // data delivery closes them.
        if (adapter == null) {
            adapter = new ChooseGifAdapter(this, listBean, R.layout.jxc_item_choose_gif);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        dismissLoading();
        stopRefreshAndLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_product_ok:
                chooseProductList();
                break;
        }
    }

    private void chooseProductList() {
        // The caller passes its already chosen items under "item". They are copied first, so they
        // stay at the front of the result in their original order.
        List<ChooseGifBean> bean = (List<ChooseGifBean>) getIntent().getSerializableExtra("item");
        List<ChooseGifBean> listParams = new ArrayList<>();
        listParams.addAll(bean);
        // For each ticked ID, the matching row in listBean is appended unless the caller's list
        // already holds that ID. IDs with no row in listBean add nothing. Example: the caller
        // passes [A] and the user ticks A and B, so the result is [A, B].
        for (String ID : choose_arr_item) {
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getID().equals(ID)) {
                    ChooseGifBean goodsBean = listBean.get(i);
                    boolean isHave = false;
                    for (int n = 0; n < bean.size(); n++) {
                        if (bean.get(n).getID().equals(goodsBean.getID())) {
                            isHave = true;
                        }
                    }
                    if (!isHave) {
                        listParams.add(goodsBean);
                    }
                    break;
                }
            }
        }
        if (listParams.size() == 0 && bean != null && bean.size() > 0) {
            listParams.addAll(bean);
        }

        Intent intentParams = new Intent();
        // The merged list goes back under the same "item" key it was read from.
        intentParams.putExtra("item", (Serializable) listParams);
        setResult(RESULT_OK, intentParams);
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        if (listBean != null) {
            ChooseGifBean goodsBean = listBean.get(pos);
            // An unselected row is marked and its ID added; a selected row is unmarked and its ID
            // removed. The counter text is then rebuilt from the set size.
            if (!goodsBean.isSelected()) {
                choose_arr_item.add(goodsBean.getID());
                goodsBean.setSelected(true);
            } else {
                if (choose_arr_item.contains(goodsBean.getID())) {
                    choose_arr_item.remove(goodsBean.getID());
                }
                goodsBean.setSelected(false);
            }
            tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个赠品");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ChooseGifBean> beanList) {
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            // An empty load-more page leaves pageIndex unchanged, so the next load-more asks for
            // the same page again.
            if (beanList.size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(beanList);
        if (isRefresh) {
            choose_arr_item.clear();
        }
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个赠品");
        initAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field reloads page 0 with empty search text, which brings back the
        // unfiltered list; typing non-empty text sends no request.
        if (TextUtils.isEmpty(s)) {
            requestData(true,"",false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Only the keyboard search action is handled. It returns true even when the trimmed text
        // is empty, so the action is consumed without sending a request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                requestData(true,content,false);
            }
            flag = true;
        }
        return flag;
    }

}
