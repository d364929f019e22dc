/*
 * Loads and shows the receivable details of one order, identified by the "id" and "orderState"
 * intent extras, and lets the user open the received-payment records or start a new receipt.
 * initView labels the counterpart field from orderState and hides the top-bar action for
 * unrecognised states. requestData posts the id and state as OrderID and Type; on success,
 * showDataToViewMain fills the views and keeps the response in receiptDetailsBean. Until that
 * first load finishes, the info tap only shows a toast and the receipt tap does nothing. onRestart
 * reloads, so the lists are refilled in place and the existing adapters are notified.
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

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ReceiptDetailsForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.ReceiptDetailsProductAapter;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsNewBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款详情
 */

public class JxcReceiptDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_receipt_details_total_amount;//金额
    private TextView et_receipt_details_discounted_price;//优惠价格
    private TextView tv_receipt_details_should_price;//应付金额
    private TextView tv_receipt_details_amount_price;//已收金额
    private RecyclerView tv_receipt_details_product_list;//商品列表
    private TextView tv_receipt_details_choose_product_price;//商品金额
    private TextView tv_receipt_details_choose_cost_price;//费用金额
    private CustomTopBar customTb_topBar;
    private TextView tv_receipt_details_create_person;//创建人
    private TextView tv_receipt_details_create_time;//创建时间
    private TextView tv_receipt_details_remarks;//备注
    private TextView tv_receipt_details_order_no;//订单编号
    private LinearLayout ll_receipt_details_real_price;//实收金额
    private TextView right_text;
    private TextView tv_customer_name;
    private TextView tv_receipt_details_contact_name;
    private TextView tv_receipt_details_contact_phone;
    private TextView tv_receipt_details_info;
    /**
     * Product rows for the adapter. They are cleared and refilled on each load rather than
     * replaced, so the list reference given to the adapter on the first load stays the same.
     */
    private List<ReceiptDetailsNewBean.OrderProductInfoList> beanListForProduct=new ArrayList<>();
    /**
     * Created once on the first load; later loads only notify it.
     */
    private ReceiptDetailsProductAapter wholesaleListDetailsProductAapter;
    private RecyclerView rc_receipt_details_choose_cost;
    /**
     * Cost rows converted from the response's cost entries into ReceiptDetailsBean.OrderCostList,
     * the type the cost adapter takes.
     */
    private List<ReceiptDetailsBean.OrderCostList> chooseCostBeanList = new ArrayList<>();
    private ReceiptDetailsForChooseCostAdapter chooseCostAdapter;
    /**
     * Latest loaded response. It is null until the first successful load, and both click handlers
     * check it.
     */
    private ReceiptDetailsNewBean receiptDetailsBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_receipt_details);
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        tv_receipt_details_order_no = (TextView) findViewById(R.id.tv_receipt_details_order_no);
        tv_receipt_details_contact_name = (TextView) findViewById(R.id.tv_receipt_details_contact_name);
        tv_receipt_details_contact_phone = (TextView) findViewById(R.id.tv_receipt_details_contact_phone);
        tv_receipt_details_product_list= (RecyclerView) findViewById(R.id.tv_receipt_details_product_list);
        tv_receipt_details_choose_product_price= (TextView) findViewById(R.id.tv_receipt_details_choose_product_price);
        rc_receipt_details_choose_cost= (RecyclerView) findViewById(R.id.rc_receipt_details_choose_cost);
        tv_receipt_details_total_amount= (TextView) findViewById(R.id.tv_receipt_details_total_amount);
        et_receipt_details_discounted_price= (TextView) findViewById(R.id.et_receipt_details_discounted_price);
        tv_receipt_details_should_price= (TextView) findViewById(R.id.tv_receipt_details_should_price);
        tv_receipt_details_amount_price= (TextView) findViewById(R.id.tv_receipt_details_amount_price);
        tv_receipt_details_create_person= (TextView) findViewById(R.id.tv_receipt_details_create_person);
        tv_receipt_details_create_time= (TextView) findViewById(R.id.tv_receipt_details_create_time);
        tv_receipt_details_remarks= (TextView) findViewById(R.id.tv_receipt_details_remarks);
        tv_receipt_details_info= (TextView) findViewById(R.id.tv_receipt_details_info);
        tv_receipt_details_choose_cost_price= (TextView) findViewById(R.id.tv_receipt_details_choose_cost_price);
        ll_receipt_details_real_price = (LinearLayout) findViewById(R.id.ll_receipt_details_real_price);
        customTb_topBar= (CustomTopBar) findViewById(R.id.customTb_topBar);
        // Turned on here and turned off again below for an unrecognised order state.
        // showDataToViewMain also turns it off when nothing remains to collect.
        customTb_topBar.setRightTextVisible(true);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        customTb_topBar.setRightText("收款");
        right_text = (TextView) findViewById(R.id.right_text);
        TextView tv_name= (TextView) findViewById(R.id.tv_name);
        tv_name.setText("应收金额");
        Intent intent = JxcReceiptDetailsActivity.this.getIntent();
        intent.getStringExtra("Status");
        // orderState must be present: a missing extra makes equals throw a NullPointerException
        // during onCreate.
        String orderState = intent.getStringExtra("orderState");
        // States 1 to 5 only pick the counterpart label. For example, "1" shows the supplier
        // label, "3" and "5" the customer label, and "2" and "4" the contact label.
        if (orderState.equals("1")){
            tv_customer_name.setText("供应商名称");
        }else if (orderState.equals("2")){
            tv_customer_name.setText("联系人名称");
        }else if (orderState.equals("3")){
            tv_customer_name.setText("客户名称");
        }else if (orderState.equals("4")){
            tv_customer_name.setText("联系人名称");
        }else if (orderState.equals("5")){
            tv_customer_name.setText("客户名称");
        }else {
            tv_customer_name.setText("联系人名称");
            customTb_topBar.setRightTextVisible(false);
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

            Intent intent = new Intent(JxcReceiptDetailsActivity.this,JxcReceiverInfoActivity.class);
            // The null check covers a tap before the first response arrives.
            List<ReceiptDetailsNewBean.FinancialIncomeInfoList> list = receiptDetailsBean == null ? null : receiptDetailsBean.getFinancialIncomeInfoList();
            if (list!=null&&list.size()>0){
                // The cast to Serializable lets the list go through putExtra. It succeeds only if
                // the runtime list, and the items written with it, are serializable.
                intent.putExtra("item", (Serializable) list);
                startActivity(intent);
            }else {
                ToastUtil.showMessage("暂时没有已收款信息");
            }
        } else if (id == R.id.right_text) {
            // The tap is ignored until data has loaded, because the remaining and received amounts
            // come from the response.
            if (receiptDetailsBean != null) {
                Intent intent2 = new Intent(JxcReceiptDetailsActivity.this, JxcEditReceiptStatisticsActivity.class);
                // The order extras are forwarded unchanged from this screen's own intent, while
                // the two money values come from the latest response.
                intent2.putExtra("orderState", JxcReceiptDetailsActivity.this.getIntent().getStringExtra("orderState"));
                intent2.putExtra("Status", JxcReceiptDetailsActivity.this.getIntent().getStringExtra("Status"));
                intent2.putExtra("CustomerID", JxcReceiptDetailsActivity.this.getIntent().getStringExtra("CustomerID"));
                intent2.putExtra("id", JxcReceiptDetailsActivity.this.getIntent().getStringExtra("id"));
                intent2.putExtra("SurplusReceivablesMoney", receiptDetailsBean.getSurplusReceivablesMoney());
                intent2.putExtra("AlreadyReceivablesMoney", receiptDetailsBean.getAlreadyReceivablesMoney());
                startActivity(intent2);
            }
        }
    }

    private void requestData() {
        // Shown on every load, including reloads from onRestart. Each path below dismisses it.
        LoadDialog.show(JxcReceiptDetailsActivity.this, R.string.jxc_main_init_account_info, false);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String orderState = intent.getStringExtra("orderState");
        RequestParams params = new RequestParams();
        params.put("OrderID",id);
        params.put("Type",orderState);
        // The callback is given ReceiptDetailsNewBean as the type into which the response data is
        // parsed.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_FinancialIou/Get_ReceivablesOrderInfo", params, new ResultBeanCallback(ReceiptDetailsNewBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                try {
                    // Any exception from the super call or from showDataToViewMain is caught here,
                    // so a partly filled screen loses its dialog and shows an error message.
                    super.onResultSuccess(resultBean);
                    // A reply that parsed but reports failure only closes the dialog, so the views
                    // keep any values from an earlier load.
                    if (resultBean.isSuccess()) {
                        ReceiptDetailsNewBean receiptDetailsBean = (ReceiptDetailsNewBean) resultBean.getData();
                        showDataToViewMain(receiptDetailsBean);
                    } else {
                        LoadDialog.dismiss(JxcReceiptDetailsActivity.this);
                    }
                } catch (Exception e) {
                    LoadDialog.dismiss(JxcReceiptDetailsActivity.this);
                    ToastUtil.showMessage("数据加载失败");
                }

            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                // On a transport failure only the dialog is closed, and no message is shown.
                LoadDialog.dismiss(JxcReceiptDetailsActivity.this);
            }
        });
    }

    private void showDataToViewMain(ReceiptDetailsNewBean receiptDetailsBean) {
        // Stored first, so the click handlers see the new response even if filling the views below
        // throws.
        this.receiptDetailsBean = receiptDetailsBean;
        tv_receipt_details_order_no.setText(receiptDetailsBean.getOrderInfo().getOrderNo());//订单编号
        tv_receipt_details_contact_name.setText(receiptDetailsBean.getOrderInfo().getCustomerOrSupplierName());//联系人
        tv_receipt_details_contact_phone.setText(receiptDetailsBean.getOrderInfo().getCustomerOrSupplierMobile());//手机号码
        tv_receipt_details_remarks.setText(receiptDetailsBean.getOrderInfo().getRemarks());//备注内容
        tv_receipt_details_create_person.setText(receiptDetailsBean.getOrderInfo().getOrderCreateName());//创建人
        tv_receipt_details_create_time.setText(receiptDetailsBean.getOrderInfo().getOrderCreateTime());//创建时间
        // getOrderProductInfoList must not be null. If it is, addAll throws, and the caller's
        // catch shows the load-failure message.
        beanListForProduct.clear();
        beanListForProduct.addAll(receiptDetailsBean.getOrderProductInfoList());

       initAdapterForPoductList();


        List<ReceiptDetailsNewBean.OrderCostInfoList> costBeanList = receiptDetailsBean.getOrderCostInfoList();
        chooseCostBeanList.clear();
        // Only the name and amount of each cost entry are copied into the rows the cost adapter
        // shows.
        for (int j = 0; j < costBeanList.size(); j++) {
            ReceiptDetailsBean.OrderCostList orderCostList = new ReceiptDetailsBean.OrderCostList();
            orderCostList.setCostName(costBeanList.get(j).getCostNmae());//费用名
            orderCostList.setCostAmount(costBeanList.get(j).getCostMoney());//费用金额
            chooseCostBeanList.add(orderCostList);
        }
        initAdapterForChooseCost();
        tv_receipt_details_choose_product_price.setText(receiptDetailsBean.getOrderInfo().getGoodsPrice());//商品金额
        tv_receipt_details_choose_cost_price.setText(receiptDetailsBean.getOrderInfo().getCostAmount());//费用金额
        tv_receipt_details_total_amount.setText(receiptDetailsBean.getOrderInfo().getTotalAmount());//总计金额
        et_receipt_details_discounted_price.setText(receiptDetailsBean.getOrderInfo().getDiscountAmount());//订单抹零金额
        tv_receipt_details_should_price.setText(receiptDetailsBean.getOrderInfo().getRealPayAmount());//应付款项
        String isRealPrice = receiptDetailsBean.getOrderInfo().getActuallPayAmount();//实付款项
        // A null or empty actually-paid amount is shown as "0".
        if (TextUtils.isEmpty(isRealPrice)) {
            isRealPrice = "0";
        }
        tv_receipt_details_amount_price.setText(isRealPrice);//已付款项
        // The action is hidden only when the remaining amount parses to exactly zero. "0" or
        // "0.00" hide it, "12.5" leaves it, and null or empty leave it as initView set it. Once
        // hidden, a later reload does not show it again. A non-numeric value throws
        // NumberFormatException, which the caller's catch turns into the load-failure message.
        if (!TextUtils.isEmpty(receiptDetailsBean.getSurplusReceivablesMoney()) && Double.valueOf(receiptDetailsBean.getSurplusReceivablesMoney()) == 0) {
            customTb_topBar.setRightTextVisible(false);
        }

        // Closed last, on the success path, after every view is filled.
        LoadDialog.dismiss(JxcReceiptDetailsActivity.this);
    }

    private void initAdapterForPoductList() {
        // The first load builds the layout manager, divider and adapter. The divider is added only
        // here, so reloads do not stack extra dividers.
        if (wholesaleListDetailsProductAapter == null) {
            wholesaleListDetailsProductAapter = new ReceiptDetailsProductAapter(this, beanListForProduct, R.layout.jxc_item_receipt_list_details);
            tv_receipt_details_product_list.setLayoutManager(new LinearLayoutManager(JxcReceiptDetailsActivity.this));
            tv_receipt_details_product_list.addItemDecoration(new RecycleViewDivider(JxcReceiptDetailsActivity.this,LinearLayoutManager.VERTICAL));
            tv_receipt_details_product_list.setHasFixedSize(true);
            tv_receipt_details_product_list.setNestedScrollingEnabled(false);
            tv_receipt_details_product_list.setAdapter(wholesaleListDetailsProductAapter);
        } else {
            // Reload path: the list was refilled in place above, so notifying the existing adapter
            // is enough.
            wholesaleListDetailsProductAapter.notifyDataSetHasChanged();
        }
    }

    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new ReceiptDetailsForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            rc_receipt_details_choose_cost.setLayoutManager(new LinearLayoutManager(JxcReceiptDetailsActivity.this));
            rc_receipt_details_choose_cost.setHasFixedSize(true);
            rc_receipt_details_choose_cost.setNestedScrollingEnabled(false);
            rc_receipt_details_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            // Same reload path for costs: chooseCostBeanList was rebuilt in place just before this
            // call.
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back to the foreground, such as after returning from
        // the receipt or receiver-info screen opened here, so the amounts and the receipt action
        // reflect the latest data.
        requestData();
    }
}
