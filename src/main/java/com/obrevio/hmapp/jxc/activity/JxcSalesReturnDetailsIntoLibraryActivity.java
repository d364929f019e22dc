/*
 * Shows a sales-return order's details and lets the user start putting the returned goods into
 * stock. The order is loaded by the presenter from the "ID" intent extra and shown through
 * showDataToView, and only products whose surplus storage number is not "0" are listed. onCreate
 * binds the views, attaches the top bar's right text, requests the details and registers on the
 * EventBus. onClick then forwards the loaded bean to a choose-product or scanning screen according
 * to its type, with "WholesaleOrderReturn" as "OrderType". A FinishThisActivityEvent with its flag
 * set closes the screen, and onDestroy drops the registration.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoDetailsForCostAapter;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoDetailsForProductAapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.salesreturndetails.SalesReturnDetailsContract;
import com.obrevio.hmapp.jxc.mvp.salesreturndetails.SalesReturnDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JxcSalesReturnDetailsIntoLibraryActivity extends BaseMvpActivity<SalesReturnDetailsContract.Presenter, SalesReturnDetailsContract.View> implements View.OnClickListener, SalesReturnDetailsContract.View {
    private RecyclerView rc_scanning_into_product_list;
    private RecyclerView rc_scanning_into_cost_list;
    private CustomTopBar ctb_add_customer;
    private LinearLayout ll_supplier;

    private ScanningIntoDetailsForProductAapter scanningIntoDetailsForProductAdapter;
    private ScanningIntoDetailsForCostAapter scanningIntoDetailsForCostAdapter;

    /**
     * Backing list handed to the product adapter on its creation; it is cleared and refilled in
     * place, so the adapter always reads this same object.
     */
    private List<ScanningIntoDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    private List<ScanningIntoDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();

    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_supplier;
    private TextView tv_scanning_into_product_total;
    private TextView tv_scanning_into_total_cost;
    private TextView tv_scanning_into_reviewer;
    private TextView tv_scanning_into_manager;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_remark;
    private TextView tv_scanning_into_all_price;
    private TextView tv_scanning_into_discountAmount;
    private TextView tv_scanning_into_costAmount;
    private CustomDialog customDialog;
    private LinearLayout ll_product;
    private LinearLayout ll_cost;

    /**
     * Null until showDataToView runs; onClick treats null as not yet loaded and only shows a retry
     * toast.
     */
    private ScanningIntoDetailsBean scanningIntoDetailsBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_details);
        // Order matters: initView must find the top bar before initListener attaches to it, and
        // every view must be bound before initData's request can deliver a result to
        // showDataToView.
        initView();
        initListener();
        initData();
        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // FinishThisActivityEvent posts.
        initRegister();
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ll_supplier = findViewById(R.id.ll_supplier);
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
        ctb_add_customer.setMidText("销售退货单详情");
        ll_product = findViewById(R.id.ll_product);
        ll_cost = findViewById(R.id.ll_cost);

        // The layout's label texts are replaced with order-number and customer wording for this
        // sales-return screen.
        TextView tv1 = findViewById(R.id.tv1);
        tv1.setText("订单编号");
        TextView tv_supplier_name = findViewById(R.id.tv_supplier_name);
        tv_supplier_name.setText("客户");
    }

    private void initListener() {
        ctb_add_customer.setRightTextOnClickListener(this);
    }

    private void initData() {
        // Without a non-empty "ID" extra no request is made, so scanningIntoDetailsBean stays null
        // and every tap only shows the toast.
        String stringExtra = getIntent().getStringExtra("ID");
        if (!TextUtils.isEmpty(stringExtra)) {
            mPresenter.getScanningIntoDetails(stringExtra);
        }
    }

    /**
     * Routes by the bean's type. "OnlyChoseProduct" goes straight to the choose-product screen.
     * "ChoseProduct" asks through a dialog, and only when the tapped view is the right text. Any
     * other type goes to the scanning screen, which also receives the caller's "orderType" extra
     * passed through.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (scanningIntoDetailsBean == null) {
            ToastUtil.showMessage("网络不给力，请稍后再试！");

        } else {
            String type = scanningIntoDetailsBean.getType();
            if (type.equals("OnlyChoseProduct")) {
                Intent intent = new Intent(this, JxcScanningIntoHaveOrderForChooseProductActivity.class);
                intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                intent.putExtra("OrderType","WholesaleOrderReturn");
                startActivity(intent);
            } else if (type.equals("ChoseProduct")) {
                if (id == R.id.right_text) {
                    // Built once and reused; the callbacks read the field scanningIntoDetailsBean
                    // when a button is pressed, so they send whichever bean is loaded at that
                    // moment.
                    if (customDialog == null) {
                        customDialog = new CustomDialog(this, "请选择入库方式", new CustomDialog.Callback() {
                            @Override
                            public void cancel() {
                                // Same target and extras as the fallback branch, including the
                                // passed-through "orderType".
                                Intent intent = new Intent(JxcSalesReturnDetailsIntoLibraryActivity.this, JxcScanningIntoForHaveOrderChooseScanningActivity.class);
                                intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                                intent.putExtra("OrderType","WholesaleOrderReturn");
                                intent.putExtra("orderType", getIntent().getStringExtra("orderType"));
                                startActivity(intent);
                            }

                            @Override
                            public boolean confirm() {
                                // Same target and extras as the OnlyChoseProduct branch; no
                                // "orderType" is passed on this route.
                                Intent intent = new Intent(JxcSalesReturnDetailsIntoLibraryActivity.this, JxcScanningIntoHaveOrderForChooseProductActivity.class);
                                intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                                intent.putExtra("OrderType","WholesaleOrderReturn");
                                startActivity(intent);
                                return true;
                            }
                        });
                    }
                    // Button texts and colours are set after show() on every tap, so the reused
                    // dialog gets them each time it opens.
                    customDialog.show();
                    customDialog.setLeftText("扫码入库");
                    customDialog.setRightText("选择商品入库");
                    customDialog.setRightTextColor("#5dd398");
                    customDialog.setLeftTextColor("#5dd398");

                }
            } else {
                Intent intent = new Intent(this, JxcScanningIntoForHaveOrderChooseScanningActivity.class);
                intent.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                intent.putExtra("OrderType","WholesaleOrderReturn");
                intent.putExtra("orderType", getIntent().getStringExtra("orderType"));
                startActivity(intent);

            }
        }
    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataToView(ScanningIntoDetailsBean bean) {
        // Stored so onClick can route by its type; the reviewer text is always blanked rather than
        // taken from the order.
        scanningIntoDetailsBean = bean;
        tv_scanning_into_number.setText(bean.getOrder().getOrderNo());
        tv_scanning_into_supplier.setText(bean.getOrder().getSupplierOrCustomerName());
        tv_scanning_into_reviewer.setText("");
        tv_scanning_into_manager.setText(bean.getOrder().getBusinessName());
        tv_scanning_into_business_time.setText(bean.getOrder().getBusinessTime());
        tv_scanning_into_prepared_by.setText(bean.getOrder().getCreateName());
        tv_scanning_into_prepared_time.setText(bean.getOrder().getCreateTime());
        tv_scanning_into_remark.setText(bean.getOrder().getRemark());
        // Refilling the existing list keeps the adapter, created on the first load, bound to it.
        // Rows whose surplus storage number equals the string "0" are removed through the
        // iterator, which avoids a ConcurrentModificationException. For example, surplus values
        // "2", "0" and "5" leave two rows.
        beanListForProduct.clear();
        beanListForProduct.addAll(bean.getProductList());
        Iterator<ScanningIntoDetailsBean.ProductList> iterator = beanListForProduct.iterator();
        while (iterator.hasNext()) {
            ScanningIntoDetailsBean.ProductList next = iterator.next();
            if (next.getData().getSurplusStorageNumber().equals("0")) {
                iterator.remove();
            }
        }
        initAdapterForPoductList();
        dismissLoading();
    }

    /**
     * The first call creates the adapter and configures the RecyclerView once. Later calls only
     * notify the existing adapter that the refilled list changed.
     */
    private void initAdapterForPoductList() {
        if (scanningIntoDetailsForProductAdapter == null) {
            scanningIntoDetailsForProductAdapter = new ScanningIntoDetailsForProductAapter(this, beanListForProduct, R.layout.jxc_item_scanning_into_details);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            //提高RecyclerView的效率
            rc_scanning_into_product_list.setHasFixedSize(true);
            //设置RecyclerView内嵌到ScrooView中
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(scanningIntoDetailsForProductAdapter);
        } else {
            scanningIntoDetailsForProductAdapter.notifyDataSetHasChanged();
        }
        // Hides the whole product section when filtering left no row with stock still to receive.
        if (beanListForProduct.size() == 0) {
            ll_product.setVisibility(View.GONE);
        }
    }

    /**
     * Receives FinishThisActivityEvent posts while registered; events whose flag is false are
     * ignored.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if (event.isFinishThisActivity()) {

            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public SalesReturnDetailsContract.Presenter createPresenter() {
        return new SalesReturnDetailsPresenter();
    }

}
