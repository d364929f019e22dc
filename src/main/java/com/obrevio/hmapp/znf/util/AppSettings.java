/*
 * Holds one shared AppSettings object, reached through getInstance, that keeps an Android Context
 * and sends typed reads and writes of stored values to TypedPrefs under the string key constants
 * declared here. The context must be set with setContext or init(Context) before getPreference,
 * putPreference, their aliases or checkVersionState run, because each of them passes it straight
 * to the storage helpers. checkVersionState compares the stored version code with the installed
 * one and records a first run, an upgrade or no change, which getVersionState then reports. The
 * same object also builds a one-button MaterialDialog whose animations are created once and
 * reused.
 */
package com.obrevio.hmapp.znf.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * 本地存储
 */
public class AppSettings {
    /**
     * Set by the first getInstance call and then kept for the life of the process; objects made
     * with the public constructor are separate and carry their own context.
     */
    private static AppSettings instance;
    private boolean debugMode = false;
    /**
     * Passed to every storage and version helper; it stays null until setContext or init(Context)
     * is called, so those calls depend on that order.
     */
    private Context context;

    /**
     * Starts at VERSION_STATE_SAME, so getVersionState reports an unchanged version until
     * checkVersionState has run.
     */
    private int versionState = 3;
    /**
     * The three states checkVersionState can set: 1 when no earlier version string was stored, 2
     * when the stored and installed versions are reported as different, 3 otherwise.
     */
    public static final int VERSION_STATE_FIRST_RUN = 1;
    public static final int VERSION_STATE_UPGRADED = 2;
    public static final int VERSION_STATE_SAME = 3;
    /**
     * Used by checkVersionState as both the preferences file name and the key of the stored
     * version string.
     */
    public static final String APP_PREF_NAME = "HM2App";
    private String lastValue = "";
    /* TeQiid */
    public static final String HM_ID_KEY = "HMID";
    /* 用户代码 */
    public static final String USER_ID_KEY = "HMUserId";
    /* 农户id */
    public static final String FARMER_ID_KEY = "HMFarmerId";

    /* 账号 */
    public static final String ACCOUNT_KEY = "HMACCOUNT";
    /* 密码 */
    public static final String PASSWORD_KEY = "HMPASSWORLD";
    /* 软件版本号 */
    public static final String LOCATION_SHARE_VERSION_CODE_KEY = "LOCATIONSHAREVALUEVERSIONCODE";

    /*
     * 空白字符串
     */
    public static final String EMPTY_STRING = "";
    /*
     * 网络sap鉴权key
     */
    public static final String APP_ID_KEY = "HMAPPID";
    public static final String ACCESS_TOKEN_KEY = "HMACCESSTOKEN";

    /* 忘记密码手机号 */
    public static final String MOBILE_PHONE_KEY = "HMMOBILEPHONE";
    /* 注册标识 */
    public static final String REGISTER_MARK_KEY = "REGISTERMARK";
    /* 加密后的密码 */
    public static final String PASSWORD_ENCRYPTED_KEY = "HMPASSWORLDES3";

    /* 令牌有效时间 */
    public static final String EXPIRES_IN_KEY = "EXPIRES_IN";
    /* 登录时间 */
    public static final String LOGIN_DATE_TIME_KEY = "LOGINDATETIME";
    /* 极光注册ID */
    public static final String JPUSH_REG_ID_KEY = "JPUSHREGIID";
    /* 是否拿到Regid的前提下推送资是否会播放语音 */
    public static final String JPUSH_IS_GET_KEY = "JPUSHISGET";
    /* 推送消息声音 */
    public static final String JPUSH_VOICE_KEY = "JPUSHVOICE";
    /* 推送消息震动 */
    public static final String JPUSH_VIBRATE_KEY = "JPUSHVIBRATE";
    /* 问答 */
    public static final String DETECT_QA_KEY = "JIANCE_WENDA";
    /* 检测 */
    public static final String DETECT_DETECT_KEY = "JIANCE_JIANCE";
    /* 收藏-资讯 */
    public static final String FAVORITE_CONSULT_KEY = "SHOUCANG_ZIXUN";
    /* 收藏-检测 */
    public static final String FAVORITE_DETECT_KEY = "SHOUCANG_JIANCE";
    /* 已提问待回复 */
    public static final String QUESTION_PENDING_KEY = "QUESTION_STAY";
    /* 已回复 */
    public static final String QUESTION_ANSWERED_KEY = "QUESTION_ALREADY";
    /* wap用户通知 */
    public static final String USER_NOTICE_MESSAGE_KEY = "USERNOTICE_MESSAGE";

