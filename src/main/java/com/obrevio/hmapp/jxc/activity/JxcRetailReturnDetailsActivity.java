/*
 * Shows one retail return order, loaded by the "id" extra, and builds a printable receipt from it.
 * onCreate binds the views, wires the print button, then posts the detail request. On success,
 * showDataToViewMain stores the response in receiptDetailsBean, fills the text views and both
 * lists, and dismisses the loading dialog; failure paths only dismiss the dialog. The print
 * handler reads that stored bean and the amounts already shown on screen, so it does nothing until
 * a load has stored a response. Helper methods turn product rows and cost lines into receipt
 * content.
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

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ReceiptDetailsForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.RetailReturnDetailsProductAapter;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.ComputingTool;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * 批发商,零售退货单详情
 */
public class JxcRetailReturnDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_receipt_details_order_no, tv_receipt_details_contact_name, tv_receipt_details_contact_phone;
    private RecyclerView tv_receipt_details_product_list;
    private TextView tv_receipt_details_choose_product_price;
    private RecyclerView rc_receipt_details_choose_cost;
    private TextView tv_receipt_details_choose_cost_price, tv_receipt_details_remarks, tv_receipt_details_total_amount, tv_receipt_details_create_person, tv_receipt_details_create_time,
            et_receipt_details_discounted_price, tv_receipt_details_should_price, tv_receipt_details_amount_price, tv_receipt_details_info;
    /**
     * Product rows taken from the response; the product adapter is created with this list.
     */
    private List<ReceiptDetailsBean.ProductList> beanListForProduct;
    private RetailReturnDetailsProductAapter wholesaleListDetailsProductAapter;
    /**
     * Cost rows taken from the response; they back the cost adapter and the cost text on the
     * receipt.
     */
    private List<ReceiptDetailsBean.OrderCostList> chooseCostBeanList;
    private ReceiptDetailsForChooseCostAdapter chooseCostAdapter;
    private TextView tv_retails_return_print;
    /**
     * Only showDataToViewMain assigns this, so it stays null until a successful load; onClick
     * checks it before printing.
     */
    private ReceiptDetailsBean receiptDetailsBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_retail_return_details);
        // initView must run before initListener, which uses the print button it finds, and before
        // initData, whose callback writes into the views.
        initView();
        initListener();
        initData();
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
        tv_retails_return_print = (TextView) findViewById(R.id.tv_retails_return_print);
    }

    private void initListener() {
        tv_retails_return_print.setOnClickListener(this);
    }

    //-------------------回填或者初始化数据
    private void initData() {
        // Every outcome of the request below dismisses this dialog: showDataToViewMain on success,
        // or the non-success, exception and failure branches.
        LoadDialog.show(JxcRetailReturnDetailsActivity.this, R.string.jxc_main_init_account_info, false);
        Intent intent = getIntent();
        // The id is sent as "ID" exactly as received.
        String id = intent.getStringExtra("id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("ID", id);
        JxcHttp.JsonPost("https://api.retail.example:6015/api/v2/SalesOrderReturn/GetSalesOrderReturnDetails", requestParams, new ResultBeanCallback(ReceiptDetailsBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                // Any exception thrown while filling the screen is caught here and only closes the
                // dialog. Examples are a non-numeric amount rejected by BigDecimal or a missing
                // order object. Because showDataToViewMain assigns the field first, the bean can
                // already be stored when the exception occurs.
                try {
                    if (resultBean.isSuccess()) {
                        // This local shadows the field of the same name; the field is set inside
                        // showDataToViewMain.
                        ReceiptDetailsBean receiptDetailsBean = (ReceiptDetailsBean) resultBean.getData();
                        showDataToViewMain(receiptDetailsBean);
                    } else {
                        LoadDialog.dismiss(JxcRetailReturnDetailsActivity.this);
                    }
                } catch (Exception e) {
                    LoadDialog.dismiss(JxcRetailReturnDetailsActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException ex) {
                LoadDialog.dismiss(JxcRetailReturnDetailsActivity.this);
            }
        });
    }

    //---------------------主界面数据回填
    private void showDataToViewMain(ReceiptDetailsBean receiptDetailsBean) {
        // Stored before any view is filled, so onClick can use it later.
        this.receiptDetailsBean = receiptDetailsBean;
        tv_receipt_details_order_no.setText(receiptDetailsBean.getOrder().getSalesNo());
        tv_receipt_details_contact_name.setText(receiptDetailsBean.getOrder().getCustomerName());
        tv_receipt_details_contact_phone.setText(receiptDetailsBean.getOrder().getCustomerMobile());
        tv_receipt_details_remarks.setText(receiptDetailsBean.getOrder().getRemark());
        tv_receipt_details_create_person.setText(receiptDetailsBean.getOrder().getCreateName());
        tv_receipt_details_create_time.setText(receiptDetailsBean.getOrder().getCreateTime());
        //----产品列表回填
        beanListForProduct = receiptDetailsBean.getProductList();
        // Must follow the assignment above, because the adapter is built from the current
        // beanListForProduct.
        initAdapterForPoductList();

        chooseCostBeanList = receiptDetailsBean.getOrderCostList();
        // Must follow the assignment above, because the adapter is built from the current
        // chooseCostBeanList.
        initAdapterForChooseCost();
        tv_receipt_details_choose_product_price.setText(receiptDetailsBean.getOrder().getGoodsPrice());
        tv_receipt_details_choose_cost_price.setText(receiptDetailsBean.getOrder().getCostAmount());
        // The total is cost plus goods price, added as BigDecimal from the response strings and
        // then shown through double. For example, "12.50" and "3.20" add to 15.70, and the screen
        // shows "15.7". A null string fails here with an exception, and so does text that
        // BigDecimal cannot parse; the catch in initData handles both.
        BigDecimal b1 = new BigDecimal(receiptDetailsBean.getOrder().getCostAmount());
        BigDecimal b2 = new BigDecimal(receiptDetailsBean.getOrder().getGoodsPrice());
        double add = b1.add(b2).doubleValue();
        tv_receipt_details_total_amount.setText(add + "");
        // The discount, payable and paid amounts are shown as returned. onClick later reads these
        // views back for the receipt.
        et_receipt_details_discounted_price.setText(receiptDetailsBean.getOrder().getDiscountAmount());
        tv_receipt_details_should_price.setText(receiptDetailsBean.getOrder().getRealPayAmount());
        tv_receipt_details_amount_price.setText(receiptDetailsBean.getOrder().getActuallPayAmount());

        // Dismissed only after every view and adapter is filled, so the dialog covers the whole
        // fill.
        LoadDialog.dismiss(JxcRetailReturnDetailsActivity.this);
    }

    /**
     * The first call creates the adapter and sets up the list: vertical layout, divider, fixed
     * size, and nested scrolling off so the list doesn't scroll on its own. Later calls only ask
     * the existing adapter to refresh.
     */
    private void initAdapterForPoductList() {
        if (wholesaleListDetailsProductAapter == null) {
            wholesaleListDetailsProductAapter = new RetailReturnDetailsProductAapter(this,
                    beanListForProduct, R.layout.jxc_item_receipt_list_details);
            tv_receipt_details_product_list.setLayoutManager(new LinearLayoutManager(JxcRetailReturnDetailsActivity.this));
            tv_receipt_details_product_list.addItemDecoration(new RecycleViewDivider(JxcRetailReturnDetailsActivity.this, LinearLayoutManager.VERTICAL));
            tv_receipt_details_product_list.setHasFixedSize(true);
            tv_receipt_details_product_list.setNestedScrollingEnabled(false);
            tv_receipt_details_product_list.setAdapter(wholesaleListDetailsProductAapter);
        } else {
            wholesaleListDetailsProductAapter.notifyDataSetHasChanged();
        }
    }

    /**
     * Same create-once-then-refresh pattern as the product list, but this list has no divider.
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new ReceiptDetailsForChooseCostAdapter(this,
                    chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            rc_receipt_details_choose_cost.setLayoutManager(new LinearLayoutManager(JxcRetailReturnDetailsActivity.this));
            rc_receipt_details_choose_cost.setHasFixedSize(true);
            rc_receipt_details_choose_cost.setNestedScrollingEnabled(false);
            rc_receipt_details_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retails_return_print:
                // Before a successful load there is no order to print, so the click is ignored.
                if (receiptDetailsBean == null) {
                    break;
                }
                PrinterLibBean bean = new PrinterLibBean();
                // The receipt title is the current user's shop name followed by a fixed suffix.
                bean.setTitle(UserManage.currentUser().getShopName() + "零售退货单票据");

                // The header holds the order number, contact name and phone, and ends with a
                // separator line.
                bean.setContentTop("零售退货单编号：\n" +
                        receiptDetailsBean.getOrder().getSalesNo() + "\n" +
                        "联系人名称：" + receiptDetailsBean.getOrder().getCustomerName() +
                        "\n" + "联系电话：" + receiptDetailsBean.getOrder().getCustomerMobile() +
                        "\n-------------------------------\n");

                // Amounts are read from the views rather than the bean. The receipt therefore
                // matches the screen exactly, including the double form of the total, such as
                // "15.7".
                bean.setContentBottom("总计金额：￥" + tv_receipt_details_total_amount.getText().toString() + "\n" +
                        "优惠金额：￥" + et_receipt_details_discounted_price.getText().toString() + "\n" +
                        "应付金额：￥" + tv_receipt_details_should_price.getText().toString() + "\n" +
                        "实付金额:￥" + tv_receipt_details_amount_price.getText().toString() +
                        "\n-------------------------------\n" +
                        "制单人：" + receiptDetailsBean.getOrder().getCreateName() +
                        "\n" + "制单时间：" + receiptDetailsBean.getOrder().getCreateTime() +
                        "\n-------------------------------\n");

                // This gets null when the order has no products, because getProductListPrint
                // returns null rather than an empty list.
                bean.setPrientLists(getProductListPrint());
                // The middle section is the cost text, or an empty string when there are no costs.
                bean.setContentMiddle(getCostListPrint());

                Intent intent;
                // If no printer address is cached, the general print settings screen opens.
                // Otherwise the Bluetooth printer screen opens directly. Both screens receive the
                // same bean.
                if (TextUtils.isEmpty(new PrinterCacheBySp(this).getPrinterAddress())) {
                    //首先判断有没有设置打印绑定
                    intent = new Intent(this, PrintSettingActivity.class);
                } else {
                    //带参数启动 没有设置走普通 设置过走蓝牙
                    intent = new Intent(this, PrinterBlueToothSettingActivity.class);
                }
                intent.putExtra("KEY_PRINT_BEAN", bean);
                startActivity(intent);

                break;
        }
    }

    /**
     * 获取产品的集合 打印产品列表
     *
     * @return List
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        // Stays null when there are no products; otherwise it gets one row per product, in
        // response order.
        ArrayList<PrinterLibBean.PrientList> list = null;
        if (receiptDetailsBean.getProductList().size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < receiptDetailsBean.getProductList().size(); i++) {

                ReceiptDetailsBean.data productData = receiptDetailsBean.getProductList().get(i).getData();

                PrinterLibBean.PrientList orderItem = new PrinterLibBean.PrientList();
                // Each row carries that product's barcodes; the list is empty when the product has
                // none.
                orderItem.setListCode(getCodeListPrint(receiptDetailsBean.getProductList().get(i)));
                orderItem.setLeftColumnName("数量");
                orderItem.setSecondColumName("单价");
                orderItem.setThirdColumName("总价");
                // 产品 计量单位
                String orderItem2 = null;
                // With more than one unit category, the stored Num is converted into the row's
                // packing unit. The loop finds the category whose ID equals the row's
                // PackingUnitID and divides by its capacity. With one category or none, Num is
                // used as is.
                if (receiptDetailsBean.getProductList().get(i).getCategory() != null &&
                        receiptDetailsBean.getProductList().get(i).getCategory().size() > 1) {
                    for (int j = 0; j < receiptDetailsBean.getProductList().get(i).getCategory().size(); j++) {
                        //产品的计量单位ID 等于 当前产品计量单位的ID
                        if (receiptDetailsBean.getProductList().get(i).getCategory().get(j).getID().equals(productData.getPackingUnitID())) {
                            String currentNum = productData.getNum();
                            int capacity = Integer.parseInt(receiptDetailsBean.getProductList().get(i).getCategory().get(j).getCapacity());

                            int i1 = Integer.parseInt(currentNum);
                            // This is integer division, so any remainder is dropped. For example,
                            // Num "25" with capacity "12" gives 2. If no category ID matches,
                            // orderItem2 stays null.
                            int i2 = i1 / capacity;
                            orderItem2 = String.valueOf(i2);
                            break;
                        }
                    }
                } else {
                    orderItem2 = receiptDetailsBean.getProductList().get(i).getData().getNum();
                }
                //数量＋计量单位
                orderItem.setLeft(orderItem2 + receiptDetailsBean.getProductList().get(i).getData().getPackingUnit());
                //单价
                orderItem.setMiddle(productData.getWholesalePrice());
                //总价
                orderItem.setRight(ComputingTool.mul(Double.valueOf(orderItem2), Double.valueOf(productData.getWholesalePrice()))
                        + "");
                //产品名称+产品规格型号
                orderItem.setName(receiptDetailsBean.getProductList().get(i).getData().getProductName()
                        + " " +
                        receiptDetailsBean.getProductList().get(i).getData().getSpecification());

                list.add(orderItem);
            }
        }
        return list;
    }

    //条码列表
    private ArrayList<String> getCodeListPrint(ReceiptDetailsBean.ProductList productList) {
        ArrayList<String> list = new ArrayList<>();
        if (productList.getLstCode() != null) {
            if (productList.getLstCode().size() > 0) {
                for (int i = 0; i < productList.getLstCode().size(); i++) {
                    list.add(productList.getLstCode().get(i).getCode());
                }
            }
        }
        return list;
    }

    //费用信息的拼装
    public String getCostListPrint() {
        // The text has a header line, then one "name:amount" line per cost, then a separator. For
        // example, costs A=5 and B=2 give the header, "A:5", "B:2" and the dashes. It is an empty
        // string when there are no costs.
        String contentBuild = "";
        if (chooseCostBeanList.size() > 0 || chooseCostBeanList.size() > 0) {
            contentBuild += "费用详情：\n";
            for (int i = 0; i < chooseCostBeanList.size(); i++) {
                ReceiptDetailsBean.OrderCostList orderItem = chooseCostBeanList.get(i);
                contentBuild += orderItem.getCostName() + ":" + orderItem.getCostAmount() + "\n";
            }
            contentBuild += "-------------------------------\n";
        }
        // With no cost rows, the result is always an empty string, so no header or separator is
        // printed.
        if (chooseCostBeanList.size() <= 0) {
            contentBuild = "";
        }
        return contentBuild;
    }
}
