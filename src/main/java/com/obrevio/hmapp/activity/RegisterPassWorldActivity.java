/*
 * Registers a new account from a nickname, a password typed twice and a chosen member role, then
 * saves what the server returns. initData reads the roles the caller passed under "sendEntity" and
 * reveals one radio button per known role code. setListener wires the text fields and radio
 * buttons so isRegisterOk enables the register button only while every field is filled and a role
 * is checked, and the radio group keeps MemberTypeCode in step with the choice. startRegister
 * validates the input, encrypts the password with DES3 and posts it through Volley. On code "0",
 * the response fields are written as shared values through AppIntroUtil under a key set picked by
 * MemberTypeCode, and a dialog leads on to MainActivity.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.RegisterRole;
import com.obrevio.hmapp.utils.ActivityManager;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.DES3;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterPassWorldActivity extends BaseFragmentActivity {

    @ViewInject(R.id.iv_passWorld_eye)
    private ImageView iv_passWorld_eye;
    /**
     * True while the first password field hides its text and shows the closed eye; the first tap
     * on the eye shows the password and sets this to false.
     */
    private boolean isSeePsw = true;
    @ViewInject(R.id.et_passWorld)
    private ClearEditText et_passWorld;

    @ViewInject(R.id.iv_passWorldAgain_eye)
    private ImageView iv_passWorldAgain_eye;
    /**
     * Same toggle state as isSeePsw, but for the confirmation field; the two fields switch
     * independently.
     */
    private boolean isSeeAgainPsw = true;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_passWorldAgain)
    private ClearEditText et_passWorldAgain;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.tv_message)
    private TextView tv_message;
    @ViewInject(R.id.et_userName)
    private ClearEditText et_userName;//昵称


    /**
     * Encrypted password of the latest attempt, kept as a field because the response listener
     * stores it after success. If encryption throws, it keeps its previous value, which is "" on
     * the first attempt.
     */
    String des3Psw = "";
    /**
     * Created on the first showMyDialog call and reused afterwards, so later messages replace the
     * content of the same dialog.
     */
    private MaterialDialog dialog;
    /**
     * Kept as a field so the anonymous response listener can store the plain password after a
     * successful registration.
     */
    private String passWorldAgain;

    @ViewInject(R.id.tv_agreement)
    private TextView tv_agreement;//协议
    /**
     * Empty until a button in gr_rowSwlector is checked, then one of "User", "Dealer", "Farmer" or
     * "Expert". It picks both the code sent to the server and the set of response fields saved.
     */
    private String MemberTypeCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_pass_world;
    }

    @Override
    protected void initData() {

        //获取可注册的角色信息
        RegisterRole userRole = (RegisterRole) getIntent().getSerializableExtra("sendEntity");
        int roleSize = userRole.getMyProperty().size();
        // Each entry reveals the radio button for its code. For example, a list holding "User"
        // then "Farmer" makes rb_user and rb_farmer visible with the server-given names, and the
        // other two keep the visibility the layout gives them.
        for (int i = 0; i < roleSize; i++) {
            userRole.getMyProperty().get(i).getMemberTypeCode();
            setRadionShowOrHide(userRole,i);
        }


        // Title, listeners and dialog animations are set after the role buttons, so the
        // checked-change listeners are attached only once the buttons have their labels.
        setTitle("申请账号");
        showTitleBarWhiteLeft();
        setListener();

        // These are the show and dismiss animations that showMyDialog passes to the dialog, so
        // they must be set before that dialog first appears.
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        // The title-bar back button opens LoginActivity explicitly and finishes this screen, so
        // leaving registration this way always lands on the login screen.
        ib_titleToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent register = new Intent(RegisterPassWorldActivity.this, LoginActivity.class);
                startActivity(register);
                finish();
            }
        });
    }

    /**
     * xUtils routes clicks on these ids here. rb_dealer and rb_farmer have no case in the switch,
     * so their clicks do nothing in this method; role changes are handled by the listeners set in
     * setListener.
     */
    @Event(value = {R.id.iv_passWorld_eye, R.id.iv_passWorldAgain_eye, R.id.btn_register, R.id.tv_agreement,R.id.rb_dealer,R.id.rb_farmer})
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
            case R.id.tv_agreement:
                // The agreement page address is handed to MyWebViewActivity under the same
                // "sendEntity" extra key that this screen itself reads its roles from.
                String agree_url = "http://api.vendor.example/RegisterAgreement/RegisterAgreementIndex";
                Intent webIntent = new Intent(this,MyWebViewActivity.class);
                webIntent.putExtra("sendEntity",agree_url);
                startActivity(webIntent);
                break;


        }
    }

    /**
     * 开始注册事件
     */
    private void startRegister() {
        // Hides any inline message from an earlier attempt before the new checks run.
        tv_message.setVisibility(View.INVISIBLE);
        String userName = et_userName.getText().toString().trim();
        String passWorld = et_passWorld.getText().toString().trim();
        passWorldAgain = et_passWorldAgain.getText().toString().trim();
        // All three trimmed fields must be non-empty, or only a short toast is shown. The checks
        // then run in order (sensitive characters, nickname length, mismatch, password format),
        // and only the first failure is reported; nothing is sent unless all of them pass.
        if (!TextUtils.isEmpty(passWorld) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWorldAgain)) {
            if (FormatUtil.isSpecialCode(userName)) {
                showMyDialog("您输入的昵称带有敏感词语，请修改！");
            } else if (userName.length() > 16) {
                showMyDialog("您输入的昵称不能超过16个字");
            } else if (!passWorld.equals(passWorldAgain)) {
                // A mismatch is reported inline in tv_message rather than in a dialog, so the user
                // can correct the fields directly.
                showToast2View("两次密码输入不一致");
            } else {
                tv_message.setVisibility(View.INVISIBLE);
                // The format is checked on the confirmation copy, which at this point equals
                // passWorld, so checking either field gives the same result.
                if (!FormatUtil.isPswOk(passWorldAgain)) {
                    showToast2View("密码格式不对");
                } else {
                    // A new loading dialog is made for each attempt and covers the request until
                    // one of the callbacks below cancels it.
                    loadingDialog = new LoadingDialog2(this, "正在注册...");
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(true);
                    loadingDialog.show();
                    // The phone number comes from the shared value HMMOBILEPHONE written earlier
                    // in the registration flow, and falls back to "" when it is absent.
                    String MobilePhone = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE", "");
                    DES3 des3 = new DES3();
                    try {
                        // If encryption throws, the exception is only logged and the request still
                        // goes out carrying whatever des3Psw held before.
                        des3Psw = des3.encrypt(passWorldAgain);
                    } catch (Exception e) {
                        LogUtil.handleException(e);
                    }
                    // Four form fields are posted: phone, nickname, encrypted password and the
                    // role code chosen in the radio group.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("MobilePhone", MobilePhone);
                    map.put("Name", userName);
                    map.put("Password", des3Psw);
                    map.put("MemberTypeCode",MemberTypeCode);
                    // Volley delivers both callbacks on the main thread, so they can touch views
                    // and dialogs directly.
                    VolleyRequestUtil.requestPost(getBaseContext(), "https://api.vendor.example/HMApi/MemberApi/Register",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.i("MemberTypeCode",MemberTypeCode);
                                    try {
                                        final JSONObject obj = new JSONObject(response);
                                        // A response without "code" makes getString throw; the
                                        // catch below then shows the generic error toast instead
                                        // of a server message.
                                        String code = obj.getString("code");
                                        // Only the string "0" counts as success; any other code is
                                        // turned into a message by ReturnCodeUtil.
                                        if (code.equals("0")) {
                                            //存储用户信息
                                            AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLD", passWorldAgain);
                                            AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLDES3", des3Psw);//3DES密码
                                            AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT",obj.getString("MobilePhone"));
                                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));

                                            //保存经销商信息
                                            if(MemberTypeCode.equals("Dealer")){
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERID",obj.getString("DealerID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERNAME",obj.getString("DealerName"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID",obj.getString("ProvinceID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE",obj.getString("Province"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID",obj.getString("CityID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY",obj.getString("City"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID",obj.getString("CountyID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY",obj.getString("County"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS",obj.getString("Address"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSX",obj.getString("GPSX"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSY",obj.getString("GPSY"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSVOL",obj.getString("BusinessVol"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERDESC",obj.getString("DealerDesc"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOMPANYSCALE",obj.getString("CompanyScale"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSBOUND",obj.getString("BusinessBound"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSADDRESS",obj.getString("BusinessAddress")); //经营地区
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATEONE",obj.getString("CertificateOne"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHONE",obj.getString("CertPicPathOne"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETWO",obj.getString("CertificateTwo"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTWO",obj.getString("CertPicPathTwo"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETHREE",obj.getString("CertificateThree"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTHREE",obj.getString("CertPicPathThree"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait")); //用户缩略头像
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));  //用户头像
                                            }else if(MemberTypeCode.equals("User")){
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMUserId",obj.getString("UserID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait")); //用户缩略头像
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));  //用户头像
                                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                            }else if(MemberTypeCode.equals("Farmer")){
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMFarmerId",obj.getString("FarmerID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNumberPictureFront",obj.getString("IDNumberPictureFront"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNUMBERPICTUREVERSO",obj.getString("IDNumberPictureVerso"));
                                                // obj.get hands over the raw JSON value, for example
                                                // an Integer for a numeric id, instead of its string
                                                // form; it still throws if the key is missing.
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID",obj.get("ProvinceID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE",obj.get("Province"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID",obj.getString("CityID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY",obj.getString("City"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID",obj.getString("CountyID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY",obj.getString("County"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS",obj.getString("Address"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait")); //用户缩略头像
                                            }else if(MemberTypeCode.equals("Expert")){
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID",obj.getString("AppID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN",obj.getString("Access_Token"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE",obj.getString("MobilePhone"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE",obj.getString("IDNumber"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName",obj.getString("Name"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName",obj.getString("RealName"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME",obj.getString("ExpireTime"));

                                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTID",obj.getString("ExpertID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId",obj.getString("MemberID"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING",obj.getString("IsStartUsing"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTDESCRIPTION",obj.getString("Description"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait")); //用户缩略头像
                                            }
                                            // Navigation waits for the dialog button; by the time
                                            // the dialog is visible, the finally block below has
                                            // already cancelled the loading dialog.
                                            AppIntroUtil.getAppIntroUtil().showSingleButonDialog(RegisterPassWorldActivity.this, "注册成功，进入主页", new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    setStartActivity(MainActivity.class, null, true);
                                                    //关闭登录页
                                                    ActivityManager.getAppManager().finishActivity(LoginActivity.class);
                                                    finish();
                                                }
                                            });
                                        } else {
                                            loadingDialog.cancel();
                                            loadingDialog.cancel();
                                            // ReturnCodeUtil maps the server code to a message,
                                            // and uses the given text as its fallback.
                                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                                        }

                                    } catch (Exception e) {

                                        // Reached on malformed JSON or a missing field in any
                                        // branch above; the user sees only the generic error
                                        // toast.
                                        LogUtil.handleException(e);
                                        ToastUtil.showError(getBaseContext());
                                    } finally {
                                        // Runs on every path through onResponse, success included,
                                        // so the loading dialog never stays up after a reply.
                                        loadingDialog.cancel();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {


                                    // Network or HTTP failures get the same generic error toast as
                                    // parse failures, and nothing is stored.
                                    ToastUtil.showError(getBaseContext());

                                    loadingDialog.cancel();
                                }
                            }, map);
                }
            }
        } else {
            ToastUtil.showShort(getBaseContext(), "不能为空");
        }
    }


    /**
     * 确认密码的睁眼闭眼效果
     */
    private void pressPassWorldAgainEye() {

        // Switching between the visible-password and password input types flips the text shown.
        // setSelection then moves the cursor back to the end, because changing the input type can
        // move it.
        if (isSeeAgainPsw) {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeeAgainPsw = false;
            et_passWorldAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        } else {
            iv_passWorldAgain_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeeAgainPsw = true;
            et_passWorldAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            et_passWorldAgain.setSelection(et_passWorldAgain.length());
        }
    }

    /**
     * 密码的睁眼闭眼效果
     */
    private void pressPassWorldEye() {
        // Mirrors pressPassWorldAgainEye for the first password field, using isSeePsw as its
        // state.
        if (isSeePsw) {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeePsw = false;
            et_passWorld.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            et_passWorld.setSelection(et_passWorld.length());
        } else {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeePsw = true;
            et_passWorld.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            et_passWorld.setSelection(et_passWorld.length());
        }
    }


    //进度对话框

    private LoadingDialog2 loadingDialog;

    /**
     * 静态监听，是否输入完成
     */
    private void setListener() {
        // A field gaining focus, any text change and any role change all re-run isRegisterOk, so
        // the button state follows every edit without extra checks in startRegister.
        et_userName.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean isFocus) {
                if (isFocus) {
                    isRegisterOk();
                }
            }
        });
        et_passWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean isFocus) {
                if (isFocus) {
                    isRegisterOk();
                }
            }
        });
        et_passWorldAgain.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {
            @Override
            public void onEidtStateChange(boolean isFocus) {
                if (isFocus) {
                    isRegisterOk();
                }
            }
        });
        et_userName.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int size) {
                isRegisterOk();

            }
        });
        et_passWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int size) {
                isRegisterOk();

            }
        });
        et_passWorldAgain.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int size) {

                isRegisterOk();
            }
        });


        // Each of the four radio buttons gets its own listener, because the group listener below
        // only sets the role code and never re-checks the button.
        rb_dealer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRegisterOk();
            }
        });
        rb_farmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRegisterOk();
            }
        });

        rb_expert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRegisterOk();
            }
        });

        rb_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRegisterOk();
            }
        });




        // Maps the checked button to its role code and stores it as HMMEMBERTYPECODE at once,
        // before any registration. An id outside the four cases, such as -1 after the check is
        // cleared, leaves MemberTypeCode unchanged but still stores it.
        gr_rowSwlector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_user:
                        MemberTypeCode = "User";
                        break;
                    case R.id.rb_dealer:
                        MemberTypeCode = "Dealer";
                        break;
                    case R.id.rb_farmer:
                        MemberTypeCode = "Farmer";
                        break;
                    case R.id.rb_expert:
                        MemberTypeCode = "Expert";
                        break;
                }
                AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE",MemberTypeCode);

            }
        });

    }

    /**
     * 各项已填写且已选择角色时才可注册
     */
    private void isRegisterOk() {
        // The button is enabled only when the three trimmed fields are non-empty and one of the
        // four roles is checked. For example, all fields filled but no role chosen keeps it
        // disabled. Enabling it also hides a stale inline message.
        if (TextUtils.isEmpty(et_passWorld.getText().toString().trim()) || TextUtils.isEmpty(et_passWorldAgain.getText().toString().trim()) || TextUtils.isEmpty(et_userName.getText().toString().trim())
                    || !(rb_dealer.isChecked()||rb_farmer.isChecked()||rb_user.isChecked()||rb_expert.isChecked())) {
                btn_register.setEnabled(false);
            } else {
                btn_register.setEnabled(true);
                tv_message.setVisibility(View.INVISIBLE);
            }
    }
    /**
     * Role widgets are injected like the fields above; their place in the class does not affect
     * the binding, since they are used only after initData starts.
     */
    @ViewInject(R.id.rg_rowSelector)
    private RadioGroup gr_rowSwlector;
    @ViewInject(R.id.rb_user)
    private RadioButton rb_user;
    @ViewInject(R.id.rb_dealer)
    private RadioButton rb_dealer;
    @ViewInject(R.id.rb_farmer)
    private RadioButton rb_farmer;
    @ViewInject(R.id.rb_expert)
    private RadioButton rb_expert;

    /**
     * Reads the entry at position and compares its code case-sensitively. Known codes reveal the
     * matching button and set its label from getMemberTypeName, while unknown codes are ignored; a
     * null code throws.
     */
    public void setRadionShowOrHide(RegisterRole registerRole, int position) {
        String Code = registerRole.getMyProperty().get(position).getMemberTypeCode();
        if(Code.equals("User")){
            rb_user.setVisibility(View.VISIBLE);
            rb_user.setText(registerRole.getMyProperty().get(position).getMemberTypeName());
        }else if(Code.equals("Farmer")){
            rb_farmer.setVisibility(View.VISIBLE);
            rb_farmer.setText(registerRole.getMyProperty().get(position).getMemberTypeName());
        }else if(Code.equals("Expert")){
            rb_expert.setVisibility(View.VISIBLE);
            rb_expert.setText(registerRole.getMyProperty().get(position).getMemberTypeName());
        }else if(Code.equals("Dealer")){
            rb_dealer.setVisibility(View.VISIBLE);
            rb_dealer.setText(registerRole.getMyProperty().get(position).getMemberTypeName());
        }
    }

    /**
     * 在提示栏显示文字
     */
    private void showToast2View(String text) {
        // Inline errors share tv_message, so each call replaces the previous message, and
        // startRegister hides it again on the next attempt.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(text);
    }

    private BounceTopEnter mBasIn;
    private SlideBottomExit mBasOut;

    /**
     * 对话框
     */
    public void showMyDialog(String content) {
        // The dialog is built once and reused, with its content, animations and button listener
        // set again on each call. It cannot be cancelled by touch or back, so only its single
        // button closes it.
        if (dialog == null)
            dialog = new MaterialDialog(this);
        dialog.btnNum(1)
                .content(content)
                .isTitleShow(true)
                .titleTextColor(Color.parseColor("#ffffff"))
                .btnText("确定")
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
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
}
