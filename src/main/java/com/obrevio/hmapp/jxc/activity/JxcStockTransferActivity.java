/*
 * Shows a searchable, date-filterable, paged list of stock transfer records, and sends taps to a
 * detail screen or a creation screen. onCreate binds the views, builds the refresh header and
 * search bar, wires the listeners, then sends the first request. Every later request goes through
 * requestData, which reads the current keyword and the two date fields and hands them to the
 * presenter. The presenter answers through showDataToView or stopRefreshAndLoad. showDataToView
 * replaces or extends beanList, which the adapter shares, then switches between the list, a
 * no-result toast and the empty view. The date drawer only edits two text fields; nothing is
 * queried until confirm, a refresh, a page load, a search or a cleared keyword calls requestData.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.StockTransferAdapter;
import com.obrevio.hmapp.jxc.entity.StockTransferBean;
import com.obrevio.hmapp.jxc.mvp.inventorycheck.InventoryCheckContract;
import com.obrevio.hmapp.jxc.mvp.stocktransfer.StockTransferContract;
import com.obrevio.hmapp.jxc.mvp.stocktransfer.StockTransferPresenter;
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
 * The activity is its own listener for text changes, clicks, editor actions, item taps and
 * presenter callbacks, so each handler below dispatches on the view id or action id it receives.
 */
public class JxcStockTransferActivity extends BaseMvpActivity<StockTransferContract.Presenter, InventoryCheckContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, StockTransferAdapter.OnItemClickForInventoryCheckAdapter, StockTransferContract.View {

    
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * These two views belong to a separately inflated search header, so they stay null until
     * initRecyclerView assigns them.
     */
    private EditText et_jxc_customer_manage_search;
    private TextView tv_customer_manage_filter;
    //搜索最新的内容
    private String searchContent = "";
    //开始日期
    private String startTime = "";
    //结束日期
    private String endTime = "";
    //抽屉
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    /**
     * Each picker is built on the first tap and then reused, so it keeps the last chosen date
     * between openings.
     */
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    //列表的数据
    private List<StockTransferBean.data> beanList = new ArrayList<>();
    /**
     * Created on the first data delivery, not in onCreate; until then the RecyclerView has no
     * layout manager or adapter.
     */
    private StockTransferAdapter adapter;
    //返回、新增按钮
    private CustomTopBar customTb_topBar;

