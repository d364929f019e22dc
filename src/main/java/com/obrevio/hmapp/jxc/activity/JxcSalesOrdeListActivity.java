/*
 * Shows a paged, searchable list of sales orders with a running amount, a keyword search box and a
 * side drawer for filtering by start and end date. onCreate finds the views, builds the
 * pull-to-refresh list and its header, wires the listeners, then asks the presenter for the first
 * page. Every reload goes through requestData, which reads the current filters and paging state;
 * the presenter answers through showDataToRecyView and stopRefreshAndLoad. The page counter, the
 * keyword and the date strings are fields shared by these callbacks. Tapping an order opens its
 * details, and the top bar's right text offers two ways to create a new order.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SalesOrdeListAapter;
import com.obrevio.hmapp.jxc.entity.SalesListBean;
import com.obrevio.hmapp.jxc.mvp.salesorderlist.SalesListPresenter;
import com.obrevio.hmapp.jxc.mvp.salesorderlist.SalesOrderListContract;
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

public class JxcSalesOrdeListActivity extends BaseMvpActivity<SalesOrderListContract.Presenter, SalesOrderListContract.View>
        implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener, TextView.OnEditorActionListener, SalesOrdeListAapter.OnItemClickForSalesOrderList, SalesOrderListContract.View {

    /**
     * Shown in place of the list only when a load returns no orders and no keyword or date filter
     * is set.
     */
    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private LinearLayout ll_commodity_manage;
    private CustomTopBar customTb_topBar;
    private LinearLayout ll_amount;
    private TextView tv_amount;
    private EditText et_jxc_customer_manage_search;
    private TextView tv_customer_manage_filter;
    private RecyclerView rc_jxc_salesorder_list;
    private TwinklingRefreshLayout tlrfl_refresh;
    //筛选布局
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;

    /**
     * Page number sent to the presenter: refresh requests page 0, and each non-empty response
     * moves it forward as traced in showDataToRecyView.
     */
    private int pageIndex = 0;
    private String productName = "";
    private String customerName = "";
    private String salesOrderNo = "";
    private SalesOrdeListAapter adapter;
    /**
     * Backing list handed to the adapter once; later loads clear or append to this same list and
     * then notify the adapter.
     */
    private List<SalesListBean> listBean = new ArrayList<>();
    /**
     * Never reassigned in this class, so every request sends it as an empty string.
     */
    private String Status = "";
    /**
     * Keyword sent with each request; set only by the search action and reset to empty when the
     * box is cleared.
     */
    private String Condition = "";
    /**
     * Copied from the drawer's date text views on every request, then read again when deciding
     * which empty state to show.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_salesorder_list);

        // Order matters: initView must find tlrfl_refresh before initRecyclerView uses it, and the
        // search box and filter button only exist after initRecyclerView inflates the header, so
        // initListener must come after it.
        initView();

        initRecyclerView();

        initListener();

        // The first load is the only one that passes showLoading as true; refreshes, searches and
        // filters reload silently.
        requestData(true, true);
    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);

        // add xml
        View view = View.inflate(this, R.layout.jxc_layout_wholesale_list_check_search, null);
        view.findViewById(R.id.customTb_topBar);
        tv_customer_manage_filter = (TextView) view.findViewById(R.id.tv_customer_manage_filter);
        ll_amount = (LinearLayout) view.findViewById(R.id.ll_amount);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        // The amount row is hidden by default in the shared layout and is made visible for this
        // screen.
        ll_amount.setVisibility(View.VISIBLE);
        et_jxc_customer_manage_search = (EditText) view.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入零售单编码/联系人名称/商品名称");

        tlrfl_refresh.addFixedExHeader(view);

        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Pull-down and load-more gestures both go through mRefreshListener, which in turn calls
        // requestData.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);

    }

    private void initView() {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        ll_commodity_manage = (LinearLayout) findViewById(R.id.ll_commodity_manage);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        rc_jxc_salesorder_list = (RecyclerView) findViewById(R.id.rc_jxc_salesorder_list);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        dl_inventory_check = (DrawerLayout) findViewById(R.id.dl_inventory_check);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
        tv_skidding_startTime = (TextView) findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = (TextView) findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = (TextView) findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = (TextView) findViewById(R.id.tv_skidding_ok);

        // 填充数据
        customTb_topBar.setRightText("新增零售单");
        // The activity is the click handler for the right text, and onClick tells it apart by the
        // id right_text.
        customTb_topBar.setRightTextOnClickListener(this);


    }

    private void initListener() {
        // Text changes only matter when the box becomes empty; searching with a keyword happens
        // through onEditorAction.
        et_jxc_customer_manage_search.addTextChangedListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        ll_commodity_manage.addOnLayoutChangeListener(this);

        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        tv_customer_manage_filter.setOnClickListener(this);

    }

    @Override
    public SalesOrderListContract.Presenter createPresenter() {
        return new SalesListPresenter();
    }

    @Override
    public void stopRefreshAndLoad() {
        // Guarded because the presenter may call back when tlrfl_refresh has not been found yet.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<SalesListBean> beans, String amount) {
        // Example: a refresh asks for page 0, and its response sets pageIndex to 1 and replaces
        // the list; a load more then asks for page 1 and, if it returns 10 orders, pageIndex
        // becomes 2. An empty page leaves pageIndex as it is, so the next load more requests the
        // same page again.
        if (isRefresh) {
            pageIndex = 1;
            listBean.clear();

        } else {
            if (beans.size() > 0) {
                pageIndex++;
            }
        }
        // An empty amount keeps the total from the previous load on screen.
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText(amount);
        }
        listBean.addAll(beans);
        //设置adapter
        initAdapter();
    }

    /**
     * Dates are read from the drawer's text views at request time, so a date that is picked but
     * not confirmed with OK still applies to the next pull-to-refresh or search. The page size is
     * always 10.
     */
    private void requestData(boolean isRefresh, boolean showLoading) {
        if (isRefresh) {
            pageIndex = 0;
        }
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        mPresenter.getSaleOrderList(isRefresh, String.valueOf(pageIndex), "10", Status, Condition, startTime, endTime,showLoading);
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Covers a load more before any refresh response has set the page, so it asks for page
            // 1 instead of page 0.
            if (pageIndex == 0) {
                pageIndex = 1;
            }
            requestData(false, false);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }
    };

    private void initAdapter() {
        // The adapter, layout manager and divider are set up only on the first response; calling
        // this again would otherwise add another divider each time.
        if (adapter == null) {
            adapter = new SalesOrdeListAapter(this, listBean, R.layout.jxc_item_sales_order_list);
            adapter.setOnItemClickForSalesOrderList(this);
            rc_jxc_salesorder_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_salesorder_list.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            rc_jxc_salesorder_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every response, which hides the loading shown by the first requestData call.
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes listBean directly, so it relies on the adapter showing that list in the
        // same order.
        String id = listBean.get(position).getSaleOrderID();
        Intent intent = new Intent(this, JxcSalesOrdeListDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) {
            // cancel() (the left button) opens the scanning screen and confirm() (the right
            // button) opens the product picker; returning true from confirm is handed back to
            // CustomDialog.
            CustomDialog dialog = new CustomDialog(JxcSalesOrdeListActivity.this,"请选择零售方式", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    Intent intent = new Intent(JxcSalesOrdeListActivity.this, JxcSalesOrderAddForScanningDemoActivity.class);
                    startActivity(intent);
                }

                @Override
                public boolean confirm() {
                    Intent intent = new Intent(JxcSalesOrdeListActivity.this, JxcSalesOrderAddForChooseProductActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
            // The button texts and colours are applied after show().
            dialog.show();
            dialog.setLeftText("零售（扫码）");
            dialog.setRightText("零售（选商品）");
            dialog.setRightTextColor("#5dd398");
            dialog.setLeftTextColor("#5dd398");
        } else if (id == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (id == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (id == R.id.tv_skidding_reseat) {
            // Clearing the dates does not reload; the list keeps the old filter until OK is
            // pressed or the list is refreshed.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (id == R.id.tv_skidding_ok) {
            // OK closes the drawer and reloads from page 0 with the current dates and keyword.
            closeDrawer();
            requestData(true, false);
        } else if (id == R.id.left_image) {
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) { // 关闭
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (id == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);// 打开
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);// 关闭
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the search box clears the keyword and reloads the whole list without waiting
        // for a search action.
        if (TextUtils.isEmpty(s)) {
            Condition = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int botoom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // The search action is consumed even when the keyword is blank, but a blank keyword sends
        // no request and leaves Condition as it was.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                Condition = keyWord;
                requestData(true, false);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 0 whenever the activity comes back from being stopped, for example after
        // returning from the details or new-order screens.
        requestData(true, false);
    }

    //显示空view或空搜索view
    private void showEmptyViewOrEmptySearchView() {
        String keyWord = et_jxc_customer_manage_search.getText().toString().trim();
        // Any active filter turns an empty result into a toast only; the list and empty view keep
        // whatever visibility they had before.
        if (listBean.size() == 0 && (!TextUtils.isEmpty(keyWord) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0 && TextUtils.isEmpty(keyWord)) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有创建零售单哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    private void selectorStartTime() {
        // The picker is built on the first tap and kept in the field, so later taps reopen the
        // same picker instead of building a new one.
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // The chosen date is written as a four-digit year, two-digit month and
                        // two-digit day joined by hyphens; requestData later sends that text as
                        // startTime.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(sdf.format(date));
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

    private void selectorEndTime() {
        // Built once and reused in the same way as the start-time picker, but it writes to the
        // end-date view.
        if (pvTime_end_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Nothing here checks the end date against the start date; both strings
                        // are sent to the presenter as they are.
                        tv_skidding_endTime.setText(sdf.format(date));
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

    private void closeDrawer() {
        // Checked first so that pressing OK with the drawer already hidden does nothing before the
        // reload.
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }
}