    /* 到期时间 */
    public static final String EXPIRE_TIME_KEY = "HMEXPIRETIME";
    /**
     * Each *_KEY string names one stored entry read through getPreference or written through
     * putPreference; constants with the same string share one entry, as FRIEND_GROUND_REFRESH_KEY
     * and FRIEND_GROUND_REFRESH_ALT_KEY do.
     */
    public static final String ID_NUMBER_KEY = "HMIDNUMBE";
    public static final String UNDERWRITE_KEY = "HMUNDERWRITE";

    public static final String PROVINCE_KEY = "HMPROVINCE";
    public static final String CITY_KEY = "HMCITY";
    public static final String COUNTY_KEY = "HMCOUNTY";
    public static final String CURRENT_ADDRESS_KEY = "CurrentAddress";
    public static final String POST_NAME_KEY = "HMPOSTNAME";

    /* 地块信息 */
    public static final String FIELD_NAME_KEY = "FIELDNAME";
    public static final String FIELD_AREA_KEY = "FIELDAREA";
    public static final String PROVINCE_ID_FIELD_KEY = "PROVINCEID_FIELD";
    public static final String PROVINCE_NAME_KEY = "PROVINCENAME";
    public static final String CITY_ID_FIELD_KEY = "CITYID_FIELD";
    public static final String CITY_NAME_KEY = "CITYNAME";
    public static final String COUNTY_NAME_KEY = "COUNTYNAME";
    public static final String COUNTY_ID_FIELD_KEY = "COUNTYID_FIELD";
    public static final String TOWN_ID_KEY = "TOWNID";
    public static final String TOWN_NAME_KEY = "TOWNNAM";
    public static final String VILLAGE_ID_KEY = "VILLAGEID";
    public static final String VILLAGE_NAME_KEY = "VILLAGENAME";
    public static final String TYPE_CODE_KEY = "TYPECODE";

    /* 注册申请成为专家是传入的参数 专家ID */
    public static final String EXPERT_ID_KEY = "EXPERTID";
    /* 成为专家描述 */
    public static final String EXPERT_DESCRIPTION_KEY = "EXPERTDESCRIPTION";

    public static final String FIELD_ID_KEY = "FIELDID";

    /* 官网域名 */
    public static final String GET_IP_ADDRESS_KEY = "GETIPADDRESS";

    /* 会员ID */
    public static final String MEMBER_ID_KEY = "HMMemberId";
    /* 会员类型代码 */
    public static final String MEMBER_TYPE_CODE_KEY = "HMMEMBERTYPECODE";
    /* 是否启用 */
    public static final String IS_START_USING_KEY = "HMISSTARTUSING";

    /*** 资料重传 ****/
    public static final String UPDATE_KEY = "Update";
    public static final String CREATE_KEY = "Creat";

    /*** 缓存 ****/
    public static final String SH_CHECK_CROP_ID_KEY = "SH_CheckCrop_ID";
    public static final String SH_NEW_CHECK_CROP_DATA_KEY = "SH_NewCheckCropData";

    // 新建农作物现场
    // 第一页
    public static final String SH_NEW_CHECK1_FIELD_AREA_KEY = "SH_NewCheck1_FieldArea";
    /**
     * Many page fields come in pairs, a base key and a *_NAME_KEY variant; they are separate
     * entries, so writing one leaves the other as it was.
     */
    public static final String SH_NEW_CHECK1_LOCATION_NAME_KEY = "SH_NewCheck1_LocationName";
    /**
     * These three keys use the prefix SH_NEWCHECK1_ in capitals, unlike the SH_NewCheck1_ keys
     * around them, so any lookup or clearing by prefix must cover both spellings.
     */
    public static final String SH_NEW_CHECK1_PROVINCE_KEY = "SH_NEWCHECK1_Province";
    public static final String SH_NEW_CHECK1_CITY_KEY = "SH_NEWCHECK1_City";
    public static final String SH_NEW_CHECK1_AREA_KEY = "SH_NEWCHECK1_Area";
    public static final String SH_NEW_CHECK1_FIELD_LOCATION_KEY = "SH_NewCheck1_FieldLocation";
    public static final String SH_NEW_CHECK1_FIELD_TYPE_KEY = "SH_NewCheck1_FieldType";
    public static final String SH_NEW_CHECK1_FIELD_TYPE_NAME_KEY = "SH_NewCheck1_FieldTypeName";
    public static final String SH_NEW_CHECK1_FIELD_TEXTURE_KEY = "SH_NewCheck1_FieldTexture";
    public static final String SH_NEW_CHECK1_FIELD_TEXTURE_NAME_KEY = "SH_NewCheck1_FieldTextureName";
    public static final String SH_NEW_CHECK1_FIELD_PH_KEY = "SH_NewCheck1_FieldPH";
    public static final String SH_NEW_CHECK1_FIELD_PH_NAME_KEY = "SH_NewCheck1_FieldPHName";
    public static final String SH_NEW_CHECK1_HISTORY_CROP_KEY = "SH_NewCheck1_HistoryCrop";
    public static final String SH_NEW_CHECK1_IS_DEEP_KEY = "SH_NewCheck1_IsDeep";
    public static final String SH_NEW_CHECK1_DEAL_WAY_KEY = "SH_NewCheck1_DealWay";
    public static final String SH_NEW_CHECK1_DEAL_WAY_NAME_KEY = "SH_NewCheck1_DealWayName";

