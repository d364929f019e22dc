/*
 * Runs the goods-receipt screen for an existing purchase order. It reads a ScanningIntoDetailsBean
 * from the launching intent and lists only the products that still have stock to receive and carry
 * a trace code or an original code. The handler starts as the current user and the storehouse
 * starts from a server default, and the user can replace either through picker screens whose
 * results come back in onActivityResult. Scanning passes the product list and the scanned-code
 * list listCode to a scan screen, then replaces both with what it returns. Deleting a row also
 * removes that row's codes from listCode, and Next validates the form and hands everything to a
 * submit screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScannintIntoForChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 入库==》有订单
 *
 */

public class JxcScanningIntoForHaveOrderChooseScanningActivity extends BaseActivity implements View.OnClickListener, ScannintIntoForChooseScanningAdapter.onItemForScanningIntoForChooseProduct {

    /**
     * Request codes tell onActivityResult which child screen answered, so the three values must
     * stay distinct.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;
    private static final int REQUEST_CODE_SCAN = 3;
    private RecyclerView rc_scanning_into_product_list;
    private ScannintIntoForChooseScanningAdapter chooseProductAdapter;
    private ImageView iv_wholesale_add_choose_pruduct;
    /**
     * The adapter is built around this same list instance, so the list is always cleared and
     * refilled in place and never reassigned, or the adapter would keep showing stale rows.
     */
    private List<ScanningIntoDetailsBean.ProductList> chooseProductBeanList = new ArrayList<>();
    private TextView tv_scanning_into_prepared_by;  //经办人
    private TextView tv_scanning_into_business_time;  //业务时间
    private TextView tv_scanning_into_number;  //订单编号
    /**
     * initTextForChooseWareHouse writes the chosen storehouse name into this view, and Next reads
     * it to check that a storehouse is set.
     */
    private TextView tv_scanning_into_prepared_time;   //添加仓库信息
    private TextView tv_scanning_into_for_product;  //下一步
    private EditText tv_scanning_into_remark;
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    private TimePickerView pvTime;
    private CustomDialog customDialog;
    /**
     * Holds the row index waiting for delete confirmation. The dialog is created once and reused,
     * so its callback reads this field and not the position from the first call.
     */
    private int postion_final;
    /**
     * Codes already scanned. The list is sent to the scan screen and replaced by the one it
     * returns, and entries are dropped when a row is deleted or a
     * SaleOrderAddForScanningInnerEvent arrives.
     */
    private ArrayList<String> listCode = new ArrayList<>();

