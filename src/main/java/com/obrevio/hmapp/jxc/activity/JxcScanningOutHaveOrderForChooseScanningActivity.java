/*
 * Lets the user build an outbound document against an existing order by scanning products. It
 * reads the order details from the launching Intent and keeps only products that still have stock
 * left and carry a trace or original code. It fetches a default storehouse from the server and
 * sets the handler to the current user. Handler, storehouse and scan results come back through
 * onActivityResult and replace the shared fields chooseJbrBean, chooseWareHouseBean,
 * chooseProductBeanList and listCode. After validation, tapping the product row forwards
 * everything to the submit activity; scanning needs a chosen storehouse and camera permission
 * first.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScannintOutForChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class JxcScanningOutHaveOrderForChooseScanningActivity extends BaseActivity implements View.OnClickListener, ScannintOutForChooseScanningAdapter.onItemForScanningIntoForChooseScanningAdapter {
    private CustomTopBar ctb_add_customer;
    /**
     * Request code for the scan screen (3). It must differ from 1005 and 1006 because
     * onActivityResult picks its branch by this value alone.
     */
    private static final int REQUEST_CODE_SCAN = 0x0003;
    private TimePickerView pvTime;
    private ChooseWarehouseBean chooseWareHouseBean;
    private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_prepared_time, tv_scanning_into_for_product, tv_scanning_into_number;
    private ImageView iv_wholesale_add_choose_pruduct;
    private EditText tv_scanning_into_remark;
    private final static int CODE_REQUEST_CHOOSE_JBR = 1005;
    private final static int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;
    private Switch switch_isRestrictive;
    /**
     * Product rows shown in the list and sent on to scanning and submit. The code only clears and
     * refills this list, never reassigns it, and the adapter is built from it once.
     */
    private List<ScanningOutdetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private ChooseJbrBean chooseJbrBean;
    private RecyclerView rc_scanning_into_product_list;
    private ScannintOutForChooseScanningAdapter chooseProductAdapter;
    private CustomDialog customDialog;
    /**
     * Index of the row waiting for delete confirmation. onItemClick rewrites it on every tap, and
     * the dialog callback is created only once, so the callback must read this field rather than
     * the first tap's parameter.
     */
    private int postion_final;

    private ScanningOutdetailsBean scanningOutDetailsBean;
    /**
     * Codes scanned so far. They go to the scan screen, are replaced by its result, and lose
     * entries when a product row is deleted or a matching event arrives.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    private boolean isRestrictive = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);
        // Order matters: views must be found before listeners are attached and before initData
        // writes into them.
        initView();
        initListener();
        initRegister();
        initData();


    }

    private void initRegister() {
        // Registers this activity with EventBus.getDefault(). It is paired with the d call in onDestroy, so both
        // must stay in step.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rc_scanning_into_product_list = findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        ctb_add_customer = findViewById(R.id.ctb_add_customer);
        switch_isRestrictive = findViewById(R.id.switch_isRestrictive);
        ctb_add_customer.setMidText("出库单");
        // The restrictive switch is hidden on this screen, so the user never sees it.
        switch_isRestrictive.setVisibility(View.GONE);
        TextView tv_tv1 = findViewById(R.id.tv_tv1);
        TextView tv_tv2 = findViewById(R.id.tv_tv2);
        tv_tv1.setText("出库单编码");
        tv_tv2.setText("订单编码");
    }

    private void initData() {
        // The request is asynchronous, so chooseWareHouseBean stays null until a successful
        // response arrives; scanning checks for that null.
        getDefalutStoreroom();
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        // Precondition: the launching Intent must carry this bean under "scanningOutDetailsBean",
        // otherwise the getOrder call throws a NullPointerException.
        scanningOutDetailsBean = (ScanningOutdetailsBean) getIntent().getSerializableExtra("scanningOutDetailsBean");
        String order_no = scanningOutDetailsBean.getOrder().getOrderNo();
        if (!TextUtils.isEmpty(order_no)) {
            tv_scanning_into_number.setText(order_no);
        }
        chooseProductBeanList.clear();
        chooseProductBeanList.addAll(scanningOutDetailsBean.getProductList());
        // An explicit Iterator lets rows be removed during the loop without a
        // ConcurrentModificationException. Example: surplus "0" is dropped; surplus "5" with both
        // trace and original code empty is dropped; surplus "5" with only an original code is
        // kept.
        Iterator<ScanningOutdetailsBean.ProductList> it = chooseProductBeanList.iterator();
        while (it.hasNext()) {
            ScanningOutdetailsBean.ProductList productList = it.next();
            if (productList.getData().getSurplusStorageNumber().equals("0")) {
                it.remove();
            } else if (TextUtils.isEmpty(productList.getData().getTraceCode()) && TextUtils.isEmpty(productList.getData().getProductOriginalCode())) {
                it.remove();
            }
        }

        initAdapterForChooseProduct();
        // Business time starts as the current date-time; the picker later overwrites it with a
        // date only.
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(currentDataTime);

    }

    private void getDefalutStoreroom() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();

        // Posts with empty params. The loading dialog shown just above is dismissed on every path:
        // success, an unsuccessful result, or failure.
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_OutboundOrder/GetDefaultOutStoreHouse", params, new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    DefaultStoreroomBean storeroomBean = (DefaultStoreroomBean) resultBean.getData();
                    // If the data is null, the storehouse stays unset and the text view stays
                    // empty.
                    if (storeroomBean != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(storeroomBean.getName());
                        chooseWareHouseBean.setID(storeroomBean.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanningActivity.this);
                }else {
                    LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanningActivity.this);

                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                LoadDialog.dismiss(JxcScanningOutHaveOrderForChooseScanningActivity.this);
            }


        });

    }

    private void initListener() {
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {
            startActivityForResult(new Intent(this, JxcChooseJbrActivity.class), CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_prepared_time) {
            // The prepared_time view actually shows the storehouse name; tapping it opens the
            // storehouse chooser with type "1", and the answer returns under
            // CODE_REQUEST_CHOOSE_WARE_HOUSE.
            Intent intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {

            String number = tv_scanning_into_number.getText().toString().trim();
            String time = tv_scanning_into_business_time.getText().toString().trim();
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim();
            String ware_house = tv_scanning_into_prepared_time.getText().toString().trim();
            // Checks run in this order; the first one that fails shows a toast and stops the
            // submit.
            if (TextUtils.isEmpty(number)) {
                ToastUtil.showMessage("采购单编号不能为空！");
                return;
            }
            if (chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("商品列表不能为空！");
                return;
            }
            if (TextUtils.isEmpty(time)) {
                ToastUtil.showMessage("业务时间不能为空！");
                return;
            }
            if (TextUtils.isEmpty(prepared_by)) {
                ToastUtil.showMessage("经办人不能为空！");
                return;
            }
            if (TextUtils.isEmpty(ware_house)) {
                ToastUtil.showMessage("库房不能为空！");
                return;
            }
            boolean zero = false;
            boolean rearry = false;
            // A negative remaining count in any row aborts at once. zero becomes true if at least
            // one row has num of 1 or more. Example: nums 0 and 2 with remaining 3 and 1 passes;
            // any remaining of -1 is rejected. A num that is no int gives a remaining of -1, so
            // Integer.parseInt only meets integers.
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                if (chooseProductBeanList.get(i).getIntRemainingNum() < 0) {
                    rearry = true;
                    break;
                }
                if (Integer.parseInt(chooseProductBeanList.get(i).getNum()) >= 1) {
                    zero = true;
                }

            }
            if (rearry) {
                ToastUtil.showMessage("扫码数量不能大于剩余数量");
                return;
            }
            if (!zero) {
                ToastUtil.showMessage("扫码数量不能为0");
                return;
            }
            // The remark is optional and is only checked by Utils.isRemarkName when it is not
            // empty.
            String otherRemark = tv_scanning_into_remark.getText().toString().trim();
            if (!TextUtils.isEmpty(otherRemark)) {
                if (!Utils.isRemarkName(otherRemark)) {

                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
            }

            // Hands the order bean, the current edits and the selections to the submit screen.
            // OrderType is taken from this activity's own Intent, while scanning uses the bean's
            // order type.
            Intent intent = new Intent(this, JxcScanningOutHaveOrderForChooseScanningSubmitActivity.class);
            intent.putExtra("scanningOutDetailsBean", scanningOutDetailsBean);
            intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
            intent.putExtra("prepared_by", chooseJbrBean);
            intent.putExtra("product_list", (Serializable) chooseProductBeanList);
            intent.putExtra("ware_house", chooseWareHouseBean);
            intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
            intent.putExtra("OrderType", getIntent().getStringExtra("OrderType"));

            startActivity(intent);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
            // A storehouse is required because its ID is passed to the scan screen.
            if (chooseWareHouseBean == null) {
                ToastUtil.showMessage("请先选择库房");
            } else {
                toScanning();
            }
        }
    }

    private void toScanning() {
        // Asks for camera permission; if it is denied, a dialog explains why the camera is needed
        // and no scan starts.
        requestRunPermisssion(new String[]{
                        Manifest.permission.CAMERA},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(JxcScanningOutHaveOrderForChooseScanningActivity.this, JxcScanningOutHaveOrderForChooseScanActivity.class);
                        // Sends the current rows and scanned codes so the scan screen continues
                        // from the present state instead of starting empty.
                        intent.putExtra("item", (Serializable) chooseProductBeanList);
                        intent.putStringArrayListExtra("list", listCode);
                        intent.putExtra("OrderType", scanningOutDetailsBean.getOrderType());
                        intent.putExtra("StoreHouseID", chooseWareHouseBean.getID());
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showRequestPermisssionDialog("扫码需要使用相机权限");
                    }
                });
    }

    /**
     * 时间选择器
     */
    private void selectorTime(View v) {

        // The picker is built lazily on the first tap and reused afterwards; the default date is
        // fixed at build time.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());

            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // Formats to year-month-day only, dropping the time that the initial
                        // default included.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(sdf.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true,true,true,false,false,false}) // 只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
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
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so data is only read when the child screen
        // reported success.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE:
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case REQUEST_CODE_SCAN:
                    // The scan result replaces the product list wholesale rather than merging with
                    // it.
                    chooseProductBeanList.clear();
                    ArrayList<ScanningOutdetailsBean.ProductList> itemForScan = (ArrayList<ScanningOutdetailsBean.ProductList>) data.getSerializableExtra("item");
                    chooseProductBeanList.addAll(itemForScan);
                    listCode.clear();
                    // listCode now refers to the list returned by the scan screen, and that list
                    // is what later deletions edit.
                    listCode = data.getStringArrayListExtra("list");
                    initAdapterForChooseProduct();

                    break;
            }
        }
    }

    private void initAdapterForChooseProduct() {
        // The first call sets up the layout, pesticide mode and click callback; later calls only
        // refresh the existing adapter.
        if (null == chooseProductAdapter) {
            chooseProductAdapter = new ScannintOutForChooseScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_scanning_into_scanning_edit);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);
            // Pesticide mode follows the bean's order type. The equals call throws if getOrderType
            // returns null.
            if (scanningOutDetailsBean.getOrderType().equals("Pesticides")) {
                chooseProductAdapter.setPesticides(true);
            } else {
                chooseProductAdapter.setPesticides(false);
            }
            chooseProductAdapter.setOnItemForScanningIntoForChooseProduct(this);

            rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

    }

    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }


    @Override
    public void onItemClick(int postion) {
        // Stored in a field so the shared dialog's confirm callback deletes the row tapped most
        // recently.
        this.postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Drops the deleted row's codes from listCode so the scanned codes stay in
                    // step with the rows that remain.
                    if (chooseProductBeanList.get(postion_final).getData().getListCodes() != null && chooseProductBeanList.get(postion_final).getData().getListCodes().size() > 0) {
                        for (int i = 0; i < chooseProductBeanList.get(postion_final).getData().getListCodes().size(); i++) {
                            if (listCode.contains(chooseProductBeanList.get(postion_final).getData().getListCodes().get(i))) {
                                listCode.remove(chooseProductBeanList.get(postion_final).getData().getListCodes().get(i));
                            }
                        }
                    }
                    // Removes by int index; the refresh below updates the list view.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // Button texts and colours are applied on every show, after the dialog is displayed.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");// rgb(93, 211, 152)  这是绿色
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * Removes the event's code from listCode if it is present, then refreshes the product list.
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {
        if (listCode.contains(event.getCode())) {
            listCode.remove(event.getCode());
        }
        initAdapterForChooseProduct();
    }

    /**
     * Closes this screen only when the event's flag is set.
     */
    public void onEvent(FinishThisActivityEvent event) {
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus.getDefault(), matching the registration in initRegister.
        EventBus.getDefault().unregister(this);
    }
}