    // 第二页
    public static final String SH_NEW_CHECK2_CROP_TYPE_ID_KEY = "SH_NewCheck2_CROPTYPEID";
    public static final String SH_NEW_CHECK2_CROP_ID_KEY = "SH_NewCheck2_CROPID";
    public static final String SH_NEW_CHECK2_CROP_NAME_KEY = "SH_NewCheck2_CropName";
    public static final String SH_NEW_CHECK2_CROP_DATE_KEY = "SH_NewCheck2_CropDate";
    public static final String SH_NEW_CHECK2_CROP_VARIETY_KEY = "SH_NewCheck2_CropVariety";
    public static final String SH_NEW_CHECK2_SEED_TREAT_KEY = "SH_NewCheck2_SeedTreat";
    public static final String SH_NEW_CHECK2_SEED_TREAT_NAME_KEY = "SH_NewCheck2_SeedTreatName";
    public static final String SH_NEW_CHECK2_GRAFT_KEY = "SH_NewCheck2_Graft";
    public static final String SH_NEW_CHECK2_MODE_KEY = "SH_NewCheck2_Mode";
    public static final String SH_NEW_CHECK2_MODE_NAME_KEY = "SH_NewCheck2_ModeName";
    public static final String SH_NEW_CHECK2_MARGIN_KEY = "SH_NewCheck2_Margin";
    public static final String SH_NEW_CHECK2_STAGE_KEY = "SH_NewCheck2_Stage";
    public static final String SH_NEW_CHECK2_STAGE_NAME_KEY = "SH_NewCheck2_StageName";
    public static final String SH_NEW_CHECK2_IRRIGATION_KEY = "SH_NewCheck2_Irrigation";
    public static final String SH_NEW_CHECK2_IRRIGATION_NAME_KEY = "SH_NewCheck2_IrrigationName";
    public static final String SH_NEW_CHECK2_FREQUENCY_KEY = "SH_NewCheck2_Frequency";
    public static final String SH_NEW_CHECK2_FERTLOG_KEY = "SH_NewCheck2_Fertlog";
    public static final String SH_NEW_CHECK2_FERTLOG_RESTORE_KEY = "SH_NewCheck2_FertlogRestore";

    // 第三页
    public static final String SH_NEW_CHECK3_AFFECTED_AREA_KEY = "SH_NewCheck3_AffectedArea";
    public static final String SH_NEW_CHECK3_AFFECTED_TYPE_KEY = "SH_NewCheck3_AffectedType";
    public static final String SH_NEW_CHECK3_AFFECTED_TYPE_NAME_KEY = "SH_NewCheck3_AffectedTypeName";
    public static final String SH_NEW_CHECK3_AFFECTED_EXTENT_KEY = "SH_NewCheck3_AffectedExtent";
    public static final String SH_NEW_CHECK3_AFFECTED_EXTENT_NAME_KEY = "SH_NewCheck3_AffectedExtentName";
    public static final String SH_NEW_CHECK3_AFFECTED_HIS_KEY = "SH_NewCheck3_AffectedHis";
    public static final String SH_NEW_CHECK3_AFFECTED_PART_KEY = "SH_NewCheck3_AffectedPart";
    public static final String SH_NEW_CHECK3_AFFECTED_PART_NAME_KEY = "SH_NewCheck3_AffectedPartName";
    public static final String SH_NEW_CHECK3_FIRST_DATA_KEY = "SH_NewCheck3_FirstData";
    public static final String SH_NEW_CHECK3_JUN_STATE_KEY = "SH_NewCheck3_Junstate";
    public static final String SH_NEW_CHECK3_CHONG_STATE_KEY = "SH_NewCheck3_Chongstate";
    public static final String SH_NEW_CHECK3_CAO_STATE_KEY = "SH_NewCheck3_Caostate";
    public static final String SH_NEW_CHECK3_TIAO_STATE_KEY = "SH_NewCheck3_Tiaostate";
    public static final String SH_NEW_CHECK3_PHOTO_LIST_KEY = "SH_NewCheck3_PhotoList";
    public static final String SH_NEW_CHECK3_REMARK_KEY = "SH_NewCheck3_Remark";
    /*************************** 会员升级信息 **************************/

