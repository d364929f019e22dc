/*
 * Shows a saved no-order stock-in record read-only so it can be printed. onCreate binds the views,
 * then initData passes the GNROrderID extra to the presenter to load the record. The load result
 * comes back through showDataToView. That method stores the bean, fills the header text views from
 * its GNROrder part, shortens the business time to its first word, and then builds or refreshes
 * the product list. The click and item callbacks have empty bodies, so nothing on the screen can
 * be edited.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoNoOrderForChooseProductPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

/*
 * 新建 无单据 选择产品 打印的页面
 */


public class JxcScanningIntoForNoOrderChooseProductPrintActivity extends BaseMvpActivity<ScanningIntoNoOrderDetailsContract.Presenter,
        ScanningIntoNoOrderDetailsContract.View> implements View.OnClickListener,
        ScanningIntoNoOrderForChooseProductPrientAdapter.onItemForScanningIntoForChooseProduct,ScanningIntoNoOrderDetailsContract.View{
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_supplier;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_time;
    private ScanningIntoNoOrderForChooseProductPrientAdapter chooseProductAdapter;
    private TimePickerView pvTime;
    private String time;
    /**
     * Last loaded record. initAdapterForChooseProduct reads its order detail list, so this must be
     * set first, which showDataToView does.
     */
    private ScanningIntoNoOrderDetailsBean chooseProductBeanList = null;


    private TextView tv_scanning_into_zhidanren;
    private TextView tv_scanning_into_zhidantime;
    private TextView tv_scanning_into_rukudan_number;
    private TextView tv_scanning_into_remark;
    private SupplierBean supplierBean;
    private String remarks;
    private TextView tv_scanning_into_phone;


    /**
     * initView must run before initData, because the request result writes into the bound views.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order_print_for_product);
        initView();
        initData();
    }


    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = (TextView) findViewById(R.id.tv_scanning_into_remark);

        tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);

        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
    }

    /**
     * The GNROrderID extra is the only intent value this screen reads. If the extra is absent,
     * null is passed to the presenter unchanged.
     */
    private void initData() {
        Intent intent = getIntent();
        String gno_order_id = intent.getStringExtra("GNROrderID");

        //发送请求入库单数据请求
        mPresenter.getScanningNoOrderIntoDetails(gno_order_id);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * On the first call it builds the adapter over the loaded record's detail rows. On later calls
     * it only notifies the adapter it already has. Both paths end the loading indicator.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScanningIntoNoOrderForChooseProductPrientAdapter(
                    JxcScanningIntoForNoOrderChooseProductPrintActivity.this,
                    chooseProductBeanList.getOrderDetail(),
                    R.layout.jxc_item_choose_product_no_order);
            // Rows are shown without delete buttons, so the printed list stays as saved.
            chooseProductAdapter.hideDeleteBtn(true);
            chooseProductAdapter.setOnItemForScanningINtoForChooseProduct(this);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is off so the list scrolls together with the surrounding layout
            // rather than on its own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // Runs after either branch, so the loading indicator closes whether the adapter was just
        // created or refreshed.
        dismissLoading();
    }

    @Override
    public void onDataBinding(int position, String data) {

    }

    @Override
    public void onChooseUnit(int position) {

    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void stopRefreshAndLoad() {

    }

    /**
     * Fills the header from the record's GNROrder section. It calls getGNROrder() once per field
     * and dereferences each result without a null check.
     */
    @Override
    public void showDataToView(ScanningIntoNoOrderDetailsBean orderDetailBean) {

        chooseProductBeanList = orderDetailBean;

        String businessName = orderDetailBean.getGNROrder().getBusinessName();
        String createName = orderDetailBean.getGNROrder().getCreateName();
        String createTime = orderDetailBean.getGNROrder().getCreateTime();
        String gnrNo = orderDetailBean.getGNROrder().getGNRNo();
        String storeHouseName = orderDetailBean.getGNROrder().getStoreHouseName();
        String supplierName = orderDetailBean.getGNROrder().getSupplierName();
        String businessTime = orderDetailBean.getGNROrder().getBusinessTime();
        String remark = orderDetailBean.getGNROrder().getRemark();


        tv_scanning_into_zhidantime.setText(createTime);
        tv_scanning_into_zhidanren.setText(createName);
        tv_scanning_into_rukudan_number.setText(gnrNo);
        // The warehouse name is shown in the view bound from tv_scanning_into_prepared_time.
        tv_scanning_into_prepared_time.setText(storeHouseName);
        tv_scanning_into_supplier.setText(supplierName);

        // The business person's name is shown in the view bound from tv_scanning_into_prepared_by.
        tv_scanning_into_prepared_by.setText(businessName);
        // Keeps only the text before the first space, so "A B" shows as "A". A value with no
        // space, an empty value or null is shown unchanged.
        String date = businessTime;
        if (!TextUtils.isEmpty(businessTime)) {
            if (businessTime.contains(" ")) {
                date = businessTime.split(" ")[0];
            } else {
                date = businessTime;
            }
        }
        tv_scanning_into_business_time.setText(date);

        tv_scanning_into_remark.setText(remark);

        tv_scanning_into_phone.setText(orderDetailBean.getGNROrder().getSupplierOrMobilePhone());


        // Called last, so chooseProductBeanList already holds this record when the adapter reads
        // its detail list.
        initAdapterForChooseProduct();
    }

    @Override
    public ScanningIntoNoOrderDetailsContract.Presenter createPresenter() {
        return new ScanningIntoNoOrderDetailsPresenter();
    }
}
