/*
 * Shows a saved outbound order read-only after it has been submitted. onCreate inflates the shared
 * scanning layout. initView makes it display-only by hiding the add icon, action text and switch,
 * removing arrow drawables and disabling the remark. initData then asks the presenter for the
 * order named by the "OutboundOrderID" extra. The View-contract callback showDataToView stores the
 * returned bean, fills the header fields and then builds or refreshes the product list. The submit
 * activity in this package opens this screen with that extra after a successful save.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScannintOutNoOrderForChooseScanningPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

public class JxcScanningOutNoOrderForChooseScanningPrintActivity extends BaseMvpActivity<ScanningOutDetailsPrientContract.Presenter, ScanningOutDetailsPrientContract.View> implements ScanningOutDetailsPrientContract.View {
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_prepared_time,
            tv_scanning_into_number, tv_scanning_into_for_product, tv_scanning_into_phone, tv_scanning_into_zhidantime,
            tv_scanning_into_zhidanren, tv_scanning_into_rukudan_number;
    private EditText tv_scanning_into_remark;
    private ScannintOutNoOrderForChooseScanningPrientAdapter chooseProductAdapter;

    private ScanningOutdetailsBean scanningOutDetailsBean;
    /**
     * Holds the last bean passed to showDataToView and stays null until then, so
     * initAdapterForChooseProduct must only run after a delivery.
     */
    private ScanningOutPrientDetailsBean chooseProductBeanList = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);

        // initView must run before initData so every field is found before any order data is
        // written into it.
        initView();

        initData();
    }

    @Override
    public ScanningOutDetailsPrientContract.Presenter createPresenter() {
        return new ScanningOutDetailsPrientPresenter();
    }

    private void initView() {

        rc_scanning_into_product_list = findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_zhidanren = findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime = findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_rukudan_number = findViewById(R.id.tv_scanning_into_rukudan_number);
        tv_scanning_into_phone = findViewById(R.id.tv_scanning_into_phone);
        //隐藏添加产品图标
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE);
        //显示电话分割线
        findViewById(R.id.ll_scanning_into_phone).setVisibility(View.VISIBLE);
        // Rows for creator, creation time and order number are made visible here; showDataToView
        // fills their text views.
        findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);
        // The action text is labelled and then hidden at once, so this screen offers no submit or
        // print tap.
        tv_scanning_into_for_product.setText("打印");
        tv_scanning_into_for_product.setVisibility(View.GONE);
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        //隐藏箭头图标
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_zhidanren.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_zhidantime.setCompoundDrawables(null, null, null, null);
        // Disabling the remark stops edits, so the shown remark always matches the loaded order.
        tv_scanning_into_remark.setEnabled(false);

        CustomTopBar customTopBar = findViewById(R.id.ctb_add_customer);
        customTopBar.setMidText("出库单");
        TextView tv_tv1 = findViewById(R.id.tv_tv1);
        TextView tv_tv2 = findViewById(R.id.tv_tv2);
        tv_tv1.setText("出库单编码");
        tv_tv2.setText("客户");
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is missing, null is passed straight to the presenter.
        String OutboundOrderID = intent.getStringExtra("OutboundOrderID");
        mPresenter.getScanningDetails(OutboundOrderID);
    }

    private void initAdapterForChooseProduct() {
        // The first call wires the RecyclerView and builds the adapter over getOrderDetail() of
        // the current bean. Later calls only notify the existing adapter, which still holds the
        // list it was built with.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScannintOutNoOrderForChooseScanningPrientAdapter(
                    this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_no_order_scanning_into_sacnning);
            chooseProductAdapter.isShow(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // With nested scrolling off, the list scrolls with its parent layout instead of on its
            // own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void stopRefreshAndLoad() {

    }

    /**
     * 显示数据
     *
     * @param data
     */
    @Override
    public void showDataToView(ScanningOutPrientDetailsBean data) {
        // Every header read goes through getOutboundOrder(), so both the delivered bean and its
        // outbound order must be non-null.
        chooseProductBeanList = data;
        String BusinessName = chooseProductBeanList.getOutboundOrder().getBusinessName();
        String CreateName = chooseProductBeanList.getOutboundOrder().getCreateName();
        String CreateTime = chooseProductBeanList.getOutboundOrder().getCreateTime();
        String OutboundNo = chooseProductBeanList.getOutboundOrder().getOutboundNo();
        String StoreHouseName = chooseProductBeanList.getOutboundOrder().getStoreHouseName();
        chooseProductBeanList.getOutboundOrder().getOrderNo();
        String businessTime = chooseProductBeanList.getOutboundOrder().getBusinessTime();
        String remark = chooseProductBeanList.getOutboundOrder().getRemark();

        tv_scanning_into_zhidantime.setText(CreateTime);
        tv_scanning_into_zhidanren.setText(CreateName);
        tv_scanning_into_rukudan_number.setText(OutboundNo);
        // The warehouse name goes into the view with id prepared_time and the business person's
        // name into prepared_by; the ids do not describe their contents here.
        tv_scanning_into_prepared_time.setText(StoreHouseName);
        tv_scanning_into_prepared_by.setText(BusinessName);
        // Only the part before the first space is kept, so "day time" shows as "day". Null or
        // empty values are set unchanged.
        if (!TextUtils.isEmpty(businessTime)) {
            if (businessTime.contains(" ")) {
                businessTime = businessTime.split(" ")[0];
            }
        }
        tv_scanning_into_business_time.setText(businessTime);
        tv_scanning_into_remark.setText(remark);
        // Customer name and mobile come from the SupplierOrCustomer fields of the order.
        tv_scanning_into_number.setText(chooseProductBeanList.getOutboundOrder().getSupplierOrCustomerName());
        tv_scanning_into_phone.setText(chooseProductBeanList.getOutboundOrder().getSupplierOrCustomerMobile());
        // The adapter is built last because it reads getOrderDetail() from the bean stored above.
        initAdapterForChooseProduct();
    }
}
