/*
 * Shows a searchable, filterable list of product sales statistics that a presenter loads, with
 * pull-to-refresh, load-more and a side drawer for date-range and client filters. Every load goes
 * through requestData, which reads the current search text and drawer date labels into fields and
 * hands them to the presenter. The presenter answers through showDataToView and
 * stopRefreshAndLoad. Results build up in beanList, the list the adapter was built on, so the list
 * is only cleared or appended to and never replaced. The chosen client comes back from a separate
 * picker screen through onActivityResult and stays in statisticClientBean until reset.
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
 * The activity is its own click, text, editor-action and adapter-item listener, so one onClick
 * handles the drawer, top bar and client row, told apart by view id.
 */
public class JxcProSaleStatisticsActivity extends BaseMvpActivity<ProPurchaseStatisticsContract.Presenter, ProPurchaseStatisticsContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ProPurchaseStaticsAdapter.OnItemClickForInventoryCheckAdapter, ProPurchaseStatisticsContract.View {
    private RecyclerView rc_jxc_inventory_check;
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private TextView tv_customer_manage_filter;             //筛选
    private EditText et_jxc_customer_manage_search;         //搜索
    /**
     * Copy of the search text taken at the last requestData; showEmptyViewOrEmptySearchView reads
     * the box directly instead of this field.
     */
    private String searchContent = "";              //搜索内容
    private LinearLayout layout_skidding;
    private DrawerLayout dl_inventory_check;
    private TextView tv_skidding_startTime;                 //开始时间
    private TextView tv_skidding_endTime;                   //截止时间
    private TimePickerView pvTime_start_time, pvTime_end_time;
    private TextView tv_skidding_reseat;                     //重置
    private TextView tv_skidding_ok;                         //确定
    private CustomTopBar customTb_topBar;
    /**
     * Date filters as last sent to the presenter, copied from the drawer labels in requestData; an
     * empty string means no bound on that side.
     */
    private String startTime = "";
    private String endTime = "";
    private ProPurchaseStaticsAdapter adapter;
    /**
     * Shared with the adapter: showDataToView clears it on a fresh load and appends on load-more,
     * and onItemClick indexes into it by adapter position.
     */
    private ArrayList<ProPurchaseStatisticsBean> beanList = new ArrayList<>();
    private LinearLayout ll_statistics_client;
    private TextView tv_statistics_client_name;
    /**
     * Client filter picked on the client screen; null means all clients and sends an empty ID.
     */
    private StatisticClientBean statisticClientBean;
    /**
     * Matched in onActivityResult to recognise the client picker's reply.
     */
    private static final int REQUEST_CODE=1001;

