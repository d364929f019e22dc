/*
 * Runs the add, edit and detail screen for a pesticide commodity as the view half of an MVP pair.
 * The presenter is built from the intent's pageOperationMode (default 1) and id, and the activity
 * passes user actions to it and shows what it returns. setViewState locks or unlocks the form for
 * mode 1 (add), 2 (edit) or 3 (detail). setProductInfo later refills and relocks fields after a
 * lookup by registration number, trace code or a chosen upstream product. Picture lists, the unit
 * and the page mode live in the presenter. The activity holds widgets, lazily built dialogs and
 * request codes, and exposes the form through trimmed-text getters.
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

import com.bigkoo.pickerview.TimePickerView;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.AddImageAdapter;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;
import com.obrevio.hmapp.jxc.entity.CommonStyleScanBean;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.pesticides.PesticidesCommodityEditContract;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.pesticides.PesticidesCommodityEditPresenter;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.jxc.util.DateTimeUtils;
import com.obrevio.hmapp.jxc.util.ScanCodeUtils;
import com.obrevio.hmapp.jxc.util.TimePickerViewUtil;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * mPresenter is not declared here, so it comes from the base class; it must already exist when
 * onCreate's own body runs, because initView builds the picture adapters from the presenter's
 * lists.
 */
public class JxcPesticidesCommodityEditActivity extends BaseMvpActivity<PesticidesCommodityEditContract.Presenter, PesticidesCommodityEditContract.View> implements PesticidesCommodityEditContract.View {
    /**
     * Each request code is distinct so onActivityResult can tell the results apart; the two
     * picture codes also travel through selectPic to choose which presenter list is preselected
     * and which is replaced.
     */
    private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;// 拍照选择商品图片requestCode
    private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;// 拍照选择商品规格图片requestCode
    private static final int REQUEST_CODE_SCAN = 3;// 扫码requestCode
    private static final int REQUEST_CODE_SELECT_UNIT = 4;// 选择商品单位requestCode
    private static final int REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES = 5;// 限制性农药列表
    private static final int REQUEST_CODE_SELECT_COMMODITY = 6;// 选择上游商品

