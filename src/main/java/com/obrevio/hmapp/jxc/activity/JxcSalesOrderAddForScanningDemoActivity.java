/*
 * Collects a retail sales order from camera-scanned products, gifts, fees, a customer, a handling
 * person (经办人) and a business time, and shows running totals as they change. Products come back
 * from JxcSalesOrderAddForScanningScanActivity, and gifts, fees, customer and handler come back
 * from picker screens through onActivityResult. Those results replace the shared lists, and the
 * matching adapter-init methods then redraw the lists and reset totals. The product list and the
 * two scanned-code lists must be changed together, because the scan screen receives all three.
 * Saving checks every field in a fixed order and then passes everything as Intent extras to
 * JxcSalesOrderAddForScanningSubmitActivity.
 */
package com.obrevio.hmapp.jxc.activity;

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

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SalesOrderAddForScanningEditAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 零售单扫码添加Demo
 */
public class JxcSalesOrderAddForScanningDemoActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View> implements View.OnClickListener, SalesOrderAddForScanningEditAdapter.onItemDeleteForSalesOrderAddForScanningAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter, WholesaleAddContract.View {

    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_wholesale_add_business_time;
    private TextView tv_wholesale_add_manager_person;
    private CustomTopBar customTb_topBar;
    /**
     * The product list is replaced wholesale by each scan result and is also shrunk by deletion,
     * by the scan event and by the restricted-pesticide check in initAdapterForChooseProduct.
     */
    private List<SalesOrderAddForScanningBean> chooseProductBeanList = new ArrayList<>();
    /**
     * Gift and fee lists are cleared and refilled in place rather than reassigned, so the adapters
     * built once over them keep pointing at the live data.
     */
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private EditText et_wholesale_add_amount_price;
    private EditText et_wholesale_add_remarks;
    private TextView tv_wholesale_add_save;
    /**
     * Running product subtotal, rebuilt from scratch by onStatisticsAllPriceForChooseProduct and
     * set to zero when the product list empties.
     */
    private double allChoosePrice_product = 0.0;// 零售商品的金额
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_should_price;


    private RecyclerView rc_wholesale_add_choose_product;
    private RecyclerView rc_wholesale_add_choose_cost;
    private RecyclerView rc_wholesale_add_choose_gif;
    private SalesOrderAddForScanningEditAdapter chooseProductAdapter;//选择商品适配器
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;//选择赠品的适配器
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;//选择费用的适配器
    /**
     * Set either by the presenter callback showDataToCustmer or by the customer picker result; the
     * save step sends it to the submit screen as "customer".
     */
    private CustomerManageBean customerManageBean;
    /**
     * Starts as the logged-in user (name and account ID) in initData and is replaced by the
     * handler picker result.
     */
    private ChooseJbrBean chooseJbrBean;
    private TimePickerView pvTime;
    private CustomDialog customDialog;// 删除商品的dialog
    /**
     * Index held in a field because the delete dialog is created once and its callback must read
     * the index from the latest open, not the first.
     */
    private int position_final;//要删除的小标
    private ImageView iv_wholesale_add_gifts;
    private int postion_final_chooseGif; // 要删除赠品的下标
    private CustomDialog customDialog_gif;// 删除赠品的dialog
    private CustomDialog customDialog_cost; // 删除费用的dialog
    private int position_final_chooseCost;// 要删除费用的下标
    /**
     * Running fee subtotal, rebuilt by onStatisticsAllPriceForChooseCost and set to zero when the
     * fee list empties.
     */
    private double allChoosePrice_cost = 0;// 费用的总金额
    private View view_line;
    private TextView tv_salesale_add_phone;
    private TextView tv_salesale_add_id_code;
    /**
     * Codes already scanned; sent to and returned from the scan screen, and pruned whenever a
     * product that owns a code is removed here.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Second code list, pruned from each removed product's codes exactly like listCode, so both
     * lists stay in step with chooseProductBeanList.
     */
    private ArrayList<String> pesticideCodeList = new ArrayList<>();
    private Switch switch_isRestrictive;
    /**
     * Mirrors the switch's checked state, starts as true, and is only read when it is passed to
     * the scan screen as "IsRestrictive".
     */
    private boolean isRestrictive = true;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * list or selection a result replaces.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    /**
     * The scan request code must differ from the 1001 to 1005 range so its case in
     * onActivityResult cannot collide with a picker result.
     */
    private static final int REQUEST_CODE_SCAN = 0x03;

