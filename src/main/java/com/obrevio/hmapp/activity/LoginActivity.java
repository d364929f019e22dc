/*
 * Runs the phone-and-password login screen. Change listeners on both input fields enable the login
 * button only while each holds non-blank text, and one click handler routes to the password eye
 * toggle, the forgot-password screen or startLogin. startLogin checks the input, encrypts the
 * password with DES3 and posts it to the login endpoint. On success it copies the member profile
 * into shared values through AppIntroUtil and replaces the saved memberType rows in the xUtils
 * database. With exactly one role it calls startSelectRole, which posts that role and stores the
 * fields for it before opening MainActivity; with any other count the LoginRole goes to
 * LoginSelecoRole. Both requests close the loading dialog that startLogin creates, so
 * startSelectRole needs startLogin to have run first in this activity.
 */
package com.obrevio.hmapp.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.LoginRole;
import com.obrevio.hmapp.entity.memberType;
import com.obrevio.hmapp.utils.ActivityManager;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.DES3;
import com.obrevio.hmapp.utils.FormatUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.ClearEditText;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseFragmentActivity {

    @ViewInject(R.id.et_phoneNumber)
    private ClearEditText et_loginPhoneNumber;
    @ViewInject(R.id.et_passWorld)
    private ClearEditText et_passWorld;
    @ViewInject(R.id.iv_login_passWorld_eye)
    private ImageView iv_passWorld_eye;
    @ViewInject(R.id.tv_forgetPassWorld)
    private TextView tv_forgetPassWorld;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.tv_message)
    private TextView tv_message;
    /**
     * Eye state: true means the next press shows the open-eye icon and switches the field's input
     * type; it starts true and pressEye flips it on each press.
     */
    private boolean isSeeEye = true;
    /**
     * Created anew for each login attempt in startLogin; the login callbacks and startSelectRole
     * close whatever instance this currently holds.
     */
    private LoadingDialog2 dialog;
    /**
     * Holds the DES3 form of the password, sent as "Password" and later stored under
     * HMPASSWORLDES3; being a field, it keeps its earlier value if encryption throws on a later
     * attempt.
     */
    String des3Psw = "";
    /**
     * Trimmed password text captured in startLogin so the asynchronous login callback can store it
     * after the request returns.
     */
    private String passWorld;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        setTitle("登录账号");
        showTitleBarWhiteRight(true);
        // The register button is built in code, then handed to the white title bar together with a
        // click listener that opens RegisterActivity with no extra data.
        Button btn_register = (Button) createButtonWithRegister();
        setTitleBarWhiteRight(btn_register, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setStartActivity(RegisterActivity.class,null,false);
            }
        });
        // Listeners go on only after the title bar is set up; from then on the login button's
        // enabled state follows the field contents.
        setListener();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Both focus-change listeners apply the same rule: the login button is enabled only while
        // the trimmed phone and password texts are both non-empty, so a phone field of "   " with
        // password "abc" keeps it disabled; any exception is only printed.
        et_loginPhoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {

            @Override
            public void onEidtStateChange(boolean hasFocus) {
                try {
                    if (et_loginPhoneNumber.getText().toString().trim().length() > 0 && et_passWorld.getText().toString().trim().length() > 0) {
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same rule as the phone field's focus listener, attached to the password field, so the
        // button state also updates when focus leaves or enters the password box.
        et_passWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChange() {

            @Override
            public void onEidtStateChange(boolean hasFocus) {
                try {
                    if (et_loginPhoneNumber.getText().toString().trim().length() > 0 && et_passWorld.getText().toString().trim().length() > 0) {
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Text-change listeners repeat the rule on every edit and also hide tv_message once both
        // fields are non-empty, so an error shown by showToast2View stays visible while either
        // field is still blank.
        et_passWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                if (et_loginPhoneNumber.getText().toString().trim().length() > 0 && et_passWorld.getText().toString().trim().length() > 0) {
                    btn_login.setEnabled(true);
                    tv_message.setVisibility(View.INVISIBLE);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });
        // Mirror of the password listener for the phone field; the enabled state depends on both
        // fields whichever one changed.
        et_loginPhoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChang() {
            @Override
            public void onEditTextChang(int textSize) {
                if (et_loginPhoneNumber.getText().toString().trim().length() > 0 && et_passWorld.getText().toString().trim().length() > 0) {
                    btn_login.setEnabled(true);
                    tv_message.setVisibility(View.INVISIBLE);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });
    }

    /**
     * xUtils binds this private method as the click handler for the three listed ids, so adding a
     * clickable view here also needs its id in the annotation and a matching case.
     */
    @Event({R.id.tv_forgetPassWorld, R.id.btn_login, R.id.iv_login_passWorld_eye})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_passWorld_eye:
                pressEye();
                break;
            case R.id.tv_forgetPassWorld:
                forgetPassWorld();
                break;
            case R.id.btn_login:
                startLogin();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPassWorld() {
        // Opens the forgot-password screen with no extra data.
        setStartActivity(ForgetPassWorldActivity.class,null,true);
    }

    /**
     * 开始登录
     */
    private void startLogin() {
        // Phone validation is by length only: the trimmed text must be exactly 11 characters, so
        // "1380013800" (10 characters) shows the phone error and no request is sent.
        String phoneNumber = et_loginPhoneNumber.getText().toString().trim();
        passWorld = et_passWorld.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            showToast2View("手机号码错误");
        } else if(!FormatUtil.isPswOk(passWorld)){
            showToast2View("密码格式错误");
        }else{
            // The dialog cannot be cancelled by back press or an outside touch, so it stays up
            // until a response callback dismisses or cancels it.
            dialog = new LoadingDialog2(this, "正在加载...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // An exception from encryption is only printed, and the request then goes ahead with
            // whatever des3Psw already holds.
            DES3 des3 = new DES3();
            try {
                des3Psw = des3.encrypt(passWorld);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The encrypted password and the trimmed phone number are the two parameters handed to
            // VolleyRequestUtil.requestPost for the login call.
            Map<String, String> map = new HashMap<String, String>();
            map.put("Password", des3Psw);
            map.put("MobilePhone", phoneNumber);
            VolleyRequestUtil.requestPost(getBaseContext(), "https://api.agriapp.example/HMApi/MemberApi/Login", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only the response length is logged, with 0 for a null response, so the body
                    // itself never reaches the log.
                    Log.i("登录成功数据：", String.valueOf(response == null ? 0 : response.length()));
                    try {
                        // The "code" field is read as a string and only "0" counts as success; a
                        // missing field or a body that is not JSON throws JSONException, which the
                        // catch below handles.
                        String code = new JSONObject(response).getString("code");
                        if (code.equals("0")) {//登录成功
                            // The response is parsed a second time into LoginRole, and its member
                            // fields are copied into shared values; HMACCOUNT and HMMOBILEPHONE
                            // both get the mobile phone, and the encrypted and plain passwords are
                            // stored under separate keys.
                            LoginRole loginRole = GsonUtil.GsonToBean(response, LoginRole.class);
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMREFERRERID", loginRole.getMember().getReferrerID());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMID", loginRole.getMember().getID());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", loginRole.getMember().getAppID());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMName", loginRole.getMember().getName());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", loginRole.getMember().getRealName());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", loginRole.getMember().getIDNumber());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", loginRole.getMember().getAccess_Token());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", loginRole.getMember().getExpireTime());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", loginRole.getMember().getMobilePhone());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT", loginRole.getMember().getMobilePhone());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLDES3", des3Psw);
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMPASSWORLD", passWorld);
                            // Closes WelcomePagerActivity through the app's activity manager so
                            // the guide pages are not left behind the main page.
                            ActivityManager.getAppManager().finishActivity(WelcomePagerActivity.class);//开启主页面屏蔽引导页面
                            /***授权成功保存数据库 **/
                            DbManager db = x.getDb(HMApplication.getDaoConfig());
                            // Clearing the memberType table before saving means it holds only the
                            // roles returned by this login, with no rows kept from an earlier
                            // account.
                            db.delete(memberType.class);//先清空表数据
                            db.save(loginRole.getMemberType());//保存用户角色
                            Log.i("用户角色个数",String.valueOf(loginRole.getMemberType().size()));
                            // Exactly one role: its type code and member id are stored and
                            // startSelectRole is called at once, leaving the dialog open until
                            // that request finishes. Zero roles or several both take the else
                            // branch to LoginSelecoRole with the whole LoginRole.
                            if (loginRole.getMemberType().size() == 1) {//直接选择角色进入主页面
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE", ((memberType) loginRole.getMemberType().get(0)).getMemberTypeCode());
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", ((memberType) loginRole.getMemberType().get(0)).getMemberID());
                                startSelectRole(((memberType) loginRole.getMemberType().get(0)).getMemberTypeCode(), ((memberType) loginRole.getMemberType().get(0)).getMemberID());
                            } else {//选择用户角色页面
                                setStartActivity(LoginSelecoRole.class, loginRole,true);
                                dialog.dismiss();
                            }
                        } else {//登录失败
                            Log.i("执行判断","执行判断");
                            // A non-zero code goes to ReturnCodeUtil along with the fallback busy
                            // message, which decides what the user sees.
                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Any exception in the success path (parsing, missing fields, database
                        // writes) shows the generic system-error message with an empty code and
                        // closes the dialog.
                        LogUtil.handleException(e);
                        ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), "", "系统异常，请联系管理员");
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or transport error a generic error toast is shown and the
                    // dialog is cancelled.
                    ToastUtil.showError(getBaseContext());
                    dialog.cancel();
                }
            }, map);
        }

    }

    /**
     * 开启或关闭密码的可见性显示
     */
    private void pressEye() {
        // Each press swaps the eye icon and switches the password field between two input types.
        // The selection is then set to the text length so the cursor stays at the end after the
        // type change.
        if (isSeeEye) {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_open);
            isSeeEye = false;
            et_passWorld.setInputType(0x0090);
            et_passWorld.setSelection(et_passWorld.length());
        } else {
            iv_passWorld_eye.setImageResource(R.mipmap.ic_eye_close);
            isSeeEye = true;
            et_passWorld.setInputType(0x0081);
            et_passWorld.setSelection(et_passWorld.length());
        }
    }


    /**
     * Builds the title-bar register button in code: 1-pixel width and height, centred text,
     * transparent background and white text. It is returned as a View, and initData casts it back
     * to Button.
     */
    public View createButtonWithRegister() {
        Button btn_register = new Button(this);
        btn_register.setWidth(1);
        btn_register.setHeight(1);
        btn_register.setText("注册");
        btn_register.setGravity(Gravity.CENTER);
        btn_register.setBackgroundColor(getResources().getColor(R.color.transparent));
        btn_register.setTextColor(getResources().getColor(R.color.white));
        return btn_register;
    }

    /**
     * 设置提示的状态
     */
    private void showToast2View(String text) {
        // Despite the name, no toast is used: the message goes into tv_message and becomes
        // visible. The text-change listeners hide it again once both fields are non-empty.
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(text);
    }


    /**
     * Reads the access token that startLogin stored and posts it with the member id, role code and
     * the value stored under JPUSHREGIID. String.valueOf turns a missing value into its string
     * form rather than failing. The role code chooses which response fields are copied into shared
     * values.
     */
    public void startSelectRole(final String MemberTypeCode, final String MemberID) {
        try {
            String Access_Token = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "");
            Map<String, String> map = new HashMap<String, String>();
            map.put("MemberID", MemberID);
            map.put("Access_Token", Access_Token);
            map.put("MemberTypeCode", MemberTypeCode);
            map.put("RegistrationID", String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHREGIID", "")));
            VolleyRequestUtil.requestPost(this, "https://api.agriapp.example/HMApi/MemberApi/SelectedRole", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // As in the login callback, only the length of the response is logged.
                    Log.i("选择角色 resonpse === ", String.valueOf(s == null ? 0 : s.length()));
                    try {
                        JSONObject obj = new JSONObject(s);
                        String code = obj.getString("code");
                        // HMMEMBERTYPECODE is stored for any success code. A role code other than
                        // the four handled below stores only that value, does not navigate, and
                        // just closes the dialog in the finally block.
                        if (code.equals("0")) {//返回正确代码信息
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE", MemberTypeCode);
                            // Dealer role: overwrites the profile values saved at login with those
                            // from this response and adds dealer, region, business and certificate
                            // fields, then opens MainActivity. Each getString throws JSONException
                            // on a missing key, and any keys written before that stay written.
                            if (MemberTypeCode.equals("Dealer")) {//经销商角色下的数据
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", obj.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", obj.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", obj.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", obj.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", obj.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", obj.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERID", obj.getString("DealerID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", obj.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERNAME", obj.getString("DealerName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID", obj.getString("ProvinceID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE", obj.getString("Province"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID", obj.getString("CityID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY", obj.getString("City"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID", obj.getString("CountyID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY", obj.getString("County"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS", obj.getString("Address"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSX", obj.getString("GPSX"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSY", obj.getString("GPSY"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSVOL", obj.getString("BusinessVol"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERDESC", obj.getString("DealerDesc"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOMPANYSCALE", obj.getString("CompanyScale"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSBOUND", obj.getString("BusinessBound"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSADDRESS", obj.getString("BusinessAddress"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATEONE", obj.getString("CertificateOne"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHONE", obj.getString("CertPicPathOne"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETWO", obj.getString("CertificateTwo"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTWO", obj.getString("CertPicPathTwo"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETHREE", obj.getString("CertificateThree"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTHREE", obj.getString("CertPicPathThree"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                setStartActivity(MainActivity.class,null,true);
                                ToastUtil.showShort(getBaseContext(),"登录成功");
                            } else if (MemberTypeCode.equals("User")) {//终端用户下的数据
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", obj.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", obj.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", obj.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", obj.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", obj.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", obj.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", obj.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", obj.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMUserId", obj.getString("UserID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL",obj.getString("Level"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERUSERCODE",obj.getString("UserCode"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERUSERPASSWORD",obj.getString("Salespassword"));
                                setStartActivity(MainActivity.class,null,true);
                                ToastUtil.showShort(getBaseContext(),"登录成功");
                            } else if (MemberTypeCode.equals("Farmer")) {//种养户角色下的数据
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", obj.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", obj.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", obj.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", obj.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", obj.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", obj.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMFarmerId", obj.getString("FarmerID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", obj.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", obj.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNumberPictureFront",obj.getString("IDNumberPictureFront"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNUMBERPICTUREVERSO",obj.getString("IDNumberPictureVerso"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID", obj.get("ProvinceID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE",obj.get("Province"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID", obj.getString("CityID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY", obj.getString("City"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID", obj.getString("CountyID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY", obj.getString("County"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS", obj.getString("Address"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                setStartActivity(MainActivity.class,null,true);
                                ToastUtil.showShort(getBaseContext(),"登录成功");
                            } else if (MemberTypeCode.equals("Expert")) {//专家角色下的数据
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", obj.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", obj.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", obj.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", obj.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", obj.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", obj.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", obj.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTID", obj.getString("ExpertID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", obj.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", obj.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTDESCRIPTION", obj.getString("Description"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT",obj.getString("Portrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT",obj.getString("ThumbnailPortrait"));
                                setStartActivity(MainActivity.class,null,true);
                                ToastUtil.showShort(getBaseContext(),"登录成功");
                            }

                        } else {//返回错误代码信息
                            // A non-zero code goes to ReturnCodeUtil with the busy fallback; no
                            // shared values are written and the user stays on this screen.
                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code,"系统繁忙，请稍后再试");

                        }
                    } catch (JSONException e) {
                        // On a JSON error the generic message is shown and HMACCOUNT is cleared,
                        // while values already written in the branch above remain.
                        LogUtil.handleException(e);
                        ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), "","系统异常，请联系管理员");
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT", "");
                    }finally {
                        // The finally block dismisses the dialog after every handled outcome,
                        // whether success, error code or JSON failure.
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a transport error a generic toast is shown, the error message goes to
                    // LogUtil, and the dialog is dismissed.
                    ToastUtil.showError(getBaseContext());
                    LogUtil.i(volleyError.getMessage());
                    dialog.dismiss();
                }
            }, map);
        } catch (Exception e) {
            // Covers exceptions thrown while reading shared values or building and sending the
            // request, before any response callback runs.
            LogUtil.handleException(e);
            dialog.dismiss();
        }
    }
}
