/*
 * Builds a sales return order on one screen and hands it to a submit screen, which receives every
 * value as Intent extras. On creation it fills in today's date and the current user as handler. It
 * then makes two HTTP requests: one loads the default return customer and the other loads the
 * candidate reviewers. Picker screens for customer, handler, products and other costs are started
 * for a result, and onActivityResult puts the returned data into the shared lists and fields. The
 * list adapters call back into this activity to delete rows, change units and re-sum prices, and
 * all of those paths end in calculation_total_amount. The discount and payable fields keep each
 * other in step through the shared flag. The activity stays registered on EventBus until onDestroy
 * and finishes itself when a FinishThisActivityEvent asks it to.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.NewSalesReturnAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.NewSaleReturnAddBean;
import com.obrevio.hmapp.jxc.entity.NewSalesReturnDefaultCustomerBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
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
 * The activity is the listener for the reviewer adapter, the cost adapter and the product adapter,
 * so those adapters report clicks, deletes and price changes straight to these methods.
 */
public class JxcNewSalesReturnActivity extends BaseActivity implements View.OnClickListener, NewSalesReturnAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd {

    //展示批发客户的TextView
    private TextView tv_wholesale_add_customer_name;

    //展示业务时间的TextView
    private TextView tv_salesale_add_time;

    //点击添加商品的ImageView
    private ImageView iv_wholesale_add_choose_pruduct;

    //经办人点击选择的TextView
    private TextView tv_salesale_add_person;

    //审批人列表的RecyclerView
    private RecyclerView rc_wholesale_add_reviewer_list;

    //商品已选择的RecyclerView
    private RecyclerView rc_wholesale_add_choose_product;

    //已选其他费用的RecyclerView
    private RecyclerView rc_wholesale_add_choose_cost;

    //商品价格总和显示的TextView
    private TextView tv_wholesale_add_choose_pruduct_price;

    //其他金额总和显示的textview
    private TextView tv_wholesale_add_choose_cost_price;

    //金额总计的TextView
    private TextView tv_wholesale_add_total_amount;

    //优惠金额的editView
    private EditText et_wholesale_add_discounted_price;

    //应付金额
    private EditText tv_wholesale_add_amount_price;

    //点击提交按钮的TextView
    private TextView tv_wholesale_add_save;

    //点击选择其他费用的ImageView
    private ImageView iv_wholesale_add_choose_cost;

    //备注的编辑框
    private EditText et_wholesale_add_remarks;


    //选择批发客户
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    //选择经办人
    private static final int CODE_REQUEST_CHOOSE_JBR = 1005;
    //选择时间的PVview的对象
    private TimePickerView pvTime_start_time;

    /**
     * Request codes 1001, 1003, 1004 and 1005 are all different, which lets onActivityResult tell
     * the four picker screens apart with one switch.
     */
    private final static int CODE_REQUEST_CHOOSE_PRODUCT = 1001;

    private final static int CODE_REQUEST_CHOOSE_COST = 1003;


    //审批人的集合
    private List<NewSaleReturnAddBean.result> reviewer_list = new ArrayList<>();

    //审核人列表的适配器
    private NewSalesReturnAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;

    //已选商品的集合
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();

    //已选其他费用的集合
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();


    //选择商品的适配器对象
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;

    //选择其他费用的适配器对象
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;

    /**
     * The dialog that confirms a product delete is created on first use and reused after that, so
     * its confirm callback reads postion_final and does not capture the position.
     */
    private CustomDialog customDialog;

    //被选择的客户对象
    private CustomerManageBean customerManageBean;

    /**
     * The dialog that confirms a cost delete is also created once and reused; its confirm callback
     * reads postion_final_chooseCost.
     */
    private CustomDialog customDialog_cost;

    //经办人的对象
    private ChooseJbrBean chooseJbrBean;

    //已选商品的价格总和，用做计算金额
    private double allChoosePrice_product = 0.0;

    //已选其他费用的价格总和，用做计算金额
    private double allChoosePrice_cost = 0.0;

    //弹出单位选择框时所依附的布局
    private LinearLayout ll_wholesale_add;

