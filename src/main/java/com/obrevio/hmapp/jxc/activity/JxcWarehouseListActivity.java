/*
 * Shows the warehouse list with pull-to-refresh, load-more and a search box, and the presenter
 * supplies the rows. Refresh, resume and every search-text change ask for the first page with the
 * current search text, while load-more asks for the next one. Tapping a row opens the edit screen
 * in detail mode, the top-bar button opens it in add mode, and a long press asks to confirm
 * deletion by position.
 */
package com.obrevio.hmapp.jxc.activity;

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
import com.obrevio.hmapp.jxc.adapter.WarehouseListAdapter;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.mvp.warehouse.list.WarehouseListContract;
import com.obrevio.hmapp.jxc.mvp.warehouse.list.WarehouseListPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemLongClickListener;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

/**
 * 库房列表页面
 */
public class JxcWarehouseListActivity extends BaseMvpActivity<WarehouseListContract.Presenter, WarehouseListContract.View> implements WarehouseListContract.View {

    private CustomTopBar topBar;
    private EmptyView id_empty_view;
    private RecyclerView recy_list;
    private EditText et_search;
    private TwinklingRefreshLayout mRefreshLayout;
    private WarehouseListAdapter mWarehouseListAdapter;
    /**
     * Created once on the first long press and reused. Its callback reads mDeletePosition at
     * confirm time, not a captured position.
     */
    private CustomDialog mDeleteDialog;//删除对话框
    /**
     * Written on each long press before the dialog shows, so confirm deletes the row that was
     * pressed most recently.
     */
    public int mDeletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_warehouse_list);
        initView();
        // Must run after initView because it uses mRefreshLayout. It also creates et_search, which
        // getSearchContent needs before onResume runs.
        initRecyclerView();
        initData();
    }

    @Override
    public WarehouseListContract.Presenter createPresenter() {
        return new WarehouseListPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen comes back, so changes saved on the
        // edit screen appear. On first launch this runs right after initData, so two first-page
        // requests are made.
        mPresenter.getData(true, getSearchContent());
    }

    private void initData() {
        mPresenter.getData(true, "");
    }

    private void initRecyclerView() {
        SinaRefreshView headView = new SinaRefreshView(this);
        headView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headView.setTextColor((int) 0xff745d5c);
        mRefreshLayout.setHeaderView(headView);

        View headerView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headerView.findViewById(R.id.customTb_topBar);
        et_search = (EditText) headerView.findViewById(R.id.et_jxc_customer_manage_search);
        et_search.setHint("仓库名称/仓库代码");
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        et_search.addTextChangedListener(mTextWatcher);
        // The search box sits in a fixed header of the refresh layout rather than in the
        // RecyclerView, so the list adapter never holds it.
        mRefreshLayout.addFixedExHeader(headerView);
        mRefreshLayout.setOverScrollRefreshShow(false);

        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    /**
     * The first argument is true on pull-to-refresh and false on load-more. Both use the current
     * search text, so paging stays within the filtered results.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            mPresenter.getData(false, getSearchContent());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            mPresenter.getData(true, getSearchContent());
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (topBar.getRightTextView().getId() == v.getId()) {//右侧按钮 - 添加
                // A null id marks a new warehouse for the edit screen.
                JxcWarehouseEditActivity.goTo(JxcWarehouseListActivity.this, null, JxcWarehouseEditActivity.OPERATION_TYPE_ADD);
            }
        }
    };

    private void initView() {
        topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        recy_list = (RecyclerView) findViewById(R.id.recy_warehouse_list);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        topBar.setRightTextOnClickListener(mOnClickListener);
    }

    private String getSearchContent() {
        return et_search.getText().toString().trim();
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is consumed. An empty query sends no request here, since
            // the text watcher has already reloaded for that text.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //执行搜索
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.getData(true, getSearchContent());
                }
                return true;
            }
            return false;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke starts a new first-page query. Clearing the box therefore reloads the
            // list with an empty filter.
            mPresenter.getData(true, s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both indicators are stopped whichever one was active. The null check covers calls that come
     * before initView.
     */
    private void stopRefreshAndLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setAdapter(List<WarehouseBean> datas) {
        // Only the first call wraps datas in an adapter. Later calls just notify it, so new rows
        // show only if the presenter changed that same list object.
        if (mWarehouseListAdapter == null) {
            mWarehouseListAdapter = new WarehouseListAdapter(this, datas, R.layout.jxc_item_warehouse_list);
            recy_list.setLayoutManager(new LinearLayoutManager(this));
            recy_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_list.setAdapter(mWarehouseListAdapter);
            mWarehouseListAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mWarehouseListAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mWarehouseListAdapter.notifyDataSetHasChanged();
        }
        // Runs for both branches, ending any pull or load animation once data arrives.
        stopRefreshAndLoad();
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            // The position comes from the adapter's own list, the same list that setAdapter first
            // passed in.
            WarehouseBean warehouseBean = (WarehouseBean) mWarehouseListAdapter.getItem(position);
            JxcWarehouseEditActivity.goTo(JxcWarehouseListActivity.this, warehouseBean.getId(), JxcWarehouseEditActivity.OPERATION_TYPE_DETAIL);
        }
    };

    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int viewType, int position) {
            mDeletePosition = position;
            if(mDeleteDialog == null){
                mDeleteDialog = new CustomDialog(JxcWarehouseListActivity.this, "确定要删除仓库信息吗", new CustomDialog.Callback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public boolean confirm() {
                        mPresenter.delete(mDeletePosition);
                        return true;
                    }
                });
            }
            mDeleteDialog.show();
        }
    };
}
