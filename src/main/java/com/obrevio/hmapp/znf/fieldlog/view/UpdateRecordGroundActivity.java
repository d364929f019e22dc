/*
 * Edits the ground-preparation (整地) section of a crop planting record. On first resume it colours
 * the title bar, loads the treatment-method choices from a local code table, and reads the record,
 * image paths and a flag from the launching intent. It then requests the record detail with an
 * encrypted, signed call and fills the form. Saving validates the fields and uploads the record's
 * "Show" images first when there are any. It then sends the update and, if the intent carried
 * image paths, uploads them as "Carousel" images, after which a success dialog publishes the
 * operation type and closes the screen.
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppCache;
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
import com.obrevio.hmapp.znf.view.ConfirmDialog.MessageDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 整地记录
 *
 */
public class UpdateRecordGroundActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    /**
     * Recoloured in onFirstResume from the cached skin colour, not from the layout.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    /**
     * Only ever shows "是", "否" or its layout default; saveRecord turns this text into "1", "0" or
     * an empty state.
     */
    @ViewInject(value = R.id.tv_ZDIsSoilManage)
    private TextView soilManageText;//是否土壤处理[1]  例如：是=1  否=0
    @ViewInject(value = R.id.tv_ZDManageMethodName)
    private TextView manageMethodNameText;//处理方式
    @ViewInject(value = R.id.et_ZDManageMedicine)
    private EditText manageMedicineEdit;//药物
    @ViewInject(value = R.id.et_ZDManure)
    private EditText manureEdit;//肥料名称及含量[1]
    @ViewInject(value = R.id.et_ZDCost)
    private EditText costEdit;//成本[1]


    /**
     * Picker options for the treatment method, in the order the code table returned them.
     */
    private String[] manageMethodNames;//处理方式
    /**
     * Maps a method's display name to its code-table id, so updateRecord can derive the code from
     * whatever text the method view shows.
     */
    private HashMap<String, String> manageMethodCodes;//处理方式
    private String[] yesNoOptions = {"是", "否"};

    /**
     * Holds the AES key made for the detail request; the response callback decrypts with this same
     * instance, so it has to live beyond loadRecordDetail.
     */
    private AesCipher cipher;
    /**
     * Taken from the "key_string" extra and may be null; when not null, a successful update is
     * followed by a carousel upload of these paths.
     */
    private ArrayList<String> imagePaths; //传过来的整地图片
    /**
     * Filled by fillRecord with the URLs of returned images whose type code is "Show"; if it is
     * non-empty on save, these are uploaded before the record update.
     */
    private ArrayList<String> showImageUrls;
    /**
     * From the "sendEntity" extra; its id selects the record to load and its farm operation type
     * name is published when the save succeeds.
     */
    private FieldOfCropRecordList cropRecord;//种植记录
    private boolean fromList;


    /**
     * Order matters: the method choices must exist before the picker can open, and showImageUrls
     * must be created before loadRecordDetail, because fillRecord appends to it when the response
     * arrives.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("整地记录");
        showTitleLeft();
        // Falls back to "#2DBE60" when no skin colour is cached; the value must be a string that
        // Color.parseColor accepts.
        String titleColor = (String) AppCache.getInstance().get("KEY_SKININFO_SHOWCOLOR", "#2DBE60");//获取TitleBar的颜色
        titleBar.setBackground(new ColorDrawable(Color.parseColor(titleColor)));

        loadManageMethods();
        // 保存
        setTitleContentVisible(true);
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();

            }
        });
        showImageUrls = new ArrayList<>();
        soilManageText.setOnClickListener(this);
        manageMethodNameText.setOnClickListener(this);
        // The launching intent is expected to carry "sendEntity", "key_string" and "key_boolean".
        Bundle bundle = getIntent().getExtras();
        cropRecord = (FieldOfCropRecordList) bundle.getSerializable("sendEntity");
        imagePaths = bundle.getStringArrayList("key_string");
        fromList = bundle.getBoolean("key_boolean");
        // Asynchronous: the fields stay at their layout defaults until the detail response is
        // parsed.
        loadRecordDetail(cropRecord.getId());

    }


    /**
     * Validates and then starts the save chain; the first failing check shows its toast and stops,
     * before any loading indicator appears.
     */
    private void saveRecord() {
        //保存整地记录之前，先验证
        String soilManage = soilManageText.getText().toString().trim();//土壤处理
        String manageMethodName = manageMethodNameText.getText().toString().trim();//处理方式
        String manageMedicine = manageMedicineEdit.getText().toString().trim();//药物
        String manure = manureEdit.getText().toString().trim();//肥料
        String cost = costEdit.getText().toString().trim();//成本

        // Fertiliser is the only required field; soil treatment, method, medicine and cost may be
        // left empty.
        if (TextUtils.isEmpty(manure)) {
            ToastUtil2.show(this, "肥料名称及含量不能为空!");
            return;
        }
        if (Validator.containsIllegalChars(cost)) {
            ToastUtil2.show(this, "不能含有非法字符");
            return;
        }
        if (Validator.containsIllegalChars(manageMedicine)) {
            ToastUtil2.show(this, "不能含有非法字符");
            return;
        }
        if (Validator.containsIllegalChars(manure)) {
            ToastUtil2.show(this, "不能含有非法字符");
            return;
        }


        // The indicator stays up through the whole upload/update chain and is hidden by whichever
        // callback ends it.
        showLoading();
        // An empty state means the user never chose; "是" maps to "1" and any other non-empty text
        // to "0", so "否" gives "0".
        String state = "";
        if (!TextUtils.isEmpty(soilManage)) {
            if (soilManage.equals("是")) {
                state = "1";
            } else {
                state = "0";
            }
        }
        if (showImageUrls.size() > 0) {//显示图片
            // The upload's source id is read from the "PLANTRECORDOFCROPID" preference, not taken
            // from cropRecord.
            String plantRecordId = (String) PrefsUtil.get(this, "PLANTRECORDOFCROPID", "");
            uploadShowImages(plantRecordId, manageMethodName, manageMedicine, manure, cost, state);

        } else {
            updateRecord(manageMethodName, manageMedicine, manure, cost, state);
        }


    }


    /**
     * 修改整地记录
     */
    private void updateRecord(String manageMethodName, String manageMedicine, String manure, String cost, String state) {

        // The method code is looked up by display name; an empty or unknown name makes HashMap.get
        // return null for the code.
        UpdatePlantingRecord updatePlantingRecord = new UpdatePlantingRecord();
        updatePlantingRecord.setZDIsSoilManage(state);//是否需要土壤处理
        updatePlantingRecord.setZDManageMethodName(manageMethodName);//处理方式
        updatePlantingRecord.setZDManageMethodCode(manageMethodCodes.get(manageMethodName));//处理方式code
        updatePlantingRecord.setZDManageMedicine(manageMedicine);//药物处理
        updatePlantingRecord.setZDManure(manure);//肥料
        updatePlantingRecord.setZDCost(cost);//成本
        FieldRecordApi.updatePlantingRecord(UpdateRecordGroundActivity.this, updatePlantingRecord,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String arg0) {

                        try {
                            // The reply is decrypted with the key stored under the "num"
                            // preference, then read as JSON whose "code" of "0" means success.
                            String key = (String) PrefsUtil.get(UpdateRecordGroundActivity.this, "num", "");
                            AesCipher keyAesCipher = new AesCipher(key);
                            String daStr = keyAesCipher.decrypt(arg0);
                            JSONObject jsonObject = new JSONObject(daStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                // With carousel images still to send, loading stays visible and
                                // the success dialog waits for the upload to finish.
                                if (imagePaths != null) {
                                    String plantRecordId = (String) PrefsUtil.get(UpdateRecordGroundActivity.this, "PLANTRECORDOFCROPID", "");
                                    uploadCarouselImages(plantRecordId, imagePaths);
                                } else {
                                    hideLoading();
                                    showSuccessDialog("修改种植记录成功");
                                }

                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGroundActivity.this, code, "网络不给力，请稍后再试！");
                            }

                        } catch (Exception e) {
                            hideLoading();
                            ToastUtil2.show(UpdateRecordGroundActivity.this, "网络不给力，请稍后再试！");
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // Volley transport errors such as timeouts or no connection end here, not
                        // in the response listener.
                        hideLoading();

                        ToastUtil2.showNetworkError(UpdateRecordGroundActivity.this);
                    }
                });

    }

    /**
     * 加载处理方式
     */
    private void loadManageMethods() {
        // Rows with code type "14" supply the names and ids. If two rows share a name, both appear
        // in the picker, but the map keeps only the later id.
        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);

        manageMethodCodes = new HashMap<>();
        List<FieldSysCode> manageMethods = fieldSysCodeDao.selectorDataByCodeType("14");
        manageMethodNames = new String[manageMethods.size()];
        for (int i = 0; i < manageMethods.size(); i++) {
            manageMethodNames[i] = manageMethods.get(i).getCodeName();
            manageMethodCodes.put(manageMethods.get(i).getCodeName(), manageMethods.get(i).getId());
        }
    }

    /**
     * 获取种植记录
     */
    private void loadRecordDetail(String id) {
        // Builds a signed body with the record id and member id. It wraps the body with the
        // timestamp, encrypts the JSON with a fresh AES key and posts the ciphertext with the
        // encoded key appended in form field "A".
        showLoading();
        // The timestamp is sent as field A of the wrapper and also used in the signature over the
        // body's getAllData.
        String Token = DateUtil.getTimestamp();

        DeleteField_vegetable deleteField_vegetable = new DeleteField_vegetable();
        deleteField_vegetable.setId(id);
        deleteField_vegetable.setMemberId((String) PrefsUtil.get(UpdateRecordGroundActivity.this, "HMMemberId", ""));
        String TokenData = deleteField_vegetable.getAllData();
        // The signature is computed before the wrapper is built, so it covers only the id and
        // member id.
        deleteField_vegetable.setMToken(SignUtil.signRequest(TokenData, Token));

        DeleteField_vegetable_father deleteField_vegetable_father = new DeleteField_vegetable_father();
        deleteField_vegetable_father.setA(Token);
        deleteField_vegetable_father.setN(deleteField_vegetable);

        String json = GsonUtil.GsonString(deleteField_vegetable_father);
        // A new key is made per call and sent with the request, so the server can encrypt its
        // reply with it.
        String AESKey = SignUtil.generateAesKey();
        String aBaseKey = SignUtil.encodeKey(AESKey);
        cipher = new AesCipher(AESKey);
        String cipherData = null;
        try {
            cipherData = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data2 = cipherData + aBaseKey;
        Map<String, String> param = new HashMap<String, String>();
        param.put("A", data2);
        HttpUtil.post(this, "https://api.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        try {
                            // The reply must be decrypted with the same key that encrypted the
                            // request, which is why cipher is a field.
                            String daStr = cipher.decrypt(arg0);
                            ShowFieldOfCropRecord showFieldOfCropRecord = GsonUtil.GsonToBean(daStr, ShowFieldOfCropRecord.class);
                            String code = showFieldOfCropRecord.getCode();
                            if (code.equals("0")) {
                                ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordItem = showFieldOfCropRecord.getFieldOfCropRecordItem();
                                fillRecord(fieldOfCropRecordItem);

                            } else {
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGroundActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.show(UpdateRecordGroundActivity.this, "网络不给力，请稍后再试！");
                        } finally {
                            hideLoading();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGroundActivity.this);
                    }

                }, param);
    }

    /**
     * 填充整地信息
     */
    private void fillRecord(ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordList) {
        // Copies each non-empty server value into its view; empty values leave the layout default
        // in place. A soil value of "1" shows "是", and any other non-empty value shows "否".
        String ZDIsSoilManage = fieldOfCropRecordList.getZDIsSoilManage();

        if (!TextUtils.isEmpty(ZDIsSoilManage)) {
            if (ZDIsSoilManage.equals("1")) {
                soilManageText.setText("是");
            } else {
                soilManageText.setText("否");
            }
        }

        String ZDManageMethodName = fieldOfCropRecordList.getZDManageMethodName();

        if (!TextUtils.isEmpty(ZDManageMethodName)) {
            manageMethodNameText.setText(ZDManageMethodName);
        }

        String ZDManageMedicine = fieldOfCropRecordList.getZDManageMedicine();

        if (!TextUtils.isEmpty(ZDManageMedicine)) {
            manageMedicineEdit.setText(ZDManageMedicine);
        }

        String ZDManure = fieldOfCropRecordList.getZDManure();

        if (!TextUtils.isEmpty(ZDManure)) {
            manureEdit.setText(ZDManure);
        }

        String ZDCost = fieldOfCropRecordList.getZDCost();

        if (!TextUtils.isEmpty(ZDCost)) {
            costEdit.setText(ZDCost);
        }

        List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> fieldOfCropRecordImageForReturns = fieldOfCropRecordList.getFieldOfCropRecordImageForReturn();

        // Only images typed "Show" are kept; other types are ignored here, and the carousel images
        // come from the intent instead.
        if (fieldOfCropRecordImageForReturns.size() > 0) {
            for (int i = 0; i < fieldOfCropRecordImageForReturns.size(); i++) {
                if (fieldOfCropRecordImageForReturns.get(i).getTypeCode().equals("Show")) {
                    showImageUrls.add(fieldOfCropRecordImageForReturns.get(i).getImageUrl());
                }
            }
        }

    }

    /**
     * 成功显示
     */
    private void showSuccessDialog(String message) {
        // The dialog cannot be dismissed by back or by an outside touch, so confirming is the only
        // way out.
        ConfirmDialog jDialog = new ConfirmDialog(UpdateRecordGroundActivity.this,
                message, "返回");
        jDialog.setMessageDialogListener(new MessageDialogListener() {

            @Override
            public void onConfirm(String inputText) {
                // Writes to a static field on HMApplication before finishing, so the value is set
                // by the time this activity closes.
                HMApplication.updatePlantRecord = cropRecord.getFarmOperationTypeName();
                finish();
            }
        });
        jDialog.setCanceledOnTouchOutside(false);
        jDialog.setCancelable(false);
        jDialog.show();

    }

    // 标题栏右侧的保存按钮
    private View createSaveButton() {
        // Built in code as the title bar's right-hand action; 12dp right padding keeps the text
        // off the edge.
        TextView tvRight = new TextView(this);
        tvRight.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvRight.setText("保存");
        tvRight.setTextSize(16f);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return tvRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updaterecord_groud;
    }

    @Override
    public void onClick(View v) {
        // Each tappable text field opens a picker whose choice is written back into that same
        // view.
        switch (v.getId()) {
            case R.id.tv_ZDIsSoilManage:
                showChoiceDialog(yesNoOptions, soilManageText, "是否进行土壤处理方式");
                break;
            case R.id.tv_ZDManageMethodName:
                showChoiceDialog(manageMethodNames, manageMethodNameText, "处理方式");
                break;
        }
    }


    /**
     * 显示选择框
     */
    private void showChoiceDialog(final String[] options, final TextView textView, String title) {
        // The chosen entry's text, not its index, is put in the view, since saveRecord and
        // updateRecord work from the displayed text.
        final ActionSheetDialog dialog = new ActionSheetDialog(UpdateRecordGroundActivity.this, options, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> arg0, View arg1, int position,
                          long arg3) {
                textView.setText(options[position]);
                // Closes the sheet right after the pick so one tap both sets the value and
                // dismisses the picker.
                dialog.cancel();
            }
        });
    }

    /**
     * 上传整地图片
     */
    private void uploadCarouselImages(String sourceId, List<String> imagePath) {
        // Runs only after a successful record update and is the last step of the save chain; its
        // reply uses the same "num" key and "code" convention.
        ImageUploader.upload(this,
                sourceId,
                "CropRecord",
                "Carousel",
                imagePath,
                new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            String key = (String) PrefsUtil.get(UpdateRecordGroundActivity.this, "num", "");
                            AesCipher keyAesCipher = new AesCipher(key);
                            String daStr = keyAesCipher.decrypt(s);
                            JSONObject jsonObject = new JSONObject(daStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                // The success dialog appears only when the carousel upload returns
                                // code "0"; otherwise the record is updated but an error is shown.
                                hideLoading();
                                showSuccessDialog("修改种植记录成功");
                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGroundActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGroundActivity.this);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        hideLoading();
                    }

                    // Left empty because every other callback already hides the loading indicator
                    // on its own path.
                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 上传展示图片
     */
    private void uploadShowImages(String sourceId, final String manageMethodName, final String manageMedicine,
                               final String manure, final String cost, final String state) {
        // Runs before the update when the record has "Show" images. The form values are passed as
        // final parameters so the callback can forward exactly what was read at save time to
        // updateRecord.
        ImageUploader.upload(this,
                sourceId,
                "CropRecord",
                "Show",
                showImageUrls,
                new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            String key = (String) PrefsUtil.get(UpdateRecordGroundActivity.this, "num", "");
                            AesCipher keyAesCipher = new AesCipher(key);
                            String daStr = keyAesCipher.decrypt(s);
                            JSONObject jsonObject = new JSONObject(daStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                // Loading is not hidden here because updateRecord carries the
                                // chain on and ends it itself.
                                updateRecord(manageMethodName, manageMedicine, manure, cost, state);
                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(UpdateRecordGroundActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordGroundActivity.this);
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
}
