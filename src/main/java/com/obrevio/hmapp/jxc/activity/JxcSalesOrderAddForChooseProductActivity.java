/*
 * Collects the products, gifts and extra costs of a sales order, along with the customer, handling
 * person, business date, discount and amount received. It validates them and passes everything to
 * JxcSalesOrderAddForChooseProductSubmitActivity. Each list is filled by a picker screen opened
 * with startActivityForResult and refilled in onActivityResult, after which the matching
 * initAdapterFor... method rebinds its RecyclerView. Adapter callbacks report deletions, unit
 * changes and price totals into allChoosePrice_product and allChoosePrice_cost, and
 * calculation_total_amount derives the total, the amount due and the amount received from them.
 * Restricted products are dropped whenever the customer ID code view is empty, and the screen
 * closes when a FinishThisActivityEvent arrives on EventBus.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseGifAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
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
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * One object serves as click listener, callback target for all three row adapters and MVP view.
 * Row events and the presenter's default-customer result therefore all land here and share the
 * fields below.
 */
public class JxcSalesOrderAddForChooseProductActivity extends BaseMvpActivity<WholesaleAddContract.Presenter, WholesaleAddContract.View>
        implements View.OnClickListener,
        WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter,
        WholeSalerAddForChooseGifAdapter.onItemClickForChooseGifAdapter,
        WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd,
        WholesaleAddContract.View {

        /**
         * Built on the first date click in selectorTime and reused afterwards, so its settings,
         * including the latest selectable date, are fixed when it is first built.
         */
        private TimePickerView pvTime;
        private CustomTopBar customTb_topBar;
        private TextView tv_wholesale_add_customer_name;
        private TextView tv_wholesale_add_business_time;
        private TextView tv_wholesale_add_manager_person;
        private ImageView iv_wholesale_add_choose_pruduct;
        private TextView tv_wholesale_add_choose_pruduct_price;//所选商品总价
        private ImageView iv_wholesale_add_gifts;
        private ImageView iv_wholesale_add_choose_cost;
        private TextView tv_wholesale_add_choose_cost_price;//所选费用总价
        private TextView tv_wholesale_add_total_amount;//总金额
        /**
         * Every edit here reruns calculation_total_amount, which rewrites the received and due
         * amounts.
         */
        private EditText et_wholesale_add_discounted_price;//优惠金额
        /**
         * Filled by calculation_total_amount whenever a subtotal or the discount changes. No
         * watcher is attached, so typing here recomputes nothing, and the next recalculation
         * overwrites what was typed.
         */
        private EditText et_wholesale_add_amount_price;//实收金额
        private TextView tv_wholesale_add_should_price;//应收金额
        private EditText et_wholesale_add_remarks;
        private TextView tv_wholesale_add_save;
        private RecyclerView rc_wholesale_add_choose_product;
        private RecyclerView rc_wholesale_add_choose_gif;
        private RecyclerView rc_wholesale_add_choose_cost;
        private View view_line;
        private TextView tv_salesale_add_phone;//点击客户之后填入
        /**
         * Its text changes fire a watcher that re-filters the product list, so setting this view
         * also decides which restricted products stay.
         */
        private TextView tv_salesale_add_id_code;//点击客户之后填入

        //所有的bean
        private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
        /**
         * Gift rows carry no price. They are only checked for a count on save and passed on as is.
         */
        private List<ChooseGifBean> chooseGifBeanList = new ArrayList<>();
        private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();


        /**
         * Each adapter is created once, by its initAdapterFor... method, from the list field of
         * the same kind. Later refreshes only notify it.
         */
        private WholeSalerAddForChooseProductAdapter chooseProductAdapter;
        private WholeSalerAddForChooseGifAdapter chooseGifAdapter;
        private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
        //选择请求码
        private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;//商品
        private static final int CODE_REQUEST_CHOOSE_GIF = 1002;//赠品
        private static final int CODE_REQUEST_CHOOSE_COST = 1003;//费用
        private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;//客户
        /**
         * Each code pairs with one picker screen and is the only thing onActivityResult switches
         * on, so the five values must stay distinct.
         */
        private static final int CODE_REQUEST_CHOOSE_JBR = 1005;//经办人

        //DIALOG
        private CustomDialog customDialog;//删除指定商品
        private CustomDialog customDialog_gif;//删除赠品
        private CustomDialog customDialog_cost;//删除费用
        /**
         * Row index of the pending deletion in each list. The reused dialogs' confirm callbacks
         * read these fields rather than a captured parameter, so each request must store its index
         * before the dialog is shown.
         */
        private int postion_final;
        private int postion_final_chooseGif;
        private int postion_final_chooseCost;
        //所有价格
        private double allChoosePrice_product = 0.0;
        //所有价格
        private double allChoosePrice_cost = 0.0;

        /**
         * Null until showDataToCustmer or the customer picker supplies a customer. Saving checks
         * only the name text, then passes this bean on.
         */
        private CustomerManageBean customerManageBean;
        private ChooseJbrBean chooseJbrBean;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                // initView must come first because initListener and initData use the views it
                // looks up. The presenter call in initData may answer into showDataToCustmer,
                // which writes to those same views.
                super.onCreate(savedInstanceState);
                setContentView(R.layout.jxc_activity_wholesale_add);
                initView();
                initListener();
                initData();
                initRegister();
        }

        private void initRegister() {
                // Needed for onEvent to receive FinishThisActivityEvent. It is paired with the
                // unregister in onDestroy.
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
                // One filter array instance is shared by both money fields.
                InputFilter[] filters = {new CashierInputFilter()};
                et_wholesale_add_discounted_price.setFilters(filters);
                et_wholesale_add_amount_price.setFilters(filters);
                // Recalculates on every keystroke. calculation_total_amount writes to the received
                // field and the due view but never back to the discount field, so no update loop
                // forms.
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
                // Any setText on the ID code view reruns the product filter, whether it comes from
                // the customer picker or the default customer. Restricted items are then dropped
                // as soon as a customer without an ID code is shown. Because this also fires on
                // the first customer load, it builds the product adapter with an empty list and
                // zeroes the product total.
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
        }

        private void initData() {
                // Asynchronous request. The default customer arrives later through
                // showDataToCustmer.
                mPresenter.getDefaultCustomerBySale();
                // Defaults the handler to the logged-in user's name and account ID, so an order
                // can be saved without opening the handler picker.
                chooseJbrBean = new ChooseJbrBean();
                chooseJbrBean.setName(UserManage.currentUser().getUsername());
                chooseJbrBean.setID(UserManage.currentUser().getAccountID());
                initTextForChooseJbr();
                // The starting date comes from DateTimeUtils, while later picks are formatted as
                // yyyy-MM-dd in selectorTime. Either way only the view's text is used on save.
                String currentDataTime = DateTimeUtils.getCurrentDataTime();
                tv_wholesale_add_business_time.setText(currentDataTime);
        }

        private void initView() {
                customTb_topBar = findViewById(R.id.customTb_topBar);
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
                et_wholesale_add_amount_price = findViewById(R.id.tv_wholesale_add_amount_price);
                et_wholesale_add_remarks = findViewById(R.id.et_wholesale_add_remarks);
                tv_wholesale_add_save = findViewById(R.id.tv_wholesale_add_save);
                rc_wholesale_add_choose_product = findViewById(R.id.rc_wholesale_add_choose_product);
                rc_wholesale_add_choose_gif = findViewById(R.id.rc_wholesale_add_choose_gif);
                rc_wholesale_add_choose_cost = findViewById(R.id.rc_wholesale_add_choose_cost);
                // The layout holds rows for date, handler and a reviewer list. This screen shows
                // the first two and hides the reviewer list.
                findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_wholesale_add_manager_person).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_reviewer_list).setVisibility(View.GONE);
                tv_salesale_add_phone = findViewById(R.id.tv_salesale_add_phone);
                tv_salesale_add_id_code = findViewById(R.id.tv_salesale_add_id_code);
                tv_wholesale_add_should_price = findViewById(R.id.tv_wholesale_add_should_price);
                view_line = findViewById(R.id.view_line);
                // Title reads "零售单" (retail order).
                customTb_topBar.setMidText("零售单");
        }

        @Override
        public WholesaleAddContract.Presenter createPresenter() {
                // The presenter supplies the default customer. Its other view callbacks are left
                // empty below.
                return new WholesaleAddPresenter();
        }

        @Override
        public void onClick(View v) {
                // Dispatches by view id. Save runs its checks in a fixed order and stops at the
                // first failure with a toast, so only one problem is reported at a time.
                int id = v.getId();
                if (id == R.id.tv_wholesale_add_save) {
                                // All amounts are read back from the views as text, so the values
                                // passed on are exactly those on screen, not the double fields.
                                String date = tv_wholesale_add_business_time.getText().toString().trim();
                                String chooseProductPrice = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
                                String chooseCostPrice = tv_wholesale_add_choose_cost_price.getText().toString().trim();
                                String totalAmountPrice = tv_wholesale_add_total_amount.getText().toString().trim();
                                String discountAmountPrice = et_wholesale_add_discounted_price.getText().toString().trim();
                                String amountReceived = et_wholesale_add_amount_price.getText().toString().trim();
                                String shouldReceive = tv_wholesale_add_should_price.getText().toString().trim();
                                String remark = et_wholesale_add_remarks.getText().toString();
                                String managerPerson = tv_wholesale_add_manager_person.getText().toString();
                                // The customer is checked by its displayed name, which is empty
                                // only until a default or picked customer is shown.
                                if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
                                        ToastUtil.showMessage("请选择客户");
                                        return;
                                }
                                if (TextUtils.isEmpty(managerPerson)) {
                                        ToastUtil.showMessage("请选择经办人");
                                        return;
                                }
                                if (TextUtils.isEmpty(date)) {
                                        ToastUtil.showMessage("请选择业务时间");
                                        return;
                                }
                                // Products are required. Gifts and costs are optional, but every
                                // row present must be filled in.
                                if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
                                        ToastUtil.showMessage("请选择商品");
                                        return;
                                }
                                for (int i = 0; i < chooseProductBeanList.size(); i++) {
                                        if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice())
                                                || TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                                                ToastUtil.showMessage("请输入商品价格或数量");
                                                return;
                                        }
                                        // Counts such as "0" and "0.00" both parse to zero and are
                                        // rejected. An empty count has already been caught by the
                                        // check above, so parsing never sees an empty string here.
                                        if (Double.valueOf(chooseProductBeanList.get(i).getCount()) == 0) {
                                                ToastUtil.showMessage("商品数量不能为0");
                                                return;
                                        }
                                }
                                //判断赠品
                                if (chooseGifBeanList.size() > 0) {
                                        for (int i = 0; i < chooseGifBeanList.size(); i++) {
                                                if (TextUtils.isEmpty(chooseGifBeanList.get(i).getCount())
                                                        ) {
                                                        ToastUtil.showMessage("请输入赠品数量");
                                                        return;
                                                }
                                        }
                                }
                                // Cost rows are checked only for a non-empty getEachPrice value.
                                if (chooseCostBeanList.size() > 0) {
                                        for (int i = 0; i < chooseCostBeanList.size(); i++) {
                                                if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                                                        ToastUtil.showMessage("请输入费用数量");
                                                        return;
                                                }
                                        }
                                }
                                // Both amount fields must be non-empty. calculation_total_amount
                                // normally fills the received field, so usually only the discount
                                // needs typing.
                                if (TextUtils.isEmpty(discountAmountPrice)) {
                                        ToastUtil.showMessage("请输入优惠金额");
                                        return;
                                }
                                if (TextUtils.isEmpty(amountReceived)) {
                                        ToastUtil.showMessage("请输入实收金额");
                                        return;
                                }
                                // Exact decimal comparison of total minus discount. For example,
                                // total 100.0 with discount 120 gives -20 and is rejected, while a
                                // discount equal to the total gives 0 and passes.
                                if(new BigDecimal(totalAmountPrice).subtract(new BigDecimal(discountAmountPrice)).doubleValue()<0){
                                        ToastUtil.showMessage("优惠金额不能大于总计金额");
                                        return;
                                }
                                // The amount received may be below the amount due but not above
                                // it. For example, due 80.0 with received 90 gives -10 and is
                                // rejected.
                                if(new BigDecimal(shouldReceive).subtract(new BigDecimal(amountReceived)).doubleValue()<0){
                                        ToastUtil.showMessage("实收金额不能大于应收金额");
                                        return;
                                }
                                // A remark is optional, but when one is given it must pass
                                // Utils.isRemarkName.
                                if (!TextUtils.isEmpty(remark)) {
                                        if (!Utils.isRemarkName(remark)) {
                                                ToastUtil.showMessage("备注信息格式错误");
                                                return;
                                        }
                                }
                                // Lists travel as Serializable extras and amounts as the displayed
                                // strings. This screen is not finished here; it stays open until a
                                // FinishThisActivityEvent with the flag set arrives.
                                Intent intent = new Intent(this, JxcSalesOrderAddForChooseProductSubmitActivity.class);
                                intent.putExtra("product", (Serializable) chooseProductBeanList);
                                intent.putExtra("cost", (Serializable) chooseCostBeanList);
                                intent.putExtra("BusinessTime", date);
                                intent.putExtra("customer", customerManageBean);
                                intent.putExtra("business", chooseJbrBean);
                                intent.putExtra("productCost", chooseProductPrice);
                                intent.putExtra("costCost", chooseCostPrice);
                                intent.putExtra("totalAmount", totalAmountPrice);
                                intent.putExtra("disCountedPrice", discountAmountPrice);
                                intent.putExtra("amountPrice", amountReceived);
                                intent.putExtra("shouldPrice", shouldReceive);
                                intent.putExtra("remark", remark);
                                intent.putExtra("gif", ((Serializable) chooseGifBeanList));
                                startActivity(intent);
                } else if (id == R.id.iv_wholesale_add_choose_pruduct) {
                                // The current selection is passed as "item" so the picker can
                                // start from it. Its result then replaces the whole list in
                                // onActivityResult.
                                Intent product = new Intent(this, JxcChooseProductForSaleOrederActivity.class);
                                product.putExtra("item", (Serializable) chooseProductBeanList);
                                startActivityForResult(product, CODE_REQUEST_CHOOSE_PRODUCT);
                } else if (id == R.id.iv_wholesale_add_gifts) {
                                Intent gif = new Intent(this, JxcChooseGifActivity.class);
                                gif.putExtra("item", (Serializable) chooseGifBeanList);
                                startActivityForResult(gif, CODE_REQUEST_CHOOSE_GIF);
                } else if (id == R.id.iv_wholesale_add_choose_cost) {
                                Intent cost = new Intent(this, JxcChooseCostActivity.class);
                                cost.putExtra("item", (Serializable) chooseCostBeanList);
                                startActivityForResult(cost, CODE_REQUEST_CHOOSE_COST);
                } else if (id == R.id.tv_wholesale_add_customer_name) {
                                Intent customer = new Intent(this, JxcChooseCustomerManageActivity.class);
                                // The customer picker receives TYPE "0" as is. Its result arrives
                                // under request code CODE_REQUEST_CHOOSE_CUSTOMER.
                                customer.putExtra("TYPE", "0");
                                startActivityForResult(customer, CODE_REQUEST_CHOOSE_CUSTOMER);
                } else if (id == R.id.tv_wholesale_add_manager_person) {
                                Intent jbr = new Intent(this, JxcChooseJbrActivity.class);
                                // No current selection is sent to the handler picker. Its "item"
                                // result replaces chooseJbrBean.
                                startActivityForResult(jbr, CODE_REQUEST_CHOOSE_JBR);
                } else if (id == R.id.tv_wholesale_add_business_time) {
                                selectorTime();
                }
        }

        private void selectorTime() {
                // The picker shows only year, month and day wheels. Its selectable range runs from
                // an open start up to the date taken here.
                if (pvTime == null) {
                        // Captured once, when the picker is first built. This date becomes the
                        // range end, so later dates cannot be chosen, and a screen left open past
                        // midnight keeps the older limit.
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(new Date());
                        // On confirmation the picked date is formatted as yyyy-MM-dd and written
                        // straight into the business-time view, which save later reads.
                        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {//选中事件回调
                                        try {
                                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                                String s = sf.format(date);
                                                tv_wholesale_add_business_time.setText(s);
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
                                .setTextColorCenter(Color.BLUE)
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLACK)
                                .setCancelColor(Color.BLACK)
                                .isCenterLabel(false)
                                .isDialog(false)
                                .setRangDate(null, selectedDate)
                                .setLabel("年", "月", "日", "", "", "")
                                .build();
                }
                // Shows the picker on every click, whether it was just built or reused.
                pvTime.show();
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // A cancelled or failed picker leaves all current selections untouched.
                if (resultCode == Activity.RESULT_OK) {
                        switch (requestCode) {
                                case CODE_REQUEST_CHOOSE_PRODUCT:
                                        // Clearing and refilling keeps the field pointing at the
                                        // same list object that was given to the adapter's
                                        // constructor, instead of swapping in the returned list.
                                        chooseProductBeanList.clear();
                                        chooseProductBeanList.addAll((Collection<? extends ChooseProductBean>) data.getSerializableExtra("item"));
                                        // Runs the restricted-item filter on the new selection
                                        // before the rows are bound.
                                        initAdapterForChooseProduct();
                                        break;
                                case CODE_REQUEST_CHOOSE_GIF:
                                        chooseGifBeanList.clear();
                                        chooseGifBeanList.addAll((Collection<? extends ChooseGifBean>) data.getSerializableExtra("item"));
                                        initAdapterForChooseGif();
                                        break;
                                case CODE_REQUEST_CHOOSE_COST:
                                        chooseCostBeanList.clear();
                                        chooseCostBeanList.addAll((Collection<? extends ChooseCostBean>) data.getSerializableExtra("item"));
                                        initAdapterForChooseCost();
                                        break;
                                case CODE_REQUEST_CHOOSE_CUSTOMER:
                                        // initTextForChooseCustomer then sets the ID code text,
                                        // which fires the watcher and re-filters products for the
                                        // new customer.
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
         * Walks the list with an Iterator so rows can be removed during the walk. It drops every
         * product whose getIsRestrictive is "是" while the ID code view is empty, with one toast
         * per removed row. For example, three products with one restricted, and a customer with no
         * ID code, leave two rows. Items with an empty flag are always kept.
         */
        private void initAdapterForChooseProduct() {
                if (chooseProductBeanList != null
                        && chooseProductBeanList.size() > 0) {
                        for (Iterator<ChooseProductBean> iterator = chooseProductBeanList.iterator(); iterator.hasNext(); ) {
                                ChooseProductBean next = iterator.next();
                                if (!TextUtils.isEmpty(next.getData().getIsRestrictive())) {
                                        String truValue = next.getData().getIsRestrictive();
                                        String code = tv_salesale_add_id_code.getText().toString().trim();
                                        if (truValue.equals("是") && TextUtils.isEmpty(code)) {
                                                ToastUtil.showMessage("限制性农药需要填写身份证号，不能添加成功");
                                                iterator.remove();
                                        }
                                }
                        }
                }
                // The first call builds the adapter and registers this activity for deletes, unit
                // choices and totals. Later calls only notify it.
                if (chooseProductAdapter == null) {
                        chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(this,
                                chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
                        chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
                        rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
                        rc_wholesale_add_choose_product.setHasFixedSize(true);
                        rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
                        rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);

                } else {
                        chooseProductAdapter.notifyDataSetHasChanged();
                }
                // With no rows left, no adapter callback recomputes the total, so the product
                // subtotal is zeroed and recalculated here. With rows remaining, the total comes
                // from onStatisticsAllPriceForChooseProduct.
                if (chooseProductBeanList.size() == 0) {
                        allChoosePrice_product = 0.0;
                        calculation_total_amount();
                }
        }

        /**
         * Gifts add nothing to the amounts, so unlike the other lists no total is reset. Only the
         * divider view_line is toggled, hidden while any gift exists.
         */
        private void initAdapterForChooseGif() {
                if (chooseGifAdapter == null) {
                        chooseGifAdapter = new WholeSalerAddForChooseGifAdapter(this,
                                chooseGifBeanList, R.layout.jxc_item_wholesale_add_choose_gif);
                        chooseGifAdapter.setOnItemClickForChooseGifAdapter(this);
                        rc_wholesale_add_choose_gif.setLayoutManager(new LinearLayoutManager(this));
                        rc_wholesale_add_choose_gif.setHasFixedSize(true);
                        rc_wholesale_add_choose_gif.setNestedScrollingEnabled(false);
                        rc_wholesale_add_choose_gif.setAdapter(chooseGifAdapter);
                } else {
                        chooseGifAdapter.notifyDataSetHasChanged();
                }
                if (chooseGifBeanList.size() > 0) {
                        view_line.setVisibility(View.GONE);
                } else {
                        view_line.setVisibility(View.VISIBLE);
                }
        }

        private void initAdapterForChooseCost() {
                if (chooseCostAdapter == null) {
                        chooseCostAdapter = new WholeSalerAddForChooseCostAdapter(this,
                                chooseCostBeanList, R.layout.jxc_item_wholesale_add_choose_cost);
                        // Registers this activity for cost-row deletions and cost totals.
                        chooseCostAdapter.setOnDelteItemForChooseCost(this);
                        rc_wholesale_add_choose_cost.setLayoutManager(new LinearLayoutManager(this));
                        rc_wholesale_add_choose_cost.setHasFixedSize(true);
                        rc_wholesale_add_choose_cost.setNestedScrollingEnabled(false);
                        rc_wholesale_add_choose_cost.setAdapter(chooseCostAdapter);
                } else {
                        chooseCostAdapter.notifyDataSetHasChanged();
                }
                // Same empty-list reset as for products, applied to the cost subtotal.
                if (chooseCostBeanList.size() == 0) {
                        allChoosePrice_cost = 0.0;
                        calculation_total_amount();
                }
        }


        /**
         * Shows the picked customer's contact, phone and ID code.
         */
        private void initTextForChooseCustomer() {
                String customerName = customerManageBean.getContact();
                tv_wholesale_add_customer_name.setText(customerName);
                String phone = customerManageBean.getMobile();
                String idCode = customerManageBean.getIDCode();
                // A null phone or ID code becomes empty text. An empty ID code is exactly what
                // makes the product filter drop restricted items.
                if (phone == null) {
                        phone = "";
                }
                if (idCode == null) {
                        idCode = "";
                }
                tv_salesale_add_phone.setText(phone);
                tv_salesale_add_id_code.setText(idCode);
        }

        /**
         * Only the name is shown; the ID stays in chooseJbrBean and travels to the submit screen
         * inside it.
         */
        private void initTextForChooseJbr() {
                String chooseBr = chooseJbrBean.getName();
                tv_wholesale_add_manager_person.setText(chooseBr);
        }

        /**
         * Stores the row index before showing the dialog. The confirm callback is bound once and
         * reads postion_final, so it always deletes the row most recently asked for. Confirm
         * removes that row and refreshes the list, which also zeroes the product total if the list
         * is now empty.
         */
        @Override
        public void onDelteItemForChooseProcuct(int postion_reach) {
                this.postion_final = postion_reach;
                if (customDialog == null) {
                        customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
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
                // Button texts and colours are set again after show on every request.
                customDialog.show();
                customDialog.setLeftText("取消");
                customDialog.setRightText("确定");
                customDialog.setRightTextColor("#5dd398");
                customDialog.setLeftTextColor("#5dd398");
        }

        @Override
        public void onDelteItemForChooseGif(int postion_reach) {
                // Same scheme as product deletion: store the index, then let the shared dialog's
                // confirm remove it and refresh the gift list and divider.
                this.postion_final_chooseGif = postion_reach;
                if (customDialog_gif == null) {
                        customDialog_gif = new CustomDialog(this, "确定要删除赠品信息吗？", new CustomDialog.Callback() {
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

        @Override
        public void onDelteItemForChooseCost(int postion_reach) {
                // Same scheme for costs. After removal, initAdapterForChooseCost zeroes the cost
                // subtotal if no rows remain.
                this.postion_final_chooseCost = postion_reach;
                if (customDialog_cost == null) {
                        customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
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
         * Rebuilds allChoosePrice_product from zero on every call. The running sum is turned into
         * a string before each BigDecimal addition, so for example 0.1 plus 0.2 gives 0.3 rather
         * than 0.30000000000000004. The result is stored back as a double and then shown through
         * calculation_total_amount.
         */
        @Override
        public void onStatisticsAllPriceForChooseProduct() {
                allChoosePrice_product = 0.0;
                for (ChooseProductBean chooseProductBean : chooseProductBeanList) {
                        BigDecimal bigDecimal1 = new BigDecimal(chooseProductBean.getAllPrict());
                        allChoosePrice_product = new BigDecimal(String.valueOf(allChoosePrice_product)).add(bigDecimal1).doubleValue();
                }
                if (chooseProductBeanList.size() == 0) {
                        allChoosePrice_product = 0.0;
                }
                calculation_total_amount();
        }

        /**
         * Lists the row's unit categories by name in a popup. Choosing one copies that category's
         * name, ID, product ID and sales price onto the row, so switching unit also changes the
         * row's product ID and price per item.
         */
        @Override
        public void onChooseUnit(int position) {
                //显示单位
                List<PopularWindowBean> datas = new ArrayList<>();
                List<ChooseProductBean.category> categories =
                        chooseProductBeanList.get(position).getCategory();
                for (ChooseProductBean.category category : categories) {
                        PopularWindowBean popularWindowBean = new PopularWindowBean();
                        popularWindowBean.setData(category.getName());
                        datas.add(popularWindowBean);
                }
                CustomerPopular customerPopular = new CustomerPopular(this);
                customerPopular.setProductPopularTitle("请选择单位");
                customerPopular.isHideBootomLayout(true);
                // The content root is the popup's anchor; the values 1 and null are passed to
                // refreshListDatas as is.
                customerPopular.refreshListDatas(datas, findViewById(android.R.id.content),
                        1, null);
                customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
                        @Override
                        public void getOnItemPosition(int[] position1) {
                                // An empty selection array leaves the row unchanged. Otherwise
                                // element 0 is the index of the chosen category in this row's
                                // category list.
                                if (position1.length > 0) {
                                        List<ChooseProductBean.category> categories =
                                                chooseProductBeanList.get(position).getCategory();
                                        chooseProductBeanList.get(position).setUnit(categories
                                                .get(position1[0]).
                                                getName());
                                        chooseProductBeanList.get(position).setUnitId
                                                (categories.get(position1[0]).getID());
                                        chooseProductBeanList.get(position).setProductID(
                                                categories.get(position1[0]).getProductID());
                                        chooseProductBeanList.get(position).setEachtprice
                                                (categories.get(position1[0]).getSalesPrice());
                                        // The refresh also reruns the restricted-item filter, so a
                                        // row can vanish here if the ID code is empty.
                                        initAdapterForChooseProduct();
                                }
                        }
                });
        }

        /**
         * Same exact-decimal summation as for products, over each cost row's getAllPrict value,
         * followed by a recalculation.
         */
        @Override
        public void onStatisticsAllPriceForChooseCost() {
                allChoosePrice_cost = 0.0;
                for (ChooseCostBean chooseCostBean : chooseCostBeanList) {
                        BigDecimal bigDecimal1 = new BigDecimal(chooseCostBean.getAllPrict());
                        allChoosePrice_cost = new BigDecimal(String.valueOf(allChoosePrice_cost)).add(bigDecimal1).doubleValue();
                }
                if (chooseCostBeanList.size() == 0) {
                        allChoosePrice_cost = 0.0;
                }
                calculation_total_amount();
        }

        /**
         * Writes both subtotals, their sum as the total, then the amount due and the amount
         * received. With an empty discount both equal the total; otherwise both become total minus
         * discount. For example, products 12.5 and costs 3.0 give a total of 15.5, and a discount
         * of "2" then gives 13.5 in both.
         */
        private void calculation_total_amount() {
                tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
                tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
                // Appending "" turns each double into its short decimal text first, so BigDecimal
                // adds the displayed digits rather than the binary expansion.
                BigDecimal bigDecimal = new BigDecimal(allChoosePrice_product + "").add(new BigDecimal(allChoosePrice_cost + ""));
                double doubleValue = bigDecimal.doubleValue();
                tv_wholesale_add_total_amount.setText(String.valueOf(doubleValue));
                String discountAountPrice = et_wholesale_add_discounted_price.getText().toString().trim();
                if (TextUtils.isEmpty(discountAountPrice)) {
                        et_wholesale_add_amount_price.setText(doubleValue + "");
                        tv_wholesale_add_should_price.setText(doubleValue + "");
                } else {
                        // BigDecimal keeps the larger scale of the two operands, so 15.5 minus
                        // 2.00 shows as 13.50.
                        et_wholesale_add_amount_price.setText(String.valueOf(new BigDecimal(doubleValue + "")
                                .subtract(new BigDecimal(discountAountPrice))));
                        tv_wholesale_add_should_price.setText(String.valueOf(new BigDecimal(doubleValue + "")
                                .subtract(new BigDecimal(discountAountPrice))));
                }
        }

        /**
         * EventBus delivers to this method by its onEvent name. The flag lets a sender post the
         * event without closing this screen.
         */
        public void onEvent(FinishThisActivityEvent finishEvent) {
                if (finishEvent.isFinishThisActivity()) {
                        finish();
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Unregistering here matches the register in initRegister, so finished screens
                // stop receiving events.
                EventBus.getDefault().unregister(this);
        }

        /**
         * No-op; this screen has no refreshable list.
         */
        @Override
        public void stopRefreshAndLoad() {

        }

        /**
         * No-op; manager data is not used on this screen.
         */
        @Override
        public void showDataByManager(WholesaleAddBean wholesaleByManagerBanner) {

        }

        /**
         * Same display as initTextForChooseCustomer, but it also stores the bean, because this
         * path starts from the presenter rather than from a picker result.
         */
        @Override
        public void showDataToCustmer(CustomerManageBean customerManageBean) {
                this.customerManageBean = customerManageBean;
                String customerName = customerManageBean.getContact();
                tv_wholesale_add_customer_name.setText(customerName);
                String idCode = customerManageBean.getIDCode();
                String phone = customerManageBean.getMobile();
                if (phone == null) {
                        phone = "";
                }
                tv_salesale_add_phone.setText(phone);
                if (idCode == null) {
                        idCode = "";
                }
                // Setting the ID code fires its watcher, which on this first load builds the
                // product adapter and zeroes the product subtotal.
                tv_salesale_add_id_code.setText(idCode);
        }
}
