/*
 * Lets the user view and edit their nickname, real name, ID number and signature, and opens the
 * screens for changing the password or phone. The fields are filled from AppSettings preferences.
 * A title-bar button switches between "编辑", which unlocks the fields, and "保存", which validates
 * and submits them. On submit, a signed CompleteMessageParam is wrapped in BeanParent with a
 * timestamp, turned into JSON and encrypted with AES under a random digit key. The key's letter
 * form is appended, and the reply is decrypted with the same cipher. When the reply code is "0",
 * the fields are locked again and the values are written back to preferences.
 */
package com.obrevio.hmapp.znf.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CompleteMessageParam;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * Name:    AccountManagerActivity
 * Description: 项目中账户信息维护界面
 */

public class AccountManagerActivity extends BaseFragmentActivity {

    /**
     * Recoloured with the stored skin colour, falling back to the default hex value.
     */
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBarLayout;// 标题栏布局
    @ViewInject(value = R.id.tv_currentPhone)
    private TextView currentPhoneText;
    @ViewInject(value = R.id.et_name)
    private EditText nameEdit;// 昵称
    @ViewInject(value = R.id.et_realName)
    private EditText realNameEdit;
    @ViewInject(value = R.id.et_idNumber)
    private EditText idNumberEdit;
    @ViewInject(value = R.id.et_underWrite)
    private EditText autographEdit;
    /**
     * Its label doubles as the mode flag: "编辑" means the fields are read-only, "保存" means they are
     * editable.
     */
    Button editButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void onFirstResume() {
        setTitleText("账户维护");
        showTitleLeft();
        setTitleContentVisible(true);
        String showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBarLayout.setBackground(new ColorDrawable(Color.parseColor(showColor)));
        initAccountData();
        // Created after initAccountData, then sized and padded before it is placed in the title
        // bar.
        editButton = (Button) createButtonWithRegister();
        editButton.setTextSize(16);
        editButton.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);
        setTitleContent(editButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this click submits, and the fields stay enabled until the server
                // accepts the change. Otherwise all four fields are unlocked and the label
                // switches to save.
                if (editButton.getText().equals("保存")) {
                    //修改完毕，保存功能
                    updatePersonInfo();
                } else {
                    idNumberEdit.setEnabled(true);
                    nameEdit.setEnabled(true);
                    realNameEdit.setEnabled(true);
                    autographEdit.setEnabled(true);
                    editButton.setText("保存");
                }
            }
        });
        // 当前手机号
        currentPhoneText.setText((String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", ""));
    }

    private void initAccountData() {
        // 昵称
        nameEdit.setText(String.valueOf(AppSettings.getInstance().getPreference("HMName", "")));
        // String.valueOf turns a stored null into the text "null", which the lines below map back
        // to an empty string for these three fields.
        String realName = String.valueOf(AppSettings.getInstance().getPreference("HMRealName", ""));
        String idnumber =
                String.valueOf(String.valueOf(AppSettings.getInstance().getPreference("HMIDNUMBE", "")));
        String autograph = String.valueOf(String.valueOf(AppSettings.getInstance().getPreference("HMUNDERWRITE",
                "")));
        realName = realName.equals("null") ? "" : realName;
        idnumber = idnumber.equals("null") ? "" : idnumber;
        autograph = autograph.equals("null") ? "" : autograph;
        idNumberEdit.setText(idnumber);
        realNameEdit.setText(realName);
        autographEdit.setText(autograph);
    }

    /**
     * 校验并提交账户信息
     */
    public void updatePersonInfo() {
        // Checks run in order, and the first failure shows a toast and stops the submit. The
        // nickname is required; real name, ID number and signature are optional but are checked
        // when filled in.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            Toast.makeText(this, "您的昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (Validator.containsSpecialChar(nameEdit.getText().toString().trim())) {
            Toast.makeText(AccountManagerActivity.this, "您输入的昵称带有敏感词语，请修改！", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(realNameEdit.getText().toString().trim()) &&
                Validator.containsSpecialChar(realNameEdit.getText().toString().trim())) {
            Toast.makeText(AccountManagerActivity.this, "您输入的昵称带有敏感词语，请修改！", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(idNumberEdit.getText().toString().trim()) &&
                idNumberEdit.getText().toString().trim().length() != 18) {
            Toast.makeText(AccountManagerActivity.this, "您输入的身份证格式不对!", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(autographEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(autographEdit.getText().toString().trim()) &&
                autographEdit.getText().toString().trim().length() > 25) {
            Toast.makeText(AccountManagerActivity.this, "最多输入25个字符", Toast.LENGTH_SHORT).show();
        } else {
            // The same Unix-seconds timestamp goes into the signature and into the wrapper's A
            // field.
            String text = DateUtil.currentUnixSeconds();// 时间
            CompleteMessageParam param = new CompleteMessageParam();
            param.setVersion(AppInfoUtil.getVersionName(getBaseContext()));
            param.setAppID((String) AppSettings.getInstance().getPreference("HMAPPID", ""));
            param.setName(nameEdit.getText().toString().trim());
            param.setAccess_Token((String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
            param.setRealName(realNameEdit.getText().toString().trim());
            param.setIDNumber(idNumberEdit.getText().toString().trim());
            param.setAutograph(autographEdit.getText().toString().trim());
            param.setClient("AndroId");
            // MToken is set last, from the param's data and the timestamp, after every field has
            // been filled in.
            param.setMToken(SignUtil.signRequest(param.getAllData(), text));
            BeanParent parent = new BeanParent();
            parent.setA(text);
            parent.setN(param);
            String jsonText = GsonUtil.GsonString(parent);
            // A random digit string is the AES key. Its letter-encoded form is appended to the
            // ciphertext, and the whole string is sent as the single form field "A".
            String keyText = SignUtil.randomDigits();
            final String digitsText = SignUtil.digitsToLetters(keyText);
            final AesCipher cipher = new AesCipher(keyText);
            String cipherText = null;
            try {
                cipherText = cipher.encrypt(jsonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cipherText += digitsText;
            Map<String, String> params = new HashMap<>();
            params.put("A", cipherText);
            GsonUtil.GsonString(parent);
            HttpUtil.request(AccountManagerActivity.this,
                    "https://base.vendor.example:6001/HMApi/Account/MemberPerfect", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }

                        public void handleResponse(String response) {

                            try {
                                // The reply is decrypted with the cipher built for this request. A
                                // decrypt or JSON failure falls into the catch, which logs the
                                // error and shows a generic toast.
                                String text = cipher.decrypt(response);
                                JSONObject jsonObject = new JSONObject(text);
                                String code = jsonObject.getString("code");
                                if (code.equals("0")) {
                                    // On success the fields are locked and the label goes back to
                                    // edit. The trimmed values are saved so that initAccountData
                                    // shows them next time.
                                    editButton.setText("编辑");
                                    idNumberEdit.setEnabled(false);
                                    nameEdit.setEnabled(false);
                                    autographEdit.setEnabled(false);
                                    realNameEdit.setEnabled(false);
                                    ToastUtil2.showShortToast(AccountManagerActivity.this, "修改成功");
                                    AppSettings.getInstance().putPreference("HMName", nameEdit.getText().toString().trim());
                                    AppSettings.getInstance().putPreference("HMRealName", realNameEdit.getText().toString().trim());
                                    AppSettings.getInstance().putPreference("HMIDNUMBE", idNumberEdit.getText().toString().trim());
                                    AppSettings.getInstance().putPreference("HMUNDERWRITE", autographEdit.getText().toString().trim());
                                } else {
                                    ErrorMessageHelper.showApiErrorCode(AccountManagerActivity.this, code, "网络不给力，请稍后再试！");
                                }
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                                ToastUtil2.showShortToast(AccountManagerActivity.this, "网络不给力，请稍后再试！");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport-level failures, such as no connection or a timeout, only show a
                    // network-error toast; the fields stay editable.
                    ToastUtil2.showNetworkErrorToast(AccountManagerActivity.this);
                }
            }, params);
        }
    }

    /**
     * TargetApi covers setTextAlignment, which needs API 17. The button has white text on a
     * transparent background and is aligned to the end.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View createButtonWithRegister() {
        Button btnDelete = new Button(this);
        btnDelete.setWidth(1);
        btnDelete.setHeight(1);
        btnDelete.setText("编辑");
        btnDelete.setBackgroundColor(getResources().getColor(R.color.transparent));
        btnDelete.setTextColor(getResources().getColor(R.color.white));
        btnDelete.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        return btnDelete;
    }

    /**
     * 点击事件监听
     *
     * @param view 被点击的控件
     */
    @Event(value = {R.id.ll_updatePhone, R.id.ll_updatePsw, R.id.ll_updatePhone, R.id.ll_updatePsw, 2131231041, 2131231116})
    private void onViewClick(View view) {
        // Only the password and phone rows have cases; any other bound id falls into default and
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_updatePsw:
                launchActivity(UpdatePswActivity.class, null, false);
                break;
            case R.id.ll_updatePhone:
                launchActivity(UpdatePhoneActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    /**
     * 手机修改 返回
     */
    @Override
    protected void onRestart() {
        // Re-reads the stored phone number whenever the activity returns to the front, so a number
        // changed on the phone screen shows on return.
        currentPhoneText.setText((String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", ""));
        super.onRestart();
    }
}
