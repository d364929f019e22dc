/*
 * Shows a toast with the network state each time this receiver gets a broadcast, looking only at
 * the mobile and Wi-Fi networks. Both are read fresh from ConnectivityManager on every call, and
 * nothing is kept between broadcasts.
 */
package com.obrevio.hmapp.znf.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrevio.hmapp.znf.util.ToastUtil2;

/**
 * 网络连接发生变化时提示当前网络状态
 */
public class ConnectionChangeReceiver extends BroadcastReceiver
{
	@Override
    public void onReceive(Context context, Intent intent)
    {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
    	NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        
        // 设备不支持的网络类型返回null
        if((mMobileNetworkInfo == null || !mMobileNetworkInfo.isConnected())
                && (mWifiNetworkInfo == null || !mWifiNetworkInfo.isConnected()))
        {
        	// Reached only when neither network is connected; a single connected network of either
        	// type is enough for the other branch.
        	ToastUtil2.showToast(context, "当前网络不可使用");
        }
        else
        {
        	ToastUtil2.showToast(context, "当前网络正常");
        }
    }
}
