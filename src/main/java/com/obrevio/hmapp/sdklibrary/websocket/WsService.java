/*
 * Runs the websocket connection inside a service. Each open request resets the reconnect
 * machinery, opens the WsClient connection, starts heartbeats and registers for network changes.
 * mWsListener receives WsClient events and records in the ReconnectHandlerCallback whether the
 * socket is connected. It drops heartbeat replies and passes the other events to the one listener
 * set through the binder. Heartbeat, reconnect and network-change messages are posted through a
 * Handler whose callback is that same ReconnectHandlerCallback. onDestroy closes the client and
 * tears down the handler and receiver.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.obrevio.hmapp.sdklibrary.websocket.receiver.NetworkChangedListener;
import com.obrevio.hmapp.sdklibrary.websocket.receiver.NetworkChangedReceiver;
import com.obrevio.hmapp.sdklibrary.websocket.reconnect.ReconnectHandlerCallback;

public class WsService extends Service {
    /**
     * Value of the INTENT_KEY_ACTION extra that opens the connection. A missing extra reads as 0,
     * which matches no case.
     */
    public static final int ACTION_OPEN = 1;
    public static String INTENT_KEY_ACTION = "INTENT_KEY_ACTION";

    private Handler mReconnectHandler;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    private ReconnectHandlerCallback mReconnectHandlerCallback;

    private ServiceBinder serviceBinder;

    private WsListener wsListener;

    @Override
    public IBinder onBind(Intent intent) {
        // One binder per service instance, created on the first bind.
        if (serviceBinder == null) {
            serviceBinder = new ServiceBinder();
        }
        return serviceBinder;
    }

    public void setWsListener(WsListener wsListener) {
        this.wsListener = wsListener;
    }

    public class ServiceBinder extends Binder {
        public WsService getService() {
            return WsService.this;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra(INTENT_KEY_ACTION, 0);
            switch (action) {
                case ACTION_OPEN:
                    // A repeated open clears queued heartbeat and reconnect messages and
                    // unregisters the old receiver, so they do not pile up across opens.
                    if (mReconnectHandler != null) {
                        mReconnectHandler.removeCallbacksAndMessages(null);
                    }
                    if (mNetworkChangedReceiver != null) {
                        unregisterReceiver(mNetworkChangedReceiver);
                    }
                    mReconnectHandlerCallback = new ReconnectHandlerCallback();
                    // Handler(Callback) uses the looper of the calling thread. onStartCommand runs
                    // on the main thread, so the messages are handled there.
                    mReconnectHandler = new Handler(mReconnectHandlerCallback);

                    //开启websocket连接
                    WsClient.getInstance().init();
                    // WsClient posts its callbacks to the main looper and this code runs on the
                    // main thread, so this listener is in place before any callback runs.
                    WsClient.getInstance().setWsListener(mWsListener);
                    //开启心跳机制
                    sendHeartbeatHandlerMsg();

                    mNetworkChangedReceiver = new NetworkChangedReceiver(mNetworkChangedListener);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    // Connectivity and Wi-Fi state broadcasts all reach mNetworkChangedListener.
                    registerReceiver(mNetworkChangedReceiver, intentFilter);

                    break;
            }
        }

        return Service.START_REDELIVER_INTENT;//保证如果service已经被回收掉，进行的回调还会再次被执行
    }


    /**
     * Updates the connected flag on every event before forwarding the event to the listener set
     * through the binder.
     */
    private WsListener mWsListener = new WsListener() {
        @Override
        public void onOpen() {
            super.onOpen();

            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(true);
            }

            if (wsListener != null) {
                wsListener.onOpen();
            }
        }

        @Override
        public void onMessage(String s) {
            super.onMessage(s);

            //用于标识当前的websocket是连接成功的
            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(true);
            }

            // Heartbeat replies mark the socket as connected but are not forwarded to app
            // listeners.
            if (WsSetting.sWsSettingCallback != null && WsSetting.sWsSettingCallback.isHeartbeatReply(s)) {
                return;
            }

            if (wsListener != null) {
                wsListener.onMessage(s);
            }

        }

        @Override
        public void onFailure() {
            super.onFailure();

            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(false);
            }


            if (wsListener != null) {
                wsListener.onFailure();
            }
        }

        @Override
        public void onSendFail(String s) {
            super.onSendFail(s);

            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(false);
            }

            // Only a failed send asks for a reconnect here. Failure and close events just clear
            // the flag.
            sendReconnectHandlerMsg();

            if (wsListener != null) {
                wsListener.onSendFail(s);
            }
        }

        @Override
        public void onClosed() {
            super.onClosed();

            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(false);
            }

            if (wsListener != null) {
                wsListener.onClosed();
            }
        }

        @Override
        public void onClosing() {
            super.onClosing();

            if (mReconnectHandlerCallback != null) {
                mReconnectHandlerCallback.setWebSocketConnected(false);
            }

            if (wsListener != null) {
                wsListener.onClosing();
            }
        }
    };

    private void sendReconnectHandlerMsg() {
        if (mReconnectHandlerCallback != null) {
            mReconnectHandlerCallback.sendReconnectHandlerMsg(mReconnectHandler);
        }


    }


    private void sendHeartbeatHandlerMsg() {
        if (mReconnectHandlerCallback != null) {
            mReconnectHandlerCallback.sendHeartbeatHandlerMsg(mReconnectHandler);
        }

    }

    private void sendNetworkChangedMsg() {
        if (mReconnectHandlerCallback != null) {
            mReconnectHandlerCallback.sendNetworkChangedMsg(mReconnectHandler);
        }

    }

    private NetworkChangedListener mNetworkChangedListener = new NetworkChangedListener() {
        @Override
        public void onChange(boolean isConnected) {
            if (mReconnectHandlerCallback != null) {
                // The network status is stored on the callback, then a change message is queued on
                // the reconnect handler.
                mReconnectHandlerCallback.setNetWorkStatus(isConnected);
            }

            sendNetworkChangedMsg();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing the client also clears its listener, so the close events it triggers are not
        // relayed.
        WsClient.getInstance().close();

        if (mReconnectHandler != null) {
            // Pending heartbeat and reconnect messages are removed so none of them runs after the
            // service is gone.
            mReconnectHandler.removeCallbacksAndMessages(null);
            mReconnectHandler = null;
        }

        if (mNetworkChangedReceiver != null) {
            unregisterReceiver(mNetworkChangedReceiver);
        }
    }
}
