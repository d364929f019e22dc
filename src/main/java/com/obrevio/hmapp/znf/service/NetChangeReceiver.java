/*
 * Watches connectivity broadcasts and posts a FlagHolder on EventBus with the current connected
 * state. It then rebroadcasts that state as an action_network intent with the NetWorkState extra.
 */
package com.obrevio.hmapp.znf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.znf.util.FlagHolder;
import com.obrevio.hmapp.znf.util.NetworkUtil2;

/**
 * 自定义的网络状态广播接收者.
 * 网络状态改变时,发送连接标志并广播网络状态
 */
public class NetChangeReceiver extends BroadcastReceiver {
    /**
     * Starts false and keeps the last computed state for this receiver instance.
     */
    private boolean isConnected;

    @Override
    public void onReceive(final Context context, Intent intent) {
        //xml中注册时，需要在Action中添加 android.net.conn.CONNECTIVITY_CHANGE
        try {
            String action = intent.getAction();
            // Only the connectivity action refreshes the state; other actions go straight to the
            // finally block.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 获得网络连接状态
                isConnected = NetworkUtil2.isConnected(context);
                System.out.println("网络状态：" + isConnected);
                System.out.println("wifi状态：" + NetworkUtil2.isWifiConnected(context));
                System.out.println("移动网络状态：" + NetworkUtil2.isMobileConnected(context));
                System.out.println("网络连接类型：" + NetworkUtil2.getNetworkType(context));
                if (isConnected) { // 网络已连接
                    EventBus.getDefault().post(new FlagHolder(true));//已连接
                } else {
                    EventBus.getDefault().post(new FlagHolder(false));//网络未连接  标记一下
                }
            }
        } catch (Exception e) {

        } finally {
            // The finally block always sends this broadcast, even after an exception or for
            // another action, carrying whatever isConnected holds at that point.
            Intent networkIntent = new Intent("action_network");
            //把网络连接状态传过去
            networkIntent.putExtra("NetWorkState", isConnected);
            context.sendBroadcast(networkIntent);
        }

    }



}
