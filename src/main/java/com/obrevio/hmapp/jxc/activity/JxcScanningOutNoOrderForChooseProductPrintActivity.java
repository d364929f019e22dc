/*
 * Shows a saved outbound order as a read-only printable sheet. onCreate binds the views, then
 * passes the OutboundOrderID extra to the presenter's getScanningDetails. The loaded
 * ScanningOutPrientDetailsBean comes back through showDataToView, which fills the header text
 * fields from getOutboundOrder() and then builds the product list from getOrderDetail(). initView
 * must run before that callback, because the callback writes into the fields it assigns.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutNoOrderPrientForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

/**
 * 打印无订单出库选好商品
 */

public class JxcScanningOutNoOrderForChooseProductPrintActivity extends BaseMvpActivity<ScanningOutDetailsPrientContract.Presenter, ScanningOutDetailsPrientContract.View> implements ScanningOutDetailsPrientContract.View {
    private RecyclerView rc_scanning_into_product_list;
    private CustomTopBar ctb_add_customer;
    private TimePickerView pvTime;//时间选择器
    private TextView
            tv_scanning_into_prepared_by,//经办人
            tv_scanning_into_business_time,//业务时间
            tv_scanning_into_prepared_time,//选择仓库
            tv_scanning_into_phone,//电话
            tv_scanning_into_zhidanren,//制单人
            tv_scanning_into_zhidantime,//制单时间

    tv_scanning_into_supplier,//供应商名字
            tv_scanning_into_rukudan_number;//单号

    private EditText tv_scanning_into_remark;//备注
    private ScanningOutNoOrderPrientForChooseProductAdapter chooseProductAdapter;
    /**
     * Holds the whole details bean, not a list. It stays null until showDataToView stores it, and
     * initAdapterForChooseProduct reads getOrderDetail() from it, so the adapter can only be built
     * after a bean has arrived.
     */
    private ScanningOutPrientDetailsBean chooseProductBeanList=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_no_order_for_prient_product);
        // initView comes before initData so that every TextView field is assigned before the
        // details request can answer.
        initView();
        initData();
    }

    @Override
    public ScanningOutDetailsPrientContract.Presenter createPresenter() {
        // The returned presenter is the one whose getScanningDetails initData calls.
        return new ScanningOutDetailsPrientPresenter();
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);



        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);

        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        tv_scanning_into_zhidanren= (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime= (TextView) findViewById(R.id.tv_scanning_into_zhidantime);


        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);

        // Clearing the compound drawables and disabling the remark EditText makes these fields
        // display-only.
        tv_scanning_into_business_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null, null, null, null);
        tv_scanning_into_remark.setEnabled(false);

        ctb_add_customer.setMidText("生成出库单");
        ((TextView)findViewById(R.id.tv_tv1)).setText("出库单编码");
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
//        ID：出库单的唯一标识
        String ID = intent.getStringExtra("OutboundOrderID");
        mPresenter.getScanningDetails(ID);

    }


    private void initAdapterForChooseProduct() {
        // The adapter is created once, on the list of the bean current at that moment; later calls
        // only notify it to redraw.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningOutNoOrderPrientForChooseProductAdapter(this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_choose_product_no_order_scanning_out);
            // hideDeleteBtn(true) hides each row's delete button, so the printed list cannot be
            // edited.
            chooseProductAdapter.hideDeleteBtn(true);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // The loading indicator is dismissed only here, after the list is attached or refreshed.
        dismissLoading();

    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataToView(ScanningOutPrientDetailsBean bean) {
        // Stored first, because initAdapterForChooseProduct at the end of this method reads the
        // detail list from it.
        this.chooseProductBeanList =bean;

        String name = bean.getOutboundOrder().getBusinessName();//经办人
        String createName = bean.getOutboundOrder().getCreateName();//制单人
        String createTime = bean.getOutboundOrder().getCreateTime();//制单时间
        String outNumber = bean.getOutboundOrder().getOutboundNo();//出库单
        String StoreHouseName = bean.getOutboundOrder().getStoreHouseName();//仓库
        String orderNo = bean.getOutboundOrder().getOrderNo();//订单
        String name1 = bean.getOutboundOrder().getSupplierOrCustomerName();//供应商/客户
        String time= bean.getOutboundOrder().getBusinessTime();//业务时间
        String remarks= bean.getOutboundOrder().getRemark();//备注



        tv_scanning_into_zhidantime.setText(createTime);
        tv_scanning_into_zhidanren.setText(createName);
        tv_scanning_into_rukudan_number.setText(outNumber);
        ((TextView) findViewById(R.id.tv_scanning_into_order_number)).setText(orderNo);
        // The warehouse name goes into tv_scanning_into_prepared_time, which this layout uses as
        // the warehouse field.
        tv_scanning_into_prepared_time.setText(StoreHouseName);




        tv_scanning_into_prepared_by.setText(name);
        // 只显示日期部分
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            time = time.split(" ")[0];
        }
        tv_scanning_into_business_time.setText(time);
        tv_scanning_into_remark.setText(remarks);//备注
        tv_scanning_into_supplier.setText(name1);//供应商/客户名字
        // The phone number is read straight from the bean rather than through a local variable
        // like the other fields.
        tv_scanning_into_phone.setText(bean.getOutboundOrder().getSupplierOrCustomerMobile());//供应商电话
        initAdapterForChooseProduct();
    }

}
