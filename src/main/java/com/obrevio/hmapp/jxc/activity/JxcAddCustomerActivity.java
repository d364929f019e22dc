/*
 * Creates a new customer or shows an existing one for editing, depending on the int extra "type"
 * read before any view is set up. onCreate reads the intent and binds the views. In show mode it
 * fills them from the passed CustomerManageBean, then builds the address dialog, whose callback
 * stores province, city and county IDs. The customer type comes back from a picker screen through
 * onActivityResult and is kept in a static field. Tapping the top bar's right text runs
 * addCustomer, which checks the fields in a fixed order and builds a CutomerEntity. It posts the
 * entity as JSON to an add or update endpoint chosen by that text and closes the screen on
 * success.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;
import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.text.ParseException;

/**
 * Registered with ARouter under ROUTE; callers pass "type" (1 to add, 2 to show) and, when
 * showing, a serializable "item".
 */
@Route(path = JxcAddCustomerActivity.ROUTE)
public class JxcAddCustomerActivity extends BaseActivity {
    public static final String ROUTE = "/jxc/JxcAddCustomerActivity";
    public static final int TYPE_CUSTOMER_ADD = 1;
    public static final int TYPE_CUSTOMER_SHOW = 2;
    /**
     * Static, so its value is shared by every instance of this activity; -1 means no type chosen,
     * 1 is a retailer and 0 a farmer, and addCustomer sends it as the customer type string.
     */
    private static int TYPE_SELECTOR_CUSTOMER = -1;
    /**
     * Matched in onActivityResult to recognise the reply from the customer type picker.
     */
    public static final int REQUEST_CODE_SELECT_CUSTOMER_TYPE = 1;
    /**
     * Labels shown in the type field; setDataToView and setCustomerType map 0 to PERSONAL and 1 to
     * MERCHANTS.
     */
    public static final String PERSONAL = "农户";
    public static final String MERCHANTS = "零售商";
    /**
     * Screen mode from the intent; TYPE_CUSTOMER_ADD when the extra is absent.
     */
    private int type_customer;
    private CustomTopBar topbar;
    /**
     * Customer being shown; it is read by setDataToView and, on update, for its customer ID.
     */
    private CustomerManageBean customerManageBean;
    
