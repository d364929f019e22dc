/*
 * Lets a signed-in user change the stored phone number in two network steps: first request an SMS
 * code for the new number, then submit the number and the code together for checking. Listeners on
 * the two input fields keep btn_next enabled only while the trimmed phone text is 11 characters
 * long and the trimmed code text is 6, and they write hints into tv_message through
 * showToast2View. getVerifyCode starts a 60-second countdown on the get-code view and posts the
 * number with the stored access token. When the server accepts, it attaches an SMS listener that
 * fills the code field through getDynamicPassword. startNext posts the number and code, and on
 * success it saves the number under HMMOBILEPHONE and closes after a dialog.
 */
package com.obrevio.hmapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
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
 * 修改手机号
 */

public class UpdatePhoneActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_phoneNumber)
    private ClearEditText et_phoneNumber;

    @ViewInject(R.id.et_verifyCode)
    private ClearEditText et_verifyCode;

    @ViewInject(R.id.tv_getVerifyCode)
    private TextView tv_getVerifyCode;

    @ViewInject(R.id.tv_message)
    private TextView tv_message;

    @ViewInject(R.id.btn_next)
    private Button btn_next;

    /**
     * Holds the SendCode value from the last successful send response.
     */
    private String sendCode;

    /**
     * Created anew on each accepted code request and null until then, which is why startNext
     * checks it before resetting.
     */
    private TimeCountUtil timeCountUtil;

    /* 短信息广播接收者 */
    private SMSSBroadcastReceiver mSmsBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }


    @Override
    protected void initData() {

        setTitle("修改手机号码");

        showTitleBarWhiteLeft();

        // Only the receiver object is made here; its message listener is attached in getVerifyCode
        // once the server accepts a send.
        mSmsBroadcastReceiver = new SMSSBroadcastReceiver();

        setListener();

    }

    /**
     * 设置监听
     */
    private void setListener() {

        // On gaining focus this re-evaluates the button; on losing focus it warns when the number
        // is not 11 characters long and otherwise clears the hint.
        et_phoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                try {
                    if (hasFocus) {
                        // Lengths are measured after trim, so surrounding spaces never count, and
                        // nothing here checks that the characters are digits.
                        if (et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11) {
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

        // For the code field only gaining focus matters; losing focus leaves the button and hint
        // as they are.
        et_verifyCode.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                if (hasFocus) {
                    if (et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11) {
                        btn_next.setEnabled(true);
                        tv_message.setVisibility(View.INVISIBLE);
                    } else {
                        btn_next.setEnabled(false);
                    }
                }
            }
        });

        // Runs on each change to the phone text: the hint is hidden first, then shown again while
        // the length is not 11, so typing the fifth digit shows the 11-digit message and the
        // eleventh clears it.
        et_phoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                if (et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11) {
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

        // Hints are checked in order, code length first and then phone length; for example a
        // six-digit code with a 10-character number shows the phone message.
        et_verifyCode.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                if (et_verifyCode.getText().toString().trim().length() == 6 && et_phoneNumber.getText().toString().trim().length() == 11) {
                    btn_next.setEnabled(true);
                } else {
                    tv_message.setVisibility(View.INVISIBLE);
                    btn_next.setEnabled(false);
                }

                if (et_verifyCode.getText().toString().trim().length() != 6) {
                    showToast2View("请输入6位验证码");
                } else if (et_phoneNumber.getText().toString().trim().length() != 11) {
                    showToast2View("请输入11位手机号码");
                } else {
                    tv_message.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    // 获取短信验证码
    private void getVerifyCode() {

        final String phoneNumber = et_phoneNumber.getText().toString().trim();


        // An empty field gets its own message; any other length besides 11 falls to the second
        // branch.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast2View("填写不能为空");
        } else if (et_phoneNumber.getText().toString().trim().length() != 11) {
            showToast2View("请输入11位手机号码");
        }  else {

            tv_message.setVisibility(View.INVISIBLE);

            // Counts 60000 ms in 1000 ms ticks on tv_getVerifyCode; it starts before the request,
            // so every failure path below calls resetTime to undo it.
            timeCountUtil = new TimeCountUtil(tv_getVerifyCode, this, 60000, 1000);

            timeCountUtil.start();

            // 2.调用接口
            Map<String, String> map = new HashMap<>();

            map.put("MobilePhone", phoneNumber);

            // The access token comes from shared values, with an empty string if none was saved.
            map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));

            // The same SendType "3" is sent again by startNext, so the send and check calls must
            // keep this value in step.
            map.put("SendType", "3");

            VolleyRequestUtil.requestPost(getBaseContext(), "http://api.service.example/HMApi/VerificationApi/SendCodeForApp", new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {

                    try {

                        JSONObject obj = new JSONObject(result);

                        String code = obj.getString("code");


                        // Only code "0" counts as success; any other code is passed to
                        // ReturnCodeUtil with a fallback message, and the countdown is reset.
                        if (code.equals("0")) {

                            sendCode = obj.getString("SendCode");

                            // Each accepted send replaces the listener; only messages containing
                            // the fixed keyword are used, and the cursor is put after the inserted
                            // code.
                            mSmsBroadcastReceiver.setMessageListener(new SMSSBroadcastReceiver.MessageListener() {
                                @Override
                                public void OnReceived(String message) {
                                    if (message.contains("智农丰")) {
                                        // getDynamicPassword returns "" when no six-digit run
                                        // exists, which clears the field and puts the cursor at 0.
                                        et_verifyCode.setText(getDynamicPassword(message));
                                        et_verifyCode.setSelection(getDynamicPassword(message).length());
                                    }
                                }
                            });
                        } else {

                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙");

                            timeCountUtil.resetTime();
                        }

                    } catch (Exception e) {
                        // A reply that is not JSON or has no code or SendCode key lands here, and
                        // resetting the countdown lets the user ask again.
                        timeCountUtil.resetTime();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showError(getBaseContext());
                    timeCountUtil.resetTime();
                }
            }, map);
        }
    }

    @Event(value = {
            R.id.tv_getVerifyCode,
            R.id.btn_next
    })
    private void onClick(View v) {

        // xUtils routes clicks on the two ids listed in @Event to this method.
        switch (v.getId()) {
            case R.id.tv_getVerifyCode:

                getVerifyCode();

                break;

            case R.id.btn_next:

                startNext();

                break;
        }

    }


    /**
     * Kept in a field so the success callback saves the number that was submitted, even if the
     * text was edited while the request ran.
     */
    private String phoneNumber;

    // 下一步
    private void startNext() {


        phoneNumber = et_phoneNumber.getText().toString().trim();
        String verifyCode = et_verifyCode.getText().toString().trim();


        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
            showToast2View("输入不能为空");
        } else {

            // This step checks the number with FormatUtil.isPhone instead of the plain length
            // check the listeners use.
            if (!FormatUtil.isPhone(phoneNumber)) {
                showToast2View("请输入11位手机号码");
            } else {

                // Disabled while the request runs; the finally block and the error listener both
                // turn it back on.
                btn_next.setEnabled(false);

                // 提交验证
                Map<String, String> map = new HashMap<>();
                map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                map.put("MobilePhone", phoneNumber);
                map.put("SendCode", verifyCode);
                map.put("SendType", "3");

                VolleyRequestUtil.requestPost(getBaseContext(), "http://api.service.example/HMApi/VerificationApi/CheckPhoneForApp", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject obj = new JSONObject(response);

                            String code = obj.getString("code");

                            if (code.equals("0")) {

                                // Still null when no code was requested in this activity, for
                                // example when the code was typed by hand.
                                if (timeCountUtil != null) {
                                    timeCountUtil.resetTime();
                                }

                                // UpdatePswActivity reads this key to pre-fill the forgot-password
                                // screen.
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", phoneNumber);

                                AppIntroUtil.getAppIntroUtil().showSingleButonDialog(UpdatePhoneActivity.this, "修改成功", new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        finish();
                                    }
                                });

                            } else {
                                ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtil.handleException(e);
                            ToastUtil.showError(getBaseContext());
                        } finally {
                            // Runs after success too, so the button is enabled again while the
                            // success dialog is showing.
                            btn_next.setEnabled(true);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showError(getBaseContext());
                        btn_next.setEnabled(true);
                    }
                }, map);

            }
        }


    }

    /**
     * 消息提示到View上
     *
     * @param text
     */
    private void showToast2View(String text) {
        // Hints go to the inline tv_message view, which the listeners hide again once the input is
        // valid.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(text);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


    /**
     * * 匹配短信中间的6个数字（验证码等）
     *
     * @param patternContent
     * @return
     */
    public String getDynamicPassword(String patternContent) {
        // 6个连续的数字
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{" + 6 + "})(?![0-9])");
        // The lookbehind and lookahead match exactly six digits not inside a longer number: in
        // "code 123456 ref 9876543" the seven-digit run is skipped and "123456" is found.
        Matcher m = continuousNumberPattern.matcher(patternContent);
        String dynamicPassword = "";
        // The loop keeps the last match, so "111111 then 222222" yields "222222"; with no match
        // the result stays "".
        while (m.find()) {
            dynamicPassword = m.group();
        }
        return dynamicPassword;
    }

}
