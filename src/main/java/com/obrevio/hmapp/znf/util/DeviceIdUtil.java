package com.obrevio.hmapp.znf.util;

import android.provider.Settings;

import com.obrevio.hmapp.znf.HMApplication;

import java.util.UUID;

/**
 * 用户获取手机设备号
 */

public class DeviceIdUtil {

    // 获取android_id
    private static String getAndroidId() {
        // ANDROID_ID can be null, so it is normalised to "".
        String androidId = Settings.Secure.getString(HMApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (null == androidId) {
            androidId = "";
        }
        return androidId;
    }

    // 通过android_id生成UUID
    private static String buildUuidFromAndroidId() {
        String androidId = getAndroidId();
        // Both halves come from the same 32-bit hash, so the result never has more variety than
        // the hash. An empty id yields an empty string.
        if (androidId.isEmpty()) {
            return "";
        }
        UUID uuid = new UUID(androidId.hashCode(), (long) androidId.hashCode() << 32);
        return uuid.toString();
    }

    private static String getStoredUuid() {

        String uuid = (String) PrefsUtil.getPref(HMApplication.getContext(), "UUID", "");

        // A random UUID is generated and stored once, then reused on later calls.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) uuid)) {//没有保存过则生成新的UUID并保存
            uuid = UUID.randomUUID().toString();
            PrefsUtil.putPref(HMApplication.getContext(), "UUID", uuid);
        }
        return uuid;
    }

    public static String getDeviceId() {

        String uuid = buildUuidFromAndroidId();
        // The derived UUID is empty when there is no android_id, and then the stored fallback is
        // used.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty((CharSequence) uuid)) {//为空时使用本地保存的UUID
            uuid = getStoredUuid();
        }
        return uuid;
    }

}