    // 客户名称
    private HandyInputView hiv_customerName;
    //联系人
    private HandyInputView hiv_add_customer_contact_name;
    //联系人电话
    private HandyInputView hiv_add_customer_contact_phone;
    //详细地址
    private HandyInputView hiv_add_customer_detailed_address;
    //备注
    private HandyInputView hiv_add_customer_detailed_remarks;
    //身份证（非必填）
    private HandyInputView hiv_add_customer_idcards;
    //选择客户类型
    private HandyInputView hiv_selectType;
    //选择所在地址
    private HandyInputView hiv_selectAddress;
    //地址选择
    private JxcAddressChooseDialog adressSelectorDialog;
    /**
     * Region IDs sent with the entity; they stay null until the dialog reports a choice or show
     * mode copies them from the bean.
     */
    private String provinceId;
    private String cityId;
    private String countyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_customer);
        // Must run before initView, which branches on type_customer and, in show mode, reads
        // customerManageBean.
        showTypeView();
        initView();
        // Runs after initView because the listener writes to hiv_selectAddress, although it only
        // does so when a choice is made.
        initAddressSelectDialog();
    }


    private void showTypeView() {
        Intent intent = getIntent();
        type_customer = intent.getIntExtra("type", TYPE_CUSTOMER_ADD);
        // Needed in show mode, where setDataToView reads its fields.
        customerManageBean = (CustomerManageBean) intent.getSerializableExtra("item");
    }

    private void initAddressSelectDialog() {
        adressSelectorDialog = new JxcAddressChooseDialog(this);
        adressSelectorDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // Closes the dialog first, then copies the choice into the field and the three ID
                // fields.
                adressSelectorDialog.dismiss();
                // The visible text is the three names joined by single spaces; addCustomer only
                // checks that this text is not empty.
                String addressStr = province.getName() + " " + city.getName() + " " + county.getName();
                hiv_selectAddress.setCenterText(addressStr);
                // IDs are kept apart from the display text because the entity needs IDs while the
                // field shows names.
                provinceId = province.getID();
                cityId = city.getID();
                countyId = county.getID();
            }
        });
    }

    private void initView() {
        topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        // The right text serves as both save and edit button; addCustomer reads its label to
        // choose the endpoint.
        topbar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomer();
            }
        });
        hiv_customerName = (HandyInputView) findViewById(R.id.hiv_add_customer_customer_name);
        hiv_add_customer_contact_name = (HandyInputView) findViewById(R.id.hiv_add_customer_contact_name);
        hiv_add_customer_contact_phone = (HandyInputView) findViewById(R.id.hiv_add_customer_contact_phone);
        hiv_add_customer_detailed_address = (HandyInputView) findViewById(R.id.hiv_add_customer_detailed_address);
        hiv_add_customer_detailed_remarks = (HandyInputView) findViewById(R.id.hiv_add_customer_detailed_remarks);
        hiv_add_customer_idcards = (HandyInputView) findViewById(R.id.hiv_add_customer_idcards);
        hiv_add_customer_contact_phone.setCenterInputPhoneType();
        hiv_selectType = (HandyInputView) findViewById(R.id.hiv_add_customer_select_type);
        hiv_selectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for a result; the chosen type arrives in onActivityResult under
                // REQUEST_CODE_SELECT_CUSTOMER_TYPE.
                ARouter.getInstance().build("/jxc/JxcSelectCustomerTypeActivity").navigation(JxcAddCustomerActivity.this, REQUEST_CODE_SELECT_CUSTOMER_TYPE);
            }
        });

        hiv_selectAddress = (HandyInputView) findViewById(R.id.hiv_add_customer_select_address);
        hiv_selectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adressSelectorDialog.show();
            }
        });
        // Add mode defaults to retailer (type 1) with the name field visible, so the -1 check in
        // addCustomer passes without a visit to the picker.
        if (type_customer == TYPE_CUSTOMER_ADD) {
            topbar.setRightText("保存");
            hiv_selectType.setCenterText(MERCHANTS);
            hiv_customerName.setVisibility(View.VISIBLE);
            TYPE_SELECTOR_CUSTOMER = 1;

        } else if (type_customer == TYPE_CUSTOMER_SHOW) {
            // The "编辑" label shown here later sends the save to the update endpoint.
            topbar.setRightText("编辑");
            topbar.setMidText("编辑客户");
            setDataToView();
        }

        // Caps input at 50 characters for the detailed address and 200 for remarks.
        hiv_add_customer_detailed_address.setCenterTextMaxLength(50);
        hiv_add_customer_detailed_remarks.setCenterTextMaxLength(200);
    }


    /**
     * 将客户信息内容展示页面
     */
    private void setDataToView() {
        hiv_customerName.setCenterText(customerManageBean.getName());
        hiv_add_customer_contact_name.setCenterText(customerManageBean.getContact());
        hiv_add_customer_contact_phone.setCenterText(customerManageBean.getMobile());
        hiv_add_customer_detailed_address.setCenterText(customerManageBean.getAddress());
        hiv_add_customer_detailed_remarks.setCenterText(customerManageBean.getRemark());
        // Shows the bean's region text; the matching IDs are copied below so that a save without
        // reopening the dialog keeps the same region.
        hiv_selectAddress.setCenterText(customerManageBean.getShowAddress());
        // The type is stored as a string, "1" for retailer and "0" for farmer; any other value
        // leaves the type label and name visibility as set by the layout.
        String customerType = customerManageBean.getCustomerType();
        if (customerType.equals(String.valueOf(1))) {
            hiv_selectType.setCenterText(MERCHANTS);
            hiv_customerName.setVisibility(View.VISIBLE);
        } else if (customerType.equals(String.valueOf(0))) {
            hiv_selectType.setCenterText(PERSONAL);
            // Hiding the name makes addCustomer skip name checks and send an empty name.
            hiv_customerName.setVisibility(View.GONE);
        }
        provinceId = customerManageBean.getProvince();
        cityId = customerManageBean.getCity();
        countyId = customerManageBean.getCounty();
        // parseInt throws NumberFormatException on a non-numeric type; values other than 0 or 1
        // are still copied as they are.
        TYPE_SELECTOR_CUSTOMER = Integer.parseInt(customerManageBean.getCustomerType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_CUSTOMER_TYPE && resultCode == RESULT_OK) {
            // A missing "type" extra falls back to 1, the retailer.
            int type = data.getIntExtra("type", 1);
            setCustomerType(type);
        }
    }

    private void setCustomerType(int type) {
        // Values other than 0 or 1 change nothing, leaving the earlier type in place.
        if (type == 1) {
            hiv_selectType.setCenterText(MERCHANTS);
            hiv_customerName.setVisibility(View.VISIBLE);
            TYPE_SELECTOR_CUSTOMER = 1;
        }
        if (type == 0) {
            hiv_selectType.setCenterText(PERSONAL);
            hiv_customerName.setVisibility(View.GONE);
            TYPE_SELECTOR_CUSTOMER = 0;
        }
    }

    private void addCustomer() {
        // The label decides the endpoint: "保存" adds and "编辑" updates.
        String topBarText = topbar.getRightTextView().getText().toString();
        //客户名称
        String name = hiv_customerName.getInputCenterText().toString();
        //联系人
        String contact = hiv_add_customer_contact_name.getInputCenterText().toString();
        //联系人电话
        String mobile = hiv_add_customer_contact_phone.getInputCenterText().toString();
        //所在地址(省 市 区)
        String address = hiv_selectAddress.getInputCenterText().toString();
        //详细地址
        String detailAddress = hiv_add_customer_detailed_address.getInputCenterText().toString();
        //备注信息
        String remark = hiv_add_customer_detailed_remarks.getInputCenterText().toString();
        //客户类型
        if (TYPE_SELECTOR_CUSTOMER == -1) {
            // Only the -1 case stops here; the checks that follow run in order (name, contact,
            // phone, ID card, address, detail, remark), and the first failure shows a toast and
            // returns.
            ToastUtil.showMessage("请选择客户类型");

        } else {
            // The name is checked only while its field is visible; for a farmer it is hidden and
            // the name is sent as "".
            if (hiv_customerName.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showMessage("请输入客户名称");
                    return;
                } else if (!Utils.checkAccountMark(name) || name.length() > 30) {
                    ToastUtil.showMessage("请输入小于30个包括汉字、数字或字母组合的客户名称");
                    return;
                }
            } else {
                name = "";
            }
            //联系人
            if (TextUtils.isEmpty(contact)) {
                ToastUtil.showMessage("请输入联系人");
                return;
            } else if (!Utils.checkAccountMark(contact) || contact.length() > 20) {
                ToastUtil.showMessage("请输入小于20个字符的联系人");
                return;
            }
            //手机号码

            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showMessage("请输入手机号码");
                return;
            } else if (mobile.length() != 11) {
                ToastUtil.showMessage("请输入正确手机号码");
                return;
            }
            //身份证号非必填
            String idCode = hiv_add_customer_idcards.getInputCenterText().toString().trim();
            // The ID card number is optional. If validation throws ParseException, it is logged
            // and treated as an invalid number, so the save stops.
            if (!TextUtils.isEmpty(idCode)) {
                try {
                    if (!IDCardUtils.IDCardValidate(idCode)) {
                        ToastUtil.showMessage("请输入正确的身份证号");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("请输入正确的身份证号");
                    return;
                }
            }
            // The address text comes from the dialog or the bean; the detail and remark fields are
            // optional but are checked when filled.
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showMessage("请输入地址");
                return;
            } else if (!TextUtils.isEmpty(detailAddress) && !Utils.checkAccountMark(detailAddress)) {
                ToastUtil.showMessage("请输入包括汉字、数字或字母组合的详细地址");
                return;
            } else if (!TextUtils.isEmpty(remark) && !Utils.checkAccountMark(remark)) {
                ToastUtil.showMessage("请输入包括汉字、数字或字母组合的备注信息");
                return;
            } else if (!TextUtils.isEmpty(remark) && !Utils.isRemarkName(remark)) {
                ToastUtil.showMessage("备注信息格式错误");
                return;
            }
            CutomerEntity customerEntity = new CutomerEntity();
            customerEntity.setName(name);
            customerEntity.setContact(contact);
            customerEntity.setMobile(mobile);
            // For example, a farmer gives "0" and a retailer gives "1".
            customerEntity.setCustomerType(String.valueOf(TYPE_SELECTOR_CUSTOMER));
            // The detailed address goes in the address field; the region is sent only as the three
            // IDs.
            customerEntity.setAddress(detailAddress);
            customerEntity.setProvince(provinceId);
            customerEntity.setCity(cityId);
            customerEntity.setCounty(countyId);
            customerEntity.setRemark(remark);
            customerEntity.setCreateID("2");
            customerEntity.setCreateTime("");
            customerEntity.setIDCode(idCode);
            RequestParams requestParams = new RequestParams();
            String url = "";
            if (topBarText.equals("保存")) {
                url = "https://api.example:6015/api/v2/Customer/AddCustomer";
            } else if (topBarText.equals("编辑")) {
                url = "https://api.example:6015/api/v2/Customer/UpdateCustomer";
                // The update carries the existing customer ID from the bean passed in show mode.
                customerEntity.setID(customerManageBean.getCustomerID());
            }
            // The whole entity is serialised to one JSON string under the key "CutomerEntity".
            requestParams.put("CutomerEntity", GsonUtil.GsonString(customerEntity));
            // The loading dialog appears before the request, and both callbacks dismiss it.
            LoadDialog.show(JxcAddCustomerActivity.this,R.string.jxc_main_init_account_info,false);
            JxcHttp.JsonPost(url, requestParams, new ResultBeanCallback() {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    try {
                        if (resultBean.isSuccess()) {
                            // Success closes the screen without setting a result for the caller.
                            finish();
                        } else {
                            ToastUtil.showMessage(resultBean.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // The finally block dismisses the dialog even if reading the result
                        // throws.
                        LoadDialog.dismiss(JxcAddCustomerActivity.this);
                    }

                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    // Any request failure shows the same generic retry message.
                    ToastUtil.showMessage("失败，请稍后再试");
                    LoadDialog.dismiss(JxcAddCustomerActivity.this);
                }
            });

        }
    }
}
