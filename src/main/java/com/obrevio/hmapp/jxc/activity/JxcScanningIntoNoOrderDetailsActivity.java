/*
 * Shows the header details of one order fetched by the presenter. The order ID comes from the
 * launching Intent. initData asks the presenter for it, and the presenter answers through
 * showDataToView, which stores the bean and copies its order fields into the labels. initView must
 * run before initData, because the reply writes straight into those views.
 * initAdapterForPoductList binds the stored bean's order detail list to the product list, so it
 * depends on showDataToView having stored that bean first.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoDetailsForCostAapter;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoNoOrderDetailsAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class JxcScanningIntoNoOrderDetailsActivity extends BaseMvpActivity<ScanningIntoNoOrderDetailsContract.Presenter, ScanningIntoNoOrderDetailsContract.View> implements ScanningIntoNoOrderDetailsContract.View {
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_supplier;//供应商名字
    private RecyclerView rc_scanning_into_product_list;//商品列表
    private TextView tv_scanning_into_product_total;//商品总价
    private TextView tv_scanning_into_total_cost;//商品加总费用
    private RecyclerView rc_scanning_into_cost_list;//采购费用列表
    private TextView tv_scanning_into_reviewer;//审核人
    private TextView tv_scanning_into_manager;//经办人
    private TextView tv_scanning_into_business_time;//经办时间
    private TextView tv_scanning_into_prepared_by;//制单人
    private TextView tv_scanning_into_prepared_time;//制单时间
    private TextView tv_scanning_into_remark;//备注
    private TextView tv_scanning_into_all_price;//总金额
    private TextView tv_scanning_into_discountAmount;
    private TextView tv_scanning_into_costAmount;
    private CustomDialog customDialog;
    private CustomTopBar ctb_add_customer;

    private ScanningIntoNoOrderDetailsAdapter scanningIntoNoOrderDetailsAdapter;
    /**
     * These two lists start empty and are not filled in this class. The product section's
     * visibility follows the product adapter's item count instead.
     */
    private List<ScanningIntoDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    private List<ScanningIntoDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
    private ScanningIntoDetailsForCostAapter scanningIntoDetailsForCostAdapter;
    private LinearLayout ll_product;
    private LinearLayout ll_cost;
    /**
     * The last bean delivered by the presenter. It is null until showDataToView runs.
     */
    private ScanningIntoNoOrderDetailsBean scanningIntoDetailsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order_details);
        initView();
        initListener();
        initData();
        initRegister();
    }

    private void initView(){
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
        ll_product=findViewById(R.id.ll_product);
        ll_cost=findViewById(R.id.ll_cost);
    }

    private void initListener(){

    }

    private void initData() {
        // Read under the key "ID". A missing or empty value skips the request, which leaves every
        // label at its layout default.
        String ID = getIntent().getStringExtra("ID");
        if(!TextUtils.isEmpty(ID)){
            mPresenter.getScanningNoOrderIntoDetails(ID);
        }
    }

    private void initRegister(){

    }

    @Override
    public ScanningIntoNoOrderDetailsContract.Presenter createPresenter() {
        return new ScanningIntoNoOrderDetailsPresenter();
    }

    /**
     * This screen has no pull-to-refresh, so there is nothing to stop.
     */
    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataToView(ScanningIntoNoOrderDetailsBean scanningIntoDetailsBean) {
        // Stored so that initAdapterForPoductList can read the order detail list later.
        this.scanningIntoDetailsBean = scanningIntoDetailsBean;
        // Every label below reads from getGNROrder, so the reply is expected to carry a non-null
        // order object.
        tv_scanning_into_number.setText(this.scanningIntoDetailsBean.getGNROrder().getGNRNo());
        tv_scanning_into_supplier.setText(this.scanningIntoDetailsBean.getGNROrder().getSupplierName());
        // The reviewer label is always cleared, whatever the reply holds.
        tv_scanning_into_reviewer.setText("");
        tv_scanning_into_manager.setText(this.scanningIntoDetailsBean.getGNROrder().getBusinessName());
        tv_scanning_into_business_time.setText(this.scanningIntoDetailsBean.getGNROrder().getBusinessTime());
        tv_scanning_into_prepared_by.setText(this.scanningIntoDetailsBean.getGNROrder().getCreateName());
        tv_scanning_into_prepared_time.setText(this.scanningIntoDetailsBean.getGNROrder().getCreateTime());
        tv_scanning_into_remark.setText(this.scanningIntoDetailsBean.getGNROrder().getRemark());
        initAdapterForPoductList();
        // Closes the loading dialog once the labels are filled.
        dismissLoading();
    }
    //商品适配器
    private void initAdapterForPoductList() {
        // The adapter is made once from the stored bean's order details, and a second call only
        // notifies. This must run after showDataToView, since it reads scanningIntoDetailsBean.
        if (scanningIntoNoOrderDetailsAdapter == null) {
            scanningIntoNoOrderDetailsAdapter = new ScanningIntoNoOrderDetailsAdapter(this,scanningIntoDetailsBean.getOrderDetail(),R.layout.jxc_item_scanning_into_details);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            rc_scanning_into_product_list.setHasFixedSize(true);
            // Nested scrolling is off so the list moves with its scrolling parent instead of
            // scrolling on its own.
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            rc_scanning_into_product_list.setAdapter(scanningIntoNoOrderDetailsAdapter);
        } else {
            scanningIntoNoOrderDetailsAdapter.notifyDataSetHasChanged();
        }
        // Section visibility follows the adapter's item count, built from the order detail list.
        // The section is only ever hidden here, never made visible again.
        if (scanningIntoNoOrderDetailsAdapter.getItemCount() == 0) {
            ll_product.setVisibility(View.GONE);
        }
    }

}
