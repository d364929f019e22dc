/*
 * First step of password recovery, where the user enters an 11-character phone number, requests an
 * SMS code and types the 6-character code. Focus and text listeners on both fields enable the next
 * button only when the trimmed code has 6 characters and the trimmed phone has 11, and show inline
 * hints otherwise. Requesting a code starts a 120-second countdown and posts an encrypted, signed
 * request; if it succeeds, an SMS listener is attached that can fill in the code automatically.
 * Next posts the phone and code for checking, and on code "0" opens FindPassWorldActivity. Both
 * requests use the same envelope: a BeanParent encrypted under a random key, with the key's letter
 * form appended.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CheckForgetValidateParam;
import com.obrevio.hmapp.znf.entity.ForgetPasswordParam;
import com.obrevio.hmapp.znf.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.util.VerifyCodeTimer;
import com.obrevio.hmapp.znf.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class ForgetPassWorldActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout rLayoutTitleBar;
    @ViewInject(value = R.id.et_phoneNumber)
    private ClearEditText etPhoneNumber;
    @ViewInject(value = R.id.et_verifyCode)
    private ClearEditText etVerifyCode;
    @ViewInject(value = R.id.tv_getVerifyCode)
    private TextView tvGetVerifyCode;
    @ViewInject(value = R.id.tv_message)
    private TextView tvMessage;
    @ViewInject(value = R.id.btn_next)
    private Button btnNext;
    /**
     * A new timer is created for each code request; the response callbacks call resetButton on it
     * when the request fails.
     */
    private VerifyCodeTimer countdownTimer;
    /**
     * Created in onFirstResume; its SMS listener is attached only after a code request succeeds.
     */
    private SMSSBroadcastReceiver receiver;
    @ViewInject(value = R.id.tv_title)
    private TextView tvTitle;
    /**
     * Prefilled from the "CURRENTPHONENUMBER" extra; if the extra is absent this stays null, and
     * setText(null) leaves the field empty.
     */
    private String currentPhoneNumber;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpsw;
    }

    @Override
    protected void onFirstResume() {
        Intent ss = getIntent();
        if (ss != null) {
            currentPhoneNumber = ss.getStringExtra("CURRENTPHONENUMBER");
        }
        setTitleText("忘记密码");
        showTitleLeft();
        String titleColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        rLayoutTitleBar.setBackground(new ColorDrawable(Color.parseColor(titleColor)));
        receiver = new SMSSBroadcastReceiver();
        setListener();
        etPhoneNumber.setText(currentPhoneNumber);

        // The title bar's left view opens LoginActivity and finishes this screen.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassWorldActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setListener() {

        // Losing focus with a phone number that is not 11 characters long, for example 10
        // characters, shows the 11-digit hint; an 11-character number hides the message. Gaining
        // focus only re-evaluates the next button.
        etPhoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onEditTextStateChange(boolean hasFocus) {
                try {
                    if (hasFocus == true) {
                        if (etVerifyCode.getText().toString().trim().length() == 6 && etPhoneNumber.getText().toString().trim().length() == 11) {
                            btnNext.setEnabled(true);
                        }
                        else {
                            btnNext.setEnabled(false);
                        }
                    }
                    else {
                        if (etPhoneNumber.getText().toString().trim().length() != 11) {
                            showMessage("请输入11位手机号码");
                        }
                        else {
                            tvMessage.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // When the code field gains focus and both lengths are valid, the button is enabled and
        // any hint is cleared.
        etVerifyCode.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onEditTextStateChange(boolean hasFocus) {
                if (hasFocus == true) {
                    if (etVerifyCode.getText().toString().trim().length() == 6 && etPhoneNumber.getText().toString().trim().length() == 11) {
                        btnNext.setEnabled(true);
                        tvMessage.setVisibility(View.INVISIBLE);
                    }
                    else {
                        btnNext.setEnabled(false);
                    }
                }
            }
        });

        // The message is always hidden first and then shown again if the phone length is wrong.
        // This means the phone hint wins even when the code length is what is actually blocking
        // the button.
        etPhoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onEditTextTextChange(int length) {
                if (etVerifyCode.getText().toString().trim().length() == 6 && etPhoneNumber.getText().toString().trim().length() == 11) {
                    btnNext.setEnabled(true);
                    tvMessage.setVisibility(View.INVISIBLE);
                }
                else {
                    btnNext.setEnabled(false);
                    tvMessage.setVisibility(View.INVISIBLE);
                }
                if (etPhoneNumber.getText().toString().trim().length() != 11) {
                    showMessage("请输入11位手机号码");
                }

            }
        });

        // Hints are checked in priority order: code length first, then phone length. A 5-character
        // code with a 10-character phone therefore shows only the code hint.
        etVerifyCode.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onEditTextTextChange(int length) {
                if (etVerifyCode.getText().toString().trim().length() == 6 && etPhoneNumber.getText().toString().trim().length() == 11) {
                    btnNext.setEnabled(true);
                }
                else {
                    tvMessage.setVisibility(View.INVISIBLE);
                    btnNext.setEnabled(false);
                }
                if (etVerifyCode.getText().toString().trim().length() != 6) {
                    showMessage("请输入6位验证码");

                }
                else if (etPhoneNumber.getText().toString().trim().length() != 11) {
                    showMessage("请输入11位手机号码");

                }
                else {
                    tvMessage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Event(value = {R.id.btn_next, R.id.tv_getVerifyCode})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                startNext();
                break;
            case R.id.tv_getVerifyCode:
                getVerifyCode();
                break;
        }
    }

    /**
     * An empty number and a wrongly sized number get different messages; only a trimmed
     * 11-character number sends the request.
     */
    private void getVerifyCode() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showMessage("填写不能为空");
        }
        else if (etPhoneNumber.getText().toString().trim().length() != 11) {
            showMessage("请输入11位手机号码");
        }
        else {
            tvMessage.setVisibility(View.INVISIBLE);
            String strphone = (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");

            // 120000 ms total with a 1000 ms tick gives 120 one-second steps. The timer starts
            // before the request goes out, so the view locks at once, and failures unlock it again
            // through resetButton.
            countdownTimer = new VerifyCodeTimer(tvGetVerifyCode, this, 120000L, 1000L, "");
            countdownTimer.start();

            String s = DateUtil.currentUnixSeconds();
            ForgetPasswordParam param = new ForgetPasswordParam();
            param.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            // Send type "0" is also used by the later check request in startNext.
            param.setSendType("0");
            param.setAccess_Token((String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            param.setMobilePhone(phoneNumber);
            // The signature is computed last, after every other field has been set, from the same
            // timestamp s that goes into the envelope.
            param.setMToken(SignUtil.signRequest(param.getAllData(), s));

            BeanParent beanParent = new BeanParent();
            beanParent.setA(s);
            beanParent.setN(param);
            String json = GsonUtil.GsonString(beanParent);
            String key = SignUtil.randomDigits();
            String subkey = SignUtil.digitsToLetters(key);
            // Encrypt the request with the random key; its encoded form is appended to the payload
            AesCipher aes = new AesCipher(key);
            String aesEncry = null;
            try {
                aesEncry = aes.encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encryptDatas = aesEncry + subkey;

            Map<String, String> params = new HashMap<>();
            params.put("A", encryptDatas);
            HttpUtil.request(getBaseContext(), "https://service.example:6001/HMApi/MessageCode/NewSendCode",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is decrypted with the aes instance that encrypted this
                                // request, so it is read with the same random key.
                                String decryptedData = aes.decrypt(response);
                                Log.i("获取到验证码response：", decryptedData);

                                JSONObject jsonObject = new JSONObject(decryptedData);
                                String code = jsonObject.getString("code");
                                if (code.equals("0")) {
                                    // The listener is attached only on success. It fills the code
                                    // field only when the SMS contains a fixed marker text. If no
                                    // six-digit run is found, the field is set to "" and the
                                    // cursor goes to position 0.
                                    receiver.setSmsCodeListener(new SMSSBroadcastReceiver.SmsCodeListener() {
                                        @Override
                                        public void onSmsReceived(String Message) {
                                            if (Message.contains("智农丰")) {
                                                etVerifyCode.setText(extractSixDigitCode(Message));
                                                etVerifyCode.setSelection(extractSixDigitCode(Message).length());
                                            }
                                        }
                                    });
                                }
                                else {
                                    ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                    // A rejected request resets the countdown, so the user can ask
                                    // for a new code right away.
                                    countdownTimer.resetButton();
                                }

                            } catch (Exception e) {
                                // A decryption or JSON failure also resets the countdown, but no
                                // message is shown.
                                countdownTimer.resetButton();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            countdownTimer.resetButton();
                            ToastUtil2.showNetworkError(getBaseContext());
                        }
                    }, params);
        }

    }

    /**
     * The phone is checked with Validator.isMobileNumber rather than by length. The next button is
     * disabled while the request is in flight, which blocks repeat taps until a reply or an error
     * comes back.
     */
    private void startNext() {
        final String s_phone = etPhoneNumber.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(s_phone) || TextUtils.isEmpty(code)) {
            showMessage("输入不能为空");
        }
        else if (!Validator.isMobileNumber(s_phone)) {
            showMessage("请输入11位手机号码");
        }
        else {
            btnNext.setEnabled(false);
            String s = DateUtil.currentUnixSeconds();
            CheckForgetValidateParam param = new CheckForgetValidateParam();
            param.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            param.setSendCode(code);
            param.setSendType("0");
            param.setAccess_Token((String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            param.setMobilePhone(s_phone);
            param.setMToken(SignUtil.signRequest(param.getAllData(), s));

            BeanParent beanParent = new BeanParent();
            beanParent.setA(s);
            beanParent.setN(param);
            String json = GsonUtil.GsonString(beanParent);
            String key = SignUtil.randomDigits();
            String subkey = SignUtil.digitsToLetters(key);

            // Encrypt the request with the random key; its encoded form is appended to the payload
            AesCipher aesd = new AesCipher(key);
            String aesdEncry = null;
            try {
                aesdEncry = aesd.encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encryptDatas = aesdEncry + subkey;

            Map<String, String> params = new HashMap<>();
            params.put("A", encryptDatas);
            HttpUtil.request(getBaseContext(), "https://service.example:6001/HMApi/MessageCode/Judge",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String decryptedData = aesd.decrypt(response);
                                Log.i("获取到验证下一步response：", decryptedData);

                                JSONObject jsonObject = new JSONObject(decryptedData);
                                String code = jsonObject.getString("code");
                                if (code.equals("0")) {
                                    // The phone number handed to the next screen is the
                                    // MobilePhone value from the decrypted reply, not the number
                                    // typed by the user.
                                    launchActivity(FindPassWorldActivity.class, jsonObject.getString("MobilePhone"), true);
                                }
                                else {
                                    ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                }
                            } catch (Exception e) {
                                ErrorLogger.logError(e);
                            } finally {
                                // Runs on success, on a non-zero code and on parse errors, so the
                                // button is re-enabled after every reply.
                                btnNext.setEnabled(true);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors re-enable the button here, because the finally block
                            // above runs only when a reply arrives.
                            btnNext.setEnabled(true);
                            ToastUtil2.showNetworkError(getBaseContext());
                        }
                    }, params);
        }
    }

    private void showMessage(String message) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys open LoginActivity and finish this screen, and the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public String extractSixDigitCode(String dynamicContext){
        // Returns the last standalone six-digit number in the text, or "" if there is none
        String sixDigit = "";
        // The lookbehind and lookahead reject digits that sit next to more digits. In "code
        // 123456, ref 1234567" only 123456 matches, because the seven-digit run cannot yield a
        // six-digit match with no digit on either side. The loop keeps overwriting sixDigit, so a
        // later valid run replaces an earlier one.
        Pattern p = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher m = p.matcher(dynamicContext);
        while (m.find()) {
            System.out.print(m.group());
            sixDigit =m.group();
        }
        return sixDigit;
    }

}
