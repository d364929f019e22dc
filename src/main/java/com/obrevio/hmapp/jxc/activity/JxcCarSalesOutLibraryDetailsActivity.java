/*
 * Shows a car-sales outbound record: number, business time, warehouse, product list, order time,
 * order person and remark. It looks up these views from its layout and listens for taps on the
 * "again into library" button.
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
 * Extends BaseActivity without a presenter, so any data it shows must be bound directly in this
 * class.
 */
public class JxcCarSalesOutLibraryDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_car_sales_into_library_number;
    private TextView tv_car_sales_into_library_business_time;
    private TextView tv_car_sales_into_library_outbound_warehouse;
    /**
     * A ListViewForScrollView rather than a RecyclerView holds the product rows.
     */
    private ListViewForScrollView rc_car_sales_into_library_product_list;
    private TextView tv_car_sales_into_library_list;
    private TextView tv_car_sales_into_library_order_time;
    private TextView tv_car_sales_into_library_order_person;
    private TextView tv_car_sales_into_library_remark;
    private TextView tv_car_sales_into_library_again_into_library;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_out_library_details);
        // initView must run before initListener, because the listener is attached to a view that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
        tv_car_sales_into_library_number = findViewById(R.id.tv_car_sales_into_library_number);
        tv_car_sales_into_library_business_time = findViewById(R.id.tv_car_sales_into_library_business_time);
        tv_car_sales_into_library_outbound_warehouse = findViewById(R.id.tv_car_sales_into_library_outbound_warehouse);
        rc_car_sales_into_library_product_list = findViewById(R.id.rc_car_sales_into_library_product_list);
        tv_car_sales_into_library_list = findViewById(R.id.tv_car_sales_into_library_list);
        tv_car_sales_into_library_order_time = findViewById(R.id.tv_car_sales_into_library_order_time);
        tv_car_sales_into_library_order_person = findViewById(R.id.tv_car_sales_into_library_order_person);
        tv_car_sales_into_library_remark = findViewById(R.id.tv_car_sales_into_library_remark);
        tv_car_sales_into_library_again_into_library = findViewById(R.id.tv_car_sales_into_library_again_into_library);
    }


    private void initListener() {
        tv_car_sales_into_library_again_into_library.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_car_sales_into_library_again_into_library) {//再次汽车销售入库
        }
    }
}
