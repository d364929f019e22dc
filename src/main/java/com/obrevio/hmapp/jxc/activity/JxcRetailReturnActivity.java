/*
 * Shows a pull-to-refresh list of retail return orders that can be searched by keyword and
 * filtered by a start and end date chosen in a side drawer. Every trigger goes through
 * requestData: pull to refresh, load more, the search key, clearing the search box, the drawer's
 * OK button, and coming back to the screen. requestData reads the filters from the views and hands
 * them to the presenter. The presenter answers through showDataToView and stopRefreshAndLoad:
 * beanList is replaced or extended, then initAdapter builds the adapter on the first call and only
 * notifies it after that. onCreate must run initRecyclerView before initListener, because the
 * search box and filter button are created in that step.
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
import com.obrevio.hmapp.jxc.adapter.NewRetailReturnAdapter;
import com.obrevio.hmapp.jxc.adapter.ReceiptStatisticsAdapter;
import com.obrevio.hmapp.jxc.entity.RetailReturnBean;
import com.obrevio.hmapp.jxc.mvp.retailreturn.RetailReturnContract;
import com.obrevio.hmapp.jxc.mvp.retailreturn.RetailReturnPresenter;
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

public class JxcRetailReturnActivity extends BaseMvpActivity<RetailReturnContract.Presenter,
        RetailReturnContract.View> implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, NewRetailReturnAdapter.OnItemClickForInventoryCheckAdapter, NewRetailReturnAdapter.onItemLongClick, ReceiptStatisticsAdapter.OnItemClickForInventoryCheckAdapter, RetailReturnContract.View
{

    /**
     * List of return orders; it gets its layout manager, divider and adapter only when the first
     * result arrives, in initAdapter.
     */
    private RecyclerView rc_jxc_inventory_check;//列表
    private NewRetailReturnAdapter adapter;//适配器
    private EmptyView id_empty_view;//无数据布局
    private TwinklingRefreshLayout tlrfl_refresh;//下拉刷新
    /**
     * Search box inside the search header that initRecyclerView inflates, so it is null until that
     * method has run.
     */
    private EditText et_jxc_customer_manage_search;//查询
    private TextView tv_customer_manage_filter, tv_skidding_endTime, tv_skidding_startTime,
            tv_skidding_ok,
            tv_skidding_reseat;//筛选 结束时间
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TimePickerView pvTime_start_time, pvTime_end_time;//时间选择器
    /**
     * The search text, start time and end time used by the last request;
     * showEmptyViewOrEmptySearchView reads the two time fields to tell an empty filter result from
     * a truly empty list.
     */
    private String searchContent = "";//查询时要传递的值
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    /**
     * Rows on screen; the same list object is handed to the adapter, so showDataToView changes it
     * in place and then notifies the adapter.
     */
    private List<RetailReturnBean> beanList = new ArrayList<>();
    /**
     * Position of the last long-pressed row, starting at -1 before any long press.
     */
    private int selectorDeletePosition = -1;
    private CustomTopBar customTb_topBar;
    private TextView tv_amount;

    @Override
    public RetailReturnContract.Presenter createPresenter()
    {
        return new RetailReturnPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_retail_return);
        initView();
        initRecyclerView();
        initListener();
        // Runs after initListener, so the first load goes out once every view and listener is
        // ready.
        firstRequestData();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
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
        LinearLayout llFilterOrderStatus = (LinearLayout)
                findViewById(R.id.ll_filter_order_status);
        // The order-status filter in the shared drawer layout is hidden, leaving only the date
        // range.
        llFilterOrderStatus.setVisibility(View.GONE);
    }

    /**
     * 初始化监听事件
     */
    private void initListener()
    {
        // Both of these fields are set in initRecyclerView, which onCreate calls before this
        // method.
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        tv_customer_manage_filter.setOnClickListener(this);
        //开始时间 结束时间
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        //重置
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        //返回图片
        customTb_topBar.setLeftImageOnClickListener(this);
        //退货方式
        customTb_topBar.setRightTextOnClickListener(this);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRecyclerView()
    {
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);//刷新样式
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        //设置搜索栏和其他控件
        View searchView = View.inflate(this, R.layout
                .jxc_layout_wholesale_list_check_search, null);
        et_jxc_customer_manage_search = (EditText) searchView.findViewById(R.id
                .et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入零售退货单编码、联系人名称、商品名称");
        tv_amount = (TextView) searchView.findViewById(R.id.tv_amount);
        tv_customer_manage_filter = (TextView) searchView.findViewById(R.id
                .tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(searchView);
        // Wires pull-down to a full reload and pull-up to an appending load, through
        // mRefreshListener.
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);//刷新与加载更多
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        // Click handling is chosen by view id, and covers the filter button, the two date labels,
        // reset, OK and the top bar's left image and right text.
        if (i == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else dl_inventory_check.closeDrawer(layout_skidding);
        } else if (i == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (i == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (i == R.id.tv_skidding_reseat) {
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (i == R.id.tv_skidding_ok) {
            //1.关闭组件
            closeDrawer();
            //2.请求数据
            requestData(false);
        } else if (i == R.id.left_image) {//头部布局左边图片按钮事件
            // The left image closes an open drawer first and leaves the screen only when the
            // drawer is not visible.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else finish();
        } else if (i == R.id.right_text) {
            // Offers two ways to start a return: cancel opens the scan-code return screen and
            // confirm opens the pick-a-product return screen.
            CustomDialog dialog = new CustomDialog(this, "请选择零售退货方式", new CustomDialog.Callback()
            {
                @Override
                public void cancel()
                {
                    Intent code = new Intent(JxcRetailReturnActivity.this, JxcRetailReturnForCodeActivity
                            .class);
                    startActivity(code);
                }

                @Override
                public boolean confirm()
                {
                    Intent product = new Intent(JxcRetailReturnActivity.this,
                            JxcRetailReturnForProductActivity.class);
                    startActivity(product);
                    return true;
                }
            });
            // The button labels and colors are set right after show().
            dialog.show();//显示弹窗
            dialog.setLeftText("扫码退货");
            dialog.setRightText("选商品退货");
            dialog.setRightTextColor("#5dd398");
            dialog.setLeftTextColor("#5dd398");
        }
    }

    /**
     * 初次进入，开始请求数据进行数据填充
     */
    private void firstRequestData()
    {
        // Shows a loading indicator before the request; stopRefreshAndLoad dismisses it when
        // results arrive.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isLoadMore)
    {
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime == null ? "" : startTime,
                endTime == null ? "" : endTime);
    }

    /**
     * Asks the drawer to close if it is visible, then returns whether the drawer still reports
     * itself visible; onKeyDown finishes the activity only when this returns false.
     */
    private boolean closeDrawer()
    {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    /**
     * 开始时间
     */
    private void selectorStartTime()
    {
        // The picker is built on the first tap and reused after that, so a later tap reopens the
        // same instance.
        if (pvTime_start_time == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // A picked date is written to the label as yyyy-MM-dd, for example 2 March becomes
            // "...-03-02", and that string is what requestData sends as the start time.
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View view)
                {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(simpleDateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            ).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消").setSubmitText("确定").setContentSize(20)
                    .setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_start_time.show();
    }

    /**
     * 结束时间
     */
    private void selectorEndTime()
    {
        // Built the same way as the start picker, but writes to the end-date label; the two labels
        // are not compared with each other here.
        if (pvTime_end_time == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View view)
                {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(simpleDateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            ).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消").setSubmitText("确定").setContentSize(20)
                    .setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)//选中的颜色
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false).isDialog(false)
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_end_time.show();
    }

    /**
     * 上拉加载更多时，然后刷新结束
     */
    @Override
    public void stopRefreshAndLoad()
    {
        // Ends both the refresh and the load-more animation whatever kind of request just
        // finished, and always dismisses the loading indicator.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    /**
     * 界面上显示数据
     */
    @Override
    public void showDataToView(List<RetailReturnBean> list, String amount, boolean isLoadMore)
    {
        // A non-load-more result replaces the rows, while a load-more result is appended after
        // them; an empty amount keeps the total shown before.
        if (!isLoadMore) beanList.clear();
        if (!TextUtils.isEmpty(amount)) tv_amount.setText(amount);
        beanList.addAll(list);
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter()
    {
        // The adapter is created once, on the first result, together with the RecyclerView setup;
        // later results only notify it that beanList changed.
        if (adapter == null) {
            adapter = new NewRetailReturnAdapter(this, beanList, R.layout
                    .jxc_item_sales_return_list);
            adapter.setOnItemClick(this);
            adapter.setOnItemLongClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else adapter.notifyDataSetHasChanged();//存在

        // Every result also ends the refresh UI and updates the empty state, so the presenter gets
        // both effects from showDataToView alone.
        stopRefreshAndLoad();//下拉刷新，加载更多结束
        showEmptyViewOrEmptySearchView();//是否展示空列表界面
    }

    /**
     * 列表为空时，需要判断是否是搜索不到，还是真的当前就是空的
     * 筛选为空时，只需提示搜索结果为空
     */
    private void showEmptyViewOrEmptySearchView()
    {
        String contentStr = et_jxc_customer_manage_search.getText().toString().trim();
        // Compares the live search text with the dates from the last request. An empty list with
        // any filter set only shows a toast and leaves the empty view as it was; for example, a
        // search for "abc" with no results gives just the message.
        if (beanList.size() == 0 && (!TextUtils.isEmpty(contentStr) || !TextUtils.isEmpty
                (startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(contentStr) && TextUtils.isEmpty
                (startTime) && TextUtils.isEmpty(endTime)) {
            // An empty list with no filters shows the empty placeholder with its icon and hint,
            // and the list's refresh layout stays visible.
            tlrfl_refresh.setVisibility(View.VISIBLE);
            //显示空白布
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有零售退货信息哦！");//描述信息
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Clearing the search box, for example by deleting the last character, reloads the list
        // without the keyword; typing text does not send any request.
        if (TextUtils.isEmpty(s)) requestData(false);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        //搜索 根据条件搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search key sends a request only when the box has text, but it returns true and
            // so consumes the search action even when the box is empty.
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim()))
                requestData(false);
            return true;
        }
        return false;
    }

    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(int position)
    {
        // Opens the details screen only when the row has a return-order id, passing it under the
        // "id" extra; a row without an id does nothing.
        String saleOrderReturnID = beanList.get(position).getSaleOrderReturnID();
        if (!TextUtils.isEmpty(saleOrderReturnID)) {//退货单id不能为空
            Intent intent = new Intent(this, JxcRetailReturnDetailsActivity.class);
            intent.putExtra("id", saleOrderReturnID);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Reloads from the first page, with the loading indicator, each time the user comes back,
        // for example after a new return is made on the code or product screen.
        firstRequestData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first tries to close the drawer and finishes only when closeDrawer reports it no
        // longer visible; it returns false for the back key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先关闭Drawerlayout
            if (!closeDrawer()) finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        //下拉刷新
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout)
        {
            super.onRefresh(refreshLayout);
            // Pull-down reloads from the first page, and pull-up passes true so the presenter can
            // treat the request as the next page to append.
            requestData(false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout)
        {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }
    };

    @Override
    public void onItemLongClick(int position)
    {
        // Only records the position; no action in this class reads selectorDeletePosition.
        selectorDeletePosition = position;
    }
}
