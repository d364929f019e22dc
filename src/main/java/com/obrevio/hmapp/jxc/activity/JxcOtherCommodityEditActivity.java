/*
 * Hosts one screen that adds, edits or shows the details of a commodity, chosen by the
 * "pageOperationMode" extra, where 1 is add, 2 is edit and 3 is details. The presenter owns the
 * picture lists, the unit list and saving. This activity wires the views, switches them between
 * editable and read-only, and hands field values back through the getters at the bottom. Child
 * screens for scanning, pictures, unit, classification and pesticide status are started for a
 * result and dispatched by request code in onActivityResult. onCreate must build the views before
 * the listeners and the view state are applied.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.AddImageAdapter;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.other.OtherCommodityEditContract;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.other.OtherCommodityEditPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * description : 新增/编辑/商品详情
 */

public class JxcOtherCommodityEditActivity
        extends BaseMvpActivity<OtherCommodityEditContract.Presenter, OtherCommodityEditContract.View>
        implements OtherCommodityEditContract.View {

    /**
     * Request codes let onActivityResult tell the child screens apart; its branches compare
     * against each one in turn, so every value must stay distinct.
     */
    private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;
    private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;
    private static final int REQUEST_CODE_SELECT_CLASSIFICATION = 3;
    private static final int REQUEST_CODE_SELECT_UNIT = 4;
    private static final int REQUEST_CODE_SCAN = 5;
    private static final int REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES = 6;
    private CustomTopBar topbar;
    private HandyInputView hiv_customer_name;
    private HandyInputView hiv_classification;
    private HandyInputView hiv_manufacturer;
    private HandyInputView hiv_restricted_pesticide;
    private HandyInputView hiv_selector_unit;
    private EditText et_capacity;
    private TextView tv_code;
    private ImageView iv_scan_code;
    private RecyclerView recy_commodity_pic;
    private RecyclerView recy_commodity_spec_pic;

    private EditText et_input_code;
    private CustomDialog mInputCodeDialog;


    /**
     * Both adapters are rebuilt every time setAdapter runs, so the delete callbacks must refresh
     * through these fields rather than through a captured adapter.
     */
    private AddImageAdapter mCommodityPicAdapter;
    private AddImageAdapter mCommoditySpecPicAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is already used inside initView, through setAdapter, so it must be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_other_commodity_edit);
        initView();
        initListener();
        // The view state is applied after initView and initListener because it reconfigures views
        // those methods look up and wire.
        setViewState(mPresenter.getPageOperationMode());
        // Data from the intent is filled in last, so a code passed in by the caller ends up in the
        // code field.
        initData();
    }


    private void initView() {
        topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        hiv_customer_name = (HandyInputView) findViewById(R.id.hiv_other_commodity_edit_customer_name);//客户商品名称
        hiv_classification = (HandyInputView) findViewById(R.id.hiv_other_commodity_edit_classification);//分类
        hiv_manufacturer = (HandyInputView) findViewById(R.id.hiv_other_commodity_edit_manufacturer);//厂家
        hiv_restricted_pesticide = (HandyInputView) findViewById(R.id.hiv_other_commodity_edit_restricted_pesticide);//是否国家禁限农药
        tv_code = (TextView) findViewById(R.id.tv_other_commodity_edit_code);//客户商品代码
        iv_scan_code = (ImageView) findViewById(R.id.iv_other_commodity_scan_code);//扫码
        et_capacity = (EditText) findViewById(R.id.et_other_commodity_edit_capacity);//规格型号
        // Limits what can be typed into the specification field; the accepted input is defined by
        // CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter(1)};
        et_capacity.setFilters(filters);
        hiv_selector_unit = (HandyInputView) findViewById(R.id.hiv_other_commodity_edit_selector_unit);//选择单位
        recy_commodity_pic = (RecyclerView) findViewById(R.id.recy_other_commodity_edit_pic);//商品图片
        // Both picture grids have four columns, which is the divisor used for the tile width in
        // setAdapter.
        recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recy_commodity_spec_pic = (RecyclerView) findViewById(R.id.recy_other_commodity_edit_spec_pic);//商品规格图片
        recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        // Creates editable adapters so the grids have one straight away; setViewState rebuilds
        // them right after with the flag for the current mode.
        setAdapter(false);
        setScanView();
    }


    private void setScanView() {
        iv_scan_code.setImageResource(R.mipmap.jxc_ic_common_form_right_scan);
        iv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens only once the camera permission is granted; its result comes
                // back under REQUEST_CODE_SCAN.
                requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(JxcCommonStyleScanActivity.class, REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showRequestPermisssionDialog("扫码需要使用相机权限");
                    }
                });
            }
        });
    }


    private void initListener() {
        //客户商品代码编辑
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In details mode (3) the code can't be edited, so the input dialog is not shown.
                if (mPresenter.getPageOperationMode() != 3) {
                    showInputCodeDialog();
                }
            }
        });
        //单位选择
        hiv_selector_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JxcOtherCommodityEditActivity.this, JxcChooseUnitActivity.class);
                intent.putExtra("unit", mPresenter.getUnit());
                // The unit picker stays clickable even in details mode, so it is told whether to
                // behave as read-only.
                intent.putExtra("DETAILS_MODE", mPresenter.getPageOperationMode() == 3);
                startActivityForResult(intent, REQUEST_CODE_SELECT_UNIT);
            }
        });
        //分类选择
        hiv_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JxcOtherCommodityEditActivity.this, JxcChooseClassificationCommonActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CLASSIFICATION);
            }
        });
        //是否国家限农药选择
        hiv_restricted_pesticide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JxcOtherCommodityEditActivity.this, JxcRestrictivePesticidesActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES);
            }
        });

        /**
         * 详情模式下进入编辑，否则保存
         */
        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In details mode the top bar's button switches to edit mode. The presenter is
                // updated before the views so later getPageOperationMode calls see 2. In the other
                // modes the button saves.
                if (mPresenter.getPageOperationMode() == 3) {
                    mPresenter.setPageOperationMode(2);
                    setViewState(2);
                } else {
                    mPresenter.save();
                }
            }
        });
    }

    private void initData() {
        // A code handed in by the calling screen pre-fills the code field; when it is absent or
        // empty the field is left as it is.
        String scanCode = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(scanCode)) {
            tv_code.setText(scanCode);
            setCommodityCode(scanCode);
        }
    }

    /**
     * 展示输入商品代码的dialog
     */
    private void showInputCodeDialog() {
        // The dialog is built once and reused; et_input_code is only assigned here, and confirm
        // depends on it.
        if (mInputCodeDialog == null) {
            View dialogOwnView = View.inflate(this, R.layout.jxc_dialog_edit_commodity_input_code, null);
            et_input_code = (EditText) dialogOwnView.findViewById(R.id.et_edit_commodity_input_code);
            et_input_code.setHint("请输入商品码");
            mInputCodeDialog = new CustomDialog(this, dialogOwnView, new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    // The entry is trimmed before use. An empty entry is ignored by
                    // setCommodityCode, so clearing the dialog keeps the previous code rather than
                    // erasing it.
                    String code = et_input_code.getText().toString().trim();
                    setCommodityCode(code);
                    return true;
                }
            });
        }
        // The dialog is refilled with the current code on every show, so edits that were cancelled
        // earlier do not linger.
        et_input_code.setText(tv_code.getText());
        mInputCodeDialog.show();
    }

    @Override
    public void setAdapter(boolean isDetail) {
        int[] screenSize = DensityUtil.getScreenSize(this);
        // Tile size is the screen width minus 24dp on each side, split over the four grid columns.
        // For example, 1080px at density 3 gives 1080 - 72 - 72 = 936, and 936 / 4 = 234px square
        // tiles.
        final int picW = (screenSize[0] - DensityUtil.dip2px(this, 24) - DensityUtil.dip2px(this, 24)) / 4;
        // The 3 here mirrors the max_select_count of 3 that selectPic gives the picture picker.
        mCommodityPicAdapter = new AddImageAdapter(this,
                mPresenter.getCommodityPics(),
                3,
                isDetail,
                mCommodityPicAdapterCallback) {
            @Override
            public int getPicWidth() {
                return picW;
            }

            @Override
            public int getPicHeight() {
                return picW;
            }
        };
        recy_commodity_pic.setAdapter(mCommodityPicAdapter);
        mCommoditySpecPicAdapter = new AddImageAdapter(this,
                mPresenter.getCommoditySpecPics(),
                3,
                isDetail,
                mCommoditySpecPicAdapterCallback) {
            @Override
            public int getPicWidth() {
                return picW;
            }

            @Override
            public int getPicHeight() {
                return picW;
            }
        };
        recy_commodity_spec_pic.setAdapter(mCommoditySpecPicAdapter);


    }


    @Override
    public void addFinish() {
        // A page opened with a code returns that same code to its caller with RESULT_OK; without
        // one it just finishes, without setting a result.
        String cameraScanCode = getIntent().getStringExtra("code");

        if (!TextUtils.isEmpty(cameraScanCode)) {
            Intent intent = new Intent();
            intent.putExtra("code", cameraScanCode);
            setResult(RESULT_OK,intent);
            finishPage();
        } else {
            finishPage();
        }
    }

    /**
     * 商品图片添加
     */
    private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {

        @Override
        public void addImage() {
            // The request code tells onActivityResult to store the pictures in the commodity list
            // rather than the specification list.
            selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
        }

        @Override
        public void deleteImage(int position) {
            // An out-of-range position only prints the exception, and the grid is refreshed either
            // way.
            try {
                mPresenter.getCommodityPics().remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommodityPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 商品规格图片添加
     */
    private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            // Routes the picker's result to the specification picture list.
            selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
        }

        @Override
        public void deleteImage(int position) {
            // As with commodity pictures, a failed removal is only logged before the grid
            // refreshes.
            try {
                mPresenter.getCommoditySpecPics().remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 图片选择
     */
    private void selectPic(final int requestCode) {
        // The picker can browse stored images and take photos, so all three permissions are
        // requested together; if any is denied, an explanation dialog is shown.
        requestRunPermisssion(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcOtherCommodityEditActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 3);
                intent.putExtra("select_count_mode", 1);
                // Passing the current list preselects the pictures already chosen. Any request
                // code other than the commodity one gets the specification list.
                intent.putExtra("default_list", requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? mPresenter.getCommodityPics() : mPresenter.getCommoditySpecPics());
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled child screen leaves state untouched.
        // Each request code matches at most one branch.
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == RESULT_OK) {
            ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
            // The picker's result replaces the list in the presenter instead of adding to it,
            // because the previous selection was passed in as default_list.
            mPresenter.setCommodityPics(selectPaths);
            mCommodityPicAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == RESULT_OK) {
            ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
            mPresenter.setCommoditySpecPics(selectPaths);
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == RESULT_OK) {
            List<com.obrevio.hmapp.jxc.entity.ChooseUnitBean> oldUnitMap = (List<com.obrevio.hmapp.jxc.entity.ChooseUnitBean>) data.getSerializableExtra("unit");
            // An empty or missing unit list is ignored, so backing out with nothing selected keeps
            // the units already set.
            if (oldUnitMap != null && oldUnitMap.size() > 0)
                mPresenter.setUnit(oldUnitMap);
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // An empty or missing scan result is dropped by setCommodityCode.
            setCommodityCode(data.getStringExtra("RESULT_KEY"));
        }
        if (requestCode == REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES && resultCode == RESULT_OK) {
            String restrictivePesticides = data.getStringExtra("result");
            // Only a non-empty pesticide answer replaces the text shown.
            if (!TextUtils.isEmpty(restrictivePesticides)){
                hiv_restricted_pesticide.setCenterText(restrictivePesticides);
            }
        }
    }

    private void setCommodityCode(String scanResult) {
        // Null and empty values are skipped, so every path that uses this method can only set or
        // replace a code, never clear it.
        if (!TextUtils.isEmpty(scanResult)) {
            tv_code.setText(scanResult);
        }
    }



    @Override
    public OtherCommodityEditPresenter createPresenter() {
        // With no mode extra the page defaults to add (1); getStringExtra gives null when no id
        // was passed.
        Intent intent = getIntent();
        return new OtherCommodityEditPresenter(intent.getIntExtra("pageOperationMode", 1),
                intent.getStringExtra("id"));
    }

    /**
     * 根据操作状态，初始化view
     *
     * @param pageOperationMode 操作状态
     */
    private void setViewState(int pageOperationMode) {
        // Modes 1 and 2 make every field editable; mode 3 makes them read-only. Any other value
        // leaves the views as they are. Both branches rebuild the picture adapters with the
        // matching detail flag.
        if (pageOperationMode == 1 || pageOperationMode == 2) {
            hiv_customer_name.setCenterTextNoEdit(false);
            hiv_classification.setCenterTextNoEnable(false);
            iv_scan_code.setVisibility(View.VISIBLE);
            hiv_restricted_pesticide.setCenterTextNoEnable(false);
            hiv_manufacturer.setCenterTextNoEdit(false);
            et_capacity.setEnabled(true);
            hiv_selector_unit.setCenterTextNoEnable(false);
            setAdapter(false);
            if (pageOperationMode == 1) {
                topbar.setMidText("新增商品");
            } else {
                topbar.setMidText("编辑商品");
            }
            topbar.setRightText("保存");
        } else if (pageOperationMode == 3) {
            hiv_customer_name.setCenterTextNoEdit(true);
            hiv_classification.setCenterTextNoEnable(true);
            iv_scan_code.setVisibility(View.GONE);
            hiv_restricted_pesticide.setCenterTextNoEnable(true);
            hiv_manufacturer.setCenterTextNoEdit(true);
            et_capacity.setEnabled(false);
            // The unit field stays enabled in details mode so the unit list can still be opened,
            // and the picker is told via DETAILS_MODE.
            hiv_selector_unit.setCenterTextNoEnable(false);
            hiv_selector_unit.setCenterText(" ");
            setAdapter(true);
            topbar.setMidText("商品详情");
            topbar.setRightText("编辑");
        }
    }

    @Override
    public void setClassificationName(String name) {
        hiv_classification.setCenterText(name);
    }

    @Override
    public void setDetailData(CommodityDetailBean commodityDetailBean) {
        // Fills only the text fields from the product, so getProduct must return a non-null value.
        CommodityDetailBean.Product product = commodityDetailBean.getProduct();
        hiv_customer_name.setCenterText(product.getCustomerName());
        hiv_classification.setCenterText(product.getProductCategoryName());
        tv_code.setText(product.getProductOriginalCode());
        hiv_restricted_pesticide.setCenterText(product.getIsRestrictive());
        hiv_manufacturer.setCenterText(product.getProducers());
        et_capacity.setText(product.getSpecification());

    }

    @Override
    public String getProductName() {
        // Values are read trimmed, so input made only of spaces reaches the presenter as an empty
        // string.
        return hiv_customer_name.getInputCenterText().toString().trim();
    }

    @Override
    public String getRestrictedPesticide() {
        return hiv_restricted_pesticide.getInputCenterText().toString().trim();
    }

    @Override
    public String getCapacity() {
        return et_capacity.getText().toString().trim();
    }

    @Override
    public String getManufacturer() {
        return hiv_manufacturer.getInputCenterText().toString().trim();
    }

    @Override
    public String getCommodityCode() {
        // Returns the code as it is currently shown, whether it came from the intent, the dialog,
        // a scan or the loaded details.
        return tv_code.getText().toString().trim();
    }
}
