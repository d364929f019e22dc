/*
 * Lets the user pick products from a paged, searchable list and returns the picked rows to the
 * caller as the "item" extra. onCreate reads the "storeHouseID" extra and asks the presenter for
 * page 0. The presenter answers through showDataToRecyView, which merges the rows, restores rows
 * passed in through "item" and refreshes the adapter. Taps toggle a row's selected flag and its
 * product ID in choose_arr_item. The OK button turns that ID set back into row objects and
 * finishes with RESULT_OK.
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
import com.obrevio.hmapp.jxc.adapter.CarSalesOutForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct.CarSalesIntoForChooseProductContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct.CarSalesIntoForChooseProductPresenter;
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
 * @Desc 销售车销商品选择页面
 */
public class JxcCarSalesOutForChooseProductActivity extends
        BaseMvpActivity<CarSalesIntoForChooseProductContract.Presenter, CarSalesIntoForChooseProductContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CarSalesOutForChooseProductAdapter.onItemClickForCarSalesIntoForChooseProductAdapter, CarSalesIntoForChooseProductContract.View {
    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    /**
     * Page number sent to the presenter; a refresh resets it to 0, and each non-empty load-more
     * result advances it by one.
     */
    private int pageIndex = 0;
    private CarSalesOutForChooseProductAdapter adapter;
    private TextView tv_choose_product_count;
    private TextView tv_choose_product_ok;
    /**
     * The same list object is handed to the adapter, so clear and addAll here change what the
     * RecyclerView shows once it is notified.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();
    private List<CarSalesIntoForChooseProductBean.result> chooseProductBeanList;
    /**
     * Selected product IDs; being a set, a repeated ID counts once, so the count label and the
     * returned list never hold duplicates, and the returned list follows the set's sorted ID
     * order.
     */
    private Set<String> choose_arr_item = new TreeSet<String>();
    /**
     * Set once the passed-in IDs have been added to choose_arr_item, so later deliveries keep the
     * user's own selection.
     */
    private boolean passedItemsAdded = false;
    private String storeHouseID = "";
    /**
     * Filled once when OK is pressed and never cleared, since the activity finishes right after.
     */
    private ArrayList<Object> beanArrayList =null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        initView();
        // initRecyclerView must run before initListener, because it is what inflates and assigns
        // et_jxc_customer_manage_search.
        initRecyclerView();
        initListener();
        initAdapter();
        // storeHouseID must be read before the first request, since requestData sends it.
        initData();
        requestData(true, "", true);
    }

    private void initData() {
        storeHouseID = getIntent().getStringExtra("storeHouseID");
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex is 0, so the first load-more asks for page "1"; a
            // non-empty answer makes it 2 for the next load-more.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            // Load-more and pull-to-refresh both send an empty keyword.
            requestData(false, "", false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, "", false);
        }
    };

    private void requestData(boolean isRefresh, String keyWord, boolean isAppShowLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        // A missing or empty "type" extra is sent as "", with a fixed page size of "10".
        String type = TextUtils.isEmpty(getIntent().getStringExtra("type")) ? "" : getIntent().getStringExtra("type");
        mPresenter.getProductList(isRefresh, String.valueOf(pageIndex), "10", keyWord, storeHouseID, isAppShowLoading, type);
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
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView refreshView = new SinaRefreshView(this);
        refreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        refreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(refreshView);
        View headerView1 = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headerView1.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) headerView1.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(headerView1);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initAdapter() {
        // The first call builds the adapter and RecyclerView; every later call, one per data
        // delivery, only notifies the existing adapter.
        if (adapter == null) {
            adapter = new CarSalesOutForChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.setOnItemClickForCarSalesIntoForChooseProductAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rc_jxc_choose_product_manage.setLayoutManager(layoutManager);
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs on every call, including the first one from onCreate before any data has arrived.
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
    public void showDataToRecyView(boolean isRefresh, CarSalesIntoForChooseProductBean carSalesIntoForChooseProductBean) {
        // A refresh drops all loaded rows; a load-more appends, and it only moves pageIndex
        // forward when the page had rows, so an empty page is asked for again next time.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (carSalesIntoForChooseProductBean.getResult().size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(carSalesIntoForChooseProductBean.getResult());
        // Runs over every row, not only the new page, copying salesPrice into eachtprice for each
        // one.
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setEachtprice(listBean.get(i).getData().getSalesPrice());
        }
        //带过来的选中数据
        ArrayList menu_arr_item = (ArrayList) getIntent().getSerializableExtra("item");
        ArrayList<CarSalesIntoForChooseProductBean.result> menu_arr_item_clone = new ArrayList<>();
        for (CarSalesIntoForChooseProductBean.result result : (ArrayList<CarSalesIntoForChooseProductBean.result>) menu_arr_item) {
            // Clones are used so that replacing list rows below does not hand the caller's own
            // objects to the adapter.
            menu_arr_item_clone.add(result.clone());
        }
        if (!passedItemsAdded) {
            for (int i = 0; i < menu_arr_item_clone.size(); i++) {
                choose_arr_item.add(menu_arr_item_clone.get(i).getProductID());
            }
            passedItemsAdded = true;
        }

        if (menu_arr_item_clone != null && menu_arr_item_clone.size() >0) {
            for (int i = 0; i < listBean.size(); i++) {
                for (int j = 0; j < menu_arr_item_clone.size(); j++) {
                    // Matching is done on the clone's getProductID against the row's
                    // getData().getProductID(); a matching row whose ID is still selected is
                    // swapped for the clone, so it
                    // keeps the selection and values it had when passed in, including its
                    // eachtprice.
                    if (menu_arr_item_clone.get(j).getProductID().equals(listBean.get(i).getData().getProductID())
                            && choose_arr_item.contains(menu_arr_item_clone.get(j).getData().getProductID())) {
                        listBean.set(i, menu_arr_item_clone.get(j));
                        choose_arr_item.add(menu_arr_item_clone.get(j).getData().getProductID());
                    }
                }
            }
        }
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public CarSalesIntoForChooseProductContract.Presenter createPresenter() {
        return new CarSalesIntoForChooseProductPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }


    /**
     * 回传选择的商品数据
     */
    private void chooseProductList() {
        // With nothing loaded no result is set and the activity stays open.
        if (listBean.size() == 0) {
            return;
        }
        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
        }
        // For each selected ID, the loaded row is found first, then replaced by the passed-in row
        // of the same ID if there is one; an ID found in neither is skipped.
        for (String item : choose_arr_item) {
            CarSalesIntoForChooseProductBean.result result = null;
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getProductID().equals(item)) {
                    result = listBean.get(i);
                    break;
                }
            }
            List<CarSalesIntoForChooseProductBean.result> menu_arr_item_get = (List<CarSalesIntoForChooseProductBean.result>)
                    getIntent().getSerializableExtra("item"); //回传过来的商品信息
            for (int j = 0; j < menu_arr_item_get.size(); j++) {
                if (menu_arr_item_get.get(j).getData().getProductID().equals(item)) {
                    result = menu_arr_item_get.get(j);
                    break;
                }
            }
            if (result != null) {
                if (result.getCategory().size() > 0) {
                    for (int i = 0; i < result.getCategory().size(); i++) {
                        // Only the category with ID "0" is used, and it only fills unit, unit ID
                        // and product ID where they are still empty, so values already set on the
                        // row are kept.
                        if (result.getCategory().get(i).getID().equals("0")) {
                            if(TextUtils.isEmpty(result.getUnit())){
                                result.setUnit(result.getCategory().get(i).getName());//单位

                            }
                            if(TextUtils.isEmpty(result.getUnitId())){
                                result.setUnitId(result.getCategory().get(i).getID());//单位id

                            }
                            if(TextUtils.isEmpty(result.getProductID())){
                                result.setProductID(result.getCategory().get(i).getProductID());
                            }
                        }
                    }
                }
                beanArrayList.add(result); //把勾选的商品对象加入新增列表
            }
        }
        Intent intent = new Intent();
        intent.putExtra("item", beanArrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        if (listBean != null) {
            CarSalesIntoForChooseProductBean.result result = listBean.get(position);
            // Toggles both the row flag and the ID set together, so the count label matches what
            // the list shows.
            if (!result.isSelected()) {
                choose_arr_item.add(result.getData().getProductID());
                result.setSelected(true);
            } else {
                if (choose_arr_item.contains(result.getData().getProductID())) {
                    choose_arr_item.remove(result.getData().getProductID());
                }
                result.setSelected(false);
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
        // Clearing the search box reloads page 0 with no keyword; typing alone does not search.
        if (TextUtils.isEmpty(s)) {
            requestData(true, "", false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search key is consumed; it is reported as handled even when the trimmed text is
        // empty, in which case no request is made.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchStr = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                requestData(true, searchStr, false);
            }
            handled = true;
        }
        return handled;
    }
}
