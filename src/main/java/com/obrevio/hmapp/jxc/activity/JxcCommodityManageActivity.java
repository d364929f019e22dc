/*
 * Shows a paged, searchable list of commodities inside a pull-to-refresh layout and lets the user
 * add, open or delete entries. Requests go from requestData to the presenter, and answers come
 * back through showDataToRecyView, deleteCustomerSuccess and stopRefreshAndLoad. Both data
 * callbacks end in initAdapter, which updates the list, stops the refresh spinners and chooses
 * between the list and the empty view. The search box is inflated in initRecyclerView, so that
 * call must come before initListener and the first requestData. pageIndex and listBean are the
 * shared state: a refresh resets them to page 1 and a fresh list, and each non-empty load-more
 * page advances pageIndex.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CommodityManageAdapter;
import com.obrevio.hmapp.jxc.entity.CommodityManageBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManageContract;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManagePresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own text watcher, editor-action listener, click listener, adapter item listener and
 * MVP view, so every one of these callbacks lands on this single instance.
 */
public class JxcCommodityManageActivity extends BaseMvpActivity<CommodityManageContract.Presenter, CommodityManageContract.View>
        implements TextWatcher,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        CommodityManageAdapter.onItemForCommodityAdapter,
        CommodityManageAdapter.onLongItemForCustomManageAdapter,
        CommodityManageContract.View {


    private EditText et_jxc_customer_manage_search;
    private RecyclerView rc_jxc_customer_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private CommodityManageAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only changed in place (clear, addAll, remove) and
     * never reassigned.
     */
    private List<CommodityManageBean> listBean = new ArrayList<>();
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private TextView right_text;
    /**
     * Row index of the latest long press, read by the delete dialog's callback at the moment
     * confirm runs.
     */
    private int selectorDeletePosition;
    //确认删除、等待结果的商品
    private CommodityManageBean pendingDeleteBean;
    /**
     * Next 1-based page number to request; reset to 1 by every refresh.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_commodity_manage);
        // initView must run first so tlrfl_refresh exists for initRecyclerView, which creates
        // et_jxc_customer_manage_search; initListener and requestData dereference that field, so
        // reordering these calls throws a NullPointerException.
        initView();
        initRecyclerView();
        initListener();
        // Only this first load shows the waiting dialog; refreshes and load-mores pass false.
        requestData(true, null, true);
    }

    private void requestData(boolean isRefresh, String searchWord, boolean isShowWaitDialog) {

        if (isRefresh) {
            pageIndex = 1;
        }

        // Text in the search box wins over the searchWord argument, which is used only when the
        // box is blank; e.g. box "abc" with argument "" sends "abc", while an empty box with null
        // sends null.
        String searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        searchWord = TextUtils.isEmpty(searchContent) ? searchWord : searchContent;

        // Page size is fixed at 10 and sent as a string, like the page number.
        mPresenter.getCommodityList(isRefresh, String.valueOf(pageIndex), "10", searchWord, isShowWaitDialog);
    }

    private void initView() {

        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        rc_jxc_customer_manage = (RecyclerView) findViewById(R.id.rc_jxc_customer_manage);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        right_text = (TextView) findViewById(R.id.right_text);

    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        right_text.setOnClickListener(this);
    }

    private void initRecyclerView() {

        //设置header
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);

        //加载搜索布局到下拉刷新布局中
        View searchView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        searchView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) searchView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称/商品拼音/追溯码");
        tlrfl_refresh.addFixedExHeader(searchView);

        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // After a refresh pageIndex stays 1, because showDataToRecyView advances it only on
            // load-more, so the first load-more jumps to page 2. After that, each non-empty page
            // has already moved pageIndex on: page 2 returns rows, pageIndex becomes 3, and the
            // next load-more asks for page 3.
            if (pageIndex == 1) {
                pageIndex = 2;
            }
            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page again.
            requestData(false, null, false);
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, null, false);
        }
    };

    /**
     * Builds and attaches the adapter, layout manager and divider on the first call only; later
     * calls just notify the existing adapter, so the divider is added once. Every call then ends
     * the refresh and load-more animation, dismisses the loading dialog and updates the empty
     * state, which is why both data callbacks route through here.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CommodityManageAdapter(this, listBean, R.layout.jxc_item_commodity_manage);
            adapter.setOnLongItemForCustomManageAdapter(JxcCommodityManageActivity.this);
            adapter.setOnItemForCommodityAdapter(JxcCommodityManageActivity.this);
            rc_jxc_customer_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_customer_manage.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            rc_jxc_customer_manage.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public CommodityManageContract.Presenter createPresenter() {
        return new CommodityManagePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
                final CustomDialog dialog = new CustomDialog(JxcCommodityManageActivity.this, "请选择新增商品类型", new CustomDialog.Callback() {

                    @Override
                    public void cancel() {
                        // Cancel (left button, "其他商品") opens the other-commodity editor and
                        // confirm (right button, "农药商品") opens the pesticide editor; unlike
                        // onItemClick, neither passes an id or pageOperationMode extra.
                        Intent intent = new Intent(JxcCommodityManageActivity.this, JxcOtherCommodityEditActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public boolean confirm() {
                        Intent intent = new Intent(JxcCommodityManageActivity.this, JxcPesticidesCommodityEditActivity.class);
                        startActivity(intent);
                        return true;
                    }
                });
                dialog.show();

                dialog.setLeftText("其他商品");
                dialog.setRightText("农药商品");

                dialog.setRightTextColor("#5dd398");
                dialog.setLeftTextColor("#5dd398");
        }
    }


    /**
     * Created on the first long press and reused after that; its callback reads
     * selectorDeletePosition only when confirm runs, so later long presses delete the row pressed
     * last.
     */
    private CustomDialog customDialog;

    @Override
    public void onLongItemClick(int position) {
        selectorDeletePosition = position;
        if (customDialog == null) {

            customDialog = new CustomDialog(JxcCommodityManageActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {

                @Override
                public void cancel() {//执行左键
                    customDialog.dismiss();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean confirm() {//执行右键
                    // The row is kept so deleteCustomerSuccess removes it even if the list changed
                    // in the meantime.
                    pendingDeleteBean = listBean.get(selectorDeletePosition);
                    // The backend call is keyed by the row's ID; the position is passed along, but
                    // deleteCustomerSuccess removes pendingDeleteBean instead.
                    mPresenter.deleteCommodity(selectorDeletePosition, listBean.get(selectorDeletePosition).getData().getID());
                    return true;
                }
            });
        }
        customDialog.show();

        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");

        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void stopRefreshAndLoad() {
        // Guarded because tlrfl_refresh is assigned only once initView has run.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();//结束刷新
            tlrfl_refresh.finishLoadmore();//结束加载
        }
    }

    @Override
    public void deleteCustomerSuccess(int position) {
        // Removal goes by the kept bean, and the position argument is not used; pendingDeleteBean
        // is then cleared, so each confirm removes at most one row.
        listBean.remove(pendingDeleteBean);
        pendingDeleteBean = null;
        initAdapter();
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<CommodityManageBean> listBeanTemp) {
        // A refresh replaces the list and keeps pageIndex at 1. A load-more appends rows and moves
        // pageIndex on only if rows came back. An empty load-more result still reaches
        // initAdapter, so the spinners stop.
        if (isRefresh) {
            pageIndex = 1;
            listBean.clear();
        } else if (listBeanTemp.size() > 0) {
            pageIndex++;
        }
        listBean.addAll(listBeanTemp);

        initAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the search box reloads page 1 with an empty search word, so the full list comes
        // back without pressing search.
        if (TextUtils.isEmpty(s)) {
            requestData(true, "", false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean hasAction = false;
        // The search key is consumed even when the box is blank; a blank search sends no request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchStr = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                requestData(true, searchStr, false);
            }
            hasAction = true;
        }
        return hasAction;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen reloads page 1 with the current search text, without the wait
        // dialog.
        requestData(true, null, false);
    }

    @Override
    public void onItemClick(int position) {
        CommodityManageBean.data data = listBean.get(position).getData();
        // Rows with no trace code open the other-commodity editor and rows with one open the
        // pesticide editor; both get the row's ID and the same pageOperationMode value 3.
        int pageMode = 3;
        if (TextUtils.isEmpty(data.getTraceCode())) {
            Intent intent = new Intent(JxcCommodityManageActivity.this, JxcOtherCommodityEditActivity.class);
            intent.putExtra("id", data.getID());

            intent.putExtra("pageOperationMode", pageMode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(JxcCommodityManageActivity.this, JxcPesticidesCommodityEditActivity.class);
            intent.putExtra("id", data.getID());
            intent.putExtra("pageOperationMode", pageMode);
            startActivity(intent);
        }
    }

    private void showEmptyViewOrEmptySearchView() {
        String searchStr = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three outcomes. An empty result with search text only shows a toast and leaves
        // the views as they are. An empty result with no search text hides the list and shows the
        // empty view. Any rows show the list.
        if (listBean.size() == 0 && !TextUtils.isEmpty(searchStr)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(searchStr)) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getResources().getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有添加任何商品哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }
}
