/*
 * Shows one customer from the CustomerManageBean passed in the intent and lets the user edit and
 * save it. The intent's "type" chooses the mode, and the top bar's right-hand label doubles as the
 * state: "编辑" means read-only, and "保存" means editable and ready to submit. Type selection arrives
 * through onActivityResult and address selection through a dialog listener. Both update the fields
 * that updateCustomer later validates and posts as JSON, and the screen finishes when the server
 * reports success.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;
import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;
import com.obrevio.hmapp.jxc.entity.CutomerEntity;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.jxcaddresschoose.JxcAddressChooseDialog;
import com.obrevio.hmapp.jxc.util.IDCardUtils;
import com.obrevio.hmapp.jxc.util.Utils;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.text.ParseException;

public class JxcUpdateCustomerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_add_customer_customer_type;
    private EditText tv_add_customer_name;
    private TextView et_add_customer_phone;
    private TextView tv_add_customer_address;
    private EditText tv_add_customer_address_detailed;
    private EditText tv_add_customer_remark;
    private EditText tv_add_customer_idCards;
    private CustomTopBar ctb_add_customer;
    private EditText tv_add_customer_customer_mingcheng;
    private LinearLayout ll_add_customer_customer_mingcheng;
    public final static String PERSONAL = "农户";//0
    public final static String MERCHANTS = "零售商";//1
    public static final int REQUEST_CODE_SELECT_CUSTOMER_TYPE = 0x01;
    private JxcAddressChooseDialog adressSelectorDialog;
    /**
     * Region IDs sent on save. They are seeded from the bean in show mode and replaced whenever an
     * address is picked in the dialog.
     */
    public String provinceId;
    public String cityId;
    public String countyId;
    /**
     * Customer type to save: 0 for 农户, 1 for 零售商. The value -1 means no type has been picked, and
     * updateCustomer refuses to save while it stays -1. The field is static, so its value is held
     * at class level rather than per instance.
     */
    private static int TYPE_SELECTOR_CUSTOMER = -1;
    private CustomerManageBean customerManageBean;
    public static final int TYPE_CUSTOMER_ADD = 1;
    public static final int TYPE_CUSTOMER_SHOW = 2;
    /**
     * Screen mode read from the intent. It decides the initial label and whether the bean is shown
     * read-only.
     */
    private int type_customer;
    private TextView right_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_update_customer);
        initView();
        showTypeView();
        initAddressSelectDialog();
    }

    private void initView() {
        tv_add_customer_customer_type = (TextView) findViewById(R.id.tv_add_customer_customer_type);
        tv_add_customer_name = (EditText) findViewById(R.id.tv_add_customer_name);
        et_add_customer_phone = (EditText) findViewById(R.id.tv_add_customer_phone);
        tv_add_customer_address = (TextView) findViewById(R.id.tv_add_customer_address);
        tv_add_customer_address_detailed = (EditText) findViewById(R.id.tv_add_customer_address_detailed);
        tv_add_customer_remark = (EditText) findViewById(R.id.tv_add_customer_remark);
        ctb_add_customer = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        tv_add_customer_customer_mingcheng = (EditText) findViewById(R.id.tv_add_customer_customer_mingcheng);
        ll_add_customer_customer_mingcheng = (LinearLayout) findViewById(R.id.ll_add_customer_customer_mingcheng);
        tv_add_customer_idCards = (EditText) findViewById(R.id.tv_add_customer_idCards);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setOnClickListener(this);
    }

    private void showTypeView() {
        Intent intent = getIntent();
        TYPE_SELECTOR_CUSTOMER = -1;
        // A missing "type" defaults to 2, TYPE_CUSTOMER_SHOW. In that mode the fields are filled
        // from the bean and locked, and add mode leaves them empty and enabled.
        type_customer = intent.getIntExtra("type", 2);
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("item");
        if (type_customer == TYPE_CUSTOMER_ADD) {
            ctb_add_customer.setRightText("保存");
            tv_add_customer_customer_type.setOnClickListener(this);
            tv_add_customer_address.setOnClickListener(this);
        } else if (type_customer == TYPE_CUSTOMER_SHOW) {
            ctb_add_customer.setRightText("编辑");
            ctb_add_customer.setMidText("客户管理");
            setDataToView();
            setDataToViewEnable(false);
        }
    }

    /**
     * Besides toggling the text fields, this attaches or removes the click listeners of the type
     * and address rows, so those pickers open only in edit mode.
     */
    private void setDataToViewEnable(boolean b) {
        tv_add_customer_customer_mingcheng.setEnabled(b);
        tv_add_customer_address_detailed.setEnabled(b);
        tv_add_customer_remark.setEnabled(b);
        et_add_customer_phone.setEnabled(b);
        tv_add_customer_idCards.setEnabled(b);
        tv_add_customer_name.setEnabled(b);
        if (b) {
            tv_add_customer_customer_type.setOnClickListener(this);
            tv_add_customer_address.setOnClickListener(this);
        } else {
            tv_add_customer_customer_type.setOnClickListener(null);
            tv_add_customer_address.setOnClickListener(null);

        }
        // Runs after the general toggle, so enabling edit mode cannot unlock the ID-card field of
        // a scanned customer.
        if (customerManageBean.getScanning()) {
            tv_add_customer_idCards.setEnabled(false);
        }
    }

    private void setDataToView() {
        tv_add_customer_customer_mingcheng.setText(customerManageBean.getName());
        tv_add_customer_name.setText(customerManageBean.getContact());
        et_add_customer_phone.setText(customerManageBean.getMobile());
        tv_add_customer_address_detailed.setText(customerManageBean.getAddress());
        tv_add_customer_remark.setText(customerManageBean.getRemark());
        tv_add_customer_address.setText(customerManageBean.getShowAddress());
        String customerType = customerManageBean.getCustomerType();
        tv_add_customer_idCards.setText(customerManageBean.getIDCode());
        // The stored type is "1" for a retailer, which shows the customer-name row, or "0" for a
        // farmer, which hides it. The visibility of that row later decides whether a name is
        // validated and sent.
        if (customerType.equals(String.valueOf(1))) {
            tv_add_customer_customer_type.setText(MERCHANTS);
            ll_add_customer_customer_mingcheng.setVisibility(View.VISIBLE);
        } else if (customerType.equals(String.valueOf(0))) {
            tv_add_customer_customer_type.setText(PERSONAL);
            ll_add_customer_customer_mingcheng.setVisibility(View.GONE);
        }
        provinceId = customerManageBean.getProvince();
        cityId = customerManageBean.getCity();
        countyId = customerManageBean.getCounty();
        // Seeds the selected type from the record, so a customer whose type is never changed still
        // passes the "请选择客户类型" check and is saved with its original type.
        TYPE_SELECTOR_CUSTOMER = Integer.parseInt(customerManageBean.getCustomerType());
        //判断当前的客户是否是扫描的客户  true不可修改  false可以修改
        if (customerManageBean.getScanning()) {
            tv_add_customer_idCards.setEnabled(false);
        }
    }

    private void initAddressSelectDialog() {
        adressSelectorDialog = new JxcAddressChooseDialog(JxcUpdateCustomerActivity.this);
        adressSelectorDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                adressSelectorDialog.dismiss();
                StringBuilder addressBuilder = new StringBuilder();
                // Only this display text is built from names, such as "Province City County"
                // joined by single spaces. The server receives the three IDs, and the text is only
                // checked for being non-empty.
                addressBuilder.append(province.getName()).append(" ").append(city.getName()).append(" ").append(county.getName());
                tv_add_customer_address.setText(addressBuilder.toString());
                provinceId = province.getID();
                cityId = city.getID();
                countyId = county.getID();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_customer_customer_type) {
            ARouter.getInstance().build("/jxc/JxcSelectCustomerTypeActivity")
                    .navigation(JxcUpdateCustomerActivity.this, REQUEST_CODE_SELECT_CUSTOMER_TYPE);
        } else if (id == R.id.tv_add_customer_address) {
            adressSelectorDialog.show();
        } else if (id == R.id.right_text) {
            // The label text is the mode. "保存" submits, and "编辑" flips the label to "保存" and
            // unlocks the fields, so the next tap on the same view saves.
            if (ctb_add_customer.getRightTextView().getText().toString().trim().equals("保存")) {
                updateCustomer();
            } else if (ctb_add_customer.getRightTextView().getText().toString().trim().equals("编辑")) {
                ctb_add_customer.setRightText("保存");
                setDataToViewEnable(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a "type" extra is treated as 1, a retailer.
        if (requestCode == REQUEST_CODE_SELECT_CUSTOMER_TYPE && resultCode == RESULT_OK) {
            //0代表农户   1代表零售商
            int type = data.getIntExtra("type", 1);
            setCustomerType(type);
        }
    }

    /**
     * Values other than 0 and 1 leave the label, the row visibility and TYPE_SELECTOR_CUSTOMER
     * unchanged.
     */
    private void setCustomerType(int type) {
        if (type == 1) {
            tv_add_customer_customer_type.setText(MERCHANTS);
            ll_add_customer_customer_mingcheng.setVisibility(View.VISIBLE);
            TYPE_SELECTOR_CUSTOMER = 1;
        }
        if (type == 0) {
            tv_add_customer_customer_type.setText(PERSONAL);
            ll_add_customer_customer_mingcheng.setVisibility(View.GONE);
            TYPE_SELECTOR_CUSTOMER = 0;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so the user
     * sees one message per tap. Only when every check passes does it build a CutomerEntity, show
     * the loading dialog and post it.
     */
    private void updateCustomer() {

        String entNames = tv_add_customer_customer_mingcheng.getText().toString();
        final String contact = tv_add_customer_name.getText().toString();
        final String mobiles = et_add_customer_phone.getText().toString();
        final String address = tv_add_customer_address.getText().toString();
        final String addressDetailed = tv_add_customer_address_detailed.getText().toString();
        final String remark = tv_add_customer_remark.getText().toString();
        String ID_Number = tv_add_customer_idCards.getText().toString().trim();
        if (TYPE_SELECTOR_CUSTOMER == -1) {
            ToastUtil.showMessage("请选择客户类型");
        } else {
            // The name is required only when the retailer row is visible. It must pass
            // Utils.checkAccountMark and be at most 30 characters. For a farmer the name is
            // blanked, so any leftover text is never sent.
            if (ll_add_customer_customer_mingcheng.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(entNames)) {
                    ToastUtil.showMessage("请输入客户名称");
                    return;
                } else if (!Utils.checkAccountMark(entNames) || entNames.length() > 30) {
                    ToastUtil.showMessage("请输入小于30个包括汉字、数字或字母组合的客户名称");
                    return;
                }
            } else {
                entNames = "";
            }
            if (TextUtils.isEmpty(contact)) {
                ToastUtil.showMessage("请输入联系人");
                return;
            } else if (!Utils.checkAccountMark(contact) || contact.length() > 20) {
                ToastUtil.showMessage("请输入小于20个字符的联系人");
                return;
            }
            if (TextUtils.isEmpty(mobiles)) {
                ToastUtil.showMessage("请输入手机号码");
                return;
            } else if (mobiles.length() != 11) {
                ToastUtil.showMessage("请输入正确手机号码");
                return;
            }
            // The ID number is optional and validated only when present. A ParseException from
            // IDCardUtils is logged and treated as an invalid number.
            if (!TextUtils.isEmpty(ID_Number)) {
                try {
                    if (!IDCardUtils.IDCardValidate(ID_Number)) {
                        ToastUtil.showMessage("请输入正确的身份证号");
                        return;

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("请输入正确的身份证号");
                    return;
                }
            }

            // This tests the picker's display text, so an address counts as chosen once the dialog
            // or the loaded record has filled it.
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showMessage("请输入地址");
                return;
            }
            if (!TextUtils.isEmpty(addressDetailed) && !Utils.checkAccountMark(addressDetailed)) {
                ToastUtil.showMessage("请输入包括汉字、数字或字母组合的详细地址");
                return;
            }
            if (!TextUtils.isEmpty(remark) && !Utils.checkAccountMark(remark)) {
                ToastUtil.showMessage("请输入包括汉字、数字或字母组合的备注信息");
                return;
            }
            CutomerEntity cutomerEntity = new CutomerEntity();
            cutomerEntity.setName(entNames);
            cutomerEntity.setContact(contact);
            cutomerEntity.setMobile(mobiles);
            cutomerEntity.setCustomerType(String.valueOf(TYPE_SELECTOR_CUSTOMER));
            // Only the detailed address goes into Address. The region travels as the three
            // separate IDs.
            cutomerEntity.setAddress(addressDetailed);
            cutomerEntity.setProvince(provinceId);
            cutomerEntity.setCity(cityId);
            cutomerEntity.setCounty(countyId);
            cutomerEntity.setRemark(remark);
            cutomerEntity.setCreateID("2");
            cutomerEntity.setCreateTime("2018-02-25");
            cutomerEntity.setIDCode(ID_Number);
            RequestParams params = new RequestParams();
            // The record's customer ID tells the server which customer to update.
            cutomerEntity.setID(customerManageBean.getCustomerID());
            // The whole entity is sent as one JSON string under the key "CutomerEntity".
            params.put("CutomerEntity", GsonUtil.GsonString(cutomerEntity));
            LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
            JxcHttp.JsonPost("https://api.example:6015/api/v2/Customer/UpdateCustomer", params, new ResultBeanCallback() {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    try {
                        // On success the screen finishes. Otherwise the server's message is shown
                        // and the user stays on the form. The finally block closes the loading
                        // dialog in both cases, even if handling throws.
                        if (resultBean.isSuccess()) {
                            JxcUpdateCustomerActivity.this.finish();
                        } else {
                            ToastUtil.showMessage(resultBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcUpdateCustomerActivity.this);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException ex) {
                    super.onResultFailure(ex);
                    ToastUtil.showMessage("失败，请稍后再试");
                    LoadDialog.dismiss(JxcUpdateCustomerActivity.this);
                }

            });
        }
    }
}
