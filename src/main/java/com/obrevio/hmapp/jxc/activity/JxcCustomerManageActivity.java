/*
 * Shows a paged, searchable customer list that the user can refresh, extend, search, open for
 * editing and delete from. Requests go through requestData to the presenter, which answers through
 * showDataToRecyView or deleteCustomerSuccess. Both answers end in initAdapter, which redraws the
 * list, stops the refresh and load animations and chooses between the list and the empty view.
 * pageIndex, listBean and the search box text are shared by all these paths: a refresh resets the
 * page to 0 and replaces the list, while a load-more appends to it. The search box lives in a
 * header built by initRecyclerView, so that header must exist before listeners are added or data
 * is requested.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CustomerManageAdapter;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.mvp.customermanage.CustomerManageContract;
import com.obrevio.hmapp.jxc.mvp.customermanage.CustomerManagePresenter;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  @描述    客户管理类
 */
public class JxcCustomerManageActivity extends BaseMvpActivity<CustomerManageContract.Presenter, CustomerManageContract.View> implements CustomerManageContract.View,
        TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,CustomerManageAdapter.onItemForCustomerAdapter,
        CustomerManageAdapter.onLongItemForCustomManageAdapter{

    /**
     * Rows shown by the adapter. A refresh replaces them and a load-more appends to them, and the
     * positions passed to item clicks and long presses index into this list.
     */
    private List<CustomerManageBean> listBean = new ArrayList<>();
    private RecyclerView rc_jxc_customer_manage;
    private TwinklingRefreshLayout tlrfl_refresh;
    private TextView right_text;
    private ViewGroup id_content;
    private EmptyView id_empty_view;

    /**
     * Built on the first initAdapter call; later calls only notify it of changes.
     */
    private CustomerManageAdapter adapter;
    /**
     * Page number sent with the next request. A refresh uses 0, a load-more first moves 0 to 1,
     * and each non-empty load-more answer then adds one. Example: a refresh asks for page 0, the
     * first load-more asks for page 1 and leaves the index at 2 when rows come back, and the next
     * load-more asks for page 2.
     */
    private int pageIndex = 0;
    private EditText et_jxc_customer_manage_search;

    /**
     * Row chosen by the latest long press; the dialog's confirm handler reads it when the user
     * confirms.
     */
    private int selectorDeletePosition;
    //确认删除、等待结果的客户
    private CustomerManageBean pendingDeleteBean;

    /**
     * Created on the first long press and reused afterwards.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_customer_manage);
        initView();
        // initRecyclerView must run before initListener and requestData, because it creates the
        // search box that both of them read.
        initRecyclerView();
        initListener();
        // The first load shows the loading indicator; later refreshes pass false.
        requestData(true,null,true);
    }

    /**
     * Text in the search box takes precedence over searchKey, which is used only when the box is
     * empty (null from refresh and load-more, "" after the box is cleared). Pages hold 10 rows,
     * and the page number and size go to the presenter as strings.
     */
    private void requestData(boolean isRefresh, String searchKey,boolean showLoading) {
         // A refresh restarts at page 0 no matter how far load-mores have gone.
         if (isRefresh){
             pageIndex = 0;
         }
        String search = et_jxc_customer_manage_search.getText().toString().trim();
        String searchData;
        if (TextUtils.isEmpty(search)){
            searchData = searchKey;
        }else {
            searchData = search;
        }
        mPresenter.getCustomerManageList(isRefresh,String.valueOf(pageIndex),"10",searchData,showLoading,"");
    }

    /**
     * Called after every data change. The first call wires the adapter, layout manager and divider
     * into the RecyclerView, and later calls only notify the adapter. In both cases it then ends
     * the refresh or load animation, hides the loading indicator and updates the empty view.
     */
    private void initAdapter() {
        if (adapter == null){
            adapter = new CustomerManageAdapter(this,listBean,R.layout.jxc_item_customer_manage);
            adapter.setOnLongItemForCustomManageAdapter(this);
            adapter.setOnItemForCustomerAdapter(this);
            rc_jxc_customer_manage.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_customer_manage.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_customer_manage.setAdapter(adapter);
        }else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }

    /**
     * Pull-down reloads page 0 and pull-up asks for the next page; neither shows the loading
     * indicator.
     */
    private RefreshListenerAdapter mRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Page 0 is what a refresh loads, so the first load-more starts from page 1.
            if (pageIndex==0){
                pageIndex = 1;
            }
            requestData(false,null,false);
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            requestData(true,null,false);
        }
    };

    private void initRecyclerView() {
        ProgressLayout header = new ProgressLayout(this);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.jxc_ic_refresh_arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        tlrfl_refresh.setHeaderView(header);
        tlrfl_refresh.setHeaderView(sinaRefreshView);
        // The search box comes from its own layout and is added as a fixed header of the refresh
        // layout, so it is found on the inflated view rather than on the activity.
        View inflate = View.inflate(this, R.layout.jxc_layout_customer_manage_search, null);
        inflate.findViewById(R.id.customTb_topBar);
        et_jxc_customer_manage_search = inflate.findViewById(R.id.et_jxc_customer_manage_search);
        tlrfl_refresh.addFixedExHeader(inflate);
        tlrfl_refresh.setOverScrollRefreshShow(false);
        tlrfl_refresh.setOnRefreshListener(mRefreshListener);
    }

    private void initListener() {
        right_text.setOnClickListener(this);
        et_jxc_customer_manage_search.setOnEditorActionListener(this);
        et_jxc_customer_manage_search.addTextChangedListener(this);
    }

    private void initView() {
        id_empty_view = findViewById(R.id.id_empty_view);
        id_content = findViewById(R.id.id_content);
        rc_jxc_customer_manage = findViewById(R.id.rc_jxc_customer_manage);
        tlrfl_refresh = findViewById(R.id.tlrfl_refresh);
        right_text =  findViewById(R.id.right_text);
    }

    @Override
    public CustomerManageContract.Presenter createPresenter() {
        return new CustomerManagePresenter();
    }

    @Override
    public void onClick(View view) {
        // Opens the add screen with type 1; onRestart reloads the list when the user comes back.
        if (view.getId() == R.id.right_text) {//添加客户
            Intent i = new Intent(this, JxcAddCustomerActivity.class);
            i.putExtra("type",1);
            startActivity(i);
        }
    }

    @Override
    public void stopRefreshAndLoad() {
        // Ends whichever of the refresh and load-more animations is running; does nothing while
        // the layout field is still null.
        if (tlrfl_refresh!=null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void deleteCustomerSuccess(int position) {
        // The confirmed customer is removed, even if the list was refreshed meanwhile.
        listBean.remove(pendingDeleteBean);
        // Cleared after use. initAdapter then redraws the shortened list and shows the empty view
        // if the last row is gone.
        pendingDeleteBean = null;
        initAdapter();
    }

    @Override
    public void onLongItemClick( int position) {
        selectorDeletePosition = position;
        // Built once. Its callbacks read selectorDeletePosition at the moment of the tap, so a
        // reused dialog acts on the latest long-pressed row.
        if (customDialog == null){
            customDialog = new CustomDialog(this, "确定要删除客户信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                    // Cancel only closes the dialog and redraws the list; nothing is sent to the
                    // presenter.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean confirm() {
                    // Stores the row object, which deleteCustomerSuccess removes by equality
                    // rather than by the position it also receives.
                    pendingDeleteBean = listBean.get(selectorDeletePosition);
                    mPresenter.deleteCustomer(selectorDeletePosition,listBean.get(selectorDeletePosition).getCustomerID());
                    return true;
                }
            });
        }
        customDialog.show();
        // Button texts and colours are set again after show on every long press.
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor( "#5dd398");
    }

    @Override
    public void showDataToRecyView(boolean isRefresh, List<CustomerManageBean> beanList) {
          // A refresh replaces the list. A load-more appends and moves pageIndex on only when rows
          // came back, so an empty page leaves the index unchanged and the next pull-up asks for
          // the same page again.
          if (isRefresh){
              pageIndex =0;
              listBean.clear();
          }else {
              if (beanList.size()>0){
                  pageIndex++;
              }
          }
          listBean.addAll(beanList);
          initAdapter();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard search action is handled. An empty box is ignored, but the action is
        // still consumed by returning true; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索时进行的操作
            String search = et_jxc_customer_manage_search.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
               requestData(true,search,false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Clearing the box reloads page 0 with an empty search key. Typing text starts no search
        // until the search action is pressed.
        if (TextUtils.isEmpty(charSequence)){
            requestData(true,"",false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 0 whenever the screen comes back, for example after a customer is added or
        // edited.
        requestData(true,null,false);
    }

    /**
     * Three cases. No rows while a search is typed only shows a toast and leaves the views as they
     * are. No rows without a search hides the list and shows the empty view with its icon and
     * hint. Any rows show the list and hide the empty view.
     */
    private void showEmptyViewOrEmptySearchView(){
        String search = et_jxc_customer_manage_search.getText().toString().trim();
        if (listBean.size()==0&&!TextUtils.isEmpty(search)){
            ToastUtil.showMessage(R.string.jxc_no_search_result);
        }else   if (listBean.size() == 0&&TextUtils.isEmpty(search)){
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您还没有添加任何客户哦！");
        }else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens the edit screen with type 2 and the tapped customer as the "item" extra.
        CustomerManageBean customerManageBean = listBean.get(position);
        Intent intent = new Intent(this, JxcUpdateCustomerActivity.class);
        intent.putExtra("type",2);
        intent.putExtra("item", customerManageBean);
        startActivity(intent);
    }
}
