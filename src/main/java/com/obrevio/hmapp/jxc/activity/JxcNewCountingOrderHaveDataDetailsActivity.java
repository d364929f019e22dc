/*
 * Shows a saved count order in read-only form. The order ID comes from the "id" extra, and the
 * detail is fetched from the server and parsed by hand as JSON. The result fills the header
 * fields, the disabled remark field and the product list. Edit opens JxcEditInventoryActivity with
 * the loaded detail. Print builds a PrinterLibBean and opens either the printer setup screen or
 * the Bluetooth screen, depending on whether a printer address is cached. onRestart repeats the
 * fetch, so changes made elsewhere appear on return, and print and edit do nothing until a load
 * has succeeded.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderHaveDataDetailsForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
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
 * 文件描述：记录==》盘点单详情
 */
public class JxcNewCountingOrderHaveDataDetailsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_new_counting_order_warehouse,tv_new_counting_order_manager,tv_new_counting_order_business_time;
    private TextView tv_new_counting_order_number,tv_new_counting_order_billing_person,tv_new_counting_order_billing_time;
    private TextView tv_new_counting_order_print,tv_new_counting_order_edit;
    private EditText et_new_counting_order_remark;
    private RecyclerView rc_new_counting_order_product_list;
    private CustomTopBar ctb_add_customer;
    /**
     * This is set only in showDataToView after a successful load, and print and edit are ignored
     * while it is null.
     */
    private NewCountingOrderDetailBean newCountingOrderDetailBean;
    /**
     * This flag is kept across reloads because addItemDecoration stacks decorations instead of
     * replacing them.
     */
    private boolean dividerAdded = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_counting_order_details);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        tv_new_counting_order_warehouse = (TextView)findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = (TextView)findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = (TextView)findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_print = (TextView)findViewById(R.id.tv_new_counting_order_print);
        tv_new_counting_order_edit = (TextView)findViewById(R.id.tv_new_counting_order_edit);
        et_new_counting_order_remark = (EditText)findViewById(R.id.et_new_counting_order_remark);
        tv_new_counting_order_number = (TextView)findViewById(R.id.tv_new_counting_order_number);
        tv_new_counting_order_billing_time = (TextView)findViewById(R.id.tv_new_counting_order_billing_time);
        tv_new_counting_order_billing_person = (TextView)findViewById(R.id.tv_new_counting_order_billing_person);
        rc_new_counting_order_product_list = (RecyclerView)findViewById(R.id.rc_new_counting_order_product_list);
        ctb_add_customer = (CustomTopBar)findViewById(R.id.ctb_add_customer);

        //只需要显示“编辑”按钮
        tv_new_counting_order_edit.setVisibility(View.VISIBLE);
        // The obsolete button is hidden, and the print button's margins are cleared on every side.
        findViewById(R.id.tv_new_counting_order_obsolete).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_new_counting_order_print.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        tv_new_counting_order_print.setLayoutParams(layoutParams);

        // With the right text hidden and the remark disabled, nothing on this screen can be
        // changed. Changes go through the edit screen.
        ctb_add_customer.setRightTextVisible(false);
        et_new_counting_order_remark.setEnabled(false);
    }

    private void initListener(){
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_edit.setOnClickListener(this);
        tv_new_counting_order_print.setOnClickListener(this);
        // onClick acts only on print and edit. Clicks on the warehouse, manager, time and top-bar
        // text reach it but match no branch.
        ctb_add_customer.setRightTextOnClickListener(this);
    }

    private void initData(){
        // onRestart also calls this method, so every return to the screen shows the dialog again
        // and fetches the order again.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        String id = getIntent().getStringExtra("id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("CheckOrderID",id);
        // A failed request only dismisses the dialog. No message is shown, and the fields keep
        // whatever they showed before, which is blank on the first load.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CheckOrder/GetCheckOrderDetail", requestParams, new ParseListSpecialBeanHandler(){
            @Override
            public void onResultFailure(MyHttpException exception) {
                LoadDialog.dismiss(JxcNewCountingOrderHaveDataDetailsActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    // The response is parsed by hand, expecting a "code" key and a "result"
                    // object. A missing key throws a JSONException, which the catch below handles
                    // by dismissing the dialog.
                    String myResult = result.toString();
                    JSONObject jsonObject = new JSONObject(myResult);
                    String code = jsonObject.getString("code");
                    // The server signals success with code "0". For any other code the loading
                    // dialog is dismissed and nothing else happens.
                    if (code.equals("0")){
                        JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                        // This local variable shadows the field. The field is assigned inside
                        // showDataToView.
                        NewCountingOrderDetailBean newCountingOrderDetailBean = GsonUtil.GsonToBean(jsonObject2.toString(),NewCountingOrderDetailBean.class);
                        // showDataToView runs inside this try block, so a null check order or a
                        // failure while filling the views is also caught here and the dialog is
                        // dismissed.
                        showDataToView(newCountingOrderDetailBean);
                    }else {
                        LoadDialog.dismiss(JxcNewCountingOrderHaveDataDetailsActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewCountingOrderHaveDataDetailsActivity.this);
                }
            }
        });
    }

    private void showDataToView(NewCountingOrderDetailBean newCountingOrderDetailBean){
        this.newCountingOrderDetailBean = newCountingOrderDetailBean;
        // getCheckOrder is called for every field, so a detail without a check order throws on
        // this line.
        tv_new_counting_order_number.setText(newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo());
        tv_new_counting_order_warehouse.setText(newCountingOrderDetailBean.getCheckOrder().getStoreHouseName());
        tv_new_counting_order_manager.setText(newCountingOrderDetailBean.getCheckOrder().getBusinessName());
        tv_new_counting_order_business_time.setText(newCountingOrderDetailBean.getCheckOrder().getBusinessTime());
        tv_new_counting_order_billing_person.setText(newCountingOrderDetailBean.getCheckOrder().getCreateName());
        tv_new_counting_order_billing_time.setText(newCountingOrderDetailBean.getCheckOrder().getCreateTime());
        et_new_counting_order_remark.setText(newCountingOrderDetailBean.getCheckOrder().getRemarks());
        initAdapterForProduct(newCountingOrderDetailBean.getCheckOrderDetailList());
        // On the success path, the dialog is dismissed only here, after every view has been
        // filled.
        LoadDialog.dismiss(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_new_counting_order_print) {
            if (newCountingOrderDetailBean != null){
                prient();
            }
        } else if (id == R.id.tv_new_counting_order_edit && newCountingOrderDetailBean != null) {
            // The whole loaded detail bean is passed to the edit screen. When the user comes back,
            // onRestart fetches again, so any saved edits show up.
            Intent intent = new Intent(this, JxcEditInventoryActivity.class);
            intent.putExtra("data",newCountingOrderDetailBean);
            startActivity(intent);
        }

    }

    private void initAdapterForProduct(List<NewCountingOrderDetailBean.CheckOrderDetailList> result){
        // Each load builds a new adapter from the latest detail list, which replaces the one set
        // before.
        NewCountingOrderHaveDataDetailsForChooseProductAdapter newCountingOrderForChooseProductAdapter = new NewCountingOrderHaveDataDetailsForChooseProductAdapter(this,result,R.layout.jxc_item_have_data_choose_product_new_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        // The divider decoration is added only once, even when onRestart reloads the data.
        if (!dividerAdded){
            rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
            dividerAdded = true;
        }
        rc_new_counting_order_product_list.setHasFixedSize(true);
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(newCountingOrderForChooseProductAdapter);
    }

    private void prient(){
        PrinterLibBean printer_msg = new PrinterLibBean();
        /**标题**/
        String shopName = UserManage.currentUser().getShopName();
        // The title is the current shop name followed by a fixed suffix.
        String title = shopName + "盘点单据";
        /**内容**/
        String content1 ="盘点单编号：\n"
                +newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo() +"\n"
                +"盘点仓库："+newCountingOrderDetailBean.getCheckOrder().getStoreHouseName() + "\n"
                +"经办人："+newCountingOrderDetailBean.getCheckOrder().getBusinessName() + "\n"
                +"业务时间："+newCountingOrderDetailBean.getCheckOrder().getBusinessTime() + "\n"
                +"-------------------------------"+"\n";
        // The bottom block holds the creator, the creation time and the remark, closed by the same
        // separator.
        String content2 ="制单人："+newCountingOrderDetailBean.getCheckOrder().getCreateName() + "\n"
                +"制单时间："+newCountingOrderDetailBean.getCheckOrder().getCreateTime() + "\n"
                +"备注 ："+newCountingOrderDetailBean.getCheckOrder().getRemarks()+"\n"
                +"-------------------------------"+"\n";

        // Four-column mode matches the four values that getProductListPrint sets on each row.
        printer_msg.setFourColumn(true);
        printer_msg.setTitle(title);
        printer_msg.setContentTop(content1);
        printer_msg.setContentBottom(content2);
        printer_msg.setPrientLists(getProductListPrint());


        PrinterCacheBySp printerCacheBySp = new PrinterCacheBySp(this);
        String address = printerCacheBySp.getPrinterAddress();
        Intent intent = null;
        // If no printer address is cached, the general print setup screen opens. Otherwise the
        // Bluetooth screen opens. Both receive the bean under KEY_PRINT_BEAN.
        if (TextUtils.isEmpty(address)){
            intent = new Intent(this, PrintSettingActivity.class);
        }else {
            intent = new Intent(this, PrinterBlueToothSettingActivity.class);
        }
        intent.putExtra("KEY_PRINT_BEAN",printer_msg);
        startActivity(intent);
    }

    public ArrayList<PrinterLibBean.PrientList> getProductListPrint(){
        // This returns null, not an empty list, when the order has no rows. The detail list itself
        // must be non-null, because size is called on it.
        ArrayList<PrinterLibBean.PrientList> lists  = null;
        if (newCountingOrderDetailBean.getCheckOrderDetailList().size() > 0){
            lists = new ArrayList<>();
            for (int i = 0;i < newCountingOrderDetailBean.getCheckOrderDetailList().size();i ++){
                NewCountingOrderDetailBean.CheckOrderDetailList checkOrderDetailList = newCountingOrderDetailBean.getCheckOrderDetailList().get(i);
                PrinterLibBean.PrientList prientList = new PrinterLibBean.PrientList();
                // The four column headers are set again on every row object rather than once for
                // the whole table.
                prientList.setLeftColumnName("单位");
                prientList.setSecondColumName("库存数量");
                prientList.setThirdColumName("盘点数量");
                prientList.setRightColumnName("溢损数量");

                // Each row carries the unit, the stock quantity, the counted quantity and the
                // overflow or loss quantity. The name joins the product name and the specification
                // with a space, for example "Cola 500ml".
                prientList.setLeft(checkOrderDetailList.getPackingUnit());
                prientList.setSubLeft(checkOrderDetailList.getInventoryNum());
                prientList.setMiddle(checkOrderDetailList.getCheckNum());
                prientList.setRight(checkOrderDetailList.getOverflowOrDamageNum());
                prientList.setName(checkOrderDetailList.getProductName() + " " + checkOrderDetailList.getSpecification());
                lists.add(prientList);
            }
        }
        return lists;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetching again on restart picks up changes made in the edit screen.
        initData();
    }
}
