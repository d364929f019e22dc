/*
 * Shows a searchable, pull-to-refresh list of purchase orders whose data comes from a presenter.
 * Loading follows one path: onResume, typing, the keyboard search action, pull-down and load-more
 * all call mPresenter.search with the trimmed search text, and the presenter answers through
 * setAdapter, setAmount and closeDrawer. A side drawer holds a start and end date filter.
 * mSelectDateTag is shared state: the click listener sets it, and the time picker callback reads
 * it to decide which date the pick applies to. A long-press stores the row in mDeletePosition, and
 * the delete dialog's confirm later passes that position to the presenter.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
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
import com.obrevio.hmapp.jxc.adapter.PurchaseOrderAdapter;
import com.obrevio.hmapp.jxc.entity.PurchaseOrderListBean;
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseStockListContract;
import com.obrevio.hmapp.jxc.mvp.purchasestock.PurchaseStockListPresenter;
import com.obrevio.hmapp.jxc.util.TimePickerViewUtil;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemLongClickListener;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.Date;
import java.util.List;

/**
 * 新进销存采购单列表
 */
public class JxcPurchaseListActivity extends BaseMvpActivity<PurchaseStockListContract.Presenter, PurchaseStockListContract.View> implements PurchaseStockListContract.View {

    /**
     * Values stored in mSelectDateTag; the time picker callback checks only for START_DATE_TAG and
     * treats any other value as the end date.
     */
    private static final int START_DATE_TAG = 0;
    private static final int END_DATE_TAG = 1;
    private EditText et_search;
    //刷新
    private TwinklingRefreshLayout tlrfl_refresh;
    //列表
    private RecyclerView recy_purchase;


    //侧边栏筛选控件
    private TextView tv_filter_reset;
    private TextView tv_filter_confirm;
    private TextView tv_filter_endTime;
    private TextView tv_filter_startTime;

    //点击侧边栏筛选控件
    private TextView tv_filter;
    //侧边栏
    private DrawerLayout drawerLayout;
    private LinearLayout ln_drawerContent;

    /**
     * Stays null until the first setAdapter call, and the item listeners are attached only at that
     * point.
     */
    private PurchaseOrderAdapter mPurchaseOrderAdapter;
    //删除的position
    private int mDeletePosition;
    /**
     * Delete confirmation dialog, built once and reused; confirm reads mDeletePosition when
     * tapped, so the most recent long-press decides which row is deleted.
     */
    private CustomDialog mCustomDialog;
    /**
     * Built on first use with mTimePickerSelectListener and then reused for both the start and end
     * date.
     */
    private TimePickerView mTimePickerView;
    // 0-开始日期     1-结束日期
    private int mSelectDateTag;

