/*
 * Lets a user choose a new password once the phone has been verified, using the phone number
 * passed in the launching intent. Two password fields, each with an eye toggle, drive a reset
 * button that is enabled only while both fields hold text. On submit, the fields must match and
 * pass a letter-digit format check. The password is then encrypted, packed with app version,
 * stored token, app id and phone, signed with the current Unix time, and wrapped in a BeanParent.
 * That envelope is encrypted again under a fresh random key and posted as form field A. A
 * decrypted reply code of "0" shows a one-button dialog that returns to the login screen.
 */
package com.obrevio.hmapp.znf.activity;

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
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.ResetPasswordParam;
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
import com.obrevio.hmapp.znf.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

public class FindPassWorldActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout rLayoutTitleBar;
    @ViewInject(value = R.id.et_passWorld)
    private ClearEditText etPassWorld;
    @ViewInject(value = R.id.et_passWorldAgain)
    private ClearEditText etPassWorldAgain;
    @ViewInject(value = R.id.tv_message)
    private TextView tvMessage;
    @ViewInject(value = R.id.btn_resetPsw)
    private Button btnResetPsw;
    private BounceTopEnter showAnim;
    private SlideBottomExit dismissAnim;
    /**
     * Confirm-field text from the latest submit; it is what gets compared, format-checked and
     * encrypted.
     */
    private String psw;
    /**
     * True while the first field is masked, so the first tap on its eye reveals the text.
     */
    private boolean isPushPsw = true;
    @ViewInject(value = R.id.iv_passWorld_eye)
    private ImageView ivPassWorldEye;
    @ViewInject(value = R.id.iv_passWorldAgain_eye)
    private ImageView ivPassWorldAgainEye;
    /**
     * Same masked-state flag for the confirm field, also starting masked.
     */
    private boolean isPushPswAgain = true;
    /**
     * Read once from the "sendEntity" intent extra in onFirstResume and sent unchanged as the
     * mobile number.
     */
    private String phone;
    /**
     * Holds the encrypted password that is placed into the request.
     */
    private String passWorldKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpsw;
    }

    @Override
    protected void onFirstResume() {
        showTitleLeft();
        setTitleText("找回密码");
        // Title-bar colour comes from a stored skin preference, with "#2DBE60" as the default;
        // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // colour.
        String titleColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        rLayoutTitleBar.setBackground(new ColorDrawable(Color.parseColor(titleColor)));
        phone = getIntent().getStringExtra("sendEntity");
        setListener();
        // The animations are created here because showSuccessDialog hands them to its dialog, so
        // they must exist before that dialog is shown.
        showAnim = new BounceTopEnter();
        dismissAnim = new SlideBottomExit();

        // The title bar's left view is rebound so that it always leads to LoginActivity.
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(LoginActivity.class, null, true);
            }
        });
    }

    private void setListener() {
        // Gaining focus and every text change both re-run isRegisterOk, so the button state always
        // follows the current contents of both fields.
        etPassWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onEditTextStateChange(boolean hasFocus) {
                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });
        etPassWorldAgain.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onEditTextStateChange(boolean hasFocus) {
                if (hasFocus) {
                    isRegisterOk();
                }
            }
        });
        etPassWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onEditTextTextChange(int length) {
                isRegisterOk();
            }
        });
        etPassWorldAgain.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onEditTextTextChange(int length) {
                isRegisterOk();
            }
        });

    }

    /**
     * Contents are trimmed first, so a field holding only spaces counts as empty and keeps the
     * button disabled. Enabling the button also hides any earlier inline error, but disabling it
     * leaves the message as it was.
     */
    private void isRegisterOk() {
        if (TextUtils.isEmpty(etPassWorld.getText().toString().trim()) || TextUtils.isEmpty(etPassWorldAgain.getText().toString().trim())) {
            btnResetPsw.setEnabled(false);
        } else {
            btnResetPsw.setEnabled(true);
            tvMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * xUtils routes clicks on these three ids here; any id not listed never reaches the switch.
     */
    @org.xutils.view.annotation.Event(value = {R.id.btn_resetPsw, R.id.iv_passWorldAgain_eye, R.id.iv_passWorld_eye})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resetPsw:
                submitResetPassword();
                break;
            case R.id.iv_passWorld_eye:
                pressPassWorldEye();
                break;
            case R.id.iv_passWorldAgain_eye:
                pressPassWorldAgainEye();
                break;
        }
    }

    /**
     * Toggles the confirm field between visible and masked input, swapping the eye icon and
     * flipping its flag. The cursor is moved back to the end after each input-type change, so
     * typing continues after the last character.
     */
    private void pressPassWorldAgainEye() {
        if (isPushPswAgain) {
            ivPassWorldAgainEye.setImageResource(R.mipmap.ic_eye_open);
            isPushPswAgain = false;
            etPassWorldAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassWorldAgain.setSelection(etPassWorldAgain.length());
        }
        else {
            ivPassWorldAgainEye.setImageResource(R.mipmap.ic_eye_close);
            isPushPswAgain = true;
            etPassWorldAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassWorldAgain.setSelection(etPassWorldAgain.length());
        }
    }

    /**
     * Same toggle as pressPassWorldAgainEye, applied to the first password field and its own flag.
     */
    private void pressPassWorldEye() {
        if (isPushPsw) {
            ivPassWorldEye.setImageResource(R.mipmap.ic_eye_open);
            isPushPsw = false;
            etPassWorld.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassWorld.setSelection(etPassWorld.length());
        }
        else {
            ivPassWorldEye.setImageResource(R.mipmap.ic_eye_close);
            isPushPsw = true;
            etPassWorld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassWorld.setSelection(etPassWorld.length());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an empty field shows a toast,
     * while a mismatch or a bad format shows the inline message. The request is built only when
     * all three checks pass.
     */
    private void submitResetPassword() {
        tvMessage.setVisibility(View.INVISIBLE);
        String pwd1 = etPassWorld.getText().toString().trim();
        psw = etPassWorldAgain.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(psw)) {
            ToastUtil2.showToast(getBaseContext(), "不能为空");
        }
        else if (!pwd1.equals(psw)) {
            showMessage("两次密码输入不一致");
        }
        else {
            tvMessage.setVisibility(View.INVISIBLE);
            if (!Validator.isLetterDigitPassword(psw)) {
                showMessage("密码格式不对");
            }
            else {
                // The password gets its own encryption with a default-key cipher, separate from
                // the per-request encryption of the whole envelope further down.
                AesCipher aesPsw = new AesCipher();
                try {
                    passWorldKey = aesPsw.encrypt(psw);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                // One timestamp feeds both the signature and the envelope's A field, so the two
                // always carry the same time.
                String s = DateUtil.currentUnixSeconds();
                ResetPasswordParam param = new ResetPasswordParam();
                param.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
                param.setAccess_Token((String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
                param.setAppID((String) AppSettings.getInstance().getPreference("HMAPPID", ""));
                param.setPassword(passWorldKey);
                param.setMobilePhone(phone);
                // The signature is computed last, from param's getAllData, once every other field
                // has been set.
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
                HttpUtil.request(getBaseContext(), "https://service.example:6001/HMApi/Account/ForgetPossWord",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // A reply that is not encrypted with this request's key throws
                                    // here and ends up in the catch block below.
                                    String decryptedData = aesd.decrypt(response);
                                    Log.i("找回密码response：", decryptedData);
                                    JSONObject jsonObject = new JSONObject(decryptedData);
                                    String code = jsonObject.getString("code");
                                    // On Android, JSONObject.getString converts non-string values,
                                    // so both a numeric 0 and the string "0" count as success.
                                    if (code.equals("0")) {
                                        AppSettings.getInstance().showSingleButtonDialog(FindPassWorldActivity.this, "重置成功，请重新登录", new com.flyco.dialog.listener.OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                launchActivity(LoginActivity.class, null, true);
                                            }
                                        });
                                    }
                                    else {
                                        // Non-zero codes go to ErrorMessageHelper, with the
                                        // network message as the fallback text.
                                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                    }
                                } catch (Exception e) {
                                    // Decryption errors, malformed JSON and a missing "code" key
                                    // all end here with the same network toast.
                                    ErrorLogger.logError(e);
                                    ToastUtil2.showToast(getBaseContext(), "网络不给力，请稍后再试！");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Transport-level failures, where no reply body is decrypted, show
                                // the standard network-error toast.
                                ToastUtil2.showNetworkError(getBaseContext());
                            }
                        }, params);
            }
        }
    }

    /**
     * Created on first use and reused by later calls to showSuccessDialog.
     */
    private MaterialDialog dialog;

    /**
     * Shows a one-button dialog with the given text, using the animations prepared in
     * onFirstResume. It cannot be cancelled by a back press or an outside touch, so the button is
     * the only way to leave it. The button dismisses the dialog and opens LoginActivity.
     */
    public void showSuccessDialog(String s) {
        if (dialog == null) {
            dialog = new MaterialDialog(this);
        }
        dialog.btnNum(1)
                .content(s)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[]{"确定"})
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.0F)
                .showAnim(showAnim)
                .dismissAnim(dismissAnim)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                launchActivity(LoginActivity.class, null, true);
            }
        }});
    }

    /**
     * Inline error text is shown in tvMessage; callers hide it again by setting it INVISIBLE.
     */
    private void showMessage(String message) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

}
