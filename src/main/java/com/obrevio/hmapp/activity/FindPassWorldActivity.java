/*
 * Lets a user set a new password for the phone number passed in through the "sendEntity" intent
 * extra. The two password fields control the reset button: each focus gain or text change checks
 * again that both are non-empty, and each eye icon switches its own field between hidden and shown
 * text. On submit, the entries are trimmed, compared and format-checked, then the password is
 * DES3-encrypted and posted along with the stored access token and app ID. The server's code, and
 * whether the phone matches the stored login phone, decide whether the user goes to login, the
 * main screen or role selection.
 */
package com.obrevio.hmapp.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.LoginRole;
import com.obrevio.hmapp.entity.memberType;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.DES3;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindPassWorldActivity extends BaseFragmentActivity {

    @ViewInject(R.id.et_passWorld)
    private ClearEditText et_passWorld;
    @ViewInject(R.id.iv_passWorld_eye)
    private ImageView iv_passWorld_eye;
    @ViewInject(R.id.et_passWorldAgain)
    private ClearEditText et_passWorldAgain;
    @ViewInject(R.id.iv_passWorldAgain_eye)
    private ImageView iv_passWorldAgain_eye;
    @ViewInject(R.id.btn_resetPsw)
    private Button btn_resetPsw;
    @ViewInject(R.id.tv_message) private TextView tv_message;

    /**
     * True while the first field hides its text (closed-eye icon); the first press shows the text
     * and sets it to false.
     */
    private boolean isSeePsw = true;
    /**
     * Same flag for the confirm field, kept separately so the two fields toggle independently.
     */
    private boolean isSeeAgainPsw = true;
    /**
     * Created on first use by showMyDialog and reused by later calls.
     */
    private MaterialDialog dialog;

    /**
     * Both animations are created only in initData, so showMyDialog animates only once initData
     * has run.
     */
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;
    private String updatePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpsw;
    }

    @Override
    protected void initData() {
        showTitleBarWhiteLeft();
        setTitle("找回密码");
        // Phone number the reset applies to; sent as MobilePhone and compared with the stored
        // login phone after success.
        updatePhone = getIntent().getStringExtra("sendEntity");
        setListener();
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The title-bar back button is overridden so it always leads to LoginActivity.
        ib_titleToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartActivity(LoginActivity.class, null, true);
            }
        });
    }


    /**
     * 设置监听
     */
    private void setListener() {
        // Focus callbacks check again only when a field gains focus, not when it loses focus.
        et_passWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean onFocuse) {
                if (onFocuse)
                    isRegisterOk();
            }
        });
        et_passWorldAgain.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean onFocuse) {
                if (onFocuse)
                    isRegisterOk();
            }
        });
        et_passWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                // 内容改变
                isRegisterOk();
            }
        });
        et_passWorldAgain.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                // 内容改变
                isRegisterOk();
            }
        });
    }

    /**
     * Enables the reset button only when both trimmed fields are non-empty, so input of only
     * spaces keeps it disabled.
     */
    private void isRegisterOk() {
        if (TextUtils.isEmpty(et_passWorld.getText().toString().trim())
                || TextUtils.isEmpty(et_passWorldAgain.getText().toString().trim())) {
            btn_resetPsw.setEnabled(false);
        } else {
            btn_resetPsw.setEnabled(true);
            // Hides an earlier mismatch or format message once both fields have content again.
            tv_message.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * xUtils binds this single handler to the two eye icons and the reset button.
     */
    @Event({R.id.iv_passWorld_eye, R.id.iv_passWorldAgain_eye, R.id.btn_resetPsw})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_passWorld_eye:// 密码可见
                pressPassWorldEye();
                break;
            case R.id.iv_passWorldAgain_eye:// 确保密码可见
                pressPassWorldAgainEye();
                break;
            case R.id.btn_resetPsw:// 重置密码
                startRegister();
                break;
        }
    }

    /**
     * 按下 确认密码 按钮
     */
    private void pressPassWorldAgainEye() {
        // Each press flips the icon, the flag and the input type together; the caret is then moved
        // to the end of the text.
        if (isSeeAgainPsw) {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeeAgainPsw = false;
            // 显示
            et_passWorldAgain.setInputType(128 + 16);// 密码可见
            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        } else {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeeAgainPsw = true;
            // 不显示
            et_passWorldAgain.setInputType(128 + 1);
			/*
			 * 因为InputType是位掩码而不是枚举值，所以可以通过“|”的方式进行组合； 输入字符+密码不可见
			 * getText()返回的是Editable对象，所以需要对“光标”进行管理，
			 * setSelection(int index)把光标设置为指定位置；
			 */
            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        }
    }

    /**
     * 按下 密码 按钮
     */
    private void pressPassWorldEye() {
        // Mirrors pressPassWorldAgainEye for the first field, using isSeePsw.
        if (isSeePsw) {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeePsw = false;
            // 显示
            et_passWorld.setInputType(128 + 16);// 密码可见
            et_passWorld.setSelection(et_passWorld.length());
        } else {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeePsw = true;
            // 不显示
            et_passWorld.setInputType(128 + 1);
			/*
			 * 因为InputType是位掩码而不是枚举值，所以可以通过“|”的方式进行组合； 输入字符+密码不可见
			 * getText()返回的是Editable对象，所以需要对“光标”进行管理，
			 * setSelection(int index)把光标设置为指定位置；
			 */
            et_passWorld.setSelection(et_passWorld.length());
        }
    }
    private String passWorldAgain;
    /**
     * Keeps the last encryption result; it is overwritten only when encrypt succeeds.
     */
    String des3Psw = "";

    /**
     * Checks run in order: empty, then mismatch, then format, and each failure stops before any
     * request is sent. For example, "abc123" and "abc124" are both non-empty but differ, so only
     * the mismatch message appears in tv_message.
     */
    private void startRegister() {
        tv_message.setVisibility(View.INVISIBLE);
        // 1 获得密码和确认密码
        String passWorld = et_passWorld.getText().toString().trim();
        passWorldAgain = et_passWorldAgain.getText().toString().trim();
        if (TextUtils.isEmpty(passWorld) || TextUtils.isEmpty(passWorldAgain)) {
            // An empty field gets a toast, while the other failures use the inline message.
            ToastUtil.showShort(this.getBaseContext(), "不能为空");
        } else if (!passWorld.equals(passWorldAgain)) {
            showToast2View("两次密码输入不一致");
        } else {
            tv_message.setVisibility(View.INVISIBLE);
            // The format check runs only after the two entries match, so checking passWorldAgain
            // is the same as checking passWorld.
            if (!FormatUtil.isPswOk(passWorldAgain)) {
                showToast2View("密码格式不对");
            } else {
                DES3 des3 = new DES3();
                try {
                    // If encrypt throws, the exception is logged and the request still goes out
                    // with whatever des3Psw already held.
                    des3Psw = des3.encrypt(passWorldAgain);
                } catch (Exception e1) {
                    LogUtil.handleException(e1);
                }

                HashMap<String, String> hashMap = new HashMap<String, String>();
                // Missing shared values default to "", so the request is still built without them.
                hashMap.put("Access_Token",
                        (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                hashMap.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
                hashMap.put("Password", des3Psw);
                hashMap.put("MobilePhone", updatePhone);


                // Both callbacks below run when Volley delivers the result; the activity does
                // nothing further until then.
                VolleyRequestUtil.requestPost(getBaseContext(), "https://api.vendor.example/HMApi/MemberApi/ForgetPossWord", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String re = jsonObject.getString("code");
                            // Only the string "0" counts as success; any other code goes to
                            // ReturnCodeUtil.
                            if (re.equals("0")) {// 成功
                                String userPhone = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE", "");
                                // A phone different from the stored login phone means another
                                // account's password was reset, so the user must log in again.
                                if (!updatePhone.equals(AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE", ""))) {
                                    AppIntroUtil.getAppIntroUtil().showSingleButonDialog(FindPassWorldActivity.this, "重置成功，请重新登录", new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            setStartActivity(LoginActivity.class, null, true);
                                        }
                                    });
                                } else {
                                    // Same phone: the locally stored member types decide where the
                                    // user goes next.
                                    DbManager dbManager = x.getDb(HMApplication.getDaoConfig());
                                    List<memberType> memberType = dbManager.findAll(memberType.class);
                                    LoginRole loginRole = new LoginRole();
                                    loginRole.setMemberType(memberType);
                                    // Exactly one type leads home after a dialog; zero or several
                                    // go straight to role selection, with the list wrapped in a
                                    // LoginRole.
                                    if (memberType.size() == 1) {
                                        AppIntroUtil.getAppIntroUtil().showSingleButonDialog(FindPassWorldActivity.this, "重置成功，请返回首页", new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                setStartActivity(MainActivity.class, null, true);
                                            }
                                        });
                                    } else {
                                        setStartActivity(LoginSelecoRole.class, loginRole, true);
                                    }
                                }
                            } else {// 失败
                                // Passes the server code along with a fallback message for codes
                                // that it does not map.
                                ReturnCodeUtil.hanlderReturnCode2(FindPassWorldActivity.this.getBaseContext(), re, "系统繁忙，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtil.handleException(e);
                            ToastUtil.showError(FindPassWorldActivity.this.getBaseContext());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures show the same generic error toast.
                        ToastUtil.showError(FindPassWorldActivity.this.getBaseContext());
                    }
                }, hashMap);

            }
        }
    }

    /**
     * Shows a single-button dialog that cannot be dismissed by tapping outside or pressing back;
     * its button closes it and opens LoginActivity.
     */
    public void showMyDialog(String content) {
        if (dialog == null) {
            dialog = new MaterialDialog(this);
        }
        dialog.btnNum(1).content(content).isTitleShow(true).titleTextColor(Color.parseColor("#ffffff")).btnText("确定")
                .contentGravity(Gravity.CENTER).contentTextSize(16)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // Set after show() on each call, so reuse of the dialog keeps it non-cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                setStartActivity(LoginActivity.class, null, true);
            }
        });
    }

    /**
     * Validation messages go into tv_message, which isRegisterOk and startRegister hide again.
     */
    private void showToast2View(String content) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(content);
    }

}
