/*
 * Loads one wholesale order by the ID passed in the starting Intent, fills an editable form with
 * its customer, handler, business date, product lines, gifts, costs and amounts, and posts the
 * edited order back. onCreate binds views and listeners, then starts an asynchronous fetch whose
 * result showDataToView turns into the product, cost and gift bean lists that three RecyclerView
 * adapters display. Adapter callbacks for unit choice, deletion and subtotal changes update those
 * lists and the two running subtotals, and calculation_total_amount redraws subtotal, total and
 * receivable text. The discount and receivable fields feed each other through two text watchers
 * that share the flag field. Saving validates the form, serializes the lists through the nested
 * classes into four JSON strings, and posts them to the add or edit endpoint chosen by the
 * "orderState" extra.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerEditForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.ReceiptDetailsBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descripe : 修改批发单
 */

public class JxcEditWholesaleActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View> implements View.OnClickListener, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter, WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter, WholeSalerEditForChooseProductAdapter.onItemDeleteForWholeSalerAdd, WholesaleAddContract.View {
    /**
     * Request codes for the five chooser activities; onActivityResult uses them to tell which list
     * or field a returned "item" extra replaces.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_GIF = 1002;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    private TextView tv_wholesale_add_customer_name;
    private TextView tv_wholesale_add_business_time;
    private TextView tv_wholesale_add_manager_person;
    private ImageView iv_wholesale_add_choose_pruduct;
    private TextView tv_wholesale_add_choose_pruduct_price;
    private ImageView iv_wholesale_add_gifts;
    private RecyclerView rc_wholesale_add_choose_product;
    private RecyclerView rc_wholesale_add_choose_gif;
    private RecyclerView rc_wholesale_add_choose_cost;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_choose_cost_price;
    private TextView tv_wholesale_add_total_amount;
    private EditText et_wholesale_add_discounted_price;
    private EditText tv_wholesale_add_amount_price;
    private TextView tv_wholesale_add_amount_price_name;
    private EditText et_wholesale_add_remarks;
    private TextView tv_wholesale_add_save;
    private WholeSalerEditForChooseProductAdapter chooseProductAdapter;
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private LinearLayout ll_wholesale_add;
    /**
     * Rows shown by the product adapter; the same list object is handed to the adapter, so it is
     * always cleared and refilled rather than reassigned.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    /**
     * After loading, holds only the CustomerID taken from the starting Intent; picking a customer
     * replaces it with the chosen bean, and save reads getCustomerID from whichever is current.
     */
    private CustomerManageBean customerManageBean;
    /**
     * Handler used for BusinessID on save; showDataToView always creates one from the loaded
     * order, so it is non-null once loading has succeeded.
     */
    private ChooseJbrBean chooseJbrBean;
    private RecyclerView rc_wholesale_add_reviewer_list;
    private WholeSalerAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    /**
     * Reviewer candidates shown in the grid; onItemClick flips their selector flag and save sends
     * the IDs of the selected ones.
     */
    private List<WholesaleAddBean.result> reviewer_list = new ArrayList<>();
    /**
     * Last reviewer response from the presenter; save reads its workflow fields only when it and
     * its result list are non-null.
     */
    private WholesaleAddBean wholesaleAddBean;
    private LinearLayout ll_reviewer_list;
    private LinearLayout ll_wholesale_add_print;
    /**
     * Product and cost subtotals kept as doubles but summed through BigDecimal;
     * calculation_total_amount prints them.
     */
    private double allChoosePrice_product = 0;
    private double allChoosePrice_cost = 0;
    private TimePickerView pvTime;
    /**
     * Shared by both amount watchers so that a change made by one watcher is not answered by the
     * other; it is false only while one watcher's programmatic setText is running.
     */
    private boolean flag = true;
    private TextView tv_scanning_into_prepared_by;
    private TextView tv_scanning_into_prepared_time;
    /**
     * Raw product and cost rows of the loaded order, kept after the bean lists are built so the
     * product subtotal can be recomputed from them.
     */
    private List<ReceiptDetailsBean.ProductList> beanListForProduct = new ArrayList<>();
    private List<ReceiptDetailsBean.OrderCostList> beanListForCost = new ArrayList<>();
    private View view_line;
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
    private TextView tv_wholesale_add_wholesale_no;
    private ReceiptDetailsBean listDetailsBeanList;
    private CustomDialog customDialog;
    /**
     * Read from the "OrderType" extra each time the product chooser is opened; empty means the
     * chooser is not opened.
     */
    private String orderType = "";

