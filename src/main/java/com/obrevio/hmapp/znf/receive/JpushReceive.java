/*
 * Handles push broadcasts from the JPush library. When an intent carries extra payload and is not
 * a notification-opened action, the payload JSON is parsed into a JpushGetDataBean and EventBus
 * events are posted by its type. For types other than WebLogin and BackSendMessage, the notice is
 * also stored in the xUtils database and the unread counts in HMApplication and in preferences go
 * up by one. After that the action is logged, and opening a notification starts MainActivity if a
 * member ID is stored or LoginActivity otherwise, passing on the extras.
 */
package com.obrevio.hmapp.znf.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.data.FriendGroupNoticeRecord;
import com.obrevio.hmapp.znf.entity.JpushGetDataBean;
import com.obrevio.hmapp.znf.entity.MessageCenterBean;
import com.obrevio.hmapp.znf.entity.SAPAuthorizedLoginBean;
import com.obrevio.hmapp.znf.entity.UserNoticeBean;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.Iterator;

import org.xutils.DbManager;
import org.xutils.x;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceive extends BroadcastReceiver {

    public String TAG = "Jpush";

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds log text from every extra: the notification ID is read as an int, the connection
        // flag as a boolean, and the extra JSON is expanded into one line per key; an empty extra
        // is logged and left out.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {

                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i("极光推送内容2", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("极光推送内容2", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String Rstr = bundle.getString("cn.jpush.android.EXTRA");

        // The notification-opened action is left out here, so tapping a notification only leads to
        // the launch further down.
        if (Rstr != null && !"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i("极光推送", "测试极光是否推送=" + Rstr);

            try {

                // A MessageCenterBean is posted before the payload is parsed, so it goes out even
                // when parsing fails.
                EventBus.getDefault().post(new MessageCenterBean());

                JpushGetDataBean dataBean = GsonUtil.GsonToBean(Rstr, JpushGetDataBean.class);

                // For type WebLogin, a SAPAuthorizedLoginBean carrying the payload's GUID is
                // posted only when account, password, DES password and member ID are all stored
                // non-empty.
                if (dataBean.getType().equals("WebLogin")) {

                    //免登陆
                    String aTotkeString = (String) AppSettings.getInstance().getPreference("HMACCOUNT", "");
                    String passWordString = (String) AppSettings.getInstance().getPreference("HMPASSWORLD", "");
                    String DESString = (String) AppSettings.getInstance().getPreference("HMPASSWORLDES3", "");

                    String userIdString = (String) AppSettings.getInstance().getPreference("HMMemberId", "");


                    if (!aTotkeString.equals("") && !passWordString.equals("") && !DESString.equals("") && !userIdString.equals("")) {
                        SAPAuthorizedLoginBean sapBean = new SAPAuthorizedLoginBean();
                        sapBean.setGUID(dataBean.getGUID());
                        EventBus.getDefault().post(sapBean);
                        EventBus.getDefault().post(new MessageCenterBean());
                    }


                } else if (dataBean.getType().equals("BackSendMessage")) {
                    // BackSendMessage posts only an empty UserNoticeBean and a MessageCenterBean;
                    // nothing is stored or counted.
                    UserNoticeBean userBean = new UserNoticeBean();
                    EventBus.getDefault().post(userBean);
                    EventBus.getDefault().post(new MessageCenterBean());
                } else {
                    // Any other type is posted as is, then saved as a notice record holding the
                    // alert text, the raw payload and the receive time in milliseconds.
                    EventBus.getDefault().post(dataBean);


                    String alertString = bundle.getString("cn.jpush.android.ALERT");

                    DbManager db = x.getDb(HMApplication.getDaoConfig());
                    FriendGroupNoticeRecord messageRecord = new FriendGroupNoticeRecord();
                    String nuString = String.valueOf(System.currentTimeMillis());

                    messageRecord.setAlert(alertString);
                    messageRecord.setExtras(Rstr);
                    messageRecord.setTime(nuString);

                    // A failed save is only printed; the counts below still go up.
                    try {
                        db.save(messageRecord);

                    } catch (org.xutils.ex.DbException e) {
                        e.printStackTrace();
                    }

                    HMApplication.INFOMESSAGECOUNT = HMApplication.INFOMESSAGECOUNT + 1;


                    // The persisted count is kept as a string: a stored "4" is parsed, increased
                    // and written back as "5"; with nothing stored it starts from "0".
                    int messageCount = Integer.valueOf(String.valueOf(AppSettings.getInstance().getPreference("INFOMESSAGECOUNT", "0")));
                    messageCount = messageCount + 1;

                    AppSettings.getInstance().setPreference("INFOMESSAGECOUNT", String.valueOf(messageCount));

                    EventBus.getDefault().post(new MessageCenterBean());
                    Log.i("推送类型alert", alertString);
                }

            } catch (Exception e) {
                // Any failure in parsing or handling, such as a payload without a type, is logged,
                // and the action handling below still runs.
                Log.e(TAG, "处理推送数据失败", e);
            }


            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        }


        // Action handling runs for every intent, whether or not the payload block ran; most
        // actions are only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            Log.i("推送过来的数据Title=", "" + bundle.getString("cn.jpush.android.EXTRA"));


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String userIdString = String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", ""));
            // A stored member ID decides the target: MainActivity when present, LoginActivity when
            // empty, both receiving the notification extras.
            if (userIdString != null && !userIdString.equals("")) {
                //打开自定义的Activity
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
                // removes activities above an existing instance of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, LoginActivity.class);
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection flag is read from the intent, with false as the default.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
