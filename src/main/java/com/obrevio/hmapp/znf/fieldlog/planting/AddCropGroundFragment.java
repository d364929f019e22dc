/*
 * Second stage of a planting-record entry flow: it collects soil-treatment details, checks them,
 * sends them as a PlantingRecord and then uploads any photos queued in
 * HMApplication.plantRecordList under the record Id the server returns. onCreateView wires the
 * views and fills the treatment-method names and their ids from the local code table.
 * saveCropRecord then builds the record and uploads it. The encrypted reply is decrypted with the
 * stored "num" value, and on success either the image upload or the share prompt follows. The
 * loading dialog stays up across both requests, and navigation to other screens goes through
 * EventBus string events such as "allBack" and "Ground_back".
 */
package com.obrevio.hmapp.znf.fieldlog.planting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.PlantingRecord;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyShowWebViewActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PlantingRecordUploader2;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Picker choices are shown in TextViews and read back as text on save, so the view contents are
 * the only copy of what the user picked.
 */
public class AddCropGroundFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout titleLayout, backLayout;
    private TextView saveView, previousView, titleText, isDealWithView, dealWithMethodView;
    private EditText dealWithMedicineEdit, fertilizerNameEdit, groundCostEdit;
    /**
     * In saveCropRecord the first entry maps to "1", and any other non-empty choice maps to "0".
     */
    private String[] yesNoOptions = {"是", "否"};//是否进行土壤处理方式
    private LoadingDialog loadingDialog;
    /**
     * Filled by loadDealWithMethodCodes in the same order as the code list and shown as-is by the
     * method picker.
     */
    private String[] dealWithMethodNames;//土壤处理方式
    /**
     * Built from the same list as dealWithMethodNames; if two entries share a name, the later
     * entry's id overwrites the earlier one while both names stay in the picker.
     */
    private HashMap<String ,String> codeIdMap;//处理方式 key：name value：code

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_cropnongshi_ground, null);
        // Views are bound first, and the method list is loaded before the view is returned, so
        // both arrays exist before any click can open a picker.
        initViews();
        loadDealWithMethodCodes();
        return rootView;
    }

    /**
     * loadDealWithMethodCodes方法-获取处理方式代码
     */
    private void loadDealWithMethodCodes() {
        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(getActivity());
        codeIdMap = new HashMap<String, String>();
        // Queries entries of code type "14"; an empty result gives a zero-length name array, so
        // the method picker opens with no choices.
        List<FieldSysCode> fieldSysCodeList = fieldSysCodeDao.selectorDataByCodeType("14");
        dealWithMethodNames = new String[fieldSysCodeList.size()];
        for (int i = 0; i < fieldSysCodeList.size(); i++) {
            dealWithMethodNames[i] = fieldSysCodeList.get(i).getCodeName();
            // The value stored is the entry's id, not its code name, and that id is what
            // saveCropRecord sends as the method code.
            codeIdMap.put(fieldSysCodeList.get(i).getCodeName(), fieldSysCodeList.get(i).getId());
        }
    }

    /**
     * initViews方法-初始化控件
     */
    private void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cropnongshiground_title);//标题布局
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_titleToLeft1);//返回按钮
        saveView = (TextView) rootView.findViewById(R.id.tv_addCropSave);//保存
        previousView = (TextView) rootView.findViewById(R.id.tv_previous);//上一步
        isDealWithView = (TextView) rootView.findViewById(R.id.tv_isGroundDealWith);//是否进行土壤处理方式
        dealWithMethodView = (TextView) rootView.findViewById(R.id.tv_dealWithMethod);//处理方式
        dealWithMedicineEdit = (EditText) rootView.findViewById(R.id.et_dealWithMedicine);//化学药剂
        fertilizerNameEdit = (EditText) rootView.findViewById(R.id.et_fertilizerName);//肥料名称
        groundCostEdit = (EditText) rootView.findViewById(R.id.et_groundCost);//费用

        isDealWithView.setOnClickListener(this);
        dealWithMethodView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        previousView.setOnClickListener(this);
        //设置界面的颜色
        String skinInfo = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        Drawable drawable = new ColorDrawable(Color.parseColor(skinInfo));
        titleLayout.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_titleToLeft1://左上角返回
                // Only the positive button of the confirm dialog posts "allBack"; cancelling
                // leaves the form as it is.
                DialogUtil.showConfirmDialog(getActivity(), "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post("allBack");
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_addCropSave:
                saveCropRecord();
                break;
            case R.id.tv_previous://上一步
                // Posts the event at once, with no confirmation, and does not keep the values
                // typed on this screen.
                EventBus.getDefault().post("Ground_back");
                break;
            case R.id.tv_dealWithMethod://处理方式
                showPickerDialog(dealWithMethodNames, dealWithMethodView, "处理方式");
                break;
            case R.id.tv_isGroundDealWith://是否进行土壤处理
                showPickerDialog(yesNoOptions, isDealWithView, "是否进行土壤处理方式");
                break;
        }
    }

    /**
     * saveCropRecord方法-保存地块信息
     */
    private void saveCropRecord() {
        String isGroundDealWith = isDealWithView.getText().toString().trim();
        String dealWithMethod = dealWithMethodView.getText().toString().trim();
        String dealWithMedicine = dealWithMedicineEdit.getText().toString().trim();
        String fertilizerName = fertilizerNameEdit.getText().toString().trim();
        String groundCost = groundCostEdit.getText().toString().trim();

        // The checks run in order and stop at the first failure with a toast; only the fertilizer
        // name is required, and the medicine and cost may be empty.
        if (TextUtils.isEmpty(fertilizerName)) {
            ToastUtil2.showToast(getActivity(), "肥料名称及含量不能为空!");
        } else if (Validator.containsSpecialChar(dealWithMedicine)) {
            ToastUtil2.showToast(getActivity(), "不能含有非法字符");
        } else if (Validator.containsSpecialChar(groundCost)) {
            ToastUtil2.showToast(getActivity(), "不能含有非法字符");
        } else {
            // The dialog is shown before the request and is hidden only by a response or error
            // callback, or later by the image-upload callbacks.
            showLoadingDialog();
            // Example: "是" gives "1", "否" gives "0", and a field left untouched (empty text) gives
            // "" so that no choice is sent.
            String isGroundD = "";
            if (!TextUtils.isEmpty(isGroundDealWith)){
                if (isGroundDealWith.equals("是")){
                    isGroundD="1";
                }else{
                    isGroundD="0";
                }
            }
            PlantingRecord plantingRecord = new PlantingRecord();
            plantingRecord.setZDIsSoilManage(isGroundD);
            plantingRecord.setZDManageMethodName(dealWithMethod);
            // With no method picked the name is empty, and the map lookup returns null unless some
            // code entry has an empty name.
            plantingRecord.setZDManageMethodCode(codeIdMap.get(dealWithMethod));
            plantingRecord.setZDManageMedicine(dealWithMedicine);
            plantingRecord.setZDManure(fertilizerName);
            plantingRecord.setZDCost(groundCost);
            PlantingRecordUploader2.uploadPlantingRecord(getActivity(), plantingRecord, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The listener is raw, so the response is cast to String; any other type
                    // throws ClassCastException outside the try block below.
                    handleSaveResponse((String) response);
                }

                public void handleSaveResponse(String result) {
                    try {
                        // The stored "num" preference is the IV for decrypting the response; if it
                        // is missing, the empty default goes to Encryptor and decryption or JSON
                        // parsing may throw, which lands in the catch, hides the loading dialog and
                        // shows a message.
                        String iv = (String) SharedPrefsUtil.getPref(getActivity(), "num", "");
                        Encryptor encryptor = new Encryptor(iv);
                        String strResp = encryptor.decrypt(result);
                        JSONObject jsonResp = new JSONObject(strResp);
                        // getString throws JSONException when "code" or "Id" is absent; that goes
                        // to the catch, which hides the dialog and shows the generic message.
                        String code = jsonResp.getString("code");
                        if (code.equals("0")) {
                            final String plantRecordID = jsonResp.getString("Id");
                            // A non-empty shared photo list keeps the loading dialog open and
                            // hands off to uploadRecord, which shows the share prompt after the
                            // upload ends.
                            if (HMApplication.plantRecordList.size()>0){
                                uploadRecord(plantRecordID, HMApplication.plantRecordList);
                            } else {
                                dismissLoadingDialog();
                                showShareDialog("添加种植记录成功");
                            }
                        } else {
                            dismissLoadingDialog();
                            ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                        }
                    } catch (Exception e) {
                        dismissLoadingDialog();
                        ToastUtil2.showToast(getActivity(), "网络不给力，请稍后再试！");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport-level failure hides the dialog and shows the network-error
                    // toast; no record Id is received, so no images are sent.
                    dismissLoadingDialog();
                    ToastUtil2.showNetworkError(getActivity());
                }
            });
        }
    }


    /**
     * 两个spinner控件点击时的下拉框
     */
    private void showPickerDialog(final String[] array, final TextView textView, String title) {
        // A tap writes array[position] into the given TextView; saveCropRecord later reads that
        // text back, so the shown label is the stored value.
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), array, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapter, View view, int position, long id) {
                textView.setText(array[position]);
                dialog.cancel();
            }
        });
    }

    /**
     * showLoadingDialog方法-显示等待框
     */
    public void showLoadingDialog() {
        // Created once and reused on later saves; marking it non-cancelable each time stops Back
        // or outside taps from hiding it while a request is running.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "正在添加,请稍后...");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * dismissLoadingDialog方法-隐藏等待框
     */
    public void dismissLoadingDialog() {
        // Works when the dialog was never created or is already hidden, so every callback path can
        // call it without tracking state.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showShareDialog方法-是否需要分享种植记录
     * @param msg 提示语
     */
    private void showShareDialog(String msg) {
        // The dialog cannot be cancelled, so the user has to press one of the two buttons, and
        // each of them ends the flow in its own way.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您是否要秀出您的农产品");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // Without a connection only a toast is shown; "allBack" is not posted and no
                // activity is started.
                if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
                    ToastUtil2.showToast(getActivity(), "请检查网络");
                } else {
                    Intent intent = new Intent(getActivity(), MyShowWebViewActivity.class);
                    // The crop id saved under "CROPID" is appended to the page address; if that
                    // preference is missing, an empty id is appended.
                    String url = "https://fieldlog.example:6007/FieldLogShow/Index?CropId=" + (String) SharedPrefsUtil.getPref(getActivity(), "CROPID", "");
                    intent.putExtra("sendEntity", url);
                    startActivity(intent);
                    // 将所有界面结束
                    EventBus.getDefault().post("allBack");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post("allBack");
                // Only when this flag is false, a FieldBean is rebuilt from field values stored
                // earlier in preferences; a missing key yields an empty string for that field.
                if (HMApplication.isIntoMyFieldLogActivity == false){
                    Intent intent = new Intent(getActivity(), MyPlantRecordingActivity.class);
                    FieldBean fieldBean = new FieldBean();
                    fieldBean.setCropId((String)SharedPrefsUtil.getPref(getActivity(),"CROPID",""));
                    fieldBean.setFieldName((String)SharedPrefsUtil.getPref(getActivity(),"FIELDNAME",""));
                    fieldBean.setFieldArea((String)SharedPrefsUtil.getPref(getActivity(),"FIELDAREA",""));
                    fieldBean.setProvinceId((String)SharedPrefsUtil.getPref(getActivity(),"PROVINCEID_FIELD",""));
                    fieldBean.setProvinceName((String)SharedPrefsUtil.getPref(getActivity(),"PROVINCENAME",""));
                    fieldBean.setCityId((String)SharedPrefsUtil.getPref(getActivity(),"CITYID_FIELD",""));
                    fieldBean.setCityName((String)SharedPrefsUtil.getPref(getActivity(),"CITYNAME",""));
                    fieldBean.setCountyName((String)SharedPrefsUtil.getPref(getActivity(),"COUNTYNAME",""));
                    fieldBean.setCountyId((String)SharedPrefsUtil.getPref(getActivity(),"COUNTYID_FIELD",""));
                    fieldBean.setTownId((String)SharedPrefsUtil.getPref(getActivity(),"TOWNID",""));
                    fieldBean.setTownName((String)SharedPrefsUtil.getPref(getActivity(),"TOWNNAM",""));
                    fieldBean.setVillageId((String)SharedPrefsUtil.getPref(getActivity(),"VILLAGEID",""));
                    fieldBean.setVillageName((String)SharedPrefsUtil.getPref(getActivity(),"VILLAGENAME",""));
                    fieldBean.setTypeCode((String)SharedPrefsUtil.getPref(getActivity(),"TYPECODE",""));
                    fieldBean.setId((String)SharedPrefsUtil.getPref(getActivity(),"FIELDID",""));
                    // FieldBean is passed as an extra, so it has to be Serializable or Parcelable
                    // for putExtra to accept it.
                    intent.putExtra("sendEntity",fieldBean);
                    startActivity(intent);
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * uploadRecord方法-上传种植记录图片的url字符串
     * @param plantRecordID 种植记录ID
     * @param photos 图片列表
     */
    private void uploadRecord(final String plantRecordID, List<String> photos){
        // The new record's Id and the two fixed category strings go with the photo list, linking
        // the uploaded images to this record on the server.
        ImageUploader.uploadImages(getActivity(), plantRecordID, "CropRecord", "Carousel", photos, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUploadResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The record exists on the server, so an image upload error hides the dialog, shows
                // a message and still offers the share prompt that closes the flow.
                dismissLoadingDialog();
                ToastUtil2.showToast(getActivity(), "图片上传失败");
                showShareDialog("添加种植记录成功");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                // A cancelled upload only hides the dialog; no message or share prompt follows, so
                // the user stays on this screen.
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {

            }

            public void handleUploadResponse(String result){
                try {
                    // The reply is decoded the same way as the save response, using the stored
                    // "num" value and then reading the JSON "code" field.
                    String iv = (String) SharedPrefsUtil.getPref(getActivity(), "num", "");
                    Encryptor encryptor = new Encryptor(iv);
                    String strResp = encryptor.decrypt(result);
                    JSONObject jsonResp = new JSONObject(strResp);
                    String code = jsonResp.getString("code");
                    // A code other than "0" goes to ErrorMessageHelper, and the share prompt is
                    // not shown even though the record itself was saved.
                    if (code.equals("0")) {
                        dismissLoadingDialog();
                        showShareDialog("添加种植记录成功");
                    } else {
                        dismissLoadingDialog();
                        ErrorMessageHelper.showApiErrorCode(getActivity(), code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure here only hides the dialog, with no toast and no
                    // share prompt, unlike the save-response handler, which also shows a message.
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });
    }

}
