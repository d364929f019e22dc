package com.obrevio.hmapp.znf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.znf.service.LocationService2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: where the device is. The system starts the location service a screen asked for, and the device's
 * GPS reports a place (the AMap location client in that service reads it through the platform's location manager).
 */
public final class DevicePlace {
    private DevicePlace() {
    }

    /** Starts the location service (LocationService2) that the screen asked the system for. */
    public static void serviceStarted(Activity screen) {
        Intent asked;
        while ((asked = shadowOf(screen).getNextStartedService()) != null) {
            if (asked.getComponent().getClassName().equals(LocationService2.class.getName())) {
                Robolectric.buildService(LocationService2.class, asked).create().startCommand(0, 1);
            }
        }
    }

    /** The device's GPS reports this place, and the app has time to take it. */
    public static void at(double latitude, double longitude) throws InterruptedException {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Session.settle(4000);
    }
}