    public static final String MEMBER_USER_CODE_KEY = "MEMBERUSERCODE";
    public static final String MEMBER_USER_PASSWORD_KEY = "MEMBERUSERPASSWORD";
    public static final String ID_NUMBER_PICTURE_FRONT_KEY = "IDNumberPictureFront";
    public static final String ID_NUMBER_PICTURE_BACK_KEY = "IDNUMBERPICTUREVERSO";
    public static final String NAME_KEY = "HMName";
    // 缩略头像
    public static final String THUMBNAIL_PORTRAIT_KEY = "HMTHUMBNAILPORTRAIT";
    // 头像
    public static final String PORTRAIT_KEY = "HMPORTRAIT";
    public static final String CODE_KEY = "HMCode";
    public static final String MEMBER_TYPE_NAME_KEY = "MEMBERTYPENAME";
    public static final String REMARKS_KEY = "HMREMARKS";
    public static final String TEAM_KEY = "HMTHEAM";
    public static final String REAL_NAME_KEY = "HMRealName";
    /*************************** 会员升级信息 **************************/

    /*************************** 会员信息 ***********************************/
    public static final String SALESMAN_CODE_KEY = "HMSALESMANCODE";
    public static final String TRADESMAN_VALUE = "Tradesman"; // 经济
    public static final String DEALER_VALUE = "Dealer"; // 经销商
    public static final String SALESMAN_VALUE = "Salesman"; // 业务员
    public static final String EMPTY_STRING_VALUE = "";
    /************************* 会员信息 ***********************************/

    /************************* 经纪认证 ***********************************/
    public static final String DEALER_RZ_RESULT_CODE_KEY = "DEALERRZRESULTCODE";
    public static final String DEALER_RZ_CODE_KEY = "DEALERRZCODE";
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;

    /***************************** 会员信息 **************************/

    public static final String REFERRER_ID_KEY = "HMREFERRERID";

    /*************************** 经销商认证 ******************************/
    public static final String DEALER_DESC_KEY = "HMDEALERDESC";

    public static final String DEALER_ID_KEY = "HMDEALERID";
    public static final String DEALER_NAME_KEY = "HMDEALERNAME";
    public static final String MEMBER_LEVEL_KEY = "MEMBERLEVEL";

    /**
     * HMPROVINCEID, HMCITYID and HMCOUNTYID are distinct entries from PROVINCE_KEY, CITY_KEY,
     * COUNTY_KEY and the *_ID_FIELD keys, and nothing in this class keeps them in step.
     */
    public static final String PROVINCE_ID_KEY = "HMPROVINCEID";

    public static final String CITY_ID_KEY = "HMCITYID";
    public static final String COUNTY_ID_KEY = "HMCOUNTYID";
    public static final String ADDRESS_KEY = "HMADDRESS";

    public static final String GPS_X_KEY = "HMGPSX";
    public static final String GPS_Y_KEY = "HMGPSY";
    public static final String BUSINESS_VOLUME_KEY = "HMBUSINESSVOL";
    public static final String COMPANY_SCALE_KEY = "HMCOMPANYSCALE";
    public static final String BUSINESS_BOUND_KEY = "HMBUSINESSBOUND";
    public static final String BUSINESS_ADDRESS_KEY = "HMBUSINESSADDRESS";
    public static final String CERTIFICATE_ONE_KEY = "HMCERTIFICATEONE";
    public static final String CERT_PIC_PATH_ONE_KEY = "HMCERTPICPATHONE";
    public static final String CERTIFICATE_TWO_KEY = "HMCERTIFICATETWO";
    public static final String CERT_PIC_PATH_TWO_KEY = "HMCERTPICPATHTWO";
    public static final String CERTIFICATE_THREE_KEY = "HMCERTIFICATETHREE";
    public static final String CERT_PIC_PATH_THREE_KEY = "HMCERTPICPATHTHREE";
    public static final String EXPERT_RZ_RESULT_CODE_KEY = "EXPERTRZRESULTCODE";
    /*************************** 经销商认证 **********************************/

