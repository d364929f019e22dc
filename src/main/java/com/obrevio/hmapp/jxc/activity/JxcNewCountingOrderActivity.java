/*
 * Lets the user start a stock count for one warehouse. The warehouse and the handler are picked in
 * separate chooser screens opened for a result. The handler defaults to the logged-in user, and
 * the business date can be set with a lazily built date picker. Picking a warehouse with a
 * non-empty ID fetches its products from the server and shows them in the list. The confirm button
 * checks every choice and then hands all of it to the submit screen. The activity registers on the
 * EventBus in onCreate and unregisters in onDestroy, and a FinishThisActivityEvent with its flag
 * set closes it.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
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

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewCountingOrderForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.InventoryWarehouseBean;
import com.obrevio.hmapp.jxc.entity.NewCountingOrderBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 文件描述：记录==》新建盘点
 */
public class JxcNewCountingOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These request codes tell the two chooser results apart in onActivityResult, so they must
     * differ from each other.
     */
    private static final int CODE_REQUEST_CHOOSE_WAREHOUSE = 1001;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1002;

    private TextView tv_new_counting_order_warehouse,tv_new_counting_order_manager,tv_new_counting_order_business_time,tv_new_counting_order_ok;
    private EditText et_new_counting_order_remark;
    private RecyclerView rc_new_counting_order_product_list;
    /**
     * This is the warehouse returned by the chooser. It stays null until one is picked, and
     * goNextPage refuses to continue while it is null.
     */
    private InventoryWarehouseBean inventoryWarehouseBean;
    //当前页选择的经办人对象
    private ChooseJbrBean chooseJbrBean = null;
    //业务时间选择器
    private TimePickerView pvTime;
    /**
     * These are the products loaded for the chosen warehouse, which are forwarded to the submit
     * screen. A null or empty list blocks goNextPage.
     */
    private List<NewCountingOrderBean> chooseProductBeanList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_counting_order);
        // The order matters: the views must be found before listeners are attached and before
        // initData writes text into them.
        initView();
        initListener();
        initData();
        // This registration is paired with the unregister call in onDestroy. onEvent is the
        // subscriber method that receives events.
        initRegister();
    }

    private void initView(){
        tv_new_counting_order_warehouse = (TextView)findViewById(R.id.tv_new_counting_order_warehouse);
        tv_new_counting_order_manager = (TextView)findViewById(R.id.tv_new_counting_order_manager);
        tv_new_counting_order_business_time = (TextView)findViewById(R.id.tv_new_counting_order_business_time);
        tv_new_counting_order_ok = (TextView) findViewById(R.id.tv_new_counting_order_ok);
        et_new_counting_order_remark = (EditText)findViewById(R.id.et_new_counting_order_remark);
        rc_new_counting_order_product_list = (RecyclerView)findViewById(R.id.rc_new_counting_order_product_list);
        rc_new_counting_order_product_list.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
    }

    private void initListener(){
        tv_new_counting_order_warehouse.setOnClickListener(this);
        tv_new_counting_order_manager.setOnClickListener(this);
        tv_new_counting_order_business_time.setOnClickListener(this);
        tv_new_counting_order_ok.setOnClickListener(this);
    }

    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    private void initData(){
        // The handler starts as the current user, so the handler check in goNextPage passes unless
        // a chooser result replaces this object.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        // Prefilling the business time lets the empty-time check in goNextPage pass without the
        // user ever opening the picker.
        tv_new_counting_order_business_time.setText(DateTimeUtils.getCurrentDataTime());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_new_counting_order_warehouse) {
            // Both choosers hand back their pick as the serializable extra "item", which
            // onActivityResult reads.
            startActivityForResult(new Intent(this,JxcChooseInventoryWarehouseActivity.class),CODE_REQUEST_CHOOSE_WAREHOUSE);
        } else if (id == R.id.tv_new_counting_order_manager) {
            startActivityForResult(new Intent(this,JxcChooseJbrActivity.class),CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_new_counting_order_business_time) {
            selectorTime();
        } else if (id == R.id.tv_new_counting_order_ok) {
            goNextPage();
        }

    }

    //选择时间
    private void selectorTime(){
        // The picker is built on the first tap only and then reused, so later taps reopen the same
        // instance.
        if (pvTime == null){
            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());

            //时间选择器
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    try {
                        // Only the year, month and day columns are shown, so a pick of 5 March
                        // 2020 is written as 2020-03-05 with no time part. It replaces the default
                        // text set in initData.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_new_counting_order_business_time.setText(simpleDateFormat.format(date));
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
             }).setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(Color.BLUE)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, null)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime.show();
    }

    private void goNextPage(){
        // The checks run in this order: warehouse, handler, business time, then products. The
        // first one that fails shows a toast and nothing is sent. The remark may be empty.
        String remark = et_new_counting_order_remark.getText().toString().trim();
        String businessTime = tv_new_counting_order_business_time.getText().toString().trim();
        if (inventoryWarehouseBean == null) {
            ToastUtil.showMessage("请选择盘点仓库");
        }else if (chooseJbrBean == null){
            ToastUtil.showMessage("请选择经办人");
        }else if (TextUtils.isEmpty(businessTime)){
            ToastUtil.showMessage("请选择业务时间");
        }else if (chooseProductBeanList != null && chooseProductBeanList.size() > 0){
            Intent intent = new Intent(this,JxcNewCountingOrderSubmitActivity.class);
            // The cast to Serializable throws at runtime if the list object the response produced
            // does not implement it.
            intent.putExtra("product",(Serializable) chooseProductBeanList);
            intent.putExtra("jbr",chooseJbrBean);
            intent.putExtra("businessTime",businessTime);
            intent.putExtra("inventoryWarehouseBean",inventoryWarehouseBean);
            intent.putExtra("remark",remark);
            // This screen stays open behind the submit screen. It is closed only when a
            // FinishThisActivityEvent with its flag set arrives in onEvent.
            startActivity(intent);
        }else {
            ToastUtil.showMessage("当前仓库没有商品，不能进行盘点");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous warehouse and handler are kept.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WAREHOUSE:
                    inventoryWarehouseBean = (InventoryWarehouseBean)data.getSerializableExtra("item");
                    // Choosing a new warehouse starts a new product fetch, which replaces the list
                    // shown for the previous one.
                    setWarehouseData();
                    break;
            }
        }
    }

    private void setWarehouseData(){
        if (inventoryWarehouseBean != null){
            tv_new_counting_order_warehouse.setText(inventoryWarehouseBean.getName());
            // Products are fetched only when the warehouse has a non-empty ID. Otherwise only the
            // name is shown, and the old product list is cleared.
            if(!TextUtils.isEmpty(inventoryWarehouseBean.getID())){
                getProductListByCountingOrderId();
            }else {
                chooseProductBeanList = null;
                rc_new_counting_order_product_list.setAdapter(null);
            }
        }


    }

    /**
     * This reads the name straight from chooseJbrBean, so that field must be non-null when the
     * method is called.
     */
    private void initTextForChooseJbr(){
        String name = chooseJbrBean.getName();
        tv_new_counting_order_manager.setText(name);
    }

    /**
     * 根据id获取选择仓库的商品列表
     */
    private void getProductListByCountingOrderId(){
        // The dialog is dismissed on every outcome: in the finally block on the success path and
        // in the failure callback.
        LoadDialog.show(this,R.string.jxc_main_init_account_info,false);
        RequestParams requestParams = new RequestParams();
        // setWarehouseData calls this method only when the ID is non-empty, so the request always
        // carries an ID.
        requestParams.put("StoreHouseID",String.valueOf(inventoryWarehouseBean.getID()));
        JxcHttp.JsonPost("https://api.example:6015/api/v2/CheckOrder/GetProductListForCheck", requestParams, new ResultListBeanCallback(NewCountingOrderBean.class) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                try {
                    // When isSuccess is false, a toast is shown and the previous list and adapter
                    // stay in place. Any exception from the cast or from the adapter setup is only
                    // printed.
                    if (result.isSuccess()){
                        List<NewCountingOrderBean> newCountingOrderBeanList = (List<NewCountingOrderBean>) result.getData();
                        initAdapterForProduct(newCountingOrderBeanList);
                    }else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    LoadDialog.dismiss(JxcNewCountingOrderActivity.this);
                }

            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcNewCountingOrderActivity.this);
            }
        });
    }

    private void initAdapterForProduct(List<NewCountingOrderBean> result){
        // The list is stored so that goNextPage forwards exactly what is on screen. An empty list
        // is displayed, but goNextPage still refuses to continue.
        this.chooseProductBeanList = result;
        NewCountingOrderForChooseProductAdapter newCountingOrderForChooseProductAdapter = new NewCountingOrderForChooseProductAdapter(this,result,R.layout.jxc_item_choose_product_new_couning_order);
        // A fresh layout manager and adapter are set on every fetch, which replaces the earlier
        // list.
        rc_new_counting_order_product_list.setLayoutManager(new LinearLayoutManager(this));
        rc_new_counting_order_product_list.setHasFixedSize(true);
        rc_new_counting_order_product_list.setNestedScrollingEnabled(false);
        rc_new_counting_order_product_list.setAdapter(newCountingOrderForChooseProductAdapter);
    }

    //关闭当前页面
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent){
        // Events whose flag is false are ignored, and the screen stays open.
        if (finishThisActivityEvent.isFinishThisActivity() ){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding on to the destroyed activity and from
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
