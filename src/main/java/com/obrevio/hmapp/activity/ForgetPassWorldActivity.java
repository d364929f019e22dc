/*
 * First step of password recovery: the user enters an 11-digit phone number and a 6-digit SMS
 * code, then the server checks the pair before the reset screen opens. Focus and text-change
 * listeners on both input fields enable the next button when the trimmed code has 6 characters and
 * the phone has 11, and disable it otherwise; they also show or hide a hint line. Tapping the code
 * view checks the phone, starts a 60-second countdown and posts a send request; after a successful
 * send, a listener on the SMS receiver fills the code field from incoming messages. Tapping next
 * posts the phone and code; on success it opens FindPassWorldActivity. The title back button and
 * the back key both go to LoginActivity and close this screen.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.TimeCountUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 *
 */
public class ForgetPassWorldActivity extends BaseFragmentActivity {

    /**
     * Created anew on each get-code tap with a 60000 ms total and 1000 ms tick; every failure path
     * of the send request calls resetTime on it, so it must be assigned before the request goes
     * out.
     */
    private TimeCountUtil timeCountUtil;

    @ViewInject(R.id.tv_getVerifyCode)
    private TextView tv_getVerifyCode;

    @ViewInject(R.id.et_phoneNumber)
    private ClearEditText et_phoneNumber;

    @ViewInject(R.id.et_verifyCode)
    private ClearEditText et_verifyCode;

    @ViewInject(R.id.btn_next)
    private Button btn_next;

    /**
     * Inline hint line: showToast2View makes it visible with a message, and the listeners hide it
     * again once the input they check is valid.
     */
    @ViewInject(R.id.tv_message)
    private TextView tv_message;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Holds the "SendCode" value from the last successful send response.
     */
    private String sendCode;

