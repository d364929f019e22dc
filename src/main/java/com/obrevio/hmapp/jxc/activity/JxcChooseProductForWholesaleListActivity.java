/*
 * Shows a paged, searchable product list for a wholesale order, lets the user tick products, and
 * returns the picks to the calling screen. onCreate builds the views and triggers the first
 * request through requestData, which passes the page index, a page size of 10, the keyword and the
 * "type" intent extra to the presenter. The presenter answers through showDataToRecyView, which
 * appends rows to listBean and refreshes the adapter. Ticked product IDs are kept in
 * choose_arr_item. chooseProductList merges those products with the list passed in as the "item"
 * extra and returns the merged list under the same key.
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
import com.obrevio.hmapp.jxc.adapter.ChooseProductForWholesaleAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.chooseproductforwholesale.ChooseProductWholesaleContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductforwholesale.ChooseProductWholesalePresenter;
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

/**
 * 商品批发--选择商品
 */
public class JxcChooseProductForWholesaleListActivity extends BaseMvpActivity<ChooseProductWholesaleContract.Presenter, ChooseProductWholesaleContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ChooseProductForWholesaleAdapter.onItemClickForChooseProductAdapter, ChooseProductWholesaleContract.View {

    RecyclerView rc_jxc_choose_product_manage;
    ChooseProductForWholesaleAdapter adapter;
    TwinklingRefreshLayout tlrfl_refresh;
    TextView tv_choose_product_count, tv_choose_product_ok;
    /**
     * Next page to request; refresh resets it to 0, and it only advances when a non-empty page
     * arrives.
     */
    private int pageIndex = 0;
    private String searchKeyword = "";
    private EditText et_jxc_customer_manage_search;
    /**
     * Backing list shared with the adapter; pages are appended to it, and a refresh clears it.
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();
    List<ChooseProductBean> chooseProductBeanList;
    /**
     * 选中的商品
     */
    private Set<String> choose_arr_item = new TreeSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        // Order matters: initView finds the layout and RecyclerView, initRecyclerView assigns the
        // search field that initListener then uses, and initAdapter needs the RecyclerView from
        // initView.
        initView();
        initRecyclerView();
        initListener();
        initAdapter();
        // First load: page 0, no keyword, with the loading indicator shown.
        requestData(true, "", true);
    }

    /**
     * @param isRefresh     是否从第一页重新加载
     * @param searchContent 搜索关键字
     * @param showLoding    接口调用回调中则传false
     */
    private void requestData(boolean isRefresh, String searchContent, boolean showLoding) {
        if (isRefresh) {
            pageIndex = 0;
            searchKeyword = searchContent;
        }
        // Page number and page size go to the presenter as strings; a refresh always asks for page
        // "0".
        mPresenter.getCommodityList(isRefresh, pageIndex + "", "10", searchContent
                , showLoding
                ,getIntent().getStringExtra("type"));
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
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xFF745D5C);
        //监听刷新、加载动作
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);
        // The search box lives in a separately inflated header view, so the search field is only
        // set once this method has run.
        View headView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View viewById = headView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(headView);
        //设置不支持越界
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initAdapter() {
        // The adapter is built once around listBean; later calls only hand it the same list again.
        if (adapter == null) {
            adapter = new ChooseProductForWholesaleAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.showNum(true);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean, false);
        }
        // Runs after every data update so the refresh/load state and loading dialog end whichever
        // path started the request.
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

    /**
     * 展示数据更新ui
     */
    @Override
    public void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> response) {
        // A refresh drops both the rows and every tick, so a new search or a pull-down starts the
        // selection over.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
            choose_arr_item.clear();
        } else {
            // Trace: after a refresh pageIndex is 0; onLoadMore bumps it to 1 and requests page 1;
            // a non-empty reply makes it 2; an empty reply leaves it at 1, so the next load asks
            // for page 1 again.
            if (response.size() > 0) pageIndex++;

        }
        listBean.addAll(response);
        //渲染顶部已勾选商品数量
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");
        initAdapter();
    }

    @Override
    public ChooseProductWholesaleContract.Presenter createPresenter() {
        return new ChooseProductWholesalePresenter();

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (listBean != null) {
            // Toggles the row: the bean's selected flag and the set membership are kept in step,
            // keyed by getData().getID().
            ChooseProductBean chooseProductBean = listBean.get(position);
            if (!chooseProductBean.isSelected()) {
                // A TreeSet ignores duplicate IDs and iterates in sorted ID order, so picks come
                // back in ID order rather than tap order, e.g. "12" before "7" as strings.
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
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //内容改变之前
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box reloads the full list without showing the loading indicator.
        if (TextUtils.isEmpty(s)) {
            //清空搜索关键字时重新加载列表
            requestData(true, "", false);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        //内容改变之后
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 软键盘点击搜索时触发
        boolean isDo = false;
        // Only the keyboard's search action is handled; an empty or blank keyword sends no
        // request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keywords = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                requestData(true, keywords, false);
            }
            // The search action is reported as consumed even when no request was sent.
            isDo = true;
        }
        return isDo;

    }

    /**
     * 选择商品
     */
    private void chooseProductList() {
        //传入的商品
         List<ChooseProductBean> currentList = (List<ChooseProductBean>) getIntent().getSerializableExtra("item");
        // The result starts with every product already passed in, so earlier picks are kept.
        List<ChooseProductBean> result = new ArrayList<>();
        result.addAll(currentList);
        // Each ticked ID is resolved against the loaded rows; ticks are cleared on refresh, so
        // each one refers to a row in listBean.
        for (String choose_item : choose_arr_item) {
            boolean isExists=false;
            ChooseProductBean productBeanTemp = null;
            //遍历所有的商品数据
            for (int i = 0; i < listBean.size(); i++) {
                //直接从列表数据中取选中的商品
                if (choose_item.equals(listBean.get(i).getData().getID())) {
                    // The matched row gets its unit price from the wholesale price before the
                    // duplicate check, so this runs even when the product is skipped later.
                    productBeanTemp = listBean.get(i);
                    //根据批发价 给单价赋值
                    productBeanTemp.setEachtprice(productBeanTemp.getData().getWholesalePrice());
                    //判断传入的商品列表链表中是否包含 当前选中的商品
                    for (int j = 0; j < currentList.size(); j++) {
                        // A pick counts as existing when an incoming item's productID equals the
                        // row's data ID; such picks are not added again.
                        if (currentList.get(j).getProductID().equals(productBeanTemp.getData().getID())){
                            isExists=true;
                        }
                    }
                    break;
                }


            }
            //判断当前商品选用的出库数量 category    ID字段  为 0  的对象
            // 下方{
            //1、给productID赋值   2、如果unit为null,赋值category name  3、unitID 同unit 的赋值 }
            if (!isExists && productBeanTemp.getCategory() != null && productBeanTemp.getCategory().size() > 0) {
                // Only category entries whose ID is "0" are used; they fill unit, unitId and
                // productID, and only where those are still empty, so values already set are kept.
                for (int i = 0; i < productBeanTemp.getCategory().size(); i++) {
                    String ID = productBeanTemp.getCategory().get(i).getID();
                    //把 当前  ID字段为0的选择数据 取出来
                    if (ID.equals("0")) {
                        if(TextUtils.isEmpty(productBeanTemp.getUnit())){
                            productBeanTemp.setUnit(productBeanTemp.getCategory().get(i).getName());
                        }
                        if(TextUtils.isEmpty(productBeanTemp.getUnitId())){
                            productBeanTemp.setUnitId(productBeanTemp.getCategory().get(i).getID());
                        }
                        if(TextUtils.isEmpty(productBeanTemp.getProductID())){
                            productBeanTemp.setProductID(productBeanTemp.getCategory().get(i).getProductID());
                        }
                    }
                }
            }
            // New picks are appended after the incoming items.
            if(!isExists){
            result.add(productBeanTemp);
            }

        }
        // Refills from the incoming list when the result ended up empty.
        if (result.size() == 0&&currentList!=null&&currentList.size()>0){
            result.addAll(currentList);
        }
        Intent intent = new Intent();
        // Returned under the same "item" key the list was passed in with, cast to Serializable for
        // the Intent.
        intent.putExtra("item", (Serializable) result);
        setResult(RESULT_OK, intent);
        finish();
    }

    //上下拉监听器
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            // Pull-down reloads page 0 with a null keyword, which requestData passes on unchanged.
            super.onRefresh(refreshLayout);
            //下拉刷新
            requestData(true, null, false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // Load-more moves a zero index up to 1, so the first load-more after a refresh asks
            // for page 1 rather than page 0 again.
            super.onLoadMore(refreshLayout);
            //上拉加载
            if(pageIndex==0)pageIndex=1;
            requestData(false, searchKeyword, false);
        }
    };
}
