/*
 * Lets an account that holds several member types pick one role and finish logging in as that
 * role. onFirstResume reads a LoginRole extra, maps each member type code to its member ID and
 * shows one radio button per offered type. Checking a radio sets roleCode and enables the next
 * button; the button, after an optional phone-state permission request, calls startLogin.
 * startLogin signs and encrypts a request holding the role choice plus a device log, posts it,
 * decrypts the reply with the same cipher and stores the role's profile fields in AppSettings.
 * User logins then go through a device-binding check before MainActivity; Farmer, Dealer and
 * Expert logins go there directly.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.AuthJpushIDBindBean;
import com.obrevio.hmapp.znf.entity.Bean2;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.LoginBean;
import com.obrevio.hmapp.znf.entity.LoginRole;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shares state between the steps through fields: roleCode and memberIdMap are filled during setup
 * and selection and read by startLogin, and cipher is set by startLogin and read by its response
 * listener.
 */
public class LoginSelecoRole extends BaseFragmentActivity {
    /**
     * 读取手机状态权限请求码
     */
    public static final int REQUEST_CODE_PHONE_STATE = 10;
    /**
     * The ViewInject annotations bind these fields to views in the layout returned by getLayoutId.
     * showRoleButton only ever sets role radios to VISIBLE, so it never hides a radio the layout
     * already shows.
     */
    @ViewInject(R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.rg_rowSelector)
    private RadioGroup roleGroup;
    @ViewInject(R.id.rb_expert)
    private RadioButton expertRadio;
    @ViewInject(R.id.rb_user)
    private RadioButton userRadio;
    @ViewInject(R.id.rb_farmer)
    private RadioButton farmerRadio;
    @ViewInject(R.id.rb_dealer)
    private RadioButton dealerRadio;
    @ViewInject(R.id.btn_next)
    private Button nextButton;
    /**
     * Member type code of the checked radio, one of Dealer, Expert, Farmer or User. It stays null
     * until a radio is checked. It is both the key into memberIdMap and the value that picks the
     * branch in startLogin's response handler.
     */
    private String roleCode;
    private String roleDisplayName;
    /**
     * Built in onFirstResume from the LoginRole extra, keyed by member type code. If the extra
     * repeats a code, the later member ID overwrites the earlier one.
     */
    private HashMap<String, String> memberIdMap;
    private LoadingDialog progressDialog;
    /**
     * Replaced on each startLogin call with a cipher keyed by that call's random key. The response
     * listener reads this field rather than a local, so it must still hold the key of the request
     * being answered; nextButton stays disabled while a request is pending.
     */
    private AesCipher cipher;
    /**
     * Location string from the last onEvent call, or null if none has arrived. It is copied into
     * the device log only when startLogin builds it.
     */
    private String gpsAddress;

