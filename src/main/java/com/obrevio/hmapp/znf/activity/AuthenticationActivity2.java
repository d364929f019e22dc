/*
 * Shows the dealer found on the lookup screen and lets the member confirm or reject it. On first
 * resume the AuthenticationBean1 is read from the "sendEntity" extra and kept in bean, and its
 * client code is what gets sent on confirm. Rejecting opens AuthenticationActivity1 again.
 * Confirming posts MemberID and ClientCode; a reply code "0" re-parses msg into an
 * AuthenticationBean1 for AuthenticationActivity3, while other codes go to the shared error
 * display.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity2 extends BaseFragmentActivity{
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;//标题栏
    @ViewInject(value = R.id.tv_authentication2)
    private TextView dealerText;//绑定渠道商

    /**
     * Set in onFirstResume from the intent extra and read again when binding, so the bound code is
     * the one looked up earlier rather than one typed here.
     */
    private AuthenticationBean1 bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication2;
    }


    @Override
    protected void onFirstResume() {
        setTitleText("身份认证");
        showTitleLeft();
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showColor)));

        bean = (AuthenticationBean1) getIntent().getSerializableExtra("sendEntity");
        dealerText.setText(bean.getDealerName());

    }

    @Event(value = {R.id.btn_authentication_no,R.id.btn_authentication_yes})
    private void onClick(View v){
        switch(v.getId()){
            case R.id.btn_authentication_no:
                // Rejecting opens the lookup screen again with a null entity.
                launchActivity(AuthenticationActivity1.class, null, true);
                break;
            case R.id.btn_authentication_yes:
                updateClientCode();
                break;
        }
    }

    /**
     * 绑定用户编码
     */
    private void updateClientCode(){
        String clientCode = bean.getClientCode();
        // The code comes from the looked-up bean rather than user input, so this check trips only
        // when the server returned an empty code.
        if(clientCode.equals("")){
            ToastUtil2.showToast(this, "请填写用户编码");
            return;
        }
        String url= "https://api.member-service.example:6006/HMApi/MemberApi/UpdateMemberDealerbyClientCode";
        Map<String, String> params = new HashMap<>();
        params.put("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        params.put("ClientCode",clientCode);
        HttpUtil.sendRequest(getBaseContext(), url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("第一步验证：",response);
                Gson gson = new Gson();
                // This local bean shadows the field, so from here on the name refers to the reply,
                // not the dealer being bound.
                CancelStateBean bean = gson.fromJson(response,CancelStateBean.class);
                Log.i("第一步验证 msg",bean.getMsg());
                if(bean.getCode().equals("0")){
                    // As with the lookup, a "0" reply carries the dealer JSON inside msg, and that
                    // parsed bean is what the final screen displays.
                    AuthenticationBean1 authenticationBean1 = gson.fromJson(bean.getMsg(),AuthenticationBean1.class);
                    launchActivity(AuthenticationActivity3.class,authenticationBean1,true);
                }else {
                    ErrorMessageHelper.showApiErrorCode(AuthenticationActivity2.this,bean.getCode(),bean.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showToast(AuthenticationActivity2.this, "网络连接失败，请稍后重试");
            }
        },params);
    }
}
