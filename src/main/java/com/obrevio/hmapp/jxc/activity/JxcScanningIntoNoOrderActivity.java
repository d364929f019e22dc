/*
 * Lists records fetched through the presenter page by page, with a keyword search bar above the
 * list and a side drawer that holds a start and end date filter. Every fetch goes through
 * requestData, which reads the current keyword and date labels and asks the presenter for a page
 * of ten. The presenter answers through showDataToRecyView, which merges the page into listBean
 * and then updates the adapter, the pull indicators and the empty state. pageIndex, content and
 * the date strings are shared by the refresh listener, the search callbacks and the drawer
 * buttons. Tapping a row opens a follow-up screen chosen by that row's method value.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoNoOrderAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorder.ScanningIntoNoOrderContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorder.ScanningIntoNoOrderPresenter;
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

public class JxcScanningIntoNoOrderActivity extends BaseMvpActivity<ScanningIntoNoOrderContract.Presenter, ScanningIntoNoOrderContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ScanningIntoNoOrderAdapter.OnItemForScanningIntoAdapter,ScanningIntoNoOrderContract.View {
    /**
     * Zero-based page asked for by the next fetch. A refresh resets it to 0, and each non-empty
     * load-more page moves it on by one.
     */
    private int pageIndex = 0;
    private RecyclerView rc_jxc_scanning_into;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    private List<ScanningIntoNoOrderBean> listBean = new ArrayList<>();
    private LinearLayout layout_skidding;
    private ScanningIntoNoOrderAdapter adapter;
    private EditText et_jxc_customer_manage_search;
    private TwinklingRefreshLayout tlrfl_refresh;
    /**
     * Keyword sent with every request, where an empty string means no keyword. It changes only on
     * a search action or when the box is cleared, not on every keystroke.
     */
    private String content = "";
    private TextView tv_customer_manage_filter;
    //筛选
    private DrawerLayout dl_inventory_check;
    private TextView tv_skidding_startTime;
    private TextView tv_skidding_endTime;
    private TextView tv_skidding_reseat;
    private TextView tv_skidding_ok;
    private TimePickerView pvTime_start_time;
    private TimePickerView pvTime_end_time;
    /**
     * Copied from the date labels at each request, so showEmptyViewOrEmptySearchView sees the
     * dates of the last request rather than what the labels show now.
     */
    private String startTime;
    private String endTime;
    private ImageView leftImage;
    private CustomTopBar customTb_topBar;
    private ViewGroup id_content;
    private EmptyView id_empty_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order);
        // Order matters here. initRecyclerView inflates the header that owns the search box and
        // the filter label, so initListener must run after it or those fields are still null. The
        // first load runs before the text watcher is attached and shows the loading dialog.
        initView();
        initRecyclerView();
        requestData(true, true);
        initListener();
    }

    private void requestData(boolean isRefresh, boolean isShowDialog) {
        // A refresh always restarts at page 0, whatever was loaded before.
        if (isRefresh) pageIndex = 0;
        // The dates are read from the labels on every call. Changing or resetting them only takes
        // effect at the next request, such as the OK button or a pull-down.
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        // The page size is fixed at 10, and both the index and the size are sent as strings.
        mPresenter.getScanningIntoNoOrderList(isRefresh, String.valueOf(pageIndex), "10", content, startTime, endTime, isShowDialog);
    }

    private void initView() {
        id_empty_view   = (EmptyView)findViewById(R.id.id_empty_view);
        id_content       = (ViewGroup) findViewById(R.id.id_content);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        rc_jxc_scanning_into = findViewById(R.id.rc_jxc_scanning_into);
        customTb_topBar = this.findViewById(R.id.customTb_topBar);
        tv_skidding_startTime   = findViewById(R.id.tv_skidding_startTime);
        tv_skidding_endTime     = findViewById(R.id.tv_skidding_endTime);
        tv_skidding_reseat      = findViewById(R.id.tv_skidding_reseat);
        tv_skidding_ok          = findViewById(R.id.tv_skidding_ok);
        dl_inventory_check      = this.findViewById(R.id.dl_inventory_check);
        layout_skidding         = this.findViewById(R.id.layout_skidding);
        // Back-icon clicks arrive in onClick under R.id.left_image.
        customTb_topBar.setLeftImageOnClickListener(this);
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

    /**
     * A pull-down reloads page 0 without the dialog, and a pull-up asks for the next page.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true, false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is already shown after a refresh, so the first load-more jumps to page 1. For
            // example, after a refresh pageIndex is 0, so load-more asks for page 1, and a
            // non-empty reply makes it 2, so the next load-more asks for page 2. An empty reply
            // leaves it at 1, so the same page is asked for again.
            if (pageIndex == 0) pageIndex = 1;
            requestData(false, false);
        }
    };

    private void initRecyclerView() {
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView refreshViewTool  = new SinaRefreshView(this);
        refreshViewTool.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        refreshViewTool.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(refreshViewTool);
        // The search bar is inflated on its own and handed to the refresh layout, which is why its
        // views are looked up on headView rather than on the activity.
        View headView =  View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        headView.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = headView.findViewById(R.id.et_jxc_customer_manage_search);
        tv_customer_manage_filter = headView.findViewById(R.id.tv_customer_manage_filter);
        et_jxc_customer_manage_search.setHint("请输入订单编号、商品名称");
        et_jxc_customer_manage_search.setVisibility(View.VISIBLE);
        tlrfl_refresh.addFixedExHeader(headView);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initAdapter() {
        // Built once, on the first result. Later results only notify, because the adapter already
        // holds listBean.
        if (adapter == null) {
            adapter = new ScanningIntoNoOrderAdapter(this, listBean, R.layout.jxc_item_scanning_into_out);
            adapter.setOnItemForScanningIntoAdapter(this);
            rc_jxc_scanning_into.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_scanning_into.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_scanning_into.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs on every result so the pull indicators stop, the loading dialog closes and the
        // empty state is worked out again.
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    @Override
    public void stopRefreshAndLoad() {
        // The null check allows calls that come before initView has bound the layout.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<ScanningIntoNoOrderBean> data) {
        // A refresh replaces the list. A load-more appends, and moves pageIndex on only when the
        // page had rows.
        if (isRefresh) {
            pageIndex = 0;
            listBean.clear();
        } else {
            if (data.size() > 0)
                pageIndex++;
        }
        listBean.addAll(data);
        initAdapter();
    }

    @Override
    public ScanningIntoNoOrderContract.Presenter createPresenter() {
        return new ScanningIntoNoOrderPresenter();
    }

    @Override
    public void onItemClick(int position) {
        // The row's method value picks the screen. An unknown value leaves intent null and the tap
        // does nothing. The chosen screen receives the row's GNROrderID as an extra.
        Intent intent = null;
        String method = listBean.get(position).getMethod();
        if (method.equals("NoOrderScanCode")) {//无订单扫码
            intent = new Intent(this, JxcScanningIntoNoOrderForChooseScanningPrientActivity.class);
        } else if (method.equals("HaveOrderChoseProduct")) {//有订单选择商品
            intent = new Intent(this, JxcScanningIntoForChooseProductPrintActivity.class);
        } else if (method.equals("NoOrderChoseProduct")) {//无订单选择商品
            intent = new Intent(this, JxcScanningIntoForNoOrderChooseProductPrintActivity.class);
        } else if (method.equals("HaveOrderScanCode")) {//有订单扫码
            intent = new Intent(this, JxcScanningIntoForChooseScanningPrintActivity.class);
        }
        if (intent != null) {
            intent.putExtra("GNROrderID", listBean.get(position).getGNROrderID());
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box drops the keyword and reloads at once. Typed text waits for the search
        // key.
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
        // Only the search key is handled. It is consumed even when the box is blank, but a blank
        // box sends no request and keeps the previous content.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String customerCode = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(customerCode)) {
                content = customerCode;
                requestData(true, false);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 0 each time the user comes back to this screen, so changes made in the
        // opened screens show up.
        requestData(true, false);
    }

    private void showEmptyViewOrEmptySearchView(){
        String customerCode = et_jxc_customer_manage_search.getText().toString().trim();
        // There are three outcomes. No rows while a keyword or a date is set only shows a toast
        // and leaves the views as they were. No rows with nothing set keeps the list and shows the
        // empty view. Any rows show the list and hide the empty view. The keyword is read from the
        // box, and the dates come from the last request.
        if(listBean.size() == 0 && (!TextUtils.isEmpty(customerCode) || !TextUtils.isEmpty(startTime)||!TextUtils.isEmpty(endTime))){
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        }
        else if(listBean.size() == 0 && TextUtils.isEmpty(customerCode)){
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(this.getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有待入库订单哦！");
        }
        else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_text) {
            startActivity(JxcScanningIntoManageActivity.class);
        } else if (id == R.id.tv_skidding_startTime) {
            selectorStartTime();
        } else if (id == R.id.tv_skidding_endTime) {
            selectorEndTime();
        } else if (id == R.id.tv_skidding_reseat) {
            // Reset only clears the labels. The list is not reloaded until OK or another request.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
        } else if (id == R.id.tv_skidding_ok) {
            // OK closes the drawer and reloads from page 0 with the chosen dates.
            closeDrawer();
            requestData(true, false);
        } else if (id == R.id.left_image) {
            // The back icon first closes an open filter drawer, and leaves the screen only when
            // the drawer is not visible.
            if(dl_inventory_check.isDrawerVisible(layout_skidding)){
                dl_inventory_check.closeDrawer(layout_skidding);
            }else {
                this.finish();
            }
        } else if (id == R.id.tv_customer_manage_filter) {
            // The filter label toggles the drawer open or shut.
            if(!dl_inventory_check.isDrawerVisible(layout_skidding)){
                dl_inventory_check.openDrawer(layout_skidding);
            }else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }
        }
    }

    /**
     * Returns whether the drawer still counts as visible after it has been asked to close.
     * onKeyDown finishes the screen only when this is false.
     */
    private boolean closeDrawer(){
        if(dl_inventory_check.isDrawerVisible(layout_skidding)){
            dl_inventory_check.closeDrawer(layout_skidding);
        }
        return dl_inventory_check.isDrawerVisible(layout_skidding);
    }

    private void selectorStartTime(){
        // The picker is built once and reused, so later taps show the same picker.
        if (pvTime_start_time == null) {
            Calendar startDate = Calendar.getInstance();
            final Date currentTime = new Date();
            startDate.setTime(currentTime);
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // The chosen day is written as yyyy-MM-dd into the start label, which
                        // requestData later reads as startTime.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        tv_skidding_startTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).isCenterLabel(false).isDialog(false).setRangDate(null, startDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_start_time.show();
    }

    private void selectorEndTime(){
        // Works like the start picker, but writes to the end label that requestData reads as
        // endTime.
        if (pvTime_end_time == null) {
            Calendar endDate = Calendar.getInstance();
            final Date currentTime = new Date();
            endDate.setTime(currentTime);
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        tv_skidding_endTime.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).isCenterLabel(false).isDialog(false).setRangDate(null, endDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_end_time.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so only closeDrawer's result decides whether the
        // screen finishes.
        if((keyCode ==  KeyEvent.KEYCODE_BACK)) {
            if(!closeDrawer()){
                this.finish();
            }
            return false;
        }else
            return super.onKeyDown(keyCode, event);
    }

}
