/*
 * Changes the account password: the user types the old password into et_userName and the new one
 * twice. Focus and text listeners on all three fields call isRegisterOk, which enables the submit
 * button only when none of them is empty after trim. startRegister checks that the two new entries
 * match, checks the format with FormatUtil.isPswOk, and compares the old entry with the locally
 * stored HMPASSWORLD value. A mismatch opens a dialog that offers the forgot-password screen.
 * Otherwise the new password is DES3-encrypted and posted with the access token and app id, and on
 * code "0" both the plain and the encrypted forms are saved locally. Two eye icons switch each
 * new-password field between masked and visible text.
 */
package com.obrevio.hmapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.flyco.dialog.widget.NormalDialog;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.DES3;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePswActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Holds the old password despite its name; startRegister compares it with the stored
     * HMPASSWORLD value.
     */
    @ViewInject(R.id.et_userName)
    private ClearEditText et_userName;

    @ViewInject(R.id.et_passWorld)
    private ClearEditText et_passWorld;

    @ViewInject(R.id.iv_passWorld_eye)
    private ImageView iv_passWorld_eye;

    @ViewInject(R.id.et_passWorldAgain)
    private ClearEditText et_passWorldAgain;

    @ViewInject(R.id.iv_passWorldAgain_eye)
    private ImageView iv_passWorldAgain_eye;

    @ViewInject(R.id.btn_register)
    private Button btn_register;

    // 密码眼睛默认都是关闭状态
    private boolean isSeePsw = true;

    /**
     * True means the confirm field is masked and shows the closed-eye icon; the next press reveals
     * it and sets this to false.
     */
    private boolean isSeeAgainPsw = true;


    @ViewInject(R.id.tv_message)
    private TextView tv_message;

    // 弹出框样式
    private MaterialDialog dialog;
    /**
     * Shared enter and exit animations for both dialogs, set in initData.
     */
    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;

    /**
     * Kept as a field so the success callback saves the same text that was encrypted and sent.
     */
    private String passWorldAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_psw;
    }

    @Override
    protected void initData() {

        setListener();

        setTitle("修改密码");

        showTitleBarWhiteLeft();

        setListener();

        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
    }


    /**
     * 设置监听
     */
    private void setListener() {

        // Each field re-runs the submit check when it gains focus, as well as on every text change
        // below.
        et_userName.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });

        et_passWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                if (hasFocus) {
                    isRegisterOk();
                }

            }
        });

        et_passWorldAgain.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean hasFocus) {
                if (hasFocus) {
                    isRegisterOk();
                }

            }
        });


        et_userName.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                isRegisterOk();
            }
        });

        et_passWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {

                isRegisterOk();

            }
        });


        et_passWorldAgain.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                isRegisterOk();
            }
        });

    }


    /**
     * xUtils routes clicks on the two eye icons and the submit button here.
     */
    @Event(value = {
            R.id.iv_passWorld_eye,
            R.id.iv_passWorldAgain_eye,
            R.id.btn_register
    })
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_passWorld_eye:
                pressPassWorldEye();
                break;

            case R.id.iv_passWorldAgain_eye:
                pressPassWorldAgainEye();
                break;

            case R.id.btn_register:

                startRegister();

                break;
        }

    }


    // DES3加密后的密码
    String des3Psw = "";


    // 提交修改密码
    private void startRegister() {

        // Clears any earlier hint before the checks run again.
        tv_message.setVisibility(View.INVISIBLE);

        String userName = et_userName.getText().toString().trim();
        String passWorld = et_passWorld.getText().toString().trim();
        passWorldAgain = et_passWorldAgain.getText().toString().trim();

        // Empty input is reported with a toast; the later failures use the inline tv_message view
        // instead.
        if (TextUtils.isEmpty(passWorld) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWorldAgain)) {
            ToastUtil.showShort(getBaseContext(), "不能为空");
        } else {


            // Compared after trim, so "abc123 " and "abc123" count as equal.
            if (!passWorld.equals(passWorldAgain)) {
                showToast2View("两次密码输入不一致");
            }
            // 1. 验证密码是否合格
            else {

                tv_message.setVisibility(View.INVISIBLE);

                // The format rules live in FormatUtil.isPswOk; only the confirmed entry is
                // checked, which is equal to the first one at this point.
                if (!FormatUtil.isPswOk(passWorldAgain)) {
                    showToast2View("密码格式不对");
                } else {

                    // 2。 验证原密码是否正确
                    if (!userName.equals(AppIntroUtil.getAppIntroUtil().getShareValue("HMPASSWORLD", ""))) {
                        // Reached when the old entry differs from the stored value; since the
                        // field is known to be non-empty here, a missing stored value (default "")
                        // always lands in this dialog.
                        showTwoBtnDialog();
                    } else {
                        // 3. 开始加密
                        DES3 des3 = new DES3();
                        try {
                            des3Psw = des3.encrypt(passWorldAgain);
                        } catch (Exception e) {
                            LogUtil.handleException(e);
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("Access_Token", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                        map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
                        // Only the encrypted new password, the token and the app id are sent; the
                        // old password is checked only against local storage.
                        map.put("Password", des3Psw);

                        VolleyRequestUtil.requestPost(getBaseContext(), "https://api.service.example/HMApi/MemberApi/UpdatePwOrPhone", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {

                                    JSONObject obj = new JSONObject(response);

                                    String code = obj.getString("code");

                                    // On success both forms are stored, so the next change
                                    // compares against this new plain password.
                                    if (code.equals("0")) {

                                        // 保存修改后密码
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLD", passWorldAgain);
                                        AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLDES3", des3Psw);

                                        AppIntroUtil.getAppIntroUtil().showSingleButonDialog(UpdatePswActivity.this, "密码修改成功", new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                finish();
                                            }
                                        });


                                    } else {
                                        // Other codes go to ReturnCodeUtil with a fallback
                                        // message; parse errors are logged and show a generic
                                        // error toast.
                                        ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                                    }

                                } catch (Exception e) {
                                    LogUtil.handleException(e);
                                    ToastUtil.showError(getBaseContext());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or server failures only show the generic error; the
                                // fields keep their text so the user can retry.
                                ToastUtil.showError(getBaseContext());
                            }
                        }, map);
                    }
                }
            }
        }
    }


    // 是否可以提交
    private void isRegisterOk() {

        // All three trimmed fields must be non-empty; length and matching are checked only on
        // submit.
        if (!TextUtils.isEmpty(et_passWorld.getText().toString().trim()) && !TextUtils.isEmpty(et_passWorldAgain.getText().toString().trim()) && !TextUtils.isEmpty(et_userName.getText().toString().trim())) {
            btn_register.setEnabled(true);
            tv_message.setVisibility(View.INVISIBLE);
        } else {
            btn_register.setEnabled(false);
        }
    }

    // 验证密码的显示与隐藏
    private void pressPassWorldAgainEye() {

        // Switches between the visible-password and password input variations, then moves the
        // cursor back to the end of the text.
        if (isSeeAgainPsw) {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeeAgainPsw = false;
            et_passWorldAgain.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        } else {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeeAgainPsw = true;
            et_passWorldAgain.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        }

    }

    // 登录密码的显示与隐藏
    private void pressPassWorldEye() {

        // Same toggle as the confirm field, driven by its own flag and icon.
        if (isSeePsw) {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeePsw = false;
            et_passWorld.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            et_passWorld.setSelection(et_passWorld.length());
        } else {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeePsw = true;
            et_passWorld.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            et_passWorld.setSelection(et_passWorld.length());
        }


    }

    /**
     * 消息提示到View上
     *
     * @param text
     */
    private void showToast2View(String text) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(text);
    }


    /**
     * Reuses one MaterialDialog built on first use; it cannot be dismissed by tapping outside or
     * pressing back, only by its single button.
     */
    public void showMyDialog(String content) {

        if (dialog == null) {
            dialog = new MaterialDialog(this);
        }

        dialog.btnNum(1).content(content)//
                .isTitleShow(true).titleTextColor(Color.parseColor("#ffffff"))
                .btnText("确定")
                .contentGravity(Gravity.CENTER).contentTextSize(16).showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }


    /**
     * Builds a new NormalDialog on each call. The first button opens ForgetPassWorldActivity with
     * the stored phone number, and the second only closes the dialog.
     */
    public void showTwoBtnDialog() {

        final NormalDialog dialog = new NormalDialog(this);

        dialog.content("原密码错误！")//
                .showAnim(mBasIn)//
                .btnNum(2).btnText("忘记密码", "返回")
                .dismissAnim(mBasOut)//
                .isTitleShow(false)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      Log.i("=======", "忘记密码");

                                      dialog.dismiss();

                                      // HMMOBILEPHONE is written by UpdatePhoneActivity, and "" is
                                      // passed on if it was never saved.
                                      String phonenumber = (String) AppIntroUtil.getAppIntroUtil().
                                              getShareValue("HMMOBILEPHONE", "");

                                      Intent forgetPassword = new Intent(UpdatePswActivity.this, ForgetPassWorldActivity.class);
                                      forgetPassword.putExtra("CURRENTPHONENUMBER", phonenumber);
                                      startActivity(forgetPassword);

                                  }
                              }, new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              }
        );
    }

}
