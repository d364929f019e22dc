/*
 * Lists products in pages of ten for picking goods onto a no-order outbound slip, sending the
 * caller's warehouse ID with every request, and hands the picked ones back. The presenter returns
 * each page through showDataToRecyView. That method merges the page into listBean, swaps in rows
 * the caller already passed under the "item" extra, and updates the count label. Row taps toggle a
 * bean's selected flag and its ID in choose_arr_item, and the confirm button resolves those IDs to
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
import com.obrevio.hmapp.jxc.mvp.chooseproductfornooredroutlibrary.ChooseProductForNoOrderOutLibraryContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductfornooredroutlibrary.ChooseProductForNoOrderOutLibraryPresenter;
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
 * 无委托出库选择货物列表
 */
public class JxcChooseProductForNoOrderOutLibraryActivity extends BaseMvpActivity<ChooseProductForNoOrderOutLibraryContract.Presenter, ChooseProductForNoOrderOutLibraryContract.View>
        implements TextWatcher, View.OnClickListener,TextView.OnEditorActionListener,
        ChooseProductAdapter.onItemClickForChooseProductAdapter, ChooseProductForNoOrderOutLibraryContract.View {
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
     * The same list object is handed to the adapter on creation and on every notifyAdapter call,
     * so it is cleared and refilled in place and never replaced.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();

    private TextView tv_choose_product_count;

    private TextView tv_choose_product_ok;

    /**
     * Holds the data IDs of checked products. As a TreeSet it drops duplicates and iterates in
     * string order, which sets the order of the returned list.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    private boolean callerItemsChosen = false;
    private ArrayList<ChooseProductBean> beanArrayList = null;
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
     * A refresh restarts at page 0, while load-more keeps pageIndex. The rows arrive later through
     * showDataToRecyView.
     */
    private void requestData(boolean isShowLoad, String content) {
        if (isShowLoad) {
            pageIndex = 0;
        }
        // The warehouse ID is read from the caller's "StoreHouseID" extra on every request, so
        // refresh, load-more and search all send the same one.
        String StoreHouseID = getIntent().getStringExtra("StoreHouseID");
        mPresenter.getCommodityList(isShowLoad, String.valueOf(pageIndex), "10", content, StoreHouseID);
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

        // The search bar comes from its own layout, so its EditText is found in the inflated view
        // rather than through the activity.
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
            requestData(true, et_jxc_customer_manage_search.getText().toString().trim());
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // A refresh leaves pageIndex at 0, so load-more moves it to 1 first. Example: a
            // refresh fetches page 0 and load-more fetches page 1. A non-empty reply then makes
            // pageIndex 2, so the next load-more fetches page 2.
            if (pageIndex == 0) pageIndex = 1;
            requestData(false, et_jxc_customer_manage_search.getText().toString().trim());
        }
    };

    /**
     * On the first call this creates and attaches the adapter; later calls only pass it the
     * current listBean. Both paths end with stopRefreshAndLoad.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(true);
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
        // A refresh replaces the list, while load-more appends. An empty page leaves pageIndex
        // unchanged, so the same page is requested again next time.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (listBean_data.size() > 0) {
                pageIndex ++;
            }
        }
        listBean.addAll(listBean_data);

        // Covers the whole list, not just the new page, and sets each row's eachtprice from its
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

        // Their data IDs count as chosen even when those rows are not on any loaded page.
        if (!callerItemsChosen) {
            for (int i = 0; i < item.size(); i++) {
                choose_arr_item.add(item.get(i).getData().getID());
            }
            callerItemsChosen = true;
        }

        if (item != null
                && item.size() > 0) {
            for (int i = listBean.size() - listBean_data.size(); i < listBean.size(); i++) {
                for (int j = 0; j < item.size(); j++) {
                    // There is no break here, so every caller row is checked. If several caller
                    // rows share the data ID, the last one ends up in the list.
                    if (item.get(j).getData().getID().equals(listBean.get(i).getData().getID())
                            && choose_arr_item.contains(listBean.get(i).getData().getID())) {
                        listBean.set(i, item.get(j));
                        choose_arr_item.add(item.get(j).getData().getID());
                    }
                }
            }
        }

        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public ChooseProductForNoOrderOutLibraryContract.Presenter createPresenter() {
        return new ChooseProductForNoOrderOutLibraryPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    /**
     * Resolves each chosen ID to a bean. It takes the loaded row with that data ID first, then
     * lets a caller row with the same ID replace it; IDs matching neither are skipped. Nothing
     * happens while no rows are loaded.
     */
    private void chooseProductList() {
        if (listBean.size() == 0) {
            return;
        }

        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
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
            // product ID and keeps values that are already set.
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
        // The chosen beans go back under the same "item" key the caller used to send its rows.
        intent.putExtra("item", beanArrayList);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Toggles the row's selected flag, adds or removes its data ID, then shows the set's size.
     * Because the set ignores repeats, an ID already present is counted once.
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
