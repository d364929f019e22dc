/*
 * Shows a paged list of wholesale orders. The user can search, filter by status and date range in
 * a side drawer, open an order, delete one by long press, or start a new one. Every list fetch
 * goes through requestData, which hands the current page, status, search text and dates to the
 * presenter. The presenter answers through showDataToRecyView, showDataToFilter,
 * deleteWholesaleSuccess and stopRefreshAndLoad. Status, Condition, pageIndex and listBean are
 * shared between these callbacks, so a filter or search change takes effect only on the next
 * requestData call.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSaleListAapter;
import com.obrevio.hmapp.jxc.adapter.WholeSaleListForFilterAapter;
import com.obrevio.hmapp.jxc.entity.WholesaleFilterBean;
import com.obrevio.hmapp.jxc.entity.WholesaleListBean;
import com.obrevio.hmapp.jxc.mvp.wholesalelist.WholesaleListContract;
import com.obrevio.hmapp.jxc.mvp.wholesalelist.WholesaleListPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 批发单列表
 */
public class JxcWholesaleListActivity extends BaseMvpActivity<WholesaleListContract.Presenter, WholesaleListContract.View> implements
        TextWatcher, View.OnClickListener, View.OnLayoutChangeListener, TextView.OnEditorActionListener, WholeSaleListAapter.OnItemClickForWholeSaleListAdapter, WholeSaleListAapter.onItemLongClick, WholeSaleListForFilterAapter.WholeSaleListForFilterItemClick, WholesaleListContract.View {
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime, tv_skidding_endTime, tv_skidding_reseat, tv_skidding_ok;
    private CustomTopBar customTb_topBar;
    private RecyclerView rc_jxc_wholesale_list;//批发单列表的RecyclerView
    private WholeSaleListAapter adapter;//批发单列表的适配器
    private TwinklingRefreshLayout tlrfl_refresh;//刷新布局
    private int pageIndex = 0;//当前页
    private EditText et_jxc_customer_manage_search;//搜索框
    private LinearLayout ll_amount, ll_commodity_manage;
    private DrawerLayout dl_inventory_check;//筛选布局 
    private String productName = "";
    private String customerName = "";
    private TextView tv_amount, tv_customer_manage_filter;
    private EmptyView id_empty_view;//空布局
    private List<WholesaleListBean> listBean = new ArrayList<>();
    private RecyclerView rcy_filter_wholesale_order_status;
    private WholeSaleListForFilterAapter filterAdapter;
    /**
     * Holds the ID of the filter entry picked in the drawer, and empty means no status filter; it
     * is set when an entry is picked but sent only when a later requestData runs.
     */
    private String Status = "";
    /**
     * Holds the submitted search text; the keyboard search action sets it and an emptied search
     * box clears it.
     */
    private String Condition = "";
    private List<WholesaleFilterBean> filterBeanList = new ArrayList<>();
    /**
     * Copied from the drawer's date text views on every request, so both are empty strings until a
     * date is picked; showEmptyViewOrEmptySearchView also reads them.
     */
    private String startTime, endTime;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    //长按的pos
    private int selectorDeletePosition = -1;
    //确认删除、等待结果的订单
    private WholesaleListBean pendingDeleteBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initRecyclerView, which uses tlrfl_refresh. initRecyclerView
        // must run before initListener, because the search box and filter button wired there come
        // from the header inflated in initRecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_wholesale_list);
        initView();
        initRecyclerView();
        initListener();
        // The first load starts at page 0 with the loading indicator; the status filter list is
        // fetched through requestFilter here and again when the drawer's reset button is pressed.
        requestData(true, true);
        requestFilter();
    }

    /**
     * 请求筛选
     */
    private void requestFilter() {
        mPresenter.getWholesableFilter();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // The search bar with the total amount and the filter button lives in a separately
        // inflated layout handed to the refresh layout, so these views are looked up on inflate
        // rather than on the activity.
        View inflate = View.inflate(this, R.layout.jxc_layout_wholesale_list_check_search, null);
        et_jxc_customer_manage_search = inflate.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入销售单编码/客户名称/商品名称");
        ll_amount = inflate.findViewById(R.id.ll_amount);
        tv_amount = inflate.findViewById(R.id.tv_amount);
        tv_customer_manage_filter = inflate.findViewById(R.id.tv_customer_manage_filter);
        inflate.findViewById(R.id.ll_customer_manage_filter).setVisibility(View.VISIBLE);
        ll_amount.setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.customTb_topBar);
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        customTb_topBar.setRightTextOnClickListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        ll_commodity_manage.addOnLayoutChangeListener(this);
        tv_customer_manage_filter.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        ll_commodity_manage = findViewById(R.id.ll_commodity_manage);
        rcy_filter_wholesale_order_status = findViewById(R.id.rcy_filter_wholesale_order_status);
        layout_skidding = findViewById(R.id.layout_skidding);
        rc_jxc_wholesale_list = findViewById(R.id.rc_jxc_wholesale_list);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        dl_inventory_check = findViewById(R.id.dl_inventory_check);
        tv_skidding_startTime = findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = findViewById(R.id.tv_skidding_ok);
        customTb_topBar.setRightText("新增批发单");
        // INVISIBLE hides the order-status row of the main layout while keeping the space it takes
        // up.
        findViewById(R.id.ll_filter_order_status).setVisibility(View.INVISIBLE);
    }

    @Override
    public WholesaleListContract.Presenter createPresenter() {
        return new WholesaleListPresenter();
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isRefresh, boolean showLoading) {
        // A refresh restarts from page 0; otherwise the page advanced by showDataToRecyView is
        // reused.
        if (isRefresh) {
            pageIndex = 0;
        }
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        // The page size is fixed at ten and every filter travels as a string, with empty strings
        // for unset ones.
        mPresenter.getWholesableList(isRefresh, String.valueOf(pageIndex), "10", Status, Condition, startTime, endTime, showLoading);
    }

    /**
     * 停止刷新和加载
     */
    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    /**
     * 展示列表数据
     *
     * @param isRefresh
     * @param list
     */
    @Override
    public void showDataToRecyView(boolean isRefresh, List<WholesaleListBean> list, String total) {
        // Page tracking, traced: a refresh requests "0" and its reply sets pageIndex to 1; the
        // next load-more requests "1", and a non-empty reply moves pageIndex to 2. An empty
        // load-more reply leaves pageIndex unchanged, so the next pull asks for the same page
        // again.
        if (isRefresh) {
            pageIndex = 1;
            listBean.clear();
        } else {
            if (list.size() > 0) {
                //页数
                pageIndex++;
            }
        }
        // An empty total leaves the previous amount on screen.
        if (!TextUtils.isEmpty(total)) {
            tv_amount.setText(total);
        }
        // listBean is changed in place before the adapter is created or notified, so the row
        // positions given to the click handlers index into listBean.
        listBean.addAll(list);
        initAdapter();
    }

    @Override
    public void showDataToFilter(List<WholesaleFilterBean> list) {
        if (list != null && list.size() > 0) {
            filterBeanList.clear();
            filterBeanList.addAll(list);
            //将筛选（全部）设为默认
            for (int i = 0; i < filterBeanList.size(); i++) {
                WholesaleFilterBean wholesaleFilterBean = filterBeanList.get(i);
                if (wholesaleFilterBean.getName().equals("全部")) {
                    wholesaleFilterBean.setSelect(true);
                } else {
                    wholesaleFilterBean.setSelect(false);
                }
            }

            initAdapterForFilter();
        }
    }

    /**
     * 删除成功
     *
     * @param selectorDeletePosition
     */
    @Override
    public void deleteWholesaleSuccess(int selectorDeletePosition) {
        // The list may have been reloaded since the dialog was confirmed, so the confirmed order is
        // removed by reference rather than by its old position.
        listBean.remove(pendingDeleteBean);
        pendingDeleteBean = null;
        initAdapter();
        // -1 marks that no delete is pending, which the dialog's confirm checks before calling the
        // presenter.
        this.selectorDeletePosition = -1;
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // If load-more fires before a refresh reply has set pageIndex to 1, the page is bumped
            // to 1 here, so load-more never requests page 0.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            // Both pull gestures pass showLoading as false.
            requestData(false, false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }
    };

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter, layout manager and divider are set up only for the first result; later
        // results just notify the adapter, so the divider decoration is added only once.
        if (adapter == null) {
            adapter = new WholeSaleListAapter(this, listBean, R.layout.jxc_item_sales_order_list);
            adapter.setOnItemClickForWholeSaleListAdapter(this);
            adapter.setOnItemLongClick(this);
            rc_jxc_wholesale_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_wholesale_list.addItemDecoration(new RecycleViewDivider(this, 1));
            rc_jxc_wholesale_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Loading is dismissed and the empty state rechecked after every list change, including a
        // delete.
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void onItemClick(int pos) {
        String id = listBean.get(pos).getWholesaleOrderID();
        Intent intent = new Intent(this, JxcWholesaleListDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onLongItemClick(int pos) {
        selectorDeletePosition = pos;
        // The delete dialog appears only for orders whose state is non-empty, but the position is
        // recorded even when no dialog is shown.
        String orderState = listBean.get(pos).getOrderState();
        if (!TextUtils.isEmpty(orderState)) {
            showLongItemClick();
        }
    }

    /**
     * 显示长按
     */
    private void showLongItemClick() {
        CustomDialog customDialog = new CustomDialog(this, "确定要删除此订单？", new CustomDialog.Callback() {

            @Override
            public boolean confirm() {
                if (selectorDeletePosition != -1) {
                    // Both the position and the order ID go to the presenter, which passes the
                    // position on to deleteWholesaleSuccess; the order is kept for removal there.
                    pendingDeleteBean = listBean.get(selectorDeletePosition);
                    mPresenter.deleteWholesaleId(selectorDeletePosition, listBean.get(selectorDeletePosition).getWholesaleOrderID());
                }
                return true;
            }

            @Override
            public void cancel() {
            }
        });
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The top bar's right text, set to 新增批发单 in initView, asks which kind of order to create.
        // confirm opens the add screen with type Currency and cancel opens it with Pesticides. The
        // button labels and colours are set after show.
        if (viewId == R.id.right_text) {
            CustomDialog customDialog = new CustomDialog(this, "请选择销售商品类别", new CustomDialog.Callback() {

                @Override
                public boolean confirm() {
                    Intent intent = new Intent(JxcWholesaleListActivity.this, JxcWholesaleAddActivity.class);
                    intent.putExtra("type", "Currency");
                    startActivity(intent);
                    return true;
                }

                @Override
                public void cancel() {
                    Intent intent = new Intent(JxcWholesaleListActivity.this, JxcWholesaleAddActivity.class);
                    intent.putExtra("type", "Pesticides");
                    startActivity(intent);
                }
            });
            customDialog.show();
            customDialog.setLeftText("农药商品");
            customDialog.setRightText("其他商品");
            customDialog.setRightTextColor("#5dd398");
            customDialog.setLeftTextColor("#5dd398");
        } else if (viewId == R.id.tv_customer_manage_filter) {
            // The filter button toggles the drawer that holds the date fields and the status list.
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        } else if (viewId == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (viewId == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (viewId == R.id.tv_skidding_reseat) {
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            Status = "";
            requestFilter();
        } else if (viewId == R.id.tv_skidding_ok) {
            closeDrawer();
            requestData(true, false);
        } else if (viewId == R.id.left_image) {
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        }
    }

    /**
     * 选择开始时间
     */
    private void selectorStartTime() {
        // The picker is built once on first use and reused afterwards, with a Calendar set to the
        // current time passed to the builder. A picked date is written into the text view as
        // year-month-day joined by hyphens, and requestData reads it from there.
        if (pvTime_start_time == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(sdr.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).
                    isCenterLabel(false).isDialog(false).setRangDate(null, c).setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_start_time.show();
    }

    /**
     * 选择结束时间
     */
    private void selectorEndTime() {
        // Mirrors selectorStartTime, keeping its own lazily built picker and writing into the
        // end-date text view.
        if (pvTime_end_time == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(sdr.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).isCenterLabel(false).isDialog(false).setRangDate(null, c).setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_end_time.show();
    }

    /**
     * Like initAdapter, it builds the filter list view once and afterwards only notifies it; it
     * runs both for new filter data and for selection changes.
     */
    private void initAdapterForFilter() {
        if (filterAdapter == null) {
            filterAdapter = new WholeSaleListForFilterAapter(this, filterBeanList, R.layout.jxc_item_wholedale_filter);
            filterAdapter.setWholeSaleListForFilterItemClick(this);
            rcy_filter_wholesale_order_status.setLayoutManager(new LinearLayoutManager(this));
            rcy_filter_wholesale_order_status.addItemDecoration(new RecycleViewDivider(this, 1));
            rcy_filter_wholesale_order_status.setAdapter(filterAdapter);
        } else {
            filterAdapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Returns whether the drawer still counts as visible right after the close request;
     * DrawerLayout animates the close, so this can still be true once closing has begun.
     */
    private boolean closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the search condition and reloads at once; typed text does nothing
        // until the keyboard search action.
        if (TextUtils.isEmpty(s)) {
            Condition = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action is consumed even for blank text, so the keyboard's default handling
        // never runs for it; blank input leaves Condition unchanged and sends no request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                Condition = trim;
                requestData(true,false);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 whenever the activity returns to the front, so changes made in the
        // detail or add screens appear.
        requestData(true, false);
    }

    private void showEmptyViewOrEmptySearchView() {
        String searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three outcomes. An empty result while any search text, status, condition or
        // date is set only shows a toast and leaves the views as they were. An empty result with
        // no search text, status or condition shows the empty view while the search bar stays.
        // Any rows show the list and hide the empty view. For example, a status ID with no orders
        // gives the toast, not the empty view.
        if (listBean.size() == 0 && (!TextUtils.isEmpty(searchContent) || !TextUtils.isEmpty(Status) || !TextUtils.isEmpty(Condition) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(searchContent) && TextUtils.isEmpty(Status) && TextUtils.isEmpty(Condition)) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有创建批发单哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickForFilter(int pos) {
        // Marks only the tapped entry as selected and records its ID in Status; the order list is
        // not reloaded until OK.
        if (filterBeanList != null && filterBeanList.size() > 0) {
            clearFilterData();
            WholesaleFilterBean filterBean = filterBeanList.get(pos);
            filterBean.setSelect(true);
            initAdapterForFilter();
            Status = filterBean.getID();
        }
    }

    /**
     * 清除筛选条件
     */
    private void clearFilterData() {
        for (WholesaleFilterBean wholesaleFilterBean : filterBeanList) {
            wholesaleFilterBean.setSelect(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer instead of leaving. When closeDrawer reports the drawer still
        // visible, the screen stays; otherwise finish runs. Both paths return false without
        // calling super, so the default back handling never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeDrawer()) {
                return false;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