    private RecyclerView recy_commodity_pic;// 商品图片
    private RecyclerView recy_commodity_spec_pic;// 规格图片
    private HandyInputView hiv_add_commodity_selector_unit;// 选择商品单位
    private HandyInputView hiv_add_commodity_classification;// 选择商品分类
    private CustomDialog mInputPrcNumberDialog;
    private EditText et_input_prc_number;// 输入PRC登记证号
    private CustomDialog mInputTraceCodeDialog;
    private EditText et_input_trace_code;// 输入溯源码
    private CustomTopBar topbar;
    private HandyInputView hiv_status;// 商品启用禁用
    private HandyInputView hiv_trace_code_scan;// 溯源码,扫码
    private HandyInputView hiv_add_commodity_product_name;// 产品名称
    private HandyInputView hiv_add_commodity_manufacturer;// 生产厂商
    private HandyInputView hiv_add_commodity_registered_name;// 注册人名称
    private HandyInputView hiv_add_commodity_registered_category_information;// 注册分类信息
    private HandyInputView hiv_add_commodity_prc_number;// PRC登记证号
    private HandyInputView hiv_pesticide_registration_name;// 农药登记名称
    private HandyInputView hiv_registration_card_holder;// 登记证持证人
    private HandyInputView hiv_registration_card_validity_period;// 登记证有效期
    private HandyInputView hiv_registration_card_status;// 登记证状态
    private HandyInputView hiv_restricted_pesticide;// 是否限用
    private HandyInputView hiv_toxicity;// 毒性
    private HandyInputView hiv_product_validity_period;// 产品有效期
    private HandyInputView hiv_production_license_number;// 生产许可证号
    private EditText et_capacity; // 规格（容量）
    private AddImageAdapter mCommodityPicAdapter;
    private AddImageAdapter mCommoditySpecPicAdapter;
    /**
     * Callbacks for the commodity picture grid: the add tile opens the picker under the commodity
     * request code, and delete removes the entry at that position from the presenter's commodity
     * list before redrawing.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
        }

        @Override
        public void deleteImage(int position) {
            // A failing removal, for example a position outside the list, is only printed; the
            // grid is still refreshed so it redraws from whatever the list now holds.
            try {
                mPresenter.getCommodityPics().remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommodityPicAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Same behaviour as the commodity callback, but bound to the spec picture list and
     * REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC, so each grid edits only its own list.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
        }

        @Override
        public void deleteImage(int position) {
            try {
                mPresenter.getCommoditySpecPics().remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Created on first use in showSelectRegistrationCardValiditPeriod and reused afterwards, so
     * its selection listener is attached once.
     */
    private TimePickerView mSelectRegistrationCardValiditPeriodPickerView;// 登记证有效期
    private String productName;
    private ChooseClassficationBean chooseClassficationBean;
    private String chooseunit;
    private String classifition;
    private String chooseManufacturer;
    private CommonStyleScanBean commonStyleScanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: widgets must be found before listeners attach and before setViewState
        // locks them, and initData runs last so a lookup for an incoming code starts only after
        // the mode's field states are applied, letting setProductInfo override them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_commodity);
        initView();
        initListener();
        setViewState(mPresenter.getPageOperationMode());
        initData();
    }

    private void initView() {
        recy_commodity_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_pic);
        // Four columns, matching the divide-by-4 used for the tile size in setAdapter.
        recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recy_commodity_spec_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_spec_pic);
        recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        hiv_add_commodity_selector_unit = (HandyInputView) findViewById(R.id.hiv_add_commodity_selector_unit);
        hiv_add_commodity_classification = (HandyInputView) findViewById(R.id.hiv_add_commodity_classification);
        topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
        hiv_add_commodity_product_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_product_name);
        hiv_add_commodity_manufacturer = (HandyInputView) findViewById(R.id.hiv_add_commodity_manufacturer);
        hiv_add_commodity_registered_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_name);
        hiv_add_commodity_registered_category_information = (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_category_information);
        hiv_add_commodity_prc_number = (HandyInputView) findViewById(R.id.hiv_add_commodity_prc_number);
        hiv_pesticide_registration_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_pesticide_registration_name);
        hiv_registration_card_holder = (HandyInputView) findViewById(R.id.hiv_add_commodity_registration_card_holder);
        hiv_registration_card_validity_period = (HandyInputView) findViewById(R.id.hiv_add_commodity_registration_card_validity_period);
        hiv_registration_card_status = (HandyInputView) findViewById(R.id.hiv_add_commodity_registration_card_status);
        hiv_restricted_pesticide = (HandyInputView) findViewById(R.id.hiv_add_commodity_restricted_pesticide);
        hiv_toxicity = (HandyInputView) findViewById(R.id.hiv_add_commodity_toxicity);
        hiv_product_validity_period = (HandyInputView) findViewById(R.id.hiv_add_commodity_product_validity_period);
        hiv_production_license_number = (HandyInputView) findViewById(R.id.hiv_add_commodity_production_license_number);
        hiv_status = (HandyInputView) findViewById(R.id.hiv_add_commodity_status);
        // The status switch starts in the off state; that state is kept only in the listener
        // closure set by setCommodityStatusView.
        setCommodityStatusView(false);
        hiv_trace_code_scan = (HandyInputView) findViewById(R.id.hiv_add_commodity_trace_code_scan);
        setOriginCodeScanView();
        et_capacity = (EditText) findViewById(R.id.et_product_rongliang);
        // The filter is applied as characters are typed, so invalid capacity text never reaches
        // the field rather than being rejected on save.
        InputFilter[] filters = {new CashierInputFilter(1)};
        et_capacity.setFilters(filters);// 实时屏蔽非法输入
        // Initial adapters without the add tile; setViewState, called right after initView in
        // onCreate, rebuilds both with the mode's own setting.
        setAdapter(true);
    }

    private void initData() {
        // A trace code handed in by the caller is shown and looked up at once; a missing or empty
        // extra leaves the form blank. setOriginCodeScanView has already shown the same value.
        String traceCode = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(traceCode)) {
            hiv_trace_code_scan.setCenterText(traceCode);
            mPresenter.queryInformationByTraceCode(traceCode);
        }
    }

    @Override
    public PesticidesCommodityEditContract.Presenter createPresenter() {
        // Mode falls back to 1 (add) when the intent lacks pageOperationMode; id is passed through
        // unchanged and is null when the extra is absent.
        Intent intent = getIntent();
        return new PesticidesCommodityEditPresenter(intent.getIntExtra("pageOperationMode", 1), intent.getStringExtra("id"));
    }

    private void initListener() {
        hiv_add_commodity_prc_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputPrcNumberDialog();
            }
        });
        hiv_trace_code_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputTraceCodeDialog();
            }
        });
        hiv_add_commodity_selector_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unit page receives the presenter's current unit, "insert" only in mode 1 and
                // "edit" otherwise, whether adding is barred for an unmodifiable commodity, and
                // whether the screen is in detail mode 3; its answer returns under
                // REQUEST_CODE_SELECT_UNIT.
                Intent intent = new Intent(JxcPesticidesCommodityEditActivity.this, JxcChooseUnitActivity.class);
                intent.putExtra("unit", mPresenter.getUnit());
                intent.putExtra("type", mPresenter.getPageOperationMode() == 1 ? "insert" : "edit");
                intent.putExtra("NO_ADD_MODE", mPresenter.isUnmodifiableCommodity());
                intent.putExtra("DETAILS_MODE", mPresenter.getPageOperationMode() == 3);
                startActivityForResult(intent, REQUEST_CODE_SELECT_UNIT);

            }
        });
        hiv_add_commodity_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a request code, so nothing comes back through onActivityResult;
                // the field text changes only when setClassificationName is called.
                Intent intent = new Intent(JxcPesticidesCommodityEditActivity.this, JxcChooseClassificationActivity.class);
                startActivity(intent);
            }
        });
        // The whole top bar takes the click. In detail mode 3 it moves both presenter and form to
        // edit mode 2 without saving, matching the 编辑 label; in any other mode it asks the
        // presenter to save, matching 保存.
        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter.getPageOperationMode() == 3) {
                    mPresenter.setPageOperationMode(2);
                    setViewState(2);
                } else {
                    mPresenter.save();
                }
            }
        });
        hiv_restricted_pesticide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen restriction comes back as the "result" extra and is shown only when
                // non-empty, so backing out keeps the current text.
                Intent intent = new Intent(JxcPesticidesCommodityEditActivity.this, JxcRestrictivePesticidesActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES);
            }
        });
        // Only the centre text opens the date picker, not the whole row.
        hiv_registration_card_validity_period.setCenterTextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectRegistrationCardValiditPeriod();
            }
        });
    }

    /**
     * 选择登记证有效期
     */
    private void showSelectRegistrationCardValiditPeriod() {
        if (mSelectRegistrationCardValiditPeriodPickerView == null) {
            // The picker hands back both a Date and a formatted string; only the string is used.
            mSelectRegistrationCardValiditPeriodPickerView = new TimePickerViewUtil().buildTimePicker(this, new TimePickerViewUtil.TimePickerSelectListener() {
                @Override
                public void onTimeSelect(Date date, String time) {
                    hiv_registration_card_validity_period.setCenterText(time);
                    // Status is recomputed from the same string the picker returned, so date and
                    // status text always change together; setProductInfo and setDetailData derive
                    // status the same way from DateTimeUtils.getDateNumberStr3.
                    hiv_registration_card_status.setCenterText(mPresenter.getRegistrationCardStatus(time));
                }
            });
        }
        mSelectRegistrationCardValiditPeriodPickerView.show();
    }

    /**
     * 输入登记证号Dialog
     */
    private void showInputPrcNumberDialog() {
        // The dialog and its EditText are built once and kept in fields, so the confirm callback
        // always reads the same EditText.
        if (mInputPrcNumberDialog == null) {
            View view = View.inflate(this, R.layout.jxc_dialog_edit_commodity_input_code, null);
            et_input_prc_number = (EditText) view.findViewById(R.id.et_edit_commodity_input_code);
            et_input_prc_number.setHint("请输入农药登记证号");
            mInputPrcNumberDialog = new CustomDialog(this, view, new CustomDialog.Callback() {
                @Override
                public void cancel() {
                }

                @Override
                public boolean confirm() {
                    String prcNumber = et_input_prc_number.getText().toString().trim();
                    // Blank or whitespace-only input is ignored and the field keeps its old value;
                    // otherwise the number is shown and the presenter starts a lookup with it.
                    if (!prcNumber.isEmpty()) {
                        hiv_add_commodity_prc_number.setCenterText(prcNumber);
                        mPresenter.queryInformationByPrcNumber(et_input_prc_number.getText().toString().trim());
                    }
                    // Returns true whether or not the input was used.
                    return true;
                }
            });
        }
        // Runs on every open, not only the first, so the dialog starts from the field's current
        // text and reopening edits it rather than starting empty.
        et_input_prc_number.setText(hiv_add_commodity_prc_number.getInputCenterText());
        mInputPrcNumberDialog.show();
    }

    /**
     * 输入溯源码Dialog
     */
    private void showInputTraceCodeDialog() {
        // Uses the same layout as the PRC dialog but is a separate instance with its own EditText
        // and hint.
        if (mInputTraceCodeDialog == null) {
            View view = View.inflate(this, R.layout.jxc_dialog_edit_commodity_input_code, null);
            et_input_trace_code = (EditText) view.findViewById(R.id.et_edit_commodity_input_code);
            et_input_trace_code.setHint("请输入追溯码");
            mInputTraceCodeDialog = new CustomDialog(this, view, new CustomDialog.Callback() {
                @Override
                public void cancel() {
                }

                @Override
                public boolean confirm() {
                    String prcNumber = et_input_trace_code.getText().toString().trim();
                    // Unlike the PRC dialog, input must pass ScanCodeUtils.isCorrectCode; a
                    // rejected code leaves the field unchanged and no lookup is started.
                    if (ScanCodeUtils.isCorrectCode(prcNumber)) {
                        hiv_trace_code_scan.setCenterText(prcNumber);
                        mPresenter.queryInformationByTraceCode(prcNumber);
                    }
                    return true;
                }
            });
        }
        et_input_trace_code.setText(hiv_trace_code_scan.getInputCenterText());
        mInputTraceCodeDialog.show();
    }

    /**
     * 设置商品状态view
     *
     * @param isOpen
     */
    private void setCommodityStatusView(final boolean isOpen) {
        // Each click re-registers the listener with the flipped value, so the captured isOpen is
        // the only record of the switch: from false, one click shows the open icon, the next shows
        // the off icon again.
        int id = isOpen ? R.mipmap.jxc_ic_common_switch_open : R.mipmap.jxc_ic_common_switch_off;
        hiv_status.setRightIcon(id, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCommodityStatusView(!isOpen);
            }
        });
    }

    /**
     * 设置扫码view
     */
    private void setOriginCodeScanView() {
        // With a caller-supplied code, no scan icon is set here and the code is shown instead;
        // without one, the icon asks for camera permission and opens the scan page under
        // REQUEST_CODE_SCAN.
        String traceCode = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(traceCode)) {
            hiv_trace_code_scan.setRightIcon(R.mipmap.jxc_ic_common_form_right_scan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The scan page's answer is read from "RESULT_KEY" in onActivityResult
                            // and checked with isCorrectCode like typed input.
                            startActivityForResult(JxcPesticidesCommodityScanActivity.class, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            showRequestPermisssionDialog("扫码需要使用相机权限");
                        }
                    });
                }
            });
        } else {
            hiv_trace_code_scan.setCenterText(traceCode);
        }
    }

    /**
     * 设置适配器
     *
     * @param no_add_mode true 表示，不显示"+"图标
     */
    @Override
    public void setAdapter(boolean no_add_mode) {
        // Tile side = (screen width − 24dp − 24dp) / 4, used for width and height. Example: a
        // 1080px screen at density 3 gives 24dp = 72px, so (1080 − 144) / 4 = 234px squares.
        final int picW = (DensityUtil.getScreenSize(this)[0] - DensityUtil.dip2px(this, 24) - DensityUtil.dip2px(this, 24)) / 4;
        // Both adapters are rebuilt on each call from the presenter's current lists. Within this
        // class, no_add_mode is true from initView, detail mode and locked edit mode, and false in
        // open add/edit.
        mCommodityPicAdapter = new AddImageAdapter(this, mPresenter.getCommodityPics(), 3
                , no_add_mode, mCommodityPicAdapterCallback) {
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
        mCommoditySpecPicAdapter = new AddImageAdapter(this, mPresenter.getCommoditySpecPics(), 3, no_add_mode, mCommoditySpecPicAdapterCallback) {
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
    public void goSelectCommodityPage(String code) {
        // Opens the upstream product chooser for a code; the chosen ProductStandardBean returns
        // under "data" and is handed to the presenter in onActivityResult.
        Intent intent = new Intent(this, JxcSelectCommodityActivity.class);
        intent.putExtra("data", code);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COMMODITY);
    }

    @Override
    public void addFinish() {
        // When the screen was opened with a code, that code is returned with RESULT_OK; otherwise
        // it finishes without setting a result, so the caller receives RESULT_CANCELED.
        String traceCode = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(traceCode)) {
            Intent intent = new Intent();
            intent.putExtra("code", traceCode);
            setResult(RESULT_OK, intent);
            finishPage();
        } else {
            finishPage();
        }
    }

    /**
     * 选择图片弹窗
     */
    private void selectPic(final int requestCode) {
        String[] permissions;
        // Storage and camera are requested in one call; a denial shows one message naming both.
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        requestRunPermisssion(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(JxcPesticidesCommodityEditActivity.this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大可选择图片数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
                // 选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                // 默认选择
                ArrayList<String> picList = (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? mPresenter.getCommodityPics() : mPresenter.getCommoditySpecPics());
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, picList);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block checks both its own request code and RESULT_OK, so a cancelled or unknown
        // result changes nothing; request codes are distinct, so at most one block runs per
        // result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == RESULT_OK) {
            // The returned selection replaces the presenter's commodity list, and the grid is
            // redrawn from it.
            ArrayList<String> picList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            mPresenter.setCommodityPics(picList);
            mCommodityPicAdapter.notifyDataSetChanged();
        }

        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == RESULT_OK) {
            ArrayList<String> picList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            mPresenter.setCommoditySpecPics(picList);
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // Scanned text goes through the same isCorrectCode check as the trace-code dialog; an
            // invalid scan is dropped silently.
            String result = data.getStringExtra("RESULT_KEY");
            if (ScanCodeUtils.isCorrectCode(result)) {
                hiv_trace_code_scan.setCenterText(result);
                mPresenter.queryInformationByTraceCode(result);
            }
        }
        // 选择商品单位返回
        if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == RESULT_OK) {
            // A missing or empty list keeps the unit chosen before.
            ArrayList arr = (ArrayList) data.getSerializableExtra("unit");
            if (arr != null && arr.size() > 0) {
                mPresenter.setUnit(arr);
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                hiv_restricted_pesticide.setCenterText(result);
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY && resultCode == RESULT_OK) {
            // A null bean is ignored, leaving the form as it was.
            ProductStandardBean res = (ProductStandardBean) data.getSerializableExtra("data");
            if (res != null) {
                mPresenter.handleSelectCommodityResult(res);
            }
        }
    }

    @Override
    public void setClassificationName(String classificationName) {
        hiv_add_commodity_classification.setCenterText(classificationName);
    }

    @Override
    public void setProductInfo(ProductStandardBean res, boolean enable) {
        // Clears the registration fields and the product name, but leaves manufacturer, product
        // validity, licence number and capacity as they were.
        if (res == null) {// 登记证号或溯源码不存在,清空表单
            hiv_add_commodity_registered_name.setCenterText("");// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterText("");// 注册分类信息
            hiv_registration_card_holder.setCenterText("");// 登记证持证人
            hiv_registration_card_validity_period.setCenterText("");// 登记证有效期
            hiv_registration_card_status.setCenterText("");// 登记证状态
            hiv_toxicity.setCenterText("");// 毒性
            hiv_restricted_pesticide.setCenterText("");// 是否限用
            hiv_pesticide_registration_name.setCenterText("");// 农药登记名称
            hiv_add_commodity_product_name.setCenterText("");// 商品/产品名称
            // Both lookup keys are given NoEnable false so the user can enter another number or
            // code.
            hiv_add_commodity_prc_number.setCenterTextNoEnable(false);
            hiv_trace_code_scan.setCenterTextNoEnable(false);
            hiv_add_commodity_registered_name.setCenterTextNoEdit(true);// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);// 注册分类信息
            hiv_registration_card_holder.setCenterTextNoEdit(true);// 登记证持证人
            hiv_registration_card_validity_period.setCenterTextNoEdit(true);// 登记证有效期
            hiv_registration_card_validity_period.setCenterTextNoEnable(true);
            hiv_registration_card_status.setCenterTextNoEdit(true);// 登记证状态
            hiv_toxicity.setCenterTextNoEdit(true);// 毒性
        } else if (res.isExistenceStandardLibrary()) {
            // 值存固定规格
            if (enable) {
                // enable decides which lookup key stays open: true gives the PRC field NoEnable
                // true and the trace field false, false does the reverse, so the two keys never
                // get the same flag here.
                hiv_add_commodity_prc_number.setCenterTextNoEnable(true);
                hiv_trace_code_scan.setCenterTextNoEnable(false);
            } else {
                hiv_add_commodity_prc_number.setCenterTextNoEnable(false);
                hiv_trace_code_scan.setCenterTextNoEnable(true);
            }
            // Both keys are filled from the result even though only one was used for the lookup.
            hiv_add_commodity_prc_number.setCenterText(res.getRegistrationNum());
            hiv_trace_code_scan.setCenterText(res.getTraceCode());
            // The registrant field takes res.getName(), the same name passed into mosaicName for
            // the two name fields below.
            hiv_add_commodity_registered_name.setCenterText(res.getName());// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterText(res.getCategory());// 注册分类信息
            hiv_registration_card_holder.setCenterText(res.getProducter());// 登记证持证人
            hiv_registration_card_validity_period.setCenterText(DateTimeUtils.getDateNumberStr3(res.getValidityDate()));// 登记证有效期
            hiv_registration_card_status.setCenterText(mPresenter.getRegistrationCardStatus(DateTimeUtils.getDateNumberStr3(res.getValidityDate())));// 登记证状态
            hiv_toxicity.setCenterText(res.getToxicity());// 毒性
            hiv_restricted_pesticide.setCenterText(res.getIsRestrictive());// 是否限用
            // Pesticide registration name and product name both get the presenter's combination of
            // total content, name and dosage form, so the two fields start identical.
            hiv_pesticide_registration_name.setCenterText(mPresenter.mosaicName(res.getTotalContent(), res.getName(), res.getDosageForm()));// 农药登记名称
            hiv_add_commodity_product_name.setCenterText(mPresenter.mosaicName(res.getTotalContent(), res.getName(), res.getDosageForm()));// 商品/产品名称
            // In this branch every registration detail is NoEdit true and the validity date is
            // NoEnable true, so the looked-up values cannot be changed by hand.
            hiv_add_commodity_registered_name.setCenterTextNoEdit(true);// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);// 注册分类信息
            hiv_registration_card_holder.setCenterTextNoEdit(true);// 登记证持证人
            hiv_registration_card_validity_period.setCenterTextNoEdit(true);// 登记证有效期
            hiv_registration_card_validity_period.setCenterTextNoEnable(true);
            hiv_registration_card_status.setCenterTextNoEdit(true);// 登记证状态
            hiv_toxicity.setCenterTextNoEdit(true);// 毒性
        } else if (res.getType() == 0) {
            // Fills the same fields from the same getters as the standard-library branch; it
            // differs only in which fields stay editable below.
            hiv_add_commodity_prc_number.setCenterText(res.getRegistrationNum());
            hiv_trace_code_scan.setCenterText(res.getTraceCode());
            hiv_add_commodity_registered_name.setCenterText(res.getName());// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterText(res.getCategory());// 注册分类信息
            hiv_registration_card_holder.setCenterText(res.getProducter());// 登记证持证人
            hiv_registration_card_validity_period.setCenterText(DateTimeUtils.getDateNumberStr3(res.getValidityDate()));// 登记证有效期
            hiv_registration_card_status.setCenterText(mPresenter.getRegistrationCardStatus(DateTimeUtils.getDateNumberStr3(res.getValidityDate())));// 登记证状态
            hiv_toxicity.setCenterText(res.getToxicity());// 毒性
            hiv_restricted_pesticide.setCenterText(res.getIsRestrictive());// 是否限用
            hiv_pesticide_registration_name.setCenterText(mPresenter.mosaicName(res.getTotalContent(), res.getName(), res.getDosageForm()));// 农药登记名称
            hiv_add_commodity_product_name.setCenterText(mPresenter.mosaicName(res.getTotalContent(), res.getName(), res.getDosageForm()));// 商品/产品名称-- 是农药类商品自动生成
            if (enable) {
                hiv_add_commodity_prc_number.setCenterTextNoEnable(true);
                hiv_trace_code_scan.setCenterTextNoEnable(false);
            } else {
                hiv_add_commodity_prc_number.setCenterTextNoEnable(false);
                hiv_trace_code_scan.setCenterTextNoEnable(true);
            }
            // Registrant, category, holder, status and toxicity are NoEdit false here, and the
            // validity date NoEnable false so its picker can be opened.
            hiv_add_commodity_registered_name.setCenterTextNoEdit(false);// 注册人名称
            hiv_add_commodity_registered_category_information.setCenterTextNoEdit(false);// 注册分类信息
            hiv_registration_card_holder.setCenterTextNoEdit(false);// 登记证持证人
            hiv_registration_card_validity_period.setCenterTextNoEdit(true);// 登记证有效期
            hiv_registration_card_validity_period.setCenterTextNoEnable(false);
            hiv_registration_card_status.setCenterTextNoEdit(false);// 登记证状态
            hiv_toxicity.setCenterTextNoEdit(false);// 毒性
        } else if (res.getType() == 2) {
            // Locks the same set of fields as the unmodifiable branch of setViewState and also
            // disables the capacity box.
            hiv_add_commodity_classification.setCenterTextNoEnable(true);
            hiv_add_commodity_prc_number.setCenterTextNoEnable(true);
            hiv_trace_code_scan.setCenterTextNoEnable(true);
            hiv_trace_code_scan.setRightIconVisibility(View.INVISIBLE);
            hiv_add_commodity_registered_name.setCenterTextNoEnable(true);
            hiv_pesticide_registration_name.setCenterTextNoEnable(true);
            hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);
            hiv_registration_card_holder.setCenterTextNoEdit(true);
            hiv_registration_card_validity_period.setCenterTextNoEdit(true);
            hiv_registration_card_validity_period.setCenterTextNoEnable(true);
            hiv_registration_card_status.setCenterTextNoEdit(true);
            hiv_restricted_pesticide.setCenterTextNoEnable(true);// 是否限用//可点击 填充
            hiv_toxicity.setCenterTextNoEdit(true);// 毒性
            hiv_product_validity_period.setCenterTextNoEdit(true);// 产品有效期
            hiv_add_commodity_manufacturer.setCenterTextNoEdit(true);// 生产厂商
            hiv_production_license_number.setCenterTextNoEdit(true);// 生产许可证号
            et_capacity.setEnabled(false);
            // The product name is replaced only when the result carries a customer name, so an
            // empty one keeps what the user typed.
            if (!TextUtils.isEmpty(res.getCustomerName())) {
                hiv_add_commodity_product_name.setCenterText(res.getCustomerName());// 商品/产品名称
            }
            hiv_add_commodity_classification.setCenterText(res.getProductCategoryName());
            hiv_add_commodity_prc_number.setCenterText(res.getRegistrationNum());// PRC登记证号
            hiv_trace_code_scan.setCenterText(res.getTraceCode());// 溯源码
            // Unlike the other branches, the registrant field takes getRegistrationName and the
            // pesticide registration name takes the plain getName.
            hiv_add_commodity_registered_name.setCenterText(res.getRegistrationName());// 注册人名称
            hiv_pesticide_registration_name.setCenterText(res.getName());// 农药登记名称
            hiv_add_commodity_registered_category_information.setCenterText(res.getCategory());// 注册分类信息
            hiv_registration_card_holder.setCenterText(res.getProducter());// 登记证持证人
            hiv_registration_card_validity_period.setCenterText(DateTimeUtils.getDateNumberStr3(res.getValidityDate()));// 登记证有效期
            hiv_registration_card_status.setCenterText(mPresenter.getRegistrationCardStatus(DateTimeUtils.getDateNumberStr3(res.getValidityDate())));// 登记证状态
            hiv_restricted_pesticide.setCenterText(res.getIsRestrictive());// 是否限用//可点击 填充
            hiv_toxicity.setCenterText(res.getToxicity());// 毒性
            hiv_product_validity_period.setCenterText(res.getProductValidityDate());// 产品有效期
            hiv_add_commodity_manufacturer.setCenterText(res.getManufacturingEnterprise());// 生产厂商
            hiv_production_license_number.setCenterText(res.getLicenseNumber());// 生产许可证号
            et_capacity.setText(res.getSpecification());//规格(容量)
        }
        // Runs after every branch, including the case where no branch matched.
        requestFocus(et_capacity);//主动获取焦点
    }

    @Override
    public void setDetailData(CommodityDetailBean res) {
        // Writes text only; which fields can be edited comes from setViewState, and the unit and
        // picture grids are not touched here.
        CommodityDetailBean.Product product = res.getProduct();
        hiv_add_commodity_product_name.setCenterText(product.getCustomerName());// 商品/产品名称
        hiv_add_commodity_classification.setCenterText(product.getProductCategoryName());
        hiv_add_commodity_prc_number.setCenterText(product.getRegistrationNum());// PRC登记证号
        hiv_trace_code_scan.setCenterText(product.getTraceCode());// 溯源码
        hiv_add_commodity_registered_name.setCenterText(product.getRegistrationName());// 注册人名称
        hiv_pesticide_registration_name.setCenterText(product.getName());// 农药登记名称
        hiv_add_commodity_registered_category_information.setCenterText(product.getRegistrationCategory());// 注册分类信息
        hiv_registration_card_holder.setCenterText(product.getProducter());// 登记证持证人
        hiv_registration_card_validity_period.setCenterText(DateTimeUtils.getDateNumberStr3(product.getValidityDate()));// 登记证有效期
        // Status is derived from the formatted validity date, in the same way as the date picker
        // and setProductInfo.
        hiv_registration_card_status.setCenterText(mPresenter.getRegistrationCardStatus(DateTimeUtils.getDateNumberStr3(product.getValidityDate())));// 登记证状态
        hiv_restricted_pesticide.setCenterText(product.getIsRestrictive());// 是否限用//可点击 填充
        hiv_toxicity.setCenterText(product.getToxicity());// 毒性
        hiv_product_validity_period.setCenterText(product.getValidityTime());// 产品有效期
        hiv_add_commodity_manufacturer.setCenterText(product.getManufacturingEnterprise());// 生产厂商
        hiv_production_license_number.setCenterText(product.getLicenseNumber());// 生产许可证号
        et_capacity.setText(product.getSpecification());
    }

    /**
     * 设置UI状态
     *
     * @param mode 1 新增，2 编辑，3 详情
     */
    private void setViewState(int mode) {
        // Modes 1 and 2 share one block; any value other than 1, 2 or 3 changes no field and only
        // moves focus.
        if (mode == 1 || mode == 2) {
            // Edit mode for a commodity the presenter marks unmodifiable: fields are locked like
            // detail mode, but the product name stays editable and the top bar still offers save.
            if (mode == 2 && mPresenter.isUnmodifiableCommodity()) {
                hiv_add_commodity_product_name.setCenterTextNoEdit(false);
                hiv_add_commodity_classification.setCenterTextNoEnable(true);
                hiv_add_commodity_prc_number.setCenterTextNoEnable(true);
                hiv_trace_code_scan.setCenterTextNoEnable(true);
                hiv_trace_code_scan.setRightIconVisibility(View.INVISIBLE);
                hiv_add_commodity_registered_name.setCenterTextNoEnable(true);
                hiv_pesticide_registration_name.setCenterTextNoEnable(true);
                hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);
                hiv_registration_card_holder.setCenterTextNoEdit(true);
                hiv_registration_card_validity_period.setCenterTextNoEdit(true);
                hiv_registration_card_validity_period.setCenterTextNoEnable(true);
                hiv_registration_card_status.setCenterTextNoEdit(true);
                hiv_restricted_pesticide.setCenterTextNoEnable(true);
                hiv_toxicity.setCenterTextNoEdit(true);
                hiv_product_validity_period.setCenterTextNoEdit(true);
                hiv_add_commodity_manufacturer.setCenterTextNoEdit(true);
                hiv_production_license_number.setCenterTextNoEdit(true);
                // The unit row gets NoEnable false in every mode; its picker receives NO_ADD_MODE
                // and DETAILS_MODE from the presenter instead.
                hiv_add_commodity_selector_unit.setCenterTextNoEnable(false);
                et_capacity.setEnabled(false);// 规格(容量)
                setAdapter(true);
            } else {
                hiv_add_commodity_product_name.setCenterTextNoEdit(false);
                hiv_add_commodity_classification.setCenterTextNoEnable(false);
                hiv_add_commodity_prc_number.setCenterTextNoEnable(false);
                hiv_trace_code_scan.setCenterTextNoEnable(false);
                hiv_trace_code_scan.setRightIconVisibility(View.VISIBLE);
                hiv_add_commodity_registered_name.setCenterTextNoEnable(false);
                hiv_pesticide_registration_name.setCenterTextNoEnable(false);
                // Even in open add/edit, registrant category, holder, validity date, status and
                // toxicity stay NoEdit true, so they can only be filled by a lookup.
                hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);
                hiv_registration_card_holder.setCenterTextNoEdit(true);
                hiv_registration_card_validity_period.setCenterTextNoEdit(true);
                hiv_registration_card_validity_period.setCenterTextNoEnable(true);
                hiv_registration_card_status.setCenterTextNoEdit(true);
                hiv_restricted_pesticide.setCenterTextNoEnable(false);// 是否限用//可点击 填充
                hiv_toxicity.setCenterTextNoEdit(true);
                hiv_product_validity_period.setCenterTextNoEdit(false);
                hiv_add_commodity_manufacturer.setCenterTextNoEdit(false);
                hiv_production_license_number.setCenterTextNoEdit(false);
                et_capacity.setEnabled(true);
                hiv_add_commodity_selector_unit.setCenterTextNoEnable(false);
                setAdapter(false);
            }
            // Title follows the mode, and the right text becomes 保存 in both, which the top bar
            // listener treats as save.
            if (mode == 1) {
                topbar.setMidText("新增商品");
            } else {
                topbar.setMidText("编辑商品");
            }
            topbar.setRightText("保存");
        } else if (mode == 3) {
            // Detail mode locks every field and removes the add tiles; the right text 编辑 pairs
            // with the top bar listener switching to mode 2.
            hiv_add_commodity_product_name.setCenterTextNoEdit(true);
            hiv_add_commodity_classification.setCenterTextNoEnable(true);
            hiv_add_commodity_prc_number.setCenterTextNoEnable(true);
            hiv_trace_code_scan.setCenterTextNoEnable(true);
            hiv_trace_code_scan.setRightIconVisibility(View.INVISIBLE);
            hiv_add_commodity_registered_name.setCenterTextNoEnable(true);
            hiv_pesticide_registration_name.setCenterTextNoEnable(true);
            hiv_add_commodity_registered_category_information.setCenterTextNoEdit(true);
            hiv_registration_card_holder.setCenterTextNoEdit(true);
            hiv_registration_card_validity_period.setCenterTextNoEdit(true);
            hiv_registration_card_validity_period.setCenterTextNoEnable(true);
            hiv_registration_card_status.setCenterTextNoEdit(true);
            hiv_restricted_pesticide.setCenterTextNoEnable(true);// 是否限用//可点击 填充
            hiv_toxicity.setCenterTextNoEdit(true);
            hiv_product_validity_period.setCenterTextNoEdit(true);
            hiv_add_commodity_manufacturer.setCenterTextNoEdit(true);
            hiv_production_license_number.setCenterTextNoEdit(true);
            et_capacity.setEnabled(false);// 规格(容量)
            hiv_add_commodity_selector_unit.setCenterTextNoEnable(false);
            hiv_add_commodity_selector_unit.setCenterText(" ");
            setAdapter(true);
            topbar.setMidText("商品详情");
            topbar.setRightText("编辑");
        }
        // Moves focus to the product name after any mode change.
        requestFocus(hiv_add_commodity_product_name);
    }

    /**
     * A View only takes focus when it is focusable and, in touch mode, focusable in touch mode, so
     * both flags are set before requestFocus; focusable is cleared and set again first.
     */
    private void requestFocus(View view) {
        view.setFocusable(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Each getter returns the trimmed text of one field, converting getInputCenterText's result
     * with toString(); values locked by setViewState or setProductInfo are returned the same way
     * as typed ones.
     */
    @Override
    public String getProductName() {
        return hiv_add_commodity_product_name.getInputCenterText().toString().trim();
    }

    @Override
    public String getPrcNumber() {
        return hiv_add_commodity_prc_number.getInputCenterText().toString().trim();
    }

    @Override
    public String getTraceCode() {
        return hiv_trace_code_scan.getInputCenterText().toString().trim();
    }

    @Override
    public String getRegisteredName() {
        return hiv_add_commodity_registered_name.getInputCenterText().toString().trim();
    }

    @Override
    public String getRegisteredCategory() {
        return hiv_add_commodity_registered_category_information.getInputCenterText().toString().trim();
    }

    @Override
    public String getRegistrationCardHolder() {
        return hiv_registration_card_holder.getInputCenterText().toString().trim();
    }

    @Override
    public String getRegistrationCardValidityPeriod() {
        return hiv_registration_card_validity_period.getInputCenterText().toString().trim();
    }

    @Override
    public String getPesticideRegistrationName() {
        return hiv_pesticide_registration_name.getInputCenterText().toString().trim();
    }

    @Override
    public String getRestrictedPesticide() {
        return hiv_restricted_pesticide.getInputCenterText().toString().trim();
    }

    @Override
    public String getToxicity() {
        return hiv_toxicity.getInputCenterText().toString().trim();
    }

    @Override
    public String getValidityPeriod() {
        return hiv_product_validity_period.getInputCenterText().toString().trim();
    }

    @Override
    public String getManufacturer() {
        return hiv_add_commodity_manufacturer.getInputCenterText().toString().trim();
    }

    @Override
    public String getProductionLicenseNumber() {
        return hiv_production_license_number.getInputCenterText().toString().trim();
    }

    @Override
    public String getCapacity() {
        // Reads the EditText directly; its text has already passed the CashierInputFilter set in
        // initView.
        return et_capacity.getText().toString().trim();
    }
}
