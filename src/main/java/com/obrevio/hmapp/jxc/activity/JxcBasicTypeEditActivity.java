/*
 * Shows one basic type record in add, detail or edit mode, with a name, a type chosen from a
 * picker screen, and a remark. The id and mode from the launch intent go to the presenter, which
 * keeps the current mode. updateViewStatus applies that mode to the title, the right button text
 * and which fields accept input. The presenter fills the fields through the set methods and reads
 * user input back through the get methods, and saving is delegated to its save method.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.mvp.basictype.BasicTypeEditContract;
import com.obrevio.hmapp.jxc.mvp.basictype.BasicTypeEditPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

/**
 * 基础数据-类型编辑
 */
public class JxcBasicTypeEditActivity extends BaseMvpActivity<BasicTypeEditContract.Presenter,
        BasicTypeEditContract.View> implements BasicTypeEditContract.View {
    /**
     * Mode values are compared with equals, so a mode matching none of the three leaves the
     * layout's default state and makes the right button do nothing.
     */
    public static final String OPERATION_TYPE_ADD = "OPERATION_TYPE_ADD";//添加

    public static final String OPERATION_TYPE_DETAIL = "OPERATION_TYPE_DETAIL";//详情
    public static final String OPERATION_TYPE_EDIT = "OPERATION_TYPE_EDIT";//编辑

    /**
     * Request code for the type picker, checked in onActivityResult.
     */
    private final int REQUEST_CODE_SELECT_BASIC_TYPE = 1;

    private CustomTopBar topBar;
    private HandyInputView hiv_name;//名称
    private HandyInputView hiv_type;//类型
    private HandyInputView hiv_remark;//备注

    /**
     * Launches the screen with the record id and one of the mode constants, both read back in
     * createPresenter.
     */
    public static void goTo(Activity activity, String id, String operationType) {
        Intent intent = new Intent(activity, JxcBasicTypeEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("operationType", operationType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_basic_type_edit);
        initView();
    }

    @Override
    public BasicTypeEditContract.Presenter createPresenter() {
        // Builds the presenter from the launch extras; initView reads the mode back from
        // mPresenter, so the presenter must exist before initView runs.
        Intent intent = getIntent();
        String detailId = intent.getStringExtra("id");
        String operationType = intent.getStringExtra("operationType");
        return new BasicTypeEditPresenter(detailId, operationType);
    }

    private void initView() {
        topBar = findViewById(R.id.customTb_topBar);
        hiv_name = findViewById(R.id.hiv_basic_type_edit_name);
        hiv_type = findViewById(R.id.hiv_basic_type_edit_type);
        hiv_remark = findViewById(R.id.hiv_basic_type_edit_remark);

        topBar.setRightTextOnClickListener(mOnClickListener);
        hiv_type.setOnClickListener(mOnClickListener);
        // The type listener set above is kept or cleared by updateViewStatus according to the
        // mode.
        updateViewStatus(mPresenter.getOperationType());
    }

    @Override
    public void updateViewStatus(String operationType) {
        if (OPERATION_TYPE_ADD.equals(operationType)) {
            topBar.setMidText("新增基础类型");
            topBar.setRightText("保存");

            hiv_type.setRightArrowVisibility(View.VISIBLE);
            // The type field is never typed into in any mode; it is filled only from the picker.
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(mOnClickListener);
            hiv_name.setCenterTextNoEdit(false);
            hiv_name.setCenterTextNoEnable(false);
            hiv_remark.setCenterTextNoEdit(false);
            hiv_remark.setCenterTextNoEnable(false);
        } else if (OPERATION_TYPE_DETAIL.equals(operationType)) {
            topBar.setMidText("基础类型详情");
            topBar.setRightText("编辑");

            hiv_type.setRightArrowVisibility(View.INVISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            // Detail mode removes the type listener so the picker cannot open, and it locks name
            // and remark.
            hiv_type.setOnClickListener(null);
            hiv_name.setCenterTextNoEdit(true);
            hiv_name.setCenterTextNoEnable(true);
            hiv_remark.setCenterTextNoEdit(true);
            hiv_remark.setCenterTextNoEnable(true);
        } else if (OPERATION_TYPE_EDIT.equals(operationType)) {
            topBar.setMidText("编辑基础类型");
            topBar.setRightText("保存");

            hiv_type.setRightArrowVisibility(View.VISIBLE);
            hiv_type.setCenterTextNoEdit(true);
            hiv_type.setOnClickListener(mOnClickListener);
            hiv_name.setCenterTextNoEdit(false);
            hiv_name.setCenterTextNoEnable(false);
            hiv_remark.setCenterTextNoEdit(false);
            hiv_remark.setCenterTextNoEnable(false);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == hiv_type.getId()) {
                // The picker's answer arrives in onActivityResult under
                // REQUEST_CODE_SELECT_BASIC_TYPE.
                startActivityForResult(JxcSelectBasicTypeActivity.class, REQUEST_CODE_SELECT_BASIC_TYPE);
            } else if (topBar.getRightTextView().getId() == v.getId()) {
                // In add and edit mode the right button saves; in detail mode it switches to edit
                // instead.
                if (OPERATION_TYPE_ADD.equals(mPresenter.getOperationType())) {
                    mPresenter.save();
                } else if (OPERATION_TYPE_DETAIL.equals(mPresenter.getOperationType())) {
                    // The presenter's mode is updated before the view, so the next click on the
                    // same button saves rather than switching again.
                    mPresenter.setOperationType(OPERATION_TYPE_EDIT);
                    updateViewStatus(OPERATION_TYPE_EDIT);
                } else if (OPERATION_TYPE_EDIT.equals(mPresenter.getOperationType())) {
                    mPresenter.save();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; on RESULT_OK the data intent is assumed non-null, and its
        // type extra goes to the presenter as the type code.
        if (resultCode == RESULT_OK) {
            if (REQUEST_CODE_SELECT_BASIC_TYPE == requestCode) {
                String type = data.getStringExtra("type");
                mPresenter.setTypeCode(type);
            }
        }
    }

    @Override
    public void setType(String type) {
        hiv_type.setCenterText(type);
    }

    @Override
    public void setTypeName(String typeName) {
        hiv_name.setCenterText(typeName);
    }

    @Override
    public String getTypeName() {
        // Trimmed, so input of only spaces reads as an empty string.
        return hiv_name.getInputCenterText().toString().trim();
    }

    @Override
    public void setRemark(String remark) {
        hiv_remark.setCenterText(remark);
    }

    @Override
    public String getRemark() {
        // Trimmed the same way as getTypeName.
        return hiv_remark.getInputCenterText().toString().trim();
    }
}
