/*
 * Shows a pull-to-refresh, pageable list of payment statistics and lets the user narrow it by
 * order number, a date range and a payment-status choice in a side drawer. onCreate runs setup in
 * a fixed order: initView and initRecyclerView find every view before initListener attaches
 * listeners, and only then is the first request made. Every query goes through requestData to the
 * presenter, which answers through showDataToView and stopRefreshAndLoad. Rows collect in
 * beanList, which the adapter shares. The drawer's status choice sits in status until a refresh
 * copies it into queryStatus.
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
import com.obrevio.hmapp.jxc.mvp.paymentstatistic.PaymentStatisticContract;
import com.obrevio.hmapp.jxc.mvp.paymentstatistic.PaymentStatisticPresenter;
import com.obrevio.hmapp.jxc.mvp.receiptstatistic.ReceiptStatisticsContract;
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

/**
 * The activity is its own text watcher, click listener, editor-action listener, row-click listener
 * and contract view, so every callback lands in this one object and shares its fields.
 */
public class JxcPaymentStatisticsActivity extends BaseMvpActivity<PaymentStatisticContract.Presenter, ReceiptStatisticsContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        ReceiptStatisticsAdapter.OnItemClickForInventoryCheckAdapter,
        PaymentStatisticContract.View {


    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_jxc_customer_manage_search;
    /**
     * Snapshot of the search box, taken only on a refresh, so load-more pages repeat the first
     * page's search.
     */
    private String searchContent = "";
    private ReceiptStatisticsAdapter adapter;
    private TextView tv_customer_manage_filter;
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    /**
     * Date filters as yyyy-MM-dd text copied from the drawer on a refresh, or empty when none is
     * picked.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * The adapter holds this same list, so results must change it in place with clear and addAll
     * rather than replace it.
     */
    private List<ReceiptStatisticsBean> beanList = new ArrayList<>();
    private CustomTopBar customTb_topBar;
    private TextView iv_filter_paid_for_name;
    private TextView tv_filter_uncollercted_name;
    private TextView tv_filter_paid_all_name;
    private RelativeLayout rl_filter_paid_all;
    private RelativeLayout rl_filter_paid_for;
    private RelativeLayout rl_filter_uncollected;
    private ImageView iv_filter_uncollected;
    private ImageView iv_filter_paid_for;
    private ImageView iv_filter_paid_all;
    /**
     * Drawer selection: "4" for the pending-payment button, "6" for paid and "" for all. It starts
     * at "4" and reaches the presenter only when requestData copies it into queryStatus.
     */
    private String status = "4";
    /**
     * Status actually sent with the current query and with every load-more page that follows it.
     */
    private String queryStatus = "4";

    @Override
    public PaymentStatisticContract.Presenter createPresenter() {
        // The base class calls this to build mPresenter, which requestData uses for every query.
        return new PaymentStatisticPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.jxc_activity_teceipt_statistic);

        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    private void initView() {
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        dl_inventory_check = (DrawerLayout) findViewById(R.id.dl_inventory_check);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        tv_skidding_startTime = (TextView) findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = (TextView) findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = findViewById(R.id.tv_skidding_ok);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);

        //筛选条件
        LinearLayout ll_filter_order_status = (LinearLayout) findViewById(R.id.ll_filter_order_status);
        // Shows the status filter row so this screen can filter by payment state.
        ll_filter_order_status.setVisibility(View.VISIBLE);
        rl_filter_uncollected = (RelativeLayout) findViewById(R.id.rl_filter_uncollected);
        rl_filter_paid_for = (RelativeLayout) findViewById(R.id.rl_filter_paid_for);
        rl_filter_paid_all = (RelativeLayout) findViewById(R.id.rl_filter_paid_all);
        //filter名
        tv_filter_uncollercted_name = (TextView) findViewById(R.id.tv_filter_uncollercted_name);
        iv_filter_paid_for_name = (TextView) findViewById(R.id.iv_filter_paid_for_name);
        tv_filter_paid_all_name = (TextView) findViewById(R.id.tv_filter_paid_all_name);
        //filter_Iv
        iv_filter_uncollected = (ImageView) findViewById(R.id.iv_filter_uncollected);
        iv_filter_paid_for = (ImageView) findViewById(R.id.iv_filter_paid_for);
        iv_filter_paid_all = (ImageView) findViewById(R.id.iv_filter_paid_all);

        // Relabels the top bar and the first two filter buttons for payments (payment statistics,
        // pending payment, paid). The all-status label is kept as the layout defines it.
        customTb_topBar.setMidText("付款统计");
        tv_filter_uncollercted_name.setText("待付款");
        iv_filter_paid_for_name.setText("已付款");

    }

    private void initListener() {
        // The search box and the filter button come from the header that initRecyclerView
        // inflates, so this method must run after it or these fields are still null.
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);

        tv_customer_manage_filter.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);

        // onClick tells these top-bar taps apart by the ids left_image and right_text.
        customTb_topBar.setLeftImageOnClickListener(this);
        customTb_topBar.setRightTextOnClickListener(this);

        rl_filter_uncollected.setOnClickListener(this);
        rl_filter_paid_for.setOnClickListener(this);
        rl_filter_paid_all.setOnClickListener(this);
    }


    private void initRecyclerView() {
        //设置刷新头部
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);

        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xFF745D5C);

        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);

        // The search box and the filter button live in a fixed header added to the refresh layout,
        // not in the activity layout, so they are found through headerlayout.
        View headerlayout = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        et_jxc_customer_manage_search = headerlayout.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入订单编号");

        tv_customer_manage_filter = headerlayout.findViewById(R.id.tv_customer_manage_filter);

        tlrfl_refresh.addFixedExHeader(headerlayout);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * A pull-down refresh re-reads the filters and replaces the list. A load-more reuses the
     * stored filters and appends the next page.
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_customer_manage_filter) {
            //打开筛选页面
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
            // Reset clears both dates and marks "all" as chosen with status "", but sends no
            // request. The cleared filters apply on the next refresh, for example through the
            // confirm button.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            iv_filter_paid_all.setVisibility(View.VISIBLE);
            iv_filter_paid_for.setVisibility(View.GONE);
            iv_filter_uncollected.setVisibility(View.GONE);
            rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search);
            rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search);
            status = "";
        } else if (id == R.id.tv_skidding_ok) {
            // Confirm closes the drawer and then refreshes from page one with the drawer's current
            // values.
            closeDrawer();
            requestData(false);
        } else if (id == R.id.left_image) {
            // The back arrow closes an open drawer first and only leaves the screen when the
            // drawer is already hidden.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (id == R.id.right_text) {
            startActivity(JxcNewRequisitionActivity.class);
        } else if (id == R.id.rl_filter_paid_all) {
            // Each status button clears all three buttons and then highlights itself, so only one
            // appears chosen and its value is written to status.
            resertFilterBtn();
            iv_filter_paid_all.setVisibility(View.VISIBLE);
            rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "";
        } else if (id == R.id.rl_filter_paid_for) {
            resertFilterBtn();
            iv_filter_paid_for.setVisibility(View.VISIBLE);
            rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "6";
        } else if (id == R.id.rl_filter_uncollected) {
            resertFilterBtn();
            iv_filter_uncollected.setVisibility(View.VISIBLE);
            rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search_green);
            status = "4";
        }
    }

    /**
     * Puts all three status buttons in the unselected look (hidden check icon, plain background).
     * The callers then highlight the one that was tapped.
     */
    private void resertFilterBtn() {
        iv_filter_paid_all.setVisibility(View.GONE);
        iv_filter_paid_for.setVisibility(View.GONE);
        iv_filter_uncollected.setVisibility(View.GONE);
        rl_filter_paid_all.setBackgroundResource(R.drawable.jxc_shape_et_search);
        rl_filter_paid_for.setBackgroundResource(R.drawable.jxc_shape_et_search);
        rl_filter_uncollected.setBackgroundResource(R.drawable.jxc_shape_et_search);
    }

    /**
     * 第一次请求数据
     */
    private void firstRequestData() {
        // Shows a non-cancelable loading dialog that stopRefreshAndLoad dismisses once data or an
        // end signal comes back. onRestart also uses this method.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isLoadMore) {
        // Each refresh reads the filter from the views and keeps it, so later pages use the same
        // filter as the first page. A date picked but not confirmed still applies to the next refresh.
        if (!isLoadMore) {
            startTime = tv_skidding_startTime.getText().toString().trim();
            endTime = tv_skidding_endTime.getText().toString().trim();
            searchContent = et_jxc_customer_manage_search.getText().toString().trim();
            queryStatus = status;
        }

        // Empty strings stand for unset dates. With no dates, an empty search box and the paid
        // button chosen, a refresh sends isLoadMore(false, "", "", "", "6").
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime == null ? "" : startTime, endTime == null ? "" : endTime, queryStatus);
    }

    /**
     * 关闭筛选页面
     */
    private boolean closeDrawer() {
        // Returns whether the drawer still reports itself visible after the close request.
        // onKeyDown finishes the activity only when this is false.
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    //TimePicker选择需要Calendar实例
    private void selectorStartTime() {
        // The picker is built once and reused. Its latest selectable date is the moment of first
        // opening, the earliest is unbounded, and the type array limits the wheels to year, month
        // and day.
        if (pvTime_start_time == null) {
            Calendar calendar = Calendar.getInstance();
            Date currentTime = new Date();
            calendar.setTime(currentTime);

            pvTime_start_time = new TimePickerView.Builder(this, // 选择时间：精确到天
                    new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            try {

                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                // The picked date is only written to the text view. It takes
                                // effect when requestData next reads the view on a refresh.
                                tv_skidding_startTime.setText(formatter.format(date));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText(
                            "确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).isCenterLabel(false).isDialog(
                            false).setRangDate(null, calendar).setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime_start_time.show();
    }

    private void selectorEndTime() {
        // Built lazily like the start picker. It writes the chosen day to the end-date view as
        // yyyy-MM-dd.
        if (pvTime_end_time == null) {
            Calendar calendar = Calendar.getInstance();
            Date currentTime = new Date();
            calendar.setTime(currentTime);

            pvTime_end_time = new TimePickerView.Builder(this, // 选择时间：精确到天
                    new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            try {
                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                tv_skidding_endTime.setText(formatter.format(date));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText(
                            "确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).isCenterLabel(false).isDialog(
                            false).setRangDate(null, calendar).setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Ends both the refresh and load-more indicators whatever started the query, and dismisses
        // the loading dialog from firstRequestData. The presenter may call this directly, and
        // initAdapter calls it after every result.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }


    @Override
    public void showDataToView(List<ReceiptStatisticsBean> list, boolean isLoadMore) {
        // A refresh replaces the rows and a load-more appends them. For example, a first page of
        // 10 followed by a load-more of 10 leaves 20 rows.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(list);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter is created on the first result, bound to beanList. Later results only notify
        // it, because the list it holds was changed in place.
        if (adapter == null) {
            adapter = new ReceiptStatisticsAdapter(this, beanList,
                    R.layout.jxc_item_receipt_statistics_list);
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
     * With zero rows and any filter set (live search text, stored dates or a non-empty status),
     * only a "no results" toast appears. With zero rows and no filter, the list is swapped for the
     * empty view. Status starts at "4", so the empty view needs "all" or reset to be chosen first.
     */
    private void showEmptyViewOrEmptySearchView() {
        String currentEditSearchContent = et_jxc_customer_manage_search.getText().toString().trim();

        //有搜索内容,搜索不到,无数据
        if (beanList.size() == 0 && (!TextUtils.isEmpty(currentEditSearchContent) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime) || !TextUtils.isEmpty(status))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(currentEditSearchContent) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(status)) {
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));

            // resertFilterBtn leaves a single check icon visible, so at most one of these hints
            // applies. It names the chosen status.
            if (iv_filter_paid_all.getVisibility()==View.VISIBLE){
                id_empty_view.setTextHint("您还没有付款统计信息哦！");
            }
            if (iv_filter_paid_for.getVisibility()==View.VISIBLE){
                id_empty_view.setTextHint("您还没有已付款统计信息哦！");
            }
            if (iv_filter_uncollected.getVisibility()==View.VISIBLE){
                id_empty_view.setTextHint("您还没有待付款统计信息哦！");
            }
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the search box to empty refreshes at once, so the list stops being filtered by
        // text without pressing search.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action refreshes only when text is present. An empty box is already
        // handled by onTextChanged. Returning true consumes the action either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String editContent = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(editContent)) {
                requestData(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // The local status below is the row's own status and hides the filter field of the same
        // name. The row's supplier id is passed under the key "CustomerID". Rows with an empty id
        // open nothing.
        String id = beanList.get(position).getID();
        String orderState = beanList.get(position).getOrderState();

        //添加参数，跳转详情
        String status = beanList.get(position).getStatus();
        String supplierID = beanList.get(position).getSupplierID();
        String amount = beanList.get(position).getAmount();
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, JxcPaymentStatisitcsDetailsActivity.class);
            intent.putExtra("orderState", orderState);
            intent.putExtra("id", id);
            intent.putExtra("Status", status);
            intent.putExtra("CustomerID", supplierID);
            intent.putExtra("amount", amount);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads from page one with the current filters whenever the screen returns, for example
        // from the details screen, and shows the loading dialog again.
        firstRequestData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open drawer. The activity finishes only when closeDrawer reports
        // the drawer hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!closeDrawer()) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
