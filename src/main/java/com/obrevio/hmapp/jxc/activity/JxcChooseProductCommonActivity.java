/*
 * Shows a paged, searchable product list for picking products and returns the picks to the caller
 * as an activity result, with selection state and paging held by the presenter rather than the
 * activity. goTo starts it with a request code, a dataChannel value and previously chosen items,
 * and createPresenter reads these extras back and hands them to the presenter. The activity
 * forwards search, refresh, load-more and item taps to the presenter, which calls setAdapter and
 * setChooseItemCount to redraw. The confirm button returns getSelectionProduct under the key
 * "item", the same key used for the incoming list.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.obrevio.hmapp.jxc.adapter.CommonChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.mvp.chooseproductcommon.ChooseProductCommonContract;
import com.obrevio.hmapp.jxc.mvp.chooseproductcommon.ChooseProductCommonPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品通用 界面
 * 继承自： {@link BaseMvpActivity}
 * 实现接口：
 * {@link com.obrevio.hmapp.jxc.mvp.chooseproductcommon.ChooseProductCommonContract.View}
 */
public class JxcChooseProductCommonActivity
        extends BaseMvpActivity<ChooseProductCommonContract.Presenter, ChooseProductCommonContract.View>
        implements ChooseProductCommonContract.View {
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout mRefreshLayout;
    private TextView tv_choose_product_common_count;
    private TextView tv_choose_product_common_ok;
    private RecyclerView rc_jxc_choose_product_common_manage;
    private CommonChooseProductAdapter adapter;
    /**
     * Set only in createPresenter from the launching intent, defaulting to 0 when absent. It is
     * passed to both the presenter and the adapter.
     */
    private int dataChannel;//请求入参

    /**
     * @param activity    启动的界面
     * @param requestCode 请求码
     * @param dataChannel 数据通道
     * @param items       已选中的项
     */
    public static void goTo(Activity activity, int requestCode, int dataChannel, ArrayList<ChooseProductBean> items) {
        Intent intent = new Intent(activity, JxcChooseProductCommonActivity.class);
        // The list goes in as a Serializable extra under "item", which createPresenter reads back
        // with getSerializableExtra.
        intent.putExtra("item", items);
        intent.putExtra("dataChannel", dataChannel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_product_common);
        initView();
        initRecyclerView();
        // Views and listeners are set up before the first request, so the presenter's callbacks
        // find them in place.
        initData();
    }

    private void initData() {
        //请求第一页数据
        mPresenter.getProductList(true, null);
    }

    @Override
    public ChooseProductCommonContract.Presenter createPresenter() {
        Intent intent = getIntent();
        List<ChooseProductBean> chooseProductBeans = (List<ChooseProductBean>) intent.getSerializableExtra("item");
        // setAdapter later passes this value to the adapter, so it depends on createPresenter
        // having already run.
        dataChannel = intent.getIntExtra("dataChannel", 0);
        return new ChooseProductCommonPresenter(dataChannel, chooseProductBeans);
    }

    private void initView() {
        rc_jxc_choose_product_common_manage = (RecyclerView) findViewById(R.id.rc_jxc_choose_product_manage);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        tv_choose_product_common_count = (TextView) findViewById(R.id.tv_choose_product_count);
        // The confirm button is the view with id tv_choose_product_submit. The click listener
        // matches it by this view's own id.
        tv_choose_product_common_ok = (TextView) findViewById(R.id.tv_choose_product_submit);
        tv_choose_product_common_ok.setOnClickListener(mOnClickListener);

    }


    /**
     * Recycly 初始化
     */
    private void initRecyclerView() {

        //设置刷新样式
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView mAnimHeader = new SinaRefreshView(this);
        mAnimHeader.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        mAnimHeader.setTextColor(0xFF745D5C);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setHeaderView(mAnimHeader);

        //设置加载顶部的搜索布局文件
        View customTb_TopBar = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        customTb_TopBar.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) customTb_TopBar.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/追溯码");
        et_jxc_customer_manage_search.setOnEditorActionListener(mOnEditorActionListener);
        et_jxc_customer_manage_search.addTextChangedListener(mTextWatcher);
        mRefreshLayout.addFixedExHeader(customTb_TopBar);

        //OverScroll 是否开启刷新
        mRefreshLayout.setOverScrollRefreshShow(false);
        //设置回调监听
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

    }

    /**
     * Both refresh and load-more send this trimmed text, so paging keeps the current search. When
     * the box is cleared, null is sent instead.
     */
    private String getSearchContent() {
        return et_jxc_customer_manage_search.getText().toString().trim();
    }

    @Override
    public void stopRefreshAndLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setAdapter(List<ChooseProductBean> commodities) {
        if (adapter == null) {
            // Built once, on the first result, from the presenter's list and dataChannel, with
            // showNum(false) set before the adapter is attached. Later results go through
            // notifyAdapter instead of creating a new adapter.
            adapter = new CommonChooseProductAdapter(this, commodities, R.layout.jxc_item_choose_product, dataChannel);
            adapter.showNum(false);
            adapter.setOnItemClickForChooseProductAdapter(mOnItemClickForChooseProductAdapter);
            rc_jxc_choose_product_common_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_choose_product_common_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_choose_product_common_manage.setAdapter(adapter);
        } else {
            adapter.notifyAdapter(commodities, false);
        }
        stopRefreshAndLoad();//停止刷新加载

    }

    @Override
    public void setChooseItemCount(int size) {
        // The count comes from the presenter, which owns the selection.
        tv_choose_product_common_count.setText("当前已勾选" + size + "个商品");
    }


    /**
     * EditText 搜索软键盘监听
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank text requests nothing, but the search action is still reported as handled.
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.getProductList(true, getSearchContent());
                }
                result = true;
            }
            return result;
        }
    };

    /**
     * EditText 搜索输入监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change but only reloads when the box becomes empty, requesting the
            // first page with a null query.
            if (TextUtils.isEmpty(s)){
                //搜索内容为空时，并且刷新数据
                mPresenter.getProductList(true,null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 回调刷新监听器
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout tlrfl_refresh) {
            super.onRefresh(tlrfl_refresh);
            // Refresh starts again from the first page and keeps the current search text.
            mPresenter.getProductList(true, getSearchContent());

        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Load-more passes false so the presenter appends the next page for the same search
            // text.
            mPresenter.getProductList(false, getSearchContent());
        }


    };
    /**
     * 设置按钮监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == tv_choose_product_common_ok.getId()) {
                Intent result = new Intent();
                // The returned list is whatever the presenter has collected. This activity keeps
                // no selection of its own.
                result.putExtra("item", mPresenter.getSelectionProduct());
                setResult(RESULT_OK, result);
                finish();
            }
        }
    };
    /**
     * 点击项目的列表点击监听器
     */
    private ChooseProductAdapter.onItemClickForChooseProductAdapter mOnItemClickForChooseProductAdapter =
            new ChooseProductAdapter.onItemClickForChooseProductAdapter() {
                @Override
                public void onItemClick(int position) {
                    //通知Presenter该item状态已发生改变（选中or非选中）
                    mPresenter.changeItemSelectionState(position);
                    // Redraws every row after the presenter has changed this position's selection
                    // state.
                    adapter.notifyDataSetChanged();
                }
            };

}
