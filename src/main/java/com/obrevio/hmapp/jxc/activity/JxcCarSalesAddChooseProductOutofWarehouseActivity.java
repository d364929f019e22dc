/*
 * Lets the user pick one garage entry and returns it to the caller as the activity result. On
 * create it asks CarSalesChooseProductOutoWareHoursePresent for the list, with refresh and
 * load-more switched off. The presenter answers through showDataToRecyView, which refills beanList
 * and builds or notifies the adapter. Tapping a row puts that GarageManagementBean under "item" in
 * a RESULT_OK intent and finishes, so the caller must start this screen for a result.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.GarageManagementAdapter;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;
import com.obrevio.hmapp.jxc.mvp.carsaleschooseproductouthouse.CarSalesChooseProductOutoWareHourseContract;
import com.obrevio.hmapp.jxc.mvp.carsaleschooseproductouthouse.CarSalesChooseProductOutoWareHoursePresent;
import com.obrevio.hmapp.jxc.view.EmptyView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//车行销售添加选择商品的出库
public class JxcCarSalesAddChooseProductOutofWarehouseActivity extends BaseMvpActivity<CarSalesChooseProductOutoWareHourseContract.Presenter, CarSalesChooseProductOutoWareHourseContract.View> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, GarageManagementAdapter.onItemForGarageManagement, CarSalesChooseProductOutoWareHourseContract.View {
    private EmptyView id_empty_view;
    private TwinklingRefreshLayout tlrfl_refresh;
    private RecyclerView rc_jxc_car_sales_into_library_list;
    private GarageManagementAdapter adapter;
    /**
     * Reset when the text watcher sees a blank string; requestData does not send it.
     */
    private String content = "";
    private CustomTopBar customTb_topBar;
    private List<GarageManagementBean> beanList = new ArrayList<>();
    private ViewGroup id_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_garage_management_list);
        initView();
        initRecyclerView();
        initListener();
        // The first fetch shows loading; initAdapter dismisses it once data arrives.
        requestData(true, true);
    }

    @Override
    public CarSalesChooseProductOutoWareHourseContract.Presenter createPresenter() {
        return new CarSalesChooseProductOutoWareHoursePresent();
    }

    private void initView() {
        id_empty_view = (EmptyView) findViewById(R.id.id_empty_view);
        id_content = (ViewGroup) findViewById(R.id.id_content);
        tlrfl_refresh = (TwinklingRefreshLayout) findViewById(R.id.tlrfl_refresh);
        rc_jxc_car_sales_into_library_list = (RecyclerView) findViewById(R.id.rc_jxc_car_sales_into_library_list);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
    }

    private void initRecyclerView() {
        tlrfl_refresh.setOverScrollRefreshShow(false);
        // Refresh and load-more are both off, so data arrives only through calls to requestData.
        tlrfl_refresh.setEnableRefresh(false);
        tlrfl_refresh.setEnableLoadmore(false);
    }

    private void initListener() {
        customTb_topBar.setRightTextOnClickListener(this);
    }

    /**
     * Only showloading is forwarded; the presenter is asked for the whole garage list each time.
     */
    private void requestData(boolean sizeChanged, boolean showloading) {
        mPresenter.getGarageManagementList(showloading);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a box emptied to nothing triggers a reload, and it runs without the loading dialog.
        // Typing text alone fetches nothing.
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
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Part of the view contract, so the presenter may call it too, besides initAdapter calling it
     * after each load.
     */
    @Override
    public void stopRefreshAndLoad() {
        if (tlrfl_refresh != null) {
            tlrfl_refresh.finishRefreshing();
            tlrfl_refresh.finishLoadmore();
        }
    }

    @Override
    public void showDataToRecyView(List<GarageManagementBean> beans) {
        // Refilled in place because the adapter holds this same list.
        beanList.clear();
        beanList.addAll(beans);
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new GarageManagementAdapter(this, beanList, R.layout.jxc_item_garage_management);
            // Registers this activity for row taps, delivered to onItemClick with the row
            // position.
            adapter.setOnItemForGarageManagement(this);
            rc_jxc_car_sales_into_library_list.setLayoutManager(new LinearLayoutManager(this));
            rc_jxc_car_sales_into_library_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_jxc_car_sales_into_library_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        stopRefreshAndLoad();
        // Dismisses the loading dialog from the first request only after the rows are in place.
        dismissLoading();
        showEmptyViewOrEmptySearchView();
    }


    private void showEmptyViewOrEmptySearchView() {
        if (beanList.size() == 0) {
            // Hides the content container, not just the list. For example, an empty reply leaves
            // only the empty view and its hint visible.
            id_content.setVisibility(View.GONE);
            id_empty_view.setVisibility(View.VISIBLE);
            id_empty_view.setIcon(getDrawable(R.mipmap.jxc_bg_empty_default));
            id_empty_view.setTextHint("您暂时没有车库列表哦！");
        } else {
            id_content.setVisibility(View.VISIBLE);
            id_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes beanList, the same list the adapter shows, so it maps straight to
        // the tapped bean.
        GarageManagementBean bean = beanList.get(position);//车库对象
        Intent intent = new Intent();
        // The whole bean goes into the result under "item", so GarageManagementBean must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("item", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
