/*
 * Hosts the app's five bottom tabs and drives start-up work once the base activity reports the SDK
 * ready. onSDKReady applies the stored skin, shows the first tab, checks for an app update,
 * fetches crop and field reference data into local tables, and starts background services. Tab
 * switches all go through showTab, which hides every fragment, adds or shows the chosen one, and
 * recolours the buttons and the title bar. An update runs from the check callback to a dialog, an
 * optional storage-permission request, a background download and an install intent, and failures
 * come back through the UI-thread handler. The onEvent methods and the account-kick listener feed
 * location, notice, tab and login events into the same tab and badge state.
 */
package com.obrevio.hmapp.znf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.Foreground;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.account.AccountKickingManager;
import com.obrevio.hmapp.znf.account.OfflineHintDialogActivity;
import com.obrevio.hmapp.znf.checkcrop.CheckCropTabFragment;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFertTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseFieldTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseProvinceDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseQualityTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropPharmacyTypeDB;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAffectTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseAffectedPartType;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseFertTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseFieldTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseObject;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseProvinceBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropBaseQualityTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropGetBaseDataParam;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropPharmacyTypeBean;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropSpecialProcTypeBean;
import com.obrevio.hmapp.znf.data.AffectRecord;
import com.obrevio.hmapp.znf.data.AffectedPartRecord;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.FertDateTypeRecord;
import com.obrevio.hmapp.znf.data.FertModeRecord;
import com.obrevio.hmapp.znf.data.FertRecord;
import com.obrevio.hmapp.znf.data.FieldCleanModeRecord;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;
import com.obrevio.hmapp.znf.data.FieldTypeRecord;
import com.obrevio.hmapp.znf.data.IrrigateStageRecord;
import com.obrevio.hmapp.znf.data.OtherNameListDb;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb2;
import com.obrevio.hmapp.znf.data.SoilPhTypeDb;
import com.obrevio.hmapp.znf.data.SoilQualityTypeDb;
import com.obrevio.hmapp.znf.data.SowModeDb;
import com.obrevio.hmapp.znf.data.SpecialProcRecord;
import com.obrevio.hmapp.znf.entity.AffectBean;
import com.obrevio.hmapp.znf.entity.AffectedPartBean;
import com.obrevio.hmapp.znf.entity.BaseBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.entity.FertBean;
import com.obrevio.hmapp.znf.entity.FertDateTypeBean;
import com.obrevio.hmapp.znf.entity.FertModeBean;
import com.obrevio.hmapp.znf.entity.FieldBasicDataBean;
import com.obrevio.hmapp.znf.entity.FieldClearModeTypeListBean;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.entity.FieldTypeListBean;
import com.obrevio.hmapp.znf.entity.GetBasicDataBean;
import com.obrevio.hmapp.znf.entity.GetBasicDataBean_father;
import com.obrevio.hmapp.znf.entity.IrrigateStageBean;
import com.obrevio.hmapp.znf.entity.MainChooseFragmentBean;
import com.obrevio.hmapp.znf.entity.MessageCenterBean;
import com.obrevio.hmapp.znf.entity.NewCheckCropGetDataObject;
import com.obrevio.hmapp.znf.entity.OtherNameListBean;
import com.obrevio.hmapp.znf.entity.PlantTypeMenuBean;
import com.obrevio.hmapp.znf.entity.SAPAuthorizedLoginBean;
import com.obrevio.hmapp.znf.entity.SecondChildBean;
import com.obrevio.hmapp.znf.entity.SoilPHTypeListBean;
import com.obrevio.hmapp.znf.entity.SoilQualityTypeListBean;
import com.obrevio.hmapp.znf.entity.SowModeBean;
import com.obrevio.hmapp.znf.entity.SpecialProcBean;
import com.obrevio.hmapp.znf.entity.ThreeChildBean;
import com.obrevio.hmapp.znf.entity.UpdateBean;
import com.obrevio.hmapp.collection.fragment.ActivityWebFragment;
import com.obrevio.hmapp.collection.fragment.FriendGroupHomeFragment;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.home.HomeFragment;
import com.obrevio.hmapp.znf.service.ClickLogLollipopUnderService;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.service.LogUploadService;
import com.obrevio.hmapp.znf.service.PullJpushRegistrationService;
import com.obrevio.hmapp.znf.service.UpdateService;
import com.obrevio.hmapp.znf.ui.mytab.MyTabFragment;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.HttpUtil2;
import com.obrevio.hmapp.znf.util.JenoPrefs;
import com.obrevio.hmapp.znf.util.ParamSigner;
import com.obrevio.hmapp.znf.util.PermissionChecker;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.SkinInfoDefaults;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.UpdateChecker;
import com.obrevio.hmapp.znf.view.FriendGroupDialog;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.view.UpdateDialog;
import com.obrevio.hmapp.znf.widgets.EventTracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Acts as its own RadioGroup listener, so every change of the checked tab button, whether from a
 * tap or from setChecked in code, lands in onCheckedChanged.
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Root layout of the screen, which listenKeyboardHeight measures once against the visible
     * window frame.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.ll_mainactivity_rootview)
    private LinearLayout ll_mainactivity_rootview;

    /**
     * Title bar that showTab recolours with tabColor on every switch and hides for the
     * friend-circle and activity tabs.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.title_mainactivity)
    private RelativeLayout titleBar;

    /**
     * The listener is attached in onSDKReady. Because showTab calls setChecked(true) on the chosen
     * button, a call that changes the checked button re-enters onCheckedChanged, which calls
     * showTab again for the same index. The inner call finds the button already checked, so it
     * stops after one level.
     */
    @org.xutils.view.annotation.ViewInject(value = R.id.rg_navTab)
    private RadioGroup navTabGroup;
    @org.xutils.view.annotation.ViewInject(value = R.id.rb_tabIndex)
    private RadioButton indexBtn;
    @org.xutils.view.annotation.ViewInject(value = R.id.rb_tabWorkManager)
    private RadioButton workManagerBtn;
    @org.xutils.view.annotation.ViewInject(value = R.id.rb_tabFriendGroupCircle)
    private RadioButton friendGroupCircleBtn;
    @org.xutils.view.annotation.ViewInject(value = R.id.rb_tabCheckCrop)
    private RadioButton checkCropBtn;

    @org.xutils.view.annotation.ViewInject(value = R.id.rb_tabMy)
    private RadioButton myBtn;
    /**
     * Each tab fragment stays null until its tab is first shown. From then on it stays in the
     * container and is only hidden or shown, so it keeps its state across tab switches.
     * onSaveInstanceState saves nothing, so after the activity is recreated these fields start
     * null again and showTab adds fresh instances.
     */
    private Fragment indexFragment;
    private Fragment friendGroupCircleFragment;
    private Fragment myFragment;
    private Fragment workManagerFragment;
    private Fragment checkCropFragment;

    /**
     * Loading dialog that loadCropOptions shows and that dismissLoading closes on both the success
     * and the error path of that request.
     */
    private LoadingDialog loadingDialog10;

    /**
     * Database config taken from the application in initDaoConfig. Every save method opens its
     * database through x.getDb with it, so it has to be set before any network response reaches
     * them.
     */
    private org.xutils.DbManager.DaoConfig dbConfig;

    /**
     * Created in onSDKReady and unregistered in onDestroy. The null check there covers a destroy
     * that happens before onSDKReady has run.
     */
    private AccountKickingManager accountKickingManager;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Reads the intent the activity was started with. onNewIntent does not call setIntent, so a
     * later intent is not seen here. When a data Uri is present and the scheme matches, the method
     * only writes a log entry.
     */
    private void handleSchemeIntent() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();

        Uri uri = intent.getData();
        if (null != uri && scheme.equals("zhinongfeng")) {
            Log.e("进入了onResume", "getWbParams");
        }
    }

    /**
     * The order of steps matters. skinDrawables has to exist before applySkin fills it. tabColor
     * has to hold a colour before showTab(0) parses it for the title bar. dbConfig is loaded
     * before the data requests whose responses write to the database. The static mainActivity
     * reference lets other classes reach this instance.
     */
    @Override
    protected void onSDKReady() {
        /**
         * 把mainActivity赋值给mainActivity变量
         */
        HMApplication.mainActivity = this;
        /**
         * 给单选按钮添加监听
         */
        navTabGroup.setOnCheckedChangeListener(this);

        skinDrawables = new ArrayList<Drawable>();

        /**
         * 刚开始默认主界面颜色
         */
        tabColor = "#2DBE60";
        applySkin();
        showTab(0);
        initDaoConfig();

        // The callback turns the update check into one of several outcomes. A null result, or a
        // code other than "0", posts msgServerError to the handler, which shows the failure toast
        // on the UI thread. A code of "0" compares version codes and then applies a once-a-day
        // limit before showing anything.
        UpdateChecker.check(MainActivity.this, new UpdateChecker.UpdateCheckListener() {
            @Override
            public void onResult(UpdateBean result) {
                if(result != null){

                    if(result.getCode().equals("0")){
                        // Goes on when the installed version code is at or below the server's. For
                        // example, installed 12 against server 12 still continues.
                        // Integer.parseInt throws on a version string that is not numeric, and
                        // nothing here catches it.
                        int version = AppInfoUtil.getVersionCode(MainActivity.this);
                        int serverVersion = Integer.parseInt(result.getVersion());
                        if(version <= serverVersion ){
                            // apkUrl keeps the same link that is passed to the dialogs. The
                            // permission path (requestStoragePermissionAndDownload and
                            // onRequestPermissionsResult) downloads from this field instead of
                            // from the dialog's argument.
                            apkUrl = result.getLink();
                            ArrayList<String> versionContents = new ArrayList<String>();
                            if(result.getVersionContent() != null && result.getVersionContent().size() > 0){
                                versionContents.addAll(result.getVersionContent());
                            }
                            // The last prompt time is stored as a millisecond string. An empty or
                            // missing value counts as 0, so the first check on a device always
                            // passes the one-day test.
                            String updateDialogTime = (String) AppSettings.getInstance().getPreference("UPDATE_DIALOG_TIME", "");
                            Long lastDialogTime = null;
                            if(updateDialogTime == null || updateDialogTime.equals("")){
                                lastDialogTime = 0L;
                            }else {
                                lastDialogTime = Long.valueOf(updateDialogTime);
                            }
                            Long currentTime = System.currentTimeMillis();
                            // The interval is compared against one day in milliseconds. For
                            // example, a stored 1,000,000 and a current time of 86,400,999 give
                            // 86,399,999, which is not greater than 86,400,000, so nothing is
                            // shown until at least one more millisecond has passed.
                            Long intervalTime = currentTime - lastDialogTime;

                            // 距上次提示超过一天才再次提示
                            if(intervalTime > 86400000L){
                                // Mandatory takes precedence over optional. When neither flag is
                                // set, the user only sees the up-to-date toast.
                                if( result.isMandatory() ){// 强制更新
                                    showMandatoryUpdateDialog( result.getLink(), versionContents, result.getVersionStr());

                                }else if( result.isUpdate() ){// 选择更新
                                    showOptionalUpdateDialog(result.getLink(), versionContents, result.getVersionStr());
                                }else {
                                    ToastUtil2.show(MainActivity.this, "已经是最新版本");
                                }
                                // The timestamp is written after any of the three outcomes,
                                // including the up-to-date toast, so each of them starts a new
                                // one-day quiet period.
                                AppSettings.getInstance().putPreference("UPDATE_DIALOG_TIME", String.valueOf(System.currentTimeMillis()));
                            }



                        }
                    }else {
                        Message message = new Message();
                        message.what = msgServerError;
                        handler.sendMessage(message);
                    }
                }else {
                    Message message = new Message();
                    message.what = msgServerError;
                    handler.sendMessage(message);
                }
            }
        });

        /**
         * 获取作物检测类型数据
         */
        loadCropOptions();
        // Starts the log upload service, then the push registration service. onResume starts the
        // push service again on every resume.
        setupReserved();
        startPushService();
        setTitleContentVisible(true);
        /**
         * 掉在主界面就获取数据
         */
        String userType = (String) AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "");
        // Field basic data is requested only when the stored member type code equals Farmer. Any
        // other value, including the empty default, skips that request.
        if(userType.equals("Farmer")){//只有个人用户才加载
            loadFieldBasicData();
        }

        //获取软键盘高度
        listenKeyboardHeight();
        //获取定位信息
        AppSettings.getInstance().putPreference("LOCATIONSHAREVALUEVERSIONCODE", AppInfoUtil.getVersionName(this) );
        // The location service keeps running until onEvent(CurrentLocationBean) receives a
        // non-null fix and stops it. onDestroy stops it as well.
        startService(new Intent(MainActivity.this, LocationService2.class));

        checkSapLogin();
        // A non-zero unread count held on the application replays a notice event through onEvent,
        // so the My tab shows its notice icon unless that tab is current.
        if(HMApplication.INFOMESSAGECOUNT > 0){
            MessageCenterBean messageCenterBean = new MessageCenterBean();
            onEvent(messageCenterBean);
        }


        accountKickingManager = new AccountKickingManager();
        // When the account is kicked, the listener brings this activity forward and then opens the
        // offline hint. If the app is in the background, it also sets pendingOfflineHint so that
        // the next onResume launches both again and clears the flag.
        accountKickingManager.register(this, new AccountKickingManager.OnKickListener() {
            @Override
            public void onKicked() {
                launchActivity(MainActivity.class, null, false);
                launchActivity(OfflineHintDialogActivity.class, null, false);
                if (!Foreground.get().isForeground()) {
                    pendingOfflineHint = true;
                }
            }
        });
    }

    /**
     * 检查SAP在网页端的登录情况
     */
    private void checkSapLogin() {
        // Sends the stored phone number as the only parameter. ParamSigner builds the signed query
        // string, and its cipher is reused later to decrypt the reply, so both must come from the
        // same signer instance.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("Handphone", AppSettings.getInstance().getPreference("HMMOBILEPHONE", ""));
        final ParamSigner paramSigner = new ParamSigner(params);
        String url = paramSigner.buildParams(params);
        String urlNew = HttpUtil2.buildUrl("https://api.farmservice.example:6006/HMApi/MemberUserManage/CheckSendMessageInfo", url);
        HttpUtil2.get(urlNew, new org.xutils.common.Callback.CommonCallback() {
            @Override
            public void onSuccess(Object responseStr) {
                // The xUtils callback hands the body over as an Object. It is cast to String
                // before it is decrypted.
                handleResponse((String) responseStr);
            }

            private void handleResponse(String responseStr){
                try {
                    responseStr = paramSigner.getCipher().decrypt(responseStr);
                    Log.i("判断SAP在网页端登录情况", responseStr);
                    BaseBean baseBean = GsonUtil.GsonToBean(responseStr, BaseBean.class);
                    // A code of "0" opens the authorized-login screen with the returned result as
                    // its GUID extra. The flags reuse an existing instance and bring it to the
                    // front instead of stacking a new copy. Decryption or parse failures are only
                    // logged.
                    if(baseBean.getCode().equals("0")){
                        Intent intent = new Intent(MainActivity.this, SAPAuthorizedLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("KEY_SAPAUTHLOGIN_GUID", baseBean.getResult());
                        MainActivity.this.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("判断SAP在网页端登录情况加密2", "2");
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                cex.printStackTrace();
            }

            @Override
            public void onFinished() {}
        });
    }

    //登录接口的EventBus
    public void onEvent(SAPAuthorizedLoginBean sapAuthorizedLoginBean){
        // Handler for posted SAPAuthorizedLoginBean events. It opens the same screen with the same
        // flags as checkSapLogin, taking the GUID from the event instead of from a server reply.
        Intent intent = new Intent(MainActivity.this, SAPAuthorizedLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("KEY_SAPAUTHLOGIN_GUID", sapAuthorizedLoginBean.getGUID());
        startActivity(intent);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so it uses the main looper. This lets the update callback and the download thread
     * show toasts safely by posting msgServerError or msgDownloadError.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgServerError:
                    ToastUtil2.show(HMApplication.getContext(), "获取服务器更新信息失败");
                    break;
                case msgDownloadError:
                    int osVersion = Build.VERSION.SDK_INT;
                    Log.i("osversion == ", String.valueOf(osVersion));
                    // From API 23 on, a failed download is reported as a missing storage
                    // permission. On older systems it is reported as a general download failure.
                    if (osVersion >= 23) {
                        ToastUtil2.show(HMApplication.getContext(), "请打开您的存储权限");
                    } else {
                        ToastUtil2.show(HMApplication.getContext(), "下载新版本失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onMyTab is true only while the My tab is shown, and it decides whether a new notice changes
     * the icon. hasNewNotice is set by icon state 3 and cleared by state 2, so the badge stays
     * until the user opens the My tab.
     */
    private boolean onMyTab = false; // 是否在我的标签上
    private boolean hasNewNotice = false; // 是否有新的通知信息
    /**
     * Skin icons in file order. Index i holds file i+1.png from the skin directory, so the indices
     * used below map to those files. For example, index 7 is 8.png and index 17 is 18.png.
     */
    private ArrayList<Drawable> skinDrawables ;

    /**
     * Skin codes "2" and "3" turn on skin icons, and any other value, including the default "1",
     * keeps the built-in ones. If the skin files fail to load, neither the icons nor tabColor
     * change, so the title bar keeps the green set in onSDKReady.
     */
    private void applySkin() {
        String skinCode = (String) AppSettings.getInstance().getPreference("KEY_SKINSTATE_CODE", "1");
        /**
         * 对皮肤进行判断，如果不为1则使用皮肤资源
         */
        if (skinCode.equals("2") || skinCode.equals("3")) {
            boolean skinStyle = loadSkinDrawables();
            if (skinStyle) {
                // 皮肤图片序号：未选中、选中
                Drawable indexTabDrawable = createStateDrawable(7, 8);
                Drawable checkCropDrawable = createStateDrawable(9, 10);
                Drawable myTabDrawable = createStateDrawable(11, 12);
                Drawable workDrawable = createStateDrawable(13, 14);
                Drawable myDrawable = createStateDrawable(15, 16);

                // Every tab icon gets a 22dp square except the friend-circle icon, which gets
                // 30dp. The bounds are set explicitly because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws only within the bounds it is given.
                int dimension1 = DimenUtil.dpToPx(this, 22);
                int dimension2 = DimenUtil.dpToPx(this, 30);
                indexTabDrawable.setBounds(0, 0, dimension1, dimension1); // 设置长宽
                indexBtn.setCompoundDrawables(null, indexTabDrawable, null, null);
                checkCropDrawable.setBounds(0, 0, dimension1, dimension1); // 设置长宽
                checkCropBtn.setCompoundDrawables(null, checkCropDrawable, null, null);
                myTabDrawable.setBounds(0, 0, dimension2, dimension2); // 设置长宽
                friendGroupCircleBtn.setCompoundDrawables(null, myTabDrawable, null, null);
                workDrawable.setBounds(0, 0, dimension1, dimension1); // 设置长宽
                workManagerBtn.setCompoundDrawables(null, workDrawable, null, null);
                myDrawable.setBounds(0, 0, dimension1, dimension1); // 设置长宽
                myBtn.setCompoundDrawables(null, myDrawable, null, null);
                /**
                 * 保存皮肤颜色
                 */
                tabColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
            }
        }
    }

    /**
     * Loads skin images only when the private skinpic directory holds exactly 18 entries. Any
     * other count restores the default skin info and returns false. On success the 18 images are
     * appended in order 1.png to 18.png and the method returns true.
     */
    private boolean loadSkinDrawables() {
        boolean skinStyle = false;
        String skinPic = "skinpic";
        File cacheDir = getDir(skinPic, Context.MODE_PRIVATE);
        FileInputStream fis = null;
        if(cacheDir.listFiles().length == 18) {
            /**
             * 把皮肤路径名称取出来
             */
            for (int i = 1; i <=18; i++) {
                try {
                    // If one file cannot be opened, the stream is left null and a drawable is
                    // still appended for it. This keeps the list positions lined up with the file
                    // numbers.
                    fis = new FileInputStream(cacheDir.getPath() + File.separator + String.valueOf(i) + ".png");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fis = null;
                }
                BitmapDrawable drawable = new BitmapDrawable(fis);
                skinDrawables.add(drawable);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            skinStyle = true;
        } else {
            SkinInfoDefaults.restore();
        }
        return skinStyle;
    }


    /**
     * 用皮肤图片生成选中/按下状态的图标
     */
    private StateListDrawable createStateDrawable(int resNormal, int resPressed) {
        // States are matched in the order they are added. Checked and pressed come before the
        // empty catch-all state, so the catch-all only supplies the normal image when neither of
        // the first two applies.
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = skinDrawables.get(resNormal);
        Drawable pressed = skinDrawables.get(resPressed);
        bg.addState(new int[]{android.R.attr.state_checked}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }


    //通过EventBus获取定位信息
    public void onEvent(CurrentLocationBean currentLocationBean) {
        // Handler for posted CurrentLocationBean events. It stores the address of the first
        // non-null fix as CurrentAddress and then stops the location service. A bean without a
        // location leaves both untouched.
        AMapLocation amapLocation = currentLocationBean.getLoc();
        if (amapLocation != null) {
            String address = amapLocation.getAddress();
            AppSettings.getInstance().putPreference("CurrentAddress", address);
            Log.i("EVENTBUS获取定位信息", address);
            stopService(new Intent(this, LocationService2.class));
        }
    }

    /**
     * Measures the keyboard once. The listener removes itself after its first global layout, so
     * only that first pass is recorded.
     */
    private void listenKeyboardHeight() {  // 获取输入和键盘的高度
        ll_mainactivity_rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                ll_mainactivity_rootview.getWindowVisibleDisplayFrame(r);

                // The height difference is the root view's height minus the visible frame's
                // height. For example, a root of 1920 px and a visible frame from 0 to 1100 give
                // 820. That is above 150, so "820" is saved as KEYBOARDHEIGHT. A difference of 150
                // or less is not stored.
                int heightDiff = ll_mainactivity_rootview.getRootView().getHeight() - (r.bottom - r.top);
                Log.i("Main软键盘高度:", String.valueOf(heightDiff));
                if (heightDiff > 150) { // its probably a keyboard...
                    AppSettings.getInstance().putPreference("KEYBOARDHEIGHT", String.valueOf(heightDiff));
                }

                ll_mainactivity_rootview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

    }

    private UpdateDialog optionalUpdateDialog; // 非强制更新的对话框
    private UpdateDialog mandatoryUpdateDialog; // 强制更新的对话框


    /**
     * The optional dialog closes as soon as the download starts. It cannot be closed by touching
     * outside it.
     */
    private void showOptionalUpdateDialog(final String url, ArrayList<String> updateContents, String versionInfo) {   //是否更新

        optionalUpdateDialog = new UpdateDialog(this, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                startUpdate( url );
                optionalUpdateDialog.dismiss();
            }
        }, "IsUpdate", false, updateContents, versionInfo);
        optionalUpdateDialog.setCanceledOnTouchOutside(false);
        optionalUpdateDialog.show();
    }

    /**
     * The mandatory dialog stays open and is switched to its downloading state. If the download
     * thread fails, it is switched to the failed state, so the user never leaves this dialog.
     */
    private void showMandatoryUpdateDialog(final String url, ArrayList<String> updateContents, String versionInfo) {   //强制更新
        mandatoryUpdateDialog = new UpdateDialog(this, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                mandatoryUpdateDialog.markDownloading();

                startUpdate( url);

            }
        } , "Mandatory", false, updateContents, versionInfo);
        mandatoryUpdateDialog.setCanceledOnTouchOutside(false);
        mandatoryUpdateDialog.show();
    }

    /**
     * HMApplication.is23SDK decides whether storage permission has to be checked first. Without it
     * the download starts at once with the given link.
     */
    private void startUpdate(String url) {
        HMApplication hmApplication = (HMApplication)getApplication();
        if( HMApplication.is23SDK ){
            //开始获取存储权限
            requestStoragePermissionAndDownload();
        }else{
            downloadApkWithProgress( url );
        }
    }

    public final int REQUEST_STORAGE_PERMISSION = 10002;
    /**
     * A true result from the checker means the permission still has to be requested. The download
     * then waits for onRequestPermissionsResult with this request code. Otherwise it starts right
     * away from apkUrl.
     */
    private void requestStoragePermissionAndDownload() {

        boolean isGranted = PermissionChecker.needsStoragePermission(MainActivity.this);

        if(isGranted){//没有权限，申请权限
            /**
             * 如果没有权限则申请获取存储权限
             */
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);

        }else{//已经有了权限
            /**
             * 已经获取到存储权限，开始下载
             */

            Log.i("判断3步", "这是第三步");
            downloadApkWithProgress(apkUrl);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                /**
                 * 如果requestCode等于获取存储权限则开始下载
                 */
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /**
                     * 获取到存储权限，开始下载
                     */

                    downloadApkWithProgress(apkUrl);
                } else {
                    ToastUtil2.show(MainActivity.this, "请打开存储权限");
                }
            }
        }
    }

    /**
     * apkFileName is the file name the download is written under. msgServerError and
     * msgDownloadError are the message codes the handler switches on.
     */
    private final String apkFileName = "update.apk";
    private final int msgServerError = 1;
    private final int msgDownloadError = 2;

    /**
     * Shows a non-cancelable horizontal progress dialog, then downloads on a new thread so the
     * network work stays off the UI thread. The initial maximum of 15 stands only until
     * downloadApk sets the real size in whole megabytes.
     */
    private void downloadApkWithProgress(final String url)  {
        try {
            final ProgressDialog pbar = new ProgressDialog(this);
            pbar.setTitle("智农丰");
            pbar.setIcon(R.mipmap.icon_launcher); // 图标
            pbar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 样式：水平样式
            pbar.setProgressNumberFormat("%1d MB/%2d MB");// 进度值的格式
            pbar.setProgress(1);//初始值
            pbar.setMax(15);//最大值
            pbar.setMessage("正在下载更新");
            pbar.setCanceledOnTouchOutside(false);
            pbar.setCancelable(false);

            pbar.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            pbar.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the dialog is dismissed before the install screen opens. On
                        // any exception the dialog is dismissed, the mandatory dialog (if there is
                        // one) is marked failed, and msgDownloadError is posted so the toast is
                        // shown on the main thread.
                        File apk = downloadApk(url, pbar);
                        pbar.dismiss();
                        installApk(apk);
                    }catch(Exception e){
                        e.printStackTrace();
                        pbar.dismiss();
                        if(mandatoryUpdateDialog != null){
                            mandatoryUpdateDialog.markDownloadFailed();
                        }
                        android.os.Message message = new android.os.Message();
                        message.what = msgDownloadError;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 下载APK
     */
    public File downloadApk(String url, ProgressDialog pd) throws Exception {
        //1.判断sd卡是否存在
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //2.sd当前可用
            HttpURLConnection conn = (HttpURLConnection) new URL(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url)).openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Sizes are in whole megabytes through integer division. For example, a content
                // length of 15,728,640 bytes gives 15. An unknown length of -1 gives 0.
                int maxLength = conn.getContentLength() / 1024 / 1024;
                pd.setMax(maxLength);
                is = conn.getInputStream();
                File file = new File(Environment.getExternalStorageDirectory(), apkFileName);
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer=new byte[1024];
                int len ;
                int total=0;
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total += len;
                    // Progress uses the same truncation. After 3,500,000 bytes the bar shows 3, so
                    // it only moves once each full megabyte has been received.
                    pd.setProgress(total / 1024 / 1024 );
                }
                return file;
            } finally {
                // The nested finally blocks close the file stream, then the input stream, then
                // disconnect. Each step runs even if the one before it throws.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        }
        else{
            return null;
        }
    }

    /**
     * 安装apk
     * @param file
     */
    private void installApk(File file) {

        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // From API 24 on, a file Uri cannot be handed to another app, so a FileProvider content
        // Uri is used and the installer is given temporary read and write access to it. Older
        // versions pass the plain file Uri and keep the installer out of the recent-apps list.
        if (Build.VERSION.SDK_INT >= 24) {
            String provider_str = getPackageName()+".fileProvider";
            android.util.Log.d("provider_str == ", provider_str);
            System.out.println(file);

            Uri insdir = FileProvider.getUriForFile(getApplicationContext(), "com.jccn.hmappe.fileProvider", file);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(insdir, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        startPushService();
        startService(new Intent(MainActivity.this, ClickLogLollipopUnderService.class));
        if (pendingOfflineHint) {
            launchActivity(MainActivity.class, null, false);
            launchActivity(OfflineHintDialogActivity.class, null, false);
            pendingOfflineHint = false;
        } else {
            handleSchemeIntent();
            checkWebParams();//判断webParams是否为空加载网页的
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Opens the information page once per set flag. The flag is cleared before the page opens, so
     * later resumes do not open it again. The member id and access token are appended to the query
     * string.
     */
    private void checkWebParams() {
        Log.e("进入了onResume", (Boolean) JenoPrefs.getPref(MainActivity.this, "ISWBPARAMS", false)+"");
        boolean wbParams = (Boolean) JenoPrefs.getPref(MainActivity.this, "ISWBPARAMS", false);


        if (wbParams) {
            JenoPrefs.putPref(this,"ISWBPARAMS", false);
            String url = "https://api.farmservice.example:6006/FarmingInfomation/Index/"
                    + "?MemberID=" + AppSettings.getInstance().getPreference("HMMemberId", "")
                    + "&Access_Token=" + AppSettings.getInstance().getPreference("HMACCESSTOKEN", "");
            startWebView(url, null);
        }
    }

    /**
     * Hands the URL and an optional type to the web view screen through the sendEntity and
     * MyWebViewActivity_Type extras.
     */
    private void startWebView(String url, String type) {

        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("sendEntity", url);
        intent.putExtra("MyWebViewActivity_Type", type);
        this.startActivity(intent);
    }


    private void startPushService() {
        Intent intent = new Intent(MainActivity.this, PullJpushRegistrationService.class);
        startService(intent);
    }

    private String apkUrl = "";

    @Override
    protected void onRestart() {
        // When the application flag is "1", the string "isAction" is posted on the default
        // EventBus and the flag is reset to "0", so each setting of the flag produces exactly one
        // post.
        super.onRestart();
        if (HMApplication.isShowActonOk.equals("1")) {
            de.greenrobot.event.EventBus.getDefault().post("isAction");
            HMApplication.isShowActonOk = "0";
        }
    }

    /**
     * Starts the log upload service. stopLogUpload stops it when the user confirms exit.
     */
    private void setupReserved()  {
        startService(new Intent(MainActivity.this, LogUploadService.class));
    }

    private void initDaoConfig() {
        dbConfig = HMApplication.getDaoConfig();
    }


    private boolean pendingOfflineHint;//是否被挤下线
    private String  tabColor;


    /**
     * setChecked can trigger onCheckedChanged, which tracks the friend-circle entry and shows tab
     * 2 before this method tracks it again and shows the given page.
     */
    private void selectTabAndNotify(int page) {
        friendGroupCircleBtn.setChecked(true);
        EventTracker.getInstance().track("NongYouCircleEntry",HMApplication.getContext());
        showTab(page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tabIndex:
                showTab(0);
                break;
            case R.id.rb_tabCheckCrop:
                showTab(1);
                break;
            case R.id.rb_tabFriendGroupCircle:// 显示朋友圈标签
                EventTracker.getInstance().track("NongYouCircleEntry",HMApplication.getContext());
                showTab(2);
                break;
            case R.id.rb_tabWorkManager:
                showTab(3);
                break;
            case R.id.rb_tabMy:
                EventTracker.getInstance().track("MineEntry",HMApplication.getContext());
                showTab(4);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Stops the update and location services and unregisters the kick listener, so neither the
        // services nor the listener outlive the activity.
        super.onDestroy();
        stopService(new Intent(MainActivity.this, UpdateService.class));
        stopService(new Intent(this, LocationService2.class));

        if (accountKickingManager != null) {

            accountKickingManager.unregister();
        }
    }

    /**
     * Starts UpdateService, the same service that onDestroy stops.
     */
    private void startUpdateService() {
        startService(new Intent(MainActivity.this, UpdateService.class));
    }


    /**
     * Every switch builds one transaction. It first hides all fragments and resets the button
     * colours, then adds the chosen fragment on its first use or shows it afterwards, sets
     * visibility hints and the My-tab icon, and commits with state loss allowed. That last step
     * keeps the commit from throwing after the activity's state has been saved.
     */
    private void showTab(int index) {
        // The title content is hidden first. Only the crop-check tab makes it visible again during
        // the switch.
        setTitleContentVisible(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (index) {
            case 0: // 首页
                indexBtn.setChecked(true);
                setTitleText("智农丰");
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
                indexBtn.setTextColor(getResources().getColor(R.color.titleBackgroundColor));

                if (indexFragment == null) {
                    //主界面tab
                    indexFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fLayout_mainContent, indexFragment);
                } else {
                    fragmentTransaction.show(indexFragment);
                }
                if (indexFragment != null) indexFragment.setUserVisibleHint(true);
                if (checkCropFragment != null) checkCropFragment.setUserVisibleHint(false);
                if (friendGroupCircleFragment != null)
                    friendGroupCircleFragment.setUserVisibleHint(false);
                // Leaving the My tab uses icon state 1, which shows the notice image while
                // hasNewNotice is still set and the normal image otherwise.
                onMyTab = false;
                updateMyTabIcon(1);
                break;
            case 1: // 作物检测
                checkCropBtn.setChecked(true);
                setTitleText("作物检测");
                titleBar.setVisibility(View.VISIBLE);
                setTitleContentVisible(true);
                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
                checkCropBtn.setTextColor(getResources().getColor(R.color.titleBackgroundColor));

                if (checkCropFragment == null) {
                    checkCropFragment = new CheckCropTabFragment();
                    fragmentTransaction.add(R.id.fLayout_mainContent, checkCropFragment);
                } else {
                    fragmentTransaction.show(checkCropFragment);
                }
                if (checkCropFragment != null) checkCropFragment.setUserVisibleHint(true);
                if (friendGroupCircleFragment != null)
                    friendGroupCircleFragment.setUserVisibleHint(false);
                onMyTab = false;
                updateMyTabIcon(1);
                break;
            case 2: // 好友圈
                friendGroupCircleBtn.setChecked(true);
                titleBar.setVisibility(View.GONE);

                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
                friendGroupCircleBtn.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                if (friendGroupCircleFragment == null) {
                    friendGroupCircleFragment = new FriendGroupHomeFragment();
                    // added at once, so that its views stand before the first page that it asks for below comes back
                    fragmentManager.beginTransaction().add(R.id.fLayout_mainContent, friendGroupCircleFragment).commitNowAllowingStateLoss();
                } else {
                    fragmentTransaction.show(friendGroupCircleFragment);
                }
                // Unlike the other tabs, this fragment needs no null check here: if it was just
                // created, the immediate commit above has already attached it.
                friendGroupCircleFragment.setUserVisibleHint(true);
                if (checkCropFragment != null) checkCropFragment.setUserVisibleHint(false);
                onMyTab = false;
                updateMyTabIcon(1);
                break;
            case 3: // 活动
                workManagerBtn.setChecked(true);
                setTitleText("活动");
                titleBar.setVisibility(View.GONE);

                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
                workManagerBtn.setTextColor(getResources().getColor(R.color.titleBackgroundColor));

                if (workManagerFragment == null) {
                    workManagerFragment = new ActivityWebFragment();
                    fragmentTransaction.add(R.id.fLayout_mainContent, workManagerFragment);
                } else {
                    fragmentTransaction.show(workManagerFragment);
                }
                if (checkCropFragment != null) checkCropFragment.setUserVisibleHint(false);
                if (friendGroupCircleFragment != null)
                    friendGroupCircleFragment.setUserVisibleHint(false);
                onMyTab = false;
                updateMyTabIcon(1);
                break;
            case 4: // 我的
                myBtn.setChecked(true);
                setTitleText("我的");
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setBackground(new ColorDrawable(Color.parseColor(tabColor)));
                myBtn.setTextColor(getResources().getColor(R.color.titleBackgroundColor));

                if (myFragment == null) {
                    myFragment = new MyTabFragment();
                    fragmentTransaction.add(R.id.fLayout_mainContent, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                if (myFragment != null) myFragment.setUserVisibleHint(true);
                if (checkCropFragment != null) checkCropFragment.setUserVisibleHint(false);
                if (friendGroupCircleFragment != null)
                    friendGroupCircleFragment.setUserVisibleHint(false);
                // Opening the My tab uses icon state 2, which shows the selected image and clears
                // hasNewNotice. This is the only place the badge is cleared.
                onMyTab = true;
                updateMyTabIcon(2);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 接收通知消息的EventBus
     */

    public void onEvent(MessageCenterBean messageCenterBean) {
        // Handler for posted MessageCenterBean events. While the My tab is shown, the notice is
        // ignored and hasNewNotice stays as it is. Otherwise icon state 3 shows the notice image
        // and sets the flag.
        if (!onMyTab) {
            updateMyTabIcon(3);
        }
    }

    //收到该条消息跳到指定页面
    public void onEvent(MainChooseFragmentBean mainChooseFragmentBean) {
        Log.i("测试是否回到朋友圈页面！！！", "有执行");
        // Shows the tab whose index the posted event carries. An index outside 0 to 4 hides every
        // fragment and shows none.
        showTab(mainChooseFragmentBean.getPosition());
    }


    /**
     * Type 1 picks the notice or normal image depending on hasNewNotice. Type 2 shows the selected
     * image and clears the flag. Type 3 shows the notice image and sets it. Skin images at indices
     * 15, 16 and 17 (files 16.png, 17.png and 18.png) are used only when the skin code is "2" or
     * "3" and loadSkinDrawables succeeds. Otherwise the built-in images are drawn at their minimum
     * size.
     */
    private void updateMyTabIcon(int type) {
        String skinCode = (String) AppSettings.getInstance().getPreference("KEY_SKINSTATE_CODE", "1");
        /**
         * 对皮肤进行判断，如果不为1则使用皮肤资源
         */
        boolean skinPic = false;
        if (skinCode.equals("2") || skinCode.equals("3")) {
            boolean skinStyle = loadSkinDrawables();
            if (skinStyle) {
                skinPic = true;
            }
        }
        switch (type) {
            case 1: // 默认
                Drawable d = null;
                Resources resources = getResources();
                // 设置上面的图片在TextView上并保持大小不变
                if (hasNewNotice) {
                    if (skinPic) {
                        d = skinDrawables.get(17);
                        int dimension = DimenUtil.dpToPx(this, 22);
                        d.setBounds(0, 0, dimension, dimension); // 设置长宽
                    } else {
                        d = resources.getDrawable(R.mipmap.ic_my_notice);
                        d.setBounds(new Rect(0, 0, d.getMinimumWidth(), d.getMinimumHeight()));
                    }
                } else {
                    if (skinPic) {
                        d = skinDrawables.get(15);
                        int dimension = DimenUtil.dpToPx(this, 22);
                        d.setBounds(0, 0, dimension, dimension); // 设置长宽
                    } else {
                        d = resources.getDrawable(R.mipmap.ic_my_normal);
                        d.setBounds(new Rect(0, 0, d.getMinimumWidth(), d.getMinimumHeight()));
                    }
                }
                myBtn.setCompoundDrawables(null, d, null, null);
                break;
            case 2:// 点击我,取消通知
                if (skinPic) {
                    Drawable d3 = skinDrawables.get(16);
                    int dimension = DimenUtil.dpToPx(this, 22);
                    d3.setBounds(0, 0, dimension, dimension);
                    myBtn.setCompoundDrawables(null, d3, null, null);
                } else {
                    Resources resources3 = getResources();
                    Drawable d3 = resources3.getDrawable(R.mipmap.ic_my_press);
                    d3.setBounds(new Rect(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight()));
                    myBtn.setCompoundDrawables(null, d3, null, null);
                }
                hasNewNotice = false;
                break;
            case 3: // 显示通知
                if (skinPic) {
                    Drawable skinNoticeDrawable = skinDrawables.get(17);
                    int dimension = DimenUtil.dpToPx(this, 22);
                    skinNoticeDrawable.setBounds(0, 0, dimension, dimension); // 设置长宽
                    myBtn.setCompoundDrawables(null, skinNoticeDrawable, null, null);
                } else {
                    Resources resources2 = getResources();
                    Drawable d2 = resources2.getDrawable(R.mipmap.ic_my_notice);
                    d2.setBounds(new Rect(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight()));
                    myBtn.setCompoundDrawables(null, d2, null, null);
                }
                hasNewNotice = true;
                break;
        }
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        //主界面tab
        indexBtn.setTextColor(getResources().getColor(R.color.tabNormalColor));
        // The normal colour is reset on all five buttons here, so showTab only has to set the
        // highlight colour on the chosen one.
        workManagerBtn.setTextColor(getResources().getColor(R.color.tabNormalColor));
        friendGroupCircleBtn.setTextColor(getResources().getColor(R.color.tabNormalColor));
        checkCropBtn.setTextColor(getResources().getColor(R.color.tabNormalColor));
        myBtn.setTextColor(getResources().getColor(R.color.tabNormalColor));
        if (indexFragment != null) {
            fragmentTransaction.hide(indexFragment);
        }
        if (workManagerFragment != null) {
            fragmentTransaction.hide(workManagerFragment);
        }
        if (friendGroupCircleFragment != null) {
            fragmentTransaction.hide(friendGroupCircleFragment);
        }
        if (checkCropFragment != null) {
            fragmentTransaction.hide(checkCropFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }


    /*******************************作物检测****************************************************/


    private void loadCropOptions() {

        // Touching outside the loading dialog closes it, while setCancelable(false) is meant to
        // block the back key. Either response path closes it through dismissLoading.
        loadingDialog10 = new LoadingDialog(MainActivity.this, getResources().getString(R.string.loading));
        loadingDialog10.setCancelable(false);
        loadingDialog10.setCanceledOnTouchOutside(true);
        loadingDialog10.show();


        SharedPreferences preferences1 = getSharedPreferences("HMREFERRERID", Context.MODE_PRIVATE);
        String accessToken = String.valueOf(AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        String appID = String.valueOf(AppSettings.getInstance().getPreference("HMAPPID", ""));
        Map<String, String> params = new HashMap<String, String>();
        // The same access token is sent as both Access_Token and UpdateToken, together with the
        // stored app id.
        params.put("AppID", appID);
        params.put("Access_Token", accessToken);
        params.put("UpdateToken", accessToken);
        String url = "https://api.farmservice.example:6006/HMApi/CropApi/CropsOptionFirstPart";
        Log.i("访问网址：", url);
        HttpUtil.post(MainActivity.this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                dismissLoading();
                Log.i("作物检测response===", responseString);
                try {
                    // Only the plant type menu is taken from the reply and saved. A parse failure,
                    // or any runtime exception thrown while saving, is caught here and only
                    // logged.
                    NewCheckCropGetDataObject newCheckCropGetDataObject = new Gson().fromJson(responseString, NewCheckCropGetDataObject.class);
                    saveCropPlantTypes(newCheckCropGetDataObject.getPlantTypeMenu());
                } catch (Exception e) {
                    Log.i("解析失败", "数据解析失败");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Log.i("提交失败", error.toString());

            }
        }, params);
    }

    /**
     * Builds a signed, encrypted request. A token is made from the parameter data and the current
     * time. The JSON of the time and the parameters is encrypted with a freshly created key, and
     * the sign key is appended. The whole string goes in form field A. The same cipher object
     * decrypts the reply, so each request pairs with its own key.
     */
    private void loadCheckCropBaseData(){
        String time = DateUtil.getCurrentTime();
        CheckCropGetBaseDataParam checkCropParam = new CheckCropGetBaseDataParam();
        String md5Token = SignUtil.createToken(checkCropParam.getAllData(), time);
        checkCropParam.setMToken(md5Token);
        BeanParent firstBase = new BeanParent();
        firstBase.setA(time);
        firstBase.setN(checkCropParam);
        String json = GsonUtil.GsonString(firstBase);
        String result = SignUtil.createKey();
        String signKey = SignUtil.createSignKey(result);
        final AesCipher aesCipher = new AesCipher(result);
        String encrypted = null;
        try {
            encrypted = aesCipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        json = encrypted + signKey;
        Map<String, String> params = new HashMap<String, String>();
        params.put("A", json);

        Log.i("作物检测基础数据参数：", params.toString());
        HttpUtil.post(MainActivity.this, "https://detect.farmservice.example:6012/HMCDApi/CropDetection/GetCropDetectionCollectAllTypeInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                try {
                    responseString = aesCipher.decrypt(responseString);
                    Log.i("作物检测基础数据result：", responseString);
                    CheckCropBaseObject checkCropBaseObject = GsonUtil.GsonToBean(responseString, CheckCropBaseObject.class);
                    // Only a code of "0" with a non-null result replaces the eight crop-check
                    // tables, in the listed order. The request failing, or a decryption or parse
                    // error, leaves the stored tables as they were.
                    if (checkCropBaseObject.getCode().equals("0") && checkCropBaseObject.getResult() != null) {
                        saveCheckCropProvinces(checkCropBaseObject.getResult().getLstProvince());
                        saveCheckCropAffectTypes(checkCropBaseObject.getResult().getLstAffectTypeNew());
                        saveCheckCropFieldTypes(checkCropBaseObject.getResult().getLstFieldTypeNew());
                        saveCheckCropSoilQualityTypes(checkCropBaseObject.getResult().getLstSoilQualityTypeNew());
                        saveCheckCropSpecialProcTypes(checkCropBaseObject.getResult().getLstSpecialProcTypeNew());
                        saveCheckCropFertTypes(checkCropBaseObject.getResult().getLstFertTypeNew());
                        saveCheckCropPharmacyTypes(checkCropBaseObject.getResult().getLstPharmacyTypeNew());
                        saveCheckCropAffectedPartTypes(checkCropBaseObject.getResult().getLstAffectedPartTypeNew());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }

    private void dismissLoading() {
        if (loadingDialog10 != null && loadingDialog10.isShowing()) {
            loadingDialog10.dismiss();
        }
    }
    /**
     * Cipher for the most recent field-data request. The response listener reads this field, not a
     * local copy, so the field has to still hold the key of the request being answered when the
     * reply is decrypted.
     */
    private AesCipher cipher;

    /**
     * Uses the same sign-and-encrypt scheme as loadCheckCropBaseData, with the member id as the
     * token data. A code of "0" saves the field plant-type tree and replaces every stored field
     * system code. The loading indicator is hidden on success, on error and on exceptions.
     */
    private void loadFieldBasicData() {
        this.showLoading();
        String time = DateUtil.getCurrentTime();

        GetBasicDataBean getBasicDataBean = new GetBasicDataBean();
        String memberID = (String) JenoPrefs.getPref(MainActivity.this, "HMMemberId", "");
        getBasicDataBean.setMemberId(memberID);
        String GetBasicDataToken = SignUtil.createToken(getBasicDataBean.getMemberId(), time);
        getBasicDataBean.setMToken(GetBasicDataToken);

        GetBasicDataBean_father getBasicDataBean_father = new GetBasicDataBean_father();
        getBasicDataBean_father.setA(time);
        getBasicDataBean_father.setN(getBasicDataBean);
        String entityPa = GsonUtil.GsonString(getBasicDataBean_father);//整个参数封装

        //字符串参数加密
        String result = SignUtil.createKey();//得到key
        String signKey = SignUtil.createSignKey(result);
        cipher = new AesCipher(result);
        String encrypted = null;
        try {
            encrypted = cipher.encrypt(entityPa);//把参数加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        entityPa = encrypted + signKey; //组合加密参数

        Map<String, String> params = new HashMap<String, String>();
        params.put("A", entityPa);
        Log.i("获取田地日志信息地址", "https://fieldlog.farmservice.example:6007/FLApi/CropApi/GetBasicData");
        HttpUtil.post(MainActivity.this, "https://fieldlog.farmservice.example:6007/FLApi/CropApi/GetBasicData", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                try {
                    responseString = cipher.decrypt(responseString);
                    Log.i("获取田地日志信息：", responseString);

                    FieldBasicDataBean fieldBasicDataBean = GsonUtil.GsonToBean(responseString, FieldBasicDataBean.class);
                    if(fieldBasicDataBean.getCode().equals("0")){
                        saveFieldPlantTypes(fieldBasicDataBean.getBasicData().getFieldPlantTypeMenu());
                        List<FieldSysCode> fieldSysCodes = fieldBasicDataBean.getBasicData().getFieldSysCode();
                        FieldSysCodeDao fieldSysCodeDao = DataAccessFactory.getInstance().createFieldSysCodeDao(MainActivity.this);
                        // All existing field system codes are deleted before the new list is
                        // inserted. If the reply carries an empty list, the table ends up empty.
                        fieldSysCodeDao.deleteAllFieldSyCode();
                        fieldSysCodeDao.insertAll(fieldSysCodes);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        }, params);
    }

    /**
     * Each save method follows the same pattern: delete every row of its table, then save one row
     * per list item in order. A DbException stops the loop, leaving the table cleared and holding
     * only the rows saved before the failure. Only DbException is caught, so other runtime
     * exceptions reach the caller.
     */
    private void saveFieldTypes(ArrayList<FieldTypeListBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(FieldTypeRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                FieldTypeListBean result = resultList.get(i);
                FieldTypeRecord fieldTypeDB = new FieldTypeRecord();
                fieldTypeDB.setCode(result.getCode());
                fieldTypeDB.setName(result.getName());
                db.save(fieldTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSoilQualityTypes(ArrayList<SoilQualityTypeListBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(SoilQualityTypeDb.class);
            for (int i = 0; i < resultList.size(); i++) {
                SoilQualityTypeListBean result = resultList.get(i);
                SoilQualityTypeDb soilQualityTypeDB = new SoilQualityTypeDb();
                soilQualityTypeDB.setCode(result.getCode());
                soilQualityTypeDB.setName(result.getName());
                db.save(soilQualityTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSoilPhTypes(ArrayList<SoilPHTypeListBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(SoilPhTypeDb.class);
            for (int i = 0; i < resultList.size(); i++) {
                SoilPHTypeListBean result = resultList.get(i);
                SoilPhTypeDb soilPhTypeDB = new SoilPhTypeDb();
                soilPhTypeDB.setCode(result.getCode());
                soilPhTypeDB.setName(result.getName());
                db.save(soilPhTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFieldClearModes(ArrayList<FieldClearModeTypeListBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(FieldCleanModeRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                FieldClearModeTypeListBean result = resultList.get(i);
                FieldCleanModeRecord fieldCleanModeDB = new FieldCleanModeRecord();
                fieldCleanModeDB.setCode(result.getCode());
                fieldCleanModeDB.setName(result.getName());
                db.save(fieldCleanModeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSpecialProcs(ArrayList<SpecialProcBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(SpecialProcRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                SpecialProcBean result = resultList.get(i);
                SpecialProcRecord specialProcDB = new SpecialProcRecord();
                specialProcDB.setCode(result.getCode());
                specialProcDB.setName(result.getName());
                db.save(specialProcDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveSowModes(ArrayList<SowModeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(SowModeDb.class);
            for (int i = 0; i < resultList.size(); i++) {
                SowModeBean result = resultList.get(i);
                SowModeDb sowModeDB = new SowModeDb();
                sowModeDB.setCode(result.getCode());
                sowModeDB.setName(result.getName());
                db.save(sowModeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveIrrigateStages(ArrayList<IrrigateStageBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(IrrigateStageRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                IrrigateStageBean result = resultList.get(i);
                IrrigateStageRecord irrigateStageDB = new IrrigateStageRecord();
                irrigateStageDB.setCode(result.getCode());
                irrigateStageDB.setName(result.getName());
                db.save(irrigateStageDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFerts(ArrayList<FertBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(FertRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                FertBean result = resultList.get(i);
                FertRecord fertDB = new FertRecord();
                fertDB.setCode(result.getCode());
                fertDB.setName(result.getName());
                db.save(fertDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFertModes(ArrayList<FertModeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(FertModeRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                FertModeBean result = resultList.get(i);
                FertModeRecord fertModeDB = new FertModeRecord();
                fertModeDB.setCode(result.getCode());
                fertModeDB.setName(result.getName());
                db.save(fertModeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveOtherNames(ArrayList<OtherNameListBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(OtherNameListDb.class);
            for (int i = 0; i < resultList.size(); i++) {
                OtherNameListBean result = resultList.get(i);
                OtherNameListDb otherNameDB = new OtherNameListDb();
                // The string ID is parsed to an int for the crop id. A non-numeric ID throws, and
                // that exception is not caught here.
                otherNameDB.setCropId(Integer.valueOf(result.getID()).intValue());
                otherNameDB.setPlantName(result.getPlantName());
                otherNameDB.setOtherNames(result.getOtherNames());
                otherNameDB.setPlantTypeId(result.getPlantTypeID());
                otherNameDB.setGrowthPeriodId(result.getGrowthPeriodID());
                Log.i("soilPHDB", otherNameDB.toString());
                Log.i("db", db.toString());
                db.save(otherNameDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens a three-level plant-type tree into one table, saving each parent before its
     * children. Levels one and two store id, parent id and type name. Level three stores id, plant
     * name, other names, plant type id and growth period id, without a parent id. For example, one
     * top item with two children holding three entries each gives 1 + 2 + 6 = 9 rows.
     */
    private void saveCropPlantTypes(ArrayList<PlantTypeMenuBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(PlantTypeMenuDb.class);
            for (int i = 0; i < resultList.size(); i++) {
                PlantTypeMenuBean result = resultList.get(i);
                PlantTypeMenuDb plantTypeMenuDB = new PlantTypeMenuDb();
                plantTypeMenuDB.setMenuId(Integer.valueOf(result.getID()).intValue());
                plantTypeMenuDB.setParentId(Integer.valueOf(result.getParentID()).intValue());
                plantTypeMenuDB.setPlantTypeName(result.getPlantTypeName());
                db.save(plantTypeMenuDB);
                for (int z = 0; z < result.getSecondChild().size(); z++) {
                    SecondChildBean secondChild = result.getSecondChild().get(z);
                    PlantTypeMenuDb secondChildDB = new PlantTypeMenuDb();
                    secondChildDB.setMenuId(Integer.valueOf(secondChild.getID()).intValue());
                    secondChildDB.setParentId(Integer.valueOf(secondChild.getParentID()).intValue());
                    secondChildDB.setPlantTypeName(secondChild.getPlantTypeName());
                    db.save(secondChildDB);
                    for (int y = 0; y < secondChild.getThreeChild().size(); y++) {
                        ThreeChildBean threeChild = secondChild.getThreeChild().get(y);
                        PlantTypeMenuDb threeChildDB = new PlantTypeMenuDb();
                        threeChildDB.setMenuId(Integer.valueOf(threeChild.getID()).intValue());
                        threeChildDB.setPlantName(threeChild.getPlantName());
                        threeChildDB.setOtherNames(threeChild.getOtherNames());
                        threeChildDB.setPlantTypeId(Integer.valueOf(threeChild.getPlantTypeID()).intValue());
                        threeChildDB.setGrowthPeriodId(Integer.valueOf(threeChild.getGrowthPeriodID()).intValue());
                        db.save(threeChildDB);
                    }
                }
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flattening as saveCropPlantTypes, but into PlantTypeMenuDb2. The field-data reply fills
     * this table, and the crop-options reply fills the other, so the two trees never overwrite
     * each other.
     */
    private void saveFieldPlantTypes(ArrayList<PlantTypeMenuBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(PlantTypeMenuDb2.class);
            for (int i = 0; i < resultList.size(); i++) {
                PlantTypeMenuBean result = resultList.get(i);
                PlantTypeMenuDb2 plantTypeMenuDB = new PlantTypeMenuDb2();
                plantTypeMenuDB.setMenuId(Integer.valueOf(result.getID()).intValue());
                plantTypeMenuDB.setParentId(Integer.valueOf(result.getParentID()).intValue());
                plantTypeMenuDB.setPlantTypeName(result.getPlantTypeName());
                db.save(plantTypeMenuDB);
                for (int z = 0; z < result.getSecondChild().size(); z++) {
                    SecondChildBean secondChild = result.getSecondChild().get(z);
                    PlantTypeMenuDb2 secondChildDB = new PlantTypeMenuDb2();
                    secondChildDB.setMenuId(Integer.valueOf(secondChild.getID()).intValue());
                    secondChildDB.setParentId(Integer.valueOf(secondChild.getParentID()).intValue());
                    secondChildDB.setPlantTypeName(secondChild.getPlantTypeName());
                    db.save(secondChildDB);
                    for (int y = 0; y < secondChild.getThreeChild().size(); y++) {
                        ThreeChildBean threeChild = secondChild.getThreeChild().get(y);
                        PlantTypeMenuDb2 threeChildDB = new PlantTypeMenuDb2();
                        threeChildDB.setMenuId(Integer.valueOf(threeChild.getID()).intValue());
                        threeChildDB.setPlantName(threeChild.getPlantName());
                        threeChildDB.setOtherNames(threeChild.getOtherNames());
                        threeChildDB.setPlantTypeId(Integer.valueOf(threeChild.getPlantTypeID()).intValue());
                        threeChildDB.setGrowthPeriodId(Integer.valueOf(threeChild.getGrowthPeriodID()).intValue());
                        db.save(threeChildDB);
                    }
                }
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveAffectedParts(ArrayList<AffectedPartBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(AffectedPartRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                AffectedPartBean result = resultList.get(i);
                AffectedPartRecord affectedPartDB = new AffectedPartRecord();
                affectedPartDB.setCode(result.getCode());
                affectedPartDB.setName(result.getName());
                db.save(affectedPartDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveAffects(ArrayList<AffectBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(AffectRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                AffectBean result = resultList.get(i);
                AffectRecord affectDB = new AffectRecord();
                affectDB.setCode(result.getCode());
                affectDB.setName(result.getName());
                db.save(affectDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveFertDateTypes(ArrayList<FertDateTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(FertDateTypeRecord.class);
            for (int i = 0; i < resultList.size(); i++) {
                FertDateTypeBean result = resultList.get(i);
                FertDateTypeRecord fertDateTypeDB = new FertDateTypeRecord();
                fertDateTypeDB.setCode(result.getCode());
                fertDateTypeDB.setName(result.getName());
                db.save(fertDateTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }


    /**********作物检测基础数据表************/
    private void saveCheckCropProvinces(ArrayList<CheckCropBaseProvinceBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseProvinceDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseProvinceBean result = resultList.get(i);
                CheckCropBaseProvinceDB checkCropBaseProvinceDB = new CheckCropBaseProvinceDB();
                // The province's ID, not a code, is what gets stored in the code column.
                checkCropBaseProvinceDB.setCode(result.getID());
                checkCropBaseProvinceDB.setName(result.getName());
                db.save(checkCropBaseProvinceDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropAffectTypes(ArrayList<CheckCropBaseAffectTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseAffectTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseAffectTypeBean result = resultList.get(i);
                CheckCropBaseAffectTypeDB checkCropBaseAffectTypeDB = new CheckCropBaseAffectTypeDB();
                checkCropBaseAffectTypeDB.setCode(result.getCode());
                checkCropBaseAffectTypeDB.setName(result.getName());
                db.save(checkCropBaseAffectTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropFieldTypes(ArrayList<CheckCropBaseFieldTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseFieldTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseFieldTypeBean result = resultList.get(i);
                CheckCropBaseFieldTypeDB checkCropBaseFieldTypeDB = new CheckCropBaseFieldTypeDB();
                checkCropBaseFieldTypeDB.setCode(result.getCode());
                checkCropBaseFieldTypeDB.setName(result.getName());
                db.save(checkCropBaseFieldTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropSoilQualityTypes(ArrayList<CheckCropBaseQualityTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseQualityTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseQualityTypeBean result = resultList.get(i);
                CheckCropBaseQualityTypeDB checkCropBaseQualityTypeDB = new CheckCropBaseQualityTypeDB();
                checkCropBaseQualityTypeDB.setCode(result.getCode());
                checkCropBaseQualityTypeDB.setName(result.getName());
                db.save(checkCropBaseQualityTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropSpecialProcTypes(ArrayList<CheckCropSpecialProcTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropSpecialProcTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropSpecialProcTypeBean result = resultList.get(i);
                CheckCropSpecialProcTypeDB checkCropSpecialProcTypeDB = new CheckCropSpecialProcTypeDB();
                checkCropSpecialProcTypeDB.setCode(result.getCode());
                checkCropSpecialProcTypeDB.setName(result.getName());
                db.save(checkCropSpecialProcTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropFertTypes(ArrayList<CheckCropBaseFertTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseFertTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseFertTypeBean result = resultList.get(i);
                CheckCropBaseFertTypeDB checkCropBaseFertTypeDB = new CheckCropBaseFertTypeDB();
                checkCropBaseFertTypeDB.setCode(result.getCode());
                checkCropBaseFertTypeDB.setName(result.getName());
                db.save(checkCropBaseFertTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropPharmacyTypes(ArrayList<CheckCropPharmacyTypeBean> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropPharmacyTypeDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropPharmacyTypeBean result = resultList.get(i);
                CheckCropPharmacyTypeDB checkCropPharmacyTypeDB = new CheckCropPharmacyTypeDB();
                checkCropPharmacyTypeDB.setCode(result.getCode());
                checkCropPharmacyTypeDB.setName(result.getName());
                db.save(checkCropPharmacyTypeDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }

    private void saveCheckCropAffectedPartTypes(ArrayList<CheckCropBaseAffectedPartType> resultList) {
        try {
            org.xutils.DbManager db = x.getDb(dbConfig);
            db.delete(CheckCropBaseAffectedPartDB.class);
            for (int i = 0; i < resultList.size(); i++) {
                CheckCropBaseAffectedPartType result = resultList.get(i);
                CheckCropBaseAffectedPartDB checkCropBaseAffectedPartDB = new CheckCropBaseAffectedPartDB();
                checkCropBaseAffectedPartDB.setCode(result.getCode());
                checkCropBaseAffectedPartDB.setName(result.getName());
                db.save(checkCropBaseAffectedPartDB);
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same confirmation as showExitDialog, built with the support AlertDialog: confirming stops
     * the log upload service and finishes the activity.
     */
    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要退出吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopLogUpload();
                finish();

            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirming stops the log upload service before finishing the activity, so the upload does
     * not keep running after the exit. Cancelling only closes the dialog.
     */
    private void showExitDialog() {
        FriendGroupDialog.DialogBuilder builder = new FriendGroupDialog.DialogBuilder(MainActivity.this);
        builder.setMessage("你确定要退出吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopLogUpload();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.dismiss();
            }
        });
        builder.createDialog().show();
    }


    /**
     * Stops only LogUploadService. The update and location services are stopped in onDestroy.
     */
    private void stopLogUpload(){
        stopService(new Intent(MainActivity.this,LogUploadService.class));
    }
}
