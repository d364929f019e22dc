/*
 * Shows a paged, searchable product list inside a pull-to-refresh layout, lets the user tick
 * products, and returns the ticked ones to the caller as an activity result. onCreate builds the
 * views, the search box and the adapter in a fixed order, then asks the presenter for page 1 with
 * an empty query. The presenter answers through showDataToRecyView, which rebuilds listBean and
 * re-enters initAdapter. Ticks are kept in two places: as a flag on each bean and as positions in
 * choose_arr_item, which the confirm button walks to build the result. pageIndex is shared by
 * requestData and showDataToRecyView to track the page number sent to the presenter.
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
import com.obrevio.hmapp.jxc.mvp.chooseproduct.ChooseProductContract;
import com.obrevio.hmapp.jxc.mvp.chooseproduct.ChooseProductPresenter;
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
 * 选择商品 界面
 * 继承自： {@link BaseMvpActivity}
 * 实现接口：
 * {@link TextWatcher}
 * {@link View.OnClickListener}
 * {@link TextView.OnEditorActionListener}
 * {@link ChooseProductAdapter.onItemClickForChooseProductAdapter}
 * {@link com.obrevio.hmapp.jxc.mvp.chooseproduct.ChooseProductContract.View}
 */
public class JxcChooseProductActivity extends BaseMvpActivity<ChooseProductContract.Presenter, ChooseProductContract.View>
        implements
        TextWatcher,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        ChooseProductAdapter.onItemClickForChooseProductAdapter,
        ChooseProductContract.View {


    private ChooseProductAdapter adapter;
    private RecyclerView rc_jxc_choose_product_manage;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private TextView tv_choose_product_count;
    private TextView tv_choose_product_ok;
    /**
     * Page number sent to the presenter. requestData resets it to 1 on refresh, and
     * showDataToRecyView raises it by one only after a non-empty load-more result, so an empty
     * page leaves it unchanged.
     */
    private int pageIndex = 0;
    private String searchKeyword = "";
    /**
     * 选择商品列表集合
     */
    private List<ChooseProductBean> listBean = new ArrayList<>();
    /**
     * 已勾选商品在列表中的位置
     */
    private Set<Integer> choose_arr_item = new TreeSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product);
        // initView must run first because it finds tlrfl_refresh. initRecyclerView must also run
        // before initListener, because it inflates the search EditText that initListener attaches
        // to; swapping them would leave that field null.
        initView();//初始化View
        initRecyclerView();
        initListener();
        initAdapter();

        //加载数据列表
        requestData(true, "");
    }

    /**
     * Sends the page as a string with a fixed page size of "10". On refresh the page is first
     * reset to 1; otherwise the current pageIndex is sent unchanged. searchContent is passed
     * through as given: the empty string from onCreate and the text watcher, or the search box's
     * text from the refresh listener.
     */
    private void requestData(boolean refresh, String searchContent) {
        if (refresh) {
            pageIndex = 1;
            searchKeyword = searchContent;
        }
        mPresenter.getCommodityList(refresh, String.valueOf(pageIndex), "10", searchContent);
    }



    /**
     * 实例化控件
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

        et_jxc_customer_manage_search.addTextChangedListener(this);//输入监听
    }

    /**
     * 回调刷新监听器
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout tlrfl_refresh) {
            super.onRefresh(tlrfl_refresh);
            // Pull-to-refresh reloads page 1 with the text currently in the search box.
            requestData(true, et_jxc_customer_manage_search.getText().toString().trim());
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex is still 1, the page already shown, so the first load-more
            // moves it to 2 rather than asking for page 1 again.
            if (pageIndex == 1) pageIndex = 2;
            requestData(false, searchKeyword);
        }
    };

    /**
     * Recycly 初始化
     */
    private void initRecyclerView() {
        //设置刷新样式
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView mAnimHeader = new SinaRefreshView(this);
        mAnimHeader.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        // ARGB colour with full opacity for the header text.
        mAnimHeader.setTextColor(0xFF745D5C);

        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(mAnimHeader);
        //设置加载顶部的搜索布局文件
        View customTb_TopBar = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        customTb_TopBar.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) customTb_TopBar.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");

        tlrfl_refresh.addFixedExHeader(customTb_TopBar);

        //OverScroll 是否开启刷新
        tlrfl_refresh.setOverScrollRefreshShow(false);
        //设置回调监听
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 为 Recycly 设置 Adapter
     */
    private void initAdapter() {
        // The first call builds the adapter over listBean and sets up the RecyclerView once. Later
        // calls only pass the same list to notifyAdapter; listBean is always cleared and refilled
        // in place and never reassigned.
        if (adapter == null) {
            adapter = new ChooseProductAdapter(this, listBean, R.layout.jxc_item_choose_product);
            adapter.setOnItemClickForChooseProductAdapter(this);
            rc_jxc_choose_product_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(listBean, false);
        }
        // Runs on both branches, including the first call from onCreate before any data has
        // arrived.
        stopRefreshAndLoad();//停止刷新加载
    }
    /**
     * 展示数据到 Recycly 列表
     *
     * @param refresh true 刷新 ， false 加载
     */
    @Override
    public void showDataToRecyView(boolean refresh, List<ChooseProductBean> list) {
        // On refresh the list is replaced; on load-more it is appended. For example, page 1 gives
        // 10 items, then a load-more of page 2 that returns 10 more leaves 20 items and pageIndex 3,
        // the page the next load-more asks for, while one returning 0 items leaves pageIndex as it was.
        if (refresh) {
            pageIndex = 1;
            listBean.clear();
        } else {
            //如果请求到的数据为0，请求页码不用增加
            if (list.size() > 0) pageIndex++;
        }
        listBean.addAll(list);

        // Ticked positions are forgotten after a refresh, so the counter shows 0 again; a
        // load-more only appends, so they stay. The beans' own isSelected flags are not changed.
        if (refresh) choose_arr_item.clear();
        tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");

        initAdapter();//重新初始化Adpter
    }

    @Override
    public ChooseProductContract.Presenter createPresenter() {
        return new ChooseProductPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_product_ok) {
            chooseProductList();//遍历可勾选 产品商品对象列表
        }
    }


    private void chooseProductList(){
        //保存已勾选的商品数据
        List<ChooseProductBean> arr_item = new ArrayList<>();
        ChooseProductBean beanItem;
        // A TreeSet iterates positions in ascending order, so the result follows the on-screen
        // order: ticks made at 5 and then 2 yield items 2 and 5.
        for (int item : choose_arr_item) {
            beanItem = listBean.get(item);
            if (beanItem.getCategory().size() > 0) {
                int length = beanItem.getCategory().size();
                for (int i = 0; i < length; i++) {
                    // For each category entry whose ID is "0", unit, unitId and productID are
                    // filled from it only where they are still empty. The first matching entry
                    // therefore wins, and values the bean already had are kept.
                    if (beanItem.getCategory().get(i).getID().equals("0")) {
                        if (TextUtils.isEmpty(beanItem.getUnit()))
                            beanItem.setUnit(beanItem.getCategory().get(i).getName());
                        if (TextUtils.isEmpty(beanItem.getUnitId()))
                            beanItem.setUnitId(beanItem.getCategory().get(i).getID());
                        if (TextUtils.isEmpty(beanItem.getProductID()))
                            beanItem.setProductID(beanItem.getCategory().get(i).getProductID());
                    }
                }
            }
            arr_item.add(beanItem);
        }
        //跳转回去
        Intent result = new Intent();
        // The raw ArrayList cast selects the Serializable overload of putExtra. The list is stored
        // under the key "item".
        result.putExtra("item", (ArrayList) arr_item);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        if (listBean != null) {
            ChooseProductBean commodityItemBean_top = listBean.get(position);
            // Toggles by the bean's own flag, not by set membership. Unticking removes the
            // position only if the set holds it.
            if (!commodityItemBean_top.isSelected()) {
                choose_arr_item.add(position);
                commodityItemBean_top.setSelected(true);
            } else {
                // position is boxed to an Integer, so Set.remove removes that value rather than
                // treating it as an index.
                if (choose_arr_item.contains(position)) choose_arr_item.remove(position);
                commodityItemBean_top.setSelected(false);
            }
            tv_choose_product_count.setText("当前已勾选" + choose_arr_item.size() + "个商品");

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * EditText 输入监听，会多次回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke but only acts when the box becomes empty, such as after
        // clearing it, by reloading page 1 with an empty query. Typing alone never starts a
        // search.
        if (TextUtils.isEmpty(s)){
            //搜索内容为空时，刷新为默认搜索
            requestData(true,"");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches only on the keyboard's search action and only with non-blank trimmed text. The
        // action still returns true when the text is blank, so the event counts as handled either
        // way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String strSort = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(strSort)) {
                requestData(true,strSort);
            }

            return true;
        }
        return false;
    }


    /**
     * 停止刷新加载
     */
    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

}
