/*
 * Shows a paged purchase report list with an order-number search box and a side drawer holding
 * start and end date filters, backed by ReportManagePresenter through the MVP contract. Every
 * query goes through requestData, which reads the current search text and both date labels and
 * passes them, with pageIndex and a page size of 10, to the presenter. Results come back through
 * showDataToRecyView, which updates pageIndex and listBean. initAdapter then redraws the list and
 * chooses between showing rows, the empty view or a no-result toast. Pull-to-refresh, load-more,
 * the drawer's OK button, the keyboard search action and clearing the search box all start new
 * queries.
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
 * Serves as its own listener for clicks, text changes, editor actions and layout changes, and as
 * the contract View whose callbacks deliver results and stop the refresh animations.
 */
public class JxcReportManagePurchaseActivity extends BaseMvpActivity<ReportManageContract.Presenter, ReportManageContract.View> implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener, TextView.OnEditorActionListener, ReportManageContract.View {

    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private RecyclerView rcy_report_pruchase;
    private ReportManagePurchaseAdapter adapter;
    private DrawerLayout dl_report_manage;
    private TwinklingRefreshLayout refresh_report_pruchase;
    private TextView tv_report_select_startTime;
    private TextView tv_report_select_endTime;
    private TextView tv_report_reseat;
    private TextView tv_report_ok;
    private CustomTopBar customTb_topBar;
    private TextView right_text;
    private LinearLayout layout_skidding; // 侧滑菜单内容布局
    private LinearLayout ll_commodity_manage; // 搜索时间日期选择父布局
    /**
     * Zero-based page number sent with each request. A refresh resets it to 0, and it is advanced
     * only when a load-more page returns rows.
     */
    public int pageIndex = 0;
    private EditText et_jxc_customer_manage_search;
    /**
     * The same list instance is handed to the adapter once. Later refreshes clear it and load-more
     * appends to it, so the adapter is only notified, not rebuilt.
     */
    private List<ReportManagePurchaseBean> listBean = new ArrayList<>(); // 列表数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_report_manage_purchase);
        // The order matters: initRecyclerView creates the search EditText that initListener
        // registers listeners on, so calling initListener first would throw a
        // NullPointerException.
        initView();
        initRecyclerView();
        initListener();
        // The first load is a refresh with the loading indicator shown; later refreshes pass false
        // and rely on the pull header instead.
        requestData(true, true);
    }

    @Override
    public ReportManageContract.Presenter createPresenter() {
        return new ReportManagePresenter();
    }

    private void initView () {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        rcy_report_pruchase = (RecyclerView) findViewById(R.id.rcy_report_pruchase);
        dl_report_manage = (DrawerLayout) findViewById(R.id.dl_report_manage);
        refresh_report_pruchase = (TwinklingRefreshLayout) findViewById(R.id.refresh_report_pruchase);
        tv_report_select_startTime = (TextView) findViewById(R.id.tv_report_select_startTime);
        tv_report_select_endTime = (TextView)findViewById(R.id.tv_report_select_EndTime);
        tv_report_reseat = (TextView)findViewById(R.id.tv_report_reseat);
        tv_report_ok = (TextView)findViewById(R.id.tv_report_ok);
        customTb_topBar = (CustomTopBar)findViewById(R.id.customTb_topBar);
        right_text = (TextView)findViewById(R.id.right_text);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        ll_commodity_manage = (LinearLayout) findViewById(R.id.ll_commodity_manage);
    }

    private void initListener () {
        tv_report_reseat.setOnClickListener(this);// 侧滑栏重置按钮
        tv_report_ok.setOnClickListener(this); // 侧滑栏确定按钮
        tv_report_select_startTime.setOnClickListener(this); // 开始日期选择
        tv_report_select_endTime.setOnClickListener(this); // 结束日期选择
        right_text.setOnClickListener(this); // 侧滑栏开启按钮
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        ll_commodity_manage.addOnLayoutChangeListener(this);
    }

    /**
     * Sets up the refresh headers and inflates the search box from its own layout; this is the
     * only place et_jxc_customer_manage_search is assigned.
     */
    private void initRecyclerView() {
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView headerViewTwo = new SinaRefreshView(this);
        headerViewTwo.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerViewTwo.setTextColor(0xff745d5c);

        refresh_report_pruchase.setHeaderView(headerView);
        refresh_report_pruchase.setHeaderView(headerViewTwo);

        View view = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        view.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = (EditText) view.findViewById(R.id.et_jxc_customer_manage_search);
        // Whatever is typed here is sent as the content filter of every request.
        et_jxc_customer_manage_search.setHint("订单号");
        refresh_report_pruchase.addFixedExHeader(view);
        refresh_report_pruchase.setOverScrollRefreshShow(false);
        refresh_report_pruchase.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Example of paging: after a refresh pageIndex is 0, so the first load-more bumps it to 1 and
     * asks for page 1. If that page has rows, showDataToRecyView moves pageIndex to 2 for the next
     * load-more. An empty page leaves it unchanged, so the same page is requested again.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            if (pageIndex == 0) pageIndex = 1;
            requestData(false, false);
        }
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }
    };

    /**
     * 请求进销存进货明细报表列表数据
     */
    private void requestData(boolean isRfresh, boolean isShowLoading) {
        // A refresh always restarts at page 0, however far load-more has gone. Page number and the
        // fixed size of 10 are sent as strings, and unset filters are sent as empty strings.
        if (isRfresh)  pageIndex = 0;
        mPresenter.getReportManagePurchaseList(isRfresh, pageIndex + "", 10 + "", getContent() ,getStartTime(), getEndTime(), isShowLoading);
    }

    private TimePickerView pvStartTime; // 开始日期
    private TimePickerView pvEndTime; // 结束日期
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top bar's right text toggles the filter drawer open or closed.
        if (id == R.id.right_text) { //自定义筛选
            if(!dl_report_manage.isDrawerVisible(layout_skidding)){
                dl_report_manage.openDrawer(layout_skidding);
            }else{
                dl_report_manage.closeDrawer(layout_skidding);
            }
        } else if (id == R.id.tv_report_select_startTime) { //侧滑开始时间
            selectorStartTime(v);
        } else if (id == R.id.tv_report_select_EndTime) { // 侧滑结束时间
            selectorEndTime(v);
        } else if (id == R.id.tv_report_reseat) { // 重置
            // Reset only clears the two date labels and sends no request; the list keeps its old
            // filter until OK is tapped.
            tv_report_select_endTime.setText("");
            tv_report_select_startTime.setText("");
        } else if (id == R.id.tv_report_ok) { // 确定
            // OK closes the drawer and reloads from page 0 with the current search text and dates.
            closeDrawer();
            requestData(true, false);
        }
    }

    /**
     * Returns the trimmed label text, which is either empty or a yyyy-MM-dd date written by the
     * start picker.
     */
    private String getStartTime () {
        String startTime = tv_report_select_startTime.getText().toString().trim();
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(startTime)) return "";
        else return startTime;
    }

    private String getEndTime () {
        String endTime = tv_report_select_endTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) return "";
        else return endTime;
    }

    /**
     * Returns the trimmed search text, or an empty string when nothing is typed.
     */
    private String getContent () {
        String contetn = et_jxc_customer_manage_search.getText().toString().trim();
        if (TextUtils.isEmpty(contetn)) return "";
        else return contetn;
    }

    // 开始时间选择器
    private void selectorStartTime(View view) {
        // The picker is built on the first tap and kept in pvStartTime, so later taps reuse the
        // same instance.
        if (pvStartTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Formats the chosen date as a four-digit year, month and day joined by
                        // hyphens, the exact text later sent as the start filter; any time of day
                        // is dropped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_report_select_startTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//是否循环滚动
                    .isCyclic(true)//点击空白处是否消失
                    .setTextColorCenter(0xFF0000FF)//分隔线颜色
                    .setTitleColor(0xFF000000)//取消按钮颜色
                    .setSubmitColor(0xFF000000)//确定按钮颜色
                    .setCancelColor(0xff000000)//标题颜色
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvStartTime.show();
    }

    // 结束时间选择器
    private void selectorEndTime(View view) {
        // Same lazy, build-once handling as the start picker, stored in pvEndTime.
        if (pvEndTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Writes the chosen day in yyyy-MM-dd form into the end label, which
                        // getEndTime reads for the next request.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_report_select_endTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//是否循环滚动
                    .isCyclic(true)//点击空白处是否消失
                    .setTextColorCenter(0xFF0000FF)//分隔线颜色
                    .setTitleColor(0xFF000000)//取消按钮颜色
                    .setSubmitColor(0xFF000000)//确定按钮颜色
                    .setCancelColor(0xff000000)//标题颜色
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvEndTime.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onExit();
                handled = false;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    private void onExit() {
        if(dl_report_manage.isDrawerVisible(layout_skidding)){
            dl_report_manage.closeDrawer(layout_skidding);
        }else{
            finish();
        }
    }

    /**
     * Unlike onExit, this never finishes the activity; it does nothing when the drawer is already
     * closed.
     */
    private void closeDrawer() {
        if(dl_report_manage.isDrawerVisible(layout_skidding)){
            dl_report_manage.closeDrawer(layout_skidding);
        }
    }

    @Override
    public void showDataToRecyView(boolean isRfresh, List<ReportManagePurchaseBean> list) {
        if (isRfresh) {
            pageIndex = 0;
            listBean.clear();
        } else if (list.size() > 0) {
            pageIndex++;
        }
        listBean.addAll(list);
        initAdapter();
    }

    /**
     * The first call creates the adapter over listBean and sets up the layout manager, divider and
     * adapter. Every later call only notifies, because listBean is already changed in place.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ReportManagePurchaseAdapter(this, listBean, R.layout.jxc_item_report_manage_purchase);
            adapter.setType("TYPE_GNR");
            rcy_report_pruchase.setLayoutManager(new LinearLayoutManager(this));
            rcy_report_pruchase.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rcy_report_pruchase.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every result, so both refresh and load-more animations and the loading
        // indicator end once data arrives, even when the page is empty.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Part of the view contract; the null check skips the calls when the refresh layout is not
        // bound.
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
        // Clearing the search box, for example by deleting its last character, reloads the
        // unfiltered first page at once. Non-empty text waits for the keyboard search action.
        if (TextUtils.isEmpty(s)) {
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search action with blank text is consumed but sends nothing, because clearing the text
        // has already reloaded the list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                requestData(true, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    /**
     * 显示空布局 或者 搜索为空布局
     */
    private void showEmptyViewOrEmptySearchView() {
        // Reads the search text directly, while the dates come through getStartTime and
        // getEndTime, so all three checks use trimmed values.
        String searchStr = et_jxc_customer_manage_search.getText().toString().trim();
        if (listBean.size() == 0 && com.alibaba.android.arouter.utils.TextUtils.isEmpty(searchStr)
                && com.alibaba.android.arouter.utils.TextUtils.isEmpty(getStartTime())
                && com.alibaba.android.arouter.utils.TextUtils.isEmpty(getEndTime())) {
            // The full empty view appears only when there are no rows and no search text or date
            // filter at all.
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您的进货台账暂时没有任何数据哦！");
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty(searchStr)) { // 搜索无结果
            // With any filter set, an empty result only shows a toast and leaves the content and
            // empty-view visibility as they were.
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty(getStartTime())) { // 搜索无结果
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && !com.alibaba.android.arouter.utils.TextUtils.isEmpty(getEndTime())) { // 搜索无结果
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else {
            // Any rows at all bring the list back and hide the empty view, undoing an earlier
            // empty state.
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }
}
