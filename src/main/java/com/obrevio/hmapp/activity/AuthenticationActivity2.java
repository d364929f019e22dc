/*
 * Shows the dealer name from the AuthenticationBean1 passed as "sendEntity" and asks the user to
 * confirm it. Confirming posts the stored member id and the bean's client code to the server.
 * Declining goes back to AuthenticationActivity1. On a response code of "0", the response's msg
 * field is parsed a second time into an AuthenticationBean1 and handed to AuthenticationActivity3.
 * Other codes go to ReturnCodeUtil, and network errors show a toast.
 */
package com.obrevio.hmapp.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.AuthenticationBean1;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity2 extends BaseFragmentActivity {

    @ViewInject(R.id.tv_authentication2)
    private TextView tv_authentication2;

    /**
     * Filled in initData from the intent extra; authenTication reads its client code, so it must
     * be set before any button click.
     */
    private AuthenticationBean1 bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication2;
    }

    @Override
    protected void initData() {
        setTitle("身份认证");
        showTitleBarWhiteLeft();
        // The cast assumes the extra is an AuthenticationBean1; if the extra is missing, bean is
        // null and the next line throws.
        bean = (AuthenticationBean1) getIntent().getSerializableExtra("sendEntity");
        tv_authentication2.setText(bean.getDealerName());
    }

    @Event(value = {R.id.btn_authentication_yes, R.id.btn_authentication_no})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_authentication_yes:
                authenTication();
                break;
            case R.id.btn_authentication_no:
                // Declining opens the first step again with no entity attached.
                setStartActivity(AuthenticationActivity1.class, null, true);

                break;
        }
    }

    private void authenTication() {
        String client_code = bean.getClientCode();
        // An empty client code stops here with a prompt and no request; a null one would throw on
        // equals.
        if (client_code.equals("")) {
            ToastUtil.showShort(this, "请填写用户编码");
        } else {
            Map<String, String> map = new HashMap<>();
            // The member id comes from shared values, defaulting to "" when none is stored.
            map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
            map.put("ClientCode", client_code);
            VolleyRequestUtil.requestPost(getBaseContext(), "http://api.farmapp.example/HMApi/MemberApi/UpdateMemberDealerbyClientCode", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("第一步验证：", response);
                    Gson gson = new Gson();
                    // The response body is a code/msg wrapper; this local bean shadows the field.
                    CancelStateBean bean = gson.fromJson(response, CancelStateBean.class);
                    Log.i("第一步验证 msg", bean.getMsg());
                    if (bean.getCode().equals("0")) {
                        // On success, msg is itself a JSON string, so it is decoded again into the
                        // entity passed to the next screen.
                        AuthenticationBean1 msgbean = gson.fromJson(bean.getMsg(), AuthenticationBean1.class);
                        setStartActivity(AuthenticationActivity3.class, msgbean, true);
                    } else {
                        ReturnCodeUtil.hanlderReturnCode2(AuthenticationActivity2.this, bean.getCode(), bean.getMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showShort(AuthenticationActivity2.this, "网络连接失败，请稍后重试");
                }
            }, map);
        }
    }
}