    /********************** 创建种植记录传入后台的参数******************************/
    public static final String SJXD_LINK_KEY = "SJXDLINK";
    /********************** 创建种植记录传入后台的参数******************************/

    /********************** 自动弹出9键键盘高度 *******************************/
    public static final String KEYBOARD_HEIGHT_KEY = "KEYBOARDHEIGHT";

    /*************************** 种植记录 **********************************/
    public static final String CLICK_COLLECT_STATE_KEY = "CLICKCOLLECTSTATE";
    /*************************** 种植记录 **********************************/
    public static final String CROP_ID_KEY = "CROPID";
    public static final String PLANT_RECORD_OF_CROP_ID_KEY = "PLANTRECORDOFCROPID";
    public static final String CURRENT_FIELD_TYPE_KEY = "currentFieldType";
    public static final String FIELD_OF_CROP_ID_KEY = "FIELDOFCROPID";
    public static final String PLANT_TIME_KEY = "PLANTTIME";
    public static final String FARM_OPERATION_TYPE_NAME_KEY = "FARMOPERATIONTYPENAME";
    public static final String FARM_OPERATION_TYPE_CODE_KEY = "FARMOPERATIONTYPECODE";
    public static final String PLANT_ID_KEY = "PLANTID";
    public static final String GROW_CYCLE_NAME_KEY = "GROWCYCLENAME";
    public static final String GROW_CYCLE_CODE_KEY = "GROWCYCLECODE";
    /**
     * DEFAULT_SELECTION and DEFAULT_INDEX are static but not final, so any code may reassign them
     * and every reader sees the change; -1 is only their starting value.
     */
    public static int DEFAULT_SELECTION = -1;
    public static int DEFAULT_INDEX = -1;
    /*************************** 种植记录 **********************************/

    /*************************** 短信他人 **********************************/

    public static final String CURRENT_PHONE_NUMBER_KEY = "CURRENTPHONENUMBER";

    /*************************** 短信他人 **********************************/

    private com.flyco.animation.SlideExit.SlideBottomExit dialogStyle;
    /**
     * Both animation fields start null and are filled on first use by getDialogStyle and
     * getDialogAnimation, then reused by every dialog this object shows.
     */
    private com.flyco.animation.BounceEnter.BounceTopEnter dialogAnimation;
    /*** 缓存 ****/

    /* 给界面解锁 */
    public static boolean ENABLED_FLAG = true;



    /**
     * Returns whatever was last passed to setContext or init(Context), or null before either call.
     */
    public Context getContext() {
        return context;
    }

    /**
     * 初始化 Context
     *
     */
    public void setContext(Context context) {
        // Every later storage and version call on this object uses this value.
        this.context = context;
    }

