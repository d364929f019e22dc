package com.obrevio.hmapp.znf.widgets;

import android.content.Context;
import android.os.Build;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.ClickLogRecord;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.NetworkUtil2;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Click collection: each tracked entry tap is stored as a ClickLogRecord (member, role, entry
 * code, app version, address, IP, Android version, Wi-Fi, time) while the server has click
 * collection switched on (CLICKCOLLECTSTATE "0"). The click-log services read the records,
 * upload them and clear them.
 */
public class EventTracker {

    private static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    private DbManager db() {
        return x.getDb(HMApplication.getDaoConfig());
    }

    private String pref(String key) {
        return String.valueOf(AppSettings.getInstance().getPreference(key, ""));
    }

    /** Stores one tap on the entry functionTypeCode. */
    public void trackEvent(String functionTypeCode, Context context) {
        if (!"0".equals(pref(AppSettings.CLICK_COLLECT_STATE_KEY))) {
            return;
        }
        ClickLogRecord record = new ClickLogRecord();
        record.setMemberId(pref("HMMemberId"));
        record.setMemberType(pref("HMMEMBERTYPECODE"));
        record.setFunctionTypeCode(functionTypeCode);
        record.setVersion(AppInfoUtil.getVersionName(context));
        record.setGpsAddress(pref("HMADDRESS"));
        record.setIp(pref("GETIPADDRESS"));
        record.setAndroidOrIosVersion("Android " + Build.VERSION.RELEASE);
        record.setIsWifi(NetworkUtil2.isWifi(context) ? "1" : "0");
        record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        try {
            db().save(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void track(String functionTypeCode, Context context) {
        trackEvent(functionTypeCode, context);
    }

    public void onEvent(String functionTypeCode, Context context) {
        trackEvent(functionTypeCode, context);
    }

    public void recordEvent(String functionTypeCode, Context context) {
        trackEvent(functionTypeCode, context);
    }

    /** Every stored record; null when the table cannot be read. */
    public List<ClickLogRecord> getClickLogs(Context context) {
        try {
            return db().findAll(ClickLogRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearClickLogs(Context context) {
        try {
            db().delete(ClickLogRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
