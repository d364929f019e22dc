/*
 * Listens on a WebSocket for the server's notice that this account has signed in on another
 * device. start stores the kick listener, connects through WsSetting and WsManager, and registers
 * a local broadcast receiver; each ACTION_CHECK_WEBSOCKET_SERVICE broadcast reconnects if
 * WsService is not running. Incoming messages are JSON objects: type "0" is answered with a login
 * message carrying the phone number and a persisted device id, and type "2" notifies the listener,
 * calls stop and runs LogoutHelper.logout. stop unregisters the receiver and closes WsManager, and
 * register and unregister simply delegate to start and stop.
 */
package com.obrevio.hmapp.znf.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.cache.SpUtil;
import com.obrevio.hmapp.sdklibrary.websocket.Util;
import com.obrevio.hmapp.sdklibrary.websocket.WsListener;
import com.obrevio.hmapp.sdklibrary.websocket.WsManager;
import com.obrevio.hmapp.sdklibrary.websocket.WsService;
import com.obrevio.hmapp.sdklibrary.websocket.WsSetting;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.AppSettings;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

//通过websocket接收账号在其他设备登录的通知
public class AccountKickingManager {
    /**
     * Action that screens send through LocalBroadcastManager to ask for a liveness check of the
     * socket service; the receiver is registered for this action only.
     */
    public static final String ACTION_CHECK_WEBSOCKET_SERVICE = "CHECK_WEBSOCKET_SERVICE_ACTION";
    /**
     * Preferences key for the generated device id, so the same id is reported in every login
     * message across restarts.
     */
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID_WS";
    /**
     * Set on each start call; if it is null, a kick still stops the connection and logs out but
     * notifies no one.
     */
    private OnKickListener kickListener;

    public void start(Context context, OnKickListener onKickListener) {
        kickListener  = onKickListener;
        connectWebSocket();
        //开启校验长连接是否存活的页面广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHECK_WEBSOCKET_SERVICE);
        LocalBroadcastManager.getInstance(context).registerReceiver(checkServiceReceiver,filter);
    }

    /**
     * 获取device_id，没有时生成并保存
     */
    private String getDeviceId() {
        // A missing and an empty stored value are treated alike: a random UUID is generated and
        // saved, and every later call returns that saved id.
        SpUtil spUtil = new SpUtil(HMApplication.getContext());
        String deviceId = spUtil.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            spUtil.setString(KEY_DEVICE_ID,deviceId);
        }
        return deviceId;
    }

    //建立WebSocket连接
    private void connectWebSocket(){
        // The heartbeat is the single string "a": it is sent as the beat, and an incoming message
        // counts as a reply only when it equals "a" exactly.
        new WsSetting("ws://203.0.113.10:9684/SSO", new WsSetting.WsSettingCallback() {
            @Override
            public String getHeartbeatContent() {
                return "a";
            }

            @Override
            public boolean isHeartbeatReply(String message) {
                return "a".equals(message);
            }
        });
        WsManager.getInstance().init(HMApplication.getContext());
        WsManager.getInstance().addListener(wsListener);
    }


    /**
     * Open and failure events are only logged; onMessage ignores null or empty text so the JSON
     * parser never sees it.
     */
    private WsListener wsListener = new WsListener() {
        @Override
        public void onOpen() {
            super.onOpen();
            Log.i("AccountKickingManager", "onOpen: ");
        }


        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            Log.i("AccountKickingManager", "onMessage: "+message);
            if(!TextUtils.isEmpty(message)){
                handleMessage(message);
            }
        }

        @Override
        public void onFailure() {
            super.onFailure();
            Log.i("AccountKickingManager", "onFailure: ");
        }

    };

    //处理服务器消息：type为0时发送登录信息，为2时表示账号在别处登录
    private void handleMessage(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws JSONException when "type" is missing, and the catch below only
            // prints it; types other than "0" and "2" fall through with no effect.
            String type = jsonObject.getString("type");
            if(type.equals("0")){
                WsManager.getInstance().send(buildLoginMessage());
            }else if(type.equals("2")){
                // On a kick the listener is told first, then stop tears down the receiver and
                // socket so no further messages arrive, and only then is local data cleared by the
                // logout.
                if (kickListener!=null) {
                    kickListener.onKicked();

                }
                stop();
                new LogoutHelper().logout();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 构建登录消息
     * <p>
     * content 描述
     * type    消息类型 1
     * mobilephone   登录账号
     * mobilephoneID    设备ID
     */
    private String buildLoginMessage() {
        // The phone number comes from AppSettings with "" as default, so a signed-out state sends
        // an empty account field rather than failing.
        String mobilePhone = (String) AppSettings.getInstance().getPreference("HMMOBILEPHONE", "");
        String deviceId = getDeviceId();
        JSONObject jsonObject = new JSONObject();
        try {
            // The reply is a type "1" message with empty content, for example
            // {"content":"","type":"1","mobilephone":<phone>,"mobilephoneID":<uuid>}.
            jsonObject.put("content", "");
            jsonObject.put("type", "1");
            jsonObject.put("mobilephone", mobilePhone);
            jsonObject.put("mobilephoneID", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put threw, the partly filled object is still serialised and sent.
        return jsonObject.toString();
    }

    /**
     * 注销广播并关闭websocket连接
     */
    public void stop() {
        if(checkServiceReceiver!=null)
            LocalBroadcastManager.getInstance(HMApplication.getContext()).unregisterReceiver(checkServiceReceiver);

        WsManager.getInstance().close();
    }

    /**
     * Alias for start.
     */
    public void register(Context context, OnKickListener onKickListener) {
        start(context, onKickListener);
    }

    /**
     * Alias for stop.
     */
    public void unregister() {
        stop();
    }

    BroadcastReceiver checkServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean serviceRunning = Util.isServiceRunning(HMApplication.getContext(), WsService.class.getName());
            // Reconnects only when WsService is not listed as running; a running service leaves
            // the existing connection alone.
            if(!serviceRunning){//服务未运行时重新连接
               connectWebSocket();
            }
        }
    };

/**
 * Called on the socket's message path when a type "2" message arrives, before the connection is
 * closed and logout runs.
 */
public interface OnKickListener{
        void onKicked();
}
}