    @Override
    public StockTransferContract.Presenter createPresenter() {
        return new StockTransferPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_stock_transfer);
        initView();//初始化
        // This inflates the search header and assigns the search box and filter view; initListener
        // dereferences both, so it must run after this call.
        initRecyclerView();
        initListener();
        // The first load shows a loading indicator that stopRefreshAndLoad dismisses once results
        // arrive.
        firstRequestData();
    }


    private void initView() {
        rc_jxc_inventory_check = (RecyclerView) findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        //筛选
        dl_inventory_check = (DrawerLayout) findViewById(R.id.dl_inventory_check);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        tv_skidding_startTime = (TextView) findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = (TextView) findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = (TextView) findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = (TextView) findViewById(R.id.tv_skidding_ok);
        //返回、添加
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    /**
     * 初始化注册监听事件
     */
    private void initListener() {
        // Clearing the box reloads at once through onTextChanged, while a non-empty keyword is
        // only queried when the keyboard's search action is pressed.
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        tv_customer_manage_filter.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        // onClick handles the top bar's clicks through the left_image and right_text ids.
        customTb_topBar.setLeftImageOnClickListener(this);
        customTb_topBar.setRightTextOnClickListener(this);
    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xFF745D5C);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        //以下为搜索栏的处理
        View inflate = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        et_jxc_customer_manage_search = (EditText) inflate.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入调拨单编码、商品名称");
        tv_customer_manage_filter = (TextView) inflate.findViewById(R.id.tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(inflate);
        //越界回弹时不显示刷新
        tlrfl_refresh.setOverScrollRefreshShow(false);
        //下拉刷新和加载更多监听
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The filter button toggles the drawer, opening it when hidden and closing it when
        // visible.
        if (viewId == R.id.tv_customer_manage_filter) {
            //开始筛选查询
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        } else if (viewId == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (viewId == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (viewId == R.id.tv_skidding_reseat) {//重置
            // Reset only blanks the two date fields and sends no request; the cleared range takes
            // effect on the next confirm, refresh, page load or search.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (viewId == R.id.tv_skidding_ok) {//确定
            // requestData reads the date fields at this moment, so whatever dates the drawer now
            // shows become the filter.
            closeDrawer();
            requestData(false);
        } else if (viewId == R.id.left_image) {
            // Back closes an open filter drawer first and only finishes the activity when the
            // drawer is already hidden.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (viewId == R.id.right_text) {
            // onRestart reloads the list when the user comes back from this screen.
            startActivity(JxcNewRequisitionActivity.class);
        }
    }

    private void firstRequestData() {
        // Shared by onCreate and onRestart, so every return to the screen starts again from a
        // fresh first page.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isLoadMore) {
        // All three filters are read from the views on every call, so a refresh or page load uses
        // the dates currently shown in the drawer even if confirm was never pressed.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // false asks for a fresh list that showDataToView will replace; true asks for more rows
        // that it will append.
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime == null ? "" : startTime, endTime == null ? "" : endTime);
    }

    /**
     * 关闭抽屉
     */
    private void closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }
    
    /**
     * 开始时间
     */
    private void selectorStartTime() {
        // The calendar set to the current date is given to the builder only on this first
        // construction.
        if (pvTime_start_time == null) {
            // 时间选择器
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // The chosen date is written as yyyy-MM-dd text, and that same text is
                        // later sent to the presenter as the start filter, so changing this
                        // pattern changes the request.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)// 滚轮文字大小
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)//确定按钮文字颜色
                    .setTitleColor(0xFF000000)//标题文字颜色
                    .setSubmitColor(0xFF000000)//滚轮背景颜色
                    .setCancelColor(0xFF000000)//滚轮分割线的颜色
                    .isCenterLabel(false)//设置是否循环滚动
                    .isDialog(false)// 是否只显示中间选中项的label文字，false则每项item全部都带有label
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_start_time.show();
    }

    /**
     * 结束时间
     */
    private void selectorEndTime() {
        if (pvTime_end_time == null) {
            // 时间选择器
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Mirrors the start picker but writes the end field; the two pickers do not constrain
            // each other, so an end date before the start date can be picked and sent.
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)// 滚轮文字大小
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)//确定按钮文字颜色
                    .setTitleColor(0xFF000000)//标题文字颜色
                    .setSubmitColor(0xFF000000)//滚轮背景颜色
                    .setCancelColor(0xFF000000)//滚轮分割线的颜色
                    .isCenterLabel(false)//设置是否循环滚动
                    .isDialog(false)// 是否只显示中间选中项的label文字，false则每项item全部都带有label
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_end_time.show();
    }

    @Override
    public void stopRefreshAndLoad() {
        //停止刷新和加载
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        // initAdapter calls this after every data delivery, and the presenter can call it
        // directly, so the initial loading indicator is dismissed either way.
        dismissLoading();
    }

    /**
     * 接受到接口的数据
     *
     * @param beans      内容集合
     * @param isLoadMore 是否加载更多
     */
    @Override
    public void showDataToView(List<StockTransferBean.data> beans, boolean isLoadMore) {
        // A fresh request replaces the rows and a page request appends them: with 20 rows shown, a
        // page of 10 gives 30, while a refresh returning 5 gives 5.
        if (!isLoadMore) {//如果不是加载更多
            beanList.clear();
        }
        beanList.addAll(beans);
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            // The adapter is given beanList itself, so the clear and addAll in showDataToView are
            // what it displays after notifyDataSetHasChanged.
            adapter = new StockTransferAdapter(this, beanList, R.layout.jxc_item_storck_transfer_list);
            adapter.setOnItemClick(this);//条目点击
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        //停止刷新和加载
        stopRefreshAndLoad();
        //显示空数据界面或显示筛选结果界面
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 显示空数据界面或者调整列表界面
     */
    private void showEmptyViewOrEmptySearchView() {
        String search = et_jxc_customer_manage_search.getText().toString().trim();
        // The keyword is reread here, but startTime and endTime hold the values of the last
        // request. With no rows and any filter set, only a toast is shown and the views keep their
        // visibility. With no rows and no filter, the empty illustration is shown as well.
        if ((beanList.size() == 0) && (!TextUtils.isEmpty(search) || !TextUtils.isEmpty(startTime)
                || !TextUtils.isEmpty(endTime))) {
            //提示搜索无结果
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(search) && TextUtils.isEmpty(startTime)
                && TextUtils.isEmpty(endTime)) {
            //没有搜索条件搜索不到数据则显示空数据图
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有库存调拨信息哦！");
        } else {
            // Only this branch brings the list back after the empty view has hidden it, which
            // needs at least one row.
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入框的输入变化
     *
     * @param s      输入的内容
     * @param start  变化的起始位置
     * @param before 被替换的字符数
     * @param count  新输入的字符数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit but only reloads when the box becomes empty, for example after the
        // last character is deleted; typing itself never queries.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action is consumed even when the box is blank, in which case no request is
        // sent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击了回车搜索， 要判断输入内容
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                //进行搜索操作
                requestData(false);
            }
            return true;
        }
        return false;
    }

    /**
     * 列表的子内容点击监听，跳转到新的界面
     *
     * @param position 位置
     */
    @Override
    public void onItemClick(int position) {
        // Rows without an ID are ignored; the detail screen gets the ID plus a "from" extra of
        // "list" identifying this screen as the caller.
        String id = beanList.get(position).getID();
        if(!TextUtils.isEmpty(id)){
            Intent intent = new Intent(this, JxcNewRequisitionPrintActivity.class);
            intent.putExtra("from","list");
            intent.putExtra("id",id);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新和加载更多监听
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        //加载更多
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Paging and refresh both reuse requestData, so they apply the current keyword and
            // drawer dates.
            requestData(true);
        }

        //刷新
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }
    };

    @Override
    protected void onRestart() {
        // Runs whenever the stopped activity returns to the foreground, for example after the
        // creation or detail screen closes, so the list reflects their changes.
        super.onRestart();
        //重新刷新界面
        firstRequestData();
    }
}
