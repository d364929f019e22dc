// Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface: no push service here, nothing goes to the
// network; the registration id is the one the app keeps in its preferences (empty if none).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The id saved under "JPUSHREGIID" in the app's preferences file (jeno_hm), or "" when there is none. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jeno_hm", Context.MODE_PRIVATE).getString("JPUSHREGIID", "");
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
