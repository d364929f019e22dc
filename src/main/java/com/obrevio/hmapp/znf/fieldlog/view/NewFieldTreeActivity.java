/*
 * Lets a user create a new field record or edit an existing one; the "sendEntity" extra picks the
 * mode when the screen first resumes. In create mode the save button checks the form and sends an
 * encrypted AddField request. It then uploads the locally picked photos against the id the server
 * returns. In edit mode the field is loaded first and the form filled, and only then is a save
 * button wired that sends UpdateField and uploads the image list. Address parts live in the shared
 * HMApplication.proCityAreaTownVillage object, which the region picker screen writes and onRestart
 * reads back into the two address views. Each request body is signed, wrapped, serialized to JSON
 * and AES-encrypted with a fresh digit key held in the cipher field, and the reply handler
 * decrypts with that same field.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.entity.ProCityArea;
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
import com.obrevio.hmapp.znf.view.CityPickerDialog;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewFieldTreeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Records which address view opened the region picker: "top" for province/city/county,
     * "bottom" for town/village. onRestart clears the town line only for "top". Empty until either
     * view is tapped.
     */
    private String addressTarget = "";
    private CityPickerDialog cityPickerDialog;
    /**
     * Cultivation method names in local code order (code type "2"). Index i is what the picker
     * shows as item i.
     */
    private String[] cultivationNames;
    /**
     * Maps each cultivation name back to its code id, so the displayed text can be turned into a
     * code at save time. If two codes share a name, the later id wins.
     */
    private HashMap<String, String> cultivationCodeMap;
    /**
     * Soil type names in local code order (code type "3"). The soil picker lists them.
     */
    private String[] soilTypeNames;
    /**
     * Maps each soil type name to its code id, filled in the same loop as soilTypeNames.
     */
    private HashMap<String, String> soilTypeCodeMap;
    /**
     * Id returned by AddField. uploadCreateImages stores it, and openFieldImages reuses it for the
     * second upload.
     */
    private String fieldId = "";
    /**
     * Request code that onRequestPermissionsResult matches in its case 10.
     */
    public final int storagePermissionRequestCode = 10;
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题内容
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldName)
    private EditText fieldNameEdit;//昵称编辑栏
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldAdress)
    private TextView addressTextView;//地址
    @org.xutils.view.annotation.ViewInject(value = R.id.et_fieldArea)
    private EditText fieldAreaEdit;//面积编辑栏
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldCultivation)
    private TextView cultivationTextView;//种植方式
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldStyle)
    private TextView soilTypeTextView;//土壤类型
    /**
     * Section shown only for new fields; edit mode hides it.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_newCreate)
    private LinearLayout createLayout;

    /**
     * Section for existing photos. Create mode hides it; edit mode shows it once the loaded field
     * has at least one carousel image.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_updatePhoto)
    private LinearLayout updatePhotoLayout;
    /**
     * Second address line holding town and village, filled apart from the province/city/county
     * line.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_fieldAdress2)
    private TextView townAddressTextView;
    /**
     * Horizontal photo strip bound to the adapter in create mode.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.lv_addPhoto)
    private HorizontalListView photoListView;
    //轮播图片
    private ArrayList<String> imagePaths;//本地路径
    /**
     * One adapter for both modes: create mode binds it to the horizontal list, edit mode to the
     * grid. The permission and activity-result callbacks both act on it, and onActivityResult
     * skips its update while it is null.
     */
    private SelectPhotoAdapter photoAdapter;

    /**
     * Grid of the field's existing images, bound to the adapter in edit mode.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyField)
    private FieldGridView fieldImageGridView;

    /**
     * List behind the adapter in both modes. Edit mode fills it with server image URLs, and
     * onActivityResult replaces its contents with the picker selection. Mutating it and then
     * calling notifyDataSetChanged refreshes whichever view is showing.
     */
    private ArrayList<String> imageUrls;
    /**
     * Cipher of the most recent outgoing request. Every request builder replaces it, and the
     * handleField/Update/AddResponse methods decrypt with whatever instance is current when the
     * reply arrives.
     */
    private AesCipher cipher;

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_newfield_tree;
    }

    /**
     * Runs once: sets up the title bar, option lists and click listeners, then branches into
     * create or edit mode.
     */
    @Override
    protected void onFirstResume() {
        showTitleLeft();
        // Created before either branch, so the create adapter and the edit-mode loader both have a
        // list to work with.
        this.imageUrls = new ArrayList<>();
        // Title bar colour comes from the stored skin preference. When none is stored, a fixed hex
        // colour is used.
        String str = (String)AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        this.titleBar.setBackground(new ColorDrawable(Color.parseColor(str)));
        // The option arrays must exist before any picker dialog can be opened by a tap.
        loadSysCodeOptions();
        clearProvinceInfo();
        HMApplication.fieldPCCActivityList.clear();
        this.addressTextView.setOnClickListener(this);
        this.soilTypeTextView.setOnClickListener(this);
        this.cultivationTextView.setOnClickListener(this);
        this.townAddressTextView.setOnClickListener(this);
        // "sendEntity" equal to "create" selects create mode, and "key_string" then carries the
        // local image paths. Any other value means edit mode, where "key_string" must hold a
        // serialized FieldBean.
        Bundle extras = getIntent().getExtras();
        if (extras.getString("sendEntity").equals("create")) {
            setTitleText("新建田地信息");
            // 8 is View.GONE, so the existing-photo section takes no space in create mode.
            this.updatePhotoLayout.setVisibility(8);
            this.imagePaths = extras.getStringArrayList("key_string");
            // Only sets up the adapter and save button; nothing is sent until the button is
            // tapped.
            createField();
            return;
        }
        setTitleText("修改田地信息");
        this.createLayout.setVisibility(8);
        // In edit mode the save button appears only after this load succeeds, because updateField
        // is called from its success branch.
        loadFieldData(((FieldBean)extras.getSerializable("key_string")).getId());
    }

    /**
     * Reads two code lists from local storage through the DAO, type "2" for cultivation and type
     * "3" for soil. For each list it fills a name array in list order and a name-to-id map.
     * Example: codes [(A, id1), (B, id2)] give names {A, B} and map {A: id1, B: id2}. An empty
     * list gives an empty array, so the picker opens with no items.
     */
    private void loadSysCodeOptions() {
        FieldSysCodeDao createFieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
        this.cultivationCodeMap = new HashMap<>();
        List<FieldSysCode> codeListByType = createFieldSysCodeDao.selectorDataByCodeType("2");
        this.cultivationNames = new String[codeListByType.size()];
        for (int i = 0; i < codeListByType.size(); i++) {
            this.cultivationNames[i] = codeListByType.get(i).getCodeName();
            this.cultivationCodeMap.put(codeListByType.get(i).getCodeName(), codeListByType.get(i).getId());
        }
        this.soilTypeCodeMap = new HashMap<>();
        List<FieldSysCode> codeListByType2 = createFieldSysCodeDao.selectorDataByCodeType("3");
        this.soilTypeNames = new String[codeListByType2.size()];
        for (int i2 = 0; i2 < codeListByType2.size(); i2++) {
            this.soilTypeNames[i2] = codeListByType2.get(i2).getCodeName();
            this.soilTypeCodeMap.put(codeListByType2.get(i2).getCodeName(), codeListByType2.get(i2).getId());
        }
    }

    /**
     * Fetches one field by id and fills the form and shared address state. The body {id, memberId,
     * mToken} is wrapped as "A" = current Unix seconds and "N" = body, turned into JSON and
     * encrypted. The letter form of the key is appended, and the result is posted as form
     * parameter "A". This builder uses the key as returned and keeps any line breaks in the
     * ciphertext.
     */
    public void loadFieldData(String str) {
        String currentUnixSeconds = DateUtil.currentUnixSeconds();
        ShowFieldData showFieldData = new ShowFieldData();
        showFieldData.setId(str);
        showFieldData.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        // The token is computed from getAllData() after id and member id are set, using the same
        // seconds value that goes into the wrapper.
        showFieldData.setMToken(SignUtil.signRequest(showFieldData.getAllData(), currentUnixSeconds));
        ShowFieldData_father showFieldData_father = new ShowFieldData_father();
        showFieldData_father.setA(currentUnixSeconds);
        showFieldData_father.setN(showFieldData);
        String GsonString = GsonUtil.GsonString(showFieldData_father);
        String randomDigits = SignUtil.randomDigits();
        String digitsToLetters = SignUtil.digitsToLetters(randomDigits);
        // Kept in the field so handleFieldResponse decrypts the reply with this key.
        this.cipher = new AesCipher(randomDigits);
        String str2 = null;
        try {
            // If encryption throws, str2 stays null, and the concatenation below turns it into the
            // text "null".
            str2 = this.cipher.encrypt(GsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str3 = str2 + digitsToLetters;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("A", str3);
        HttpUtil.request(this, "https://api.example:6007/FLApi/FieldApi/QueryFieldItemByMemberId", new Response.Listener<String>() {
            @Override
            public void onResponse(String str4) {
                handleFieldResponse(str4);
            }

            public void handleFieldResponse(String str4) {
                try {
                    // The reply is decrypted with the cipher field as it is on arrival, then
                    // mapped to ShowFieldBean.
                    ShowFieldBean gsonToBean = GsonUtil.GsonToBean(NewFieldTreeActivity.this.cipher.decrypt(str4), ShowFieldBean.class);
                    String code = gsonToBean.getCode();
                    // Code "0" means success. Any other code goes to ErrorMessageHelper with the
                    // fallback "network is poor, try again later" text.
                    if (code.equals("0")) {
                        FieldItem fieldItem = gsonToBean.getFieldItem();
                        NewFieldTreeActivity.this.fieldNameEdit.setText(fieldItem.getFieldName());
                        // Province, city and county are joined with no separator on the top line;
                        // town and village go on the second line.
                        NewFieldTreeActivity.this.addressTextView.setText(fieldItem.getProvinceName() + fieldItem.getCityName() + fieldItem.getCountyName());
                        NewFieldTreeActivity.this.townAddressTextView.setText(fieldItem.getTownName() + fieldItem.getVillageName());
                        NewFieldTreeActivity.this.fieldAreaEdit.setText(fieldItem.getFieldArea());
                        NewFieldTreeActivity.this.cultivationTextView.setText(fieldItem.getCultivationMethodName());
                        NewFieldTreeActivity.this.soilTypeTextView.setText(fieldItem.getSoilTypeName());
                        // Copies the loaded names and ids into the shared address object. A save
                        // that never opens the pickers then resends the loaded location, and the
                        // town picker has ids to start from.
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
                        // The photo section becomes visible (0 is View.VISIBLE) only when the
                        // field has at least one carousel image. Every image URL is appended to
                        // imageUrls.
                        if (fieldItem.getFieldCarouselImagesList().size() > 0) {
                            NewFieldTreeActivity.this.updatePhotoLayout.setVisibility(0);
                            for (int i = 0; i < fieldItem.getFieldCarouselImagesList().size(); i++) {
                                NewFieldTreeActivity.this.imageUrls.add(fieldItem.getFieldCarouselImagesList().get(i).getImageUrl());
                            }
                        }
                        // On the first load the adapter is null, so one is created over imageUrls
                        // and bound to the grid; later loads only refresh it.
                        if (NewFieldTreeActivity.this.photoAdapter != null) {
                            NewFieldTreeActivity.this.photoAdapter.notifyDataSetChanged();
                        } else {
                            NewFieldTreeActivity.this.photoAdapter = new SelectPhotoAdapter(NewFieldTreeActivity.this, NewFieldTreeActivity.this.imageUrls, 6, 1);
                            NewFieldTreeActivity.this.fieldImageGridView.setAdapter(NewFieldTreeActivity.this.photoAdapter);
                        }
                        // The save button is installed only here, with the id taken from the
                        // reply.
                        NewFieldTreeActivity.this.updateField(fieldItem.getId());
                        return;
                    }
                    ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, code, "网络不给力，请稍后再试！");
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures show a generic toast; the form stays empty and no save button
                // is installed.
                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
            }
        }, hashMap);
    }

    /**
     * Installs the edit-mode save button, capturing the field id. The click handler checks in
     * order and stops at the first failure. All five texts must be non-empty. The area may have at
     * most one decimal place and must not start with ".", and it must be at least 1. None of the
     * five texts may hold a special character, the name must pass isChineseOrUpperAlnum, and at
     * least one image must be listed. Example: area "2.35" fails on decimals, "0.5" fails on the
     * minimum, "12.5" passes both.
     */
    private void updateField(final String str) {
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String trim = NewFieldTreeActivity.this.fieldNameEdit.getText().toString().trim();
                final String trim2 = NewFieldTreeActivity.this.addressTextView.getText().toString().trim();
                final String trim3 = NewFieldTreeActivity.this.fieldAreaEdit.getText().toString().trim();
                final String trim4 = NewFieldTreeActivity.this.cultivationTextView.getText().toString().trim();
                final String trim5 = NewFieldTreeActivity.this.soilTypeTextView.getText().toString().trim();
                // Only the top address line is required; the town/village line may be empty.
                if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(trim2) || TextUtils.isEmpty(trim3) || TextUtils.isEmpty(trim4) || TextUtils.isEmpty(trim5)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "不能填写为空!");
                } else if (Validator.getDecimalPlaces(trim3) > 1 || trim3.startsWith(".")) {
                    NewFieldTreeActivity.this.fieldAreaEdit.setError("只允许保留一位小数");
                } else if (Double.valueOf(trim3).doubleValue() < 1.0d) {
                    NewFieldTreeActivity.this.fieldAreaEdit.setError("面积不能小于1");
                } else if (Validator.containsSpecialChar(trim)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                } else if (Validator.containsSpecialChar(trim2)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                } else if (Validator.containsSpecialChar(trim3)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                } else if (Validator.containsSpecialChar(trim4)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                } else if (Validator.containsSpecialChar(trim5)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                } else if (!Validator.isChineseOrUpperAlnum(trim)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "昵称不符合规范");
                } else if (NewFieldTreeActivity.this.imageUrls.size() == 0) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "请至少选择一张图片");
                } else {
                    // The loading indicator shown here is hidden on every error path of the
                    // request chain.
                    NewFieldTreeActivity.this.showLoading();
                    String currentUnixSeconds = DateUtil.currentUnixSeconds();
                    UpdateField_vegetable updateField_vegetable = new UpdateField_vegetable();
                    updateField_vegetable.setId(str);
                    updateField_vegetable.setMemberId((String) PrefsUtil.getPref(NewFieldTreeActivity.this, "HMMemberId", ""));
                    // Type code "3" is fixed for this screen; AddField sends the same value.
                    updateField_vegetable.setTypeCode("3");
                    updateField_vegetable.setFieldName(trim);
                    updateField_vegetable.setFieldArea(trim3);
                    updateField_vegetable.setCultivationMethodName(trim4);
                    // The code is looked up from the displayed name. A name not in the local code
                    // list yields null.
                    updateField_vegetable.setCultivationMethodCode((String) NewFieldTreeActivity.this.cultivationCodeMap.get(trim4));
                    updateField_vegetable.setSoilTypeName(trim5);
                    updateField_vegetable.setSoilTypeCode((String) NewFieldTreeActivity.this.soilTypeCodeMap.get(trim5));
                    // Fields this screen does not collect are sent as empty strings.
                    updateField_vegetable.setPourMethodName("");
                    updateField_vegetable.setPourMethodCode("");
                    updateField_vegetable.setPThreeYPlantCrop("");
                    updateField_vegetable.setTurnsCrop("");
                    updateField_vegetable.setIsDeepPlant("");
                    updateField_vegetable.setHowClearCropLeaf("");
                    updateField_vegetable.setHowClearCropLeafCode("");
                    // The location comes from the shared address object, not from the address text
                    // views.
                    final ProCityArea proCityArea = HMApplication.proCityAreaTownVillage;
                    updateField_vegetable.setProvinceId(proCityArea.getProvinceId());
                    updateField_vegetable.setProvinceName(proCityArea.getProvince());
                    updateField_vegetable.setCityId(proCityArea.getCityId());
                    updateField_vegetable.setCityName(proCityArea.getCity());
                    updateField_vegetable.setCountyId(proCityArea.getAreaId());
                    updateField_vegetable.setCountyName(proCityArea.getArea());
                    updateField_vegetable.setTownId(proCityArea.getTownId());
                    updateField_vegetable.setTownName(proCityArea.getTown());
                    updateField_vegetable.setVillageId(proCityArea.getVillAgeId());
                    updateField_vegetable.setVillageName(proCityArea.getVillage());
                    updateField_vegetable.setMToken(SignUtil.signRequest(updateField_vegetable.getAllData(), currentUnixSeconds));
                    UpdateField_vegetable_father updateField_vegetable_father = new UpdateField_vegetable_father();
                    updateField_vegetable_father.setA(currentUnixSeconds);
                    updateField_vegetable_father.setN(updateField_vegetable);
                    String GsonString = GsonUtil.GsonString(updateField_vegetable_father);
                    String randomDigits = SignUtil.randomDigits();
                    // the cipher key has to be eight digits long
                    if (randomDigits.length() == 7) {
                        randomDigits = randomDigits + "4";
                    }
                    // After padding, any length other than eight is replaced by the fixed
                    // eight-digit string, so AesCipher always receives eight digits.
                    if (randomDigits.length() != 8) {
                        randomDigits = "12584528";
                    }
                    // The letter form of the key is upper-cased here and appended after the
                    // ciphertext.
                    String upperCase = SignUtil.digitsToLetters(randomDigits).toUpperCase();
                    NewFieldTreeActivity.this.cipher = new AesCipher(randomDigits);
                    String str2 = null;
                    try {
                        str2 = NewFieldTreeActivity.this.cipher.encrypt(GsonString);
                        // Carriage returns and line feeds are stripped, so any line wrapping in
                        // the encrypted text does not reach the form value.
                        str2 = str2.replaceAll("\r", "").replaceAll("\n", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String str3 = str2 + upperCase;
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("A", str3);
                    HttpUtil.request(NewFieldTreeActivity.this, "https://api.example:6007/FLApi/FieldApi/UpdateField", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str4) {
                            handleUpdateResponse(str4);
                        }

                        public void handleUpdateResponse(String str4) {
                            try {
                                // Decrypted with the cipher field built for this update request.
                                String decrypt = NewFieldTreeActivity.this.cipher.decrypt(str4);
                                String string = new JSONObject(decrypt).getString("code");
                                if (string.equals("0")) {
                                    // On success the new area, name and a combined address are
                                    // stored in static HMApplication fields. Example: province P,
                                    // city C, county A, town T, village V give "PCA,TV".
                                    HMApplication.fieldArea = trim3;
                                    HMApplication.fieldName = trim;
                                    ProCityArea currentArea = HMApplication.proCityAreaTownVillage;
                                    HMApplication.fieldAdress = currentArea.getProvince() + currentArea.getCity() + currentArea.getArea() + "," + currentArea.getTown() + currentArea.getVillage();
                                    // Images are uploaded against the same field id only after the
                                    // field update succeeds. With an empty list the success dialog
                                    // shows at once.
                                    if (NewFieldTreeActivity.this.imageUrls.size() > 0) {
                                        NewFieldTreeActivity.this.uploadUpdateImages(str);
                                    } else {
                                        NewFieldTreeActivity.this.hideLoading();
                                        NewFieldTreeActivity.this.showUpdateSuccess("修改田地完成");
                                    }
                                } else {
                                    NewFieldTreeActivity.this.hideLoading();
                                    ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, string, "网络不给力，请稍后再试！");
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                NewFieldTreeActivity.this.hideLoading();
                                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network failure: toast and hide the loading indicator; the form
                            // keeps its values for another try.
                            ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
                            NewFieldTreeActivity.this.hideLoading();
                        }
                    }, hashMap);
                }
            }
        });
    }

    /**
     * Uploads imageUrls as "Carousel" images for the given field id through ImageUploader. The
     * reply is decrypted with a cipher keyed from the "num" preference, not with the request
     * cipher. Code "0" shows the update-success dialog. A non-zero code, an exception, an upload
     * error or a cancel hides the loading indicator instead.
     */
    private void uploadUpdateImages(String str) {
        ImageUploader.upload(this, str, "Carousel", "Carousel", this.imageUrls, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Object result) {
                handleUpdateCarouselResponse((String) result);
            }

            public void handleUpdateCarouselResponse(String str2) {
                try {
                    // The key comes from the "num" preference, defaulting to an empty string when
                    // unset.
                    String decrypt = new AesCipher((String) PrefsUtil.getPref(NewFieldTreeActivity.this, "num", "")).decrypt(str2);
                    String string = new JSONObject(decrypt).getString("code");
                    if (string.equals("0")) {
                        NewFieldTreeActivity.this.showUpdateSuccess("修改田地完成");
                    } else {
                        NewFieldTreeActivity.this.hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, string, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NewFieldTreeActivity.this.hideLoading();
                }
            }

            @Override
            public void onError(Throwable th, boolean z) {
                NewFieldTreeActivity.this.hideLoading();
                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
                NewFieldTreeActivity.this.hideLoading();
            }
        });
    }

    /**
     * Binds the adapter over imageUrls to the horizontal list and installs the create-mode save
     * button. The click handler checks, in order, that all five texts are non-empty, that the area
     * has at most one decimal place and does not start with ".", that no text holds a special
     * character, and that the name passes isChineseOrUpperAlnum. Unlike the edit path, there is no
     * minimum-area or image-count check.
     */
    private void createField() {
        if (this.photoAdapter != null) {
            this.photoAdapter.notifyDataSetChanged();
        } else {
            this.photoAdapter = new SelectPhotoAdapter(this, this.imageUrls, 1, 0);
            this.photoListView.setAdapter(this.photoAdapter);
        }
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = NewFieldTreeActivity.this.fieldNameEdit.getText().toString().trim();
                String trim2 = NewFieldTreeActivity.this.addressTextView.getText().toString().trim();
                String trim3 = NewFieldTreeActivity.this.fieldAreaEdit.getText().toString().trim();
                String trim4 = NewFieldTreeActivity.this.cultivationTextView.getText().toString().trim();
                String trim5 = NewFieldTreeActivity.this.soilTypeTextView.getText().toString().trim();
                if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(trim2) || TextUtils.isEmpty(trim3) || TextUtils.isEmpty(trim4) || TextUtils.isEmpty(trim5)) {
                    ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "不能填写为空!");
                } else if (Validator.getDecimalPlaces(trim3) <= 1 && !trim3.startsWith(".")) {
                    if (Validator.containsSpecialChar(trim)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                    } else if (Validator.containsSpecialChar(trim2)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                    } else if (Validator.containsSpecialChar(trim3)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                    } else if (Validator.containsSpecialChar(trim4)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                    } else if (Validator.containsSpecialChar(trim5)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "您输入的含有非法的字符");
                    } else if (!Validator.isChineseOrUpperAlnum(trim)) {
                        ToastUtil2.showToast((Context) NewFieldTreeActivity.this, (CharSequence) "昵称不符合规范");
                    } else {
                        NewFieldTreeActivity.this.showLoading();
                        // Builds and encrypts the body. This also replaces the cipher field that
                        // handleAddResponse decrypts with.
                        String encryptAddFieldBody = NewFieldTreeActivity.this.encryptAddFieldBody(trim, trim3, trim4, trim5);
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("A", encryptAddFieldBody);
                        HttpUtil.request(NewFieldTreeActivity.this, "https://api.example:6007/FLApi/FieldApi/AddField", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String str) {
                                handleAddResponse(str);
                            }

                            public void handleAddResponse(String str) {
                                try {
                                    String decrypt = NewFieldTreeActivity.this.cipher.decrypt(str);
                                    JSONObject jSONObject = new JSONObject(decrypt);
                                    String string = jSONObject.getString("code");
                                    if (string.equals("0")) {
                                        // The new field id under key "Id" starts the photo upload;
                                        // the loading indicator stays up until that chain ends.
                                        NewFieldTreeActivity.this.uploadCreateImages(jSONObject.getString("Id"));
                                    } else {
                                        ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, string, "网络不给力，请稍后再试！");
                                        NewFieldTreeActivity.this.hideLoading();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    NewFieldTreeActivity.this.hideLoading();
                                    ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
                                NewFieldTreeActivity.this.hideLoading();
                            }
                        }, hashMap);
                    }
                } else {
                    // Area with more than one decimal place, or starting with ".", is flagged on
                    // the area field itself.
                    NewFieldTreeActivity.this.fieldAreaEdit.setError("只允许保留一位小数");
                }
            }
        });
    }

    /**
     * Stores the new id in fieldId, then uploads imagePaths (the local paths passed in the intent)
     * as "Carousel" images. The reply is decrypted with the "num"-keyed cipher. On code "0", a
     * non-empty imageUrls triggers a second upload through openFieldImages; otherwise the
     * create-success dialog is shown.
     */
    public void uploadCreateImages(String str) {
        this.fieldId = str;
        ImageUploader.upload(this, str, "Carousel", "Carousel", this.imagePaths, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Object result) {
                handleCreateCarouselResponse((String) result);
            }

            public void handleCreateCarouselResponse(String str2) {
                try {
                    // Same "num"-preference key as the other upload handlers.
                    String decrypt = new AesCipher((String) PrefsUtil.getPref(NewFieldTreeActivity.this, "num", "")).decrypt(str2);
                    String string = new JSONObject(decrypt).getString("code");
                    if (string.equals("0")) {
                        // Decides whether a second, "Show" upload runs before the success dialog.
                        if (NewFieldTreeActivity.this.imageUrls.size() > 0) {
                            NewFieldTreeActivity.this.openFieldImages();
                        } else {
                            NewFieldTreeActivity.this.hideLoading();
                            NewFieldTreeActivity.this.showCreateSuccess("新建田地完成");
                        }
                    } else {
                        NewFieldTreeActivity.this.hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, string, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NewFieldTreeActivity.this.hideLoading();
                }
            }

            @Override
            public void onError(Throwable th, boolean z) {
                NewFieldTreeActivity.this.hideLoading();
                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
                NewFieldTreeActivity.this.hideLoading();
            }
        });
    }

    /**
     * Uploads imageUrls for the stored fieldId with "FieldPortrait" and "Show" as the two type
     * arguments. xUtils calls onFinished after success, error or cancel, so the loading indicator
     * is hidden on every outcome, even when the reply handler throws.
     */
    public void openFieldImages() {
        ImageUploader.upload(this, this.fieldId, "FieldPortrait", "Show", this.imageUrls, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onFinished() {
                NewFieldTreeActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Object result) {
                handleShowCarouselResponse((String) result);
            }

            public void handleShowCarouselResponse(String str) {
                try {
                    // Hidden before decrypting, so a decryption failure does not leave the
                    // indicator up.
                    NewFieldTreeActivity.this.hideLoading();
                    String decrypt = new AesCipher((String) PrefsUtil.getPref(NewFieldTreeActivity.this, "num", "")).decrypt(str);
                    String string = new JSONObject(decrypt).getString("code");
                    if (string.equals("0")) {
                        NewFieldTreeActivity.this.hideLoading();
                        NewFieldTreeActivity.this.showCreateSuccess("新建田地完成");
                    } else {
                        NewFieldTreeActivity.this.hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldTreeActivity.this, string, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th, boolean z) {
                NewFieldTreeActivity.this.hideLoading();
                ToastUtil2.showToast(NewFieldTreeActivity.this.getBaseContext());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelException) {
                NewFieldTreeActivity.this.hideLoading();
            }
        });
    }

    /**
     * Builds the AddField body from the form values: codes looked up by name, fixed type "3",
     * blanks for fields not collected, and the location from the shared address object. It signs
     * the body with the current seconds, wraps it, turns it into JSON and encrypts it under a new
     * eight-digit key. It returns the ciphertext followed by the upper-cased letter form of the
     * key. As a side effect it replaces the cipher field.
     */
    private String encryptAddFieldBody(String str, String str2, String str3, String str4) {
        String currentUnixSeconds = DateUtil.currentUnixSeconds();
        AddField_vegetable addField_vegetable = new AddField_vegetable();
        addField_vegetable.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        addField_vegetable.setTypeCode("3");
        addField_vegetable.setFieldName(str);
        addField_vegetable.setFieldArea(str2);
        addField_vegetable.setCultivationMethodName(str3);
        // A cultivation name missing from the map gives a null code.
        addField_vegetable.setCultivationMethodCode(this.cultivationCodeMap.get(str3));
        addField_vegetable.setSoilTypeName(str4);
        addField_vegetable.setSoilTypeCode(this.soilTypeCodeMap.get(str4));
        addField_vegetable.setPourMethodName("");
        addField_vegetable.setPourMethodCode("");
        addField_vegetable.setPThreeYPlantCrop("");
        addField_vegetable.setTurnsCrop("");
        addField_vegetable.setIsDeepPlant("");
        addField_vegetable.setHowClearCropLeaf("");
        addField_vegetable.setHowClearCropLeafCode("");
        // The location must already be in the shared object, which loadFieldData or the region
        // picker fill.
        final ProCityArea proCityArea = HMApplication.proCityAreaTownVillage;
        addField_vegetable.setProvinceId(proCityArea.getProvinceId());
        addField_vegetable.setProvinceName(proCityArea.getProvince());
        addField_vegetable.setCityId(proCityArea.getCityId());
        addField_vegetable.setCityName(proCityArea.getCity());
        addField_vegetable.setCountyId(proCityArea.getAreaId());
        addField_vegetable.setCountyName(proCityArea.getArea());
        addField_vegetable.setTownId(proCityArea.getTownId());
        addField_vegetable.setTownName(proCityArea.getTown());
        addField_vegetable.setVillageId(proCityArea.getVillAgeId());
        addField_vegetable.setVillageName(proCityArea.getVillage());
        // Signed after every field is set, since the token is computed from getAllData().
        addField_vegetable.setMToken(SignUtil.signRequest(addField_vegetable.getAllData(), currentUnixSeconds));
        AddField_vegetable_father addField_vegetable_father = new AddField_vegetable_father();
        addField_vegetable_father.setA(currentUnixSeconds);
        addField_vegetable_father.setN(addField_vegetable);
        String GsonString = GsonUtil.GsonString(addField_vegetable_father);
        String randomDigits = SignUtil.randomDigits();
        // the cipher key has to be eight digits long
        if (randomDigits.length() == 7) {
            // A seven-digit key is padded with "4", for example "7654321" becomes "76543214".
            randomDigits = randomDigits + "4";
        }
        if (randomDigits.length() != 8) {
            // After padding, any other length is replaced by the fixed eight-digit string.
            randomDigits = "12584528";
        }
        String upperCase = SignUtil.digitsToLetters(randomDigits).toUpperCase();
        this.cipher = new AesCipher(randomDigits);
        String str5 = null;
        try {
            str5 = this.cipher.encrypt(GsonString);
            // Line breaks are removed from the encrypted text before it goes into the form value.
            str5 = str5.replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, the result begins with the text "null".
        return str5 + upperCase;
    }

    /**
     * Builds the title bar "Save" label: wrap-content size (-2), 16sp text, centred (17 is
     * Gravity.CENTER), transparent background, white text, and 12dp of right padding converted to
     * pixels.
     */
    public View createSaveButton() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        textView.setText("保存");
        textView.setTextSize(16.0f);
        textView.setGravity(17);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return textView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fieldAdress:
                // Opening the top picker clears town and village in shared state, so values from
                // an earlier county are not kept. The picker starts with "0" for sendEntity,
                // key_string and state.
                this.addressTarget = "top";
                HMApplication.proCityAreaTownVillage.setTownId("");
                HMApplication.proCityAreaTownVillage.setTown("");
                HMApplication.proCityAreaTownVillage.setVillAgeId("");
                HMApplication.proCityAreaTownVillage.setVillage("");
                Intent intent = new Intent(this, ProvinceCityCountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sendEntity", "0");
                bundle.putString("key_string", "0");
                bundle.putString("state", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            case R.id.tv_fieldAdress2:
                this.addressTarget = "bottom";
                // The town picker needs a province chosen first; without one it shows a toast and
                // stays put.
                if (TextUtils.isEmpty(HMApplication.proCityAreaTownVillage.getProvince())) {
                    ToastUtil2.showToast((Context) this, (CharSequence) "请先选择省市区的地址");
                    return;
                }
                Intent intent2 = new Intent(this, ProvinceCityCountryActivity.class);
                Bundle bundle2 = new Bundle();
                // Each later non-empty id overwrites sendEntity, so the most specific id wins.
                // Example: province p, city c, county a gives "a"; with an empty county it gives
                // "c".
                if (!TextUtils.isEmpty(HMApplication.proCityAreaTownVillage.getProvinceId())) {
                    bundle2.putString("sendEntity", HMApplication.proCityAreaTownVillage.getProvinceId());
                }
                if (!TextUtils.isEmpty(HMApplication.proCityAreaTownVillage.getCityId())) {
                    bundle2.putString("sendEntity", HMApplication.proCityAreaTownVillage.getCityId());
                }
                if (!TextUtils.isEmpty(HMApplication.proCityAreaTownVillage.getAreaId())) {
                    bundle2.putString("sendEntity", HMApplication.proCityAreaTownVillage.getAreaId());
                }
                bundle2.putString("key_string", "0");
                // State "1" marks the town/village picker, while the top picker sends "0".
                bundle2.putString("state", "1");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                return;
            case R.id.tv_fieldStyle:
                // Both pickers share showPickerDialog and differ only in the option list, target
                // view and title.
                showPickerDialog(this.soilTypeNames, this.soilTypeTextView, "请选择土壤类型");
                return;
            case R.id.tv_fieldCultivation:
                showPickerDialog(this.cultivationNames, this.cultivationTextView, "请选择栽培方式");
                return;
            default:
                return;
        }
    }

    /**
     * Shows an action sheet from the flyco dialog library listing strArr with the given title.
     * Tapping item i writes strArr[i] into textView and closes the sheet. An empty array shows a
     * sheet with no items.
     */
    private void showPickerDialog(final String[] strArr, final TextView textView, String str) {
        final com.flyco.dialog.widget.ActionSheetDialog optionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, strArr, null);
        optionDialog.title(str).show();
        optionDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                textView.setText(strArr[i]);
                optionDialog.cancel();
            }
        });
    }

    /**
     * Runs on return from any activity, including the region picker. It reads the five names from
     * the shared address object and refreshes the address lines. The top line changes only when a
     * province is set, the second line only when a town is set. Example: P, C, A with an empty
     * town sets the top line to "PCA" and leaves the second line as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String province = HMApplication.proCityAreaTownVillage.getProvince();
        String city = HMApplication.proCityAreaTownVillage.getCity();
        String area = HMApplication.proCityAreaTownVillage.getArea();
        String town = HMApplication.proCityAreaTownVillage.getTown();
        String village = HMApplication.proCityAreaTownVillage.getVillage();
        HMApplication.proCityAreaTownVillage.getVillage();
        // TextUtils.isEmpty is true for null, so these steps turn null into "" and keep "null" out
        // of the joined text.
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        if (TextUtils.isEmpty(area)) {
            area = "";
        }
        if (TextUtils.isEmpty(town)) {
            town = "";
        }
        if (TextUtils.isEmpty(village)) {
            village = "";
        }
        if (!TextUtils.isEmpty(province)) {
            this.addressTextView.setText(province + city + area);
        }
        if (!TextUtils.isEmpty(town)) {
            this.townAddressTextView.setText(town + village);
        }
        // After a top-level pick, the town line is cleared to match the town/village reset done
        // before opening that picker.
        if (this.addressTarget.equals("top")) {
            this.townAddressTextView.setText("");
        }
    }

    /**
     * Modal success dialog with a "Back" button whose confirm finishes the activity. Back-press
     * and outside touch are disabled, so confirming is the only way out.
     */
    private void showCreateSuccess(String str) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, str, "返回");
        confirmDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String str2) {
                NewFieldTreeActivity.this.finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Same modal dialog for the edit path: confirming finishes the activity, and back-press and
     * outside touch are disabled.
     */
    private void showUpdateSuccess(String str) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, str, "返回");
        confirmDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String str2) {
                NewFieldTreeActivity.this.finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * For request code 1000 with RESULT_OK (-1), the "select_result" list replaces imageUrls in
     * place, and the adapter is refreshed because it holds this same list. Nothing happens while
     * photoAdapter is null.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1000 && i2 == -1 && this.photoAdapter != null) {
            this.imageUrls.clear();
            this.imageUrls.addAll(intent.getStringArrayListExtra("select_result"));
            this.photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For code 10, the request code held in storagePermissionRequestCode, a first result of 0
     * (PERMISSION_GRANTED) opens the adapter's image selector. A denial or an empty result array
     * shows a toast asking the user to enable storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        switch (i) {
            case 10:
                if (iArr.length > 0 && iArr[0] == 0) {
                    this.photoAdapter.openImageSelector();
                    return;
                } else {
                    ToastUtil2.showToast((Context) this, (CharSequence) "请打开存储权限");
                    return;
                }
            default:
                return;
        }
    }
}