    /**
     * 权限请求结果监听
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Both the granted and the denied branch call startLogin, so a refused READ_PHONE_STATE
        // permission does not stop the login. Request codes other than REQUEST_CODE_PHONE_STATE
        // are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLogin();
                } else {
                    startLogin();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_selectorrole;
    }

    @Override
    protected void onFirstResume() {
        funBindTypeface();
        // Title bar colour comes from the skin preference, with #2DBE60 as the default.
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can parse.
        String setPreference = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(setPreference)));

        LoginRole sendEntity = (LoginRole) this.getIntent().getSerializableExtra("sendEntity");
        // The launching screen must put a LoginRole under the key sendEntity. Without it,
        // sendEntity is null and this line throws NullPointerException.
        int memberTypeCount = sendEntity.getMemberType().size();
        memberIdMap = new HashMap<>();
        // Example: member types [(Farmer, id a), (Dealer, id b)] give memberIdMap {Farmer=a,
        // Dealer=b} and show only the farmer and dealer radios.
        for (int i = 0; i < memberTypeCount; i++) {
            String memTypeCode = sendEntity.getMemberType().get(i).getMemberTypeCode();
            memberIdMap.put(memTypeCode, sendEntity.getMemberType().get(i).getMemberID());
            showRoleButton(sendEntity, i);
        }
        setListener();
        // 返回登录页面
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the title bar's left view drops the role choice. The login
                // session is cleared before LoginActivity is launched.
                SessionCleaner.clearLoginSession();
                launchActivity(LoginActivity.class, null, true);
            }
        });
    }

    private void setListener() {
        roleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each role case stores the role code and saves the radio's text under
                // MEMBERTYPENAME. A successful login later overwrites that name with the server's
                // ShowLabel. An unmatched id falls to default, which leaves roleCode and the
                // button state unchanged.
                switch (i) {
                    case R.id.rb_dealer:
                        roleCode = "Dealer";
                        AppSettings.getInstance().putPreference("MEMBERTYPENAME", dealerRadio.getText().toString());
                        isLoginOk();
                        break;
                    case R.id.rb_expert:
                        roleCode = "Expert";
                        AppSettings.getInstance().putPreference("MEMBERTYPENAME", expertRadio.getText().toString());
                        isLoginOk();
                        break;
                    case R.id.rb_farmer:
                        roleCode = "Farmer";
                        AppSettings.getInstance().putPreference("MEMBERTYPENAME", farmerRadio.getText().toString());
                        isLoginOk();
                        break;
                    case R.id.rb_user:
                        roleCode = "User";
                        AppSettings.getInstance().putPreference("MEMBERTYPENAME", userRadio.getText().toString());
                        isLoginOk();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Handles the next button through the xUtils Event binding. On devices flagged is23SDK with
     * the phone-state permission missing, startLogin is deferred to onRequestPermissionsResult.
     * Otherwise it runs at once.
     */
    @Event(value = {R.id.btn_next})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                HMApplication app = (HMApplication) getApplication();
                if (app.is23SDK) {
                    if (PermissionChecker.lacksPhoneStatePermission(this)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE);
                    } else {
                        startLogin();
                    }
                } else
                    startLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Builds, signs, encrypts and posts the role-login request, then applies the reply. Every
     * listener path below re-enables nextButton, and the reply listener dismisses the loading
     * dialog in its finally block.
     */
    private void startLogin() {
        try {
            // The loading dialog cannot be dismissed by back or by an outside touch. Only the
            // response listener's finally block or the error listener closes it.
            progressDialog = new LoadingDialog(this, "正在加载...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            /**
             * 实例化接口参数
             */
            String accessToken = (String) AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            // isLoginOk enables the button only after a radio is checked, so roleCode is normally
            // set here. A code missing from memberIdMap yields a null memberId.
            String memberId = memberIdMap.get(roleCode);
            // The same Unix-seconds stamp signs mToken and fills Bean2's A field. Both uses must
            // come from this single call.
            String stamp = DateUtil.currentUnixSeconds();
            LoginBean loginBean = new LoginBean();
            loginBean.setMemberID(memberId);
            loginBean.setAccess_Token(accessToken);
            loginBean.setRegistrationID(String.valueOf(AppSettings.getInstance().getPreference("JPUSHREGIID", "")));
            loginBean.setMemberTypeCode(roleCode);

            // The four fields are joined in a fixed order with no separator. Example: member ID
            // m1, token t1, code Farmer and registration r1 give m1t1Farmerr1. Changing the order
            // changes mToken.
            String concatParams = loginBean.getMemberID() + loginBean.getAccess_Token() + loginBean.getMemberTypeCode() + loginBean.getRegistrationID();
            String mToken = SignUtil.signRequest(concatParams, stamp);
            loginBean.setMToken(mToken);

            // isWifi is sent as the string "1" on Wi-Fi and "0" otherwise.
            String isWifi;
            if (NetworkUtil2.isWifi(LoginSelecoRole.this)) {
                isWifi = "1";
            } else {
                isWifi = "0";
            }
            // 设备信息日志
            shebeihao entity = new shebeihao();
            // The device log goes inside the same encrypted payload as the login fields, with its
            // type code fixed to Login.
            entity.setVersion(AppInfoUtil.getVersionName((Context) LoginSelecoRole.this));        // 版本号
            entity.setAppType("android");                                   // 应用平台
            entity.setCreateTime(DateUtil.nowDateTime());                               // 日志创建时间
            entity.setGPSAddress(gpsAddress);                                           // GPS地址
            entity.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));            // IP
            entity.setIsWifi(isWifi);                          // 日志是否是WIFI记录
            entity.setOperator(AppInfoUtil.getOperatorName(LoginSelecoRole.this));               // 网络运营商
            entity.setOperationLogTypeCode("Login");                                    // 日志类型编码
            entity.setPhoneModel(AppInfoUtil.getPhoneModel());     // 手机型号
            entity.setIMEI(AppInfoUtil.getImei(LoginSelecoRole.this));                  // IMEI
            // This member ID is read from PrefsUtil under HMMemberId. It is not taken from the
            // memberId chosen above from memberIdMap.
            String memberID = (String) PrefsUtil.get(LoginSelecoRole.this, "HMMemberId", ""); // 用户身份
            entity.setMemberID(memberID);                                        // 用户ID


            /**
             * 外层模型
             */
            Bean2 bean2 = new Bean2();
            // Outer model: A carries the timestamp, N the signed login bean and S the device log.
            bean2.setA(stamp);
            bean2.setN(loginBean);
            bean2.setS(entity);

            // The whole model is serialized to JSON once. The string is then encrypted as a single
            // unit.
            String mBean2 = GsonUtil.GsonString(bean2);     // 序列化实体
            // A new random key is made per request, and its upper-cased hash travels beside the
            // ciphertext. The same key must later decrypt the reply.
            String utf8 = SignUtil.randomKey();                       // 随机字符串
            String mSign = SignUtil.hash(utf8).toUpperCase();    // 随机字符串的摘要转大写

            cipher = new AesCipher(utf8);                     // 加密类
            String mBase641 = cipher.encrypt(mBean2);                // 加密结果
            // Removes any carriage return or line feed from the encryption output, so the posted
            // value is a single line.
            String mBase64 = mBase641.replaceAll("\r", "").replaceAll("\n", "");    // 剔除加密结果中的换行符
            Log.i("img", mBase64);
            // The posted value is the ciphertext followed directly by the key's upper-cased hash.
            // It is sent as the only form field, A.
            String signature = mBase64 + mSign;              // 将加密结果和摘要进行拼接
            Map<String, String> map = new HashMap<>();
            map.put("A", signature);

            /**
             * 调用接口
             */
            String url = "https://portal.example:6001/HMAPI/Account/NewSelectedRole";
            // Disabled before posting so a second tap cannot start an overlapping request while
            // cipher holds this request's key.
            nextButton.setEnabled(false);
            HttpUtil.post(LoginSelecoRole.this, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        // Decrypts the reply with the cipher built for this request. Any
                        // decryption or JSON failure goes to the catch blocks below.
                        String decryStr = cipher.decrypt(s);
                        JSONObject jsonObject = new JSONObject(decryStr);
                        // A code of "0" means success. Any other code is shown through
                        // ErrorMessageHelper with a fallback message, and nothing is stored.
                        String code = jsonObject.getString("code");
                        if (code.equals("0")) {
                            // The role code and the server's ShowLabel are stored for every role
                            // before the role-specific fields.
                            AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", roleCode);  // 身份CODE
                            AppSettings.getInstance().putPreference("MEMBERTYPENAME", jsonObject.getString("ShowLabel"));
                            // Each branch copies the fields its role returns. getString throws
                            // JSONException when a key is missing, which stops the remaining
                            // writes and the navigation but keeps the writes already made.
                            if (roleCode.equals("Farmer")) { // “农户”身份
                                AppSettings.getInstance().putPreference("HMAPPID", jsonObject.getString("AppID"));                          // 应用ID
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", jsonObject.getString("Access_Token"));            // 令牌
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", jsonObject.getString("MobilePhone"));             // 手机号码
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", jsonObject.getString("ExpireTime"));                    // 过期时间
                                AppSettings.getInstance().putPreference("HMIDNUMBE", jsonObject.getString("IDNumber"));             // 身份证号码
                                AppSettings.getInstance().putPreference("HMName", jsonObject.getString("Name"));           // 姓名
                                AppSettings.getInstance().putPreference("HMRealName", jsonObject.getString("RealName"));   // 实名
                                AppSettings.getInstance().putPreference("HMFarmerId", jsonObject.getString("FarmerID"));         // 农户身份
                                AppSettings.getInstance().putPreference("HMMemberId", jsonObject.getString("MemberID"));          // 用户身份
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", jsonObject.getString("IsStartUsing"));  // 当前身份启用状态
                                AppSettings.getInstance().putPreference("IDNumberPictureFront", jsonObject.getString("IDNumberPictureFront"));  // 身份证正面
                                AppSettings.getInstance().putPreference("IDNUMBERPICTUREVERSO", jsonObject.getString("IDNumberPictureVerso"));  // 身份证背面
                                // Only these two Farmer fields use get instead of getString, so
                                // the stored value keeps its JSON type. The Dealer branch stores
                                // the same keys as strings.
                                AppSettings.getInstance().putPreference("HMPROVINCEID", jsonObject.get("ProvinceID"));                   //  省ID
                                AppSettings.getInstance().putPreference("HMPROVINCE", jsonObject.get("Province"));                        //  省
                                AppSettings.getInstance().putPreference("HMCITYID", jsonObject.getString("CityID"));                     //  市ID
                                AppSettings.getInstance().putPreference("HMCITY", jsonObject.getString("City"));                          //  市
                                AppSettings.getInstance().putPreference("HMCOUNTYID", jsonObject.getString("CountyID"));                // 区县ID
                                AppSettings.getInstance().putPreference("HMCOUNTY", jsonObject.getString("County"));                      // 区县
                                AppSettings.getInstance().putPreference("HMADDRESS", jsonObject.getString("Address"));              // 地址
                                AppSettings.getInstance().putPreference("HMPORTRAIT", jsonObject.getString("Portrait"));                   // 头像
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", jsonObject.getString("ThumbnailPortrait")); //缩略图头像
                                launchActivity(MainActivity.class, null, true);
                            } else if (roleCode.equals("User")) {
                                AppSettings.getInstance().putPreference("HMAPPID", jsonObject.getString("AppID"));                          // 应用ID
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", jsonObject.getString("Access_Token"));            // 令牌
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", jsonObject.getString("MobilePhone"));             // 手机号码
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", jsonObject.getString("ExpireTime"));                    // 过期时间
                                AppSettings.getInstance().putPreference("HMIDNUMBE", jsonObject.getString("IDNumber"));             // 身份证号码
                                AppSettings.getInstance().putPreference("HMName", jsonObject.getString("Name"));           // 姓名
                                AppSettings.getInstance().putPreference("HMRealName", jsonObject.getString("RealName"));   // 实名
                                AppSettings.getInstance().putPreference("HMMemberId", jsonObject.getString("MemberID"));          // 用户身份
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", jsonObject.getString("IsStartUsing"));  // 当前身份启用状态
                                AppSettings.getInstance().putPreference("HMUserId", jsonObject.getString("UserID"));           // “User”身份 User ID
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", jsonObject.getString("ThumbnailPortrait")); //缩略图头像
                                AppSettings.getInstance().putPreference("HMPORTRAIT", jsonObject.getString("Portrait"));       // 头像
                                AppSettings.getInstance().putPreference("MEMBERLEVEL", jsonObject.getString("Level"));
                                AppSettings.getInstance().putPreference("MEMBERUSERCODE", jsonObject.getString("UserCode"));
                                AppSettings.getInstance().putPreference("MEMBERUSERPASSWORD", jsonObject.getString("Salespassword"));
                                // isNull is true for both a missing key and a JSON null. Either
                                // case stores an empty string instead of throwing.
                                if (jsonObject.isNull("SJXDLink")) {
                                    AppSettings.getInstance().putPreference("SJXDLINK", "");
                                } else {
                                    AppSettings.getInstance().putPreference("SJXDLINK", jsonObject.getString("SJXDLink"));
                                }
                                // The stored HMACCOUNT is passed as the phone number, and the push
                                // registration ID as the front-end equipment ID.
                                String account = (String) AppSettings.getInstance().getPreference("HMACCOUNT", "");
                                String regiID = (String) AppSettings.getInstance().getPreference("JPUSHREGIID", "");
                                verifyBindEquipment(account, regiID);
                            } else if (roleCode.equals("Dealer")) {
                                AppSettings.getInstance().putPreference("HMAPPID", jsonObject.getString("AppID"));                          // 应用ID
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", jsonObject.getString("Access_Token"));            // 令牌
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", jsonObject.getString("MobilePhone"));             // 手机号码
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", jsonObject.getString("ExpireTime"));                    // 过期时间
                                AppSettings.getInstance().putPreference("HMIDNUMBE", jsonObject.getString("IDNumber"));             // 身份证号码
                                AppSettings.getInstance().putPreference("HMName", jsonObject.getString("Name"));           // 姓名
                                AppSettings.getInstance().putPreference("HMRealName", jsonObject.getString("RealName"));   // 实名
                                AppSettings.getInstance().putPreference("HMDEALERID", jsonObject.getString("DealerID"));          // 经销商身份ID
                                AppSettings.getInstance().putPreference("HMMemberId", jsonObject.getString("MemberID"));          // 用户身份
                                AppSettings.getInstance().putPreference("HMDEALERNAME", jsonObject.getString("DealerName"));    //经销商名称
                                AppSettings.getInstance().putPreference("HMPROVINCEID", jsonObject.getString("ProvinceID"));     // 省ID
                                AppSettings.getInstance().putPreference("HMPROVINCE", jsonObject.getString("Province"));         // 省
                                AppSettings.getInstance().putPreference("HMCITYID", jsonObject.getString("CityID"));              // 市ID
                                AppSettings.getInstance().putPreference("HMCITY", jsonObject.getString("City"));                   // 市
                                AppSettings.getInstance().putPreference("HMCOUNTYID", jsonObject.getString("CountyID"));         // 区县ID
                                AppSettings.getInstance().putPreference("HMCOUNTY", jsonObject.getString("County"));                // 区县
                                AppSettings.getInstance().putPreference("HMADDRESS", jsonObject.getString("Address"));       // 经销商地址
                                AppSettings.getInstance().putPreference("HMGPSX", jsonObject.getString("GPSX"));                   // 经销商地址gps
                                AppSettings.getInstance().putPreference("HMGPSY", jsonObject.getString("GPSY"));
                                AppSettings.getInstance().putPreference("HMBUSINESSVOL", jsonObject.getString("BusinessVol"));    // 经营品种
                                AppSettings.getInstance().putPreference("HMDEALERDESC", jsonObject.getString("DealerDesc"));      // 经销商简介
                                AppSettings.getInstance().putPreference("HMCOMPANYSCALE", jsonObject.getString("CompanyScale"));   // 经销商规模-公司规模
                                AppSettings.getInstance().putPreference("HMBUSINESSBOUND", jsonObject.getString("BusinessBound")); // 经营范围
                                AppSettings.getInstance().putPreference("HMBUSINESSADDRESS", jsonObject.getString("BusinessAddress")); // 经营地址
                                AppSettings.getInstance().putPreference("HMCERTIFICATEONE", jsonObject.getString("CertificateOne"));    // 证照类型一
                                AppSettings.getInstance().putPreference("HMCERTPICPATHONE", jsonObject.getString("CertPicPathOne"));    // 证照图片一
                                AppSettings.getInstance().putPreference("HMCERTIFICATETWO", jsonObject.getString("CertificateTwo"));    // 证照类型二
                                AppSettings.getInstance().putPreference("HMCERTPICPATHTWO", jsonObject.getString("CertPicPathTwo"));    // 证照图片二
                                AppSettings.getInstance().putPreference("HMCERTIFICATETHREE", jsonObject.getString("CertificateThree"));   // 证照类型三
                                AppSettings.getInstance().putPreference("HMCERTPICPATHTHREE", jsonObject.getString("CertPicPathThree"));    // 证照图片三
                                AppSettings.getInstance().putPreference("MEMBERLEVEL", jsonObject.getString("Level"));             //等级
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", jsonObject.getString("ThumbnailPortrait")); //缩略图头像
                                AppSettings.getInstance().putPreference("HMPORTRAIT", jsonObject.getString("Portrait"));       // 头像
                                launchActivity(MainActivity.class, null, true);
                            } else if (roleCode.equals("Expert")) {//专家的返回
                                AppSettings.getInstance().putPreference("HMAPPID", jsonObject.getString("AppID"));                          // 应用ID
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", jsonObject.getString("Access_Token"));            // 令牌
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", jsonObject.getString("MobilePhone"));             // 手机号码
                                AppSettings.getInstance().putPreference("HMIDNUMBE", jsonObject.getString("IDNumber"));             // 身份证号码
                                AppSettings.getInstance().putPreference("HMName", jsonObject.getString("Name"));           // 姓名
                                AppSettings.getInstance().putPreference("HMRealName", jsonObject.getString("RealName"));   // 实名
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", jsonObject.getString("ExpireTime"));                    // 过期时间
                                AppSettings.getInstance().putPreference("EXPERTID", jsonObject.getString("ExpertID"));                    // 专家ID
                                AppSettings.getInstance().putPreference("HMMemberId", jsonObject.getString("MemberID"));          // 用户身份
                                AppSettings.getInstance().putPreference("HMISSTARTUSING", jsonObject.getString("IsStartUsing"));  // 当前身份启用状态
                                AppSettings.getInstance().putPreference("EXPERTDESCRIPTION", jsonObject.getString("Description"));   //专家描述
                                AppSettings.getInstance().putPreference("HMPORTRAIT", jsonObject.getString("Portrait"));       // 头像
                                AppSettings.getInstance().putPreference("HMTHUMBNAILPORTRAIT", jsonObject.getString("ThumbnailPortrait")); //缩略图头像
                                launchActivity(MainActivity.class, null, true);
                                ToastUtil2.show(getBaseContext(), (CharSequence) "登录成功");
                            }
                            // Runs after every role branch, including User, where
                            // verifyBindEquipment has only started its request at this point.
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setEnabled(true);
                            ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                        }
                    } catch (JSONException e) {
                        // A JSON error re-enables the button without a toast. Any other exception
                        // also shows the network-error toast.
                        ErrorLogger.logException(e);
                        nextButton.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.logException(e);
                        ToastUtil2.showNetworkError(getBaseContext());
                        nextButton.setEnabled(true);
                    } finally {
                        // The finally block dismisses the dialog whether the reply was handled,
                        // rejected or failed to parse.
                        progressDialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Volley transport failures show the network toast, log the message and
                    // restore the dialog and button, just as a failed reply does.
                    ToastUtil2.showNetworkError(getBaseContext());
                    ErrorLogger.logError(volleyError.getMessage());
                    progressDialog.dismiss();
                    nextButton.setEnabled(true);
                }
            }, map);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Checks with the server whether this device is the one bound to the account. It then opens
     * MainActivity, or a dialog offering to bind or rebind.
     */
    private void verifyBindEquipment(String MobilePhone, String FrontEquipmentID) {
        /*
            验证当前登录设备是否为已绑定设备，未绑定或不一致时提示重新绑定
         */
        Map<String, Object> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the order MobilePhone, FrontEquipmentID, MobileEquipmentID as the
        // parameters are put. That order is what ParamSigner receives.
        params.put("MobilePhone", MobilePhone);
        params.put("FrontEquipmentID", FrontEquipmentID);
        params.put("MobileEquipmentID", DeviceIdUtil.getDeviceId());
        // The signer is final so the callback can use its cipher to decrypt the reply to the
        // request it signed.
        final ParamSigner signer = new ParamSigner(params);
        HttpUtil2.post(HttpUtil2.buildParams("https://gateway.example:6006/HMApi/MemberUserManage/VerifyBindEquipmentInfo", signer.sign(params)), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String decode = signer.getCipher().decrypt(result);
                    Log.i("员工身份登录设备ID绑定判断result=", decode);
                    AuthJpushIDBindBean authJpushIDBindBean = GsonUtil.GsonToBean(decode, AuthJpushIDBindBean.class);
                    // The result is checked only when code is "0". A result of "0" proceeds; "1"
                    // and every other value each show a dialog whose negative button opens
                    // BindJpushIDActivity.
                    if (authJpushIDBindBean.getCode().equals("0")) {
                        if (authJpushIDBindBean.getResult().equals("0")) {
                            launchActivity(MainActivity.class, null, true);
                        } else if (authJpushIDBindBean.getResult().equals("1")) { // 尚未绑定设备
                            // Shown when the result is "1". Its cancel button only finishes this
                            // activity.
                            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(LoginSelecoRole.this);
                            builder.setMessage("还未绑定手机，请先绑定后再登录！！！");
                            builder.setNegativeButton("立即绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    launchActivity(BindJpushIDActivity.class, null, true);
                                }
                            });
                            // Unlike the mismatch dialog, cancel here does not clear the login
                            // session or close MainActivity instances.
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.createDialog().show();
                        } else { //与绑定设备不一致
                            FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(LoginSelecoRole.this);
                            builder.setMessage("登录设备不是绑定设备，是否重新绑定？");
                            builder.setNegativeButton("重新绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    launchActivity(BindJpushIDActivity.class, null, true);
                                }
                            });
                            // Mismatch cancel undoes the login: it clears the session, closes any
                            // MainActivity on the stack, then finishes this screen.
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SessionCleaner.clearLoginSession();
                                    ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
                                    finish();
                                }
                            });
                            builder.createDialog().show();
                        }
                    } else {
                        ErrorMessageHelper.showApiErrorCode(getBaseContext(), authJpushIDBindBean.getCode(), "网络不给力，请稍后再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.logException(e);
                    ToastUtil2.showNetworkError(getBaseContext());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 设置身份角色按钮
     */
    public void showRoleButton(LoginRole sendEntity, int position) {
        // Only these four codes show a radio. Any other code still gets a memberIdMap entry but
        // has no button.
        String memberTypeCode = sendEntity.getMemberType().get(position).getMemberTypeCode();
        if (memberTypeCode.equals("User")) {
            userRadio.setVisibility(View.VISIBLE);
            userRadio.setText(sendEntity.getMemberType().get(position).getMemberTypeName());
        } else if (memberTypeCode.equals("Farmer")) {
            farmerRadio.setVisibility(View.VISIBLE);
            farmerRadio.setText(sendEntity.getMemberType().get(position).getMemberTypeName());
        } else if (memberTypeCode.equals("Expert")) {
            expertRadio.setVisibility(View.VISIBLE);
            expertRadio.setText(sendEntity.getMemberType().get(position).getMemberTypeName());
        } else if (memberTypeCode.equals("Dealer")) {
            String name = sendEntity.getMemberType().get(position).getMemberTypeName();
            dealerRadio.setVisibility(View.VISIBLE);
            dealerRadio.setText(name);
            // The dealer radio's top icon follows its display name. A name outside the three
            // listed keeps the radio's current icon.
            if (name.equals("经销商业务员")) {
                Drawable drawable = getResources().getDrawable(R.drawable.select_role_yuangong);
                dealerRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (name.equals("零售商")) {
                Drawable drawable = getResources().getDrawable(R.drawable.select_role_retailer);
                dealerRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (name.equals("渠道商")) {
                Drawable drawable = getResources().getDrawable(R.drawable.select_role_qudaoshang);
                dealerRadio.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

        }
    }

    /**
     * 有身份被选中时才启用下一步按钮
     */
    private void isLoginOk() {
        // A RadioGroup holds at most one checked radio, so this enables the button whenever a role
        // radio is checked and disables it when none is.
        if (dealerRadio.isChecked() || farmerRadio.isChecked() || userRadio.isChecked() || expertRadio.isChecked()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Replaces gpsAddress with the location string from each call. startLogin reads the field only
     * when it builds the device log.
     */
    public void onEvent(CurrentLocationBean currentLocationBean) {
        gpsAddress = currentLocationBean.getLocationStr();
    }

}
