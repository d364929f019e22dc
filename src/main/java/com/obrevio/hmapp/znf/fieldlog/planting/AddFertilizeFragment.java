/*
 * Collects one fertilizing entry for a planting record and submits it. The growth stage is
 * prefilled from a stored preference. Fertilizer type and method are picked from lists built from
 * the local code table, cost and brand are typed, and up to six photos come from a multi-image
 * selector shown in a grid. Saving validates the input, maps the chosen names to code ids and
 * uploads the record; the reply is decrypted with a key read from the "num" preference, and on
 * success the photo upload ("Show") runs, then the shared HMApplication.plantRecordList upload
 * ("Carousel"), then an offer to show the produce. A non-cancelable loading dialog covers the
 * whole chain and is hidden wherever the chain stops, and leaving the screen is signalled with
 * EventBus string events.
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ImagePickerHelper;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The fragment handles its own clicks; onClick dispatches by view id for back, save, previous step
 * and the two pickers.
 */
public class AddFertilizeFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    private RelativeLayout titleLayout;
    private RelativeLayout leftBackLayout;
    private TextView saveButton;//保存
    private TextView previousButton;//上一步

    /**
     * Maps each growth-stage display name to its code id, so the text shown in timeText can be
     * turned into a code at save time. A name missing from the map gives a null code, and a
     * repeated name keeps the id of its last row.
     */
    private HashMap<String, String> timeCodeMap;
    private String[] timeNames;
    private HashMap<String, String> fieldCodeMap;
    /**
     * Names in table order. The picker indexes this array by the tapped position, so it must stay
     * aligned with the dialog contents.
     */
    private String[] speciesNames;
    private HashMap<String, String> speciesCodeMap;
    private String[] wayNames;
    private HashMap<String, String> wayCodeMap;
    private TextView timeText;//生长期
    private TextView speciesText;//施肥种类
    private TextView wayText;//施肥方式
    private EditText costEdit;//成本
    private EditText brandEdit;//品牌名称

    private FieldGridView photoGridView;//添加图片
    /**
     * 图片选择器回传图片结果码
     */
    private final static int IMAGE_REQUEST_CODE = 2;
    /**
     * 权限请求码
     */
    public final static int PERMISSION_REQUEST_CODE = 10;


    /**
     * Passed to the selector as "select_count_mode"; together with maxSelectCount it decides how
     * many images can come back.
     */
    int selectMode = MultiImageSelectorActivity.MODE_MULTI;//图片选择模式——默认多选
    /**
     * Sent as "max_select_count"; the grid adapter also stops showing the add cell once six photos
     * are held.
     */
    int maxSelectCount = 6;//图片的最大选择数量
    /**
     * Local paths of the chosen photos. It is created in initPhotoGrid during onCreateView,
     * replaced as a whole by each selector result and shrunk by the delete badges. submitRecord
     * reads its size to decide whether brand may be left empty and whether photos are uploaded.
     */
    private ArrayList<String> selectedPhotos;//选中的图片
    private PhotoGridAdapter photoAdapter;//图片
    private LinearLayout photoSeeLayout;//查看我的图片
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_cropnongshi_fertilize,null);
        // initPhotoGrid needs photoGridView, so initViews must run before it. initPhotoGrid also
        // creates selectedPhotos before the adapter or any click handler can read it.
        initViews();
        //加载字典表
        loadSysCodes();
        //初始化图片的功能
        initPhotoGrid();
        return rootView;
    }

    /**
     * 加载字典表
     */
    private void loadSysCodes() {
        // Each of the three blocks reads one code type and fills a name array and a name-to-id map
        // from the same row list, so index i of the array and the map entry for that name describe
        // the same row. An empty result gives an empty array and an empty picker.
        FieldSysCodeDao dao = DataAccessFactory.getInstance().createFieldSysCodeDao(getActivity());
        //生长期
        timeCodeMap = new HashMap<String, String>();
        List<FieldSysCode> timeSysCodes = dao.selectorDataByCodeType("9");
        timeNames = new String[timeSysCodes.size()];
        for(int i=0; i<timeSysCodes.size(); i++) {
            timeNames[i] = timeSysCodes.get(i).getCodeName();
            timeCodeMap.put(timeSysCodes.get(i).getCodeName(), timeSysCodes.get(i).getId());
        }
        //施肥种类
        speciesCodeMap = new HashMap<String, String>();
        List<FieldSysCode> speciesSysCodes = dao.selectorDataByCodeType("10");
        speciesNames = new String[speciesSysCodes.size()];
        for(int i=0; i<speciesSysCodes.size(); i++) {
            speciesNames[i] = speciesSysCodes.get(i).getCodeName();
            speciesCodeMap.put(speciesSysCodes.get(i).getCodeName(), speciesSysCodes.get(i).getId());
        }
        //施肥方式
        wayCodeMap = new HashMap<String, String>();
        List<FieldSysCode> waySysCodes = dao.selectorDataByCodeType("11");
        wayNames = new String[waySysCodes.size()];
        for(int i=0; i<waySysCodes.size(); i++) {
            wayNames[i] = waySysCodes.get(i).getCodeName();
            wayCodeMap.put(waySysCodes.get(i).getCodeName(), waySysCodes.get(i).getId());
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        titleLayout = (RelativeLayout)rootView.findViewById(R.id.rl_cropnongshifertilize_title);
        leftBackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);
        saveButton = (TextView) rootView.findViewById(R.id.tv_addCropSave);
        previousButton =(TextView)rootView.findViewById(R.id.tv_previous);

        photoGridView =(FieldGridView)rootView.findViewById(R.id.gv_newCreate_addPhotos);
        timeText=(TextView) rootView.findViewById(R.id.tv_fertilizeTime);
        speciesText=(TextView) rootView.findViewById(R.id.tv_fertilizeSpecies);
        wayText = (TextView) rootView.findViewById(R.id.tv_fertilizeWay);
        costEdit = (EditText) rootView.findViewById(R.id.et_fertilizeCost);
        brandEdit = (EditText) rootView.findViewById(R.id.et_fertilizeBrands);
        photoSeeLayout = (LinearLayout)rootView.findViewById(R.id.ll_seeMyPhoto);

        speciesText.setOnClickListener(this);
        wayText.setOnClickListener(this);

        leftBackLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // The growth stage is not clickable on this screen. Its text comes from the
        // "GROWCYCLENAME" preference, empty when unset, and is resolved through timeCodeMap only
        // on save.
        timeText.setText((String)PrefsUtil.getPref(getActivity(),"GROWCYCLENAME",""));

        // The title bar color follows the skin preference, falling back to "#2DBE60".
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        String colorStr = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(colorStr)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_titleToLeft1:
                // Only the confirm button posts "allBack" and closes the dialog; the entry is
                // dropped without anything being sent.
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventBus.getDefault().post("allBack");
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.tv_addCropSave:
                submitRecord();
                break;

            case R.id.tv_fertilizeSpecies://施肥种类
                showOptionPicker(speciesNames, speciesText, "请选择施肥种类");
                break;
            case R.id.tv_fertilizeWay://施肥方式
                showOptionPicker(wayNames, wayText, "请选择施肥方式");
                break;
            case R.id.tv_previous://上一步
                // Going back a step posts "fertilize_back" and does not clear the fields or the
                // chosen photos.
                EventBus.getDefault().post("fertilize_back");
                break;
        }
    }

    /***
     * 点击保存,服务器上生成新的种植记录,并把种植记录的Id传回,上传图片
     */
    private void submitRecord(){
        // The code-bearing values are the visible texts of the picker fields, trimmed. The maps
        // below must therefore be keyed by the same names the pickers wrote.
        final String time=timeText.getText().toString().trim();
        final String species=speciesText.getText().toString().trim();
        final String way=wayText.getText().toString().trim();
        final String cost=costEdit.getText().toString().trim();
        final String brand=brandEdit.getText().toString().trim();

        String mustInput = "品牌名称和肥料图片或者包装图片中至少填写一项";
        String UnLegalInput = "您输入的含有非法字符";
        String costPrompt = "只允许字母、标点及数字输入，长度最大为20个字符";
        // Checks run in order, and the first failure shows its message and stops, so nothing is
        // sent. Brand and photos are jointly required: brand "" with zero photos is rejected,
        // while brand "" with one photo passes this step. Cost is optional, but when present it
        // must also pass isCommaSeparatedText, and that failure is shown on the field itself
        // rather than as a toast.
        if(TextUtils.isEmpty(brand) && selectedPhotos.size() == 0) {
            ToastUtil2.showToast(getActivity(), mustInput);
        } else if(Validator.containsSpecialChar(brand)) {
            ToastUtil2.showToast(getActivity(), UnLegalInput);
        } else if(Validator.containsSpecialChar(cost)) {
            ToastUtil2.showToast(getActivity(), UnLegalInput);
        } else if(!TextUtils.isEmpty(cost) && !Validator.isCommaSeparatedText(cost)) {
            costEdit.setError(costPrompt);
        } else {
            // Shown before the request and not cancelable by the user, so it stays until one of
            // the callbacks below hides it.
            showLoading();
            PlantingRecord record = new PlantingRecord();
            record.setSFTime(time);
            // A display name absent from its map, such as text the picker never set, yields null
            // here, and the record carries a null code.
            record.setSFTimeCode(timeCodeMap.get(time));
            record.setSFTypeName(species);
            record.setSFTypeCode(speciesCodeMap.get(species));
            record.setSFMethodName(way);
            record.setSFMethodCode(wayCodeMap.get(way));
            record.setSFCost(cost);
            record.setSFBrandName(brand);
            PlantingRecordUploader2.uploadPlantingRecord(getActivity(), record, new Response.Listener<String>() {
                @Override
                public void onResponse(String o) {
                    try {
                        // Responses come back encrypted, and the key is the "num" preference read
                        // at the time of the response. If decryption or JSON parsing throws, the
                        // catch hides the loader and shows a network error message.
                        String num= (String)PrefsUtil.getPref(getActivity(),"num","");
                        String beans = new AesCipher(num).decrypt(o);
                        JSONObject jsonObject = new JSONObject(beans);
                        String code=jsonObject.getString("code");
                        // A reply code of "0" means the record was created and carries its "Id";
                        // any other code is passed to ErrorMessageHelper with a fallback message.
                        if(code.equals("0")) {
                            //上传数据id
                           String id = jsonObject.getString("Id");
                            //上传图片
                            if(selectedPhotos.size()>0){
                                uploadPhotos(id,selectedPhotos);
                            }else {
                                // The carousel list is static application state; it is read here
                                // and handed to the upload unchanged.
                                if(HMApplication.plantRecordList.size()>0){
                                    uploadCarousel(id,HMApplication.plantRecordList);
                                }else {
                                    hideLoading();
                                    showShareDialog("添加种植记录成功");
                                }

                            }
                        } else {
                            hideLoading();
                            ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                        }
                    } catch(Exception e) {
                        hideLoading();
                        ToastUtil2.showNetworkErrorToast(getActivity());
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A transport failure ends the chain before any image upload.
                    hideLoading();
                    ToastUtil2.showNetworkErrorToast(getActivity());
                }
            });
        }
    }

    /***
     * 初始化图片
     */
    private void initPhotoGrid() {
        // Starts with no photos, so the grid first shows only the add cell.
        selectedPhotos = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter();
        photoGridView.setAdapter(photoAdapter);
    }

    /**
     * 请求权限
     * 1 没有写存储权限 -- 请求权限
     * 2 已有权限 -- 打开图片选择器
     */
    private void requestStoragePermission() {
        //判断是否有写SD卡的权限
        if(PermissionChecker.lacksWriteStoragePermission(getActivity())) {
            // The request is made on the fragment, so the result arrives in its
            // onRequestPermissionsResult.
            requestPermissions(
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else {
            Log.i("判断3步", "这是第三步");
            // Permission is already held, so the selector opens directly.
            openImageSelector();
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImageSelector() {
        // The image cache is cleared through ImagePickerHelper before each selector launch.
        ImagePickerHelper.clearImageCache(getActivity());

        //打开图片选择器
        Intent intent= new Intent(getActivity(), MultiImageSelectorActivity.class);
        //是否显示拍照
        intent.putExtra("show_camera",true);
        //最大选择图片数
        intent.putExtra("max_select_count",maxSelectCount);
        //选择模式
        intent.putExtra("select_count_mode",selectMode);
        //默认选择
        if(selectedPhotos != null && selectedPhotos.size()>0){
            // The current photos are passed as the preselection, so the selector returns the full
            // new set and onActivityResult can replace the list instead of merging.
            intent.putExtra("default_list",selectedPhotos);
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with IMAGE_REQUEST_CODE.
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only selector results with RESULT_OK change the photos; a cancelled selector leaves the
        // previous list and grid as they were.
        if(requestCode == IMAGE_REQUEST_CODE) {
            if(resultCode == getActivity().RESULT_OK) {
                //获取选择器返回的数据
                selectedPhotos = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // The adapter reads the field on every call, so notifying it is enough to show the
                // replaced list.
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求权限结果回调
     * 1 如果授权成功则打开图片选择器
     * 2 如果授权失败则给出提示
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request delivers an empty grantResults array, which the length
                // check treats as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权成功，打开图片选择器
                    openImageSelector();
                } else {
                    //授权失败
                    ToastUtil2.showToast(getActivity(), "请打开存储权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     * @param GrowCycleRecordId 种植记录ID
     * @param imagePaths    图片路径
     */
    private void uploadPhotos(final String GrowCycleRecordId, final List<String> imagePaths) {
        // Sends every selected path in one call, tagged "CropRecord" and "Show", under the record
        // id returned by the record upload.
        ImageUploader.uploadImages(getActivity(), GrowCycleRecordId, "CropRecord", "Show", imagePaths, new CommonCallback<String>() {

            @Override
            public void onSuccess(String o) {
                try {
                    String num= (String)PrefsUtil.getPref(getActivity(),"num","");
                    String beans = new AesCipher(num).decrypt(o);
                    JSONObject jsonObject = new JSONObject(beans);
                    String code=jsonObject.getString("code");
                    // Same reply scheme as the record upload: decrypt with the "num" key, parse
                    // the JSON and treat code "0" as success.
                    if(code.equals("0")) {
                        if(HMApplication.plantRecordList.size()>0){
                            uploadCarousel(GrowCycleRecordId,HMApplication.plantRecordList);
                        }else {
                            hideLoading();
                            showShareDialog("添加种植记录成功");
                        }

                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch(Exception e) {
                    // A decrypt or parse failure here only hides the loader; no message is shown
                    // and the carousel step is skipped.
                    e.printStackTrace();
                    hideLoading();
                }
            }

            // Upload errors hide the loader and show a network error message; cancellations only
            // hide the loader. In both cases the carousel step is skipped.
            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkErrorToast(getActivity());

            }

            @Override
            public void onCancelled(CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上传轮播图片
     * @param GrowCycleRecordId 种植记录ID
     * @param imagePaths    图片路径
     */
    private void uploadCarousel(final String GrowCycleRecordId, final List<String> imagePaths) {
        // Last upload step of the chain. The shared carousel paths go under the same record id
        // with the "Carousel" tag, and only a code "0" reply leads to the share dialog.
        ImageUploader.uploadImages(getActivity(), GrowCycleRecordId, "CropRecord", "Carousel", imagePaths, new CommonCallback<String>() {

            @Override
            public void onSuccess(String o) {
                try {
                    String num= (String)PrefsUtil.getPref(getActivity(),"num","");
                    String beans = new AesCipher(num).decrypt(o);
                    JSONObject jsonObject = new JSONObject(beans);
                    String code=jsonObject.getString("code");
                    if(code.equals("0")) {
                        hideLoading();
                        showShareDialog("添加种植记录成功");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch(Exception e) {
                    // As in the photo step, a reply that cannot be read hides the loader without a
                    // message.
                    e.printStackTrace();
                    hideLoading();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkErrorToast(getActivity());

            }

            @Override
            public void onCancelled(CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 弹出列表选择
     * @param stringList String[]字符串数组
     * @param textView 字段名
     * @param title 显示的标题
     */
    private void showOptionPicker(final String[] stringList, final TextView textView, String title) {
        // The dialog lists the given names. A tap writes the chosen name into textView and closes
        // the dialog; the matching code is looked up from that name only when saving.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringList, null);

        dialog.title(title)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(stringList[position]);
                dialog.cancel();
            }
        });
    }

    /**
     * Reuses one dialog; the back key and outside touches cannot dismiss it while a request is
     * running.
     */
    public void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
    /**
     * Does nothing when the dialog was never created or is already closed, so every end of the
     * upload chain can call it unconditionally.
     */
    public void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shown once the record and any images are uploaded. Both buttons lead out of the add flow,
     * and the dialog cannot be dismissed with back.
     */
    private void showShareDialog(String contents) {
        new AlertDialog.Builder(getActivity())
                .setMessage("您是否要秀出您的农产品")
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons close the dialog on click. When offline, the toast
                        // appears, no "allBack" is posted and the user stays on this screen with
                        // the record already saved.
                        if(!NetworkUtil2.isNetworkAvailable(getActivity())) {
                            ToastUtil2.showToast(getActivity(), "请检查网络");
                        } else {

                            Intent intent = new Intent(getActivity(), MyShowWebViewActivity.class);
                            // The show page gets the crop id from the "CROPID" preference, empty
                            // when unset.
                            intent.putExtra("sendEntity", "https://host.example:6007/FieldLogShow/Index?CropId="
                                    +(String)PrefsUtil.getPref(getActivity(), "CROPID", ""));
                            startActivity(intent);
                            EventBus.getDefault().post("allBack");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post("allBack");
                        // Unless HMApplication.isIntoMyFieldLogActivity is set, the record list
                        // screen opens with a FieldBean rebuilt from stored field preferences,
                        // each defaulting to an empty string.
                        if(!HMApplication.isIntoMyFieldLogActivity){
                            Intent intent=new Intent(getActivity(),MyPlantRecordingActivity.class);
                            FieldBean fieldBean=new FieldBean();
                            fieldBean.setCropId((String)PrefsUtil.getPref(getActivity(),"CROPID",""));
                            fieldBean.setFieldName((String)PrefsUtil.getPref(getActivity(),"FIELDNAME",""));
                            fieldBean.setFieldArea((String)PrefsUtil.getPref(getActivity(),"FIELDAREA",""));
                            fieldBean.setProvinceId((String)PrefsUtil.getPref(getActivity(),"PROVINCEID_FIELD",""));
                            fieldBean.setProvinceName((String)PrefsUtil.getPref(getActivity(),"PROVINCENAME",""));
                            fieldBean.setCityId((String)PrefsUtil.getPref(getActivity(),"CITYID_FIELD",""));
                            fieldBean.setCityName((String)PrefsUtil.getPref(getActivity(),"CITYNAME",""));
                            fieldBean.setCountyName((String)PrefsUtil.getPref(getActivity(),"COUNTYNAME",""));
                            fieldBean.setCountyId((String)PrefsUtil.getPref(getActivity(),"COUNTYID_FIELD",""));
                            fieldBean.setTownId((String)PrefsUtil.getPref(getActivity(),"TOWNID",""));
                            fieldBean.setTownName((String)PrefsUtil.getPref(getActivity(),"TOWNNAM",""));
                            fieldBean.setVillageId((String)PrefsUtil.getPref(getActivity(),"VILLAGEID",""));
                            fieldBean.setVillageName((String)PrefsUtil.getPref(getActivity(),"VILLAGENAME",""));
                            fieldBean.setTypeCode((String)PrefsUtil.getPref(getActivity(),"TYPECODE",""));
                            fieldBean.setId((String)PrefsUtil.getPref(getActivity(),"FIELDID",""));
                            intent.putExtra("sendEntity", fieldBean);
                            startActivity(intent);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 九宫格图片的适配器
     */
    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell holds the add tile until six photos are chosen. For example, 0 photos
            // give 1 cell, 3 photos give 4 cells with the add tile at position 3, and 6 photos
            // give 6 cells with no add tile.
            return selectedPhotos.size()== 6 ? selectedPhotos.size() : selectedPhotos.size()+1;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used; cells are built from selectedPhotos by position in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder = null;
            // 每次都重新创建条目视图
            if(holder == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_field_gridview,null);
                holder = new PhotoViewHolder();
                holder.photoView= (ImageView) convertView.findViewById(R.id.item_releaseQuestion);
                holder.badgeView = new BadgeView(getActivity(),holder.photoView);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder)convertView.getTag();
            }
            // Each cell's position is stored on its image and its badge, so the click handlers
            // read the position the cell was built for instead of capturing a variable.
            holder.photoView.setTag(R.id.item_releaseQuestion,position);
            holder.badgeView.setTag(position);
            // The cell after the last photo is the add tile; its badge is hidden because there is
            // nothing to delete.
            if(position == selectedPhotos.size()) {
                holder.photoView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_photo));
                holder.badgeView.hide();
                if(position == 6) {
                    holder.photoView.setVisibility(View.GONE);
                }
            } else {
                // A photo cell loads its path into the image and shows the delete badge.
                ImageLoader2.loadImage(selectedPhotos.get(position),holder.photoView);
                holder.badgeView.setBackgroundResource(R.mipmap.ic_delete);
                holder.badgeView.show();
            }
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile reacts to taps; tapping an existing photo does nothing.
                    if((Integer)v.getTag(R.id.item_releaseQuestion) == selectedPhotos.size()) {
                        HMApplication app = (HMApplication) getActivity().getApplication();
                        // The application's is23SDK flag decides whether the storage permission is
                        // checked first; otherwise the selector opens at once.
                        if(app.is23SDK) {
                            requestStoragePermission();
                        } else {
                            openImageSelector();
                        }
                    }
                }
            });
            holder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is unboxed to an int, so remove(int) deletes by index, not by value.
                    // For example, with photos [a, b, c], a tap on b's badge (tag 1) leaves [a,
                    // c], and the refresh rebuilds the cells with renumbered tags.
                    int position = (int)v.getTag();
                    if(selectedPhotos.size() == 1) {
                        selectedPhotos.clear();
                    } else {
                        selectedPhotos.remove(position);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds a cell's image and its delete badge; it is stored as the cell view's tag.
         */
        private class PhotoViewHolder {
            public ImageView photoView;
            private BadgeView badgeView;
        }
    }
}
