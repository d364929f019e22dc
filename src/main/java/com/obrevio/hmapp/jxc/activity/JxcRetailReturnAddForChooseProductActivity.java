/*
 * Shows a paged, searchable list of products for a retail return, lets the user tick several, and
 * hands the ticked products back to the calling screen as the "item" extra with RESULT_OK. The
 * presenter fetches pages and calls back showDataToRecyView. That method merges each page into
 * listBean, re-applies the products the caller passed in under "item", and rebinds the adapter.
 * Selection is kept as a sorted set of ID strings in choose_arr_item, which row taps update and
 * the done button reads. Pull-to-refresh, load-more, clearing the search box and the keyboard
 * search action all go through requestData.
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
import com.obrevio.hmapp.jxc.mvp.retailreturnproduct.RetailReturnProductContract;
import com.obrevio.hmapp.jxc.mvp.retailreturnproduct.RetailReturnProductPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 零售退货 商品列表
 */

public class JxcRetailReturnAddForChooseProductActivity extends
        BaseMvpActivity<RetailReturnProductContract.Presenter, RetailReturnProductContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ChooseProductAdapter.onItemClickForChooseProductAdapter, RetailReturnProductContract.View {

    private RecyclerView rc_jxc_choose_product_manage;//商品列表
    private TwinklingRefreshLayout tlrfl_refresh;//刷新框架;
    private TextView tv_choose_product_count;//已经勾选商品数量;
    private TextView tv_choose_product_ok;//完成按钮;
    private EditText et_jxc_customer_manage_search; //搜索框;
    //分页;
    private int pageIndex = 0;
    /**
     * Created once in initAdapter and bound to listBean itself, so later changes to listBean are
     * what the list shows after a rebind.
     */
    private ChooseProductAdapter adapter;
    /**
     * Rows currently shown; a refresh delivery clears it and a load-more delivery appends to it,
     * but the list object itself is never replaced.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();
    /**
     * Being a TreeSet, repeated ticks of one ID count once, and the result list is built in
     * ascending string order of IDs, e.g. "12" before "7".
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    /**
     * Created lazily on the first done press and kept for the life of the activity.
     */
    private ArrayList<Object> beanArrayList = null;
    /**
     * Set once the products passed in under "item" have been added to the selection set.
     */
    private boolean itemApplied = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        // initRecyclerView must run before initListener because it is what assigns
        // et_jxc_customer_manage_search; in the other order initListener would use a null field.
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        // Initial load: first page with no search text.
        requestData(true, "");
    }

    /**
     * A refresh always asks for page 0; otherwise the current pageIndex is sent as is, with a
     * fixed page size of 10, all passed as strings. pageIndex only advances in showDataToRecyView,
     * never here.
     */
    private void requestData(boolean isRefresh, String text) {
        if (isRefresh) {
            pageIndex = 0;
        }
        mPresenter.getCommodityList(isRefresh, String.valueOf(pageIndex), "10", text);
    }

    private void initView() {
        rc_jxc_choose_product_manage = (RecyclerView) findViewById(R.id.rc_jxc_choose_product_manage);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        tv_choose_product_count = (TextView) findViewById(R.id.tv_choose_product_count);
        tv_choose_product_ok = (TextView) findViewById(R.id.tv_choose_product_ok);
    }


    /**
     * The search box wired here lives in the header inflated by initRecyclerView, not in the
     * activity layout.
     */
    private void initListener() {
        tv_choose_product_ok.setOnClickListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        //设置刷新view;
        final SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // The search bar is a separate layout inflated here and handed to the refresh layout, so
        // its EditText is looked up inside that view.
        View inflate_search = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        inflate_search.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) inflate_search.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(inflate_search);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Refresh re-queries page 0 with the current trimmed search text, so pulling down keeps the
     * active filter.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            requestData(true, trim);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex is 0, so the first load-more moves it to 1 and asks for
            // the second page. For example, refresh loads page 0, load-more requests "1", and a
            // non-empty reply raises it to 2 for the next load-more.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            requestData(false, trim);
        }
    };

    /**
     * Runs at startup and after every delivered page. The first call builds the adapter and sets
     * up the RecyclerView, while later calls hand the same listBean to notifyAdapter. Both paths
     * end with stopRefreshAndLoad and dismissLoading.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ChooseProductAdapter(JxcRetailReturnAddForChooseProductActivity.this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(true);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean, false);
        }
        stopRefreshAndLoad();
        dismissLoading();
    }


    @Override
    public void stopRefreshAndLoad() {
        // Skips the calls when the refresh layout has not been looked up yet.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }


    @Override
    public void showDataToRecyView(boolean isFresh, List<ChooseProductBean> listBean_p) {
        // On a refresh the list is cleared. On load-more pageIndex advances only when the page has
        // rows, so after an empty page the next load-more asks for the same page again.
        if (isFresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (listBean_p.size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(listBean_p);
        // Every row, including those from earlier pages, gets setEachtprice fed from its data's
        // getSalesPrice. Rows swapped in below keep the passed-in bean's own values because the
        // swap happens afterwards.
        for (int i = 0; i < this.listBean.size(); i++) {
            this.listBean.get(i).setEachtprice(this.listBean.get(i).getData().getSalesPrice());
        }
        //已勾选列表;
        ArrayList<?> item1 = (ArrayList<?>) getIntent().getSerializableExtra("item");
        List<Object> collect = new ArrayList<>();
        for (Object bean : item1) {
            ChooseProductBean bean2 = (ChooseProductBean) bean;
            collect.add(bean2.clone());
        }
        for (int i = 0; !itemApplied && i < collect.size(); i++) {
            // Their data IDs go into the selection set on the first delivery only, so they count
            // even when their rows are not in the loaded pages.
            choose_arr_item.add(((ChooseProductBean) collect.get(i)).getData().getID());
        }
        itemApplied = true;
        if (collect != null && collect.size() > 0) {
            // A loaded row whose data ID matches a still selected passed-in product is replaced by that product's
            // clone, and the data ID is also added to the set; adding an ID that is already
            // present changes nothing.
            for (int i = 0; i < listBean.size(); i++) {
                for (int j = 0; j < collect.size(); j++) {
                    if (((ChooseProductBean) collect.get(j)).getData().getID().equals(listBean.get(i).getData().getID())
                            && choose_arr_item.contains(listBean.get(i).getData().getID())) {
                        this.listBean.set(i, (ChooseProductBean) collect.get(j));
                        choose_arr_item.add(((ChooseProductBean) collect.get(j)).getData().getID());
                    }
                }
            }
        }
        // The label shows the size of the set, not a count of rows flagged as selected.
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }


    @Override
    public RetailReturnProductContract.Presenter createPresenter() {
        return new RetailReturnProductPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    /**
     * Does nothing when no rows are loaded. Otherwise each ID in the set is resolved, in sorted
     * order, to a bean: first a loaded row with that data ID, then an "item" extra entry with that
     * data ID, used only when no loaded row matches. IDs matching neither are dropped.
     */
    private void chooseProductList() {
        if (listBean.size() == 0)
            return;
        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
        }
        Iterator<String> iterator = choose_arr_item.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            ChooseProductBean bean = null;
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getID().equals(item)) {
                    bean = listBean.get(i);
                    break;
                }
            }
            List<?> item1 = (List<?>) getIntent().getSerializableExtra("item");
            for (int i = 0; bean == null && i < item1.size(); i++) {
                ChooseProductBean bean1 = (ChooseProductBean) item1.get(i);
                if (bean1.getData().getID().equals(item)) {
                    bean = bean1;
                    break;
                }
            }
            if (bean != null) {
                // For a category whose ID is "0", a blank unit, unit ID or product ID is filled
                // from it; values already present are kept.
                if (bean.getCategory().size() > 0) {
                    for (int i = 0; i < bean.getCategory().size(); i++) {
                        ChooseProductBean.category category = (ChooseProductBean.category) bean.getCategory().get(i);
                        if (category.getID().equals("0")) {
                            if (TextUtils.isEmpty(bean.getUnit())) {
                                bean.setUnit(category.getName());
                            }
                            if (TextUtils.isEmpty(bean.getUnitId())) {
                                bean.setUnitId(category.getID());
                            }
                            if (TextUtils.isEmpty(bean.getProductID())) {
                                bean.setProductID(category.getProductID());
                            }
                        }
                    }

                }
                beanArrayList.add(bean);
            }
        }

        // The result goes back under the same "item" key the caller used for input, then the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("item", beanArrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Tapping a row toggles its selected flag and its data ID in the set, then updates the label
     * and redraws every row.
     */
    @Override
    public void onItemClick(int position) {
        if (listBean == null) return;
        ChooseProductBean chooseProductBean = listBean.get(position);
        if (!chooseProductBean.isSelected()) {
            choose_arr_item.add(chooseProductBean.getData().getID());
            chooseProductBean.setSelected(true);
        } else {
            if (choose_arr_item.contains(chooseProductBean.getData().getID()))
                choose_arr_item.remove(chooseProductBean.getData().getID());
            chooseProductBean.setSelected(false);
        }
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        adapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Emptying the search box reloads the unfiltered first page without waiting for the search
     * key.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            requestData(true, "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The search key with non-empty text refreshes using that query. Empty text is still consumed
     * by returning true but sends no request, since clearing the box already reloaded through
     * onTextChanged.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                requestData(true, trim);
            }
            return true;
        }
        return false;
    }
}
