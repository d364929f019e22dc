/*
 * A started service that returns START_NOT_STICKY and does nothing else; onBind returns null, so
 * it cannot be bound.
 */
package com.obrevio.hmapp.znf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 应用更新服务。主界面启动与停止它，不交给它任务（安装包由主界面自己下载），所以它启动后不做事。
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
