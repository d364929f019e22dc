/*
 * Shows a sales order's outbound details and starts the outbound flow from it. initData reads the
 * "ID" and "OrderType" extras and asks ScanningOutdetailsPresenter for details only when both are
 * non-empty. The answer arrives in showDataToView, which fills the header texts, keeps the bean
 * and lists only products whose getSurplusStorageNumber is not "0". A click on right_text then
 * opens the next screen according to the bean's type, passing on the bean and OrderType. The EventBus
 * registration made in onCreate is undone in onDestroy, and onEvent finishes the activity when the
 * received event's flag is set.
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

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningOutDetailsForCostAapter;
import com.obrevio.hmapp.jxc.adapter.ScanningOutDetailsForProductAapter;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.scanningoutdetails.ScanningOutdetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningoutdetails.ScanningOutdetailsPresenter;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 此类用于扫码出库的详情
 */
public class JxcScanningOutDetailsActivity extends BaseMvpActivity<ScanningOutdetailsContract.Presenter, ScanningOutdetailsContract.View> implements View.OnClickListener, ScanningOutdetailsContract.View {

    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_supplier;
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_product_total;
    private TextView tv_scanning_into_total_cost;
    private RecyclerView rc_scanning_into_cost_list;
    private TextView tv_scanning_into_reviewer;
    private TextView tv_scanning_into_manager;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_remark;
    private ScanningOutDetailsForProductAapter scanningIntoDetailsForProductAdapter;
    private ScanningOutDetailsForCostAapter scanningOutDetailsForCostAdapter;
    /**
     * Product rows handed to the product adapter. They are refilled and filtered in place, so the
     * adapter sees every change without being rebuilt.
     */
    private List<ScanningOutdetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    private List<ScanningOutdetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
    private CustomTopBar ctb_add_customer;
    private TextView tv_scanning_into_all_price;
    private TextView tv_scanning_into_discountAmount;
    private TextView tv_scanning_into_costAmount;
    /**
     * Stays null until the details arrive. onClick checks it before any navigation.
     */
    private ScanningOutdetailsBean scanningOutdetailsBean;
    /**
     * Created on the first click that needs the dialog, then reused.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_details);

        initView();
        initListener();
        initData();

        // Paired with EventBus.getDefault().unregister(this) in onDestroy; both calls pass this same activity.
        initRegister();

    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    @Override
    public ScanningOutdetailsContract.Presenter createPresenter() {
        return new ScanningOutdetailsPresenter();
    }

    private void initData() {
        String id = getIntent().getStringExtra("ID");
        String orderType = getIntent().getStringExtra("OrderType");
        // If either extra is missing, no request is sent. The bean then stays null, so every click
        // only shows the network toast.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(orderType)) {
            mPresenter.getScanningOutDetails(id, orderType);
        }

    }

    private void initListener() {
        findViewById(R.id.right_text).setOnClickListener(this);
    }

    private void initView() {

        tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_supplier = findViewById(R.id.tv_scanning_into_supplier);
        rc_scanning_into_product_list = findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_product_total = findViewById(R.id.tv_scanning_into_product_total);
        tv_scanning_into_total_cost = findViewById(R.id.tv_scanning_into_total_cost);
        rc_scanning_into_cost_list = findViewById(R.id.rc_scanning_into_cost_list);
        tv_scanning_into_reviewer = findViewById(R.id.tv_scanning_into_reviewer);
        tv_scanning_into_manager = findViewById(R.id.tv_scanning_into_manager);
        tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_all_price = findViewById(R.id.tv_scanning_into_all_price);
        tv_scanning_into_discountAmount = findViewById(R.id.tv_scanning_into_discountAmount);
        tv_scanning_into_costAmount = findViewById(R.id.tv_scanning_into_costAmount);
        ctb_add_customer = findViewById(R.id.ctb_add_customer);
        //设置销售单编号
        TextView tvName1 = findViewById(R.id.tvName1);
        // Replaces the first label's caption in code with the sales order number text.
        tvName1.setText("销售单编号");
    }


    @Override
    public void stopRefreshAndLoad() {
    }

    @Override
    public void showDataToView(ScanningOutdetailsBean outdetailsBean) {
        scanningOutdetailsBean = outdetailsBean;
        // getOrder() is read for every header field, so the response must carry an order object.
        tv_scanning_into_number.setText(outdetailsBean.getOrder().getOrderNo());
        tv_scanning_into_supplier.setText(outdetailsBean.getOrder().getSupplierOrCustomerName());
        tv_scanning_into_manager.setText(outdetailsBean.getOrder().getBusinessName());
        tv_scanning_into_business_time.setText(outdetailsBean.getOrder().getBusinessTime());
        tv_scanning_into_prepared_by.setText(outdetailsBean.getOrder().getCreateName());
        tv_scanning_into_prepared_time.setText(outdetailsBean.getOrder().getCreateTime());
        tv_scanning_into_remark.setText(outdetailsBean.getOrder().getRemark());

        // Clearing before adding keeps the list instance the adapter holds, so a repeated response
        // replaces the rows instead of duplicating them.
        beanListForProduct.clear();
        beanListForProduct.addAll(outdetailsBean.getProductList());

        // An Iterator is used because removing items inside a for-each loop over the same list
        // would throw ConcurrentModificationException.
        Iterator<ScanningOutdetailsBean.ProductList> iterator = beanListForProduct.iterator();
        while (iterator.hasNext()) {
            ScanningOutdetailsBean.ProductList next = iterator.next();
            // Drops products with no remaining stock. This is an exact string comparison, so a
            // value such as "0.0" stays in the list.
            if (next.getData().getSurplusStorageNumber().equals("0")) {
                iterator.remove();
            }
        }

        initAdapterForPoductList();

        dismissLoading();

    }

    private void initAdapterForPoductList() {
        // The first response builds the adapter and the RecyclerView settings. Later responses
        // only notify, since beanListForProduct is reused.
        if (scanningIntoDetailsForProductAdapter == null) {
            scanningIntoDetailsForProductAdapter = new ScanningOutDetailsForProductAapter(this, beanListForProduct, R.layout.jxc_item_scannint_into_details_for_product);

            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // With nested scrolling off, the list does not scroll on its own; scrolling is left to
            // the enclosing view.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(scanningIntoDetailsForProductAdapter);

        } else {
            scanningIntoDetailsForProductAdapter.notifyDataSetHasChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until the details have loaded, any click only shows a poor-network toast.
        if (scanningOutdetailsBean == null) {
            ToastUtil.showMessage("网络不给力，请稍后再试！");
        } else {
            String type = scanningOutdetailsBean.getType();
            // Routing by type works like this. "OnlyChoseProduct" goes straight to product choice.
            // Any type other than "ChoseProduct" goes straight to scanning. Only "ChoseProduct"
            // asks the user through the dialog, and only when the clicked view is right_text.
            if (type.equals("OnlyChoseProduct")) {
                //仅选择商品
                Intent intentForChooseProduct = new Intent(JxcScanningOutDetailsActivity.this, JxcScanningOutHaveOrderForChooseProductActivity.class);
                intentForChooseProduct.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                intentForChooseProduct.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                JxcScanningOutDetailsActivity.this.startActivity(intentForChooseProduct);

            } else if (!type.equals("ChoseProduct")) {
                Intent intent = new Intent(JxcScanningOutDetailsActivity.this, JxcScanningOutHaveOrderForChooseScanningActivity.class);
                intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));

                JxcScanningOutDetailsActivity.this.startActivity(intent);

            } else if (id == R.id.right_text) {
                if (customDialog == null) {
                    customDialog = new CustomDialog(this, "请选择出库方式", new CustomDialog.Callback() {
                        // cancel() starts the scanning screen, matching the "扫码出库" label.
                        // confirm() starts product choice and returns true. Both pass the same
                        // bean and OrderType extras as the direct routes.
                        @Override
                        public void cancel() {
                            //扫码出库
                            Intent intent = new Intent(JxcScanningOutDetailsActivity.this, JxcScanningOutHaveOrderForChooseScanningActivity.class);
                            intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                            intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));

                            JxcScanningOutDetailsActivity.this.startActivity(intent);

                        }

                        @Override
                        public boolean confirm() {
                            //选择商品
                            Intent intentForChooseProduct = new Intent(JxcScanningOutDetailsActivity.this, JxcScanningOutHaveOrderForChooseProductActivity.class);
                            intentForChooseProduct.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                            intentForChooseProduct.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                            JxcScanningOutDetailsActivity.this.startActivity(intentForChooseProduct);

                            return true;
                        }

                    });
                }
                // The labels and colours are applied again after every show(), including when the
                // dialog is reused.
                customDialog.show();
                customDialog.setLeftText("扫码出库");
                customDialog.setRightText("选择商品出库");
                customDialog.setRightTextColor("#5dd398");
                customDialog.setLeftTextColor("#5dd398");

            }
        }
    }


    /**
     * Finishes only when the event's flag is set; an event with the flag cleared is ignored.
     */
    public void onEvent(FinishThisActivityEvent activityEvent) {
        if (activityEvent.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initRegister, using the same instance.
        EventBus.getDefault().unregister(this);
    }
}
