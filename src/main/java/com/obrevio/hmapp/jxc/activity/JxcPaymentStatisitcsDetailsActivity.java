/*
 * Shows one payment order: the order id and an orderState type code from the launching Intent are
 * posted to the server, and the returned bean fills the header fields, a product list, an optional
 * cost list and the money totals. The bean is kept in a field for both click handlers. One handler
 * opens the paid-records screen with the bean's income list, and the other opens the edit screen
 * with the remaining and already-paid amounts. The request runs in onCreate after the views and
 * listeners are set up, and again in onRestart, so the figures are reloaded whenever the activity
 * comes back from being stopped, for example after the edit screen closes.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.PaymentStatisitcsDetailsForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.PaymentStatisitcsNewDetailsProductAapter;
import com.obrevio.hmapp.jxc.entity.PaymentStatisticsDetailsNewBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JxcPaymentStatisitcsDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_receipt_details_order_no;
    private TextView tv_receipt_details_contact_name;
    private TextView tv_receipt_details_contact_phone;
    private RecyclerView tv_receipt_details_product_list;
    private TextView tv_receipt_details_choose_product_price;
    private RecyclerView rc_receipt_details_choose_cost;
    private TextView tv_receipt_details_total_amount;
    private TextView et_receipt_details_discounted_price;
    private TextView tv_receipt_details_should_price;
    private TextView tv_receipt_details_amount_price;
    private TextView tv_receipt_details_create_person;
    private TextView tv_receipt_details_create_time;
    private TextView tv_receipt_details_remarks;
    private TextView tv_receipt_details_info;
    private TextView tv_receipt_details_choose_cost_price;

    /**
     * Both backing lists belong to this activity and are handed to their adapters once; later
     * loads clear and refill these same list objects so the adapters keep seeing the current rows.
     */
    private List<PaymentStatisticsDetailsNewBean.OrderProductInfoList> beanListForProduct = new ArrayList<>();
    private List<PaymentStatisticsDetailsNewBean.OrderCostInfoList> chooseCostBeanList = new ArrayList<>();
    private PaymentStatisitcsNewDetailsProductAapter wholesaleListDetailsProductAapter;
    private PaymentStatisitcsDetailsForChooseCostAdapter chooseCostAdapter;
    private CustomTopBar customTb_topBar;
    private TextView right_text;
    /**
     * Last loaded response; it stays null until the first successful load, and onClick checks for
     * that before using it.
     */
    private PaymentStatisticsDetailsNewBean receiptDetailsBean;
    private TextView tv_customer_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_receipt_details);
        // initView must run first because initListener and the response handling use the views it
        // looks up; requestData comes last since its result fills those views.
        initView();
        initListener();
        requestData();

    }

    private void initView() {

        tv_receipt_details_order_no = (TextView) findViewById(R.id.tv_receipt_details_order_no);
        tv_receipt_details_contact_name = (TextView) findViewById(R.id.tv_receipt_details_contact_name);
        tv_receipt_details_contact_phone = (TextView) findViewById(R.id.tv_receipt_details_contact_phone);
        tv_receipt_details_product_list = (RecyclerView) findViewById(R.id.tv_receipt_details_product_list);
        tv_receipt_details_choose_product_price = (TextView) findViewById(R.id.tv_receipt_details_choose_product_price);
        rc_receipt_details_choose_cost = (RecyclerView) findViewById(R.id.rc_receipt_details_choose_cost);
        tv_receipt_details_total_amount = (TextView) findViewById(R.id.tv_receipt_details_total_amount);
        et_receipt_details_discounted_price = (TextView) findViewById(R.id.et_receipt_details_discounted_price);
        tv_receipt_details_should_price = (TextView) findViewById(R.id.tv_receipt_details_should_price);
        tv_receipt_details_amount_price = (TextView) findViewById(R.id.tv_receipt_details_amount_price);
        tv_receipt_details_create_person = (TextView) findViewById(R.id.tv_receipt_details_create_person);
        tv_receipt_details_create_time = (TextView) findViewById(R.id.tv_receipt_details_create_time);
        tv_receipt_details_remarks = (TextView) findViewById(R.id.tv_receipt_details_remarks);
        tv_receipt_details_info = (TextView) findViewById(R.id.tv_receipt_details_info);
        tv_receipt_details_choose_cost_price = (TextView) findViewById(R.id.tv_receipt_details_choose_cost_price);
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        customTb_topBar.setMidText("付款单详情");
        tv_receipt_details_info.setText("已付款信息");
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText("应付金额");
        customTb_topBar.setRightTextVisible(true);
        customTb_topBar.setRightText("付款");
        right_text = findViewById(R.id.right_text);


        // orderState picks the label of the counterparty field: 1 and 4 get the same label, 2 and
        // 3 each get their own, and any other value leaves the layout's default text.
        Intent intent = getIntent();
        String status = intent.getStringExtra("Status");
        String orderState = intent.getStringExtra("orderState");
        if (orderState.equals("1")) {
            tv_customer_name.setText("供应商名称");
        } else if (orderState.equals("2")) {
            tv_customer_name.setText("联系人名称");
        } else if (orderState.equals("3")) {
            tv_customer_name.setText("客户名称");
        } else if (orderState.equals("4")) {
            tv_customer_name.setText("供应商名称");
        }
    }
    private void initListener() {
        tv_receipt_details_info.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_receipt_details_info) {
            Intent intent = new Intent(this, JxcPaymentStatisitcsInfoActivity.class);
            // The bean is null until a load succeeds, so a tap before then ends in the toast, as
            // does an empty income list.
            List<PaymentStatisticsDetailsNewBean.FinancialIncomeInfoList> financialIncomeInfoList = receiptDetailsBean == null ? null : receiptDetailsBean.getFinancialIncomeInfoList();
            if (financialIncomeInfoList != null && financialIncomeInfoList.size() > 0) {
                // The cast selects the Serializable overload of putExtra and succeeds only if the
                // runtime list class is serializable; the info screen reads it back under the same
                // "item" key.
                intent.putExtra("item", (Serializable) financialIncomeInfoList);
                startActivity(intent);
            } else {
                ToastUtil.showMessage("暂时没有已付款信息");
            }
        } else if (id == R.id.right_text) {
            // Taps on the pay button are ignored until data has loaded, because the two amounts
            // passed below come from the bean.
            if(receiptDetailsBean ==null){
                return;
            }
            Intent intent2 = new Intent(this, JxcEditPaymentStatisticsActivity.class);
            // The launch extras are forwarded unchanged so the edit screen works on the same order
            // and type, and the amounts come from the latest load.
            intent2.putExtra("orderState", getIntent().getStringExtra("orderState"));
            intent2.putExtra("Status", getIntent().getStringExtra("Status"));
            intent2.putExtra("CustomerID", getIntent().getStringExtra("CustomerID"));
            intent2.putExtra("id", getIntent().getStringExtra("id"));
            intent2.putExtra("SurplusReceivablesMoney", receiptDetailsBean.getSurplusReceivablesMoney());
            intent2.putExtra("AlreadyReceivablesMoney", receiptDetailsBean.getAlreadyReceivablesMoney());
            startActivity(intent2);
        }
    }


    private void requestData() {
        // The dialog is closed on every path: at the end of showDataToViewMain on success, or in
        // the callbacks below on an unsuccessful result, an exception or a network failure.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("id");
        String orderState = intent.getStringExtra("orderState");
        RequestParams params = new RequestParams();

        // Types 1 to 3 add a type-specific id key, PurchaseOrderID for 1 and ID for 2 and 3, and
        // every type also sends OrderID and Type; for example orderState "2" with id "88" posts
        // ID=88, OrderID=88, Type=2.
        if (orderState.equals("1")) {
            params.put("PurchaseOrderID",orderId);
        } else if (orderState.equals("2")) {
            params.put("ID",orderId);
        } else if (orderState.equals("3")) {
            params.put("ID",orderId);
        }

        params.put("OrderID", orderId);
        params.put("Type", orderState);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_FinancialIou/Get_PaymentOrderInfo", params, new ResultBeanCallback<PaymentStatisticsDetailsNewBean>(PaymentStatisticsDetailsNewBean.class) {
            @Override
            public void onResultSuccess(ResultBean<PaymentStatisticsDetailsNewBean> t) {
                // Any exception while filling views, such as a null section in the response, is
                // logged here, the loading dialog closes and a message is shown.
                try {
                    if (t.isSuccess()) {
                        // This local shadows the field; the field is only assigned inside
                        // showDataToViewMain.
                        PaymentStatisticsDetailsNewBean receiptDetailsBean = t.getData();
                        showDataToViewMain(receiptDetailsBean, orderState);

                    } else {
                        // An unsuccessful result closes the dialog without a message and leaves
                        // the views and the bean field as they were.
                        LoadDialog.dismiss(JxcPaymentStatisitcsDetailsActivity.this);
                    }
                } catch (Exception e) {
                    Log.e("JxcPaymentDetails", "showDataToViewMain failed", e);
                    LoadDialog.dismiss(JxcPaymentStatisitcsDetailsActivity.this);
                    ToastUtil.showMessage("数据加载失败");
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                // A network failure only closes the dialog; the last loaded data, if any, stays on
                // screen and in the field.
                LoadDialog.dismiss(JxcPaymentStatisitcsDetailsActivity.this);
            }
        });

    }

    private void showDataToViewMain(PaymentStatisticsDetailsNewBean receiptDetailsBean, String orderState) {

        // The bean is stored before any view is filled, so the click handlers can use it even if a
        // later step throws.
        this.receiptDetailsBean = receiptDetailsBean;
        tv_receipt_details_order_no.setText(receiptDetailsBean.getOrderInfo().getOrderNo());
        tv_receipt_details_contact_name.setText(receiptDetailsBean.getOrderInfo().getCustomerOrSupplierName());
        tv_receipt_details_contact_phone.setText(receiptDetailsBean.getOrderInfo().getCustomerOrSupplierMobile());
        tv_receipt_details_remarks.setText(receiptDetailsBean.getOrderInfo().getRemarks());
        tv_receipt_details_create_person.setText(receiptDetailsBean.getOrderInfo().getOrderCreateName());
        tv_receipt_details_create_time.setText(receiptDetailsBean.getOrderInfo().getOrderCreateTime());
        //     商品
        beanListForProduct.clear();
        // Refilling the existing list keeps the adapter's reference valid;
        // initAdapterForPoductList then either builds the adapter on the first load or notifies it
        // on later ones.
        beanListForProduct.addAll(receiptDetailsBean.getOrderProductInfoList());
        initAdapterForPoductList();

        //  可选费用列表
        chooseCostBeanList.clear();
        // The cost section is optional: a null list just leaves the cost rows empty.
        if (receiptDetailsBean.getOrderCostInfoList() != null) {
            chooseCostBeanList.addAll(receiptDetailsBean.getOrderCostInfoList());
        }
        initAdapterForChooseCost();

        // Goods and cost amounts are shown as the server's strings; only the total below is
        // computed on the device.
        tv_receipt_details_choose_product_price.setText(receiptDetailsBean.getOrderInfo().getGoodsPrice());
        tv_receipt_details_choose_cost_price.setText(receiptDetailsBean.getOrderInfo().getCostAmount());  //  可选费用金额

        // The total is the cost amount plus the goods price, summed as BigDecimal and shown
        // through doubleValue, so "12.50" and "100.00" give 112.5; a string that is not a number
        // makes the BigDecimal constructor throw, which lands in the request callback's catch.
        tv_receipt_details_total_amount.setText(String.valueOf(new BigDecimal(receiptDetailsBean.getOrderInfo().getCostAmount()).add(new BigDecimal(receiptDetailsBean.getOrderInfo().getGoodsPrice())).doubleValue()));

        et_receipt_details_discounted_price.setText(receiptDetailsBean.getOrderInfo().getDiscountAmount());
        tv_receipt_details_should_price.setText(receiptDetailsBean.getOrderInfo().getRealPayAmount());
        String actuallPayAmount = receiptDetailsBean.getOrderInfo().getActuallPayAmount();
        // A null or empty paid amount is shown as 0.
        actuallPayAmount = TextUtils.isEmpty(actuallPayAmount) ? "0" : actuallPayAmount;
        tv_receipt_details_amount_price.setText(actuallPayAmount);
        // Nothing left to pay: hide the pay button
        if (!TextUtils.isEmpty(receiptDetailsBean.getSurplusReceivablesMoney())){
            // The value is compared as a double, so "0" and "0.00" both hide the button; an empty
            // value skips the check and leaves the button visible.
            if( Double.valueOf(receiptDetailsBean.getSurplusReceivablesMoney()) == 0){
                customTb_topBar.setRightTextVisible(false);
            }
        }


        // On success the loading dialog is closed here, after every view has been filled.
        LoadDialog.dismiss(this);

    }

    private void initAdapterForPoductList() {
        // The RecyclerView setup and adapter creation happen only on the first load; later loads
        // only notify, because the adapter already holds the refilled list.
        if (wholesaleListDetailsProductAapter == null) {
            wholesaleListDetailsProductAapter = new PaymentStatisitcsNewDetailsProductAapter(JxcPaymentStatisitcsDetailsActivity.this, beanListForProduct, R.layout.jxc_item_receipt_list_details);
            tv_receipt_details_product_list.setLayoutManager(new LinearLayoutManager(JxcPaymentStatisitcsDetailsActivity.this));
            tv_receipt_details_product_list.addItemDecoration(new RecycleViewDivider(JxcPaymentStatisitcsDetailsActivity.this, LinearLayout.VERTICAL));
            tv_receipt_details_product_list.setHasFixedSize(true);
            tv_receipt_details_product_list.setNestedScrollingEnabled(false);
            tv_receipt_details_product_list.setAdapter(wholesaleListDetailsProductAapter);
        } else {
            wholesaleListDetailsProductAapter.notifyDataSetHasChanged();
        }
    }

    private void initAdapterForChooseCost() {

        // This follows the same create-once, notify-later pattern as the product list, but without
        // a divider.
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new PaymentStatisitcsDetailsForChooseCostAdapter(JxcPaymentStatisitcsDetailsActivity.this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);

            rc_receipt_details_choose_cost.setLayoutManager(new LinearLayoutManager(JxcPaymentStatisitcsDetailsActivity.this));
            rc_receipt_details_choose_cost.setHasFixedSize(true);
            rc_receipt_details_choose_cost.setNestedScrollingEnabled(false);
            rc_receipt_details_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Activity处于Stopped状态，此时需要将数据进行恢复
        requestData();
    }
}
