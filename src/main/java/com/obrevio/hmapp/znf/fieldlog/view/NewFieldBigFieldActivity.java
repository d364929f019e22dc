/*
 * Lets a member create a new field record or edit an existing one, chosen by the "sendEntity"
 * extra, and saves it through a remote field API. Each request payload is filled from the form and
 * the global address state, signed with a Unix-seconds timestamp and serialized with Gson. It is
 * then encrypted with a newly keyed cipher held in the shared cipher field and posted as form
 * parameter "A". Replies are decrypted with that same field, so a reply must be handled before
 * another request replaces it. Address parts live in the application-wide
 * HMApplication.proCityAreaTownVillage, which the address picker screen fills and onRestart reads
 * back into the two address lines. After a successful save, photos are uploaded in sequence
 * through ImageUploader, and a non-cancelable dialog then closes the screen.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.AddField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.AddField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldItem;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdateField_vegetable_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.CityPickerDialog;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.json.JSONObject;

/**
 * Form screen for a field; it is also the click listener for the two address lines and the soil
 * and watering views, as registered in onFirstResume.
 */
public class NewFieldBigFieldActivity extends BaseFragmentActivity implements View.OnClickListener {

    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldName)
    private EditText fieldName;
    /**
     * Shows province, city and county. Its text is only checked for being non-empty and for
     * illegal characters; the ids and names sent come from the global address state.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldAdress)
    private TextView fieldAddress;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldArea)
    private EditText fieldArea;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldStyle)
    private TextView fieldStyle;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldWatering)
    private TextView fieldWatering;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldThreeYeaar)
    private EditText threeYearCrop;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldfieldLunZuo)
    private EditText turnsCrop;
    /**
     * Rekeyed by every outgoing request. Response listeners decrypt with whatever instance this
     * field holds when the reply arrives.
     */
    private AesCipher cipher;
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_addPhoto)
    private HorizontalListView photoList;
    /**
     * Town and village line. It can only be opened once a province is set, and it is blanked after
     * the top line is picked again.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldAdress2)
    private TextView fieldAddress2;
    /**
     * Visible only in create mode. updatePhotoLayout is hidden in create mode and shown in edit
     * mode only when the loaded field has images.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newCreate)
    private LinearLayout createLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_updatePhoto)
    private LinearLayout updatePhotoLayout;
    @org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyField)
    private FieldGridView photoGrid;
    /**
     * Created lazily by showAddressPicker and reused on later calls.
     */
    private CityPickerDialog addressPicker;
    /**
     * Photo paths passed in through the "key_string" extra in create mode. They are uploaded as
     * Carousel images once the add call has returned an id.
     */
    private ArrayList<String> selectedPhotoPaths;
    private SelectPhotoAdapter photoAdapter;
    /**
     * List shown by the photo adapter. In edit mode it is filled from the loaded field's image
     * URLs; an image-selector result replaces its contents in place.
     */
    private ArrayList<String> photoUrls;
    /**
     * Display names for the two option pickers. soilTypeCodes and pourMethodCodes map the same
     * names back to code ids for the requests.
     */
    private String[] soilTypeNames;
    private String[] pourMethodNames;
    private HashMap<String, String> soilTypeCodes;
    private HashMap<String, String> pourMethodCodes;
    /**
     * Id of the field just created, set by uploadCarouselImages so that uploadPortraitImages
     * attaches its images to the same field.
     */
    private String fieldId = "";
    /**
     * Either "top" or "bottom" depending on which address line was tapped last, and empty before
     * any tap. onRestart uses "top" to blank the lower line.
     */
    private String addressTarget = "";

    /**
     * Holds 10, the same value that onRequestPermissionsResult switches on.
     */
    public final int requestCode = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newfield_bigfield;
    }

    /**
     * Sets up the title, skin colour, option lists and click listeners, then branches on
     * "sendEntity". A value of "create" keeps the form empty and binds the add action at once. Any
     * other value reads a FieldBean from "key_string" and loads its detail; the update action is
     * bound only after that load succeeds. The extras must be present with "sendEntity" set,
     * because both are dereferenced without a check.
     */
    @Override
    protected void onFirstResume() {
        showTitleLeft();
        photoUrls=new ArrayList<String>();
        // The title colour comes from the skin preference with a green hex default.
        // Color.parseColor throws on a string that is not a valid colour.
        String skinColor= (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
        // The name arrays must exist before any tap on the soil or watering views, which pass them
        // to the picker.
        loadSysCodeOptions();
        clearProvinceInfo();
        fieldAddress.setOnClickListener(this);
        fieldStyle.setOnClickListener(this);
        fieldWatering.setOnClickListener(this);
        fieldAddress2.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        //清空省市区选择页面列表
        HMApplication.fieldPCCActivityList.clear();

        // Create path: the title reads "New field information", the existing-photos area is
        // hidden, and "key_string" carries a list of photo paths.
        if (bundle.getString("sendEntity").equals("create")) {
            setTitleText("新建田地信息");
            updatePhotoLayout.setVisibility(View.GONE);
            selectedPhotoPaths = bundle.getStringArrayList("key_string");
            bindCreateAction();
        } else {
            // Edit path: the title reads "Edit field information", the create area is hidden, and
            // "key_string" carries a serialized FieldBean whose id drives the detail query.
            setTitleText("修改田地信息");
            createLayout.setVisibility(View.GONE);
            FieldBean bean = (FieldBean) bundle.getSerializable("key_string");
            loadFieldDetail(bean.getId());

        }


    }

    /**
     * Reads two code tables from the local DAO. Rows of type "3" feed the soil picker and rows of
     * type "4" feed the watering picker, each into a name array plus a name-to-id map. An empty
     * table yields an empty array, so its picker has no items.
     */
    private void loadSysCodeOptions() {
        FieldSysCodeDao fieldSysCodeDao= DataAccessFactory.getInstance().createFieldSysCodeDao(this);
        soilTypeCodes=new HashMap<String, String>();
        final List<FieldSysCode> soilTypes = fieldSysCodeDao.selectorDataByCodeType("3");
        soilTypeNames = new String[soilTypes.size()];
        for (int i = 0; i < soilTypes.size(); i++) {
            soilTypeNames[i] = soilTypes.get(i).getCodeName();
            // Keyed by display name, because the save path looks the code up from the text shown
            // in the view. If two rows share a name, the later row's id wins.
            soilTypeCodes.put(soilTypes.get(i).getCodeName(),soilTypes.get(i).getId());
        }

        pourMethodCodes=new HashMap<String, String>();
        final List<FieldSysCode> pourMethods = fieldSysCodeDao.selectorDataByCodeType("4");
        pourMethodNames = new String[pourMethods.size()];
        for (int i = 0; i < pourMethods.size(); i++) {
            pourMethodNames[i] = pourMethods.get(i).getCodeName();
            pourMethodCodes.put(pourMethods.get(i).getCodeName(),pourMethods.get(i).getId());
        }

    }

    /**
     * Queries one field by id. The payload holds the id and the member id from the "HMMemberId"
     * preference and is signed with the current timestamp. It is wrapped with that timestamp as A,
     * encrypted and posted. A reply with code "0" fills the form, the global address state and the
     * photo list from the returned FieldItem.
     */
    private void loadFieldDetail(String id) {
        String A = DateUtil.currentUnixSeconds();
        ShowFieldData n = new ShowFieldData();
        n.setId(id);
        n.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        // The token is computed from getAllData() after id and member id are set, so it covers
        // both values.
        String mToken = SignUtil.signRequest(n.getAllData(), A);
        n.setMToken(mToken);

        ShowFieldData_father S = new ShowFieldData_father();
        S.setA(A);
        S.setN(n);

        String data = GsonUtil.GsonString(S);
        // Unlike the save requests, this key is used exactly as returned, without normalizing its
        // length, and the appended letters are not upper-cased.
        String num = SignUtil.randomDigits();
        String letters = SignUtil.digitsToLetters(num);
        cipher =new AesCipher(num);
        String A1 = null;
        try {
            A1 = cipher.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Letters derived from the key digits follow the ciphertext inside parameter "A".
        final String A2 = A1+letters;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A2);
        String url = "https://api.example:6007/FLApi/FieldApi/QueryFieldItemByMemberId";
        HttpUtil.postRequest(this, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                try {
                    // Decrypts with the cipher field, which is the instance keyed above unless
                    // another request has replaced it in the meantime.
                    String s1 = cipher.decrypt(response);
                    ShowFieldBean showBean = GsonUtil.GsonToBean(s1, ShowFieldBean.class);
                    final String code = showBean.getCode();
                    // Any code other than "0" goes to ErrorMessageHelper with a fallback message
                    // ("network is weak, try again later"). Decryption or parsing exceptions show
                    // that same text as a toast.
                    if (code.equals("0")) {
                        final FieldItem fieldItem = showBean.getFieldItem();
                        fieldName.setText(fieldItem.getFieldName());
                        // The top line joins province, city and county names with no separator;
                        // the lower line joins town and village.
                        fieldAddress.setText(fieldItem.getProvinceName() + fieldItem.getCityName() + fieldItem.getCountyName() );
                        fieldAddress2.setText(fieldItem.getTownName()+fieldItem.getVillageName());
                        fieldArea.setText(fieldItem.getFieldArea());
                        fieldStyle.setText(fieldItem.getSoilTypeName());
                        fieldWatering.setText(fieldItem.getPourMethodName());
                        threeYearCrop.setText(fieldItem.getPThreeYPlantCrop());
                        turnsCrop.setText(fieldItem.getTurnsCrop());
                        // Copying ids and names into the global state lets the update request send
                        // them unchanged if the picker is never reopened. It also gives the
                        // lower-line picker the saved county to start from.
                        HMApplication.proCityAreaTownVillage.setProvince(fieldItem.getProvinceName());
                        HMApplication.proCityAreaTownVillage.setProvinceId(fieldItem.getProvinceId());
                        HMApplication.proCityAreaTownVillage.setCity(fieldItem.getCityName());
                        HMApplication.proCityAreaTownVillage.setCityId(fieldItem.getCityId());
                        HMApplication.proCityAreaTownVillage.setAreaId(fieldItem.getCountyId());
                        HMApplication.proCityAreaTownVillage.setArea(fieldItem.getCountyName());
                        HMApplication.proCityAreaTownVillage.setTownId(fieldItem.getTownId());
                        HMApplication.proCityAreaTownVillage.setTown(fieldItem.getTownName());
                        HMApplication.proCityAreaTownVillage.setVillAgeId(fieldItem.getVillageId());
                        HMApplication.proCityAreaTownVillage.setVillage(fieldItem.getVillageName());

                        // With an empty image list the photo area stays hidden. Otherwise each
                        // image URL is appended to photoUrls.
                        if(fieldItem.getFieldCarouselImagesList().size()>0){
                            updatePhotoLayout.setVisibility(View.VISIBLE);
                            for(int i=0;i<fieldItem.getFieldCarouselImagesList().size();i++){
                                photoUrls.add(fieldItem.getFieldCarouselImagesList().get(i).getImageUrl());
                            }
                        }
                        // The grid adapter is created on the first successful load; later loads
                        // only notify it.
                        if (photoAdapter == null) {
                            photoAdapter = new SelectPhotoAdapter(NewFieldBigFieldActivity.this, photoUrls, 6,1);
                            photoGrid.setAdapter(photoAdapter);
                        } else {
                            photoAdapter.notifyDataSetChanged();
                        }

                        // The save button appears only after a successful load, so a field whose
                        // detail failed to load cannot be submitted.
                        bindUpdateAction(fieldItem.getId());
                    } else {
                        ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "网络不给力，请稍后再试！");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(getBaseContext());
            }
        }, params);
    }

    /**
     * Puts a "Save" button in the title bar. Its click validates the form, builds an
     * UpdateField_vegetable for the given id, then signs, encrypts and posts it. On code "0" it
     * stores name, area and address in HMApplication, then uploads photos or shows the completion
     * dialog.
     */
    private void bindUpdateAction(final String fieldId) {
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String fieldNameStr = fieldName.getText().toString().trim();
                final String fieldAddressStr = fieldAddress.getText().toString().trim();
                final String fieldAreaStr = fieldArea.getText().toString().trim();
                final String fieldStyleStr = fieldStyle.getText().toString().trim();
                final String fieldWateringStr = fieldWatering.getText().toString().trim();
                final String threeYearCropStr = threeYearCrop.getText().toString().trim();
                final String turnsCropStr = turnsCrop.getText().toString().trim();

                // Name, address, area and soil type are required. Watering and the two crop fields
                // are optional and checked only when filled. Any empty required field gives the
                // toast "can't be left empty".
                if(!TextUtils.isEmpty(fieldNameStr)&&!TextUtils.isEmpty(fieldAddressStr)&&!TextUtils.isEmpty(fieldAreaStr)&&!TextUtils.isEmpty(fieldStyleStr)){
                    int decimalPlaces=Validator.getDecimalPlaces(fieldAreaStr);
                    // Area may have at most one decimal digit and may not start with a dot. "12.5"
                    // passes; "12.35" has two decimals and ".5" starts with a dot, so both get the
                    // "only one decimal place allowed" error.
                    if(decimalPlaces>1||fieldAreaStr.startsWith(".")){
                        fieldArea.setError("只允许保留一位小数");
                    }else{

                       double farea =  Double.valueOf(fieldAreaStr);
                        // Edit mode also requires an area of at least 1, so "0.5" gets "area can't
                        // be less than 1". The create path has no lower bound.
                        if(farea<1.0){
                            fieldArea.setError("面积不能小于1");
                        }else {
                            // Each check returns at its first failure, so one tap reports at most
                            // one problem. All fields share the "contains illegal characters"
                            // toast.
                            if(Validator.containsSpecialChar(fieldNameStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(Validator.containsSpecialChar(fieldAddressStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(Validator.containsSpecialChar(fieldAreaStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(Validator.containsSpecialChar(fieldStyleStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(!TextUtils.isEmpty(fieldWateringStr)){
                                if(Validator.containsSpecialChar(fieldWateringStr)){
                                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                    return;
                                }
                            }

                            if(!TextUtils.isEmpty(threeYearCropStr)){
                                if(Validator.containsSpecialChar(threeYearCropStr)){
                                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                    return;
                                }
                                // A filled crop field must also pass isChineseName, or it gets the
                                // error "only Chinese characters allowed".
                                if(!Validator.isChineseName(threeYearCropStr)){
                                    threeYearCrop.setError("只允许输入汉字");
                                    return;
                                }
                            }

                            if(!TextUtils.isEmpty(turnsCropStr)){
                                if(Validator.containsSpecialChar(turnsCropStr)){
                                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                    return;
                                }
                                if(!Validator.isChineseName(turnsCropStr)){
                                    turnsCrop.setError("只允许输入汉字");
                                    return;
                                }
                            }
                            // The name is checked last, against isChineseOrUpperAlnum, with the
                            // toast "name does not meet the rules".
                            if(!Validator.isChineseOrUpperAlnum(fieldNameStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "昵称不符合规范");
                                return;
                            }

                            if(photoUrls.size()==0){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "请至少选择一张图片");
                            }
                            // The loading view stays up until a response, error or upload callback
                            // hides it.
                            showLoading();
                            String A = DateUtil.currentUnixSeconds();
                            UpdateField_vegetable n = new UpdateField_vegetable();
                            n.setId(fieldId);
                            n.setMemberId((String) PrefsUtil.getPref(NewFieldBigFieldActivity.this, "HMMemberId", ""));
                            // Type code "2" is sent as a constant. The cultivation, deep-plant and
                            // leaf-clearing fields are always sent as empty strings.
                            n.setTypeCode("2");
                            n.setFieldName(fieldNameStr);
                            n.setFieldArea(fieldAreaStr);
                            n.setCultivationMethodName("");
                            n.setCultivationMethodCode("");
                            n.setSoilTypeName(fieldStyleStr);
                            // Codes are looked up by the displayed names. An empty watering choice
                            // sends an empty code, and a name missing from the local table makes
                            // the map return null.
                            n.setSoilTypeCode(soilTypeCodes.get(fieldStyleStr));
                            String fieldWateringCodeStr="";
                            if(TextUtils.isEmpty(fieldWateringStr)){
                                fieldWateringCodeStr="";
                            }else{
                                fieldWateringCodeStr=pourMethodCodes.get(fieldWateringStr);
                            }
                            n.setPourMethodName(fieldWateringStr);
                            n.setPourMethodCode(fieldWateringCodeStr);
                            n.setPThreeYPlantCrop(threeYearCropStr);
                            n.setTurnsCrop(turnsCropStr);
                            n.setIsDeepPlant("");
                            n.setHowClearCropLeaf("");
                            n.setHowClearCropLeafCode("");

                            // Address ids and names come from the global state, not from the text
                            // views, which only take part in validation.
                            ProCityArea proCityAreaTownVillage = HMApplication.proCityAreaTownVillage;
                            n.setProvinceId(proCityAreaTownVillage.getProvinceId());
                            n.setProvinceName(proCityAreaTownVillage.getProvince());
                            n.setCityId(proCityAreaTownVillage.getCityId());
                            n.setCityName(proCityAreaTownVillage.getCity());
                            n.setCountyId(proCityAreaTownVillage.getAreaId());
                            n.setCountyName(proCityAreaTownVillage.getArea());

                            n.setTownId(proCityAreaTownVillage.getTownId());
                            n.setTownName(proCityAreaTownVillage.getTown());
                            n.setVillageId(proCityAreaTownVillage.getVillAgeId());
                            n.setVillageName(proCityAreaTownVillage.getVillage());
                            // The token signs getAllData() of n with timestamp A, so it must be
                            // computed after every field of n is set; a field set afterwards would
                            // not be covered.
                            String mToken = SignUtil.signRequest(n.getAllData(), A);
                            n.setMToken(mToken);

                            UpdateField_vegetable_father S = new UpdateField_vegetable_father();
                            S.setA(A);
                            S.setN(n);

                            String data = GsonUtil.GsonString(S);
                            String num = SignUtil.randomDigits();
                            // Normalizes the key to eight digits. A seven-digit key gets a "4"
                            // appended, so "1234567" becomes "12345674". Any other length except
                            // eight is replaced with a fixed eight-digit key.
                            if (num.length() == 7) {
                                num += "4";
                            }
                            if (!(num.length() == 8)) {
                                num = "00000000";
                            }

                            String letters = SignUtil.digitsToLetters(num).toUpperCase();
                            cipher =new AesCipher(num);
                            String A1 = null;
                            try {
                                A1 = cipher.encrypt(data);
                                // Carriage returns and newlines are removed so the ciphertext
                                // travels as a single line in the form parameter.
                                A1 = A1.replaceAll("\r", "");
                                A1 = A1.replaceAll("\n", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final String A2 = A1+letters;
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("A", A2);
                            String url = "https://api.example:6007/FLApi/FieldApi/UpdateField";
                            HttpUtil.postRequest(NewFieldBigFieldActivity.this, url, new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    parseResponse((String) response);
                                }

                                public void parseResponse(String response) {
                                    try {
                                        String s1 = cipher.decrypt(response);
                                        JSONObject object = new JSONObject(s1);
                                        String code = object.getString("code");
                                        // On success the global area, name and address are
                                        // updated. The address is province, city and county, then
                                        // a comma, then town and village: parts
                                        // "A","B","C","D","E" give "ABC,DE".
                                        if (code.equals("0")) {
                                            HMApplication.fieldArea=fieldAreaStr;
                                            HMApplication.fieldName=fieldNameStr;
                                            ProCityArea proCityAreaTownVillage = HMApplication.proCityAreaTownVillage;
                                            HMApplication.fieldAdress=proCityAreaTownVillage.getProvince()+proCityAreaTownVillage.getCity()+proCityAreaTownVillage.getArea()+","+proCityAreaTownVillage.getTown()+proCityAreaTownVillage.getVillage();
                                            // When photos exist, the upload callback hides the
                                            // loading view and shows the dialog; otherwise this
                                            // branch does both at once.
                                            if(photoUrls.size()>0){
                                                //上传田地图片
                                                uploadPhotos(fieldId,"修改田地完成");
                                            }else{
                                                hideLoading();
                                                showCompletionDialog("修改田地完成");
                                            }
                                        } else {
                                            hideLoading();
                                            ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hideLoading();
                                        ToastUtil2.showToast(NewFieldBigFieldActivity.this, "网络不给力，请稍后再试！");
                                    }
                                }

                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Transport failures show the network toast and end the
                                    // loading state without any retry.
                                    ToastUtil2.showNetworkError(getBaseContext());
                                    hideLoading();
                                }
                            }, params);

                        }


                    }
                }else{
                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "不能填写为空!");
                }

            }
        });
    }

    //调用工具类上传图片
    private void uploadPhotos(final String fieldId, final String toast) {

        // Uploads every entry of photoUrls as "Carousel" images of the given field. On code "0" it
        // hides the loading view and shows the completion dialog with the given text.
        ImageUploader.uploadImages(this, fieldId, "Carousel","Carousel",photoUrls,new CommonCallback(){


            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }

            public void parseResponse(String result) {
                try {
                    // The upload reply is decrypted with the key kept in the "num" preference, not
                    // with the cipher field. Decryption or parse exceptions only hide the loading
                    // view, with no message.
                    String num = (String) PrefsUtil.getPref(NewFieldBigFieldActivity.this, "num", "") ;
                    String s = new AesCipher(num).decrypt(result);
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showCompletionDialog(toast);
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            // onError and onCancelled both end the loading state; only onError also shows a
            // network toast.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldBigFieldActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    //新建田地：图片列表与保存按钮
    private void bindCreateAction() {

        // In create mode, photoUrls is shown in the horizontal list. The adapter is created once
        // and only notified afterwards.
        if (photoAdapter == null) {
            photoAdapter = new SelectPhotoAdapter(this, photoUrls,1,0);
            photoList.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }


        // Save button for create mode. It runs the same validation as edit mode except the minimum
        // area. buildAddFieldRequest then produces the encrypted parameter, and the add call is
        // posted.
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String fieldNameStr = fieldName.getText().toString().trim();
                final String fieldAddressStr = fieldAddress.getText().toString().trim();
                final String fieldAreaStr = fieldArea.getText().toString().trim();
                final String fieldStyleStr = fieldStyle.getText().toString().trim();
                final String fieldWateringStr = fieldWatering.getText().toString().trim();
                final String threeYearCropStr = threeYearCrop.getText().toString().trim();
                final String turnsCropStr = turnsCrop.getText().toString().trim();

                if(!TextUtils.isEmpty(fieldNameStr)&&!TextUtils.isEmpty(fieldAddressStr)&&!TextUtils.isEmpty(fieldAreaStr)&&!TextUtils.isEmpty(fieldStyleStr)){
                    int decimalPlaces=Validator.getDecimalPlaces(fieldAreaStr);
                    if(decimalPlaces>1||fieldAreaStr.startsWith(".")){
                        fieldArea.setError("只允许保留一位小数");
                    }else{

                        if(Validator.containsSpecialChar(fieldNameStr)){
                            ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                            return;
                        }
                        if(Validator.containsSpecialChar(fieldAddressStr)){
                            ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                            return;
                        }
                        if(Validator.containsSpecialChar(fieldAreaStr)){
                            ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                            return;
                        }
                        if(Validator.containsSpecialChar(fieldStyleStr)){
                            ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                            return;
                        }
                        if(!TextUtils.isEmpty(fieldWateringStr)){
                            if(Validator.containsSpecialChar(fieldWateringStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                        }

                        if(!TextUtils.isEmpty(threeYearCropStr)){
                            if(Validator.containsSpecialChar(threeYearCropStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(!Validator.isChineseName(threeYearCropStr)){
                                threeYearCrop.setError("只允许输入汉字");
                                return;
                            }
                        }

                        if(!TextUtils.isEmpty(turnsCropStr)){
                            if(Validator.containsSpecialChar(turnsCropStr)){
                                ToastUtil2.showToast(NewFieldBigFieldActivity.this, "您输入的含有非法的字符");
                                return;
                            }
                            if(!Validator.isChineseName(turnsCropStr)){
                                turnsCrop.setError("只允许输入汉字");
                                return;
                            }
                        }
                        if(!Validator.isChineseOrUpperAlnum(fieldNameStr)){
                            ToastUtil2.showToast(NewFieldBigFieldActivity.this, "昵称不符合规范");
                            return;
                        }

                        showLoading();
                        String data =buildAddFieldRequest(fieldNameStr,fieldAreaStr,fieldStyleStr,fieldWateringStr,threeYearCropStr,turnsCropStr);

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("A", data);
                        String url = "https://api.example:6007/FLApi/FieldApi/AddField";
                        HttpUtil.postRequest(NewFieldBigFieldActivity.this, url, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                parseResponse((String) response);
                            }

                            public void parseResponse(String response) {
                                try {
                                    // Decrypts with the cipher that buildAddFieldRequest just
                                    // stored in the field.
                                    String s1 = cipher.decrypt(response);
                                    JSONObject object = new JSONObject(s1);
                                    final String code = object.getString("code");
                                    // A code "0" reply carries the new field's "Id", which starts
                                    // the upload chain. The loading view stays up until that chain
                                    // ends.
                                    if (code.equals("0")) {
                                        //上传田地图片
                                        final String fieldId=object.getString( "Id" );
                                        uploadCarouselImages( fieldId,"新建田地完成" );

                                    } else {
                                        // On a rejected add, no upload runs; the error is shown
                                        // and loading ends.
                                        ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");
                                        hideLoading();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "网络不给力，请稍后再试！");
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Transport failures show the network toast and end the loading
                                // state.
                                ToastUtil2.showNetworkError(getBaseContext());
                                hideLoading();
                            }
                        }, params);

                    }


                }else{
                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "不能填写为空!");
                }

            }
        });

    }

    /**
     * First upload step after a field is created. It stores the id in fieldId and uploads
     * selectedPhotoPaths as "Carousel" images. On code "0" it moves on to uploadPortraitImages
     * when photoUrls has entries, or otherwise shows the success dialog with the given text.
     */
    public void uploadCarouselImages( final String id,final String toast) {
        //上传田地图片
        fieldId=id;
        ImageUploader.uploadImages(this, id, "Carousel","Carousel",selectedPhotoPaths,new CommonCallback(){


            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }

            public void parseResponse(String result) {
                try {
                    // As in the other uploads, the reply key is read from the "num" preference
                    // rather than taken from the cipher field.
                    String num = (String) PrefsUtil.getPref(NewFieldBigFieldActivity.this, "num", "") ;
                    String s = new AesCipher(num).decrypt(result);
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if (code.equals("0")) {

                        if(photoUrls.size()>0){
                            uploadPortraitImages();
                        }else{
                            hideLoading();
                            showSuccessDialog(toast);
                        }

                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldBigFieldActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Second upload step. It sends photoUrls as "FieldPortrait" images of kind "Show" for the
     * field in fieldId, so it must run after uploadCarouselImages has set that id. Success always
     * shows "new field created".
     */
    public void uploadPortraitImages( ) {

        ImageUploader.uploadImages(this, fieldId, "FieldPortrait","Show",photoUrls,new CommonCallback(){

            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }

            public void parseResponse(String result) {
                try {
                    // The loading view is hidden before decryption and again in onFinished, so it
                    // disappears even when parsing throws.
                    hideLoading();
                    String num = (String) PrefsUtil.getPref(NewFieldBigFieldActivity.this, "num", "") ;
                    String s = new AesCipher(num).decrypt(result);
                    JSONObject object =new JSONObject(s) ;
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showSuccessDialog("新建田地完成");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldBigFieldActivity.this, code,"网络不给力，请稍后再试！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldBigFieldActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Builds the add-field payload from already validated strings, using the same fixed values,
     * code lookups and global address parts as the update path. It signs the payload with the
     * current timestamp and wraps it with that timestamp. The Gson text is encrypted with a new
     * cipher that is left in the field for the response listener. Returns the single-line
     * ciphertext followed by the upper-cased letters derived from the key.
     */
    private String buildAddFieldRequest(String fieldNameStr,String fieldAreaStr,String fieldStyleStr,String fieldWateringStr,String threeYearCropStr,String turnsCropStr) {
        String A = DateUtil.currentUnixSeconds();
        AddField_vegetable n = new AddField_vegetable();
        n.setMemberId((String) PrefsUtil.getPref(NewFieldBigFieldActivity.this, "HMMemberId", ""));
        n.setTypeCode("2");
        n.setFieldName(fieldNameStr);
        n.setFieldArea(fieldAreaStr);
        n.setCultivationMethodName("");
        n.setCultivationMethodCode("");
        n.setSoilTypeName(fieldStyleStr);
        n.setSoilTypeCode(soilTypeCodes.get(fieldStyleStr));
        String fieldWateringCodeStr="";
        if(TextUtils.isEmpty(fieldWateringStr)){
            fieldWateringCodeStr="";
        }else{
            fieldWateringCodeStr=pourMethodCodes.get(fieldWateringStr);
        }
        n.setPourMethodName(fieldWateringStr);
        n.setPourMethodCode(fieldWateringCodeStr);
        n.setPThreeYPlantCrop(threeYearCropStr);
        n.setTurnsCrop(turnsCropStr);
        n.setIsDeepPlant("");
        n.setHowClearCropLeaf("");
        n.setHowClearCropLeafCode("");

        ProCityArea proCityAreaTownVillage = HMApplication.proCityAreaTownVillage;
        n.setProvinceId(proCityAreaTownVillage.getProvinceId());
        n.setProvinceName(proCityAreaTownVillage.getProvince());
        n.setCityId(proCityAreaTownVillage.getCityId());
        n.setCityName(proCityAreaTownVillage.getCity());
        n.setCountyId(proCityAreaTownVillage.getAreaId());
        n.setCountyName(proCityAreaTownVillage.getArea());

        n.setTownId(proCityAreaTownVillage.getTownId());
        n.setTownName(proCityAreaTownVillage.getTown());
        n.setVillageId(proCityAreaTownVillage.getVillAgeId());
        n.setVillageName(proCityAreaTownVillage.getVillage());
        String mToken = SignUtil.signRequest(n.getAllData(), A);
        n.setMToken(mToken);

        AddField_vegetable_father S = new AddField_vegetable_father();
        S.setA(A);
        S.setN(n);

        String data = GsonUtil.GsonString(S);
        // Same normalization as the update path: seven digits get a "4" appended, and any length
        // other than eight falls back to a fixed eight-digit key.
        String num = SignUtil.randomDigits();
        if (num.length() == 7) {
            num += "4";
        }
        if (!(num.length() == 8)) {
            num = "00000000";
        }

        String letters = SignUtil.digitsToLetters(num).toUpperCase();
        cipher =new AesCipher(num);

        String A1 = null;
        try {
            A1 = cipher.encrypt(data);
            A1 = A1.replaceAll("\r", "");
            A1 = A1.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return A1+letters;

    }


    /**
     * Creates a new "Save" label on each call: wrap-content size, 16sp white text, transparent
     * background and a 12dp right padding converted to pixels.
     */
    public View createSaveButton() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("保存");
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(0,0,DimenUtil.dpToPx(this,12),0);

        return textView;
    }

    /**
     * Routes taps on the two address lines and the two option views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fieldAdress:
                // Picking the top line again clears town and village in the global state, since
                // they belong to the previous county. The picker screen is then opened with "0"
                // for all three extras.
                addressTarget = "top";
                HMApplication.proCityAreaTownVillage
                        .setTownId("");
                HMApplication.proCityAreaTownVillage
                        .setTown("");
                HMApplication.proCityAreaTownVillage
                        .setVillAgeId("");
                HMApplication.proCityAreaTownVillage
                        .setVillage("");
                Intent intent = new Intent(this, ProvinceCityCountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sendEntity", "0");
                bundle.putString("key_string", "0");
                bundle.putString("state", "0");
                intent.putExtras(bundle);
                startActivity(intent );
               break;
            // The lower line needs a province first. "sendEntity" gets the most specific id
            // present, because each later put overwrites the one before: with province, city and
            // county ids all set, the county id is sent. "state" is "1".
            case R.id.tv_fieldAdress2:
                addressTarget = "bottom";
                String province=HMApplication.proCityAreaTownVillage.getProvince();
                if(!TextUtils.isEmpty(province)){
                    Intent bottomIntent = new Intent(this, ProvinceCityCountryActivity.class);
                    Bundle  bottomBundle = new Bundle();
                    if(!TextUtils.isEmpty(HMApplication.proCityAreaTownVillage .getProvinceId())){
                        bottomBundle.putString("sendEntity", HMApplication.proCityAreaTownVillage.getProvinceId());
                    }
                    if(!TextUtils.isEmpty( HMApplication.proCityAreaTownVillage.getCityId())){
                        bottomBundle.putString("sendEntity", HMApplication.proCityAreaTownVillage.getCityId());
                    }
                    if(!TextUtils.isEmpty( HMApplication.proCityAreaTownVillage.getAreaId())){
                        bottomBundle.putString("sendEntity", HMApplication.proCityAreaTownVillage.getAreaId());
                    }

                    bottomBundle.putString("key_string", "0");
                    bottomBundle.putString("state", "1");
                    bottomIntent.putExtras(bottomBundle);
                    startActivity(bottomIntent);
                }else{
                    ToastUtil2.showToast(NewFieldBigFieldActivity.this, "请先选择省市区的地址");
                }
                break;
            // Both option pickers write the chosen name into the tapped view; the save path later
            // maps that name back to a code.
            case R.id.tv_fieldStyle:
                showOptionPicker(soilTypeNames,fieldStyle,"请选择土壤类型");
                break;
            case R.id.tv_fieldWatering:
                showOptionPicker(pourMethodNames,fieldWatering,"请选择浇灌方式");
                break;
        }
    }

    /**
     * Dialog-based address choice that writes province, city and area into the top line. A null
     * selection leaves the text unchanged, and the listener is replaced on every call.
     */
    private void showAddressPicker() {
        if (addressPicker == null) {
            addressPicker = new CityPickerDialog(this,0);
        }
        addressPicker.show();
        addressPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(ProCityArea proCityArea) {
                if (proCityArea != null) {
                    String address = proCityArea.getProvince() + proCityArea.getCity() + proCityArea.getArea();
                    fieldAddress.setText(address);
                }
            }
        });
    }

    /**
     * Shows an action sheet of the given names under the given title. Tapping item position copies
     * options[position] into target and cancels the sheet.
     */
    private void showOptionPicker(final String[] options,final TextView target,String title){
        final ActionSheetDialog optionDialog=new ActionSheetDialog(this,options,null);
        optionDialog.title(title).show();
        optionDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> noteadapter, View view, int position, long id) {
                target.setText(options[position]);
                optionDialog.cancel();
            }
        });
    }
    /**
     * Confirmation dialog with a "Back" button that cannot be dismissed by a tap outside or by
     * Back. Confirming finishes the activity. Used at the end of the create chain.
     */
    private void showSuccessDialog(String message) {
        ConfirmDialog  confirmDialog=new ConfirmDialog(this, message,"返回");
        confirmDialog.setListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String value) {
                finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }
    /**
     * Same behaviour as showSuccessDialog; the edit path ends with this one.
     */
    private void showCompletionDialog(String message) {
        ConfirmDialog  confirmDialog=new ConfirmDialog(this, message,"返回");
        confirmDialog.setListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String value) {
                finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }
    /**
     * A successful result for request 1000 replaces the contents of photoUrls with the
     * "select_result" list and refreshes the adapter. Before an adapter exists, the result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && photoAdapter != null) {
            photoUrls.clear();
            photoUrls.addAll(data.getStringArrayListExtra("select_result"));
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * For request 10, a grant of the first permission opens the image selector through the
     * adapter. A denial, or an empty result array from a cancelled request, shows the toast
     * "please enable storage permission".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    photoAdapter.openImageSelector();
                else
                    ToastUtil2.showToast(this, "请打开存储权限");
                break;
        }
    }

    /**
     * Runs whenever the activity returns to the foreground, including after the address picker. It
     * rebuilds both address lines from the global state. Null parts are turned into empty strings
     * so the joins never show "null": province "A", city null and area "C" give "AC".
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String province = HMApplication.proCityAreaTownVillage.getProvince();
        String city = HMApplication.proCityAreaTownVillage.getCity();
        String area = HMApplication.proCityAreaTownVillage.getArea();
        String town = HMApplication.proCityAreaTownVillage.getTown();
        String village = HMApplication.proCityAreaTownVillage.getVillage();
        String value = HMApplication.proCityAreaTownVillage.getVillage();
        if(TextUtils.isEmpty( province)){
            province="";
        }
        if(TextUtils.isEmpty( city)){
            city="";
        }
        if(TextUtils.isEmpty( area)){
            area="";
        }
        if(TextUtils.isEmpty( town)){
            town="";
        }
        if(TextUtils.isEmpty( village)){
            village="";
        }
        // Each line is rewritten only when its leading part exists, so an empty province or town
        // leaves the current text in place.
        if(!TextUtils.isEmpty(province)){
            String address = province+ city +  area;
            fieldAddress.setText(address);
        }
        if(!TextUtils.isEmpty(town)){
            fieldAddress2.setText(town+village);
        }
        // After a top-line pick, town and village were cleared in onClick, so the lower line is
        // blanked here as well.
        if(addressTarget.equals("top")){
            fieldAddress2.setText("");
        }
    }
}
