/*
 * Lets the user edit an existing medicine-application record for a crop. On first resume it fills
 * two pick lists from locally stored system codes, fetches the record by the id passed in the
 * intent, and shows its fields and photos in the form. The title-bar save button validates the
 * inputs and sends an update. It then uploads the photo list as "Show" images and, when extra
 * paths came with the intent, those as "Carousel" images, each step starting from the previous
 * step's success callback. The loading indicator is shown once before the update and hidden by
 * whichever callback ends the chain.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.FieldRecordApi;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.SharedPrefUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.FieldGridView;
import com.obrevio.hmapp.znf.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the method, instrument and time fields; the save button gets
 * a separate anonymous listener.
 */
public class UpdateRecordMedicineActivity extends BaseFragmentActivity implements View.OnClickListener {
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyPhoto)
    private FieldGridView photoGrid;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_seeMyPhoto)
    private LinearLayout photoLayout;
    @org.xutils.view.annotation.ViewInject(value =R.id.et_medicineFactory)
    private EditText medicineFactory;
    @org.xutils.view.annotation.ViewInject(value =R.id.tv_medicineTime)
    private TextView medicineTime;
    @org.xutils.view.annotation.ViewInject(value =R.id.tv_growthPeriod)
    private TextView growthPeriod;
    @org.xutils.view.annotation.ViewInject(value =R.id.et_medicineName)
    private EditText medicineName;
    @org.xutils.view.annotation.ViewInject(value =R.id.et_medicineAmount)
    private EditText medicineAmount;
    @org.xutils.view.annotation.ViewInject(value =R.id.et_multiple)
    private EditText dosageTimes;
    @org.xutils.view.annotation.ViewInject(value =R.id.tv_setMethod)
    private TextView setMethod;
    @org.xutils.view.annotation.ViewInject(value =R.id.tv_medicineInstrument)
    private TextView medicineInstrument;
    @org.xutils.view.annotation.ViewInject(value =R.id.et_medicineCost)
    private EditText medicineCost;

    /**
     * Maps each instrument display name to its code id. saveRecord looks codes up by the text
     * shown in medicineInstrument, so a name missing from the map gives a null code.
     */
    private HashMap<String, String> toolCodeMap;
    /**
     * Holds the instrument names in the order the code rows are returned, and serves as the items
     * of the instrument action sheet.
     */
    private String[] instrumentNames;
    /**
     * Maps each application-method display name to its code id; it is used at save time the same
     * way toolCodeMap is.
     */
    private HashMap<String,String> methodCodeMap;
    private String[] methodNames;
    /**
     * Created in onFirstResume and handed to the photo adapter as the same list instance.
     * onActivityResult edits it in place, so the grid sees the change after notifyDataSetChanged.
     */
    private ArrayList<String> photoPaths;
    private SelectPhotoAdapter photoAdapter;
    /**
     * Built in loadRecord with a fresh random key. The query response is decrypted with this same
     * instance, so it must still hold the key used for that request.
     */
    private Encryptor cipher;
    /**
     * Read from the intent extra "key_string". When it is non-null, these paths are uploaded as
     * "Carousel" images after the "Show" upload succeeds.
     */
    private ArrayList<String> extraImagePaths;
    /**
     * Read from the intent extra "key_boolean", which is false when the extra is absent. When
     * false, the record's "Show" images from the server are dropped before display.
     */
    private boolean keepExistingPhotos;
    /**
     * Read from the intent extra "sendEntity". Its id drives the query, and its operation type
     * name is published when the edit succeeds.
     */
    private FieldOfCropRecordList cropRecord;

    //动态选择图片时所在页面申请权限
    public final int permissionRequestCode = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updaterecord_medicine;
    }

    /**
     * Sets up the screen in a fixed order. The code tables are filled before the selector fields
     * get click listeners, and the photo list exists before the asynchronous record query can add
     * to it.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("施药记录");
        showTitleLeft();
        setTitleContentVisible(true);
        //通过sp获取用户选择的皮肤颜色
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        loadCodeTables();
        //保存
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRecord();
            }
        });

        photoPaths = new ArrayList<>();
        //选择方式、选择工具、选择时间
        setMethod.setOnClickListener(this);
        medicineInstrument.setOnClickListener(this);
        medicineTime.setOnClickListener(this);

        //根据ID查询种植记录

        Bundle bundle = getIntent().getExtras();
        cropRecord = (FieldOfCropRecordList) bundle.getSerializable("sendEntity");
        extraImagePaths = bundle.getStringArrayList("key_string");
        keepExistingPhotos = bundle.getBoolean("key_boolean");

        loadRecord(cropRecord.getId());
        // Shows the growth period stored in preferences right away. showRecord later replaces it
        // only if the server returns a non-empty name.
        growthPeriod.setText((String) SharedPrefUtil.getPref(this, "GROWCYCLENAME", ""));
    }

    /**
     * Fills the name arrays and the name-to-id maps for two code types. For duplicate names the
     * array keeps both entries, while the map keeps the id of the later row. For example, rows
     * named X and Y give the array {X, Y} and a map holding X and Y to their ids.
     */
    private void loadCodeTables() {
        FieldSysCodeDao sysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(this);
        //施药器材编号
        toolCodeMap = new HashMap<>();
        List<FieldSysCode> codeList = sysCodeDao.selectorDataByCodeType("13");
        instrumentNames = new String[codeList.size()];
        for (int i = 0; i < codeList.size(); i++) {
            instrumentNames[i] = codeList.get(i).getCodeName();
            toolCodeMap.put(codeList.get(i).getCodeName(), codeList.get(i).getId());
        }

        //施药方式编号
        methodCodeMap = new HashMap<>();
        List<FieldSysCode> codeList2 = sysCodeDao.selectorDataByCodeType("12");
        methodNames = new String[codeList2.size()];
        for (int i = 0; i < codeList2.size(); i++) {
            methodNames[i] = codeList2.get(i).getCodeName();
            methodCodeMap.put(codeList2.get(i).getCodeName(), codeList2.get(i).getId());
        }
    }

    /**
     * Builds the query for one record. It signs the id and member id with the current timestamp,
     * wraps the result together with that timestamp, serialises it to JSON and encrypts it with a
     * random digit key. It then posts the ciphertext plus the letter form of the key under form
     * field "A". A decrypted response with code "0" fills the form.
     */
    private void loadRecord(String recordID) {
        String A = DateUtil.currentUnixSeconds();
        DeleteField_vegetable deleteField_vegetable = new DeleteField_vegetable();
        deleteField_vegetable.setId(recordID);
        String hhMemberId = (String)SharedPrefUtil.getPref(this,"HMMemberId","");
        deleteField_vegetable.setMemberId(hhMemberId);
        // The same timestamp value is signed here and stored in the wrapper through setA, so the
        // signature and the wrapper carry one value.
        String mToken = SignUtil.signRequest(deleteField_vegetable.getAllData(), A);
        deleteField_vegetable.setMToken(mToken);

        DeleteField_vegetable_father father = new DeleteField_vegetable_father();
        father.setA(A);
        father.setN(deleteField_vegetable);
        String json = GsonUtil.GsonString(father);
        // The digit string is the encryption key. Its converted letter form travels with the
        // request, while the cipher field keeps the key for decrypting the reply.
        String num = SignUtil.randomDigits();
        String tokenPD00 = SignUtil.digitsToLetters(num);

        cipher = new Encryptor(num);
        String encryptedA = null;
        try {
            encryptedA = cipher.encrypt(json);//加密后的数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        //拼接A+密码
        String A_num = encryptedA + tokenPD00;
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("A", A_num);
        HttpUtil.post(this, "https://fieldlog.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem", new Response.Listener<String>() {
            // Volley delivers this callback on the main thread, so views can be updated directly
            // from it.
            @Override
            public void onResponse(String response) {
                try {
                    String data = cipher.decrypt(response);
                    ShowFieldOfCropRecord showFieldOfCropRecord = GsonUtil.GsonToBean(data, ShowFieldOfCropRecord.class);
                    String code = showFieldOfCropRecord.getCode();
                    // Only code "0" counts as success. Other codes go to ErrorMessageHelper with
                    // the fallback message, and a null code or item throws into the catch below.
                    if (code.equals("0")) {
                        ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordItem = showFieldOfCropRecord.getFieldOfCropRecordItem();
                        showRecord(fieldOfCropRecordItem);
                    } else {
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordMedicineActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(UpdateRecordMedicineActivity.this, "网络不给力，请稍后再试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetworkError(UpdateRecordMedicineActivity.this);
            }
        }, map);
    }

    /**
     * Copies each server field into its view only when it is non-empty, so a blank value leaves
     * the current text, such as the growth period taken from preferences. From the images it keeps
     * only those whose type code is "Show". For example, entries [Show u1, Carousel u2, Show u3]
     * add u1 and u3 to photoPaths.
     */
    private void showRecord(ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordItem) {
        String medicine_Factory = fieldOfCropRecordItem.getSYMedicineFactory();
        String medicine_Time = fieldOfCropRecordItem.getSYTime();
        String growth_Period = fieldOfCropRecordItem.getSYBearTimeName();
        String medicine_Name = fieldOfCropRecordItem.getSYMedicineName();
        String medicine_Amount = fieldOfCropRecordItem.getSYDosageML();
        String set_Method = fieldOfCropRecordItem.getSYPharmacyMethodName();
        String medicine_Instrument = fieldOfCropRecordItem.getSYPharmacyToolName();
        String medicine_Cost = fieldOfCropRecordItem.getSYPharmacyCost();
        String dosage_Times = fieldOfCropRecordItem.getSYDosageTimes();

        if (!TextUtils.isEmpty(medicine_Factory)) {
            medicineFactory.setText(medicine_Factory);
        }
        if (!TextUtils.isEmpty(medicine_Time)) {
            medicineTime.setText(medicine_Time);
        }
        if(!TextUtils.isEmpty(growth_Period)){
            growthPeriod.setText(growth_Period);
        }
        if (!TextUtils.isEmpty(medicine_Name)) {
            medicineName.setText(medicine_Name);
        }
        if (!TextUtils.isEmpty(medicine_Amount)) {
            medicineAmount.setText(medicine_Amount);
        }
        if (!TextUtils.isEmpty(set_Method)) {
            setMethod.setText(set_Method);
        }
        if (!TextUtils.isEmpty(medicine_Instrument)) {
            medicineInstrument.setText(medicine_Instrument);
        }
        if (!TextUtils.isEmpty(medicine_Cost)) {
            medicineCost.setText(medicine_Cost);
        }
        if (!TextUtils.isEmpty(dosage_Times)) {
            dosageTimes.setText(dosage_Times);
        }

        //图片展示
        List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> fieldOfCropRecordImageForReturn = fieldOfCropRecordItem.getFieldOfCropRecordImageForReturn();
        if(fieldOfCropRecordImageForReturn.size() > 0){
            for(int j = 0;j < fieldOfCropRecordImageForReturn.size();j++){
                if(fieldOfCropRecordImageForReturn.get(j).getTypeCode().equals("Show")){
                    photoPaths.add(fieldOfCropRecordImageForReturn.get(j).getImageUrl());
                }
            }
        }else{
            photoLayout.setVisibility(View.GONE);
        }

        // When the intent flag is false, the images collected above are removed, so the grid
        // starts with no server photos and the user picks new ones.
        if(!keepExistingPhotos){
            photoPaths.clear();
        }

        //显示图片的九宫格
        photoLayout.setVisibility(View.VISIBLE);
        //展示照片
        showPhotos(photoPaths);
    }

    /**
     * Creates a new adapter over the caller's list instance; that instance is the one
     * onActivityResult later edits.
     */
    private void showPhotos(ArrayList<String> photoPaths) {
        photoAdapter = new SelectPhotoAdapter(this, photoPaths, 6, 1);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Shows a dialog that back and outside taps cannot dismiss, so confirm is the only way out.
     * Confirm stores the record's operation type name in a static field of HMApplication and then
     * closes the activity.
     */
    private void showSuccessDialog(String content) {
        ConfirmDialog successDialog = new ConfirmDialog(this, content, "返回");
        successDialog.setMessageDialogListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String s) {
                HMApplication.updatePlantRecord = cropRecord.getFarmOperationTypeName();
                finish();
            }
        });

        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setCancelable(false);
        successDialog.show();
    }

    /**
     * Only the medicine name is required. The factory, name, dilution times and cost are checked
     * for special characters in that order, and the first failing check shows a toast and returns.
     * Amount, time, method and instrument are sent unchecked.
     */
    private void saveRecord() {
        String medicine_Factory = medicineFactory.getText().toString().trim();
        String medicine_Time = medicineTime.getText().toString().trim();
        String growth_period = growthPeriod.getText().toString().trim();
        String medicine_Name = medicineName.getText().toString().trim();
        String medicine_Amount = medicineAmount.getText().toString().trim();
        String dosage_Times = dosageTimes.getText().toString().trim();
        String set_Method = setMethod.getText().toString().trim();
        String medicine_Instrument = medicineInstrument.getText().toString().trim();
        String medicine_Cost = medicineCost.getText().toString().trim();
        if (TextUtils.isEmpty(medicine_Name)) {
            ToastUtil2.showToast(this, "填写不能为空!");
        } else {
            if (Validator.containsSpecialChar(medicine_Factory)) {
                ToastUtil2.showToast(this, "您填写的含有非法字符");
                return;
            }
            if (Validator.containsSpecialChar(medicine_Name)) {
                ToastUtil2.showToast(this, "您填写的含有非法字符");
                return;
            }
            if (Validator.containsSpecialChar(dosage_Times)) {
                ToastUtil2.showToast(this, "您填写的含有非法字符");
                return;
            }
            if (Validator.containsSpecialChar(medicine_Cost)) {
                ToastUtil2.showToast(this, "您填写的含有非法字符");
                return;
            }

            //开始调用接口
            showLoading();
            final UpdatePlantingRecord record = new UpdatePlantingRecord();
            //生产厂家
            record.setSYMedicineFactory(medicine_Factory);
            //施药时间
            record.setSYTime(medicine_Time);
            //生育期
            record.setSYBearTimeCode("");
            record.setSYBearTimeName(growth_period);
            //施用量
             record.setSYDosageML(medicine_Amount);
            //倍数
            record.setSYDosageTimes(dosage_Times);
            //施药方式
            String s_methodCode = methodCodeMap.get(set_Method);
            record.setSYPharmacyMethodCode(s_methodCode);
            record.setSYPharmacyMethodName(set_Method);
            record.setSYPharmacyToolName(medicine_Instrument);
            //施药器材编号
            String s_toolCode = toolCodeMap.get(medicine_Instrument);
            record.setSYPharmacyToolCode(s_toolCode);
            //施药费用
            record.setSYPharmacyCost(medicine_Cost);
            //药品名称
            record.setSYMedicineName(medicine_Name);

            //发送更新请求数据
            FieldRecordApi.updatePlantingRecord(this, record, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        String num = (String) SharedPrefUtil.getPref(UpdateRecordMedicineActivity.this, "num", "");
                        String data = new Encryptor(num).decrypt(s);
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("0")) {
                            if (photoPaths != null) {
                                // The image uploads use the record id stored in the preference
                                // "PLANTRECORDOFCROPID" rather than cropRecord's id.
                                String recordID = (String) SharedPrefUtil.getPref(UpdateRecordMedicineActivity.this, "PLANTRECORDOFCROPID", "");
                                // Leaves the loading indicator on; the upload callbacks hide it
                                // when the chain ends.
                                uploadShowImages(recordID, photoPaths);
                            } else {
                                hideLoading();
                                showSuccessDialog("修改种植记录成功");
                            }
                        } else {
                            hideLoading();
                            ErrorMessageHelper.showApiErrorCode(UpdateRecordMedicineActivity.this, code, "网络不给力，请稍后再试！");
                        }
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil2.showToast(UpdateRecordMedicineActivity.this, "网络不给力，请稍后再试！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hideLoading();
                    ToastUtil2.showNetworkError(UpdateRecordMedicineActivity.this);
                }
            });
        }
    }

    /**
     * Builds the title-bar save button as white 16sp text on a transparent background, with 12dp
     * of right padding converted to pixels.
     */
    private View createSaveButton() {
        TextView regist = new TextView(this);
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        regist.setLayoutParams(lp);
        regist.setText("保存");
        regist.setTextSize(16.0f);
        regist.setGravity(Gravity.CENTER);
        regist.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        regist.setTextColor(getResources().getColor(R.color.white));
        regist.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return regist;
    }

    /**
     * Handles only request code 1000 with RESULT_OK. The photoAdapter check skips results that
     * arrive before showRecord has created the adapter. The list contents are replaced in place
     * because the adapter holds this same instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && photoAdapter != null) {
            photoPaths.clear();
            photoPaths.addAll(data.getStringArrayListExtra("select_result"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoAdapter.openImageSelector();
                } else {
                    ToastUtil2.showToast(this, "请打开存储权限");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setMethod:
                showOptionDialog(methodNames, setMethod, "施药方式");
                break;
            case R.id.tv_medicineInstrument:
                showOptionDialog(instrumentNames, medicineInstrument, "施药器材");
                break;
            case R.id.tv_medicineTime:
                //日期弹窗
                DialogUtil.showDatePicker(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        String mon;
                        String da;
                        if (month + 1 <= 9) {
                            mon = "0" + String.valueOf(month + 1);
                        } else {
                            mon = String.valueOf(month + 1);
                        }
                        if (day <= 9) {
                            da = "0" + String.valueOf(day);
                        } else {
                            da = String.valueOf(day);
                        }
                        String selectData = year + "-" + mon + "-" + da;
                        medicineTime.setText(selectData);

                    }
                });
                break;
        }
    }

    /**
     * Shows the names as an action sheet. The tapped position indexes the same array, so the sheet
     * and the array must stay in the same order. The final copies let the anonymous listener
     * capture the arguments.
     */
    private void showOptionDialog(String[] items, TextView textView, String content) {
        final com.flyco.dialog.widget.ActionSheetDialog optionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, items, null);
        optionDialog.title(content).show();
        final String[] finalItems = items;
        final TextView finalTextView = textView;
        optionDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                finalTextView.setText(finalItems[position]);
                optionDialog.cancel();
            }
        });
    }

    /**
     * Uploads the photo list as "Show" images for the given record. A success reply is decrypted
     * with the "num" preference key. On code "0" the chain either goes on to the carousel upload
     * or ends with the success dialog, depending on whether extra paths were passed in.
     */
    private void uploadShowImages(String recordID, List<String> photoPathList) {
        ImageUploader.upload(this, recordID, "CropRecord", "Show", photoPathList, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                try {
                    String num = (String) SharedPrefUtil.getPref(UpdateRecordMedicineActivity.this, "num", "");
                    String dataa = new Encryptor(num).decrypt(data);
                    JSONObject jsonObject = new JSONObject(dataa);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                    if(extraImagePaths != null){
                        uploadCarouselImages(recordID,extraImagePaths);
                    }else{
                        hideLoading();
                        showSuccessDialog("修改种植记录成功");
                    }
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordMedicineActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkError(UpdateRecordMedicineActivity.this);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                hideLoading();
            }

            // Left empty because the success, error and cancel callbacks each hide the indicator
            // themselves.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Last step of the save chain: uploads the intent's extra paths as "Carousel" images. A
     * decrypted code of "0" shows the success dialog, and any other code shows the API error
     * message.
     */
    private void uploadCarouselImages(String recordId,List<String> extraImagePaths){
        ImageUploader.upload(this, recordId, "CropRecord", "Carousel", extraImagePaths, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                try {
                    String num = (String) SharedPrefUtil.getPref(UpdateRecordMedicineActivity.this, "num", "");
                    String dataa = new Encryptor(num).decrypt(data);
                    JSONObject jsonObject = new JSONObject(dataa);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showSuccessDialog("修改种植记录成功");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordMedicineActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hideLoading();
                ToastUtil2.showNetworkError(UpdateRecordMedicineActivity.this);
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
}
