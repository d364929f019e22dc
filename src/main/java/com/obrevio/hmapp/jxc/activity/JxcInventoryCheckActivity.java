/*
 * Lists stock-count orders and lets the user narrow them by an order-code search and a start/end
 * date range picked in a side drawer. Every fetch goes through requestData, which reads the
 * current search text and the two date labels and passes them to the presenter. The presenter
 * answers through showDataToView and stopRefreshAndLoad. A refresh or new filter replaces
 * beanList, while load-more appends to it, and the adapter is created once and then only notified.
 * The list is fetched again on first creation and each time the activity restarts.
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
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.InventoryCheckAdapter;
import com.obrevio.hmapp.jxc.entity.InventoryCheckBean;
import com.obrevio.hmapp.jxc.mvp.inventorycheck.InventoryCheckContract;
import com.obrevio.hmapp.jxc.mvp.inventorycheck.InventoryCheckPresenter;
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
 * 盘点
 */
public class JxcInventoryCheckActivity extends BaseMvpActivity<InventoryCheckContract.Presenter, InventoryCheckContract.View>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, InventoryCheckAdapter.OnItemClickForInventoryCheckAdapter, InventoryCheckContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * Last search text sent by requestData; filled from the search box on each request.
     */
    private String searchContent = "";
    /**
     * Date bounds as "yyyy-MM-dd" text copied from the drawer labels on each request; an empty
     * string means no bound, and showEmptyViewOrEmptySearchView reads these values to tell a
     * filtered result from a truly empty one.
     */
    private String startTime = "";
    private String endTime = "";
    private DrawerLayout dl_inventory_check;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    /**
     * Shared with the adapter, which is built on this same list instance, so it must be changed in
     * place (clear/addAll) rather than reassigned or the adapter would keep showing the old list.
     */
    private List<InventoryCheckBean> beanList = new ArrayList<>();
    private InventoryCheckAdapter adapter;
    private TextView tv_customer_manage_filter;
    private LinearLayout layout_skidding;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private CustomTopBar customTb_topBar;


    @Override
    public InventoryCheckContract.Presenter createPresenter() {
        return new InventoryCheckPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_inventory_check);
        // Order matters: initRecyclerView finds the search box and filter button inside the
        // inflated header, so it must run before initListener and before any requestData call,
        // which read those fields.
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    /**
     * 查找布局控件
     */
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
    }

    /**
     * 点击事件监听
     */
    private void initListener() {
        // The text watcher and the editor listener both trigger requestData; see onTextChanged and
        // onEditorAction for when each one fires a request.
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
    }


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);
        // The search box and filter button live in this separately inflated layout handed to the
        // refresh layout, not in the activity layout, which is why initView cannot find them.
        View inflate = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        et_jxc_customer_manage_search = inflate.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入盘点单编码");
        tv_customer_manage_filter = inflate.findViewById(R.id.tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_customer_manage_filter) {
            // The filter button toggles the drawer: it opens when hidden and closes when visible.
            if (dl_inventory_check.isDrawerVisible(layout_skidding) == false) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }

        } else if (id == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (id == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (id == R.id.tv_skidding_reseat) {
            // Reset only clears the date labels; nothing is fetched until OK is pressed, which
            // then sends the now-empty bounds.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (id == R.id.tv_skidding_ok) {
            // The drawer is closed first and then a replacing (non-append) request is sent with
            // the current search text and date labels.
            closeDrawer();
            requestData(false);
        } else if (id == R.id.left_image) {
            // Back closes an open drawer first and only finishes the activity when the drawer is
            // already hidden.
            if (dl_inventory_check.isDrawerVisible(layout_skidding) == true) {
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                //返回
                finish();
            }
        } else if (id == R.id.right_text) {
            // Opens the screen for a new count order; returning from it goes through onRestart,
            // which reloads this list.
            startActivity(JxcNewCountingOrderActivity.class);
        }
    }

    /**
     * 首次请求数据
     */
    private void firstRequestData() {
        // The loading indicator shown here is dismissed in stopRefreshAndLoad once the presenter
        // reports back.
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * 请求数据
     *
     * @param isLoad true自动分页，false更新列表
     */
    private void requestData(boolean isLoad) {
        // The date range comes straight from the label text, so whatever the picker last wrote (or
        // reset cleared) is what gets sent.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // isLoad true asks for the next page to be appended, false for a fresh list that replaces
        // the current one.
        mPresenter.isLoadMore(isLoad, searchContent, startTime == null ? "" : startTime, endTime == null ? "" : endTime);
    }


    /**
     * 关闭抽屉
     */
    private void closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding) == true) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }

    /**
     * 选择开始时间
     */
    private void selectorStartTime() {
        // The picker is built only on the first tap and kept in the field, so later taps reuse the
        // same instance; its initial selection is the current date.
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v)//选中事件回调
                {


                    try {
                        // The chosen date is shown as a four-digit year, two-digit month and
                        // two-digit day joined by dashes, the same text requestData later sends as
                        // the start bound.
                        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_startTime.setText(bartDateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消") //设置取消按钮的文字
                    .setSubmitText("确定")// 设置确定按钮的文字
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
                    .setLabel("年", "月", "日", "", "", "")// 设置单位值
                    .build();

        }
        pvTime_start_time.show();
    }

    /**
     * 选择结束时间
     */
    private void selectorEndTime() {
        // Built once like the start picker, but as a separate instance that writes only to the
        // end-date label; the two pickers share no state.
        if (pvTime_end_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v)//选中事件回调
                {


                    try {
                        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Formatted the same way as the start date so both bounds reach the
                        // presenter in one format.
                        tv_skidding_endTime.setText(bartDateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消") //设置取消按钮的文字
                    .setSubmitText("确定")// 设置确定按钮的文字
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
                    .setLabel("年", "月", "日", "", "", "")// 设置单位值
                    .build();
        }
        pvTime_end_time.show();
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefreshAndLoad() {
        // Guarded because the presenter can call this view method directly, not only from
        // initAdapter.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        // Also ends the loading indicator started by firstRequestData.
        dismissLoading();
    }

    /**
     * 展示数据在view上
     */
    @Override
    public void showDataToView(List<InventoryCheckBean> list, boolean isLoad) {

        // A non-append result replaces the list. For example, 10 rows shown plus a load-more page
        // of 10 gives 20, while a refresh returning 10 leaves 10, and an empty load-more page
        // leaves the list unchanged.
        if (!isLoad) {
            beanList.clear();
        }
        beanList.addAll(list);
        initAdapter();
    }

    private void initAdapter() {
        // On the first result the adapter, layout manager and divider are attached; later results
        // only notify the adapter, so the divider is added only once.
        if (adapter == null) {
            adapter = new InventoryCheckAdapter(this, beanList, R.layout.jxc_item_inventory_check_list);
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
     * 显示空前台页面或者查询不到结果提示
     */
    private void showEmptyViewOrEmptySearchView() {
        String contentQuery = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty list with any active filter (search text or either date) only shows a toast and
        // keeps the list area visible, so the user can change the filter.
        if (beanList.size() == 0 && (!TextUtils.isEmpty(contentQuery) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(contentQuery) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有盘点信息哦！");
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

        // Fires when the box becomes empty, for example after the user deletes the last character,
        // so the full list comes back without pressing search; the date filter still applies.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The search key fetches only when the box has text, but the action is consumed either
        // way, so an empty search does nothing.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String query = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(query)) {
                requestData(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {

        // Rows with an empty ID do nothing. Status "1" opens the no-data details screen and any
        // other status opens the with-data screen; both receive the ID under the "id" extra.
        String id = beanList.get(position).getID();
        if (!TextUtils.isEmpty(id)) {
            Intent intent;
            if (beanList.get(position).getStatus().equals("1")) {
                intent = new Intent(this, JxcNewCountingOrderNoDataDetailsActivity.class);
                intent.putExtra("id", id);
            } else {
                intent = new Intent(this, JxcNewCountingOrderHaveDataDetailsActivity.class);
                intent.putExtra("id", id);
            }


            startActivity(intent);
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return to this screen so orders created or changed elsewhere show up.
        firstRequestData();
    }

    /**
     * Pull-to-refresh replaces the list and load-more appends, both with the current filters.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }

        /**
         * 加载更多
         */
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            requestData(true);
        }
    };
}
