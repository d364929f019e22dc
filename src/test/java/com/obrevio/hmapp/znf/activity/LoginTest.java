package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AesCipher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Logging in with an account that the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Before
    public void anAccount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The backend keeps the password encrypted with AesCipher, as a registration would store
        // it.
        standIn.server.backend().addAccount("13800000001", new AesCipher().encrypt("abc123"), "老王", "Farmer");
    }

    /**
     * Builds a fresh login screen and clicks login once. The reply arrives later, so callers must
     * wait for its effect.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_passWorld)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theRightPasswordReachesTheMainScreen() throws Exception {
        LoginActivity login = logIn("13800000001", "abc123");
        Intent main = StartChainTest.nextStarted(login, 20000);
        assertNotNull("login went nowhere", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("13800000001", "abc999");
        // Waits up to 20 seconds for a toast. Each round runs 100 ms of queued main-thread work
        // and sleeps 50 ms of real time, so the background reply can be posted.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must not start any screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
