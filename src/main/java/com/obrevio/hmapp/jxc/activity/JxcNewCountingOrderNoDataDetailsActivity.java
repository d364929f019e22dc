/*
 * Shows one stock-count order, looked up by the "id" intent extra, and lets the user edit it,
 * write back counted data, void it or print a receipt. onCreate binds the views and click
 * handlers, then initData posts the ID. When the reply code is "0", showDataToView stores the
 * parsed bean in newCountingOrderDetailBean, fills the header and product list, and hands off to
 * the have-data details screen when the status is not "1". Every action reads that shared field
 * and does nothing while it is still null. onRestart repeats the load whenever the screen comes
 * back from being stopped.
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
import android.widget.Toast;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderNoDataDetailsForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;
import terracotta.jeno.com.print.bluetooth.ui.PrinterBlueToothSettingActivity;
import terracotta.jeno.com.print.utils.PrinterCacheBySp;

/**
 * 新增盘点单查看已生成盘点单数据 查看详情
 */
public class JxcNewCountingOrderNoDataDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_new_counting_order_warehouse; //仓库名称

    private TextView tv_new_counting_order_manager; //经办人

    private TextView tv_new_counting_order_business_time; //业务时间

    private TextView tv_new_counting_order_print; //打印

    private TextView tv_new_counting_order_edit; //编辑

    private EditText et_new_counting_order_remark; //备注

    private TextView tv_new_counting_order_number; //盘点单编号

    private TextView tv_new_counting_order_billing_time; //制单时间

    private TextView tv_new_counting_order_billing_person; //制单人

    private RecyclerView rc_new_counting_order_product_list;

    private TextView tv_new_counting_order_obsolete;

    private CustomTopBar ctb_add_customer;

    /**
     * Set only by showDataToView and null until a load returns code "0"; edit, write-back, void
     * and print all check it before use.
     */
    private NewCountingOrderDetailBean newCountingOrderDetailBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_counting_order_details);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_new_counting_order_warehouse = findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_print = findViewById(R.id.tv_new_counting_order_print);
        tv_new_counting_order_edit = findViewById(R.id.tv_new_counting_order_edit);
        et_new_counting_order_remark = findViewById(R.id.et_new_counting_order_remark);
        tv_new_counting_order_number = findViewById(R.id.tv_new_counting_order_number);
        tv_new_counting_order_billing_time = findViewById(R.id.tv_new_counting_order_billing_time);
        tv_new_counting_order_billing_person = findViewById(R.id.tv_new_counting_order_billing_person);
        rc_new_counting_order_product_list = findViewById(R.id.rc_new_counting_order_product_list);
        tv_new_counting_order_obsolete = findViewById(R.id.tv_new_counting_order_obsolete);
        ctb_add_customer = findViewById(R.id.ctb_add_customer);
        // The remark is read-only here; showDataToView still fills its text.
        et_new_counting_order_remark.setEnabled(false);
    }

    /**
     * Warehouse, manager and business-time taps reach onClick but match no branch there, so only
     * edit, print, the top bar's right text (matched as R.id.right_text) and void do anything.
     */
    private void initListener() {
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_edit.setOnClickListener(this);
        tv_new_counting_order_print.setOnClickListener(this);
        ctb_add_customer.setRightTextOnClickListener(this);
        tv_new_counting_order_obsolete.setOnClickListener(this);
    }


    /**
     * Shows the loading dialog and sends the "id" extra as CheckOrderID. Each outcome closes the
     * dialog: failure, a non-"0" code and parse exceptions close it here, and success closes it
     * inside showDataToView. Runs from onCreate and again from onRestart, so each return to this
     * screen fetches the order anew.
     */
    private void initData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        String mId = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("CheckOrderID", mId);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CheckOrder/GetCheckOrderDetail", params, new ParseListSpecialBeanHandler() {

            @Override
            public void onResultFailure(MyHttpException e) {
                LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    String json = o.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    String mCode = jsonObject.getString("code");
                    // Only code "0" continues; the "result" object is converted by Gson into
                    // NewCountingOrderDetailBean and passed to showDataToView.
                    if (mCode.equals("0")) {
                        String list = jsonObject.getJSONObject("result").toString();
                        NewCountingOrderDetailBean mList = GsonUtil.GsonToBean(list, NewCountingOrderDetailBean.class);
                        showDataToView(mList);
                    } else {
                        LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Stores the bean before binding views so the action handlers see it. Header text comes from
     * getCheckOrder and the list rows come from getCheckOrderDetailList.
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
        LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
        String status = bean.getCheckOrder().getStatus();
        //状态不为1时改为打开有数据的详情页
        if (!status.equals("1")) {
            finish();
            // finish is called before starting the next screen, so pressing back there does not
            // return here; the ID passed on comes from the loaded record, not the incoming extra.
            Intent intent = new Intent(JxcNewCountingOrderNoDataDetailsActivity.this, JxcNewCountingOrderHaveDataDetailsActivity.class);
            intent.putExtra("id", bean.getCheckOrder().getID());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Edit opens JxcEditInventoryActivity with the whole loaded bean under "data". This screen
        // stays open, and onRestart reloads it when the user returns.
        if (id == R.id.tv_new_counting_order_edit) {
            if (null != newCountingOrderDetailBean) {
                Intent intent0 = new Intent(this, JxcEditInventoryActivity.class);
                intent0.putExtra("data", newCountingOrderDetailBean);
                startActivity(intent0);
            }
        } else if (id == R.id.tv_new_counting_order_print) {
            print();
        } else if (id == R.id.right_text) {
            // Write-back opens JxcWritebackInventoryDataActivity with the same bean and then
            // finishes this screen, so it leaves the back stack.
            if (null != newCountingOrderDetailBean) {
                Intent intent = new Intent(this, JxcWritebackInventoryDataActivity.class);
                intent.putExtra("data", newCountingOrderDetailBean);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.tv_new_counting_order_obsolete) {
            // Voiding happens only after confirmation; cancel does nothing.
            CustomDialog dialog = new CustomDialog(JxcNewCountingOrderNoDataDetailsActivity.this, "确认作废此盘点单吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    // With no loaded order there is no ID to send, so confirm returns true without
                    // a request.
                    if (null == newCountingOrderDetailBean) {
                        return true;
                    }
                    LoadDialog.show(JxcNewCountingOrderNoDataDetailsActivity.this, R.string.jxc_main_init_account_info);
                    RequestParams params = new RequestParams();
                    params.put("CheckOrderID", newCountingOrderDetailBean.getCheckOrder().getID());
                    JxcHttp.JsonPost("https://api.example:6015/api/v2/CheckOrder/DeleteCheckOrder", params, new ParseListSpecialBeanHandler() {
                        @Override
                        public void onResultFailure(MyHttpException e) {
                            LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                        }

                        @Override
                        public void onResultSuccess(Object o) {
                            try {
                                String json = o.toString();
                                JSONObject jsonObject = new JSONObject(json);
                                String mCode = jsonObject.getString("code");
                                // Code "0" means the order was voided, and the screen closes. Any
                                // other code keeps it open with the failure toast, and an
                                // exception only closes the loading dialog.
                                if (mCode.equals("0")) {
                                    LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                                    JxcNewCountingOrderNoDataDetailsActivity.this.finish();
                                } else {
                                    LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                                    Toast.makeText(JxcNewCountingOrderNoDataDetailsActivity.this, "作废失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadDialog.dismiss(JxcNewCountingOrderNoDataDetailsActivity.this);
                            }
                        }
                    });
                    // Returns as soon as the request is sent, before any reply arrives.
                    return true;
                }
            });
            dialog.show();
            dialog.setLeftText("取消");
            dialog.setRightText("确定");
            dialog.setRightTextColor("#5dd398");
            dialog.setLeftTextColor("#5dd398");
        }
    }

    /**
     * Builds a new adapter on every call, including reloads triggered from onRestart.
     */
    private void initAdapterForProduct(List<NewCountingOrderDetailBean.CheckOrderDetailList> list) {
        NewCountingOrderNoDataDetailsForChooseProductAdapter adapter = new NewCountingOrderNoDataDetailsForChooseProductAdapter(JxcNewCountingOrderNoDataDetailsActivity.this, list, R.layout.jxc_item_no_data_choose_product_new_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only while the list has no adapter yet, which is the first load.
        // Later reloads reuse it, so dividers do not stack up.
        if (rc_new_counting_order_product_list.getAdapter() == null) {
            rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        rc_new_counting_order_product_list.setHasFixedSize(true);
        //解决数据加载完成后, 没有停留在顶部的问题
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches on return from edit or any other screen; the status check in showDataToView
        // can then redirect.
        initData();
    }

    //跳转打印
    private void print() {
        // Printing needs the loaded order, so a tap before the first successful load does nothing.
        if (null == newCountingOrderDetailBean) {
            return;
        }
        PrinterLibBean printLibBean = new PrinterLibBean();
        // The title is the current user's shop name followed by "盘点单票据".
        String title = UserManage.currentUser().getShopName() + "盘点单票据";
        String contentTop = "盘点单编号：" + "\n" + newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo() + "\n"
                + "盘点仓库：" + newCountingOrderDetailBean.getCheckOrder().getStoreHouseName() + "\n"
                + "经办人：" + newCountingOrderDetailBean.getCheckOrder().getBusinessName() + "\n"
                + "业务时间：" + newCountingOrderDetailBean.getCheckOrder().getBusinessTime() + "\n"
                + "-------------------------------" + "\n";
        String contentBottom =
                "制单人：" + newCountingOrderDetailBean.getCheckOrder().getCreateName() + "\n"
                        + "制单时间：" + newCountingOrderDetailBean.getCheckOrder().getCreateTime() + "\n"
                        + "备注 ：" + newCountingOrderDetailBean.getCheckOrder().getRemarks() + "\n"
                        + "-------------------------------" + "\n";
        // Two-column mode goes with the row list from getProductListPrint, whose left and right
        // cells hold the unit and count.
        printLibBean.setTwoColumn(true);
        printLibBean.setTitle(title);
        printLibBean.setContentTop(contentTop);
        printLibBean.setContentBottom(contentBottom);
        printLibBean.setPrientLists(getProductListPrint());
        // TextUtils.isEmpty is true for both null and "". With no cached printer address, the bean
        // goes to PrintSettingActivity; otherwise it goes straight to
        // PrinterBlueToothSettingActivity. Both receive it under "KEY_PRINT_BEAN".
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
     * 获取产品打印行集合
     *
     * @return 打印行列表, 无产品时为 null
     */
    public ArrayList<PrinterLibBean.PrientList> getProductListPrint() {
        ArrayList<PrinterLibBean.PrientList> stringList = null;
        // Reads newCountingOrderDetailBean without its own null check, so callers must already
        // hold a loaded order, as print ensures.
        if (newCountingOrderDetailBean.getCheckOrderDetailList().size() > 0) {
            stringList = new ArrayList<>();
            for (int i = 0; i < newCountingOrderDetailBean.getCheckOrderDetailList().size(); i++) {
                NewCountingOrderDetailBean.CheckOrderDetailList goodsDataBean = newCountingOrderDetailBean.getCheckOrderDetailList().get(i);
                // Example: a row with PackingUnit "box", CheckNum "12", ProductName "Tea" and
                // Specification "500g" becomes a row named "Tea 500g", with "box" under "单位" and
                // "12" under "库存数量".
                PrinterLibBean.PrientList printerLibBean = new PrinterLibBean.PrientList();
                printerLibBean.setLeftColumnName("单位");
                printerLibBean.setRightColumnName("库存数量");
                printerLibBean.setLeft(goodsDataBean.getPackingUnit());
                printerLibBean.setRight(goodsDataBean.getCheckNum());
                printerLibBean.setName(goodsDataBean.getProductName() + " " + goodsDataBean.getSpecification());
                stringList.add(printerLibBean);
            }
        }
        return stringList;
    }
}
