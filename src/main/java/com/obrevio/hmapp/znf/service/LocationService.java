/*
 * Keeps an AMap location client running in high-accuracy mode and turns each fix into an app-wide
 * update. Every start command replaces the client, configures GPS-first, address lookup and a 1000
 * ms interval, and starts locating. It also arms a repeating wakeup alarm that broadcasts a
 * LOCATION intent. Fixes arrive in onLocationChanged, which passes them to the handler as message
 * 1; the handler posts a CurrentLocationBean on EventBus and saves the address under
 * CurrentAddress. onDestroy cancels the alarm and releases the client.
 */
package com.obrevio.hmapp.znf.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import android.util.Log;

public class LocationService extends Service implements AMapLocationListener {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Intent locationIntent = null;
    private PendingIntent pendingIntent = null;
    private AlarmManager alarmManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //初始化定位
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位回调监听
        locationClient.setLocationListener(this);

        locationIntent = new Intent();
        locationIntent.setAction("LOCATION");
        IntentFilter filter = new IntentFilter();

        // Request code 0 with an identical intent yields the same PendingIntent on each start, so
        // the alarm set below replaces the earlier one.
        pendingIntent = PendingIntent.getBroadcast(this, 0, locationIntent, 0);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Options are filled in before setLocationOption so that the client starts with them.
        configureLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // Message 0 only prints a status line.
        handler.sendEmptyMessage(0);//开启定位


        if (alarmManager != null) {
            // The first broadcast comes about 2000 ms after this call, then one every 5000 ms,
            // waking the device.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 2000L, 5000, pendingIntent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created while the service is constructed, so it runs on the main thread; it overrides
     * dispatchMessage and handles each message directly.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    System.out.println("正在定位、、、、、、");
                    break;
                case 1:
                    // Only onLocationChanged sends message 1, and always with a non-null
                    // AMapLocation in obj.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    String  locationStr = loc.getAddress();
                    String  accuracy = String.valueOf(loc.getAccuracy());
                    Log.d("获取定位精度：", accuracy);

                    System.out.println("获取定位：" + locationStr);
                    CurrentLocationBean currentLocationBean = new CurrentLocationBean();
                    currentLocationBean.setLocationStr(locationStr);
                    currentLocationBean.setLoc(loc);
                    de.greenrobot.event.EventBus.getDefault().post(currentLocationBean);
                    // The latest address replaces the stored CurrentAddress value on every fix.
                    AppSettings.getInstance().putPreference("CurrentAddress", locationStr);

                    break;
                case 2:
                    System.out.println("停止定位。。。。。。。");
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because onDestroy can run without a start command having set
        // these fields.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (locationClient != null) {
            //释放定位客户端
            this.locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * The interval comes from the constant string "1000", parsed to 1000 ms between fixes.
     */
    private void configureLocationOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        String intervalStr = "1000";
        if (!TextUtils.isEmpty(intervalStr)) {
            locationOption.setInterval(Long.valueOf(intervalStr));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Null results are dropped, so the handler never sees a null fix.
        if (loc != null) {
            Message msg = handler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
