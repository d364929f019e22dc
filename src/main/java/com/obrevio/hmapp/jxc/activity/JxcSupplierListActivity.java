/*
 * Shows a searchable, pull-to-refresh list of suppliers. Each load goes through
 * mPresenter.getData(flag, search text). The flag is true for the first load, search, typing and
 * pull refresh, and false only for load more. The presenter's results come back through
 * setAdapter, which builds the adapter once, only notifies it after that, and then stops both
 * refresh indicators. Tapping an item opens it in detail mode, a long press asks to delete it by
 * position, and the top bar's right text opens add mode.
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
import com.obrevio.hmapp.jxc.adapter.SupplierListAdapter;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.list.SupplierListContract;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.list.SupplierListPresenter;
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
 * Package com.obrevio.hmapp.jxc.activity
 *
 * @desc 供应商列表
 */

public class JxcSupplierListActivity extends BaseMvpActivity<SupplierListContract.Presenter, SupplierListContract.View> implements SupplierListContract.View {
    private TwinklingRefreshLayout mRefreshLayout;
    private CustomTopBar topBar;
    private RecyclerView recy_list;
    private SupplierListAdapter mSupplierListAdapter;
    private EmptyView id_empty_view;
    private EditText et_search;
    /**
     * 删除供应商dialog
     */
    private CustomDialog mDeleteDialog;
    /**
     * 删除下标
     */
    public int mDeletePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier_list);
        initView();
        initRecyclerView();
        // Must run after initRecyclerView, because getSearchContent reads et_search, which is only
        // assigned there.
        initData();
    }

    private void initData() {
        mPresenter.getData(true, getSearchContent());
    }

    @Override
    public SupplierListContract.Presenter createPresenter() {
        return new SupplierListPresenter();
    }

    private void initView() {
        topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        recy_list = (RecyclerView) findViewById(R.id.recy_supplier_list);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        topBar.setRightTextOnClickListener(mOnClickListener);
    }

    private void initRecyclerView() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        // An ARGB literal with full alpha for the pull-refresh header text.
        headerView.setTextColor(0xff745d5c);
        mRefreshLayout.setHeaderView(headerView);

        View headerViewSearch = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        headerViewSearch.findViewById(R.id.customTb_topBar);

        et_search = (EditText) headerViewSearch.findViewById(R.id.et_jxc_customer_manage_search);
        et_search.setHint("请输入供应商姓名/联系人姓名/手机号码");
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        et_search.addTextChangedListener(mTextWatcher);
        // The search box is added as a fixed extra header of the refresh layout rather than as a
        // RecyclerView row.
        mRefreshLayout.addFixedExHeader(headerViewSearch);
        mRefreshLayout.setOverScrollRefreshShow(false);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean dealt = false;
            // The search key reloads only when the trimmed text is non-empty. It still returns
            // true for an empty box, which consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索供应商
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.getData(true, getSearchContent());
                }
                dealt = true;
            }
            return dealt;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change to the text, including clearing it, triggers a fresh load with the
            // trimmed text. When cleared, an empty string is passed.
            mPresenter.getData(true, s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private String getSearchContent() {
        return et_search.getText().toString().trim();
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // The only caller that passes false. Every other load passes true.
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
            if (topBar.getRightTextView().getId() == v.getId()) {
                // Opens the form in add mode with no supplier id.
                JxcSupplierAddActivity.goTo(JxcSupplierListActivity.this, null, JxcSupplierAddActivity.OPERATION_TYPE_ADD);
            }
        }
    };

    @Override
    public void setAdapter(List<SupplierBean> list) {
        // The list passed in is used only on the first call. Later calls just notify the adapter,
        // so any list passed then is ignored, and updates appear only if the first list instance
        // was changed.
        if (mSupplierListAdapter == null) {
            mSupplierListAdapter = new SupplierListAdapter(this, list, R.layout.jxc_item_supplier_list);
            recy_list.setLayoutManager(new LinearLayoutManager(this));
            recy_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_list.setAdapter(mSupplierListAdapter);
            mSupplierListAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mSupplierListAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mSupplierListAdapter.notifyDataSetHasChanged();
        }
        // Both indicators are finished on every result, whichever one the user started.
        stopRefreshAndLoad();
    }

    /**
     * 停止刷新加载
     */
    private void stopRefreshAndLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Item点击事件
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            // The tapped row's ID becomes the "id" extra, and the form opens in detail mode.
            JxcSupplierAddActivity.goTo(JxcSupplierListActivity.this, mSupplierListAdapter.getItem(position).getID(), JxcSupplierAddActivity.OPERATION_TYPE_DETAIL);
        }
    };

    /**
     * Item长按事件
     */
    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int viewType, int position) {
            JxcSupplierListActivity.this.mDeletePosition = position;
            if (mDeleteDialog == null) {
                mDeleteDialog = new CustomDialog(JxcSupplierListActivity.this, "确定要删除供应商信息吗", new CustomDialog.Callback() {
                    @Override
                    public boolean confirm() {
                        // Deletion goes to the presenter by list position, not by supplier id.
                        mPresenter.delete(JxcSupplierListActivity.this.mDeletePosition);
                        return true;
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            mDeleteDialog.show();
        }
    };

}
