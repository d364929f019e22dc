package com.obrevio.hmapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.service.LocationService2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * Test helper: the device stands at a place. Runs the location service that the app asked for
 * (LocationService2, which holds the real AMap location SDK) and gives the device a GPS fix there,
 * until the SDK has located it and the service has handed the fix to the app.
 */
public final class GpsFix {
    private CurrentLocationBean fix;

    private GpsFix() {
    }

    public void onEvent(CurrentLocationBean bean) {
        if (bean.getLoc().getErrorCode() == 0) fix = bean;
    }

    /** The fix the app received (AMap's coordinates, GCJ-02), or an AssertionError if none came. */
    public static CurrentLocationBean at(double latitude, double longitude) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent asked = shadowOf(app).getNextStartedService();
        while (asked != null && !LocationService2.class.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(app).getNextStartedService();
        }
        if (asked == null) throw new AssertionError("the app started no location service");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsFix listener = new GpsFix();
        EventBus.getDefault().register(listener);
        try {
            Robolectric.buildService(LocationService2.class, asked).create().startCommand(0, 1);
            for (int i = 0; i < 60 && listener.fix == null; i++) {
                step(manager, latitude, longitude);
            }
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        if (listener.fix == null) throw new AssertionError("no GPS fix reached the app");
        return listener.fix;
    }

    /** The device moves along the points ({latitude, longitude} each), a few GPS fixes at each, for whoever listens (e.g. a map's AMap client). */
    public static void walk(double[]... points) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (double[] point : points) {
            for (int i = 0; i < 3; i++) step(manager, point[0], point[1]);
        }
    }

    private static void step(LocationManager manager, double latitude, double longitude) throws InterruptedException {
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(latitude);
        gps.setLongitude(longitude);
        gps.setAccuracy(5);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(gps);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(50);
    }
}
