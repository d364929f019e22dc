/*
 * Shows a paged, filterable sales ledger list. Data moves in a loop: a user action calls
 * requestData, the ReportManagePresenter fetches a page, and the presenter calls back
 * showDataToRecyView, which updates pageIndex and listBean, refreshes the adapter and then picks
 * the empty or list view. Three inputs filter every request: the order-number search box in the
 * list header, and the start and end dates chosen in the side drawer. The drawer's OK button
 * re-queries with those filters, and clearing the search box or pressing the keyboard's search key
 * also re-queries.
 */
package com.obrevio.hmapp.jxc.activity;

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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ReportManagePurchaseAdapter;
import com.obrevio.hmapp.jxc.entity.ReportManagePurchaseBean;
import com.obrevio.hmapp.jxc.mvp.reportmanage.ReportManageContract;
import com.obrevio.hmapp.jxc.mvp.reportmanage.ReportManagePresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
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
 * The activity is its own click, text, editor and layout listener, and it is also the contract
 * View, so the presenter reports results through showDataToRecyView and stopRefreshAndLoad on this
 * instance.
 */
public class JxcReportManageSalesActivity extends BaseMvpActivity<ReportManageContract.Presenter,
        ReportManageContract.View> implements TextWatcher, View.OnClickListener,
        View.OnLayoutChangeListener, TextView.OnEditorActionListener, ReportManageContract.View {
    private CustomTopBar customTb_topBar;
    private RecyclerView rcy_report_pruchase;
    private DrawerLayout dl_report_manage;
    private TextView tv_report_select_startTime, tv_report_select_endTime, tv_report_reseat, tv_report_ok, right_text;
    private EditText et_jxc_customer_manage_search;
    private LinearLayout ll_commodity_manage, layout_skidding;
    private TwinklingRefreshLayout refresh_report_pruchase;
    private TimePickerView pvStartTime, pvEndTime;
    /**
     * Holds the page to send next: 0 after a refresh, and raised by load-more and by each
     * non-empty extra page in showDataToRecyView.
     */
    public int pageIndex = 0;
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private ReportManagePurchaseAdapter adapter;
    /**
     * Keeps every loaded row; the adapter is built on this same list, so the list is changed in
     * place and never replaced.
     */
    private List<ReportManagePurchaseBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_report_manage_purchase);
        // initRecyclerView must run before initListener, because it creates
        // et_jxc_customer_manage_search, which initListener uses.
        initView();
        initRecyclerView();
        initListener();
        // The first load is a refresh of page 0 with the loading indicator shown; later refreshes
        // pass false.
        requestData(true, true);
    }

    @Override
    public ReportManageContract.Presenter createPresenter() {
        return new ReportManagePresenter();
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        rcy_report_pruchase = findViewById(R.id.rcy_report_pruchase);
        dl_report_manage = findViewById(R.id.dl_report_manage);
        ll_commodity_manage = findViewById(R.id.ll_commodity_manage);
        refresh_report_pruchase = findViewById(R.id.refresh_report_pruchase);
        tv_report_select_startTime = findViewById(R.id.tv_report_select_startTime);
        tv_report_select_endTime = findViewById(R.id.tv_report_select_EndTime);
        tv_report_reseat = findViewById(R.id.tv_report_reseat);
        tv_report_ok = findViewById(R.id.tv_report_ok);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        right_text = findViewById(R.id.right_text);
        layout_skidding = findViewById(R.id.layout_skidding);

        customTb_topBar.setMidText("销售台账");
    }

    private void initListener() {
        tv_report_reseat.setOnClickListener(this);
        tv_report_ok.setOnClickListener(this);
        tv_report_select_startTime.setOnClickListener(this);
        tv_report_select_endTime.setOnClickListener(this);
        right_text.setOnClickListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        ll_commodity_manage.addOnLayoutChangeListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(-9151140);
        refresh_report_pruchase.setHeaderView(header);
        refresh_report_pruchase.setHeaderView(sinaRefreshView);
        // The search box comes from its own inflated layout and is handed to the refresh layout,
        // so it is not found by the activity's findViewById in initView.
        View searchView = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        searchView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = searchView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("订单号");
        refresh_report_pruchase.addFixedExHeader(searchView);
        refresh_report_pruchase.setOverScrollRefreshShow(false);
        refresh_report_pruchase.setOnRefreshListener(mRefreshListener);

    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Pull-to-refresh restarts from page 0 and replaces the list.
            requestData(true, false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Trace: after a refresh pageIndex is 0, so the first load-more asks for "1"; if that
            // page has rows, showDataToRecyView raises it to 2 for the next call.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);
        }
    };

    private void requestData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            // A refresh always restarts at page 0, whatever the earlier paging state.
            pageIndex = 0;
        }
        // Page size is fixed at "10", and all three filters are sent as empty strings when unset,
        // so one call serves both the plain and the filtered list.
        mPresenter.getReportManageSalesList(isRefresh, String.valueOf(pageIndex), "10", getContent(), getStartTime(), getEndTime(), isShowLoading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) {
            // The drawer's top-bar button toggles it: it opens when hidden and closes when
            // visible.
            if (!dl_report_manage.isDrawerVisible(layout_skidding)) {
                dl_report_manage.openDrawer(layout_skidding);
            } else {
                dl_report_manage.closeDrawer(layout_skidding);
            }
        } else if (id == R.id.tv_report_select_startTime) {
            selectorStartTime(v);
        } else if (id == R.id.tv_report_select_EndTime) {
            selectorEndTime(v);
        } else if (id == R.id.tv_report_reseat) {
            // Reset only clears the two dates; nothing is fetched until OK is pressed.
            tv_report_select_endTime.setText("");
            tv_report_select_startTime.setText("");
        } else if (id == R.id.tv_report_ok) {
            // OK closes the drawer and reloads from page 0 with the current search text and dates.
            closeDrawer();
            requestData(true, false);
        }
    }

    private String getStartTime() {
        String startTime = tv_report_select_startTime.getText().toString().trim();
        // Returns the trimmed text, or "" when it is blank, so whitespace never reaches the
        // request.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) startTime)) {
            return "";
        } else {
            return startTime;
        }
    }

    private String getEndTime() {
        String endTime = tv_report_select_endTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            return "";
        } else {
            return endTime;
        }
    }

    private String getContent() {
        // Same rule as the date getters: the trimmed order number, or "" when it is blank.
        String content = et_jxc_customer_manage_search.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    /**
     * 选择开始时间
     */
    private void selectorStartTime(View view) {
        //时间选择器
        if (pvStartTime == null) {
            // The picker is built only on the first tap and cached in pvStartTime, so later taps
            // reuse the same dialog.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // The chosen date is stored as text with day precision (year-month-day),
                        // and getStartTime later reads that text back as the filter value.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_report_select_startTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvStartTime.show();
    }

    /**
     * 选择结束时间
     */
    private void selectorEndTime(View view) {
        //时间选择器
        if (pvEndTime == null) {
            // Built once like the start picker; the chosen date goes only to
            // tv_report_select_endTime.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_report_select_endTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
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
        pvEndTime.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回事件
            onExit();
            // super is not called for the back key, so leaving the screen happens only through
            // onExit.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    //筛选框打开时关闭筛选框，否则退出当前activity
    private void onExit() {
        // A first back press just closes an open filter drawer; only a back press with the drawer
        // hidden finishes the activity.
        if (dl_report_manage.isDrawerVisible(layout_skidding)) {
            dl_report_manage.closeDrawer(layout_skidding);
        } else {
            finish();
        }
    }

    /**
     * 关闭筛选框
     */
    private void closeDrawer() {
        if (dl_report_manage.isDrawerVisible(layout_skidding)) {
            dl_report_manage.closeDrawer(layout_skidding);
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ReportManagePurchaseBean> list) {
        if (isRefresh) {
            // A refresh drops all old rows before adding the new page.
            pageIndex = 0;
            listBean.clear();
        } else if (list.size() > 0) {
            // pageIndex only moves forward when an extra page returns rows, so an empty last page
            // is asked for again on the next load-more.
            pageIndex++;
        }
        // When isRefresh is false the rows are appended, so pages pile up in request order.
        listBean.addAll(list);
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            // The adapter and the list layout are set up once, on the first result; later results
            // only notify, which relies on listBean being changed in place.
            adapter = new ReportManagePurchaseAdapter(this, listBean, R.layout.jxc_item_report_manage_purchase);
            adapter.setType("TYPE_OUTBOUND");
            rcy_report_pruchase.setLayoutManager(new LinearLayoutManager(this));
            rcy_report_pruchase.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rcy_report_pruchase.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Every result, even an empty one, ends the refresh or load animation and hides the
        // loading dialog before the empty state is chosen.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Null-checked because the presenter may call this directly, outside showDataToRecyView.
        if (refresh_report_pruchase != null) {
            refresh_report_pruchase.finishRefreshing();
            refresh_report_pruchase.finishLoadmore();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the search box reloads the unfiltered first page at once; typing text does not
        // fetch anything.
        if (TextUtils.isEmpty(s)) {
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed (true); other editor actions return false and get
        // default handling.
        boolean result = true;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // An empty box is not searched here, because clearing it has already triggered a
                // reload in onTextChanged.
                if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                    requestData(true, false);
                }
                break;
            default:
                result = false;
                break;
        }
        return result;

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    private void showEmptyViewOrEmptySearchView() {
        String search = et_jxc_customer_manage_search.getText().toString().trim();
        // The full empty-state page is shown only when there are no rows and no search text or
        // dates, so it means the ledger itself has no data.
        if (listBean.size() == 0
                && com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) search)
                && com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) getStartTime())
                && com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) getEndTime())) {
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您的销售台账暂时没有任何数据哦！");
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) search)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) getStartTime())) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) getEndTime())) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else {
            // Any non-empty result shows the list again, which undoes an empty state set by an
            // earlier unfiltered load.
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }
}
