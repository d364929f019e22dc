/*
 * Lets the signed-in member view and edit nickname, real name and ID number. Values are loaded
 * from AppIntroUtil's shared store and written back to it. A title-bar button built in code
 * toggles modes: the first press enables the three fields and relabels the button, and the next
 * press validates the fields and posts them with the stored app id and access token. On reply code
 * "0" the fields lock again and the new values are saved locally; other codes go to
 * ReturnCodeUtil. The phone label is refreshed on restart, so a number changed on another screen
 * shows on return.
 */
package com.obrevio.hmapp.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AccountManagerActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tv_currentPhone)
    private TextView tv_currentPhone;
    @ViewInject(R.id.et_realName)
    private EditText et_realName;
    @ViewInject(R.id.et_idNumber)
    private EditText et_idNumber;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    /**
     * This field is not injected. initData assigns it from createButtonWithRegister, and both the
     * click listener and the response callback read its label to decide the mode.
     */
    Button btn_register;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initData() {
        setTitle("账户维护");
        showTitleBarWhiteLeft();
        showTitleBarWhiteRight(true);
        initAccountData();
        // The button must exist before setTitleBarWhiteRight below, which receives this instance.
        btn_register=(Button) createButtonWithRegister();
        btn_register.setTextSize(16);
        // 为"保存"按钮添加事件
        setTitleBarWhiteRight(btn_register,new View.OnClickListener() {
         @Override
             public void onClick(View v) {
             // The label acts as the mode flag. "保存" (save) means a press submits; any other
             // label, such as the initial "编辑" (edit), makes the press unlock the fields and
             // switch to save.
             if(  btn_register.getText().equals("保存")){

                // If validation fails here, a toast shows and the label stays at save, so the user
                // can correct the fields and press again.
                updatePersonInfo();
             }else{
                 et_idNumber.setEnabled(true);
                 et_name.setEnabled(true);
                 et_realName.setEnabled(true);
                 btn_register.setText("保存");
             }


             }
        });
        // The cast assumes the stored phone value is a String; the "" default leaves the label
        // blank when nothing is stored.
        tv_currentPhone.setText( (String)AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE",""));

    }
    private void initAccountData() {
        et_name.setText(String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMName", "")));
        String real_name = String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue
                ("HMRealName", ""));
        String idnumber = String.valueOf(String.valueOf(AppIntroUtil.getAppIntroUtil()
                .getShareValue("HMIDNUMBE", "")));
        // String.valueOf renders a null object as the text "null", so such values are blanked here
        // and the fields show empty instead.
        if (real_name.equals("null")) {
            real_name = "";
        }
        if (idnumber.equals("null")) {
            idnumber = "";
        }

        et_idNumber.setText(idnumber);
        et_realName.setText(real_name);
    }
    /**
     * Checks run in order, and the first failure shows its toast and stops: empty nickname,
     * nickname with special characters, non-empty real name with special characters, then a
     * non-empty ID number that FormatUtil.isIdCardOk rejects. Real name and ID number may be left
     * blank. Only when every check passes is the POST sent, and its reply arrives later in the
     * Volley callbacks.
     */
    public void updatePersonInfo() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(AccountManagerActivity.this, "您的昵称不能为空", Toast.LENGTH_SHORT).show();
        }else if ( FormatUtil.isSpecialCode(et_name.getText().toString().trim())) {
            Toast.makeText(AccountManagerActivity.this, "您输入的昵称带有敏感词语，请修改！", Toast.LENGTH_SHORT).show();
        }else if ( !TextUtils.isEmpty(et_realName.getText().toString().trim())
                &&FormatUtil.isSpecialCode( et_realName.getText().toString().trim())){
            Toast.makeText(AccountManagerActivity.this, "您输入的昵称带有敏感词语，请修改！", Toast.LENGTH_SHORT).show();
        }else if (!TextUtils.isEmpty( et_idNumber.getText().toString().trim())
                &&!FormatUtil.isIdCardOk(AccountManagerActivity.this,et_idNumber.getText().toString().trim())){
            Toast.makeText(AccountManagerActivity.this, "您输入的身份证格式不对!", Toast.LENGTH_SHORT).show();
        }
               else {


                Map<String, String> map = new HashMap<>();
                // Credentials come from the shared store; if they were never saved, the empty
                // defaults are sent as they are.
                map.put("AppID", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID", ""));
                map.put("Access_Token",(String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
                map.put("Name", et_name.getText().toString().trim());
                map.put("RealName", et_realName.getText().toString().trim());
                map.put("IDNumber", et_idNumber.getText().toString().trim());

                VolleyRequestUtil.requestPost(this, "https://api.farmapp.example/HMApi/MemberApi/MemberPerfect",
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("code");
                                    // The code is compared as text. A reply without a "code" field
                                    // throws JSONException and lands in the catch below.
                                    if (code.equals("0")) {
                                        // Relabeling to edit means the next press unlocks the
                                        // fields again instead of submitting.
                                        btn_register.setText("编辑");
                                        et_idNumber.setEnabled(false);
                                        et_name.setEnabled(false);
                                        et_realName.setEnabled(false);
                                        ToastUtil.showShort(AccountManagerActivity.this,"修改成功");
                                        // Local values are saved only after the server answers
                                        // "0". They are read from the fields as they are when the
                                        // reply arrives.
                                        AppIntroUtil.getAppIntroUtil().setShareValue
                                                ("HMName",et_name.getText().toString().trim());
                                        AppIntroUtil.getAppIntroUtil().setShareValue
                                                ("HMRealName",  et_realName.getText().toString().trim());
                                        AppIntroUtil.getAppIntroUtil().setShareValue
                                                ("HMIDNUMBE",  et_idNumber.getText().toString().trim());
                                    } else {
                                        // Other codes are passed to ReturnCodeUtil with a generic
                                        // busy message; the fields stay editable and the label
                                        // stays at save.
                                        ReturnCodeUtil.hanlderReturnCode2(AccountManagerActivity.this, code, "系统繁忙，请稍后再试");
                                    }
                                } catch (JSONException e) {
                                    LogUtil.handleException(e);
                                    ToastUtil.showShort(AccountManagerActivity.this, "系统繁忙，请稍后再试");
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or HTTP failures leave the form in save mode, so
                                // pressing the button again retries.
                                ToastUtil.showError(AccountManagerActivity.this);
                            }
                        },
                        map);

        }
    }
    /**
     * Builds the title-bar button in code with a transparent background, white end-aligned text,
     * and the starting label "编辑" (edit), so the first press enables editing rather than
     * submitting.
     */
    public View createButtonWithRegister(){
        //创建button
        Button btn_register=new Button(this);
        btn_register.setWidth(1);
        btn_register.setHeight(1);
        btn_register.setText("编辑");
        btn_register.setBackgroundColor(getResources().getColor(R.color.transparent));
        btn_register.setTextColor(getResources().getColor(R.color.white));
        btn_register.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        //返回新建的按钮
        return btn_register;
    }
    /**
     * Clicks are dispatched by view id. Only the phone and password rows open another screen; any
     * other bound id falls through and does nothing.
     */
    @Event({2131558522, 2131558523, 2131558525, 2131558527, 2131558524})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_updatePhone:
                setStartActivity(UpdatePhoneActivity.class, null,false);
                break;
            case R.id.ll_updatePsw:
                setStartActivity(UpdatePswActivity.class, null,false);
                break;
          }
    }

    @Override
    protected void onRestart() {
        // Runs each time the activity comes back from the stopped state, so a phone number saved
        // elsewhere in the meantime replaces the old label.
        tv_currentPhone.setText((String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE",""));
         super.onRestart();
    }

    /**
     * Shows a one-button modal message that back presses and outside taps cannot close. The only
     * way out is the confirm button, whose listener dismisses the dialog.
     */
    public void showSingleDialog(String content) {
        final MaterialDialog dialog = new MaterialDialog(AccountManagerActivity.this);
        dialog.btnNum(1)
                .content(content)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText("确定")
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16f)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
