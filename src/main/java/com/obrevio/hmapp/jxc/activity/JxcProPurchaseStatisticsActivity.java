/*
 * Shows a paged list of product purchase statistics with a search box, a drawer holding a date
 * range and counterparty filter, and pull-to-refresh and load-more. onCreate binds the views,
 * builds the refresh and search headers, wires the listeners, then makes the first request. Every
 * reload goes through requestData, which reads the current filter views and passes them to the
 * presenter. The presenter answers through showDataToView and stopRefreshAndLoad. Results build up
 * in beanList, which the adapter displays. The chosen counterparty lives in statisticClientBean,
 * filled from the result of a separate picker screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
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
import com.obrevio.hmapp.jxc.adapter.ProPurchaseStaticsAdapter;
import com.obrevio.hmapp.jxc.entity.ProPurchaseStatisticsBean;
import com.obrevio.hmapp.jxc.entity.StatisticClientBean;
import com.obrevio.hmapp.jxc.mvp.propurchasestatistics.ProPurchaseStatisticsContract;
import com.obrevio.hmapp.jxc.mvp.propurchasestatistics.ProPurchaseStatisticsPresenter;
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
 * 功能描述：商品进货统计
 */
public class JxcProPurchaseStatisticsActivity extends BaseMvpActivity<ProPurchaseStatisticsContract.Presenter, ProPurchaseStatisticsContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ProPurchaseStaticsAdapter.OnItemClickForInventoryCheckAdapter, ProPurchaseStatisticsContract.View {
    /**
     * Hosts the list, its refresh header and the fixed search header; stopRefreshAndLoad checks it
     * for null before using it.
     */
    private TwinklingRefreshLayout tlrfl_refresh;

    private RecyclerView rc_jxc_inventory_check;
    private TextView tv_customer_manage_filter;
    private EmptyView id_empty_view;
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private CustomTopBar customTb_topBar;
    private EditText et_jxc_customer_manage_search;
    private String searchContent = "";//搜索内容
    /**
     * startTime and endTime are overwritten by every requestData call and read again in
     * showEmptyViewOrEmptySearchView, so they hold the dates of the last request, not what the
     * drawer shows now.
     */
    private String startTime = "";//选择的开始时间
    private String endTime = "";//选择的结束时间
    /**
     * The adapter is built with this list and afterwards only told to refresh, so it is changed in
     * place with clear and addAll and never reassigned.
     */
    private ArrayList<ProPurchaseStatisticsBean> beanList = new ArrayList<>(); // 数据列表
    /**
     * Stays null until the first result arrives; initAdapter creates it then.
     */
    private ProPurchaseStaticsAdapter adapter;

    @Override
    public ProPurchaseStatisticsContract.Presenter createPresenter() {
        return new ProPurchaseStatisticsPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_pro_purchase_statistics);
        // Order matters: initRecyclerView creates the search field and filter button that
        // initListener and requestData use, and firstRequestData must come last because it reads
        // those views.
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    /**
     * 函数名称：initView
     * 功能描述：初始化控件
     * 参数与返回值说明：无
     */
    private void initView() {
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);

