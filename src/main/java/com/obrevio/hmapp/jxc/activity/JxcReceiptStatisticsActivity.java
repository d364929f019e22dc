/*
 * Shows a pull-to-refresh, paged list of receipt statistics that can be filtered by order-number
 * text, a start date, an end date and one of three status buttons kept in a side drawer. The
 * drawer choices sit in views and in the field status until requestData(false) copies them into
 * the query fields. The presenter then gets those values for that page and for every later
 * load-more page. The presenter answers through showDataToView, which replaces or appends rows,
 * builds or refreshes the adapter, stops the refresh states and chooses between the list and the
 * empty view.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ReceiptStatisticsAdapter;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;
import com.obrevio.hmapp.jxc.mvp.receiptstatistic.ReceiptStatisticsContract;
import com.obrevio.hmapp.jxc.mvp.receiptstatistic.ReceiptStatisticsPresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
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

public class JxcReceiptStatisticsActivity extends BaseMvpActivity<ReceiptStatisticsContract.Presenter, ReceiptStatisticsContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ReceiptStatisticsAdapter.OnItemClickForInventoryCheckAdapter, ReceiptStatisticsContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * Order-number text as last sent; load-more pages reuse it, so text typed since the last
     * refresh has no effect on them.
     */
    private String searchContent = "";
    private EditText et_jxc_customer_manage_search;
    private TextView tv_customer_manage_filter;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private TimePickerView pvTime_start_time, pvTime_end_time;
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private ReceiptStatisticsAdapter adapter;
    /**
     * Dates as last sent, either yyyy-MM-dd text from the pickers or empty; the empty-view check
     * reads these too.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Rows shown by the adapter; a refresh result clears them, a load-more result appends to them,
     * and onItemClick indexes them by position.
     */
    private List<ReceiptStatisticsBean> beanList = new ArrayList<>();
    /**
     * Status picked in the drawer; it starts at "15", the same value the uncollected button sets,
     * and only a request that is not a load-more copies it into queryStatus.
     */
    private String status = "15";
    /**
     * Status actually sent to the presenter; it stays fixed across load-more pages, so paging
     * keeps the status of its first page even after the drawer selection changes.
     */
    private String queryStatus = "15";
    private CustomTopBar customTb_topBar;
    private ImageView iv_filter_uncollected, iv_filter_paid_for, iv_filter_paid_all;
    private RelativeLayout rl_filter_uncollected, rl_filter_paid_for, rl_filter_paid_all;

    @Override
    public ReceiptStatisticsContract.Presenter createPresenter() {
        return new ReceiptStatisticsPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_teceipt_statistic);
        initView();
        // initRecyclerView must run before initListener, because it inflates the search header
        // that sets et_jxc_customer_manage_search and tv_customer_manage_filter; in the other
        // order initListener would dereference null fields.
        initRecyclerView();
        initListener();
        // Shows the loading message and requests page one; stopRefreshAndLoad hides the message
        // again when the results arrive.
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
        LinearLayout ll_filter_order_status = findViewById(R.id.ll_filter_order_status);
        // The status filter row is switched on explicitly for this screen.
        ll_filter_order_status.setVisibility(View.VISIBLE);
        rl_filter_uncollected = findViewById(R.id.rl_filter_uncollected);
        rl_filter_paid_for = findViewById(R.id.rl_filter_paid_for);
        rl_filter_paid_all = findViewById(R.id.rl_filter_paid_all);
        iv_filter_uncollected = findViewById(R.id.iv_filter_uncollected);
        iv_filter_paid_for = findViewById(R.id.iv_filter_paid_for);
        iv_filter_paid_all = findViewById(R.id.iv_filter_paid_all);
    }

    private void initListener() {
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

    private void initRecyclerView() {
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        View searView = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        et_jxc_customer_manage_search = searView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编号");
        tv_customer_manage_filter = searView.findViewById(R.id.tv_customer_manage_filter);
        // The inflated search bar is attached as a fixed extra header of the refresh layout, so it
        // sits above the list rather than inside it.
        tlrfl_refresh.addFixedExHeader(searView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Pull-down refresh starts again from page one with the filters currently in the views;
     * load-more fetches the next page with the filters saved by the last refresh.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }

    };

    @Override
    public void onClick(android.view.View v) {
        // Dispatches by view id; left_image and right_text belong to the top bar and reach this
        // method through the listeners set on customTb_topBar.
        int i = v.getId();
        if (i == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        } else if (i == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (i == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (i == R.id.tv_skidding_reseat) {
            // Reset clears both dates, marks the all-payments button and empties status; nothing
            // is requested until OK is tapped.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            iv_filter_paid_all.setVisibility(View.VISIBLE);
            iv_filter_paid_for.setVisibility(View.GONE);
            iv_filter_uncollected.setVisibility(View.GONE);
            rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search);
            rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search);
            status = "";
        } else if (i == R.id.tv_skidding_ok) {
            // Closes the drawer and refreshes; this refresh is what turns the drawer choices into
            // the query.
            closeDrawer();
            requestData(false);
        } else if (i == R.id.left_image) {
            // Back closes an open drawer first and leaves the screen only when the drawer is
            // already shut.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (i == R.id.right_text) {
            startActivity(JxcNewRequisitionActivity.class);
        } else if (i == R.id.rl_filter_paid_all) {
            // Each status button clears all three highlights and then marks itself, so exactly one
            // button shows as selected.
            resertFilterBtn();
            iv_filter_paid_all.setVisibility(View.VISIBLE);
            rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "";
        } else if (i == R.id.rl_filter_paid_for) {
            resertFilterBtn();
            iv_filter_paid_for.setVisibility(View.VISIBLE);
            rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "14";
        } else if (i == R.id.rl_filter_uncollected) {
            resertFilterBtn();
            iv_filter_uncollected.setVisibility(View.VISIBLE);
            rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "15";
        }
    }

    /**
     * Returns all three status buttons to the plain background and hides their check icons;
     * callers then highlight one of them.
     */
    private void resertFilterBtn() {
        iv_filter_paid_all.setVisibility(View.GONE);
        iv_filter_paid_for.setVisibility(View.GONE);
        iv_filter_uncollected.setVisibility(View.GONE);
        rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search);
        rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search);
        rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search);
    }

    private void firstRequestData() {
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    private void requestData(boolean isLoadMore) {
        // Filters are read back from the views on each refresh and kept in fields, so later pages
        // use the same filter as the first page.
        if (!isLoadMore) {
            this.startTime = tv_skidding_startTime.getText().toString().trim();
            this.endTime = tv_skidding_endTime.getText().toString().trim();
            this.searchContent = et_jxc_customer_manage_search.getText().toString().trim();
            this.queryStatus = status;
        }
        // Example: a refresh with search text "A1" and no dates sends ("A1", "", "", queryStatus),
        // and a later load-more sends those same values with isLoadMore true.
        mPresenter.isLoadMore(isLoadMore, searchContent, null == startTime ? "" : startTime, null == endTime ? "" : endTime, queryStatus);
    }


    /**
     * Acts only when the drawer is visible, so a call with the drawer shut does nothing.
     */
    private void closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }

    /**
     * Builds the start-date picker on first use and reuses it afterwards. It shows year, month and
     * day only, and its range ends at the current date, so later days cannot be chosen. A pick is
     * written to tv_skidding_startTime as yyyy-MM-dd text, which requestData later reads back.
     */
    private void selectorStartTime() {
        if (null == pvTime_start_time) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, android.view.View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime_start_time.show();
    }

    /**
     * Works like selectorStartTime, with its own lazily built picker, but writes the pick to
     * tv_skidding_endTime.
     */
    private void selectorEndTime() {
        if (null == pvTime_end_time) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, android.view.View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }


    @Override
    public void stopRefreshAndLoad() {
        // Ends both the refresh and the load-more states and hides the loading message shown by
        // firstRequestData; initAdapter calls this after every result.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    @Override
    public void showDataToView(List<ReceiptStatisticsBean> list, boolean isLoadMore) {
        // A refresh replaces the rows and a load-more appends, so an empty load-more page leaves
        // the existing rows in place.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(list);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter, layout manager and divider are set up once, on the first result; later
        // results only tell the adapter that beanList has changed.
        if (null == adapter) {
            adapter = new ReceiptStatisticsAdapter(this, beanList, R.layout.jxc_item_receipt_statistics_list);
            adapter.setOnItemClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * With no results while a search text or date is set, only a toast appears and the list stays
     * visible. With no results and no such filter, the list is swapped for the empty view. The
     * status filter counts as a search here, so the search bar and filter button stay shown.
     */
    private void showEmptyViewOrEmptySearchView() {
        // Reads the live search box rather than searchContent, and the drawer's status rather than
        // queryStatus. For example, with status at "15" an empty result only shows a toast; the
        // empty view appears only when all-payments or reset has emptied status and no text or
        // dates are set.
        String accountName = et_jxc_customer_manage_search.getText().toString().trim();
        if (beanList.size() == 0 && (!TextUtils.isEmpty(accountName) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime) || !TextUtils.isEmpty(status))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(accountName) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(status)) {
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            // The hint follows whichever status button currently shows its check icon.
            if (iv_filter_paid_all.getVisibility() == View.VISIBLE) {
                id_empty_view.setTextHint("您还没有收款统计信息哦！");
            }
            if (iv_filter_paid_for.getVisibility() == View.VISIBLE) {
                id_empty_view.setTextHint("您还没有已收款统计信息哦！");
            }
            if (iv_filter_uncollected.getVisibility() == View.VISIBLE) {
                id_empty_view.setTextHint("您还没有待收款统计信息哦！");
            }

        } else {
            // When there are rows, the list is shown again and the empty view hidden, which undoes
            // an earlier empty state.
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入框清空时重新加载列表
        if (TextUtils.isEmpty(s)) {
            // Typing text never requests on its own; a search happens only through the keyboard's
            // search action.
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; with an empty box it sends no request, but
        // the action is still reported as handled by returning true.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                requestData(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes beanList directly, so it must match the adapter's rows; the local
        // status hides the field, which stays unchanged.
        String orderID = beanList.get(position).getID();
        String orderState = beanList.get(position).getOrderState();
        String status = beanList.get(position).getStatus();
        String CustomerID = beanList.get(position).getCustomerID();
        String amount = beanList.get(position).getAmount();
        // Rows without an ID open nothing; the extra names below are what the details screen
        // receives.
        if (!TextUtils.isEmpty(orderID)) {
            Intent intent = new Intent(this, JxcReceiptDetailsActivity.class);
            intent.putExtra("orderState", orderState);
            intent.putExtra("Status", status);
            intent.putExtra("id", orderID);
            intent.putExtra("CustomerID", CustomerID);
            intent.putExtra("amount", amount);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads page one with the filters currently in the views and
        // shows the loading message again.
        firstRequestData();
    }
}
