/*
 * Lets the user add a warehouse, view its details, or edit it, all on one screen whose mode is one
 * of three operation-type strings. The mode arrives as an intent extra with the warehouse id, and
 * both are handed to the presenter, which owns them from then on. Taps on the type and operator
 * rows open picker screens, and the address row opens a province/city/county dialog. Every picked
 * value is sent to the presenter, which writes text back through the contract setters.
 * updateViewStatus re-applies per-field editability whenever the mode changes, and the top-bar
 * right button either saves or switches from detail to edit mode.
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
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.jxcaddresschoose.JxcAddressChooseDialog;
import com.obrevio.hmapp.jxc.mvp.warehouse.edit.JxcWarehouseEditContract;
import com.obrevio.hmapp.jxc.mvp.warehouse.edit.JxcWarehouseEditPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

/**
 * 库房编辑页面
 */
public class JxcWarehouseEditActivity extends BaseMvpActivity<JxcWarehouseEditContract.Presenter, JxcWarehouseEditContract.View> implements JxcWarehouseEditContract.View {

    /**
     * Mode values are compared with equals against what the presenter returns. A value that
     * matches none of them leaves the title, button and fields as the layout defines them.
     */
    public static final String OPERATION_TYPE_ADD = "OPERATION_TYPE_ADD";
    public static final String OPERATION_TYPE_DETAIL = "OPERATION_TYPE_DETAIL";
    public static final String OPERATION_TYPE_EDIT = "OPERATION_TYPE_EDIT";

    private CustomTopBar topBar;
    private HandyInputView hiv_name;//名称
    private HandyInputView hiv_type;//类型
    private HandyInputView hiv_code;//编号
    private HandyInputView hiv_operator;//业务经理
    private HandyInputView hiv_phone;//联系方式
    private HandyInputView hiv_address;//地址
    private HandyInputView hiv_address_details;//详细地址
    private HandyInputView hiv_remarks;//备注
    /**
     * Built lazily on the first address tap and then reused, so the same listener instance stays
     * attached for every later selection.
     */
    private JxcAddressChooseDialog mJxcAddressChooseDialog;//地址选择

    /**
     * These codes tell onActivityResult which picker is returning. They only need to differ from
     * each other within this activity.
     */
    private final int REQUEST_CODE_SELECT_WAREHOUSE_TYPE = 0x01;//选择库房类型
    private final int REQUEST_CODE_SELECT_OPERATOR = 0x02;//选择业务经理

    /**
     * The list screen passes a null id for OPERATION_TYPE_ADD and the row's id for
     * OPERATION_TYPE_DETAIL. Both extras are read back in createPresenter under the same keys.
     */
    public static void goTo(Activity activity, String id, String operationType) {
        Intent intent = new Intent(activity, JxcWarehouseEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("operationType", operationType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_warehouse_edit);
        initView();
    }

    /**
     * The id and mode are read from the launching intent and kept only in the presenter, so every
     * later mode check goes through mPresenter.getOperationType().
     */
    @Override
    public JxcWarehouseEditContract.Presenter createPresenter() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String operationType = intent.getStringExtra("operationType");
        return new JxcWarehouseEditPresenter(id, operationType);
    }

