/*
 * Collects a new commodity's details on a form and posts them to the server. The details are
 * names, classification, trace code, capacity, units, a restrictive-pesticide flag and two image
 * grids. Inputs arrive in two ways: onActivityResult fills the image lists, the unit list, the
 * scan result and the restrictive text, while the chosen classification arrives as an EventBus
 * event in onEvent. On save, saveInfo checks the fields in order, shows a load dialog, and uploads
 * any images through CompressPic, splitting the returned URLs between the two image kinds.
 * updateNormalData then builds a "top" JSON from the first unit and a "bottom" JSON from any extra
 * units and posts both. The EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.AddImageAdapter;
import com.obrevio.hmapp.jxc.entity.AddCommodityBottomBean;
import com.obrevio.hmapp.jxc.entity.AddCommodityTopBean;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommonStyleScanBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.upload.CompressPic;
import com.obrevio.hmapp.jxc.upload.CompressPicInterface;
import com.obrevio.hmapp.jxc.util.CashierInputFilter;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 添加商品
 */
@Deprecated
public class JxcAddCommodityActivity extends BaseActivity {
    /**
     * Request codes for the two image grids; selectPic forwards the code to the selector, and
     * onActivityResult uses it to decide which list receives the result.
     */
    private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;
    private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;

    /**
     * Result code for the scanner; a result under this code is handed to showDataToView.
     */
    private static final int REQUEST_CODE_SCAN = 3;

    private static final int REQUEST_CODE_SELECT_UNIT = 4;
    private static final int REQUEST_CODE_SELECT_CLASSIFICATION = 3;
    /**
     * Result code for the restrictive-pesticide picker, whose "result" string is copied into the
     * restrictive row.
     */
    private static final int REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES = 5;

    /**
     * These lists are the same instances the two AddImageAdapters display, so they are always
     * refilled in place (clear then addAll, or remove) followed by notifyDataSetChanged; assigning
     * a new list would detach them from the adapters.
     */
    private ArrayList<String> commodityPics = new ArrayList<>(); // 商品图片
    private ArrayList<String> commoditySpecPics = new ArrayList<>(); // 商品规格图片

    /**
     * Order matters: index 0 supplies the prices and units in the top bean, and indexes 1 onward
     * each become one bottom entry. The list is passed to the unit picker and replaced wholesale
     * when a non-empty result returns.
     */
    private ArrayList<ChooseUnitBean> chooseUnitBeanList = new ArrayList<>();

    private AddImageAdapter mCommodityPicAdapter;
    private AddImageAdapter mCommoditySpecPicAdapter;
    private RecyclerView recy_commodity_pic;
    private RecyclerView recy_commodity_spec_pic;
    private CustomTopBar topbar;
    private HandyInputView hiv_status; // 商品启用、禁用状态
    private HandyInputView hiv_scan; // 追溯码（扫码）
    private HandyInputView hiv_add_commodity_selector_unit; // 单位
    private HandyInputView hiv_add_commodity_classification; // 分类
    private HandyInputView hiv_add_commodity_product_name; // 商品自定义名称
    private HandyInputView hiv_add_commodity_customer_name; // 商品名称
    private HandyInputView hiv_add_commodity_manufacturer; // 生产厂家
    private HandyInputView hiv_add_commodity_registered_name; // 登记商品名称
    private HandyInputView hiv_add_commodity_registered_category_information; // 登记类别信息
    private EditText et_product_rongliang; // 容量填写（规格）
    private TextView tv_add_commondity_restrictive_pesticides; // 限制性农药

    /**
     * Set only by onEvent; updateNormalData reads its ID as the product category.
     */
    private ChooseClassficationBean chooseClassficationBean; // 分类

    private String chooseunit; // 选择的单位
    private String classifition; // 分类
    private String chooseManufacturer; // 选择的生产厂家
    /**
     * Set only by a scan; when non-null, its trace code and producer take precedence over the form
     * values in updateNormalData.
     */
    private CommonStyleScanBean commonStyleScanBean;

