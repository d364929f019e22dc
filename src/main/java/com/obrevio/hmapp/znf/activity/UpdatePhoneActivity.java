/*
 * Handles changing the account's mobile number in three network steps. Tapping the code link
 * checks the typed number, starts a 120-second countdown on that link and asks the server to send
 * an SMS code. The next button sends the number and code for checking, and a "0" reply leads to
 * modifyPhone. modifyPhone signs, AES-encrypts and posts the new number, then saves it locally and
 * closes the screen after a confirmation dialog. Four listeners on the two fields enable the next
 * button only while the trimmed code has 6 characters and the trimmed number has 11, and they show
 * or hide hints in the shared message view. startNext must run before modifyPhone, because it
 * fills newPhone, which modifyPhone both sends and saves.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.UpdatePhoneParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.VerifyCodeTimer;
import com.obrevio.hmapp.znf.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.znf.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePhoneActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.tv_title)
    private TextView titleView;

    //重新获取短信验证码
    @ViewInject(value = R.id.tv_getVerifyCode)
    private TextView getVerifyCodeView;

    @ViewInject(value = R.id.et_phoneNumber)
    private ClearEditText phoneEdit;
    //验证码错误提示框
    @ViewInject(value = R.id.tv_message)
    private TextView messageView;

    @ViewInject(value = R.id.et_verifyCode)
    private ClearEditText verifyCodeEdit;

    @ViewInject(value = R.id.btn_next)
    private Button nextButton;

    /**
     * Countdown on the get-code link; it stays null until getVerifyCode passes its length checks,
     * which is why startNext tests it for null before resetting it.
     */
    private VerifyCodeTimer verifyTimer;
    private String savedPhone;
    /**
     * Number captured by startNext and read later by modifyPhone, both for the request body and
     * for the HMMOBILEPHONE preference written on success.
     */
    private String newPhone;
    private SMSSBroadcastReceiver smsReceiver;

    /**
     * 获取布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("修改手机号码");
        showTitleLeft();

        //设置标题栏颜色
        Object background = AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // The title bar colour comes from the stored skin preference, with #2DBE60 as the
        // fallback; Color.parseColor throws IllegalArgumentException if the stored string is not a
        // colour it can parse.
        titleBar.setBackground(new ColorDrawable(Color.parseColor((String) background)));
        //创建短信广播接收器
        smsReceiver = new SMSSBroadcastReceiver();
        // Listeners are attached here, on the first resume only.
        setListener();
    }


    /**
     * Wires focus and text-change callbacks on both fields. Every callback re-applies the same
     * rule (trimmed code length 6 and trimmed number length 11) to nextButton; they differ only in
     * which hint they show or hide.
     */
    private void setListener() {
        phoneEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChange(boolean hasFocus) {
                try {
                    if (hasFocus) {
                        // Example: number 13800000000 (11 characters) with code 123456 enables the
                        // button, while a 5-digit code such as 12345 keeps it disabled.
                        if ((verifyCodeEdit.getText().toString().trim().length() == 6) && phoneEdit.getText().toString().trim().length() == 11) {
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setEnabled(false);
                        }
                    } else {

                        // When the number field loses focus, any length other than 11 shows the
                        // hint, and that includes an empty field.
                        if (phoneEdit.getText().toString().trim().length() != 11) {
                            showError("请输入11位手机号码");
                        } else {
                            messageView.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        verifyCodeEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChange(boolean hasFocus) {
                if (hasFocus) {
                    if ((verifyCodeEdit.getText().toString().trim().length() == 6) && phoneEdit.getText().toString().trim().length() == 11) {
                        nextButton.setEnabled(true);
                        messageView.setVisibility(View.INVISIBLE);
                    } else {
                        nextButton.setEnabled(false);
                    }
                }
            }
        });
        phoneEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChange(int length) {
                //当手机号码有变化也要提示一下
                if (verifyCodeEdit.getText().toString().trim().length() == 6 && phoneEdit.getText().toString().trim().length() == 11) {
                    nextButton.setEnabled(true);
                    messageView.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setEnabled(false);
                    messageView.setVisibility(View.INVISIBLE);
                }

                // This runs after the block above, so a wrong-length number brings back the hint
                // that was just hidden.
                if (phoneEdit.getText().toString().trim().length() != 11) {
                    showError("请输入11位手机号码");
                }
            }
        });
        verifyCodeEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChange(int length) {

                if (verifyCodeEdit.getText().toString().trim().length() == 6 && phoneEdit.getText().toString().trim().length() == 11) {
                    nextButton.setEnabled(true);
                } else {
                    messageView.setVisibility(View.INVISIBLE);
                    nextButton.setEnabled(false);
                }

                //错误提示语
                if (verifyCodeEdit.getText().toString().trim().length() != 6) {
                    // The code length is checked first, so when both fields are wrong only the
                    // 6-digit hint is shown.
                    showError("请输入6位验证码");
                } else if (phoneEdit.getText().toString().trim().length() != 11) {
                    showError("请输入11位手机号码");
                } else {
                    messageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    //获取验证码
    private void getVerifyCode() {
        // Only emptiness and trimmed length are checked here; the full format check happens later
        // in startNext through Validator.isMobileNumber.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showError("填写不能为空");
        } else if (phoneEdit.getText().toString().trim().length() != 11) {
            showError("请输入11位手机号码");
        } else {
            messageView.setVisibility(View.INVISIBLE);
            //获取验证码120秒方法
            verifyTimer = new VerifyCodeTimer(getVerifyCodeView, this, 120000L, 1000L, "");
            verifyTimer.start();

            // 配置请求的网络地址
            String token = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            String url = "https://api.server.example:6006/HMApi/VerificationApi/SendCodeForApp";

            Map<String, String> params = new HashMap<>();
            params.put("Access_Token", token);
            params.put("MobilePhone", phone);
            params.put("SendType", "3");
            Log.i("重新获取验证码：", phone);
            params.toString();
            HttpUtil.sendRequest(getBaseContext(),
                    url,
                    new Response.Listener() {
                        //处理请验证码get的
                        public void handleResponse(String string) {
                            Log.i("result======", string);

                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                // Worked cases: a non-"0" code with a non-empty msg shows the
                                // server text and resets the countdown. A non-"0" code with an
                                // empty msg leaves the countdown running, and so does "0".
                                if (!code.equals("0") && msg != null && !msg.equals("")) {
                                    ToastUtil2.showToast(UpdatePhoneActivity.this, msg);
                                    verifyTimer.resetButton();
                                }
                            } catch (JSONException e1) {
                                // A body without code or msg throws JSONException, which is only
                                // printed, so the countdown keeps running in that case.
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            // The cast assumes HttpUtil delivers the response body as a String.
                            handleResponse((String) response);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a transport failure the user gets a network toast and the
                            // countdown is reset so a new code can be requested.
                            ToastUtil2.showNetworkError(getBaseContext());
                            verifyTimer.resetButton();
                            Log.i("result======", "error");
                        }
                    }, params);
        }
    }

    /**
     * xUtils Event routes clicks on both ids to this one method, which dispatches on the view id.
     */
    @Event(value = {
            R.id.tv_getVerifyCode,
            R.id.btn_next
    })
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerifyCode:
                //获取短信验证码
                getVerifyCode();
                break;
            case R.id.btn_next:
                //校验短信验证码
                startNext();
                break;
        }
    }

    //校验手机号和验证码
    private void startNext() {
        // Stored in the field rather than a local because the success callback calls modifyPhone,
        // which reads it.
        newPhone = phoneEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone) ||
                TextUtils.isEmpty(verifyCode)) {
            showError("输入不能为空");
        } else if (!Validator.isMobileNumber(newPhone)) {
            showError("请输入11位手机号码");
        } else {
            // The button stays disabled while the check is pending. It is re-enabled in the
            // finally block or in the error listener, so repeated taps do not send a second check.
            nextButton.setEnabled(false);
            // 配置请求的网络地址
            String url = "https://api.server.example:6006/HMApi/VerificationApi/CheckPhoneForApp";
            Map<String, String> params = new HashMap<>();
            params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            params.put("MobilePhone", newPhone);
            params.put("SendCode", verifyCode);
            params.put("SendType", "3");
            HttpUtil.sendRequest(getBaseContext(),
                    url,
                    new Response.Listener() {
                        public void handleResponse(String string) {

                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.getString("code");
                                // Only "0" counts as a verified code; it stops the countdown, if
                                // one exists, and moves on to the encrypted modify request.
                                if (code.equals("0")) {

                                    // verifyTimer is null when no code was requested from this
                                    // screen instance.
                                    if (verifyTimer != null) {
                                        verifyTimer.resetButton();
                                    }
                                    modifyPhone();
                                } else {

                                    // Any other code is turned into a message by
                                    // ErrorMessageHelper, with the given text as its default.
                                    ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");

                                }
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }finally {
                                // finally re-enables the button on success, on error codes and on
                                // parse failures alike.
                                nextButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            handleResponse((String) response);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil2.showNetworkError(getBaseContext());
                            nextButton.setEnabled(true);
                        }
                    }, params);
        }
    }

    //提交修改手机号的加密请求
    private void modifyPhone() {
        // One timestamp feeds both the MToken signature and the wrapper's A field, so the two
        // carry the same value.
        String timestamp = DateUtil.currentUnixSeconds();
        String userId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");
        UpdatePhoneParam entity = new UpdatePhoneParam();
        entity.setMemberID(userId);
        entity.setMobilePhone(newPhone);
        // The signature covers the entity's getAllData together with the timestamp, and is then
        // stored on the same entity before serialisation.
        String mToken = SignUtil.signRequest(entity.getAllData(), timestamp);
        entity.setMToken(mToken);

        BeanParent parent = new BeanParent();
        parent.setA(timestamp);
        // The wrapper holds the timestamp as A and the signed entity as N, and Gson turns the
        // whole wrapper into the JSON that gets encrypted.
        parent.setN(entity);
        //Gson json
        String requestParams = GsonUtil.GsonString(parent);

        // A fresh digit key is made for each request. Its letter form from digitsToLetters travels
        // with the request, and the same cipher object decrypts the reply below.
        String key = SignUtil.randomDigits();
        String random = SignUtil.digitsToLetters(key);

        final AesCipher ecbCipher = new AesCipher(key);
        String A = null;
        try {
            A = ecbCipher.encrypt(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The letter form of the key is appended after the ciphertext, giving the single form
        // field A.
        A = A + random;

        Map<String, String> params = new HashMap<>();
        params.put("A", A);

        HttpUtil.sendRequest(UpdatePhoneActivity.this,
                "https://znfbase.server.example:6001/HMApi/Account/ModifyPhone",
                new Response.Listener() {
                    public void handleResponse(String response) {

                        try {
                            // The reply is decrypted with this request's key before it is parsed
                            // as JSON.
                            String result = ecbCipher.decrypt(response);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                // Saving the new number here is what later screens read;
                                // UpdatePswActivity reads HMMOBILEPHONE for its forgot-password
                                // path.
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", newPhone);
                                AppSettings.getInstance().showSingleButtonDialog(UpdatePhoneActivity.this, "修改成功", new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // The screen closes only when the user presses the
                                        // dialog's button.
                                        UpdatePhoneActivity.this.finish();

                                    }
                                });

                            } else {
                                ErrorMessageHelper.showApiErrorCode(UpdatePhoneActivity.this, code, "网络不给力，请稍后再试！");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // A failure in decryption, parsing or a missing code shows the generic
                            // network text.
                            ToastUtil2.showToast(UpdatePhoneActivity.this, "网络不给力，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport failure only a toast is shown; the modify step is not
                        // retried.
                        ToastUtil2.showNetworkError(UpdatePhoneActivity.this);

                    }
                }, params);
    }

    /**
     * Shared by all validation paths; each call replaces the previous hint text in the single
     * message view.
     */
    private void showError(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * 使用正则表达式从字符串中抽取数字
     *
     * @param str 传入的字符串
     */
    public String extractSixDigitCode(String str) {
        // The lookbehind and lookahead reject longer digit runs: "code 123456" yields 123456,
        // while "1234567" yields nothing. With several matches the loop keeps the last one; with
        // none it returns an empty string.
        Pattern pattern =
                Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher matcher = pattern.matcher(str);
        String result = "";
        while (matcher.find()) {
            System.out.print(matcher.group());
            result = matcher.group();
        }
        return result;
    }
}
