/*
 * Collects a free-text opinion and posts it, with the stored app id and access token, to a
 * feedback endpoint. The submit button is bound through an xUtils Event annotation, and a blocking
 * loading dialog stays up until Volley answers. The reply is parsed into FeedBackResult to pick a
 * success or failure message. One MaterialDialog is reused for every message, and only the success
 * message closes the activity when its button is pressed.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseFragmentActivity{
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.edit_opinion)
    private EditText opinionEdit;
    /**
     * Created anew for each submission and dismissed by whichever Volley callback fires.
     */
    private LoadingDialog loadingDialog7;
    /**
     * Built lazily on first use and then reused, so each call only changes its content and its
     * button callback.
     */
    private MaterialDialog messageDialog;// 上传结果显示
    private BounceTopEnter feedBackTypeDialog;
    private com.flyco.animation.SlideExit.SlideBottomExit feedBackTypeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("意见反馈");
        // Same skin-colour preference and default as the search screen; an invalid stored colour
        // makes parseColor throw.
        String skinColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR",
                "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinColor)));
    }

    @org.xutils.view.annotation.Event(value =  {
            R.id.btn_submitOpinion})
    private void onViewClick(View v) {
        // Routed by view id, so more buttons can be added to the annotation's id list; only the
        // submit button is bound now.
        switch (v.getId()) {
            case R.id.btn_submitOpinion:
                submitOpinion();
                break;
        }
    }

    private void submitOpinion() {
        String contents=opinionEdit.getText().toString();
        // Empty text skips the request and shows a warning dialog that keeps the screen open.
        if(!TextUtils.isEmpty(contents)){
            loadingDialog7 = new LoadingDialog(this, "正在加载...");
            // Neither back nor an outside touch can close it, so only a Volley callback dismisses
            // it.
            loadingDialog7.setCancelable(false);
            loadingDialog7.setCanceledOnTouchOutside(false);
            loadingDialog7.show();
            // 请求参数
            Map<String, String> requestParams = new HashMap<>();
            // Missing preferences fall back to the string "0" for both app id and token;
            // toString() turns the Object that getPreference returns into the String the map
            // needs.
            requestParams.put("AppID", AppSettings.getInstance().getPreference("HMAPPID",
                    "0").toString());
            requestParams.put("Contents",contents);
            requestParams.put("Access_Token", AppSettings.getInstance().getPreference("HMACCESSTOKEN",
                    "0").toString());
            HttpUtil.request(getBaseContext(),
                    "https://api.service.example:6006/HMApi/OpinionAndFeedback/CropsOptionFirstPart",
                    new com.android.volley.Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((String)response);
                        }

                        public void handleResponse(String response) {
                            ErrorLogger.logMessage(response);
                            FeedBackResult feed= null;
                            try {
                                feed= GsonUtil.GsonToBean(response,FeedBackResult.class);
                            } catch (Exception e) {
                                ErrorLogger.logException(e);
                            }
                            // A null feed covers a parse failure and a null parse result alike;
                            // only code 0 counts as success, and only that case ends the screen
                            // after the user confirms.
                            if(feed!=null && feed.code==0){
                                showMessageDialog("提交反馈成功",true);
                            }else{
                                showMessageDialog("提交反馈失败",false);
                            }
                            loadingDialog7.dismiss();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport error only logs and closes the loading dialog; no message is
                    // shown to the user.
                    ErrorLogger.logMessage(error.getMessage());
                    loadingDialog7.dismiss();
                }
            }, requestParams);
        }else{
            showMessageDialog("反馈意见不能为空哦",false);
        }
    }

    /**
     * finishAfter is captured by the button listener, so the reused dialog either stays on the
     * screen or ends the activity, depending on the call that showed it last.
     */
    public void showMessageDialog(String iniText, final boolean finishAfter) {
        if (messageDialog == null) {
            messageDialog = new MaterialDialog(this);
        }
        ((MaterialDialog) ((MaterialDialog) ((MaterialDialog) ((MaterialDialog) ((MaterialDialog) messageDialog.btnNum(1).content(iniText).isTitleShow(true).titleTextColor(Color
                .parseColor("#ffffff")).btnText(new String[]{"确定"})).contentGravity(17)).contentTextSize(16.0F)).showAnim(feedBackTypeDialog))
                .dismissAnim(feedBackTypeListener)).show();
        // Back and outside touches are disabled, so the single button is the only way to close the
        // dialog.
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The try keeps a failing dismiss or finish from crashing the click handler; the
                // exception is only logged.
                try {
                    messageDialog.dismiss();
                    if (finishAfter) finish();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }});
    }

    /**
     * Gson target for the reply, whose code decides success (0) or failure.
     */
    class FeedBackResult {
        public int code;
        public String message;
    }
}