        dl_inventory_check = (DrawerLayout) findViewById(R.id.dl_inventory_check);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        tv_skidding_startTime = (TextView) findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = (TextView) findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = (TextView) findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = (TextView) findViewById(R.id.tv_skidding_ok);

        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        // Makes the counterparty row visible in the drawer; its label reads "全部" until a
        // counterparty is chosen.
        findViewById(R.id.ll_statistics_client).setVisibility(View.VISIBLE);
        ll_statistics_client = (LinearLayout) findViewById(R.id.ll_statistics_client);
        tv_statistics_client_name = (TextView) findViewById(R.id.tv_statistics_client_name);
    }

    /**
     * 函数名称：initListener
     * 功能描述：设置监听
     * 参数与返回值说明：无
     */
    private void initListener() {
        // The search field and filter button are inflated in initRecyclerView, so this method must
        // run after it or these calls fail on null fields.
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
        // Opens the counterparty picker; its answer comes back through onActivityResult.
        ll_statistics_client.setOnClickListener(this);
    }

    /**
     * 函数名称：initRecyclerView
     * 功能描述：列表初始化与扩展
     * 参数与返回值说明：无
     */
    private void initRecyclerView() {
        // 下拉刷新
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // 搜索栏
        View headSearchView = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        // The search bar is a fixed header added to the refresh layout, not part of the activity
        // layout, so its views are looked up on headSearchView.
        et_jxc_customer_manage_search = (EditText) headSearchView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称、单据对方");
        tv_customer_manage_filter = (TextView) headSearchView.findViewById(R.id.tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(headSearchView);
        tlrfl_refresh.setOverScrollRefreshShow(false);// 是否允许显示回弹效果
        // mRefreshListener is a field initializer, so it is already assigned before onCreate
        // reaches this line.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Pull-down calls requestData(false), which replaces the list. Pull-up calls
     * requestData(true), which appends to it in showDataToView.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }
    };

    @Override
    public void onClick(View v) {
        // Every click on this screen lands here and is dispatched by view id. The filter button
        // toggles the drawer open or shut.
        if (v.getId() == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        } else if (v.getId() == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (v.getId() == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (v.getId() == R.id.tv_skidding_reseat) {
            // Reset only clears the filters shown in the drawer and the chosen counterparty;
            // nothing reloads until OK is tapped, and the next requestData then reads the empty
            // text as no date limit.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            //重置
            statisticClientBean = null;
            tv_statistics_client_name.setText("全部");
        } else if (v.getId() == R.id.tv_skidding_ok) {
            // Confirms the drawer filters: closes the drawer, shows the blocking loading dialog
            // and reloads from scratch; stopRefreshAndLoad dismisses the dialog.
            closeDrawer();
            showLoading(R.string.jxc_main_init_account_info, false);
            requestData(false);
        } else if (v.getId() == R.id.left_image) {
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                this.finish();
            }
        } else if (v.getId() == R.id.right_text) {
            startActivity(JxcNewCountingOrderActivity.class);
        } else if (v.getId() == R.id.ll_statistics_client) {
            // The chosen counterparty comes back in onActivityResult, matched on REQUEST_CODE.
            startActivityForResult(new Intent(this, JxcStatisticsClientActivity.class), REQUEST_CODE);
        }
    }

    /**
     * 函数名称：firstRequestData
     * 功能描述：初次进入展示Loading
     * 参数与返回值说明：无
     */
    private void firstRequestData() {
        // The loading dialog covers the first load; it is dismissed in stopRefreshAndLoad once
        // results arrive.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 函数名称：requestData
     * 功能描述： 请求数据
     * 参数与返回值说明：isLoadMore 是否加载更多
     */
    private void requestData(boolean isLoadMore) {
        // Filters are read from the views at call time, so a date picked but not confirmed with OK
        // still applies. For example, pick a start date, close the drawer and pull to refresh, and
        // that date is sent.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        startTime = (startTime == null ? "" : startTime);
        endTime = (endTime == null ? "" : endTime);
        // With no counterparty chosen an empty ID is sent. The other arguments are the load-more
        // flag, the search text, the two dates and a fixed "1".
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime, endTime, "1", (statisticClientBean == null ? "" : statisticClientBean.getID()));
    }

    /**
     * 函数名称：closeDrawer
     * 功能描述：弹窗关闭
     * 参数与返回值说明：无
     */
    private void closeDrawer() {
        // Closing is skipped when the drawer is not visible.
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }

    /**
     * Built on first use and then reused for later taps.
     */
    private TimePickerView pvTime_start_time;

    /**
     * 函数名称：selectorStartTime
     * 功能描述：开始时间选择器
     * 参数与返回值说明：无
     */
    private void selectorStartTime() {
        if (pvTime_start_time == null) {
            // This calendar holds the moment the picker is built and is passed as the end of
            // setRangDate. Because the picker is built only once, the upper limit stays at that
            // day for the life of the activity.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Writes the date as a four-digit year, month and day joined by hyphens;
                        // requestData later reads this text back as startTime.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String time = formatter.format(date);
                        tv_skidding_startTime.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false}) //默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)//标题文字大小
                    .setTitleSize(20)//取消、确定按钮文字大小
                    .setOutSideCancelable(true)//是否循环滚动
                    .isCyclic(true)//是否以弹窗模式显示
                    .setTextColorCenter(Color.BLUE)//确定文字颜色
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.BLACK)//左边文字颜色
                    .setCancelColor(Color.BLACK)//右边文字颜色
                    .isCenterLabel(false)// 是否需要动画效果
                    .isDialog(false)// 是否循环滚动
                    .setRangDate(null, calendar)// 默认时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        // Each tap shows the same picker instance.
        pvTime_start_time.show();
    }

    private TimePickerView pvTime_end_time;

    /**
     * 函数名称：selectorEndTime
     * 功能描述：结束时间选择器
     * 参数与返回值说明：无
     */
    private void selectorEndTime() {
        // Built and cached the same way as the start picker, with its own calendar, and it writes
        // to the end-date view.
        if (pvTime_end_time == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String time = formatter.format(date);
                        tv_skidding_endTime.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false}) //默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)//标题文字大小
                    .setTitleSize(20)//取消、确定按钮文字大小
                    .setOutSideCancelable(true)//是否循环滚动
                    .isCyclic(true)//是否以弹窗模式显示
                    .setTextColorCenter(Color.BLUE)//确定文字颜色
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.BLACK)//左边文字颜色
                    .setCancelColor(Color.BLACK)//右边文字颜色
                    .isCenterLabel(false)// 是否需要动画效果
                    .isDialog(false)// 是否循环滚动
                    .setRangDate(null, calendar)// 默认时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }

    /**
     * 函数名称：stopRefreshAndLoad
     * 功能描述：终止刷新和加载
     * 参数与返回值说明：无
     */
    @Override
    public void stopRefreshAndLoad() {
        // Both the refresh and load-more animations are stopped, whichever one started the
        // request, and any loading dialog is closed.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    /**
     * 函数名称：showDataToView
     * 功能描述：展示数据到View层
     * 参数与返回值说明：
     *
     * @param infoList：数据列表
     * @param isLoadMore：是否加载更多
     */
    @Override
    public void showDataToView(List<ProPurchaseStatisticsBean> infoList, boolean isLoadMore) {
        // A refresh replaces the list and load-more appends to it. For example, with 20 rows
        // shown, load-more returning 20 gives 40, while a refresh returning 20 gives 20.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(infoList);
        initAdapter();
    }

    /**
     * 函数名称：initAdapter
     * 功能描述：展示Adapter
     * 参数与返回值说明：无
     */
    private void initAdapter() {
        if (adapter == null) {
            // On the first result this builds the adapter over beanList and sets up the layout
            // manager, divider and click callback; later results only notify it.
            adapter = new ProPurchaseStaticsAdapter(this, beanList, R.layout.jxc_item_propur_chase_statics_list);
            adapter.setOnItemClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }

        // Every result passes through here, so the spinners stop and the empty state is re-checked
        // after each load.
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 函数名称：showEmptyViewOrEmptySearchView
     * 功能描述：根据列表数据显示Empty界面或搜索空界面
     * 参数与返回值说明：无
     */
    private void showEmptyViewOrEmptySearchView() {
        // The keyword is read live from the box, while the dates come from the fields saved by the
        // last requestData.
        String keyword = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty result with any filter in use (keyword, either date or a counterparty) only
        // shows a toast and leaves the empty view as it was. An empty result with no filter shows
        // the default empty view. Any data hides it.
        if (beanList.size() == 0 && (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime) || statisticClientBean != null)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
            return;
        } else if (beanList.size() == 0 && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && statisticClientBean == null) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有商品进货统计信息哦！");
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
        // Clearing the search box reloads at once, so the list loses the keyword filter; the
        // drawer filters still apply.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The keyboard's search key reloads only when the box has text; an empty box was already
        // reloaded by onTextChanged when it was cleared. The action is marked handled either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                requestData(false);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes beanList, the list the adapter shows, and the row's order type and
        // detail ID are passed to the detail screen.
        Intent intent = new Intent(JxcProPurchaseStatisticsActivity.this, JxcBelowClientStaticDetailActivity.class);
        intent.putExtra("OrderType", beanList.get(position).getOrderType());
        intent.putExtra("OrderDetailID", beanList.get(position).getOrderDetailID());
        startActivity(intent);
    }

    /**
     * Tags the counterparty picker request so onActivityResult can tell its result apart.
     */
    public static final int REQUEST_CODE = 1001;
    private LinearLayout ll_statistics_client;
    private TextView tv_statistics_client_name;
    // 选择的统计对方，为空表示全部
    private StatisticClientBean statisticClientBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is taken. The chosen counterparty is
        // stored and its name shown, but the list reloads only when OK is tapped.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            statisticClientBean = (StatisticClientBean) data.getSerializableExtra("item");
            tv_statistics_client_name.setText(statisticClientBean.getName());
        }
    }

}