    /**
     * 单例模式,只允许一个单例存在
     */
    public static AppSettings getInstance() {
        // The first call builds the object with the empty constructor, so its context is null
        // until setContext or init(Context) is called.
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * 检查此版本是第一次运行,还是更新过后的第一次运行,还是和之前保存的一个版本号.
     */
    public void checkVersionState() {
        // SharePrefs using app default name
        String previous_version = SharePrefs.getString2(context,
                APP_PREF_NAME, APP_PREF_NAME);
        // The installed version code is turned into a String so it can be compared with, and saved
        // the same way as, the stored value.
        String current_version = String.valueOf(AppInfoUtil.getVersionCode(context));
        String saveSoilType = (String) AppSettings.getInstance().getPreference(
                LOCATION_SHARE_VERSION_CODE_KEY, "");
        // An empty stored version means none has been recorded yet, so this run counts as the
        // first and the current code is saved.
        if (TextUtils.isEmpty(previous_version)) {
            versionState = VERSION_STATE_FIRST_RUN;
            // The version record is written through SharePrefs, a different helper from the
            // TypedPrefs calls used for the other keys.
            SharePrefs.putString(context, APP_PREF_NAME, APP_PREF_NAME,
                    current_version);
        } else if (AppInfoUtil.isVersionChanged(previous_version, current_version)) {
            // Example: stored "5" and installed code 6 take this branch when
            // AppInfoUtil.isVersionChanged("5", "6") returns true; the state becomes 2 and "6" is
            // saved, so the next call compares against "6".
            versionState = VERSION_STATE_UPGRADED;
            SharePrefs.putString(context, APP_PREF_NAME, APP_PREF_NAME,
                    current_version);
        } else {
            // Nothing is written in this branch, so the stored version string stays as it was.
            versionState = VERSION_STATE_SAME;
        }
    }

    /**
     * @return 软件和上一次的状态
     */
    public int getVersionState() {
        // Meaningful only after checkVersionState; before that it returns the initial 3.
        return versionState;
    }

    /**
     * 根据传入的key值和默认值,返回当前的值.
     *
     * @param key
     *            储存数据时用的key
     * @param defaultValue
     *            默认的值
     * @return 当前key所保存的值或者默认值
     */
    public Object getPreference(String key, Object defaultValue) {
        // Every typed read funnels through this call with the stored context; callers cast the
        // Object result to the type of their default, as checkVersionState does with a String.
        return TypedPrefs.getPref(context, key, defaultValue);
    }

    /**
     * Alias of getPreference; get, put and setPreference all end in the same two TypedPrefs calls,
     * so changing those two methods changes every alias.
     */
    public Object get(String key, Object defaultValue) {
        return getPreference(key, defaultValue);
    }

    public void put(String key, Object value) {
        putPreference(key, value);
    }

    public void setPreference(String key, Object value) {
        putPreference(key, value);
    }

    /**
     * Same as setContext; it has to run before any read, write or version check on this object.
     */
    public void init(Context context) {
        setContext(context);
    }

    /**
     * Returns the singleton without setting a context, so it does not stand in for init(Context).
     */
    public static AppSettings init() {
        return getInstance();
    }

    /**
     * 根据key值,保存(key,value)到 SharedPreference 中
     *
     * @param key
     *            储存数据时用的key
     * @param value
     *            要保存的值
     */
    public void putPreference(String key, Object value) {
        // All writes, including those made through put and setPreference, arrive here and use the
        // stored context.
        TypedPrefs.putPref(context, key, value);
    }

    public void showSingleButtonDialog(Activity activity, String text,
                                       com.flyco.dialog.listener.OnBtnClickL onBtnClickL) {
        // A new dialog is built for each call, with the given text and a single button labelled
        // 确定.
        com.flyco.dialog.widget.MaterialDialog dialog = new com.flyco.dialog.widget.MaterialDialog(activity);
        // The show and dismiss animations come from the lazy getters, so one pair of animation
        // objects serves every dialog shown through this object.
        dialog.btnNum(1).content(text).isTitleShow(true).titleTextColor(Color.parseColor("#ffffff"))
                .btnText(new String[] { "确定" }).contentGravity(17).contentTextSize(16.0F)
                .showAnim(getDialogAnimation()).dismissAnim(getDialogStyle()).show();
        // With both touch-outside and back-key cancelling turned off, pressing the button is the
        // only way the user leaves the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The array holds exactly one listener, matching the single button set by btnNum(1).
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[] { onBtnClickL });
    }

    /**
     * Public, so other code can create objects outside the singleton; those have their own null
     * context and their own animation fields.
     */
    public AppSettings() {

    }

    public com.flyco.animation.SlideExit.SlideBottomExit getDialogStyle() {
        // Created on first use and kept; passing null to setDialogStyle makes the next call create
        // a fresh one.
        if (dialogStyle == null) {
            setDialogStyle(new com.flyco.animation.SlideExit.SlideBottomExit());
        }
        return dialogStyle;
    }