    /**
     * Step order matters: initView fills every view field that the listener, registration and data
     * steps then dereference.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_salesale_add_for_scanning_demo);

        initView();
        initListener();
        initRegister();
        initData();
    }

    /**
     * The presenter asks for the default customer; showDataToCustmer fills the customer name,
     * phone and ID-code fields the same way initTextForChooseCustomer does.
     */
    private void initData() {
        //获取默认客户
        mPresenter.getDefaultCustomerBySale();

        // The handler defaults to the current user, so a fresh order passes the "请选择经办人" check
        // without opening the handler picker.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

        //默认显示当前时间
        String currentDateTime_1 = DateTimeUtils.getCurrentDataTime();
        // The initial time comes from DateTimeUtils, while the picker later writes only a
        // yyyy-MM-dd day, so this field can hold either format.
        tv_wholesale_add_business_time.setText(currentDateTime_1);
    }

    /**
     * Pairs with the EventBus.getDefault().unregister(this) call in onDestroy; the two must stay balanced.
     */
    private void initRegister() {
        EventBus.getDefault().register(this);
    }


    /**
     * Wires click handling and three text watchers that form a chain: discount edits recompute
     * totals, and totals overwrite the received amount.
     */
    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);

        // One CashierInputFilter instance is shared by the discount and received-amount fields, so
        // both accept the same money input format.
        CashierInputFilter cashierInputFilter = new CashierInputFilter();
        InputFilter[] filters = {cashierInputFilter};
        et_wholesale_add_discounted_price.setFilters(filters);
        et_wholesale_add_amount_price.setFilters(filters);

        // Every keystroke in the discount field recomputes the payable amount, so the payable text
        // is always total minus the current discount.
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

        // Writing the payable amount also overwrites the received-amount field, so any manual
        // entry there is lost the next time the totals change.
        tv_wholesale_add_should_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the payable text verbatim; for example, a payable of 110.5 puts "110.5"
                // into the received-amount field.
                et_wholesale_add_amount_price.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any change to the ID-code text, including setText from a customer selection, reruns
        // initAdapterForChooseProduct. A customer without an ID code therefore drops any
        // restricted pesticide items at once.
        tv_salesale_add_id_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initAdapterForChooseProduct();
            }
        });

        // The field simply follows the checked state; it only takes effect on the next scan, when
        // toScanning sends it.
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
     * Casts assume the layout's view types; the received-amount EditText is looked up under the
     * tv_wholesale_add_amount_price ID.
     */
    private void initView() {
        customTb_topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_business_time = (TextView) findViewById(R.id.tv_wholesale_add_business_time);
        tv_wholesale_add_manager_person = (TextView) findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_gifts = (ImageView) findViewById(R.id.iv_wholesale_add_gifts);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        et_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);

        tv_salesale_add_phone = (TextView) findViewById(R.id.tv_salesale_add_phone);
        tv_salesale_add_id_code = (TextView) findViewById(R.id.tv_salesale_add_id_code);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);

        view_line = (View) findViewById(R.id.view_line);

        // The switch is looked up after the title is set, but it must still exist before
        // initListener attaches its checked-change listener.
        customTb_topBar.setMidText("零售单");
        switch_isRestrictive = (Switch) findViewById(R.id.switch_isRestrictive);


    }

    /**
     * The base class keeps the presenter in mPresenter, which initData uses for the
     * default-customer request.
     */
    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }

    /**
     * One click handler dispatches on view ID: save validates and submits, and the other IDs open
     * the scanner, the pickers or the date picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each value is read as displayed text, so the checks below and the submit extras use
        // exactly what the user sees.
        if (id == R.id.tv_wholesale_add_save) { // 保存

            String tv_wholesale_add_business_time_1 = tv_wholesale_add_business_time.getText().toString().trim();//业务时间
            String tv_wholesale_add_choose_pruduct_price_1 = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();//货品金额
            String tv_wholesale_add_choose_cost_price_1 = tv_wholesale_add_choose_cost_price.getText().toString().trim();//费用金额

            String tv_wholesale_add_total_amount_1 = tv_wholesale_add_total_amount.getText().toString().trim();//零售总价
            String et_wholesale_add_discounted_price_1 = et_wholesale_add_discounted_price.getText().toString().trim();//优惠金额
            String tv_wholesale_add_amount_price_1 = et_wholesale_add_amount_price.getText().toString().trim();//已收金额
            String tv_wholesale_add_should_price_1 = tv_wholesale_add_should_price.getText().toString().trim();//应收金额

            String et_wholesale_add_remarks_1 = et_wholesale_add_remarks.getText().toString();
            String tv_wholesale_add_manager_person_1 = tv_wholesale_add_manager_person.getText().toString();
            // Checks run in a fixed order, and the first failure shows a toast and stops:
            // customer, handler, time, then a non-empty product list (the final else).
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                ToastUtil.showMessage("请选择客户");
            } else if (TextUtils.isEmpty(tv_wholesale_add_manager_person_1)) {
                ToastUtil.showMessage("请选择经办人");
            } else if (TextUtils.isEmpty(tv_wholesale_add_business_time_1)) {
                ToastUtil.showMessage("请选择业务时间");
            } else if (null != chooseProductBeanList && chooseProductBeanList.size() != 0) {


                //判断每个产品的小计、每个产品的数量
                for (int i = 0; i < chooseProductBeanList.size(); i++) {

                    //是否是限制性农药
                    if (!TextUtils.isEmpty(chooseProductBeanList.get(i).getProduct().getIsRestrictive())) {

                        // The local isRestrictive string shadows the switch field and holds the
                        // product's flag; only the value "是" requires an ID code.
                        String isRestrictive = chooseProductBeanList.get(i).getProduct().getIsRestrictive();
                        String idCode = tv_salesale_add_id_code.getText().toString().trim();//身份证
                        // An ID code is needed only when at least one product is flagged "是";
                        // products with an empty flag skip this check.
                        if (isRestrictive.equals("是")) {
                            if (TextUtils.isEmpty(idCode)) {
                                ToastUtil.showMessage("限制性农药需要填写身份证号");
                                return;
                            }
                        }

                    }

                    // Per-product checks are unit price first, then quantity; the first product
                    // that fails stops the whole save.
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachPrice())) {
                        ToastUtil.showMessage("请输入商品单价");
                        return;
                    }


                    // Quantity is parsed as a double, so "0" and "0.0" are both rejected.
                    if (Double.valueOf(chooseProductBeanList.get(i).getNum()) == 0) {
                        ToastUtil.showMessage("商品数量不能为0");
                        return;
                    }


                }

                // 遍历赠品的数量
                if (chooseGifBeanList.size() > 0) {
                    // Gifts only need a non-empty count; no numeric range is checked here.
                    for (int y = 0; y < chooseGifBeanList.size(); y++) {

                        if (TextUtils.isEmpty(chooseGifBeanList.get(y).getCount())) {
                            ToastUtil.showMessage("请输入赠品数量");
                            return;
                        }

                    }

                }

                // 遍历费用的金额
                if (chooseCostBeanList.size() > 0) {
                    // Fees only need a non-empty unit price; the toast wording mentions quantity,
                    // but the value checked is getEachPrice.
                    for (int z = 0; z < chooseCostBeanList.size(); z++) {

                        if (TextUtils.isEmpty(chooseCostBeanList.get(z).getEachPrice())) {
                            ToastUtil.showMessage("请输入费用数量");
                            return;
                        }

                    }

                }

                //判断优惠金额是否大于总计金额
                if (TextUtils.isEmpty(et_wholesale_add_discounted_price_1)) {
                    ToastUtil.showMessage("请输入优惠金额");
                    return;
                } else if (TextUtils.isEmpty(tv_wholesale_add_amount_price_1)) {
                    ToastUtil.showMessage("请输入实收金额");
                    return;
                } else if (Double.valueOf(new BigDecimal(tv_wholesale_add_total_amount_1).subtract(new BigDecimal(et_wholesale_add_discounted_price_1)).doubleValue()) < 0) {
                    ToastUtil.showMessage("优惠金额不能大于总计金额");
                    return;
                } else if (Double.valueOf(new BigDecimal(tv_wholesale_add_should_price_1).subtract(new BigDecimal(tv_wholesale_add_amount_price_1)).doubleValue()) < 0) {
                    ToastUtil.showMessage("实收金额不能大于应收金额");
                } else if (!TextUtils.isEmpty(et_wholesale_add_remarks_1) && !Utils.isRemarkName(et_wholesale_add_remarks_1)) {
                    ToastUtil.showMessage("备注信息格式错误");
                } else {
                    //跳转到提交界面
                    Intent intent = new Intent(this, JxcSalesOrderAddForScanningSubmitActivity.class);
                    // Lists go as Serializable extras under the keys product, cost and gif, and
                    // amounts go as their displayed strings, so the submit screen must read the
                    // same keys.
                    intent.putExtra("product", (Serializable) chooseProductBeanList);// 货品列表
                    intent.putExtra("cost", (Serializable) chooseCostBeanList);//费用列表
                    intent.putExtra("BusinessTime", tv_wholesale_add_business_time_1);// 业务时间
                    intent.putExtra("customer", customerManageBean);// 客户
                    intent.putExtra("business", chooseJbrBean);// 经办人
                    intent.putExtra("productCost", tv_wholesale_add_choose_pruduct_price_1);//货品金额
                    intent.putExtra("costCost", tv_wholesale_add_choose_cost_price_1);//费用金额
                    intent.putExtra("totalAmount", tv_wholesale_add_total_amount_1);//零售总计
                    intent.putExtra("disCountedPrice", et_wholesale_add_discounted_price_1);//优惠金额
                    intent.putExtra("amountPrice", tv_wholesale_add_amount_price_1);//已收金额
                    intent.putExtra("shouldPrice", tv_wholesale_add_should_price_1);//　应收金额
                    intent.putExtra("remark", et_wholesale_add_remarks_1);
                    intent.putExtra("gif", (Serializable) chooseGifBeanList);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showMessage("请选择商品");
            }

        } else if (id == R.id.iv_wholesale_add_choose_pruduct) { // 选择商品

            // Adding products happens only through the camera scanner; there is no manual product
            // picker here.
            toScanning();

        } else if (id == R.id.iv_wholesale_add_gifts) { // 添加赠品
            // The current gift list is passed in, so the picker starts from the existing selection
            // and returns the full new list.
            Intent intent_gif = new Intent(this, JxcChooseGifActivity.class);
            intent_gif.putExtra("item", (Serializable) chooseGifBeanList);// 传递已选赠品的数据
            startActivityForResult(intent_gif, CODE_REQUEST_CHOOSE_GIF);

        } else if (id == R.id.iv_wholesale_add_choose_cost) { // 添加费用
            Intent intent_cost = new Intent(this, JxcChooseCostActivity.class);
            intent_cost.putExtra("item", (Serializable) chooseCostBeanList);// 传递已选费用的数据
            startActivityForResult(intent_cost, CODE_REQUEST_CHOOSE_COST);

        } else if (id == R.id.tv_wholesale_add_customer_name) { // 点击获得客户的资料

            Intent intent1 = new Intent(this, JxcChooseCustomerManageActivity.class);
            // The customer picker is opened with TYPE "0".
            intent1.putExtra("TYPE", "0");
            startActivityForResult(intent1, CODE_REQUEST_CHOOSE_CUSTOMER);

        } else if (id == R.id.tv_wholesale_add_manager_person) { // 点击选择经办人
            Intent intent2 = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent2, CODE_REQUEST_CHOOSE_JBR);

        } else if (id == R.id.tv_wholesale_add_business_time) { // 点击选择时间

            selectorTime(v);

        }
    }

    /**
     * The picker is built once and reused, so its default date is the time of the first open, not
     * of later opens.
     */
    private void selectorTime(View view) {
        // The Calendar is filled before the builder is created, which sets the picker's default
        // selection.
        if (pvTime == null) {
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTime(new Date());//要在TimePikcer这个控件弹出前获取当前时间
            //创建时间选择器的Builder
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only the date part is kept; the time columns are turned off in the builder,
                    // and any formatting error is only printed.
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(date);
                        tv_wholesale_add_business_time.setText(format);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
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
                    .setRangDate(null, nowTime)
                    .setLabel("年", "月", "日", "", "", "")//各个单位的显示
                    .build();//创建时间选择器
        }
        pvTime.show();//弹出时间选择器
    }

    /**
     * Camera permission is requested first. A denial shows an explanation dialog and the scanner
     * is not opened.
     */
    private void toScanning() {
        // The scanner gets the current products, both code lists and the restrictive flag, and is
        // expected to return the full updated product list and code lists.
        requestRunPermisssion(new String[]{"android.permission.CAMERA"}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent scan = new Intent(JxcSalesOrderAddForScanningDemoActivity.this, JxcSalesOrderAddForScanningScanActivity.class);
                scan.putExtra("item", (Serializable) chooseProductBeanList);
                scan.putStringArrayListExtra("list", listCode);
                scan.putStringArrayListExtra("pesticideCodeList", pesticideCodeList);
                scan.putExtra("IsRestrictive", isRestrictive);
                startActivityForResult(scan, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    /**
     * Results are ignored unless resultCode is RESULT_OK, so cancelling a picker keeps the
     * previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case replaces its whole list or selection with the returned data and then refreshes
        // only the part of the screen that depends on it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // The product list is cleared and refilled in place so the same list object is
                    // kept, and the scan result replaces it entirely.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    // Both code lists are reassigned to the returned lists, so the earlier clear()
                    // calls empty only the old instances.
                    listCode.clear();
                    listCode = data.getStringArrayListExtra("list");
                    pesticideCodeList.clear();
                    pesticideCodeList = data.getStringArrayListExtra("pesticideCodeList");
                    // The refresh runs after the code lists are replaced, so restricted items
                    // removed here also lose their codes from the new lists.
                    initAdapterForChooseProduct();

                    break;
                case CODE_REQUEST_CHOOSE_GIF: //选择赠品的返回结果

                    // Refilling the same list object lets initAdapterForChooseGif refresh the
                    // existing adapter instead of building a new one.
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    initAdapterForChooseGif();

                    break;

                case CODE_REQUEST_CHOOSE_COST: //选择费用的返回结果

                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();

                    break;

                case CODE_REQUEST_CHOOSE_CUSTOMER:// 客户重新选择后返回的方法

                    // The picker result replaces the customer, and the ID-code setText in
                    // initTextForChooseCustomer then revalidates products through the ID-code
                    // watcher.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();

                    break;

                case CODE_REQUEST_CHOOSE_JBR: //经办人选择返回的结果
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;

            }
        }
    }

    /**
     * 初始化适配器选择的商品
     */
    private void initAdapterForChooseProduct() {

        //判断是否需要删除限制性农药
        if (null != chooseProductBeanList && chooseProductBeanList.size() > 0) {

            // When the ID-code field is empty, an Iterator is used so that restricted items ("是")
            // can be removed while the list is being walked.
            Iterator<SalesOrderAddForScanningBean> iterator = chooseProductBeanList.iterator();
            while (iterator.hasNext()) {

                SalesOrderAddForScanningBean item = iterator.next();
                if (!TextUtils.isEmpty(item.getProduct().getIsRestrictive())) {

                    String isRestrictive = item.getProduct().getIsRestrictive();
                    String idCode = tv_salesale_add_id_code.getText().toString().trim();//身份证
                    if (isRestrictive.equals("是")) {
                        if (TextUtils.isEmpty(idCode)) {
                            ToastUtil.showMessage("限制性农药需要填写身份证号，不能添加成功");

                            // The removed item's codes are taken out of both code lists, so those
                            // codes are not treated as already scanned on the next scan.
                            if (item.getProduct().getCodeList() != null) {
                                for (int i = 0; i < item.getProduct().getCodeList().size(); i++) {
                                    if (listCode.contains(item.getProduct().getCodeList().get(i))) {
                                        listCode.remove(item.getProduct().getCodeList().get(i));
                                    }

                                    if (pesticideCodeList.contains(item.getProduct().getCodeList().get(i))) {
                                        pesticideCodeList.remove(item.getProduct().getCodeList().get(i));
                                    }
                                }

                            }

                            // Removal goes through the iterator; calling
                            // chooseProductBeanList.remove here would break the iteration.
                            iterator.remove();
                        }
                    }

                }

            }

        }

        // The RecyclerView is hidden for an empty list and shown otherwise.
        if (chooseProductBeanList.size() == 0) {
            rc_wholesale_add_choose_product.setVisibility(View.GONE);
        } else {
            rc_wholesale_add_choose_product.setVisibility(View.VISIBLE);
        }

        // Unlike the gift and fee lists, a new product adapter is built on every call, which
        // rebinds all rows and the delete listener.
        chooseProductAdapter = new SalesOrderAddForScanningEditAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning_edit);

        rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
        rc_wholesale_add_choose_product.setHasFixedSize(true);
        chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
        rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
        rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);

        // The product total is reset only when the list is empty; a non-empty list is summed only
        // when onStatisticsAllPriceForChooseProduct runs.
        if (chooseProductBeanList.size() == 0) {// 集合为空时，改变总计为0
            allChoosePrice_product = 0;
            calculation_total_amount();
        }

    }

    /**
     * 初始化赠品的适配器
     */
    private void initAdapterForChooseGif() {

        // The first call builds and attaches the adapter; later calls only notify it, which works
        // because chooseGifBeanList is never reassigned.
        if (chooseGifAdapter == null) {
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this, chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {

            chooseGifAdapter.notifyDataSetHasChanged();
        }

        // The separator line is shown only when there are no gifts.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

    }

    // 初始化费用的适配器
    private void initAdapterForChooseCost() {


        // Same lazy build-then-notify pattern as the gift adapter, relying on chooseCostBeanList
        // being changed only in place.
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

        // An empty fee list forces the fee total to 0 and recomputes the totals; a non-empty list
        // is summed only by onStatisticsAllPriceForChooseCost.
        if (chooseCostBeanList.size() == 0) { // 如果费用商品为空
            allChoosePrice_cost = 0;// 费用商品金额为0
            calculation_total_amount();//零售总价
        }

    }


    /**
     * 客户信息
     */
    private void initTextForChooseCustomer() {

        //客户
        String name = customerManageBean.getContact();
        // A null phone or ID code is shown as empty text, and setting the ID code also triggers
        // the product revalidation watcher.
        String phone = customerManageBean.getMobile();
        String idCode = customerManageBean.getIDCode();
        tv_wholesale_add_customer_name.setText(name);
        tv_salesale_add_phone.setText(phone == null ? "" : phone);
        tv_salesale_add_id_code.setText(idCode == null ? "" : idCode);
    }


    /**
     * 经办人信息
     */

    private void initTextForChooseJbr() {
        // Only the name is shown; the ID stays in chooseJbrBean and goes to the submit screen with
        // the rest of the bean.
        String name_jbr = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(name_jbr);
    }


    /**
     * Stores the index, then shows a dialog that is created once; its confirm callback reads
     * position_final, so each open acts on the latest row.
     */
    @Override
    public void onDelteItemForChooseProcuct(int position) {

        // 显示删除产品的dialog
        this.position_final = position;

        // Only the construction is guarded by the if; show and the text and color setters run on
        // every call.
        if (customDialog == null)
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {

                    // Before the product is removed, its codes are taken out of both code lists so
                    // they can be scanned again.
                    if (null != chooseProductBeanList.get(position_final).getProduct().getCodeList()) {

                        for (int i = 0; i < chooseProductBeanList.get(position_final).getProduct().getCodeList().size(); i++) {

                            if (listCode.contains(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(i))) {
                                listCode.remove(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(i));
                            }

                            if (pesticideCodeList.contains(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(i))) {
                                pesticideCodeList.remove(chooseProductBeanList.get(position_final).getProduct().getCodeList().get(i));
                            }
                        }


                    }

                    // The product is removed after its codes are cleaned, because the cleanup
                    // reads the product at the same index. The refresh then rebuilds the adapter
                    // and resets totals if the list is now empty.
                    chooseProductBeanList.remove(position_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });

        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * Same lazy-dialog pattern as product deletion, with the index kept in
     * postion_final_chooseGif.
     */
    @Override
    public void onDelteItemForChooseGif(int position) {
        // 删除赠品 dialog
        this.postion_final_chooseGif = position;
        // Only the construction is guarded; the dialog is shown and styled on every call.
        if (customDialog_gif == null)
            customDialog_gif = new CustomDialog(this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {

                    // Gifts carry no scanned codes, so removing the gift and refreshing the
                    // adapter is enough.
                    chooseGifBeanList.remove(postion_final_chooseGif);
                    initAdapterForChooseGif();
                    return true;
                }
            });
        customDialog_gif.show();
        customDialog_gif.setLeftText("取消");
        customDialog_gif.setRightText("确定");
        customDialog_gif.setRightTextColor("#5dd398");
        customDialog_gif.setLeftTextColor("#5dd398");


    }

    // 删除费用的dialog
    @Override
    public void onDelteItemForChooseCost(int position) {
        // Same lazy-dialog pattern, with the index kept in position_final_chooseCost for the
        // shared callback.
        this.position_final_chooseCost = position;
        if (customDialog_cost == null)
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    // After removal, initAdapterForChooseCost zeroes the fee total only if the
                    // list became empty; otherwise the total waits for
                    // onStatisticsAllPriceForChooseCost.
                    chooseCostBeanList.remove(position_final_chooseCost);
                    initAdapterForChooseCost();
                    return true;
                }
            });
        customDialog_cost.show();
        customDialog_cost.setLeftText("取消");
        customDialog_cost.setRightText("确定");
        customDialog_cost.setRightTextColor("#5dd398");
        customDialog_cost.setLeftTextColor("#5dd398");
    }


    // 接收选择商品后处理数量和的回调 返回零售金额的回调
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Each item's total is added through BigDecimal, with the running double converted via
        // String.valueOf, to avoid binary drift: 0.1 plus 0.2 gives 0.3 rather than
        // 0.30000000000000004.
        allChoosePrice_product = 0;
        for (SalesOrderAddForScanningBean s_bean : chooseProductBeanList) {
            BigDecimal b_allPrice_product = new BigDecimal(s_bean.getAllPrice());
            // The running sum is stored back as a double after each add, so the next loop pass
            // starts from that double's decimal string.
            allChoosePrice_product = Double.valueOf(new BigDecimal(String.valueOf(allChoosePrice_product)).add(b_allPrice_product).doubleValue());
        }

        // The empty-list branch repeats the zero the loop already leaves for an empty list.
        if (chooseProductBeanList.size() == 0) { // 如果商品为空
            allChoosePrice_product = 0;// 商品金额为0
        }

        calculation_total_amount();// 计算零售总价

    }

    /**
     * Same BigDecimal summation as the product total, reading each fee's getAllPrict value.
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        allChoosePrice_cost = 0;
        for (ChooseCostBean s_bean : chooseCostBeanList) {
            // For example, fees of "5" and "2.5" give allChoosePrice_cost 7.5 before the totals
            // are redrawn.
            BigDecimal b_allPrice_cost = new BigDecimal(s_bean.getAllPrict());
            allChoosePrice_cost = Double.valueOf(new BigDecimal(String.valueOf(allChoosePrice_cost)).add(b_allPrice_cost).doubleValue());
        }
        if (chooseCostBeanList.size() == 0) { // 如果费用商品为空
            allChoosePrice_cost = 0;// 费用商品金额为0
        }
        calculation_total_amount();

    }

    // 计算零售总价
    private void calculation_total_amount() {
        // 显示零售产品的金额
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));

        // 显示费用的金额
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));

        // 进行零售总价的计算
        double allPrice = Double.valueOf(new BigDecimal("" + allChoosePrice_product).add(new BigDecimal("" + allChoosePrice_cost)).doubleValue());
        // 显示计算的值
        tv_wholesale_add_total_amount.setText(String.valueOf(allPrice));


        // The total is always product plus fee, e.g. 120.5 plus 10 gives 130.5. Despite the
        // local's name, it holds the discount text, and an empty discount makes the payable equal
        // to the total.
        String totalAmount = et_wholesale_add_discounted_price.getText().toString().trim();
        if (TextUtils.isEmpty(totalAmount)) {
            tv_wholesale_add_should_price.setText("" + allPrice);
        } else {
            // A discount of "20" against 130.5 shows a payable of 110.5. The payable is not
            // clamped here, so a negative value is possible until the save check rejects it.
            BigDecimal disCountedPrice = new BigDecimal(totalAmount);
            // Setting the payable text fires its watcher, which copies the same value into the
            // received-amount field.
            tv_wholesale_add_should_price.setText(String.valueOf(new BigDecimal("" + allPrice).subtract(disCountedPrice)));
        }


    }

    @Override
    public void showDataByManager(WholesaleAddBean wholesaleAddBean) {
    }

    /**
     * Fills the same three fields as initTextForChooseCustomer, and the ID-code setText also
     * triggers the product revalidation watcher.
     */
    @Override
    public void showDataToCustmer(CustomerManageBean customerManageBean) {
        this.customerManageBean = customerManageBean;
        String contact = customerManageBean.getContact();
        String idCode = customerManageBean.getIDCode();
        String mobile = customerManageBean.getMobile();
        tv_wholesale_add_customer_name.setText(contact);
        tv_salesale_add_phone.setText(mobile == null ? "" : mobile);
        tv_salesale_add_id_code.setText(idCode == null ? "" : idCode);
    }

    @Override
    public void stopRefreshAndLoad() {
    }


    /**
     * 扫码事件处理
     */
    public void onEvent(SaleOrderAddForScanningInnerEvent event) {

        // Each event code is removed from both code lists. Products left with a null or empty code
        // list are then dropped, and the rest are revalidated and redrawn.
        if (listCode.contains(event.getCode())) {
            listCode.remove(event.getCode());
        }

        if (pesticideCodeList.contains(event.getCode())) {
            pesticideCodeList.remove(event.getCode());
        }


        // This pass checks each product's own code list, not listCode, so whether a product is
        // dropped depends on codes the product object itself holds.
        for (int i = chooseProductBeanList.size() - 1; i >= 0; i--) {
            if (chooseProductBeanList.get(i).getProduct().getCodeList() == null || chooseProductBeanList.get(i).getProduct().getCodeList().size() <= 0) {
                chooseProductBeanList.remove(i);
            }
        }

        initAdapterForChooseProduct();


    }

    /**
     * 关闭界面事件处理
     */
    public void onEvent(FinishThisActivityEvent event) {
        // The screen closes only when the event's flag is true; other instances of the event are
        // ignored.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    /**
     * Pairs with initRegister, so this activity is removed from EventBus.getDefault() when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes after super.onDestroy, so registration lasts for the whole lifetime
        // of the activity.
        EventBus.getDefault().unregister(this);

    }


}
