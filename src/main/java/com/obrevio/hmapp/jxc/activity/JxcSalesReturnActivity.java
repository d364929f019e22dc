/*
 * Shows a list of sales returns with pull-to-refresh, load-more, text search and a side drawer
 * holding a date-range filter, and lets the user open, create or delete a return. Every query goes
 * through requestData, which reads the search box and the two date labels and hands them to the
 * presenter. The presenter answers through showDataToView, deleteResult and stopRefreshAndLoad.
 * Rows are kept in beanList, which the adapter also holds, so updates change that list in place
 * and then notify the adapter. onCreate must bind views, build the refresh header that creates the
 * search views, and attach listeners before the first request reads those views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewSalesReturnAdapter;
import com.obrevio.hmapp.jxc.adapter.ReceiptStatisticsAdapter;
import com.obrevio.hmapp.jxc.entity.SaleReturnBean;
import com.obrevio.hmapp.jxc.mvp.saldereturn.SaleReturnContract;
import com.obrevio.hmapp.jxc.mvp.saldereturn.SaleReturnPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is itself every listener it registers, so onClick tells sources apart by view id,
 * and the adapter and presenter callbacks arrive as methods on this class.
 */
public class JxcSalesReturnActivity extends BaseMvpActivity<SaleReturnContract.Presenter, SaleReturnContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        NewSalesReturnAdapter.OnItemClickForInventoryCheckAdapter, NewSalesReturnAdapter.onItemLongClick, ReceiptStatisticsAdapter.OnItemClickForInventoryCheckAdapter, SaleReturnContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private CustomTopBar customTb_topBar;
    private EditText et_jxc_customer_manage_search;
    /**
     * Filter values captured by the latest requestData call, where an empty string means no
     * filter; showEmptyViewOrEmptySearchView reads startTime and endTime from here.
     */
    private String searchContent = "";
    private String startTime = "";
    private String endTime = "";
    private TextView tv_amount;
    private NewSalesReturnAdapter adapter;
    private TextView tv_customer_manage_filter;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    private RelativeLayout rl_filter_uncollected;
    private RelativeLayout rl_filter_paid_for;
    private RelativeLayout rl_filter_paid_all;
    /**
     * Backing list handed to the adapter on creation; it is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<SaleReturnBean> beanList = new ArrayList<>();
    /**
     * Position of the long-pressed row, or -1 when no delete is pending.
     */
    private int selectorDeletePosition = -1;
    /**
     * The row whose deletion was confirmed and is awaiting the presenter's result.
     */
    private SaleReturnBean pendingDeleteBean;

    @Override
    public SaleReturnContract.Presenter createPresenter() {
        // Called by the base class to create the presenter this view talks to through mPresenter.
        return new SaleReturnPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_sales_return);
        // Order matters: initListener uses the search box and filter button that initRecyclerView
        // inflates, and firstRequestData reads those same views.
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    private void initView() {
        rc_jxc_inventory_check = findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = findViewById(R.id.id_empty_view);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        dl_inventory_check = findViewById(R.id.dl_inventory_check);
        layout_skidding = findViewById(R.id.layout_skidding);
        tv_skidding_startTime = findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = findViewById(R.id.tv_skidding_ok);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        // The order-status section of the drawer is hidden on this screen, so only the date range
        // and the paid-status rows stay visible.
        LinearLayout ll_filter_order_status = findViewById(R.id.ll_filter_order_status);
        ll_filter_order_status.setVisibility(View.GONE);
        // These paid-status rows send clicks to onClick, where only the reset branch restyles
        // them.
        rl_filter_uncollected = findViewById(R.id.rl_filter_uncollected);
        rl_filter_paid_for = findViewById(R.id.rl_filter_paid_for);
        rl_filter_paid_all = findViewById(R.id.rl_filter_paid_all);
    }

    private void initListener() {
        // The search box and filter button come from the header inflated in initRecyclerView, so
        // they are still null if that method has not run yet.
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        tv_customer_manage_filter.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        customTb_topBar.setLeftImageOnClickListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
        rl_filter_uncollected.setOnClickListener(this);
        rl_filter_paid_for.setOnClickListener(this);
        rl_filter_paid_all.setOnClickListener(this);
    }

    /**
     * 初始化刷新Rec的相关属性
     */
    private void initRecyclerView() {
        final ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xFF745D5C);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);
        // The search bar, the total amount label and the filter button live in a separate layout
        // added as a fixed extra header of the refresh layout, not inside the RecyclerView.
        View headerSearchView = View.inflate(this, R.layout.jxc_layout_wholesale_list_check_search, null);
        et_jxc_customer_manage_search = headerSearchView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入销售退货单编码、客户名称、商品名称");
        tv_amount = headerSearchView.findViewById(R.id.tv_amount);
        tv_customer_manage_filter = headerSearchView.findViewById(R.id.tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(headerSearchView);
        // Over-scrolling does not show the refresh header; refresh and load-more still arrive
        // through mRefreshListener.
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The filter button toggles the drawer: it opens when the drawer is not visible and closes
        // otherwise.
        if (id == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        } else if (id == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (id == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (id == R.id.tv_skidding_reseat) {
            // Reset clears both date labels and marks the "all" row as selected, but it sends no
            // request; the cleared filter takes effect on OK or on the next refresh.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search);
            rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search);
        } else if (id == R.id.tv_skidding_ok) {
            // The drawer is closed before the request, and the list is reloaded from the start
            // with the current search text and dates.
            closeDrawer();
            requestData(false);
        } else if (id == R.id.left_image) {
            // The top-bar back image closes an open drawer first and leaves the screen only when
            // the drawer is already hidden.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (id == R.id.right_text) {
            // Both dialog callbacks open the same create screen and differ only in the "type"
            // extra, "Currency" or "Pesticides"; confirm returns true.
            CustomDialog customDialog = new CustomDialog(this, "请选择销售退货商品类别", new CustomDialog.Callback() {
                @Override
                public boolean confirm() {
                    Intent intent = new Intent(JxcSalesReturnActivity.this, JxcNewSalesReturnActivity.class);
                    intent.putExtra("type", "Currency");
                    startActivity(intent);
                    return true;
                }

                @Override
                public void cancel() {
                    Intent intent = new Intent(JxcSalesReturnActivity.this, JxcNewSalesReturnActivity.class);
                    intent.putExtra("type", "Pesticides");
                    startActivity(intent);

                }
            });
            // Button labels and colours are set after show().
            customDialog.show();
            customDialog.setLeftText("农药商品");
            customDialog.setRightText("其他商品");
            customDialog.setRightTextColor("#5dd398");
            customDialog.setLeftTextColor("#5dd398");
        }
    }

    private void firstRequestData() {
        // The loading indicator shown here is dismissed in stopRefreshAndLoad once the presenter
        // answers.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    private void requestData(boolean isLoadMore) {
        // Filters are read from the labels on every request, so a date picked in the drawer also
        // applies to a later pull-to-refresh even if OK was never pressed.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // isLoadMore tells the presenter whether to append the next results or to start again;
        // showDataToView gets the same flag back.
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime == null ? "" : startTime, endTime == null ? "" : endTime);
    }

    /**
     * Closes the drawer if it is visible, then returns whether the drawer still reports as visible
     * right after that request; onKeyDown leaves the screen only when this returns false.
     */
    private boolean closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    /**
     * 选择起始日期
     */
    private void selectorStartTime() {
        // The picker is built on first use and reused afterwards, so its settings are applied only
        // once.
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());

            // The type array shows only year, month and day; the range has no lower bound and ends
            // at the date when the picker was built, so later days cannot be chosen.
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // The picked date is written as a four-digit year, two-digit month and
                        // two-digit day joined by dashes, and that label text is what requestData
                        // sends.
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(formatter2.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        // Shows the cached picker; the label changes only when the user confirms a date.
        pvTime_start_time.show();
    }

    /**
     * 选择结束日期
     */
    private void selectorEndTime() {
        // Built and cached like the start picker, but it writes the end-date label.
        if (pvTime_end_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());

            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(formatter2.format(date));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefreshAndLoad() {
        // Guards against a presenter callback that arrives before the refresh layout has been
        // bound.
        if (tlrfl_refresh != null) {
            // Both the refresh and the load-more animations are ended, because this one method
            // serves both kinds of request.
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        // Also hides the loading indicator from firstRequestData.
        dismissLoading();
    }

    /**
     * 展示数据到界面
     */
    @Override
    public void showDataToView(List<SaleReturnBean> list, String amount, boolean isLoadMore) {
        // A refresh replaces the rows and a load-more appends them: with 20 rows shown and 10
        // arriving, a refresh leaves 10 and a load-more leaves 30.
        if (!isLoadMore) {
            this.beanList.clear();
        }
        // An empty amount leaves the previous total on screen instead of blanking it.
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText(amount);
        }
        this.beanList.addAll(list);
        // initAdapter both redraws the list and ends the refresh and loading state.
        initAdapter();
    }

    /**
     * 删除成功后操作
     */
    @Override
    public void deleteResult(int position) {
        // The list may have been reloaded since the dialog was confirmed, so the confirmed row is
        // removed by reference rather than by its old position.
        this.beanList.remove(pendingDeleteBean);
        pendingDeleteBean = null;
        initAdapter();
        selectorDeletePosition = -1;
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter, layout manager and divider are set up once, on the first data; later calls
        // only notify, so the divider is never added twice.
        if (adapter == null) {
            adapter = new NewSalesReturnAdapter(this, beanList, R.layout.jxc_item_sales_return_list);
            adapter.setOnItemClick(this);
            adapter.setOnItemLongClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Every data update ends any running refresh or load-more animation and updates the
        // empty-state view.
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 搜索结果为空 展示 暂无数据
     */
    private void showEmptyViewOrEmptySearchView() {
        // This local value shadows the field and reads the live search text, while the dates come
        // from the last request.
        String searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // With no rows and any filter or search active, only a toast is shown and the list stays
        // visible so the user can change the filter. With no rows and no filter, the empty
        // placeholder is shown and the search bar stays usable.
        if (this.beanList.size() == 0 && (!TextUtils.isEmpty(searchContent) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (this.beanList.size() == 0 && TextUtils.isEmpty(searchContent) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            this.tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有销售退货单信息哦！");
        } else {
            this.tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only clearing the box triggers a reload, which restores the list without a text filter;
        // typing alone never searches.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Et 搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An IME search with blank text is consumed without a request; other editor actions fall
        // through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                requestData(false);
            }

            return true;
        }
        return false;
    }

    /**
     * Item条目点击事件
     */
    @Override
    public void onItemClick(int pos) {
        // pos indexes beanList directly; a row with an empty ID does not open the detail screen.
        String id = beanList.get(pos).getID();
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, JxcNewSalesReturnDetailsActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the create or detail screens reloads the list with the loading
        // indicator, so new or changed returns show up.
        firstRequestData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and leaves only when closeDrawer reports the drawer as
        // not visible; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!closeDrawer()) {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Pull-down restarts the list with requestData(false), and pull-up asks for more with
     * requestData(true); both use the current filters.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }
    };

    @Override
    public void onItemLongClick(int position) {
        // The position is stored so the confirm callback, which runs later, knows which row to
        // delete.
        this.selectorDeletePosition = position;
        showLongItemClick();
    }

    /**
     * 长按提示
     */
    private void showLongItemClick() {
        // The delete dialog reads selectorDeletePosition only when the user confirms, and cancel
        // does nothing.
        CustomDialog customDialog = new CustomDialog(this, "确定要删除此订单？", new CustomDialog.Callback() {
            @Override
            public boolean confirm() {
                // -1 means no row is pending, so nothing is deleted. The position is passed along
                // and the row is kept so deleteResult can remove the same row once the presenter
                // confirms.
                if (JxcSalesReturnActivity.this.selectorDeletePosition != -1) {
                    pendingDeleteBean = beanList.get(JxcSalesReturnActivity.this.selectorDeletePosition);
                    mPresenter.deleteSaleReturn(String.valueOf(beanList.get(JxcSalesReturnActivity.this.selectorDeletePosition).getID()), JxcSalesReturnActivity.this.selectorDeletePosition);
                }
                return true;
            }

            @Override
            public void cancel() {
            }
        });
        // The two buttons are relabelled and recoloured after show(), the same way as the create
        // dialog.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }
}