    /**
     * Replaces the exit animation for all later showSingleButtonDialog calls on this object.
     */
    public void setDialogStyle(com.flyco.animation.SlideExit.SlideBottomExit dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public com.flyco.animation.BounceEnter.BounceTopEnter getDialogAnimation() {
        // Created on first use and kept; passing null to setDialogAnimation makes the next call
        // build a new one.
        if (dialogAnimation == null) {
            setDialogAnimation(new com.flyco.animation.BounceEnter.BounceTopEnter());
        }
        return dialogAnimation;
    }

    /**
     * Replaces the entry animation for all later showSingleButtonDialog calls on this object.
     */
    public void setDialogAnimation(com.flyco.animation.BounceEnter.BounceTopEnter dialogAnimation) {
        this.dialogAnimation = dialogAnimation;
    }

    /***************************** 商户 ***********************************/
    /*** 扫码入库 ****/
    public static final String SCANN_CHURUKU_CHECK_KEY = "KEY_SCANNCHURUKU_CHECK";
    public static final String SCANN_CHURUKU_CHECK_CHU_KEY = "KEY_SCANNCHURUKU_CHECK_CHU";
    public static final String SCANN_CHURUKU_CHECK_RU_KEY = "KEY_SCANNCHURUKU_CHECK_RU";
    // 新扫码操作判断
    public static final String SCANN_CHURUKU_DATA_KEY = "KEY_SCANNCHURUKU_DATA";

    /***************************** 商户 ***********************************/
    /*** 主题色 ****/
    /* 主题色绿色(也就是编辑上传资料小标题颜色) */
    public static final String PRIMARY_COLOR_HEX = "#2DBE60";

    /*************************** 皮肤 ********************************/
    /* 皮肤信息颜色 */
    public static final String SKIN_INFO_SKIN_COLOR_KEY = "KEY_SKININFO_SKINCOLOR";
    /* 皮肤ID */
    public static final String SKIN_INFO_ID_KEY = "KEY_SKININFO_ID";
    /* 皮肤GUID */
    public static final String SKIN_INFO_GUID_KEY = "KEY_SKININFO_GUID";
    /* 字体颜色 */
    public static final String SKIN_INFO_SHOW_COLOR_KEY = "KEY_SKININFO_SHOWCOLOR";
    /* 皮肤图片 */
    public static final String SKIN_PIC_KEY = "skinpic";
    /* 皮肤信息测试 */
    public static final String SKIN_INFO_TEST_KEY = "KEY_SKININFO_CESHI";
    /* 皮肤保存状态 */
    public static final String SKIN_STATE_CODE_KEY = "KEY_SKINSTATE_CODE";
    /* 账本信息 */
    public static final String ZHANGBEN_SAVE_LOCAL_NAME_KEY = "KEY_ZHANGBEN_SAVE_LOCAL_NAME";
    public static final String ZHANGBEN_SAVE_LOCAL_PATH_KEY = "KEY_ZHANGBEN_SAVE_LOCAL_PATH";
    /* 绑定极光推送后跳转到信息中心 */
    public static final String BIND_JPUSH_PERSON_CENTER_KEY = "KEY_BINDJPUSH_PERSONCENTER";
    /* 自动登录获取app与token */
    public static final String SAP_AUTH_LOGIN_GUID_KEY = "KEY_SAPAUTHLOGIN_GUID";
    /* 兑换 */
    public static final String EXCHANGE_KEY = "EXCHANGE";
    /* 获取检测详情ID标示符 */
    public static final String GET_CHECK_CROP_DETAIL_ID_KEY = "GETCHECKCROPDETAILID";
    /* Bundle传值标示 */
    public static final String SET_AREA_EMPTY_ID_KEY = "SETAREAEMPTYID";
    public static final String RECOVER_TO_SHOUZAI_DATA_ID_KEY = "RECOVERTOSHOUZAIDATAID";
    public static final String RECOVER_TO_SHOUZAI_DATA_KEY = "RECOVERTOSHOUZAIDATA";

    /*************************** 皮肤 ********************************/

    /*** 信息中心 ****/
    /* 信息中心 个人消息中心推送 */
    public static final String USER_NOTICE_DETAIL_ID_KEY = "USER_NOTICE_DETAIL_ID";
    /* 信息中心 资讯详情 */
    public static final String INFO_MESSAGE_COUNT_KEY = "INFOMESSAGECOUNT";
    /* 信息中心 检测详情 */
    public static final String ACTIVITY_SCAN_KEY = "ACTIVITYSCAN";

    /*** 信息中心 ****/

    /*** 好友圈 ****/
    /** 好友圈公共资是否需要刷新 */
    public static final String FRIEND_GROUND_REFRESH_KEY = "friendgroundpublicisrefresh";

	/* 创建新现场农作物的农作物界面信息 */
    public static final String CREATE_NEW2_SHARED_PREFERENCE_KEY = "CREATENEW2_SHAREDPREFERENCE";
    /**
     * The CREATENEW2_ keys are separate from the SH_NewCheck keys even where the field names
     * match, such as field area, so values written under one set are not read through the other.
     */
    public static final String CREATE_NEW2_CROP_NAME_KEY = "CREATENEW2_CROPNAME";
    public static final String CREATE_NEW2_CROP_ID_KEY = "CREATENEW2_CROPID";
    public static final String CREATE_NEW2_CROP_VARIETY_KEY = "CREATENEW2_CROPVARIETY";
    public static final String CREATE_NEW2_PROVINCE_ID_KEY = "CREATENEW2__PROVINCEID";
    public static final String CREATE_NEW2_PROVINCE_KEY = "CREATENEW2__PROVINCE";
    public static final String CREATE_NEW2_CITY_ID_KEY = "CREATENEW2_CITYID";
    public static final String CREATE_NEW2_COUNTY_ID_KEY = "CREATENEW2_COUNTYID";
    public static final String CREATE_NEW2_ADDRESS_KEY = "CREATENEW2_ADDRESS";
    public static final String CREATE_NEW2_FIELD_AREA_KEY = "CREATENEW2_FIELDAREA";
    public static final String CREATE_NEW2_FIELD_TYPE_NEW_CODE_KEY = "CREATENEW2_FIELDTYPENEWCODE";
    public static final String CREATE_NEW2_FIELD_TYPE_NEW_NAME_KEY = "CREATENEW2_FIELDTYPENEWNAME";
    public static final String CREATE_NEW2_SOIL_QUALITY_TYPE_CODE_KEY = "CREATENEW2_SOILQUALITYTYPECODE";
    public static final String CREATE_NEW2_SOIL_QUALITY_TYPE_NAME_KEY = "CREATENEW2_SOILQUALITYTYPENAME";
    public static final String CREATE_NEW2_PRECEDING_CROP_KEY = "CREATENEW2_PRECEDINGCROP";
    public static final String CREATE_NEW2_PLANT_DATE_TIME_KEY = "CREATENEW2_PLANTDATETIME";
    public static final String CREATE_NEW2_ZHONGZI_DEAL_KEY = "CREATENEW2_ZHONGZIDEAL";
    public static final String CREATE_NEW2_ZHONGZI_YAOJI_KEY = "CREATENEW2_ZHONGZIYAOJI";
    public static final String CREATE_NEW2_GROWTH_PERIODS_KEY = "CREATENEW2_GROWTHPERIODS";
    public static final String CREATE_NEW2_AFFECTED_AREA_KEY = "CREATENEW2_AFFECTEDAREA";
    public static final String CREATE_NEW2_AFFECTED_TYPE_KEY = "CREATENEW2_AFFECTEDTYPE";
    public static final String CREATE_NEW2_DATE_TIME_FIRST_KEY = "CREATENEW2_DATETIMEFIRST";
    public static final String CREATE_NEW2_AFFECTED_PART_TYPE_KEY = "CREATENEW2_AFFECTEDPARTTYPE";
    public static final String CREATE_NEW2_SYMPTOM_DESCRIPTION_KEY = "CREATENEW2_SYMPTOMDESCRIPTION";
    public static final String CREATE_NEW2_STRING_FERTLOG_KEY = "CREATENEW2_STRINGFERTLOG";
    public static final String CREATE_NEW2_STRING_PHARMACY_LOG_KEY = "CREATENEW2_STRINGPHARMACYLOG";
    public static final String CREATE_NEW2_MESSAGE_BOARD_ID_KEY = "CREATENEW2_MESSAGEBOARDID";
    public static final String CREATE_NEW2_MESSAGE_BOARD_IS_EDIT_KEY = "CREATENEW2_MESSAGEBOARDISEIDT";

    /*************** 共享信息 ***********************/
    /* 作物检测创建界面的作物名称 */
    public static final String CROP_TEST_CREATE_ACTIVITY_CROP_NAME_KEY = "CROPTESTCREATEACTIVITY_CROPNAME";
    /* 分享的是否应该自动刷新 */
    public static final String FRIEND_GROUND_REFRESH_ALT_KEY = "friendgroundpublicisrefresh";

    /*************** 共享信息 ***********************/

    /* 更新dialog时间间隔 */
    public static final String UPDATE_DIALOG_TIME_KEY = "UPDATE_DIALOG_TIME";
    /* 空字符串 */
    public static final String EMPTY_VALUE_ONE = "";
    public static final String EMPTY_VALUE_TWO = "";
    /* 默认boolean类型标志位 */
    public static final boolean DEFAULT_FLAG_ONE = false;
    /**
     * Both default flags are final and false, so unlike ENABLED_FLAG they cannot be changed at run
     * time.
     */
    public static final boolean DEFAULT_FLAG_TWO = false;
}
