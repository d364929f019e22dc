/*
 * Shows a saved outbound document for viewing only. It takes an OutboundOrderID from the launching
 * intent, asks the MVP presenter for the details, and fills the screen when the presenter calls
 * back showDataToView. It reuses the editable outbound layout: it shows the creator, creation-time
 * and outbound-number rows, hides the action button, removes the field icons and disables the
 * remark box. The product list adapter is built only after data has arrived, from the order-detail
 * list of the received bean.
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

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutForHaveOrderChooseProductPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

/**
 * Implements the contract's View so the presenter returned by createPresenter can push results
 * back; mPresenter comes from the BaseMvpActivity base class.
 */
public class JxcScanningOutHaveOrderForChooseProductPrintActivity extends BaseMvpActivity<ScanningOutDetailsPrientContract.Presenter, ScanningOutDetailsPrientContract.View> implements ScanningOutDetailsPrientContract.View {

    private RecyclerView rc_scanning_into_product_list;


    private ScanningOutForHaveOrderChooseProductPrientAdapter chooseProductAdapter;
    /**
     * Null until showDataToView runs. initAdapterForChooseProduct dereferences it, so that method
     * may only be called after data has arrived.
     */
    private ScanningOutPrientDetailsBean chooseProductBeanList = null;

    private TextView tv_scanning_into_for_product;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_business_time;
    private EditText tv_scanning_into_remark;
    private TextView tv_scanning_into_zhidanren;
    private TextView tv_scanning_into_zhidantime;
    private TextView tv_scanning_into_rukudan_number;

    private ChooseJbrBean chooseJbrBean;
    private TextView tv_scanning_into_number;
    private ScanningOutdetailsBean scanningOutDetailsBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_product);
        // initView must run before initData because the presenter callback writes into these
        // views.
        initView();
        initData();
    }

    @Override
    public ScanningOutDetailsPrientContract.Presenter createPresenter() {
        return new ScanningOutDetailsPrientPresenter();
    }


    private void initView() {
        rc_scanning_into_product_list = ((RecyclerView) findViewById(R.id.rc_scanning_into_product_list));
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);

        // Shows the creator, creation-time and outbound-number rows, which showDataToView fills in
        // later.
        findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);

        // The action button gets a label and is then hidden, so this screen offers no action
        // button.
        tv_scanning_into_for_product.setText("打印");
        tv_scanning_into_for_product.setVisibility(View.GONE);
        // Removes the compound drawables from the fields that are pickers on the editable screen;
        // no click listeners are attached here.
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null,
                null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null,
                null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null,
                null);

        tv_scanning_into_zhidanren.setCompoundDrawables(null, null, null,
                null);
        tv_scanning_into_zhidantime.setCompoundDrawables(null, null, null,
                null);


        CustomTopBar ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        ctb_add_customer.setMidText("出库单");
        // The remark box is disabled so it shows the saved text without allowing edits.
        tv_scanning_into_remark.setEnabled(false);
        TextView scanning_out_one_num = (TextView) findViewById(R.id.tv_tv1);
        TextView scanning_out_two_num = (TextView) findViewById(R.id.tv_tv2);
        scanning_out_one_num.setText("出库单编码");
        scanning_out_two_num.setText("订单编码");

    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is missing, null is passed on to the presenter.
        String OutboundOrderID = intent.getStringExtra("OutboundOrderID");
        mPresenter.getScanningDetails(OutboundOrderID);

    }


    /**
     * 初始化列表信息
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            // Built on the first data with getOrderDetail(); later calls only notify, so the
            // adapter keeps the first list it was given.
            chooseProductAdapter = new ScanningOutForHaveOrderChooseProductPrientAdapter(this, chooseProductBeanList.getOrderDetail(),
                    R.layout.jxc_item_scanning_into_choose_product);
            // Delete buttons are hidden and no item callback is set, since rows cannot be removed
            // on this screen.
            chooseProductAdapter.hideDeleteBtn(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(
                    new RecycleViewDivider(
                            this,
                            LinearLayoutManager.VERTICAL
                    )
            );
            rc_scanning_into_product_list.setHasFixedSize(true);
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
        // Keeps the bean for the adapter; getOutboundOrder() must not be null, or the reads below
        // throw.
        this.chooseProductBeanList = chooseProductBeanList;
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
        // The storehouse name goes into the prepared_time view and the business name into
        // prepared_by, the same fields the editable screen uses for storehouse and handler.
        tv_scanning_into_prepared_time.setText(storeHouseName);
        tv_scanning_into_prepared_by.setText(businessName);

        // Keeps only the text before the first space, so a value like "d t" shows as "d"; a value
        // with no space is shown as it is.
        if (!TextUtils.isEmpty(businessTime) && businessTime.contains(" ")) {
            businessTime = businessTime.split(" ")[0];
        }

        tv_scanning_into_business_time.setText(businessTime);
        tv_scanning_into_remark.setText(remark);
        tv_scanning_into_number.setText(orderNo);
        // The adapter is set up last, after the header fields, from this bean's order-detail list.
        initAdapterForChooseProduct();
    }


}
