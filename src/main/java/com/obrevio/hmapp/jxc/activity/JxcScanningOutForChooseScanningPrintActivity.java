/*
 * Loads one outbound order by the "OutboundOrderID" intent extra and shows it read-only. onCreate
 * inflates the layout, initView reshapes the form into a display (editing widgets hidden, icons
 * removed, remark disabled), and initData asks the presenter for the details. The presenter
 * answers through showDataToView, which fills the header texts, keeps the bean and then builds or
 * refreshes the product list. initView must run before any data arrives, because showDataToView
 * writes into the views it looks up.
 */
package com.obrevio.hmapp.jxc.activity;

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
import com.obrevio.hmapp.jxc.adapter.ScannintOutForChooseScanningPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient.ScanningOutDetailsPrientPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

public class JxcScanningOutForChooseScanningPrintActivity extends BaseMvpActivity<ScanningOutDetailsPrientContract.Presenter, ScanningOutDetailsPrientContract.View> implements ScanningOutDetailsPrientContract.View {

    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time; //业务日期
    private TextView tv_scanning_into_number; //单据编号
    private TextView tv_scanning_into_prepared_time; //配货仓库名称
    private TextView tv_scanning_into_for_product;
    private EditText tv_scanning_into_remark; //备注
    private TextView tv_scanning_into_zhidanren; //制单人--显示
    private TextView tv_scanning_into_zhidantime; //制单时间--显示
    private TextView tv_scanning_into_rukudan_number; //出库单编号--显示
    private RecyclerView rc_scanning_into_product_list;
    private ScannintOutForChooseScanningPrientAdapter chooseProductAdapter;
    /**
     * Stays null until showDataToView stores the presenter's result; initAdapterForChooseProduct
     * reads getOrderDetail() from it, so the adapter can only be built after that call.
     */
    private ScanningOutPrientDetailsBean chooseProductBeanList = null;
    private ScanningOutdetailsBean scanningOutDetailsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, since every findViewById there resolves against this layout.
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);
        initView();
        initData();

    }

    @Override
    public ScanningOutDetailsPrientContract.Presenter createPresenter() {
        return new ScanningOutDetailsPrientPresenter();
    }

    /**
     * Turns the form into a display: the add icon and the switch are hidden, while the creator,
     * creation time and outbound number rows are forced visible.
     */
    private void initView(){
        rc_scanning_into_product_list=findViewById(R.id.lv_scanning_into_for_scanning); //商品列表数据
        tv_scanning_into_prepared_by=findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time=findViewById(R.id.tv_scanning_into_business_time); //业务日期
        tv_scanning_into_number=findViewById(R.id.tv_scanning_into_number); //单据编号
        tv_scanning_into_prepared_time=findViewById(R.id.tv_scanning_into_prepared_time); //配货仓库--配货仓库名称
        tv_scanning_into_for_product=findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark=findViewById(R.id.tv_scanning_into_remark); //备注
        tv_scanning_into_zhidanren=findViewById(R.id.tv_scanning_into_zhidanren);//制单人--显示
        tv_scanning_into_zhidantime=findViewById(R.id.tv_scanning_into_zhidantime); //制单时间--显示
        tv_scanning_into_rukudan_number=findViewById(R.id.tv_scanning_into_rukudan_number); //出库单编号--显示
        findViewById(R.id.iv_wholesale_add_choose_pruduct).setVisibility(View.GONE); //添加图标--隐藏
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE); //开关--隐藏
        findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);

        // The label is set but the view is hidden right away, so no action button appears on this
        // screen.
        tv_scanning_into_for_product.setText("打印");
        tv_scanning_into_for_product.setVisibility(View.GONE);
        // Passing nulls clears all four compound drawables, leaving these fields as plain text.
        tv_scanning_into_business_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null,null,null,null);

        tv_scanning_into_zhidanren.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_zhidantime.setCompoundDrawables(null,null,null,null);


        // Disabled so the remark shown in the EditText cannot be changed here.
        tv_scanning_into_remark.setEnabled(false);

        CustomTopBar ctb_add_customer = findViewById(R.id.ctb_add_customer);
        ctb_add_customer.setMidText("出库单");

        // The two shared number rows get outbound-order labels.
        TextView tv_tv1=findViewById(R.id.tv_tv1);
        TextView tv_tv2=findViewById(R.id.tv_tv2);
        tv_tv1.setText("出库单编码");
        tv_tv2.setText("订单编码");


    }

    private void initData() {
        // Passed through unchanged; if the caller supplied no extra this is null.
        String orderId = getIntent().getStringExtra("OutboundOrderID");
        mPresenter.getScanningDetails(orderId);
    }

    /**
     * The first call creates the adapter over getOrderDetail(), with a vertical layout manager,
     * fixed size and nested scrolling off; later calls only notify the existing adapter.
     */
    private void initAdapterForChooseProduct() {
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScannintOutForChooseScanningPrientAdapter(this, chooseProductBeanList.getOrderDetail(), R.layout.jxc_item_scanning_into_scanning);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            chooseProductAdapter.isShow(true);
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
        this.chooseProductBeanList = chooseProductBeanList;

        // Every header value comes from getOutboundOrder(), which must be present in the result.
        String BusinessName = chooseProductBeanList.getOutboundOrder().getBusinessName();
        String CreateName = chooseProductBeanList.getOutboundOrder().getCreateName();     //制单人
        String CreateTime = chooseProductBeanList.getOutboundOrder().getCreateTime();     //制单时间
        String OutboundNo = chooseProductBeanList.getOutboundOrder().getOutboundNo();
        String StoreHouseName = chooseProductBeanList.getOutboundOrder().getStoreHouseName();  //配货仓库名称
        String OrderNo = chooseProductBeanList.getOutboundOrder().getOrderNo();
        String BusinessDate = chooseProductBeanList.getOutboundOrder().getBusinessTime();  //业务日期
        String Remark = chooseProductBeanList.getOutboundOrder().getRemark();              //备注

        tv_scanning_into_zhidantime.setText(CreateTime);
        tv_scanning_into_zhidanren.setText(CreateName);
        tv_scanning_into_rukudan_number.setText(OutboundNo);
        tv_scanning_into_prepared_time.setText(StoreHouseName);
        tv_scanning_into_prepared_by.setText(BusinessName);

        //判断显示时间 如果有空格 截取空格之前的显示时间
        if (!TextUtils.isEmpty(BusinessDate)){
            if (BusinessDate.contains(" ")){
                // A value that starts with a space yields an empty first element here.
                BusinessDate = BusinessDate.split(" ")[0];
            }
        }
        tv_scanning_into_business_time.setText(BusinessDate);
        tv_scanning_into_remark.setText(Remark);
        tv_scanning_into_number.setText(OrderNo);

        // Runs last, after the bean field is set, so the adapter sees the newly loaded order
        // details.
        initAdapterForChooseProduct();
    }
}
