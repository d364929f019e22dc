/*
 * Shows a paged, searchable list of outbound records for this screen and opens the matching print
 * screen when a row is tapped. onCreate binds views, builds the pull-to-refresh list with a search
 * bar, and asks the presenter for page 0. The presenter answers through
 * showDataToRecyViewByNoOrder, which merges rows into listBean and redraws. Every reload goes
 * through requestData, which reads the keyword in content and the two date labels as filters. The
 * date labels are set by lazily built pickers inside a side drawer, and the back key and back
 * button close that drawer before leaving.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutNoOrderAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutHaveOrderBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutNoOrderBean;
import com.obrevio.hmapp.jxc.mvp.scanningout.ScanningOutContract;
import com.obrevio.hmapp.jxc.mvp.scanningout.ScanningOutPresenter;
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
 * Acts as the MVP view for ScanningOutContract and handles its own text, click, editor-action and
 * row-click callbacks, so one instance is registered for all of them in initListener.
 */
public class JxcScanningOutNoOrderActivity extends BaseMvpActivity<ScanningOutContract.Presenter, ScanningOutContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ScanningOutNoOrderAdapter.onItemForScanningOutAdapter, ScanningOutContract.View {
    /**
     * 内容
     */
    private ViewGroup id_content;
    /**
     * 刷新
     */
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * 数据
     */
    private RecyclerView rc_jxc_scanning_out;
    /**
     * 数据显示adapter
     */
    private ScanningOutNoOrderAdapter adapter;
    /**
     * 自定义布局
     */
    private CustomTopBar customTb_topBar;
    /**
     * 关键字搜索框
     */
    private EditText et_jxc_customer_manage_search;
    /**
     * 条件筛选
     */
    private TextView tv_customer_manage_filter;
    /**
     * 时间选择器
     */
    private TimePickerView pvTime_start_time;
    /**
     * Built on the first tap of the end-date label and reused after that, like pvTime_start_time.
     */
    private TimePickerView pvTime_end_time;
    /**
     * 滑动菜单
     */
    private DrawerLayout dl_inventory_check;
    /**
     * 内容
     */
    private LinearLayout layout_skidding;
    /**
     * 开始日期
     */
    private TextView tv_skidding_startTime;
    /**
     * 截止日期
     */
    private TextView tv_skidding_endTime;
    /**
     * 重置
     */
    private TextView tv_skidding_reseat;
    /**
     * 确认
     */
    private TextView tv_skidding_ok;
    /**
     * 空数据显示View
     */
    private EmptyView id_empty_view;
    /**
     * Index of the next page to fetch on load-more. It is 0 after a fresh load and grows by one
     * for each non-empty extra page.
     */
    private int pageIndex = 0;
    /**
     * 数据
     */
    private List<ScanningOutNoOrderBean> listBean = new ArrayList<>();
    /**
     * 搜索内容
     */
    String content = "";
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * The call order matters: initRecyclerView uses tlrfl_refresh from initView and creates the
     * search field. requestData reads the date labels bound in initView. initListener needs the
     * search field, so it must come last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_no_order);
        initView();
        initRecyclerView();
        requestData(true, true);
        initListener();
    }

    /**
     * 获取数据
     */
    private void requestData(boolean isFirstRequest, boolean showDialog) {
        // A fresh request always restarts from page 0. A load-more keeps the current pageIndex.
        if (isFirstRequest) {
            pageIndex = 0;
        }
        // The filters are re-read from the labels on every request. Clearing the labels with reset
        // therefore takes effect on the next request.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        // The page size is fixed at 10 and is passed as text, like the index. An empty keyword is
        // sent as "" because content is never null.
        mPresenter.getScanningOutNoOrderList(isFirstRequest, String.valueOf(pageIndex), "10", content, startTime, endTime, showDialog);
    }

    /**
     * 初始化控件
     */
    private void initView() {


        // The search field and filter button are not in this layout. They come from the inflated
        // search bar in initRecyclerView.
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_out = findViewById(R.id.rc_jxc_scanning_out);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        tv_skidding_startTime = findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = findViewById(R.id.tv_skidding_ok);
        dl_inventory_check = findViewById(R.id.dl_inventory_check);
        layout_skidding = findViewById(R.id.layout_skidding);
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
        customTb_topBar.setLeftImageOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        tv_customer_manage_filter.setOnClickListener(this);
    }

    /**
     * 下拉刷新初始化
     */
    private void initRecyclerView() {
        // Both header views are created, but the second setHeaderView call is the last one applied
        // to the refresh layout.
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // The search bar is inflated from its own layout, so its field and filter button are
        // looked up on inflate rather than on the activity.
        View inflate = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        inflate.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = inflate.findViewById(R.id.et_jxc_customer_manage_search);
        tv_customer_manage_filter = inflate.findViewById(R.id.tv_customer_manage_filter);
        et_jxc_customer_manage_search.setVisibility(View.VISIBLE);
        et_jxc_customer_manage_search.setHint("请输入订单编号、商品名称");
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 设置adapter
     */
    private void initAdapter() {
        // The adapter is created only on the first result, together with the layout manager and
        // divider, so they are added just once. Later results change listBean and only ask the
        // existing adapter to redraw.
        if (adapter == null) {
            adapter = new ScanningOutNoOrderAdapter(JxcScanningOutNoOrderActivity.this, listBean, R.layout.jxc_item_scanning_into_out);
            adapter.setOnItemForScanningOutAdapter(this);
            rc_jxc_scanning_out.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_out.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_out.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every result, first page or extra page: indicators stop, the loading dialog
        // closes, and the empty state is checked again.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();

    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefreshAndLoad() {
        // Skips the calls when the refresh layout has not been bound yet.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    /**
     * Callback for the has-order list in the shared contract. This screen does not use it.
     */
    @Override
    public void showDataToRecyView(boolean isFirstRequest, List<ScanningOutHaveOrderBean.Data> listBean) {

    }

    @Override
    public void showDataToRecyViewByNoOrder(boolean isFirstRequest, List<ScanningOutNoOrderBean> listBean) {
        // A first-page result replaces the list. A later page is appended, and pageIndex moves on
        // only if that page had rows, so an empty page is asked for again on the next load-more.
        if (isFirstRequest) {
            pageIndex = 0;
            this.listBean.clear();
        } else {
            if (listBean.size() > 0) {
                pageIndex++;
            }
        }
        this.listBean.addAll(listBean);
        initAdapter();
    }


    /**
     * 刷新监听
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            //加载更多的接口
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Pull-to-refresh keeps the current keyword and dates but restarts at page 0 without
            // the loading dialog.
            requestData(true, false);
        }
    };

    @Override
    public ScanningOutContract.Presenter createPresenter() {
        return new ScanningOutPresenter();
    }

    @Override
    public void onItemClick(int position) {
        // The branches are checked top to bottom. SalesOrder records match first and also get an
        // "id" extra. For example, method "HaveOrderChoseProduct" with any other order type
        // reaches the later branch and gets only "OutboundOrderID". A method value not listed
        // leaves intent null, and nothing opens.
        Intent intent = null;
        String method = listBean.get(position).getMethod();
        String orderType = listBean.get(position).getOrderType();
        if (method.equals("HaveOrderChoseProduct") && orderType.equals("SalesOrder")) {
            intent = new Intent(this, JxcScanningOutHaveOrderForChooseProductPrintActivity.class);
            intent.putExtra("id", listBean.get(position).getID());
        } else if (method.equals("HaveOrderScanCode") && orderType.equals("SalesOrder")) {
            intent = new Intent(this, JxcScanningOutForChooseScanningPrintActivity.class);
            intent.putExtra("id", listBean.get(position).getID());
        } else if (method.equals("NoOrderScanCode")) {
            intent = new Intent(this, JxcScanningOutNoOrderForChooseScanningPrintActivity.class);
        } else if (method.equals("HaveOrderChoseProduct")) {
            intent = new Intent(this, JxcScanningOutHaveOrderForChooseProductPrintActivity.class);
        } else if (method.equals("NoOrderChoseProduct")) {
            intent = new Intent(this, JxcScanningOutNoOrderForChooseProductPrintActivity.class);
        } else if (method.equals("HaveOrderScanCode")) {
            intent = new Intent(this, JxcScanningOutForChooseScanningPrintActivity.class);
        }
        if (intent != null) {
            intent.putExtra("OutboundOrderID", listBean.get(position).getID());
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing alone does not search. Only when the field becomes empty is the keyword dropped
        // and page 0 reloaded without it.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search. A blank entry is still consumed by returning
        // true, but content is left as it was and nothing reloads.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String trim = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                content = trim;
                requestData(true, false);
            }
            return true;
        }
        return false;
    }

    /**
     * 是否显示空数据View
     */
    private void showEmptyViewOrEmptySearchView() {
        String searchStr = et_jxc_customer_manage_search.getText().toString().trim();
        // With no rows and any filter set (keyword, start date or end date), only a toast is shown
        // and the list visibility is left as it is. With no rows and no filters, the list is
        // kept visible and the default empty view is shown. Any rows bring the list back.
        if (listBean.size() == 0 && (!TextUtils.isEmpty(searchStr) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(searchStr)) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有待出库订单哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids right_text and left_image belong to the top bar, which sends its clicks here as
        // well.
        if (id == R.id.right_text) {
            startActivity(JxcScanningOutManageActivity.class);
        } else if (id == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (id == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (id == R.id.tv_skidding_reseat) {
            // Reset clears only the date labels. The list is not reloaded until the confirm button
            // calls requestData.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (id == R.id.tv_skidding_ok) {
            // The drawer is closed first, and then page 0 is requested using the dates now shown
            // in the labels.
            closeDrawer();
            requestData(true, false);
        } else if (id == R.id.left_image) {
            // The top-bar back button closes an open drawer first and leaves the screen only when
            // the drawer is already hidden.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (id == R.id.tv_customer_manage_filter) {
            // The filter button toggles the drawer.
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        }
    }

    /**
     * 开始时间
     */
    private void selectorStartTime() {

        // The picker is built once and kept in the field, so a later tap reopens the same
        // instance.
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // The chosen date is written to the label as yyyy-MM-dd, for example 2
                        // March 2024 becomes "2024-03-02". requestData later reads this text as
                        // startTime.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(format1.format(date));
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
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)//系统时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_start_time.show();

    }

    /**
     * 结束时间
     */
    private void selectorEndTime() {

        // Mirrors selectorStartTime but writes to the end-date label that requestData reads as
        // endTime.
        if (pvTime_end_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(format1.format(date));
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
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, selectedDate)//系统时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }


    /**
     * 关闭slidingMenu
     */
    private boolean closeDrawer() {
        // Returns whether the drawer is still reported visible after the close request. onKeyDown
        // uses a false result to decide to finish.
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key this always returns false. The activity finishes only when closeDrawer
        // reports the drawer as not visible. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK，slidingMenu:关闭
            if (!closeDrawer()) {// slidingMenu:关闭
                finish();// 没有slidingMenu:调用父类退出方法
            }
            return false;// 不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }
}
