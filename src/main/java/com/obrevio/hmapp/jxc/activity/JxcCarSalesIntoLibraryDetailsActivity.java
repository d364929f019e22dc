/*
 * Shows the detail layout for a car-sales stock-in record. onCreate sets the layout, initView
 * looks up the number, time, warehouse, product list, total, order time, orderer and remark views,
 * and initListener hooks up the "again into library" button. No values are bound to these views
 * here, so they show what the layout itself provides.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.view.ListViewForScrollView;

/**
 * 汽销入库明细界面
 */
public class JxcCarSalesIntoLibraryDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 单号
     */
    private TextView tv_car_sales_into_library_number;
    /**
     * 业务时间
     */
    private TextView tv_car_sales_into_library_business_time;
    /**
     * 入库仓库
     */
    private TextView tv_car_sales_into_library_outbound_warehouse;
    /**
     * 商品展示列表
     */
    private ListViewForScrollView rc_car_sales_into_library_product_list;
    /**
     * 商品总数
     */
    private TextView tv_car_sales_into_library_list;
    /**
     * 下单时间
     */
    private TextView tv_car_sales_into_library_order_time;
    /**
     * 下单人
     */
    private TextView tv_car_sales_into_library_order_person;
    /**
     * 备注信息
     */
    private TextView tv_car_sales_into_library_remark;
    /**
     * 再次入库
     */
    private TextView tv_car_sales_into_library_again_into_library;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_into_library_details);
        // Must run before initListener, which uses the button that initView finds.
        initView();
        initListener();
    }

    private void initView() {
        /** 单号 */
        tv_car_sales_into_library_number = (TextView) findViewById(R.id.tv_car_sales_into_library_number);
        /** 业务时间 */
        tv_car_sales_into_library_business_time = (TextView) findViewById(R.id.tv_car_sales_into_library_business_time);
        /** 入库仓库 */
        tv_car_sales_into_library_outbound_warehouse = (TextView) findViewById(R.id.tv_car_sales_into_library_outbound_warehouse);
        /** 商品展示列表 */
        rc_car_sales_into_library_product_list = (ListViewForScrollView) findViewById(R.id.rc_car_sales_into_library_product_list);
        /** 商品总数 */
        tv_car_sales_into_library_list = (TextView) findViewById(R.id.tv_car_sales_into_library_list);
        /** 下单时间 */
        tv_car_sales_into_library_order_time = (TextView) findViewById(R.id.tv_car_sales_into_library_order_time);
        /** 下单人 */
        tv_car_sales_into_library_order_person = (TextView) findViewById(R.id.tv_car_sales_into_library_order_person);
        /** 备注信息 */
        tv_car_sales_into_library_remark = (TextView) findViewById(R.id.tv_car_sales_into_library_remark);
        /** 再次入库 */
        tv_car_sales_into_library_again_into_library = (TextView) findViewById(R.id.tv_car_sales_into_library_again_into_library);
    }

    private void initListener() {
        // This is the only view given this click listener, so onClick sees only this button's ID.
        tv_car_sales_into_library_again_into_library.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_car_sales_into_library_again_into_library) {// 再次入库
        }
    }
}
