/*
 * First step of identity verification, matching the member to a dealer client code. On load it
 * shows a loading dialog and asks the server about the stored member id: code "60004" shows the
 * already-verified panel with the server's message, and anything else shows the entry panel.
 * Pressing the button sends the typed code. On code "0" the msg text is parsed again as
 * AuthenticationBean1 and passed to AuthenticationActivity2; other codes go to ReturnCodeUtil.
 */
package com.obrevio.hmapp.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.CancelStateBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuthenticationActivity1 extends BaseFragmentActivity {

    @ViewInject(R.id.et_authentication1)
    private EditText et_authentication1;
    @ViewInject(R.id.tv_authentication1)
    private TextView tv_authentication1;
    @ViewInject(R.id.ll_authentication1_no)
    private LinearLayout ll_authentication1_no;
    @ViewInject(R.id.ll_authentication1_already)
    private LinearLayout ll_authentication1_already;

    /**
     * Created in authenFirstTication and dismissed by whichever Volley callback runs, success or
     * error.
     */
    private LoadingDialog2 dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication1;
    }

    @Override
    protected void initData() {
        setTitle("身份认证");
        showTitleBarWhiteLeft();
        authenFirstTication();
    }


    @Event({R.id.btn_authentication1})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_authentication1:
                authenTication();
                break;
        }
    }

    /**
     * 判断是否已经进行第一步验证
     */
    private void authenFirstTication() {

        dialog=new LoadingDialog2(this,"正在加载...");
        dialog.setCancelable(false);
        // In the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelable back on,
        // so called after setCancelable(false) it leaves the dialog closable by back and by
        // outside taps.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The status lookup sends an empty client code alongside the stored member id.
        String client_code="";
        Map<String, String> map = new HashMap<>();
        map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
        map.put("ClientCode", client_code);
        VolleyRequestUtil.requestPost(getBaseContext(),
                "http://api.farmapp.example/HMApi/MemberApi/GetMemberDealerClientCode",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it closes even if the parsing below
                        // throws.
                        dialog.dismiss();
                        Log.i("验证经销商是否已经验证：", response);
                        Gson gson = new Gson();

                        CancelStateBean cancelStateBean = gson.fromJson(response, CancelStateBean.class);
                        // Only code "60004" selects the already panel, with msg appended to the
                        // greeting. Every other code, "0" included, shows the entry form.
                        if (cancelStateBean.getCode().equals("60004")) {
                            ll_authentication1_already.setVisibility(View.VISIBLE);
                            ll_authentication1_no.setVisibility(View.GONE);
                            tv_authentication1.setText("您好，" + cancelStateBean.getMsg());
                        } else {
                            ll_authentication1_already.setVisibility(View.GONE);
                            ll_authentication1_no.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog closes, and both panels keep the visibility
                        // set by the layout.
                        dialog.dismiss();
                    }
                },
                map);
    }


    /**
     * 第一步验证
     */
    private void authenTication() {

        // The code is not trimmed, so a lone space passes the empty check below and is sent.
        String client_code = et_authentication1.getText().toString();
        if(client_code.equals("")){
            ToastUtil.showShort(AuthenticationActivity1.this,"请填写用户编码");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("MemberID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
            map.put("ClientCode", client_code);

            VolleyRequestUtil.requestPost(getBaseContext(),
                    "http://api.farmapp.example/HMApi/MemberApi/GetMemberDealerbyClientCode",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("第一步验证：", response);
                            Gson gson = new Gson();
                            //先整体解析，然后判断code值
                            com.obrevio.hmapp.entity.CancelStateBean cancelStateBean = gson.fromJson(response, com.obrevio.hmapp.entity.CancelStateBean.class);
                            Log.i("第一步验证 msg", cancelStateBean.getMsg());
                            // The reply is parsed twice: first the envelope for code and msg,
                            // then, on "0", the msg string itself as JSON holding
                            // AuthenticationBean1's fields.
                            if (cancelStateBean.getCode().equals("0")) {

                                //如果code=0操作成功，msg部分解析为AuthenticationBean1类
                                com.obrevio.hmapp.entity.AuthenticationBean1 authenticationBean1 = gson.fromJson(cancelStateBean.getMsg(), com.obrevio.hmapp.entity.AuthenticationBean1.class);
                                // The parsed bean is handed to AuthenticationActivity2 through
                                // setStartActivity.
                                setStartActivity(AuthenticationActivity2.class, authenticationBean1, true);
                            } else {
                                ReturnCodeUtil.hanlderReturnCode2(AuthenticationActivity1.this, cancelStateBean.getCode(), cancelStateBean.getMsg());
                            }

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure shows only a retry toast, and the typed code stays
                            // in the field.
                            ToastUtil.showShort(AuthenticationActivity1.this, "网络请求失败，请稍后重试");
                        }
                    },
                    map);
        }
    }
}
