/*
 * Builds a retail sales order on a single screen, scanning products in with the camera and adding
 * gifts, costs, a customer, a handler and a business date, then hands everything to a submit
 * screen. Results from the picker and scan screens come back through onActivityResult and replace
 * the contents of the three list fields, which the adapters share by reference. Item totals flow
 * into calculation_total_amount, which fills the product, cost, total and should-pay fields; the
 * should-pay field in turn overwrites the actual-paid field. Scanned codes are tracked in listCode
 * and kept in step when products are deleted or when EventBus events arrive.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.SalesOrderAddForScanningAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.SalesOrderAddForScanningScanBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.event.SaleOrderAddForScanningInnerEvent;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.jxc.view.ListViewForScrollView;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 批发零售，扫码零售单
 */

public class JxcSalesOrderAddForScanningActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View> implements View.OnClickListener, SalesOrderAddForScanningAdapter.onItemDeleteForSalesOrderAddForScanningAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter, WholesaleAddContract.View {
    private CustomTopBar customTb_topBar;
    /**
     * Shows the customer's contact name; onClick treats an empty value here as no customer chosen.
     */
    private TextView tv_wholesale_add_customer_name;//客户名称
    private TextView tv_wholesale_add_business_time;//业务时间
    private TextView tv_wholesale_add_manager_person;//经办人
    private ImageView iv_wholesale_add_choose_pruduct;//添加商品
    private TextView tv_wholesale_add_choose_pruduct_price;//商品总额
    private ImageView iv_wholesale_add_gifts;//添加赠品
    private ImageView iv_wholesale_add_choose_cost;//添加费用
    private TextView tv_wholesale_add_choose_cost_price;//费用总额
    private TextView tv_wholesale_add_total_amount;//合计金额
    /**
     * Any change here recomputes the should-pay amount through the watcher set up in initListener.
     */
    private EditText et_wholesale_add_discounted_price;//优惠金额
    /**
     * Overwritten whenever the should-pay text changes, so a manual edit lasts only until the next
     * recalculation.
     */
    private EditText et_wholesale_add_amount_price;//实收金额
    private EditText et_wholesale_add_remarks;//备注
    private TextView tv_wholesale_add_save;//保存并提交
    private ListViewForScrollView rc_wholesale_add_choose_product;//商品
    private RecyclerView rc_wholesale_add_choose_gif;//赠品
    private RecyclerView rc_wholesale_add_choose_cost;//费用
    /**
     * The adapter is built on this same instance, so results are applied with clear and addAll
     * rather than by reassigning the field.
     */
    private List<SalesOrderAddForScanningScanBean> chooseProductBeanList = new ArrayList<>();//创建选择商品集合
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();//创建选择赠品集合
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();//创建选择费用集合
    private TextView tv_salesale_add_phone;//电话；
    private TextView tv_salesale_add_id_code;//身份证号
    private SalesOrderAddForScanningAdapter chooseProductAdapter;//选择商品adapter
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;//选择赠品adapter
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;//选择费用adapter
    /**
     * Request codes for the picker screens; REQUEST_CODE_SCAN, declared lower down, uses 3 and so
     * stays distinct from these.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    /**
     * Set either by the presenter's default-customer callback or by the customer picker; it is
     * passed as is to the submit screen.
     */
    private CustomerManageBean customerManageBean;//选中客户
    /**
     * Defaults to the logged-in user in initData until the handler picker returns another one.
     */
    private ChooseJbrBean chooseJbrBean;//选中经办人
    /**
     * Each confirmation dialog is built on first use and then reused for later deletions.
     */
    private CustomDialog customDialog, customDialog_gif, customDialog_cost;
    /**
     * Running sums kept as double but always added through BigDecimal built from their string
     * form, so values like 0.1 plus 0.2 come out as 0.3.
     */
    private double allChoosePrice_product = 0d;
    private double allChoosePrice_cost = 0d;
    /**
     * Built lazily on the first tap of the business-time field and reused after that.
     */
    private TimePickerView pvTime;
    /**
     * Divider shown only while the gift list is empty.
     */
    private View view_line;
    /**
     * Holds the total minus the discount; its watcher copies every change into the actual-paid
     * field.
     */
    private TextView tv_wholesale_add_should_price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before the other setup steps, since they all dereference the view
        // fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_salesale_add_for_scanning);
        initView();
        initListener();
        initRegister();
        initData();
    }

    private void initData() {
        // Asks the presenter for the default retail customer; the answer arrives in
        // showDataToCustmer.
        mPresenter.getDefaultCustomerBySale();
        // A fresh handler built from the current user, so the field is never empty when the screen
        // opens.
        chooseJbrBean = new ChooseJbrBean();
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        // The default time comes from DateTimeUtils, while dates picked later are written as
        // yyyy-MM-dd.
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_wholesale_add_business_time.setText(currentDataTime);
    }

    private void initRegister() {
        // Paired with the call in onDestroy; while subscribed, the onEvent methods below receive
        // inner-scan and finish events.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);
        // Input on the discount field passes through CashierInputFilter before the watcher below
        // sees it.
        InputFilter[] filters = {new CashierInputFilter()};
        et_wholesale_add_discounted_price.setFilters(filters);//设置优惠金额输入框过滤
        //对优惠金额输入框进行监听
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on every keystroke. Example: a total of 15.5 and a discount typed as
                // 2.5 set should-pay to 13.0.
                calculation_total_amount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //对应收金额进行监听
        tv_wholesale_add_should_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当应收金额发生变化实收和应收保持相同
                et_wholesale_add_amount_price.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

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
        rc_wholesale_add_choose_product = (ListViewForScrollView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_salesale_add_phone = (TextView) findViewById(R.id.tv_salesale_add_phone);
        tv_salesale_add_id_code = (TextView) findViewById(R.id.tv_salesale_add_id_code);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);
        view_line = (View) findViewById(R.id.view_line);
        // Sets the top bar title to the retail-order label.
        customTb_topBar.setMidText("零售单");
    }

    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        // Shares the wholesale-add presenter; only getDefaultCustomerBySale and showDataToCustmer
        // are used by this screen.
        return new WholesaleAddPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save reads every field first, then runs checks in a fixed order; the first one that
        // fails shows a toast and nothing is submitted.
        if (id == R.id.tv_wholesale_add_save) {//保存并提交业务单据
            String businessTime = tv_wholesale_add_business_time.getText().toString().trim();
            String productPrice = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
            String costPrice = tv_wholesale_add_choose_cost_price.getText().toString().trim();
            String totalAmount = tv_wholesale_add_total_amount.getText().toString().trim();
            String discountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();
            String amountPrice = et_wholesale_add_amount_price.getText().toString().trim();
            String shouldPrice = tv_wholesale_add_should_price.getText().toString().trim();
            String remark = et_wholesale_add_remarks.getText().toString();
            //提交数据
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                ToastUtil.showMessage("请选择客户");
            } else if (TextUtils.isEmpty(tv_wholesale_add_manager_person.getText().toString())) {
                ToastUtil.showMessage("请选择经办人");
            } else if (TextUtils.isEmpty(businessTime)) {
                ToastUtil.showMessage("请选择业务时间");
            } else if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("请选择商品");
            } else {
                // Per product: if any product is marked restrictive ("1"), an ID number must be
                // filled in, and every product needs a unit price. Checking stops at the first
                // product that fails.
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if (!TextUtils.isEmpty(chooseProductBeanList.get(i).getResult().getProduct().getIsRestrictive())) {
                        String isRestrictive = chooseProductBeanList.get(i).getResult().getProduct().getIsRestrictive();
                        String idCode = tv_salesale_add_id_code.getText().toString().trim();
                        if (isRestrictive != null && isRestrictive.equals("1")) {
                            if (TextUtils.isEmpty(idCode)) {
                                ToastUtil.showMessage("限制性农药需要填写身份证号");
                                return;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(chooseProductBeanList.get(i).getResult().getProduct().getEachPrice())) {
                        ToastUtil.showMessage("请选择商品单价");
                        return;
                    }
                }
                // Every gift needs a count and every cost line needs a price before the order can
                // go on.
                if (chooseGifBeanList.size() > 0) {
                    for (int i = 0; i < chooseGifBeanList.size(); i++) {
                        if (TextUtils.isEmpty(chooseGifBeanList.get(i).getCount())) {
                            ToastUtil.showMessage("请输入赠品数量");
                            return;
                        }
                    }
                }
                if (chooseCostBeanList.size() > 0) {
                    for (int i = 0; i < chooseCostBeanList.size(); i++) {
                        if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                            ToastUtil.showMessage("请输入费用数量");
                            return;
                        }
                    }
                }
                // An empty discount is rejected here even though calculation_total_amount treats
                // empty as zero.
                if (TextUtils.isEmpty(discountedPrice)) {
                    ToastUtil.showMessage("请输入优惠金额");
                    return;
                }
                if (TextUtils.isEmpty(amountPrice)) {
                    ToastUtil.showMessage("请输入实收金额");
                    return;
                }
                // A remark may be empty; if given, it must pass Utils.isRemarkName.
                if (!TextUtils.isEmpty(remark) && !Utils.isRemarkName(remark)) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
                // The extras carry the lists, the customer and handler beans, and the amounts as
                // displayed strings. The submit screen must read these exact keys, such as
                // "disCountedPrice" with its capital C.
                Intent intent = new Intent(this, JxcSalesOrderAddForScanningSubmitActivity.class);
                // The list fields are ArrayList instances, so the Serializable casts hold.
                intent.putExtra("product", (Serializable) chooseProductBeanList);
                intent.putExtra("cost", (Serializable) chooseCostBeanList);
                intent.putExtra("BusinessTime", businessTime);
                intent.putExtra("customer", customerManageBean);
                intent.putExtra("business", chooseJbrBean);
                intent.putExtra("productCost", productPrice);
                intent.putExtra("costCost", costPrice);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("disCountedPrice", discountedPrice);
                intent.putExtra("amountPrice", amountPrice);
                intent.putExtra("shouldPrice", shouldPrice);
                intent.putExtra("remark", remark);
                intent.putExtra("gif", (Serializable) chooseGifBeanList);
                startActivity(intent);
            }
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {//选择商品
            // Products are added only by scanning, which first needs the camera permission.
            toScanning();
        } else if (id == R.id.iv_wholesale_add_gifts) {//选择赠品
            Intent intent = new Intent(this, JxcChooseGifActivity.class);
            // The current gifts are sent along so the picker opens with them; its result replaces
            // the whole list.
            intent.putExtra("item", (Serializable) chooseGifBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_GIF);
        } else if (id == R.id.iv_wholesale_add_choose_cost) {//选择费用
            Intent intent = new Intent(this, JxcChooseCostActivity.class);
            intent.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.tv_wholesale_add_customer_name) {//选择客户
            Intent intent = new Intent(this, JxcChooseCustomerManageActivity.class);
            // TYPE "0" opens the customer screen in selection mode, and the choice comes back as
            // the "item" extra.
            intent.putExtra("TYPE", "0");//跳转到客户管理
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_wholesale_add_manager_person) {//选择经办人
            Intent intent = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_wholesale_add_business_time) {
            // The time picker writes into the business-time field itself, with no activity result.
            selectorTime(v);
        }
    }

    /**
     * 选择时间
     *
     * @param v
     */
    private void selectorTime(View v) {
        // Left null unless the picker is being built now, so only the first build starts from
        // today's date.
        Calendar calendar = null;
        if (pvTime == null) {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Only year, month and day are kept, for example 2024-03-05 style values,
                        // matching the boolean flags that enable only the first three columns.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tv_wholesale_add_business_time.setText(format.format(date));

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
                    .setCancelColor(0XFF000000)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        // The same picker instance is shown on every tap, so it opens on the last value picked.
        pvTime.show();
    }

    /**
     * 扫码
     */
    private void toScanning() {
        // Permission handling is delegated to the base activity; the scan screen opens only after
        // the camera permission is granted.
        requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcSalesOrderAddForScanningActivity.this, JxcSalesOrderAddForScanningScanActivity.class);
                // The current products and scanned codes go to the scan screen so it can continue
                // from the present state; its result replaces both.
                intent.putExtra("item", (Serializable) chooseProductBeanList);
                intent.putStringArrayListExtra("list", listCode);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // On denial, a dialog explains that scanning needs the camera.
                showRequestPermisssionDialog("扫码需要使用相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current lists and selections are left
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // Clear then addAll keeps the list instance the adapter holds; listCode, which
                    // no adapter holds, is instead replaced by the returned list.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<SalesOrderAddForScanningScanBean>) data.getSerializableExtra("item"));
                    listCode.clear();
                    listCode = data.getStringArrayListExtra("list");
                    // Refreshes the product list; a non-empty result keeps the old product total
                    // until onStatisticsAllPriceForChooseProduct recomputes it.
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_GIF:
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((ArrayList<ChooseGifBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseGif();
                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case CODE_REQUEST_CHOOSE_CUSTOMER:
                    // The customer picker returns a whole bean, which replaces the default
                    // customer loaded by the presenter.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case CODE_REQUEST_CHOOSE_JBR:
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
            }
        }
    }

    /**
     * 初始化选择商品adapter
     */
    private void initAdapterForChooseProduct() {
        // The first call creates the adapter on the shared list and registers this activity for
        // deletes; later calls only notify it of changes.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new SalesOrderAddForScanningAdapter(this, chooseProductBeanList, R.layout.jxc_item_sales_order_add_for_scanning);
            chooseProductAdapter.setOnItemDeleteForSalesOrderAddForScanningAdapter(this);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // With no products left there are no item totals to sum, so the product total is reset to
        // zero and the amounts are recomputed here.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0d;
            calculation_total_amount();
        }
    }

    //初始化选择赠品adapter
    private void initAdapterForChooseGif() {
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
        // The divider shows only while no gifts are listed.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    //初始化选择费用adapter
    private void initAdapterForChooseCost() {
        // Same create-once-then-notify pattern as the product adapter, with nested scrolling off
        // so the list scrolls with the page.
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
        // An empty cost list resets the cost total directly, as for products.
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0d;
            calculation_total_amount();
        }
    }

    /**
     * 选择客户数据
     */
    private void initTextForChooseCustomer() {
        // Phone and ID fields fall back to empty text when the customer has none; the ID field
        // feeds the restrictive-product check in onClick.
        String contact = customerManageBean.getContact();
        String phoneNum = customerManageBean.getMobile();
        String customerIdCode = customerManageBean.getIDCode();
        tv_wholesale_add_customer_name.setText(contact);
        tv_salesale_add_phone.setText(phoneNum == null ? "" : phoneNum);
        tv_salesale_add_id_code.setText(customerIdCode == null ? "" : customerIdCode);
    }

    //选择经办人数据
    private void initTextForChooseJbr() {
        // Shows the chosen handler's name; the ID stays in the bean for submission.
        String jbr = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(jbr);
    }

    /**
     * Stored in a field because the dialog callback is created only once; reading this field lets
     * later deletions use the newly tapped row.
     */
    private int position_final;

    @Override
    public void onDelteItemForChooseProcuct(int position) {
        // Must be set before the dialog is shown, since confirm reads it.
        position_final = position;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Before a product is removed, each of its scanned codes is dropped from
                    // listCode so the scan screen no longer gets them. A product with a null code
                    // list skips this step.
                    if (chooseProductBeanList.get(position_final).getResult().getProduct().getCodeList() != null) {
                        for (int i = 0; i < chooseProductBeanList.get(position_final).getResult().getProduct().getCodeList().size(); i++) {
                            if (listCode.contains(chooseProductBeanList.get(position_final).getResult().getProduct().getCodeList().get(i))) {
                                listCode.remove((chooseProductBeanList.get(position_final).getResult().getProduct().getCodeList().get(i)));
                            }
                        }
                    }
                    // Removing by index shifts the rows after it; the adapter is then refreshed
                    // from the same list.
                    chooseProductBeanList.remove(position_final);//删除集合中选择的商品
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        // The button texts and colours are set again after every show, because the dialog instance
        // is reused.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * Same role as position_final, for the reused gift dialog.
     */
    private int postion_final_chooseGif;

    @Override
    public void onDelteItemForChooseGif(int position) {
        postion_final_chooseGif = position;
        if (customDialog_gif == null) {
            customDialog_gif = new CustomDialog(this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Gift removal has no codes or totals to update, only the list and the
                    // divider.
                    chooseGifBeanList.remove(postion_final_chooseGif);//删除集合中选择的赠品
                    initAdapterForChooseGif();
                    return true;
                }
            });
        }
        customDialog_gif.show();
        customDialog_gif.setLeftText("取消");
        customDialog_gif.setRightText("确定");
        customDialog_gif.setRightTextColor("#5dd398");
        customDialog_gif.setLeftTextColor("#5dd398");
    }

    /**
     * Same role as position_final, for the reused cost dialog.
     */
    private int position_final_chooseCost;

    @Override
    public void onDelteItemForChooseCost(int position) {
        position_final_chooseCost = position;
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    // After removal, initAdapterForChooseCost resets the cost total only if the
                    // list is now empty.
                    chooseCostBeanList.remove(position_final_chooseCost);//删除集合中选择的费用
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

    //统计选择商品中的总额
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Recomputed from zero on each call, so repeated calls give the same result. Example: item
        // totals 10.1 and 20.2 sum through BigDecimal to 30.3.
        allChoosePrice_product = 0d;
        for (SalesOrderAddForScanningScanBean bean : chooseProductBeanList) {
            // Each product's total must parse as a number, or the BigDecimal constructor throws.
            BigDecimal bigDecimal = new BigDecimal(bean.getResult().getProduct().getTotalPrice());
            BigDecimal allprice = new BigDecimal(String.valueOf(allChoosePrice_product));
            allChoosePrice_product = allprice.add(bigDecimal).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0d;
        }
        calculation_total_amount();
    }

    //统计选择费用中的总额
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Sums each cost line's total the same way as for products, then refreshes the displayed
        // amounts.
        allChoosePrice_cost = 0d;
        for (ChooseCostBean bean : chooseCostBeanList) {
            BigDecimal bigDecimal = new BigDecimal(bean.getAllPrict());
            BigDecimal same_allPrice = new BigDecimal(String.valueOf(allChoosePrice_cost));
            allChoosePrice_cost = same_allPrice.add(bigDecimal).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0d;
        }
        calculation_total_amount();
    }

    private void calculation_total_amount() {
        // Both subtotals are redisplayed on every call, so this method is the single place those
        // fields are written.
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
        // The doubles are turned into strings before becoming BigDecimal, which avoids the long
        // binary expansion that new BigDecimal(double) would give.
        BigDecimal bigDecimal = new BigDecimal("" + allChoosePrice_product);
        BigDecimal bigDecimal1 = new BigDecimal("" + allChoosePrice_cost);
        double amountPrice = bigDecimal.add(bigDecimal1).doubleValue();
        tv_wholesale_add_total_amount.setText(String.valueOf(amountPrice));
        String discountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();
        // An empty discount counts as zero: should-pay equals the total, and the watcher copies it
        // into actual-paid.
        if (TextUtils.isEmpty(discountedPrice)) {
            tv_wholesale_add_should_price.setText(amountPrice + "");
        } else {
            // Example: total 15.5 and discount "2.5" give 13.0. A discount larger than the total
            // gives a negative value, which is shown as is.
            tv_wholesale_add_should_price.setText(String.valueOf(new BigDecimal(amountPrice + "").subtract(new BigDecimal(discountedPrice))));
        }
    }

    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataByManager(WholesaleAddBean wholesaleAddBean) {

    }

    @Override
    public void showDataToCustmer(CustomerManageBean customerManageBean) {
        // Called with the presenter's default customer; it fills the same fields as
        // initTextForChooseCustomer and replaces the current customer bean.
        this.customerManageBean = customerManageBean;
        String contact = customerManageBean.getContact();
        String customerIDCode = customerManageBean.getIDCode();
        String phoneNum = customerManageBean.getMobile();
        tv_wholesale_add_customer_name.setText(contact);
        tv_salesale_add_phone.setText(phoneNum == null ? "" : phoneNum);
        tv_salesale_add_id_code.setText(customerIDCode == null ? "" : customerIDCode);
    }

    /**
     * Codes scanned so far. It is sent to and returned from the scan screen, and trimmed on
     * product deletion and on inner-scan events.
     */
    private ArrayList<String> listCode = new ArrayList<>();
    private static final int REQUEST_CODE_SCAN = 3;

    public void onEvent(SaleOrderAddForScanningInnerEvent event) {
        // Drops the event's code from the tracked codes, if it is there.
        if (listCode.contains(event.getCode())) {
            listCode.remove(event.getCode());
        }
        // Removes every product whose code list is null or empty, stepping i back after each
        // removal. Example: for [A empty, B], A is removed at i 0, i goes to -1 and then back to
        // 0, so B is checked next.
        for (int i = 0; i < chooseProductBeanList.size(); i++) {
            if (chooseProductBeanList.get(i).getResult().getProduct().getCodeList() == null || chooseProductBeanList.get(i).getResult().getProduct().getCodeList().size() <= 0) {
                chooseProductBeanList.remove(i);
                i--;
            }
        }
        // Refreshing through initAdapterForChooseProduct also zeroes the product total when no
        // products remain.
        initAdapterForChooseProduct();
    }

    public void onEvent(FinishThisActivityEvent event) {
        // Closes this screen only when the event asks for it.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from EventBus to end the registration made in initRegister, so no events
        // arrive after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
