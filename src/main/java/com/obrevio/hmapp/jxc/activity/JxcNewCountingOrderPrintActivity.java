/*
 * Shows a stock-count order, looked up by the "id" intent extra, for reading only, and prints it
 * as a receipt. onCreate binds the views, wires the clicks and calls initData, which posts the ID.
 * A reply with code "0" goes to showDataToView, which stores the bean and fills the header and
 * product list. print reads the stored bean and returns while it is null. The product names are
 * folded into the receipt's top text instead of being passed as separate rows.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderPrintForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.List;

import org.json.JSONObject;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * 查看详情-打印
 */
public class JxcNewCountingOrderPrintActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_new_counting_order_warehouse; //仓库名称

    private TextView tv_new_counting_order_manager; //经办人

    private TextView tv_new_counting_order_business_time; //业务时间

    private TextView tv_new_counting_order_print; //打印

    private EditText et_new_counting_order_remark; //备注

    private TextView tv_new_counting_order_number; //盘点单编号

    private TextView tv_new_counting_order_billing_time; //制单时间

    private TextView tv_new_counting_order_billing_person; //制单人

    private RecyclerView rc_new_counting_order_product_list;

    /**
     * Null until a load returns code "0"; set only by showDataToView and read by print and
     * getProductList.
     */
    private NewCountingOrderDetailBean newCountingOrderDetailBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_counting_order_print);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_new_counting_order_warehouse = findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_print = findViewById(R.id.tv_new_counting_order_print);
        et_new_counting_order_remark = findViewById(R.id.et_new_counting_order_remark);
        tv_new_counting_order_number = findViewById(R.id.tv_new_counting_order_number);
        tv_new_counting_order_billing_time = findViewById(R.id.tv_new_counting_order_billing_time);
        tv_new_counting_order_billing_person = findViewById(R.id.tv_new_counting_order_billing_person);
        rc_new_counting_order_product_list = findViewById(R.id.rc_new_counting_order_product_list);
    }

    /**
     * Warehouse, manager and business-time taps reach onClick, but only the print view has a
     * branch there.
     */
    private void initListener() {
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_print.setOnClickListener(this);
    }


    /**
     * Shows the loading dialog and posts the "id" extra as CheckOrderID. In this screen it runs
     * only from onCreate, so the data is not refreshed when the user comes back.
     */
    private void initData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String mId = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("CheckOrderID", mId);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CheckOrder/GetCheckOrderDetail", params, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcNewCountingOrderPrintActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    String json = o.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    String mCode = jsonObject.getString("code");
                    // Only code "0" fills the views and closes the loading dialog from
                    // showDataToView; other codes close it here.
                    if (mCode.equals("0")) {
                        String list = jsonObject.getJSONObject("result").toString();
                        NewCountingOrderDetailBean mList = GsonUtil.GsonToBean(list, NewCountingOrderDetailBean.class);
                        showDataToView(mList);
                    } else {
                        LoadDialog.dismiss(JxcNewCountingOrderPrintActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewCountingOrderPrintActivity.this);
                }
            }
        });
    }

    /**
     * Stores the bean before binding so print can use it, then fills the header from getCheckOrder
     * and the list from getCheckOrderDetailList, and closes the loading dialog last.
     */
    private void showDataToView(NewCountingOrderDetailBean bean) {
        newCountingOrderDetailBean = bean;
        tv_new_counting_order_number.setText(bean.getCheckOrder().getCheckOrderNo());
        tv_new_counting_order_warehouse.setText(bean.getCheckOrder().getStoreHouseName());
        tv_new_counting_order_manager.setText(bean.getCheckOrder().getBusinessName());
        tv_new_counting_order_business_time.setText(bean.getCheckOrder().getBusinessTime());
        tv_new_counting_order_billing_person.setText(bean.getCheckOrder().getCreateName());
        tv_new_counting_order_billing_time.setText(bean.getCheckOrder().getCreateTime());
        et_new_counting_order_remark.setText(bean.getCheckOrder().getRemarks());
        initAdapterForProduct(bean.getCheckOrderDetailList());
        LoadDialog.dismiss(JxcNewCountingOrderPrintActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_counting_order_print) {
            print();
        }
    }

    /**
     * Adds the divider without checking for an existing adapter; initData runs only once here, so
     * one divider is expected.
     */
    private void initAdapterForProduct(List<NewCountingOrderDetailBean.CheckOrderDetailList> list) {
        NewCountingOrderPrintForChooseProductAdapter adapter = new NewCountingOrderPrintForChooseProductAdapter(JxcNewCountingOrderPrintActivity.this, list, R.layout.jxc_item_choose_product_new_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rc_new_counting_order_product_list.setHasFixedSize(true);
        //解决数据加载完成后, 没有停留在顶部的问题
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(adapter);
    }

    //跳转打印
    private void print() {
        // No loaded order means nothing to print, so the tap is ignored.
        if (newCountingOrderDetailBean == null) {
            return;
        }
        PrinterLibBean printLibBean = new PrinterLibBean();
        String title = UserManage.currentUser().getShopName() + "盘点单票据";
        // The product lines from getProductList are appended after the separator, so the whole
        // item list is part of the top text block.
        String contentTop = "盘点单编码：" + "\n" + newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo() + "\n"
                + "盘点仓库：" + newCountingOrderDetailBean.getCheckOrder().getStoreHouseName() + "\n"
                + "经办人：" + newCountingOrderDetailBean.getCheckOrder().getBusinessName() + "\n"
                + "业务时间：" + newCountingOrderDetailBean.getCheckOrder().getBusinessTime() + "\n"
                + "-------------------------------" + "\n"
                + getProductList();
        String contentBottom =
                "制单人：" + newCountingOrderDetailBean.getCheckOrder().getCreateName() + "\n"
                        + "制单时间：" + newCountingOrderDetailBean.getCheckOrder().getCreateTime() + "\n"
                        + "备注：" + newCountingOrderDetailBean.getCheckOrder().getRemarks() + "\n"
                        + "-------------------------------" + "\n";

        // The bean is not switched to two-column mode and no row list is set; all receipt content
        // is in the title, top and bottom strings.
        printLibBean.setTitle(title);
        printLibBean.setContentTop(contentTop);
        printLibBean.setContentBottom(contentBottom);
        // An empty or null cached printer address opens PrintSettingActivity; otherwise
        // PrinterBlueToothSettingActivity opens. Either way the bean goes under "KEY_PRINT_BEAN".
        if (TextUtils.isEmpty(new PrinterCacheBySp(this).getPrinterAddress())) {
            Intent intent = new Intent(this, PrintSettingActivity.class);
            intent.putExtra("KEY_PRINT_BEAN", printLibBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PrinterBlueToothSettingActivity.class);
            intent.putExtra("KEY_PRINT_BEAN", printLibBean);
            startActivity(intent);
        }

    }

    /**
     * 获取产品集合
     *
     * @return 字符串
     */
    private String getProductList() {
        // Requires newCountingOrderDetailBean to be set, which print checks first. Example: rows
        // "Tea"/"500g" and "Rice"/"5kg" give "Tea 500g\nRice 5kg\n". An empty list gives "", so
        // the top text ends at the separator line.
        String stringList = "";
        for (int i = 0; i < newCountingOrderDetailBean.getCheckOrderDetailList().size(); i++) {
            NewCountingOrderDetailBean.CheckOrderDetailList goodsDataBean = newCountingOrderDetailBean.getCheckOrderDetailList().get(i);
            String text = goodsDataBean.getProductName() + " " + goodsDataBean.getSpecification() + "\n";
            stringList = stringList + text;
        }
        return stringList;
    }

}