    /**
     * Holds the product row chosen for deletion. It is written before the reused dialog is shown,
     * so each confirm removes the row the user tapped most recently.
     */
    private int postion_final;

    /**
     * Holds the cost row chosen for deletion; it works the same way as postion_final, but for the
     * cost dialog.
     */
    private int postion_final_chooseCost;

    //审核人数据，提交时传递
    private NewSaleReturnAddBean newSaleReturnAddBean;

    //优惠金额和应付金额两个输入框互相更新时，防止循环触发
    private boolean flag = true;


    /**
     * Views must be bound before listeners are attached or default text is written. initData runs
     * after initListener, but it only sets the date and handler TextViews, which have no text
     * watchers, so the amount watchers do not fire here. Both requests run asynchronously and may
     * complete in any order.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_new_sale_return);

        initView();
        initListener();
        initData();
        requestDefaultCustomerBySale();
        requestReviewerByManagerId();
        initRegister();

    }

    /**
     * Binds every view used later. A lookup that returns null would cause a failure the first time
     * a listener is attached in initListener.
     */
    private void initView() {

        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);

        // The business-time TextView is looked up by R.id.tv_salesale_add_phone, and onClick tests
        // that same id to open the date picker, so the two must stay matched.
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

    }

    /**
     * Routes all six clickable views to onClick. It also sets up the two amount fields so that
     * each one's edits recompute the other.
     */
    private void initListener() {

        tv_wholesale_add_customer_name.setOnClickListener(this);

        iv_wholesale_add_choose_pruduct.setOnClickListener(this);

        tv_salesale_add_time.setOnClickListener(this);

        tv_salesale_add_person.setOnClickListener(this);

        tv_wholesale_add_save.setOnClickListener(this);

        iv_wholesale_add_choose_cost.setOnClickListener(this);

        //只能输入金额的数字，只能输入数字和小数点
        InputFilter[] filters = {new CashierInputFilter(true)};
        // One filter array instance is shared by the discount field and the payable field, so both
        // fields accept the same money-style input.
        et_wholesale_add_discounted_price.setFilters(filters);
        tv_wholesale_add_amount_price.setFilters(filters);

        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // A typed discount makes calculation_total_amount rewrite the payable field.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Every programmatic setText on one field fires the other field's watcher once,
                // and flag absorbs that echo. For example, if the user types in the discount
                // field, flag goes to false and the payable field is rewritten. The payable
                // watcher then sees false, only sets flag back to true and stops. Without this
                // toggle the two fields would keep rewriting each other.
                if (flag) {
                    flag = false;
                    calculation_total_amount();
                } else {
                    flag = true;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_wholesale_add_amount_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // A typed payable amount sets the discount to total minus payable.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String amountPrice = charSequence.toString();

                if (flag) {
                    flag = false;

                    // A lone minus sign or an empty field cannot be parsed by BigDecimal, so
                    // either one counts as zero. This makes the discount equal the whole total.
                    if (amountPrice.equals("-") || amountPrice.equals("")) {
                        amountPrice = "0";
                    }

                    String totalAmount = tv_wholesale_add_total_amount.getText().toString();
                    // For example, a total of 100.0 and a typed payable of 80 give new
                    // BigDecimal("100.0").subtract(80) = 20.0 in the discount field. That setText
                    // fires the discount watcher while flag is false, so that watcher only resets
                    // flag.
                    String disCountedPrice = String.valueOf(new BigDecimal(totalAmount).subtract(new BigDecimal(amountPrice)).doubleValue());
                    et_wholesale_add_discounted_price.setText(disCountedPrice);

                } else {
                    flag = true;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * The registration is paired with unregister in onDestroy; onEvent is the subscriber method
     * the bus calls.
     */
    private void initRegister() {

        EventBus.getDefault().register(this);

    }


    /**
     * Sets the defaults so the form can be submitted without opening the date or handler pickers.
     */
    private void initData() {

        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_salesale_add_time.setText(currentDataTime);

        //默认经办人为当前用户
        chooseJbrBean = new ChooseJbrBean();
        // The default handler bean gets only a name and an ID, taken from the current user. It is
        // replaced wholesale if a handler is later picked.
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();

    }


    /**
     * Each click is dispatched by view id. The picker branches start a screen for a result, and
     * the save branch validates the form and forwards it.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.tv_wholesale_add_customer_name) {

            Intent intent_choose_customer_manage = new Intent(JxcNewSalesReturnActivity.this, JxcChooseCustomerManageActivity.class);
            // The customer picker gets a fixed "TYPE" of "1" and the "new_sales_return" marker.
            // The chosen customer comes back under "item" with request code
            // CODE_REQUEST_CHOOSE_CUSTOMER.
            intent_choose_customer_manage.putExtra("TYPE", "1");
            intent_choose_customer_manage.putExtra("new_sales_return", true);
            startActivityForResult(intent_choose_customer_manage, CODE_REQUEST_CHOOSE_CUSTOMER);

        } else if (id == R.id.tv_salesale_add_phone) {

            //调用Timerpickview选择时间
            selectorTime();

        } else if (id == R.id.tv_salesale_add_person) {

            //经办人
            Intent intent_choose_jbr = new Intent(JxcNewSalesReturnActivity.this, JxcChooseJbrActivity.class);
            startActivityForResult(intent_choose_jbr, CODE_REQUEST_CHOOSE_JBR);

        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {

            Intent intent_choose_product = new Intent(JxcNewSalesReturnActivity.this, JxcChooseProductForSaleReturnListActivity.class);
            // The current selection is sent under "item" so the picker can start from it. Whatever
            // list comes back replaces chooseProductBeanList entirely in onActivityResult.
            intent_choose_product.putExtra("item", (Serializable) chooseProductBeanList);
            // Forwards the "type" extra that this activity received from its own caller,
            // unchanged.
            intent_choose_product.putExtra("type", getIntent().getStringExtra("type"));
            startActivityForResult(intent_choose_product, CODE_REQUEST_CHOOSE_PRODUCT);

        } else if (id == R.id.iv_wholesale_add_choose_cost) {

            Intent intent = new Intent(JxcNewSalesReturnActivity.this, JxcChooseCostActivity.class);
            // The cost picker gets the current cost list and returns a list that replaces it.
            intent.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_COST);

        } else if (id == R.id.tv_wholesale_add_save) {

            // The amounts are read as the strings currently shown on screen, and those same
            // strings are passed to the submit screen. Checks run in a fixed order, and the first
            // one that fails shows a toast and stops the submit.
            String businessTime = tv_salesale_add_time.getText().toString().trim();
            String productCost = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
            String costCost = tv_wholesale_add_choose_cost_price.getText().toString().trim();
            String totalAmount = tv_wholesale_add_total_amount.getText().toString().trim();
            String disCountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();
            String amountPrice = tv_wholesale_add_amount_price.getText().toString().trim();
            //备注信息
            String remark = et_wholesale_add_remarks.getText().toString();
            //获取经办人的内容
            String chooseJBR = tv_salesale_add_person.getText().toString();

            // The customer check tests the displayed name, which is filled either by the
            // default-customer request or by the picker.
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {

                ToastUtil.showMessage("请选择客户");
                return;
            }

            if (TextUtils.isEmpty(chooseJBR)) {
                ToastUtil.showMessage("请选择经办人");
                return;
            }

            if (TextUtils.isEmpty(businessTime)) {
                ToastUtil.showMessage("请选择业务时间");
                return;
            }

            // At least one product is required; an empty list stops the submit here.
            if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
                ToastUtil.showMessage("请选择商品");
                return;
            }

            // Each product must have a unit price and a count, and the count must not parse to
            // zero. For example, a count of "0.0" is rejected.
            for (int i = 0; i < chooseProductBeanList.size(); i++) {

                //遍历商品价格是否为空了
                if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                    ToastUtil.showMessage("请输入商品价格或数量");
                    return;
                }

                //数量不能为0
                if (Double.valueOf(chooseProductBeanList.get(i).getCount()) == 0) {
                    ToastUtil.showMessage("请输入商品价格和数量");
                    return;
                }
            }

            // Other costs are optional, but each one that has been added must carry a unit price.
            if (chooseCostBeanList.size() > 0) {
                for (int i = 0; i < chooseCostBeanList.size(); i++) {

                    //遍历费用是否为空了
                    if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                        ToastUtil.showMessage("请输入费用数量");
                        return;
                    }
                }
            }

            // Reviewers are required only when the server returned some. In that case at least one
            // must be toggled on. The local flag here shadows the field, so the text-watcher state
            // is left alone.
            if (reviewer_list != null && reviewer_list.size() > 0) {

                boolean flag = false;

                for (int i = 0; i < reviewer_list.size(); i++) {

                    if (reviewer_list.get(i).isSelector()) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    ToastUtil.showMessage("请选择审核人");
                    return;
                }

            }

            // A discount that is only a minus sign is treated as missing, as it is in the
            // watchers.
            if (TextUtils.isEmpty(disCountedPrice) || disCountedPrice.equals("-")) {

                ToastUtil.showMessage("请输入优惠金额");
                return;
            }

            if (TextUtils.isEmpty(amountPrice)) {

                ToastUtil.showMessage("请输入应付金额");
                return;
            }

            // Stops a discount larger than the total. For example, a total of 100 and a discount
            // of 120 give -20, which is rejected.
            if (new BigDecimal(totalAmount).subtract(new BigDecimal(disCountedPrice)).doubleValue() < 0) {
                ToastUtil.showMessage("优惠金额不能大于总计金额");
                return;
            }

            // Likewise, a payable of 150 against a total of 100 is rejected.
            if (new BigDecimal(totalAmount).subtract(new BigDecimal(amountPrice)).doubleValue() < 0) {
                ToastUtil.showMessage("应付金额不能大于总计金额");
                return;
            }

            // An empty remark is allowed; a non-empty one must pass Utils.isRemarkName.
            if (!TextUtils.isEmpty(remark)) {
                if (!Utils.isRemarkName(remark)) {
                    ToastUtil.showMessage("备注信息格式错误");
                    return;
                }
            }

            // Everything the submit screen needs goes into extras. The lists are cast to
            // Serializable, and newSaleReturnAddBean may be null when no reviewers were returned.
            Intent intent_submit = new Intent(JxcNewSalesReturnActivity.this, JxcNewSalesReturnSubmitActivity.class);

            intent_submit.putExtra("product", (Serializable) chooseProductBeanList);
            intent_submit.putExtra("cost", (Serializable) chooseCostBeanList);
            intent_submit.putExtra("BusinessTime", businessTime);
            intent_submit.putExtra("customer", customerManageBean);
            intent_submit.putExtra("business", chooseJbrBean);

            //商品费用
            intent_submit.putExtra("productCost", productCost);
            //其他费用
            intent_submit.putExtra("costCost", costCost);
            //总计金额
            intent_submit.putExtra("totalAmount", totalAmount);
            //优惠金额
            intent_submit.putExtra("disCountedPrice", disCountedPrice);
            //应付金额
            intent_submit.putExtra("amountPrice", amountPrice);

            //审核人
            intent_submit.putExtra("newSaleReturnAddBean", newSaleReturnAddBean);


            //备注信息
            intent_submit.putExtra("remark", remark);


            // The submit screen is started without waiting for a result. This activity stays open
            // until a FinishThisActivityEvent with the finish flag arrives.
            startActivity(intent_submit);

        }

    }

    /**
     * The date picker is built on the first call and reused after that. Its upper bound is the
     * moment of that first build, so later dates cannot be picked. It shows only year, month and
     * day, and it writes the chosen date as yyyy-MM-dd.
     */
    private void selectorTime() {

        if (pvTime_start_time == null) {

            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);

            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time_start = sdf.format(date);
                        tv_salesale_add_time.setText(time_start);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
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
                    .setRangDate(null, calendar)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime_start_time.show();


    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the current state as it was.
     * Each picker returns its data under the "item" key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case CODE_REQUEST_CHOOSE_PRODUCT:
                    //已选商品
                    chooseProductBeanList.clear();

                    chooseProductBeanList.addAll((ArrayList) data.getSerializableExtra("item"));

                    // Here the product sum is reset only when the list becomes empty. For a
                    // non-empty list, the totals change through
                    // onStatisticsAllPriceForChooseProduct.
                    initAdapterForChooseProduct();

                    break;

                case CODE_REQUEST_CHOOSE_COST:

                    // The cost list is cleared and refilled in the same way as the product list,
                    // for the same adapter reason.
                    chooseCostBeanList.clear();

                    chooseCostBeanList.addAll((ArrayList) data.getSerializableExtra("item"));

                    initAdapterForChooseCost();

                    break;

                case CODE_REQUEST_CHOOSE_CUSTOMER:

                    //选择批发客户
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();

                    break;


                case CODE_REQUEST_CHOOSE_JBR:

                    //选择经办人
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");

                    initTextForChooseJbr();

                    break;
            }
        }

    }

    /**
     * Shows the name of the customer chosen in the picker.
     */
    private void initTextForChooseCustomer() {
        String name = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(name);
    }

    /**
     * The success path of the default-customer request uses this method. It stores the bean that
     * will be submitted, shows its name and closes the loading dialog.
     */
    private void showDataToCustmer(CustomerManageBean customerManageBean) {
        //默认客户
        this.customerManageBean = customerManageBean;
        String name = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(name);
        //用完后取消加载框
        LoadDialog.dismiss(this);

    }

    /**
     * Displays the handler's name, and the save button checks that this text is not empty.
     */
    private void initTextForChooseJbr() {
        //显示经办人
        String name = chooseJbrBean.getName();
        tv_salesale_add_person.setText(name);

    }

    /**
     * Flips the tapped reviewer's selection, so any number of reviewers can be on at once, and
     * then redraws the grid.
     */
    @Override
    public void onItemClick(int postion) {

        if (reviewer_list.get(postion).isSelector()) {
            reviewer_list.get(postion).setSelector(false);
        } else {
            reviewer_list.get(postion).setSelector(true);
        }

        initAdapterForReviewerList();

    }

    /**
     * The dialog is shown first, and its button texts and colours are set on every show.
     * Confirming removes the row at postion_final and refreshes the adapter.
     */
    @Override
    public void onDelteItemForChooseProcuct(int postion) {

        postion_final = postion;

        if (customDialog == null) {
            customDialog = new CustomDialog(JxcNewSalesReturnActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {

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
     * Re-sums every product's total price. Each step turns the running double into a string before
     * the BigDecimal add, so 0.1 plus 0.2 comes out as 0.3 and not 0.30000000000000004. The result
     * then feeds calculation_total_amount.
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {

        allChoosePrice_product = 0.0;

        for (ChooseProductBean chooseProductBean : chooseProductBeanList) {

            BigDecimal addAllPrict = new BigDecimal(chooseProductBean.getAllPrict());
            allChoosePrice_product = new BigDecimal(String.valueOf(allChoosePrice_product)).add(addAllPrict).doubleValue();
        }

        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.0;
        }


        //重新计算总金额
        calculation_total_amount();

    }

    /**
     * Offers the product's category entries as units in a popup anchored on ll_wholesale_add. The
     * popup is built from the category list in order, so the index it returns points back into
     * that same list.
     */
    @Override
    public void onChooseUnit(final int position) {

        List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();

        List<PopularWindowBean> popularWindowBeen = new ArrayList<>();
        for (ChooseProductBean.category category1 : category) {

            PopularWindowBean bean = new PopularWindowBean();
            bean.setData(category1.getName());

            popularWindowBeen.add(bean);

        }


        //弹出选择单位的列表
        CustomerPopular customerPopular = new CustomerPopular(JxcNewSalesReturnActivity.this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(popularWindowBeen, ll_wholesale_add, 1, null);

        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] position_arr) {

                // The chosen category sets the unit name, the unit ID and the product ID. It also
                // sets the unit price, taken from that category's wholesale price. The product
                // list is then refreshed.
                if (position_arr.length > 0) {
                    List<ChooseProductBean.category> category = chooseProductBeanList.get(position).getCategory();
                    //修改商品单位
                    chooseProductBeanList.get(position).setUnit(category.get(position_arr[0]).getName());
                    //修改产品的单位id
                    chooseProductBeanList.get(position).setUnitId(category.get(position_arr[0]).getID());
                    //修改产品的id
                    chooseProductBeanList.get(position).setProductID(category.get(position_arr[0]).getProductID());
                    //修改商品的价格
                    chooseProductBeanList.get(position).setEachtprice(category.get(position_arr[0]).getWholesalePrice());
                    //刷新一下商品的个数和价格
                    initAdapterForChooseProduct();
                }

            }
        });

    }

    /**
     * Works like the product delete, but uses its own dialog and its own stored position, so the
     * two deletes never interfere with each other.
     */
    @Override
    public void onDelteItemForChooseCost(int postion_chooseCost) {
        postion_final_chooseCost = postion_chooseCost;

        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(JxcNewSalesReturnActivity.this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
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

    /**
     * Re-sums the costs with the same string-based BigDecimal addition used for products, then
     * recalculates the totals.
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {

        allChoosePrice_cost = 0.0;

        for (ChooseCostBean chooseCostBean : chooseCostBeanList) {

            BigDecimal addAllPrict = new BigDecimal(chooseCostBean.getAllPrict());
            allChoosePrice_cost = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(addAllPrict).doubleValue();
        }

        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.0;
        }


        //重新计算总金额
        calculation_total_amount();

    }

    //请求默认的退货客户
    private void requestDefaultCustomerBySale() {

        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Customer/Get_DefaultWholesaleReturnCustomer", new RequestParams(), new ResultBeanCallback(NewSalesReturnDefaultCustomerBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {

                    NewSalesReturnDefaultCustomerBean newSalesReturnDefaultCustomerBean = (NewSalesReturnDefaultCustomerBean) resultBean.getData();

                    if (newSalesReturnDefaultCustomerBean != null) {

                        // Only these four fields are copied, so the bean submitted for the default
                        // customer carries nothing else.
                        CustomerManageBean customerManageBean = new CustomerManageBean();
                        customerManageBean.setContact(newSalesReturnDefaultCustomerBean.getContact());
                        customerManageBean.setName(newSalesReturnDefaultCustomerBean.getName());
                        customerManageBean.setCustomerID(newSalesReturnDefaultCustomerBean.getID());
                        customerManageBean.setMobile(newSalesReturnDefaultCustomerBean.getMobile());

                        showDataToCustmer(customerManageBean);
                    } else {
                        LoadDialog.dismiss(JxcNewSalesReturnActivity.this);
                    }

                } else {
                    LoadDialog.dismiss(JxcNewSalesReturnActivity.this);
                }


            }

            // A failed request leaves the customer name empty, so the save button asks the user to
            // pick one.
            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                LoadDialog.dismiss(JxcNewSalesReturnActivity.this);
            }
        });

    }

    //请求审批人
    private void requestReviewerByManagerId() {

        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        RequestParams requestParams = new RequestParams();

        requestParams.put("NodeIndex", "1");

        JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/WholesaleOrderReturn/GetNextAdoptUserForAdd", requestParams, new ParseListSpecialAllBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException error) {
                LoadDialog.dismiss(JxcNewSalesReturnActivity.this);

            }

            @Override
            public void onResultSuccess(Object responseObj) {

                try {

                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    String code = jsonObject.getString("code");

                    //code：为0的时候是审核人
                    if (code.equals("0")) {

                        NewSaleReturnAddBean newSaleReturnAddBean = GsonUtil.GsonToBean(responseObj.toString(), NewSaleReturnAddBean.class);

                        showDataByManager(newSaleReturnAddBean);

                    } else {

                        //其他情况视为没有审核人
                        showDataByManager(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(JxcNewSalesReturnActivity.this);
                }

            }
        });
    }

    //显示审核人的数据
    private void showDataByManager(NewSaleReturnAddBean newSaleReturnAddBean) {

        //审核人的集合
        this.newSaleReturnAddBean = newSaleReturnAddBean;

        if (newSaleReturnAddBean == null || newSaleReturnAddBean.getResult().size() <= 0) {
            rc_wholesale_add_reviewer_list.setVisibility(View.GONE);
            reviewer_list.clear();
        } else {

            rc_wholesale_add_reviewer_list.setVisibility(View.VISIBLE);
            reviewer_list.clear();
            reviewer_list.addAll(newSaleReturnAddBean.getResult());

            initAdapterForReviewerList();

        }
    }

    /**
     * The first call builds the adapter over reviewer_list in a three-column vertical grid. Later
     * calls only notify the adapter, which is enough because the list instance never changes.
     */
    private void initAdapterForReviewerList() {

        if (wholeSalerAddForReviewerListAdapter == null) {

            wholeSalerAddForReviewerListAdapter = new NewSalesReturnAddForReviewerListAdapter(JxcNewSalesReturnActivity.this, reviewer_list, R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(JxcNewSalesReturnActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(JxcNewSalesReturnActivity.this, 3, OrientationHelper.VERTICAL, false);
            rc_wholesale_add_reviewer_list.setLayoutManager(gridLayoutManager);
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);


        } else {
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }


    }


    /**
     * The adapter is bound to chooseProductBeanList itself, so clearing the list and adding new
     * items is followed only by a notify. Nested scrolling is turned off for the list. An empty
     * list has no rows left to report a sum, so the total is reset and recalculated here.
     */
    private void initAdapterForChooseProduct() {

        if (chooseProductAdapter == null) {

            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(JxcNewSalesReturnActivity.this, chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(JxcNewSalesReturnActivity.this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(JxcNewSalesReturnActivity.this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {

            chooseProductAdapter.notifyDataSetHasChanged();
        }

        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0.0;
            calculation_total_amount();
        }


    }

    /**
     * Works like initAdapterForChooseProduct, but for chooseCostBeanList and the cost adapter. The
     * empty list likewise resets the cost sum.
     */
    private void initAdapterForChooseCost() {

        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(JxcNewSalesReturnActivity.this, chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(JxcNewSalesReturnActivity.this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(JxcNewSalesReturnActivity.this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {

            chooseCostAdapter.notifyDataSetHasChanged();
        }

        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0.0;
            calculation_total_amount();
        }

    }

    /**
     * Writes both subtotals, then the total as product plus cost. For example, 150.0 plus 20.5
     * gives 170.5. The payable field is then set to the total minus the discount, so a discount of
     * 10 gives 160.5. An empty discount or a lone minus sign leaves the payable equal to the
     * total. Each setText on the payable field fires its watcher, and the field flag decides
     * whether that watcher rewrites the discount.
     */
    private void calculation_total_amount() {

        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));

        //BigDecimal解决相加的精度问题
        BigDecimal allPrice_total = new BigDecimal(allChoosePrice_product + "").add(new BigDecimal(allChoosePrice_cost + ""));
        double addTwoBigDecimal = allPrice_total.doubleValue();
        tv_wholesale_add_total_amount.setText(String.valueOf(addTwoBigDecimal));

        //最后计算应付金额
        String disCountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();

        if (TextUtils.isEmpty(disCountedPrice) || disCountedPrice.equals("-")) {
            tv_wholesale_add_amount_price.setText(addTwoBigDecimal + "");
        } else {

            tv_wholesale_add_amount_price.setText(String.valueOf(new BigDecimal(addTwoBigDecimal + "").subtract(new BigDecimal(disCountedPrice)).doubleValue()));
        }

    }

    /**
     * The event bus calls this method. The activity finishes only when the event's flag is true;
     * other FinishThisActivityEvent posts are ignored.
     */
    public void onEvent(FinishThisActivityEvent finishThisActivityEvent) {
        if (finishThisActivityEvent.isFinishThisActivity()) {
            finish();
        }
    }

    /**
     * Unregisters so the bus stops delivering events to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
