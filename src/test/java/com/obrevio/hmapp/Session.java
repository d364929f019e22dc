package com.obrevio.hmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.sdklibrary.websocket.WsService;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.DeviceIdUtil;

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

    /** The MemberID of the account's first role. */
    public static String memberId(StandInServer standIn, String phone) {
        return standIn.server.backend().account(phone).getAsJsonArray("roles").get(0).getAsJsonObject().get("MemberID").getAsString();
    }

    /**
     * Holds an account with one role (e.g. "Farmer", "Dealer", "User", "Expert") and the given fields (name, value, ...:
     * what login hands back, such as the ordering link SJXDLink), logs it in and opens the main screen. A staff ("User")
     * account's phone is its bound device.
     */
    public static MainActivity loggedIn(StandInServer standIn, String phone, String name, String role, String... fields) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JsonObject account = standIn.server.backend().addAccount(phone, new AesCipher().encrypt(PASSWORD), name, role);
        if ("User".equals(role)) account.addProperty("BoundDevice", DeviceIdUtil.getDeviceId()); // staff log in on their bound phone
        for (int i = 0; i + 1 < fields.length; i += 2) account.addProperty(fields[i], fields[i + 1]);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WsService.class),
                Robolectric.buildService(WsService.class).create().get().onBind(null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_passWorld)).setText(PASSWORD);
        Screens.tap(login.findViewById(R.id.btn_login)); // past xUtils' click guard: a test before may have just tapped
        return open(MainActivity.class, nextStarted(login, 20000));
    }
}
