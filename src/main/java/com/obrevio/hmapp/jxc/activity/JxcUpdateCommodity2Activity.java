/*
 * Shows one product, fetched by the "id" intent extra, in read-only form, then lets the user edit
 * and save it. onCreate calls requestData, whose success hands the product to showData; that fills
 * the fields, seeds chooseUnitBeanList and both image lists, then builds the image adapters. The
 * right top-bar text toggles between edit and save mode, and saving runs saveInfo, which validates
 * input, uploads any local images through CompressPic and ends in updateNormalData posting the
 * product. Whether the trace-code row is visible decides which classification bean and picker are
 * used, and picks arrive through EventBus while the activity is registered.
 */
package com.obrevio.hmapp.jxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.listener.PermissionListener;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.AddImageAdapter;
import com.obrevio.hmapp.jxc.entity.AddCommodityBottomBean;
import com.obrevio.hmapp.jxc.entity.AddCommodityTopBean;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationCommomBean;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommonStyleScanBean;
import com.obrevio.hmapp.jxc.entity.UpdateCommodityBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.upload.CompressPic;
import com.obrevio.hmapp.jxc.upload.CompressPicInterface;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改商品信息
 */
public class JxcUpdateCommodity2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Category ID read and sent when the trace-code row is visible; showData seeds its ID, and the
     * ChooseClassficationBean onEvent method replaces the whole bean.
     */
    private ChooseClassficationBean chooseClassficationBean = new ChooseClassficationBean();
    private RecyclerView recy_commodity_pic;
    private RecyclerView recy_commodity_spec_pic;
    private EditText et_update_commodity_my_name;
    private TextView tv_update_commodity_choose_type;
    private TextView tv_update_commodity_code;
    private TextView tv_update_commodity_dengjizhengName;
    private TextView tv_update_commodity_product_type_info;
    private TextView tv_update_commodity_Manufacturer;
    private TextView tv_update_commodity_product_name;
    private TextView tv_update_commodity_product_capacity;
    private TextView tv_update_commodity_choose_unit;
    private TextView tv_add_commondity_restrictive_pesticides;
    /**
     * Unit rows shown and saved. Index 0 is the base packing unit with its prices and measurement
     * unit; later entries are extra packagings with a conversion capacity and a server ID.
     * updateNormalData reads index 0 into the top JSON and indexes 1 and up into the bottom JSON,
     * so the order of this list matters.
     */
    private ArrayList<ChooseUnitBean> chooseUnitBeanList = new ArrayList<>();
    /**
     * Product image entries, mixing remote URLs loaded from the server with local paths returned
     * by the image selector; saveInfo tells the two apart by whether an entry contains "http".
     */
    private ArrayList<String> commodityPics = new ArrayList<>();
    private AddImageAdapter mCommodityPicAdapter;
    /**
     * Specification image entries, kept the same way as commodityPics and split the same way by
     * saveInfo.
     */
    private ArrayList<String> commoditySpecPics = new ArrayList<>();
    private AddImageAdapter mCommoditySpecPicAdapter;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult together
     * with a RESULT_OK check.
     */
    private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;
    private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;
    private static final int REQUEST_CODE_SCAN = 3;
    private static final int REQUEST_CODE_SELECT_CLASSIFICATION = 3;
    private static final int REQUEST_CODE_SELECT_UNIT = 5;
    private static final int REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES = 6;
    private TextView right_text;
    private CustomTopBar topbar;
    private ImageView iv_handy_right_icon;
    /**
     * Category ID used when the trace-code row is hidden; the ChooseClassficationCommomBean
     * onEvent method replaces it.
     */
    private ChooseClassficationCommomBean chooseClassficationCommomBean = new ChooseClassficationCommomBean();
    /**
     * Set by saveInfo from the custom-name field and read by updateNormalData, so saveInfo has to
     * run before the post.
     */
    private String productName;
    private String classifition;
    /**
     * Last scan result, stored by showDataToView when a scan comes back.
     */
    private CommonStyleScanBean commonStyleScanBean;
    /**
     * Links the product-picture adapter to this activity: adding opens the selector under the
     * product request code, deleting removes the entry at index which from commodityPics.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
        }

        @Override
        public void deleteImage(int which) {
            // An out-of-range index is caught and printed, and the adapter is refreshed either
            // way.
            try {
                commodityPics.remove(which);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommodityPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same behaviour as the product callback but bound to commoditySpecPics and its own request
     * code, so selector results land in the specification list.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
        }

        @Override
        public void deleteImage(int which) {
            try {
                commoditySpecPics.remove(which);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_update_commodity);
        // initView has to run first, because initListener, setViewEnable and the later callbacks
        // use the views it looks up.
        initView();
        initListener();
        // Fields start read-only; switching to save mode in onClick enables them.
        setViewEnable(false);
        // The load is asynchronous; showData runs inside the callback once the product arrives.
        requestData();
        // Registration lets the two onEvent methods receive classification picks; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Enables or disables the editable fields as one group and shows the scan icon only when b is
     * true, so scanning is offered only in save mode.
     */
    private void setViewEnable(boolean b) {
        et_update_commodity_my_name.setEnabled(b);
        tv_update_commodity_choose_type.setEnabled(b);
        iv_handy_right_icon.setEnabled(b);
        tv_update_commodity_product_name.setEnabled(b);
        tv_update_commodity_product_capacity.setEnabled(b);
        tv_update_commodity_choose_unit.setEnabled(b);
        iv_handy_right_icon.setVisibility(b == true ? View.VISIBLE : View.GONE);
        tv_update_commodity_Manufacturer.setEnabled(b);
        tv_add_commondity_restrictive_pesticides.setEnabled(b);
    }

    /**
     * Each listener is this activity, so every click goes through onClick, which dispatches on the
     * view ID.
     */
    private void initListener() {
        tv_update_commodity_choose_type.setOnClickListener(this);
        tv_update_commodity_choose_unit.setOnClickListener(this);
        right_text.setOnClickListener(this);
        iv_handy_right_icon.setOnClickListener(this);
        tv_update_commodity_choose_unit.setOnClickListener(this);
        tv_add_commondity_restrictive_pesticides.setOnClickListener(this);
    }

    /**
     * Binds the views and gives both image lists a four-column grid, which matches the division by
     * 4 that setAdapter uses for tile width.
     */
    private void initView() {
        topbar = findViewById(R.id.ctb_add_customer);
        right_text = findViewById(R.id.right_text);
        et_update_commodity_my_name = findViewById(R.id.et_update_commodity_my_name);
        tv_update_commodity_choose_type = (TextView) findViewById(R.id.tv_update_commodity_choose_type);
        tv_update_commodity_code = (TextView) findViewById(R.id.tv_update_commodity_code);
        tv_update_commodity_dengjizhengName = (TextView) findViewById(R.id.tv_update_commodity_dengjizhengName);
        tv_update_commodity_product_type_info = (TextView) findViewById(R.id.tv_update_commodity_product_type_info);
        tv_update_commodity_Manufacturer = (TextView) findViewById(R.id.tv_update_commodity_Manufacturer);
        tv_update_commodity_product_name = (TextView) findViewById(R.id.tv_update_commodity_product_name);
        tv_update_commodity_product_capacity = (TextView) findViewById(R.id.tv_update_commodity_product_capacity);
        tv_update_commodity_choose_unit = (TextView) findViewById(R.id.tv_update_commodity_choose_unit);
        iv_handy_right_icon = (ImageView) findViewById(R.id.iv_handy_right_icon);
        tv_add_commondity_restrictive_pesticides = (TextView) findViewById(R.id.tv_add_commondity_restrictive_pesticides);
        recy_commodity_pic = findViewById(R.id.recy_add_commodity_commodity_pic);
        recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recy_commodity_spec_pic = findViewById(R.id.recy_add_commodity_commodity_spec_pic);
        recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
    }


    private void requestData() {
        // The loading dialog is closed in both callbacks; on success the finally block closes it
        // even when showData throws.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // The product ID comes from the launching intent and is sent as "ID"; updateNormalData
        // sends the same extra again when saving.
        String id = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("ID", id);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/Get_Product", params, new ResultBeanCallback(UpdateCommodityBean.class) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                try {
                    if (resultBean.isSuccess()) {
                        // The callback was built with UpdateCommodityBean.class, so getData is
                        // cast to that type.
                        UpdateCommodityBean publicData = (UpdateCommodityBean) resultBean.getData();
                        showData(publicData);
                    } else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
            }
        });
    }

    private void showData(UpdateCommodityBean publicData) {
        // An empty trace code marks a product without trace data: the four trace-related rows are
        // hidden and their values blanked. The visibility of ll_traceCode set here then acts as
        // the mode flag read later by this method, onClick and updateNormalData.
        if (TextUtils.isEmpty(publicData.getProduct().getTraceCode())) {
            findViewById(R.id.ll_traceCode).setVisibility(View.GONE);
            findViewById(R.id.ll_dengjizheng_name).setVisibility(View.GONE);
            findViewById(R.id.ll_project_type_name).setVisibility(View.GONE);
            findViewById(R.id.ll_project_customer_name).setVisibility(View.GONE);
            publicData.getProduct().setTraceCode("");
            publicData.getProduct().setRegistrationName("");
            publicData.getProduct().setRegistrationCategory("");
        }

        et_update_commodity_my_name.setText(publicData.getProduct().getCustomerName());
        tv_update_commodity_choose_type.setText(publicData.getProduct().getProductCategoryName());
        // Stores the loaded category ID in the bean that matches the mode, so a save without a new
        // pick still sends the loaded category.
        if (findViewById(R.id.ll_traceCode).getVisibility() == View.VISIBLE) {
            chooseClassficationBean.setID(publicData.getProduct().getProductCategoryID());
        } else {
            chooseClassficationCommomBean.setID(publicData.getProduct().getProductCategoryID());
        }
        tv_update_commodity_code.setText(publicData.getProduct().getTraceCode());
        tv_update_commodity_dengjizhengName.setText(publicData.getProduct().getRegistrationName());
        tv_update_commodity_product_type_info.setText(publicData.getProduct().getRegistrationCategory());
        tv_update_commodity_Manufacturer.setText(publicData.getProduct().getProducter());
        tv_update_commodity_product_name.setText(publicData.getProduct().getName());
        tv_update_commodity_product_capacity.setText(publicData.getProduct().getSpecification());
        // The restrictive-pesticide text replaces the view's default only when the server sent a
        // non-empty value.
        String restrictive = publicData.getProduct().getIsRestrictive();
        if (!TextUtils.isEmpty(restrictive)) {
            tv_add_commondity_restrictive_pesticides.setText(restrictive);
        }
        // The base unit is added first, with an empty ID, so it sits at index 0 ahead of the
        // packaging rows; only this row carries the measurement unit.
        ChooseUnitBean chooseUnitBean = new ChooseUnitBean();
        chooseUnitBean.setUnit(publicData.getProduct().getPackingUnit());
        chooseUnitBean.setMeasurementUnit(publicData.getProduct().getSpecificationUnit());
        chooseUnitBean.setPurchasePrice(publicData.getProduct().getPurchasePrice());
        chooseUnitBean.setWholesalePrice(publicData.getProduct().getWholesalePrice());
        chooseUnitBean.setRetailPrice(publicData.getProduct().getSalesPrice());
        chooseUnitBean.setID("");
        chooseUnitBeanList.add(chooseUnitBean);
        // Each packaging row becomes a unit bean that keeps its server ID and canModify flag, so
        // updateNormalData can send the ID back with the row.
        List<UpdateCommodityBean.packaging> packagingList = publicData.getPackaging();
        for (int i = 0; i < packagingList.size(); i++) {
            ChooseUnitBean unitBean = new ChooseUnitBean();
            unitBean.setUnit(packagingList.get(i).getName());
            unitBean.setConversionRelationship(packagingList.get(i).getCapacity());
            unitBean.setPurchasePrice(packagingList.get(i).getPurchasePrice());
            unitBean.setWholesalePrice(packagingList.get(i).getWholesalePrice());
            unitBean.setRetailPrice(packagingList.get(i).getSalesPrice());
            unitBean.setCanModify(packagingList.get(i).getCanModify());
            unitBean.setID(packagingList.get(i).getID());
            chooseUnitBeanList.add(unitBean);
        }
        // On API 23 and above, storage write permission is requested under code 101 if it is not
        // yet granted; with a single entry the loop asks at most once.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, 101);
                }
            }
        }
        // A value with commas becomes one entry per URL. Any other non-empty value is added as a
        // single entry.
        if (!TextUtils.isEmpty(publicData.getProduct().getProductImage()) && publicData.getProduct().getProductImage().contains(",")) {
            // Example: "u1,u2" gives the two entries u1 and u2; String.split drops trailing empty
            // pieces, so "u1,u2," gives the same two entries.
            String[] urls = publicData.getProduct().getProductImage().split(",");
            for (int i = 0; i < urls.length; i++) {
                commodityPics.add(urls[i]);
            }
        } else if (!TextUtils.isEmpty(publicData.getProduct().getProductImage())) {
            commodityPics.add(publicData.getProduct().getProductImage());
        }
        // Specification images are parsed the same way into commoditySpecPics.
        if (!TextUtils.isEmpty(publicData.getProduct().getSpecificationImage()) && publicData.getProduct().getSpecificationImage().contains(",")) {
            String[] urls = publicData.getProduct().getSpecificationImage().split(",");
            for (int i = 0; i < urls.length; i++) {
                commoditySpecPics.add(urls[i]);
            }
        } else if (!TextUtils.isEmpty(publicData.getProduct().getSpecificationImage())) {
            commoditySpecPics.add(publicData.getProduct().getSpecificationImage());
        }
        // The adapters are built only here, after both lists are filled; until this point
        // mCommodityPicAdapter and mCommoditySpecPicAdapter are null.
        setAdapter(true);
    }

    /**
     * Builds both image adapters over the shared lists, so later changes to commodityPics or
     * commoditySpecPics show once notifyDataSetChanged is called. can_add is passed straight to
     * AddImageAdapter; it is true after loading and false when onClick switches to save mode.
     */
    private void setAdapter(boolean can_add) {
        int screenWidth = DensityUtil.getScreenSize(this)[0];
        // Screen width minus two 24 dp margins, split into four columns. Example: a width of 1080
        // with each dip2px call returning 72 gives (1080 - 72 - 72) / 4 = 234.
        int itemWidth = (screenWidth - DensityUtil.dip2px(this, 24) - DensityUtil.dip2px(this, 24)) / 4;
        // Both getters return itemWidth, so each tile is square; the specification adapter below
        // does the same.
        mCommodityPicAdapter = new AddImageAdapter(JxcUpdateCommodity2Activity.this, commodityPics, 3, can_add, mCommodityPicAdapterCallback) {
            @Override
            public int getPicWidth() {
                return itemWidth;
            }

            @Override
            public int getPicHeight() {
                return itemWidth;
            }
        };
        recy_commodity_pic.setAdapter(mCommodityPicAdapter);
        mCommoditySpecPicAdapter = new AddImageAdapter(JxcUpdateCommodity2Activity.this, commoditySpecPics, 3, can_add, mCommoditySpecPicAdapterCallback) {
            @Override
            public int getPicWidth() {
                return itemWidth;
            }

            @Override
            public int getPicHeight() {
                return itemWidth;
            }
        };
        recy_commodity_spec_pic.setAdapter(mCommoditySpecPicAdapter);
    }

    /**
     * Asks for storage and camera permissions first; only when they are granted does it open the
     * multi-image selector, whose result returns to onActivityResult under requestCode.
     */
    private void selectPic(final int requestCode) {
        String[] requestPermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        requestRunPermisssion(requestPermission, new PermissionListener() {
            @Override
            public void onGranted() {
                // The max_select_count of 3 here caps each list at three selected images.
                Intent intent = new Intent(JxcUpdateCommodity2Activity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 3);
                // 设置模式：多选
                intent.putExtra("select_count_mode", 1);
                // 默认选择的数据集
                intent.putExtra("default_list", requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? commodityPics : commoditySpecPics);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity receives no more
        // classification events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selector result replaces the whole product list with the returned paths; the adapter
        // sees the change because it holds this same list object.
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == Activity.RESULT_OK) {
            commodityPics.clear();
            List<String> path = data.getStringArrayListExtra("select_result");//选中图片的路径
            commodityPics.addAll(path);
            mCommodityPicAdapter.notifyDataSetChanged();
        }

        // Same replacement for the specification list and its adapter.
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == Activity.RESULT_OK) {
            commoditySpecPics.clear();
            ArrayList<String> path = data.getStringArrayListExtra("select_result");//选中图片的路径
            commoditySpecPics.addAll(path);

            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
        // A scan result fills the trace-related fields through showDataToView.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            CommonStyleScanBean commonStyleScanBean = (CommonStyleScanBean) data.getSerializableExtra("RESULT_KEY");
            showDataToView(commonStyleScanBean);
        }
        // A returned unit list replaces the current one only when it is non-null and non-empty, so
        // an empty result keeps the units loaded by showData.
        if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == Activity.RESULT_OK) {
            List<ChooseUnitBean> unit = (List<ChooseUnitBean>) data.getSerializableExtra("unit");
            if (unit != null && unit.size() > 0) {
                chooseUnitBeanList.clear();
                chooseUnitBeanList.addAll(unit);
            }
        }
        // The restrictive-pesticide view changes only when the picker returned non-empty text.
        if (requestCode == REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES && resultCode == Activity.RESULT_OK) {
            String restricticePesticides = data.getStringExtra("result");
            if (!TextUtils.isEmpty(restricticePesticides)) {
                tv_add_commondity_restrictive_pesticides.setText(restricticePesticides);
            }
        }

    }

    /**
     * Copies the scanned standard's trace code, name, category and producer into the four
     * trace-related views; updateNormalData later reads the trace code and producer back from
     * those views.
     */
    private void showDataToView(CommonStyleScanBean commonStyleScanBean) {
        this.commonStyleScanBean = commonStyleScanBean;
        tv_update_commodity_code.setText(commonStyleScanBean.getResult().getProductStandard().getTraceCode());
        tv_update_commodity_dengjizhengName.setText(commonStyleScanBean.getResult().getProductStandard().getName());
        tv_update_commodity_product_type_info.setText(commonStyleScanBean.getResult().getProductStandard().getCategory());
        tv_update_commodity_Manufacturer.setText(commonStyleScanBean.getResult().getProductStandard().getProducter());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view ID; unmatched views do nothing.
        int viewId = v.getId();
        if (viewId == R.id.tv_update_commodity_choose_unit) {
            // Sends the current unit list to JxcChooseUnitActivity; the edited list comes back
            // under the "unit" extra.
            Intent intent1 = new Intent(JxcUpdateCommodity2Activity.this, JxcChooseUnitActivity.class);
            intent1.putExtra("unit", chooseUnitBeanList);
            startActivityForResult(intent1, REQUEST_CODE_SELECT_UNIT);
        } else if (viewId == R.id.tv_update_commodity_choose_type) {
            //选择分类
            if (findViewById(R.id.ll_traceCode).getVisibility() == View.VISIBLE) {
                JxcUpdateCommodity2Activity.this.startActivity(new Intent(this, JxcChooseClassificationActivity.class));
            } else {
                JxcUpdateCommodity2Activity.this.startActivity(new Intent(this, JxcChooseClassificationCommonActivity.class));
            }
        } else if (viewId == R.id.right_text) {
            // The right text doubles as the mode: 编辑 (edit) switches it to 保存 (save), enables the
            // fields and rebuilds the image adapters with false; 保存 runs saveInfo. Any other text
            // does nothing.
            if (topbar.getRightTextView().getText().toString().equals("编辑")) {
                topbar.setRightText("保存");
                setViewEnable(true);
                setAdapter(false);
            } else if (topbar.getRightTextView().getText().toString().equals("保存")) {
                saveInfo();
            }
        } else if (viewId == R.id.iv_handy_right_icon) {
            // Scanning needs the camera; when granted, the scan activity is opened under
            // REQUEST_CODE_SCAN, otherwise a dialog explains the need.
            String[] requestPermission = new String[]{"android.permission.CAMERA"};
            requestRunPermisssion(requestPermission, new PermissionListener() {
                @Override
                public void onGranted() {
                    startActivityForResult(JxcCommonStyleScanActivity.class, REQUEST_CODE_SCAN);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    showRequestPermisssionDialog("扫码需要使用相机权限");
                }
            });
        } else if (viewId == R.id.tv_add_commondity_restrictive_pesticides) {
            startActivityForResult(new Intent(this, JxcRestrictivePesticidesActivity.class), REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES);
        }
    }

    /**
     * Validates input in a fixed order and stops at the first failure with a toast: product name,
     * custom name (required only while its row is visible), custom name length, category,
     * capacity, units. It then splits each image list into remote URLs and local files and takes
     * one of four upload branches by which lists still hold local files.
     */
    private void saveInfo() {
        productName = et_update_commodity_my_name.getText().toString().trim();
        String commodityCapacity = tv_update_commodity_product_capacity.getText().toString().trim();
        final String commodityName = tv_update_commodity_product_name.getText().toString().trim();
        if (TextUtils.isEmpty(commodityName)) {
            ToastUtil.showMessage("请输入商品名称");
            return;
        }

        if (findViewById(R.id.ll_project_customer_name).getVisibility() == View.VISIBLE && TextUtils.isEmpty(productName)) {
            ToastUtil.showMessage("请输入商品自定义名称");
            return;
        }
        // Length counts chars, so 31 characters fail whatever the script; an empty custom name
        // passes here when its row is hidden.
        if (productName.length() > 30) {
            ToastUtil.showMessage("商品自定义名称限制为1-30个汉字");
            return;
        }
        classifition = tv_update_commodity_choose_type.getText().toString().trim();
        if (TextUtils.isEmpty(classifition)) {
            ToastUtil.showMessage("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(commodityCapacity)) {
            ToastUtil.showMessage("商品容量不能为空");
            return;
        }

        if (chooseUnitBeanList == null || chooseUnitBeanList.size() == 0) {
            ToastUtil.showMessage("请选择单位");
            return;
        }
        //所有已上传的图片提取出来
        String CommodityPics_http_temp = "";
        String CommoditySpecPics_http_temp = "";
        // Local paths to upload, all product files first, then all specification files; the branch
        // callbacks rely on this order when assigning the returned URLs.
        ArrayList<String> uploadImgList = new ArrayList<>();
        // Copies are split so the shown lists keep their remote URLs for a later save.
        final ArrayList<String> commodityPics = new ArrayList<>(this.commodityPics);
        final ArrayList<String> commoditySpecPics = new ArrayList<>(this.commoditySpecPics);
        // Entries containing "http" count as already uploaded: they leave the copy and are joined
        // into a string with a trailing comma. Example: remote r1 and r2 plus local f1 leave the
        // copy as [f1] and the string as "r1,r2,".
        Iterator<String> iterator = commodityPics.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            if (path.contains("http")) {
                iterator.remove();
                CommodityPics_http_temp = CommodityPics_http_temp + path + ",";
            }
        }
        Iterator<String> iterator1 = commoditySpecPics.iterator();
        while (iterator1.hasNext()) {
            String path = iterator1.next();
            if (path.contains("http")) {
                iterator1.remove();
                CommoditySpecPics_http_temp = CommoditySpecPics_http_temp + path + ",";
            }
        }

        uploadImgList.addAll(commodityPics);
        uploadImgList.addAll(commoditySpecPics);
        // The dialog opens before every branch; each failure path below closes it, and on the post
        // path updateNormalData's callbacks close it.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
        // Both lists have local files, so they are uploaded together and the returned URLs are
        // divided between the two kinds.
        if (commodityPics.size() > 0 && commoditySpecPics.size() > 0) {
            //上传图片 获得图片地址
            final String finalCommodityPics_http_temp = CommodityPics_http_temp;
            final String finalCommoditySpecPics_http_temp = CommoditySpecPics_http_temp;
            new CompressPic(JxcUpdateCommodity2Activity.this, uploadImgList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String back) {
                    // CompressPic reports a bad image with this fixed string; any other reply is
                    // parsed as JSON holding "code" and "urlList".
                    if (back.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(back);
                            // Only code "0" counts as a successful upload; a missing key or
                            // invalid JSON lands in the JSONException handler.
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                String CommodityPics_http = finalCommodityPics_http_temp;
                                String CommoditySpecPics_http = finalCommoditySpecPics_http_temp;
                                JSONArray jsonArray = jsonObject.getJSONArray("urlList");
                                // Runs only when at least two URLs came back, which two non-empty
                                // local lists lead to. The first commodityPics.size() URLs go to
                                // product images, the rest to spec images. Example: two local
                                // product files and one spec file give urlList [u0,u1,u2]: u0 and
                                // u1 to product, u2 to spec.
                                for (int i = 0; jsonArray.length() >= 2 && i < jsonArray.length(); i++) {
                                    if (i < commodityPics.size()) {
                                        CommodityPics_http = CommodityPics_http + jsonArray.getString(i).toString() + ",";
                                    } else {
                                        CommoditySpecPics_http = CommoditySpecPics_http + jsonArray.getString(i).toString() + ",";
                                    }
                                }
                                // Both strings end with a comma at this point, so substring
                                // removes only that final comma before the post.
                                if (!TextUtils.isEmpty(CommodityPics_http) && !TextUtils.isEmpty(CommoditySpecPics_http)) {
                                    updateNormalData(CommodityPics_http.substring(0, CommodityPics_http.length() - 1), CommoditySpecPics_http.substring(0, CommoditySpecPics_http.length() - 1));
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                                }
                            } else {//图片上传失败之后就不在上传数字数据了
                                LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        } else if (commodityPics.size() == 0 && commoditySpecPics.size() == 0) {
            // Nothing to upload: the remote strings are sent as they are, minus their trailing
            // comma, and a kind with no remote images sends an empty string.
            String CommodityPics_http = "";
            String CommoditySpecPics_http = "";
            if (!TextUtils.isEmpty(CommodityPics_http_temp)) {
                CommodityPics_http = CommodityPics_http_temp.substring(0, CommodityPics_http_temp.length() - 1);
            }
            if (!TextUtils.isEmpty(CommoditySpecPics_http_temp)) {
                CommoditySpecPics_http = CommoditySpecPics_http_temp.substring(0, CommoditySpecPics_http_temp.length() - 1);
            }
            updateNormalData(CommodityPics_http, CommoditySpecPics_http);
        } else if (commodityPics.size() > 0 && commoditySpecPics.size() == 0) {
            // Only product images have local files; every returned URL is appended after the
            // remote product URLs, and specification images stay the remote string.
            final String finalCommodityPics_http_temp1 = CommodityPics_http_temp;
            final String finalCommoditySpecPics_http_temp1 = CommoditySpecPics_http_temp;
            new CompressPic(JxcUpdateCommodity2Activity.this, uploadImgList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String back) {
                    if (back.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(back);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                String CommodityPics_http = finalCommodityPics_http_temp1;
                                String CommoditySpecPics_http = finalCommoditySpecPics_http_temp1;
                                JSONArray jsonArray = jsonObject.getJSONArray("urlList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CommodityPics_http = CommodityPics_http + jsonArray.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(CommodityPics_http)) {
                                    if (!TextUtils.isEmpty(CommoditySpecPics_http)) {
                                        // Removes the trailing comma from the remote specification
                                        // string when there is one.
                                        CommoditySpecPics_http = finalCommoditySpecPics_http_temp1.substring(0, CommoditySpecPics_http.length() - 1);
                                    }
                                    updateNormalData(CommodityPics_http.substring(0, CommodityPics_http.length() - 1), CommoditySpecPics_http);
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                                }
                            } else {
                                LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        } else {
            // Only specification images have local files. In this callback the locals are named
            // the other way round: CommodityPics_http gathers the spec URLs and
            // CommoditySpecPics_http holds the remote product string, and the final call passes
            // them back in product-then-spec order.
            final String finalCommodityPics_http_temp = CommodityPics_http_temp;
            final String finalCommoditySpecPics_http_temp1 = CommoditySpecPics_http_temp;
            new CompressPic(JxcUpdateCommodity2Activity.this, uploadImgList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String back) {
                    if (back.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(back);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                String CommodityPics_http = finalCommoditySpecPics_http_temp1;
                                String CommoditySpecPics_http = finalCommodityPics_http_temp;
                                JSONArray jsonArray = jsonObject.getJSONArray("urlList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CommodityPics_http = CommodityPics_http + jsonArray.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(CommodityPics_http)) {
                                    if (!TextUtils.isEmpty(CommoditySpecPics_http)) {
                                        // Removes the trailing comma from the remote product
                                        // string when there is one.
                                        CommoditySpecPics_http = finalCommodityPics_http_temp.substring(0, CommoditySpecPics_http.length() - 1);
                                    }
                                    updateNormalData(CommoditySpecPics_http, CommodityPics_http.substring(0, CommodityPics_http.length() - 1));
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                                }
                            } else {
                                LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            }
                        } catch (JSONException e) {
                            LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Builds the request from the current views and chooseUnitBeanList plus the two
     * comma-separated image strings, then posts the edit. It expects saveInfo to have set
     * productName and checked that the unit list is non-empty.
     */
    private void updateNormalData(String finalCommodityPics_http, String finalCommoditySpecPics_http) {
        String _commodityName = tv_update_commodity_product_name.getText().toString();
        final String commodityName;
        if (TextUtils.isEmpty(_commodityName)) {
            commodityName = "";
        } else {
            commodityName = _commodityName;
        }
        if (TextUtils.isEmpty(productName)) {
            productName = "";
        }
        String code = tv_update_commodity_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        AddCommodityTopBean commodityTopBean = new AddCommodityTopBean();
        // Top-level prices come from index 0 of chooseUnitBeanList; the retail price is sent as
        // the sales price.
        commodityTopBean.setPurchasePrice(chooseUnitBeanList.get(0).getPurchasePrice());
        commodityTopBean.setSalesPrice(chooseUnitBeanList.get(0).getRetailPrice());
        commodityTopBean.setWholesalePrice(chooseUnitBeanList.get(0).getWholesalePrice());
        commodityTopBean.setName(commodityName);
        commodityTopBean.setCustomerName(productName);
        // The mode flag selects which classification bean supplies the category ID, matching the
        // bean that showData or onEvent filled.
        if (findViewById(R.id.ll_traceCode).getVisibility() == View.VISIBLE) {
            commodityTopBean.setProductCategoryID(chooseClassficationBean.getID());
        } else {
            commodityTopBean.setProductCategoryID(chooseClassficationCommomBean.getID());
        }
        commodityTopBean.setTraceCode(code);
        commodityTopBean.setSpecification(tv_update_commodity_product_capacity.getText().toString());
        commodityTopBean.setPackingUnit(chooseUnitBeanList.get(0).getUnit());
        commodityTopBean.setSpecificationUnit(chooseUnitBeanList.get(0).getMeasurementUnit());
        commodityTopBean.setProducers(tv_update_commodity_Manufacturer.getText().toString().trim());
        commodityTopBean.setProductImage(finalCommodityPics_http);
        commodityTopBean.setSpecificationImage(finalCommoditySpecPics_http);
        // An empty restrictive-pesticide view is sent as an empty string.
        String temp = tv_add_commondity_restrictive_pesticides.getText().toString().trim();
        if (TextUtils.isEmpty(temp)) {
            commodityTopBean.setIsRestrictive("");
        } else {
            commodityTopBean.setIsRestrictive(temp);
        }
        // The top bean goes as one JSON string; bottom is a JSON array string of units 1 and up,
        // or an empty string when only the base unit exists.
        String topJson = GsonUtil.GsonString(commodityTopBean);
        String bottomJson = "";
        if (chooseUnitBeanList.size() > 1) {
            ArrayList<AddCommodityBottomBean> bottomList = new ArrayList<>();
            // Example: three units give a bottom array of two entries, built from indexes 1 and 2,
            // each carrying its ID, which packaging rows loaded by showData take from the server.
            for (int i = 1; i < chooseUnitBeanList.size(); i++) {
                AddCommodityBottomBean commodityBottomBean = new AddCommodityBottomBean();
                commodityBottomBean.setWholesalePrice(chooseUnitBeanList.get(i).getWholesalePrice());
                commodityBottomBean.setName(chooseUnitBeanList.get(i).getUnit());
                commodityBottomBean.setCapacity(chooseUnitBeanList.get(i).getConversionRelationship());
                commodityBottomBean.setSalesPrice(chooseUnitBeanList.get(i).getRetailPrice());
                commodityBottomBean.setPurchasePrice(chooseUnitBeanList.get(i).getPurchasePrice());
                commodityBottomBean.setID(chooseUnitBeanList.get(i).getID());
                bottomList.add(commodityBottomBean);
            }
            bottomJson = GsonUtil.GsonString(bottomList);
        }
        RequestParams params = new RequestParams();
        params.put("top", topJson);
        params.put("bottom", bottomJson);
        params.put("ID", getIntent().getStringExtra("id"));
        // The save text is disabled during the request and re-enabled in either callback, so taps
        // on it do nothing while the post is pending.
        right_text.setEnabled(false);
        JxcHttp.JsonPost("https://api.example:6015/api/v2/Product/Edit_Product", params, new ResultBeanCallback() {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                super.onResultSuccess(resultBean);
                try {
                    if (resultBean.isSuccess()) {
                        // On success the screen closes and then the toast shows; a failure leaves
                        // the screen open in save mode so the user can try again.
                        finish();
                        ToastUtil.showMessage("更新商品成功");
                    } else {
                        ToastUtil.showMessage("失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                    right_text.setEnabled(true);
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                ToastUtil.showMessage("失败，请稍后再试");
                LoadDialog.dismiss(JxcUpdateCommodity2Activity.this);
                right_text.setEnabled(true);
            }
        });
    }

    /**
     * EventBus calls this for each posted ChooseClassficationBean; the bean is stored even when
     * its name is empty, but the label changes only for a non-empty name.
     */
    public void onEvent(ChooseClassficationBean chooseClassficationBean) {
        this.chooseClassficationBean = chooseClassficationBean;
        if (!TextUtils.isEmpty(chooseClassficationBean.getName())) {
            tv_update_commodity_choose_type.setText(chooseClassficationBean.getName());
        }
    }

    /**
     * Same handling for ChooseClassficationCommomBean, which supplies the category ID while the
     * trace-code row is hidden.
     */
    public void onEvent(ChooseClassficationCommomBean chooseClassficationCommomBean) {
        this.chooseClassficationCommomBean = chooseClassficationCommomBean;
        if (!TextUtils.isEmpty(chooseClassficationCommomBean.getName())) {
            tv_update_commodity_choose_type.setText(chooseClassficationCommomBean.getName());
        }
    }
}
