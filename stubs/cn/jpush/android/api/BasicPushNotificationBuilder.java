// Stand-in for the JPush client SDK's cn.jpush.android.api.BasicPushNotificationBuilder (notification style settings).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