    private void initView() {
        topBar = (CustomTopBar) findViewById(R.id.customTb_topBar);
        hiv_name = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_name);
        hiv_type = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_type);
        hiv_code = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_code);
        hiv_operator = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_operator);
        hiv_phone = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_phone);
        hiv_address = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_address);
        hiv_address_details = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_address_details);
        hiv_remarks = (HandyInputView) findViewById(R.id.hiv_warehouse_edit_remarks);
        // Listeners are attached here first; updateViewStatus may then clear them again, as it
        // does in detail mode.
        topBar.setRightTextOnClickListener(mOnClickListener);
        hiv_type.setOnClickListener(mOnClickListener);
        hiv_address.setOnClickListener(mOnClickListener);
        hiv_operator.setOnClickListener(mOnClickListener);

        //初始化控件的状态
        updateViewStatus(mPresenter.getOperationType());
    }

    /**
     * One listener serves all tappable rows and the top bar's right text, telling them apart by
     * view id. The type and operator rows start pickers whose results come back in
     * onActivityResult.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == hiv_type.getId()) {//仓库类型
                JxcWarehouseEditActivity.this.startActivityForResult(JxcSelectWarehouseTypeActivity.class, REQUEST_CODE_SELECT_WAREHOUSE_TYPE);
            } else if (v.getId() == hiv_address.getId()) {//仓库地址
                if (mJxcAddressChooseDialog == null) {
                    mJxcAddressChooseDialog = new JxcAddressChooseDialog(JxcWarehouseEditActivity.this);
                    mJxcAddressChooseDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(Province province, City city, County county) {
                            // The dialog is closed before the presenter receives all three address
                            // levels, which it is expected to format and pass back through
                            // setAddressText.
                            mJxcAddressChooseDialog.dismiss();
                            mPresenter.setAddress(province, city, county);
                        }
                    });
                }
                mJxcAddressChooseDialog.show();
            } else if (v.getId() == hiv_operator.getId()) {//业务经理
                JxcWarehouseEditActivity.this.startActivityForResult(JxcChooseJbrActivity.class, REQUEST_CODE_SELECT_OPERATOR);
            } else if (topBar.getRightTextView().getId() == v.getId()) {//右侧按钮点击
                // The right button's action depends on the current mode: add and edit save, while
                // detail only switches the screen into edit mode without saving.
                if (OPERATION_TYPE_ADD.equals(mPresenter.getOperationType())) {//新增操作，右侧按钮点击 还是 保存
                    mPresenter.save();
                } else if (OPERATION_TYPE_DETAIL.equals(mPresenter.getOperationType())) {//查看详情，右侧按钮点击 变成 编辑
                    // The presenter's mode is changed before the views, so the next tap on the
                    // same button finds EDIT and saves instead of toggling again.
                    mPresenter.setOperationType(OPERATION_TYPE_EDIT);
                    updateViewStatus(OPERATION_TYPE_EDIT);
                } else if (OPERATION_TYPE_EDIT.equals(mPresenter.getOperationType())) {//编辑详情，右侧按钮点击 还是 保存
                    mPresenter.save();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers (any result other than RESULT_OK) are ignored, so the field keeps its
        // previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_WAREHOUSE_TYPE) {//选择库房类型
                String type = data.getStringExtra("type");
                mPresenter.setWarehouseType(type);
            } else if (requestCode == REQUEST_CODE_SELECT_OPERATOR) {//选择业务经理
                // The operator picker returns a serialized ChooseJbrBean under "item". The
                // presenter is given the whole bean so it can fill both the operator name and the
                // phone.
                ChooseJbrBean bean = (ChooseJbrBean) data.getSerializableExtra("item");
                mPresenter.setOperator(bean);
            }
        }
    }

    //设置当前页面的状态
    private void updateViewStatus(String operationType) {
        // Picker rows (type, operator, address) always keep their center text locked and become
        // usable through the arrow plus the click listener. Free-text rows toggle both NoEdit and
        // NoEnable together. Phone stays locked in every mode because it comes from the chosen
        // operator.
        if (OPERATION_TYPE_ADD.equals(operationType)) {//新建
            topBar.setMidText("新增库房");
            topBar.setRightText("保存");
            //库房类型设置可编辑
            hiv_type.setRightArrowVisibility(View.VISIBLE);
            // In add mode the type can only be set through the picker, not by typing.
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(mOnClickListener);
            //库房名称设置可编辑
            hiv_name.setCenterTextNoEdit(false);
            hiv_name.setCenterTextNoEnable(false);
            //库房编号设置可编辑
            hiv_code.setCenterTextNoEdit(false);
            hiv_code.setCenterTextNoEnable(false);
            //业务经理设置可编辑
            hiv_operator.setRightArrowVisibility(View.VISIBLE);
            hiv_operator.setCenterTextNoEdit(true);
            hiv_operator.setOnClickListener(mOnClickListener);
            //联系方式不可编辑
            hiv_phone.setCenterTextNoEdit(true);
            hiv_phone.setCenterTextNoEnable(true);
            //地址设置可编辑
            hiv_address.setRightArrowVisibility(View.VISIBLE);
            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setOnClickListener(mOnClickListener);
            //详细地址设置可编辑
            hiv_address_details.setCenterTextNoEdit(false);
            hiv_address_details.setCenterTextNoEnable(false);
            //备注设置可编辑
            hiv_remarks.setCenterTextNoEdit(false);
            hiv_remarks.setCenterTextNoEnable(false);

        } else if (OPERATION_TYPE_DETAIL.equals(operationType)) {//仓库详情
            topBar.setMidText("库房详情");
            topBar.setRightText("编辑");
            //库房类型禁止编辑
            hiv_type.setRightArrowVisibility(View.INVISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            // Clearing the listener makes taps on the row do nothing while in detail mode.
            hiv_type.setOnClickListener(null);
            //仓库名称禁止编辑
            hiv_name.setCenterTextNoEdit(true);
            hiv_name.setCenterTextNoEnable(true);
            //仓库编号禁止编辑
            hiv_code.setCenterTextNoEdit(true);
            hiv_code.setCenterTextNoEnable(true);
            // Hints are blanked in detail mode so that empty read-only fields show nothing instead
            // of an input prompt.
            hiv_code.setHintText("");
            //业务经理禁止编辑
            hiv_operator.setRightArrowVisibility(View.INVISIBLE);
            hiv_operator.setCenterTextNoEdit(true);
            hiv_operator.setOnClickListener(null);
            //联系方式禁止编辑
            hiv_phone.setCenterTextNoEdit(true);
            hiv_phone.setCenterTextNoEnable(true);
            //地址禁止编辑
            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setRightArrowVisibility(View.INVISIBLE);
            hiv_address.setHintText("");
            hiv_address.setOnClickListener(null);
            //详细地址禁止编辑
            hiv_address_details.setCenterTextNoEdit(true);
            hiv_address_details.setCenterTextNoEnable(true);
            hiv_address_details.setHintText("");
            //备注禁止编辑
            hiv_remarks.setCenterTextNoEdit(true);
            hiv_remarks.setCenterTextNoEnable(true);

        } else if (OPERATION_TYPE_EDIT.equals(operationType)) {//编辑状态
            topBar.setMidText("编辑库房");
            topBar.setRightText("保存");
            //库房类型禁止编辑
            hiv_type.setRightArrowVisibility(View.INVISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(null);
            //仓库名称可编辑
            hiv_name.setCenterTextNoEdit(false);
            hiv_name.setCenterTextNoEnable(false);
            //仓库编号可编辑
            hiv_code.setCenterTextNoEdit(false);
            hiv_code.setCenterTextNoEnable(false);
            //业务经理编辑
            hiv_operator.setRightArrowVisibility(View.VISIBLE);
            hiv_operator.setCenterTextNoEdit(true);
            hiv_operator.setOnClickListener(mOnClickListener);
            //联系方式不可编辑
            hiv_phone.setCenterTextNoEdit(true);
            hiv_phone.setCenterTextNoEnable(true);
            //地址可编辑
            hiv_address.setCenterTextNoEdit(true);
            hiv_address.setRightArrowVisibility(View.VISIBLE);
            hiv_address.setOnClickListener(mOnClickListener);
            // Edit mode restores the address hints that detail mode blanked, since it can be
            // entered straight from detail mode.
            hiv_address.setHintText("请选择地址");
            //详细地址可编辑
            hiv_address_details.setCenterTextNoEdit(false);
            hiv_address_details.setCenterTextNoEnable(false);
            hiv_address_details.setHintText("请输入详细地址");
            //备注可编辑
            hiv_remarks.setCenterTextNoEdit(false);
            hiv_remarks.setCenterTextNoEnable(false);

        }
    }

    @Override
    public String getWarehouseName() {
        // These getters trim their text, so input made only of whitespace comes back as an empty
        // string.
        return hiv_name.getInputCenterText().toString().trim();
    }

    @Override
    public String getWarehouseCode() {
        return hiv_code.getInputCenterText().toString().trim();
    }

    @Override
    public String getWarehousePhone() {
        // Returns whatever setOperatorPhone last put in the field, because the user cannot type
        // into this row.
        return hiv_phone.getInputCenterText().toString().trim();
    }

    @Override
    public String getAddressDetails() {
        return hiv_address_details.getInputCenterText().toString().trim();
    }

    @Override
    public String getRemarks() {
        return hiv_remarks.getInputCenterText().toString().trim();
    }

    @Override
    public void setAddressText(String address) {
        // The address text is only ever set from outside through this setter; the row itself is
        // never typed into.
        hiv_address.setCenterText(address);
    }

    @Override
    public void setOperatorName(String operatorName) {
        hiv_operator.setCenterText(operatorName);
    }

    @Override
    public void setOperatorPhone(String operatorPhone) {
        hiv_phone.setCenterText(operatorPhone);
    }

    @Override
    public void setWarehouseTypeText(String text) {
        hiv_type.setCenterText(text);
    }

    @Override
    public void setWarehouseDetail(WarehouseBean warehouseBean) {
        // Fills only the four free-text rows; type, operator, phone and address arrive through
        // their own setters.
        hiv_name.setCenterText(warehouseBean.getName());
        hiv_code.setCenterText(warehouseBean.getCode());
        hiv_address_details.setCenterText(warehouseBean.getAddress());
        hiv_remarks.setCenterText(warehouseBean.getRemark());
    }

    @Override
    public void setEditButtonVisible(boolean visible) {
        // Toggles the top-bar right text, the only save/edit trigger on this screen.
        topBar.setRightTextVisible(visible);
    }
}