    /**
     * Product-type chooser, built once; labels and colours are applied after each show().
     */
    private CustomDialog selectPurchaseModeDialog;
    private EmptyView id_empty_view;
    private TextView tv_amount;
    private ViewGroup id_content;
    private LinearLayout ll_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jxc_activity_purchase_list);
        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs a fresh search every time the screen returns to the foreground, such as after
        // adding or opening an order, so the list reflects changes made there.
        mPresenter.search(true, getSearchContent());
    }

    @Override
    public PurchaseStockListContract.Presenter createPresenter() {
        return new PurchaseStockListPresenter();
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        recy_purchase = (RecyclerView) findViewById(R.id.recy_jxc_purchase_list);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        et_search = findViewById(R.id.et_purchase_list_search);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        tv_amount = findViewById(R.id.tv_amount);

        et_search.setHint("请输入采购单编码、供应商名称、商品名称");
        //监听搜索框变化
        et_search.addTextChangedListener(mTextWatcher);
        // The editor action listener searches only on the keyboard's search key and only when the
        // text is not empty.
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        tv_filter.setOnClickListener(mOnClickListener);
        CustomTopBar customTopBar = (CustomTopBar) findViewById(R.id.customTb_topBar);

        customTopBar.setRightTextOnClickListener(mOnClickListener);
        // initDrawer assigns the tv_filter_* fields that mOnClickListener compares ids against, so
        // it must run before any drawer click can arrive.
        initDrawer();
        initRefreshHeader();

    }

    /**
     * 初始化侧边栏
     */
    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.filter_drawer_layout);
        drawerLayout.setScrimColor(getResources().getColor(R.color.jxc_drawer_mask));
        ln_drawerContent = (LinearLayout) findViewById(R.id.ln_purchase_drawer_content);
        tv_filter_reset = (TextView) findViewById(R.id.tv_date_filter_reset);
        tv_filter_confirm = (TextView) findViewById(R.id.tv_date_filter_confirm);
        tv_filter_startTime = (TextView) findViewById(R.id.tv_date_filter_startTime);
        tv_filter_endTime = (TextView) findViewById(R.id.tv_date_filter_endTime);


        tv_filter_endTime.setOnClickListener(mOnClickListener);
        tv_filter_startTime.setOnClickListener(mOnClickListener);
        tv_filter_reset.setOnClickListener(mOnClickListener);
        tv_filter_confirm.setOnClickListener(mOnClickListener);

        // The drawer width is 0.8 of the display width, truncated by the int cast; a 1080 px wide
        // screen gives 864 px.
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = ln_drawerContent.getLayoutParams();
        //设置抽屉宽度占屏幕宽度的0.8,可根据实际情况调整
        params.width = (int) (display.getWidth() * 0.8);
        ln_drawerContent.setLayoutParams(params);
    }

    /**
     * 刷新头
     */
    private void initRefreshHeader() {
        //ProgressLayout
        ProgressLayout progressLayout = new ProgressLayout(this);
        //SinaRefreshHeader
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xFF745D5C);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // Pull-down and load-more both go to mRefreshListenerAdapter, which forwards them to the
        // presenter.
        tlrfl_refresh.setOnRefreshListener(mRefreshListenerAdapter);
    }

    /**
     * 获取搜索框内容
     */
    @Override
    public String getSearchContent() {
        // Trimming makes whitespace-only input count as empty, so the keyboard search action skips
        // it.
        return et_search.getText().toString().trim();
    }

    /**
     * 选择采购类型
     */
    private void showSelectPurchaseModeDialog() {
        if (selectPurchaseModeDialog == null) {
            // The cancel callback opens the add screen with productType 2 and confirm opens it
            // with productType 1; both start the same activity, so either choice continues to
            // order creation.
            selectPurchaseModeDialog = new CustomDialog(this, "请选择采购商品类别", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    Intent intent = new Intent(JxcPurchaseListActivity.this, JxcPurchaseOrderAddActivity.class);
                    intent.putExtra("productType", 2);
                    startActivity(intent);
                }

                @Override
                public boolean confirm() {
                    Intent intent = new Intent(JxcPurchaseListActivity.this, JxcPurchaseOrderAddActivity.class);
                    intent.putExtra("productType", 1);
                    startActivity(intent);
                    return true;
                }
            });

        }
        selectPurchaseModeDialog.show();
        selectPurchaseModeDialog.setLeftText("农药商品");
        selectPurchaseModeDialog.setRightText("其他商品");
        selectPurchaseModeDialog.setRightTextColor("#5dd398");
        selectPurchaseModeDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 创建日期选择器
     */
    private void showTimePickerView() {
        if (mTimePickerView == null) {
            // Which date a pick fills in is not fixed here; the listener reads mSelectDateTag at
            // the moment of selection.
            mTimePickerView = new TimePickerViewUtil().buildTimePicker(this, mTimePickerSelectListener);
        }
        mTimePickerView.show();
    }

    /**
     * 侧边栏筛选控件点击
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // One listener serves the filter button, the drawer controls and the top bar's right
            // text; the branch is chosen by comparing view ids.
            if (view.getId() == tv_filter.getId()) {
                if (drawerLayout.isDrawerOpen(ln_drawerContent)) {
                    drawerLayout.closeDrawer(ln_drawerContent);
                } else {
                    drawerLayout.openDrawer(ln_drawerContent);
                }
            } else if (view.getId() == tv_filter_startTime.getId()) {//开始日期
                showTimePickerView();
                // The tag is set right after show(), but the selection callback only fires later
                // on user input, so the tag is already in place when it is read.
                mSelectDateTag = START_DATE_TAG;

            } else if (view.getId() == tv_filter_endTime.getId()) {//结束日期
                showTimePickerView();
                mSelectDateTag = END_DATE_TAG;
            } else if (view.getId() == tv_filter_reset.getId()) {//重置
                // Reset clears the labels and the presenter's dates but does not search again; the
                // list changes only on confirm or on the next search.
                tv_filter_startTime.setText("");
                tv_filter_endTime.setText("");
                mPresenter.setFilterStartDate(null);
                mPresenter.setFilterEndDate(null);
            } else if (view.getId() == tv_filter_confirm.getId()) {//确定
                // The date search is left to the presenter, which can close the drawer through
                // closeDrawer.
                mPresenter.dateSearch();
            } else if (view.getId() == R.id.right_text) {//选择采购类型
                // right_text is the top bar's right-hand text, registered in initView through
                // setRightTextOnClickListener.
                showSelectPurchaseModeDialog();
            }
        }
    };

    @Override
    public void setAdapter(List<PurchaseOrderListBean> resultBeans) {
        // The first call creates the adapter around the passed list. Later calls ignore
        // resultBeans and only notify the adapter, so new results show only if the presenter
        // changes the list instance it first passed.
        if (mPurchaseOrderAdapter == null) {
            mPurchaseOrderAdapter = new PurchaseOrderAdapter(this, resultBeans, R.layout.jxc_item_purchase_order);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            recy_purchase.setLayoutManager(mLinearLayoutManager);
            recy_purchase.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_purchase.setAdapter(mPurchaseOrderAdapter);
            mPurchaseOrderAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mPurchaseOrderAdapter.setOnItemClickListener(mOnItemClickListener);
        } else {
            mPurchaseOrderAdapter.notifyDataSetHasChanged();
        }
        // Ends both the refresh and the load-more animation, whichever one started this load.
        stopRefreshAndLoad();
    }


    /**
     * 停止刷新和加载动画
     */
    private void stopRefreshAndLoad() {
        // Guards calls made before initView has found the refresh layout.
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    //避免每次createDialog
    private void showDeleteDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, "确定要删除采购单吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    // Uses the position saved by the long-press, not one read when the dialog is
                    // built.
                    mPresenter.delete(mDeletePosition);
                    return true;
                }
            });
        }
        mCustomDialog.show();
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(ln_drawerContent);
    }

    /**
     * 搜索框输入内容变化监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every text change searches again, including a change to empty, which the keyboard
            // search action would skip.
            mPresenter.search(true, getSearchContent());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 刷新的适配器
     */
    private RefreshListenerAdapter mRefreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Load-more passes false while pull-down passes true, and the presenter is told which
            // kind of load this is.
            mPresenter.search(false, getSearchContent());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            mPresenter.search(true, getSearchContent());
        }
    };

    /**
     * 编辑监听
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean b = false;
            // Returns true for the search action even when the text is empty, so the action is
            // consumed; any other action returns false and default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.search(true, getSearchContent());
                }
                b = true;
            }
            return b;
        }
    };

    /***
     * timepicker监听
     */
    private TimePickerViewUtil.TimePickerSelectListener mTimePickerSelectListener = new TimePickerViewUtil.TimePickerSelectListener() {
        @Override
        public void onTimeSelect(Date date, String time) {
            // Any tag other than START_DATE_TAG goes to the end date.
            if (mSelectDateTag == START_DATE_TAG) {
                // The label changes only when the presenter accepts the date; if
                // setFilterStartDate returns false, the previous text stays.
                if (mPresenter.setFilterStartDate(date)) {
                    tv_filter_startTime.setText(time);
                }
            } else {
                if (mPresenter.setFilterEndDate(date)) {
                    tv_filter_endTime.setText(time);
                }
            }
        }
    };

    /**
     * 长按
     */
    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View itemView, int viewType, int position) {
            mDeletePosition = position;
            // Reads the row from the adapter's data, which is the list passed to setAdapter the
            // first time.
            PurchaseOrderListBean resultBean = mPurchaseOrderAdapter.getData().get(position);

            //无审批流
            if (TextUtils.isEmpty(resultBean.getWorkflowID()) || resultBean.getWorkflowID().equals("0")) {
                if (resultBean.getOrderState() == 4) {
                    showDeleteDialog();
                } else {
                    showToast("订单在当前状态不支持删除");
                }
                //审批流
            } else {

                if (resultBean.getOrderState() == 0 || resultBean.getOrderState() == 2) {
                    showDeleteDialog();
                } else {
                    showToast("订单在当前状态不支持删除");
                }
            }

        }
    };

    /**
     * 点击
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int viewType, int position) {

            Intent intent = new Intent(JxcPurchaseListActivity.this, JxcPurchaseOrderDetailActivity.class);
            // The order's ID is passed under the "id" extra for the detail screen to read.
            intent.putExtra("id", mPurchaseOrderAdapter.getItem(position).getID());
            startActivity(intent);
        }
    };

    @Override
    public void setAmount(String purchaseAmount) {

        // Shows the presenter's amount string as given, with no formatting here.
        tv_amount.setText(purchaseAmount);
    }


}
