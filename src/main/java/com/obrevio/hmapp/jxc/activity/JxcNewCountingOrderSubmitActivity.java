/*
 * Shows a read-only confirmation of a new stock-count order and submits it to the server. The
 * previous screen passes in the chosen products, handler, warehouse, business time and remark as
 * intent extras. initData copies them into disabled views and a product list. Tapping submit posts
 * the warehouse ID, handler ID, time and remark. On a success code it opens the print screen with
 * the new order ID, broadcasts FinishThisActivityEvent and closes itself.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：进销存中的新增盘点单
 */
public class JxcNewCountingOrderSubmitActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_new_counting_order_warehouse;//仓库
    private TextView tv_new_counting_order_manager;//经办人
    private TextView tv_new_counting_order_business_time;//业务时间
    private TextView tv_new_counting_order_ok;//提交
    private EditText et_new_counting_order_remark;//备注
    /**
     * Lists the products handed over by the previous screen; it is filled once in
     * initAdapterForProduct.
     */
    private RecyclerView rc_new_counting_order_product_list;

    /**
     * Read from the "product" extra; shown in the list but not included in the submit request.
     */
    private List<NewCountingOrderBean> chooseProductBeanList;
    /**
     * Set in initData from the "jbr" extra; its ID becomes BusinessID in the request.
     */
    private ChooseJbrBean chooseJbrBean = null;
    /**
     * Set in initData from the "inventoryWarehouseBean" extra; its ID becomes ChceckStoreHouseID
     * in the request.
     */
    private InventoryWarehouseBean inventoryWarehouseBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound in initView before initListener and initData use them, so this
        // order matters.
        setContentView(R.layout.jxc_activity_new_counting_order);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_new_counting_order_warehouse = findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_ok = findViewById(R.id.tv_new_counting_order_ok);
        et_new_counting_order_remark = findViewById(R.id.et_new_counting_order_remark);
        CustomTopBar customTopBar = findViewById(R.id.ctb_add_customer);
        rc_new_counting_order_product_list = findViewById(R.id.rc_new_counting_order_product_list);

        // Removing the drawables and disabling these views turns the shared order layout into a
        // read-only summary, because every value is already fixed by the previous screen.
        tv_new_counting_order_warehouse.setCompoundDrawables(null,null,null,null);
        tv_new_counting_order_manager.setCompoundDrawables(null,null,null,null);
        tv_new_counting_order_business_time.setCompoundDrawables(null,null,null,null);
        tv_new_counting_order_warehouse.setEnabled(false);
        tv_new_counting_order_manager.setEnabled(false);
        tv_new_counting_order_business_time.setEnabled(false);
        et_new_counting_order_remark.setEnabled(false);
        // The shared layout's button and title are relabelled so this screen reads as a
        // confirmation step.
        tv_new_counting_order_ok.setText("提交");
        customTopBar.setMidText("确认盘点单");
    }

    private void initListener() {
        // Listeners go on four views, but onClick only acts on the submit id; the other ids fall
        // through to the default branch.
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_ok.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The cast is unchecked; the caller must put a serializable List of NewCountingOrderBean
        // under "product".
        chooseProductBeanList = (List<NewCountingOrderBean>) intent.getSerializableExtra("product");
        chooseJbrBean = (ChooseJbrBean)intent.getSerializableExtra("jbr");
        String businessTime = intent.getStringExtra("businessTime");
        inventoryWarehouseBean = (InventoryWarehouseBean) intent.getSerializableExtra("inventoryWarehouseBean");
        String remark = intent.getStringExtra("remark");

        tv_new_counting_order_business_time.setText(businessTime);
        // Both "jbr" and "inventoryWarehouseBean" must be present, because getName is called on
        // them here and getID is called again in submitData.
        tv_new_counting_order_manager.setText(chooseJbrBean.getName());
        tv_new_counting_order_warehouse.setText(inventoryWarehouseBean.getName());
        et_new_counting_order_remark.setText(remark);

        initAdapterForProduct(chooseProductBeanList);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_counting_order_ok: {//提交
                submitData();
                break;
            }
            default:break;
        }
    }

    /**
     * Builds the request from the views and the beans received in initData, so the values sent
     * match what the user confirmed.
     */
    private void submitData() {
        // Shown before the request and dismissed in every callback path.
        LoadDialog.show(this,R.string.jxc_main_init_account_info);
        String remark = et_new_counting_order_remark.getText().toString().trim();
        String businessTime = tv_new_counting_order_business_time.getText().toString().trim();
        RequestParams params = new RequestParams();
        // The keys here are the field names the server expects and must keep this exact spelling.
        params.put("ChceckStoreHouseID",inventoryWarehouseBean.getID());
        params.put("BusinessID",chooseJbrBean.getID());
        params.put("BusinessTime",businessTime);
        params.put("Remarks",remark);


        JxcHttp.JsonPost("https://erp.example:6015/api/v2/CheckOrder/AddCheckOrder", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                // A transport or HTTP failure only closes the dialog, with no message, and the
                // user stays on this screen and can tap submit again.
                LoadDialog.dismiss(JxcNewCountingOrderSubmitActivity.this);
            }

            @Override
            public void onResultSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only a code of "0" leads to the print screen. Any other code dismisses the
                    // loading dialog and leaves the user on this screen.
                    if (jsonObject.getString("code").equals("0")) {
                        //跳转到打印页面
                        String id = jsonObject.getJSONObject("result").getString("CheckOrderID");
                        Intent intent = new Intent(JxcNewCountingOrderSubmitActivity.this,
                                JxcNewCountingOrderPrintActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        LoadDialog.dismiss(JxcNewCountingOrderSubmitActivity.this);
                        // The event tells other subscribers, such as the screen that built this
                        // order, to close, so going back from the print screen does not reopen the
                        // unsaved form.
                        EventBus.getDefault().post(new FinishThisActivityEvent(true));
                        finish();
                    } else {
                        LoadDialog.dismiss(JxcNewCountingOrderSubmitActivity.this);
                        Toast.makeText(JxcNewCountingOrderSubmitActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON or has no "code" ends up here, and the user
                    // gets no toast.
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewCountingOrderSubmitActivity.this);
                }
            }
        });
    }

    /**
     * description：初始化已选商品
     */
    private void initAdapterForProduct(List<NewCountingOrderBean> chooseProductBeanList) {
        // The same list is stored again, so the field and the adapter's data are one list.
        this.chooseProductBeanList = chooseProductBeanList;
        NewCountingOrderForChooseProductAdapter newBuyOrderAdapter
                = new NewCountingOrderForChooseProductAdapter(this,
                chooseProductBeanList,
                R.layout.jxc_item_choose_product_new_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        // Each call adds another divider, so this method must run only once per activity instance,
        // as it does from initData.
        rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        // The list is not changed after it is set here, so its size stays fixed.
        rc_new_counting_order_product_list.setHasFixedSize(true);
        // With nested scrolling off, the list moves with any scrolling parent in the layout and
        // does not scroll on its own.
        rc_new_counting_order_product_list.setNestedScrollingEnabled (false);
        rc_new_counting_order_product_list.setAdapter(newBuyOrderAdapter);
    }

}
