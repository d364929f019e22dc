/*
 * Shows a full-screen splash, starts the update service and sets up JPush push notifications, then
 * after three seconds decides which screen comes next. With launch mode 3 and a saved account, it
 * logs in again with the stored phone and password through a Volley POST. It copies the returned
 * member fields into AppIntroUtil's shared values and replaces the local memberType table. With
 * exactly one role it selects that role through a second POST and stores that role's profile
 * before opening MainActivity; otherwise it opens the role picker. Server error codes, network
 * errors and parse failures in the response handlers lead to LoginActivity.
 */
package com.obrevio.hmapp.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.LoginRole;
import com.obrevio.hmapp.entity.memberType;
import com.obrevio.hmapp.service.UpdateService;
import com.obrevio.hmapp.utils.ActivityManager;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.GsonUtil;
import com.obrevio.hmapp.utils.LogUtil;
import com.obrevio.hmapp.utils.ReturnCodeUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseFragmentActivity {
    /**
     * Supplies the splash layout resource to BaseFragmentActivity, which owns the rest of the
     * screen setup.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Everything after the postDelayed call runs at once, so the JPush setup below finishes long
     * before the delayed navigation fires.
     */
    @Override
    protected void initData() {

        // Started before the launch-mode branch, so the update service runs whichever screen
        // follows the splash.
        startUpdateService();
         /*隐藏状态栏*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Records this open through AppIntroUtil before the delayed task reads getLaunchMode.
        AppIntroUtil.getAppIntroUtil().markOpenApp();
        // The no-argument Handler binds to the calling thread's Looper, so run executes on that
        // thread 3000 ms later; each branch below replaces the splash with exactly one next
        // screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only mode 3 tries automatic login; every other value sends the user to the guide
                // pages.
                if (AppIntroUtil.getAppIntroUtil().getLaunchMode() == 3) {//自动访问
                    // HMACCOUNT is written with the mobile phone after a successful login in
                    // setLoginService, so the empty default means no earlier login on this device.
                    String isLogin = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCOUNT", "");
                    if (isLogin != null && !isLogin.equals("")) {
                        // Auto-login; whatever the server returns, this path ends on MainActivity,
                        // the role picker or LoginActivity.
                        setLoginService();
                    } else {
                        setStartActivity(LoginActivity.class, null, true);
                    }

                } else {//引导页
                    // Guide-page path, taken when the launch mode is not 3.
                    startActivity(new Intent(WelcomeActivity.this,  WelcomePagerActivity.class));
                    // Finishing removes the splash from the back stack, so Back from the guide
                    // pages does not return here.
                    finish();
                }
            }
        }, 3000); // 3秒后跳入

        // 初始化 JPush
        JPushInterface.init(getApplicationContext());
        // desc：获取Registration id
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        // Saved under JPUSHREGIID for later requests; startSelectRole fetches the ID again before
        // sending, so an ID that becomes available during the delay is still sent.
        AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHREGIID", rid);

        Log.i("RegiID", rid);
        // desc:只保留最近一条通知
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 1);
        //下面这两行是用于在状态栏显示极光的图标
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // Status bar icon for notifications built with this builder.
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        //在点击后，设置清除通知
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // Sound, vibration and lights use the system defaults, and FLAG_AUTO_CANCEL above removes
        // the notification when it is tapped.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Registers the builder under id 1, so JPush messages that ask for builder 1 use these
        // settings.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 开启更新服务
     */
    private void startUpdateService() {
        // Explicit intent for UpdateService; startService returns at once and the service runs on
        // its own lifecycle.
        Intent updateService = new Intent(this, UpdateService.class);
        startService(updateService);

    }

    /**
     * 自动登陆
     */
    public void setLoginService() {
        // Request parameters come from values an earlier login stored, and they default to empty
        // strings when a key is missing.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Password", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMPASSWORLDES3", ""));
        map.put("MobilePhone", (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMMOBILEPHONE", ""));
        // Volley delivers both callbacks on the main thread, so they can start activities
        // directly.
        VolleyRequestUtil.requestPost(getBaseContext(), "https://api.service.example/HMApi/MemberApi/Login", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // getString converts a numeric code to text, so both "code": 0 and "code": "0"
                    // match below; a missing code throws and is handled by the catch below.
                    String code = json.getString("code");
                    if (code.equals("0")) {
                        // The same body is parsed a second time with Gson, into LoginRole, to
                        // reach the member object and the member-type list.
                        LoginRole loginRole = GsonUtil.GsonToBean(s, LoginRole.class);
                        // 保存用户信息
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMREFERRERID", loginRole.getMember().getReferrerID());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMID", loginRole.getMember().getID());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", loginRole.getMember().getAppID());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMName", loginRole.getMember().getName());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", loginRole.getMember().getRealName());

                        AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", loginRole.getMember().getIDNumber());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", loginRole.getMember().getAccess_Token());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", loginRole.getMember().getExpireTime());
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", loginRole.getMember().getMobilePhone());
                        // HMACCOUNT gets the phone number, which is the key initData checks, so
                        // the next launch in mode 3 logs in automatically again.
                        AppIntroUtil.getAppIntroUtil().setShareValue("HMACCOUNT", loginRole.getMember().getMobilePhone());
                        // Closes any guide-page activity still tracked by the app's activity
                        // manager.
                        ActivityManager.getAppManager().finishActivity(WelcomePagerActivity.class);
                        // Deleting every memberType row before saving makes the table hold only
                        // the roles from this login; a database exception lands in the catch
                        // below.
                        DbManager db = x.getDb(HMApplication.getDaoConfig());
                        db.delete(memberType.class);
                        db.save(loginRole.getMemberType());
                        // Exactly one role is selected without asking; with zero or several roles,
                        // for example two, the whole LoginRole goes to the picker screen.
                        if (loginRole.getMemberType().size() == 1) {
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE", loginRole.getMemberType().get(0).getMemberTypeCode());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", loginRole.getMemberType().get(0).getMemberID());
                            AppIntroUtil.getAppIntroUtil().setShareValue("HMMEMBERTYPECODE", loginRole.getMemberType().get(0).getMemberTypeCode());
                            // Uses the code and member id just stored, and the access token saved
                            // a few lines above, which startSelectRole reads back.
                            startSelectRole(loginRole.getMemberType().get(0).getMemberTypeCode(), loginRole.getMemberType().get(0).getMemberID());
                        } else {
                            setStartActivity(LoginSelecoRole.class, loginRole, true);
                        }

                    } else {
                        // Non-zero code: ReturnCodeUtil gets the code with a fallback message,
                        // then the user must log in by hand.
                        ReturnCodeUtil.hanlderReturnCode2(WelcomeActivity.this, code, "系统繁忙，请稍后再试");
                        setStartActivity(LoginActivity.class, null, true);
                    }
                } catch (Exception e) {
                    // Covers bad JSON, Gson mapping, a null member or member-type list and
                    // database errors; each of them ends on the login screen.
                    LogUtil.handleException(e);
                    setStartActivity(LoginActivity.class, null, true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failure: an error toast is shown, then the login screen opens.
                ToastUtil.showError(getBaseContext());
                setStartActivity(LoginActivity.class, null, true);
            }
        }, map);
    }

    /**
     * Second login step: tells the server which role the member uses and stores that role's
     * profile. The access token must already be stored, which setLoginService does before calling
     * this.
     */
    public void startSelectRole(final String MemberTypeCode, final String MemberID) {
        try {
            // Read from the value setLoginService wrote from the login response.
            final String Access_Token = (String) AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", "");
            // desc：获取Registration id
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            // Fetched again because registration may have completed after initData stored an empty
            // ID.
            AppIntroUtil.getAppIntroUtil().setShareValue("JPUSHREGIID", rid);
            Map<String, String> map = new HashMap<String, String>();
            map.put("MemberID", MemberID);
            map.put("Access_Token", Access_Token);
            map.put("MemberTypeCode", MemberTypeCode);
            // Reads back the value just written; String.valueOf makes sure the parameter is text.
            map.put("RegistrationID", String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("JPUSHREGIID", "")));
            VolleyRequestUtil.requestPost(this, "https://api.service.example/HMApi/MemberApi/SelectedRole", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String code = json.getString("code");
                        if (code.equals("0")) {
                            // Each role branch overwrites only the keys it lists, so keys stored
                            // for a role used earlier, such as HMDEALERID, stay in the shared
                            // values.
                            if (MemberTypeCode.equals("Farmer")) {
                                // getString throws when a field is absent; the catch then opens
                                // LoginActivity, keeping whatever keys were already written in
                                // this branch.
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", json.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", json.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", json.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", json.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMFarmerId", json.getString("FarmerID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", json.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", json.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNumberPictureFront", json.getString("IDNumberPictureFront"));//身份证正面地址
                                AppIntroUtil.getAppIntroUtil().setShareValue("IDNUMBERPICTUREVERSO", json.getString("IDNumberPictureVerso"));//身份证背面地址
                                // get stores the raw JSON value, for example an Integer or
                                // JSONObject.NULL, not a String, so readers of HMPROVINCEID and
                                // HMPROVINCE may get a non-string.
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID", json.get("ProvinceID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE", json.get("Province"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID", json.getString("CityID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY", json.getString("City"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID", json.getString("CountyID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY", json.getString("County"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS", json.getString("Address"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT", json.getString("Portrait"));//头像地址
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));//缩略图地址
                                // A farmer login ends here, after the location, ID-card picture
                                // and portrait fields are stored.
                                setStartActivity(MainActivity.class, null, true);
                            } else if (MemberTypeCode.equals("User")) {
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", json.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", json.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", json.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", json.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", json.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", json.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMUserId", json.getString("UserID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT", json.getString("Portrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL", json.getString("Level"));
                                // A user login ends here, after the base fields, UserID, Level and
                                // portraits are stored.
                                setStartActivity(MainActivity.class, null, true);
                            } else if (MemberTypeCode.equals("Dealer")) {
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", json.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", json.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", json.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", json.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERID", json.getString("DealerID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", json.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERNAME", json.getString("DealerName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCEID", json.getString("ProvinceID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPROVINCE", json.getString("Province"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITYID", json.getString("CityID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCITY", json.getString("City"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTYID", json.getString("CountyID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOUNTY", json.getString("County"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMADDRESS", json.getString("Address"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSX", json.getString("GPSX"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMGPSY", json.getString("GPSY"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSVOL", json.getString("BusinessVol"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMDEALERDESC", json.getString("DealerDesc"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCOMPANYSCALE", json.getString("CompanyScale"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSBOUND", json.getString("BusinessBound"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMBUSINESSADDRESS", json.getString("BusinessAddress"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATEONE", json.getString("CertificateOne"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHONE", json.getString("CertPicPathOne"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETWO", json.getString("CertificateTwo"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTWO", json.getString("CertPicPathTwo"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTIFICATETHREE", json.getString("CertificateThree"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMCERTPICPATHTHREE", json.getString("CertPicPathThree"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("MEMBERLEVEL", json.getString("Level"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT", json.getString("Portrait"));
                                // A dealer login ends here, after the dealer profile and
                                // certificates are stored.
                                setStartActivity(MainActivity.class, null, true);
                            } else if (MemberTypeCode.equals("Expert")) {
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMAPPID", json.getString("AppID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMACCESSTOKEN", json.getString("Access_Token"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMOBILEPHONE", json.getString("MobilePhone"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMIDNUMBE", json.getString("IDNumber"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMName", json.getString("Name"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMRealName", json.getString("RealName"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMEXPIRETIME", json.getString("ExpireTime"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTID", json.getString("ExpertID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMMemberId", json.getString("MemberID"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMISSTARTUSING", json.getString("IsStartUsing"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("EXPERTDESCRIPTION", json.getString("Description"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMPORTRAIT", json.getString("Portrait"));
                                AppIntroUtil.getAppIntroUtil().setShareValue("HMTHUMBNAILPORTRAIT", json.getString("ThumbnailPortrait"));

                                // An expert login ends here, after the ID, description and
                                // portraits are stored.
                                setStartActivity(MainActivity.class, null, true);
                            }

                        } else {
                            // Same handling as a failed first login: report the code with a
                            // fallback message, then go to LoginActivity.
                            ReturnCodeUtil.hanlderReturnCode2(getBaseContext(), code, "系统繁忙，请稍后再试");
                            setStartActivity(LoginActivity.class, null, true);
                        }

                    } catch (JSONException e) {
                        // Only JSONException is caught in this handler, which covers a missing
                        // code or a missing field in the role branches.
                        LogUtil.handleException(e);
                        setStartActivity(LoginActivity.class, null, true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtil.showError(getBaseContext());
                    // Logs the Volley message along with the toast, then falls back to the login
                    // screen.
                    LogUtil.i(volleyError.getMessage());
                    setStartActivity(LoginActivity.class, null, true);
                }
            }, map);
        } catch (Exception e) {
           // This catch covers only building and sending the request; the callbacks run later,
           // outside this try, and have their own handling.
           LogUtil.handleException(e);
        }

    }
}
