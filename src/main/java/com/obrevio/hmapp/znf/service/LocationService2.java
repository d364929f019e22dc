/*
 * Runs an AMap location client in continuous high-accuracy mode and publishes each fix.
 * onStartCommand rebuilds the client through initLocationClient and queues message 0, so
 * startLocation runs from the main-thread handler. The listener forwards each non-null fix as
 * message 1. That message posts a CurrentLocationBean on EventBus and stores the address under
 * CurrentAddress; message 2 stops locating. onDestroy clears the handler queue and then stops and
 * releases the client.
 */
package com.obrevio.hmapp.znf.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import de.greenrobot.event.EventBus;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import android.util.Log;

public class LocationService2 extends Service {
    /**
     * Null until the first start command; each later start replaces it.
     */
    private AMapLocationClient locationClient = null;
    //定位参数
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 创建一个Handler，在主线程处理定位回调
     */
    Handler handler = new Handler() {
        // Runs on the main thread, where the handler was created; message 0 starts, 1 publishes a
        // fix, 2 stops, and any other code is ignored.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //启动定位
                    locationClient.startLocation();
                    break;
                case 1:
                    // Message 1 always carries a non-null AMapLocation, since the listener only
                    // sends it for non-null results.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    //对定位结果进行处理
                    String locStr = loc.getAddress();
                    String accuracy = String.valueOf(loc.getAccuracy());
                    Log.d("获取定位精度：", accuracy);

                    System.out.println("获取定位：" + locStr);
                    CurrentLocationBean currentLocationBean = new CurrentLocationBean();
                    currentLocationBean.setLocationStr(locStr);
                    currentLocationBean.setLoc(loc);
                    EventBus.getDefault().post(currentLocationBean);
                    // Each fix overwrites the stored CurrentAddress.
                    AppSettings.getInstance().putPreference("CurrentAddress", locStr);
                    break;
                case 2:
                    stopLocation();//停止定位

                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Passes each fix to the handler as message 1 so that publishing happens on the handler's
     * thread; a null result is only printed.
     */
    com.amap.api.location.AMapLocationListener locationListener = new com.amap.api.location.AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                Message msg = handler.obtainMessage();
                msg.obj = loc;
                msg.what = 1;
                handler.sendMessage(msg);//发送信息
            } else {
                //定位失败
                System.out.println("定位失败，loc is null");
            }
        }
    };


    /*
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     * 回调函數：當系統開始調用服務的時候就會調用的方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // initLocationClient already applies the built options; the next line applies the same
        // object again.
        initLocationClient();
        locationClient.setLocationOption(locationOption);
        //启动定位　//将启动定位的工作放在Handler中去处理
        handler.sendEmptyMessage(0);
        return super.onStartCommand(intent, flags, startId);
    }

    /*
     * @see android.app.Service#onDestroy()
     * 當服務結束的時候、銷燬的時候調用的方法
     */
    @Override
    public void onDestroy() {
        /**
         * 在Sevice销毁时，停止定位并清空消息
         */
        if (handler != null) {
            // Clearing the queue drops every pending message, so no queued start or fix is handled
            // after the client is released below.
            handler.sendEmptyMessage(2);//停止定位
            handler.removeCallbacksAndMessages(null);
        }
        if (locationOption != null) {
            //停止定位
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /*
         * 初始化定位客户端
         */
    private void initLocationClient() {
        /**
         * 激活定位
         */
        if (locationClient != null) {
            // An existing client is stopped and released before replacement, so only one client
            // reports fixes.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());

        /**
         * 设置定位参数和监听函数
         */
        locationOption = buildLocationOption();
        // The options are set before the listener, and locating starts only later, from message 0.
        locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(locationListener);
    }

    //====================== Help ======================

    /*
         * 构建高精度模式的定位参数
         */
    private AMapLocationClientOption buildLocationOption() {
        // Continuous updates every 2000 ms, a 30000 ms network timeout, GPS first, address lookup
        // on and sensors off.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000L);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(false);

        option.setOnceLocationLatest(false);
        // Called on the class rather than on option, so this is a global setting, not part of this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);

        return option;
    }


    /**
     * 停止定位
     */
    private void stopLocation() {
        // Needs a client from an earlier start; it only stops updates and leaves the client in
        // place.
        locationClient.stopLocation();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
