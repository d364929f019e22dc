package com.obrevio.hmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.obrevio.hmapp.sdklibrary.websocket.WsService;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.AesCipher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helper: a user logged in through the real login screen against the stand-in, and the screens that follow. */
public final class Session {
    public static final String PASSWORD = "abc123";

    private Session() {
    }

    /** The next screen the activity starts, waiting up to maxMillis while the main looper runs; null if none. */
    public static Intent nextStarted(Activity activity, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper for the given time while background requests answer. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Opens the screen that the intent names (it must be the one expected), set up and resumed. */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Holds an account with one role (e.g. "Farmer", "Dealer", "User" — a staff member, on the phone bound to the account —, "Expert"), logs it in and opens the main screen. */
    public static MainActivity loggedIn(StandInServer standIn, String phone, String name, String role) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        com.google.gson.JsonObject account = standIn.server.backend().addAccount(phone, new AesCipher().encrypt(PASSWORD), name, role);
        if (role.equals("User")) account.addProperty("BoundDevice", com.obrevio.hmapp.znf.util.DeviceIdUtil.getDeviceId()); // staff log in on their bound phone
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WsService.class),
                Robolectric.buildService(WsService.class).create().get().onBind(null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_passWorld)).setText(PASSWORD);
        Thread.sleep(350); // xUtils drops a tap that comes within 300 ms of the last one (a test before may have just tapped)
        login.findViewById(R.id.btn_login).performClick();
        return open(MainActivity.class, nextStarted(login, 20000));
    }
}
