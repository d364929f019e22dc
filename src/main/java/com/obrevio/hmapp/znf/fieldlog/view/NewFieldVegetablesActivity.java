/*
 * Provides the screen that creates a new vegetable field record or edits an existing one; the
 * "sendEntity" extra read on first resume picks the mode. Dropdown choices come from local
 * system-code lists, each kept as a display-name array for the dialogs and as a name-to-id map so
 * the save handlers can send ids next to names. The address lives in the application-wide
 * HMApplication.proCityAreaTownVillage object, which a separate picker activity fills and
 * onRestart copies back into the two address rows. Each JSON request is signed with a timestamp,
 * wrapped, serialized, AES-encrypted under a fresh random key and posted as form field "A", and
 * its reply is decrypted with that same cipher. Creating a field posts the record first, then
 * uploads carousel images and then portrait images against the returned id; editing posts the
 * update and then uploads the carousel images.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one onClick switch handles every selector row
 * registered in onFirstResume.
 */
public class NewFieldVegetablesActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Labels for the deep-plough choice. The save handlers send "1" when the first label is shown
     * and "0" for any other non-empty text, and loadFieldDetail maps the server's "1" and "0" back
     * onto these two labels.
     */
    private String[] yesNoOptions = {"是", "否"};
    /**
     * Display names for the four dictionary-backed choices, filled by loadSysCodeOptions in the
     * order the DAO returns them and passed straight to showOptionDialog as the dialog items.
     */
    private String[] cultivationNames;
    private String[] soilTypeNames;
    private String[] wateringNames;
    private String[] residuesNames;
    /**
     * Name-to-id maps built next to the name arrays. The save handlers look up the text currently
     * shown in each row, so text that is not a key gives null from HashMap.get, and a name that
     * appears twice in a list keeps only the id of its last occurrence.
     */
    private HashMap<String, String> cultivationCodes;
    private HashMap<String, String> soilTypeCodes;
    private HashMap<String, String> pourMethodCodes;
    private HashMap<String, String> clearLeafCodes;
    /**
     * Used by both modes: create mode binds it to photoList during setup, and edit mode binds it
     * to fieldGrid once the detail has loaded. onActivityResult and onRequestPermissionsResult act
     * on whichever one exists.
     */
    private SelectPhotoAdapter imageAdapter;
    /**
     * Replaced on every JSON request. The response listeners read this field when the reply
     * arrives, so a reply can only be decrypted while the field still holds the cipher built with
     * that request's key.
     */
    private AesCipher cipher;
    /**
     * List behind imageAdapter. After loadFieldDetail it holds the server image URLs, and after
     * onActivityResult it holds the picker's "select_result" paths. The update path requires it to
     * be non-empty and uploads it as carousel images; the create path uploads it as portrait
     * images.
     */
    private ArrayList<String> imagePaths;
    /**
     * Image paths the caller passes under "key_string" in create mode, uploaded as the new field's
     * carousel images. Edit mode never assigns it.
     */
    private ArrayList<String> selectedImages;
    /**
     * Request code matched in onRequestPermissionsResult. A final int with a constant initializer
     * is a compile-time constant, which is what lets it serve as a switch case label.
     */
    public final int permissionRequestCode = 10;
    /**
     * Id returned by the add request, recorded by uploadNewFieldImages before the uploads start.
     */
    private String fieldId;
    /**
     * Records which address row opened the picker last: "top" for province, city and county,
     * "bottom" for town and village, and empty before either is tapped. onRestart clears the
     * second row only when it is "top".
     */
    private String addressTarget = "";

    /**
     * Title bar whose background onFirstResume tints with the stored skin color.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.et_fieldName)
    private EditText fieldNameInput;
    /**
     * Shows province, city and county as one string. Tapping it resets the town and village and
     * opens the picker.
     */
    @ViewInject(value = R.id.tv_fieldAdress)
    private TextView fieldAddressText;
    @ViewInject(value = R.id.et_fieldArea)
    private EditText fieldAreaInput;
    @ViewInject(value = R.id.tv_fieldCultivation)
    private TextView cultivationText;
    @ViewInject(value = R.id.tv_fieldStyle)
    private TextView soilTypeText;
    @ViewInject(value = R.id.tv_fieldWatering)
    private TextView wateringText;
    /**
     * Free text for crops grown over the past three years. It is optional, but when filled it must
     * pass both the special-character check and Validator.isChineseName before a save is sent.
     */
    @ViewInject(value = R.id.et_fieldThreeYeaar)
    private EditText threeYearInput;
    @ViewInject(value = R.id.tv_fieldIsDeepplow)
    private TextView deepPlowText;
    /**
     * Residue-handling choice. It is optional, but when present it goes through the same two
     * checks as threeYearInput, and its text is also the lookup key into clearLeafCodes.
     */
    @ViewInject(value = R.id.tv_fieldWhatResidues)
    private TextView residuesText;
    /**
     * Image strip used only in create mode. Edit mode hides its container and uses fieldGrid
     * instead.
     */
    @ViewInject(value = R.id.lv_addPhoto)
    private HorizontalListView photoList;
    /**
     * Shows town and village. Its picker opens only after a province is set in the global address
     * object.
     */
    @ViewInject(value = R.id.tv_fieldAdress2)
    private TextView addressText2;
    /**
     * Container shown only when creating. Edit mode hides it.
     */
    @ViewInject(value = R.id.ll_newCreate)
    private LinearLayout newCreateLayout;
    /**
     * Container for existing images. Create mode hides it, and edit mode shows it only when the
     * server returns at least one carousel image.
     */
    @ViewInject(value = R.id.ll_updatePhoto)
    private LinearLayout updatePhotoLayout;
    @ViewInject(value = R.id.gv_seeMyField)
    private FieldGridView fieldGrid;

    /**
     * Layout resource that BaseFragmentActivity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_newfield_vegetables;
    }

    /**
     * One-time setup in a fixed order: tint the title bar, load the dictionaries, reset the
     * address state, register the click targets, then branch on the "sendEntity" extra. The
     * dictionaries are loaded before any row becomes tappable because showOptionDialog reads the
     * arrays directly.
     */
    @Override
    protected void onFirstResume() {
        showTitleLeft();

        // Created before the mode branch, so create and edit mode work on the same list instance
        // from the start.
        imagePaths = new ArrayList<>();
        //更换皮肤
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // When no skin preference is stored, the default color string is used. Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
        //获取数据字典
        loadSysCodeOptions();
        //清空省市区信息
        clearProvinceInfo();

        //选择种植方式
        cultivationText.setOnClickListener(this);
        //选择地址
        fieldAddressText.setOnClickListener(this);
        //土壤方式
        soilTypeText.setOnClickListener(this);
        //灌溉方式
        wateringText.setOnClickListener(this);
        //是否深耕
        deepPlowText.setOnClickListener(this);
        //如何处理作物残枝
        residuesText.setOnClickListener(this);
        //乡镇
        addressText2.setOnClickListener(this);

        // The extras bundle is expected to carry a "sendEntity" string. "create" selects create
        // mode, and any other value selects edit mode.
        Bundle bundle = getIntent().getExtras();
        String response = bundle.getString("sendEntity");

        // Empties the activity list kept on HMApplication each time this screen is first shown.
        HMApplication.fieldPCCActivityList.clear();
        if (response.equals("create")) {
            setTitleText("新建田地信息");
            updatePhotoLayout.setVisibility(View.GONE);
            // In create mode "key_string" carries a string list of image paths; in edit mode the
            // same key carries a serialized FieldBean.
            selectedImages = bundle.getStringArrayList("key_string");
            //新建田地：初始化图片列表和保存按钮
            setupCreateAction();
        } else {
            setTitleText("修改田地信息");
            newCreateLayout.setVisibility(View.GONE);

            // Only the id of the passed FieldBean is used. Every value shown in the form comes
            // from the server reply.
            FieldBean fieldBean = (FieldBean) bundle.getSerializable("key_string");
            String id = fieldBean.getId();
            // No save button is attached here. The response handler attaches it only after a
            // successful load, so an edit screen whose load fails has no save action.
            loadFieldDetail(id);
        }
    }

    /**
     * Reads four system-code lists from the local DAO by code types "2" to "5". For each list it
     * builds a name array for the selector dialog and a name-to-id map for saving. An empty list
     * gives an empty array, so that selector opens with no items.
     */
    private void loadSysCodeOptions() {
        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
        //种植方式
        cultivationCodes = new HashMap<>();
        // Code type "2" supplies the cultivation methods.
        List<FieldSysCode> fieldSysCodeList = fieldSysCodeDao.selectorDataByCodeType("2");
        cultivationNames = new String[fieldSysCodeList.size()];
        for (int i = 0; i < fieldSysCodeList.size(); i++) {
            cultivationNames[i] = fieldSysCodeList.get(i).getCodeName();
            // Keyed by display name because the save handlers only have the row text. When two
            // entries share a name, the later id overwrites the earlier one.
            cultivationCodes.put(fieldSysCodeList.get(i).getCodeName(), fieldSysCodeList.get(i).getId());
        }
        //土壤方式
        soilTypeCodes = new HashMap<>();
        // Code type "3" supplies the soil types.
        List<FieldSysCode> soilTypeList = fieldSysCodeDao.selectorDataByCodeType("3");
        soilTypeNames = new String[soilTypeList.size()];
        for (int i = 0; i < soilTypeList.size(); i++) {
            soilTypeNames[i] = soilTypeList.get(i).getCodeName();
            soilTypeCodes.put(soilTypeList.get(i).getCodeName(), soilTypeList.get(i).getId());
        }
        //灌溉方式
        pourMethodCodes = new HashMap<>();
        // Code type "4" supplies the watering methods.
        List<FieldSysCode> pourMethodList = fieldSysCodeDao.selectorDataByCodeType("4");
        wateringNames = new String[pourMethodList.size()];
        for (int i = 0; i < pourMethodList.size(); i++) {
            wateringNames[i] = pourMethodList.get(i).getCodeName();
            pourMethodCodes.put(pourMethodList.get(i).getCodeName(), pourMethodList.get(i).getId());
        }
        //清理方式
        clearLeafCodes = new HashMap<>();
        // Code type "5" supplies the residue-handling options.
        List<FieldSysCode> clearLeafList = fieldSysCodeDao.selectorDataByCodeType("5");
        residuesNames = new String[clearLeafList.size()];
        for (int i = 0; i < clearLeafList.size(); i++) {
            residuesNames[i] = clearLeafList.get(i).getCodeName();
            clearLeafCodes.put(clearLeafList.get(i).getCodeName(), clearLeafList.get(i).getId());
        }
    }

    /**
     * 获取田地信息
     */
    public void loadFieldDetail(String id) {
        // The request body carries the field id and the stored member id. It is signed with this
        // timestamp, then wrapped in ShowFieldData_father with the timestamp set through setA and
        // the body through setN.
        String timestamp = DateUtil.currentUnixSeconds();
        ShowFieldData fieldData = new ShowFieldData();
        fieldData.setId(id);
        fieldData.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        // getAllData is read before setMToken is called, so the token is computed over the body as
        // it stands without a token.
        String mToken = SignUtil.signRequest(fieldData.getAllData(), timestamp);
        fieldData.setMToken(mToken);

        ShowFieldData_father fieldData_father = new ShowFieldData_father();
        fieldData_father.setA(timestamp);
        fieldData_father.setN(fieldData);

        String json = GsonUtil.GsonString(fieldData_father);
        // A fresh key is drawn for this request, and the letters derived from it are appended to
        // the ciphertext to form the "A" value. Unlike the save handlers, this key is used without
        // the 8-digit length adjustment, and its letters are appended as returned rather than
        // upper-cased.
        String key = SignUtil.randomDigits();
        String letters = SignUtil.digitsToLetters(key);
        cipher = new AesCipher(key);
        String A = null;
        try {
            A = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        A = A + letters;
        Map<String, String> map = new HashMap<>();
        map.put("A", A);
        // On success the reply is decrypted with the cipher field. Transport failures reach the
        // error listener, which shows only the network-error toast.
        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldApi/QueryFieldItemByMemberId", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    String result = cipher.decrypt(s);
                    ShowFieldBean bean = GsonUtil.GsonToBean(result, ShowFieldBean.class);
                    String code = bean.getCode();
                    // Only code "0" fills the form. Any other code goes to ErrorMessageHelper
                    // together with the fallback message.
                    if (code.equals("0")) {
                        FieldItem fieldItem = bean.getFieldItem();
                        fieldNameInput.setText(fieldItem.getFieldName());
                        // Province, city and county are joined with no separator, the same way
                        // onRestart builds this row.
                        fieldAddressText.setText(fieldItem.getProvinceName() + fieldItem.getCityName() + fieldItem.getCountyName());
                        addressText2.setText(fieldItem.getTownName() + fieldItem.getVillageName());
                        fieldAreaInput.setText(fieldItem.getFieldArea());
                        cultivationText.setText(fieldItem.getCultivationMethodName());
                        soilTypeText.setText(fieldItem.getSoilTypeName());
                        wateringText.setText(fieldItem.getPourMethodName());
                        threeYearInput.setText(fieldItem.getPThreeYPlantCrop());

                        //放入全局的省市区信息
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

                        // "1" maps to the first option and "0" to the second. Any other value
                        // leaves the row empty.
                        String isDeepPlow = fieldItem.getIsDeepPlant();
                        String hasDeepPlow = "";
                        if (isDeepPlow.equals("1")) {
                            hasDeepPlow = "是";
                        } else if (isDeepPlow.equals("0")) {
                            hasDeepPlow = "否";
                        }
                        deepPlowText.setText(hasDeepPlow);

                        residuesText.setText(fieldItem.getHowClearCropLeaf());

                        // Server image URLs are appended to imagePaths, which the update handler
                        // later uploads as carousel images. The existing-images container is shown
                        // only when at least one URL comes back.
                        if (fieldItem.getFieldCarouselImagesList().size() > 0) {
                            updatePhotoLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < fieldItem.getFieldCarouselImagesList().size(); i++) {
                                imagePaths.add(fieldItem.getFieldCarouselImagesList().get(i).getImageUrl());
                            }
                        }
                        // The first successful load creates the adapter over fieldGrid with the
                        // arguments 6 and 1. A later load only refreshes the existing adapter.
                        if (imageAdapter == null) {
                            imageAdapter = new SelectPhotoAdapter(NewFieldVegetablesActivity.this, imagePaths, 6, 1);
                            fieldGrid.setAdapter(imageAdapter);
                        } else {
                            imageAdapter.notifyDataSetChanged();
                        }
                        //修改数据
                        setupSaveAction(fieldItem.getId());
                    } else {
                        ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    //数据错误
                    e.printStackTrace();
                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this.getBaseContext());
            }
        }, map);
    }


    /**
     * 获取田地信息后的修改数据
     */
    private void setupSaveAction(String id) {
        // Attaches the edit-mode save button. Its click handler validates the form in a fixed
        // order, builds an UpdateField_vegetable carrying the field id, posts it, and on success
        // uploads imagePaths as carousel images. Validation stops at the first rule that fails and
        // reports it either as a toast or as an error set on the input.
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the views at click time, so changes made after the detail
                // loaded are included. The final locals are the ones the response callback needs
                // later.
                final String infoName = fieldNameInput.getText().toString().trim();
                final String address = fieldAddressText.getText().toString().trim();
                String area = fieldAreaInput.getText().toString().trim();
                String cultivation = cultivationText.getText().toString().trim();
                final String soilType = soilTypeText.getText().toString().trim();
                String watering = wateringText.getText().toString().trim();
                String threeYear = threeYearInput.getText().toString().trim();
                String deepPlow = deepPlowText.getText().toString().trim();
                String residues = residuesText.getText().toString().trim();

                // Name, address, area, cultivation and soil type are required. Watering,
                // three-year crops, deep plough and residues are optional and are checked only
                // when non-empty.
                if (!TextUtils.isEmpty(infoName) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(area)
                        && !TextUtils.isEmpty(cultivation) && !TextUtils.isEmpty(soilType)) {
                    // The area must have at most one decimal place according to
                    // Validator.getDecimalPlaces and must not start with ".". For example, ".5"
                    // fails here with the one-decimal error before Double.valueOf is reached.
                    if (Validator.getDecimalPlaces(area) <= 1 && !area.startsWith(".")) {
                        // The minimum area is 1. "0.5" parses to 0.5 and gets the below-one error,
                        // while "1.5" passes on to the character checks.
                        if (Double.valueOf(area) < 1) {
                            fieldAreaInput.setError("面积不能小于1");
                        } else if (Validator.containsSpecialChar(infoName)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(address)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(area)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(cultivation)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(soilType)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (!TextUtils.isEmpty(watering) && Validator.containsSpecialChar(watering)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else {
                            // Three-year crops, when given, must contain no special characters and
                            // must satisfy Validator.isChineseName. Either failure returns without
                            // sending anything.
                            if (!TextUtils.isEmpty(threeYear) && Validator.containsSpecialChar(threeYear)) {
                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                                return;
                            } else if (!TextUtils.isEmpty(threeYear) && !Validator.isChineseName(threeYear)) {
                                threeYearInput.setError("只允许输入汉字");
                                return;
                            }

                            if (!TextUtils.isEmpty(deepPlow) && Validator.containsSpecialChar(deepPlow)) {
                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                            } else {
                                // Residues get the same two checks, and a failure is reported as
                                // an error on the TextView.
                                if (!TextUtils.isEmpty(residues) && Validator.containsSpecialChar(residues)) {
                                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                                    return;
                                } else if (!TextUtils.isEmpty(residues) && !Validator.isChineseName(residues)) {
                                    residuesText.setError("只允许输入汉字");
                                    return;
                                }

                                // The field name must pass Validator.isChineseOrUpperAlnum, and
                                // edit mode also requires at least one image in imagePaths.
                                if (!Validator.isChineseOrUpperAlnum(infoName)) {
                                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "昵称不符合规范");
                                } else if (imagePaths.size() == 0) {
                                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "请至少选择一张图片");
                                } else {
                                    // The loading indicator goes up before the request is built.
                                    // Each failure branch of the reply, and the error listener,
                                    // take it down again.
                                    showLoading();
                                    // Optional names become dictionary ids, and an empty choice
                                    // sends "". Watering text that is not a key in pourMethodCodes
                                    // yields null.
                                    String pourMethodCode = TextUtils.isEmpty(watering) ? "" : pourMethodCodes.get(watering);
                                    String hasDeepPlow = TextUtils.isEmpty(deepPlow) ? "" : deepPlow.equals("是") ? "1" : "0";//“是”为深耕传1，否则传0
                                    String clearLeafCode = TextUtils.isEmpty(residues) ? "" : clearLeafCodes.get(residues);

                                    String timestamp = DateUtil.currentUnixSeconds();
                                    UpdateField_vegetable updateField = new UpdateField_vegetable();
                                    updateField.setId(id);
                                    updateField.setMemberId((String) PrefsUtil.getPref(NewFieldVegetablesActivity.this, "HMMemberId", ""));
                                    // Type code "1" is sent for this vegetable form in both the
                                    // update and add requests.
                                    updateField.setTypeCode("1");
                                    updateField.setFieldName(infoName);
                                    updateField.setFieldArea(area);
                                    updateField.setCultivationMethodName(cultivation);
                                    updateField.setCultivationMethodCode(cultivationCodes.get(cultivation));
                                    updateField.setSoilTypeName(soilType);
                                    updateField.setSoilTypeCode(soilTypeCodes.get(soilType));
                                    updateField.setPourMethodName(watering);
                                    updateField.setPourMethodCode(pourMethodCode);
                                    // The crop-rotation field is always sent empty from this form.
                                    updateField.setTurnsCrop("");
                                    updateField.setIsDeepPlant(hasDeepPlow);
                                    updateField.setHowClearCropLeaf(residues);
                                    updateField.setHowClearCropLeafCode(clearLeafCode);
                                    updateField.setPThreeYPlantCrop(threeYear);
                                    //添加省市区信息
                                    ProCityArea proCityArea = HMApplication.proCityAreaTownVillage;
                                    updateField.setProvinceId(proCityArea.getProvinceId());
                                    updateField.setProvinceName(proCityArea.getProvince());
                                    updateField.setCityId(proCityArea.getCityId());
                                    updateField.setCityName(proCityArea.getCity());
                                    updateField.setCountyId(proCityArea.getAreaId());
                                    updateField.setCountyName(proCityArea.getArea());
                                    updateField.setTownId(proCityArea.getTownId());
                                    updateField.setTownName(proCityArea.getTown());
                                    updateField.setVillageId(proCityArea.getVillAgeId());
                                    updateField.setVillageName(proCityArea.getVillage());
                                    // getAllData is read here, after every other field has been
                                    // assigned and before the token itself is set.
                                    String mToken = SignUtil.signRequest(updateField.getAllData(), timestamp);
                                    updateField.setMToken(mToken);

                                    UpdateField_vegetable_father updateField_father = new UpdateField_vegetable_father();
                                    updateField_father.setA(timestamp);
                                    updateField_father.setN(updateField);
                                    String json = GsonUtil.GsonString(updateField_father);

                                    //密钥需为8位数字
                                    String key = SignUtil.randomDigits();
                                    if (key.length() == 7) {
                                        key += 4;
                                    }
                                    if (key.length() != 8) {
                                        key = "12584528";
                                    }
                                    String letter = SignUtil.digitsToLetters(key);
                                    // The derived letters are upper-cased before they are appended
                                    // to the ciphertext.
                                    String sign = letter.toUpperCase();
                                    cipher = new AesCipher(key);
                                    String A = null;
                                    try {
                                        A = cipher.encrypt(json);
                                        // Carriage returns and line feeds are removed from the
                                        // ciphertext, so the "A" value is one unbroken string.
                                        A = A.replaceAll("\r", "");
                                        A = A.replaceAll("\n", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    A = A + sign;
                                    Map<String, String> map = new HashMap<>();
                                    map.put("A", A);
                                    HttpUtil.post(NewFieldVegetablesActivity.this, "https://api.example:6007/FLApi/FieldApi/UpdateField", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            try {
                                                // Decrypted with the cipher field, which must still
                                                // hold the key built above when the reply arrives.
                                                String result = cipher.decrypt(s);

                                                JSONObject jsonObject = new JSONObject(result);
                                                String code = jsonObject.getString("code");
                                                if (code.equals("0")) {
                                                    //存储全局变量
                                                    HMApplication.fieldArea = area;
                                                    HMApplication.fieldName = infoName;
                                                    ProCityArea proCityArea = HMApplication.proCityAreaTownVillage;
                                                    HMApplication.fieldAdress = proCityArea.getProvince() + proCityArea.getCity() + proCityArea.getArea() + "," + proCityArea.getTown() + proCityArea.getVillage();

                                                    // With images present, completion waits for
                                                    // uploadCarousel, which shows the success dialog.
                                                    // Without images, the dialog is shown at once.
                                                    if (imagePaths.size() > 0) {
                                                        uploadCarousel(id, imagePaths);
                                                    } else {
                                                        hideLoading();
                                                        showUpdateSuccessDialog("修改田地完成");
                                                    }
                                                } else {
                                                    hideLoading();
                                                    ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                hideLoading();
                                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "网络不给力，请稍后再试！");
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this.getBaseContext());
                                            hideLoading();
                                        }
                                    }, map);
                                }
                            }
                        }
                    } else {
                        fieldAreaInput.setError("只允许保留一位小数");
                    }
                } else {
                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "不能填写为空!");
                }
            }
        });
    }


    /**
     * Uploads the given paths as "Carousel" images for the field id. The reply is decrypted with a
     * key stored under preference "num" rather than with the cipher field, and code "0" shows the
     * update success dialog. onSuccess, onError and onCancelled each hide the loading indicator;
     * onFinished does nothing.
     */
    private void uploadCarousel(String id, List<String> imagePaths) {
        // Writes the id and the list to logcat under the tags shown.
        Log.i("srting", id);
        Log.i("string", imagePaths.size() + imagePaths.toString());
        ImageUploader.upload(NewFieldVegetablesActivity.this, id, "Carousel", "Carousel", imagePaths, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Upload replies are decrypted with the key stored under preference "num", not
                    // with the key used for the JSON request.
                    String key = (String) PrefsUtil.getPref(NewFieldVegetablesActivity.this, "num", "");
                    String result = new AesCipher(key).decrypt(s);

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showUpdateSuccessDialog("修改田地完成");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 新建田地时初始化图片列表，并设置右上角保存按钮的事件
     */
    private void setupCreateAction() {
        // Create mode builds the adapter over photoList with the arguments 1 and 0. At this point
        // imagePaths is still the empty list from onFirstResume, and the picker fills it later.
        if (imageAdapter == null) {
            imageAdapter = new SelectPhotoAdapter(this, imagePaths, 1, 0);
            photoList.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }

        setTitleContentVisible(true);
        // Same validation order as the edit handler, except that this handler has no image-count
        // rule. Success continues through uploadNewFieldImages with the id from the reply.
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String infoName = fieldNameInput.getText().toString().trim();
                final String address = fieldAddressText.getText().toString().trim();
                String area = fieldAreaInput.getText().toString().trim();
                String cultivation = cultivationText.getText().toString().trim();
                String soilType = soilTypeText.getText().toString().trim();
                String watering = wateringText.getText().toString().trim();
                String threeYear = threeYearInput.getText().toString().trim();
                String deepPlow = deepPlowText.getText().toString().trim();
                String residues = residuesText.getText().toString().trim();

                // Same required set as the edit form: name, address, area, cultivation and soil
                // type.
                if (!TextUtils.isEmpty(infoName) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(cultivation) && !TextUtils.isEmpty(soilType)) {
                    // Same area rules as edit mode: at most one decimal, no leading ".", and a
                    // value of at least 1.
                    if (Validator.getDecimalPlaces(area) <= 1 && !area.startsWith(".")) {
                        if (Double.valueOf(area) < 1) {
                            fieldAreaInput.setError("面积不能小于1");
                        } else if (Validator.containsSpecialChar(infoName)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(address)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(area)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(cultivation)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (Validator.containsSpecialChar(soilType)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else if (!TextUtils.isEmpty(watering) && Validator.containsSpecialChar(watering)) {
                            ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                        } else {
                            if (!TextUtils.isEmpty(threeYear) && Validator.containsSpecialChar(threeYear)) {
                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                                return;
                            } else if (!TextUtils.isEmpty(threeYear) && !Validator.isChineseName(threeYear)) {
                                threeYearInput.setError("只允许输入汉字");
                                return;
                            }

                            if (!TextUtils.isEmpty(deepPlow) && Validator.containsSpecialChar(deepPlow)) {
                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                            } else {
                                if (!TextUtils.isEmpty(residues) && Validator.containsSpecialChar(residues)) {
                                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "您输入的含有非法的字符");
                                    return;
                                } else if (!TextUtils.isEmpty(residues) && !Validator.isChineseName(residues)) {
                                    residuesText.setError("只允许输入汉字");
                                    return;
                                }

                                // A name that fails Validator.isChineseOrUpperAlnum is rejected.
                                // Otherwise the request is sent, even when no image has been
                                // chosen.
                                if (!Validator.isChineseOrUpperAlnum(infoName)) {
                                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "昵称不符合规范");
                                } else {
                                    // The watering text is saved in curWateringText before
                                    // watering is overwritten with its dictionary id, so the name
                                    // and the code can be sent separately.
                                    String curWateringText = watering;
                                    watering = TextUtils.isEmpty(watering) ? "" : pourMethodCodes.get(watering);
                                    String hasDeepPlow = TextUtils.isEmpty(deepPlow) ? "" : deepPlow.equals("是") ? "1" : "0";//“是”为深耕传1，否则传0
                                    String clearLeafCode = TextUtils.isEmpty(residues) ? "" : clearLeafCodes.get(residues);

                                    // The location is read from the global object that the picker
                                    // and onRestart maintain.
                                    ProCityArea proCityArea = HMApplication.proCityAreaTownVillage;
                                    showLoading();
                                    String timestamp = DateUtil.currentUnixSeconds();
                                    AddField_vegetable addField = new AddField_vegetable();
                                    addField.setMemberId((String) PrefsUtil.getPref(NewFieldVegetablesActivity.this, "HMMemberId", ""));
                                    addField.setTypeCode("1");
                                    addField.setFieldName(infoName);
                                    addField.setFieldArea(area);
                                    addField.setCultivationMethodName(cultivation);
                                    addField.setCultivationMethodCode(cultivationCodes.get(cultivation));
                                    addField.setSoilTypeName(soilType);
                                    addField.setSoilTypeCode(soilTypeCodes.get(soilType));
                                    addField.setPourMethodName(curWateringText);
                                    addField.setPourMethodCode(watering);
                                    addField.setPThreeYPlantCrop(threeYear);
                                    addField.setTurnsCrop("");
                                    addField.setIsDeepPlant(hasDeepPlow);
                                    addField.setHowClearCropLeaf(residues);
                                    addField.setHowClearCropLeafCode(clearLeafCode);

                                    //添加省市区信息
                                    addField.setProvinceId(proCityArea.getProvinceId());
                                    addField.setProvinceName(proCityArea.getProvince());
                                    addField.setCityId(proCityArea.getCityId());
                                    addField.setCityName(proCityArea.getCity());
                                    addField.setCountyId(proCityArea.getAreaId());
                                    addField.setCountyName(proCityArea.getArea());
                                    addField.setTownId(proCityArea.getTownId());
                                    addField.setTownName(proCityArea.getTown());
                                    addField.setVillageId(proCityArea.getVillAgeId());
                                    addField.setVillageName(proCityArea.getVillage());

                                    // As in the update handler, the token is computed after every
                                    // other field is set and before setMToken.
                                    String mToken = SignUtil.signRequest(addField.getAllData(), timestamp);
                                    addField.setMToken(mToken);

                                    AddField_vegetable_father addField_father = new AddField_vegetable_father();
                                    addField_father.setA(timestamp);
                                    addField_father.setN(addField);
                                    String json = GsonUtil.GsonString(addField_father);

                                    //密钥需为8位数字
                                    String key = SignUtil.randomDigits();
                                    // Same key adjustment as the update handler: a 7-character key
                                    // gets a trailing 4, and any other length except 8 falls back
                                    // to the fixed key.
                                    if (key.length() == 7) {
                                        key += 4;
                                    }
                                    if (key.length() != 8) {
                                        key = "12584528";
                                    }
                                    String letter = SignUtil.digitsToLetters(key);
                                    String sign = letter.toUpperCase();
                                    cipher = new AesCipher(key);
                                    String A = null;
                                    try {
                                        A = cipher.encrypt(json);
                                        // Line breaks are stripped so the posted "A" value is a
                                        // single line.
                                        A = A.replaceAll("\r", "");
                                        A = A.replaceAll("\n", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    A = A + sign;
                                    Map<String, String> map = new HashMap<>();
                                    map.put("A", A);

                                    // Posts to the add endpoint. A reply with code "0" carries the
                                    // new record's id under "Id".
                                    HttpUtil.post(NewFieldVegetablesActivity.this, "https://api.example:6007/FLApi/FieldApi/AddField", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            try {
                                                String result = cipher.decrypt(s);
                                                JSONObject jsonObject = new JSONObject(result);
                                                String code = jsonObject.getString("code");
                                                if (code.equals("0")) {
                                                    // The new id drives both image uploads that follow,
                                                    // and the loading indicator stays up until they
                                                    // finish.
                                                    String id = jsonObject.getString("Id");
                                                    uploadNewFieldImages(id);
                                                } else {
                                                    ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                                                    hideLoading();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                hideLoading();
                                                ToastUtil2.showToast(NewFieldVegetablesActivity.this, "网络不给力，请稍后再试！");
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this.getBaseContext());
                                            hideLoading();
                                        }
                                    }, map);
                                }
                            }
                        }
                    } else {
                        fieldAreaInput.setError("只允许保留一位小数");
                    }
                } else {
                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "不能填写为空!");
                }
            }
        });
    }

    /**
     * 上传新建田地的轮播图
     */
    public void uploadNewFieldImages(final String id) {
        // Records the new id, then uploads selectedImages as carousel images. On code "0" it
        // chains to uploadPortrait when imagePaths is non-empty; otherwise it shows the add
        // success dialog. Replies are decrypted with the key stored under preference "num".
        NewFieldVegetablesActivity.this.fieldId = id;
        ImageUploader.upload(NewFieldVegetablesActivity.this, id, "Carousel", "Carousel", selectedImages, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    String key = (String) PrefsUtil.getPref(NewFieldVegetablesActivity.this, "num", "");
                    String result = new AesCipher(key).decrypt(s);

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        // The portrait step runs only if the picker returned images, so a new
                        // field without picked images ends after the carousel upload.
                        if (imagePaths.size() > 0) {
                            uploadPortrait(id);
                        } else {
                            hideLoading();
                            showAddSuccessDialog("新增田地完成");
                        }
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 上传头像
     */
    public void uploadPortrait(String id) {
        // Uploads imagePaths for the new field with "FieldPortrait" and "Show" as the two upload
        // labels, and code "0" shows the add success dialog. The indicator is hidden at the start
        // of onSuccess and again in onFinished, as well as in onError and onCancelled.
        ImageUploader.upload(NewFieldVegetablesActivity.this, id, "FieldPortrait", "Show", imagePaths, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    hideLoading();
                    String key = (String) PrefsUtil.getPref(NewFieldVegetablesActivity.this, "num", "");
                    String result = new AesCipher(key).decrypt(s);
                    // Logs the decrypted reply under the tag shown.
                    Log.i("上传头像", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showAddSuccessDialog("新增田地完成");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(NewFieldVegetablesActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkError(NewFieldVegetablesActivity.this);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * 创建页面右上角的保存按钮
     */
    public View createSaveButton() {
        // Builds a plain TextView styled as a text button: 16 sp white text on a transparent
        // background, with 12 dp of right padding converted through DimenUtil.dpToPx. Each mode
        // passes its own new instance to setTitleContent.
        TextView rightBtn = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightBtn.setLayoutParams(layoutParams);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        rightBtn.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return rightBtn;
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the selector rows. The four dictionary rows and the deep-plough row open
        // an option dialog that writes into the tapped row, and the two address rows open the
        // picker.
        switch (v.getId()) {
            case R.id.tv_fieldCultivation://种植方式
                showOptionDialog(cultivationNames, cultivationText, "请选择栽培方式");
                break;
            case R.id.tv_fieldStyle://土壤方式
                showOptionDialog(soilTypeNames, soilTypeText, "请选择土壤方式");
                break;
            // A new top-level address makes the town and village invalid, so both are cleared in
            // the global object before the picker opens. addressTarget "top" then tells onRestart
            // to empty the second row too.
            case R.id.tv_fieldAdress:
                addressTarget = "top";
                HMApplication.proCityAreaTownVillage.setTownId("");
                HMApplication.proCityAreaTownVillage.setTown("");
                HMApplication.proCityAreaTownVillage.setVillAgeId("");
                HMApplication.proCityAreaTownVillage.setVillage("");
                Intent intent = new Intent(this, ProvinceCityCountryActivity.class);
                Bundle bundle = new Bundle();
                // The picker starts with "0" in all three extras; the town picker below uses state
                // "1" instead.
                bundle.putString("sendEntity", "0");
                bundle.putString("key_string", "0");
                bundle.putString("state", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_fieldWatering://灌溉方式
                showOptionDialog(wateringNames, wateringText, "请选择浇灌方式");
                break;
            case R.id.tv_fieldIsDeepplow://是否深耕
                showOptionDialog(yesNoOptions, deepPlowText, "是否深耕");
                break;
            case R.id.tv_fieldWhatResidues://如何处理作物残枝
                showOptionDialog(residuesNames, residuesText, "如何清理作物残枝叶");
                break;
            case R.id.tv_fieldAdress2:
                addressTarget = "bottom";
                // The town picker needs a province first. Without one, a toast asks the user to
                // choose the upper address.
                if (!TextUtils.isEmpty(HMApplication.proCityAreaTownVillage.getProvince())) {
                    Intent intent2 = new Intent(this, ProvinceCityCountryActivity.class);
                    Bundle bundle2 = new Bundle();
                    // Each later non-empty id overwrites "sendEntity", so the most specific one is
                    // sent: the county id if set, else the city id, else the province id. For
                    // example, with province and city set but county empty, the city id is sent.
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
                    bundle2.putString("state", "1");
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "请先选择省市区的地址");
                }

                break;
        }
    }

    /**
     * 图片选择结果回调，刷新已选图片列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled, and only once an adapter exists. The
        // list is refilled in place, so the object given to the adapter constructor is the one
        // that holds the new selection.
        if (requestCode == 1000 && resultCode == RESULT_OK && imageAdapter != null) {
            imagePaths.clear();
            imagePaths.addAll(data.getStringArrayListExtra("select_result"));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 存储权限申请回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches permissionRequestCode. When the first result is granted the adapter's image
            // selector opens; otherwise a toast asks for storage permission.
            case permissionRequestCode://申请打开相册的请求码
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageAdapter.openImageSelector();
                } else {
                    ToastUtil2.showToast(NewFieldVegetablesActivity.this, "请打开存储权限");
                }
                break;
        }
    }

    /**
     * 弹出选项框，选中项写入对应的 TextView
     */
    private void showOptionDialog(String[] options, final TextView tv, String title) {
        // Uses ActionSheetDialog from the FlycoDialog library, shown with the given title. Tapping
        // item n writes options[n] into tv and cancels the dialog, and closing it without a tap
        // leaves tv unchanged.
        final com.flyco.dialog.widget.ActionSheetDialog optionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, options, null);
        optionDialog.title(title).show();
        optionDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv.setText(options[position]);
                optionDialog.cancel();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        String province = HMApplication.proCityAreaTownVillage.getProvince();
        String city = HMApplication.proCityAreaTownVillage.getCity();
        String area = HMApplication.proCityAreaTownVillage.getArea();
        String town = HMApplication.proCityAreaTownVillage.getTown();
        String village = HMApplication.proCityAreaTownVillage.getVillage();
        if (TextUtils.isEmpty(province)) province = "";
        if (TextUtils.isEmpty(city)) city = "";
        if (TextUtils.isEmpty(area)) area = "";
        if (TextUtils.isEmpty(town)) town = "";
        if (TextUtils.isEmpty(village)) village = "";

        // A city whose name contains this text has its county cleared both in the row and in the
        // global object, so the save requests send an empty county name and id. The top row then
        // shows only province and city.
        if (city.contains("东莞")) {
            area = "";
            HMApplication.proCityAreaTownVillage.setArea("");
            HMApplication.proCityAreaTownVillage.setAreaId("");
        }

        // The rows are overwritten only when there is content: an empty province leaves the top
        // row as it was, and an empty town leaves the second row as it was.
        if (!TextUtils.isEmpty(province)) {
            fieldAddressText.setText(province + city + area);
        }

        if (!TextUtils.isEmpty(town)) {
            addressText2.setText(town + village);
        }
        // After the top picker the town and village were already cleared in onClick, so the second
        // row is emptied to match the global object.
        if (addressTarget.equals("top")) {
            addressText2.setText("");
        }
    }

    /**
     * 新增成功的提示框
     */
    private void showAddSuccessDialog(String message) {
        // Dialog that cannot be cancelled by the back key or by an outside tap; its single button
        // finishes the activity. The add chain shows it once an upload step returns code "0".
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, message, "返回");
        confirmDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onButtonClick(String text) {
                NewFieldVegetablesActivity.this.finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 修改田地成功的提示框
     */
    private void showUpdateSuccessDialog(String message) {
        // Same non-cancellable dialog for edit mode, shown when the carousel upload returns code
        // "0", or directly after the update when there are no images.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, message, "返回");
        confirmDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onButtonClick(String text) {
                NewFieldVegetablesActivity.this.finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }
}
