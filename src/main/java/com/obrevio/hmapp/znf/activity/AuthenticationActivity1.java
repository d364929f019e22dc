/*
 * Lets a member look up a dealer by a typed user code and, on success, opens
 * AuthenticationActivity2 with that dealer's details. On first resume it tints the title bar with
 * the saved skin colour. It then asks the server whether the member already has a dealer, showing
 * either the bound panel with the server message or the input panel. Both requests post the saved
 * HMMemberId as MemberID together with a ClientCode. Each reply is parsed as a CancelStateBean
 * whose code picks the branch. On a lookup reply with code "0", the msg field itself holds JSON
 * that is parsed a second time into an AuthenticationBean1.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.AuthenticationBean1;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity1 extends BaseFragmentActivity{
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    @ViewInject(value = R.id.et_authentication1)
    private EditText clientCodeInput;//用户编码
    @ViewInject(value = R.id.ll_authentication1_no)
    private LinearLayout unboundLayout;//还未绑定渠道商
    @ViewInject(value = R.id.ll_authentication1_already)
    private LinearLayout alreadyLayout;//已经绑定渠道商
    @ViewInject(value = R.id.tv_authentication1)
    private TextView dealerText;//已绑定渠道商

    /**
     * A new dialog is created on each status check, and both callbacks of that request dismiss it
     * so the screen is not left blocked.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication1;
    }


    @Override
    protected void onFirstResume() {
        setTitleText("身份认证");
        showTitleLeft();
        // The skin colour is read from preferences as a string such as "#2DBE60", which is also
        // the default when none is saved, and is parsed into a colour for the title bar
        // background.
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));

        // This runs after the views are bound because its reply toggles unboundLayout and
        // alreadyLayout and writes dealerText.
        checkDealerStatus();
    }

    @Event(value = {R.id.btn_authentication1})
    private void onClick(View v){
        switch(v.getId()){
            case R.id.btn_authentication1:
                verifyClientCode();
                break;
        }
    }

    /**
     * 验证渠道商是否已经验证
     */
    private void checkDealerStatus(){
        loadingDialog = new LoadingDialog(this,"正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();

        String url= "https://api.member-service.example:6006/HMApi/MemberApi/GetMemberDealerClientCode";
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        // The status check sends ClientCode as an empty string; only verifyClientCode fills it
        // from the input.
        params.put("ClientCode","");
        HttpUtil.sendRequest(getBaseContext(), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                Log.i("验证渠道商是否已经验证：",response);
                Gson gson = new Gson();
                CancelStateBean bean = gson.fromJson(response,CancelStateBean.class);
                // Code "60004" shows the bound panel with the server msg after the greeting, so
                // msg "X" becomes "您好，X". Any other code, including "0", shows the input panel.
                if(bean.getCode().equals("60004")){
                    alreadyLayout.setVisibility(View.VISIBLE);
                    unboundLayout.setVisibility(View.GONE);
                    dealerText.setText("您好，"+bean.getMsg());
                }else {
                    alreadyLayout.setVisibility(View.GONE);
                    unboundLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is dismissed and neither panel's visibility is
                // changed, so both keep whatever the layout declares.
                loadingDialog.dismiss();
            }
        },params);
    }

    /**
     * 验证用户编码
     */
    private void verifyClientCode(){
        String clientCode = clientCodeInput.getText().toString();
        // Only an exactly empty string is rejected; input made of spaces is sent as typed.
        if(clientCode.equals("")){
            ToastUtil2.showToast(this, "请填写用户编码");
            return;
        }
        String url= "https://api.member-service.example:6006/HMApi/MemberApi/GetMemberDealerbyClientCode";
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        params.put("ClientCode",clientCode);
        HttpUtil.sendRequest(getBaseContext(), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("第一步验证：",response);
                Gson gson = new Gson();
                CancelStateBean bean = gson.fromJson(response,CancelStateBean.class);
                Log.i("第一步验证 msg",bean.getMsg());
                if(bean.getCode().equals("0")){
                    // On success msg carries a second JSON document, so it is parsed again, and
                    // the resulting bean is handed to the next screen, which reads it from the
                    // "sendEntity" extra.
                    AuthenticationBean1 authenticationBean1 = gson.fromJson(bean.getMsg(),AuthenticationBean1.class);
                    launchActivity(AuthenticationActivity2.class,authenticationBean1,true);
                }else {
                    // Any code other than "0" is passed, together with its msg, to the shared
                    // error display instead of moving on.
                    ErrorMessageHelper.showApiErrorCode(AuthenticationActivity1.this,bean.getCode(),bean.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showToast(AuthenticationActivity1.this, "网络请求失败，请稍后重试");
            }
        },params);
    }
}
