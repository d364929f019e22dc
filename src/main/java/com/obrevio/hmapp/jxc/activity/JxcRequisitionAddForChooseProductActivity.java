/*
 * Lets the user pick products from a paged, searchable list and hands the picks back to the
 * caller. The presenter loads pages of 10 into listBean through getCommodityList and calls back
 * showDataToRecyView. That method merges in the beans passed through the "item" extra, recomputes
 * the checked count and refreshes the adapter. Row taps toggle a bean and its key in
 * choose_arr_item, and the confirm button turns those keys back into beans and returns them as the
 * "item" result. pageIndex, listBean and choose_arr_item are shared by the load, tap and confirm
 * paths.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.obrevio.hmapp.jxc.adapter.RequisitionChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.newrequisition.NewRequisitionProductContract;
import com.obrevio.hmapp.jxc.mvp.newrequisition.NewRequisitionProductPresenter;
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
public class JxcRequisitionAddForChooseProductActivity extends BaseMvpActivity<NewRequisitionProductContract.Presenter, NewRequisitionProductContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, RequisitionChooseProductAdapter.onItemClickForChooseProductAdapter, NewRequisitionProductContract.View {

    private RecyclerView rc_jxc_choose_product_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RequisitionChooseProductAdapter adapter;
    /**
     * Next page to request: set to 0 on refresh, moved from 0 to 1 on the first load-more, and
     * incremented after each non-empty load-more page.
     */
    private int pageIndex = 0;
    /**
     * Backing list given to the adapter; it is changed in place and never reassigned here, so the
     * adapter keeps seeing the same instance.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();
    private EditText et_jxc_customer_manage_search;
    private TextView tv_choose_product_count;
    private TextView tv_choose_product_ok;
    /**
     * Keys of the checked products; as a TreeSet it collapses duplicates, so the count label shows
     * distinct keys, and chooseProductList walks them in sorted string order.
     */
    private Set<String> choose_arr_item = new TreeSet<>();
    private List<ChooseProductBean> chooseProductBeanList;
    /**
     * Set once the products passed in under "item" have been added to the selection set.
     */
    private boolean itemApplied = false;
    /**
     * Created on the first confirm and sent back as the "item" result.
     */
    private ArrayList<Object> beanArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        initView();
        // Order matters: initView finds the views used later, and initRecyclerView creates the
        // search field that initListener registers on, so swapping those two would leave the field
        // null.
        initRecyclerView();
        initListener();
        initAdapter();
        // First load is page 0 with no keyword.
        requestData(true, "");
    }

    private void requestData(boolean isClear, String keywords) {
        // isClear means start over from page 0; otherwise the pageIndex left by the load-more path
        // is used.
        if (isClear) pageIndex = 0;
        // Warehouse IDs come from the launching intent; the page size sent is always "10".
        String warehId = getIntent().getStringExtra("StoreHouseID");
        String GNRStoreHouseID = getIntent().getStringExtra("GNRStoreHouseID");
        String FlowCurrentStepID = getIntent().getStringExtra("");
        //调用获取可选的商品列表
        mPresenter.getCommodityList(isClear, String.valueOf(pageIndex), "10", keywords, warehId, GNRStoreHouseID);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rc_jxc_choose_product_manage = (RecyclerView) findViewById(R.id.rc_jxc_choose_product_manage);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        tv_choose_product_count = (TextView) findViewById(R.id.tv_choose_product_count);
        tv_choose_product_ok = (TextView) findViewById(R.id.tv_choose_product_ok);

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        tv_choose_product_ok.setOnClickListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    /**
     * 初始化RecyclerView控件
     */
    private void initRecyclerView() {
        //加载TwinklingRefreshLayout控件属性
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        //创建搜索内容栏
        View serch_view = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View customTb = serch_view.findViewById(R.id.customTb_topBar);
        // Created here rather than in initView because the search box lives in the inflated header
        // layout.
        et_jxc_customer_manage_search = (EditText) serch_view.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(serch_view);//设置RecycleView的头部
        tlrfl_refresh.setOverScrollRefreshShow(false);//是否支持往下拉滑动
        // This listener drives both load-more and pull-to-refresh, and both reuse the current
        // search text.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // Only the first call builds the adapter over listBean; later calls from
        // showDataToRecyView just re-notify it with the same list.
        if (adapter == null) {
            adapter = new RequisitionChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(true);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, OrientationHelper.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean, false);
        }
        // Runs on every call, so each data delivery also ends the pull state and the loading
        // indicator.
        stopRefreshAndLoad();
        dismissLoading();
    }

    /**
     * TwinklingRefreshLayout操作类
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // A load-more right after an initial or refresh load asks for page 1, because page 0
            // has already been fetched.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            String text = et_jxc_customer_manage_search.getText().toString().trim();
            // The trimmed search text is kept so that further pages match the same query.
            requestData(false, text);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            String text = et_jxc_customer_manage_search.getText().toString().trim();
            // A refresh restarts at page 0 and keeps the current keyword.
            requestData(true, text);
        }
    };

    @Override
    public void stopRefreshAndLoad() {
        // 刷新及加载关闭
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isClear, List<ChooseProductBean> list) {
        // 判断是否为刷新操作
        if (isClear) {
            // A refresh replaces the whole list instead of appending to it.
            pageIndex = 0;
            listBean.clear();
        } else {
            // Only a non-empty page advances pageIndex. For example, at pageIndex 1, a page of 10
            // items moves it to 2, while an empty page leaves it at 1, so the same page is asked
            // for again.
            if (list.size() > 0) {
                pageIndex++;
            }
        }

        listBean.addAll(list);
        /*
         * 控制RecycyView上面填写的商品价格默认为后台返回数据
         */
        for (int i = listBean.size() - list.size(); i < listBean.size(); i++) {
            // Sets eachtprice to the sales price for the beans of this page only, so earlier pages
            // keep their prices; the passed-in beans are swapped in after this, so they keep their own price.
            listBean.get(i).setEachtprice(listBean.get(i).getData().getSalesPrice());
        }
        /*
         * 获取传入的已选商品列表
         */
        List<ChooseProductBean> headerLeftProductList = (ArrayList<ChooseProductBean>) getIntent().getSerializableExtra("item");
        // The passed-in beans are cloned, and the clones are what get placed into listBean below.
        List<ChooseProductBean> chooseProductBeanArrayList = new ArrayList<>();
        for (ChooseProductBean bean : headerLeftProductList) {
            ChooseProductBean clone = (ChooseProductBean) bean.clone();
            chooseProductBeanArrayList.add(clone);
        }
        /*
         * 比较两个商品列表
         */
        for (int i = 0; !itemApplied && i < chooseProductBeanArrayList.size(); i++) {
            // Every passed-in bean counts as checked on the first delivery only, keyed by its data ID.
            choose_arr_item.add(chooseProductBeanArrayList.get(i).getData().getID());
        }
        itemApplied = true;
        if (chooseProductBeanArrayList != null && chooseProductBeanArrayList.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                for (int k = 0; k < chooseProductBeanArrayList.size(); k++) {
                    // Rows are matched on getData().getID(); a matching server row of a still
                    // checked product is replaced by the clone, so the list shows the clone's state.
                    if (chooseProductBeanArrayList.get(k).getData().getID().equals(listBean.get(i).getData().getID())
                            && choose_arr_item.contains(listBean.get(i).getData().getID())) {
                        listBean.set(i, chooseProductBeanArrayList.get(k));
                        choose_arr_item.add(chooseProductBeanArrayList.get(k).getData().getID());
                    }
                }
            }
        }

        // The label shows the set size, which covers passed-in keys as well as rows checked on
        // this screen.
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public NewRequisitionProductContract.Presenter createPresenter() {
        return new NewRequisitionProductPresenter();
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here.
        if (v.getId() == R.id.tv_choose_product_ok)
            chooseProductList();
    }

    /**
     * tv_choose_product_ok的点击方法
     */
    private void chooseProductList() {
        // With no loaded rows nothing is returned and the screen stays open.
        if (listBean.size() == 0) {
            return;
        }
        if (beanArrayList == null)
            beanArrayList = new ArrayList<>();
        //choose_arr_item里面存放的是选中的商品的ProductID
        Iterator<String> iterator = choose_arr_item.iterator();
        while (iterator.hasNext()) {
            String ProductID = iterator.next();
            ChooseProductBean chooseProductBeanTemp = null;
            // Each key is looked up first among the loaded rows and then in the passed-in "item"
            // list; a hit in the passed-in list overrides the row, so a product passed in is
            // returned as that bean.
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).getData().getID().equals(ProductID)) {
                    chooseProductBeanTemp = listBean.get(i);
                    break;
                }
            }
            List<ChooseProductBean> headerLeftProductBeanList = (List<ChooseProductBean>) getIntent().getSerializableExtra("item");
            for (int i = 0; i < headerLeftProductBeanList.size(); i++) {
                if (headerLeftProductBeanList.get(i).getData().getID().equals(ProductID)) {
                    chooseProductBeanTemp = headerLeftProductBeanList.get(i);
                    break;
                }
            }

            //只取ID=0的；
            if (chooseProductBeanTemp != null && chooseProductBeanTemp.getCategory().size() > 0) {
                // Only the category whose ID is "0" fills in fields, and only fields that are
                // still empty. For example, with an empty unit and a category "0" named X, the
                // unit becomes X and unitId becomes "0".
                for (int i = 0; i < chooseProductBeanTemp.getCategory().size(); i++) {
                    ChooseProductBean.category category = (ChooseProductBean.category) chooseProductBeanTemp.getCategory().get(i);
                    if (category.getID().equals("0")) {
                        //为商品设置单位和单位ID
                        if (TextUtils.isEmpty(chooseProductBeanTemp.getUnit()))
                            chooseProductBeanTemp.setUnit(category.getName());
                        if (TextUtils.isEmpty(chooseProductBeanTemp.getUnitId()))
                            chooseProductBeanTemp.setUnitId(category.getID());
                        if (TextUtils.isEmpty(chooseProductBeanTemp.getProductID()))
                            chooseProductBeanTemp.setProductID(category.getProductID());
                    }
                }
            }
            // Keys that match no bean in either list are dropped from the result.
            if (chooseProductBeanTemp != null)
                beanArrayList.add(chooseProductBeanTemp);
        }
        Intent intent = new Intent();
        // The caller reads the picks from the "item" extra together with RESULT_OK.
        intent.putExtra("item", beanArrayList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int postion) {//这个位置是一个List集合里面的position
        // Toggles the tapped row: an unchecked row adds getData().getID() to the set and a
        // checked row removes it, then the label and the whole list are refreshed.
        if (listBean == null) return;
        ChooseProductBean chooseProductBean = listBean.get(postion);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 搜索栏的变化监听
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the search box reloads the unfiltered list from page 0; typing text does
        // nothing until the search key is pressed.
        if (TextUtils.isEmpty(s))
            requestData(true, "");
    }

    /**
     * 搜索栏的变化监听
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 输入键盘操作
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search action with blank text is still consumed by returning true but sends no
        // request; other IME actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                requestData(true, text);
            }
            return true;
        }
        return false;
    }
}
