/*
 * Edits an existing stock-count order passed in the "data" extra. The screen shows its header
 * fields, handler, business time and product rows, but only the handler, business time and remarks
 * are sent back. The handler comes back from JxcChooseJbrActivity through onActivityResult and the
 * business time from a date picker. Both land in fields and text views that goNextPage reads when
 * the done button is tapped. goNextPage posts the order ID with the new values and closes the
 * screen when the server reports success.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderHaveDataDetailsForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderDetailBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JxcEditInventoryActivity 编辑盘点订单
 * <p>
 */
public class JxcEditInventoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to the handler picker's result.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1002;
    /**
     * Built on first use in selectorTime and reused afterwards.
     */
    private TimePickerView pvTime;
    private TextView tv_new_counting_order_warehouse;//仓库
    private TextView tv_new_counting_order_manager;//经办人
    private TextView tv_new_counting_order_business_time;//业务时间
    private TextView tv_new_counting_order_ok;//完成
    private EditText et_new_counting_order_remark;//备注
    private RecyclerView rc_new_counting_order_product_list;//商品列表

    private InventoryWarehouseBean inventoryWarehouseBean;
    /**
     * Handler sent as BusinessID; initData seeds it from the order and the picker's result
     * replaces it.
     */
    private ChooseJbrBean chooseJbrBean = null;//经办人
    private List<NewCountingOrderBean> chooseProductBeanList;
    private TextView tv_new_counting_order_create_person;
    private TextView tv_new_counting_order_create_time;
    private TextView tv_new_counting_order_no;
    /**
     * Order from the "data" extra; initData fills the screen from it and goNextPage takes its ID.
     */
    private NewCountingOrderDetailBean newCountingOrderDetailBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_edit_inventory);
        // Views must be found before listeners are attached and before initData writes into them.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_new_counting_order_warehouse = (TextView) findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = (TextView) findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = (TextView) findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_ok = (TextView) findViewById(R.id.tv_new_counting_order_ok);
        et_new_counting_order_remark = (EditText) findViewById(R.id.et_new_counting_order_remark);
        rc_new_counting_order_product_list = (RecyclerView) findViewById(R.id.rc_new_counting_order_product_list);
        tv_new_counting_order_create_person = findViewById(R.id.tv_new_counting_order_create_person);
        tv_new_counting_order_create_time = findViewById(R.id.tv_new_counting_order_create_time);
        tv_new_counting_order_no = findViewById(R.id.tv_new_counting_order_no);
    }

    private void initListener() {
        tv_new_counting_order_warehouse.setOnClickListener(this);//仓库
        tv_new_counting_order_manager.setOnClickListener(this);//经办人
        tv_new_counting_order_business_time.setOnClickListener(this);//业务时间
        tv_new_counting_order_ok.setOnClickListener(this);//完成
    }

    private void initData() {
        // A fresh bean is filled with the order's current handler, so submitting without picking a
        // new one sends the existing BusinessID again.
        chooseJbrBean = new ChooseJbrBean();
        newCountingOrderDetailBean = (NewCountingOrderDetailBean) getIntent().getSerializableExtra("data");
        // Every header value shown comes from the order's CheckOrder part; initTextForChooseJbr
        // writes the handler name a second time.
        String businessName = newCountingOrderDetailBean.getCheckOrder().getBusinessName();
        String businessTime = newCountingOrderDetailBean.getCheckOrder().getBusinessTime();
        String checkOrderNo = newCountingOrderDetailBean.getCheckOrder().getCheckOrderNo();
        String createName = newCountingOrderDetailBean.getCheckOrder().getCreateName();
        String createTime = newCountingOrderDetailBean.getCheckOrder().getCreateTime();
        String storeHouseName = newCountingOrderDetailBean.getCheckOrder().getStoreHouseName();
        String remarks = newCountingOrderDetailBean.getCheckOrder().getRemarks();
        tv_new_counting_order_warehouse.setText(storeHouseName);//仓库名称
        tv_new_counting_order_manager.setText(businessName);//经办人
        tv_new_counting_order_business_time.setText(businessTime);//业务时间
        et_new_counting_order_remark.setText(remarks);//备注
        tv_new_counting_order_create_time.setText(createTime);//单据时间
        tv_new_counting_order_create_person.setText(createName);//制单人
        tv_new_counting_order_no.setText(checkOrderNo);//订单编号

        chooseJbrBean.setID(newCountingOrderDetailBean.getCheckOrder().getBusinessID());
        chooseJbrBean.setName(newCountingOrderDetailBean.getCheckOrder().getBusinessName());
        // Product rows are shown but are not sent with the update.
        initAdapterForProduct(newCountingOrderDetailBean.getCheckOrderDetailList());
        initTextForChooseJbr();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_new_counting_order_manager) {//经办人
            Intent iJbr = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(iJbr, CODE_REQUEST_CHOOSE_JBR);
        } else if (i == R.id.tv_new_counting_order_business_time) {//业务时间
            selectorTime();
        } else if (i == R.id.tv_new_counting_order_ok) {//完成
            goNextPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick keeps the current handler.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_REQUEST_CHOOSE_JBR://经办人
                // Replaces the handler with the picked one and shows its name.
                chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                initTextForChooseJbr();
                break;
        }
    }

    /**
     * @des 业务时间
     */
    private void selectorTime() {
        // The picker is built once and then reused. Its range runs from no lower bound up to the
        // moment of the first opening, so later days can't be chosen until the screen is reopened.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // Only the date part is kept, as year-month-day joined with dashes, which
                        // matches the picker showing just year, month and day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String formatTime = sdf.format(date);
                        tv_new_counting_order_business_time.setText(formatTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentSize(20)//滚轮文字大小
                    .setTitleSize(20)//确认 取消按钮大小
                    .setOutSideCancelable(true)//是否显示为对话框样式
                    .isCyclic(true)
                    .setTextColorCenter(Color.BLUE)//确定按钮文字颜色
                    .setTitleColor(Color.BLACK)//取消按钮文字颜色
                    .setSubmitColor(Color.BLACK)//标题背景颜色
                    .setCancelColor(Color.BLACK)//滚轮背景颜色
                    .isCenterLabel(false)//显示时间单位:大写或普通
                    .isDialog(false)//默认为true:时间滚轮循环
                    .setRangDate(null, startDate)//设置默认时间
                    .setLabel("年", "月", "日", "", "", "")//设置文字后缀
                    .build();
        }
        pvTime.show();
    }

    /**
     * @des 校验经办人与业务时间后提交修改
     */
    private void goNextPage() {
        // Both values are trimmed. Remarks may be empty, while an empty business time stops the
        // request.
        String remark = et_new_counting_order_remark.getText().toString().trim();
        String businessTime = tv_new_counting_order_business_time.getText().toString().trim();
        // Handler and business time are checked first; no request is sent until both are set.
        if (chooseJbrBean == null) {
            ToastUtil.showMessage("请选择经办人");
            return;
        }
        if (TextUtils.isEmpty(businessTime)) {
            ToastUtil.showMessage("请选择业务时间");
            return;
        }
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        // The update carries only the order ID, business time, handler ID and remarks.
        RequestParams params = new RequestParams();
        params.put("CheckOrderID", newCountingOrderDetailBean.getCheckOrder().getID());
        params.put("BusinessTime", businessTime);
        params.put("BusinessID", chooseJbrBean.getID());
        params.put("Remarks", remark);
        JxcHttp.JsonPost("https://api.inventory.example:6015/api/v2/CheckOrder/UpdateCheckOrder"
                , params
                , new DisposeDataCallback() {
                    @Override
                    public void onSuccess(Object resultObj) {
                        LoadDialog.dismiss(JxcEditInventoryActivity.this);
                        try {
                            // A body that is not JSON, or that lacks "code", throws JSONException
                            // and ends in the failure toast. A success code without "msg" does the
                            // same and keeps the screen open, because finish is never reached.
                            JSONObject jsonObject = new JSONObject(resultObj.toString());
                            // Only code "0" counts as success: the server msg is shown and the
                            // screen closes. Any other code leaves the screen open and shows the
                            // server msg.
                            if (jsonObject.getString("code").equals("0")) {
                                ToastUtil.showMessage(jsonObject.getString("msg"));
                                finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.optString("msg", "保存失败"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("保存失败");
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // A failed request only closes the loading dialog: no message is shown and
                        // the screen stays open.
                        LoadDialog.dismiss(JxcEditInventoryActivity.this);
                    }
                });
    }

    /**
     * @des 初始化经办人信息显示
     */
    private void initTextForChooseJbr() {
        // Shows the handler's name; it runs after the seeding in initData and after each picked
        // result.
        String name = chooseJbrBean.getName();
        tv_new_counting_order_manager.setText(name);
    }


    /**
     * @des 初始化有商品信息的adapter
     */
    private void initAdapterForProduct(List<NewCountingOrderDetailBean.CheckOrderDetailList> list) {
        // Called once, from initData, so the divider is added a single time.
        NewCountingOrderHaveDataDetailsForChooseProductAdapter mAdapter = new NewCountingOrderHaveDataDetailsForChooseProductAdapter(this, list, R.layout.jxc_item_have_data_choose_product_new_couning_order);
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));//添加中间的分割线
        rc_new_counting_order_product_list.setHasFixedSize(true);
        // Nested scrolling is turned off so the list takes no part in a parent's scrolling, and
        // fixed size tells the RecyclerView that item changes don't alter its own size.
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(mAdapter);
    }

}
