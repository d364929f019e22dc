/*
 * Edits the orchard-management section of one existing crop record. On first resume the screen
 * reads a record summary, a list of image paths and a flag from the launching intent. It loads the
 * operation-description choices from the local code table and asks the server for the full record,
 * whose values and "Show" image URLs prefill the form. Saving turns the yes/no pickers into
 * "1"/"0" flags, uploads the prefilled "Show" images if there are any, posts the update, and on
 * success uploads the intent's image paths as "Carousel" images before a blocking result dialog
 * closes the screen. The loading indicator stays up through this whole chain, and each failure
 * branch hides it.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.FieldRecordApi;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.ConfirmDialog;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the three picker fields, and onClick dispatches on the view
 * id.
 */
public class UpdateRecordGuanYuanActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Choices for the two yes/no pickers. saveRecord maps the first entry to "1" and any other
     * non-empty text to "0", so the order of entries matters.
     */
    private String[] guoYuanOptions = {"是", "否"};
    private String[] clearUpOptions = {"是", "否"};
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_isClearUp)
    private TextView clearUpText;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_operating)
    private TextView operatingText;

    //清理果园药品
    @org.xutils.view.annotation.ViewInject(value = R.id.et_clearMedicine)
    private EditText clearMedicineEdit;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_isGuoYuanDealWith)
    private TextView guoYuanDealWithText;
    /**
     * Names shown in the operation-description picker, in the order the local code table returns
     * them.
     */
    private String[] descriptionNames;
    /**
     * Maps a description name to its code-table id for saving. A name that is not a key gives
     * null.
     */
    private HashMap<String, String> descriptionCodes;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_clearYuanBrands)
    private EditText clearYuanBrandsEdit;


    /**
     * Record summary from the intent. Only its id, used for loading, and its operation type name,
     * stored on the application when leaving, are read.
     */
    private FieldOfCropRecordList recordList;

    /**
     * AES key made fresh by each loadRecord call. The response listener decrypts with this field,
     * so a second load before the first response arrives would replace the key that response
     * needs.
     */
    private AesCipher cipher;
    /**
     * Image paths from the intent, uploaded as "Carousel" images after a successful update. It
     * must be non-null, because submitRecord calls size() on it.
     */
    private ArrayList<String> recordIds;
    private boolean keyFlag;
    /**
     * URLs of the loaded record's "Show" images, added by fillForm. When this list is non-empty,
     * saveRecord uploads them before posting the update.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updaterecord_guanyuan;
    }

    /**
     * Order matters here: the description map and imageUrls are set up before loadRecord runs,
     * because fillForm and saveRecord rely on both. The intent extras must exist and hold
     * "sendEntity", otherwise reading them throws.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("果园管理记录");
        showTitleLeft();
        // The title bar colour comes from the stored skin setting, with the given hex value as
        // default. A stored value that Color.parseColor rejects would throw.
        String s = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(s)));
        imageUrls = new ArrayList<>();

        //获取农事操作描述
        loadOperationDescriptions();

        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });

        guoYuanDealWithText.setOnClickListener(this);
        clearUpText.setOnClickListener(this);
        operatingText.setOnClickListener(this);


        //从上一个界面获取传递的列表对象
        Bundle extra = getIntent().getExtras();
        recordList = (FieldOfCropRecordList) extra.getSerializable("sendEntity");
        recordIds = extra.getStringArrayList("key_string");
        keyFlag = extra.getBoolean("key_boolean");
        //发送网络请求获取具体记录
        loadRecord(recordList.getId());

    }

    /**
     * Reads the form as displayed text, validates the two free-text fields, converts the pickers
     * to flags, and then picks between the two submit paths.
     */
    private void saveRecord() {
        String isGuoYuanDealWith = guoYuanDealWithText.getText().toString().trim();
        String isClearUp = clearUpText.getText().toString().trim();
        String clearMedicine = clearMedicineEdit.getText().toString().trim();
        String descriptionName = operatingText.getText().toString().trim();
        String productName = clearYuanBrandsEdit.getText().toString().trim();
        //验证
        if(Validator.containsSpecialChar(clearMedicine)) {
            ToastUtil2.showToast(this, "您填写的有非法的字符");
            return;
        }
        if(Validator.containsSpecialChar(productName)) {
            ToastUtil2.showToast(this, "您填写的有非法的字符");
            return;
        }
        showLoading();
        // Example: "是" gives "1" and "否" gives "0". An untouched picker has empty text and sends
        // an empty string, which leaves the flag unset rather than false.
        String isClearCropLeaf = "";
        if(!TextUtils.isEmpty(isGuoYuanDealWith)){
            if(isGuoYuanDealWith.equals("是")){
                isClearCropLeaf = "1";
            }else{
                isClearCropLeaf = "0";
            }
        }
        String isClearArea="";
        if(!TextUtils.isEmpty(isClearUp)){
            if(isClearUp.equals("是")){
                isClearArea = "1";
            }else{
                isClearArea = "0";
            }
        }
        // With images, they are re-uploaded under the crop record id kept in preferences, and
        // submission happens from the upload callback. With none, the update is submitted at once.
        if(imageUrls.size() > 0) {
            checkRecordThenSubmit((String) PrefsUtil.getPref(this, "PLANTRECORDOFCROPID", ""), clearMedicine, descriptionName, productName, isClearCropLeaf, isClearArea);
        } else {
            submitRecord(clearMedicine, descriptionName, productName, isClearCropLeaf, isClearArea);
        }
    }

    /**
     * Builds the update from the form values and posts it. Its success path either continues to
     * the carousel upload or ends the save.
     */
    private void submitRecord(String clearMedicine, String descriptionName, String productName, String isClearCropLeaf, String isClearArea){
        UpdatePlantingRecord obj = new UpdatePlantingRecord();

        obj.setGYIsClearCropLeaf(isClearCropLeaf);
        obj.setGYIsClearArea(isClearArea);
        obj.setGYClearMedicine(clearMedicine);
        obj.setGYClearDescriptionName(descriptionName);
        // The code is looked up by the displayed name. If that name is not in descriptionCodes,
        // for example when loaded text matches no table row, null is set.
        obj.setGYClearDescriptionCode(descriptionCodes.get(descriptionName));
        obj.setGYClearProductName(productName);
        FieldRecordApi.updatePlantingRecord(this, obj, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Decrypts with the key stored in preferences under "num", not with
                            // the per-request key that loadRecord uses.
                            String num = (String) PrefsUtil.getPref(UpdateRecordGuanYuanActivity.this,"num","");
                            AesCipher cipher = new AesCipher(num);
                            String decrypt = cipher.decrypt(response);
                            JSONObject object = new JSONObject(decrypt);
                            String code = object.getString("code");
                            // Only code "0" counts as success. On that path the indicator stays up
                            // while carousel images upload; on every other path it is hidden here.
                            if(code.equals("0")){
                                if (recordIds.size() > 0) {
                                    uploadImageCarousel((String) PrefsUtil.getPref(UpdateRecordGuanYuanActivity.this, "PLANTRECORDOFCROPID", ""), recordIds);
                                } else {
                                    hideLoading();
                                    showResultDialog("修改种植记录成功");
                                }
                            }else{
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGuanYuanActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            // A decrypt or JSON failure, or a missing "code" entry, ends here with
                            // a generic toast.
                            hideLoading();
                            e.printStackTrace();
                            ToastUtil2.showToast(UpdateRecordGuanYuanActivity.this, "网络不给力，请稍后再试！");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGuanYuanActivity.this);
                    }
                }

        );
    }
    /**
     * Uploads imageUrls as "Show" images for the given crop record. On code "0" it calls
     * submitRecord, passing the form values through unchanged as finals captured by the callback.
     */
    private void checkRecordThenSubmit(final String cropRecordId,final String clearMedicine,final String descriptionName,final String productName,final String isClearCropLeaf, final String isClearArea) {
        ImageUploader.upload(this, cropRecordId,
                "CropRecord",
                "Show",
                imageUrls,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            String num = (String) PrefsUtil.getPref(UpdateRecordGuanYuanActivity.this,"num","");
                            AesCipher cipher = new AesCipher(num);
                            String json = cipher.decrypt(result);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");
                            if(code.equals("0")) {
                                submitRecord( clearMedicine, descriptionName, productName, isClearCropLeaf, isClearArea);
                            }else{
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGuanYuanActivity.this, code, "网络不给力，请稍后再试！");
                            }

                        } catch (Exception e) {
                            // A parse failure here only hides the indicator and shows no message.
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGuanYuanActivity.this);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        hideLoading();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Last step of a save: uploads the intent's image paths as "Carousel" images and shows the
     * success dialog on code "0".
     */
    private void uploadImageCarousel(String cropRecordId, final List<String> imagePaths) {
        ImageUploader.upload(this, cropRecordId,
                "CropRecord",
                "Carousel",
                imagePaths,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            String num = (String) PrefsUtil.getPref(UpdateRecordGuanYuanActivity.this,"num","");
                            AesCipher cipher = new AesCipher(num);
                            String json = cipher.decrypt(result);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");
                            if(code.equals("0")) {
                                hideLoading();
                                showResultDialog("修改种植记录成功");
                            }else{
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGuanYuanActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            // As in the "Show" upload, a parse failure hides the indicator without
                            // showing a message.
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGuanYuanActivity.this);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        hideLoading();
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }
    /**
     * The dialog is neither cancelable nor closed by an outside touch, so the screen closes only
     * through its button.
     */
    private void showResultDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, message, "返回");
        dialog.setListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String str) {
                // Before finishing, the edited record's operation type name is stored on the
                // application.
                HMApplication.updatePlantRecord = recordList.getFarmOperationTypeName();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reads rows of code type "15" from the local code table into the picker names and the
     * name-to-id map. If two rows share a name, both appear in the picker but the map keeps the
     * later id. An empty result gives an empty picker.
     */
    private void loadOperationDescriptions() {
        FieldSysCodeDao sysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
        descriptionCodes = new HashMap<>();
        List<FieldSysCode> sysCodeslist = sysCodeDao.selectorDataByCodeType("15");
        descriptionNames = new String[sysCodeslist.size()];
        for (int i=0; i<sysCodeslist.size(); i++) {
            descriptionNames[i] = sysCodeslist.get(i).getCodeName();
            descriptionCodes.put(sysCodeslist.get(i).getCodeName(),sysCodeslist.get(i).getId());
        }
    }

    /**
     * Fetches one record by id. The request body is signed, AES-encrypted under a random key, and
     * sent as a single "A" form parameter, and the response is decrypted with the same key.
     */
    private void loadRecord(String Id) {
        showLoading();
        String timestamp = DateUtil.currentUnixSeconds();


        DeleteField_vegetable deleteField_vegetable =new DeleteField_vegetable();

        deleteField_vegetable.setId(Id);
        // The record id and member id are signed together with the same timestamp that goes into
        // the wrapper object.
        deleteField_vegetable.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        //得到签名
        deleteField_vegetable.setMToken(SignUtil.signRequest(deleteField_vegetable.getAllData(), timestamp));

        DeleteField_vegetable_father deleteField_vegetable_father =new DeleteField_vegetable_father();
        deleteField_vegetable_father.setA(timestamp);

        deleteField_vegetable_father.setN(deleteField_vegetable);
        String jsonStr = GsonUtil.GsonString(deleteField_vegetable_father);
        // A random digit string serves as the AES key. Its letter form is appended after the
        // ciphertext in the "A" parameter.
        String num = SignUtil.randomDigits();
        String num2L = SignUtil.digitsToLetters(num);
        // The key is stored in a field so the asynchronous response listener can decrypt with it.
        cipher = new AesCipher(num);
        String a1 = null;
        try {
            a1 = cipher.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String a_param = a1+num2L;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A",a_param);

        HttpUtil.post(this, "https://api.farmrecords.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String data = cipher.decrypt(response);
                            ShowFieldOfCropRecord get =  GsonUtil.GsonToBean(data,ShowFieldOfCropRecord.class);
                            String code = get.getCode();
                            // Only code "0" fills the form. Other codes are shown through the API
                            // error helper.
                            if(code.equals("0")) {
                                ShowFieldOfCropRecord.FieldOfCropRecordItem recordItem = get.getFieldOfCropRecordItem();
                                fillForm(recordItem);
                            }else{
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGuanYuanActivity.this, code, "网络不给力，请稍后再试！");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.showToast(UpdateRecordGuanYuanActivity.this, "网络不给力，请稍后再试！");
                        } finally {
                            hideLoading();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGuanYuanActivity.this);

                    }
                }, params
        );
    }

    /**
     * Copies the loaded orchard values into the form and collects the record's "Show" image URLs.
     */
    private void fillForm(ShowFieldOfCropRecord.FieldOfCropRecordItem item){
        String gyIsClearCropLeaf = item.getGYIsClearCropLeaf();
        if(!TextUtils.isEmpty(gyIsClearCropLeaf)) {
            // Example: "1" shows "是" and any other non-empty value shows "否". Empty or null values
            // leave the field as it was, and the three text fields behave the same way.
            if(gyIsClearCropLeaf.equals("1")){
                guoYuanDealWithText.setText("是");
            }else{
                guoYuanDealWithText.setText("否");
            }
        }
        String gyIsClearArea = item.getGYIsClearArea();
        if(!TextUtils.isEmpty(gyIsClearArea)){
            if(gyIsClearArea.equals("1")){
                clearUpText.setText("是");
            }else{
                clearUpText.setText("否");
            }
        }
        String gyClearMedicine = item.getGYClearMedicine();
        if(!TextUtils.isEmpty(gyClearMedicine)) {
            clearMedicineEdit.setText(gyClearMedicine);
        }
        String gyClearDescriptionName = item.getGYClearDescriptionName();
        if(!TextUtils.isEmpty(gyClearDescriptionName)) {
            operatingText.setText(gyClearDescriptionName);
        }
        String gyClearProductName = item.getGYClearProductName();
        if(!TextUtils.isEmpty(gyClearProductName)) {
            clearYuanBrandsEdit.setText(gyClearProductName);
        }
        // The image list must be non-null, since size() is called on it. Only entries typed "Show"
        // are appended to imageUrls, which later decides whether saveRecord uploads images first.
        List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> fieldOfCropRecordImageForReturn = item.getFieldOfCropRecordImageForReturn();
        if(fieldOfCropRecordImageForReturn.size()>0){
            for (int i=0;i<fieldOfCropRecordImageForReturn.size();i++) {
                if(fieldOfCropRecordImageForReturn.get(i).getTypeCode().equals("Show")){
                    imageUrls.add(fieldOfCropRecordImageForReturn.get(i).getImageUrl());
                }
            }
        }


    }
    @Override
    public void onClick(View v) {
        // Each picker field opens its own option list and writes the chosen text back into itself.
        switch (v.getId()) {
            case R.id.tv_isGuoYuanDealWith:
                showOptionDialog(guoYuanOptions, guoYuanDealWithText, "是否清理作物枝叶");
                break;
            case R.id.tv_isClearUp:
                showOptionDialog(clearUpOptions, clearUpText, "是否清园");
                break;
            case R.id.tv_operating:
                showOptionDialog(descriptionNames, operatingText, "操作描述");
                break;
            default:
                break;
        }

    }

    /**
     * Shows the options as an action sheet. The tapped position indexes the same array, and that
     * text goes into target, where saveRecord later reads it.
     */
    private void showOptionDialog(final String[] options, final TextView target, String title) {
        final com.flyco.dialog.widget.ActionSheetDialog optionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, options, null);
        optionDialog.title(title).show();
        optionDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.setText(options[position]);
                optionDialog.cancel();
            }
        });
    }

    /**
     * Builds the title-bar save label: white text on a transparent background, size 16, centred,
     * with 12 dp of right padding converted to pixels.
     */
    private View createSaveButton() {
        TextView right = new TextView(this);
        right.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        right.setText("保存");
        right.setTextSize(16);
        right.setGravity(Gravity.CENTER);
        right.setBackgroundColor(getResources().getColor(R.color.transparent));
        right.setTextColor(getResources().getColor(R.color.white));
        right.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return right;
    }
}
