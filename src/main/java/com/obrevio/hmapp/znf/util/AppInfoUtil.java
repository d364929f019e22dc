/*
 * Reads app version data from the PackageManager, device details from Build and TelephonyManager,
 * and a stored user id from JenoPrefs. Each lookup that can fail returns "" or 0 instead of
 * throwing, so callers can show or send the values directly. The same-result aliases all lead into
 * getVersionName or getOperator.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 应用与设备信息：版本号、手机型号、运营商、IMEI。
 */
public class AppInfoUtil {

    /**
     * Any failure, including the package not being found, is logged and turned into null, and each
     * caller maps that null to its own fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** 版本名称，如 "1.0" */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A missing PackageInfo and a missing versionName both yield "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppInfo(Context context) {
        return getVersionName(context);
    }

    /** 版本号 */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isVersionChanged(String previousVersion, String currentVersion) {
        // previousVersion must not be null; a null currentVersion counts as changed.
        return !previousVersion.equals(currentVersion);
    }

    /** 手机型号 */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 网络运营商名称 */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getOperatorName(Context context) {
        return getOperator(context);
    }

    /** 设备唯一号（IMEI），读不到时为空串 */
    @SuppressWarnings("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; without it the SecurityException is
            // caught below and "" is returned.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    /** 当前员工用户ID */
    public static String getUserId(Context context) {
        // The cast requires the preference to have been stored as a String.
        return (String) JenoPrefs.getPref(context, "HMUserId", "");
    }
}
