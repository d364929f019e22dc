/*
 * Shows a searchable, pull-to-refresh list of basic types backed by BasicTypeListPresenter, which
 * answers through setAdapter. Every load goes through mPresenter.getData with the trimmed search
 * text. On resume, refresh, each text change and the search key it passes true, and on load-more
 * it passes false. The search box is inflated from its own layout and handed to the refresh
 * layout, so et_search exists only after initRecyclerView. A tap opens the edit screen in detail
 * mode, and the top bar's right text opens it in add mode. A long press stores the row in
 * mOpPosition and asks before sending that position to the presenter's delete.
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
import com.obrevio.hmapp.jxc.adapter.BasicTypeAdapter;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;
import com.obrevio.hmapp.jxc.mvp.basictype.BasicTypeListContract;
import com.obrevio.hmapp.jxc.mvp.basictype.BasicTypeListPresenter;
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
 * 基础类型列表页面
 */
public class JxcBasicTypeListActivity extends BaseMvpActivity<BasicTypeListContract.Presenter, BasicTypeListContract.View> implements BasicTypeListContract.View {

    private CustomTopBar topBar;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView recy_list;
    private EditText et_search;

    private BasicTypeAdapter mBasicTypeAdapter;
    private CustomDialog mCustomDialog;
    /**
     * Row index of the last long-pressed item. The dialog's confirm reads it when clicked, so a
     * reused dialog always acts on the most recent long press.
     */
    private int mOpPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_basic_type_list);
        initView();
        // Must follow initView because it configures mRefreshLayout found there, and it creates
        // et_search, which onResume reads right after onCreate.
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the first-page flag on every return to the screen, such as after the edit
        // screen closes, keeping whatever filter is typed in the box.
        mPresenter.getData(true, getSearchContent());
    }

    @Override
    public BasicTypeListContract.Presenter createPresenter() {
        return new BasicTypeListPresenter();
    }

    private void initView() {
        topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        recy_list = (RecyclerView) findViewById(R.id.recy_basic_type_list);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        topBar.setRightTextOnClickListener(mOnClickListener);
    }

    private void initRecyclerView() {
        //Custom SinaRefreshView
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        mRefreshLayout.setHeaderView(sinaRefreshView);
        // The search box lives in this separately inflated layout, not the activity layout, so
        // et_search is only reachable through this view.
        View view = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        view.findViewById(R.id.customTb_topBar);
        et_search = (EditText) view.findViewById(R.id.et_jxc_customer_manage_search);
        et_search.setHint("请输入基础类型名称");
        //set listener
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        // With this watcher every keystroke already triggers a query, so the search key handler
        // below mostly repeats the latest one.
        et_search.addTextChangedListener(mTextWatcher);
        mRefreshLayout.addFixedExHeader(view);
        mRefreshLayout.setOverScrollRefreshShow(false);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Trimmed so that a box holding only spaces filters like a blank one. For example, "  tyre "
     * is sent as "tyre".
     */
    private String getSearchContent() {
        return et_search.getText().toString().trim();
    }

    /**
     * 适配器填充
     *
     * @param list
     */
    @Override
    public void setAdapter(List<BasicTypeBean> list) {
        // The first call builds the adapter on the given list and wires the layout, divider and
        // listeners once. Later calls only notify and never read the list argument, so the
        // presenter must keep changing that same list instance.
        if (mBasicTypeAdapter == null) {
            mBasicTypeAdapter = new BasicTypeAdapter(this, list, R.layout.jxc_item_basic_type);
            recy_list.setLayoutManager(new LinearLayoutManager(this));
            recy_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_list.setAdapter(mBasicTypeAdapter);
            mBasicTypeAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mBasicTypeAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mBasicTypeAdapter.notifyDataSetHasChanged();
        }
        // Runs on both paths so the refresh or load indicator ends whether the adapter was just
        // created or only notified.
        stopRefreshAndLoad();
    }

    /**
     * 停止刷新或加载
     */
    private void stopRefreshAndLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 展示删除对话框
     */
    private void showDeleteDialog() {
        // The dialog is built once and kept for later long presses.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, "确定删除该类型吗?", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    // Only the row index is passed, so the presenter must resolve it against the
                    // same list the adapter shows.
                    mPresenter.delete(mOpPosition);
                    return true;
                }
            });
        }
        mCustomDialog.show();
    }

    /**
     * 下拉刷新监听
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // The only call that passes false; every other trigger passes true.
            mPresenter.getData(false, getSearchContent());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            mPresenter.getData(true, getSearchContent());
        }
    };

    /**
     * 输入框输入监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the changed text directly, trimmed the same way as getSearchContent, so
            // clearing the box also reloads with no filter.
            mPresenter.getData(true, s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 搜索框监听
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is consumed; returning false for other actions leaves them to
            // the framework. A blank box is skipped here because the text watcher has already
            // queried for it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.getData(true, getSearchContent());
                }
                return true;
            }
            return false;
        }
    };

    /**
     * 点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check confirms the click came from the top bar's right text, the only view
            // this listener is set on.
            if (topBar.getRightTextView().getId() == v.getId()) {//跳转到添加页面
                // A null id with the add flag opens a blank edit screen.
                JxcBasicTypeEditActivity.goTo(JxcBasicTypeListActivity.this, null, "OPERATION_TYPE_ADD");
            }
        }
    };

    /**
     * 点击监听
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            // Passes the tapped item's id with the detail flag so the edit screen opens that
            // record.
            JxcBasicTypeEditActivity.goTo(JxcBasicTypeListActivity.this, mBasicTypeAdapter.getItem(position).getId(), "OPERATION_TYPE_DETAIL");
        }
    };

    /**
     * 长按删除监听
     */
    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int viewType, int position) {
            mOpPosition = position;
            showDeleteDialog();
        }
    };

}
