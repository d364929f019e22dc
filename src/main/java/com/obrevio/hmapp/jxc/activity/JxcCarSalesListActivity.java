/*
 * Lists car sales orders page by page through CarSalesListPresenter, with a text search and a
 * start/end date filter in a side drawer. Every query path ends in requestData: the first load,
 * pull-to-refresh, load-more, the search key, a cleared search box and the drawer's confirm
 * button. requestData reads the date filter from the drawer's text views and forwards it, the
 * keyword in content and pageIndex to the presenter. The presenter answers through
 * showDataToRecyView and stopRefreshAndLoad. showDataToRecyView updates listBean and pageIndex,
 * then initAdapter refreshes the list, ends the refresh animation and chooses between the content,
 * the empty view and a no-results toast.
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
import com.bigkoo.pickerview.TimePickerView.Builder;
import com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesListAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesListBean;
import com.obrevio.hmapp.jxc.mvp.carsaleslist.CarSalesListContract;
import com.obrevio.hmapp.jxc.mvp.carsaleslist.CarSalesListPresenter;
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

/**
 * @function: 车销列表
 * <p>
 */
public class JxcCarSalesListActivity extends BaseMvpActivity<CarSalesListContract.Presenter, CarSalesListContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CarSalesListAdapter.onCarSalesListOnitemclick, CarSalesListContract.View {

