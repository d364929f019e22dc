/*
 * Records a collection against an order's pending receivable and posts it to the server. onCreate
 * binds the views, fills the pending and collection amounts from intent extras, wires the
 * listeners, then asynchronously loads the counterparty's prepaid balance into pre_deposit.
 * Editing the discount recomputes the collection amount, and the receipt type and bank account
 * come back from other screens through onActivityResult. submitData validates the amounts against
 * the pending amount and the prepaid balance, derives IncomeType from the "Status" and
 * "orderState" extras, and posts the record. The bank switch, getBankListBean and isRestrictive
 * jointly decide whether a bank account ID is sent.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GetBankListBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑待收款统计
 */

public class JxcEditReceiptStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Displays the pending amount taken from the "SurplusReceivablesMoney" extra; both the
     * discount watcher and submitData treat its text as the upper bound for discount and
     * collection amount.
     */
    private TextView tv_edit_receipt_statistics_amount_received;
    private TextView tv_edit_receipt_statistics_offer_submit;
    private TextView tv_edit_receipt_statistics_type;
    private TextView tv_edit_receipt_statistics_time;
    private TextView tv_receipt_statistics;
    private Switch switch_isRestrictive;

    private EditText et_edit_receipt_statistics_discounted_price;
    private EditText et_edit_receipt_statistics_collection_amount;
    private EditText et_edit_receipt_statistics_offer_reason;
    private EditText et_edit_receipt_statistics_remarks;
    //开始时间选择器
    private TimePickerView pvTime_start_time;

    //预付款金额
    private String pre_deposit = "";
    //已收款金额
    private String alreadyReceivablesMoney;
    //待收款金额
    private String surplusReceivablesMoney;

    /**
     * Request code for the receipt-type picker; onActivityResult uses it to tell that result apart
     * from the bank list.
     */
    private static final int REQUEST_CODE = 1010;

    /**
     * Request code for the bank list screen, whose result carries a serialized GetBankListBean
     * under "item".
     */
    private static final int REQUEST_BANCK = 1011;
    /**
     * Bank account chosen on the bank list screen, or null; it is cleared when the switch is
     * turned off, and its ID is only sent when isRestrictive is true.
     */
    private GetBankListBean getBankListBean;
    /**
     * Mirrors the bank switch; while false, the bank label does not open the bank list and
     * submitData drops any chosen account.
     */
    private boolean isRestrictive = false;

    /**
     * initView must run before initListener because the listeners attach to the views that
     * initView looks up; requestData only needs the intent extras.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_edit_receipt_statistics);
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        tv_edit_receipt_statistics_amount_received = findViewById(R.id.tv_edit_receipt_statistics_amount_received);
        tv_edit_receipt_statistics_time = findViewById(R.id.tv_edit_receipt_statistics_time);
        tv_edit_receipt_statistics_type = findViewById(R.id.tv_edit_receipt_statistics_type);
        et_edit_receipt_statistics_discounted_price = findViewById(R.id.et_edit_receipt_statistics_discounted_price);
        et_edit_receipt_statistics_collection_amount = findViewById(R.id.et_edit_receipt_statistics_collection_amount);
        et_edit_receipt_statistics_offer_reason = findViewById(R.id.et_edit_receipt_statistics_offer_reason);
        et_edit_receipt_statistics_remarks = findViewById(R.id.et_edit_receipt_statistics_remarks);
        tv_edit_receipt_statistics_offer_submit = findViewById(R.id.tv_edit_receipt_statistics_offer_submit);
        tv_receipt_statistics = findViewById(R.id.tv_receipt_statistics);
        switch_isRestrictive = findViewById(R.id.switch_isRestrictive);
        // The pending amount seeds both the read-only label and the editable collection amount, so
        // with no discount the user collects the whole pending sum by default.
        Intent intent = getIntent();
        alreadyReceivablesMoney = intent.getStringExtra("AlreadyReceivablesMoney");
        surplusReceivablesMoney = intent.getStringExtra("SurplusReceivablesMoney");
        tv_edit_receipt_statistics_amount_received.setText(surplusReceivablesMoney);
        et_edit_receipt_statistics_collection_amount.setText(surplusReceivablesMoney);
        String time = DateTimeUtils.getCurrentDataTime();
        tv_edit_receipt_statistics_time.setText(time);
        // One filter array instance is shared by the discount and collection fields.
        InputFilter[] inputFilters = new InputFilter[]{new CashierInputFilter(true)};
        et_edit_receipt_statistics_discounted_price.setFilters(inputFilters);
        et_edit_receipt_statistics_collection_amount.setFilters(inputFilters);
    }

    /**
     * The time, type and bank views and the submit button all route to onClick, which dispatches
     * on the view ID.
     */
    private void initListener() {
        tv_edit_receipt_statistics_offer_submit.setOnClickListener(this);
        tv_edit_receipt_statistics_time.setOnClickListener(this);
        tv_edit_receipt_statistics_type.setOnClickListener(this);
        tv_receipt_statistics.setOnClickListener(this);
        //优惠金额
        et_edit_receipt_statistics_discounted_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the discount field empty makes it "0", which fires the text watcher
                // below and resets the collection amount to the full pending amount; the watcher
                // alone ignores an empty field, so clearing the discount would otherwise leave the
                // old collection amount in place.
                if (!hasFocus && TextUtils.isEmpty(et_edit_receipt_statistics_discounted_price.getText().toString())) {
                    et_edit_receipt_statistics_discounted_price.setText("0");
                }
            }
        });
        //优惠金额
        et_edit_receipt_statistics_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped so a cleared field does not reach the BigDecimal parser;
                // the focus listener above supplies "0" later.
                if (!TextUtils.isEmpty(s.toString())) {
                    //待收款金额
                    String deposit = tv_edit_receipt_statistics_amount_received.getText().toString().trim();
                    //优惠金额
                    String offerPrice = s.toString();
                    // Subtracts the discount from the pending label, for example 100.50 minus 20
                    // gives 80.50, which is converted to double and shown as "80.5".
                    BigDecimal bigDepositPrice = new BigDecimal(deposit);
                    BigDecimal bigOfferPrice = new BigDecimal(offerPrice);
                    BigDecimal bigVipPrice = bigDepositPrice.subtract(bigOfferPrice);
                    double subtract = bigVipPrice.doubleValue();
                    // Overwrites whatever the user typed in the collection amount; only the
                    // discount field has a watcher, so this setText does not trigger another
                    // recalculation.
                    JxcEditReceiptStatisticsActivity.this.et_edit_receipt_statistics_collection_amount.setText(String.valueOf(subtract));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //银行限制开关
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off also clears the chosen account and empties the bank
                // label, so a later re-enable needs a fresh selection.
                if (isChecked) {
                    isRestrictive = true;
                } else {
                    isRestrictive = false;
                    getBankListBean = null;
                    setDataForBank(getBankListBean);
                }
            }
        });
    }

    //获取预存款数据
    private void requestData() {
        // Status 12, 15 or 18, or 13, 16 or 19, together with orderState "1", sends the query
        // keyed by SupplierID; every other combination sends it keyed by CustomerID. The same
        // extras drive IncomeType in submitData.
        String status = getIntent().getStringExtra("Status");
        String orderStateG = getIntent().getStringExtra("orderState");
        String customerId = getIntent().getStringExtra("CustomerID");
        // Without a CustomerID extra no request is made and pre_deposit keeps its initial value.
        if (!TextUtils.isEmpty(customerId)) {
            RequestParams params = new RequestParams();
            String url;
            if ((status.equals("12") || status.equals("15") || status.equals("18")) && orderStateG.equals("1")) {
                url = "https://api.example:6015/api/v2/Financial/GetSupplierFinancialMoney";
                params.put("SupplierID", customerId);
            } else if ((status.equals("13") || status.equals("16") || status.equals("19")) && orderStateG.equals("1")) {
                url = "https://api.example:6015/api/v2/Financial/GetSupplierFinancialMoney";
                params.put("SupplierID", customerId);
            } else {
                url = "https://api.example:6015/api/v2/Financial/GetCustomerMoney";
                params.put("CustomerID", customerId);
            }
            // The non-cancellable loading dialog is dismissed on both the success and failure
            // paths, including a JSON parse error.
            LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
            JxcHttp.JsonPost(url, params, new DisposeDataCallback() {
                @Override
                public void onSuccess(Object responseObj) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj.toString());
                        String code = jsonObject.getString("code");
                        // pre_deposit is only replaced when the server returns code "0"; it is
                        // later compared against the collection amount for prepaid receipts.
                        if (code.equals("0")) {
                            String pre_deposit = jsonObject.getString("result");
                            JxcEditReceiptStatisticsActivity.this.pre_deposit = pre_deposit;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcEditReceiptStatisticsActivity.this);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    LoadDialog.dismiss(JxcEditReceiptStatisticsActivity.this);
                }
            });
        }
    }

    /**
     * Opening the type picker passes "KEY" = "1"; the chosen type comes back as a display string
     * in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_edit_receipt_statistics_offer_submit) {
            submitData();
        } else if (id == R.id.tv_edit_receipt_statistics_time) {
            selectorStartTime();
        } else if (id == R.id.tv_edit_receipt_statistics_type) {
            Intent intent = new Intent(this, JxcSelectReceiptTypeActivity.class);
            intent.putExtra("KEY", "1");
            startActivityForResult(intent, REQUEST_CODE);
        } else if (id == R.id.tv_receipt_statistics) {
            // The bank list is reachable only while the switch is on.
            if (isRestrictive) {
                Intent intent_request_bank = new Intent(this, JxcGetBankListInfoActivity.class);
                startActivityForResult(intent_request_bank, REQUEST_BANCK);
            }
        }
    }

    //提交数据
    private void submitData() {
        //收款时间
        String businessTime = tv_edit_receipt_statistics_time.getText().toString().trim();
        //收款类型
        String type = tv_edit_receipt_statistics_type.getText().toString();
        //优惠金额
        String preferentialAmount = et_edit_receipt_statistics_discounted_price.getText().toString();
        //收款金额
        String amount = et_edit_receipt_statistics_collection_amount.getText().toString();
        //备注
        String remark = et_edit_receipt_statistics_remarks.getText().toString();
        //优惠原因
        String preferentialRemark = et_edit_receipt_statistics_offer_reason.getText().toString();
        //类型
        String IncomeType = "";
        // Checks run in order, time, then collection amount present, then non-negative, and the
        // first failure shows a toast and aborts.
        if (TextUtils.isEmpty(businessTime)) {
            ToastUtil.showMessage("收款时间不能为空");
            return;
        } else if (TextUtils.isEmpty(amount)) {
            ToastUtil.showMessage("请填写收款金额");
            return;
        } else if (Double.valueOf(amount) < 0) {
            ToastUtil.showMessage("收款金额不能小于0");
            return;
        } else {
            //待收款金额
            String deposit = tv_edit_receipt_statistics_amount_received.getText().toString();
            // An empty pending label counts as zero, so any positive discount then fails the next
            // check.
            if (TextUtils.isEmpty(deposit)) {
                deposit = "0";
            }
            if (TextUtils.isEmpty(preferentialAmount)) {
                preferentialAmount = "0";
            }
            //优惠金额
            String offerPrice = preferentialAmount;
            BigDecimal bigDepositPrice = new BigDecimal(deposit);
            BigDecimal bigOfferPrice = new BigDecimal(offerPrice);
            BigDecimal bigVipPrice = bigDepositPrice.subtract(bigOfferPrice);
            double subtract = bigVipPrice.doubleValue();
            // Rejects a discount larger than the pending amount, for example pending 100 with
            // discount 120 gives -20.
            if (subtract < 0) {
                ToastUtil.showMessage("优惠金额不能大于待收款金额");
                return;
            } else {
                //待收款金额
                deposit = tv_edit_receipt_statistics_amount_received.getText().toString();
                // Re-reads the pending and collection fields for the second bound, pending less
                // the discount: pending 100 with discount 0 and collection 100.01 gives -0.01 and
                // is rejected.
                if (TextUtils.isEmpty(deposit)) {
                    deposit = "0";
                }
                //收款金额
                amount = et_edit_receipt_statistics_collection_amount.getText().toString();
                BigDecimal bigDepositPrice1 = new BigDecimal(deposit);
                BigDecimal bigOfferPrice1 = new BigDecimal(amount);
                BigDecimal bigVipPrice1 = bigDepositPrice1.subtract(bigOfferPrice).subtract(bigOfferPrice1);
                double subtract1 = bigVipPrice1.doubleValue();
                if (subtract1 < 0) {
                    ToastUtil.showMessage("应收金额不能大于待收款金额");
                    return;
                } else {
                    // Status 12, 15, 18, 13, 16 or 19 maps orderState "1" to IncomeType "1" and
                    // orderState "3" to "3". orderState "2" with status 18 or 19 gives "2", and
                    // orderState "4" with status 18 gives "4". For example, status "15" with
                    // orderState "3" gives "3", and any unlisted pair leaves IncomeType empty.
                    String status = getIntent().getStringExtra("Status");
                    String orderStateG = getIntent().getStringExtra("orderState");
                    if (((status.equals("12") || status.equals("15") || status.equals("18")) && orderStateG.equals("1"))
                            || ((status.equals("13") || status.equals("16") || status.equals("19")) && orderStateG.equals("1"))) {
                        IncomeType = "1";
                    } else if (((status.equals("12") || status.equals("15") || status.equals("18")) && orderStateG.equals("3"))
                            || ((status.equals("13") || status.equals("16") || status.equals("19")) && orderStateG.equals("3"))) {
                        IncomeType = "3";
                    } else if (orderStateG.equals("2") && status.equals("18")) {
                        IncomeType = "2";
                    } else if (orderStateG.equals("2") && status.equals("19")) {
                        IncomeType = "2";
                    } else if (orderStateG.equals("4") && status.equals("18")) {
                        IncomeType = "4";
                    }
                }
            }
        }

        // Type is "1" only when the type label reads exactly "预存款", and "2" for anything else,
        // including a label never set by the picker.
        String typeResult = "";
        if (type.equals("预存款")) {
            // A prepaid receipt may not carry a bank account already chosen from the bank list.
            if (getBankListBean != null) {
                ToastUtil.showMessage("在预存款情况下，不能选择银行");
                return;
            }
            //收款类型不为1时才校验预存款余额
            if (!IncomeType.equals("1")) {
                //计算优惠后的金额
                BigDecimal realAmount = new BigDecimal(amount);
                //计算金额差值
                BigDecimal vpv = realAmount.subtract(new BigDecimal(TextUtils.isEmpty(pre_deposit) ? "0" : pre_deposit));
                //是否大于零
                int isGreaterThanZeros = vpv.signum();
                // signum of collection minus prepaid balance: collecting 50 against a balance of
                // 30 gives 20, signum 1, and is rejected; equal amounts pass.
                if (isGreaterThanZeros > 0) {
                    ToastUtil.showMessage("预存款金额不足");
                    return;
                }
            }
            typeResult = "1";
        } else {
            typeResult = "2";
        }

        // With the switch on, a zero collection amount cannot be sent to a bank account.
        if (Double.valueOf(amount) == 0 && isRestrictive) {
            ToastUtil.showMessage("收款款金额为0，不能选择转入银行");
            return;
        }

        // Repeats the prepaid and bank exclusion for the case where the switch is on but no
        // account has been picked yet.
        if (typeResult.equals("1") && isRestrictive) {
            ToastUtil.showMessage("预存款情况下，不允许选择转入银行");
            return;
        }

        // With the switch on an account is required; with it off any earlier selection is
        // discarded, so BankAccountID below goes out empty.
        if (isRestrictive) {
            if (getBankListBean == null) {
                ToastUtil.showMessage("请选择要转入的银行账户！");
                return;
            }
        } else {
            getBankListBean = null;
        }

        // The dialog is shown only after every validation has passed, so an early return never
        // leaves it open.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        // The record ID comes from the "id" intent extra.
        String id = getIntent().getStringExtra("id");
        params.put("IncomeRecordID", id);
        params.put("IncomeType", IncomeType);
        params.put("Amount", amount);
        params.put("PreferentialAmount", preferentialAmount);
        params.put("Remark", remark);
        params.put("BusinessTime", businessTime);
        params.put("PreferentialRemark", preferentialRemark);
        params.put("Type", typeResult);
        // An empty string rather than a missing key marks "no bank account".
        params.put("BankAccountID", getBankListBean == null ? "" : getBankListBean.getID());


        //新增收款单
        JxcHttp.JsonPost("https://api.example:6015/api/v2/T_FinancialIou/Add_ReceivablesOrder", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object responseObj) {

                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    String code = jsonObject.getString("code");
                    // On code "0" the screen closes; on any other code the server's "msg" is shown
                    // and the user stays on the form to retry.
                    if (code.equals("0")) {
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcEditReceiptStatisticsActivity.this);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                LoadDialog.dismiss(JxcEditReceiptStatisticsActivity.this);
            }
        });

    }

    //时间选择器
    private void selectorStartTime() {
        // The picker is built on the first tap and reused afterwards, so its start date is taken
        // from the time of that first tap.
        if (pvTime_start_time == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date());
            //时间选择器
            pvTime_start_time = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The chosen date replaces the initial value in yyyy-MM-dd form, and
                        // submitData sends this text as BusinessTime.
                        tv_edit_receipt_statistics_time.setText(format.format(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    //年月日时分秒 的显示与否
                    .setType(new boolean[]{true, true, true, false, false, false})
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
                    .setLabel("年", "月", "日", "", "", "")
                    .build();
        }
        pvTime_start_time.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current type and bank unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                String type = data.getStringExtra("type");
                tv_edit_receipt_statistics_type.setText(type);
            } else if (requestCode == REQUEST_BANCK) {
                // Stores the returned account so submitData can send its ID, and shows its card
                // number on the bank label.
                getBankListBean = (GetBankListBean) data.getSerializableExtra("item");
                setDataForBank(getBankListBean);
            }
        }
    }

    /**
     * Shows the card number of the given account on the bank label, or clears it for null; the
     * switch listener calls it with null.
     */
    private void setDataForBank(GetBankListBean getBankListBean) {
        if (getBankListBean != null) {
            tv_receipt_statistics.setText(getBankListBean.getBankCardNumber());
        } else {
            tv_receipt_statistics.setText("");
        }
    }
}
