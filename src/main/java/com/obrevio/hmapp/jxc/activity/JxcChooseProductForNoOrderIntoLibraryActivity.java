/*
 * Lists products in pages of ten for picking goods onto a no-order inbound slip, and hands the
 * picked ones back to the caller. The presenter fetches each page and returns it through
 * showDataToRecyView. That method merges the page into listBean, swaps in the rows the caller
 * already passed under the "item" extra, and updates the count label. Row taps toggle a bean's
 * selected flag and its ID in choose_arr_item, and the confirm button turns those IDs back into
 * beans and finishes with RESULT_OK. onCreate must find the views before wiring listeners and the
 * adapter, because the search box only exists after initRecyclerView.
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
import com.obrevio.hmapp.jxc.adapter.ChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.chooseproductfornooredrintolibrary.ChooseProductForNoOrderIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductfornooredrintolibrary.ChooseProductForNoOrderIntoLibraryPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 无委托入库单选择货物列表
 */
public class JxcChooseProductForNoOrderIntoLibraryActivity extends BaseMvpActivity<ChooseProductForNoOrderIntoLibraryContract.Presenter, ChooseProductForNoOrderIntoLibraryContract.View>
        implements TextWatcher, View.OnClickListener,TextView.OnEditorActionListener,
        ChooseProductAdapter.onItemClickForChooseProductAdapter, ChooseProductForNoOrderIntoLibraryContract.View {
    private RecyclerView rc_jxc_choose_product_manage;
    private View layout_jxc_customer_manage_search;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private ChooseProductAdapter adapter;
    /**
     * Zero-based page number sent to the presenter. A refresh resets it to 0, and load-more only
     * advances it when a page comes back non-empty.
     */
    private int pageIndex = 0;
    /**
     * The same list object is given to the adapter when it is created and on every notifyAdapter
     * call, so it is cleared and refilled in place and never replaced.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();

    private TextView tv_choose_product_count;

    private TextView tv_choose_product_ok;

    /**
     * Holds the data IDs of checked products. As a TreeSet it drops duplicates and iterates in
     * string order, and that order fixes the order of the returned list.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    private ArrayList beanArrayList = null;
    /** Search term of the last request, reused by pull-to-refresh and load-more. */
    private String searchContent = "";
    /** Set once the caller's rows have been counted as chosen. */
    private boolean callerItemsCounted = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        requestData(true, "");
    }

    /**
     * A refresh restarts at page 0, while load-more keeps the current pageIndex. The rows come
     * back later through showDataToRecyView.
     */
    private void requestData(boolean isShowLoad, String content) {
        if (isShowLoad) {
            pageIndex = 0;
        }
        searchContent = content;
        mPresenter.getCommodityList(isShowLoad, String.valueOf(pageIndex), "10", content);
    }

    private void initView() {
        rc_jxc_choose_product_manage = findViewById(R.id.rc_jxc_choose_product_manage);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        tv_choose_product_count = findViewById(R.id.tv_choose_product_count);
        tv_choose_product_ok = findViewById(R.id.tv_choose_product_ok);
    }

    /**
     * Needs initRecyclerView to have run first, because the search EditText is assigned there.
     */
    private void initListener(){
        tv_choose_product_ok.setOnClickListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }


    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        final SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);

        // The search bar comes from its own layout, so its EditText is looked up in the inflated
        // view rather than through the activity.
        layout_jxc_customer_manage_search = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        layout_jxc_customer_manage_search.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = layout_jxc_customer_manage_search.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/追溯码");
        tlrfl_refresh.addFixedExHeader(layout_jxc_customer_manage_search);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, searchContent);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // A refresh leaves pageIndex at 0, so load-more moves it to 1 first. Example: a
            // refresh fetches page 0 and load-more fetches page 1. A non-empty reply then lifts
            // pageIndex to 2, so the next load-more fetches page 2.
            if (pageIndex == 0) pageIndex = 1;
            requestData(false, searchContent);
        }
    };

    /**
     * On the first call this builds and attaches the adapter; after that it only passes the
     * current listBean to it. Both paths end with stopRefreshAndLoad.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(false);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean, false);
        }
        stopRefreshAndLoad();
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh,List<ChooseProductBean> listBean_data) {
        // A refresh replaces the list, while load-more appends. An empty page leaves pageIndex as
        // it is, so the same page is requested next time.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (listBean_data.size() > 0) {
                pageIndex ++;
            }
        }
        listBean.addAll(listBean_data);

        // Runs over the whole list, not only the new page, and sets each row's eachtprice from its
        // purchase price.
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setEachtprice(listBean.get(i).getData().getPurchasePrice());
        }

        // Rows already on the slip come from the caller under "item" and are cloned one by one.
        // The loop expects this extra to be present.
        ArrayList<ChooseProductBean> chooseProductBeans = (ArrayList<ChooseProductBean>) getIntent().getSerializableExtra("item");

        ArrayList<ChooseProductBean> item = new ArrayList<>();
        for (ChooseProductBean c:chooseProductBeans) {
            item.add((ChooseProductBean) c.clone());
        }

        // Their data IDs count as chosen once, even when those rows are not on any loaded page.
        if (!callerItemsCounted) {
            for (int i = 0; i < item.size(); i++) {
                choose_arr_item.add(item.get(i).getData().getID());
            }
            callerItemsCounted = true;
        }

        if (item != null
                && item.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                for (int j = 0; j < item.size(); j++) {
                    // A loaded row with the same data ID that is still chosen is replaced by the
                    // caller's clone. The break stops at the first matching caller row.
                    if (choose_arr_item.contains(listBean.get(i).getData().getID())
                            && item.get(j).getData().getID().equals(listBean.get(i).getData().getID())) {
                        listBean.set(i, item.get(j));
                        choose_arr_item.add(item.get(j).getData().getID());
                        break;
                    }
                }
            }
        }

        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public ChooseProductForNoOrderIntoLibraryContract.Presenter createPresenter() {
        return new ChooseProductForNoOrderIntoLibraryPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    /**
     * Turns each chosen ID into a bean. It first takes the loaded row with that data ID, then a
     * caller row with the same ID, which wins if present; IDs matching neither are skipped.
     * Nothing happens while no rows are loaded.
     */
    private void chooseProductList() {
        if (listBean.size() == 0) {
            return;
        }

        if (beanArrayList == null) {
            beanArrayList = new ArrayList();
        }

        for (String s : choose_arr_item) {
            ChooseProductBean bean = null;
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getID().equals(s)) {
                    bean = listBean.get(i);
                    break;
                }
            }
            List<ChooseProductBean> item = (List<ChooseProductBean>) getIntent().getSerializableExtra("item");
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).getData().getID().equals(s)) {
                    bean = item.get(i);
                    break;
                }
            }

            // Only a category whose ID is "0" is used. It fills just a blank unit, unit ID or
            // product ID and leaves values that are already set alone.
            if (bean != null && bean.getCategory().size() > 0) {
                for (int i = 0; i < bean.getCategory().size(); i++) {
                    if (bean.getCategory().get(i).getID().equals("0")) {
                        if (TextUtils.isEmpty(bean.getUnit())) bean.setUnit(bean.getCategory().get(i).getName());
                        if (TextUtils.isEmpty(bean.getUnitId())) bean.setUnitId(bean.getCategory().get(i).getID());
                        if (TextUtils.isEmpty(bean.getProductID())) bean.setProductID(bean.getCategory().get(i).getProductID());
                    }
                }
            }

            if (bean != null) beanArrayList.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("item", beanArrayList);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Toggles the row's selected flag, adds or removes its data ID, then shows the set's size.
     * Because the set ignores repeats, an ID already in it is counted once.
     */
    @Override
    public void onItemClick(int position) {
        if (listBean == null) return;
        ChooseProductBean bean = listBean.get(position);
        if (!bean.isSelected()) {
            choose_arr_item.add(bean.getData().getID());
            bean.setSelected(true);
        } else {
            if (choose_arr_item.contains(bean.getData().getID())) {
                choose_arr_item.remove(bean.getData().getID());
            }
            bean.setSelected(false);
        }
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Emptying the search box reloads the unfiltered list from page 0. Any other text waits for
     * the search key.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(s)){
            requestData(true,"");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key reloads from page 0 with the trimmed text. A blank term loads nothing,
        // but the action is still consumed; other actions return false and are left to the system.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            String searchText = et_jxc_customer_manage_search.getText().toString().trim();
            // 显示搜索后的数据
            if(!TextUtils.isEmpty(searchText)){
                requestData(true,searchText);
            }
            return true;
        }
        return false;
    }
}
