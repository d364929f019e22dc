/*
 * Process-wide setup and shared state for the app. attachBaseContext installs MultiDex and
 * configures Bugly's Tinker hotfix; onCreate then starts push, crash reporting, ARouter, xUtils,
 * settings, the Volley queue and the database config, in that order. It also counts started
 * activities to tell when the app moves between background and foreground. On a return to the
 * foreground with stored credentials, checkAccountUserful re-runs an encrypted login; success
 * refreshes the stored member data, and failure clears the session and opens LoginActivity.
 * addOperationlog uploads the stored operation logs and deletes them once the server reports
 * success.
 */
package com.obrevio.hmapp.znf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.Foreground;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.activity.ChooseDealerWebView;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.SpreadChooseDealerWebView;
import com.obrevio.hmapp.znf.activity.WelcomePagerActivity;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAreaBean;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.database.model.RecordInfo;
import com.obrevio.hmapp.znf.entity.Bean3;
import com.obrevio.hmapp.znf.entity.GetFinishFieldsBean;
import com.obrevio.hmapp.znf.entity.LoginFirstBean;
import com.obrevio.hmapp.znf.entity.LoginRole;
import com.obrevio.hmapp.znf.entity.OperationInfo.OperationList;
import com.obrevio.hmapp.znf.entity.OperationLogBean;
import com.obrevio.hmapp.znf.entity.ProCityArea;
import com.obrevio.hmapp.znf.entity.memberType;
import com.obrevio.hmapp.znf.entity.shebeihao;
import com.obrevio.hmapp.znf.util.ActivityStackManager;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorLogger;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.OperationLogHelper;
import com.obrevio.hmapp.znf.util.SessionCleaner;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.json.JSONObject;

public class HMApplication extends Application {
    /**
     * Set in onCreate: true on API level 23 or higher, false below.
     */
    public static boolean is23SDK = false;

    public static String isShowActonOk = "0";
    public static MainActivity mainActivity = null;//主界面实例
    public static final String ISWBPARAMS = "ISWBPARAMS";

    public static String postParticiPation = "";

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero means no
     * activity is started, that is, the app is in the background.
     */
    public int Activitycount;//定义一个变量用于计数是否退到后台
    /**
     * Becomes true on the step from zero to one started activity and false when the count drops
     * back to zero.
     */
    public boolean appshowstate;//定义一个变量用于显示是否退到后台

    public static MyWebViewActivity3 needdestroyActivity1;
    /**
     * Replaced with a new empty list in onCreate.
     */
    public static ArrayList<MyWebViewActivity3> huodongactivity = new ArrayList<>();

    public static ArrayList<ChooseDealerWebView> choosedealer = new ArrayList<>();

    public static ArrayList<SpreadChooseDealerWebView> spreadchoosedealer = new ArrayList<>();

    public static ArrayList<RecordInfo> clickLogArrayList = new ArrayList<>();

    public static ArrayList<String> clickLogArrayList2 = new ArrayList<>();

    public static ArrayList<String> plantBuddingSelctorList;

    //省市区镇村地址
    public static ProCityArea proCityAreaTownVillage = new ProCityArea();
    // 用户选择的镇村地址在选择省市时的备份数据
    public static ProCityArea firstProCityAreaTownVillage = new ProCityArea();
    // 田块，经纬度及基本页面activity
    public static List<Activity> fieldPCCActivityList = new ArrayList<>();
    // 地图页面activity
    public static List<Activity> userHomePageList = new ArrayList<>();
    // 足迹页面activity
    public static List<Activity> visitPageList = new ArrayList<>();
    public static List<String> plantRecordList = new ArrayList<>();

     /* 作物识别 */

    // 面积选择后的数据
    public static Map<String, CheckCropBaseAreaBean> checkcropAreaChooseData = new HashMap<>();
    public static List<Activity> checkcropAreaActivitys = new ArrayList<>();
    public static List<Activity> croptextcameraalbumActivitys = new ArrayList<>();
    public static List<Activity> checkcropActivitys = new ArrayList<>();
    //添加农事记录关键字
    public static String prodectCategorySearchName = "";
    public static boolean isIntoMyFieldLogActivity = false;
    public static String updatePlantRecord = "";
    public static boolean isRefresh = false;
    public static String refreshUrl = "";
    /*田块面积*/
    public static String fieldArea = "";
    public static String fieldName;
    public static String fieldAdress;
    //存储完结田块对象
    public static GetFinishFieldsBean.ListFinishFields listFinishFields;