    /**
     * Created in initData; getVerifyCode gives it a message listener only after the server reports
     * a successful send.
     */
    private SMSSBroadcastReceiver mSmsBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpsw;
    }

    /**
     * Read from the "CURRENTPHONENUMBER" intent extra and prefilled into the phone field; it stays
     * null when there is no intent.
     */
    private String currentPhone;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            currentPhone = intent.getStringExtra("CURRENTPHONENUMBER");
        }

        setTitle("忘记密码");
        showTitleBarWhiteLeft();
        // 获取短信回复
        mSmsBroadcastReceiver = new SMSSBroadcastReceiver();
        // 设置输入框监听
        setListener();
        // 设置显示手机号
        et_phoneNumber.setText(currentPhone);
        // 返回

        ib_titleToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginActivity explicitly and finishes, rather than just returning to
                // whatever screen was below.
                Intent intent = new Intent(ForgetPassWorldActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setListener() {
        // Gaining focus re-evaluates the next button. Losing focus shows the 11-digit hint when
        // the phone length is wrong, or hides the hint otherwise. Any exception is only printed.
        et_phoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean isfocusable) {
                try {
                    if (isfocusable) {
                        if ((et_verifyCode.getText().toString().trim().length() == 6)
                                && (et_phoneNumber.getText().toString().trim().length() == 11)) {
                            btn_next.setEnabled(true);
                        } else {
                            btn_next.setEnabled(false);
                        }
                    } else {
                        if (et_phoneNumber.getText().toString().trim().length() != 11) {
                            showToast2View("请输入11位手机号码");
                        } else {
                            tv_message.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Acts only when the field gains focus; losing focus changes nothing.
        et_verifyCode.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean isfocusable) {
                if (isfocusable) {
                    if ((et_verifyCode.getText().toString().trim().length() == 6)
                            && (et_phoneNumber.getText().toString().trim().length() == 11)) {
                        btn_next.setEnabled(true);
                        tv_message.setVisibility(View.INVISIBLE);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }
            }
        });

        // Both branches hide the hint first, and the length check below shows it again. For
        // example, while "1380013" (7 digits) is typed the hint shows, and at 11 digits it
        // disappears.
        et_phoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int i) {
                if ((et_verifyCode.getText().toString().trim().length() == 6)
                        && (et_phoneNumber.getText().toString().trim().length() == 11)) {
                    btn_next.setEnabled(true);
                    tv_message.setVisibility(View.INVISIBLE);
                } else {
                    btn_next.setEnabled(false);
                    tv_message.setVisibility(View.INVISIBLE);
                }

                if (et_phoneNumber.getText().toString().trim().length() != 11) {
                    showToast2View("请输入11位手机号码");
                }
            }
        });

        // The code-length hint takes priority over the phone-length hint. Code "123" with a valid
        // phone shows the 6-digit hint; code "123456" with a 10-digit phone shows the phone hint.
        et_verifyCode.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int i) {
                if ((et_verifyCode.getText().toString().trim().length() == 6)
                        && (et_phoneNumber.getText().toString().trim().length() == 11)) {
                    btn_next.setEnabled(true);
                } else {
                    tv_message.setVisibility(View.INVISIBLE);
                    btn_next.setEnabled(false);
                }
                if (et_verifyCode.getText().toString().trim().length() != 6) {
                    showToast2View("请输入6位验证码");
                } else {
                    if (et_phoneNumber.getText().toString().trim().length() != 11) {
                        showToast2View("请输入11位手机号码");
                    } else {
                        tv_message.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Event({R.id.tv_getVerifyCode, R.id.btn_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerifyCode:
                getVerifyCode();
                break;
            case R.id.btn_next:
                startNext();
                break;
        }
    }

    //获取验证码
    private void getVerifyCode() {
        // Checks run in order: empty, then exactly 11 characters by length only. startNext uses
        // FormatUtil.isPhone instead.
        String phoneNumber = et_phoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast2View("填写不能为空");
        } else {
            if (et_phoneNumber.getText().toString().trim().length() != 11) {
                showToast2View("请输入11位手机号码");
            } else {
                tv_message.setVisibility(View.INVISIBLE);
                // 获取缓存移动电话号
                String hmMobilePhone = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE", "");
                // The countdown starts before the request is sent, so it runs even if the request
                // later fails and resets it.
                timeCountUtil = new TimeCountUtil(tv_getVerifyCode, this, 60000L, 1000L);
                timeCountUtil.start();

                // The access token comes from shared values and defaults to an empty string;
                // startNext sends the same SendType "0".
                Map<String, String> postMap = new HashMap<String, String>();
                postMap.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                postMap.put("MobilePhone", phoneNumber);
                postMap.put("SendType", "0");

                VolleyRequestUtil.requestPost(getBaseContext(), "https://api.agriservice.example/HMApi/VerificationApi/SendCodeForApp", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.getString("code");
                            // Only code "0" counts as success. Any other code goes to
                            // ReturnCodeUtil with a fallback message and resets the countdown.
                            if (code.equals("0")) {
                                sendCode = object.getString("SendCode");
                                // 只有确定能收到短信的时候再自动输入验证码
                                mSmsBroadcastReceiver.setMessageListener(new SMSSBroadcastReceiver.MessageListener() {
                                    @Override
                                    public void OnReceived(String message) {
                                        if (message.contains("智农丰")) {
                                            // Both calls parse the same message and give the same
                                            // string, so the cursor lands at its end. With no
                                            // 6-digit run, the field is set to "" with the cursor
                                            // at 0.
                                            et_verifyCode.setText(getDynamicPassword(message));
                                            et_verifyCode.setSelection(getDynamicPassword(message).length());
                                        }
                                    }
                                });
                            } else {
                                ReturnCodeUtil.hanlderReturnCode2(ForgetPassWorldActivity.this.getBaseContext(), code, "系统繁忙，请稍后再试");
                                timeCountUtil.resetTime();
                            }
                        } catch (Exception e) {
                            timeCountUtil.resetTime();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        timeCountUtil.resetTime();
                        ToastUtil.showError(ForgetPassWorldActivity.this.getBaseContext());
                    }
                }, postMap);
            }
        }
    }

    //下一步
    private void startNext() {

        // The code's length is not checked here; only emptiness is, and the phone is checked by
        // FormatUtil.isPhone.
        String phoneNumber = et_phoneNumber.getText().toString().trim();
        String verifyCode = et_verifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
            showToast2View("输入不能为空");
        } else {
            if (!FormatUtil.isPhone(phoneNumber)) {
                showToast2View("请输入11位手机号码");
            } else {
                // Disabled while the check request is pending, which blocks repeat submits. Both
                // the finally block and the error listener re-enable it.
                btn_next.setEnabled(false);
                Map<String, String> postMap = new HashMap<String, String>();
                postMap.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                postMap.put("MobilePhone", phoneNumber);
                postMap.put("SendCode", verifyCode);
                postMap.put("SendType", "0");
                VolleyRequestUtil.requestPost(getBaseContext(), "https://api.agriservice.example/HMApi/VerificationApi/CheckPhoneForApp", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            if (code.equals("0")) {
                                // Passes the phone number returned by the server, not the typed
                                // text, to the next screen.
                                setStartActivity(FindPassWorldActivity.class, object.getString("MobilePhone"), true);
                            } else {
                                ReturnCodeUtil.hanlderReturnCode2(ForgetPassWorldActivity.this.getBaseContext(), code, "系统繁忙，请稍后再试");
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged; the finally block re-enables the
                            // button even after navigation has started.
                            LogUtil.handleException(e);
                        } finally {
                            btn_next.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        btn_next.setEnabled(true);
                        ToastUtil.showError(ForgetPassWorldActivity.this.getBaseContext());
                    }
                }, postMap);
            }
        }
    }

    // 显示提示信息
    private void showToast2View(String text) {
        // Writes into the inline text view instead of showing a system Toast.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 点击键盘的返回建
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 匹配连续数字并返回，正则表达式
    public String getDynamicPassword(String str) {
        // The lookarounds accept a run of exactly six digits that is not part of a longer digit
        // run. In "code 123456 ref 9876543 or 654321", "9876543" is skipped because it has 7
        // digits, and the loop keeps the last match, "654321". With no match the result is "".
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            System.out.print(m.group());
            dynamicPassword = m.group();
        }
        return dynamicPassword;
    }
}
