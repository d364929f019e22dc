/*
 * Builds a wholesale outbound order form: the user picks a customer, a handler, a business date,
 * products, gifts and cost items, and the screen keeps the subtotals, the discount and the
 * receivable amount in step before handing everything to a submit screen. Each picker screen is
 * started for a result, and what it returns is copied into the list fields the RecyclerView
 * adapters were built on. The adapters then call back into this activity to re-total, change a
 * unit, delete a row or toggle a reviewer. The presenter supplies a default customer and the
 * reviewers tied to the chosen handler. Totals flow through calculation_total_amount, while the
 * discount and receivable fields update each other through two text watchers that share the flag
 * field. Save checks the form in a fixed order and stops at the first failure with a toast.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForReviewerListAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseGifBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.WholesaleAddBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddContract;
import com.obrevio.hmapp.jxc.mvp.wholesaleadd.WholesaleAddPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 批发出库
 */
public class JxcWholesaleAddActivity extends BaseMvpActivity<WholesaleAddContract.Presenter,WholesaleAddContract.View>
        implements View.OnClickListener,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter,
        WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd,
        WholeSalerAddForReviewerListAdapter.onItemClickForWholeSalerAddForReviewerListAdapter,
        WholesaleAddContract.View {

    private TextView tv_wholesale_add_customer_name,tv_wholesale_add_business_time,tv_wholesale_add_manager_person;
    private RecyclerView rc_wholesale_add_choose_product,rc_wholesale_add_choose_gif,rc_wholesale_add_choose_cost,rc_wholesale_add_reviewer_list;
    private ImageView iv_wholesale_add_choose_pruduct,iv_wholesale_add_gifts,iv_wholesale_add_choose_cost;
    private EditText tv_wholesale_add_amount_price,et_wholesale_add_discounted_price,et_wholesale_add_remarks;
    private TextView tv_wholesale_add_save;
    private TextView tv_wholesale_add_choose_pruduct_price,tv_wholesale_add_choose_cost_price,tv_wholesale_add_total_amount,tv_wholesale_add_amount_price_name;
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
    private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private WholeSalerAddForReviewerListAdapter wholeSalerAddForReviewerListAdapter;
    /**
     * The handler sent to the submit screen; it starts as the logged-in user in initData and is
     * replaced when a handler is picked.
     */
    private ChooseJbrBean chooseJbrBean;
    /**
     * Set either by the presenter's default customer (showDataToCustmer) or by the customer
     * picker; stays null until one of them arrives.
     */
    private CustomerManageBean customerManageBean;
    private LinearLayout ll_wholesale_add,ll_reviewer_list;
    /**
     * These four lists are cleared and refilled, never reassigned, because the same instances were
     * passed to the adapter constructors and to the picker intents.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private List<WholesaleAddBean.result> reviewer_list = new ArrayList<>();
    private CustomDialog customDialog,customDialog_gif,customDialog_cost;//删除弹出框
    /**
     * Fields rather than parameters, because each delete dialog and its callback are created only
     * once; the callback reads the field, so a reused dialog deletes the row tapped most recently.
     */
    private int postion_final,postion_final_chooseGif,postion_final_chooseCost;//点击的item位置
    /**
     * The request codes must stay distinct, because onActivityResult routes each returned "item"
     * extra by code alone.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001,CODE_REQUEST_CHOOSE_GIF = 1002,CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004,CODE_REQUEST_CHOOSE_JBR = 1005;//请求码
    /**
     * Subtotals are held as doubles but are always added through BigDecimal, so that sums like 0.1
     * + 0.2 come out as 0.3.
     */
    private double allChoosePrice_product = 0,allChoosePrice_cost = 0;//所有选中的商品和费用价格
    private TimePickerView pvTime;//时间
    /**
     * A re-entrancy guard shared by both money watchers: a watcher that finds it true makes the
     * programmatic edit, and the echoed change in the other field finds it false and only resets
     * it to true.
     */
    private boolean flag = true;
    /**
     * The last reviewer response, kept as-is (even null) and forwarded to the submit screen.
     */
    private WholesaleAddBean wholesaleAddBean;
    private View view_line;

    /**
     * Order matters: views must be looked up before listeners attach, and initData needs those
     * views and the presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_wholesale_add);
        initView();
        initListener();
        initData();
        // Called last, after the form is set up; onDestroy calls the matching teardown.
        initRegister();//注册EventBus
    }

    private void initRegister() {
        EventBus.getDefault().register(this);//注册EventBus
    }

    /**
     * Starts two presenter requests: the default customer, and the reviewers of the default
     * handler through initTextForChooseJbr.
     */
    private void initData() {
        /**
         * 获取默认客户
         */
        mPresenter.getDefaultCustomerByWholeSale();

        /**
         * 设置经办人
         */
        chooseJbrBean = new ChooseJbrBean();
        // The handler defaults to the current account; its ID is what the reviewer lookup is keyed
        // on.
        chooseJbrBean.setName(UserManage.currentUser().getUsername());
        chooseJbrBean.setID(UserManage.currentUser().getAccountID());
        initTextForChooseJbr();
        // The initial date comes from DateTimeUtils, while later picks are formatted as yyyy-MM-dd
        // by selectorTime; submit sends whichever string is shown.
        String currentDataTime = DateTimeUtils.getCurrentDataTime();
        tv_wholesale_add_business_time.setText(currentDataTime);
    }


    private void initListener() {
        // One filter array is shared by the discount and receivable fields, so both take input
        // under the same CashierInputFilter rule.
        InputFilter[] filters =  {new CashierInputFilter(true)};

        tv_wholesale_add_save.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        iv_wholesale_add_gifts.setOnClickListener(this);
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_wholesale_add_manager_person.setOnClickListener(this);
        tv_wholesale_add_business_time.setOnClickListener(this);

        et_wholesale_add_discounted_price.setFilters(filters);
        tv_wholesale_add_amount_price.setFilters(filters);
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A user edit of the discount runs calculation_total_amount, which rewrites the
                // receivable. That fires the receivable watcher with flag false, which only
                // restores it. Example: total 100, discount typed as 20, receivable becomes
                // "80.0".
                if (flag) {
                    flag = false;
                    calculation_total_amount();
                } else {
                    // Reached when the discount was set by the receivable watcher; the guard is
                    // reset so the next user keystroke is handled.
                    flag =true;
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

                // Receivable edits run the other way: discount = total minus receivable. Example:
                // total "100.0", receivable typed as 70, discount set to "30.0".
                String amount_price = s.toString();
                if (flag) {
                    flag = false;
                    String charSequence1 = tv_wholesale_add_total_amount.getText().toString();
                    // An empty total is read as 0, so the subtraction below has a number to parse.
                    if (TextUtils.isEmpty(charSequence1)) {
                        charSequence1 = "0";
                    }
                    // A lone minus sign or an empty field (mid-typing states) counts as 0, so the
                    // discount becomes the full total.
                    if (s.toString().equals("-") || s.toString().equals("")|| s.toString() == null) {
                        amount_price = "0";
                    }

                    BigDecimal total_amount = new BigDecimal(charSequence1);
                    BigDecimal price = new BigDecimal(amount_price);
                    amount_price = String.valueOf(total_amount.subtract(price).doubleValue());
                    // This setText fires the discount watcher with flag false; that watcher only
                    // resets the flag and does not recompute.
                    et_wholesale_add_discounted_price.setText(amount_price);
                } else {
                    flag = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        tv_wholesale_add_customer_name = findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_business_time = findViewById(R.id.tv_wholesale_add_business_time);
        tv_wholesale_add_manager_person = findViewById(R.id.tv_wholesale_add_manager_person);
        iv_wholesale_add_choose_pruduct = findViewById(R.id.iv_wholesale_add_choose_pruduct);
        tv_wholesale_add_choose_pruduct_price = findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        iv_wholesale_add_gifts = findViewById(R.id.iv_wholesale_add_gifts);
        iv_wholesale_add_choose_cost = findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_choose_cost_price = findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = findViewById(R.id.et_wholesale_add_discounted_price);
        tv_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
        et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
        tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
        rc_wholesale_add_choose_gif = findViewById(R.id.rc_wholesale_add_choose_gif);
        rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
        ll_wholesale_add = findViewById(R.id.ll_wholesale_add);
        rc_wholesale_add_reviewer_list = findViewById(R.id.rc_wholesale_add_reviewer_list);
        tv_wholesale_add_amount_price_name = findViewById(R.id.tv_wholesale_add_amount_price_name);
        // One shared layout serves this screen, so the amount label and the customer label are set
        // in code and the rows it does not use are hidden below.
        tv_wholesale_add_amount_price_name.setText("应收金额");
        ll_reviewer_list = findViewById(R.id.ll_reviewer_list);

        /**
         * 隐藏应收金额、客户身份证和电话
         */
        findViewById(R.id.ll_wholesale_add_should_price).setVisibility(View.GONE);
        // This divider is toggled by initAdapterForChooseGif, hidden while gifts are listed.
        view_line = findViewById(R.id.view_line);
        TextView tv_customer_name = findViewById(R.id.tv_customer_name);
        tv_customer_name.setText("客户名称");
        findViewById(R.id.ll_wholesale_add_idcode).setVisibility(View.GONE);
        findViewById(R.id.ll_wholesale_add_phont).setVisibility(View.GONE);


    }


    @Override
    public WholesaleAddContract.Presenter createPresenter() {
        return new WholesaleAddPresenter();
    }


    /**
     * Routes taps by view ID: save runs the checks and opens the submit screen, the add icons and
     * the customer or handler labels open pickers for a result, and the date label opens the date
     * picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wholesale_add_save) {
            // 提交
            String business_time = tv_wholesale_add_business_time.getText().toString().trim();
            String choose_pruduct_price = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
            String choose_cost_price = tv_wholesale_add_choose_cost_price.getText().toString().trim();
            String total_amount = tv_wholesale_add_total_amount.getText().toString().trim();
            String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();
            String amount_price = tv_wholesale_add_amount_price.getText().toString().trim();
            String remark = et_wholesale_add_remarks.getText().toString();
            String jbr = tv_wholesale_add_manager_person.getText().toString();
            // Checks run in this fixed order: customer, handler, date, product rows, gift rows,
            // cost rows, discount, receivable, the amounts against the total, reviewers, remark.
            // Only the first failure is reported.
            if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                ToastUtil.showMessage("请选择客户");
                return;
            }
            if (TextUtils.isEmpty(jbr)) {
                ToastUtil.showMessage("请选择经办人");
                return;
            }
            if (TextUtils.isEmpty(business_time)) {
                ToastUtil.showMessage("请选择业务时间");
                return;
            }


            // At least one product is required, and every row needs a unit price and a count. A
            // count that parses to zero, such as "0.00", is also rejected.
            if (chooseProductBeanList == null || chooseProductBeanList.size() ==0) {
                ToastUtil.showMessage("请选择商品");
                return;
            } else {
                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                    if(TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                        ToastUtil.showMessage("请输入商品价格或数量");
                        return;
                    } else {
                        if (Double.valueOf(chooseProductBeanList.get(i).getCount()) == 0) {
                            ToastUtil.showMessage("商品数量不能为0");
                            return;
                        }
                    }
                }
            }
            // Gifts and costs are optional; when present, each gift row needs a count and each
            // cost row needs a unit price.
            if (chooseGifBeanList.size() > 0) {
                for (int i = 0; i < chooseGifBeanList.size(); i++) {
                    if(TextUtils.isEmpty(chooseGifBeanList.get(i).getCount())) {
                        ToastUtil.showMessage("请输入赠品数量");
                        return;
                    }
                }
            }
            if (chooseCostBeanList.size() > 0) {
                for (int i = 0; i < chooseCostBeanList.size(); i++) {
                    if(TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                        ToastUtil.showMessage("请输入费用数量");
                        return;

                    }
                }
            }
            if (TextUtils.isEmpty(discounted_price)) {
                ToastUtil.showMessage("请输入优惠金额");
                return;
            }
            if (TextUtils.isEmpty(amount_price)) {
                ToastUtil.showMessage("请输入应收金额");
                return;
            }
            // The total is compared to the discount and to the receivable separately. Example:
            // total "100.0" and receivable "120" gives -20, so submit stops with the receivable
            // message.
            BigDecimal decimaldiscounted_price = new BigDecimal(total_amount).subtract(new BigDecimal(discounted_price));
            if (decimaldiscounted_price.doubleValue() < 0) {
                ToastUtil.showMessage("优惠金额不能大于总计金额");
                return;
            }
            BigDecimal decimalamount_price = new BigDecimal(total_amount).subtract(new BigDecimal(amount_price));
            if (decimalamount_price.doubleValue() < 0) {
                ToastUtil.showMessage("应收金额不能大于总计金额");
                return;
            }

            // A reviewer must be chosen only when the handler has reviewers; with an empty list
            // this check is skipped.
            if (reviewer_list.size() > 0) {

                boolean flag = false;//是否选中
                for (int i = 0; i < reviewer_list.size(); i++) {
                    if (reviewer_list.get(i).isSelector()) {
                        flag = true;//说明有选中的
                        break;
                    }
                }
                if (!flag) {//如果为false说明未选择
                    ToastUtil.showMessage("请选择审核人");
                    return;
                }
            }

            // The remark is optional and untrimmed; only a non-empty remark must pass
            // Utils.isRemarkName.
            if(!TextUtils.isEmpty(remark) &&!Utils.isRemarkName(remark)) {
                ToastUtil.showMessage("备注信息格式错误");
                return;
            }


            // Everything is passed as extras, with lists cast to Serializable. This activity stays
            // open and closes only when a FinishThisActivityEvent with the finish flag set reaches
            // onEvent.
            Intent intent = new Intent(JxcWholesaleAddActivity.this,JxcWholesaleAddSubmitActivity.class);
            intent.putExtra("product",(Serializable)chooseProductBeanList);
            intent.putExtra("cost",(Serializable)chooseCostBeanList);
            intent.putExtra("BusinessTime",business_time);
            intent.putExtra("customer",customerManageBean);
            intent.putExtra("business",chooseJbrBean);
            intent.putExtra("productCost",choose_pruduct_price);
            intent.putExtra("costCost",choose_cost_price);
            intent.putExtra("totalAmount",total_amount);//订单总金额
            intent.putExtra("disCountedPrice",discounted_price);//订单优惠金额
            intent.putExtra("amountPrice",amount_price);//合计   应收金额
            intent.putExtra("wholesaleAddBean",wholesaleAddBean);
            intent.putExtra("remark",remark);
            intent.putExtra("gif",(Serializable)chooseGifBeanList);
            startActivity(intent);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
            // 选择产品
            //商品编码类型
            Intent intent_product = new Intent(JxcWholesaleAddActivity.this,JxcChooseProductForWholesaleListActivity.class);
            // The current selection goes to the picker so it can start from it, along with the
            // "type" extra this activity was itself opened with.
            intent_product.putExtra("item",(Serializable) chooseProductBeanList);
            intent_product.putExtra("type", getIntent().getStringExtra("type"));
            startActivityForResult(intent_product,CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.iv_wholesale_add_gifts) {
            // 添加赠品
            Intent intent_gif = new Intent(JxcWholesaleAddActivity.this,JxcChooseGifActivity.class);

            intent_gif.putExtra("item",(Serializable) chooseGifBeanList);
            startActivityForResult(intent_gif,CODE_REQUEST_CHOOSE_GIF);
        } else if (id == R.id.iv_wholesale_add_choose_cost) {
            // 添加费用
            Intent intent_cost = new Intent(JxcWholesaleAddActivity.this,JxcChooseCostActivity.class);
            intent_cost.putExtra("item",(Serializable) chooseCostBeanList);
            startActivityForResult(intent_cost,CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.tv_wholesale_add_customer_name) {
            // 选择客户
            Intent intent_customer = new Intent(JxcWholesaleAddActivity.this,JxcChooseCustomerManageActivity.class);
            // The customer picker gets TYPE "1"; its result lands in customerManageBean through
            // onActivityResult.
            intent_customer.putExtra("TYPE","1");
            startActivityForResult(intent_customer,CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_wholesale_add_manager_person) {
            // 选择经办人
            startActivityForResult(new Intent(JxcWholesaleAddActivity.this,JxcChooseJbrActivity.class),CODE_REQUEST_CHOOSE_JBR);
        } else if (id == R.id.tv_wholesale_add_business_time) {
            // 选择业务时间
            selectorTime();
        }
    }

    /**
     * The picker is built on first use and reused on every later tap, so the builder's options are
     * applied only once.
     */
    private void selectorTime() {

        if (pvTime == null) {
            // A calendar set to now is handed to the builder below.
            Calendar  selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());

            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    try {
                        // The chosen date is shown as yyyy-MM-dd; the time-of-day parts are not
                        // shown.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");


                        tv_wholesale_add_business_time.setText(simpleDate.format(date));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })

                    .setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20)
                    .setOutSideCancelable(true).isCyclic(true)
                    .setTextColorCenter(Color.BLUE).setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK).isCenterLabel(false).isDialog(false)
                    .setRangDate(null, selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }

        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form untouched, because only RESULT_OK is handled.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT://选择商品
                    // Each list is cleared and refilled with the picker's full selection,
                    // replacing the old rows rather than merging with them.
                    chooseProductBeanList.clear();
                    chooseProductBeanList.addAll((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_GIF://选择赠品
                    chooseGifBeanList.clear();
                    chooseGifBeanList.addAll((ArrayList<ChooseGifBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseGif();
                    break;
                case CODE_REQUEST_CHOOSE_COST://选择费用
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case CODE_REQUEST_CHOOSE_CUSTOMER://选择客户
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case CODE_REQUEST_CHOOSE_JBR://选择经办人
                    // The name label and the reviewers are refreshed here; submit sends this bean as
                    // the "business" extra.
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
            }
        }
    }

    /**
     * 初始化选择商品的adapter
     */
    private void initAdapterForChooseProduct() {
        // The adapter is created and attached once, then only notified on later calls, so the same
        // list instance must keep being mutated.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(JxcWholesaleAddActivity.this,chooseProductBeanList,R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(JxcWholesaleAddActivity.this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }

        // With no rows, the adapter would never report a total, so the product subtotal is zeroed
        // and the totals recomputed here; with rows present, the totals come from
        // onStatisticsAllPriceForChooseProduct.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
            calculation_total_amount();
        }

    }

    /**
     * 初始化选择赠品的adapter
     */
    private void initAdapterForChooseGif() {
        if (chooseGifAdapter == null) {
            chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(JxcWholesaleAddActivity.this,chooseGifBeanList,R.layout.jxc_item_wholesale_add_choose_gif);
            chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
            rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(JxcWholesaleAddActivity.this));
            rc_wholesale_add_choose_gif.setHasFixedSize(true);
            rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
        } else {
            chooseGifAdapter.notifyDataSetHasChanged();
        }

        // The divider is shown only while the gift list is empty.
        if (chooseGifBeanList.size() > 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化选择费用的adapter
     */
    private void initAdapterForChooseCost() {
        if (chooseCostAdapter == null) {
            chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(JxcWholesaleAddActivity.this,chooseCostBeanList,R.layout.jxc_item_wholesale_add_choose_cost);
            chooseCostAdapter.setOnDelteItemForChooseCost(this);
            rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(JxcWholesaleAddActivity.this));
            rc_wholesale_add_choose_cost.setHasFixedSize(true);
            rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
        } else {
            chooseCostAdapter.notifyDataSetHasChanged();
        }

        // Like products, an empty cost list zeroes its subtotal here, since no per-row total will
        // be reported.
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
            calculation_total_amount();
        }

    }

    /**
     * 初始化审核人
     */
    private void initAdapterForReviewerList() {
        if (wholeSalerAddForReviewerListAdapter == null) {
            wholeSalerAddForReviewerListAdapter = new WholeSalerAddForReviewerListAdapter(JxcWholesaleAddActivity.this,reviewer_list,R.layout.jxc_item_whole_sale_add_for_reviewer);
            wholeSalerAddForReviewerListAdapter.setOnItemClickForWholeSalerAddForReviewerListAdapter(this);
            // Reviewers are laid out three per row in a vertical grid.
            rc_wholesale_add_reviewer_list.setLayoutManager(new GridLayoutManager(JxcWholesaleAddActivity.this,3,LinearLayoutManager.VERTICAL,false));
            rc_wholesale_add_reviewer_list.setHasFixedSize(true);
            rc_wholesale_add_reviewer_list.setAdapter(wholeSalerAddForReviewerListAdapter);
        } else {
            wholeSalerAddForReviewerListAdapter.notifyDataSetHasChanged();
        }

    }

    /**
     * 初始化选择的客户
     */
    private void initTextForChooseCustomer() {
        String customerManage = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(customerManage);
    }

    /**
     * 初始化选择的经办人
     */
    private void initTextForChooseJbr() {
        String jbr_name = chooseJbrBean.getName();
        tv_wholesale_add_manager_person.setText(jbr_name);

        // Reviewers are fetched only when the handler has an ID; the answer arrives through
        // showDataByManager.
        if (!TextUtils.isEmpty(chooseJbrBean.getID())) {
            mPresenter.getReviewerByManagerID(chooseJbrBean.getID());
        }

    }

    /**
     * 获取单位
     * @param position
     */
    @Override
    public void onChooseUnit(int position) {
        // The unit popup lists the names of the product's category entries, in list order, so the
        // picked index maps straight back to the same entry.
        List<PopularWindowBean> popularWindowBeanList = new ArrayList<>();

        for (ChooseProductBean.category category : chooseProductBeanList.get(position).getCategory()) {
            PopularWindowBean popularWindowBean = new PopularWindowBean();
            popularWindowBean.setData(category.getName());
            popularWindowBeanList.add(popularWindowBean);
        }

        CustomerPopular customerPopular = new CustomerPopular(JxcWholesaleAddActivity.this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(popularWindowBeanList,ll_wholesale_add,1,null);
        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] position_item) {
                // Only the first picked index is used, and an empty pick changes nothing. The
                // chosen entry overwrites the row's unit, unit ID, product ID and unit price (its
                // wholesale price).
                if (position_item.length > 0) {
                    List<ChooseProductBean.category > categories = chooseProductBeanList.get(position).getCategory();
                    chooseProductBeanList.get(position).setUnit(categories.get(position_item[0]).getName());
                    chooseProductBeanList.get(position).setUnitId(categories.get(position_item[0]).getID());
                    chooseProductBeanList.get(position).setProductID(categories.get(position_item[0]).getProductID());
                    chooseProductBeanList.get(position).setEachtprice(categories.get(position_item[0]).getWholesalePrice());
                    initAdapterForChooseProduct();
                }

            }
        });
    }

    /**
     * 删除商品
     * @param item
     */
    @Override
    public void onDelteItemForChooseProcuct(int item) {
        // Stored first so that the existing dialog's callback removes this row.
        this.postion_final = item;
        if (customDialog == null) {
            customDialog = new CustomDialog(JxcWholesaleAddActivity.this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // postion_final is an int, so this removes by index, not by object.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }

        // The labels and colours are set again after every show, on both new and reused dialogs.
        customDialog.show();
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");

    }

    /**
     * 删除赠品
     * @param item
     */
    @Override
    public void onDelteItemForChooseGif(int item) {
        // The same pattern as product deletion: store the index, then reuse a single dialog.
        this.postion_final_chooseGif = item;
        if (customDialog_gif == null) {
            customDialog_gif = new CustomDialog(JxcWholesaleAddActivity.this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_gif.dismiss();
                }

                @Override
                public boolean confirm() {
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

    /**
     * 删除费用明细
     * @param item
     */
    @Override
    public void onDelteItemForChooseCost(int item) {
        // Stored before the dialog is created or reused, because its confirm callback reads this
        // field.
        this.postion_final_chooseCost = item;

        if (customDialog_cost == null) {
            customDialog_cost =  new CustomDialog(JxcWholesaleAddActivity.this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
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
     * 统计商品所有金额
     */
    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Re-sums every row's total from scratch, round-tripping the running double through a
        // String into BigDecimal. Example: 0.1 and 0.2 give 0.3, not 0.30000000000000004.
        allChoosePrice_product = 0;

        for (ChooseProductBean productBean : chooseProductBeanList) {
            BigDecimal bigDecimal = new BigDecimal(productBean.getAllPrict());
            allChoosePrice_product = new BigDecimal(String.valueOf(allChoosePrice_product)).add(bigDecimal).doubleValue();
        }

        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
        }

        calculation_total_amount();
    }

    /**
     * 费用所有金额
     */
    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // The same full re-sum as for products, over the cost rows' totals.
        allChoosePrice_cost = 0;
        for (ChooseCostBean costBean : chooseCostBeanList) {
            BigDecimal decimal = new BigDecimal(costBean.getAllPrict());
            allChoosePrice_cost = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(decimal).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
        }

        calculation_total_amount();
    }

    /**
     * 计算合计金额和应收金额
     */

    private void calculation_total_amount() {
        // Shows both subtotals and the total, then derives the receivable as the total minus the
        // discount. Example: products 150.5 and cost 20 give a total of 170.5, and a discount of
        // 10 gives 160.5.
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));

        // The string concatenation turns each double into its shortest decimal text, so BigDecimal
        // adds exact decimal values.
        BigDecimal decimal1 = new BigDecimal(""+allChoosePrice_product);
        BigDecimal decimal2 = new BigDecimal(""+allChoosePrice_cost);

        BigDecimal decimal3 = decimal1.add(decimal2);

        tv_wholesale_add_total_amount.setText(String.valueOf(decimal3.doubleValue()));

        String discounted_price = et_wholesale_add_discounted_price.getText().toString().trim();

        // An empty discount leaves the receivable equal to the total. Setting the receivable fires
        // its watcher, which rewrites the discount as the total minus the receivable.
        if (TextUtils.isEmpty(discounted_price)) {
            tv_wholesale_add_amount_price.setText(""+decimal3.doubleValue());
        } else {
            // A lone minus sign, entered while typing, is treated as no discount.
            if (discounted_price.toString().equals("-")) {
                discounted_price = "0";
            }

            tv_wholesale_add_amount_price.setText(String.valueOf( decimal3.subtract(new BigDecimal(discounted_price)).doubleValue()));
        }



    }

    @Override
    public void stopRefreshAndLoad() {

    }

    /**
     * 显示经办人对应的审核人
     * @param wholesaleAddBean
     */
    @Override
    public void showDataByManager(WholesaleAddBean wholesaleAddBean) {
        // Stored even when null or empty. In that case the reviewer section is hidden and the list
        // cleared, so the reviewer check on submit is skipped.
        this.wholesaleAddBean = wholesaleAddBean;
        if (wholesaleAddBean != null && wholesaleAddBean.getResult() != null && wholesaleAddBean.getResult().size() > 0) {
            ll_reviewer_list.setVisibility(View.VISIBLE);
            reviewer_list.clear();
            reviewer_list.addAll(wholesaleAddBean.getResult());
            initAdapterForReviewerList();
        } else {
            ll_reviewer_list.setVisibility(View.GONE);
            reviewer_list.clear();
        }
    }

    /**
     * 选中的客户
     * @param customerManageBean1
     */
    @Override
    public void showDataToCustmer(CustomerManageBean customerManageBean1) {
        // Stores the presenter's customer and shows its name, the same as a picker result does
        // through initTextForChooseCustomer.
        customerManageBean = customerManageBean1;
        String customerManage = customerManageBean.getName();
        tv_wholesale_add_customer_name.setText(customerManage);
    }

    /**
     * 选择审核人
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // Each tap flips one reviewer, so several can be selected at once; submit only needs at
        // least one.
        if (reviewer_list.get(position).isSelector()) {//点击之前是选中的，取消选中
            reviewer_list.get(position).setSelector(false);
        } else {//点击之前未选中，设为选中
            reviewer_list.get(position).setSelector(true);
        }
        initAdapterForReviewerList();
    }

    /**
     * EventBus
     * @param eventBus
     */
    public void onEvent(FinishThisActivityEvent eventBus) {
        // Finishes only when the event's flag is true; other instances of the event are ignored.
        if (eventBus.isFinishThisActivity()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }

}
