/*
 * Loads one product by the "id" intent extra, shows it read-only, lets the user switch to an
 * editable form and posts the edited product back to the server. requestData fetches the product
 * and showData fills the form rows, the unit list and the two image lists, then builds the image
 * adapters. The top bar's right text is both the visible button and the mode: "编辑" means
 * read-only, "保存" means editable, and a second press runs saveInfo. saveInfo validates, compresses
 * and uploads all images through CompressPic, splits the returned URLs between product and
 * specification images, and hands them to updateNormalData for the edit request. Units and
 * pictures come back through onActivityResult, the category through onEvent on the EventBus, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommonStyleScanBean;
import com.obrevio.hmapp.jxc.entity.UpdateCommodityBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.upload.CompressPic;
import com.obrevio.hmapp.jxc.upload.CompressPicInterface;
import com.obrevio.hmapp.jxc.util.Utils;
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
 * The screen has no mode field of its own; which branch mClick and showViewByState take depends
 * only on the text currently shown in the top bar's right view.
 */
@Deprecated
public class JxcUpdateCommodityActivity extends BaseActivity {
        private RecyclerView recy_commodity_pic;
        private RecyclerView recy_commodity_spec_pic;
        /**
         * Recreated by every setAdapter call; the delete callbacks read these fields at call time,
         * so they always refresh the adapter built most recently.
         */
        private AddImageAdapter mCommodityPicAdapter;
        private AddImageAdapter mCommoditySpecPicAdapter;
        private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;
        private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;
        private static final int REQUEST_CODE_SELECT_CLASSIFICATION = 3;
        private static final int REQUEST_CODE_SCAN = 3;
        /**
         * Image paths or URLs backing mCommodityPicAdapter; the adapter is built on this same
         * instance, so it is changed in place with clear/addAll rather than reassigned.
         */
        private ArrayList<String> commodityPics = new ArrayList<>();
        /**
         * Specification images, kept the same way as commodityPics for mCommoditySpecPicAdapter.
         */
        private ArrayList<String> commoditySpecPics = new ArrayList<>();
        private HandyInputView hiv_add_commodity_classification, hiv_add_commodity_product_name, hiv_scan;
        private HandyInputView hiv_add_commodity_customer_name, hiv_add_commodity_specification, hiv_add_commodity_manufacturer,
                hiv_add_commodity_selector_unit, hiv_status, hiv_add_commodity_registered_category_information, hiv_add_commodity_registered_name;
        /**
         * Set by saveInfo after validation and read later by updateNormalData as the CustomerName.
         */
        private String productName;
        private String classifition;
        private String chooseManufacturer;
        private String chooseunit;
        private CustomTopBar topbar;
        private static final int REQUEST_CODE_SELECT_UNIT = 4;
        /**
         * Its ID is sent as ProductCategoryID; showData sets it from the loaded product and
         * onEvent replaces the whole object when a new category arrives.
         */
        private ChooseClassficationBean chooseClassficationBean = new ChooseClassficationBean();
        /**
         * Entry 0 is the base unit with measurement unit and prices; entries from 1 on are
         * packaging units with a conversion relationship. updateNormalData relies on this order.
         */
        private ArrayList<ChooseUnitBean> chooseUnitBeanList = new ArrayList<>();
        private CommonStyleScanBean commonStyleScanBean;
        /**
         * One listener for the unit row, the category row, the top bar's right text and the scan
         * icon, told apart by view id.
         */
        private View.OnClickListener mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.hiv_add_commodity_selector_unit) {
                    Intent intent = new Intent(JxcUpdateCommodityActivity.this, JxcChooseUnitActivity.class);
                    intent.putExtra("unit", chooseUnitBeanList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_UNIT);
                } else if (id == R.id.hiv_add_commodity_classification) {
                    Intent chooseintent = new Intent(JxcUpdateCommodityActivity.this, JxcChooseClassificationActivity.class);
                    startActivityForResult(chooseintent, REQUEST_CODE_SELECT_CLASSIFICATION);
                } else if (id == R.id.right_text) {
                    // Pressing "编辑" switches to editable mode and rebuilds both image adapters
                    // with false as the delete-button flag (showData passed true); pressing "保存"
                    // validates and saves.
                    if (topbar.getRightTextView().getText().toString().equals("编辑")) {
                        topbar.setRightText("保存");
                        showViewByState("保存");
                        setAdapter(false);
                    } else if (topbar.getRightTextView().getText().toString().equals("保存")) {
                        saveInfo();
                    }
                } else if (id == R.id.iv_handy_right_icon) {
                    // The camera permission is requested before opening the scanner; if it is
                    // refused, a dialog explains that scanning needs the camera.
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
            }
        };

        /**
         * Keeps the product image grid in step with commodityPics.
         */
        private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {

            @Override
            public void deleteImage(int position) {
                // A position outside the list throws and is swallowed here, so the grid is just
                // refreshed with the list unchanged.
                try {
                    commodityPics.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCommodityPicAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                // The request code tells onActivityResult which list the picked images replace.
                selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
            }
        };
        /**
         * Same as mCommodityPicAdapterCallback, but for commoditySpecPics and the specification
         * picker.
         */
        private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {

            @Override
            public void deleteImage(int position) {
                try {
                    commoditySpecPics.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCommoditySpecPicAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
            }
        };


        /**
         * initView must run before showViewByState because that method uses the views it looks up;
         * the screen opens read-only and the load runs asynchronously after that.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.jxc_activity_add_commodity);
            initView();
            EventBus.getDefault().register(this);
            showViewByState("编辑");
            //请求数据
            requestData();
        }

        /**
         * Posts the intent's "id" as "ID" and parses the reply as UpdateCommodityBean; the loading
         * dialog is closed in finally on success, so an exception thrown in showData still closes
         * it.
         */
        private void requestData() {
            LoadDialog.show(this, R.string.jxc_main_init_account_info);
            String id = getIntent().getStringExtra("id");
            RequestParams params = new RequestParams();
            params.put("ID", id);
            JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Product/Get_Product", params, new ResultBeanCallback(UpdateCommodityBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    try {
                        if (resultBean.isSuccess()) {
                            UpdateCommodityBean updateCommodityBean = (UpdateCommodityBean) resultBean.getData();
                            showData(updateCommodityBean);
                        } else {
                            ToastUtil.showMessage("失败，请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException myHttpException) {
                    super.onResultFailure(myHttpException);
                    ToastUtil.showMessage("失败，请稍后再试");
                    LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                }
            });
        }

        /**
         * The product_name row gets the server's CustomerName and the customer_name row its Name;
         * updateNormalData writes them back the same way round.
         */
        private void showData(UpdateCommodityBean data) {
            hiv_add_commodity_product_name.setCenterText(data.getProduct().getCustomerName());
            hiv_add_commodity_classification.setCenterText(data.getProduct().getProductCategoryName());
            chooseClassficationBean.setID(data.getProduct().getProductCategoryID());
            hiv_scan.setCenterText(data.getProduct().getTraceCode());
            hiv_add_commodity_registered_name.setCenterText(data.getProduct().getRegistrationName());
            hiv_add_commodity_registered_category_information.setCenterText(data.getProduct().getRegistrationCategory());
            hiv_add_commodity_manufacturer.setCenterText(data.getProduct().getProducter());
            hiv_add_commodity_customer_name.setCenterText(data.getProduct().getName());
            hiv_add_commodity_specification.setCenterText(data.getProduct().getSpecification());
            // This base-unit entry becomes index 0 of chooseUnitBeanList; the packaging entries
            // are appended after it.
            ChooseUnitBean chooseUnitBean = new ChooseUnitBean();
            chooseUnitBean.setUnit(data.getProduct().getPackingUnit());
            chooseUnitBean.setMeasurementUnit(data.getProduct().getSpecificationUnit());
            chooseUnitBean.setPurchasePrice(data.getProduct().getPurchasePrice());
            chooseUnitBean.setWholesalePrice(data.getProduct().getWholesalePrice());
            chooseUnitBean.setRetailPrice(data.getProduct().getSalesPrice());
            chooseUnitBeanList.add(chooseUnitBean);
            List<UpdateCommodityBean.packaging> packaging = data.getPackaging();
            // Each packaging unit's capacity becomes its conversion relationship, and its sales
            // price becomes its retail price.
            for (int i = 0; i < packaging.size(); i++) {
                ChooseUnitBean chooseUnitBean2 = new ChooseUnitBean();
                chooseUnitBean2.setUnit(packaging.get(i).getName());
                chooseUnitBean2.setConversionRelationship(packaging.get(i).getCapacity());
                chooseUnitBean2.setPurchasePrice(packaging.get(i).getPurchasePrice());
                chooseUnitBean2.setWholesalePrice(packaging.get(i).getWholesalePrice());
                chooseUnitBean2.setRetailPrice(packaging.get(i).getSalesPrice());
                chooseUnitBeanList.add(chooseUnitBean2);
            }
            // On API 23 and above, write-storage permission is requested here if it is not granted
            // yet; the array holds one permission, so the loop requests it at most once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] requestPermissionsSDK23 = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                for (String requestPermissionSDK23 : requestPermissionsSDK23) {
                    if (checkSelfPermission(requestPermissionSDK23) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(requestPermissionsSDK23, 101);
                    }
                }
            }

            // The image field is split on commas only when it contains one. Otherwise a non-empty
            // value is added as a single entry.
            if (!TextUtils.isEmpty(data.getProduct().getProductImage()) && data.getProduct().getProductImage().contains(",")) {
                // split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries, while
                // "a.jpg,,b.jpg" gives three, the middle one empty.
                String[] photo = data.getProduct().getProductImage().split(",");
                for (int i = 0; i < photo.length; i++) {
                    commodityPics.add(photo[i]);
                }
            } else if (!TextUtils.isEmpty(data.getProduct().getProductImage())) {
                commodityPics.add(data.getProduct().getProductImage());
            }

            if (!TextUtils.isEmpty(data.getProduct().getSpecificationImage()) && data.getProduct().getSpecificationImage().contains(",")) {
                String[] Spec = data.getProduct().getSpecificationImage().split(",");
                for (int i = 0; i < Spec.length; i++) {
                    commoditySpecPics.add(Spec[i]);
                }
            } else if (!TextUtils.isEmpty(data.getProduct().getSpecificationImage())) {
                commoditySpecPics.add(data.getProduct().getSpecificationImage());
            }
            // Built only after both lists are filled, so the grids show the loaded images from the
            // start.
            setAdapter(true);
        }

        /**
         * Switches the form between read-only ("编辑") and editable ("保存") by attaching or removing
         * click listeners, locking or unlocking text rows, showing or hiding arrows and the scan
         * icon. Any other string only changes the label.
         */
        public void showViewByState(String stateStr) {
            topbar.setRightText(stateStr);
            if (stateStr.equals("编辑")) {
                hiv_add_commodity_classification.setOnClickListener(null);
                hiv_add_commodity_selector_unit.setOnClickListener(null);
                hiv_add_commodity_product_name.setCenterTextNoEdit(true);
                hiv_add_commodity_product_name.setFocus(false);
                hiv_add_commodity_customer_name.setCenterTextNoEdit(true);
                hiv_add_commodity_specification.setCenterTextNoEdit(true);
                hiv_add_commodity_classification.setRightArrowVisibility(View.GONE);
                hiv_add_commodity_selector_unit.setRightArrowVisibility(View.GONE);
                // A -1 resource and a null listener remove the scan icon, so scanning is only
                // reachable in editable mode.
                hiv_scan.setRightIcon(-1, null);
            } else if (stateStr.equals("保存")) {
                hiv_add_commodity_classification.setOnClickListener(mClick);
                hiv_add_commodity_selector_unit.setOnClickListener(mClick);
                hiv_add_commodity_product_name.setCenterTextNoEdit(false);
                hiv_add_commodity_customer_name.setCenterTextNoEdit(false);
                hiv_add_commodity_specification.setCenterTextNoEdit(false);
                hiv_add_commodity_classification.setRightArrowVisibility(View.VISIBLE);
                hiv_add_commodity_selector_unit.setRightArrowVisibility(View.VISIBLE);
                hiv_scan.setRightIcon(R.mipmap.jxc_ic_common_form_right_scan, mClick);
            }
            // Attached in both modes, because the right text is how the user leaves either one.
            topbar.setRightTextOnClickListener(mClick);
        }

        /**
         * Looks up the views and sets up both image grids with four columns each; every other
         * method assumes these fields are already set.
         */
        private void initView() {
            hiv_status = (HandyInputView) findViewById(R.id.hiv_add_commodity_status);
            // The status switch starts off and is only drawn here; its state is not read when
            // saving.
            setCommodityStatusView(false);
            hiv_scan = (HandyInputView) findViewById(R.id.hiv_add_commodity_trace_code_scan);
            recy_commodity_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_pic);
            recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            recy_commodity_spec_pic = (RecyclerView) findViewById(R.id.recy_add_commodity_commodity_spec_pic);
            recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            hiv_add_commodity_selector_unit = (HandyInputView) findViewById(R.id.hiv_add_commodity_selector_unit);
            hiv_add_commodity_classification = (HandyInputView) findViewById(R.id.hiv_add_commodity_classification);
            topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);
            hiv_add_commodity_product_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_product_name);
            hiv_add_commodity_product_name.setLeftText("商品自定义名称"); // here the custom name; 商品名称 is the next row
            hiv_add_commodity_customer_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_customer_name);
            hiv_add_commodity_customer_name.setVisibility(View.VISIBLE); // the shared layout hides it and the next from the pesticide form
            hiv_add_commodity_specification = (HandyInputView) findViewById(R.id.hiv_add_commodity_specification);
            hiv_add_commodity_specification.setVisibility(View.VISIBLE);
            hiv_add_commodity_manufacturer = (HandyInputView) findViewById(R.id.hiv_add_commodity_manufacturer);
            hiv_add_commodity_registered_name = (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_name);
            hiv_add_commodity_registered_category_information = (HandyInputView) findViewById(R.id.hiv_add_commodity_registered_category_information);
        }

        /**
         * Toggles the icon by re-registering itself with the opposite value captured in the
         * listener, so the on/off state lives only in that closure.
         */
        private void setCommodityStatusView(final boolean open) {
            int resId = open ? R.mipmap.jxc_ic_common_switch_open : R.mipmap.jxc_ic_common_switch_off;
            hiv_status.setRightIcon(resId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCommodityStatusView(!open);
                }
            });
        }

        /**
         * Square cells are a quarter of the screen width after 24dp padding on each side; for
         * example a 1080px screen at density 3 gives padding 72px and cells of (1080 − 144) / 4 =
         * 234px.
         */
        private void setAdapter(boolean showDeleteBtn) {
            final int padding = DensityUtil.dip2px(JxcUpdateCommodityActivity.this, 24);
            int screenWidth = DensityUtil.getScreenSize(JxcUpdateCommodityActivity.this)[0];
            final int picW = (screenWidth - padding - padding) / 4;
            mCommodityPicAdapter = new AddImageAdapter(JxcUpdateCommodityActivity.this, commodityPics
                    , 3,showDeleteBtn,mCommodityPicAdapterCallback) {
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
            mCommoditySpecPicAdapter = new AddImageAdapter(JxcUpdateCommodityActivity.this, commoditySpecPics
                    , 3,showDeleteBtn,mCommoditySpecPicAdapterCallback) {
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

        /**
         * After storage and camera permissions are granted, opens the multi-image picker with the
         * current list preselected, so the list returned replaces it as a whole.
         */
        private void selectPic(final int requestCode) {
            requestRunPermisssion(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionListener() {

                @Override
                public void onGranted() {
                    Intent intent = new Intent(JxcUpdateCommodityActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);//是否显示照相机
                    intent.putExtra("max_select_count", 3);//最大可选多少张

                    intent.putExtra("select_count_mode", 1);//单选或多选
                    // The request code picks which list is preselected and, in onActivityResult,
                    // which list is replaced.
                    intent.putExtra("default_list",
                            requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? commodityPics : commoditySpecPics);
                    startActivityForResult(intent, requestCode);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
                }

            });
        }

        /**
         * Picture results replace the list contents in place and refresh the matching adapter,
         * scan results fill the form, and unit results replace the unit list.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");

                // Cleared and refilled rather than reassigned, so the adapter built on this list
                // still sees it.
                commodityPics.clear();
                commodityPics.addAll(resultList);
                mCommodityPicAdapter.notifyDataSetChanged();
            }
            if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");

                commoditySpecPics.clear();
                commoditySpecPics.addAll(resultList);
                mCommoditySpecPicAdapter.notifyDataSetChanged();
            }
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
                CommonStyleScanBean commonStyleScanBean = (CommonStyleScanBean) data.getSerializableExtra("RESULT_KEY");
                showDataToView(commonStyleScanBean);
            }
            if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == RESULT_OK) {
                List<ChooseUnitBean> beens = (List<ChooseUnitBean>) data.getSerializableExtra("unit");
                // A null or empty result keeps the previous units, so the list never becomes empty
                // through this path.
                if (beens != null && beens.size() > 0) {
                    chooseUnitBeanList.clear();
                    chooseUnitBeanList.addAll(beens);
                }
            }
        }

        /**
         * Checks run in order, and the first failure shows a toast and stops the save: custom name
         * present, at most 30 characters and passing Utils.checkAccountMark, a category, at least
         * one unit, and at least one image of each kind.
         */
        private void saveInfo() {
            //商品自定义名称
            productName = hiv_add_commodity_product_name.getInputCenterText().toString().trim();
            if (TextUtils.isEmpty(productName)) {
                ToastUtil.showMessage("请输入商品自定义名称");
                return;
            } else if (productName.length() > 30) {
                ToastUtil.showMessage("商品自定义名称限制为1-30个汉字");
                return;
            } else if (!Utils.checkAccountMark(productName)) {
                ToastUtil.showMessage("商品自定义名称支持汉字、字母、数字");
                return;
            }
            //分类
            classifition = hiv_add_commodity_classification.getInputCenterText().toString().trim();
            if (TextUtils.isEmpty(classifition)) {
                ToastUtil.showMessage("请选择分类");
                return;
            }
            // 价格/包装单位选择器
            if (chooseUnitBeanList == null || chooseUnitBeanList.size() == 0) {
                ToastUtil.showMessage("请选择单位");
                return;
            }
            chooseManufacturer = hiv_add_commodity_manufacturer.getInputCenterText().toString().trim();
            if ((commodityPics.size() == 0) || (commoditySpecPics.size() == 0)) {
                ToastUtil.showMessage("请上传商品图片和商品规格图片");
                return;
            }
            // Product images go first and specification images after them; the URL split in the
            // callback depends on this order.
            final ArrayList<String> picList = new ArrayList<>();
            picList.addAll(commodityPics);
            picList.addAll(commoditySpecPics);
            LoadDialog.show(this, R.string.jxc_main_init_account_info, false);
            new CompressPic(this, picList, "ProductsCollect", new CompressPicInterface() {

                @Override
                public void returnCompressUploaddata(String uploaddata) {
                    // CompressPic reports a bad image with this exact string instead of JSON.
                    if (uploaddata.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                        return;
                    }
                    JSONObject obj;
                    try {
                        obj = new JSONObject(uploaddata);
                        if (obj.getString("code").equals("0")) {
                            String positivephotoaddress = "";
                            String beforephotoaddress = "";
                            JSONArray jsonArray = obj.getJSONArray("urlList");
                            // the first commodityPics.size() urls are commodity pictures, the rest spec pictures
                            if (jsonArray.length() >= 2) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (i < commodityPics.size()) {
                                        positivephotoaddress += jsonArray.getString(i).toString() + ",";
                                    } else {
                                        beforephotoaddress += jsonArray.getString(i).toString() + ",";
                                    }
                                }
                            }
                            // Both image kinds are required, so an upload that yields URLs for
                            // only one of them is reported as failed.
                            if (TextUtils.isEmpty(positivephotoaddress) || TextUtils.isEmpty(beforephotoaddress)) {
                                ToastUtil.showMessage("上传失败,存在错误图片");
                                LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                                return;
                            }
                            // substring drops the trailing comma that the loop added after the
                            // last URL.
                            updateNormalData(positivephotoaddress.substring(0, positivephotoaddress.length() - 1),
                                    beforephotoaddress.substring(0, beforephotoaddress.length() - 1));
                        } else {
                            // A non-zero code only closes the dialog, with no message to the user.
                            LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                        }
                    } catch (JSONException e) {
                        LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                        e.printStackTrace();
                    }
                }
            }, false);
        }

        /**
         * Puts the scanned trace code, registered name, registered category and manufacturer into
         * the form and keeps the scan result in a field.
         */
        private void showDataToView(CommonStyleScanBean commonStyleScanBean) {
            this.commonStyleScanBean = commonStyleScanBean;
            hiv_scan.setCenterText(commonStyleScanBean.getResult().getProductStandard().getTraceCode());
            hiv_add_commodity_registered_name.setCenterText(commonStyleScanBean.getResult().getProductStandard().getName());
            hiv_add_commodity_registered_category_information.setCenterText(commonStyleScanBean.getResult().getProductStandard().getCategory());
            hiv_add_commodity_manufacturer.setCenterText(commonStyleScanBean.getResult().getProductStandard().getProducter());
        }

        /**
         * "top" is built from unit entry 0 plus the form fields; "bottom" is a JSON array of
         * entries 1 onward. With three units the bottom array has two items, and with one unit
         * "bottom" is sent as an empty string.
         */
        private void updateNormalData(String productimageaddress, String barcodeimageaddress) {
            String bottonJson = "";
            AddCommodityTopBean addgoodtopbean = new AddCommodityTopBean();
            addgoodtopbean.setPurchasePrice(chooseUnitBeanList.get(0).getPurchasePrice());
            addgoodtopbean.setSalesPrice(chooseUnitBeanList.get(0).getRetailPrice());
            addgoodtopbean.setWholesalePrice(chooseUnitBeanList.get(0).getWholesalePrice());
            addgoodtopbean.setName(hiv_add_commodity_customer_name.getInputCenterText().toString().trim());
            addgoodtopbean.setCustomerName(productName);
            addgoodtopbean.setProductCategoryID(chooseClassficationBean.getID());
            addgoodtopbean.setTraceCode(hiv_scan.getInputCenterText().toString().trim());
            // Unlike the other text fields, the specification is sent without trimming.
            addgoodtopbean.setSpecification(hiv_add_commodity_specification.getInputCenterText().toString());
            addgoodtopbean.setPackingUnit(chooseUnitBeanList.get(0).getUnit());
            addgoodtopbean.setSpecificationUnit(chooseUnitBeanList.get(0).getMeasurementUnit());
            addgoodtopbean.setProducers(hiv_add_commodity_manufacturer.getInputCenterText().toString().trim());
            addgoodtopbean.setProductImage(productimageaddress);
            addgoodtopbean.setSpecificationImage(barcodeimageaddress);
            String topJson = GsonUtil.GsonString(addgoodtopbean);
            if (chooseUnitBeanList.size() > 1) {
                ArrayList<AddCommodityBottomBean> addgoodbutombeanlist = new ArrayList<>();
                for (int i = 1; i < chooseUnitBeanList.size(); i++) {
                    AddCommodityBottomBean addgoodbottombean = new AddCommodityBottomBean();
                    addgoodbottombean.setWholesalePrice(chooseUnitBeanList.get(i).getWholesalePrice());
                    addgoodbottombean.setName(chooseUnitBeanList.get(i).getUnit());
                    addgoodbottombean.setCapacity(chooseUnitBeanList.get(i).getConversionRelationship());
                    addgoodbottombean.setSalesPrice(chooseUnitBeanList.get(i).getRetailPrice());
                    addgoodbottombean.setPurchasePrice(chooseUnitBeanList.get(i).getPurchasePrice());
                    addgoodbutombeanlist.add(addgoodbottombean);
                }
                bottonJson = GsonUtil.GsonString(addgoodbutombeanlist);
            }
            RequestParams params = new RequestParams();
            params.put("top", topJson);
            params.put("bottom", bottonJson);
            // The same "id" extra used by requestData picks the product to update.
            String id = getIntent().getStringExtra("id");
            params.put("ID", id);
            JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Product/Edit_Product", params, new ResultBeanCallback() {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    Log.i("http", resultBean.toString());
                    try {
                        if (resultBean.isSuccess()) {
                            // On success the screen finishes and the toast is shown afterwards;
                            // otherwise it stays open for another try.
                            finish();
                            ToastUtil.showMessage("更新商品成功");
                        } else {
                            ToastUtil.showMessage("失败，请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException myHttpException) {
                    super.onResultFailure(myHttpException);
                    ToastUtil.showMessage("失败，请稍后再试");
                    LoadDialog.dismiss(JxcUpdateCommodityActivity.this);
                }
            });
        }

        /**
         * The EventBus calls this with a chosen category. The whole bean is replaced, so its ID is
         * what updateNormalData sends, while the row text changes only when the name is non-empty.
         */
        public void onEvent(ChooseClassficationBean chooseClassficationBean) {
            this.chooseClassficationBean = chooseClassficationBean;
            if (!TextUtils.isEmpty(chooseClassficationBean.getName())) {
                hiv_add_commodity_classification.setCenterText(chooseClassficationBean.getName());
            }
        }

        /**
         * Unregisters from the EventBus, matching the register in onCreate, so no more events are
         * delivered to this activity.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }
