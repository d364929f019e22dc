/*
 * Collects the header of a stock-in receipt built from scanned codes with no source order, then
 * hands everything to a submit screen. On creation it fills in defaults: the logged-in user as
 * handler, a default storeroom and a default supplier fetched from the server, and the current
 * time as business time. Product rows come only from the scan screen. That screen receives the
 * current rows, all scanned codes and the pesticide codes, and returns updated versions of all
 * three; deletions made here keep the code lists in step with the rows. "Next" validates the rows
 * and header fields and opens the submit screen, and an EventBus event from that flow finishes
 * this screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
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
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ScanningIntoForNoOrderChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：扫码入库无单到无单选择商品页面
 */
public class JxcScanningIntoForNoOrderChooseScanningActivity extends BaseActivity implements View.OnClickListener, ScanningIntoForNoOrderChooseScanningAdapter.onItemForScanningIntoForChooseProduct {
    /**
     * Handler shown in the prepared-by label; starts as the logged-in user in initData and is
     * replaced by the chooser result.
     */
    private ChooseJbrBean chooseJbrBean;
    /**
     * The request codes for the handler, warehouse and supplier choosers and for the scanner must
     * all differ, because onActivityResult tells the results apart by code alone.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;
    private static final int CODE_REQUEST_CHOOSE_SUPPLIER = 1007;
    /**
     * Set either from the default-storeroom response or from the warehouse chooser; it stays null
     * if the default response has no data and the user picks nothing.
     */
    private ChooseWarehouseBean chooseWareHouseBean;
    private RecyclerView rc_scanning_into_product_list;//商品列表
    private ScanningIntoForNoOrderChooseScanningAdapter chooseProductAdapter;
    /**
     * The rows are only cleared and refilled, never reassigned, so every adapter built by
     * initAdapterForChooseProduct gets this same field value.
     */
    private List<SalesOrderAddForScanningScanBean.Product> chooseProductBeanList = new ArrayList<>();
    private static final int REQUEST_CODE_SCAN = 3;
    /**
     * All codes scanned so far; sent to the scan screen and replaced by the list it returns, and
     * codes of deleted rows are taken out here.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Kept exactly like listCode: passed to the scanner, replaced by its result and pruned on
     * delete.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();//农药列表
    private Switch switch_isRestrictive;
    /**
     * Starts true whatever state the switch first shows, and follows the switch only after it
     * changes; sent to the scan screen as "IsRestrictive".
     */
    private boolean isRestrictive = true;