    @Override
    public ProPurchaseStatisticsContract.Presenter createPresenter() {
        return new ProPurchaseStatisticsPresenter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_pro_purchase_statistics);
        // The order matters: initRecyclerView creates the search box and filter button that
        // initListener attaches to, and firstRequestData needs the search box to read its text.
        initView();
        initRecyclerView();
        initListener();
        firstRequestData();
    }

    private void initView() {
        rc_jxc_inventory_check = findViewById(R.id.rc_jxc_inventory_check);
        id_empty_view = findViewById(R.id.id_empty_view);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        dl_inventory_check = findViewById(R.id.dl_inventory_check);
        layout_skidding = findViewById(R.id.layout_skidding);
        tv_skidding_startTime = findViewById(R.id.tv_skidding_startTime);                 //开始时间
        tv_skidding_endTime = findViewById(R.id.tv_skidding_endTime);                   //截止时间
        tv_skidding_reseat = findViewById(R.id.tv_skidding_reseat);                     //重置
        tv_skidding_ok = findViewById(R.id.tv_skidding_ok);
        customTb_topBar = findViewById(R.id.customTb_topBar);
        ll_statistics_client=findViewById(R.id.ll_statistics_client);
        tv_statistics_client_name=findViewById(R.id.tv_statistics_client_name);
        customTb_topBar.setMidText("商品销售统计");
        // Makes the client filter row visible; it is the same view as ll_statistics_client.
        findViewById(R.id.ll_statistics_client).setVisibility(View.VISIBLE);
    }

    /**
     * Must run after initRecyclerView, because et_jxc_customer_manage_search and
     * tv_customer_manage_filter are null until then.
     */
    private void initListener() {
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
        ll_statistics_client.setOnClickListener(this);
    }

    private void initRecyclerView() {
        //设置下拉刷新头
        ProgressLayout headerView = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(headerView);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        //添加搜索layout View
        View extraView = View.inflate(this, R.layout.jxc_layout_inventory_check_search, null);
        et_jxc_customer_manage_search = extraView.findViewById(R.id.et_jxc_customer_manage_search);
        et_jxc_customer_manage_search.setHint("请输入商品名称、单据对方");
        tv_customer_manage_filter = extraView.findViewById(R.id.tv_customer_manage_filter);
        tlrfl_refresh.addFixedExHeader(extraView);
        //关闭越界回弹效果
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Refresh and load-more gestures go to mRefreshListener, which calls requestData.
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void onClick(View v) {
        // Toggles the filter drawer open or closed depending on whether it is currently visible.
        if (v.getId() == R.id.tv_customer_manage_filter) { //打开或关闭筛选侧滑栏
            if (!dl_inventory_check.isDrawerVisible(layout_skidding)) {
                dl_inventory_check.openDrawer(layout_skidding);
            } else {
                dl_inventory_check.closeDrawer(layout_skidding);
            }

        } else if (v.getId() == R.id.tv_skidding_startTime) {//开始日期
            selectorStartTime();

        } else if (v.getId() == R.id.tv_skidding_endTime) {//截止日期
            selectorEndTime();

        } else if (v.getId() == R.id.tv_skidding_reseat) {//重置
            // Reset clears only the drawer filters and sets the client label back to all; the
            // search text stays, and nothing reloads until OK is pressed.
            tv_skidding_startTime.setText("");
            tv_skidding_endTime.setText("");
            statisticClientBean=null;
            tv_statistics_client_name.setText("全部");
        } else if (v.getId() == R.id.tv_skidding_ok) {//确定
            // Confirm closes the drawer, shows the loading dialog and reloads from the first page
            // with the filters now shown in the drawer.
            closeDrawer();
            showLoading(R.string.jxc_main_init_account_info, false);
            requestData(false);
        } else if (v.getId() == R.id.left_image) {
            // The back arrow first closes an open drawer and finishes the activity only when the
            // drawer is already closed.
            if (dl_inventory_check.isDrawerVisible(layout_skidding)) //侧滑栏已打开
                dl_inventory_check.closeDrawer(layout_skidding);
            else
                finish();
        } else if (v.getId() == R.id.right_text) {             //新建单据
            startActivity(JxcNewCountingOrderActivity.class);
        } else if (v.getId() == R.id.ll_statistics_client) {                //客户对象筛选
            // The chosen client comes back through onActivityResult under REQUEST_CODE.
            startActivityForResult(new Intent(this,JxcStatisticsClientActivity.class),REQUEST_CODE);
        }
    }

    /**
     * The first load shows a loading dialog; stopRefreshAndLoad dismisses it when a result
     * arrives.
     */
    private void firstRequestData() {
        showLoading(R.string.jxc_main_init_account_info, false);
        requestData(false);
    }

    /**
     * isLoadMore false asks for a fresh first page; true asks for the next page, which is appended
     * to beanList.
     */
    private void requestData(boolean isLoadMore) {
        startTime = tv_skidding_startTime.getText().toString().trim();
        endTime = tv_skidding_endTime.getText().toString().trim();
        searchContent = et_jxc_customer_manage_search.getText().toString().trim();
        // Sends the search text, start and end dates (empty when unset, otherwise yyyy-MM-dd), the
        // fixed value "2", and the client ID or an empty string when no client is chosen.
        mPresenter.isLoadMore(isLoadMore, searchContent, startTime == null ? "" : startTime, endTime == null ? "" : endTime,"2",statisticClientBean==null?"":statisticClientBean.getID());
    }

    /**
     * Closes the filter drawer only if it is showing, so calling it with the drawer closed does
     * nothing.
     */
    private void closeDrawer() {
        if (dl_inventory_check.isDrawerVisible(layout_skidding)) {
            dl_inventory_check.closeDrawer(layout_skidding);
        }
    }

    //选择开始时间
    private void selectorStartTime() {
        //时间选择器
        if (pvTime_start_time == null) {
            //选中当前时间
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            selectedDate.setTime(new Date());
            // The picker is built once on first use and reused after that; its latest selectable
            // date is the moment it was built, and only year, month and day wheels are shown.
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdfTime = null;
                    try {
                        sdfTime = new SimpleDateFormat("yyyy-MM-dd");
                        // Writes the date as year-month-day with zero-padded parts, e.g. the ninth
                        // day of the third month shows as yyyy-03-09, and requestData later reads
                        // this label as the start filter.
                        tv_skidding_startTime.setText(sdfTime.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true)
                    .isCyclic(true).setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).isCenterLabel(false).isDialog(false).setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_start_time.show();
    }

    //选择结束时间
    private void selectorEndTime() {
        //时间选择器
        if (pvTime_end_time == null) {
            //选中当前时间
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            selectedDate.setTime(new Date());
            // Same setup as the start picker but fills the end label; nothing here keeps the end
            // on or after the start.
            pvTime_end_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdfTime = null;
                    try {
                        sdfTime = new SimpleDateFormat("yyyy-MM-dd");
                        tv_skidding_endTime.setText(sdfTime.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20).setOutSideCancelable(true)
                    .isCyclic(true).setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).isCenterLabel(false).isDialog(false).setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_end_time.show();
    }

    /**
     * 刷新结束
     */
    @Override
    public void stopRefreshAndLoad() {
        // Ends both the refresh and the load-more animation, whichever gesture started the
        // request, then dismisses the loading dialog.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
        dismissLoading();
    }

    @Override
    public void showDataToView(List<ProPurchaseStatisticsBean> data, boolean isLoadMore) {//展示数据
        // A fresh load replaces the contents, while load-more keeps the existing rows and adds the
        // new page after them.
        if (!isLoadMore) {
            beanList.clear();
        }
        beanList.addAll(data);
        initAdapter();
    }

    /**
     * The adapter, layout manager and divider are set up once, on the first result; later results
     * only notify the adapter, because it already holds beanList.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ProPurchaseStaticsAdapter(this, beanList, R.layout.jxc_item_propur_chase_statics_list);
            adapter.setOnItemClick(this);
            rc_jxc_inventory_check.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_inventory_check.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_inventory_check.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        // Runs after every result to end the refresh indicators and update the empty state.
        stopRefreshAndLoad();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * 根据数据集合是否为空，决定是否要显示empty_view
     */
    private void showEmptyViewOrEmptySearchView() {
        // Reads the search box live, while the dates come from the fields set by the last
        // requestData.
        String content = et_jxc_customer_manage_search.getText().toString().trim();
        // An empty list with any filter active (search text, a date or a client) only shows a
        // toast and leaves the list area as it is; e.g. a search with no matches gives the toast,
        // not the empty view.
        if (beanList.size() == 0 && (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime) || statisticClientBean!=null)) {
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        } else if (beanList.size() == 0 && TextUtils.isEmpty(content) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && statisticClientBean==null) {
            // An empty list with no filter at all swaps the list area for the empty view; only the
            // else branch below makes the refresh layout visible again.
            tlrfl_refresh.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有商品销售统计信息哦！");
        } else {
            tlrfl_refresh.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Load-more asks for the next page with the current filters, while a pull-to-refresh
            // starts over from the first page.
            requestData(true);
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(false);
        }
    };

    /**
     * 编辑框中文字变化监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the search box reloads the unfiltered list at once; typing text does not search
        // until the keyboard's search action is used.
        if (TextUtils.isEmpty(s)) {
            requestData(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 点击搜索按钮后，刷新数据
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and only with non-empty text, since clearing
        // the box already reloaded through onTextChanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_jxc_customer_manage_search.getText().toString().trim())) {
                requestData(false);
            }
            // Returns true for the search action even when nothing is requested, so the editor
            // does no default handling for it.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {//点击商品销售统计列表子项
        Intent intent = new Intent(this, JxcBelowClientStaticDetailActivity.class);
        // Passes the clicked row's order type and order detail ID as extras to the detail screen.
        intent.putExtra("OrderType", beanList.get(position).getOrderType());
        intent.putExtra("OrderDetailID", beanList.get(position).getOrderDetailID());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the client picker is taken; a cancelled pick keeps the
        // previous client.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            // Expects the picked client as a Serializable extra under "item"; its name replaces
            // the client label, and it is sent on the next request.
            statisticClientBean= (StatisticClientBean) data.getSerializableExtra("item");
            tv_statistics_client_name.setText(statisticClientBean.getName());
        }
    }
}
