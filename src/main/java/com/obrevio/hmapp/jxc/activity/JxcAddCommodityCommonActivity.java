/*
 * A form screen that collects a new product's name, category, capacity, manufacturer, packing
 * units and two sets of photos, then submits it as a new product. Picker screens started for a
 * result fill the units, photos and restrictive-pesticide text, and an EventBus event fills the
 * category. On save, saveInfo checks the required fields, shows a loading dialog and uploads the
 * selected photos through CompressPic. The returned URLs are split back into product and
 * specification photos before updateNormalData posts the product. Every path that ends the save
 * dismisses the loading dialog.
 */
package com.obrevio.hmapp.jxc.activity;

import android.Manifest;
import android.app.Activity;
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
import com.obrevio.hmapp.jxc.entity.ChooseClassficationCommomBean;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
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
 * Holds the form's state in fields that later steps read. onActivityResult and onEvent fill them,
 * saveInfo checks them, and updateNormalData turns them into the request, so a selection made in a
 * picker only counts if it lands in these fields.
 */
@Deprecated
public class JxcAddCommodityCommonActivity extends BaseActivity {
    private CustomTopBar topbar;
    private RecyclerView recy_commodity_pic;
    private RecyclerView recy_commodity_spec_pic;
    /**
     * Local paths of the chosen product photos. saveInfo relies on their count to decide which
     * returned upload URLs are product photos.
     */
    private ArrayList<String> commodityPics = new ArrayList<>();
    /**
     * Local paths of the chosen specification photos. They are uploaded after the product photos
     * in one combined list.
     */
    private ArrayList<String> commoditySpecPics = new ArrayList<>();
    private AddImageAdapter mCommodityPicAdapter;
    private AddImageAdapter mCommoditySpecPicAdapter;
    private HandyInputView hiv_status;
    private HandyInputView hiv_add_commodity_selector_unit;  //选择规格
    private TextView tv_add_commondity_restrictive_pesticides; //是否限制农药
    private HandyInputView hiv_add_commodity_classification; //进入分类页面
    private HandyInputView hiv_add_commodity_customer_name; //商品名称
    private HandyInputView hiv_add_commodity_manufacturer; //商品那种厂家

    private EditText et_product_rongliang; //商品容量

    //商品图片的类型(商品图片)
    private static final int REQUEST_CODE_SELECT_COMMODITY_PIC = 1;
    //商品图片的类型(规格图片)
    private static final int REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC = 2;
    //分类
    private static final int REQUEST_CODE_SELECT_CLASSIFICATION = 3;
    //单位
    private static final int REQUEST_CODE_SELECT_UNIT = 4;
    //扫一扫
    private static final int REQUEST_CODE_SCAN = 3;

    //是否限制农药
    private static final int REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES = 5;

    /**
     * Set only by onEvent. updateNormalData reads its ID without a null check, so a category must
     * have arrived through the event before saving.
     */
    private ChooseClassficationCommomBean  chooseClassficationBean;
    /**
     * The first entry is the base packing unit and goes into the top bean; any later entries
     * become bottom entries. onActivityResult replaces the list only with a non-empty result.
     */
    private ArrayList<ChooseUnitBean> chooseUnitBeanList = new ArrayList<>(); //接受所有的规格数据
    /**
     * Trimmed category text, refreshed on each save so the required-field check can read it.
     */
    private String classifition;

