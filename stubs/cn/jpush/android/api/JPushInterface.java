// Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface: no push service here, nothing goes to the
// network; init registers the device once under a random registration id, kept in the stand-in's own preferences.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
        android.content.SharedPreferences p = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        if (!p.contains("rid")) {
            p.edit().putString("rid", Long.toHexString(new java.util.Random().nextLong() & Long.MAX_VALUE)).apply();
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The id init gave this device, or "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("rid", "");
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }
}
