/*
 * Second step of account registration: the user enters the SMS code sent for the phone number
 * passed in from RegisterValidateActivity, and the code is checked with the server. On the first
 * resume the countdown starts without a request, because the previous screen already had a code
 * sent. Tapping the get-code text restarts the countdown and asks the server for a new code.
 * Tapping next posts the phone and code to the Judge endpoint, and on code "0" opens
 * RegisterPassWorldActivity. Every request is built the same way. A signed parameter object is
 * wrapped with its timestamp in a BeanParent, serialized by Gson and AES-encrypted under a fresh
 * random key. It is then posted as form field "A", and the reply is decrypted with the same
 * cipher.
 */
package com.obrevio.hmapp.znf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckValidateParam;
import com.obrevio.hmapp.znf.entity.ReGetValudateCodeParam;
import com.obrevio.hmapp.znf.entity.RegisterRole;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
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

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rLayout_titleBar)//顶层title布局
    private RelativeLayout titleBar;
    @ViewInject(R.id.tv_title)
    private TextView titleText6;
    @ViewInject(R.id.tv_getVerifyCode)//获取验证码
    private TextView getVerifyCodeButton;
    @ViewInject(R.id.et_phoneNumber)//手机号码
    private EditText phoneInput;
    private String registerPhone;
    @ViewInject(R.id.tv_message)
    private TextView messageView;
    @ViewInject(R.id.et_verifyCode)//验证码
    private ClearEditText verifyCodeInput;
    @ViewInject(R.id.btn_next)//下一步按钮
    private Button nextButton;


    private SMSSBroadcastReceiver smsReceiver;
    /**
     * Stays null until getVerifyCode passes its phone checks; each such call replaces it, and
     * startNext resets its button after a successful check.
     */
    private VerifyCodeTimer verifyCodeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("申请账号");
        showTitleLeft();
        // Color.parseColor throws IllegalArgumentException if the stored skin colour is not a
        // parsable colour string, so the preference must hold something like the "#2DBE60"
        // default.
        String showcolor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(showcolor)));
        setListener();
        // The phone must be filled before getVerifyCode runs, because that method reads the phone
        // field. Passing false starts only the countdown and sends no SMS request.
        fillPhoneFromIntent();
        getVerifyCode(false);
    }

    private void fillPhoneFromIntent() {
        String phone = getIntent().getStringExtra("KEY_REGISTERPHONE");
        phoneInput.setText(String.valueOf(phone));
    }

    private void setListener() {

        smsReceiver = new SMSSBroadcastReceiver();

        // When isStatus is true, next is enabled only at exactly 6 trimmed characters. When it is
        // false, the hint is shown unless there are exactly 6.
        verifyCodeInput.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean isStatus) {
                try {
                    if (isStatus) {
                        if (verifyCodeInput.getText().toString().trim().length() == 6) {
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setEnabled(false);
                        }
                    } else {
                        if (verifyCodeInput.getText().toString().trim().length() != 6) {
                            showError("请输入6位验证码");
                        } else {
                            messageView.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first branch always hides the message, and the second shows the hint again for any
        // other length. So "12345" disables next and shows the hint, while "123456" enables next
        // and hides it.
        verifyCodeInput.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int count) {


                if (verifyCodeInput.getText().toString().trim().length() == 6) {
                    nextButton.setEnabled(true);
                    messageView.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setEnabled(false);
                    messageView.setVisibility(View.INVISIBLE);
                }
                if (verifyCodeInput.getText().toString().trim().length() != 6) {
                    showError("请输入6位验证码");
                }
            }
        });
    }

    /**
     * xUtils binds this method as the click handler for both views.
     */
    @Event(value = {R.id.tv_getVerifyCode, R.id.btn_next})//下一步和获取验证码
    private void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                startNext();
                break;
            case R.id.tv_getVerifyCode:
                getVerifyCode(true);
                break;
        }
    }

    private void startNext() {

        String phone = phoneInput.getText().toString().trim();
        String verityCode = verifyCodeInput.getText().toString().trim();

        // Emptiness is checked before the mobile-number format, so an empty field shows the
        // empty-input message rather than the 11-digit one.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verityCode)) {
            showError("输入不能为空");
        } else {
            if (!Validator.isMobileNumber(phone)) {
                showError("请输入11位手机号码");
            } else {
                // Disabled for the duration of the request; both the success path (in finally) and
                // the error listener re-enable it.
                nextButton.setEnabled(false);
                String currentTimeStamp = DateUtil.currentUnixSeconds();
                //验证码
                CheckValidateParam checkValidateRoot = new CheckValidateParam();
                String version = AppInfoUtil.getAppVersion(getBaseContext());
                checkValidateRoot.setVersion(version);
                checkValidateRoot.setAccess_Token("");
                checkValidateRoot.setMobilePhone(phone);
                checkValidateRoot.setSendCode(verityCode);
                checkValidateRoot.setSendType("1");
                // The signature covers getAllData() with the timestamp, and is taken before
                // setMToken, so the token's own value is set only after signing.
                String firstm_token = SignUtil.signRequest(checkValidateRoot.getAllData(), currentTimeStamp);
                checkValidateRoot.setMToken(firstm_token);
                //发送数据
                BeanParent beanParent = new BeanParent();
                // The same timestamp goes both into the signature and into field A of the wrapper,
                // which lets the two be matched against each other.
                beanParent.setA(currentTimeStamp);
                beanParent.setN(checkValidateRoot);
                String checkValidate_oringin_values = GsonUtil.GsonString(beanParent);
                //加密
                String random_ = SignUtil.randomDigits();
                // The random digits are the AES key. The string derived from them by
                // digitsToLetters is what travels with the ciphertext.
                String random = SignUtil.digitsToLetters(random_);
                // The cipher is kept final so the response listener can decrypt the reply with the
                // same key.
                final AesCipher cipher = new AesCipher(random_);
                String checkValidate_values = null;
                try {
                    checkValidate_values = cipher.encrypt(checkValidate_oringin_values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The derived key string is appended directly after the ciphertext, so the single
                // form field "A" carries both.
                String checkValidate_values_token = checkValidate_values + random;
                final Map<String, String> data = new HashMap<>();
                data.put("A", checkValidate_values_token);
                String checkValidate_url = "https://server.example:6001/HMApi/MessageCode/Judge";
                HttpUtil.postRequest(getBaseContext(), checkValidate_url, (Response.Listener<String>) response -> {

                    try {
                        // The reply is expected to be ciphertext under the same key; any decrypt
                        // or JSON failure falls to the catch below.
                        String checkValidate_result = cipher.decrypt(response);
                        JSONObject data_response = new JSONObject(checkValidate_result);
                        Log.i("str==========", checkValidate_result);
                        String code = data_response.getString("code");
                        if (code.equals("0")) {
                            // Stores the entered code under "SendCode", and the phone number as
                            // returned by the server under "HMMOBILEPHONE", before leaving this
                            // screen.
                            SharedPrefsUtil.putPref(this,"SendCode",verityCode);
                            AppSettings.getInstance().putPreference("HMMOBILEPHONE", data_response.getString("MobilePhone"));
                            //调转到设置密码页面
                            RegisterRole registerRole = GsonUtil.GsonToBean(checkValidate_result, RegisterRole.class);
                            launchActivity(RegisterPassWorldActivity.class, registerRole, true);
                            if (verifyCodeTimer != null) {
                                verifyCodeTimer.resetButton();
                            }

                        } else {
                            // Any code other than "0" is turned into a message by the helper, with
                            // the given text as fallback.
                            ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");

                        }
                    } catch (Exception e) {
                        // Exceptions are only logged; the user sees no message, but the finally
                        // block still re-enables next.
                        ErrorLogger.logError(e);
                    } finally {
                        nextButton.setEnabled(true);
                    }
                }, (VolleyError e) -> {
                    ToastUtil2.showNetworkError(getBaseContext());
                    nextButton.setEnabled(true);
                }, data);
            }
        }
    }


    /**
     * When w is false, only the validation and the countdown run. When it is true, a code is also
     * requested from the ResCode endpoint.
     */
    private void getVerifyCode(boolean w) {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showError("填写不能为空");
        } else {
            // Only the length is checked here, so an 11-character value passes even if it would
            // fail Validator.isMobileNumber in startNext.
            if (phoneInput.getText().toString().trim().length() != 11) {
                showError("请输入11位手机号码");
            } else {
                messageView.setVisibility(View.INVISIBLE);
                // 120000 ms total with 1000 ms ticks gives a 120-tick, two-minute countdown on the
                // get-code text.
                verifyCodeTimer = new VerifyCodeTimer(getVerifyCodeButton, this, 120000, 1000,"");
                verifyCodeTimer.start();
                JPushInterface.getRegistrationID(getApplicationContext());
                if (w == true) {

                    String currentTimeStamp = DateUtil.currentUnixSeconds();
                    ReGetValudateCodeParam validateCodeRoot = new ReGetValudateCodeParam();
                    String version = AppInfoUtil.getAppVersion(getBaseContext());
                    String MarkKey = "REGISTERMARK";
                    // The mark is the value RegisterValidateActivity saved from the
                    // VerificationCode reply; it is empty if none was saved.
                    String mark = (String) AppSettings.getInstance().getPreference(MarkKey, "");
                    validateCodeRoot.setAccess_Token("");
                    validateCodeRoot.setVersion(version);
                    validateCodeRoot.setMobilePhone(phone);
                    validateCodeRoot.setMark(mark);
                    validateCodeRoot.setSendType("1");
                    String fisstm_token = SignUtil.signRequest(validateCodeRoot.getAllData(), currentTimeStamp);
                    validateCodeRoot.setMToken(fisstm_token);
                    //发送数据
                    BeanParent beanParent_code = new BeanParent();
                    beanParent_code.setA(currentTimeStamp);
                    beanParent_code.setN(validateCodeRoot);
                    String oringin_values_code = GsonUtil.GsonString(beanParent_code);
                    //加密
                    String key_code_ = SignUtil.randomDigits();
                    String sKey_code = SignUtil.digitsToLetters(key_code_);
                    final AesCipher AES_code = new AesCipher(key_code_);
                    String SecretKey_code = null;
                    try {
                        SecretKey_code = AES_code.encrypt(oringin_values_code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String values_token_code = SecretKey_code + sKey_code;
                    Map<String, String> parame_code = new HashMap<>();
                    parame_code.put("A", values_token_code);
                    String url = "https://server.example:6001/HMApi/MessageCode/ResCode";
                    // The decrypted reply is only logged. A decrypt failure shows an error toast,
                    // and the logged value is then "null".
                    HttpUtil.postRequest(getBaseContext(), url, (Response.Listener<String>) response -> {
                        String decryptData = null;
                        try {
                            decryptData = AES_code.decrypt(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil2.showError(getBaseContext());
                        }
                        Log.i("result======", String.valueOf(decryptData));
                    }, (VolleyError e) -> {
                        ToastUtil2.showNetworkError(getBaseContext());
                        Log.i("result======", "error");
                    }, parame_code);
                }
            }
        }


    }


    /**
     * Both validation paths show their hints through this single message view.
     */
    private void showError(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }


    // 提取其中的6位数字
    public String extractSixDigitCode(String patternContent) {
        // 6位数字正则表达式
        String tegex = "(?<![0-9])([0-9]{6})(?![0-9])";
        // The lookbehind and lookahead accept a run of exactly six digits and reject six digits
        // inside a longer number, e.g. the digits of "9876543" never match.
        Pattern p = Pattern.compile(tegex);
        Matcher m = p.matcher(patternContent);
        String SixCode = "";

        // Every match overwrites the previous one, so the last six-digit run wins: "123456 then
        // 654321" gives "654321".
        while (m.find()) {
            System.out.print(m.group());
            SixCode = m.group();
        }
        // Returns the empty string when no six-digit run is present.
        return SixCode;
    }

}