    private String chooseunit;
    /**
     * Trimmed manufacturer text, read on each save; it may be empty because it is not a required
     * field.
     */
    private String chooseManufacturer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_add_commodity);
        initView();
        initListener();
        // Registration lets onEvent receive the chosen category. It is paired with the unregister
        // call in onDestroy so the bus keeps no reference to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    private void initView(){
        hiv_status = findViewById(R.id.hiv_add_commodity_status);
        // Starts the status switch in the off state and attaches the listener that toggles it.
        setCommodityStatusView(false);

        //商品图片
        recy_commodity_pic = findViewById(R.id.recy_add_commodity_commodity_pic);
        // Four columns; setAdapter sizes each cell as a quarter of the usable width so four square
        // thumbnails fit one row.
        recy_commodity_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        //商品规格图片
        recy_commodity_spec_pic = findViewById(R.id.recy_add_commodity_commodity_spec_pic);
        recy_commodity_spec_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        //选择单位
        hiv_add_commodity_selector_unit = findViewById(R.id.hiv_add_commodity_selector_unit);
        //选择分类
        hiv_add_commodity_classification = findViewById(R.id.hiv_add_commodity_classification);

        topbar = (CustomTopBar) findViewById(R.id.ctb_add_customer);

        tv_add_commondity_restrictive_pesticides = findViewById(R.id.tv_add_commondity_restrictive_pesticides);
        tv_add_commondity_restrictive_pesticides.setHint(R.string.jxc_hint_restrictive); // as JxcAddCommodityActivity: the layout leaves it blank
        hiv_add_commodity_manufacturer = findViewById(R.id.hiv_add_commodity_manufacturer);
        hiv_add_commodity_customer_name = findViewById(R.id.hiv_add_commodity_customer_name);
        hiv_add_commodity_customer_name.setVisibility(View.VISIBLE); // the shared layout hides it from the pesticide form

        et_product_rongliang = findViewById(R.id.et_product_rongliang);
        //商品容量输入限制
        InputFilter[] filters = {new CashierInputFilter(1)};
        // Limits what can be typed into the capacity field, which is sent as the product
        // specification.
        et_product_rongliang.setFilters(filters);

        // This runs after both RecyclerViews have layout managers, because setAdapter attaches
        // adapters to them.
        setAdapter();
    }

    private void initListener() {
        hiv_add_commodity_selector_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JxcAddCommodityCommonActivity.this, JxcChooseUnitActivity.class);
                // Passes the current unit list so the chooser opens with the units already picked.
                // It must return its result under the same "unit" key that onActivityResult reads.
                intent.putExtra("unit",chooseUnitBeanList);
                startActivityForResult(intent,REQUEST_CODE_SELECT_UNIT);
            }
        });

        hiv_add_commodity_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JxcAddCommodityCommonActivity.this, JxcChooseClassificationCommonActivity.class);
                // The category is not read in onActivityResult; it comes back through the EventBus
                // event handled by onEvent.
                startActivityForResult(intent,REQUEST_CODE_SELECT_CLASSIFICATION);
            }
        });

        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole top bar acts as the save trigger.
                saveInfo();
            }
        });

        tv_add_commondity_restrictive_pesticides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JxcAddCommodityCommonActivity.this, JxcRestrictivePesticidesActivity.class);
                // The chooser returns its choice as the "result" extra, which onActivityResult
                // copies into this view.
                startActivityForResult(intent,REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES);
            }
        });

    }

    /**
     * Each tap installs a new listener that holds the opposite state, so the on/off state lives
     * only in the listener closure. For example, starting from false, a tap calls
     * setCommodityStatusView(true), which shows the open icon and arms the next tap to switch back
     * to false.
     */
    private void setCommodityStatusView(boolean isOpen){
        int ic;
        if (isOpen){
            ic = R.mipmap.jxc_ic_common_switch_open;
        }else {
            ic = R.mipmap.jxc_ic_common_switch_off;
        }
        hiv_status.setRightIcon(ic , new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCommodityStatusView(!isOpen);
            }
        });
    }

    // 设置adapter
    private void setAdapter(){
        // Cell side is the screen width minus 24dp twice, split four ways. For example, on a
        // 1080px-wide screen at density 3, each 24dp is 72px, so (1080 - 72 - 72) / 4 = 234px per
        // square cell.
        int picW = (DensityUtil.getScreenSize(JxcAddCommodityCommonActivity.this)[0]
                - DensityUtil.dip2px(JxcAddCommodityCommonActivity.this, 24)
                - DensityUtil.dip2px(JxcAddCommodityCommonActivity.this, 24)) / 4;
        // Adapters are created once and wrapped around the live lists. Later calls only refresh
        // them, so the lists must be changed in place and never replaced.
        if(mCommodityPicAdapter == null){
            mCommodityPicAdapter = new AddImageAdapter(JxcAddCommodityCommonActivity.this, commodityPics, 3, false, mCommodityPicAdapterCallback) {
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
        }else {
            mCommodityPicAdapter.notifyDataSetChanged();
        }

        if(mCommoditySpecPicAdapter == null){
            mCommoditySpecPicAdapter = new AddImageAdapter(JxcAddCommodityCommonActivity.this, commoditySpecPics, 3, false, mCommoditySpecPicAdapterCallback) {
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
        }else {
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Routes the product grid's add and delete actions to the product photo list.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommodityPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_PIC);
        }

        @Override
        public void deleteImage(int position) {
            try {
                // An index outside the list is caught and printed, leaving the list unchanged. The
                // grid is still refreshed afterwards.
                commodityPics.remove(position);
            }catch (Exception e){
                e.printStackTrace();
            }
            mCommodityPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same handling as the product grid, but for the specification list and picker request code.
     */
    private AddImageAdapter.AddImageAdapterCallback mCommoditySpecPicAdapterCallback = new AddImageAdapter.AddImageAdapterCallback() {
        @Override
        public void addImage() {
            selectPic(REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC);
        }

        @Override
        public void deleteImage(int position) {
            try {
                commoditySpecPics.remove(position);
            }catch (Exception e){
                e.printStackTrace();
            }
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Needs storage and camera permission before opening the multi-image picker. The request code
     * is passed through so onActivityResult knows which list the result belongs to.
     */
    private void selectPic(final int requestCode){
        requestRunPermisssion(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(JxcAddCommodityCommonActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示拍摄图片
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // 最大可选择图片数量
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
                        // 选择模式
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                                MultiImageSelectorActivity.MODE_MULTI);
                        // 默认选择
                        intent.putExtra(
                                MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
                                requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC ? commodityPics : commoditySpecPics);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // On refusal no picker opens, and the lists stay as they were.
                        showRequestPermisssionDialog("选择图片需要使用文件读取、相机权限");
                    }
                });
    }

    /**
     * Each branch checks both the request code and RESULT_OK, so a cancelled picker changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择商品图片
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_PIC && resultCode == Activity.RESULT_OK) {// 商品图片
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Clear-then-add keeps the same list object that the adapter wraps while replacing its
            // contents with the picker's full selection.
            commodityPics.clear();
            commodityPics.addAll(path);
            mCommodityPicAdapter.notifyDataSetChanged();
        }
        //选择规格图片
        if (requestCode == REQUEST_CODE_SELECT_COMMODITY_SPEC_PIC && resultCode == Activity.RESULT_OK) {// 那么就是规格图片添加了
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            commoditySpecPics.clear();
            commoditySpecPics.addAll(path);
            mCommoditySpecPicAdapter.notifyDataSetChanged();
        }

        if (requestCode == REQUEST_CODE_SELECT_UNIT && resultCode == Activity.RESULT_OK) {//选择规格
            // The chooser returns the whole unit list, with the base unit first.
            List<ChooseUnitBean> unit = (List<ChooseUnitBean>) data.getSerializableExtra("unit");
            // An empty or missing result keeps the previous units, so backing out of the chooser
            // does not wipe them.
            if (unit!=null&& unit.size()>0) {
                chooseUnitBeanList.clear();
                chooseUnitBeanList.addAll(unit);
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_RESTRICTIVE_PESTICIDES && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            // Only a non-empty choice overwrites the text, so the hint or the earlier choice stays
            // otherwise.
            if (!TextUtils.isEmpty(result)) {
                tv_add_commondity_restrictive_pesticides.setText(result);
            }
        }
    }



    /**
     * 保存商品信息
     */
    private void saveInfo() {
        // Checks run in order: name, category, capacity, units. The first missing one shows a
        // toast and stops the save before any dialog or upload. The manufacturer is optional.
        String rongliang = et_product_rongliang.getText().toString().trim();

        if (TextUtils.isEmpty(hiv_add_commodity_customer_name.getInputCenterText().toString().trim())) {
            ToastUtil.showMessage("请输入商品名称");
            return;
        } else {
            classifition = hiv_add_commodity_classification.getInputCenterText().toString().trim();
            if (TextUtils.isEmpty(classifition)) {
                ToastUtil.showMessage("请选择分类");
                return;
            }

            if (TextUtils.isEmpty(rongliang)) {
                ToastUtil.showMessage("商品容量不能为空");
                return;
            }

            // updateNormalData reads index 0 of this list, so saving must not go on without at
            // least one unit.
            if (chooseUnitBeanList == null || chooseUnitBeanList.size() == 0) {
                ToastUtil.showMessage("请选择单位");
                return;
            }

            chooseManufacturer = hiv_add_commodity_manufacturer.getInputCenterText().toString().trim();
        }

        //存入图片list
        final ArrayList<String> pics = new ArrayList<>();
        // Product photos go first, then specification photos. The upload callbacks depend on this
        // order to split the returned URLs by index.
        pics.addAll(commodityPics);
        pics.addAll(commoditySpecPics);
        // Shown before any upload or request. From here each path dismisses it, either in a
        // callback below or in updateNormalData's network callbacks.
        LoadDialog.show(this, R.string.jxc_main_init_account_info, false);

        //两者选择都存在的情况
        if (commodityPics.size()>0 && commoditySpecPics.size()>0){
            // Both lists are non-empty, so the combined upload must be split back into product and
            // specification URLs.
            new CompressPic(JxcAddCommodityCommonActivity.this,pics,"ProductsCollect", new CompressPicInterface()
            {
                @Override
                public void returnCompressUploaddata(String array)
                {
                    // The compressor reports a bad image with this fixed message instead of JSON.
                    // It is checked before parsing, because parsing that text would throw.
                    if (array.equals("存在错误图片"))
                    {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                        return;
                    }else {
                        try
                        {
                            JSONObject jsonObject=new JSONObject(array);
                            // Any code other than "0" ends the save with the dialog dismissed and
                            // no message.
                            if (jsonObject.getString("code").equals("0"))
                            {
                                String ProductImage="";
                                String StandardImage="";
                                JSONArray jsonArray=jsonObject.getJSONArray("urlList");
                                // 前面的是商品图片，其余的是规格图片
                                for(int i=0;jsonArray.length()>=2 && i<jsonArray.length();i++)
                                {
                                    // The first commodityPics.size() URLs are product photos and
                                    // the rest are specification photos. For example, with 2
                                    // product and 1 specification photo and urlList [a, b, c],
                                    // ProductImage becomes "a,b," and StandardImage becomes "c,".
                                    // The loop runs only when urlList has at least two entries.
                                    if (i<commodityPics.size()){
                                        ProductImage=ProductImage+ jsonArray.getString(i) .toString()+",";
                                    }
                                    else
                                    {
                                        StandardImage=StandardImage+ jsonArray.getString(i) .toString()+",";
                                    }
                                }
                                // Both strings must be non-empty here, because both lists had
                                // photos. A result that fills only one side, or a urlList under
                                // two entries, is reported as an image error.
                                if (TextUtils.isEmpty(ProductImage)||TextUtils.isEmpty(StandardImage))
                                {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                                    return;
                                }
                                else
                                {//开始更新数据接口
                                    // Strips the trailing comma left by the join, so "a,b," is
                                    // sent as "a,b".
                                    updateNormalData(ProductImage.substring(0,ProductImage.length()-1),StandardImage.substring(0,StandardImage.length()-1));
                                }
                            }
                            else
                            {
                                // The upload result was valid JSON but reported failure, so only
                                // the loading dialog is closed.
                                LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            }
                        }
                        catch (JSONException e)
                        {
                            // Thrown when the upload result is not valid JSON or lacks "code" or
                            // "urlList".
                            LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            },false);
        }
        //两者都没有选择的情况
        else if (commodityPics.size()==0 && commoditySpecPics.size()==0){
            // With no photos there is nothing to upload, so the product is posted at once with
            // both image fields empty.
            updateNormalData("","");
        }
        //只选择了商品图片的情况
        else if (commodityPics.size()>0 && commoditySpecPics.size()==0){
            // Only product photos were chosen, so every returned URL belongs to the product image
            // field.
            new CompressPic(JxcAddCommodityCommonActivity.this,pics,"ProductsCollect", new CompressPicInterface()
            {
                @Override
                public void returnCompressUploaddata(String array)
                {
                    if (array.equals("存在错误图片"))
                    {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                        return;
                    }else {
                        try
                        {
                            JSONObject jsonObject=new JSONObject(array);
                            if (jsonObject.getString("code").equals("0"))
                            {
                                String ProductImage="";
                                JSONArray jsonArray=jsonObject.getJSONArray("urlList");
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    // Joins all URLs with a trailing comma, so [a, b] gives
                                    // "a,b,". The comma is stripped before the request.
                                    ProductImage=ProductImage+ jsonArray.getString(i) .toString()+",";
                                }
                                // An empty urlList gives an empty string, which is treated as a
                                // failed upload.
                                if (TextUtils.isEmpty(ProductImage))
                                {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                                    return;
                                }
                                else
                                {//开始更新数据接口
                                    // The specification image field is sent empty in this branch.
                                    updateNormalData(ProductImage.substring(0,ProductImage.length()-1),"");
                                }
                            }
                            else
                            {
                                LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            }
                        }
                        catch (JSONException e)
                        {
                            LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            },false);
        }
        //只选择了规格图片的情况
        else {
            // Only the specification list has photos, the one case left after the three above.
            // Every returned URL belongs to the specification image field.
            new CompressPic(JxcAddCommodityCommonActivity.this,pics,"ProductsCollect", new CompressPicInterface()
            {
                @Override
                public void returnCompressUploaddata(String array)
                {
                    if (array.equals("存在错误图片"))
                    {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                        return;
                    }else {
                        try
                        {
                            JSONObject jsonObject=new JSONObject(array);
                            if (jsonObject.getString("code").equals("0"))
                            {
                                String StandardImage="";
                                JSONArray jsonArray=jsonObject.getJSONArray("urlList");
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    // Same comma join as the product-only branch, applied to the
                                    // specification URLs.
                                    StandardImage=StandardImage+ jsonArray.getString(i) .toString()+",";
                                }
                                if (TextUtils.isEmpty(StandardImage))
                                {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                                    return;
                                }
                                else
                                {//开始更新数据接口
                                    // The product image field is sent empty in this branch.
                                    updateNormalData("",StandardImage.substring(0,StandardImage.length()-1));
                                }
                            }
                            else
                            {
                                LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            }
                        }
                        catch (JSONException e)
                        {
                            LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            },false);
        }
    }

    /**
     *
     * @param ProductImage 商品图片路径
     * @param StandardImage 规格图片路径
     */
    private void updateNormalData(String ProductImage,
                                    String StandardImage){
        String s = null;
        // The top bean carries the product itself: the form fields, the image URL strings and the
        // base unit's prices and names from chooseUnitBeanList index 0.
        AddCommodityTopBean addCommodityTopBean = new AddCommodityTopBean();
        addCommodityTopBean.setPurchasePrice(chooseUnitBeanList.get(0).getPurchasePrice());
        addCommodityTopBean.setSalesPrice(chooseUnitBeanList.get(0).getRetailPrice());
        addCommodityTopBean.setWholesalePrice(chooseUnitBeanList.get(0).getWholesalePrice());
        addCommodityTopBean.setName(hiv_add_commodity_customer_name.getInputCenterText().toString());
        addCommodityTopBean.setCustomerName("");
        // The category ID comes from the bean stored by onEvent. The save check only read the
        // view's text, which onEvent sets at the same time.
        addCommodityTopBean.setProductCategoryID(chooseClassficationBean.getID());
        addCommodityTopBean.setTraceCode("");
        addCommodityTopBean.setSpecification(et_product_rongliang.getText().toString());
        addCommodityTopBean.setPackingUnit(chooseUnitBeanList.get(0).getUnit());
        addCommodityTopBean.setSpecificationUnit(chooseUnitBeanList.get(0).getMeasurementUnit());
        addCommodityTopBean.setProducers(chooseManufacturer);
        addCommodityTopBean.setProductImage(ProductImage);
        addCommodityTopBean.setSpecificationImage(StandardImage);
        // The chosen restrictive-pesticide text is sent trimmed, or as an empty string when
        // nothing was chosen.
        String trim = tv_add_commondity_restrictive_pesticides.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            addCommodityTopBean.setIsRestrictive("");
        }else {
            addCommodityTopBean.setIsRestrictive(trim);
        }
        s = GsonUtil.GsonString(addCommodityTopBean);

        String GsonString = "";
        // Each unit after the base one becomes a bottom entry with its conversion relationship as
        // capacity. For example, 3 units give a bottom list built from indexes 1 and 2. With a
        // single unit, "bottom" is sent as an empty string.
        if (chooseUnitBeanList.size() > 1) {
            ArrayList<AddCommodityBottomBean> addCommodityBottomBeen = new ArrayList<>();
            for (int i = 1; i < chooseUnitBeanList.size(); i++) {
                AddCommodityBottomBean addCommodityBottomBean = new AddCommodityBottomBean();
                addCommodityBottomBean.setWholesalePrice(chooseUnitBeanList.get(i).getWholesalePrice());
                addCommodityBottomBean.setName(chooseUnitBeanList.get(i).getUnit());
                addCommodityBottomBean.setCapacity(chooseUnitBeanList.get(i).getConversionRelationship());
                addCommodityBottomBean.setSalesPrice(chooseUnitBeanList.get(i).getRetailPrice());
                addCommodityBottomBean.setPurchasePrice(chooseUnitBeanList.get(i).getPurchasePrice());
                addCommodityBottomBeen.add(addCommodityBottomBean);
            }
            GsonString = GsonUtil.GsonString(addCommodityBottomBeen);
        }

        // The product is sent as two JSON strings: "top" for the product and base unit, and
        // "bottom" for the extra units.
        RequestParams params = new RequestParams();
        params.put("top",s);
        params.put("bottom", GsonString);

        // Posted once the images are settled. This call is the only place that closes the loading
        // dialog on the no-photo path and after a successful upload.
        JxcHttp.JsonPost("https://inventory.example:6015/api/v2/Product/Add_Product", params, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultFailure(MyHttpException oe) {
                LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                ToastUtil.showMessage("添加商品失败");
            }

            @Override
            public void onResultSuccess(Object results) {
                try{
                    String s = results.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code "0" closes the screen. Any other code keeps the form open and
                    // shows the server's "msg" text.
                    if(jsonObject.getString("code").equals("0")){
                        JxcAddCommodityCommonActivity.this.finish();
                        ToastUtil.showMessage("添加商品成功");
                    }else{
                        ToastUtil.showMessage(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // The finally block dismisses the dialog even when the response cannot be
                    // parsed, which is caught and printed.
                    LoadDialog.dismiss(JxcAddCommodityCommonActivity.this);
                }
            }
        });
    }
    /**
     * Called by EventBus when a category bean is posted to this registered screen. The bean is
     * stored even when its name is empty, but the view text changes only for a non-empty name.
     */
    public void onEvent(ChooseClassficationCommomBean bean){
        chooseClassficationBean = bean;
        if (!TextUtils.isEmpty(bean.getName())) {
            hiv_add_commodity_classification.setCenterText(bean.getName());
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the register call in onCreate. Without it the bus would keep delivering events
        // to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
