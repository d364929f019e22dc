/*
 * Records a crop harvest for the entity whose ID comes in the "sendEntity" extra, and attaches
 * photos picked in a grid. Tapping the title-bar save button sends the encrypted ID and member ID
 * to the server; only after that request returns code "0" are the selected photos uploaded through
 * ImageUploader. A photo upload failure after the record succeeded gets its own toast, and full
 * success shows a non-cancellable dialog whose confirm finishes the activity. Photos arrive
 * through onActivityResult with request 1000, and a granted storage permission for request 10
 * reopens the selector.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData;
import com.obrevio.hmapp.znf.fieldlog.modle.ShowFieldData_father;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.Encryptor;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageUploader;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/*
    收获作物
 */
public class RewardCordActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    @ViewInject(value = R.id.gv_newCreate_addPhotos)
    private GridView gridPhotos;
    /**
     * Paths chosen in the selector; shared with photoAdapter and replaced in place on each result.
     */
    private ArrayList<String> selectedPhotos;
    private SelectPhotoAdapter photoAdapter;//图片
    /**
     * Key of the request in flight; its response is decrypted with this same instance.
     */
    private Encryptor cipher;
    public final int maxPhotoCount = 10;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("收获作物");
        showTitleLeft();
        String hmtheme = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(hmtheme)));
        // Captured by the save listener, so every tap submits the same entity.
        String entityId = getIntent().getStringExtra("sendEntity");
        setTitleContentVisible(true);
        initPhotoAdapter();
        setTitleContent(createSaveButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCrop(entityId);
            }
        });
    }

    /*
* 初始化图片适配器
* */
    private void initPhotoAdapter() {
        selectedPhotos = new ArrayList<>();
        if (photoAdapter == null) {
            // Created once around selectedPhotos; later selections only refill that list.
            photoAdapter = new SelectPhotoAdapter(RewardCordActivity.this, selectedPhotos, 6, 1);
        }
        gridPhotos.setAdapter(photoAdapter);
    }

    /**
     * 提交收获作物
     */
    public void submitCrop(String entityId) {
        // With no photos nothing is sent; the user only gets a toast.
        if (selectedPhotos.size() <= 0) {
            ToastUtil2.show(RewardCordActivity.this, "请先选择照片");
        } else {
            showLoading();
            String timestampStr = DateUtil.currentUnixSeconds();
            ShowFieldData showFieldData = new ShowFieldData();
            showFieldData.setId(entityId);
            showFieldData.setMemberId((String) SharedPrefsUtil.getPref(RewardCordActivity.this, "HMMemberId", ""));
            // The token signs getAllData() with the same timestamp placed in the outer A field.
            showFieldData.setMToken(SignUtil.signRequest(showFieldData.getAllData(), timestampStr));

            ShowFieldData_father showField_father = new ShowFieldData_father();
            showField_father.setA(timestampStr);
            showField_father.setN(showFieldData);

            String selectPhotoString = GsonUtil.GsonString(showField_father);
            // The random digits are the key; their letter form is appended after the ciphertext in
            // the A parameter.
            String str = SignUtil.randomDigits();
            String ENstring = SignUtil.digitsToLetters(str);
            cipher = new Encryptor(str);
            String encryStr = null;
            try {
                encryStr = cipher.encrypt(selectPhotoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String A = encryStr + ENstring;
            Map<String, String> param = new HashMap<>();
            param.put("A", A);
            HttpUtil.post(RewardCordActivity.this, "https://api.example:6007/FLApi/FieldApi/GainCrop", new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseResponse((String) response);
                }

                public void parseResponse(String response) {
                    try {
                        String allAddress = cipher.decrypt(response);
                        JSONObject sObject = new JSONObject(allAddress);
                        String code = sObject.getString("code");
                        // The loading view stays up here and is hidden by the upload callbacks.
                        if (code.equals("0")) {
                            uploadPhotos(entityId, selectedPhotos);
                        } else {
                            hideLoading();
                            // Other codes go to ErrorMessageHelper with this fallback text.
                            ErrorMessageHelper.showCodeError(RewardCordActivity.this, code, "网络不给力，请稍后再试！");
                        }
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        ToastUtil2.showError(RewardCordActivity.this);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    ToastUtil2.showError(RewardCordActivity.this);
                }
            }, param);
        }
    }

    private void uploadPhotos(String entityId, List<String> imagePathList) {
        ImageUploader.upload(this, entityId, "CropFile", "Gain", imagePathList, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((String) o);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The harvest record is already stored at this point, which is why the message
                // says so.
                hideLoading();
                ToastUtil2.show(RewardCordActivity.this, "收获记录已提交，照片上传失败，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                hideLoading();
            }

            // Left empty because each other callback hides the loading view itself.
            @Override
            public void onFinished() {

            }

            public void handleResult(String result) {
                try {
                    // The upload response is decrypted with the key stored under "num" in
                    // preferences, not with cipher.
                    String num = (String) SharedPrefsUtil.getPref(RewardCordActivity.this, "num", "");
                    String allAddress = new Encryptor(num).decrypt(result);
                    JSONObject sObject = new JSONObject(allAddress);
                    String code = sObject.getString("code");
                    if (code.equals("0")) {
                        hideLoading();
                        showDialog("收获作物成功");
                    } else {
                        hideLoading();
                        ErrorMessageHelper.showCodeError(RewardCordActivity.this, code, "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    // A failed decrypt or parse only hides the loading view; no message is shown.
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * 标题栏 保存按钮
     *
     * @return
     */
    public View createSaveButton() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("保存");
        textView.setTextSize(16);

        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setTextColor(getResources().getColor(R.color.white));
        // Only right padding, 12dp converted to pixels, keeps the text off the title-bar edge.
        textView.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        return textView;
    }

    private void showDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, message, "返回");
        dialog.setOnConfirmListener(new ConfirmDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String mess) {
                // Closes the screen once the user confirms the success message.
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);// 不可以点击外部解散
        dialog.setCancelable(false);
        dialog.show();
    }

/*
 * 图片选择
 * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with RESULT_OK replaces the whole selection with the "select_result" list.
        if (requestCode == 1000 && resultCode == RESULT_OK && photoAdapter != null) {// 图片选择
            selectedPhotos.clear();
            selectedPhotos.addAll(data.getStringArrayListExtra("select_result"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // Request 10 looks only at the first grant result; when granted the selector opens
                // again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoAdapter.openImageSelector();
                } else {
                    ToastUtil2.show(this, "请打开存储权限");
                }
                break;
        }
    }
}
