/*
 * Runs the registration screen. It collects a phone number, an SMS verification code, a company
 * name and a password, checks them locally, then posts them through JxcHttp.JsonPostLogin and
 * opens the login screen when registration succeeds. onCreate calls initView, which binds the
 * fields and routes both clickable views to onClick. onClick then calls either getRegisterCode or
 * register. getRegisterCode starts a countdown before its request, and its callbacks cancel or
 * reset that countdown when the request fails. Both requests read a JSON reply and treat a "code"
 * field equal to "0" as success.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.encrypt.DES3;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.jxc.mvp.register.RegisterContract;
import com.obrevio.hmapp.jxc.mvp.register.RegisterPresenter;
import com.obrevio.hmapp.jxc.util.TimeCountUtil;
import com.obrevio.hmapp.jxc.view.ClearEditText;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class JxcRegisterActivity extends BaseMvpActivity<RegisterContract.Presenter, RegisterContract.View> implements View.OnClickListener, RegisterContract.View{
    private ClearEditText et_verifyCode;//验证码
    private ClearEditText et_phoneNumber;//手机号码
    private Button bt_register_submit;//注册
    private TextView tv_getVerifyCode;//获取注册码

    private EditText et_company_name;//公司名称
    private EditText et_psw;//登录密码
    /**
     * Created anew on each code request; the request callbacks act on whichever timer this field
     * holds when they run.
     */
    private TimeCountUtil timeCountUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_register);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById looks up the views in the layout it
     * loads.
     */
    private void initView() {
        et_verifyCode = (ClearEditText) findViewById(R.id.et_verifyCode);
        bt_register_submit = (Button) findViewById(R.id.bt_register_submit);
        et_phoneNumber = (ClearEditText) findViewById(R.id.et_phoneNumber);
        tv_getVerifyCode = (TextView) findViewById(R.id.tv_getVerifyCode);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_psw = (EditText) findViewById(R.id.et_psw);
        bt_register_submit.setOnClickListener(this);
        tv_getVerifyCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the view id to choose the action, so the submit button and the get-code label share
        // this one listener.
        int id = v.getId();
        if (id == R.id.bt_register_submit) {
            register();
        } else if (id == R.id.tv_getVerifyCode) {
            getRegisterCode();
        }
    }


    /**
     * 注册获取验证码
     */
    private void getRegisterCode(){
        String phoneNumber = et_phoneNumber.getText().toString().trim();
        // Only the length is checked. For example, "1380013800" (10 characters) is rejected, while
        // any 11-character string passes.
        if (phoneNumber.length() != 11) {
            showToast("请输入11位手机号码");
            return;
        }
        // The countdown lasts 2 * 60 * 1000 = 120000 ms and ticks every 1000 ms, so it runs 120
        // ticks on tv_getVerifyCode. It starts before the request is sent.
        timeCountUtil = new TimeCountUtil(tv_getVerifyCode, this, 2 * 60 * 1000L, 1000L, "");//标准倒计时
        timeCountUtil.start();
        showLoading(R.string.jxc_main_init_account_info, false);
        RequestParams requestParams = new RequestParams();
        requestParams.put("MobilePhone", phoneNumber);
        // register() sends the same SendType "1" with the code the user enters.
        requestParams.put("SendType", "1");
        JxcHttp.JsonPostLogin("https://api.example:6015/api/v2/Account/GetVerificationCode", requestParams, new ParseListSpecialAllBeanHandler() {//获取注册码
            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                showToast("获取验证码失败，请重新获取");
                // On transport failure the countdown is cancelled. Errors inside a reply that did
                // arrive are handled by resetTime further down.
                timeCountUtil.cancel();
                dismissLoading();
            }

            @Override
            public void onResultSuccess(Object o) {
                String result = o.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "code" is missing, and the catch below
                    // handles that case the same as a non-zero code.
                    String js_code = jsonObject.getString("code");
                    if (js_code.equals("0")){
                        showToast("获取验证码成功，请注意查收");
                    }else {
                        showToast("获取验证码失败，请重新获取");
                        timeCountUtil.resetTime();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("获取验证码失败，请重新获取");
                    timeCountUtil.resetTime();
                } finally {
                    // Dismisses the loading indicator on every outcome: a zero code, a non-zero
                    // code, or a reply that cannot be parsed.
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Declared outside the try so the request after it can use the value. Every early return
        // inside the try skips the request.
        RequestParams requestParams = null;
        try {
            String phoneNumber = et_phoneNumber.getText().toString().trim();
            String SendCode = et_verifyCode.getText().toString().trim();
            String MemberName = et_company_name.getText().toString().trim();
            // The password is not trimmed, so a leading or trailing space stays in it and then
            // fails isPswOk.
            String myPsw = et_psw.getText().toString();
            if (phoneNumber.length() != 11) {
                showToast("请输入11位手机号码");
                return;
            }
            // The code must be exactly 6 characters; "12345" and "1234567" are both rejected.
            if (SendCode.length() != 6) {
                showToast("请输入6位手机验证码");
                return;
            }
            if (TextUtils.isEmpty(MemberName)) {
                showToast("请输入公司名称");
                return;
            }
            if (!isPswOk(myPsw)) {
                showToast("请输入6-16位带有字母或者数字的密码");
                return;
            }
            // The loading indicator is shown only after every check passes, so the early returns
            // above need no dismissLoading.
            showLoading(R.string.jxc_main_init_account_info, false);
            requestParams = new RequestParams();
            requestParams.put("MemberName", MemberName);
            requestParams.put("LoginName", phoneNumber);
            // The key comes from the system property hmapp.jxc.des3Key, with a fixed fallback when
            // it is unset. The plain password is then replaced by its encrypted form before it
            // goes into the parameters.
            DES3 des3 = new DES3(System.getProperty("hmapp.jxc.des3Key", "YOUR_DES3_KEY")); // the setting LoginModle reads
            myPsw= des3.encrypt(myPsw);
            requestParams.put("PassWord", myPsw);
            requestParams.put("SendCode", SendCode);
            requestParams.put("SendType", "1");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("注册失败");
            dismissLoading();
            return;
        }
        JxcHttp.JsonPostLogin("https://api.example:6015/api/v2/Account/Register", requestParams, new DisposeDataCallback(){

            @Override
            public void onSuccess(Object o) {
                String result = o.toString();
                Log.i(">>>->",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When the code is "0", this opens JxcLoginActivity and finishes this screen,
                    // so Back does not return here. Any other code shows the server's "msg". If
                    // "msg" is missing, getString throws and the generic failure toast is shown
                    // instead.
                    if (jsonObject.getString("code").equals("0")){
                        showToast("注册成功,请重新登录");
                        Intent intent = new Intent(JxcRegisterActivity.this, JxcLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("注册失败");
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Object o) {
                showToast("注册失败");
                dismissLoading();
            }
        });
    }


    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setUsername(String user) {

    }

    @Override
    public void setPassword(String pwd) {

    }

    @Override
    public void goMainPage(LoginResultBean loginResultBean) {

    }

    @Override
    public void thisFinish() {

    }


    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Accepts only ASCII letters and digits, 6 to 16 characters long. For example, "abc123"
     * passes, "abc12" (5 characters) fails, and "abc 123" fails because of the space. Letters
     * alone or digits alone also pass. The pattern is compiled again on each call.
     */
    public boolean isPswOk(String psw) {
        String pattern = "^[A-Za-z0-9]{6,16}$";//密码：6到16位带有字母或者数字
        Pattern mpattern = Pattern.compile(pattern);
        return mpattern.matcher(psw).matches();
    }
}
