/*
 * Turns each connectivity broadcast into one boolean for its listener: true only when an active
 * network exists and reports connected.
 */
package com.obrevio.hmapp.sdklibrary.websocket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化时告诉监听者当前是否有可用网络
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    private NetworkChangedListener mListener;

    public NetworkChangedReceiver(NetworkChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the result is false. The listener has to be non-null,
        // because it is called without a check.
        mListener.onChange(info != null && info.isConnected());
    }
}