    /**
     * Comes from the launching intent and is required. initData reads getOrder and getProductList,
     * and adapter setup reads getOrderType, all without null checks.
     */
    private ScanningIntoDetailsBean scanningIntoDetailsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_have_order_for_scanning);
        // Views must be looked up before listeners are attached and before initData fills them,
        // because initData also builds the adapter on the RecyclerView.
        initView();
        initListener();
        initRegister();
        initData();

    }

    /**
     * 注册事件管理器
     */
    private void initRegister() {
        EventBus.getDefault().register(this);
    }


    private void initView() {
        findViewById(R.id.switch_isRestrictive).setVisibility(View.GONE);
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_number = (TextView) findViewById(R.id.tv_scanning_into_number);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        TextView tv_tv2 = (TextView) findViewById(R.id.tv_tv2);
        tv_tv2.setText("订单编号");
    }

    private void initData() {
        chooseJbrBean = new ChooseJbrBean();
        // The handler defaults to the logged-in user until another one is picked.
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        // The request is asynchronous, so the storehouse label stays empty until it answers. Next
        // refuses to continue while that label is empty.
        getDefalutStoreroom();

        scanningIntoDetailsBean = (ScanningIntoDetailsBean) getIntent().getSerializableExtra("scanningIntoDetailsBean");
        String purchaseOrderNumberSason = scanningIntoDetailsBean.getOrder().getOrderNo();
        if(!TextUtils.isEmpty(purchaseOrderNumberSason)){
            tv_scanning_into_number.setText(purchaseOrderNumberSason);
        }
        chooseProductBeanList.clear();
        // Only this copy is filtered. The bean's own product list is not changed, and the bean is
        // later forwarded as is.
        chooseProductBeanList.addAll(scanningIntoDetailsBean.getProductList());
        Iterator<ScanningIntoDetailsBean.ProductList> iterator = chooseProductBeanList.iterator();
        while (iterator.hasNext()) {
            ScanningIntoDetailsBean.ProductList productList = iterator.next();
            // The comparison is on the exact string "0", so a value such as "0.0" would keep the
            // row.
            if (productList.getData().getSurplusStorageNumber().equals("0")) {
                iterator.remove();
            } else if (TextUtils.isEmpty(productList.getData().getTraceCode()) && TextUtils.isEmpty(productList.getData().getProductOriginalCode())) {
                iterator.remove();
            }
        }
        initAdapterForChooseProduct();
        // The field starts with the current value from DateTimeUtils. A date picked later replaces
        // it with a yyyy-MM-dd date only.
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(currentDataTime);
    }

    private void initListener() {
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
    }

    /**
     * 获取默认库房
     */
    private void getDefalutStoreroom() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        RequestParams params = new RequestParams();
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_GNROrder/GetDefaultGRNStoreHouse", params, new ResultBeanCallback<DefaultStoreroomBean>(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean<DefaultStoreroomBean> result) {
                super.onResultSuccess(result);
                // The loading dialog is dismissed on every path: success with or without data, an
                // unsuccessful result, and failure.
                if (result.isSuccess()) {
                    DefaultStoreroomBean defaultStoreroomBean = result.getData();
                    // With no default returned, chooseWareHouseBean stays null and the label stays
                    // empty until the user picks a storehouse.
                    if (defaultStoreroomBean != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(defaultStoreroomBean.getName());
                        chooseWareHouseBean.setID(defaultStoreroomBean.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningIntoForHaveOrderChooseScanningActivity.this);
                } else {
                    LoadDialog.dismiss(JxcScanningIntoForHaveOrderChooseScanningActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                LoadDialog.dismiss(JxcScanningIntoForHaveOrderChooseScanningActivity.this);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {   //选择经办人
            startActivityForResult(new Intent(this, JxcChooseJbrActivity.class), CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {   //选择业务时间
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_prepared_time) {   //选择仓库
            Intent intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            intent.putExtra("type", "");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {   //下一步
            // Despite the variable name, this holds the order number shown from the intent.
            String scanning_into_prepared_by = tv_scanning_into_number.getText().toString().trim();
            String businessTime = tv_scanning_into_business_time.getText().toString().trim();
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim();
            String storeroom = tv_scanning_into_prepared_time.getText().toString().trim();
            // The checks run in order and stop at the first one that fails, so each tap shows at
            // most one message.
            if (TextUtils.isEmpty(scanning_into_prepared_by)) {
                ToastUtil.showMessage("采购单编号不能为空！");
            } else if (chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("商品列表不能为空！");
            } else if (TextUtils.isEmpty(businessTime)) {
                ToastUtil.showMessage("业务时间不能为空！");
            } else if (TextUtils.isEmpty(prepared_by)) {
                ToastUtil.showMessage("经办人不能为空！");
            } else if (TextUtils.isEmpty(storeroom)) {
                ToastUtil.showMessage("库房不能为空！");
            } else {
                boolean isLargeRemainder = false;//是否大于剩余数量
                boolean isLarge = false;

                // Any row with a negative remaining count blocks submission. Otherwise at least
                // one row must have num of 1 or more. For example, nums 0 and 2 pass, nums 0 and 0
                // fail with the zero message, and a negative remaining count on any row fails. A num
                // that is no int gives a negative remaining count, so parseInt only meets integers.
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if(chooseProductBeanList.get(i).getIntRemainingNum()<0){
                        isLargeRemainder = true;
                        break;
                    }else {
                        int integer = Integer.parseInt(chooseProductBeanList.get(i).getNum());
                        if (integer >= 1) {
                            isLarge=true;
                        }
                    }
                    }

                if(isLargeRemainder){
                    ToastUtil.showMessage("扫码数量不能大于剩余数量");
                    return;
                }
                if (!isLarge) {
                    ToastUtil.showMessage("扫码入库数量不能为0");
                    return;
                }
                String remarks = tv_scanning_into_remark.getText().toString().trim();

                boolean flag = true;
                // An empty remark is accepted, and only a non-empty one is checked by
                // Utils.isRemarkName.
                if (!TextUtils.isEmpty(remarks)) {
                    flag = Utils.isRemarkName(remarks);
                }

                if (flag == false) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }

                Intent intentForChildActivity = new Intent(this, JxcScanningIntoHaveOrderForChooseScanningSubmitActivity.class);
                // The full bean is sent along with the filtered list under product_list, so the
                // submit screen receives both.
                intentForChildActivity.putExtra("scanningIntoDetailsBean", scanningIntoDetailsBean);
                intentForChildActivity.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                intentForChildActivity.putExtra("prepared_by", chooseJbrBean);
                intentForChildActivity.putExtra("product_list", (Serializable) chooseProductBeanList);
                intentForChildActivity.putExtra("ware_house", chooseWareHouseBean);
                intentForChildActivity.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());
                // Both keys are forwarded unchanged from the launching intent. They differ only in
                // case, so they are separate extras.
                intentForChildActivity.putExtra("OrderType", getIntent().getStringExtra("OrderType"));
                intentForChildActivity.putExtra("orderType", getIntent().getStringExtra("orderType"));
                // This screen stays open behind the submit screen and closes only when a
                // FinishThisActivityEvent with its flag set arrives.
                startActivity(intentForChildActivity);

            }
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
            // 扫码

            toScanning();
        }
    }

    /**
     * 扫码
     */
    private void toScanning() {
        // The scan screen opens only after camera permission is granted. A denial shows an
        // explanatory dialog and starts no scan.
        requestRunPermisssion(new String[]{Manifest.permission.CAMERA},new PermissionListener(){
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcScanningIntoForHaveOrderChooseScanningActivity.this, JxcScanningIntoHaveOrderForChooseScanActivity.class);
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putExtra("orderType", scanningIntoDetailsBean.getOrderType());
                intent.putStringArrayListExtra("list", listCode);
                // The scan screen gets the current rows and codes, and its result comes back under
                // REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
            @Override
            public void onDenied(List<String> deniedPermisssion) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    private void selectorTime(View v) {

        // The picker is built on first use and kept in pvTime, so later taps reuse the same
        // instance.
        if (pvTime == null) {
            //时间选择器
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //选中事件回调
                    try {
                        // Only the date part is written. After a pick, the field no longer has the
                        // form it got from DateTimeUtils at start.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(format.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
                    .setTitleColor(0xFF000000)
                    .setSubmitColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so current selections stay as they were.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:   // 选择经办人的返回值
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE:   // 选择仓库的返回值
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case REQUEST_CODE_SCAN:
                    // The scan result replaces every row. Because the list instance is unchanged,
                    // the adapter sees the new contents after the refresh below.
                    chooseProductBeanList.clear();
                    ArrayList<ScanningIntoDetailsBean.ProductList> itemArrayList = (ArrayList<ScanningIntoDetailsBean.ProductList>) data.getSerializableExtra("item");
                    chooseProductBeanList.addAll(itemArrayList);
                    listCode.clear();
                    // The field now points to the returned list. The clear above only empties the
                    // old instance.
                    listCode = data.getStringArrayListExtra("list");
                    initAdapterForChooseProduct();
                    break;
            }
        }
    }

    private void initAdapterForChooseProduct() {
        // The first call builds and attaches the adapter, and later calls only tell it the shared
        // list changed.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new ScannintIntoForChooseScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_scanning_into_scanning_edit);
            rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
            //如果adapter的size已经确定了，可以调用该方法
            rc_scanning_into_product_list.setHasFixedSize(true);
            rc_scanning_into_product_list.setNestedScrollingEnabled(false);

            // Pesticide mode is fixed when the adapter is first built, based on the order type. It
            // must not be null, since equals is called on it.
            if (scanningIntoDetailsBean.getOrderType().equals("Pesticides")) {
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

    /**
     * 删除
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // The position is stored in a field because the dialog below is built only once and its
        // callback must see the latest row.
        postion_final = position;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // The row's own codes are removed from listCode before the row goes, because
                    // the row is needed to read them. Rows without codes skip this step.
                    if (chooseProductBeanList.get(postion_final).getData().getListCodes() != null) {
                        if (chooseProductBeanList.get(postion_final).getData().getListCodes().size() > 0) {
                            for (int i = 0; i < chooseProductBeanList.get(postion_final).getData().getListCodes().size(); i++) {
                                if (listCode.contains(chooseProductBeanList.get(postion_final).getData().getListCodes().get(i))) {
                                    listCode.remove(chooseProductBeanList.get(postion_final).getData().getListCodes().get(i));
                                }
                            }

                        }
                    }
                    // Only the row at the stored position is removed, and the shared list is then
                    // refreshed through the existing adapter.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 解除code
     *
     * @param saleOrderAddForScanningInnerEvent
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent saleOrderAddForScanningInnerEvent) {
        // Removes the code the event reports, then refreshes the list. A code not in listCode
        // leaves it unchanged.
        if (listCode.contains(saleOrderAddForScanningInnerEvent.getCode())) {
            listCode.remove(saleOrderAddForScanningInnerEvent.getCode());
        }
        initAdapterForChooseProduct();
    }

    /**
     * 结束当前activity
     *
     * @param finishEvent
     */
    public void onEvent(FinishThisActivityEvent finishEvent) {
        // The activity closes only when the event's flag is set, and events with the flag off are
        // ignored.
        if (finishEvent.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called during destroy, as the counterpart to the call made from onCreate through
        // initRegister.
        EventBus.getDefault().unregister(this);
    }
}
