/*
 * Runs the phone-number and password login screen and every step that follows a successful
 * sign-in. Listeners on the phone field check the input and turn the login button on or off.
 * attemptLogin encrypts the password, wraps it with device details in an AES-encrypted envelope
 * and posts it. On success it saves the member profile to AppSettings and stores the role list in
 * the xUtils database. A single role goes straight to startSelectRole, which posts that role and
 * saves role-specific fields, while several roles open LoginSelecoRole; User members then pass
 * through verifyBindEquipment, and each response handler decrypts with the cipher created for its
 * own request.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.entity.Bean2;
import com.obrevio.hmapp.znf.entity.Bean3;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.LoginBean;
import com.obrevio.hmapp.znf.entity.LoginFirstBean;
import com.obrevio.hmapp.znf.entity.LoginPushBean;
import com.obrevio.hmapp.znf.entity.LoginRole;
import com.obrevio.hmapp.znf.entity.memberType;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.OperationLogHelper;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.StringUtils;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.Validator;
import com.obrevio.hmapp.znf.receive.SMSSBroadcastReceiver;
import com.obrevio.hmapp.znf.service.PullJpushRegistrationService;
import com.obrevio.hmapp.znf.view.ClearEditText;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.x;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * One request code is shared by both READ_PHONE_STATE request sites and is matched again in
     * onRequestPermissionsResult, which resumes the login.
     */
    public static final int PERMISSION_REQUEST_CODE=10;
    @org.xutils.view.annotation.ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_phoneNumber)
    private ClearEditText phoneNumber;
    @org.xutils.view.annotation.ViewInject(value = R.id.et_passWorld)
    private ClearEditText passWorld;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_message)
    private TextView tv_message;
    @org.xutils.view.annotation.ViewInject(value = R.id.iv_login_passWorld_eye)
    private ImageView eye;
    @org.xutils.view.annotation.ViewInject(value = R.id.btn_login)
    private Button btn_login;
    @org.xutils.view.annotation.ViewInject(value = R.id.tv_forgetPassWorld)
    private TextView tv_forgetPassWorld;
    /**
     * Holds the trimmed password from the last attemptLogin, so the success handler can save it
     * after the asynchronous response arrives.
     */
    private String password;

    /**
     * True while the password is hidden, meaning the next tap on the eye icon reveals it;
     * showPassWorld flips it on every call.
     */
    private boolean showPassWorld = true;
    /**
     * Cipher keyed for the current login request, kept as a field because the response listener
     * must decrypt with the same key; attemptLogin replaces it on each call.
     */
    private AesCipher aesCipher1;
    /**
     * Receives AesCipher.encrypt of the password in attemptLogin, is sent as the Password field
     * and is saved on success; if encryption throws, it keeps its previous value.
     */
    String passWorldDES3 = "";
    /**
     * Location text delivered through onEvent and copied into the device record of both login
     * requests; it stays null until an event has arrived.
     */
    private String GPSAddress;
    /**
     * Created anew by every showLoading call, and dismissed by every exit path of the login and
     * role-selection requests.
     */
    private LoadingDialog loadingDialog9;
    private SMSSBroadcastReceiver sMSSBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Runs the one-time setup when the screen first resumes: it applies the title, the skin colour
     * and the register button, attaches the input listeners, may auto-login, and then starts the
     * push registration service.
     */
    @Override
    protected void onFirstResume() {
        setTitleText("登录账号");
        setTitleContentVisible(true);
        // The saved skin colour string is parsed with Color.parseColor, and "#2DBE60" is used when
        // no colour has been saved.
        String path = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR","#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(path)));
        // The right-hand title view is the "注册" text built by createButtonWithRegister, and
        // tapping it opens RegisterValidateActivity.
        setTitleContent((TextView) createButtonWithRegister(), new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                launchActivity(RegisterValidateActivity.class, null, false);
            }
        });


        // The listeners are attached before the auto-login below fills the fields with setText, so
        // they can react to the prefilled phone number.
        setListener();


        // Any "welcome" extra other than the -1 default triggers auto-login, using the account and
        // password that an earlier successful login stored in AppSettings.
        int welcome = getIntent().getIntExtra("welcome", -1);
        if (welcome != -1) {
            String account = (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");
            String pass = (String) AppSettings.getInstance().getPreference("HMPASSWORLD", "");
            phoneNumber.setText(account);
            passWorld.setText(pass);
            HMApplication app= (HMApplication) getApplication();
                // When HMApplication.is23SDK is set and READ_PHONE_STATE is missing, the login
                // waits for onRequestPermissionsResult; in every other case it starts at once.
                if (HMApplication.is23SDK){
                    if (PermissionChecker.lacksPhoneStatePermission(this)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_REQUEST_CODE);

                    } else {

                        attemptLogin();


                    }
                }else {

                    attemptLogin();

                }

        }
        // PullJpushRegistrationService is started on every first resume, whether or not auto-login
        // ran.
        Intent service=new Intent(LoginActivity.this,PullJpushRegistrationService.class);
        startService(service);
        // Reads the registration ID that registerJPush or other code may have saved earlier, and
        // falls back to the empty default.
        String registrationID = (String) AppSettings.getInstance().getPreference("JPUSHREGIID", "");
        Log.i("rid_str",registrationID);
    }

    /**
     * 注册JPush
     */
    private void registerJPush() {
        // Fetches the current push registration ID and overwrites the stored JPUSHREGIID only when
        // it is non-null and non-empty, so an earlier good ID is not lost.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        Log.i("再次上次极光注册ＩＤ",registrationID);
        if (registrationID != null && !registrationID.equals("")) {
            AppSettings.getInstance().putPreference("JPUSHREGIID", registrationID);
        }
        // The same timestamp goes into the signature and into field A of the envelope, so the two
        // must match.
        final String ms = DateUtil.timestamp();
        String version = AppInfoUtil.getAppVersion(getBaseContext());
        final LoginPushBean loginPushBean = new LoginPushBean();
        loginPushBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        loginPushBean.setVersion(version);
        loginPushBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        loginPushBean.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
        // The signature is computed over the bean's getAllData string together with the timestamp,
        // and is then stored back into the bean as MToken before serialization.
        String SignRequest = SignUtil.signRequest(loginPushBean.getAllData(), ms);
        loginPushBean.setMToken(SignRequest);
        BeanParent bbean = new BeanParent();
        bbean.setA(ms);
        bbean.setN(loginPushBean);
        String s = GsonUtil.GsonString(bbean);
        // A fresh random-digit key encrypts this request, and its letter form is appended to the
        // ciphertext in b, so the key travels with the request.
        String passKey = SignUtil.randomDigits();
        String letters = SignUtil.digitsToLetters(passKey);
        AesCipher aesCipher = new AesCipher(passKey);
        String encrypt = null;
        try {
            encrypt = aesCipher.encrypt(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request appends the letters without upper-casing them and without stripping line
        // breaks, unlike the two login requests.
        String b = encrypt + letters;
        Map<String, String> params = new HashMap<>();
        params.put("A", b);
        Log.i("推送result详情：", params.toString());
        // The decrypted reply is only logged, and a failed request shows the network-error toast;
        // neither outcome changes the login state.
        HttpUtil.postRequest(LoginActivity.this, "https://circle.service.example:6009/NYCircleAPI/JpushApi/AddJpush", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    String decrypt = aesCipher.decrypt(response);
                    Log.i("推送result：", decrypt);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(LoginActivity.this);
            }
        }, params);
    }


    /**
     * Attaches the validation listeners; the phone field runs the same checks when focus changes
     * and when its text changes.
     */
    private void setListener() {
        // Checks run in order: empty input disables the button, then a failed prefix check
        // disables it, then the length is checked.
        phoneNumber.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {


                try {
                    if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                        btn_login.setEnabled(false);

                        tv_message.setVisibility(View.VISIBLE);

                        showMessage("请输入手机号");
                    } else {
                        if (!Validator.isMobilePrefix(phoneNumber.getText().toString().toString())) {
                            btn_login.setEnabled(false);
                            tv_message.setVisibility(View.VISIBLE);
                            showMessage("手机号的格式不对");
                        } else {
                            // Fewer than 11 trimmed characters shows the 11-digit hint but leaves
                            // the button as it was. For example, a 10-digit entry that passes the
                            // prefix check keeps the button state set by the previous check.
                            if (phoneNumber.getText().toString().trim().length() < 11) {
                                showMessage("请输入11位手机号");
                            } else {

                                btn_login.setEnabled(true);
                                tv_message.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Repeats the focus-change checks on every text change, so the button and message follow
        // the input as it is typed.
        phoneNumber.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int len) {
                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    btn_login.setEnabled(false);

                    tv_message.setVisibility(View.VISIBLE);

                    showMessage("请输入手机号");
                } else {
                    if (!Validator.isMobilePrefix(phoneNumber.getText().toString().toString())) {
                        btn_login.setEnabled(false);
                        tv_message.setVisibility(View.VISIBLE);
                        showMessage("手机号的格式不对");
                    } else {
                        if (phoneNumber.getText().toString().trim().length() < 11) {
                            showMessage("请输入11位手机号");
                        } else {


                            btn_login.setEnabled(true);
                            tv_message.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        });


        passWorld.setOnEditTextStateChange(new ClearEditText.OnEditTextStateChangeListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {

            }
        });
        passWorld.setOnEditTextTextChang(new ClearEditText.OnEditTextTextChangeListener() {
            @Override
            public void onTextChanged(int len) {

            }
        });
    }

    /**
     * xUtils routes clicks on the eye icon, the forgot-password link and the login button to this
     * single handler.
     */
    @org.xutils.view.annotation.Event(value = {R.id.iv_login_passWorld_eye, R.id.tv_forgetPassWorld, R.id.btn_login})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_passWorld_eye:

                showPassWorld();

                break;
            case R.id.tv_forgetPassWorld:
                popForgetPassword();
                break;
            // The login button follows the same permission gate as auto-login in onFirstResume.
            case R.id.btn_login:
                HMApplication app= (HMApplication) getApplication();
                if (HMApplication.is23SDK){
                    if (PermissionChecker.lacksPhoneStatePermission(this)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_REQUEST_CODE);

                    } else {

                        attemptLogin();


                    }
                }else {

                        attemptLogin();

                }



                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is created on each call and cannot be dismissed by touch or back, so the login
     * handlers must dismiss it themselves on every path.
     */
    public  void  showLoading(){
        loadingDialog9 = new LoadingDialog(this, "正在加载...");
        loadingDialog9.setCancelable(false);
        loadingDialog9.setCanceledOnTouchOutside(false);
        loadingDialog9.show();
    }


    private void popForgetPassword() {
        launchActivity(ForgetPassWorldActivity.class, null, true);
    }

    /**
     * Checks the input, then posts the encrypted login envelope; the response handler either
     * stores the profile and continues to role selection, or shows an error and turns the button
     * back on.
     */
    private void attemptLogin() {
        String account = phoneNumber.getText().toString().trim();
        password = passWorld.getText().toString().trim();

        // The phone number must be exactly 11 characters after trimming, so 10 or 12 characters
        // both show "手机号码错误" and nothing is sent.
        if (account.length() != 11) {
            showMessage("手机号码错误");
        } else {
            if (Validator.isLetterDigitPassword(password) == false) {
                showMessage("密码格式错误");
            } else {
                // Passing an empty message hides tv_message, which clears any earlier error.
                showMessage("");

                // The password is encrypted with a default-constructed cipher, separate from the
                // per-request envelope key created below.
                AesCipher aesCipher = new AesCipher();

                try {
                    passWorldDES3 = aesCipher.encrypt(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button stays disabled until a response or error arrives, which also stops a
                // second tap from replacing aesCipher1 while a request is pending.
                showLoading();
                btn_login.setEnabled(false);


                final String ms = DateUtil.timestamp();

                final LoginFirstBean loginFirstBean = new LoginFirstBean();
                loginFirstBean.setMobilePhone(account);
                loginFirstBean.setPassword(passWorldDES3);
                loginFirstBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
                String SignRequest = SignUtil.signRequest(loginFirstBean.getAllData(), ms);
                loginFirstBean.setMToken(SignRequest);

                // The Wi-Fi flag is sent as the string "1" or "0".
                String s1;
                boolean wifiConnected = NetworkUtil2.isWifiConnected(this);
                if (wifiConnected) {
                    s1 = "1";
                } else {
                    s1 = "0";
                }

                /**
                 * 用户登录埋点
                 */
                final shebeihao deviceNumber=new shebeihao();
                // The device record rides in field S of the envelope. Its MemberID comes from
                // SharedPrefsUtil, so it reflects whatever member was stored before this login.
                deviceNumber.setVersion(AppInfoUtil.getAppVersion(this));
                deviceNumber.setAppType("android");
                deviceNumber.setCreateTime(DateUtil.nowDateTime());
                deviceNumber.setGPSAddress(GPSAddress);
                deviceNumber.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
                deviceNumber.setIsWifi(s1); // 是否wifi登录
                deviceNumber.setOperator(AppInfoUtil.getOperator(this)); // 手机运营商
                deviceNumber.setOperationLogTypeCode("Login");
                deviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
                deviceNumber.setIMEI(AppInfoUtil.getImei(this));
                deviceNumber.setMemberID((String) SharedPrefsUtil.getPref(this, "HMMemberId",""));


                // Envelope layout: A holds the timestamp, N the signed login bean and S the device
                // record, all serialized to JSON before encryption.
                final Bean3 bean = new Bean3();
                bean.setA(ms);
                bean.setN(loginFirstBean);
                bean.setS(deviceNumber);
                final String s = GsonUtil.GsonString(bean);
                // The random digits form the AES key, and their upper-cased letter form is
                // appended after the ciphertext.
                String passKey = SignUtil.randomDigits();
                String letters = SignUtil.digitsToLetters(passKey);
                letters=letters.toUpperCase();
                aesCipher1 = new AesCipher(passKey);


                String a = null;
                try {
                    a = aesCipher1.encrypt(s);
                    // Line breaks are removed from the encrypted text so the ciphertext and the
                    // letter suffix form one continuous value.
                    a=a.replaceAll("\r", "").replaceAll("\n", "");
                    Log.i("img", a);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String b = a + letters;
                final Map<String, String> params = new HashMap<>();
                params.put("A", b);
                Log.i("登录接口返回数据 参数", GsonUtil.GsonString(params));
                HttpUtil.postRequest(getBaseContext(), "https://base.service.example:6001/HMApi/Account/NewLogin", new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            // The reply is decrypted with the cipher created for this request, so
                            // aesCipher1 must not have been replaced since the post.
                            String decrypt = aesCipher1.decrypt(response);

                            JSONObject json = new JSONObject(decrypt);

                            final String code = json.getString("code");
                            String msg = json.getString("msg");
                            // isShow is optional, and when it is absent "1" is stored as
                            // CLICKCOLLECTSTATE.
                            String s1 = "1";
                            try {
                                 s1 = json.getString("isShow");
                            }catch (Exception e){

                            }
                            AppSettings.getInstance().putPreference("CLICKCOLLECTSTATE", s1);

                            // Code "44445" shows the server message in tv_message. Because it is
                            // not "0", the error branch below also runs and shows its toast.
                            if (code.equals("44445")){
                                showMessage(msg);
                            }
                            if (code.equals("0")) {
                                /**
                                 * 用户登录埋点成功记录
                                 */
                                OperationLogHelper.recordOperation(LoginActivity.this,"Login");
                                // The whole decrypted JSON is parsed again into LoginRole to read
                                // the member record and the role list.
                                LoginRole loginRole = GsonUtil.GsonToBean(decrypt, LoginRole.class);
                                AppSettings.getInstance().putPreference("HMREFERRERID",
                                        loginRole.getMember().getReferrerID());
                                AppSettings.getInstance().putPreference("HMID",
                                        loginRole.getMember().getID());
                                AppSettings.getInstance().putPreference("HMAPPID",
                                        loginRole.getMember().getAppID());
                                AppSettings.getInstance().putPreference("HMName", loginRole.getMember().getName());
                                AppSettings.getInstance().putPreference("HMRealName",
                                        loginRole.getMember().getRealName());
                                AppSettings.getInstance().putPreference("HMIDNUMBE",
                                        loginRole.getMember().getIDNumber());
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN",
                                        loginRole.getMember().getAccess_Token());
                                AppSettings.getInstance().putPreference("HMEXPIRETIME",
                                        loginRole.getMember().getExpireTime());
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE",
                                        loginRole.getMember().getMobilePhone());
                                AppSettings.getInstance().putPreference("HMACCOUNT",
                                        loginRole.getMember().getMobilePhone());
                                AppSettings.getInstance().putPreference("HMPASSWORLDES3", passWorldDES3);
                                AppSettings.getInstance().putPreference("HMPASSWORLD", password);
                                AppSettings.getInstance().putPreference("HMUNDERWRITE", StringUtils.nullToEmpty(loginRole.getMember().getAutograph()));

                                // Closes any welcome pages left on the activity stack once the
                                // login has succeeded.
                                ActivityStackManager.getInstance().finishActivitiesOfClass(WelcomePagerActivity.class);

                                // Deletes every stored memberType row before saving the new list,
                                // so only the roles from this login remain.
                                org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
                                db.delete(memberType.class);
                                db.save(loginRole.getMemberType());
                                Log.i("用户角色个数", String.valueOf(loginRole.getMemberType().size()));


                                // With exactly one role, its code and member ID are saved and role
                                // selection starts at once; the loading dialog stays open until
                                // startSelectRole finishes.
                                if (loginRole.getMemberType().size() == 1) {
                                    AppSettings.getInstance().putPreference("HMMEMBERTYPECODE",
                                            loginRole.getMemberType().get(0).getMemberTypeCode());
                                    AppSettings.getInstance().putPreference("HMMemberId",
                                            loginRole.getMemberType().get(0).getMemberID());
                                    Log.i("角色名称  登录接口返回：", AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString());

                                    Log.i("登录接口返回数据 用户角色", loginRole.getMemberType().get(0).getMemberTypeCode());


                                    String memberId = loginRole.getMemberType().get(0).getMemberID();

                                    startSelectRole(loginRole.getMemberType().get(0).getMemberTypeCode(), memberId);
                                } else {
                                    // Two or more roles, and also an empty list, open
                                    // LoginSelecoRole with the LoginRole object and close the
                                    // dialog here.
                                    btn_login.setEnabled(true);
                                    launchActivity(LoginSelecoRole.class, loginRole, true);
                                    loadingDialog9.dismiss();

                                }
                            } else {
                                // Any code other than "0" goes to ErrorMessageHelper with the
                                // fallback text, and the button is turned back on.
                                Log.i("执行判断", "执行判断");
                                ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                loadingDialog9.dismiss();
                                btn_login.setEnabled(true);
                            }
                        } catch (Exception e) {
                            // Decryption, parsing or storage failures are logged, a generic toast
                            // is shown, and the screen is reset for another try.
                            ErrorLogger.logException(e);
                            ToastUtil2.showToast(getBaseContext(), "系统异常，请联系管理员");
                            loadingDialog9.dismiss();
                            btn_login.setEnabled(true);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The network-failure path uses cancel instead of dismiss, but like the
                        // other paths it turns the button back on.
                        ToastUtil2.showNetworkError(getBaseContext());
                        loadingDialog9.cancel();
                        btn_login.setEnabled(true);
                    }
                }, params);
            }
        }

    }

    /**
     * Toggles the password between shown and hidden, changing the eye icon and the field's input
     * type together.
     */
    private void showPassWorld() {
        if (showPassWorld) {
            eye.setImageResource(R.mipmap.ic_eye_open);
            showPassWorld = false;
            // Switches to the input type used while the password is shown.
            passWorld.setInputType(0x00000090);
            // Puts the cursor back at the end of the text after the input type changes.
            passWorld.setSelection(passWorld.length());
        } else {
            eye.setImageResource(R.mipmap.ic_eye_close);
            showPassWorld = true;
            passWorld.setInputType(0x00000081);
            passWorld.setSelection(passWorld.length());
        }
    }

    /**
     * Builds the transparent white "注册" title view with 12dp of right padding converted to pixels,
     * which onFirstResume places in the title bar.
     */
    public View createButtonWithRegister() {
        TextView tvView = new TextView(LoginActivity.this);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvView.setLayoutParams(lp);
        tvView.setText("注册");
        tvView.setGravity(Gravity.CENTER);
        tvView.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvView.setTextColor(getResources().getColor(R.color.white));
        tvView.setPadding(0, 0, DimenUtil.dpToPx(LoginActivity.this, 12), 0);
        return tvView;
    }

    /**
     * An empty string hides the message line with GONE, and any other text makes it visible before
     * the text is set.
     */
    private void showMessage(String message) {
        if (message.equals("")) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
        tv_message.setText(message);
    }

    /**
     * Cipher for the role-selection request, kept as a field so that request's listener can
     * decrypt the reply; startSelectRole replaces it on each call.
     */
    private AesCipher aesCipher;

    /**
     * Posts the chosen role with the access token from the login response. Every exit path
     * dismisses loadingDialog9, so showLoading must have run first.
     */
    public void startSelectRole(final String memberTypeCode, final String memberId) {

        try {

            // Reads the access token that the login success handler stored just before this call.
            String accessToken = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            final String ms = DateUtil.timestamp();

            final LoginBean loginBean1 = new LoginBean();
            loginBean1.setMemberID(memberId);
            loginBean1.setAccess_Token(accessToken);
            loginBean1.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
            loginBean1.setMemberTypeCode(memberTypeCode);
          // The signature covers MemberID, token, type code and registration ID joined in that
          // order, not the bean's getAllData string.
          String m=loginBean1.getMemberID()+loginBean1.getAccess_Token()+loginBean1.getMemberTypeCode()+ loginBean1.getRegistrationID();

            String SignRequest = SignUtil.signRequest(m, ms);
            loginBean1.setMToken(SignRequest);
            // The Wi-Fi flag and the device record below are built the same way as in
            // attemptLogin.
            String s1;
            boolean wifiConnected = NetworkUtil2.isWifiConnected(this);
            if (wifiConnected) {
                s1 = "1";
            } else {
                s1 = "0";
            }

            /**
             * 角色选择埋点
             */

            final shebeihao deviceNumber=new shebeihao();
            deviceNumber.setVersion(AppInfoUtil.getAppVersion(this));
            deviceNumber.setAppType("android");
            deviceNumber.setCreateTime(DateUtil.nowDateTime());
            deviceNumber.setGPSAddress(GPSAddress);
            deviceNumber.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
            deviceNumber.setIsWifi(s1); // 是否wifi登录
            deviceNumber.setOperator(AppInfoUtil.getOperator(this)); // 手机运营商
            deviceNumber.setOperationLogTypeCode("Login");
            deviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
            deviceNumber.setIMEI(AppInfoUtil.getImei(this));
            deviceNumber.setMemberID((String) SharedPrefsUtil.getPref(this, "HMMemberId",""));

            /**
             * 这里是身份登录接口
             */

            final Bean2 bean2 = new Bean2();
            // Same A/N/S envelope layout as the login request, but N carries the role-selection
            // bean.
            bean2.setA(ms);
            bean2.setN(loginBean1);
            bean2.setS(deviceNumber);

            String jsonData = GsonUtil.GsonString(bean2);
            // The key must be 8 digits: a 7-digit result gets "4" appended, so "1234567" becomes
            // "12345674", and any other length falls back to the fixed key.
            String passKey = SignUtil.randomDigits();

            if ((passKey.length()==7)){
                passKey=passKey+"4";

            }
            if ((passKey.length()!=8)){
                passKey="12584528";
            }

            String letters = SignUtil.digitsToLetters(passKey);
            letters=letters.toUpperCase();
            aesCipher = new AesCipher(passKey);



            // Encryption is not wrapped in its own try here, so a failure jumps to the outer
            // catch, which closes the dialog and turns the button back on.
            String a = aesCipher.encrypt(jsonData);
            a=a.replaceAll("\r", "").replaceAll("\n", "");
            Log.i("img", a);
            String b = a + letters;
            final Map<String, String> params = new HashMap<>();
            params.put("A", b);
            Log.i("登录接口返回数据 选择角色参数", GsonUtil.GsonString(params));
            // The reply is decrypted and branched on the role code that was passed in, not on a
            // code read from the response.
            HttpUtil.postRequest(LoginActivity.this, "https://base.service.example:6001/HMAPI/Account/NewSelectedRole", new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {

                    try {
                        // Decrypts with the aesCipher field set above, which must not have been
                        // replaced since the post.
                        String decrypt = aesCipher.decrypt(response);
                        JSONObject json = new JSONObject(decrypt);
                        String code = json.getString("code");
                        if (code.equals("0")) {

                            // On success the role code and the ShowLabel display name are always
                            // saved before the role-specific fields.
                            AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", memberTypeCode);
                            String showLabel = json.getString("ShowLabel");
                            AppSettings.getInstance().putPreference("MEMBERTYPENAME", showLabel);
                            // Dealer replies must contain every key read below, since a missing
                            // key makes getString throw JSONException and leads to the
                            // session-clearing catch.
                            if (memberTypeCode.equals("Dealer")) {
                                AppSettings.getInstance().putPreference("HMAPPID", json.getString("AppID"));
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppSettings.getInstance().putPreference("HMIDNUMBE", json.getString("IDNumber"));
                                AppSettings.getInstance().putPreference("HMName", json.getString("Name"));
                                AppSettings.getInstance().putPreference("HMRealName", json.getString("RealName"));
                                AppSettings.getInstance().putPreference("HMDEALERID", json.getString("DealerID"));
                                AppSettings.getInstance().putPreference("HMMemberId", json.getString("MemberID"));
                                AppSettings.getInstance().putPreference("HMDEALERNAME", json.getString("DealerName"));
                                AppSettings.getInstance().putPreference("HMPROVINCEID", json.getString("ProvinceID"));
                                AppSettings.getInstance().putPreference("HMPROVINCE", json.getString("Province"));
                                AppSettings.getInstance().putPreference("HMCITYID", json.getString("CityID"));
                                AppSettings.getInstance().putPreference("HMCITY", json.getString("City"));
                                AppSettings.getInstance().putPreference("HMCOUNTYID", json.getString("CountyID"));
                                AppSettings.getInstance().putPreference("HMCOUNTY", json.getString("County"));
                                AppSettings.getInstance().putPreference("HMADDRESS", json.getString("Address"));
                                AppSettings.getInstance().putPreference("HMGPSX", json.getString("GPSX"));
                                AppSettings.getInstance().putPreference("HMGPSY", json.getString("GPSY"));
                                AppSettings.getInstance().putPreference("HMBUSINESSVOL", json.getString("BusinessVol"));
                                AppSettings.getInstance().putPreference("HMDEALERDESC", json.getString("DealerDesc"));
                                AppSettings.getInstance().putPreference("HMCOMPANYSCALE", json.getString("CompanyScale"));
                                AppSettings.getInstance().putPreference("HMBUSINESSBOUND", json.getString("BusinessBound"));
                                AppSettings.getInstance().putPreference("HMBUSINESSADDRESS", json.getString("BusinessAddress"));
                                AppSettings.getInstance().putPreference("HMCERTIFICATEONE", json.getString("CertificateOne"));
                                AppSettings.getInstance().putPreference("HMCERTPICPATHONE", json.getString("CertPicPathOne"));
                                AppSettings.getInstance().putPreference("HMCERTIFICATETWO", json.getString("CertificateTwo"));
                                AppSettings.getInstance().putPreference("HMCERTPICPATHTWO", json.getString("CertPicPathTwo"));
                                AppSettings.getInstance().putPreference("HMCERTIFICATETHREE", json.getString("CertificateThree"));
                                AppSettings.getInstance().putPreference("HMCERTPICPATHTHREE", json.getString("CertPicPathThree"));
                                AppSettings.getInstance().putPreference("MEMBERLEVEL", json.getString("Level"));
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));
                                AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait"));


                                // MainActivity opens only after all Dealer fields have been saved.
                                launchActivity(MainActivity.class, null, true);
                                ToastUtil2.showToast(getBaseContext(), "登录成功");


                            } else if (memberTypeCode.equals("User")) {
                                // User stores its profile plus UserCode and Salespassword, and
                                // then goes to device-binding verification instead of opening
                                // MainActivity directly.
                                AppSettings.getInstance().putPreference("HMAPPID", json.getString("AppID"));
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppSettings.getInstance().putPreference("HMIDNUMBE", json.getString("IDNumber"));
                                AppSettings.getInstance().putPreference("HMName", json.getString("Name"));
                                AppSettings.getInstance().putPreference("HMRealName", json.getString("RealName"));
                                AppSettings.getInstance().putPreference("HMMemberId", json.getString("MemberID"));
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing"));
                                AppSettings.getInstance().putPreference("HMUserId", json.getString("UserID"));
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));
                                AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait"));

                                AppSettings.getInstance().putPreference("MEMBERLEVEL", json.getString("Level"));
                                AppSettings.getInstance().putPreference("MEMBERUSERCODE", json.getString("UserCode"));
                                AppSettings.getInstance().putPreference("MEMBERUSERPASSWORD", json.getString("Salespassword"));





                                // A null or missing SJXDLink is saved as an empty string instead
                                // of failing the getString call.
                                if (json.isNull("SJXDLink")) {
                                    AppSettings.getInstance().putPreference("SJXDLINK", "");

                                } else {
                                    AppSettings.getInstance().putPreference("SJXDLINK", json.getString("SJXDLink"));
                                }

                                // Uses the account saved by the login handler and the stored push
                                // ID as the binding pair to verify.
                                String account = (String)AppSettings.getInstance().getPreference("HMACCOUNT","");
                                String jpushregiid= (String) AppSettings.getInstance().getPreference("JPUSHREGIID","");
                                verifyBindEquipment(account,jpushregiid);

                            } else if (memberTypeCode.equals("Farmer")) {
                                // Farmer fields are read with getString like the others, except
                                // ProvinceID and Province.
                                AppSettings.getInstance().putPreference("HMAPPID", json.getString("AppID"));
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppSettings.getInstance().putPreference("HMIDNUMBE", json.getString("IDNumber"));
                                AppSettings.getInstance().putPreference("HMName", json.getString("Name"));
                                AppSettings.getInstance().putPreference("HMRealName", json.getString("RealName"));
                                AppSettings.getInstance().putPreference("HMFarmerId", json.getString("FarmerID"));
                                AppSettings.getInstance().putPreference("HMMemberId", json.getString("MemberID"));
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing"));

                                AppSettings.getInstance().putPreference("IDNumberPictureFront", json.getString("IDNumberPictureFront"));

                                AppSettings.getInstance().putPreference("IDNUMBERPICTUREVERSO", json.getString("IDNumberPictureVerso"));
                                // json.get stores the raw JSON value, so these two keys may not be
                                // saved as strings.
                                AppSettings.getInstance().putPreference("HMPROVINCEID", json.get("ProvinceID"));
                                AppSettings.getInstance().putPreference("HMPROVINCE", json.get("Province"));
                                AppSettings.getInstance().putPreference("HMCITYID", json.getString("CityID"));
                                AppSettings.getInstance().putPreference("HMCITY", json.getString("City"));
                                AppSettings.getInstance().putPreference("HMCOUNTYID", json.getString("CountyID"));
                                AppSettings.getInstance().putPreference("HMCOUNTY", json.getString("County"));
                                AppSettings.getInstance().putPreference("HMADDRESS", json.getString("Address"));
                                AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait"));
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));


                                launchActivity(MainActivity.class, null, true);
                                ToastUtil2.showToast(getBaseContext(), "登录成功");


                            } else if (memberTypeCode.equals("Expert")) {

                                // Expert stores its own ID and description, then opens
                                // MainActivity.
                                AppSettings.getInstance().putPreference("HMAPPID", json.getString("AppID"));
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppSettings.getInstance().putPreference("HMIDNUMBE", json.getString("IDNumber"));
                                AppSettings.getInstance().putPreference("HMName", json.getString("Name"));
                                AppSettings.getInstance().putPreference("HMRealName", json.getString("RealName"));
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppSettings.getInstance().putPreference("EXPERTID", json.getString("ExpertID"));
                                AppSettings.getInstance().putPreference("HMMemberId", json.getString("MemberID"));
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", json.getString("IsStartUsing"));
                                AppSettings.getInstance().putPreference("EXPERTDESCRIPTION", json.getString("Description"));

                                AppSettings.getInstance().putPreference("HMPORTRAIT", json.getString("Portrait"));
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));


                                launchActivity(MainActivity.class, null, true);
                                ToastUtil2.showToast(getBaseContext(), "登录成功");
                            }

                            // Runs after every "0" reply, including a role code that matched none
                            // of the branches above.
                            registerJPush();

                        } else {
                            // Non-zero codes show the error mapped by ErrorMessageHelper.
                            ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                        }
                    } catch (JSONException e) {
                        // A JSON failure, including a missing key in a role branch, clears the
                        // saved session, so a half-written profile is not left behind.
                        ErrorLogger.logException(e);
                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), "", "数据解析失败，请联系管理员！");

                        SessionCleaner.clearLoginSession();
                    } catch (Exception e) {
                        // Any other failure, such as decryption, shows the network fallback
                        // message.
                        e.printStackTrace();
                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), "", "网络不给力，请稍后再试！");
                    }finally {

                        // The finally block closes the dialog and turns the button back on for
                        // every outcome of a reply that arrived.
                        loadingDialog9.dismiss();
                        btn_login.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors also log the Volley message before resetting the screen.
                    ToastUtil2.showNetworkError(getBaseContext());
                    ErrorLogger.logMessage(error.getMessage());
                    loadingDialog9.dismiss();
                    btn_login.setEnabled(true);
                }
            }, params);
        } catch (Exception e) {
            // Catches failures while the request is built, such as the encrypt call above.
            ErrorLogger.logException(e);
            loadingDialog9.dismiss();
            btn_login.setEnabled(true);
        }
    }

    /**
     * @param account        登录账号
     * @param jpushregiid    极光推送注册
     */
    private void verifyBindEquipment(String account,String jpushregiid) {
        // LinkedHashMap keeps MobilePhone, FrontEquipmentID and MobileEquipmentID in insertion
        // order when the map is handed to ParamSigner.
        Map<String,Object>params=new LinkedHashMap<>();
        params.put("MobilePhone",account);
        params.put("FrontEquipmentID",jpushregiid);
        params.put("MobileEquipmentID",DeviceIdUtil.getDeviceId());
        // The signer is kept so the reply can be decrypted with paramSigner.getCipher().
        final ParamSigner paramSigner=new ParamSigner(params);
        // The signed parameters are built into the URL passed to HttpUtil2.send, with no form
        // body.
        HttpUtil2.send(HttpUtil2.buildUrl("https://api.service.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo",paramSigner.sign(params)), new org.xutils.common.Callback.CommonCallback() {


            @Override
            public void onSuccess(Object o) {
                handleResponse((String)o);
            }

            public  void  handleResponse(String data){
                try {
                    // The reply is decrypted and mapped to AuthJpushIDBindBean before Code and
                    // Result are checked.
                    String decrypt = paramSigner.getCipher().decrypt(data);
                    Log.i("员工身份登录设备ID绑定判断result=",decrypt);
                    AuthJpushIDBindBean authJpushIDBindBean = GsonUtil.GsonToBean(decrypt, AuthJpushIDBindBean.class);
                    if (authJpushIDBindBean.getCode().equals("0")){
                        // Result "0" opens MainActivity.
                        if (authJpushIDBindBean.getResult().equals("0")){
                            launchActivity(MainActivity.class, null, true);
                        }else if (authJpushIDBindBean.getResult().equals("1")){
                            // Result "1" asks the user to bind a device: binding opens
                            // BindJpushIDActivity, and cancelling closes this screen.
                            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(LoginActivity.this);
                            builder.setMessage("还未绑定手机，请先绑定后再登录！！！");
                            builder.setNegativeButton("立即绑定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                            launchActivity(BindJpushIDActivity.class, null, true);
                                        }
                                    });
                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            builder.createDialog().show();
                        }else {
                            //重新绑定手机
                            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(LoginActivity.this);
                            // Any other result says the login device differs from the bound one,
                            // and offers to bind again.
                            builder.setMessage("登录设备不是绑定设备，是否重新绑定？");
                            builder.setNegativeButton("重新绑定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                            launchActivity(BindJpushIDActivity.class, null, true);
                                        }
                                    });
                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Cancelling here clears the session and closes
                                            // MainActivity as well as this screen, so the user
                                            // ends up logged out.
                                            SessionCleaner.clearLoginSession();
                                            ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
                                            finish();
                                        }
                                    });
                            builder.createDialog().show();
                        }

                    } else {
                        // A non-zero Code shows the mapped error and leaves the user on the login
                        // screen.
                        ErrorMessageHelper.showApiErrorCode(LoginActivity.this, authJpushIDBindBean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorMessageHelper.showApiErrorCode(LoginActivity.this, "", "数据解析失败，请联系管理员！");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Transport errors and cancellations only show a toast; there is no retry.
                throwable.printStackTrace();
                ToastUtil2.showToast(LoginActivity.this,"服务器内部错误");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                e.printStackTrace();
                ToastUtil2.showToast(LoginActivity.this,"请求已被取消");
            }

            @Override
            public void onFinished() {

            }
        });



    }
    /**
     * Resumes the login paused for READ_PHONE_STATE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // attemptLogin runs whether the permission was granted or denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    attemptLogin();

                } else {

                    attemptLogin();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Stores the latest location text for the device records of later login requests.
     */
    public void onEvent(CurrentLocationBean mBean) {
        GPSAddress = mBean.getLocationStr();
    }
    //通过监听BACK键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back or Home finishes the welcome pages and the static main activity before the default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)

        {
            ActivityStackManager.getInstance().finishActivitiesOfClass(WelcomePagerActivity.class);
            try {
                // Any exception is swallowed, including a NullPointerException when no main
                // activity is stored.
                HMApplication.mainActivity.finish();
            }catch (Exception e){

            }

        }
        // Returning the super result lets the normal back handling close this activity.
        return super.onKeyDown(keyCode, event);
    }

}
