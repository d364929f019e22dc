/*
 * Builds a retail return order from scanned product codes, chosen costs, a customer and an
 * optional payout bank account, then hands the validated figures to
 * JxcRetailReturnForCodeSubmitActivity. On start it fetches a default customer. Scanning, cost,
 * customer and bank choices each run in another activity and come back through onActivityResult,
 * which replaces the matching state. The product and code lists go out to the scanner and return
 * from it as one set. Adapter callbacks fill the two running totals, and calculation_total_amount
 * turns them into the total, the should-pay amount and, through a text watcher, the paid amount.
 * EventBus events remove individual codes or close the screen once submission is done.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.RetailReturnProductForCodeAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.entity.RetailReturnForProductCodeBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the delete and sum-totals listener for both the product adapter and the cost adapter, so
 * row removals and price changes in either list call back into this activity.
 */
public class JxcRetailReturnForCodeActivity extends BaseActivity implements View.OnClickListener,
        RetailReturnProductForCodeAdapter.onItemDeleteForSalesOrderAddForScanningAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter {

    /**
     * Request codes that onActivityResult uses to tell which child screen returned; each code must
     * stay distinct.
     */
    private static final int REQUEST_CODE_SCAN = 3;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int REQUEST_BANCK = 1011;
    private CustomTopBar customTb_topBar;
    private RecyclerView rc_wholesale_add_choose_cost;
    private RecyclerView rc_wholesale_add_choose_product;
    private RetailReturnProductForCodeAdapter chooseProductAdapter;
    private TextView tv_wholesale_add_customer_name;
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private EditText et_wholesale_add_amount_price;
    private TextView tv_wholesale_add_save;
    private EditText et_wholesale_add_remarks;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private CustomerManageBean customerManageBean;
    private TextView tv_salesale_add_phone;
    private TextView tv_wholesale_add_should_price;
    private Switch switch_isRestrictive;
    /**
     * Codes scanned so far. The list goes to the scanner with each launch and is replaced by the
     * scanner's result. Codes leave it when their product is deleted or a
     * SaleOrderAddForScanningInnerEvent names them.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Holds a subset of scanned codes and always has entries removed together with listCode.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();//记录特殊产品
    private List<RetailReturnForProductCodeBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    /**
     * Holds the row index picked for deletion. The product dialog is built only once, so its
     * confirm callback reads this field rather than a captured parameter.
     */
    private int position_final;
    /**
     * Starts true to match the switch's default and is sent to the scanner as the "IsRestrictive"
     * extra.
     */
    private boolean IsRestrictive = true;
    private CustomDialog customDialog;
    /**
     * Both totals are kept as doubles but are always summed through BigDecimal built from strings.
     */
    private double allChoosePrice_product = 0.0;//记录已选商品的总金额
    private double allChoosePrice_cost = 0.0;//记录已选费用的总金额
    private Switch switch_transfer_out;
    private TextView tv_add_retail_return_product_tranfer_out;

    /**
     * Holds the bank chosen for the payout transfer. It is reset to null whenever the transfer
     * switch is turned off, and again in saveData while the switch is off.
     */
    private GetBankListBean getBankListBean;
    private void initRegister() {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }
    /**
     * Gates the bank picker and the two bank checks in saveData.
     */
    private boolean is_switch_transfer_out = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_retail_return_code);
        // Views must be bound before initListener attaches to them. Registering on EventBus comes
        // last, once every field that onEvent touches exists.
        initView();
        initListener();
        initData();
        initRegister();
    }

    private View view_line;

    private void initView() {
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        switch_isRestrictive = (Switch) findViewById(R.id.switch_isRestrictive);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        et_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_salesale_add_phone = (TextView) findViewById(R.id.tv_salesale_add_phone);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);
        switch_transfer_out = (Switch) findViewById(R.id.switch_transfer_out);
        tv_add_retail_return_product_tranfer_out = (TextView) findViewById(R.id.tv_add_retail_return_product_tranfer_out);
        view_line = (View) findViewById(R.id.view_line);
    }

    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        // Discount and paid-amount inputs each get a CashierInputFilter; only the paid field's is
        // constructed with true.
        InputFilter[] inputFilters0 = new InputFilter[1];
        inputFilters0[0] = new CashierInputFilter();
        et_wholesale_add_discounted_price.setFilters(inputFilters0);
        tv_wholesale_add_save.setOnClickListener(this);
        tv_add_retail_return_product_tranfer_out.setOnClickListener(this);

        InputFilter[] inputFilters_amoun = new InputFilter[1];
        inputFilters_amoun[0] = new  CashierInputFilter(true);
        et_wholesale_add_amount_price.setFilters(inputFilters_amoun);
        // Each edit to the discount recomputes the should-pay amount, so it always reflects the
        // latest discount.
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculation_total_amount();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Whenever the should-pay amount changes, it is copied into the paid field. Any
        // recalculation therefore overwrites a paid amount the user typed by hand.
        tv_wholesale_add_should_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_wholesale_add_amount_price.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // The flag is read only when the scanner is launched, so a change affects the next scan
        // session only.
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    IsRestrictive = true;
                } else {
                    IsRestrictive = false;
                }
            }
        });


        //转出银行打开关闭
        switch_transfer_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on does not open the picker; the user then taps the bank
                // label. Turning it off drops the chosen bank and clears the label, so no earlier
                // bank travels with the order.
                if (isChecked) {
                    is_switch_transfer_out = true;
                } else {
                    is_switch_transfer_out = false;

                    getBankListBean = null;
                    setDataForBank(getBankListBean);
                }
            }
        });
    }

    private void initData() {
        // The loading dialog is dismissed in both the finally block and onFailure, so every
        // response path closes it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info,false);
        RequestParams params = new RequestParams();
        // Posts empty parameters. The reply's "result" object is the customer preset for return
        // orders.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Customer/Get_DefaultSalesOrderReturnCustomer",params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    // A "code" of "0" means success. Any other code shows the server's "msg" text
                    // and leaves the customer unset.
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    String code = jsonObject.getString("code");
                    //返回的code为0时表示没有异常请求成功
                    if (code.equals("0")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                        CustomerManageBean customerManageBean = new CustomerManageBean();
                        customerManageBean.setContact(jsonObject2.getString("Contact"));
                        // The server sends ID as an integer, but the bean stores it as a string.
                        customerManageBean.setCustomerID(String.valueOf(jsonObject2.getInt("ID")));
                        customerManageBean.setMobile(jsonObject2.getString("Mobile"));
                        customerManageBean.setIDCode(jsonObject2.getString("IDCode"));

                        showDataToCustmer(customerManageBean);
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (Exception e) {
                } finally {
                    // Any parsing exception is swallowed here. The customer label then stays empty
                    // and saveData stops on its "choose customer" check.
                    LoadDialog.dismiss(JxcRetailReturnForCodeActivity.this);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                LoadDialog.dismiss(JxcRetailReturnForCodeActivity.this);
            }
        });
    }

    /**
     * Stores the bean for saveData to pass on and shows its contact, with an empty phone line when
     * the mobile is null.
     */
    private void showDataToCustmer(CustomerManageBean bean) {
        this.customerManageBean = bean;
        String contact = bean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
        String mobile = bean.getMobile();
        tv_salesale_add_phone.setText(mobile == null ? "" : mobile);
    }

    @Override
    public void onClick(View view) {
        // Click handling dispatches on the view id: product scan, cost chooser, save, customer
        // chooser and bank chooser.
        int i = view.getId();
        if (i == R.id.iv_wholesale_add_choose_pruduct) {
            toScanning();
        } else if (i == R.id.iv_wholesale_add_choose_cost) {
            Intent intent = new Intent(this, JxcChooseCostActivity.class);
            // The current cost list goes to the chooser. Its RESULT_OK reply replaces the whole
            // list.
            intent.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
        } else if (i == R.id.tv_wholesale_add_save) {
            saveData();
        } else if (i == R.id.tv_wholesale_add_customer_name) {
            Intent intent = new Intent(this, JxcChooseCustomerManageActivity.class);
            // Type "0" is passed unchanged to the customer chooser, and its chosen bean returns as
            // the "item" extra.
            intent.putExtra("TYPE","0");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if(i == R.id.tv_add_retail_return_product_tranfer_out){
            // While the transfer switch is off, taps on the bank label are ignored.
            if(is_switch_transfer_out){
                Intent intent = new Intent(JxcRetailReturnForCodeActivity.this, JxcGetBankListInfoActivity.class);
                startActivityForResult(intent,REQUEST_BANCK);
            }
        }
    }

    private void toScanning() {
        // Scanning needs the camera, so the scanner starts only after permission is granted; a
        // denial shows an explanatory dialog instead. The current products, both code lists and
        // the restrictive flag go to the scanner, so a new session continues from what is already
        // on screen.
        requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcRetailReturnForCodeActivity.this, JxcRetailReturnForScanningScanActivity.class);
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putStringArrayListExtra("list", listCode);
                intent.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                intent.putExtra("IsRestrictive", IsRestrictive);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of any chooser leaves the
        // current order as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_CUSTOMER:
                    // The returned customer replaces the one loaded at start, and the labels are
                    // refreshed from it.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case REQUEST_CODE_SCAN:
                    // The product list is cleared and refilled in place, so the field keeps the
                    // same list object.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<RetailReturnForProductCodeBean>) data.getSerializableExtra("item"));
                    listCode.clear();
                    // Each old code list is cleared, then its field is pointed at the list the
                    // scanner returned, so later removals act on the returned lists.
                    listCode = data.getStringArrayListExtra("list");
                    pesticideCodeList.clear();
                    pesticideCodeList = data.getStringArrayListExtra("pesticideCodeList");
                    // The product view is rebuilt from the new list; an empty list resets the
                    // product total there.
                    initAdapterForChooseProduct();

                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    chooseCostBeanList.clear();
                    // The cost list is refilled in place because the existing cost adapter holds
                    // this same list object and only needs to be notified.
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case REQUEST_BANCK:
                    // A chosen bank is stored and shown at once. Its use in saveData still depends
                    // on the transfer switch.
                    getBankListBean = (GetBankListBean) data.getSerializableExtra("item");
                    setDataForBank(getBankListBean);
                    break;
            }
        }
    }

    private void setDataForBank(GetBankListBean getBankListBean){
        // A null bean clears the label, which is how turning the switch off empties it.
        if(getBankListBean != null){
            tv_add_retail_return_product_tranfer_out.setText(getBankListBean.getBank());
        }else{
            tv_add_retail_return_product_tranfer_out.setText("");
        }
    }

    /**
     * 用于选择商品
     */
    private void initAdapterForChooseProduct() {
        // A fresh product adapter is created on every call over the shared list, wired to this
        // activity's delete and total callbacks. Nested scrolling is off so the list scrolls with
        // its parent.
        chooseProductAdapter = new RetailReturnProductForCodeAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_demo);
        rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
        rc_wholesale_add_choose_product.setHasFixedSize(true);
        chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
        rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
        rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        // With no rows left, the product total is zeroed and the totals recomputed here, as no row
        // remains to report a sum.
        if(chooseProductBeanList.size() == 0){
            allChoosePrice_product = 0.0;
            calculation_total_amount();
        }

    }

    /**
     * 用于选择费用
     */
    private void initAdapterForChooseCost() {
        // The cost adapter is created once. Later calls only notify it, since it shares
        // chooseCostBeanList with this activity.
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
        // An emptied cost list zeroes the cost total here, just as the product list does.
        if(chooseCostBeanList.size() == 0){
            allChoosePrice_cost = 0.0;
            calculation_total_amount();
        }
    }


    private int position_final_chooseCost;
    private CustomDialog customDialog_cost;

    @Override
    public void onDelteItemForChooseProcuct(int position) {
        // The index is stored before the dialog is shown so its confirm step removes the row the
        // user tapped last.
        this.position_final = position;
        // The dialog and its callback are built on the first delete and reused for every later
        // one.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Before the row goes, each of its codes is removed from listCode and
                    // pesticideCodeList, so the code lists only hold codes of products still in
                    // the order.
                    if (chooseProductBeanList.get(position_final).getListCode() != null) {
                        for (int i = 0; i < chooseProductBeanList.get(position_final).getListCode().size(); i++) {
                            if (listCode.contains(chooseProductBeanList.get(position_final).getListCode().get(i))) {
                                listCode.remove(chooseProductBeanList.get(position_final).getListCode().get(i));
                            }
                            if (pesticideCodeList.contains(chooseProductBeanList.get(position_final).getListCode().get(i))) {
                                pesticideCodeList.remove(chooseProductBeanList.get(position_final).getListCode().get(i));
                            }
                        }
                    }
                    // Removal happens after the code cleanup because the loop above reads the row
                    // at position_final.
                    chooseProductBeanList.remove(position_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }

        // Button labels and colors are applied after show() on every call, including reuse.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 计算全部已选商品的总价格
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // The running total is rebuilt through String.valueOf on each step, so the sum stays in
        // decimal; for example, a total of 0.1 plus an item price of "0.2" gives 0.3, not the
        // 0.30000000000000004 of a plain double sum.
        allChoosePrice_product = 0;
        for (RetailReturnForProductCodeBean bean : chooseProductBeanList) {
            BigDecimal bigDecimal = new BigDecimal(bean.getAllPrice());
            allChoosePrice_product = new BigDecimal(String.valueOf(allChoosePrice_product)).add(bigDecimal).doubleValue();
        }

        if(chooseProductBeanList.size() == 0){
            allChoosePrice_product = 0.0;
        }
        calculation_total_amount();
    }

    /**
     * 计算总金额
     */
    private void calculation_total_amount() {
        // Writes both subtotals, then total = products + costs and should-pay = total − discount.
        // Example: products 120.5, costs 10, discount "5.5" give total 130.5 and should-pay
        // "125.0".
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
        BigDecimal totalAmount = new BigDecimal("" + allChoosePrice_product).add(new BigDecimal("" + allChoosePrice_cost));
        tv_wholesale_add_total_amount.setText(String.valueOf(totalAmount.doubleValue()));
        String disCount = et_wholesale_add_discounted_price.getText().toString().trim();
        // An empty discount makes should-pay equal to the total. A discount above the total gives
        // a negative value here, which saveData rejects.
        if (TextUtils.isEmpty(disCount)) {
            tv_wholesale_add_should_price.setText("" + totalAmount.doubleValue());
        } else {
            tv_wholesale_add_should_price.setText(String.valueOf(new BigDecimal("" + totalAmount.doubleValue()).subtract(new BigDecimal(disCount))));
        }
    }

    @Override
    public void onDelteItemForChooseCost(int position) {
        // Follows the same stored-index pattern as the product dialog, because customDialog_cost
        // is also built only once.
        this.position_final_chooseCost = position;
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Costs carry no codes, so confirming only removes the row and refreshes the
                    // list.
                    chooseCostBeanList.remove(position_final_chooseCost);
                    initAdapterForChooseCost();
                    return true;
                }
            });
        }

        customDialog_cost.show();
        customDialog_cost.setLeftText("取消");
        customDialog_cost.setRightText("确定");
        customDialog_cost.setRightTextColor("#5dd398");
        customDialog_cost.setLeftTextColor("#5dd398");
    }

    /**
     * 计算费用的总费用
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Sums getAllPrict for each cost the same way as the product total, then recomputes the
        // totals.
        allChoosePrice_cost = 0;
        for (ChooseCostBean bean : chooseCostBeanList) {
            BigDecimal bigDecimal = new BigDecimal(bean.getAllPrict());
            allChoosePrice_cost = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(bigDecimal).doubleValue();
        }

        if(chooseCostBeanList.size() == 0){
            allChoosePrice_cost = 0.0;
        }
        calculation_total_amount();
    }

    /**
     * A posted event removes one code from both code lists. Any product left with no codes is then
     * dropped, and the list is redrawn.
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent saleOrderAddForScanningInnerEvent) {
        if (listCode.contains(saleOrderAddForScanningInnerEvent.getCode())) {
            listCode.remove(saleOrderAddForScanningInnerEvent.getCode());
        }
        if (pesticideCodeList.contains(saleOrderAddForScanningInnerEvent.getCode())) {
            pesticideCodeList.remove(saleOrderAddForScanningInnerEvent.getCode());
        }
        // Products whose code list is null or empty are removed. The loop steps the index back so
        // it checks the element that moved into the freed slot.
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            if (chooseProductBeanList.get(i).getListCode() == null || chooseProductBeanList.get(i).getListCode().size() <= 0) {
                chooseProductBeanList.remove(i);
                // 删除后下一项移到当前下标，需要重新检查
                i--;
            }
        }
        initAdapterForChooseProduct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; otherwise the bus keeps
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void saveData() {
        // Reads the figures as the text on screen, so the submit screen gets exactly the amounts
        // the user saw.
        String choosePruductPrice = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
        String chooseCostPrice = tv_wholesale_add_choose_cost_price.getText().toString().trim();
        String totalAmount = tv_wholesale_add_total_amount.getText().toString().trim();
        String disCountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();// 优惠金额
        String amountPrice = et_wholesale_add_amount_price.getText().toString().trim();// 实付金额
        String shouldPrice = tv_wholesale_add_should_price.getText().toString().trim();// 应付金额
        String remark = et_wholesale_add_remarks.getText().toString();
        String customer = tv_wholesale_add_customer_name.getText().toString();
        // Checks run in a fixed order: customer, product price and quantity, cost prices,
        // discount, paid amount, discount limit, paid limit, zero paid with transfer, remark
        // format, bank. The first failure shows a message and stops.
        if (TextUtils.isEmpty(customer)) {
            ToastUtil.showMessage("请选择客户");
            return;
        }
        if (chooseProductBeanList != null && chooseProductBeanList.size() != 0) {
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                // Every product must have both a unit price and a quantity string before any
                // amount check runs.
                if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachPrice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getNums())) {
                    ToastUtil.showMessage("请输入商品价格或数量");
                    return;
                }else {
                    // The quantity is compared numerically, so "0.00" is treated as zero just like
                    // "0".
                    double nums = Double.valueOf(chooseProductBeanList.get(i).getNums());
                    if (nums == 0) {
                        ToastUtil.showMessage("商品数量不能为0");
                        return;
                    }
                }
            }
            if(chooseCostBeanList.size() > 0){
                for (int i = 0; i < chooseCostBeanList.size(); i++) {
                    if(TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())){
                        ToastUtil.showMessage("请输入费用数量");
                        return;
                    }
                }
            }
            if (TextUtils.isEmpty(disCountedPrice)) {
                ToastUtil.showMessage("请输入优惠金额");
                return;
            }
            if (TextUtils.isEmpty(amountPrice)) {
                ToastUtil.showMessage("请输入实付金额");
                return;
            }
            // The discount may equal the total but not exceed it. For example, total 100 with
            // discount 120 gives −20 and is rejected.
            BigDecimal bigDecimal = new BigDecimal(totalAmount).subtract(new BigDecimal(disCountedPrice));//优惠金额
            if (bigDecimal.doubleValue() < 0){
                ToastUtil.showMessage("优惠金额不能大于总计金额");
                return;
            }
            // The paid amount may be less than should-pay but not more. For example, should-pay 80
            // with paid 90 is rejected.
            BigDecimal bigDecimal_payAmount = new BigDecimal(shouldPrice).subtract(new BigDecimal(amountPrice));// 实付金额
            if (bigDecimal_payAmount.doubleValue() < 0){
                ToastUtil.showMessage("实付金额不能大于应付金额");
                return;
            }
            BigDecimal bigDecimal_payAmount_payAn = new BigDecimal(amountPrice);// 实付金额
            // A zero paid amount cannot go with a bank transfer. The comparison uses doubleValue,
            // so "0.00" counts as zero.
            if(bigDecimal_payAmount_payAn.doubleValue()==0 && is_switch_transfer_out){
                ToastUtil.showMessage("实付金额为0，不能选择转出银行");
                return;
            }
            if (!TextUtils.isEmpty(remark) && Utils.isRemarkName(remark) == false) {
                ToastUtil.showMessage("备注信息格式错误");
                return;
            }

            // With the switch on, a bank must have been chosen. With it off, the bank is forced to
            // null so none reaches the submit screen.
            if(is_switch_transfer_out){
                if(getBankListBean == null){
                    ToastUtil.showMessage("请选择要转出的银行账户！");
                    return;
                }
            }else{
                getBankListBean = null;
            }

            // Only hands the order to the submit screen and leaves this one open. This screen
            // closes when a FinishThisActivityEvent with its flag set arrives.
            Intent intent = new Intent(this, JxcRetailReturnForCodeSubmitActivity.class);
            intent.putExtra("product", (Serializable) chooseProductBeanList);
            intent.putExtra("cost", (Serializable) chooseCostBeanList);
            intent.putExtra("customer", customerManageBean);
            intent.putExtra("productCost", choosePruductPrice);
            intent.putExtra("costCost", chooseCostPrice);
            intent.putExtra("totalAmount", totalAmount);
            intent.putExtra("disCountedPrice", disCountedPrice);
            intent.putExtra("amountPrice", amountPrice);
            intent.putExtra("shouldPrice", shouldPrice);
            intent.putExtra("remark", remark);
            intent.putExtra("bank", getBankListBean);
            intent.putExtra("is_switch_transfer_out", is_switch_transfer_out);

            startActivity(intent);
        } else {
            ToastUtil.showMessage("请选择商品");
        }
    }


    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        // Events whose flag is false leave the screen open.
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }


    private void initTextForChooseCustomer() {
        // Runs after customerManageBean has been replaced by the chooser's result; like
        // showDataToCustmer, it shows an empty phone line for a null mobile.
        String name = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(name);
        String phone = customerManageBean.getMobile();
        String IDCode = customerManageBean.getIDCode();
        tv_salesale_add_phone.setText(phone == null ? "" : phone);
    }

}
