/*
 * Drives the socket keep-alive on one Handler: the owner posts messages through the three send
 * methods, and this callback handles them. mWebSocketConnected works as a liveness flag. A
 * heartbeat tick clears it before sending, so if it is still false at the next tick, no reply
 * arrived and a reconnect is tried. Reconnecting calls WsClient.init only while the network flag
 * is up and the socket flag is down.
 */
package com.obrevio.hmapp.sdklibrary.websocket.reconnect;

import android.os.Handler;
import android.os.Message;

import com.obrevio.hmapp.sdklibrary.websocket.WsClient;
import com.obrevio.hmapp.sdklibrary.websocket.WsSetting;

/**
 * 心跳与重连：每个心跳周期发送一次心跳内容，收到任何消息（含心跳回复）即视为连接正常；
 * 上个周期没有收到消息、发送失败或网络恢复时，在有网络的情况下重新连接。
 */
public class ReconnectHandlerCallback implements Handler.Callback {

    private static final int MSG_HEARTBEAT = 1;
    private static final int MSG_RECONNECT = 2;
    private static final int MSG_NETWORK_CHANGED = 3;

    /**
     * Heartbeat ticks come 30 s apart; a scheduled reconnect waits 5 s.
     */
    private static final long HEARTBEAT_INTERVAL = 30 * 1000;
    private static final long RECONNECT_DELAY = 5 * 1000;

    private boolean mWebSocketConnected;
    private boolean mNetWorkConnected = true;

    public void setWebSocketConnected(boolean connected) {
        mWebSocketConnected = connected;
    }

    public void setNetWorkStatus(boolean connected) {
        mNetWorkConnected = connected;
    }

    public void sendHeartbeatHandlerMsg(Handler handler) {
        // Removing the pending message first keeps at most one of each kind queued, so repeated
        // calls restart the delay instead of stacking ticks.
        handler.removeMessages(MSG_HEARTBEAT);
        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_INTERVAL);
    }

    public void sendReconnectHandlerMsg(Handler handler) {
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DELAY);
    }

    public void sendNetworkChangedMsg(Handler handler) {
        handler.removeMessages(MSG_NETWORK_CHANGED);
        handler.sendEmptyMessage(MSG_NETWORK_CHANGED);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HEARTBEAT:
                if (mWebSocketConnected) {
                    // 等待回复重新标记为已连接
                    mWebSocketConnected = false;
                    if (WsSetting.sWsSettingCallback != null) {
                        WsClient.getInstance().send(WsSetting.sWsSettingCallback.getHeartbeatContent());
                    }
                } else {
                    reconnect();
                }
                // The tick reschedules itself on the Handler that delivered it, so once started
                // the heartbeat keeps running until its message is removed.
                sendHeartbeatHandlerMsg(msg.getTarget());
                return true;
            case MSG_RECONNECT:
            // A delayed retry and a network change both go through the same guarded reconnect.
            case MSG_NETWORK_CHANGED:
                reconnect();
                return true;
        }
        // Returning false lets the Handler deal with other message codes itself.
        return false;
    }

    private void reconnect() {
        if (mNetWorkConnected && !mWebSocketConnected) {
            WsClient.getInstance().init();
        }
    }
}
