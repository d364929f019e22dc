/*
 * Screen where a member joins an activity by entering a crop name and description, choosing a
 * finished-field record, and posting both to the server. onFirstResume clears the shared selection
 * in HMApplication.listFinishFields and starts LocationService2, whose location strings arrive
 * through onEvent into gpsAddress. Tapping the select label runs requestFinishFields, which
 * fetches the member's fields and opens TwoActivityFieldInfoActivity. On return, onRestart shows
 * the field stored in HMApplication.listFinishFields. The submit button runs checkInput, then
 * postParticipation, which on success opens the share page and finishes this screen.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.GetFinishFieldsBean;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.PreferenceUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PostParticipationActivity2 extends BaseFragmentActivity {
    
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    // 输入作物名称
    @ViewInject(value = R.id.et_postparticipation_name)
    private EditText cropNameInput;
    // 输入作物描述
    @ViewInject(value = R.id.et_discription_postparticipation)
    private EditText descriptionInput;
    // 提交
    @ViewInject(value = R.id.btn_postparticipation)
    private Button submitButton;

    // 我的田编区域
    @ViewInject(value = R.id.ll_postParticipation_myField)
    private LinearLayout myFieldLayout;
    // 选择田地日志
    @ViewInject(value = R.id.tv_selectFieldLog)
    private TextView selectFieldLabel;
    // 田编图片
    @ViewInject(value = R.id.iv_fieldImg)
    private ImageView fieldImage;
    // 查看我的田地信息
    @ViewInject(value = R.id.tv_seeMyFieldInfo)
    private TextView seeFieldInfoLink;

    /**
     * Raw string from the launching intent's "huodongEntity" extra, sent unchanged as ActivityID;
     * null if the extra is absent.
     */
    private String activityEntity;
    /**
     * Starts empty, so the post sends an empty GPSAddress if no location has arrived yet.
     */
    private String gpsAddress = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_postparticipation_field;
    }

    /**
     * Clearing listFinishFields first means a field picked on an earlier visit is not reused;
     * checkInput refuses to post until a field is chosen again.
     */
    @Override
    protected void onFirstResume() {
        // 清空HMApplication中已选择的田地信息
        HMApplication.listFinishFields = null;
        // 获取定位信息
        Intent locationIntent = new Intent(this, LocationService2.class);
        // Started here and stopped in onDestroy, so location updates last for the screen's
        // lifetime.
        startService(locationIntent);

        setTitleText("发布参与");
        showTitleLeft();
        // 更换颜色
        String bgColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // Falls back to "#2DBE60" when no skin color is stored; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        titleBar.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
        
        // 获取上一个页面中传过来的活动实体
        activityEntity = getIntent().getStringExtra("huodongEntity");

        setListeners();
        // 设置查看我的田地信息控件添加下划线和抗锯齿
        seeFieldInfoLink.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        seeFieldInfoLink.getPaint().setAntiAlias(true);
    }

    private void setListeners() {
        // 点击选择日志按钮，获取符合条件的田地并跳转选择
        selectFieldLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFinishFields();
            }
        });

        // 点击“查看我的田编信息” 跳转到田编信息页面
        seeFieldInfoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(  PostParticipationActivity2.this,MyWebViewActivity3.class);
                // The link does nothing until a field has been selected, because startActivity
                // sits inside this check.
                if (HMApplication.listFinishFields != null)
                {
                    intent.putExtra("sendEntity",  HMApplication.listFinishFields.getFieldsUrl());
                startActivity(intent);
                }

            }
        });
    }
    // GPS地址获取
    public void onEvent(CurrentLocationBean c) {
        // Empty strings are skipped, so the last non-empty address is kept rather than being
        // overwritten with blank.
        if (!TextUtils.isEmpty(c.getLocationStr())) {
            gpsAddress =  c.getLocationStr();
        }
    }
    // 发布参与
    private void postParticipation() {
        // Each response branch below hides this loading view again.
        showLoading();

        // Missing preferences default to "", so the request still goes out, with empty values.
        String MemberAppID = (String) AppSettings.getInstance().getPreference("HMAPPID", "");
        String MemberTypeCode = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        String PlantName = cropNameInput.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberAppID", MemberAppID);
        params.put("ActivityID", activityEntity);
        params.put("MemberTypeCode", MemberTypeCode);
        params.put("PlantName", PlantName);
        params.put("GPSAddress", gpsAddress);
        params.put("Description", descriptionInput.getText().toString());
        // These four reads need a selected field; checkInput only calls this method after checking
        // that listFinishFields is non-null and has a non-empty image URL.
        params.put("CropId", HMApplication.listFinishFields.getFieldOfCrops().getId());
        params.put("GainImageUrl", HMApplication.listFinishFields.getImageUrl());
        params.put("GainThumbnailUrl", HMApplication.listFinishFields.getThumbnailUrl());
        params.put("GainUrl", HMApplication.listFinishFields.getFieldsUrl());

        HttpUtil.postRequest(PostParticipationActivity2.this,
                "https://server.example:6008/HMWebApi/FinishFields/TwoFieldsActivityParticipationAdd",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        handleResponse(result);
                    }

                    public void handleResponse(String result) {
                        Log.i("发布参与结果", result.toString());
                        CancelStateBean cancelStateBean =GsonUtil.GsonToBean(result,CancelStateBean.class);
                        String StateValue= cancelStateBean.getCode();
                        // Code "0" means success, and Msg holds the participation ID appended to
                        // the share URL, e.g. Msg "57" gives ...TwoActivityParticipationID=57.
                        if (StateValue.equals("0")) {

                            String huodongdongUrl = "https://server.example:6008//TwoActivityShare/Index?TwoActivityParticipationID=" + cancelStateBean.getMsg();
                            Log.i("分享页面地址", huodongdongUrl);
                            Intent mWebviewIntent = new Intent( PostParticipationActivity2.this, MyWebViewActivity3.class);
                            mWebviewIntent.putExtra("sendEntity", huodongdongUrl);
                            startActivity(mWebviewIntent);
                            // The statements after finish() still run; finish only schedules
                            // closing the screen.
                            finish();
                            // 标记已成功发布参与
                            HMApplication.isShowActonOk = "1";
                            hideLoading();
                        }
                        else {
                            // A non-zero code goes to ErrorMessageHelper with a fallback network
                            // message, and the button is re-enabled so the user can retry.
                            ErrorMessageHelper.showApiErrorCode(PostParticipationActivity2.this,StateValue, "网络不给力，请稍后再试！");
                            submitButton.setEnabled(true);
                            hideLoading();

                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        Log.i("error", error.toString());
                        // Network failure re-enables the button for a retry, the same as a
                        // non-zero code does.
                        submitButton.setEnabled(true);
                        ToastUtil2.showToast(PostParticipationActivity2.this, "网络不给力，请稍后再试！");
                        Log.i("发布参与失败", error.toString());
                    }
                }, params);
    }

    // 发布
    @Event(value = {R.id.btn_postparticipation})
    private void onViewClick(View v) {
        // The only id bound through @Event is the submit button, so this switch has a single case.
        switch (v.getId()) {
            case R.id.btn_postparticipation:
                checkInput();
                break;
        }
    }

    // 验证信息
    private void checkInput() {
        // Only the trimmed copies are validated; postParticipation reads the fields again
        // untrimmed, so " Rice " passes as "Rice" but is sent with its spaces.
        String farmingName = cropNameInput.getText().toString().trim();
        String farmingDes = descriptionInput.getText().toString().trim();
        // Checks run in order: both texts non-empty, a field with an image selected, no special
        // characters, valid crop name, then description length. The first failure shows its own
        // toast and stops.
        if (!TextUtils.isEmpty(farmingName) && !TextUtils.isEmpty(farmingDes)) {
            if (HMApplication.listFinishFields != null&&!TextUtils.isEmpty(HMApplication.listFinishFields.getImageUrl())) {
                if (!Validator.containsSpecialChar(farmingName)&& !Validator.containsSpecialChar(farmingDes)) {
                    // A false result shows the crop-name length message and blocks posting.
                    if((Validator.isShortChineseName(farmingName))==false)
                    {
                        ToastUtil2.showToast(PostParticipationActivity2.this, "作物名称只允许输入10个汉字内的字符");
                    }
                    else   if((farmingDes.length() > 128))
                    {
                        ToastUtil2.showToast(PostParticipationActivity2.this, "田地描述只允许输入128个有效字符");
                    }

                        else {
                        // 发布参与
                        postParticipation();
                    }

                } else {
                    ToastUtil2.showToast(PostParticipationActivity2.this, "您输入的含有非法的字符,请重新输入哦");
                }
            } else {
                ToastUtil2.showToast(PostParticipationActivity2.this, "您还没有符合条件的农田，请阅读活动规则");
            }
        } else {
            ToastUtil2.showToast(PostParticipationActivity2.this, "作物名称、作物描述任何一项不能为空哦");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onFirstResume so it does not outlive the screen.
        Intent locationIntent = new Intent( PostParticipationActivity2.this, LocationService2.class);
        stopService(locationIntent);
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this stopped screen, such as returning from the field
        // picker. The field section is shown only when the shared selection holds a value, with
        // its image loaded from getImageUrl.
        super.onRestart();
        // 判断HMApplication中的田编是否有值，并显示选择好的田地信息（日志）
        if (HMApplication.listFinishFields != null) {
            myFieldLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadUrlImage(HMApplication.listFinishFields.getImageUrl(), fieldImage);
        } else {
            myFieldLayout.setVisibility(View.GONE);
        }
    }
    //选择田地日志
    private void requestFinishFields() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        // Reads the same "HMAPPID" key as postParticipation, but through PreferenceUtil rather
        // than AppSettings.
        params.put("AppId", PreferenceUtil.getPref(this, "HMAPPID", ""));

        HttpUtil.postRequest(PostParticipationActivity2.this,
                "https://server.example:6008/HMWebApi/FinishFields/GetFinishFields",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        handleResponse(result);
                    }

                    public void handleResponse(String result) {
                        // Any exception while parsing or reading the bean shows the generic
                        // network toast, and the finally block hides loading on every path,
                        // including success.
                        try {
                            //转换实体
                            GetFinishFieldsBean twoGetFinishFieldsBean=GsonUtil.GsonToBean(result,GetFinishFieldsBean.class);

                            String stateValue= twoGetFinishFieldsBean.getCode();
                            if ("0".equals(stateValue)) {
                                // The whole bean is passed as the "sendEntity" extra, so
                                // GetFinishFieldsBean must be Serializable or Parcelable for
                                // putExtra to accept it. An empty list shows the "no qualifying
                                // field" toast instead.
                                if (twoGetFinishFieldsBean.getListFinishFields().size() > 0) {
                                    Intent mMyFieldInfoIntent = new Intent( PostParticipationActivity2.this, TwoActivityFieldInfoActivity.class);
                                    mMyFieldInfoIntent.putExtra("sendEntity", twoGetFinishFieldsBean);

                                    startActivity(mMyFieldInfoIntent);
                                } else {
                                    ToastUtil2.showToast(PostParticipationActivity2.this, "您还没有符合条件的农田，请阅读活动规则");
                                }
                            } else {
                                // A non-zero code here is reported through the base context rather
                                // than the activity.
                                ErrorMessageHelper.showApiErrorCode(getBaseContext(), stateValue,
                                        "网络不给力，请稍后再试！");
                           }


                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.showToast(PostParticipationActivity2.this, "网络不给力，请稍后再试！");
                        } finally {
                            hideLoading();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a Volley transport error, loading is hidden and the shared
                        // network-error toast is shown; no retry is attempted.
                        hideLoading();
                        ToastUtil2.showNetworkError(PostParticipationActivity2.this);
                    }
                }, params);
    }
}
