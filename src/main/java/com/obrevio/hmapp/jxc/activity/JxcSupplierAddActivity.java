/*
 * Drives a single supplier form in one of three modes (add, detail or edit), which the caller
 * picks through goTo. createPresenter hands the intent's id and mode to the presenter, and the
 * activity reads the current mode back from it. updateViewStatus switches field editability,
 * hints, arrows and click listeners for each mode. The supplier type is picked in another activity
 * and the region in a reused dialog, and both are passed to the presenter. The top bar's right
 * text saves in add and edit mode and turns detail mode into edit mode. The getters give the
 * presenter trimmed field text.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;
import cn.fengshouwang.view.addressselectorlibrary.listener.OnAddressSelectedListener;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.SupplierDetailBean;
import com.obrevio.hmapp.jxc.jxcaddresschoose.JxcAddressChooseDialog;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.add.SupplierAddContract;
import com.obrevio.hmapp.jxc.mvp.suppliermanage.add.SupplierAddPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

/**
 * Package com.obrevio.hmapp.jxc.activity
 *
 * @desc 添加供应商
 */

public class JxcSupplierAddActivity extends BaseMvpActivity<SupplierAddContract.Presenter, SupplierAddContract.View> implements SupplierAddContract.View {
    private CustomTopBar topBar;
    private HandyInputView
            hiv_type,
            hiv_address,
            hiv_supplier_name,
            hiv_contacts_name,
            hiv_contacts_phone,
            hiv_address_details,
            hiv_remarks;
    /**
     * 选择类型请求码
     */
    private final int REQUEST_CODE_SELECT_TYPE = 1;
    /**
     * 地址选择器
     */
    private JxcAddressChooseDialog mJxcAddressChooseDialog;
    /**
     * 添加类型
     */
    public static final String OPERATION_TYPE_ADD = "OPERATION_TYPE_ADD";
    /**
     * 详情类型
     */
    public static final String OPERATION_TYPE_DETAIL = "OPERATION_TYPE_DETAIL";
    /**
     * 编辑类型
     */
    public static final String OPERATION_TYPE_EDIT = "OPERATION_TYPE_EDIT";

