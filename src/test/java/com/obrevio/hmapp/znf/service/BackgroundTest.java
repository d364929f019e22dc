/*
 * Exercises work that runs outside any screen. JPush broadcasts are sent through the application
 * and drained on the main looper. Tapped tiles are recorded as ClickLogRecord rows in the xUtils
 * database and uploaded by ClickLogLollipopUnderService. The login entry of the operation log is
 * uploaded by LogUploadService. LocationService2 turns a location fix into the CurrentAddress
 * preference. Each test logs in through Session against a fresh StandInServer, then checks what
 * the backend received and what is left on the device.
 */
package com.obrevio.hmapp.znf.service;

import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.LoginActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.SAPAuthorizedLoginActivity;
import com.obrevio.hmapp.znf.data.ClickLogRecord;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.util.List;

/** What runs behind the screens: the push receiver, the click log, the operation-log upload and the location service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Sends a JPush-style broadcast and runs the receivers before returning. Single quotes in
     * extra become double quotes so the JSON can be written inline. A null extra sends the action
     * with no EXTRA and no ALERT.
     */
    private static void push(String action, String extra) {
        Intent message = new Intent(action);
        if (extra != null) message.putExtra("cn.jpush.android.EXTRA", extra.replace('\'', '"')).putExtra("cn.jpush.android.ALERT", "通知");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // Without idling the main looper, the receivers would not have run before the caller's
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushedMessagesOpenTheWebLoginApprovalRefreshTheNoticeDotAndOpenTheApp() throws Exception {
        // No one is logged in yet, so opening a notification leads to LoginActivity.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{'Type':'Other'}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Session.loggedIn(standIn, "13800000081", "小周", "User");
        main.findViewById(R.id.rb_tabMy).performClick();
        Session.settle(800);
        // The notice badge stays hidden while the backend holds no notices.
        assertEquals(View.GONE, main.findViewById(R.id.iv_myFragment_myNotice_show).getVisibility());
        // An unread notice is put in place first, so the BackSendMessage push that follows makes
        // the badge appear.
        standIn.server.backend().put("MemberUserManage/GetSendInformDetailList", new JsonParser().parse("{\"Title\":\"会议通知\",\"IsRead\":false}").getAsJsonObject());
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{'Type':'BackSendMessage'}");
        Screens.until("the unread notice's badge", () -> main.findViewById(R.id.iv_myFragment_myNotice_show).getVisibility() == View.VISIBLE, 20000);

        // A WebLogin push opens SAPAuthorizedLoginActivity and passes its GUID on as an extra.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{'Type':'WebLogin','GUID':'g-7'}");
        assertEquals("g-7", started(main, SAPAuthorizedLoginActivity.class).getStringExtra("KEY_SAPAUTHLOGIN_GUID"));
        // The same notification that opened LoginActivity before login now opens MainActivity.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{'Type':'Other'}");
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTilesTappedAreLoggedAndUploadedWhileTheServerCollectsClicks() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000082", "老李", "Farmer");
        AppSettings.getInstance().putPreference("CLICKCOLLECTSTATE", "0"); // as the login answer says when the server collects clicks
        main.findViewById(R.id.lin_tabindex_farmer_nongyezixun).performClick();
        main.findViewById(R.id.lin_tabindex_farmer_nongpinhui).performClick();
        // Each of the two taps stored one ClickLogRecord on the device.
        assertEquals(2, x.getDb(HMApplication.getDaoConfig()).findAll(ClickLogRecord.class).size());

        // Arguments 0 and 1 are the start flags and the start id.
        Robolectric.buildService(ClickLogLollipopUnderService.class).create().startCommand(0, 1); // as the main screen starts it on resume
        Screens.until("the click log uploaded", () -> !standIn.server.backend().list("FunctionLogApi/FunctionLogAdd").isEmpty(), 20000);
        List<JsonObject> kept = standIn.server.backend().list("FunctionLogApi/FunctionLogAdd");
        assertEquals(1, kept.size());
        // All records go up in one request, as a Log array in tap order.
        JsonArray log = kept.get(0).getAsJsonArray("Log");
        assertEquals(2, log.size());
        assertEquals("AgriculturalInfoEntry", log.get(0).getAsJsonObject().get("FunctionTypeCode").getAsString());
        assertEquals("CollectionOfFarmersEntry", log.get(1).getAsJsonObject().get("FunctionTypeCode").getAsString());
        // Records are removed only after the upload is answered, so this waits separately. A null
        // result and an empty list both count as cleared.
        Screens.until("the uploaded clicks cleared from the device", () -> {
            List<ClickLogRecord> left = x.getDb(HMApplication.getDaoConfig()).findAll(ClickLogRecord.class);
            return left == null || left.isEmpty();
        }, 20000);
    }

    @Test
    public void theLoginIsUploadedToTheOperationLogAndForgottenLocally() throws Exception {
        Session.loggedIn(standIn, "13800000083", "老李", "Farmer");
        // The check uses at least one, because the login itself writes an operation-log entry.
        assertTrue(DataAccessFactory.getInstance().createOperationLogDao(app()).getOperationLogs().size() >= 1);
        Robolectric.buildService(LogUploadService.class).create().startCommand(0, 1); // as the main screen starts it
        Screens.until("the operation log uploaded and forgotten locally", () -> {
            List<?> local = DataAccessFactory.getInstance().createOperationLogDao(app()).getOperationLogs();
            return local == null || local.isEmpty();
        }, 20000);
        List<JsonObject> kept = standIn.server.backend().list("MemberApi/AddOperationLog");
        assertEquals(1, kept.size());
        assertEquals("android", kept.get(0).get("AppType").getAsString());
        // OperationList holds JSON as text, so it is parsed again before the first operation's
        // type is read.
        JsonArray operations = new JsonParser().parse(kept.get(0).get("OperationList").getAsString()).getAsJsonArray();
        assertEquals("Login", operations.get(0).getAsJsonObject().get("OperationLogTypeCode").getAsString());
        List<?> left = DataAccessFactory.getInstance().createOperationLogDao(app()).getOperationLogs();
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void whereThePhoneIsBecomesTheCurrentAddressAndTheMainScreenStopsLocating() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000084", "老李", "Farmer");
        // create().get() returns the service without starting it. onStartCommand is then called
        // directly with an intent built from the main screen.
        LocationService2 service = Robolectric.buildService(LocationService2.class).create().get();
        service.onStartCommand(new Intent(main, LocationService2.class), 0, 1);
        AMapLocation fix = new AMapLocation("gps");
        fix.setAddress("山东省济南市历城区");
        service.locationListener.onLocationChanged(fix); // the location client reports a fix
        // Runs the work the fix posted, such as saving the address, before the preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals("山东省济南市历城区", AppSettings.getInstance().getPreference("CurrentAddress", ""));
        // Stopped services are drained in order until LocationService2 turns up. A null means none
        // are left, and the test fails.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        while (stopped != null && !stopped.getComponent().getClassName().equals(LocationService2.class.getName())) stopped = shadowOf(app()).getNextStoppedService();
        assertTrue("the main screen did not stop locating", stopped != null);
    }
}