    /**
     * Despite its name, tv_scanning_into_prepared_time shows the warehouse name (see
     * initTextForChooseWareHouse), and tv_scanning_into_phone shows the supplier's mobile phone.
     */
    private TextView
            tv_scanning_into_supplier,//供应商
            tv_scanning_into_prepared_by,//经办人
            tv_scanning_into_business_time,//业务时间
            tv_scanning_into_prepared_time,//库房
            tv_scanning_into_for_product,//下一步
            tv_scanning_into_phone;
    private EditText tv_scanning_into_remark;//备注
    private TimePickerView pvTime;
    private ImageView iv_wholesale_add_choose_pruduct;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_into_no_order_for_scanning);
        // Views must be bound before listeners are attached and before initData writes to them, so
        // initData runs last.
        initView();
        initListener();
        initRegister();
        initData();
    }

    /**
     * EventBus 注册
     */
    private void initRegister() {
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tv_scanning_into_supplier = findViewById(R.id.tv_scanning_into_supplier);
        rc_scanning_into_product_list = findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);//扫码
        TextView tv2 = findViewById(R.id.tv_tv2);
        tv_scanning_into_phone = findViewById(R.id.tv_scanning_into_phone);
        switch_isRestrictive = findViewById(R.id.switch_isRestrictive);
    }

    private void initData() {
        // Shows the loading dialog; both this request and the supplier request dismiss it, so
        // whichever answers first closes it.
        getDefalutStoreroom();
        // The handler is built locally from the current user rather than fetched, so the label is
        // filled immediately.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        initAdapterForChooseProduct();
        // The business time label is filled at once; the picker later overwrites it in yyyy-MM-dd
        // form.
        String date = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(date);//设置显示当前时间
        getDefaultSupplier();
    }

    /**
     * 获取默认供应商
     */
    private void getDefaultSupplier() {
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Supplier/Get_DefaultGRNOrderSupplier", new RequestParams(), new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException e) {
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseScanningActivity.this);
            }

            @Override
            public void onResultSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // Only a "code" of "0" counts as success; any other code hands the raw
                    // response to the handler's onFailure.
                    if (object.getString("code").equals("0")) {
                        supplierBean = null;
                        // The supplier is parsed from the "result" string of the response and then
                        // shown.
                        supplierBean = GsonUtil.GsonToBean(object.getString("result"), SupplierBean.class);
                        initTextForSupplier();
                    } else {
                        onFailure(t);
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the finally block still dismisses the
                    // loading dialog.
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseScanningActivity.this);
                }
            }
        });
    }

    /**
     * May stay null if the default request fails; initTextForSupplier then leaves the labels as
     * they are and null is passed on to the submit screen.
     */
    private SupplierBean supplierBean;

    private void initListener() {
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);
        tv_scanning_into_business_time.setOnClickListener(this);
        tv_scanning_into_prepared_time.setOnClickListener(this);
        tv_scanning_into_for_product.setOnClickListener(this);
        tv_scanning_into_supplier.setOnClickListener(this);
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRestrictive = true;
                } else {
                    isRestrictive = false;
                }
            }
        });
    }

    /**
     * 获取默认入库仓库信息
     */
    private void getDefalutStoreroom() {
        // The text resource for account info is the message shown while both startup requests run.
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_GNROrder/GetDefaultGRNStoreHouse", new RequestParams(), new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                // On success with null data the warehouse stays unset, so its label stays empty
                // and "Next" will refuse with the warehouse message.
                if (result.isSuccess()) {
                    DefaultStoreroomBean data = (DefaultStoreroomBean) result.getData();
                    if (data != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(data.getName());
                        chooseWareHouseBean.setID(data.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseScanningActivity.this);
                } else {
                    LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseScanningActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);

                LoadDialog.dismiss(JxcScanningIntoForNoOrderChooseScanningActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.tv_scanning_into_prepared_by) {//经办人
            intent = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {//业务时间
            // The view is passed along, but selectorTime always writes to the business time label.
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_prepared_time) {//库房
            intent = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            // An empty "type" extra is sent to the warehouse chooser.
            intent.putExtra("type", "");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_supplier) {//供应商
            intent = new Intent(this, JxcScanningIntoSupplierListActivity.class);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_SUPPLIER);
        } else if (id == R.id.tv_scanning_into_for_product) {//下一步
            String businessTime = tv_scanning_into_business_time.getText().toString().trim();//业务时间
            String preparedBy = tv_scanning_into_prepared_by.getText().toString().trim();//经办人
            String wareHouse = tv_scanning_into_prepared_time.getText().toString().trim();//库房
            // Checks run in a fixed order and the first failure shows a toast and returns: rows
            // present, every row has codes, at least one quantity of 1 or more, then business
            // time, handler, warehouse and remark format.
            if (chooseProductBeanList.size() != 0) {
                boolean flag = false;//是否存在数量不小于1的商品
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    SalesOrderAddForScanningScanBean.Product product = chooseProductBeanList.get(i);
                    // A single row without scanned codes blocks the whole step, even when other
                    // rows are complete.
                    if (product.getCodeList() == null || product.getCodeList().size() == 0) {
                        ToastUtil.showMessage("扫码入库数量不能为空!");
                        return;
                    }
                    // Quantity is parsed as a double; rows with "0.5" and "2" pass because 2 is at
                    // least 1, while rows that are all "0.5" fail the check below.
                    if (Double.valueOf(product.getNum()) >= 1) {
                        flag = true;
                    }
                }
                if (!flag) {
                    ToastUtil.showMessage("扫码入库数量不能为0!");
                    return;
                }
                if (TextUtils.isEmpty(businessTime)) {
                    ToastUtil.showMessage("业务时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(preparedBy)) {
                    ToastUtil.showMessage("经办人不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(wareHouse)) {
                    ToastUtil.showMessage("库房不能为空！");
                    return;
                }
                String remark = tv_scanning_into_remark.getText().toString().trim();//备注
                // The remark is optional; its format is checked only when it is not empty.
                if (!TextUtils.isEmpty(remark) && !Utils.isRemarkName(remark)) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }

                // The submit screen receives the chosen handler, warehouse and supplier objects,
                // not the label texts, except for time and remark, which are read from the views.
                intent = new Intent(this, JxcScanningIntoNoOrderForChooseScanningSubmitActivity.class);
                intent.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());
                intent.putExtra("prepared_by", chooseJbrBean);
                // The row list is cast to Serializable so it can travel as one extra; its runtime
                // type is ArrayList.
                intent.putExtra("product_list", (Serializable) chooseProductBeanList);
                intent.putExtra("ware_house", chooseWareHouseBean);
                intent.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());//传说明
                intent.putExtra("supplier", supplierBean);
                startActivity(intent);
            } else {
                ToastUtil.showMessage("商品列表不能为空！");
            }
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
            toScanning();
        }
    }

    private void toScanning() {
        // The scanner opens only after camera permission is granted; a refusal shows a dialog
        // explaining why the camera is needed.
        requestRunPermisssion(new String[]{"android.permission.CAMERA"}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcScanningIntoForNoOrderChooseScanningActivity.this, JxcScanningIntoNoOrderForChooseScanActivity.class);
                // The scanner receives the full current state so its result can replace that state
                // wholesale in onActivityResult.
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putStringArrayListExtra("list", listCode);
                intent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                intent.putExtra("IsRestrictive", isRestrictive);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    /**
     * 选择入库时间
     */
    private void selectorTime(View view) {
        //时间选择器
        if (pvTime == null) {
            // The picker is built only once and then reused, so its latest selectable day is the
            // current date at the moment it was first opened.
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        tv_scanning_into_business_time.setText(formatter.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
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
                    .setRangDate(null, nowTime)//结束时间为当前时间
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR://经办人选择返回
                    // Each chooser is expected to return its selection as a Serializable under
                    // "item".
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE://库房选择返回
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case CODE_REQUEST_CHOOSE_SUPPLIER://供应商选择返回
                    supplierBean = (SupplierBean) data.getSerializableExtra("item");
                    initTextForSupplier();
                    break;
                case REQUEST_CODE_SCAN://扫码返回
                    // The scanner returns the full row list, so the old rows are replaced rather
                    // than merged.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<SalesOrderAddForScanningScanBean.Product>) data.getSerializableExtra("item"));
                    listCode.clear();
                    // The clear empties the previous list object; the field then points to the
                    // list returned by the scanner.
                    listCode = data.getStringArrayListExtra("list");
                    pesticideCodeList.clear();
                    pesticideCodeList = data.getStringArrayListExtra("pesticideCodeList");
                    // The adapter is rebuilt over the refilled rows to show them.
                    initAdapterForChooseProduct();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化选择商品列表适配器
     */
    private void initAdapterForChooseProduct() {
        // A new adapter is created on every call over the same row list, with this activity
        // receiving its delete clicks.
        chooseProductAdapter = new ScanningIntoForNoOrderChooseScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_no_order_scanning_into_sacnning_edit_num);
        chooseProductAdapter.setOnItemForScanningIntoForChooseProduct(this);
        rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
        // Added only on the first build; later rebuilds after scans, deletions and delete events keep it.
        if (rc_scanning_into_product_list.getAdapter() == null) {
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        rc_scanning_into_product_list.setHasFixedSize(true);
        rc_scanning_into_product_list.setNestedScrollingEnabled(false);
        rc_scanning_into_product_list.setAdapter(chooseProductAdapter);

    }

    /**
     * 初始化经办人
     */
    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    /**
     * 初始化库房
     */
    private void initTextForChooseWareHouse() {
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }

    /**
     * Position of the row waiting for delete confirmation; kept in a field because the dialog is
     * built once and its confirm must read the latest position.
     */
    private int postion_final;

    /**
     * 删除选择列表项的回调
     */
    @Override
    public void onItemClick(int postion_final) {
        this.postion_final = postion_final;
        // The dialog and its callback are created on the first delete only; later deletes reuse
        // them and just update postion_final.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Before a row is removed, each of its codes is taken out of listCode and
                    // pesticideCodeList; for example, codes [A, B] with listCode [A, B, C] leave
                    // listCode [C].
                    if (chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList() != null && chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().size() > 0) {
                        for (int i = 0; i < chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().size(); i++) {
                            if (listCode.contains(chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().get(i))) {
                                listCode.remove(chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().get(i));
                            }
                            if (pesticideCodeList.contains(chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().get(i))) {
                                pesticideCodeList.remove(chooseProductBeanList.get(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final).getCodeList().get(i));
                            }
                        }
                    }
                    // Removal is by index, so postion_final must still match the row shown when
                    // the dialog opened.
                    chooseProductBeanList.remove(JxcScanningIntoForNoOrderChooseScanningActivity.this.postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        customDialog.show();
        // Button texts and colours are set after show on every call, not only when the dialog is
        // first built.
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    private CustomDialog customDialog;

    /**
     * 删除商品通知
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {

        // remove(Object) drops only the first matching occurrence of the code; the rows themselves
        // are not touched here, only the code lists and the adapter.
        if (listCode.contains(event.getCode())) {
            listCode.remove(event.getCode());
        }
        if (pesticideCodeList.contains(event.getCode())) {
            pesticideCodeList.remove(event.getCode());
        }
        // The adapter is rebuilt so the list reflects any row changes made before this event was
        // posted.
        initAdapterForChooseProduct();
    }

    /**
     * 扫码提交完成，自动结束此Activity
     */
    public void onEvent(FinishThisActivityEvent event) {
        // The screen finishes only when the event's flag is set.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events reach this screen while
        // it exists, even while it is in the background.
        EventBus.getDefault().unregister(this);
    }

    private void initTextForSupplier() {
        // With no supplier both labels keep their current text.
        if (supplierBean != null) {
            tv_scanning_into_supplier.setText(supplierBean.getName());
            tv_scanning_into_phone.setText(supplierBean.getMobilePhone());
        }
    }
}
