/*
 * Loads a saved stock-in document by the "GNROrderID" intent extra and shows it read-only.
 * onCreate binds the views and turns off editing, then initData asks the presenter for the
 * document. The presenter answers through showDataToView, which fills the header fields from the
 * bean's GNROrder object. It then builds or refreshes the product list from the bean's order
 * details and closes the loading indicator. The field chooseProductBeanList is the only state
 * shared between the callback and the adapter setup.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForNoOrderChooseScanningPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsPresenter;
import com.obrevio.hmapp.jxc.view.ListViewForScrollView;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

public class JxcScanningIntoNoOrderForChooseScanningPrientActivity extends BaseMvpActivity<ScanningIntoNoOrderDetailsContract.Presenter, ScanningIntoNoOrderDetailsContract.View> implements ScanningIntoForChooseProductAdapter.onItemForScanningIntoForChooseProduct, ScanningIntoNoOrderDetailsContract.View {

    private ListViewForScrollView rc_scanning_into_product_list;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_business_time;
    private ImageView iv_wholesale_add_choose_pruduct;
    /**
     * Starts as an empty bean and is replaced by the bean passed to showDataToView. The adapter is
     * built from its getOrderDetail() list.
     */
    private ScanningIntoNoOrderDetailsBean chooseProductBeanList = new ScanningIntoNoOrderDetailsBean();
    private ScanningIntoForNoOrderChooseScanningPrientAdapter chooseProductAdapter;
    private EditText tv_scanning_into_remark;
    private TextView tv_scanning_into_rukudan_number;
    private TextView tv_scanning_into_supplier;
    private TextView tv_scanning_into_zhidantime;
    private TextView tv_scanning_into_zhidanren;
    private TextView tv_scanning_into_phone;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData because the presenter's callback writes into those views.
        setContentView(R.layout.jxc_activity_scanning_into_no_order_for_scanning_prient);
        initView();
        initData();
    }

    @Override
    public ScanningIntoNoOrderDetailsContract.Presenter createPresenter() {
        return new ScanningIntoNoOrderDetailsPresenter();
    }

    private void initView() {
        rc_scanning_into_product_list = (ListViewForScrollView) findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);
        tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);

        // Hiding the add button, removing the drawables and disabling the remark field make every
        // header field display-only.
        iv_wholesale_add_choose_pruduct.setVisibility(View.GONE);
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

        ((CustomTopBar) findViewById(R.id.ctb_add_customer)).setMidText("入库单");

    }

    private void initData() {
        // Passed on unchanged, so a missing extra reaches the presenter as null.
        String GNROrderID = getIntent().getStringExtra("GNROrderID");
        mPresenter.getScanningNoOrderIntoDetails(GNROrderID);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDataBinding(int position, String count) {

    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataToView(ScanningIntoNoOrderDetailsBean t) {
        // Every getter below goes through getGNROrder(), so a bean without that header object
        // throws before any view is filled.
        chooseProductBeanList = t;
        String BusinessName = t.getGNROrder().getBusinessName();
        String CreateName = t.getGNROrder().getCreateName();
        String CreateTime = t.getGNROrder().getCreateTime();
        String GNRNo = t.getGNROrder().getGNRNo();
        String StoreHouseName = t.getGNROrder().getStoreHouseName();
        String SupplierName = t.getGNROrder().getSupplierName();
        String BusinessTime = t.getGNROrder().getBusinessTime();
        String Remark = t.getGNROrder().getRemark();

        // Show only the date part of the business time
        if(!TextUtils.isEmpty(BusinessTime)){
            // Only the text before the first space is kept, so "A B" becomes "A". A value with no
            // space is shown whole.
            if(BusinessTime.contains(" ")){
                BusinessTime =BusinessTime.split(" ")[0];
            }
        }

        tv_scanning_into_zhidantime.setText(CreateTime);
        tv_scanning_into_zhidanren.setText(CreateName);
        tv_scanning_into_rukudan_number.setText(GNRNo);
        // Following the code, the view named prepared_time shows the warehouse name and
        // prepared_by shows the business name.
        tv_scanning_into_prepared_time.setText(StoreHouseName);
        tv_scanning_into_supplier.setText(SupplierName);
        tv_scanning_into_prepared_by.setText(BusinessName);
        tv_scanning_into_business_time.setText(BusinessTime);
        tv_scanning_into_remark.setText(Remark);
        tv_scanning_into_phone.setText(t.getGNROrder().getSupplierOrMobilePhone());


        // Must run after chooseProductBeanList is reassigned above, because the adapter is built
        // from that field.
        initAdapterForChooseProduct();
    }

    private void initAdapterForChooseProduct() {
        // Only the first callback creates the adapter, using that bean's detail list. Later
        // callbacks only call notifyDataSetHasChanged on the existing adapter, which keeps the
        // list it was given.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoForNoOrderChooseScanningPrientAdapter(this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_no_order_scanning_into_sacnning);
            chooseProductAdapter.isShow(true);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

        // The loading indicator is closed only here, after the list has been set up.
        dismissLoading();
    }
}
