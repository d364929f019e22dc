package com.obrevio.hmapp.znf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.sdklibrary.websocket.WsService;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.TimeUnit;

/** Logging in on another device sends this one offline, through the single-sign-on websocket. */
@RunWith(RobolectricTestRunner.class)
public class KickTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /** Robolectric does not run a started service: the main screen's start of the socket service is run here as Android would. */
    private static void startTheSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // The loop body is empty on purpose: the condition drains started services until it
        // reaches the WsService one, or null when none is left.
        while ((started = shadowOf(app).getNextStartedService()) != null && !WsService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNotNull("the main screen started no socket service", started);
        final Intent open = started;
        // Binding with the started intent and calling onStartCommand through the binder runs the
        // service's start on its real object; idling the main looper lets the queued connection
        // callback run before the helper returns.
        app.bindService(open, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((WsService.ServiceBinder) binder).getService().onStartCommand(open, 0, 1);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneOffline() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13400000001", "老孙", "Farmer");
        startTheSocketService();
        // The wait lets the socket connect and register; no started activity yet shows the app was
        // not sent offline on its own.
        Session.settle(3000);
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        WebSocket other = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create(standIn.server.url().replace("http", "ws") + "/SSO"), new WebSocket.Listener() {
                }).get(10, TimeUnit.SECONDS);
        other.sendText("{\"content\":\"\",\"type\":\"1\",\"mobilephone\":\"13400000001\",\"mobilephoneID\":\"another-phone\"}", true)
                .get(10, TimeUnit.SECONDS);

        Intent hint = null;
        long end = System.currentTimeMillis() + 20000;
        // Other started activities are skipped until the offline hint appears, with 20 seconds
        // allowed in all.
        while (System.currentTimeMillis() < end && (hint == null || !hint.getComponent().getClassName().equals(OfflineHintDialogActivity.class.getName()))) {
            hint = Session.nextStarted(main, 20000);
        }
        OfflineHintDialogActivity offline = Session.open(OfflineHintDialogActivity.class, hint);
        assertEquals("您的账号在另一台设备上登录,请重新登录", ((TextView) offline.findViewById(R.id.tv_offline_hint_text)).getText().toString());
        // Polls for up to 20 seconds until the stored HMACCESSTOKEN preference is empty.
        Screens.until(() -> "".equals(AppSettings.getInstance().getPreference("HMACCESSTOKEN", "")), 20000);
        assertEquals("", AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        // Confirming the hint must start the login screen and finish the main screen.
        offline.findViewById(R.id.tv_offline_hint_confirm).performClick();
        Intent login = shadowOf(offline).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // abort closes the second client without a closing handshake.
        other.abort();
    }
}