    private ViewGroup id_content;
    private EmptyView id_empty_view;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_car_sales_into_list;
    private CarSalesListAdapter adapter;
    private CustomTopBar customTb_topBar;
    private TextView tv_customer_manage_filter;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private DrawerLayout dl_inventory_check;
    private LinearLayout layout_skidding;
    /**
     * Page index sent with each request: 0 after a refresh, and advanced by showDataToRecyView
     * only when a load-more returns rows.
     */
    private int pageIndex = 0;
    /**
     * Search keyword. It is only set by the search action and only reset when the search box
     * becomes empty.
     */
    private String content = "";
    /**
     * Snapshots of the drawer's date texts taken by each requestData call, later read by
     * showEmptyViewOrEmptySearchView.
     */
    private String startTime;
    private String endTime;
    /**
     * Backing list handed to the adapter by reference, so rows are changed in place and the
     * adapter is then notified.
     */
    private List<CarSalesListBean> listBean = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_list);
        initView();
        initRecyclerView();
        // This call must follow initView, since requestData reads the date text views.
        // initListener comes after initRecyclerView because that method assigns the search box and
        // filter button fields. The first load is the only call that passes true as the last
        // argument.
        requestData(true, true);
        initListener();

    }

    @Override
    public CarSalesListContract.Presenter createPresenter() {
        return new CarSalesListPresenter();
    }

    private void requestData(boolean isRefresh, boolean isVisible) {

        if (isRefresh) {
            pageIndex = 0;
        }
        // The filter is re-read on every request, so clearing the dates with the reset button only
        // affects results at the next request.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();

        // Page size is fixed at ten and sent as a string, as is the page index. The dates are
        // empty strings when the date views hold no text.
        mPresenter.getCarSalesList(isRefresh, String.valueOf(pageIndex), "10", content, startTime, endTime, isVisible);
    }

    private void initView() {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_car_sales_into_list = (RecyclerView) findViewById(R.id.rc_jxc_car_sales_list);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);

        tv_skidding_startTime = (TextView) findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime = (TextView) findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat = (TextView) findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok = (TextView) findViewById(R.id.tv_skidding_ok);
        dl_inventory_check = (DrawerLayout) findViewById(R.id.dl_inventory_check);
        layout_skidding = (LinearLayout) findViewById(R.id.layout_skidding);
    }

    private void initListener() {
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);

        customTb_topBar.setRightTextOnClickListener(this);
        tv_skidding_endTime.setOnClickListener(this);
        tv_skidding_startTime.setOnClickListener(this);
        tv_skidding_reseat.setOnClickListener(this);
        tv_skidding_ok.setOnClickListener(this);
        tv_customer_manage_filter.setOnClickListener(this);


    }

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        headerView.setTextColor(0xFF745D5C);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(headerView);

        // The search box and filter button are looked up inside this separately inflated view
        // rather than through the activity's findViewById.
        View searchView = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        searchView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = searchView.findViewById(R.id.et_jxc_customer_manage_search);
        tv_customer_manage_filter = searchView.findViewById(R.id.tv_customer_manage_filter);
        et_jxc_customer_manage_search.setVisibility(View.VISIBLE);
        et_jxc_customer_manage_search.setHint("请输入车销单编码/联系人");
        tlrfl_refresh.addFixedExHeader(searchView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty box triggers a request; typing itself never searches, so erasing the
        // keyword restores the unfiltered list without pressing search.
        if (TextUtils.isEmpty(s)) {
            content = "";
            requestData(true, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.right_text) {
            // Offers two ways to start a new car sale: the cancel callback opens the scan-code
            // screen and confirm opens the product-choice screen.
            final CustomDialog dialog = new CustomDialog(this, "请选择车销方式", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    //扫码车销
                    Intent intent = new Intent(JxcCarSalesListActivity.this, JxcCarSalesAddScanCodeActivity.class);
                    JxcCarSalesListActivity.this.startActivity(intent);
                }

                @Override
                public boolean confirm() {
                    //选择商品车销
                    Intent intent = new Intent(JxcCarSalesListActivity.this, JxcCarSalesAddChooseProductActivity.class);
                    JxcCarSalesListActivity.this.startActivity(intent);
                    return true;
                }
            });
            dialog.show();
            // The left label pairs with the cancel callback (scan) and the right label with
            // confirm (choose products).
            dialog.setLeftText("扫码车销");
            dialog.setRightText("选择商品车销");
            dialog.setRightTextColor("#5dd398");
            dialog.setLeftTextColor("#5dd398");
        } else if (viewId == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (viewId == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (viewId == R.id.tv_skidding_reseat) {
            // Reset only clears the two date texts; the list is not reloaded until the next
            // request reads them.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (viewId == R.id.tv_skidding_ok) {
            // Confirm closes the drawer and reloads from page 0, using the dates now shown in the
            // drawer.
            closeDrawer();
            requestData(true, false);
        } else if (viewId == R.id.left_image) {
            // The back arrow first dismisses an open filter drawer and leaves the screen only when
            // the drawer is not visible.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) { // 关闭侧拉屏
                dl_inventory_check.closeDrawer(layout_skidding);
            } else {
                finish();
            }
        } else if (viewId == R.id.tv_customer_manage_filter) {
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) { // 打开侧拉屏
                dl_inventory_check.openDrawer(layout_skidding);
            } else { // 关闭侧拉屏
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        }
    }

    /**
     * 关闭侧拉屏
     *
     * @return 侧拉屏是否仍可见
     */
    private boolean closeDrawer() {
        // 关闭侧拉屏
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        /***判断侧拉屏是否是打开状态**/
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    /**
     * Created once on first use in selectorStartTime and reused on later taps.
     */
    private TimePickerView pvTime_start_time;

    /**
     * 开始时间选择器
     */
    private void selectorStartTime() {

        //时间选择器
        if (pvTime_start_time == null) {
            // Six flags paired with the six labels below; only the first three (year, month and
            // day) are switched on.
            boolean[] type = new boolean[]{true, true, true, false, false, false};
            Calendar calendar_start_time = Calendar.getInstance();
            Date data_start_time = new Date();
            calendar_start_time.setTime(data_start_time);

            // 年月日选择器
            pvTime_start_time = new Builder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        //用户选择时间
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // The chosen date is written as yyyy-MM-dd text into the start view, which
                        // is where requestData later reads the filter from. Nothing is requested
                        // at this point.
                        String since = simpleDateFormat.format(date);
                        tv_skidding_startTime.setText(since);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })
                    .setType(type)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar_start_time)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();

        }
        pvTime_start_time.show();
    }

    /**
     * Follows the same build-once, reuse pattern as pvTime_start_time, but writes to the end-date
     * view.
     */
    private TimePickerView pvTime_end_time;

    /**
     * 结束时间选择器
     */
    private void selectorEndTime() {

        //时间选择器
        if (pvTime_end_time == null) {
            boolean[] type = new boolean[]{true, true, true, false, false, false};
            Calendar calendar_start_time = Calendar.getInstance();
            Date data_start_time = new Date();
            calendar_start_time.setTime(data_start_time);

            // 年月日选择器
            pvTime_end_time = new Builder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        //用户选择时间
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        String since = simpleDateFormat.format(date);
                        tv_skidding_endTime.setText(since);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })
                    .setType(type)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar_start_time)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();

        }
        pvTime_end_time.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isaction = false;
        // Only the keyboard's search action is consumed. A blank query is swallowed without a
        // request and leaves content as it was.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String value = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                content = value;
                requestData(true, false);
            }
            isaction = true;
        }
        return isaction;
    }

    @Override
    public void stopRefreshAndLoad() {
        // The null check lets the presenter call this without failing when tlrfl_refresh is unset.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<CarSalesListBean> carSalesListBeans) {
        // A refresh replaces the list and resets paging. Example: after a refresh pageIndex is 0,
        // and load-more bumps it to 1 and asks for page 1. If rows come back, pageIndex becomes 2
        // for the next load-more; an empty page leaves it at 1, so the same page is asked for
        // again.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (carSalesListBeans.size() > 0) {
                pageIndex++;
            }
        }
        listBean.addAll(carSalesListBeans);
        initAdapter();
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);

        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is the refresh page, so the first load-more moves to page 1 before
            // requesting.
            if (pageIndex == 0)
                pageIndex = 1;
            requestData(false, false);
        }
    };

    private void initAdapter() {
        // The first call creates the adapter over listBean and wires the layout manager and
        // divider. Later calls only notify, so the divider is added once.
        if (adapter == null) {
            adapter = new CarSalesListAdapter(this, listBean, R.layout.jxc_item_car_sales_list);
            adapter.setOnCarSalesListOnitemclick(this);
            rc_jxc_car_sales_into_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }

        // Every presenter result reaches this point, so the refresh/load animation, the loading
        // indicator and the empty-view choice are settled after each response.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 显示内容视图，空视图，空搜索内容视图
     */
    private void showEmptyViewOrEmptySearchView() {
        String value = et_jxc_customer_manage_search.getText().toString().trim();
        // With any keyword or date filter active, an empty result only shows a toast and leaves
        // the previous view state. The empty illustration is used only when no filter is set.
        if (listBean.size() == 0 && (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime))) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (listBean.size() == 0) { // 空视图
            // Without filters, an empty list swaps the order list for the empty view while the
            // search header and pull-to-refresh stay usable; a later non-empty result swaps them
            // back in the else branch.
            rc_jxc_car_sales_into_list.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有车销订单哦！");
        } else { // 内容视图
            tlrfl_refresh.setVisibility(View.VISIBLE);
            rc_jxc_car_sales_into_list.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens JxcCarSalesAddChooseProductPrientActivity with the row's ID under the key id. The
        // position indexes listBean, the list the adapter shows.
        String carSalesListId = listBean.get(position).getID();
        Intent intent = new Intent(this, JxcCarSalesAddChooseProductPrientActivity.class);
        intent.putExtra("id", carSalesListId);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows closeDrawer's result and finishes only when it reports the drawer no longer
        // visible. Returning false without calling super skips super.onKeyDown for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!closeDrawer()) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
