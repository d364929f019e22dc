/*
 * onStartCommand resets the try count and posts pullTask to a Handler built on the main thread.
 * Each run asks JPush for the ID; a non-empty ID is saved and the service stops, otherwise the
 * task reposts itself one second later. After the 30th empty result the service stops without
 * saving anything. onDestroy removes any pending run, so none fires after the service has stopped.
 */
package com.obrevio.hmapp.znf.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obrevio.hmapp.znf.util.AppSettings;

import cn.jpush.android.api.JPushInterface;

/**
 * 取得极光推送的注册ID（RegistrationID）并保存到偏好 JPUSHREGIID；未取到时每秒再取，最多取 30 次。
 */
public class PullJpushRegistrationService extends Service {

    private static final int MAX_TRIES = 30;
    private static final long INTERVAL_MILLIS = 1000L;

    private final Handler handler = new Handler();
    /**
     * Incremented at the start of each run. With MAX_TRIES 30, the ID is asked for at most 30
     * times, about 29 seconds from the first try to the last.
     */
    private int tries = 0;

    private final Runnable pullTask = new Runnable() {
        @Override
        public void run() {
            String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
            tries++;
            if (!TextUtils.isEmpty(registrationID)) {
                AppSettings.getInstance().putPreference("JPUSHREGIID", registrationID);
                stopSelf();
            } else if (tries < MAX_TRIES) {
                handler.postDelayed(this, INTERVAL_MILLIS);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start cancels the pending run first, so only one retry chain runs and the
        // count starts over from 0.
        handler.removeCallbacks(pullTask);
        tries = 0;
        handler.post(pullTask);
        // Not sticky: if the process is killed, the system does not restart the service to keep
        // retrying.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pullTask);
        super.onDestroy();
    }
}
