/*
 * Holds the websocket address and the heartbeat callback in static fields that WsClient and
 * WsService read. Constructing a WsSetting sets both fields, and an empty address throws.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

import android.text.TextUtils;

public class WsSetting {
    public static String sWebsocketAddress;
    public static WsSettingCallback sWsSettingCallback;


    public WsSetting(String url, WsSettingCallback wsSettingCallback) {

        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Address cannot be empty");
        } else {
            sWsSettingCallback = wsSettingCallback;

            sWebsocketAddress = url;
        }

    }


    public interface WsSettingCallback {
        boolean isHeartbeatReply(String  s);

        String getHeartbeatContent();
    }
}
