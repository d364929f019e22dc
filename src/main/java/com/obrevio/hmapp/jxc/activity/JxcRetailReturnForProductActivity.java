/*
 * Builds a retail sales return: it shows a default return customer loaded from the server, and
 * lets the user pick the customer, the returned products, extra costs and, optionally, a bank
 * account to pay out from. Products, costs, customer and bank are chosen in child screens opened
 * with startActivityForResult, and their results come back through onActivityResult. The two
 * adapters call back into onStatisticsAllPriceForChooseProduct and
 * onStatisticsAllPriceForChooseCost, which sum the row totals and call calculation_total_amount to
 * rewrite every amount field. saveData then checks the displayed texts and hands everything to the
 * submit screen. The screen closes when a FinishThisActivityEvent arrives on the EventBus it
 * registers with in onCreate.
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

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseCostAdapter;
import com.obrevio.hmapp.jxc.adapter.WholeSalerAddForChooseProductAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseCostBean;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.event.FinishThisActivityEvent;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.popular.CustomerPopular;
import com.obrevio.hmapp.sdklibrary.popular.PopularWindowBean;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 零售销售退货界面
 */

public class JxcRetailReturnForProductActivity extends BaseActivity implements View.OnClickListener, WholeSalerAddForChooseCostAdapter.OnItemClickForChooseCostAdapter, WholeSalerAddForChooseProductAdapter.onItemDeleteForWholeSalerAdd {
    /**
     * The product adapter holds this same list instance, so onActivityResult and the delete dialog
     * change it in place rather than replacing it.
     */
    private List<ChooseProductBean> chooseProductBeanList = new ArrayList<>();
    private TextView tv_wholesale_add_choose_pruduct_price; // 已选择商品总价
    private ImageView iv_wholesale_add_choose_pruduct;
    private ImageView iv_wholesale_add_choose_cost;
    private TextView tv_wholesale_add_save;
    private RecyclerView rc_wholesale_add_choose_product;
    private CustomDialog customDialog;
    private WholeSalerAddForChooseProductAdapter chooseProductAdapter; // 选择的商品适配器
    private TextView tv_wholesale_add_customer_name; // 客户名称
    private TextView tv_wholesale_add_phone;  // 客户电话
    /**
     * Index of the product row waiting for delete confirmation. The single reused dialog's confirm
     * callback reads it, so it must be set before the dialog is shown.
     */
    private int postion_final;
    /**
     * Request codes that onActivityResult uses to tell which child screen has returned.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_COST = 1003;
    private static final int CODE_REQUEST_CHOOSE_CUSTOMER = 1004;
    private static final int REQUEST_BANCK = 1011;
    private TextView tv_wholesale_add_choose_cost_price; // 已选择费用总价
    private TextView tv_wholesale_add_total_amount; // 总计金额
    private EditText et_wholesale_add_discounted_price; // 优惠金额
    private EditText et_wholesale_add_amount_price; // 实付金额
    private TextView tv_wholesale_add_should_price; // 应付金额
    private RecyclerView rc_wholesale_add_choose_cost;
    private WholeSalerAddForChooseCostAdapter chooseCostAdapter;
    private List<ChooseCostBean> chooseCostBeanList = new ArrayList<>();
    private CustomDialog customDialog_cost;
    private CustomerManageBean customerManageBean;
    private EditText et_wholesale_add_remarks; // 备注信息
    /**
     * Running sum of the product row totals, rebuilt in onStatisticsAllPriceForChooseProduct. It
     * is stored as a double but always summed through BigDecimal values built from its string
     * form.
     */
    private double allChoosePrice_product = 0;
    private double allChoosePrice_cost = 0;
    private int postion_final_chooseCost;
    private Switch switch_transfer_out;
    /**
     * Mirrors the switch state. While it is true, the bank field opens the bank picker, and
     * saveData requires a bank with enough balance.
     */
    private boolean is_switch_transfer_out = false;
    private TextView tv_add_retail_return_product_tranfer_out;
    /**
     * Bank account chosen for the transfer out. It is null while none is picked and is reset to
     * null whenever the switch is turned off.
     */
    private GetBankListBean getBankListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initListener and initData, because both use the view fields it
        // fills, including the asynchronous customer callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_retail_return_product);
        initView();
        initListener();
        initData();
        initRegister();
    }

    /**
     * Looks up every view once. All other methods use these fields without null checks.
     */
    private void initView() {
        tv_wholesale_add_customer_name = (TextView) findViewById(R.id.tv_wholesale_add_customer_name);
        tv_wholesale_add_phone = (TextView) findViewById(R.id.tv_wholesale_add_phone);
        iv_wholesale_add_choose_pruduct = (ImageView) findViewById(R.id.iv_wholesale_add_choose_pruduct);
        iv_wholesale_add_choose_cost = (ImageView) findViewById(R.id.iv_wholesale_add_choose_cost);
        tv_wholesale_add_save = (TextView) findViewById(R.id.tv_wholesale_add_save);
        rc_wholesale_add_choose_product = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_product);
        tv_wholesale_add_choose_pruduct_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_pruduct_price);
        tv_wholesale_add_choose_cost_price = (TextView) findViewById(R.id.tv_wholesale_add_choose_cost_price);
        tv_wholesale_add_total_amount = (TextView) findViewById(R.id.tv_wholesale_add_total_amount);
        et_wholesale_add_discounted_price = (EditText) findViewById(R.id.et_wholesale_add_discounted_price);
        et_wholesale_add_amount_price = (EditText) findViewById(R.id.tv_wholesale_add_amount_price);
        tv_wholesale_add_should_price = (TextView) findViewById(R.id.tv_wholesale_add_should_price);
        rc_wholesale_add_choose_cost = (RecyclerView) findViewById(R.id.rc_wholesale_add_choose_cost);
        et_wholesale_add_remarks = (EditText) findViewById(R.id.et_wholesale_add_remarks);
        switch_transfer_out = (Switch) findViewById(R.id.switch_transfer_out);
        tv_add_retail_return_product_tranfer_out = (TextView) findViewById(R.id.tv_add_retail_return_product_tranfer_out);

    }

    private void initListener() {
        iv_wholesale_add_choose_cost.setOnClickListener(this);
        iv_wholesale_add_choose_pruduct.setOnClickListener(this);
        tv_wholesale_add_save.setOnClickListener(this);
        tv_wholesale_add_customer_name.setOnClickListener(this);
        tv_add_retail_return_product_tranfer_out.setOnClickListener(this);
        // 金额输入框限制
        InputFilter[] filters = {new CashierInputFilter(true)};
        // The paid amount field uses the filter built with true, and the discount field uses the
        // no-argument form. How the two differ is decided inside CashierInputFilter.
        et_wholesale_add_amount_price.setFilters(filters);
        switch_transfer_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_switch_transfer_out = true;
                } else {
                    // Turning the switch off drops the chosen bank and blanks its label, so a
                    // later save cannot carry a stale account.
                    is_switch_transfer_out = false;
                    getBankListBean = null;
                    setDataForBank(getBankListBean);
                }
            }
        });

        InputFilter[] filters_disCounted = {new CashierInputFilter()};
        et_wholesale_add_discounted_price.setFilters(filters_disCounted);
        // 优惠金额，输入框变化监听
        et_wholesale_add_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入框改变
                calculation_total_amount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initRegister() {
        // Registration lets onEvent receive close requests. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // 初始化默认客户
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Customer/Get_DefaultSalesOrderReturnCustomer", new RequestParams(), new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    JSONObject json = new JSONObject(responseObj.toString());
                    String code = json.getString("code");
                    // Only a "code" of "0" counts as success. The customer is then built from the
                    // "result" object, and its integer ID is stored as a string.
                    if (code.equals("0")) {
                        JSONObject result = json.getJSONObject("result");
                        CustomerManageBean customerManageBean = new CustomerManageBean();
                        customerManageBean.setContact(result.getString("Contact"));
                        customerManageBean.setCustomerID(String.valueOf(result.getInt("ID")));
                        customerManageBean.setMobile(result.getString("Mobile"));
                        customerManageBean.setIDCode(result.getString("IDCode"));
                        // 给客户列表显示数据
                        showDataToCustmer(customerManageBean);
                    } else {
                        // On any other code, the server's "msg" text is shown and the customer
                        // stays empty.
                        ToastUtil.showMessage(json.getString("msg"));
                    }
                } catch (Exception e) {
                } finally {
                    // Runs after both success and a JSON parse failure, so the loading dialog is
                    // always dismissed once a response arrives.
                    LoadDialog.dismiss(JxcRetailReturnForProductActivity.this);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On a network failure the customer field stays blank, and saveData will then stop
                // at the "choose customer" check.
                LoadDialog.dismiss(JxcRetailReturnForProductActivity.this);
            }
        });
    }

    /**
     * 给客户列表显示数据
     *
     * @param customerManageBean
     */

    private void showDataToCustmer(CustomerManageBean customerManageBean) {
        // Kept in the field so that saveData can forward it to the submit screen.
        this.customerManageBean = customerManageBean;
        String contact = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
        String mobile = customerManageBean.getMobile();
        // A null mobile is shown as an empty string rather than the text "null".
        tv_wholesale_add_phone.setText(mobile == null ? "" : mobile);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_wholesale_add_save) { // 保存
            saveData();
        } else if (id == R.id.iv_wholesale_add_choose_cost) { // 跳转选择费用界面
            Intent intent_cost = new Intent(this, JxcChooseCostActivity.class);
            // The current selection is sent along so the chooser can start from it. Its result
            // replaces the whole list.
            intent_cost.putExtra("item", (Serializable) chooseCostBeanList);
            startActivityForResult(intent_cost, CODE_REQUEST_CHOOSE_COST);
        } else if (id == R.id.iv_wholesale_add_choose_pruduct) { // 跳转选择商品界面
            Intent intent = new Intent(this, JxcRetailReturnAddForChooseProductActivity.class);
            intent.putExtra("item", (Serializable) chooseProductBeanList);
            startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
        } else if (id == R.id.tv_wholesale_add_customer_name) {
            Intent intent_customer = new Intent(this, JxcChooseCustomerManageActivity.class);
            intent_customer.putExtra("TYPE", "0");
            startActivityForResult(intent_customer, CODE_REQUEST_CHOOSE_CUSTOMER);
        } else if (id == R.id.tv_add_retail_return_product_tranfer_out && is_switch_transfer_out) { // 选择银行
            Intent intent_bank = new Intent(this, JxcGetBankListInfoActivity.class);
            startActivityForResult(intent_bank, REQUEST_BANCK);
        }
    }

    /**
     * 保存数据
     */

    private void saveData() {
        // Reads the amounts from the displayed texts, so they are exactly what
        // calculation_total_amount last wrote, plus any manual edits to the discount or paid
        // fields.
        String strProductCost = tv_wholesale_add_choose_pruduct_price.getText().toString().trim();
        String strCostCost = tv_wholesale_add_choose_cost_price.getText().toString().trim();
        String totalAmount = tv_wholesale_add_total_amount.getText().toString().trim();
        String discountedPrice = et_wholesale_add_discounted_price.getText().toString().trim();
        String amountPrice = et_wholesale_add_amount_price.getText().toString().trim();
        String shouldPrice = tv_wholesale_add_should_price.getText().toString().trim();
        String remark = et_wholesale_add_remarks.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a toast: customer,
        // products, each row's price and count, cost prices, discount, paid amount, remark, then
        // the amount and bank rules.
        if (TextUtils.isEmpty(tv_wholesale_add_customer_name.getText().toString())) {
            ToastUtil.showMessage("请选择客户");
        } else if (chooseProductBeanList == null || chooseProductBeanList.size() == 0) {
            ToastUtil.showMessage("请选择商品");
        } else {
            // 判断选择的商品数量，价格是否为空或者0
            for (int i = 0; i < chooseProductBeanList.size(); i++) {
                if (TextUtils.isEmpty(chooseProductBeanList.get(i).getEachtprice()) || TextUtils.isEmpty(chooseProductBeanList.get(i).getCount())) {
                    ToastUtil.showMessage("请输入商品价格或数量");
                    return;
                } else {
                    // A count that parses to zero, such as "0" or "0.00", is rejected.
                    double count = Double.valueOf(chooseProductBeanList.get(i).getCount()).doubleValue();
                    if (count == 0) {
                        ToastUtil.showMessage("商品数量不能为0");
                        return;
                    }
                }
            }
            // 判断选择的费用，金额是否为空
            if (chooseCostBeanList.size() > 0) {
                // 有值
                for (int i = 0; i < chooseCostBeanList.size(); i++) {
                    // Each cost row must have a unit price; an empty cost list skips this check.
                    if (TextUtils.isEmpty(chooseCostBeanList.get(i).getEachPrice())) {
                        ToastUtil.showMessage("请输入费用数量");
                        return;
                    }
                }
            }

            if (TextUtils.isEmpty(discountedPrice)) {
                ToastUtil.showMessage("请输入优惠金额");
                return;
            }

            if (TextUtils.isEmpty(amountPrice)) {
                ToastUtil.showMessage("请输入实付金额");
                return;
            }

            // The remark is optional and is validated by Utils.isRemarkName only when it is
            // non-empty.
            if (!TextUtils.isEmpty(remark) && !Utils.isRemarkName(remark)) {
                ToastUtil.showMessage("备注信息格式错误");
                return;
            }

            // 优惠金额不能大于总计
            BigDecimal discount = new BigDecimal(totalAmount);
            // The discount may not exceed the total. For example, a total of 100.0 with a discount
            // of 120 gives -20, which is rejected, while a discount of exactly 100 is allowed.
            BigDecimal discountBigDot = new BigDecimal(discountedPrice);
            double discountResult = discount.subtract(discountBigDot).doubleValue();

            if (discountResult < 0) {
                ToastUtil.showMessage("优惠金额不能大于总计金额");
                return;
            }

            // 实付金额不能大于应付金额
            BigDecimal discount_should = new BigDecimal(shouldPrice);
            // The paid amount may not exceed the payable amount. For example, payable 80 with paid
            // 90 gives -10, which is rejected.
            BigDecimal discountBigDot_should = new BigDecimal(amountPrice);
            double discountResult_should = discount_should.subtract(discountBigDot_should).doubleValue();

            if (discountResult_should < 0) {
                ToastUtil.showMessage("实付金额不能大于应付金额");
                return;
            }

            // 实付金额为0，不能选择转出银行
            BigDecimal amountPrice_bigDecimal = new BigDecimal(amountPrice);
            // A zero paid amount, in any form such as "0" or "0.00", cannot be combined with a
            // transfer out.
            if (amountPrice_bigDecimal.doubleValue() == 0 && is_switch_transfer_out) {
                ToastUtil.showMessage("实付金额为0，不能选择转出银行");
                return;
            }

            if (is_switch_transfer_out) {
                if (getBankListBean == null) {
                    ToastUtil.showMessage("请选择要转出的银行账户！");
                    return;
                }
                BigDecimal value_amount = new BigDecimal(amountPrice);
                // The paid amount must not be above the account balance. For example, paid 50
                // against a balance of 30 gives 20 > 0, which is refused; paid 30 against 30 gives
                // 0 and passes.
                double value_balance = value_amount.subtract(new BigDecimal(getBankListBean.getBalance())).doubleValue();
                if (value_balance > 0) {
                    ToastUtil.showMessage("转出账户余额不足");
                    return;
                }
            } else {
                // With the switch off, the bank extra is sent as null.
                getBankListBean = null;
            }


            // This screen stays open underneath the submit screen and finishes only when a
            // FinishThisActivityEvent with the flag set arrives.
            Intent intent = new Intent(this, JxcRetailReturnForProductSubmitActivity.class);
            intent.putExtra("product", (Serializable) chooseProductBeanList);
            intent.putExtra("cost", (Serializable) chooseCostBeanList);
            intent.putExtra("customer", customerManageBean);
            intent.putExtra("productCost", strProductCost);
            intent.putExtra("costCost", strCostCost);
            intent.putExtra("totalAmount", totalAmount);
            intent.putExtra("disCountedPrice", discountedPrice);
            intent.putExtra("amountPrice", amountPrice);
            intent.putExtra("shouldPrice", shouldPrice);
            intent.putExtra("remark", remark);
            intent.putExtra("bank", getBankListBean);
            intent.putExtra("is_switch_transfer_out", is_switch_transfer_out);
            startActivity(intent);
        }
    }


    /**
     * 跳转页面回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous products, costs, customer or bank stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    chooseProductBeanList.clear();
                    // Clearing and refilling the same list keeps the adapter bound to the data it
                    // displays.
                    chooseProductBeanList.addAll((ArrayList<ChooseProductBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseProduct();
                    break;
                case CODE_REQUEST_CHOOSE_CUSTOMER:
                    // Replaces the default customer. The new bean is what saveData forwards.
                    customerManageBean = (CustomerManageBean) data.getSerializableExtra("item");
                    initTextForChooseCustomer();
                    break;
                case CODE_REQUEST_CHOOSE_COST:
                    chooseCostBeanList.clear();
                    chooseCostBeanList.addAll((ArrayList<ChooseCostBean>) data.getSerializableExtra("item"));
                    initAdapterForChooseCost();
                    break;
                case REQUEST_BANCK:
                    // The chosen bank is shown by its getBank text.
                    getBankListBean = (GetBankListBean) data.getSerializableExtra("item");
                    setDataForBank(getBankListBean);
                    break;
            }
        }
    }


    /**
     * 设置银行卡内容
     */

    private void setDataForBank(GetBankListBean getBankListBean) {
        // A null bean clears the label. This is used when the switch is turned off.
        if (getBankListBean != null) {
            String bank = getBankListBean.getBank();
            tv_add_retail_return_product_tranfer_out.setText(bank);
        } else {
            tv_add_retail_return_product_tranfer_out.setText("");
        }
    }


    /**
     * 选择客户后，显示相应信息
     */

    private void initTextForChooseCustomer() {
        String contact = customerManageBean.getContact();
        tv_wholesale_add_customer_name.setText(contact);
        String mobile = customerManageBean.getMobile();
        customerManageBean.getIDCode();
        tv_wholesale_add_phone.setText(mobile == null ? "" : mobile);
    }


    /**
     * 更新商品
     */

    private void initAdapterForChooseProduct() {
        // The adapter is created on the first product result and wired to this activity's
        // callbacks; later calls only refresh it.
        if (chooseProductAdapter == null) {
            chooseProductAdapter = new WholeSalerAddForChooseProductAdapter(this, chooseProductBeanList, R.layout.jxc_item_wholesale_add_choose_product);
            chooseProductAdapter.setOnItemDeleteForWholeSalerAdd(this);
            rc_wholesale_add_choose_product.setLayoutManager(new LinearLayoutManager(this));
            rc_wholesale_add_choose_product.setHasFixedSize(true);
            rc_wholesale_add_choose_product.setNestedScrollingEnabled(false);
            rc_wholesale_add_choose_product.setAdapter(chooseProductAdapter);
        } else {
            chooseProductAdapter.notifyDataSetHasChanged();
        }
        // When the list has become empty, the product sum is zeroed and the totals are rebuilt
        // here. For non-empty lists, the sum is updated through
        // onStatisticsAllPriceForChooseProduct.
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
            calculation_total_amount();
        }

    }

    /**
     * 更新费用
     */

    private void initAdapterForChooseCost() {
        // Same lazy setup as the product list, with this activity as the cost delete and sum
        // listener.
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
        // An emptied cost list zeroes the cost sum and refreshes the totals here.
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
            calculation_total_amount();
        }
    }

    /**
     * 计算总金额
     */

    private void calculation_total_amount() {
        // Writes the product and cost sums, then derives the total, payable and paid amounts from
        // them.
        tv_wholesale_add_choose_pruduct_price.setText(String.valueOf(allChoosePrice_product));
        // 费用总金额
        tv_wholesale_add_choose_cost_price.setText(String.valueOf(allChoosePrice_cost));
        // 总计金额
        BigDecimal product = new BigDecimal(allChoosePrice_product + "");
        BigDecimal cost = new BigDecimal(allChoosePrice_cost + "");
        BigDecimal total = product.add(cost);
        double totalDecimal = total.doubleValue();
        tv_wholesale_add_total_amount.setText(String.valueOf(totalDecimal));
        // 应付金额
        String disCounted = et_wholesale_add_discounted_price.getText().toString().trim();
        // With no discount, the payable and paid amounts both equal the total.
        if (TextUtils.isEmpty(disCounted)) {
            et_wholesale_add_amount_price.setText(totalDecimal + "");
            tv_wholesale_add_should_price.setText(totalDecimal + "");
        } else {
            // Otherwise both become total minus discount. For example, 15.5 minus "2.00" gives
            // "13.50", keeping the discount's scale. A discount above the total yields a negative
            // payable amount, which saveData rejects.
            et_wholesale_add_amount_price.setText(String.valueOf(new BigDecimal(totalDecimal + "").subtract(new BigDecimal(disCounted))));
            tv_wholesale_add_should_price.setText(String.valueOf(new BigDecimal(totalDecimal + "").subtract(new BigDecimal(disCounted))));
        }
    }

    /***
     * 商品item项点击删除
     *
     * @param postion
     */

    @Override
    public void onDelteItemForChooseProcuct(int postion) {
        // Store the index first, because the dialog below is created only once and its confirm
        // callback reads the field at confirm time.
        postion_final = postion;
        if (customDialog == null) {
            customDialog = new CustomDialog(this, "确定要删除商品信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes the row by its stored index, then refreshes the list; an emptied
                    // list also resets the totals.
                    chooseProductBeanList.remove(postion_final);
                    initAdapterForChooseProduct();
                    return true;
                }
            });
        }
        customDialog.show();
        // Button texts and colours are reapplied every time the dialog is shown.
        customDialog.setLeftText("取消");
        customDialog.setRightText("确定");
        customDialog.setRightTextColor("#5dd398");
        customDialog.setLeftTextColor("#5dd398");
    }

    /**
     * 将数量乘以价格得到的相信商品金额回调，对商品集合计算总价
     */

    @Override
    public void onStatisticsAllPriceForChooseProduct() {
        // Rebuilds the sum from scratch over every row's getAllPrict value. For example, rows
        // "10.5" and "2.25" give 12.75.
        allChoosePrice_product = 0;
        for (ChooseProductBean chooseProductBean : chooseProductBeanList) {
            String allPrict = chooseProductBean.getAllPrict();
            BigDecimal bigDecimal = new BigDecimal(allPrict);
            BigDecimal allPrictValue = new BigDecimal(String.valueOf(allChoosePrice_product));
            allChoosePrice_product = allPrictValue.add(bigDecimal).doubleValue();
        }
        if (chooseProductBeanList.size() == 0) {
            allChoosePrice_product = 0;
        }
        // Pushes the new sum into the total, payable and paid fields.
        calculation_total_amount(); // 重新计算总金额
    }

    /**
     * 选择商品单位
     *
     * @param postion
     */
    @Override
    public void onChooseUnit(final int postion) {
        // 弹出筛选窗口
        List<PopularWindowBean> listDatas = new ArrayList<>();
        // Popup entries follow the row's category order, so the index picked in the popup maps
        // straight back to the same category.
        for (ChooseProductBean.category category : chooseProductBeanList.get(postion).getCategory()) {
            PopularWindowBean popularWindowBean = new PopularWindowBean();
            popularWindowBean.setData(category.getName());
            listDatas.add(popularWindowBean);
        }
        CustomerPopular customerPopular = new CustomerPopular(this);
        customerPopular.setProductPopularTitle("请选择单位");
        customerPopular.isHideBootomLayout(true);
        customerPopular.refreshListDatas(listDatas, findViewById(android.R.id.content), 1, null);
        customerPopular.setPopularItemOnclick(new CustomerPopular.OnProductPopularItemOnclick() {
            @Override
            public void getOnItemPosition(int[] position) {
                // 选择单位后，更新单位UI，并且更新商品集合价格，得到商品对应的UnitId对应的单位级别
                if (position.length > 0) {
                    // Only the first selected index is used. The row takes that category's name,
                    // ID, product ID and sales price as its new unit, unit ID, product ID and unit
                    // price.
                    List<ChooseProductBean.category> category = chooseProductBeanList.get(postion).getCategory();
                    chooseProductBeanList.get(postion).setUnit(category.get(position[0]).getName());
                    chooseProductBeanList.get(postion).setUnitId(category.get(position[0]).getID());
                    chooseProductBeanList.get(postion).setProductID(category.get(position[0]).getProductID());
                    chooseProductBeanList.get(postion).setEachtprice(category.get(position[0]).getSalesPrice());
                    // Refreshes the rows so the new unit and price are shown.
                    initAdapterForChooseProduct();
                }
            }
        });
    }


    /**
     * 费用item项点击删除
     *
     * @param postion
     */

    @Override
    public void onDelteItemForChooseCost(int postion) {
        // Same stored-index pattern as product deletion, with its own single dialog.
        postion_final_chooseCost = postion;
        if (customDialog_cost == null) {
            customDialog_cost = new CustomDialog(this, "确定要删除费用信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {
                    customDialog_cost.dismiss();
                }

                @Override
                public boolean confirm() {
                    // Removes the cost row chosen when the dialog was opened, then refreshes the
                    // list; an emptied list resets the cost sum.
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
     * 将数量乘以价格得到的相信费用金额回调，对费用集合计算总价
     */

    @Override
    public void onStatisticsAllPriceForChooseCost() {
        // Rebuilds the cost sum the same way as the product sum, then refreshes the totals.
        allChoosePrice_cost = 0;
        for (ChooseCostBean chooseCostBean : chooseCostBeanList) {
            String allPrict = chooseCostBean.getAllPrict();
            BigDecimal bigDecimal = new BigDecimal(allPrict);
            BigDecimal allPrictValue = new BigDecimal(String.valueOf(allChoosePrice_cost));
            allChoosePrice_cost = allPrictValue.add(bigDecimal).doubleValue();
        }
        if (chooseCostBeanList.size() == 0) {
            allChoosePrice_cost = 0;
        }
        calculation_total_amount(); // 重新计算总金额
    }


    /**
     * 接收关闭页面事件
     */

    public void onEvent(FinishThisActivityEvent event) {
        // An event whose flag is false leaves the screen open.
        if (event.isFinishThisActivity()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers close events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
