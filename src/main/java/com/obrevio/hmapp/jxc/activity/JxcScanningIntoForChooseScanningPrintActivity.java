/*
 * Shows a single goods-receipt record read-only: onCreate binds the views, locks them against
 * editing, then asks the presenter for the record whose ID came in the launching Intent. The
 * presenter answers through showDataToView, which fills the header text fields and then builds or
 * refreshes the product-line list. initView must run before initData, because the answer writes
 * into the views that initView looks up. chooseProductBeanList is the state shared between
 * showDataToView, which stores the answer, and initAdapterForChooseProduct, which reads its detail
 * lines.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScannintIntoForChooseScanningPrientAdapter;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsContract;
import com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails.ScanningIntoNoOrderDetailsPresenter;
import com.obrevio.hmapp.jxc.view.ListViewForScrollView;

/**
 * 入库单详情展示（只读）
 */

public class JxcScanningIntoForChooseScanningPrintActivity extends BaseMvpActivity<ScanningIntoNoOrderDetailsContract.Presenter, ScanningIntoNoOrderDetailsContract.View> implements ScanningIntoNoOrderDetailsContract.View  {
    /**
     * Holds one row per order detail line, filled through chooseProductAdapter.
     */
    private ListViewForScrollView rc_scanning_into_product_list;

    /**
     * Built once, on the first data delivery; later deliveries only notify it.
     */
    private ScannintIntoForChooseScanningPrientAdapter chooseProductAdapter;
    /**
     * Stays null until showDataToView assigns it, and initAdapterForChooseProduct dereferences it,
     * so that method must only run after the assignment.
     */
    private ScanningIntoNoOrderDetailsBean chooseProductBeanList = null;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_business_time;
    private TextView tv_scanning_into_number;
    private TextView tv_scanning_into_prepared_time;
    private TextView tv_scanning_into_for_product;
    /**
     * An EditText is used for the remark, but initView disables it so the value can only be
     * displayed.
     */
    private EditText tv_scanning_into_remark;
    private TextView tv_scanning_into_zhidanren;
    private TextView tv_scanning_into_zhidantime;
    private TextView tv_scanning_into_rukudan_number;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView comes first so every field exists before initData triggers the request whose
        // reply writes into them.
        setContentView(R.layout.jxc_activity_scanning_into_for_product_scanning);
        initView();
        initData();
    }

    @Override
    public ScanningIntoNoOrderDetailsContract.Presenter createPresenter() {
        // Returns the presenter that serves getScanningNoOrderIntoDetails for this screen.
        return new ScanningIntoNoOrderDetailsPresenter();
    }

    @Override
    public void stopRefreshAndLoad() {

    }

    private void initView(){
        rc_scanning_into_product_list = (ListViewForScrollView) findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        tv_scanning_into_zhidanren = (TextView) findViewById(R.id.tv_scanning_into_zhidanren);
        tv_scanning_into_zhidantime = (TextView) findViewById(R.id.tv_scanning_into_zhidantime);
        tv_scanning_into_rukudan_number = (TextView) findViewById(R.id.tv_scanning_into_rukudan_number);

        //背景框展示
        findViewById(R.id.ll_zhidanren).setVisibility(View.VISIBLE);
        // The creator, creation-time and receipt-number rows are made visible for this read-only
        // view.
        findViewById(R.id.ll_zhidantime).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rukudan).setVisibility(View.VISIBLE);

        // The action text is set to 打印 and then hidden, so no action button shows on this screen.
        tv_scanning_into_for_product.setText("打印");
        tv_scanning_into_for_product.setVisibility(View.GONE);
        // Clearing all four compound drawables removes any icons from these fields, matching the
        // display-only use.
        tv_scanning_into_business_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_by.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_prepared_time.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_zhidanren.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_zhidantime.setCompoundDrawables(null,null,null,null);
        tv_scanning_into_remark.setEnabled(false);

    }

    private void initData(){
        // The record ID comes from the "GNROrderID" extra; if it is absent, null is passed on to
        // the presenter unchanged.
        String newID = getIntent().getStringExtra("GNROrderID");
        // The reply arrives later through showDataToView rather than as a return value.
        mPresenter.getScanningNoOrderIntoDetails(newID);

    }

    /**
     * 初始化商品列表展示的数据
     */
    private void initAdapterForChooseProduct() {
           // The first call creates the adapter from the stored bean's detail list; every later
           // call only asks the existing adapter to redraw.
           if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScannintIntoForChooseScanningPrientAdapter(this,chooseProductBeanList.getOrderDetail(),R.layout.jxc_item_scanning_into_scanning);
               chooseProductAdapter.isShow(true);
               rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else chooseProductAdapter.notifyDataSetHasChanged();
        // The loading indicator is dismissed here, after the list is bound, on both paths.
        dismissLoading();
    }

    @Override
    public void showDataToView(ScanningIntoNoOrderDetailsBean scanningIntoNoOrderDetailsBean) {
        // Stored so initAdapterForChooseProduct can read the detail lines after the header is
        // filled.
        chooseProductBeanList = scanningIntoNoOrderDetailsBean;
        // Every header value is read from getGNROrder(), so a reply without that part would throw
        // here.
        String personname= scanningIntoNoOrderDetailsBean.getGNROrder().getBusinessName();
        String createName = scanningIntoNoOrderDetailsBean.getGNROrder().getCreateName();
        String createTime = scanningIntoNoOrderDetailsBean.getGNROrder().getCreateTime();
        String  GNRNo= scanningIntoNoOrderDetailsBean.getGNROrder().getGNRNo();
        String  storehouseName= scanningIntoNoOrderDetailsBean.getGNROrder().getStoreHouseName();
        String suppilerName = scanningIntoNoOrderDetailsBean.getGNROrder().getSupplierName();
        String businessTime = scanningIntoNoOrderDetailsBean.getGNROrder().getBusinessTime();
        String remark = scanningIntoNoOrderDetailsBean.getGNROrder().getRemark();
        String orderNo = scanningIntoNoOrderDetailsBean.getGNROrder().getOrderNo();

        // The views are used by position, not by their names: prepared_time receives the
        // storehouse name and prepared_by the business person name.
        tv_scanning_into_number.setText(orderNo);
        tv_scanning_into_zhidantime.setText(createTime);
        tv_scanning_into_zhidanren.setText(createName);
        tv_scanning_into_rukudan_number.setText(GNRNo);
        tv_scanning_into_prepared_time.setText(storehouseName);

        // Keeps only the part before the first space, so a value in the form yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM-dd; null, empty or space-free values pass through unchanged.
        businessTime = (TextUtils.isEmpty(businessTime) || !businessTime.contains(" ")) ?
                businessTime : businessTime.split(" ")[0];

        tv_scanning_into_prepared_by.setText(personname);
        tv_scanning_into_business_time.setText(businessTime);
        tv_scanning_into_remark.setText(remark);

        // Called last, after chooseProductBeanList has been set, because the adapter reads from
        // it.
        initAdapterForChooseProduct();
    }


}