    /*首页信息图标的红点显示个数*/
    public static int INFOMESSAGECOUNT = 0;

    /*返回是否关闭权限提示标识*/
    public static boolean PROMPT_PERMISSION = true;

    /*sap账号冻结弹窗标识*/
    public static boolean SAPLOGIN_SHOW = false;

    public static String Login_Address = "";


    /**
     * Built in onCreate, so getDaoConfig returns null before that.
     */
    private static DbManager.DaoConfig daoConfig;
    //全局上下文
    private static Context mContext;
    /**
     * Replaced on each checkAccountUserful call; the response listener reads this field, so it
     * decrypts with the cipher from the most recent call.
     */
    private AesCipher cipher;
    /**
     * quick get the database config
     */
    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * window params
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Runs before onCreate, so MultiDex and Tinker are in place before any code from a secondary
     * dex is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化方案
        initTink();
    }

    private void initTink() {
        MultiDex.install(this);
        // 设置开发设备
        Bugly.setIsDevelopmentDevice(getApplicationContext(), true);
        // Hotfix patches are downloaded and applied automatically, and the user is prompted to
        // restart.
        Beta.enableHotfix = true;
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = true;
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true;
        // 补丁回调接口
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                // Shows the received patch file's path as a toast.
                Toast.makeText(getApplicationContext(), patchFile, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is savedLength * 100 / totalLength in long arithmetic, for example 512
                // of 2048 bytes gives 25%; a zero total shows 0 instead of dividing by zero.
                Toast.makeText(getApplicationContext(), String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {
            }
        };

        // 升级状态回调接口
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
            }

            @Override
            public void onUpgrading(boolean b) {
                Toast.makeText(getApplicationContext(), "onUpgrading", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }
        };

        // Measures only installTinker and logs the time it took in milliseconds.
        long start = System.currentTimeMillis();
        Beta.installTinker();

        // 获取加载Tinker的时间
        long cost = System.currentTimeMillis() - start;
        Log.e("init time--->", cost + "ms");
    }

    @Override
    public void onCreate() {
        // Assigned both before and after super.onCreate, so getContext is non-null even for code
        // that runs inside super.onCreate.
        mContext = getApplicationContext();

        super.onCreate();
        mContext = getApplicationContext();
        // IS_DEBUG is a static field set to false, so push, Bugly and crash reporting start with
        // debug output off.
        JPushInterface.setDebugMode(IS_DEBUG);
        JPushInterface.init(this);
        init();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", IS_DEBUG);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", IS_DEBUG);
        // Clears any activities listed before this point by giving the field a new empty list.
        huodongactivity = new ArrayList<>();

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.icon_launcher;
        builder.notificationFlags =
                Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults =
                Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // Registers the builder under id 1, with auto-cancel on tap plus sound, vibration and
        // lights.
        JPushInterface.setPushNotificationBuilder(1, builder);

        // xUtils and AppSettings must be initialized before the lifecycle callbacks below read
        // preferences or code calls x.getDb or view injection.
        x.Ext.init(this);
        AppSettings.getInstance().init(this);

        queue = Volley.newRequestQueue(this);

        // Database jeno_hm.db at version 1; write-ahead logging is switched on each time it opens.
        daoConfig = new DbManager.DaoConfig().setDbName("jeno_hm.db").setDbVersion(1).setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                db.getDatabase().enableWriteAheadLogging();
            }
        });

        plantBuddingSelctorList = new ArrayList<>();

        /*区分23以上*/
        int version = Build.VERSION.SDK_INT;
        Log.i("osversion == ", String.valueOf(version));
        if (version >= 23) {
            is23SDK = true;
        } else {
            is23SDK = false;
        }

        // Callbacks run on the main thread for every activity, which keeps Activitycount in step
        // with started activities.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A newly created activity clears the flag, so its first onActivityStarted does
                // not re-login. For example, at launch: created sets it false, then started with a
                // count of 0 skips the check. After Home: stopped sets it true. On return: started
                // with a count of 0 runs checkAccountUserful.
                CURRENT_ACCOUNT_USERFUL = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 计数为0表示程序从后台切换到前台
                if (Activitycount == 0) {
                    Intent intent = new Intent();
                    // Sent through LocalBroadcastManager on every background-to-foreground step,
                    // whether or not the login check runs.
                    intent.setAction("CHECK_WEBSOCKET_SERVICE_ACTION");
                    LocalBroadcastManager.getInstance(HMApplication.this).sendBroadcast(intent);
                    if (CURRENT_ACCOUNT_USERFUL) {
                        String Account = (String) AppSettings.getInstance().getPreference("HMACCOUNT", "");//手机号
                        String PassWord = (String) AppSettings.getInstance().getPreference("HMPASSWORLD", "");//密码
                        String PassWordES3 = (String) AppSettings.getInstance().getPreference("HMPASSWORLDES3", "");//密码
                        String MemberId = (String) AppSettings.getInstance().getPreference("HMMemberId", "");//memberId
                        // All four stored values must be non-empty; checkAccountUserful itself
                        // sends HMMOBILEPHONE and HMPASSWORLDES3.
                        if (!Account.equals("") && !PassWord.equals("") && !PassWordES3.equals("") && !MemberId.equals("")) {
                            checkAccountUserful();
                        }
                    }

                    // The count is stored as a string, so it is parsed back here; a non-numeric
                    // value would make Integer.valueOf throw.
                    INFOMESSAGECOUNT = Integer.valueOf(String.valueOf(AppSettings.getInstance().getPreference("INFOMESSAGECOUNT", "0")));
                    appshowstate = true;
                }
                Activitycount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("程序切换状态", "onActivityPaused");
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching zero means the last started activity stopped, so the unread count is
                // saved for the next foreground step to restore.
                --Activitycount;
                CURRENT_ACCOUNT_USERFUL = true;
                if (Activitycount == 0) {
                    AppSettings.getInstance().putPreference("INFOMESSAGECOUNT", String.valueOf(INFOMESSAGECOUNT));
                    appshowstate = false;
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("nis", "onActivityDestroyed: " + activity.getClass().getName());
            }
        });
        // Foreground.init is the last step of onCreate.
        Foreground.init(this);
    }

    /**
     * ARouter logging and debug mode are on only when IS_DEBUG is set, and the route groups must
     * be registered before ARouter.init looks them up.
     */
    private void init() {
        AppUtils.init(this, IS_DEBUG);
        if (IS_DEBUG) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }

        // No Gradle plugin registers the route tables and no dex file is there to scan for them, so the tables of
        // arouter-compiler (group "jxc") and ARouter's own (its interceptor service) go in before init looks them up.
        try {
            com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("arouter", new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
            com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("jxc", new com.alibaba.android.arouter.routes.ARouter$$Group$$jxc());
            // Services found by their type (the JSON service of withObject) are in the providers table, which only that
            // registration code loads.
            java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Calls the private static register method by reflection with the providers class
            // name; any failure in this block is only printed, init still runs, and routes from
            // the failed steps are then missing.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$jxc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    private static boolean IS_DEBUG = false;
    /*网络框架*/
    private static RequestQueue queue;

    public static RequestQueue getHttpQueues() {
        return queue;
    }

    /**
     * Starts true, and from then on is set only by onActivityCreated (false) and onActivityStopped
     * (true).
     */
    private boolean CURRENT_ACCOUNT_USERFUL = true;

    /**
     * Builds the login payload, encrypts it and posts it as one form field A, then handles the
     * decrypted reply in the listener; it is called only from onActivityStarted.
     */
    private void checkAccountUserful() {
        //接口请求实体参数
        String memBerinTime = DateUtil.getTimestamp();


        LoginFirstBean param = new LoginFirstBean();
        param.setMobilePhone((String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", ""));
        param.setPassword((String) AppSettings.getInstance().getPreference("HMPASSWORLDES3", ""));
        param.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        String mTokenString = param.getAllData();
        // The token signs the login fields together with the same timestamp that is sent as A in
        // Bean3.
        String mToken = SignUtil.sign(mTokenString, memBerinTime);
        param.setMToken(mToken);
        // 1 when on Wi-Fi, otherwise 0.
        String Flag = NetworkUtil2.isWifi(this) ? "1" : "0";
        shebeihao deviceNumber = new shebeihao();
        deviceNumber.setVersion(AppInfoUtil.getVersionName(this));
        deviceNumber.setAppType("android");
        deviceNumber.setCreateTime(DateUtil.getDateTime());
        deviceNumber.setGPSAddress(Login_Address);
        deviceNumber.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        deviceNumber.setIsWifi(Flag);
        deviceNumber.setOperator(AppInfoUtil.getOperator(this));
        deviceNumber.setOperationLogTypeCode("Login");
        deviceNumber.setPhoneModel(AppInfoUtil.getPhoneModel());
        deviceNumber.setIMEI(AppInfoUtil.getImei(this));//设备唯一号（IMEI）
        deviceNumber.setMemberID((String) SharedPrefsUtil.getValue(this, "HMMemberId", ""));
        Bean3 bean3 = new Bean3();
        bean3.setA(memBerinTime);
        bean3.setN(param);
        bean3.setS(deviceNumber);
        // The JSON carries A as the timestamp, N as the signed login fields and S as the device
        // details, and is the plaintext for the encryption below.
        String mJsonDataString = GsonUtil.GsonString(bean3);
        String vector = SignUtil.generateKey();
        // The vector must be 8 characters: a 7-character key gets a 4 appended (for example
        // abc1234 becomes abc12344), and any other length other than 8 is replaced by a fixed
        // 8-character value.
        if (vector.length() == 7) {
            vector = vector + "4";
        }
        if (vector.length() != 8) {
            vector = "12584528";
        }

        // The encoded vector, upper-cased, is appended after the ciphertext in field A, so the
        // request carries the ciphertext and this key material together.
        String mCer = SignUtil.encodeKey(vector).toUpperCase();

        cipher = new AesCipher(vector);

        String AString = null;
        try {
            AString = cipher.encrypt(mJsonDataString);
            // 去除换行符
            AString = AString.replaceAll("\r", "");
            AString = AString.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestString = AString + mCer;
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("A", requestString);
        HttpUtil.postString(getBaseContext(),
                "https://auth.service.example:6001/HMApi/Account/NewLogin", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            /*解密返回数据*/
                            String decodeDataString = cipher.decrypt(response);
                            JSONObject jsonObject = new JSONObject(decodeDataString);
                            String code = jsonObject.getString("code");
                            String isShow = jsonObject.getString("isShow");
                            // isShow is stored whatever the code is; a missing code or isShow key
                            // throws and ends in startLogin.
                            AppSettings.getInstance().putPreference("CLICKCOLLECTSTATE", isShow);
                            // A code of 0 means success; any other code shows an error and sends
                            // the user to the login screen.
                            if (code.equals("0")) {
                                OperationLogHelper.record(getBaseContext(), "Login");
                                LoginRole role = GsonUtil.GsonToBean(decodeDataString, LoginRole.class);
                                AppSettings.getInstance().putPreference("HMREFERRERID", role.getMember().getReferrerID());
                                AppSettings.getInstance().putPreference("HMID", role.getMember().getID());
                                AppSettings.getInstance().putPreference("HMAPPID", role.getMember().getAppID());
                                AppSettings.getInstance().putPreference("HMName", role.getMember().getName());
                                AppSettings.getInstance().putPreference("HMRealName", role.getMember().getRealName());//真实姓名
                                AppSettings.getInstance().putPreference("HMIDNUMBE", role.getMember().getIDNumber());
                                AppSettings.getInstance().putPreference("HMACCESSTOKEN", role.getMember().getAccess_Token());
                                AppSettings.getInstance().putPreference("HMEXPIRETIME", role.getMember().getExpireTime());
                                AppSettings.getInstance().putPreference("HMMOBILEPHONE", role.getMember().getMobilePhone());
                                AppSettings.getInstance().putPreference("HMACCOUNT", role.getMember().getMobilePhone());
                                AppSettings.getInstance().putPreference("HMUNDERWRITE", role.getMember().getAutograph());
                                // Finishes any open WelcomePagerActivity instances once the login
                                // succeeds.
                                ActivityStackManager.getInstance().finishActivitiesOfClass(WelcomePagerActivity.class);
                                DbManager dbBiz = x.getDb(getDaoConfig());
                                // All memberType rows are deleted and the returned list is saved,
                                // so the table holds only the latest roles.
                                dbBiz.delete(memberType.class);
                                dbBiz.save(role.getMemberType());
                                // Role-specific preferences are updated only when exactly one
                                // member type comes back; with several, the earlier values stay.
                                if (role.getMemberType().size() == 1) {
                                    AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", role.getMemberType().get(0).getMemberTypeCode());
                                    AppSettings.getInstance().putPreference("HMMemberId", role.getMemberType().get(0).getMemberID());
                                    AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", role.getMemberType().get(0).getMemberTypeCode());
                                    AppSettings.getInstance().putPreference("MEMBERTYPENAME", role.getMemberType().get(0).getMemberTypeName());
                                    AppSettings.getInstance().putPreference("MEMBERTYPENAME", role.getMemberType().get(0).getMemberTypeName());

                                    Log.i("角色名称登录接口返回：", AppSettings.getInstance().getPreference("MEMBERTYPENAME", "").toString());
                                }

                            } else {
                                // Shows the error for this code, then clears the session through
                                // startLogin.
                                ErrorMessageHelper.showApiErrorCode(getBaseContext(), code, "网络不给力，请稍后再试！");
                                startLogin();

                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            startLogin();
                        }


                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error only shows a toast; unlike a failed code or a parse
                        // error, it leaves the stored session alone.
                        ToastUtil2.showNetworkError(getBaseContext());
                    }
                }, requestParams);


    }

    /**
     * Clears the stored session and opens the login screen; it is reached after a non-zero code or
     * an exception in the login reply.
     */
    private void startLogin() {
        //自动登陆失败、清除本地数据
        SessionCleaner.clear();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        //从Application启动activity需要新任务栈标识
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Maps each stored OperationLogBean to an OperationList entry and posts them all. A null query
     * result sends one entry with all fields empty, while an empty list sends an empty array.
     */
    public void addOperationlog() {
        List<OperationLogBean> operationLogBeenList = DataAccessFactory.getInstance().createOperationLogDao(this).queryAll();
        List<OperationList> operationlists = new ArrayList<>();
        if (operationLogBeenList!=null) {
            for (int i = 0; i < operationLogBeenList.size(); i++) {
                OperationList operationLists = new OperationList();
                operationLists.setMemberID(operationLogBeenList.get(i).getMemberID());
                operationLists.setMemeberTypeCode(operationLogBeenList.get(i).getMemeberTypeCode());
                operationLists.setGPSAddress(operationLogBeenList.get(i).getGPSAddress());
                operationLists.setIP(operationLogBeenList.get(i).getIP());
                operationLists.setOperationLogTypeCode(operationLogBeenList.get(i).getOperationLogTypeCode());
                operationLists.setIsWifi(operationLogBeenList.get(i).getIsWifi());
                operationLists.setCreateTime(operationLogBeenList.get(i).getCreateTime());
                operationlists.add(operationLists);

            }
        }else {
            OperationList operationLists = new OperationList();
            operationLists.setMemberID("");
            operationLists.setMemeberTypeCode("");
            operationLists.setGPSAddress("");
            operationLists.setIP("");
            operationLists.setOperationLogTypeCode("");
            operationLists.setIsWifi("");
            operationLists.setCreateTime("");
            operationlists.add(operationLists);
        }
        // The list is serialized to a JSON string and sent as the value of OperationList inside
        // the outer JSON body.
        String AddOperationLog = GsonUtil.GsonString(operationlists);
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("AppType", "android");
        requestParams.put("Version", AppInfoUtil.getVersionName(this));
        requestParams.put("Operator", AppInfoUtil.getOperator(this));
        requestParams.put("PhoneModel", AppInfoUtil.getPhoneModel());
        requestParams.put("OperationList", AddOperationLog);
        HttpUtil.postJson(this, "https://api.service.example:6006/HMApi/MemberApi/AddOperationLog", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a code of 0 deletes the stored logs, after the raw response is shown as a
                // toast; errors keep them for a later upload.
                if (response.optString("code").equals("0")) {
                    ToastUtil2.show(getBaseContext(), (CharSequence) response.toString());
                    DataAccessFactory.getInstance().createOperationLogDao(HMApplication.this).deleteAll();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showNetworkError(HMApplication.this);
            }
        }, requestParams);
    }
}
