/*
 * Shows one outbound order as a read-only sheet, reusing the inbound-order layout with its labels
 * and extra rows adjusted. onCreate runs initView before initData, because initData asks the
 * presenter for the order details and the presenter's callback, showDataToView, writes into the
 * views that initView looks up. showDataToView keeps the returned bean in chooseProductBeanList,
 * copies the order header fields into the text views, and then calls initAdapterForChooseProduct.
 * That method builds the product list from the bean's order details on the first call and only
 * refreshes it on later calls. The screen has no pull-to-refresh, so stopRefreshAndLoad is left
 * empty.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutForSalesOrderChooseProductPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

/**
 * @description 打印出库单
 */
public class JxcScanningOutSalesOrderForChooseProductPrintActivity extends BaseMvpActivity<ScanningOutDetailsPrientContract.Presenter, ScanningOutDetailsPrientContract.View> implements ScanningOutDetailsPrientContract.View {

    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_for_product;
    private EditText tv_scanning_into_remark;
    /**
     * Stays null until the presenter calls showDataToView; initAdapterForChooseProduct reads its
     * order details, so it must not run before that callback.
     */
    private ScanningOutPrientDetailsBean chooseProductBeanList = null;
    private ScanningOutForSalesOrderChooseProductPrientAdapter chooseProductAdapter;
    private TimePickerView pvTime;
    private RecyclerView rc_scanning_into_product_list;
    private ChooseWarehouseBean chooseWareHouseBean;
    private ScanningOutdetailsBean scanningOutDetailsBean;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_prepared_by;
    private ChooseJbrBean chooseJbrBean;
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_zhidanren;
    private TextView tv_scanning_into_zhidantime;
    private TextView tv_scanning_into_rukudan_number;

    @Override
    protected void onCreate(@Nullable
                                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
        // The order matters: showDataToView, which the request in initData leads to, writes into
        // fields that initView assigns.
        initView();
        initData();
    }

    @Override
    public ScanningOutDetailsPrientContract.Presenter createPresenter() {
        return new ScanningOutDetailsPrientPresenter();
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView)findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView)findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView)findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView)findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);

        // These three rows exist in the shared layout but are shown only here, for the order's
        // creator, creation time and outbound number.
        findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);

        tv_scanning_into_for_product.setText("打印");
        // The action label is set but then hidden, so this sheet has no action button.
        tv_scanning_into_for_product.setVisibility(View.GONE);
        // Clearing the compound drawables strips the icons beside these fields, so nothing on the
        // sheet looks like a picker.
        tv_scanning_into_business_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_zhidanren.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_zhidantime.setCompoundDrawables(null,null,null,null);

        CustomTopBar ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        ctb_add_customer.setMidText("出库单");
        // The remark field is an EditText in the shared layout; disabling it keeps the sheet
        // read-only.
        tv_scanning_into_remark.setEnabled(false);



        TextView tv = (TextView)findViewById(R.id.tv_tv1);
        TextView tv2 = (TextView)findViewById(R.id.tv_tv2);
        // Relabels two generic captions in the layout as the outbound order code and the order
        // code.
        tv.setText("出库单编码");
        tv2.setText("订单编码");

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The caller must put the order id under "OutboundOrderID"; if the extra is absent, the
        // presenter receives null.
        String outboundOrderID = getIntent().getStringExtra("OutboundOrderID");
        mPresenter.getScanningDetails(outboundOrderID);
    }

    /**
     * On the first call it creates the adapter from chooseProductBeanList.getOrderDetail() and
     * attaches it to the RecyclerView. On later calls it only notifies the existing adapter, so
     * the layout manager, divider and other settings are applied once.
     */
    private void initAdapterForChooseProduct() {

        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutForSalesOrderChooseProductPrientAdapter(JxcScanningOutSalesOrderForChooseProductPrintActivity.this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_scanning_into_choose_product);
            // The delete button is hidden because this list only displays the products and does
            // not edit them.
            chooseProductAdapter.hideDeleteBtn(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(JxcScanningOutSalesOrderForChooseProductPrintActivity.this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(JxcScanningOutSalesOrderForChooseProductPrintActivity.this, 1));
            // Tells the RecyclerView that adapter changes do not change its own size, so item
            // updates skip a full relayout of the list view.
            rc_scanning_into_product_list.setHasFixedSize(true);
            // With nested scrolling off, the list does not scroll by itself and moves together
            // with the page around it.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataToView(ScanningOutPrientDetailsBean chooseProductBeanList) {
        // The bean is stored before the views are filled because initAdapterForChooseProduct reads
        // the field, not the parameter.
        this.chooseProductBeanList = chooseProductBeanList;
        // Each getter goes through getOutboundOrder(), so a response without an outbound order
        // object throws here before any view is filled.
        String businessName = chooseProductBeanList.getOutboundOrder().getBusinessName();
        String createName = chooseProductBeanList.getOutboundOrder().getCreateName();
        String createTime = chooseProductBeanList.getOutboundOrder().getCreateTime();
        String outboundNo = chooseProductBeanList.getOutboundOrder().getOutboundNo();
        String storeHouseName = chooseProductBeanList.getOutboundOrder().getStoreHouseName();
        String orderNo = chooseProductBeanList.getOutboundOrder().getOrderNo();
        String businessTime = chooseProductBeanList.getOutboundOrder().getBusinessTime();
        String remark = chooseProductBeanList.getOutboundOrder().getRemark();

        tv_scanning_into_zhidantime.setText(createTime);
        tv_scanning_into_zhidanren.setText(createName);
        tv_scanning_into_rukudan_number.setText(outboundNo);
        // The layout's field names do not match the data they now hold: the prepared-time view
        // shows the warehouse name, the prepared-by view shows the business person, and the number
        // view shows the order number.
        tv_scanning_into_prepared_time.setText(storeHouseName);
        tv_scanning_into_prepared_by.setText(businessName);
        tv_scanning_into_business_time.setText(businessTime);
        tv_scanning_into_remark.setText(remark);
        tv_scanning_into_number.setText(orderNo);



        // Runs last, after the header is filled, so the product list is built only once the bean
        // is in place.
        initAdapterForChooseProduct();
    }
}
