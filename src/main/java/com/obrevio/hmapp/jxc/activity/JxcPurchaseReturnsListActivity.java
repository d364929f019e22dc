/*
 * Shows a searchable, refreshable list of purchase-return orders, with the data loading handed to
 * a presenter that calls back into setAdapter, setAmount and closeDrawer. Searches start from
 * typing, the keyboard search key, pull-to-refresh, load-more and every resume, and each one
 * passes the trimmed search text. A side drawer collects a start and end date, which go to the
 * presenter before a date search runs. Tapping a row opens its detail screen, and long-pressing a
 * row asks to delete it by position. The top bar's right text opens a dialog that starts the add
 * screen with a product type.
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
import com.obrevio.hmapp.jxc.adapter.PurchaseReturnsOrderAdapter;
import com.obrevio.hmapp.jxc.entity.PurchaseReturnsOrderListBean;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.list.PurchaseReturnsOrderListContract;
import com.obrevio.hmapp.jxc.mvp.purchasereturns.list.PurchaseReturnsOrderListPresenter;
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
 * Acts as the contract's View, so the presenter from createPresenter pushes rows, totals and
 * drawer closing back through the overridden methods.
 */
public class JxcPurchaseReturnsListActivity extends BaseMvpActivity<PurchaseReturnsOrderListContract.Presenter,PurchaseReturnsOrderListContract.View>
implements PurchaseReturnsOrderListContract.View {

    private EmptyView id_empty_view;
    private ViewGroup id_content;
    private RecyclerView recy_purchase;
    private PurchaseReturnsOrderAdapter mPurchaseReturnsOrderAdapter;
    private TwinklingRefreshLayout tlrfl_refresh;
    private EditText et_search;
    private TextView tv_filter,tv_amount;
    /**
     * Records which date label the picker result belongs to, kept in mSelectDateTag.
     */
    private static final int START_DATE_TAG = 0, END_DATE_TAG = 1;
    private RefreshListenerAdapter mRefreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Passes false so the presenter can append the next page. onRefresh passes true to
            // start over.
            mPresenter.search(false, getSearchContent());
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            mPresenter.search(true, getSearchContent());
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs a fresh search on every character change, including deletions down to an empty
            // box, so clearing the text reloads the unfiltered list.
            mPresenter.search(true, getSearchContent());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isDone = false;
            // Consumes the search key even when the box is empty or whitespace-only, but only
            // searches with non-blank text, because getSearchContent trims.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(getSearchContent())) {
                    mPresenter.search(true, getSearchContent());
                }
                isDone = true;
            }
            return isDone;
        }
    };
    private DrawerLayout drawerLayout;
    private LinearLayout ln_drawerContent, ll_amount;
    private TextView tv_filter_reset, tv_filter_confirm, tv_filter_startTime, tv_filter_endTime;
    private TimePickerView mTimePickerView;
    private CustomDialog selectPurchaseModeDialog;
    private int mSelectDateTag;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == tv_filter.getId()) {
                // 筛选
                if (drawerLayout.isDrawerOpen(ln_drawerContent)) {
                    drawerLayout.closeDrawer(ln_drawerContent);
                } else {
                    drawerLayout.openDrawer(ln_drawerContent);
                }
            } else if (v.getId() == tv_filter_startTime.getId()) {
                // The tag is assigned after show() on purpose: it is only read in onTimeSelect,
                // once the user picks a date after this handler has returned.
                showTimePickerView();
                mSelectDateTag=START_DATE_TAG;
            } else if (v.getId() == tv_filter_endTime.getId()) {
                showTimePickerView();
                mSelectDateTag=END_DATE_TAG;
            } else if (v.getId() == tv_filter_reset.getId()){
                // Reset clears the labels and the presenter's dates but does not search again. The
                // list refreshes only when confirm calls dateSearch.
                tv_filter_startTime.setText("");
                tv_filter_endTime.setText("");
                mPresenter.setFilterStartDate(null);
                mPresenter.setFilterEndDate(null);
            } else if(v.getId() == tv_filter_confirm.getId()){
                mPresenter.dateSearch();
            } else if (v.getId()==R.id.right_text) {
                showSelectPurchaseModeDialog();
            }
        }
    };
    private TimePickerViewUtil.TimePickerSelectListener mTimePickerSelectListener = new TimePickerViewUtil.TimePickerSelectListener() {

        @Override
        public void onTimeSelect(Date date, String dateString) {
            // Any tag other than START_DATE_TAG is treated as the end date. The label changes only
            // when the presenter's setter returns true, so a rejected date leaves the old text
            // showing.
            if (mSelectDateTag==START_DATE_TAG){
                if (mPresenter.setFilterStartDate(date)){
                    tv_filter_startTime.setText(dateString);
                }
            } else {
                if (mPresenter.setFilterEndDate(date)){
                    tv_filter_endTime.setText(dateString);
                }
            }
        }
    };
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int viewType, int position) {
            Intent intent = new Intent(JxcPurchaseReturnsListActivity.this,
                    JxcPurchaseReturnsOrderDetailActivity.class);
            // The detail screen receives the row's ID under the "id" extra.
            intent.putExtra("id", mPurchaseReturnsOrderAdapter.getItem(position).getID());
            startActivity(intent);
        }
    };
    private int mDeletePosition;
    private CustomDialog mCustomDialog;
    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View itemView, int viewType, int position) {
            // The position is saved in a field because the delete dialog is built once and reused.
            // Its confirm callback reads mDeletePosition at click time, not a value captured when
            // the dialog was first made.
            mDeletePosition = position;
            PurchaseReturnsOrderListBean purchaseReturnsOrderListBean = mPurchaseReturnsOrderAdapter.getData().get(position);
            showDeleteDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_purchase_returns_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate and again on every return, for example from
        // the detail or add screen, so the list is reloaded from the start each time.
        mPresenter.search(true, getSearchContent());
    }

    @Override
    public PurchaseReturnsOrderListContract.Presenter createPresenter() {
        return new PurchaseReturnsOrderListPresenter();
    }

    private void initView(){
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        recy_purchase = findViewById(R.id.recy_jxc_purchase_returns_list);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        et_search = findViewById(R.id.et_purchase_returns_list_search);
        tv_filter = findViewById(R.id.tv_filter);
        tv_amount = findViewById(R.id.tv_amount);
        et_search.setHint("请输入采购退货单编码、供应商名称、商品名称");
        et_search.addTextChangedListener(mTextWatcher);
        et_search.setOnEditorActionListener(mOnEditorActionListener);
        tv_filter.setOnClickListener(mOnClickListener);
        CustomTopBar mCustomTopBar = findViewById(R.id.customTb_topBar);
        mCustomTopBar.setRightTextOnClickListener(mOnClickListener);
        initDrawer();
        initRefreshHeader();
    }

    private void initDrawer(){
        drawerLayout = findViewById(R.id.filter_drawer_layout);
        // getColor(int) is the older, theme-less resource lookup.
        drawerLayout.setScrimColor(getResources().getColor(R.color.jxc_drawer_mask));
        ln_drawerContent = findViewById(R.id.ln_purchase_returns_drawer_content);
        tv_filter_reset = findViewById(R.id.tv_date_filter_reset);
        tv_filter_confirm = findViewById(R.id.tv_date_filter_confirm);
        tv_filter_startTime = findViewById(R.id.tv_date_filter_startTime);
        tv_filter_endTime = findViewById(R.id.tv_date_filter_endTime);
        tv_filter_endTime.setOnClickListener(mOnClickListener);
        tv_filter_startTime.setOnClickListener(mOnClickListener);
        tv_filter_reset.setOnClickListener(mOnClickListener);
        tv_filter_confirm.setOnClickListener(mOnClickListener);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = ln_drawerContent.getLayoutParams();
        // Sets the drawer panel to 80% of the screen width, truncated: 1080 px gives 864.
        layoutParams.width=(int) (width*0.8);
        ln_drawerContent.setLayoutParams(layoutParams);
    }

    private void initRefreshHeader(){
        ProgressLayout progressLayout = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(progressLayout);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        tlrfl_refresh.setOnRefreshListener(mRefreshListenerAdapter);
    }

    @Override
    public String getSearchContent() {
        // The text is trimmed, so leading and trailing spaces never reach the presenter and "  "
        // counts as empty.
        return et_search.getText().toString().trim();
    }

    private void showSelectPurchaseModeDialog() {
        if (selectPurchaseModeDialog == null) {
            // Built once and reused. Both callbacks open the add screen: cancel passes productType
            // 4 and confirm passes 3, and confirm returns true.
            selectPurchaseModeDialog = new CustomDialog(this, "请选择采购退货商品类别", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    Intent intent = new Intent(JxcPurchaseReturnsListActivity.this, JxcPurchaseReturnsOrderAddActivity.class);
                    intent.putExtra("productType", 4);
                    startActivity(intent);
                }

                @Override
                public boolean confirm() {
                    Intent intent = new Intent(JxcPurchaseReturnsListActivity.this, JxcPurchaseReturnsOrderAddActivity.class);
                    intent.putExtra("productType", 3);
                    startActivity(intent);
                    return true;
                }
            });
        }
        selectPurchaseModeDialog.show();
        // Button texts and colours are applied after show() on every call, not only when the
        // dialog is first created.
        selectPurchaseModeDialog.setLeftText("农药商品");
        selectPurchaseModeDialog.setRightText("其他商品");
        selectPurchaseModeDialog.setRightTextColor("#5dd398");
        selectPurchaseModeDialog.setLeftTextColor("#5dd398");
    }

    private void showTimePickerView(){
        if (mTimePickerView==null) {
            // Created lazily on the first tap of either date label and shared by both, with
            // mSelectDateTag telling them apart.
            mTimePickerView = new TimePickerViewUtil().buildTimePicker(this, mTimePickerSelectListener);
        }
        mTimePickerView.show();
    }

    @Override
    public void setAdapter(List<PurchaseReturnsOrderListBean> list) {
        // The first call builds the adapter around this list and wires the click listeners. Later
        // calls only notify a change, so their list argument is never handed to the adapter. New
        // rows appear only if they are in the list the adapter was built with.
        if (mPurchaseReturnsOrderAdapter==null) {
            mPurchaseReturnsOrderAdapter = new PurchaseReturnsOrderAdapter(this, list, R.layout.jxc_item_purchase_order);
            recy_purchase.setLayoutManager(new LinearLayoutManager(this));
            recy_purchase.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy_purchase.setAdapter(mPurchaseReturnsOrderAdapter);
            mPurchaseReturnsOrderAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mPurchaseReturnsOrderAdapter.setOnItemClickListener(mOnItemClickListener);
        }else {
            mPurchaseReturnsOrderAdapter.notifyDataSetHasChanged();
        }
        // Ends both the refresh and load-more indicators whichever one triggered the search, since
        // setAdapter does not know which it was.
        stopRefreshAndLoad();
    }

    private void stopRefreshAndLoad(){
        // Guards the call in case data arrives before initView has found the layout.
        if (tlrfl_refresh!=null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }


    private void showDeleteDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, "确定要删除采购退货单吗？",
                    new CustomDialog.Callback() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public boolean confirm() {
                            // The presenter deletes by adapter position, not by order ID.
                            mPresenter.delete(mDeletePosition);
                            return true;
                        }
                    });
        }
        mCustomDialog.show();
    }

    @Override
    public void closeDrawer() {
        // Called by the presenter, for example after a date search, to hide the filter panel.
        drawerLayout.closeDrawer(ln_drawerContent);
    }


    @Override
    public void setAmount(String amount) {
        // Shows the amount string exactly as the presenter formatted it.
        tv_amount.setText(amount);
    }
}