    /**
     * The extra keys "id" and "operationType" must match the ones createPresenter reads. The list
     * screen passes a null id for add mode and the item id for detail mode.
     */
    public static void goTo(Activity activity, String id, String operationType) {
        Intent intent = new Intent(activity, JxcSupplierAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("operationType", operationType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_supplier_add);
        initView();
        // Only add mode starts with type 0, which setSupplierDetail labels 厂家. Detail and edit
        // mode get their type label from setSupplierDetail instead.
        if(OPERATION_TYPE_ADD.equals(mPresenter.getOperationType())) {
            mPresenter.setSupplierType(0);
        }
    }

    @Override
    public SupplierAddContract.Presenter createPresenter() {
        // The mode given to the presenter here is what initView and the click listener later read
        // through mPresenter.getOperationType().
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String operationType = intent.getStringExtra("operationType");
        return new SupplierAddPresenter(id, operationType);
    }

    private void initView() {
        topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        hiv_type = (HandyInputView) findViewById(R.id.hiv_supplier_add_type);
        hiv_address = (HandyInputView) findViewById(R.id.hiv_supplier_add_address);
        hiv_supplier_name = (HandyInputView) findViewById(R.id.hiv_supplier_add_supplier_name);
        hiv_contacts_name = (HandyInputView) findViewById(R.id.hiv_supplier_add_contacts_name);
        hiv_contacts_phone = (HandyInputView) findViewById(R.id.hiv_supplier_add_contacts_phone);
        hiv_address_details = (HandyInputView) findViewById(R.id.hiv_supplier_add_address_details);
        hiv_remarks = (HandyInputView) findViewById(R.id.hiv_supplier_add_remarks);

        // One shared listener serves the top bar, type and address rows, and it tells them apart
        // by view id.
        topBar.setRightTextOnClickListener(mOnClickListener);
        hiv_type.setOnClickListener(mOnClickListener);
        hiv_address.setOnClickListener(mOnClickListener);

        // Runs after the listeners above are attached, so detail mode can clear the type and
        // address listeners again.
        updateViewStatus(mPresenter.getOperationType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled type picker leaves the current type unchanged.
        if (resultCode == Activity.RESULT_OK) {
            //选择供应商类型后返回
            if (requestCode == REQUEST_CODE_SELECT_TYPE) {
                // A result without a "type" extra falls back to 1, which setSupplierDetail labels
                // 经销商.
                int type = data.getIntExtra("type", 1);
                mPresenter.setSupplierType(type);
            }
        }
    }

    @Override
    public void setAddressText(String address) {
        hiv_address.setCenterText(address);
    }

    @Override
    public void setSupplierTypeText(String typeText) {
        hiv_type.setCenterText(typeText);
    }

    /**
     * 获取供应商名称
     */
    @Override
    public String getSupplierName() {
        // Trimming turns whitespace-only input into "", so a name of "  " reaches the presenter as
        // empty.
        return hiv_supplier_name.getInputCenterText().toString().trim();
    }

    /**
     * 获取联系人姓名
     */
    @Override
    public String getContactsName() {
        return hiv_contacts_name.getInputCenterText().toString().trim();
    }

    /**
     * 获取联系人电话
     */
    @Override
    public String getContactsPhone() {
        return hiv_contacts_phone.getInputCenterText().toString().trim();
    }

    /**
     * 获取供应商详细地址
     */
    @Override
    public String getAddressDetails() {
        return hiv_address_details.getInputCenterText().toString().trim();
    }

    /**
     * 获取备注
     */
    @Override
    public String getRemarks() {
        return hiv_remarks.getInputCenterText().toString().trim();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //选择供应商类型
            if (hiv_type.getId() == v.getId()) {
                startActivityForResult(JxcSelectSupplierTypeActivity.class, REQUEST_CODE_SELECT_TYPE);
            } else if (hiv_address.getId() == v.getId()) {
                // The dialog and its listener are built on the first tap only, and later taps show
                // the same instance.
                if (mJxcAddressChooseDialog == null) {
                    mJxcAddressChooseDialog = new JxcAddressChooseDialog(JxcSupplierAddActivity.this);
                    mJxcAddressChooseDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(Province province, City city, County county) {
                            // Dismisses the dialog before passing the chosen province, city and
                            // county to the presenter.
                            mJxcAddressChooseDialog.dismiss();
                            mPresenter.setAddress(province, city, county);
                        }
                    });
                }
                mJxcAddressChooseDialog.show();

            } else if (topBar.getRightTextView().getId() == v.getId()) {
                // The same button does different things per mode. Add and edit call save. Detail
                // first switches the presenter's mode to edit and then redraws, so the next tap
                // takes the save branch.
                if (OPERATION_TYPE_ADD.equals(mPresenter.getOperationType())) {
                    mPresenter.save();
                } else if (OPERATION_TYPE_DETAIL.equals(mPresenter.getOperationType())) {
                    mPresenter.setOperationType(OPERATION_TYPE_EDIT);
                    updateViewStatus(OPERATION_TYPE_EDIT);
                } else if (OPERATION_TYPE_EDIT.equals(mPresenter.getOperationType())) {
                    mPresenter.save();
                }
            }
        }
    };

    @Override
    public void updateViewStatus(String type) {
        // The type and address rows are non-editable in every mode because they are filled by the
        // picker activity and the dialog. Only their arrows and listeners change. A type string
        // matching none of the three constants leaves the views untouched.
        if (OPERATION_TYPE_ADD.equals(type)) {
            topBar.setMidText("新增供应商");
            topBar.setRightText("保存");
            
            hiv_type.setRightArrowVisibility(View.VISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(mOnClickListener);

            hiv_supplier_name.setCenterTextNoEdit(false);
            hiv_supplier_name.setCenterTextNoEnable(false);

            hiv_contacts_name.setCenterTextNoEdit(false);
            hiv_contacts_name.setCenterTextNoEnable(false);

            hiv_contacts_phone.setCenterTextNoEdit(false);
            hiv_contacts_phone.setCenterTextNoEnable(false);

            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setRightArrowVisibility(View.VISIBLE);
            hiv_address.setOnClickListener(mOnClickListener);

            hiv_address_details.setCenterTextNoEdit(false);
            hiv_address_details.setCenterTextNoEnable(false);

            hiv_remarks.setCenterTextNoEdit(false);
            hiv_remarks.setCenterTextNoEnable(false);
        } else if (OPERATION_TYPE_DETAIL.equals(type)) {
            topBar.setMidText("供应商详情");
            topBar.setRightText("编辑");
            
            // Detail mode hides the arrows and removes the row listeners, so tapping type or
            // address does nothing until edit mode attaches them again.
            hiv_type.setRightArrowVisibility(View.INVISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(null);

            hiv_supplier_name.setCenterTextNoEdit(true);
            hiv_supplier_name.setCenterTextNoEnable(true);

            hiv_contacts_name.setCenterTextNoEdit(true);
            hiv_contacts_name.setCenterTextNoEnable(true);

            hiv_contacts_phone.setCenterTextNoEdit(true);
            hiv_contacts_phone.setCenterTextNoEnable(true);

            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setRightArrowVisibility(View.INVISIBLE);
            // Hints are blanked in detail mode so empty fields show nothing. Edit mode restores
            // "请选择地址" and "请输入详细地址".
            hiv_address.setHintText("");
            hiv_address.setOnClickListener(null);

            hiv_address_details.setCenterTextNoEdit(true);
            hiv_address_details.setCenterTextNoEnable(true);
            hiv_address_details.setHintText("");

            hiv_remarks.setCenterTextNoEdit(true);
            hiv_remarks.setCenterTextNoEnable(true);
        } else if (OPERATION_TYPE_EDIT.equals(type)) {
            topBar.setMidText("编辑供应商");
            topBar.setRightText("保存");
            
            hiv_type.setRightArrowVisibility(View.VISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(mOnClickListener);

            hiv_supplier_name.setCenterTextNoEdit(false);
            hiv_supplier_name.setCenterTextNoEnable(false);

            hiv_contacts_name.setCenterTextNoEdit(false);
            hiv_contacts_name.setCenterTextNoEnable(false);

            hiv_contacts_phone.setCenterTextNoEdit(false);
            hiv_contacts_phone.setCenterTextNoEnable(false);

            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setRightArrowVisibility(View.VISIBLE);
            hiv_address.setOnClickListener(mOnClickListener);
            hiv_address.setHintText("请选择地址");

            hiv_address_details.setCenterTextNoEdit(false);
            hiv_address_details.setCenterTextNoEnable(false);
            hiv_address_details.setHintText("请输入详细地址");

            hiv_remarks.setCenterTextNoEdit(false);
            hiv_remarks.setCenterTextNoEnable(false);
        }
    }

    @Override
    public void setSupplierDetail(SupplierDetailBean supplierDetailBean) {
        // The bean's type is a string. "1" shows 经销商 and "0" shows 厂家, and any other value keeps
        // the current type text.
        if(supplierDetailBean != null && supplierDetailBean.getType().equals(String.valueOf(1))){
            setSupplierTypeText("经销商");
        } else if(supplierDetailBean != null && supplierDetailBean.getType().equals(String.valueOf(0))){
            setSupplierTypeText("厂家");
        }
        // The remaining fields are copied straight from the bean into the rows. The region row is
        // not set here.
        hiv_supplier_name.setCenterText(supplierDetailBean.getName());
        hiv_contacts_name.setCenterText(supplierDetailBean.getContactName());
        hiv_contacts_phone.setCenterText(supplierDetailBean.getMobilePhone());
        hiv_address_details.setCenterText(supplierDetailBean.getAddress());
        hiv_remarks.setCenterText(supplierDetailBean.getRemark());
    }
}
