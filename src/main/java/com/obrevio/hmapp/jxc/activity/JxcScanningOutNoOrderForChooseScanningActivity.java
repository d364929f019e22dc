/*
 * Builds an outbound stock form that has no source order. An operator, business date, storeroom
 * and customer are filled in, products are gathered by scanning, and everything is passed to a
 * submit screen. On creation it fills in defaults: the current user as operator, the current time,
 * and, from two server requests, a default storeroom and a default customer. Choosers and the
 * scanner report back through onActivityResult, keyed by request code, and each result replaces
 * the matching field and refreshes its view. Scanned products live in one list shared with the
 * adapter, next to two code lists that go to and come back from the scanner and are kept in step
 * when a product is deleted or an event arrives.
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
import com.obrevio.hmapp.jxc.adapter.ScanningOutForNoOrderChooseScanningAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;
import com.obrevio.hmapp.jxc.entity.ClientBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.DefaultStoreroomBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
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
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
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

//扫码出库（无订单）
public class JxcScanningOutNoOrderForChooseScanningActivity extends BaseActivity implements View.OnClickListener, ScanningOutForNoOrderChooseScanningAdapter.onItemForScanningIntoForChooseProduct{
    private RecyclerView rc_scanning_into_product_list;
    private TextView tv_scanning_into_prepared_by, tv_scanning_into_business_time, tv_scanning_into_prepared_time, tv_scanning_into_for_product;
    private EditText tv_scanning_into_remark;
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_scanning_into_client, tv_scanning_into_phone;
    /**
     * Index of the row whose delete was last requested. The delete dialog is built only once, so
     * its confirm callback reads this field rather than a captured parameter, which lets it act on
     * the latest tapped row.
     */
    private int postion_final;
    private CustomDialog customDialog;
    /**
     * The request codes are distinct so onActivityResult can tell which chooser or scan screen
     * returned.
     */
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private static final int CODE_REQUEST_CHOOSE_WARE_HOUSE = 1006;
    private static final int CODE_REQUEST_CHOOSE_CLIENT = 1007;
    private static final int REQUEST_CODE_SCAN = 0x03;    //扫描
    private TimePickerView pvTime;
    private ChooseJbrBean chooseJbrBean;
    private ChooseWarehouseBean chooseWareHouseBean;
    private CustomerManageBean customerManageBean;
    private CustomTopBar ctb_add_customer;
    private ScanningOutForNoOrderChooseScanningAdapter chooseProductAdapter;
    /**
     * One list instance is shared by the adapter, the scan intent and the submit intent. It is
     * cleared and refilled in place, never replaced, so every adapter built over it sees the
     * current contents.
     */
    private List<SalesOrderAddForScanningScanBean.Product> chooseProductBeanList = new ArrayList<>();
    /**
     * Scanned codes sent to the scanner and replaced by what it returns. Codes belonging to a
     * deleted product are also removed from here.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Runs parallel to listCode and holds the codes the scanner returns under "pesticideCodeList".
     * It is kept in step the same way on delete and on events.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();
    private Switch switch_isRestrictive;
    /**
     * Starts as an empty bean so a customer choice can fill it even if the default-customer
     * request never succeeds. It can become null after that request.
     */
    private ClientBean clientBean = new ClientBean();
    /**
     * Mirrors the switch and is sent to the scanner as "IsRestrictive". It stays true until the
     * switch is turned off.
     */
    private boolean isRestrictive = true;    //是否限库存

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. Views must be found before listeners and data use them, and initData
        // shows the loading dialog that getDefaultClient's callbacks later dismiss.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_scanning_out_no_order_for_scanning);
        initView();
        initListener();
        initRegister();
        initData();
        getDefaultClient();
    }

    /**
     * Fetches the default customer and parses the response by hand. Only when "code" is "0" is
     * "result" turned into a ClientBean and shown. The loading dialog is dismissed in finally, so
     * it closes on every outcome, including a JSON exception. This request never shows the dialog
     * itself; whichever startup request finishes first closes the one opened in
     * getDefalutStoreroom.
     */
    private void getDefaultClient() {
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Customer/Get_DefaultOutOrderCustomer", new RequestParams(), new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException error) {
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningActivity.this);
            }

            @Override
            public void onResultSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    if (json.getString("code").equals("0")) {
                        // If GsonToBean yields null, clientBean stays null and the views keep
                        // their old text. Submission will then report a missing customer until one
                        // is chosen.
                        clientBean = null;
                        clientBean = GsonUtil.GsonToBean(json.getString("result"), ClientBean.class);
                        if (clientBean != null) {
                            initTextClient();
                        }
                    } else {
                        onFailure(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningActivity.this);
                }

            }

        });
    }

    /**
     * Shows the current clientBean's name and mobile. Callers make sure the bean is non-null
     * before calling.
     */
    private void initTextClient() {
        tv_scanning_into_client.setText(clientBean.getName());
        tv_scanning_into_phone.setText(clientBean.getMobile());
    }

    /**
     * Copies the chosen customer's ID, name and mobile into clientBean rather than replacing it.
     * If the default fetch left it null, a new bean is created first.
     */
    private void initTextForChooseCustomer() {
        if (clientBean == null) {
            clientBean = new ClientBean();
        }
        String userId = customerManageBean.getCustomerID();
        clientBean.setID(userId);
        clientBean.setName(customerManageBean.getName());
        clientBean.setMobile(customerManageBean.getMobile());
        initTextClient();
    }

    private void initRegister() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rc_scanning_into_product_list = (RecyclerView) findViewById(R.id.lv_scanning_into_for_scanning);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_business_time = (TextView) findViewById(R.id.tv_scanning_into_business_time);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);
        tv_scanning_into_for_product = (TextView) findViewById(R.id.tv_scanning_into_for_product);
        tv_scanning_into_remark = (EditText) findViewById(R.id.tv_scanning_into_remark);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        tv_scanning_into_client = (TextView) findViewById(R.id.tv_scanning_into_client);
        ctb_add_customer.setMidText("出库单");
        tv_scanning_into_phone = (TextView) findViewById(R.id.tv_scanning_into_phone);
        switch_isRestrictive = (Switch) findViewById(R.id.switch_isRestrictive);
    }


    /**
     * The operator defaults to the logged-in user and the time to now. The default storeroom
     * arrives later through a network callback, so chooseWareHouseBean stays null until then and
     * scanning is refused in the meantime.
     */
    private void initData() {
        getDefalutStoreroom();
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        // Binds the still-empty product list so the list view is set up before any scan result
        // arrives.
        initAdapterForChooseProduct();
        //设置当前系统时间
        String nowDataTime = DateTimeUtils.getCurrentDataTime();
        tv_scanning_into_business_time.setText(nowDataTime);
    }

    private void getDefalutStoreroom() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info);
        // On success with a non-null body, the storeroom name and ID are copied into a new
        // ChooseWarehouseBean, the same type the storeroom chooser returns. An unsuccessful result
        // or a null body leaves the field as it was. The loading dialog is dismissed on every
        // path.
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_OutboundOrder/GetDefaultOutStoreHouse", new RequestParams(), new ResultBeanCallback(DefaultStoreroomBean.class) {
            @Override
            public void onResultSuccess(ResultBean data) {
                super.onResultSuccess(data);
                if (data.isSuccess()) {
                    DefaultStoreroomBean defaultStoreroomBean = (DefaultStoreroomBean) data.getData();
                    if (defaultStoreroomBean != null) {
                        chooseWareHouseBean = new ChooseWarehouseBean();
                        chooseWareHouseBean.setName(defaultStoreroomBean.getName());
                        chooseWareHouseBean.setID(defaultStoreroomBean.getID());
                        initTextForChooseWareHouse();
                    }
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningActivity.this);
                } else {
                    LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningActivity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException error) {
                super.onResultFailure(error);
                LoadDialog.dismiss(JxcScanningOutNoOrderForChooseScanningActivity.this);
            }
        });

    }

    private void initListener() {
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_scanning_into_prepared_by.setOnClickListener(this);//经办人
        tv_scanning_into_business_time.setOnClickListener(this);//业务时间
        tv_scanning_into_prepared_time.setOnClickListener(this);//库房
        tv_scanning_into_for_product.setOnClickListener(this);//开单
        tv_scanning_into_client.setOnClickListener(this);
        // isRestrictive follows the switch but is read only when the scanner opens. Toggling it
        // afterwards does not affect products already scanned.
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//已选中
                    isRestrictive = true;
                } else {//没被选中
                    isRestrictive = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Scanning needs a storeroom ID, so it is blocked while chooseWareHouseBean is null.
        if (id == R.id.iv_wholesale_add_choose_pruduct) {//扫描
            if (chooseWareHouseBean == null) {
                ToastUtil.showMessage("请先选择库房");
            } else {
                toScanning();
            }
        } else if (id == R.id.tv_scanning_into_prepared_by) {//经办人
            Intent toChooseJbr = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(toChooseJbr, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_scanning_into_business_time) {
            selectorTime(v);
        } else if (id == R.id.tv_scanning_into_client) {
            Intent toChooseClient = new Intent(this, JxcChooseCustomerManageActivity.class);
            toChooseClient.putExtra("TYPE", "1");
            startActivityForResult(toChooseClient, CODE_REQUEST_CHOOSE_CLIENT);
        } else if (id == R.id.tv_scanning_into_prepared_time) {
            Intent toChooseWhoseHouse = new Intent(this, JxcScanningIntoForChooseWareHouseActivity.class);
            toChooseWhoseHouse.putExtra("type", "1");
            startActivityForResult(toChooseWhoseHouse, CODE_REQUEST_CHOOSE_WARE_HOUSE);
        } else if (id == R.id.tv_scanning_into_for_product) {
            String time = tv_scanning_into_business_time.getText().toString().trim();      //业务时间
            String prepared_by = tv_scanning_into_prepared_by.getText().toString().trim(); //经办人
            String prepared_time = tv_scanning_into_prepared_time.getText().toString().trim(); //库房
            // The checks run in a fixed order and only the first failure is shown: empty list,
            // then no product with quantity of at least 1, empty time, operator text, storeroom
            // text and finally customer.
            if (chooseProductBeanList.size() == 0) {  //商品为空
                ToastUtil.showMessage("商品列表不能为空！");
            } else {
                // Passes if any one product has a quantity of at least 1. For example, quantities
                // 0, 0, 2 pass, while 0 and 0.5 fail because 0.5 is below 1.
                boolean number = false;     //是否有数量
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    Double num = Double.valueOf(chooseProductBeanList.get(i).getNum());
                    if (num >= 1) {
                        number = true;
                    }
                }
                if (number == false) {
                    ToastUtil.showMessage("商品出库数量不能为0！");
                } else if (TextUtils.isEmpty(time) == true) {    //时间为空
                    ToastUtil.showMessage("业务时间不能为空！");
                } else if (TextUtils.isEmpty(prepared_by) == true) {    //经办人为空
                    ToastUtil.showMessage("经办人不能为空！");
                } else if (TextUtils.isEmpty(prepared_time) == true) {    //库房为空
                    ToastUtil.showMessage("库房不能为空！");
                } else if (clientBean == null || clientBean.getName() == null) {    //客户为空
                    ToastUtil.showMessage("客户不能为空！");
                } else {
                    String remark = tv_scanning_into_remark.getText().toString().trim();
                    // An empty remark is allowed; a non-empty one must satisfy Utils.isRemarkName.
                    if (!TextUtils.isEmpty(remark) && !Utils.isRemarkName(remark)) {
                        ToastUtil.showMessage("备注信息格式错误");
                    } else {
                        // The submit screen gets the beans for operator, storeroom and customer
                        // rather than their displayed texts. Only time and remark are read from
                        // the views.
                        Intent toChooseProduct = new Intent(this, JxcScanningOutNoOrderForChooseScanningSubmitActivity.class);
                        toChooseProduct.putExtra("time", tv_scanning_into_business_time.getText().toString().trim());//时间
                        toChooseProduct.putExtra("prepared_by", chooseJbrBean);//经办人
                        toChooseProduct.putExtra("product_list", (Serializable) chooseProductBeanList);//商品信息
                        toChooseProduct.putExtra("ware_house", chooseWareHouseBean);//库房
                        toChooseProduct.putExtra("remarks", tv_scanning_into_remark.getText().toString().trim());//备注
                        toChooseProduct.putExtra("client",clientBean);
                        startActivity(toChooseProduct);
                    }

                }
            }
        }
    }

    //调取扫描界面
    private void toScanning() {
        // Camera permission is requested on every scan tap. On grant, the scanner receives the
        // current products, both code lists, the restriction flag and the storeroom ID, so it
        // starts from the existing state. On denial, an explanation dialog is shown instead.
        requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcScanningOutNoOrderForChooseScanningActivity.this, JxcScanningOutNoOrderForChooseScanActivity.class);
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putStringArrayListExtra("list", listCode);
                intent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                intent.putExtra("IsRestrictive", isRestrictive);
                intent.putExtra("StoreHouseID", chooseWareHouseBean.getID());
                // The scanner's result comes back under REQUEST_CODE_SCAN and is handled in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });

    }

    //选择时间
    private void selectorTime(View v) {
        // The picker is built on the first tap and reused afterwards. A picked date is written as
        // yyyy-MM-dd, replacing the initial value from DateTimeUtils.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            selectedDate.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(date);
                        tv_scanning_into_business_time.setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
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
                    .setRangDate(null, selectedDate)//设置可选年份的范围
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns other than RESULT_OK are ignored, so the previous selection stays. For
        // RESULT_OK, every branch reads its extras from data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_JBR:   //请求码为选择经办人
                    //返回经办人信息并展示
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
                case CODE_REQUEST_CHOOSE_WARE_HOUSE://请求码为选择库房
                    //返回库房信息并展示
                    chooseWareHouseBean = (ChooseWarehouseBean) data.getSerializableExtra("item");
                    initTextForChooseWareHouse();
                    break;
                case CODE_REQUEST_CHOOSE_CLIENT:       //请求码为选择客户
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case REQUEST_CODE_SCAN:    //请求码为扫描
                    // The list is refilled in place so the adapter and later intents keep the same
                    // instance. The scanner's returned list is taken as the complete set, not as
                    // additions.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<SalesOrderAddForScanningScanBean.Product>) data.getSerializableExtra("item"));
                    listCode.clear();
                    // Both code lists are replaced by the lists the scanner returns, after the old
                    // instances have been emptied.
                    listCode = data.getStringArrayListExtra("list");
                    pesticideCodeList.clear();
                    pesticideCodeList = data.getStringArrayListExtra("pesticideCodeList");
                    //重绘商品列表
                    initAdapterForChooseProduct();
                    break;
            }
        }
    }

    /**
     * Builds a fresh adapter over chooseProductBeanList and attaches it, rather than notifying the
     * old adapter. It is called after every change to the products or codes. This Activity is set
     * as the item listener so delete taps on a row reach onItemClick.
     */
    private void initAdapterForChooseProduct() {
        chooseProductAdapter = new ScanningOutForNoOrderChooseScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_no_order_scanning_into_sacnning_edit_num);
        chooseProductAdapter.setOnItemForScanningIntoForChooseProduct(this);
        rc_scanning_into_product_list.setLayoutManager(new LinearLayoutManager(this));
        if (rc_scanning_into_product_list.getAdapter() == null) {
            rc_scanning_into_product_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        rc_scanning_into_product_list.setHasFixedSize(true);
        rc_scanning_into_product_list.setNestedScrollingEnabled(false);
        rc_scanning_into_product_list.setAdapter(chooseProductAdapter);
    }

    //绘制经办人展示信息
    private void initTextForChooseJbr() {
        // chooseJbrBean must be non-null here; initData sets it before the first call.
        String name = chooseJbrBean.getName();
        tv_scanning_into_prepared_by.setText(name);
    }

    //绘制库房展示信息
    private void initTextForChooseWareHouse() {
        // Called only after chooseWareHouseBean has been assigned, either from the default request
        // or from the chooser.
        String name = chooseWareHouseBean.getName();
        tv_scanning_into_prepared_time.setText(name);
    }


    //删除商品
    @Override
    public void onItemClick(int postion) {
        // Stored in the field before the dialog is shown, because the already-built confirm
        // callback reads the field.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {

                    // Before the row is removed, each of its codes is taken out of listCode and
                    // pesticideCodeList, so the lists given to the scanner no longer hold them.
                    // For example, a row with codes [A, B], where A is in listCode and B is in
                    // pesticideCodeList, leaves both lists without A and B.
                    if (chooseProductBeanList.get(postion_final).getCodeList()!=null&&chooseProductBeanList.get(postion_final).getCodeList().size() > 0) {
                        for (int i = 0; i < chooseProductBeanList.get(postion_final).getCodeList().size(); i++) {
                            if (listCode.contains(chooseProductBeanList.get(postion_final).getCodeList().get(i))) {
                                listCode.remove(chooseProductBeanList.get(postion_final).getCodeList().get(i));
                            }
                            if (pesticideCodeList.contains(chooseProductBeanList.get(postion_final).getCodeList().get(i))) {
                                pesticideCodeList.remove(chooseProductBeanList.get(postion_final).getCodeList().get(i));
                            }
                        }

                    }
                    // Removal by index comes after the code cleanup, because that loop reads the
                    // row at postion_final.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // The button texts and colours are applied again on every show.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * Removes the event's code from whichever code list holds it and rebuilds the list view.
     * chooseProductBeanList itself is not changed here.
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {
        if (listCode.contains(event.getCode())) {
            listCode.remove(event.getCode());
        }
        if (pesticideCodeList.contains(event.getCode())) {
            pesticideCodeList.remove(event.getCode());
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
        // Pairs with the EventBus.getDefault().register(this) call in initRegister.
        EventBus.getDefault().unregister(this);
    }

}
