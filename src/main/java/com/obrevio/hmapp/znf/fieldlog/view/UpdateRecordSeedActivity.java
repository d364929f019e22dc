/*
 * Lets the user edit the seed-brand field of one crop planting record and its photos, then save
 * both. onFirstResume reads the record and image lists from the intent extras, and loadRecord
 * fetches the current record through an encrypted request. fillRecord then puts the brand into the
 * text field and the record's "Show" image URLs into the photo grid. Saving runs as a chain in
 * which each step starts only after the previous response returns code "0": saveRecord sends the
 * brand, uploadShowImages uploads the grid images, and uploadCarouselImages uploads the images
 * passed in the intent. Only the last step that runs opens the success dialog, and any failure
 * hides the loading view and stops the chain.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable;
import com.obrevio.hmapp.znf.fieldlog.modle.DeleteField_vegetable_father;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldOfCropRecordList;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldOfCropRecord;
import com.obrevio.hmapp.znf.fieldlog.modle.UpdatePlantingRecord;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Update crop planting record: seed brand
 */
public class UpdateRecordSeedActivity extends BaseFragmentActivity {
    /**
     * Key holder created in loadRecord; the same instance must decrypt that request's response, so
     * a second loadRecord call would replace it.
     */
    private AesCipher cipher;
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBarLayout6;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_sowing)
    private EditText sowingEditText;
    /**
     * Paths or URLs shown in the photo grid and uploaded with type "Show"; created in
     * onFirstResume before loadRecord so fillRecord can append to it.
     */
    private ArrayList<String> selectedImagePaths;
    private SelectPhotoAdapter imageAdapter;
    @org.xutils.view.annotation.ViewInject(value = R.id.gv_seeMyField)
    private GridView seeMyFieldGrid;
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_seeMyPhoto)
    private LinearLayout photoLayout;
    /**
     * Image paths from the intent extra "key_string", uploaded with type "Carousel" after the Show
     * upload succeeds; when null that upload is skipped.
     */
    private ArrayList<String> initialImagePaths;
    /**
     * From the intent extra "key_boolean"; when false, fillRecord empties the grid list after
     * loading, so the record's stored Show images are not listed.
     */
    private boolean keepExistingImages;
    private FieldOfCropRecordList cropRecord;
    /**
     * Being final and set from a constant, this field is a constant variable, which lets it serve
     * as a case label in onRequestPermissionsResult.
     */
    public final int storagePermissionRequestCode = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updaterecord_seed;
    }

    @Override
    protected void onFirstResume() {
        // The title bar's right-hand view is the save button built by createSaveButton; tapping it
        // starts the save chain in saveRecord.
        setTitleText("播种记录");
        showTitleLeft();
        setTitleContentVisible(true);

        // Title bar colour comes from the stored skin setting, with the given hex value as the
        // fallback when none is saved.
        String pngColor = (String) AppSettings.getInstance().getPreference(
                "KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBarLayout6.setBackground(new ColorDrawable(Color.parseColor(pngColor)));
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });

        // Must exist before loadRecord is called, because fillRecord adds to this list in the
        // response callback.
        selectedImagePaths = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();// Get data passed from the intention
        // Assumes the caller passed extras with a "sendEntity" record; a missing bundle or entry
        // throws before any request is made.
        cropRecord = (FieldOfCropRecordList) bundle.getSerializable("sendEntity");
        initialImagePaths = bundle.getStringArrayList("key_string");
        keepExistingImages = bundle.getBoolean("key_boolean");
        loadRecord(cropRecord.getId());
    }

    /**
     * Save button binding event
     */
    private void saveRecord() {
        showLoading();
        // Only the trimmed seed brand is sent; no other record field is set on the request entity.
        String content = sowingEditText.getText().toString().trim();
        // A rejected value hides the loading view right away and sends no request.
        if (Validator.containsSpecialChar(content)) {
            hideLoading();
            ToastUtil2.showToast(this, "您填写的含有非法的字符");
        } else {
            UpdatePlantingRecord requestEntity = new UpdatePlantingRecord();
            requestEntity.setBZSeedBrand(content);
            FieldRecordApi.updatePlantingRecord(UpdateRecordSeedActivity.this, requestEntity, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        // Server replies to this call are decrypted with a key read from the "num"
                        // preference, not with the per-request cipher used in loadRecord.
                        String token = (String) PrefsUtil.getPref(UpdateRecordSeedActivity.this, "num",
                                "");
                        String resultStr = new AesCipher(token).decrypt(response);
                        JSONObject json = null;
                        json = new JSONObject(resultStr);
                        String code = json.getString("code");// Get error code

                        if (code.equals("0")) { //0 means success
                            if (selectedImagePaths != null) {
                                // The record id for the upload is read from the
                                // "PLANTRECORDOFCROPID" preference rather than from cropRecord.
                                uploadShowImages(
                                        (String)
                                                PrefsUtil.getPref(
                                                        UpdateRecordSeedActivity.this, "PLANTRECORDOFCROPID",
                                                        ""), selectedImagePaths);
                            } else {
                                hideLoading();
                                showSuccessDialog("修改种植记录成功");
                            }
                        } else {
                            hideLoading();
                            ErrorMessageHelper.showApiErrorCode(UpdateRecordSeedActivity.this,
                                    code, "网络不给力，请稍后再试！");
                        }
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil2.showToast(UpdateRecordSeedActivity.this, "网络不给力，请稍后再试！");
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil2.showNetworkError(UpdateRecordSeedActivity.this);
                    hideLoading();

                }
            });
        }
    }

    /**
     * Based on crop planting logs Id query planting logs
     */
    private void loadRecord(String cropRecordId) {
        // Loading stays shown until the response or error callback runs; the finally block below
        // hides it on every success-path outcome.
        showLoading();
        String nowTime = DateUtil.currentUnixSeconds();
        DeleteField_vegetable deleteEntity = new DeleteField_vegetable();
        deleteEntity.setId(cropRecordId);
        deleteEntity.setMemberId((String) PrefsUtil.getPref(UpdateRecordSeedActivity.this,
                "HMMemberId", ""));
        // The token is a signature over the entity's fields and the same timestamp that goes into
        // the wrapper, so both must use nowTime.
        deleteEntity.setMToken(SignUtil.signRequest(deleteEntity.getAllData(), nowTime));
        DeleteField_vegetable_father father = new DeleteField_vegetable_father();
        father.setA(nowTime);
        father.setN(deleteEntity);

        String json = GsonUtil.GsonString(father);
        // A fresh random digit string keys the cipher for this request only; its letter form is
        // appended to the ciphertext so the server can rebuild the key.
        String pref = SignUtil.randomDigits();
        String num = SignUtil.digitsToLetters(pref);
        cipher = new AesCipher(pref);
        String encrypt = null;
        try {
            // If encryption throws, encrypt stays null and string concatenation below yields the
            // text "null" followed by num.
            encrypt = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single form field "A" carries ciphertext then key letters, e.g. ciphertext "XyZ" and
        // letters "bcd" give "XyZbcd".
        String A = encrypt + num;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", A);
        String url = "https://api.example:6007/FLApi/FieldOfCropRecordApi/QueryFieldOfCropRecordItem";
        HttpUtil.postRequest(this, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Uses the cipher field set above for this request, so the reply is read with
                    // the same random key that encrypted it.
                    String resultStr = cipher.decrypt(response);
                    ShowFieldOfCropRecord showFieldOfCropRecord = GsonUtil.GsonToBean(resultStr,
                            ShowFieldOfCropRecord.class);
                    String code = showFieldOfCropRecord.getCode();
                    if (code.equals("0")) {
                        ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordItem =
                                showFieldOfCropRecord
                                        .getFieldOfCropRecordItem();
                        // Only a code of "0" fills the form; other codes go to the error helper
                        // with the fallback message.
                        fillRecord(fieldOfCropRecordItem);
                    } else { // Prompt error message in error
                        ErrorMessageHelper.showApiErrorCode(UpdateRecordSeedActivity.this, code,
                                "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showToast(UpdateRecordSeedActivity.this, "网络不给力，请稍后再试！");
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showNetworkError(UpdateRecordSeedActivity.this);
            }
        }, params);
    }

    /**
     * Load records based on the available fields
     */
    private void fillRecord(ShowFieldOfCropRecord.FieldOfCropRecordItem fieldOfCropRecordItem) {
        // An empty or null brand leaves whatever text the field already has.
        String bzSeedBrand = fieldOfCropRecordItem.getBZSeedBrand();

        if (!TextUtils.isEmpty(bzSeedBrand)) {
            sowingEditText.setText(bzSeedBrand);
        }

        List<FieldOfCropRecordList.FieldOfCropRecordImageForReturn> showPicList = fieldOfCropRecordItem
                .getFieldOfCropRecordImageForReturn();
        // Example: images typed Show, Carousel and Show add two URLs; with no images at all the
        // photo section is hidden here.
        if (showPicList.size() > 0) {
            for (int i = 0; i < showPicList.size(); i++) {
                if (showPicList.get(i).getTypeCode().equals("Show")) {
                    String ImageUrl = showPicList.get(i).getImageUrl();
                    selectedImagePaths.add(ImageUrl);

                }
            }
        } else {
            photoLayout.setVisibility(View.GONE);

        }
        // Runs after the loop, so with the flag false the grid starts empty whatever the record
        // held.
        if (!keepExistingImages) { // Existing images are not kept
            selectedImagePaths.clear();
        }

        photoLayout.setVisibility(View.VISIBLE);

        // Passes the field list object itself, and onActivityResult later edits that same object
        // and notifies the adapter.
        setImageAdapter(selectedImagePaths);
    }

    /**
     * Set photo adapters
     */
    private void setImageAdapter(ArrayList<String> selectedImagePaths) {
        // Built only after a successful load, so imageAdapter stays null until fillRecord has run.
        imageAdapter = new SelectPhotoAdapter(this, selectedImagePaths, 6, 1);
        seeMyFieldGrid.setAdapter(imageAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1000 is the image-picker request; other request codes are passed only to the
        // superclass.
        if (requestCode == 1000) {// Image selection request
            // The null check drops a picker result that arrives before the record has loaded and
            // the adapter exists.
            if (resultCode == Activity.RESULT_OK && imageAdapter != null) {
                // The picker returns the full selection, so the list is replaced rather than
                // appended to.
                selectedImagePaths.clear();
                selectedImagePaths.addAll(intent
                        .getStringArrayListExtra("select_result"));
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case storagePermissionRequestCode:
                //If the request is cancelled, the result array is empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permissions granted.
                    imageAdapter.openImageSelector();
                } else {
                    // Without the permission, images cannot be selected
                    ToastUtil2.showToast(this, "请打开存储权限");
                }
                break;
            default:
        }
    }

    private void showSuccessDialog(String s) {
        // The dialog cannot be dismissed by back or outside taps, so the confirm button is the
        // only way to leave the screen after a save.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, s, "返回");
        confirmDialog.setListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String msg) {
                // Records in application-wide static state which operation type was just updated,
                // for whatever reads it after this screen finishes.
                HMApplication.updatePlantRecord = cropRecord.getFarmOperationTypeName();
                finish();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private View createSaveButton() {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText("保存");
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv.setTextColor(getResources().getColor(R.color.white));
        // Only right padding is set, 12 dp converted to pixels for this device.
        tv.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return tv;
    }

    /**
     * Upload (upload) record picture: Display (show)
     */
    private void uploadShowImages(final String cropRecordId,
                                  List<String> list) {
        // Uploads under record type "CropRecord" with image type "Show"; the reply, like
        // saveRecord's, is decrypted with the "num" preference key.
        ImageUploader.uploadImages(this, cropRecordId, "CropRecord", "Show",
                list, new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            String mneText = (String) PrefsUtil.getPref(
                                    UpdateRecordSeedActivity.this, "num", "");

                            String json = new AesCipher(mneText)
                                    .decrypt(result);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");

                            // On success the chain continues to the Carousel upload when intent
                            // images exist; otherwise this is the last step and shows the success
                            // dialog.
                            if (code.equals("0")) { // Success

                                if (initialImagePaths != null) {
                                    uploadCarouselImages(cropRecordId,
                                            initialImagePaths);
                                } else {
                                    hideLoading();
                                    showSuccessDialog("修改种植记录成功");
                                }

                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(
                                        UpdateRecordSeedActivity.this, code,
                                        "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            // A decryption or JSON failure only hides the loading view; unlike
                            // saveRecord no message is shown.
                            e.printStackTrace();
                            hideLoading();
                        }

                    }

                    // Left empty, so each of the other callbacks must hide the loading view
                    // itself.
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordSeedActivity.this);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        hideLoading();
                    }
                });
    }

    /**
     * Upload (upload) record pictures: Carousel
     */
    private void uploadCarouselImages(String cropRecordId, List<String> list) {
        // Final step of the save chain, reached only after the Show upload returned code "0"; its
        // success closes the chain with the dialog.
        ImageUploader.uploadImages(this, cropRecordId, "CropRecord",
                "Carousel", list, new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            String mneText = (String) PrefsUtil
                                    .getPref(UpdateRecordSeedActivity.this, "num", "");

                            String json = new AesCipher(mneText)
                                    .decrypt(result);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");

                            if (code.equals("0")) { // Success
                                hideLoading();
                                showSuccessDialog("修改种植记录成功");
                            } else {
                                hideLoading();
                                ErrorMessageHelper.showApiErrorCode(
                                        UpdateRecordSeedActivity.this, code,
                                        "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e) {
                            // As in the Show upload, a parse failure hides the loading view
                            // without showing a message.
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        ToastUtil2.showNetworkError(UpdateRecordSeedActivity.this);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                        // Cancelling the upload ends the chain silently, with no dialog and no
                        // message.
                        hideLoading();
                    }
                });
    }

}
