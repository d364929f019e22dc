/*
 * Lets the user pick products for a sales return from a paged, searchable list, adds them to the
 * products the caller passed in, and returns the result. Every request also sends the "type" extra
 * and a flag that is true only for the first load. The presenter calls back showDataToRecyView,
 * which adds rows to listBean and clears the selection on a refresh. Taps toggle product IDs in
 * choose_arr_item. On confirm, ticked products that are not already in the caller's "item" list
 * are appended to it with the wholesale price, and the combined list is returned with RESULT_OK.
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
import com.obrevio.hmapp.jxc.adapter.ChooseProductForWholesaleAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.chooseproductforsalesreturn.ChooseProductForSalesReturnContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductforsalesreturn.ChooseProductForSalesReturnPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class JxcChooseProductForSaleReturnListActivity
        extends BaseMvpActivity<ChooseProductForSalesReturnContract.Presenter, ChooseProductForSalesReturnContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        ChooseProductForWholesaleAdapter.onItemClickForChooseProductAdapter, ChooseProductForSalesReturnContract.View {
    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private ChooseProductForWholesaleAdapter adapter;
    /**
     * Zero-based page number. It goes back to 0 on a refresh and goes up by one only when a
     * load-more brings back rows.
     */
    private int pageIndex = 0;
    private List<ChooseProductBean> listBean = new ArrayList<>();
    /**
     * Data IDs of the ticked rows. It is cleared on every refresh, so ticks do not survive a
     * reload or a new search.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    /**
     * Condition of the last page-0 request, reused when further pages are loaded.
     */
    private String searchCondition = "";
    private List<ChooseProductBean> chooseProductBeanList;
    private TextView tv_choose_product_count, tv_choose_product_ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        // Only this first request passes isFirstNet as true. Refresh, load-more and search
        // requests all pass false.
        requestData(true, "",true);
    }

    private void requestData(boolean reflash, String condition,boolean isFirstNet) {
        if (reflash) { pageIndex = 0; searchCondition = condition; }
        // The caller's "type" extra is sent unchanged with every page request.
        mPresenter.getCommodityList(reflash, String.valueOf(pageIndex), "10", condition,isFirstNet,getIntent().getStringExtra("type"));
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
        View headerhearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View customTb_topBar = headerhearch.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headerhearch.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        // The search header is added here, which is why initListener must run after this method.
        tlrfl_refresh.addFixedExHeader(headerhearch);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // The first load-more asks for page 1, because page 0 was already loaded. Each
            // non-empty reply then moves the index up by one.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, searchCondition,false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // A pull-to-refresh sends a null condition, so any typed search text is not used.
            requestData(true, null,false);
        }
    };

    /**
     * After the first call it only redraws the adapter. Every call also ends the refresh and
     * load-more animations and hides the loading dialog.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ChooseProductForWholesaleAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(true);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean,false);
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
        // Unlike the sales-order picker, this one clears the ticks on a refresh, so the count
        // falls to 0 when a new page 0 arrives.
        if (reflash) {
            pageIndex = 0;
            listBean.clear();
            choose_arr_item.clear();
        } else {
            if (list.size() > 0) //判断集合中还有无数据  有数据就加上页码
            {
                pageIndex++;
            }
        }
        listBean.addAll(list);
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public ChooseProductForSalesReturnContract.Presenter createPresenter() {
        return new ChooseProductForSalesReturnPresenter();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    private void chooseProductList() {
        // The result starts as the caller's full list, so earlier picks are always returned
        // together with any new ones.
        List<ChooseProductBean> item = (List<ChooseProductBean>) getIntent().getSerializableExtra("item");
        List<Object> arr_chooseProductBean = new ArrayList<>();
        arr_chooseProductBean.addAll(item);
        Iterator<String> iterator = choose_arr_item.iterator();
        while (iterator.hasNext()) {
            ChooseProductBean chooseProductBean = null;
            boolean exists = false;
            String next = iterator.next();
            for (int j = 0; j< listBean.size(); j++) {
                // Only loaded rows are searched. When a ticked ID matches, that row's unit price
                // is set to the wholesale price.
                if (next.equals(listBean.get(j).getData().getID())) {
                    chooseProductBean = listBean.get(j);
                    chooseProductBean.setEachtprice(chooseProductBean.getData().getWholesalePrice());
                    for (int i=0;i<item.size();i++){
                        // If any product in the caller's list has a productID equal to this row's
                        // data ID, exists is set and the row is not added again.
                        if(item.get(i).getProductID().equals(chooseProductBean.getData().getID())){
                            exists = true;
                        }
                    }
                    break;
                }
            }
            if (!exists&&chooseProductBean.getCategory()!=null&&chooseProductBean.getCategory().size()>0) {
                for (int j = 0; j < chooseProductBean.getCategory().size(); j++) {
                    // For a new row, only the category entry with ID "0" fills unit, unit ID and
                    // productID, and only where these are empty.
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
            if (!exists) {
                arr_chooseProductBean.add(chooseProductBean);
            }
        }
        if(arr_chooseProductBean.size() == 0&&item!=null&&item.size()>0){
            arr_chooseProductBean.addAll(item);
        }
        Intent intent = new Intent();
        // The list is cast to Serializable to pick the putExtra overload. Its elements are
        // ChooseProductBean objects.
        intent.putExtra("item", (Serializable) arr_chooseProductBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //点击条目切换勾选状态
    @Override
    public void onItemClick(int position) {
        if (listBean != null) {
            ChooseProductBean chooseProductBean = listBean.get(position);
            // A tap flips the row's selected flag and adds or removes its data ID, then updates
            // the count and redraws every row.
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
            // Emptying the search box reloads page 0 with no filter.
            requestData(true, "",false);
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
            // Only non-blank text starts a search, but the search key is reported as handled
            // either way.
            if (!TextUtils.isEmpty(charSequence)) {
                requestData(true, charSequence,false);
            }
            handled = true;
        }
        return handled;
    }
}
