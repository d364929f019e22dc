/*
 * Lets the user search and pick one supplier and returns it to the caller. The presenter loads
 * data through getData(isRefresh, keyword) and hands the list back through setAdapter. A refresh,
 * a load-more or a search asks for another load. setAdapter builds the adapter on its first call
 * and only notifies it after that. Tapping a row puts that supplier in the result Intent under
 * "item" and closes the screen.
 */
package com.obrevio.hmapp.jxc.activity;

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
import com.obrevio.hmapp.jxc.adapter.SupplierListAdapter;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.list.SupplierListContract;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.list.SupplierListPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.io.Serializable;
import java.util.List;

/**
 *    供应商  搜索列表
 */
public class JxcChooseSupplierActivity extends BaseMvpActivity<SupplierListContract.Presenter, SupplierListContract.View> implements SupplierListContract.View {
    private CustomTopBar topBar;
    private EmptyView empty_view;
    private RecyclerView recy_list;
    private EditText et_search;
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Created on the first setAdapter call; null until then.
     */
    private SupplierListAdapter mSupplierListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_choose_supplier);
        initView();
        initRecyclerView();
        // initView must run first so the refresh layout exists when initRecyclerView attaches the
        // search header.
        initData();
    }

    private void initData() {
        // The initial load is a refresh with no keyword.
        mPresenter.getData(true, null);
    }

    private void initView() {
        topBar=findViewById(R.id.customTb_topBar);
        empty_view=findViewById(R.id.id_empty_view);
        recy_list=findViewById(R.id.recy_choose_supplier_list);
        mRefreshLayout=findViewById(R.id.tlrfl_refresh);
    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xFF745D5C);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setHeaderView(headerView);
        View headView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        View viewById = headView.findViewById(R.id.customTb_topBar);
        et_search = headView.findViewById(R.id.et_jxc_customer_manage_search);
        et_search.setHint("请输入供应商姓名/联系人姓名/手机号码");
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        et_search.addTextChangedListener(mTextWatcher);
        mRefreshLayout.addFixedExHeader(headView);
        //设置不支持越界
        mRefreshLayout.setOverScrollRefreshShow(false);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public SupplierListContract.Presenter createPresenter() {
        return new SupplierListPresenter();
    }

    /**
     * 获取搜索内容
     */
    private String getSearchContent() {
        // Trimmed text, so a keyword of only spaces counts as empty.
        return et_search.getText().toString().trim();
    }

    /**
     * 停止刷新和加载
     */
    private void stopRefreshAndLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    //绑定适配器
    @Override
    public void setAdapter(List<SupplierBean> list) {
        // The list is bound to the adapter only on the first call. Later calls pass nothing new to
        // the adapter; they only notify it, so it shows whatever its own list holds.
        if (mSupplierListAdapter == null) {
            mSupplierListAdapter = new SupplierListAdapter(this, list, R.layout.jxc_item_supplier_list);
            recy_list.setLayoutManager(new LinearLayoutManager(this));
            recy_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_list.setAdapter(mSupplierListAdapter);
            mSupplierListAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mSupplierListAdapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        // The empty view follows the list that was passed in: shown when it has no rows, hidden
        // otherwise.
        empty_view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //监听软键盘的搜索事件
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 软键盘点击搜索时触发
            boolean isDo = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty keyword sends no request, but the search action is still reported as
                // handled.
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.getData(true, getSearchContent());
                }
                isDo = true;
            }
            return isDo;
        }
    };

    //列表item点击事件
    private OnItemClickListener mOnItemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int viewType, int position) {
            Intent intent=new Intent();
            // getItem's result is cast to Serializable so it can travel in the Intent; the caller
            // reads it back from "item".
            intent.putExtra("item", (Serializable) mSupplierListAdapter.getItem(position));
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    //监听输入框内容改变
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //内容改变之前
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box reloads from the first page with no keyword.
            if (TextUtils.isEmpty(s)) {
                mPresenter.getData(true, null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //内容改变之后
        }
    };

    //上下拉监听器
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            // Pull-down refreshes with whatever search text is currently in the box, so an active
            // filter stays in place.
            super.onRefresh(refreshLayout);
            //下拉刷新
            mPresenter.getData(true, getSearchContent());
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // Passes false, asking for the next load with the current search text.
            super.onLoadMore(refreshLayout);
            //上拉加载更多
            mPresenter.getData(false, getSearchContent());
        }
    };

}
