/*
 * Handles changing the login password. Three fields hold the current password (in the field named
 * userNameEdit), a new password and its confirmation. Every focus-gain and text-change listener
 * calls isRegisterOk, which enables the submit button only while all three fields are non-empty.
 * On submit, startRegister requires the two new entries to match and to pass
 * Validator.isLetterDigitPassword, then compares the first field with the stored HMPASSWORLD
 * value. A mismatch opens a dialog that offers the forgot-password screen; a match encrypts and
 * posts the new password, and a "0" reply stores it and closes the screen after a dialog.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePswActivity extends BaseFragmentActivity {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.tv_title)
    private TextView titleView;

    @ViewInject(value = R.id.et_userName)
    private ClearEditText userNameEdit;

    @ViewInject(value = R.id.et_passWorld)
    private ClearEditText passwordEdit;

    @ViewInject(value = R.id.et_passWorldAgain)
    private ClearEditText confirmPasswordEdit;

    @ViewInject(value = R.id.tv_message)
    private TextView messageView;

    @ViewInject(value = R.id.btn_register)
    private Button registerButton;

    @ViewInject(value = R.id.iv_passWorld_eye)
    private ImageView passwordEyeIcon;

    @ViewInject(value = R.id.iv_passWorldAgain_eye)
    private ImageView confirmEyeIcon;

    /**
     * Kept as a field so the success callback can store it under HMPASSWORLD.
     */
    private String newPassword;
    /**
     * Created in onFirstResume and shared by both dialogs for their enter and exit animations.
     */
    private BounceTopEnter showAnim;
    private SlideBottomExit dismissAnim;
    /**
     * Created on the first call to showMessageDialog and reused by later calls.
     */
    private MaterialDialog dialog;


    //密码显示
    private boolean passwordVisible = true;
    /**
     * Both flags start true, meaning the field is masked and the next tap on its eye icon will
     * reveal the text.
     */
    private boolean confirmPasswordVisible = true;


    /**
     * 获取布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_psw;
    }

    @Override
    protected void onFirstResume() {
        setListener();
        setTitleText("修改密码");
        showTitleLeft();

        //设置标题栏颜色
        Object background = AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor((String) background)));
        //初始化
        setListener();
        // Both dialogs read these animations, so they must exist before either dialog is shown.
        showAnim = new BounceTopEnter();
        dismissAnim = new SlideBottomExit();
    }

    /**
     * Focus gains and text changes on all three fields lead to the same isRegisterOk check, so the
     * button state follows whichever field changed last.
     */
    private void setListener() {

        userNameEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChange(boolean hasFocus) {

                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });
        passwordEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChange(boolean hasFocus) {

                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });
        confirmPasswordEdit.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChange(boolean hasFocus) {

                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });

        userNameEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChange(int length) {

                isRegisterOk();
            }
        });
        passwordEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChange(int length) {

                isRegisterOk();
            }
        });
        confirmPasswordEdit.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChange(int length) {
                isRegisterOk();
            }
        });
    }

    @Event(value = {
            R.id.btn_register,
            R.id.iv_passWorld_eye,
            R.id.iv_passWorldAgain_eye
    })
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                startRegister();
                break;
            case R.id.iv_passWorldAgain_eye:
                toggleConfirmPasswordVisibility();
                break;
            case R.id.iv_passWorld_eye:
                togglePasswordVisibility();
                break;
        }
    }

    private void startRegister() {
        // Any hint left from an earlier attempt is hidden first.
        messageView.setVisibility(View.INVISIBLE);
        //获取原密码
        String userName = userNameEdit.getText().toString().trim();

        //获取密码
        String content1 = passwordEdit.getText().toString().trim();
        // The first entry (content1) and the confirmation are compared below; the confirmation is
        // the value that gets sent and saved.
        newPassword = confirmPasswordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content1) || TextUtils.isEmpty(userName) ||
                TextUtils.isEmpty(newPassword)) {
            // Empty input is reported with a toast rather than in the inline message view.
            ToastUtil2.showToast(getBaseContext(),"不能为空");

        } else if (!content1.equals(newPassword)) {
            showError("两次密码输入不一致");
        } else {
            messageView.setVisibility(View.INVISIBLE);
            // The format check runs only after the two entries match, so a mismatched pair reports
            // the mismatch first.
            if (!Validator.isLetterDigitPassword(newPassword)) {
                showError("密码格式不对");
            } else {

                // The first field is compared with the locally stored HMPASSWORLD value, so no
                // request is sent when the old password differs.
                if (!userName.equals((String) AppSettings.getInstance().getPreference("HMPASSWORLD", ""))) {
                    showTwoBtnDialog();

                } else {
                    // Uses the no-argument constructor, unlike the per-request key in
                    // UpdatePhoneActivity.
                    AesCipher ecbCipher = new AesCipher();
                    try {
                        encryptedPassword = ecbCipher.encrypt(newPassword);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    // 配置请求的网络地址
                    String url = "https://api.server.example:6006/HMApi/MemberApi/UpdatePwOrPhone";
                    // The form body carries the access token, the app id and the encrypted
                    // password; unset preferences are sent as empty strings.
                    Map<String, String> params = new HashMap<>();
                    params.put("Access_Token", (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
                    params.put("AppID", (String) AppSettings.getInstance().getPreference("HMAPPID", ""));
                    params.put("Password", encryptedPassword);
                    HttpUtil.sendRequest(getBaseContext(),
                            url,
                            new Response.Listener() {
                                public void handleResponse(String string) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(string);
                                        String code = jsonObject.getString("code");
                                        if (code.equals("0")) {
                                            // On success both the plain and the encrypted new
                                            // password are stored, so the next old-password check
                                            // here compares against the new value.
                                            AppSettings.getInstance().putPreference("HMPASSWORLD", newPassword);
                                            AppSettings.getInstance().putPreference("HMPASSWORLDES3", encryptedPassword);
                                            AppSettings.getInstance().showSingleButtonDialog(UpdatePswActivity.this, "密码修改成功", new com.flyco.dialog.listener.OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    UpdatePswActivity.this.finish();

                                                }
                                            });
                                        } else {
                                            // Non-zero codes are turned into a message by
                                            // ErrorMessageHelper, with the given network text as
                                            // its default.
                                            ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                        }
                                    } catch (Exception e1) {
                                        ErrorLogger.log(e1);
                                        // A body that is not JSON or has no code lands here.
                                        ToastUtil2.showError(getBaseContext());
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
                                    // On a transport failure only a toast is shown; the fields are
                                    // kept so the user can resubmit.
                                    ToastUtil2.showNetworkError(getBaseContext());
                                }
                            }, params);
                }
            }
        }
    }

    /**
     * Checks only that the three fields are non-empty after trimming; matching and format are
     * checked at submit.
     */
    private void isRegisterOk() {
        if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())
                && !TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
            registerButton.setEnabled(true);
            messageView.setVisibility(View.INVISIBLE);
        } else {
            registerButton.setEnabled(false);
        }

    }


    /**
     * Switches between the visible-password and password input variations and swaps the eye icon
     * to match; setSelection puts the cursor back at the end after the input type changes.
     */
    private void toggleConfirmPasswordVisibility() {
        // 切换确认密码的显示状态
        if (confirmPasswordVisible) {
            // 显示密码
            confirmEyeIcon.setImageResource(R.mipmap.ic_eye_open);
            confirmPasswordVisible = false;
            confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordEdit.setSelection(confirmPasswordEdit.length()); // 保持光标位置
        } else {
            // 隐藏密码
            confirmEyeIcon.setImageResource(R.mipmap.ic_eye_close);
            confirmPasswordVisible = true;
            confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordEdit.setSelection(confirmPasswordEdit.length()); // 保持光标位置
        }
    }

    /**
     * Same toggle as above, applied to the first new-password field with its own flag and icon.
     */
    private void togglePasswordVisibility() {
        // 切换密码的显示状态
        if (passwordVisible) {
            // 显示密码
            passwordEyeIcon.setImageResource(R.mipmap.ic_eye_open);
            passwordVisible = false;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEdit.setSelection(passwordEdit.length()); // 保持光标位置
        } else {
            // 隐藏密码
            passwordEyeIcon.setImageResource(R.mipmap.ic_eye_close);
            passwordVisible = true;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.setSelection(passwordEdit.length()); // 保持光标位置
        }
    }

    private void showError(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    //显示单按钮提示框
    public void showMessageDialog(String message) {
        // The dialog is reused, so each call only updates its content and shows it again.
        if (dialog == null) {
            dialog = new MaterialDialog(this);
        }
        dialog.btnNum(1)
                .content(message)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[]{"确定"})
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.0F)
                .showAnim(showAnim)
                .dismissAnim(dismissAnim)
                .show();

        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes it; only the single button dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }});
    }

    /**
     * Written by startRegister and read by the success callback when the encrypted form is saved.
     */
    String encryptedPassword = "";

    public void showTwoBtnDialog() {

        // This local dialog hides the dialog field of the same name, so the field used by
        // showMessageDialog is left untouched.
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(this);
        dialog.btnNum(2)
                .btnText(new String[]{"忘记密码", "返回"})
                .isTitleShow(false)
                .content("原密码错误！")
                .showAnim(showAnim)
                .dismissAnim(dismissAnim)
                .show();
        // Listeners follow the button text order: the first opens the forgot-password screen, the
        // second only closes the dialog.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Log.i("=======", "忘记密码");
                dialog.dismiss();

                //获取当前手机号
                String phoneNumber = (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");
                Intent intent = new Intent(UpdatePswActivity.this, ForgetPassWorldActivity.class);
                intent.putExtra("CURRENTPHONENUMBER", phoneNumber);
                startActivity(intent);

            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }});

    }

}