    /**
     * Views are bound before listeners are attached, and listeners before the asynchronous load,
     * so filling the form from the server already runs the discount and receivable watchers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_wholesale_edit);
        initView();
        initListener();
        initData();
        initRegister();
    }

    /**
     * 注册
     */
    private void initRegister() {
        // Passes this activity to EventBus.getDefault().a; onDestroy passes it to EventBus.getDefault().d, so the two calls
        // bracket the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 加载页面的基本信息
     */
    private void initData() {
        // Non-cancelable loading dialog; it is dismissed on failure, on a non-"0" code, on a JSON
        // error, or at the end of showDataToView when the bean is non-null.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // The order is looked up by the "id" extra, while save sends the "orderId" extra as ID.
        String orderId = getIntent().getStringExtra("id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("ID", orderId);
        JxcHttp.JsonPost("https://wholesale-api.example:6015/api/v2/T_WholesaleOrder/Get_WholesaleOrder", requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                LoadDialog.dismiss(JxcEditWholesaleActivity.this);
            }

            @Override
            public void onResultSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A "code" of "0" is taken as success, and only then is the "result" object
                    // parsed into ReceiptDetailsBean and shown.
                    if (jsonObject.getString("code").equals("0")) {
                        ReceiptDetailsBean bean = GsonUtil.GsonToBean(jsonObject.getJSONObject("result").toString(), ReceiptDetailsBean.class);
                        showDataToView(bean);
                    } else {
                        LoadDialog.dismiss(JxcEditWholesaleActivity.this);
                        ToastUtil.showMessage(jsonObject.optString("msg", "加载失败"));
                    }
                } catch (JSONException e) {
                    LoadDialog.dismiss(JxcEditWholesaleActivity.this);
                    ToastUtil.showMessage("加载失败");
                }
            }
        });
    }

    /**
     * 监听
     */
    private void initListener() {
        //设置金额输入过滤器
        InputFilter[] inputFilters = new InputFilter[1];
        // One CashierInputFilter instance is shared by the discount and receivable fields, so both
        // accept the same amount format.
        inputFilters[0] = new CashierInputFilter(true);

        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);
        et_wholesale_add_discounted_price.setFilters(inputFilters);
        tv_wholesale_add_amount_price.setFilters(inputFilters);
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the discount recalculates totals, which sets the receivable text; that
                // setText fires the receivable watcher with flag false, which only sets flag back
                // to true, so the two watchers stop after one round. Example: total 100, discount
                // typed 10, receivable becomes 90.0.
                if (flag) {
                    flag = false;
                    calculation_total_amount();
                } else {
                    flag = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_wholesale_add_amount_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //改变value监听
                if (!TextUtils.isEmpty(s.toString())) {
                    if (flag) {
                        flag = false;
                        String total_amount = tv_wholesale_add_total_amount.getText().toString();
                        String value_writed = s.toString();
                        // A lone "-" is skipped because BigDecimal cannot parse it; any other
                        // value sets discount to total minus receivable, e.g. total 120,
                        // receivable typed 100, discount becomes 20.0.
                        if (!value_writed.equals("-")) {
                            double discounted_price = new BigDecimal(total_amount).subtract(new BigDecimal(value_writed)).doubleValue();
                            // This setText fires the discount watcher with flag false, which just
                            // resets flag to true instead of recalculating, so the typed
                            // receivable is not overwritten.
                            et_wholesale_add_discounted_price.setText(discounted_price + "");
                        }
                    } else {
                        flag = true;
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initView() {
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
        tv_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        ll_wholesale_add = (LinearLayout) findViewById(R.id.ll_wholesale_add);
        rc_wholesale_add_reviewer_list = (RecyclerView) findViewById(R.id.rc_wholesale_add_reviewer_list);
        tv_wholesale_add_amount_price_name = (TextView) findViewById(R.id.tv_wholesale_add_amount_price_name);
        // The same layout is shared with the add screen, so labels are relabelled here and the
        // separate should-pay row is hidden.
        tv_wholesale_add_amount_price_name.setText("应收金额");
        ll_reviewer_list = (LinearLayout) findViewById(R.id.ll_reviewer_list);
        findViewById(R.id.ll_wholesale_add_should_price).setVisibility(View.GONE);
        view_line = findViewById(R.id.view_line);
        TextView tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_name.setText("客户名称");
        tv_wholesale_add_wholesale_no = (TextView) findViewById(R.id.tv_wholesale_add_wholesale_no);
        tv_scanning_into_prepared_by = (TextView) findViewById(R.id.tv_scanning_into_prepared_by);
        tv_scanning_into_prepared_time = (TextView) findViewById(R.id.tv_scanning_into_prepared_time);

    }


    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        //选择商品
        if (viewId == R.id.iv_wholesale_add_choose_pruduct) {
            // The order type is read from the Intent on each click, and the product chooser
            // receives the current rows so it can start from the existing selection.
            orderType = getIntent().getStringExtra("OrderType");
            if (!TextUtils.isEmpty(orderType)) {
                Intent intent_jump_choose_product = new Intent(this, JxcChooseProductForWholesaleListActivity.class);
                intent_jump_choose_product.putExtra("item", (Serializable) chooseProductBeanList);
                intent_jump_choose_product.putExtra("type", orderType);
                startActivityForResult(intent_jump_choose_product, CODE_REQUEST_CHOOSE_PRODUCT);
            }
        //选择赠品
        } else if (viewId == R.id.iv_wholesale_add_gifts) {
            // Gift and cost choosers likewise receive the current lists under "item" and return a
            // complete replacement list in onActivityResult.
            Intent intent_jump_for_choose_gif = new Intent(this, JxcChooseGifActivity.class);
            intent_jump_for_choose_gif.putExtra("item", (Serializable) chooseGifBeanList);
            startActivityForResult(intent_jump_for_choose_gif, CODE_REQUEST_CHOOSE_GIF);
        //选择费用
        } else if (viewId == R.id.iv_wholesale_add_choose_cost) {
            Intent intent_jump_for_choose_cost = new Intent(this, JxcChooseCostActivity.class);
            intent_jump_for_choose_cost.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent_jump_for_choose_cost, CODE_REQUEST_CHOOSE_COST);
        } else if (viewId == R.id.tv_wholesale_add_customer_name) {
            Intent intent_jump_for_choose_customer = new Intent(this, JxcChooseCustomerManageActivity.class);
            intent_jump_for_choose_customer.putExtra("TYPE","1");
            startActivityForResult(intent_jump_for_choose_customer, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (viewId == R.id.tv_wholesale_add_manager_person) {
            Intent intent_jump_for_choose_jbr = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent_jump_for_choose_jbr, CODE_REQUEST_CHOOSE_JBR);
        } else if (viewId == R.id.tv_wholesale_add_business_time) {
            selectorTime();
        //保存
        } else if (viewId == R.id.tv_wholesale_add_save) {
            // All amounts are read as displayed text; the checks below parse them with BigDecimal,
            // so they must be plain numbers.
            String business_time = tv_wholesale_add_business_time.getText().toString().trim();
            String total_Product_price = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
            String total_Cost_price = tv_wholesale_add_choose_cost_price.getText().toString().trim();
            String total_amount = tv_wholesale_add_total_amount.getText().toString().trim();
            String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();
            String real_price = tv_wholesale_add_amount_price.getText().toString().trim();
            String remark = et_wholesale_add_remarks.getText().toString();
            String person_manager = tv_wholesale_add_manager_person.getText().toString();
            // Checks run in order and stop at the first failure: customer, handler, business date,
            // at least one product, then per-row product price and count, gift counts, cost
            // amounts, discount, receivable, the two amount limits and remark format.
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                ToastUtil.showMessage("请选择客户");
            } else if (TextUtils.isEmpty(person_manager)) {
                ToastUtil.showMessage("请选择经办人");
            } else if (TextUtils.isEmpty(business_time)) {
                ToastUtil.showMessage("请选择业务时间");
            } else if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("请选择商品");
            } else {
                //校验商品价格是否为空
                for (int m = 0; m < chooseProductBeanList.size(); m++) {
                    // A product row needs both a price and a count, and a count that parses to
                    // zero is rejected; a count of "0.0" also fails because it is compared as a
                    // double.
                    if (!TextUtils.isEmpty(chooseProductBeanList.get(m).getEachtprice()) && !TextUtils.isEmpty(chooseProductBeanList.get(m).getCount())) {
                        if (Double.valueOf(chooseProductBeanList.get(m).getCount()) == 0) {
                            ToastUtil.showMessage("商品数量不能为0");
                            return;
                        }
                    } else {
                        ToastUtil.showMessage("请选择商品价格和数量");
                        return;
                    }
                }

                //校验赠品的数量是否为空
                if (chooseGifBeanList.size() > 0) {
                    for (int m = 0; m < chooseGifBeanList.size(); m++) {
                        if (TextUtils.isEmpty(chooseGifBeanList.get(m).getCount())) {
                            ToastUtil.showMessage("请输入赠品数量");
                            return;
                        }
                    }
                }

                //校验费用商品的数量是否为空
                if (chooseCostBeanList.size() > 0) {
                    for (int m = 0; m < chooseCostBeanList.size(); m++) {
                        if (TextUtils.isEmpty(chooseCostBeanList.get(m).getEachPrice())) {
                            ToastUtil.showMessage("请输入费用数量");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(discounted_price)) {
                    ToastUtil.showMessage("请输入优惠金额");
                    return;
                }
                if (TextUtils.isEmpty(real_price)) {
                    ToastUtil.showMessage("请输入应收金额");
                    return;
                }
                // Discount may not exceed the total: total 100 with discount 120 gives -20 and is
                // rejected, while a discount equal to the total gives 0 and passes.
                if (new BigDecimal(total_amount).subtract(new BigDecimal(discounted_price.equals("-") ? "0" : discounted_price)).doubleValue() < 0) {
                    ToastUtil.showMessage("优惠金额不能大于总计金额");
                    return;
                }
                // The receivable is checked against the total the same way; it is not compared
                // with total minus discount.
                if (new BigDecimal(total_amount).subtract(new BigDecimal(real_price)).doubleValue() < 0) {
                    ToastUtil.showMessage("应收金额不能大于总计金额");
                    return;
                }
                // Remark is optional; only a non-empty one must pass Utils.isRemarkName.
                if (!TextUtils.isEmpty(remark)) {
                    if (!Utils.isRemarkName(remark)) {
                        ToastUtil.showMessage("备注信息格式错误");
                        return;
                    }
                }
                LoadDialog.show(this, R.string.jxc_main_init_account_info);
                String url = "";
                String orderState = getIntent().getStringExtra("orderState");

                // An "orderState" of "2" posts to the add endpoint, so that state saves a new
                // order from the loaded data; every other state posts to the edit endpoint.
                if(orderState.equals("2")){
                    url = "https://wholesale-api.example:6015/api/v2/T_WholesaleOrder/Add_WholesaleOrder";
                }else{
                    url = "https://wholesale-api.example:6015/api/v2/T_WholesaleOrder/Edit_WholesaleOrder";
                }
                //商品信息
                List<middle> productList = new ArrayList<>();
                // Each product row becomes one middle entry; ProductName comes from the row data's
                // getCustomerName, the field showDataToView fills with the product name.
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    middle bean = new middle();
                    bean.setTraceCode(chooseProductBeanList.get(i).getData().getTraceCode());
                    bean.setSpecification(chooseProductBeanList.get(i).getData().getSpecification());
                    bean.setNum(chooseProductBeanList.get(i).getCount());
                    bean.setProductCode(chooseProductBeanList.get(i).getData().getProductCode());
                    bean.setProductName(chooseProductBeanList.get(i).getData().getCustomerName());
                    bean.setWholesalePrice(chooseProductBeanList.get(i).getEachtprice());
                    bean.setProductID(chooseProductBeanList.get(i).getProductID());
                    bean.setPackingUnit(chooseProductBeanList.get(i).getUnit());
                    bean.setPackingUnitID(chooseProductBeanList.get(i).getUnitId());
                    productList.add(bean);
                }
                String gson_product_bean = GsonUtil.GsonString(productList);

                //费用信息
                List<bottom> costList = new ArrayList<>();
                // Cost rows send only a name and amount; the amount is the value checked as
                // non-empty above.
                for (int i = 0; i < chooseCostBeanList.size(); i++) {
                    bottom bottom = new bottom();
                    bottom.setCostName(chooseCostBeanList.get(i).getName());
                    bottom.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
                    costList.add(bottom);
                }
                String gson_cost_Bean = GsonUtil.GsonString(costList);
                //基本信息
                top top = new top();
                top.setBusinessID(chooseJbrBean.getID());
                top.setBusinessTime(tv_wholesale_add_business_time.getText().toString().trim());
                top.setGoodsPrice(tv_wholesale_add_choose_pruduct_price.getText().toString().trim());
                top.setRemark(et_wholesale_add_remarks.getText().toString().trim());
                top.setCustomerID(customerManageBean.getCustomerID());
                top.setCostAmount(tv_wholesale_add_choose_cost_price.getText().toString().trim());
                StringBuffer buffer = new StringBuffer();
                // Builds a comma-separated ID list of selected reviewers, e.g. "a,b," trimmed to
                // "a,b"; with none selected the buffer has no trailing comma and the result is
                // empty.
                for (int i = 0; wholesaleAddBean != null && wholesaleAddBean.getResult() != null && i < wholesaleAddBean.getResult().size(); i++) {
                    if (wholesaleAddBean.getResult().get(i).isSelector()) {
                        buffer.append(wholesaleAddBean.getResult().get(i).getID() + ",");
                    }
                }
                String endSystemUser = buffer.toString().endsWith(",") ? buffer.toString().substring(0, buffer.toString().length() - 1) : "";
                top.setWorkflowNextNodeUser(endSystemUser);

                // Workflow fields come from the reviewer response when one with a result list
                // exists; otherwise all three are sent as empty strings.
                if (wholesaleAddBean != null && wholesaleAddBean.getResult() != null) {
                    top.setWorkflowID(wholesaleAddBean.getThis_workflow().getWorkflowID());
                    top.setWorkflowNextNodeIndex(wholesaleAddBean.getNext_workflow().getNodeIndex());
                    top.setWorkflowType(wholesaleAddBean.getThis_workflow().getNodeType());
                } else {
                    top.setWorkflowID("");
                    top.setWorkflowNextNodeIndex("");
                    top.setWorkflowType("");
                }
                // Discount and receivable are sent exactly as typed, not as recalculated numbers.
                top.setDiscountAmount(et_wholesale_add_discounted_price.getText().toString().trim());
                top.setRealPayAmount(tv_wholesale_add_amount_price.getText().toString().trim());
                String gson_top_bean = GsonUtil.GsonString(top);
                //赠品信息
                ArrayList<GiftBean> gifList = new ArrayList<>();
                // Gifts default to an empty JSON array so the gift parameter is always valid JSON,
                // even with no gifts.
                String gson_gift_list = "[]";
                if (chooseGifBeanList != null && chooseGifBeanList.size() > 0) {
                    for (int m = 0; m < chooseGifBeanList.size(); m++) {
                        String id = chooseGifBeanList.get(m).getID();
                        String giftName = chooseGifBeanList.get(m).getGiftName();
                        String giftPackingID = chooseGifBeanList.get(m).getGiftPackingID();
                        String giftNumber = chooseGifBeanList.get(m).getCount();
                        GiftBean bean = new GiftBean();
                        bean.setGiftNumber(giftNumber);
                        bean.setGiftPackingID(giftPackingID);
                        bean.setGiftProductID(id);
                        bean.setGiftProductName(giftName);
                        gifList.add(bean);
                    }
                    gson_gift_list = GsonUtil.GsonString(gifList);
                }
                RequestParams params = new RequestParams();
                // The order is sent as four JSON strings plus the order ID taken from the
                // "orderId" extra.
                params.put("top", gson_top_bean);
                params.put("bottom", gson_cost_Bean);
                params.put("middle", gson_product_bean);
                params.put("gift", gson_gift_list);
                params.put("ID", getIntent().getStringExtra("orderId"));
                Log.i(">>>",getIntent().getStringExtra("orderId"));
                JxcHttp.JsonPost(url, params, new ParseListSpecialBeanHandler() {
                    @Override
                    public void onResultFailure(MyHttpException myHttpException) {
                        LoadDialog.dismiss(JxcEditWholesaleActivity.this);
                    }

                    @Override
                    public void onResultSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            // On success a FinishThisActivityEvent(true) is passed to EventBus.getDefault().e
                            // before this screen finishes; on any other code the server's "msg" is
                            // shown and the form stays open.
                            if (jsonObject.getString("code").equals("0")) {
                                //保存成功，通知关闭页面
                                EventBus.getDefault().post(new FinishThisActivityEvent(true));
                                JxcEditWholesaleActivity.this.finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The loading dialog is dismissed in finally, so it closes on success,
                            // on a server error and on a JSON parse error alike.
                            LoadDialog.dismiss(JxcEditWholesaleActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * The picker is built once on first use and reused, so later opens keep the same
     * configuration.
     */
    private void selectorTime() {
        if (pvTime == null) {

            // Default date is today, read when the picker is first built.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间

            selectedDate.setTime(new Date());
            // 时间选择器
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // Dates are written as yyyy-MM-dd, the same text the save request sends as
                        // BusinessTime.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_wholesale_add_business_time.setText(dateFormat.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentSize(20)
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTextColorCenter(0xFF0000FF)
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
        // Cancelled choosers change nothing; only RESULT_OK replaces data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // Each list is cleared and refilled rather than reassigned, because the
                    // adapters hold a reference to the same list object.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((List<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_GIF:
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((List<ChooseGifBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseGif();
                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((List<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case CODE_REQUEST_CHOOSE_CUSTOMER:
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case CODE_REQUEST_CHOOSE_JBR:
                    // Choosing a handler updates the name and bean, clears the previous reviewers
                    // and reloads the reviewer list for the new handler.
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    showDataByManager(null);
                    initTextForChooseJbr();
                    break;
            }

        }
    }


    /**
     * 初始化商品列表
     */
    private void initAdapterForChooseProduct() {
        // The adapter is created once on the first call and only notified on later calls, so this
        // method serves both for the first display and for every refresh.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerEditForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

        // An empty list has nothing to add up, so the product subtotal is zeroed here and the
        // totals are redrawn directly.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
            calculation_total_amount();
        }
    }

    /**
     * 初始化赠品列表
     */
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


        // The separator line shows only while there are no gifts.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化费用列表
     */
    private void initAdapterForChooseCost() {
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

        // As with products, an empty cost list zeroes the cost subtotal and redraws the totals.
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
            calculation_total_amount();
        }

    }

    /**
     * 初始化审核人列表
     */
    private void initAdapterForReviewerList() {
        if (wholeSalerAddForReviewerListAdapter == null) {
            wholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter(this, reviewer_list, R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(this);
            // Reviewers are laid out three per row; selection changes only call
            // notifyDataSetHasChanged on the existing adapter.
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);
        } else {
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }

    }

    /**
     * 为客户赋值
     */
    private void initTextForChooseCustomer() {
        String order_name = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(order_name);
    }

    /**
     * 为经办人赋值
     */
    private void initTextForChooseJbr() {
        // Sets the handler's name and, when it has an ID, asks the presenter for its reviewers;
        // the result arrives in showDataByManager.
        String order_name = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(order_name);
        if (!TextUtils.isEmpty(chooseJbrBean.getID())) {
            mPresenter.getReviewerByManagerID(chooseJbrBean.getID());
        }
    }


    @Override
    public void onChooseUnit(final int position) {
        // The popup lists the row's unit categories by name, in the same order as getCategory, so
        // a picked index maps straight back to a category.
        List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
        List<PopularWindowBean> popularWindowBeens = new ArrayList<>();
        for (ChooseProductBean.category c : category) {
            PopularWindowBean popularWindowBean = new PopularWindowBean();
            popularWindowBean.setData(c.getName());
            popularWindowBeens.add(popularWindowBean);
        }
        CustomerPopular customerPopular = new CustomerPopular(this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(popularWindowBeens, ll_wholesale_add, 1, null);
        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] outside_position) {
                // Only the first selected index is used; it copies that category's unit name, unit
                // ID, product ID and wholesale price into the row before the adapter is refreshed.
                if (outside_position.length > 0) {
                    List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(category.get(outside_position[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(category.get(outside_position[0]).getID());
                    chooseProductBeanList.get(position).setProductID(category.get(outside_position[0]).getProductID());
                    chooseProductBeanList.get(position).setEachtprice(category.get(outside_position[0]).getWholesalePrice());
                    initAdapterForChooseProduct();
                }
            }
        });

    }

    /**
     * Positions are stored in fields because each confirm dialog is created once and its callback
     * reads the field; setting it before show makes a reused dialog remove the row tapped last.
     */
    private int postion_final;
    private int postion_final_chooseGif;
    private int postion_final_chooseCost;
    private CustomDialog customDialog_gif;
    private CustomDialog customDialog_cost;

    @Override
    public void onDelteItemForChooseProcuct(int position) {
        postion_final = position;
        if (customDialog == null) {
            customDialog = new CustomDialog(JxcEditWholesaleActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removal goes through initAdapterForChooseProduct, which refreshes the list
                    // and zeroes the subtotal when the last row is gone.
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

    @Override
    public void onDelteItemForChooseGif(int postion) {
        postion_final_chooseGif = postion;
        if (customDialog_gif == null) {
            customDialog_gif = new CustomDialog(JxcEditWholesaleActivity.this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes the gift and refreshes, which also restores the separator line once
                    // no gifts remain.
                    chooseGifBeanList.remove(postion_final_chooseGif);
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

    @Override
    public void onDelteItemForChooseCost(int postion) {
        postion_final_chooseCost = postion;
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(JxcEditWholesaleActivity.this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    chooseCostBeanList.remove(postion_final_chooseCost);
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


    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Sums each row's total string with BigDecimal so decimal amounts add exactly, e.g. 0.1 +
        // 0.2 gives 0.3 rather than 0.30000000000000004; every row must hold a parseable number.
        allChoosePrice_product = 0;
        for (ChooseProductBean bean : chooseProductBeanList) {
            BigDecimal money = new BigDecimal(bean.getAllPrict());
            BigDecimal bigDecimal = new BigDecimal(allChoosePrice_product + "");
            allChoosePrice_product = bigDecimal.add(money).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
        }
        //计算总金额
        calculation_total_amount();
    }

    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Same exact summing as for products, over each cost row's total string.
        allChoosePrice_cost = 0;
        for (ChooseCostBean bean : chooseCostBeanList) {
            BigDecimal money = new BigDecimal(bean.getAllPrict());
            BigDecimal bigDecimal = new BigDecimal(allChoosePrice_cost + "");
            allChoosePrice_cost = bigDecimal.add(money).doubleValue();
        }

        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
        }
        //计算总金额
        calculation_total_amount();
    }

    /**
     * 计算总金额
     */
    private void calculation_total_amount() {
        // Example: products 100, costs 20 and discount "15" give total 120.0 and receivable 105.0;
        // an empty discount makes the receivable equal the total, and a lone "-" counts as 0.
        tv_wholesale_add_choose_pruduct_price.setText(allChoosePrice_product + "");
        tv_wholesale_add_choose_cost_price.setText(allChoosePrice_cost + "");
        double amount = new BigDecimal(allChoosePrice_product + "").add(new BigDecimal(allChoosePrice_cost + "")).doubleValue();
        tv_wholesale_add_total_amount.setText(amount + "");
        String dis_price = et_wholesale_add_discounted_price.getText().toString().trim();
        if (TextUtils.isEmpty(dis_price)) {
            // Setting the receivable here fires its watcher, which writes total minus receivable
            // back into the discount field, e.g. "15" becomes "15.0", then flag is reset by the
            // discount watcher.
            tv_wholesale_add_amount_price.setText(amount + "");
        } else {
            String value_writed = dis_price;
            if (dis_price.equals("-")) {
                value_writed = "0";
            }
            double rea_price = new BigDecimal(amount + "").subtract(new BigDecimal(value_writed)).doubleValue();
            tv_wholesale_add_amount_price.setText(rea_price + "");
        }

    }


    @Override
    public void stopRefreshAndLoad() {

    }

    @Override
    public void showDataByManager(WholesaleAddBean bean) {
        // The bean is stored even when empty; an empty or missing result hides the reviewer
        // section and clears the candidates.
        wholesaleAddBean = bean;
        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
            reviewer_list.clear();
            reviewer_list.addAll(bean.getResult());
            initAdapterForReviewerList();
        } else {
            ll_reviewer_list.setVisibility(View.GONE);
            reviewer_list.clear();
        }
    }

    @Override
    public void showDataToCustmer(CustomerManageBean customerManageBean) {
        this.customerManageBean = customerManageBean;
        tv_wholesale_add_customer_name.setText(customerManageBean.getName());
    }

    @Override
    public void onItemClick(int position) {
        // Toggles one reviewer's selection and redraws; selected reviewers are read only when
        // saving.
        if (reviewer_list.get(position).isSelector()) {
            reviewer_list.get(position).setSelector(false);
        } else {
            reviewer_list.get(position).setSelector(true);
        }
        initAdapterForReviewerList();
    }

    /**
     * One product line in the save request, filled from a ChooseProductBean and sent as the
     * "middle" JSON array.
     */
    private static class middle {
        private String TraceCode;
        private String Specification;
        private String Num;
        private String ProductCode;//商品编码
        private String ProductName;
        private String WholesalePrice;//批发单价
        private String ProductID;
        private String PackingUnit;
        private String PackingUnitID;

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String specification) {
            Specification = specification;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getPackingUnitID() {
            return PackingUnitID;
        }

        public void setPackingUnitID(String packingUnitID) {
            PackingUnitID = packingUnitID;
        }
    }


    /**
     * Order header for the save request, sent as the "top" JSON object; amounts are carried as the
     * displayed strings.
     */
    private static class top {
        private String BusinessID;
        private String BusinessTime;
        private String GoodsPrice;
        private String Remark;
        private String CustomerID;
        private String CostAmount;//	费用金额,
        private String WorkflowNextNodeUser;
        private String WorkflowID;
        private String WorkflowNextNodeIndex;
        private String DiscountAmount;//优惠金额
        private String WorkflowType;//	审核类型
        private String RealPayAmount;//应收金额,

        public String getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(String businessID) {
            BusinessID = businessID;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            BusinessTime = businessTime;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getWorkflowNextNodeUser() {
            return WorkflowNextNodeUser;
        }

        public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
            WorkflowNextNodeUser = workflowNextNodeUser;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String workflowID) {
            WorkflowID = workflowID;
        }

        public String getWorkflowNextNodeIndex() {
            return WorkflowNextNodeIndex;
        }

        public void setWorkflowNextNodeIndex(String workflowNextNodeIndex) {
            WorkflowNextNodeIndex = workflowNextNodeIndex;
        }

        public String getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            DiscountAmount = discountAmount;
        }

        public String getWorkflowType() {
            return WorkflowType;
        }

        public void setWorkflowType(String workflowType) {
            WorkflowType = workflowType;
        }

        public String getRealPayAmount() {
            return RealPayAmount;
        }

        public void setRealPayAmount(String realPayAmount) {
            RealPayAmount = realPayAmount;
        }
    }


    /**
     * One cost line, name and amount, sent as the "bottom" JSON array.
     */
    private static class bottom {
        private String CostName;
        private String CostAmount;

        public String getCostName() {
            return CostName;
        }

        public void setCostName(String costName) {
            CostName = costName;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }
    }

    /**
     * One gift line, sent as the "gift" JSON array; GiftProductID is filled from the chosen gift's
     * ID.
     */
    private static class GiftBean {
        private String GiftProductID;
        private String GiftPackingID;
        private String GiftNumber;
        private String GiftProductName;

        public String getGiftNumber() {
            return GiftNumber;
        }

        public void setGiftNumber(String giftNumber) {
            GiftNumber = giftNumber;
        }

        public String getGiftPackingID() {
            return GiftPackingID;
        }

        public void setGiftPackingID(String giftPackingID) {
            GiftPackingID = giftPackingID;
        }

        public String getGiftProductID() {
            return GiftProductID;
        }

        public void setGiftProductID(String giftProductID) {
            GiftProductID = giftProductID;
        }

        public String getGiftProductName() {
            return GiftProductName;
        }

        public void setGiftProductName(String giftProductName) {
            GiftProductName = giftProductName;
        }
    }

    /**
     * 接收关闭页面的事件
     */
    public void onEvent(FinishThisActivityEvent message) {
        // Finishes only when the event carries true.
        if (message.isFinishThisActivity()) {
            JxcEditWholesaleActivity.this.finish();
        }

    }

    /**
     * 为布局赋值
     *
     * @param bean
     */
    private void showDataToView(ReceiptDetailsBean bean) {
        if (bean != null) {
            listDetailsBeanList = bean;
            // Fills the header fields first; the handler bean is rebuilt from the order so save
            // has a BusinessID even if no handler is picked again.
            tv_wholesale_add_wholesale_no.setText(bean.getOrder().getWholesalelNo());
            //填充客户名称
            tv_wholesale_add_customer_name.setText(bean.getOrder().getCustomerName());
            tv_wholesale_add_business_time.setText(bean.getOrder().getBusinessTime());
            tv_wholesale_add_manager_person.setText(bean.getOrder().getBusinessName());
            String customerID = bean.getOrder().getBusinessID();
            chooseJbrBean = new ChooseJbrBean();
            chooseJbrBean.setName(bean.getOrder().getBusinessName());
            chooseJbrBean.setID(customerID);
            if (!TextUtils.isEmpty(chooseJbrBean.getID())) {
                // Requests reviewers for the loaded handler, so the reviewer grid and workflow
                // fields are ready before saving.
                mPresenter.getReviewerByManagerID(chooseJbrBean.getID());
            }
            customerManageBean = new CustomerManageBean();
            customerManageBean.setCustomerID(getIntent().getStringExtra("CustomerID"));
            //填充优惠金额
            et_wholesale_add_discounted_price.setText(bean.getOrder().getDiscountAmount());
            //填充扫码录入人
            tv_scanning_into_prepared_by.setText(bean.getOrder().getCreateName());
            //填充扫码录入人录入时间
            tv_scanning_into_prepared_time.setText(bean.getOrder().getCreateTime());
            //填充备注
            et_wholesale_add_remarks.setText(bean.getOrder().getRemark());
            beanListForProduct.clear();
            beanListForProduct.addAll(bean.getProductList());
            chooseProductBeanList.clear();
            // Converts each server product row into a ChooseProductBean, with row total = quantity
            // x wholesale price, e.g. 3 x 2.5 = 7.5.
            for (int k = 0; k < beanListForProduct.size(); k++) {
                ReceiptDetailsBean.ProductList list = beanListForProduct.get(k);
                ChooseProductBean bean1 = new ChooseProductBean();
                ChooseProductBean.data d = bean1.new data();
                d.setCustomerName(list.getData().getProductName());
                d.setSpecification(list.getData().getSpecification());
                d.setProductCode(list.getData().getProductCode());
                bean1.setEachtprice(list.getData().getWholesalePrice());
                double all_price = new BigDecimal(list.getData().getNum()).multiply(new BigDecimal(list.getData().getWholesalePrice())).doubleValue();
                bean1.setAllPrict(all_price + "");
                bean1.setCount(list.getData().getNum());
                bean1.setUnit(list.getData().getPackingUnit());
                bean1.setUnitId(list.getData().getPackingUnitID());
                bean1.setProductID(list.getData().getProductID());
                bean1.setData(d);
                // Copies the row's unit categories so onChooseUnit can offer the same unit choices
                // as the chooser.
                List<ChooseProductBean.category> cs = new ArrayList<>();
                for (int m = 0; m < list.getCategory().size(); m++) {
                    ChooseProductBean bean2 = new ChooseProductBean();
                    ChooseProductBean.category c = bean2.new category();
                    ReceiptDetailsBean.category c2 = list.getCategory().get(m);
                    c.setID(c2.getID());
                    c.setName(c2.getName());
                    c.setProductID(c2.getProductID());
                    c.setWholesalePrice(c2.getWholesalePrice());
                    cs.add(c);
                }
                bean1.setCategory(cs);
                chooseProductBeanList.add(bean1);
            }
            initAdapterForChooseProduct();

            beanListForCost.clear();
            beanListForCost.addAll(bean.getOrderCostList());

            chooseCostBeanList.clear();
            for (int f = 0; f < beanListForCost.size(); f++) {
                ChooseCostBean bean1 = new ChooseCostBean();
                ReceiptDetailsBean.OrderCostList orderCostList = beanListForCost.get(f);
                bean1.setName(orderCostList.getCostName());
                bean1.setEachPrice(orderCostList.getCostAmount());
                chooseCostBeanList.add(bean1);
            }

            //初始化费用
            initAdapterForChooseCost();


            chooseGifBeanList.clear();
            // Each gift's unit name is taken from its first category before conversion, so every
            // gift needs at least one category.
            for (int h = 0; bean.getGift().size() > 0 && h < bean.getGift().size(); h++) {
                ReceiptDetailsBean.category_gif category_gif = bean.getGift().get(h).getCategory().get(0);
                if (category_gif != null) {
                    bean.getGift().get(h).getData().setUnitName(category_gif.getName());
                }
            }
            List<ReceiptDetailsBean.Gift> gifList = new ArrayList<>();
            gifList.addAll(bean.getGift());
            for (int q = 0; q < gifList.size(); q++) {
                ReceiptDetailsBean.Gift gift = gifList.get(q);
                ChooseGifBean bean1 = new ChooseGifBean();
                bean1.setGiftName(gift.getData().getGiftProductName());
                bean1.setCount(gift.getData().getGiftNumber());
                bean1.setGiftPackingName(gift.getData().getUnitName());
                bean1.setGiftPackingID(gift.getData().getGiftPackingID());
                bean1.setID(gift.getData().getGiftProductID());
                chooseGifBeanList.add(bean1);
            }

            initAdapterForChooseGif();

            //填充费用金额
            tv_wholesale_add_choose_cost_price.setText(bean.getOrder().getCostAmount());

            // Product subtotal = sum of wholesale price x the value Utils.roundingData returns for
            // the row's quantity and capacity, each step in BigDecimal.
            double priceProduct = 0;
            for (int m = 0; m < beanListForProduct.size(); m++) {
                String s = Utils.roundingData(beanListForProduct.get(m).getData().getNum(), beanListForProduct.get(m).getData().getCapacity());
                priceProduct = new BigDecimal(beanListForProduct.get(m).getData().getWholesalePrice()).multiply(new BigDecimal(s)).add(new BigDecimal(priceProduct + "")).doubleValue();
            }
            tv_wholesale_add_choose_pruduct_price.setText(priceProduct + "");
            //计算总金额
            tv_wholesale_add_total_amount.setText(new BigDecimal(bean.getOrder().getGoodsPrice()).add(new BigDecimal(bean.getOrder().getCostAmount())).doubleValue() + "");
            // Receivable = GoodsPrice + CostAmount - DiscountAmount; this setText also runs the
            // receivable watcher, which rewrites the discount as total minus receivable, giving
            // back the same value.
            tv_wholesale_add_amount_price.setText(new BigDecimal(bean.getOrder().getGoodsPrice()).add(new BigDecimal(bean.getOrder().getCostAmount())).subtract(new BigDecimal(bean.getOrder().getDiscountAmount())).doubleValue() + "");
            // Closes the loading dialog opened in initData once the whole form is filled.
            LoadDialog.dismiss(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from EventBus.getDefault(), the counterpart of the call in initRegister.
        EventBus.getDefault().unregister(this);
    }
}