    /**
     * Captured in saveInfo and sent by updateNormalData as the customer name.
     */
    private String productName; // 商品自定义名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in initView before initListener attaches click handlers to them.
        // EventBus is registered so the classification screen's choice can reach onEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_commodity);
        initView();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        hiv_status = (HandyInputView) findViewById(R.id.hiv_add_commodity_status);
        hiv_scan = (HandyInputView) findViewById(R.id.hiv_add_commodity_trace_code_scan); // as JxcUpdateCommodityActivity finds it; unset, the form stops on opening
        // The status switch starts in the off state.
        setCommodityStatusView(false);

        // 初始化扫码框
        setOriginCodeScanView();

        recy_commodity_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_pic);
        // Four columns to match the divide-by-4 used for the cell size in setAdapter.
        recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

        recy_commodity_spec_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_spec_pic);
        recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

        // 单位选择器
        hiv_add_commodity_selector_unit = (HandyInputView) findViewById(R.id.hiv_add_commodity_selector_unit);
        hiv_add_commodity_classification = (HandyInputView) findViewById(R.id.hiv_add_commodity_classification);

        // 保存
        topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);

        hiv_add_commodity_product_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_product_name);
        hiv_add_commodity_product_name.setLeftText("商品自定义名称"); // here the custom name; 商品名称 is the next row
        hiv_add_commodity_customer_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_customer_name);
        hiv_add_commodity_customer_name.setVisibility(View.VISIBLE); // the shared layout hides it from the pesticide form
        hiv_add_commodity_manufacturer = (HandyInputView) findViewById(R.id.hiv_add_commodity_manufacturer);
        hiv_add_commodity_registered_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_name);
        hiv_add_commodity_registered_category_information =
                (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_category_information);
        tv_add_commondity_restrictive_pesticides = (TextView) findViewById(R.id.tv_add_commondity_restrictive_pesticides);
        tv_add_commondity_restrictive_pesticides.setHint(R.string.jxc_hint_restrictive); // here only: the pesticide form that shares the layout has its own row

        et_product_rongliang = (EditText) findViewById(R.id.et_product_rongliang);
        InputFilter[] filters = {new CashierInputFilter(1)};
        et_product_rongliang.setFilters(filters);
        // Called last because it needs both RecyclerViews, which are bound above.
        setAdapter();
    }

    private void initListener() {

        hiv_add_commodity_selector_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current units and the "insert" type go to the picker; its answer comes back
                // under REQUEST_CODE_SELECT_UNIT.
                Intent intent = new Intent(JxcAddCommodityActivity.this, JxcChooseUnitActivity.class);
                intent.putExtra("unit", chooseUnitBeanList);
                intent.putExtra("type", "insert");
                startActivityForResult(intent, REQUEST_CODE_SELECT_UNIT);
            }
        });

        hiv_add_commodity_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result code; the chosen classification is received by onEvent
                // when a ChooseClassficationBean is posted on EventBus.
                Intent intent = new Intent(JxcAddCommodityActivity.this, JxcChooseClassificationActivity.class);
                startActivity(intent);
            }
        });

        // A click anywhere on the top bar runs the save.
        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

        // 限制性农药
        tv_add_commondity_restrictive_pesticides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JxcAddCommodityActivity.this, JxcRestrictivePesticidesActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES);
            }
        });

    }

    /**
     * 商品启用禁用状态
     */
    private void setCommodityStatusView(final boolean isOpen) {
        // Each tap calls this method again with the negated flag, which swaps the icon and
        // installs a new listener. The on/off state therefore lives only in the captured isOpen
        // value.
        int icon = isOpen ? R.mipmap.jxc_ic_common_switch_open :
                R.mipmap.jxc_ic_common_switch_off;
        hiv_status.setRightIcon(icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCommodityStatusView(!isOpen);
            }
        });
    }

    /**
     * 初始化扫码框
     */
    private void setOriginCodeScanView() {
        // If the screen was launched with a "code" extra, that code is shown as fixed text and no
        // scan icon is installed; otherwise tapping the icon asks for the camera permission and
        // opens the scanner.
        String data = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(data)) {
            hiv_scan.setRightIcon(R.mipmap.jxc_ic_common_form_right_scan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestRunPermisssion(new String[]{android.Manifest.permission.CAMERA}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The scanner's answer returns under REQUEST_CODE_SCAN and goes to
                            // showDataToView.
                            startActivityForResult(JxcCommonStyleScanActivity.class, REQUEST_CODE_SCAN);
                        }

                        // 权限被拒绝
                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            showRequestPermisssionDialog("扫码需要使用相机权限");
                        }
                    });
                }
            });
        } else {
            hiv_scan.setCenterText(data);
        }
    }

    private void setAdapter() {
        // 屏幕分辨率
        final int[] widthHeight = DensityUtil.getScreenSize(this);
        int screenWidth = widthHeight[0];
        // 每行4张，减去两侧间距后的图片宽度
        final int picW = (screenWidth - DensityUtil.dip2px(this, 24.0F) - DensityUtil.dip2px(this, 24.0F)) / 4;
        // The null checks let this method run again later just to refresh the grids instead of
        // creating new adapters.
        if (mCommodityPicAdapter == null) {
            // The adapter receives commodityPics itself, not a copy, so changes to the list show
            // up after notifyDataSetChanged.
            mCommodityPicAdapter = new AddImageAdapter(this, commodityPics, 3, false,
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
        } else {
            mCommodityPicAdapter.notifyDataSetChanged();
        }

        if (mCommoditySpecPicAdapter == null) {
            mCommoditySpecPicAdapter = new AddImageAdapter(this, commoditySpecPics, 3, false,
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
        } else {
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid callbacks: adding opens the selector with this grid's request code, and deleting
     * removes the image at the adapter's position.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
        }

        @Override
        public void deleteImage(int position) {
            // The removal is wrapped so that a bad position only logs; the grid is refreshed
            // either way.
            try {
                commodityPics.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommodityPicAdapter.notifyDataSetChanged();
        }
    };

    private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
        }

        @Override
        public void deleteImage(int position) {
            try {
                // Same handling as the commodity grid, applied to the spec list and its adapter.
                commoditySpecPics.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    };

    private void selectPic(final int requestCode) {
        // Storage and camera permissions are requested together because the selector can also take
        // new photos.
        String[] permissions = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };
        requestRunPermisssion(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                // 多选
                Intent intent = new Intent(JxcAddCommodityActivity.this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 3);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                intent.putExtra("default_list",
                        requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? commodityPics
                                : commoditySpecPics);
                // Reusing the caller's request code is what lets onActivityResult route the result
                // to the right list.
                startActivityForResult(intent, requestCode);
            }

            // 权限被拒绝
            @Override
            public void onDenied(List<String> deniedPermission) {
                showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // clear before addAll makes the returned selection the complete set, matching the
        // preselection passed in default_list.
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            commodityPics.clear();
            commodityPics.addAll(list);
            mCommodityPicAdapter.notifyDataSetChanged();
        }

        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            commoditySpecPics.clear();
            commoditySpecPics.addAll(list);
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }

        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) { //扫码返回
            // The scanner returns its bean under "RESULT_KEY".
            CommonStyleScanBean chines = (CommonStyleScanBean) data.getSerializableExtra("RESULT_KEY");
            showDataToView(chines);
        }

        if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == RESULT_OK) {
            List<ChooseUnitBean> chooseUnitBeans = (List<ChooseUnitBean>) data.getSerializableExtra("unit");
            // A null or empty return keeps the previously chosen units.
            if (chooseUnitBeans != null && chooseUnitBeans.size() > 0) {
                chooseUnitBeanList.clear();
                chooseUnitBeanList.addAll(chooseUnitBeans);
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES && resultCode == RESULT_OK) {
            String chooseResult = data.getStringExtra("result");
            // An empty result keeps the existing restrictive text.
            if (!TextUtils.isEmpty(chooseResult)) {
                tv_add_commondity_restrictive_pesticides.setText(chooseResult);
            }
        }
    }

    /**
     * 保存
     */
    private void saveInfo() {

        // Checks run in this order: product name, custom name, custom-name length, classification,
        // trace code, capacity, units. The first failure shows a toast and returns before the load
        // dialog appears.
        productName = hiv_add_commodity_product_name.getInputCenterText().toString().trim();

        String content = et_product_rongliang.getText().toString().trim();

        if (TextUtils.isEmpty(hiv_add_commodity_customer_name.getInputCenterText().toString().trim())) {
            ToastUtil.showMessage("请输入商品名称");
            return;
        }

        if (TextUtils.isEmpty(productName)) {
            ToastUtil.showMessage("请输入商品自定义名称");
            return;
        }

        // String length counts chars, so 30 Chinese characters pass and a 31st is rejected.
        if (productName.length() > 30) {
            ToastUtil.showMessage("商品自定义名称限制为1-30个汉字");
            return;
        }

        // Only the displayed classification text is checked; the category ID actually sent comes
        // from chooseClassficationBean.
        classifition = hiv_add_commodity_classification.getInputCenterText().toString().trim();

        if (TextUtils.isEmpty(classifition)) {
            ToastUtil.showMessage("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(hiv_scan.getInputCenterText().toString().trim())) {
            ToastUtil.showMessage("请选择追溯码");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage("商品容量不能为空");
            return;
        }

        if (chooseUnitBeanList == null || chooseUnitBeanList.size() == 0) {
            ToastUtil.showMessage("请选择单位");
            return;
        }

        chooseManufacturer = hiv_add_commodity_manufacturer.getInputCenterText().toString().trim();

        // Commodity images come first, then spec images. Because of this order, an index in the
        // uploaded URL list that is below commodityPics.size() belongs to a commodity image.
        ArrayList<String> allPics = new ArrayList<>();
        allPics.addAll(commodityPics);
        allPics.addAll(commoditySpecPics);

        // The dialog is shown before the upload starts; each failure branch below dismisses it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        // The four branches depend on which lists are non-empty. When both are empty, the upload
        // is skipped and empty image strings are sent.
        if (commodityPics.size() > 0 && commoditySpecPics.size() > 0) {
            new CompressPic(JxcAddCommodityActivity.this, allPics, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String relsultListStr) {

                    // CompressPic reports a failed picture with this fixed string instead of JSON.
                    if (relsultListStr.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityActivity.this);
                    } else {
                        try {
                            JSONObject resultJson = new JSONObject(relsultListStr);
                            if (resultJson.getString("code").equals("0")) {
                                String commodityPicsUrl = "";
                                String commoditySpecPicsUrl = "";
                                JSONArray jsonArray = resultJson.getJSONArray("urlList");
                                // With both kinds present, at least two URLs are needed. For
                                // example, 2 commodity and 1 spec picture returning [a, b, c]
                                // gives "a,b," and "c,", which the trailing-comma trim turns into
                                // "a,b" and "c".
                                if (jsonArray.length() >= 2) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (i < commodityPics.size()) {
                                            commodityPicsUrl = commodityPicsUrl + jsonArray.getString(i).toString() + ",";
                                        } else {
                                            commoditySpecPicsUrl = commoditySpecPicsUrl + jsonArray.getString(i).toString() + ",";
                                        }
                                    }

                                    if (!TextUtils.isEmpty(commodityPicsUrl) && !TextUtils.isEmpty(commoditySpecPicsUrl)) {
                                        // Each substring drops the trailing comma left by the loop
                                        // above.
                                        updateNormalData(commodityPicsUrl.substring(0, commodityPicsUrl.length() - 1), commoditySpecPicsUrl.substring(0, commoditySpecPicsUrl.length() - 1));
                                    } else {
                                        ToastUtil.showMessage("上传失败,存在错误图片");
                                        LoadDialog.dismiss(JxcAddCommodityActivity.this);
                                    }
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcAddCommodityActivity.this);
                                }
                            } else {
                                // A non-"0" code only closes the dialog; no message is shown.
                                LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        } else if (commodityPics.size() == 0 && commoditySpecPics.size() == 0) {
            updateNormalData("", "");
        } else if (commodityPics.size() > 0 && commoditySpecPics.size() == 0) {
            // Only commodity images were uploaded, so every returned URL goes to the product image
            // string.
            new CompressPic(JxcAddCommodityActivity.this, allPics, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String relsultListStr) {

                    if (relsultListStr.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityActivity.this);
                    } else {
                        try {
                            JSONObject resultJson = new JSONObject(relsultListStr);
                            if (resultJson.getString("code").equals("0")) {
                                String commodityPicsUrl = "";
                                JSONArray jsonArray = resultJson.getJSONArray("urlList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    commodityPicsUrl = commodityPicsUrl + jsonArray.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(commodityPicsUrl)) {
                                    updateNormalData(commodityPicsUrl.substring(0, commodityPicsUrl.length() - 1), "");
                                } else {
                                    LoadDialog.dismiss(JxcAddCommodityActivity.this);
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                }
                            } else {
                                LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        } else {
            // The remaining case is spec images only, so every URL goes to the specification image
            // string.
            new CompressPic(JxcAddCommodityActivity.this, allPics, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String relsultListStr) {

                    if (relsultListStr.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityActivity.this);
                    } else {
                        try {
                            JSONObject resultJson = new JSONObject(relsultListStr);
                            if (resultJson.getString("code").equals("0")) {
                                String commoditySpecPicsUrl = "";
                                JSONArray jsonArray = resultJson.getJSONArray("urlList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    commoditySpecPicsUrl = commoditySpecPicsUrl + jsonArray.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(commoditySpecPicsUrl)) {
                                    updateNormalData("", commoditySpecPicsUrl.substring(0, commoditySpecPicsUrl.length() - 1));
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcAddCommodityActivity.this);
                                }
                            } else {
                                LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcAddCommodityActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * 显示数据到界面
     */
    private void showDataToView(CommonStyleScanBean chines) {
        // Keeping the bean makes updateNormalData use the scanned trace code and producer.
        commonStyleScanBean = chines;

        hiv_scan.setCenterText(chines.getResult().getProductStandard().getTraceCode());
        hiv_add_commodity_registered_name.setCenterText(chines.getResult().getProductStandard().getName());
        hiv_add_commodity_registered_category_information.setCenterText(chines.getResult().getProductStandard().getCategory());
        hiv_add_commodity_manufacturer.setCenterText(chines.getResult().getProductStandard().getProducter());
        // Both name fields are prefilled with total content, name and dosage form joined with no
        // separator.
        hiv_add_commodity_product_name.setCenterText(chines.getResult().getProductStandard().getTotalContent() + chines.getResult().getProductStandard().getName() + chines.getResult().getProductStandard().getDosageForm());

        hiv_add_commodity_customer_name.setCenterText(chines.getResult().getProductStandard().getTotalContent() + chines.getResult().getProductStandard().getName() + chines.getResult().getProductStandard().getDosageForm());
    }

    /**
     * 添加商品 一般情况
     */
    private void updateNormalData(String productImagePaths, String specificationImagePaths) {

        // Relies on saveInfo having ensured at least one unit, so get(0) exists, and on onEvent
        // having supplied chooseClassficationBean.
        AddCommodityTopBean addCommodityTopBean = new AddCommodityTopBean();

        addCommodityTopBean.setPurchasePrice(chooseUnitBeanList.get(0).getPurchasePrice());
        addCommodityTopBean.setSalesPrice(chooseUnitBeanList.get(0).getRetailPrice());
        addCommodityTopBean.setWholesalePrice(chooseUnitBeanList.get(0).getWholesalePrice());
        // The server's Name comes from the 商品名称 row, while CustomerName comes from productName,
        // the custom-name row.
        addCommodityTopBean.setName(hiv_add_commodity_customer_name.getInputCenterText().toString().trim());
        addCommodityTopBean.setCustomerName(productName);
        addCommodityTopBean.setProductCategoryID(chooseClassficationBean.getID());
        // The scanned trace code wins; without a scan, the preset or displayed text is sent.
        addCommodityTopBean.setTraceCode(commonStyleScanBean == null ? hiv_scan.getInputCenterText().toString().trim() : commonStyleScanBean.getResult().getProductStandard().getTraceCode());
        addCommodityTopBean.setSpecification(et_product_rongliang.getText().toString());
        addCommodityTopBean.setPackingUnit(chooseUnitBeanList.get(0).getUnit());
        addCommodityTopBean.setSpecificationUnit(chooseUnitBeanList.get(0).getMeasurementUnit());
        // The producer is sent only when it comes from a scan; otherwise it is an empty string.
        addCommodityTopBean.setProducers(commonStyleScanBean == null ? "" : commonStyleScanBean.getResult().getProductStandard().getProducter());
        addCommodityTopBean.setProductImage(productImagePaths);
        addCommodityTopBean.setSpecificationImage(specificationImagePaths);

        String isResticePesticides = tv_add_commondity_restrictive_pesticides.getText().toString().trim();

        if (TextUtils.isEmpty(isResticePesticides)) {
            addCommodityTopBean.setIsRestrictive("");
        } else {
            addCommodityTopBean.setIsRestrictive(isResticePesticides);
        }

        String top = GsonUtil.GsonString(addCommodityTopBean);

        // With a single unit, bottom stays an empty string.
        String bottom = "";

        if (chooseUnitBeanList.size() > 1) {  // 大于一，说明有两种或者更多种情况
            List<AddCommodityBottomBean> addCommodityBottomBeenList = new ArrayList<>();
            // Starts at 1 because unit 0 is already in top. For example, three units give a bottom
            // array of two entries, each using the unit as its name and the conversion
            // relationship as its capacity.
            for (int i = 1; i < chooseUnitBeanList.size(); i++) {
                AddCommodityBottomBean addCommodityBottomBean = new AddCommodityBottomBean();
                addCommodityBottomBean.setWholesalePrice(chooseUnitBeanList.get(i).getWholesalePrice());
                addCommodityBottomBean.setName(chooseUnitBeanList.get(i).getUnit());
                addCommodityBottomBean.setCapacity(chooseUnitBeanList.get(i).getConversionRelationship());
                addCommodityBottomBean.setSalesPrice(chooseUnitBeanList.get(i).getRetailPrice());
                addCommodityBottomBean.setPurchasePrice(chooseUnitBeanList.get(i).getPurchasePrice());
                addCommodityBottomBeenList.add(addCommodityBottomBean);
            }
            bottom = GsonUtil.GsonString(addCommodityBottomBeenList);
        }

        RequestParams params = new RequestParams();
        params.put("top", top);
        params.put("bottom", bottom);

        // Posts top and bottom as form fields; a transport failure closes the dialog and shows a
        // failure toast.
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/Add_Product", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException exception) {
                LoadDialog.dismiss(JxcAddCommodityActivity.this);
                ToastUtil.showMessage("添加商品失败");
            }

            @Override
            public void onResultSuccess(Object result) {
                // Code "0" closes the screen with a success toast; any other code shows the
                // server's msg. The finally block closes the dialog in every outcome of this
                // callback, including a parse error.
                try {
                    String json = result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("code").equals("0")) {
                        finish();
                        ToastUtil.showMessage("添加商品成功");
                    } else {
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcAddCommodityActivity.this);
                }
            }
        });
    }

    /**
     * EventBus delivers each posted ChooseClassficationBean here by this method name. The bean is
     * stored even when its name is empty, but the row text only changes for a non-empty name.
     */
    public void onEvent(ChooseClassficationBean chooseClassficationBean) {
        this.chooseClassficationBean = chooseClassficationBean;
        if (!TextUtils.isEmpty(chooseClassficationBean.getName())) {
            hiv_add_commodity_classification.setCenterText(chooseClassficationBean.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
