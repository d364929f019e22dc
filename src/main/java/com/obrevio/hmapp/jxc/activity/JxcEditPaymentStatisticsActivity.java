/*
 * Records a payment against an order. The screen is pre-filled from intent extras with the
 * outstanding amount and lets the user enter a discount, a payment amount, a date, a payment type
 * and, optionally, a bank account to transfer out of. On start it fetches the counterparty's
 * pre-deposit balance, as a supplier or a customer depending on the Status and orderState extras,
 * and keeps it in a field that the submit checks read later. Payment type and bank account come
 * back from two child activities through onActivityResult. Submit validates the amounts, maps
 * Status and orderState to a PayType code, posts the payment order and finishes only when the
 * server answers code "0".
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.graphics.Color;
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
 * 付款统计编辑页面
 */

public class JxcEditPaymentStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the outstanding amount taken from SurplusReceivablesMoney. Both the discount
     * recalculation and the submit checks parse this text with BigDecimal, so it must stay a plain
     * decimal string.
     */
    private TextView tv_edit_receipt_statistics_amount_received;
    private TextView tv_edit_receipt_statistics_time;
    private TextView tv_edit_receipt_statistics_type;
    private EditText et_edit_receipt_statistics_discounted_price;
    private EditText et_edit_receipt_statistics_collection_amount;
    private EditText et_edit_receipt_statistics_offer_reason;
    private EditText et_edit_receipt_statistics_remarks;
    private TextView tv_edit_receipt_statistics_offer_submit;
    private Switch switch_isRestrictive;
    private TextView tv_receipt_statistics;

    private String alreadyReceivablesMoney;
    private String surplusReceivablesMoney;

    private TimePickerView pvTime_start_time;
    /**
     * These two request codes tell apart the payment-type result and the bank-account result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1010;//选择付款方式
    private static final int REQUEST_BANCK = 1011;//选择银行账户

    //预存款
    private String pre_deposit = "";

    //是否转出到银行
    private boolean isRestrictive = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_edit_payment_statistics);
        // initView must run before initListener because the listeners attach to the views it
        // assigns. requestData depends only on intent extras.
        initView();
        initListener();
        requestData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_edit_receipt_statistics_amount_received = (TextView) findViewById(R.id.tv_edit_receipt_statistics_amount_received);
        tv_edit_receipt_statistics_time = (TextView) findViewById(R.id.tv_edit_receipt_statistics_time);
        tv_edit_receipt_statistics_type = (TextView) findViewById(R.id.tv_edit_receipt_statistics_type);
        et_edit_receipt_statistics_discounted_price = (EditText) findViewById(R.id.et_edit_receipt_statistics_discounted_price);
        et_edit_receipt_statistics_collection_amount = (EditText) findViewById(R.id.et_edit_receipt_statistics_collection_amount);
        et_edit_receipt_statistics_offer_reason = (EditText) findViewById(R.id.et_edit_receipt_statistics_offer_reason);
        et_edit_receipt_statistics_remarks = (EditText) findViewById(R.id.et_edit_receipt_statistics_remarks);
        tv_edit_receipt_statistics_offer_submit = (TextView) findViewById(R.id.tv_edit_receipt_statistics_offer_submit);
        switch_isRestrictive=(Switch)findViewById(R.id.switch_isRestrictive);
        Intent intent = getIntent();
        alreadyReceivablesMoney = intent.getStringExtra("AlreadyReceivablesMoney");
        surplusReceivablesMoney = intent.getStringExtra("SurplusReceivablesMoney");
        // The surplus value seeds both the read-only outstanding amount and the editable payment
        // amount, so with no discount the default payment clears the whole balance.
        tv_edit_receipt_statistics_amount_received.setText(surplusReceivablesMoney);
        et_edit_receipt_statistics_collection_amount.setText(surplusReceivablesMoney);
        tv_receipt_statistics=(TextView)findViewById(R.id.tv_receipt_statistics);

        // The default business time is the current date-time. Picking a date later replaces it
        // with a yyyy-MM-dd string.
        String currentTime = DateTimeUtils.getCurrentDataTime();
        tv_edit_receipt_statistics_time.setText(currentTime);

        // The same filter array is applied to both money fields, so they accept the same input.
        CashierInputFilter cashierInputFilter = new CashierInputFilter(true);
        InputFilter[] filters = {cashierInputFilter};
        et_edit_receipt_statistics_discounted_price.setFilters(filters);
        et_edit_receipt_statistics_collection_amount.setFilters(filters);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_edit_receipt_statistics_offer_submit.setOnClickListener(this);
        tv_edit_receipt_statistics_time.setOnClickListener(this);
        tv_edit_receipt_statistics_type.setOnClickListener(this);
        tv_receipt_statistics.setOnClickListener(this);
        et_edit_receipt_statistics_discounted_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the discount field loses focus while empty it is set to "0". That also
                // fires the text watcher below, which resets the payment amount to the outstanding
                // amount minus 0.
                if (!b) {
                    String string = "";
                    string = et_edit_receipt_statistics_discounted_price.getText().toString();
                    if (TextUtils.isEmpty(string)) {
                        et_edit_receipt_statistics_discounted_price.setText("0");
                    }
                }

            }
        });
        et_edit_receipt_statistics_discounted_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is skipped, so clearing the discount leaves the last computed payment
                // amount in place. Each discount change overwrites any manual edit of the payment
                // amount.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    String alread_amount = tv_edit_receipt_statistics_amount_received.getText().toString().trim();
                    String offer_amount = charSequence.toString();
                    // The subtraction is exact but goes through double before display. Outstanding
                    // 100.50 minus discount 20 shows "80.5", and 100.00 minus 0 shows "100.0".
                    double tmp = new BigDecimal(alread_amount).subtract(new BigDecimal(offer_amount)).doubleValue();
                    et_edit_receipt_statistics_collection_amount.setText(String.valueOf(tmp));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        switch_isRestrictive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off drops the chosen bank and clears its label, so no stale
                // account can be submitted. Turning it on only unlocks the bank picker in onClick.
                if(b){
                    isRestrictive=true;
                }else {
                    isRestrictive=false;
                    getBankListBean=null;
                    setDataForBank(getBankListBean);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        String Status = getIntent().getStringExtra("Status");
        String orderState = getIntent().getStringExtra("orderState");
        String CustomerID = getIntent().getStringExtra("CustomerID");
        if (!TextUtils.isEmpty(CustomerID)) {
            String url = "";
            RequestParams params = new RequestParams();
            // Status 4, 7 or 10, or 5, 8 or 11, together with orderState "1" asks for the supplier
            // balance by SupplierID; both branches send the same request. Every other combination
            // asks for the customer balance by CustomerID. Nothing is fetched when CustomerID is
            // empty.
            if ((Status.equals("4") || Status.equals("7")||Status.equals("10"))&&orderState.equals("1")) {
                url = "https://erp.example:6015/api/v2/Financial/GetSupplierFinancialMoney";
                params.put("SupplierID", CustomerID);

            } else if((Status.equals("5") || Status.equals("8")||Status.equals("11"))&&orderState.equals("1")){
                url = "https://erp.example:6015/api/v2/Financial/GetSupplierFinancialMoney";
                params.put("SupplierID", CustomerID);

            }else {
                url = "https://erp.example:6015/api/v2/Financial/GetCustomerMoney";
                params.put("CustomerID", CustomerID);
            }
            // The dialog is closed in both callbacks, and on success inside finally, so a JSON
            // parse error still dismisses it.
            LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
            JxcHttp.JsonPost(url, params, new DisposeDataCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // Only code "0" updates pre_deposit; any other code keeps the previous
                        // value without telling the user.
                        if (jsonObject.getString("code").equals("0")) {
                            String result = jsonObject.getString("result");
                            pre_deposit = result;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcEditPaymentStatisticsActivity.this);
                    }
                }

                @Override
                public void onFailure(Object data) {
                    LoadDialog.dismiss(JxcEditPaymentStatisticsActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_edit_receipt_statistics_offer_submit) {
            submitData();
        } else if (id == R.id.tv_edit_receipt_statistics_time) {
            //选择付款时间
            selectorStartTime();
        } else if (id == R.id.tv_edit_receipt_statistics_type) {
            Intent intent = new Intent(this, JxcSelectReceiptTypeActivity.class);
            // The picked type comes back as text under "type" and is handled under REQUEST_CODE.
            intent.putExtra("KEY", "2");
            startActivityForResult(intent, REQUEST_CODE);
        } else if (id == R.id.tv_receipt_statistics) {
            // The bank picker opens only while the transfer switch is on.
            if(isRestrictive){
                Intent intent1 = new Intent(this, JxcGetBankListInfoActivity.class);
                startActivityForResult(intent1, REQUEST_BANCK);
            }
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {

        String pay_time = tv_edit_receipt_statistics_time.getText().toString().trim();
        String pay_type = tv_edit_receipt_statistics_type.getText().toString();
        String pay_discounted_price = et_edit_receipt_statistics_discounted_price.getText().toString();
        String pay_amount = et_edit_receipt_statistics_collection_amount.getText().toString();
        String pay_remarks = et_edit_receipt_statistics_remarks.getText().toString();
        String pay_reason = et_edit_receipt_statistics_offer_reason.getText().toString();

        String receipt_type = "";
        String PayType = "";



        // Every check below shows a toast and returns before any request is sent, so a failed
        // check leaves the form untouched.
        if (TextUtils.isEmpty(pay_time)) {
            ToastUtil.showMessage("付款时间不能为空");
            return;
        }

        if (TextUtils.isEmpty(pay_amount)) {
            ToastUtil.showMessage("请填写付款金额");
            return;
        }

        double pay_amount_x = Double.valueOf(pay_amount);

        if (pay_amount_x < 0) {
            ToastUtil.showMessage("付款金额不能小于0");
            return;
        }
        String amount_x = tv_edit_receipt_statistics_amount_received.getText().toString();

        // An empty discount counts as 0, both for validation and for the PreferentialAmount
        // parameter.
        if (TextUtils.isEmpty(pay_discounted_price)) {
            pay_discounted_price = "0";
        }
        // With outstanding 50 and discount 60 the result is -10 and submit is rejected. The
        // payment amount is checked against the outstanding amount minus the discount, so
        // outstanding 100, discount 30 and payment 100 is rejected.
        double tmp_disconted = new BigDecimal(amount_x).subtract(new BigDecimal(pay_discounted_price)).doubleValue();
        if (tmp_disconted < 0) {
            ToastUtil.showMessage("优惠金额不能大于待付款金额");
            return;
        }

        double tmp_amount = new BigDecimal(amount_x).subtract(new BigDecimal(pay_discounted_price)).subtract(new BigDecimal(pay_amount)).doubleValue();
        if (tmp_amount < 0) {
            ToastUtil.showMessage("应收金额不能大于待付款金额");
            return;
        }

        String Status = getIntent().getStringExtra("Status");
        String orderState = getIntent().getStringExtra("orderState");
        // Mapping: orderState "1" with Status 4, 5, 7, 8, 10 or 11 gives "1"; orderState "3" with
        // the same Status set gives "3"; orderState "2" with Status 10 or 11 gives "2"; anything
        // else gives "4". For example, Status "7" with orderState "3" gives "3".
        if ((Status.equals("4") || Status.equals("7")||Status.equals("10"))&&orderState.equals("1")) {
            PayType = "1";
        } else if((Status.equals("5") || Status.equals("8")||Status.equals("11"))&&orderState.equals("1")){
            PayType = "1";
        }else if((Status.equals("4") || Status.equals("7")||Status.equals("10"))&&orderState.equals("3")){
            PayType = "3";
        }else if((Status.equals("5") || Status.equals("8")||Status.equals("11"))&&orderState.equals("3")){
            PayType = "3";
        }else if(orderState.equals("2")&&Status.equals("10")){
            PayType = "2";
        }else if(orderState.equals("2")&&Status.equals("11")){
            PayType = "2";
        } else {
            PayType = "4";
        }

        // Type comes from the label text. "预存款" gives "1", and any other label, including an
        // unchanged default, gives "2".
        if (pay_type.equals("预存款")) {
            receipt_type = "1";
            if(getBankListBean!=null){
                ToastUtil.showMessage("在预存款情况下，不能选择银行");
                return;
            }
            // PayType "2" and "3" skip the balance check. Any positive shortfall is rejected, so
            // amount 100.5 against a deposit of 100 is rejected. A balance that was never loaded
            // counts as 0.
            if(!PayType.equals("2")&&!PayType.equals("3")){
                BigDecimal tmp_pre_deposit = new BigDecimal(pay_amount).subtract(new BigDecimal(TextUtils.isEmpty(pre_deposit)?"0":pre_deposit));
                if(tmp_pre_deposit.signum()>0){
                    ToastUtil.showMessage("预存款金额不足");
                    return;
                }
            }
        } else {
            receipt_type = "2";
        }

        // A zero amount cannot be combined with a bank transfer.
        if(Double.valueOf(pay_amount)==0&&isRestrictive){
            ToastUtil.showMessage("付款金额为0，不能选择转出银行");
            return;
        }
        if(receipt_type.equals("1")&&isRestrictive){
            ToastUtil.showMessage("预存款情况下，不允许选择转出银行");
            return;
        }
        // With the switch on a bank is required. With it off the bean is cleared, so BankAccountID
        // is sent as an empty string.
        if(isRestrictive){
            if(getBankListBean==null){
                ToastUtil.showMessage("请选择要转出的银行账户！");
                return;
            }
        }else{
            getBankListBean=null;
        }

        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        RequestParams params = new RequestParams();
        // PaymentRecordID comes from the "id" intent extra.
        params.put("PaymentRecordID", getIntent().getStringExtra("id"));
        params.put("PayType", PayType);
        params.put("Amount", pay_amount);
        params.put("PreferentialAmount", pay_discounted_price);
        params.put("Remark", pay_remarks);
        params.put("BusinessTime", pay_time);
        params.put("PreferentialRemark", pay_reason);
        params.put("Type", receipt_type);
        params.put("BankAccountID", getBankListBean==null?"":getBankListBean.getID());

        JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_FinancialIou/Add_PaymentOrder", params, new DisposeDataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // Only code "0" closes the screen. Otherwise the server's msg is shown and the
                    // form stays open for another try.
                    if (jsonObject.getString("code").equals("0")) {
                        JxcEditPaymentStatisticsActivity.this.finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcEditPaymentStatisticsActivity.this);
                }
            }

            @Override
            public void onFailure(Object data) {
                LoadDialog.dismiss(JxcEditPaymentStatisticsActivity.this);
            }
        });

    }

    /**
     * 选择付款时间
     */
    private void selectorStartTime() {
        //选择开始时间
        if (pvTime_start_time == null) {
            // The picker is built on the first tap and reused afterwards; selectedDate holds the
            // current time when the builder is given it.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            selectedDate.setTime(new Date());
            pvTime_start_time = new TimePickerView.Builder(JxcEditPaymentStatisticsActivity.this, new
                    TimePickerView.OnTimeSelectListener() {


                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            try {
                                // Only the date part is written back, and that text is later sent
                                // as BusinessTime.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                tv_edit_receipt_statistics_time.setText(sdf.format(date));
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
        pvTime_start_time.show();
    }
    //选择付款类型及银行账户回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous type and bank stay as they were.
        if (resultCode == RESULT_OK) {
            if(requestCode==REQUEST_CODE){
                String receipt_type = data.getStringExtra("type");
                // The returned text itself becomes the type label that submitData compares to
                // decide Type.
                tv_edit_receipt_statistics_type.setText(receipt_type);

                if (receipt_type.equals("预存款")) {


                }
            }else if(requestCode==REQUEST_BANCK){
                // The chosen bank is kept in the field and its card number is shown; submit sends
                // its ID.
                getBankListBean=(GetBankListBean)data.getSerializableExtra("item");
                setDataForBank(getBankListBean);
            }

        }
    }
    /**
     * A null value means no bank is chosen. The picker result sets it; the switch turning off, or
     * a submit made with the switch off, clears it.
     */
    private GetBankListBean getBankListBean;
    /**
     * Shows the card number of the given bank, or clears the label when the item is null.
     */
    private void setDataForBank(GetBankListBean item){
        if(item!=null){
            tv_receipt_statistics.setText(item.getBankCardNumber());

        }else{
            tv_receipt_statistics.setText("");
        }
    }
}
