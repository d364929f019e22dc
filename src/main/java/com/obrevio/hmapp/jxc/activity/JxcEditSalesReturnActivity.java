/*
 * Loads an existing sales-return order by the "id" intent extra and fills an editable form with
 * its customer, handler, business date, product lines, costs and money totals. On save it sends
 * the edited order back. The product and cost lists live in fields that are shared by reference
 * with their RecyclerView adapters. Those adapters call back into this activity to report row
 * deletions, unit changes and the need to recompute totals. Goods, cost, total, discount and
 * payable amounts are kept in step by calculation_total_amount and by two text watchers that take
 * turns through the shared flag. A second request fetches the next approvers, and their selection
 * and workflow data are added to the save request.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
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
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewSalesReturnAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.NewSaleReturnAddBean;
import com.obrevio.hmapp.jxc.entity.NewSalesReturnDetailsBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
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
 * 编辑销售退货
 */
public class JxcEditSalesReturnActivity extends BaseActivity implements View.OnClickListener,
        NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter,
        WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd {
    //标识
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;//商品
    /**
     * Each request code is matched in onActivityResult to decide which list or bean the returned
     * "item" extra replaces.
     */
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;//费用
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;//客户选择
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;//经办人选择

    private TextView tv_wholesale_add_customer_name;//选择客户
    /**
     * Holds the business date as year-month-day text; the save sends this text unchanged as
     * BusinessTime and refuses to save while it is empty.
     */
    private TextView tv_salesale_add_time;//业务日期
    private ImageView iv_wholesale_add_choose_pruduct;//添加商品
    private TextView tv_salesale_add_person;//经办人
    private RecyclerView rc_wholesale_add_reviewer_list;//审核人列表
    private NewSalesReturnAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    /**
     * This is the same list instance given to the reviewer adapter, so it is refilled with clear
     * and addAll rather than reassigned; each entry's selected state decides whether its ID goes
     * into WorkflowNextNodeUser.
     */
    private List<NewSaleReturnAddBean.result> reviewer_list = new ArrayList<>();//审核人列表List
    private RecyclerView rc_wholesale_add_choose_product;//选择商品列表
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
    /**
     * Shared by reference with chooseProductAdapter, so every change mutates this list in place
     * and then refreshes the adapter; it is rebuilt from the loaded order and replaced by the
     * product picker's result.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();//商品Bean
    private TextView tv_wholesale_add_choose_pruduct_price;//选择商品金额总价
    private TextView tv_wholesale_add_choose_cost_price;//费用总价
    private TextView tv_wholesale_add_total_amount;//总计金额
    private EditText et_wholesale_add_discounted_price;//优惠金额
    private RecyclerView rc_wholesale_add_choose_cost;//费用列表
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    /**
     * Shared by reference with chooseCostAdapter; its entries become the CostList JSON on save,
     * and each entry's price must be non-empty before saving.
     */
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();//费用列表
    private EditText tv_wholesale_add_amount_price;//应付金额
    private LinearLayout ll_wholesale_add;//main布局
    private TextView tv_wholesale_add_save;//保存
    /**
     * Supplies CustomerID for the save request; it is first built from the loaded order and later
     * replaced by the customer picker's result.
     */
    private CustomerManageBean customerManageBean;//选择的客户Bean
    private ImageView iv_wholesale_add_choose_cost;//添加费用
    /**
     * Supplies BusinessID for the save request; it is built from the loaded order and can be
     * replaced through the handler picker.
     */
    private ChooseJbrBean chooseJbrBean;//经办人Bean
    private EditText et_wholesale_add_remarks;//备注
    /**
     * Approver and workflow answer from requestReviewerByManagerId; while it is null, the save
     * sends WorkflowType "END" with an empty WorkflowID and WorkflowNextNodeIndex.
     */
    private NewSaleReturnAddBean newSaleReturnAddBean;
    private TextView tv_edit_sale_return_no;
    private TextView tv_sale_return_createtime;
    private TextView tv_sale_return_createperson;

    /**
     * Recomputed from scratch in onStatisticsAllPriceForChooseProduct and zeroed when the product
     * list empties; calculation_total_amount reads it to write the goods label and the totals.
     */
    private double allChoosePrice_product = 0.000;//选择商品金额总价 添加和移除都要维护该变量
    private double allChoosePrice_cost = 0.000;//选择费用金额总价 添加和移除都要维护该变量
    private CustomDialog customDialog;//删除商品确认框
    /**
     * The delete dialog and its callback are built only once, so each delete request stores its
     * row here before showing the dialog, and the callback reads it on confirm.
     */
    private int postion_final;//删除商品项时候的下标
    private CustomDialog customDialog_cost;
    private int postion_final_chooseCost;//删除费用项时候的下标
    private TimePickerView pvTime_start_time;//业务日期选择器

    /**
     * When one amount field is changed, the watcher that reacts sets this to false before writing
     * the other field. The other watcher then only sets it back to true instead of writing back,
     * which stops an endless setText loop between the discount and payable fields.
     */
    private boolean flag = true;//防止优惠金额和应付金额两个输入框互相触发

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners are attached, and data is loaded last because
        // filling the form fires the text watchers, which need every view to be present.
        setContentView(R.layout.jxc_activity_edit_sale_return);
        initView();
        initListener();
        initData();
    }

    /**
     * Keeps the last non-null detail response; the callback in initData declares a local variable
     * with the same name, and only showDataToView writes this field.
     */
    private NewSalesReturnDetailsBean listDetailsBeanList;

    private void initView() {
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        // The business-date view is bound to the id tv_salesale_add_phone, and onClick matches
        // that same id to open the date picker.
        tv_salesale_add_time = findViewById(R.id.tv_salesale_add_phone);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_salesale_add_person = findViewById(R.id.tv_salesale_add_person);
        rc_wholesale_add_reviewer_list = findViewById(R.id.rc_wholesale_add_reviewer_list);
        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        ll_wholesale_add = findViewById(R.id.ll_wholesale_add);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
        iv_wholesale_add_choose_cost = findViewById(R.id.iv_wholesale_add_choose_cost);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        tv_edit_sale_return_no = findViewById(R.id.tv_edit_sale_return_no);
        tv_sale_return_createtime = findViewById(R.id.tv_sale_return_createtime);
        tv_sale_return_createperson = findViewById(R.id.tv_sale_return_createperson);
    }

    private void initListener() {
        tv_wholesale_add_customer_name.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_salesale_add_time.setOnClickListener(this);
        tv_salesale_add_person.setOnClickListener(this);
        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        // Both money fields share one filter array, so the discount and the payable amount accept
        // input under the same CashierInputFilter rules.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter(true)};
        et_wholesale_add_discounted_price.setFilters(filters);
        tv_wholesale_add_amount_price.setFilters(filters);

        //监听优惠金额输入框
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A user edit here runs while flag is true. It clears flag and recalculates, and
                // the resulting setText on the payable field lands in the payable watcher's else
                // branch, which restores flag to true.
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

        //监听应付金额输入框
        tv_wholesale_add_amount_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty payable text is ignored entirely and leaves flag unchanged, so clearing
                // the field does not rewrite the discount.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (flag) {
                        flag = false;
                        //计算优惠金额
                        String total_amount = tv_wholesale_add_total_amount.getText().toString();
                        // The discount is derived as total minus payable. For example, a total of
                        // 120.5 and a typed payable of 100 give a discount of "20.5"; setting that
                        // text makes the discount watcher take its else branch and reset flag.
                        BigDecimal total_amount_BigDecimal = new BigDecimal(total_amount);
                        BigDecimal amount_price_BigDecimal = new BigDecimal(s.toString());
                        String discounted_price = String.valueOf(total_amount_BigDecimal.subtract(amount_price_BigDecimal).doubleValue());
                        et_wholesale_add_discounted_price.setText(discounted_price);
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

    private void initData() {
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // The same "id" extra is read again on save as the request's ID, so the order being edited
        // is identified only by this extra.
        String id = getIntent().getStringExtra("id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("ID", id);
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/WholesaleOrderReturn/WholesaleOrderReturnDetails",
                requestParams, new ResultBeanCallback(NewSalesReturnDetailsBean.class) {
                    @Override
                    public void onResultSuccess(ResultBean resultBean) {
                        super.onResultSuccess(resultBean);
                        try {
                            // A successful response goes to showDataToView, which dismisses the
                            // loading dialog itself; every other outcome dismisses it here so the
                            // dialog never stays open.
                            if (resultBean.isSuccess()) {
                                NewSalesReturnDetailsBean listDetailsBeanList = (NewSalesReturnDetailsBean) resultBean.getData();
                                showDataToView(listDetailsBeanList);
                            } else {
                                LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                        }
                    }

                    @Override
                    public void onResultFailure(MyHttpException e) {
                        super.onResultFailure(e);
                        LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                    }
                });
    }

    /**
     * A null bean leaves the form untouched and closes the loading dialog.
     */
    private void showDataToView(NewSalesReturnDetailsBean listDetailsBeanList) {
        // Header text is written first, then the shared lists are rebuilt, and the money labels
        // are set last so that they overwrite values the watchers computed from the running sums
        // along the way.
        if (listDetailsBeanList != null) {
            this.listDetailsBeanList = listDetailsBeanList;
            tv_edit_sale_return_no.setText(listDetailsBeanList.getOrder().getWholesalelNo());
            //客户
            tv_wholesale_add_customer_name.setText(listDetailsBeanList.getOrder().getCustomerName());
            //业务日期
            tv_salesale_add_time.setText(listDetailsBeanList.getOrder().getBusinessTime());
            //经办人
            tv_salesale_add_person.setText(listDetailsBeanList.getOrder().getBusinessName());

            // The handler bean is rebuilt from the order's ID and name so that a save without
            // re-picking still sends the original BusinessID.
            chooseJbrBean = new ChooseJbrBean();
            chooseJbrBean.setID(listDetailsBeanList.getOrder().getBusinessID());
            chooseJbrBean.setName(listDetailsBeanList.getOrder().getBusinessName());
            initTextForChooseJbr();

            // The customer bean is rebuilt the same way so that CustomerID is available on save;
            // showDataToCustmer stores it in the field and also dismisses the loading dialog.
            CustomerManageBean customerManageBean = new CustomerManageBean();
            customerManageBean.setCustomerID(listDetailsBeanList.getOrder().getCustomerID());
            customerManageBean.setName(listDetailsBeanList.getOrder().getCustomerName());
            showDataToCustmer(customerManageBean);
            // Setting the discount text fires the discount watcher. At this point
            // calculation_total_amount runs with the running sums, whose values are replaced by
            // the labels written further down.
            et_wholesale_add_discounted_price.setText(listDetailsBeanList.getOrder().getDiscountAmount());

            tv_sale_return_createperson.setText(listDetailsBeanList.getOrder().getCreateName());
            tv_sale_return_createtime.setText(listDetailsBeanList.getOrder().getCreateTime());
            et_wholesale_add_remarks.setText(listDetailsBeanList.getOrder().getRemark());
            // The product list is rebuilt in place so the adapter's reference stays valid. Each
            // server product becomes one ChooseProductBean, with the product name stored in the
            // data's CustomerName field, which the save later reads back as ProductName.
            List<NewSalesReturnDetailsBean.ProductList> productLists = new ArrayList<>();
            productLists.clear();
            productLists.addAll(listDetailsBeanList.getProductList());
            chooseProductBeanList.clear();
            for (int i = 0; i < productLists.size(); i++) {
                NewSalesReturnDetailsBean.ProductList productList = productLists.get(i);
                ChooseProductBean chooseProductBean = new ChooseProductBean();
                ChooseProductBean.data data = chooseProductBean.new data();
                data.setCustomerName(productList.getData().getProductName());
                chooseProductBean.setUnit(productList.getData().getPackingUnit());
                chooseProductBean.setUnitId(productList.getData().getPackingUnitID());
                // The quantity comes from Utils.roundingData applied to the stored number and
                // capacity, and this count string is used for both the line total and the goods
                // sum.
                String count = Utils.roundingData(productList.getData().getNum(),productList.getData().getCapacity()) ;
                chooseProductBean.setCount(count);
                chooseProductBean.setEachtprice(productList.getData().getWholesalePrice());
                // The line total is count times wholesale price in BigDecimal, turned into a
                // double string; for example, count "2" and price "3.5" give "7.0".
                chooseProductBean.setAllPrict(String.valueOf(new BigDecimal(count).multiply(new BigDecimal(productList.getData().getWholesalePrice())).doubleValue()));
                data.setSpecification(productList.getData().getSpecification());
                data.setTraceCode(productList.getData().getTraceCode());
                data.setProductCode(productList.getData().getProductCode());
                chooseProductBean.setProductID(productList.getData().getProductID());
                chooseProductBean.setData(data);

                // Each server category is copied into a ChooseProductBean.category; these become
                // the unit options listed by onChooseUnit, carrying the unit's ID, name and
                // wholesale price.
                List<ChooseProductBean.category> categories = new ArrayList<>();
                for (int j = 0; j < productList.getCategory().size(); j++) {
                    ChooseProductBean chooseProductBean1 = new ChooseProductBean();
                    ChooseProductBean.category category = chooseProductBean1.new category();
                    NewSalesReturnDetailsBean.category category1 = productList.getCategory().get(j);
                    category.setID(category1.getID());
                    category.setName(category1.getName());
                    category.setProductID(category1.getProductID());
                    category.setWholesalePrice(category1.getWholesalePrice());
                    categories.add(category);
                }

                chooseProductBean.setCategory(categories);
                chooseProductBeanList.add(chooseProductBean);
            }
            // The approver request is started here, while the form is still being filled, so its
            // answer can arrive after the lists and labels are already set.
            requestReviewerByManagerId();
            initAdapterForChooseProduct();

            // Server cost rows are appended to chooseCostBeanList with their ID, name and amount,
            // and then the cost adapter is created or refreshed.
            List<NewSalesReturnDetailsBean.OrderCostList> orderCostLists = new ArrayList<>();
            orderCostLists.clear();
            orderCostLists.addAll(listDetailsBeanList.getOrderCostList());
            for (int i = 0; i < orderCostLists.size(); i++) {
                NewSalesReturnDetailsBean.OrderCostList orderCostList = orderCostLists.get(i);
                ChooseCostBean costBean = new ChooseCostBean();
                costBean.setID(orderCostList.getID());
                costBean.setName(orderCostList.getCostName());
                costBean.setEachPrice(orderCostList.getCostAmount());
                chooseCostBeanList.add(costBean);
            }
            initAdapterForChooseCost();

            //费用总价
            tv_wholesale_add_choose_cost_price.setText(listDetailsBeanList.getOrder().getCostAmount());
            //商品总额
            double productPr = 0;
            // The goods label is recomputed from the lines as the sum of price times rounded
            // count. For example, lines of 2 × 3.5 and 1 × 4 give 11.0. The accumulator is turned
            // back into a string each pass so that BigDecimal adds its decimal text.
            for (int i = 0; i < productLists.size(); i++) {
                String count = Utils.roundingData(productLists.get(i).getData().getNum(),productLists.get(i).getData().getCapacity()) ;
                productPr = new BigDecimal(productLists.get(i).getData().getWholesalePrice())
                        .multiply(new BigDecimal(count))
                        .add(new BigDecimal(productPr + "")).doubleValue();
            }
            tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(productPr));
            //总计金额
            double totalAmount = new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice())
                    .add(new BigDecimal(listDetailsBeanList.getOrder().getCostAmount())).doubleValue();
            tv_wholesale_add_total_amount.setText(totalAmount + "");
            //应付金额
            tv_wholesale_add_amount_price.setText((new BigDecimal(listDetailsBeanList.getOrder().getGoodsPrice()).add(new BigDecimal(listDetailsBeanList.getOrder().getCostAmount()))
                    .subtract(new BigDecimal(listDetailsBeanList.getOrder().getDiscountAmount()))).doubleValue() + "");

            LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
        } else {
            LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.tv_wholesale_add_customer_name) {//客户
            intent = new Intent(this, JxcChooseCustomerManageActivity.class);
            // The customer picker is opened with the TYPE extra "1", and its result comes back
            // under CODE_REQUEST_CHOOSE_CUSTOMER as a CustomerManageBean.
            intent.putExtra("TYPE", "1");
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_salesale_add_phone) {//选择时间
            selectorTime();
        } else if (id == R.id.tv_salesale_add_person) {//经办人选择
            intent = new Intent(this, JxcChooseJbrActivity.class);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {//商品项
            intent = new Intent(this, JxcChooseProductForSaleReturnListActivity.class);
            // The current product list is passed to the picker as the "item" extra, and
            // onActivityResult replaces the whole list with what the picker returns under the same
            // key.
            intent.putExtra("item", (Serializable) chooseProductBeanList);
            // The "type" extra this activity was started with is passed on unchanged to the
            // product picker.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.iv_wholesale_add_choose_cost) {//费用项
            intent = new Intent(this, JxcChooseCostActivity.class);
            intent.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.tv_wholesale_add_save) {//保存
            // Amounts are read from the labels and fields as shown, so the save sends exactly the
            // displayed goods, cost, total, discount and payable text.
            String selectTime = tv_salesale_add_time.getText().toString().trim();//选择时间
            String rufu_price = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();//商品金额总价
            String fei_tails_price = tv_wholesale_add_choose_cost_price.getText().toString().trim();//费用金额总价
            String total_price = tv_wholesale_add_total_amount.getText().toString().trim();//总计金额
            String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();//优惠金额
            String amount_price = tv_wholesale_add_amount_price.getText().toString().trim();//应付金额

            String remark = et_wholesale_add_remarks.getText().toString();
            //经办人
            String jbr = tv_salesale_add_person.getText().toString();
            // Checks stop at the first failure, with a toast, in this order: customer, handler,
            // date, products, costs, discount, payable, the two limits against the total, and
            // finally the remark format.
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                ToastUtil.showMessage("请选择客户");
                return;
            }
            if (TextUtils.isEmpty(jbr)) {
                ToastUtil.showMessage("请选择经办人");
                return;
            }
            if (TextUtils.isEmpty(selectTime)) {
                ToastUtil.showMessage("请选择业务时间");
                return;
            }

            //商品项判断
            if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("请选择商品");
                return;
            }
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                    ToastUtil.showMessage("请选择商品价格和数量");
                    return;
                } else {//判断数量是否为零
                    // The count must parse as a number; values such as "0" and "0.00" both equal
                    // zero here and block the save.
                    double count_product = Double.valueOf(chooseProductBeanList.get(i).getCount());
                    if (count_product == 0) {
                        ToastUtil.showMessage("商品数量不能为0");
                        return;
                    }
                }
            }

            //费用项判断
            if (chooseCostBeanList.size() > 0) {
                for (int i = 0; i < chooseCostBeanList.size(); i++) {
                    if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                        ToastUtil.showMessage("请输入费用数量");
                        return;
                    }
                }
            }

            //优惠金额是否为空判断
            if (TextUtils.isEmpty(discounted_price)) {
                ToastUtil.showMessage("请输入优惠金额");
                return;
            }
            //应付金额是否为空判断
            if (TextUtils.isEmpty(amount_price)) {
                ToastUtil.showMessage("请输入应付金额");
                return;
            }
            //判断优惠金额不能大于总计金额
            if ((new BigDecimal(total_price)).subtract(new BigDecimal(discounted_price)).doubleValue() < 0) {
                ToastUtil.showMessage("优惠金额不能大于总计金额");
                return;
            }
            //判断应付金额不能大于总计金额
            if ((new BigDecimal(total_price)).subtract(new BigDecimal(amount_price)).doubleValue() < 0) {
                ToastUtil.showMessage("应付金额不能大于总计金额");
                return;
            }

            // An empty remark skips this check; a non-empty one must pass Utils.isRemarkName
            // before anything is sent.
            if (!TextUtils.isEmpty(remark)) {//备注判断
                boolean isRemarkName = Utils.isRemarkName(remark);
                if (!isRemarkName) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
            }
            // The loading dialog shown here is closed in both callbacks of the save request, so it
            // does not outlive the request.
            LoadDialog.show(JxcEditSalesReturnActivity.this, R.string.jxc_main_init_account_info);

            RequestParams requestParams = new RequestParams();
            requestParams.put("ID", getIntent().getStringExtra("id"));//id
            // customerManageBean and chooseJbrBean are both set by showDataToView, so these reads
            // depend on the detail load having succeeded before save is pressed.
            requestParams.put("CustomerID", customerManageBean.getCustomerID());
            requestParams.put("GoodsPrice", rufu_price);
            requestParams.put("CostAmount", fei_tails_price);
            requestParams.put("DiscountAmount", discounted_price);
            requestParams.put("RealPayAmount", amount_price);
            requestParams.put("RealPayAmount", amount_price);
            requestParams.put("BusinessID", chooseJbrBean.getID());
            requestParams.put("BusinessTime", selectTime);
            requestParams.put("Remark", remark);
            // Collects the IDs of selected reviewers as a comma list and strips the final comma;
            // for example, selections a and b give "a,b", and no selection or no workflow bean
            // gives "".
            StringBuffer nextNodeID = new StringBuffer();
            for (int i = 0; newSaleReturnAddBean != null && i < newSaleReturnAddBean.getResult().size(); i++) {
                if (newSaleReturnAddBean.getResult().get(i).isSelector()) {
                    nextNodeID.append(newSaleReturnAddBean.getResult().get(i).getID() + ",");
                }
            }
            requestParams.put("WorkflowNextNodeUser",nextNodeID.toString().endsWith(",")? nextNodeID.toString().substring(0,nextNodeID.toString().length()-1):"");

            // With no approver answer (non-zero code or no approvers fetched yet), the request
            // marks the workflow as "END" with empty ID and index; otherwise it sends the current
            // node's ID and type and the next node's index.
            if(newSaleReturnAddBean == null){
                requestParams.put("WorkflowID","");
                requestParams.put("WorkflowType","END");
                requestParams.put("WorkflowNextNodeIndex","");

            }else{
                requestParams.put("WorkflowID",newSaleReturnAddBean.getThis_workflow().getWorkflowID());
                requestParams.put("WorkflowType",newSaleReturnAddBean.getThis_workflow().getNodeType());
                requestParams.put("WorkflowNextNodeIndex",newSaleReturnAddBean.getNext_workflow().getNodeIndex());
            }
            requestParams.put("Remark", remark);
            // The current time from DateTimeUtils is sent as ApprovalBeginTime, so it records the
            // moment of saving rather than the business date.
            String currentDataTime = DateTimeUtils.getCurrentDataTime();
            requestParams.put("ApprovalBeginTime", currentDataTime);

            // Each chosen product is flattened into a ProductList with the selected unit, unit ID,
            // unit price and count; the product name comes from the data's CustomerName field.
            List<ProductList> modelList_product = new ArrayList<>();
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                ProductList productList = new ProductList();
                productList.setTraceCode(chooseProductBeanList.get(i).getData().getTraceCode());
                productList.setSpecification(chooseProductBeanList.get(i).getData().getSpecification());
                productList.setNum(chooseProductBeanList.get(i).getCount());
                productList.setProductCode(chooseProductBeanList.get(i).getData().getProductCode());
                productList.setProductName(chooseProductBeanList.get(i).getData().getCustomerName());
                productList.setWholesalePrice(chooseProductBeanList.get(i).getEachtprice());
                productList.setProductID(chooseProductBeanList.get(i).getProductID());
                productList.setPackingUnit(chooseProductBeanList.get(i).getUnit());
                productList.setPackingUnitID(chooseProductBeanList.get(i).getUnitId());
                modelList_product.add(productList);
            }
            // Both lists are serialized to JSON text with GsonUtil and sent as string values under
            // "ProductList" and "CostList", not as nested objects.
            String json_modelList_product = GsonUtil.GsonString(modelList_product);
            List<CostList> modelList_fei = new ArrayList<>();
            for (int i = 0; i < chooseCostBeanList.size(); i++) {
                CostList costList = new CostList();
                costList.setCostName(chooseCostBeanList.get(i).getName());
                costList.setCostAmount(chooseCostBeanList.get(i).getEachPrice());
                modelList_fei.add(costList);
            }
            String json_modelList_fei = GsonUtil.GsonString(modelList_fei);
            requestParams.put("ProductList", json_modelList_product);
            requestParams.put("CostList", json_modelList_fei);
            String url;
            // The boolean extra "newNewUrl", false by default, chooses the endpoint: true posts to
            // the add operation, false posts to the edit operation.
            boolean isNewUrl = getIntent().getBooleanExtra("newNewUrl",false);
            if(isNewUrl){
                url="https://jxc-api.example:6015/api/v2/WholesaleOrderReturn/AddWholesaleOrderReturn";
            }else {
                url="https://jxc-api.example:6015/api/v2/WholesaleOrderReturn/EditWholesaleOrderReturn";
            }
            JxcHttp.JsonPost(url, requestParams, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException e) {
                    LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                }

                @Override
                public void onResultSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Only code "0" counts as success: the activity posts
                        // FinishThisActivityEvent(true) on the default EventBus, finishes and
                        // shows the server message; any other code shows the message and keeps the
                        // form open.
                        if (jsonObject.getString("code").equals("0")) {
                            EventBus.getDefault().post(new FinishThisActivityEvent(true));
                            finish();
                            ToastUtil.showMessage(jsonObject.getString("msg"));
                        } else {
                            ToastUtil.showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                    }
                }
            });
        }

    }

    /**
     * The picker is built on the first tap and reused afterwards, so its maximum date stays fixed
     * at the moment it was first created.
     */
    private void selectorTime() {
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            //时间选择器
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_salesale_add_time.setText(sdf.format(date));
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
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "").build();
        }
        pvTime_start_time.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a result other than RESULT_OK and leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT://商品返回
                    chooseProductBeanList.clear();
                    // The returned list replaces the contents of the shared list in place so the
                    // existing adapter, which holds the same reference, sees the new rows on
                    // refresh.
                    chooseProductBeanList.addAll((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_COST://费用返回
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case CODE_REQUEST_CHOOSE_CUSTOMER://客户选择返回
                    // Replacing the bean changes the CustomerID sent on save, and the label is
                    // refreshed from the new bean's name.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case CODE_REQUEST_CHOOSE_JBR://经办人返回
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
            }
        }
    }

    //初始化客户
    private void initTextForChooseCustomer() {
        String customerName = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(customerName);
    }

    //初始化客户
    private void showDataToCustmer(CustomerManageBean customerManageBean) {
        // Stores the bean as the current customer and shows its name. It also dismisses the
        // loading dialog, which is called while the order is being filled in.
        this.customerManageBean = customerManageBean;
        String customerName = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(customerName);
        LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
    }

    //初始化经办人
    private void initTextForChooseJbr() {
        String jbrName = chooseJbrBean.getName();
        tv_salesale_add_person.setText(jbrName);
    }

    //适配器审核人列表
    private void initAdapterForReviewerList() {
        // The adapter is created once over reviewer_list and shown in a three-column vertical
        // grid; later calls only notify it that the shared list changed.
        if (wholeSalerAddForReviewerListAdapter == null) {
            wholeSalerAddForReviewerListAdapter = new NewSalesReturnAddForReviewerListAdapter(JxcEditSalesReturnActivity.this, reviewer_list, R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(JxcEditSalesReturnActivity.this);
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(JxcEditSalesReturnActivity.this, 3, LinearLayoutManager.VERTICAL, false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);
        } else {
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onItemClick(int postion) {
        // Tapping a reviewer flips its selected state, and only selected reviewers are sent in
        // WorkflowNextNodeUser on save.
        if (reviewer_list.get(postion).isSelector()) {
            reviewer_list.get(postion).setSelector(false);
        } else {
            reviewer_list.get(postion).setSelector(true);
        }
        initAdapterForReviewerList();
    }

    //初始化商品列表
    private void initAdapterForChooseProduct() {
        // The adapter is created on first use; after that, changes to the shared list are only
        // announced through notifyDataSetHasChanged.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(JxcEditSalesReturnActivity.this,
                    chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(JxcEditSalesReturnActivity.this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(JxcEditSalesReturnActivity.this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // When the list is empty, the goods sum is reset to zero and the totals are recalculated
        // directly, so a form with no products shows zero goods.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.000;
            calculation_total_amount();
        }
    }

    //初始化费用列表
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(JxcEditSalesReturnActivity.this,
                    chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(JxcEditSalesReturnActivity.this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(JxcEditSalesReturnActivity.this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.000;
            calculation_total_amount();
        }
    }

    /**
     * Writes both sums to their labels, sets the total to their sum, and sets payable to the total
     * minus the discount. For example, goods 100.5 and cost 20 give a total of 120.5, and a
     * discount of 10.5 gives a payable of "110.0".
     */
    private void calculation_total_amount() {
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
        BigDecimal allChoosePrice_product_BigDecimal = new BigDecimal(allChoosePrice_product + "");
        BigDecimal allChoosePrice_cost_BigDecimal = new BigDecimal(allChoosePrice_cost + "");
        double total_amount = allChoosePrice_product_BigDecimal.add(allChoosePrice_cost_BigDecimal).doubleValue();
        tv_wholesale_add_total_amount.setText(String.valueOf(total_amount));

        String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();
        // With an empty discount field, the payable amount equals the total.
        if (TextUtils.isEmpty(discounted_price)) {
            tv_wholesale_add_amount_price.setText(total_amount + "");
        } else {
            Log.i("数据", (new BigDecimal(total_amount + "")).subtract(new BigDecimal(discounted_price)).doubleValue() + "");
            tv_wholesale_add_amount_price.setText((new BigDecimal(total_amount + "")).subtract(new BigDecimal(discounted_price)).doubleValue() + "");
        }
    }

    /**
     * 删除商品操作
     */
    @Override
    public void onDelteItemForChooseProcuct(int postion) {
        // The dialog is created once, so its callback reads postion_final, which is updated on
        // every call, instead of capturing this call's position.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(JxcEditSalesReturnActivity.this, "确定要删除商品信息吗？",
                    new CustomDialog.Callback() {
                        @Override
                        public void cancel() {//取消
                            customDialog.dismiss();
                        }

                        @Override
                        public boolean confirm() {//确定
                            // The row is removed from the shared list and the adapter refreshed;
                            // if this leaves the list empty, initAdapterForChooseProduct zeroes
                            // the goods sum.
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
    public void onStatisticsAllPriceForChooseProduct() {
        // Called by the product adapter; recomputes the goods sum from every line's AllPrict and
        // then refreshes all totals.
        allChoosePrice_product = 0.000;
        for (ChooseProductBean bean : chooseProductBeanList) {
            BigDecimal bigDecimal = new BigDecimal(bean.getAllPrict());
            // The double accumulator is converted through its string form before BigDecimal
            // addition, so sums keep their decimal value; for example, 0.1 plus 0.2 gives 0.3
            // rather than 0.30000000000000004.
            allChoosePrice_product = (new BigDecimal(allChoosePrice_product + "")).add(bigDecimal).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.000;
        }
        calculation_total_amount();
    }

    @Override
    public void onChooseUnit(final int position) {
        // The popup entries are built from the row's categories in the same order, so the first
        // selected index maps straight back to the matching category.
        List<PopularWindowBean> popularWindowBean = new ArrayList<>();
        for (ChooseProductBean.category category : chooseProductBeanList.get(position).getCategory()) {
            PopularWindowBean popularWindowBean1 = new PopularWindowBean();
            popularWindowBean1.setData(category.getName());
            popularWindowBean.add(popularWindowBean1);
        }
        CustomerPopular propopular = new CustomerPopular(JxcEditSalesReturnActivity.this);
        propopular.setProductPopularTitle("请选择单位");
        propopular.isHideBootomLayout(true);
        propopular.refreshListDatas(popularWindowBean, ll_wholesale_add, 1, null);
        propopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] index) {

                // An empty selection is ignored. Otherwise the row takes the chosen category's
                // name as its unit, its ID as the unit ID and its wholesale price as the unit
                // price, and the adapter is refreshed.
                if (index.length > 0) {
                    List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(category.get(index[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(category.get(index[0]).getID());
                    chooseProductBeanList.get(position).setEachtprice(category.get(index[0]).getWholesalePrice());
                    initAdapterForChooseProduct();
                }
            }
        });
    }

    //费用组件移除项
    @Override
    public void onDelteItemForChooseCost(int postion) {
        // Mirrors the product delete flow: the position is stored in a field because the dialog
        // and its callback are created only on the first request.
        postion_final_chooseCost = postion;
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(JxcEditSalesReturnActivity.this, "确定要删除费用信息吗？",
                    new CustomDialog.Callback() {
                        @Override
                        public void cancel() {//取消
                            customDialog_cost.dismiss();
                        }

                        @Override
                        public boolean confirm() {//确定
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

    //费用组件计算费用总金额
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Called by the cost adapter; sums each cost row's AllPrict with the same string-based
        // BigDecimal addition and refreshes the totals, and an empty list gives zero.
        allChoosePrice_cost = 0.000;
        for (ChooseCostBean bean : chooseCostBeanList) {
            BigDecimal bigDecimal = new BigDecimal(bean.getAllPrict());
            allChoosePrice_cost = (new BigDecimal(allChoosePrice_cost + "")).add(bigDecimal).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.000;
        }
        calculation_total_amount();
    }

    //获取审核人列表
    private void requestReviewerByManagerId() {
        // Shows its own loading dialog, which showDataByManager or the failure and parse-error
        // paths close.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        RequestParams requestParams = new RequestParams();
        // Asks for the approvers of node index "1"; the answer supplies the reviewer list and the
        // workflow fields used on save.
        requestParams.put("NodeIndex", "1");
        JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/WholesaleOrderReturn/GetNextAdoptUserForAdd",
                requestParams, new ParseListSpecialAllBeanHandler() {
                    @Override
                    public void onResultFailure(MyHttpException e) {
                        LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                    }

                    @Override
                    public void onResultSuccess(Object result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // Code "0" is parsed into NewSaleReturnAddBean; any other code passes
                            // null, which hides the reviewer section and makes the save send the
                            // "END" workflow type.
                            if (jsonObject.getString("code").equals("0")) {
                                NewSaleReturnAddBean newSaleReturnAddBean = GsonUtil.GsonToBean(result.toString(), NewSaleReturnAddBean.class);
                                showDataByManager(newSaleReturnAddBean);
                            } else {
                                showDataByManager(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
                        }
                    }

        });
    }

    private void showDataByManager(NewSaleReturnAddBean newSaleReturnAddBean) {
        this.newSaleReturnAddBean = newSaleReturnAddBean;
        // A null answer or an empty result list hides the reviewer section and empties
        // reviewer_list, but the bean is still stored, so the save reads its workflow fields
        // whenever it is not null.
        if (newSaleReturnAddBean == null || newSaleReturnAddBean.getResult().size() <= 0) {
            findViewById(R.id.ll_reviewer_list).setVisibility(View.GONE);
            reviewer_list.clear();
        } else {
            findViewById(R.id.ll_reviewer_list).setVisibility(View.VISIBLE);
            //审核人列表
            reviewer_list.clear();
            reviewer_list.addAll(newSaleReturnAddBean.getResult());
            initAdapterForReviewerList();
        }
        LoadDialog.dismiss(JxcEditSalesReturnActivity.this);
    }

    /**
     * Holds one product line in the ProductList JSON built on save; its fields are filled from
     * ChooseProductBean through the setters.
     */
    private static class ProductList {
        private String TraceCode;
        private String Specification;
        private String ProductCode;
        private String ProductName;
        private String Num;
        private String WholesalePrice;
        private String PackingUnit;
        private String PackingUnitID;
        private String ProductID;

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
     * Holds one cost row, with its name and amount, in the CostList JSON built on save.
     */
    private static class CostList {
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


}
