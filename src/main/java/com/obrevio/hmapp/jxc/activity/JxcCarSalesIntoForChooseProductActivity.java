/*
 * Shows a pageable, searchable product list for picking products and returns the picked ones to
 * the caller. Pages come from the presenter, filtered by the "storeHouseID" and "type" extras and
 * the search text, and land in showDataToRecyView, which fills listBean, the list the adapter also
 * holds. Taps toggle each row's selected flag and its product ID in choose_arr_item, while items
 * the caller passed in the "item" extra are merged in as already chosen. The confirm button turns
 * the chosen IDs back into beans and finishes with them as the "item" result extra.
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
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct.CarSalesIntoForChooseProductContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct.CarSalesIntoForChooseProductPresenter;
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
 * 选择商品
 */

public class JxcCarSalesIntoForChooseProductActivity extends BaseMvpActivity<CarSalesIntoForChooseProductContract.Presenter, CarSalesIntoForChooseProductContract.View> implements
        TextWatcher,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        CarSalesIntoForChooseProductAdapter.onItemClickForCarSalesIntoForChooseProductAdapter,
        CarSalesIntoForChooseProductContract.View {

    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    private TextView tv_choose_product_count;
    private TextView tv_choose_product_ok;

    /**
     * Zero-based page number sent to the presenter; refresh resets it to 0 and only a non-empty
     * load-more page advances it.
     */
    private int pageIndex = 0;
    private CarSalesIntoForChooseProductAdapter adapter;
    /**
     * The same list instance is given to the adapter, so changes here show in the list after a
     * notify call.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    /**
     * TreeSet drops repeated IDs, so the count label never counts a product twice, and it iterates
     * in sorted string order, which sets the order of the returned beans.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    private boolean callerItemsMerged = false;
    private String storeHouseID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        initView();
        initRecyclerView();
        // Must run after initRecyclerView, because the search EditText is only created when the
        // header view is inflated there.
        initListener();
        initAdapter();
        // Sets storeHouseID before the first request below reads it.
        initData();
        requestData(true, "", true);
    }

    private void initData() {
        storeHouseID = getIntent().getStringExtra("storeHouseID");
    }

    private void requestData(boolean isRefresh, String text, boolean isShowDialog) {
        if (isRefresh) {
            pageIndex = 0;
        }

        // A missing "type" extra is sent as an empty string.
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }

        // The page size is fixed at 10 rows per request.
        mPresenter.getProductList(isRefresh, String.valueOf(pageIndex),
                "10",
                text,
                storeHouseID,
                isShowDialog,
                type);

    }

    private void initView() {
        rc_jxc_choose_product_manage = (RecyclerView) findViewById(R.id.rc_jxc_choose_product_manage);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        tv_choose_product_count = (TextView) findViewById(R.id.tv_choose_product_count);
        tv_choose_product_ok = (TextView) findViewById(R.id.tv_choose_product_ok);
    }

    private void initListener() {
        tv_choose_product_ok.setOnClickListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initRecyclerView() {
        //设置刷新头视图
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView headerView1 = new SinaRefreshView(this);
        headerView1.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView1.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(headerView1);
        View view_header = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        view_header.findViewById(R.id.customTb_topBar);

        // The search field lives in the inflated header view, not in the activity layout, so it is
        // looked up on view_header.
        et_jxc_customer_manage_search = (EditText) view_header.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(view_header);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh the page index is 0, so the first load-more asks for page 1. If page
            // 1 comes back non-empty, showDataToRecyView raises the index to 2 for the next
            // request. If it comes back empty, the index stays at 1 and that page is asked for
            // again.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, et_jxc_customer_manage_search.getText().toString().trim(), false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, "", false);
        }
    };


    /**
     * Every data update ends here. The first call builds the adapter and wires up the
     * RecyclerView, and later calls only notify it. Both paths stop the refresh animations and
     * dismiss the loading dialog.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesIntoForChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.setOnItemClickForCarSalesIntoForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Does nothing until initView has found the refresh layout.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, CarSalesIntoForChooseProductBean bean) {
        // A refresh replaces the list, while a load-more appends and moves to the next page only
        // when rows came back.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (bean.getResult().size() > 0) {
                pageIndex++;
            }
        }

        listBean.addAll(bean.getResult());
        // Copies the sales price into eachtprice for every row, including rows from earlier pages.
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setEachtprice(listBean.get(i).getData()
                    .getSalesPrice());
        }
        List<CarSalesIntoForChooseProductBean.result> arr =
                (ArrayList<CarSalesIntoForChooseProductBean.result>) getIntent().getSerializableExtra("item");
        ArrayList<CarSalesIntoForChooseProductBean.result> tmpArr = new ArrayList<>();
        // The caller's items are cloned, so the rows swapped into listBean are copies and not the
        // objects held in the intent extra.
        for (CarSalesIntoForChooseProductBean.result result : arr) {
            tmpArr.add((CarSalesIntoForChooseProductBean.result) result.clone());
        }
        // Every caller item counts as chosen even if it is not on a loaded page. For example,
        // passed items A and C with a page holding A and B give a count of 2.
        if (!callerItemsMerged) {
            for (int i = 0; i < tmpArr.size(); i++) {
                choose_arr_item.add(tmpArr.get(i).getProductID());
            }
            callerItemsMerged = true;
        }


        if (tmpArr != null && tmpArr.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                for (int j = 0; j < tmpArr.size(); j++) {
                    // A loaded row whose product ID matches a still-chosen caller item is replaced
                    // by that clone, so the row shows the caller's values and selection state.
                    if (tmpArr.get(j).getProductID().equals(listBean.get(i).getData().getProductID())
                            && choose_arr_item.contains(tmpArr.get(j).getData().getProductID())) {
                        listBean.set(i, tmpArr.get(j));
                        choose_arr_item.add(tmpArr.get(j).getData().getProductID());
                    }
                }
            }
        }
        tv_choose_product_count.setText("当前已勾选"+choose_arr_item.size()+"个商品");

        initAdapter();
    }

    @Override
    public CarSalesIntoForChooseProductContract.Presenter createPresenter() {
        return new CarSalesIntoForChooseProductPresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    /**
     * Created once and kept for the activity's life.
     */
    private ArrayList<Object> beanArrayList = null;

    private void chooseProductList() {
        // With no loaded rows nothing is returned and the screen stays open.
        if (listBean.size() == 0) return;
        if (beanArrayList == null)
            beanArrayList = new ArrayList<>();

        for (Iterator<String> it = choose_arr_item.iterator(); it.hasNext(); ) {
            CarSalesIntoForChooseProductBean.result bean = null;
            String s = it.next();
            // The loaded row is found first, then a matching caller item in the "item" extra
            // overrides it, so the caller's own bean wins for IDs it passed in.
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getProductID().equals(s)) {
                    bean = listBean.get(i);
                    break;
                }
            }
            List<CarSalesIntoForChooseProductBean.result> arr =
                    (List<CarSalesIntoForChooseProductBean.result>) getIntent().getSerializableExtra("item");

            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getData().getProductID().equals(s)) {
                    bean = arr.get(i);
                    break;
                }
            }
            if (bean != null && bean.getCategory().size() > 0) {
                for (int i = 0; i < bean.getCategory().size(); i++) {
                    // The category with ID "0" fills in unit, unit ID and product ID, but only
                    // where the bean leaves them empty.
                    if (bean.getCategory().get(i).getID().equals("0")) {
                        if (TextUtils.isEmpty(bean.getUnit())) {
                            bean.setUnit(bean.getCategory().get(i).getName());
                        }
                        if (TextUtils.isEmpty(bean.getUnitId())) {
                            bean.setUnitId(bean.getCategory().get(i).getID());
                        }
                        if (TextUtils.isEmpty(bean.getProductID())) {
                            bean.setProductID(bean.getCategory().get(i).getProductID());
                        }
                    }
                }
            }


            // Chosen IDs matching neither a loaded row nor a caller item are skipped.
            if (bean == null) {
                continue;
            }
            beanArrayList.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("item", beanArrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        if (listBean == null)
            return;
        CarSalesIntoForChooseProductBean.result corporationBean = listBean.get(position);
        if (!corporationBean.isSelected()) {
            //选中
            choose_arr_item.add(corporationBean.getData().getProductID());

            corporationBean.setSelected(true);
        } else {
            // The contains check only guards the removal; removing an absent ID would leave the
            // set unchanged anyway.
            if (choose_arr_item.contains(corporationBean.getData().getProductID())) {
                choose_arr_item.remove(corporationBean.getData().getProductID());

            }
            //取消选中
            corporationBean.setSelected(false);
        }
        tv_choose_product_count.setText("当前已勾选"+choose_arr_item.size()+"个商品");
        // Redraws the whole list so the changed row shows its new selection state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the search field reloads the unfiltered first page without a dialog. Typing
        // text does nothing until the search action fires.
        if (TextUtils.isEmpty(s)) {
            requestData(true, "", false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key is always consumed, even when the trimmed text is empty and no request is
        // made. Other editor actions fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                requestData(true, trim, false);
            }
            return true;
        } else {
            return false;
        }
    }
}
