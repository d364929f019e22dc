/*
 * Shows the details of one return order and lets the user pick how it goes out of stock. The order
 * ID and type come from the launching Intent, the presenter loads the order, and showDataToView
 * fills the header fields and the product list. A tap on the top bar's right text then uses the
 * loaded order's type to open either the choose-product screen or the scanning screen, or a dialog
 * offering both. The screen also listens on EventBus for a FinishThisActivityEvent that closes it,
 * and it unregisters in onDestroy.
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
 * 采购退货单详情，由此选择出库方式
 */
public class JxcSaleReturnOutLibraryDetailsActivity extends BaseMvpActivity<ScanningOutdetailsContract.Presenter, ScanningOutdetailsContract.View> implements View.OnClickListener, ScanningOutdetailsContract.View {

    /**
     * View fields are bound once in initView and written only in showDataToView, so they must not
     * be touched before initView runs.
     */
    private TextView tv_scanning_into_number;//采购单编号
    private TextView tv_scanning_into_supplier;//供应商
    private RecyclerView rc_scanning_into_product_list;//商品列表
    private TextView tv_scanning_into_product_total;//数量合计
    private TextView tv_scanning_into_total_cost;//成本合计
    private RecyclerView rc_scanning_into_cost_list;//费用列表
    private TextView tv_scanning_into_reviewer;//审核人
    private TextView tv_scanning_into_manager;//业务人员
    private TextView tv_scanning_into_business_time;//业务时间
    private TextView tv_scanning_into_prepared_by;//制单人
    private TextView tv_scanning_into_prepared_time;//制单时间
    private TextView tv_scanning_into_remark;//备注
    private TextView tv_scanning_into_all_price;//总价
    private TextView tv_scanning_into_discountAmount;//折让金额
    private TextView tv_scanning_into_costAmount;//费用总计
    private CustomTopBar ctb_add_customer;//标题栏
    private ScanningOutDetailsForProductAapter scanningIntoDetailsForProductAdapter;//商品列表的适配器
    /**
     * The product adapter keeps this exact list instance, so the list is only cleared and
     * refilled, never replaced by a new list.
     */
    private List<ScanningOutdetailsBean.ProductList> beanListForProduct = new ArrayList<>();//商品集合
    private List<ScanningOutdetailsBean.OrderCostList> beanListForCost = new ArrayList<>();//费用集合
    private ScanningOutDetailsForCostAapter scanningOutDetailsForCostAdapter;
    /**
     * Stays null until the presenter delivers data; onClick checks it first and shows a toast
     * instead of navigating when nothing has loaded yet.
     */
    private ScanningOutdetailsBean scanningOutdetailsBean;
    /**
     * Built lazily on the first tap that needs it, then reused for later taps.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_details);
        // Views must be bound before initData, because a fast response writes straight into these
        // fields.
        initView();
        initListener();
        initData();
        // Registration happens after the data request, so any finish event sent before this point
        // is not received.
        initRegister();

    }

    private void initRegister() {
        //添加订阅者,进入订阅者队列
        EventBus.getDefault().register(this);
    }


    @Override
    public ScanningOutdetailsContract.Presenter createPresenter() {
        return new ScanningOutdetailsPresenter();
    }

    /**
     * 请求数据
     */
    private void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("ID");
        String orderType = intent.getStringExtra("OrderType");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(orderType)) {
            // The load runs only when both extras are present; otherwise nothing is requested, the
            // bean stays null and every tap just shows the toast. The result arrives through
            // showDataToView.
            mPresenter.getScanningOutDetails(id, orderType);
        }
    }

    private void initListener() {
        findViewById(R.id.right_text).setOnClickListener(this);

    }

    private void initView() {
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_supplier = (TextView) findViewById(R.id.tv_scanning_into_supplier);
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.rc_scanning_into_product_list);
        tv_scanning_into_product_total = (TextView) findViewById(R.id.tv_scanning_into_product_total);
        tv_scanning_into_total_cost = (TextView) findViewById(R.id.tv_scanning_into_total_cost);
        rc_scanning_into_cost_list = (RecyclerView) findViewById(R.id.rc_scanning_into_cost_list);
        tv_scanning_into_reviewer = (TextView) findViewById(R.id.tv_scanning_into_reviewer);
        tv_scanning_into_manager = (TextView) findViewById(R.id.tv_scanning_into_manager);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_remark = (TextView) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_all_price = (TextView) findViewById(R.id.tv_scanning_into_all_price);
        tv_scanning_into_discountAmount = (TextView) findViewById(R.id.tv_scanning_into_discountAmount);
        tv_scanning_into_costAmount = (TextView) findViewById(R.id.tv_scanning_into_costAmount);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);

        ((TextView) findViewById(R.id.tvName1)).setText("订单编号");
        ((TextView) findViewById(R.id.tv_scanning_out_supplier_name)).setText("供应商");
        ctb_add_customer.setMidText("采购退货单详情");


    }

    /**
     * 关闭刷新
     */
    @Override
    public void stopRefreshAndLoad() {

    }

    /**
     * 网络成功，数据填充
     */
    @Override
    public void showDataToView(ScanningOutdetailsBean scanningOutdetailsBean) {
        this.scanningOutdetailsBean = scanningOutdetailsBean;
        //采购单编号
        tv_scanning_into_number.setText(scanningOutdetailsBean.getOrder().getOrderNo());
        //供应商
        tv_scanning_into_supplier.setText(scanningOutdetailsBean.getOrder().getSupplierOrCustomerName());
        //业务人员
        tv_scanning_into_manager.setText(scanningOutdetailsBean.getOrder().getBusinessName());
        //业务时间
        tv_scanning_into_business_time.setText(scanningOutdetailsBean.getOrder().getBusinessTime());
        //制单人
        tv_scanning_into_prepared_by.setText(scanningOutdetailsBean.getOrder().getCreateName());
        //制单时间
        tv_scanning_into_prepared_time.setText(scanningOutdetailsBean.getOrder().getCreateTime());
        //备注
        tv_scanning_into_remark.setText(scanningOutdetailsBean.getOrder().getRemark());


        // Clearing first means a second delivery replaces the rows instead of appending
        // duplicates.
        beanListForProduct.clear();
        beanListForProduct.addAll(scanningOutdetailsBean.getProductList());
        //去掉剩余数量为0的商品
        Iterator<ScanningOutdetailsBean.ProductList> iterator = beanListForProduct.iterator();
        while (iterator.hasNext()) {
            // The match is on the exact text "0". For example, an item with surplus "0" is hidden,
            // while one with "3" stays listed.
            if (iterator.next().getData().getSurplusStorageNumber().equals("0")) {
                iterator.remove();
            }
        }
        initAdapterForPoductList();


        // The loading indicator is hidden only after every view has been filled.
        dismissLoading();
    }

    /**
     * 初始化商品列表的适配器
     */
    private void initAdapterForPoductList() {
        // The first call sets up the RecyclerView once, which avoids stacking a second divider
        // decoration. Later calls just tell the existing adapter that the shared list changed.
        if (scanningIntoDetailsForProductAdapter == null) {
            scanningIntoDetailsForProductAdapter = new ScanningOutDetailsForProductAapter(this, beanListForProduct, R.layout.jxc_item_scannint_into_details_for_product);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls with its parent instead of on its
            // own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(scanningIntoDetailsForProductAdapter);
        } else {
            scanningIntoDetailsForProductAdapter.notifyDataSetHasChanged();
        }

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (scanningOutdetailsBean == null) {
            ToastUtil.showMessage("网络不给力，请稍后再试！");
            return;
        }
        // Trace of the branches: "OnlyChoseProduct" opens the choose-product screen,
        // "ChoseProduct" opens the dialog, and any other value, such as "Scan", opens the scanning
        // screen. The first two branches do not check the view ID, which is safe because
        // right_text is the only view given this listener.
        String orderType = scanningOutdetailsBean.getType();
        //通过获取到的orderType的值，进行判断我跳转到那个类
        //1。只能选择商品  去选择商品出库
        //2。不是可选择商品  去扫码出库
        //3。可选择商品  弹框选择出库方式
        if (orderType.equals("OnlyChoseProduct")) {
            Intent intent = new Intent(this, JxcScanningOutHaveOrderForChooseProductActivity.class);
            intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
            // The type forwarded is the one from the launching Intent, not the bean's own type
            // used for the branch above.
            intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
            startActivity(intent);
        } else if (!orderType.equals("ChoseProduct")) {
            Intent intent = new Intent(this, JxcScanningOutHaveOrderForChooseScanningActivity.class);
            intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
            intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
            startActivity(intent);
        } else if (viewId == R.id.right_text) {//选择出库方式
            if (customDialog == null) {
                // The callbacks read the scanningOutdetailsBean field when they run, not when the
                // dialog is built, so a reused dialog always forwards the latest loaded order.
                customDialog = new CustomDialog(this, "请选择出库方式", new CustomDialog.Callback() {
                    @Override
                    public void cancel() {
                        // Cancel belongs to the left button, labelled for scan-out below, so it
                        // opens the scanning screen.
                        Intent intent = new Intent(JxcSaleReturnOutLibraryDetailsActivity.this, JxcScanningOutHaveOrderForChooseScanningActivity.class);
                        intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                        intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                        startActivity(intent);

                    }

                    @Override
                    public boolean confirm() {

                        // Confirm belongs to the right button, labelled for choose-product, so it
                        // opens the product-selection screen.
                        Intent intent = new Intent(JxcSaleReturnOutLibraryDetailsActivity.this, JxcScanningOutHaveOrderForChooseProductActivity.class);
                        intent.putExtra("scanningOutDetailsBean", scanningOutdetailsBean);
                        intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                        startActivity(intent);
                        return true;
                    }
                });
            }
            customDialog.show();
            // Labels and colours are set again on every show, right after the dialog is displayed.
            customDialog.setLeftText("扫码出库");
            customDialog.setRightText("选择商品出库");
            customDialog.setRightTextColor("#5dd398");
            customDialog.setLeftTextColor("#5dd398");
        }

    }


    /**
     * 关闭这个acitivity
     *
     * @param event
     */
    public void onEvent(FinishThisActivityEvent event) {
        // Another screen posts this event to close this one, so the user does not come back to a
        // stale order detail.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    /**
     * 这里必须移除注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding this activity after it is destroyed and
        // from sending it more events.
        EventBus.getDefault().unregister(this);
    }
}
