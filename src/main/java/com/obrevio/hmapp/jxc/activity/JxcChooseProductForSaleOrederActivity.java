/*
 * Lets the user pick products for a sales order from a paged, searchable list and returns the
 * picks to the calling screen. The presenter loads pages and calls back showDataToRecyView, which
 * adds the rows to listBean and puts the caller's earlier picks, passed in as the "item" extra, in
 * place of the matching rows. Taps toggle a product ID in choose_arr_item, and the size of that
 * set drives the count label. The confirm button turns those IDs back into beans and returns them
 * under "item" with RESULT_OK. Refresh, load-more and search all go through requestData.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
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
import com.obrevio.hmapp.jxc.mvp.chooseproductforsalesorder.ChooseProductsalesorderContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductforsalesorder.ChooseProductsalesorderPresenter;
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

public class JxcChooseProductForSaleOrederActivity
        extends BaseMvpActivity<ChooseProductsalesorderContract.Presenter, ChooseProductsalesorderContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        ChooseProductAdapter.onItemClickForChooseProductAdapter, ChooseProductsalesorderContract.View {
    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private ChooseProductAdapter adapter;
    /**
     * Zero-based page number sent to the presenter. It is reset to 0 on refresh and raised by one
     * for each non-empty load-more result.
     */
    private int pageIndex = 0;
    /**
     * The adapter is built on this same list instance, so rows are changed in place and then
     * redrawn through initAdapter.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();
    /**
     * IDs of the ticked products. As a TreeSet it drops repeated IDs, so the count label shows
     * distinct products.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    private boolean earlierPicksCounted = false;
    private List<ChooseProductBean> chooseProductBeanList;
    private TextView tv_choose_product_count, tv_choose_product_ok;
    /**
     * Created only on the first confirm and kept after that, so any later confirm adds to what is
     * already in it.
     */
    private ArrayList<Object> beanArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        // The order matters: initView finds the refresh layout that initRecyclerView uses,
        // initRecyclerView inflates the search box that initListener wires up, and initAdapter
        // needs the RecyclerView.
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        requestData(true, "");
    }

    /**
     * A refresh always asks for page 0. The page size is fixed at "10".
     */
    private void requestData(boolean reflash, String condition) {
        if (reflash) pageIndex = 0;
        mPresenter.getCommodityList(reflash, String.valueOf(pageIndex), "10", condition);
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
        tlrfl_refresh.setHeaderView(headerView);
        SinaRefreshView headView = new SinaRefreshView(this);
        headView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headView);
        // The search box is inflated from its own layout and handed to the refresh layout. It is
        // not part of the activity layout, so it is only available after this method runs.
        View headerhearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View customTb_topBar = headerhearch.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headerhearch.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(headerhearch);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // If no load-more has happened yet, this skips page 0, which the first load already
            // fetched. Example: after the first load pageIndex is 0, so this asks for page 1, and
            // a non-empty reply makes it 2.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, et_jxc_customer_manage_search.getText().toString().trim());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // A pull-to-refresh sends a null condition, so whatever is typed in the search box is
            // not used.
            requestData(true,null);
        }
    };

    /**
     * The adapter is created once and only redrawn on later calls. Every path stops the refresh
     * and load-more animations and hides the loading dialog, so each data callback ends here.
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
        dismissLoading();
    }

    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean reflash, List<ChooseProductBean> list) {
        // A refresh replaces the list. A load-more appends to it and moves to the next page only
        // when rows came back, so an empty page keeps the same index.
        if (reflash) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (list.size() > 0) //判断集合中还有无数据  有数据就加上页码
            {
                pageIndex++;
            }
        }
        listBean.addAll(list);
        // Every row, old and new, gets its unit price reset to the product's sales price.
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setEachtprice(listBean.get(i).getData().getSalesPrice());
        }
        // The caller's earlier picks are cloned on every callback, so the rows put into the list
        // are copies and not the caller's objects.
        ArrayList<ChooseProductBean> beanslist = (ArrayList<ChooseProductBean>) getIntent().getSerializableExtra("item");
        ArrayList<ChooseProductBean> clonelist = new ArrayList<ChooseProductBean>();
        for (ChooseProductBean bean : beanslist) {
            clonelist.add((ChooseProductBean) bean.clone());
        }
        // The earlier picks are counted once, by data ID, even if they are not on a loaded page.
        for (int i = 0; i < clonelist.size() && !earlierPicksCounted; i++) {
            choose_arr_item.add(clonelist.get(i).getData().getID());
        }
        earlierPicksCounted = true;
        if (clonelist != null && clonelist.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                for (int j = 0; j < clonelist.size(); j++) {
                    // A loaded row whose data ID matches an earlier pick that is still ticked is
                    // replaced by that pick's clone, so its fields show in the list. Its data ID
                    // is then added to the set.
                    if (clonelist.get(j).getData().getID().equals(listBean.get(i).getData().getID())
                            && choose_arr_item.contains(listBean.get(i).getData().getID())) {
                        listBean.set(i, clonelist.get(j));
                        choose_arr_item.add(clonelist.get(j).getData().getID());
                    }
                }
            }
        }
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public ChooseProductsalesorderContract.Presenter createPresenter() {
        return new ChooseProductsalesorderPresenter();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    /**
     * With no rows loaded, confirm does nothing and the screen stays open. Otherwise each selected
     * ID is looked up first in the loaded rows and then in the caller's list.
     */
    private void chooseProductList() {
        if (listBean.size() == 0) {
            return;
        }
        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
        }
        Iterator<String> iterator = choose_arr_item.iterator();
        while (iterator.hasNext()) {
            ChooseProductBean chooseProductBean = null;
            String next = iterator.next();
            for (int j = 0; j < listBean.size(); j++) {
                if (listBean.get(j).getData().getID().equals(next)) {
                    chooseProductBean = listBean.get(j);
                    break;
                }
            }
            // A match in the caller's list replaces one found in the loaded rows, so an earlier
            // pick keeps the caller's values.
            List<ChooseProductBean> productBeans = (List<ChooseProductBean>) getIntent().getSerializableExtra("item");
            for (int j =0;j<productBeans.size();j++){
                if(productBeans.get(j).getData().getID().equals(next)){
                    chooseProductBean = productBeans.get(j);
                    break;
                }
            }
            // Only the category entry whose ID is "0" is used, and only to fill unit, unit ID and
            // productID where they are still empty.
            if (chooseProductBean != null&&chooseProductBean.getCategory().size()>0) {
                for (int j = 0; j < chooseProductBean.getCategory().size(); j++) {
                    if (chooseProductBean.getCategory().get(j).getID().equals("0")) {
                        if (TextUtils.isEmpty(chooseProductBean.getUnit())) {
                            chooseProductBean.setUnit(chooseProductBean.getCategory().get(j).getName());
                        }
                        if (TextUtils.isEmpty(chooseProductBean.getUnitId())) {
                            chooseProductBean.setUnitId(chooseProductBean.getCategory().get(j).getID());
                        }
                        if (TextUtils.isEmpty(chooseProductBean.getProductID())) {
                            chooseProductBean.setProductID(chooseProductBean.getCategory().get(j).getProductID());
                        }
                    }
                }
            }
            // An ID found in neither list is left out of the result.
            if(chooseProductBean!=null){
                beanArrayList.add(chooseProductBean);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("item", beanArrayList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //点击条目切换勾选状态
    @Override
    public void onItemClick(int position) {
        if (listBean != null) {
            ChooseProductBean chooseProductBean = listBean.get(position);
            // A tap toggles both the row's selected flag and its ID in the set, then updates the
            // count and redraws the whole list.
            if (!chooseProductBean.isSelected()) {
                choose_arr_item.add(chooseProductBean.getData().getID());
                chooseProductBean.setSelected(true);
            } else {
                if (choose_arr_item.contains(chooseProductBean.getData().getID())) {
                    choose_arr_item.remove(chooseProductBean.getData().getID());
                }
                chooseProductBean.setSelected(false);
            }
            tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入框清空时，加载全部数据
        if (TextUtils.isEmpty(s)) {
            // Clearing the box reloads the full list from page 0.
            requestData(true,"");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String charSequence = et_jxc_customer_manage_search.getText().toString().trim();
            // A blank search sends no request, but the search key still counts as handled.
            if (!TextUtils.isEmpty(charSequence)) {
                requestData(true, charSequence);
            }
            handled = true;
        }
        return handled;
    }
}
