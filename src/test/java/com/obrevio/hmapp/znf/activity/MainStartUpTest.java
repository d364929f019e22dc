package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obrevio.hmapp.Screens.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb;
import com.obrevio.hmapp.znf.data.PlantTypeMenuDb2;
import com.obrevio.hmapp.znf.entity.UpdateBean;
import com.obrevio.hmapp.znf.service.ClickLogLollipopUnderService;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.service.LogUploadService;
import com.obrevio.hmapp.znf.service.PullJpushRegistrationService;
import com.obrevio.hmapp.znf.util.JenoPrefs;
import com.obrevio.hmapp.znf.util.UpdateChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.x;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** What the main screen does as it starts: base data into the local tables, the update check, a waiting web login, its services. */
@RunWith(RobolectricTestRunner.class)
public class MainStartUpTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Turns every apostrophe into a double quote so that JSON can be written inline without
     * escaping; a value in these answers therefore cannot hold a literal apostrophe.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /**
     * Holds one top type, one second-level type under it and two plants under that. That makes
     * four entries with IDs 1 to 4, which matches the count of 4 asserted for both menu tables
     * below.
     */
    private static final String MENU = "[{'ID':'1','ParentID':'0','PlantTypeName':'粮食','SecondChild':[{'ID':'2','ParentID':'1','PlantTypeName':'谷物',"
            + "'ThreeChild':[{'ID':'3','PlantName':'小麦','OtherNames':'麦子','PlantTypeID':'2','GrowthPeriodID':'1'},"
            + "{'ID':'4','PlantName':'玉米','OtherNames':'苞米','PlantTypeID':'2','GrowthPeriodID':'1'}]}]}]";

    @Test
    public void aFarmersMainScreenFillsTheLocalTablesOffersTheUpdateAndStartsItsServices() throws Exception {
        standIn.server.backend().put("CropApi/CropsOptionFirstPart", json("{'PlantTypeMenu':" + MENU + "}"));
        standIn.server.backend().put("CropApi/GetBasicData", json("{'FieldPlantTypeMenu':" + MENU
                + ",'FieldSysCode':[{'Id':'7','CodeType':'SoilType','CodeValue':'1','CodeName':'沙土','DisplayOrder':'1'},"
                + "{'Id':'8','CodeType':'SoilType','CodeValue':'2','CodeName':'黏土','DisplayOrder':'2'}]}"));
        // Not mandatory, with two content lines that the dialog is expected to show joined by a
        // newline as "更快\n更稳".
        standIn.server.backend().put("ProductVersion/DownLoadLink", json("{'ProductVersionTypeCode':'android','VersionNumber':'2.1','version':'2.1',"
                + "'Link':'http://files.example/app.apk','Mandatory':false,'VersionContent':['更快','更稳']}"));

        MainActivity main = Session.loggedIn(standIn, "13800000011", "老王", "Farmer");
        // Opens the database with the application's own DaoConfig so the test reads the same
        // tables the screen writes.
        org.xutils.DbManager db = x.getDb(HMApplication.getDaoConfig());
        // Waits for all four results together because they arrive from separate asynchronous
        // calls; the asserts that follow repeat them one by one so a failure names the part that
        // is off.
        Screens.until("the base data kept and the update offered", () -> db.findAll(PlantTypeMenuDb.class).size() == 4 && db.findAll(PlantTypeMenuDb2.class).size() == 4
                && DataAccessFactory.getInstance().createFieldSysCodeDao(main).selectorAll().size() == 2 && ShadowDialog.getLatestDialog() != null, 20000);
        assertEquals(4, db.findAll(PlantTypeMenuDb.class).size());
        assertEquals("玉米", db.selector(PlantTypeMenuDb.class).where("id", "=", 4).findFirst().getPlantName());
        assertEquals(4, db.findAll(PlantTypeMenuDb2.class).size());
        assertEquals(2, DataAccessFactory.getInstance().createFieldSysCodeDao(main).selectorAll().size());

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", update);
        assertTrue(update.isShowing());
        assertNotNull(withText(update.getWindow().getDecorView(), "更快\n更稳"));

        Set<String> started = new HashSet<String>();
        // Drains every service the activity started into a set, so the check below ignores start
        // order and any duplicates.
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        for (Class<?> c : new Class<?>[]{LocationService2.class, PullJpushRegistrationService.class, ClickLogLollipopUnderService.class, LogUploadService.class}) {
            assertTrue(c.getSimpleName() + " not started: " + started, started.contains(c.getName()));
        }
    }

    /**
     * Set by updateFrom so a test can still reach the update dialog after that method returns.
     */
    private Dialog updateDialog;

    /** A forced update: its dialog's button downloads the package from the link the stand-in gives. */
    private MainActivity updateFrom(String link) throws Exception {
        // Mandatory is true here, unlike the first test, and the link is whatever the caller
        // passes, so the same setup can serve a good download and a failing one.
        standIn.server.backend().put("ProductVersion/DownLoadLink", json("{'ProductVersionTypeCode':'android','VersionNumber':'2.1','version':'2.1',"
                + "'Link':'" + link + "','Mandatory':true,'VersionContent':['更快']}"));
        // The downloaded package is read back from external storage, so write permission and a
        // mounted state are set before the login that starts the check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity main = Session.loggedIn(standIn, "13800000014", "老钱", "Farmer");
        // Waits for the latest dialog to show the "立即更新" button, then taps it to start the
        // download.
        Screens.until("the update offered", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新") != null, 20000);
        updateDialog = ShadowDialog.getLatestDialog();
        withText(updateDialog.getWindow().getDecorView(), "立即更新").performClick();
        return main;
    }

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = updateFrom(standIn.server.backend().keep("app.apk", "APK-2.1".getBytes("UTF-8")));
        Intent install = null;
        // Retries for up to 8000 ms of wall-clock time, settling 200 ms per pass and draining
        // started activities each time, because the install intent only comes once the download
        // finishes.
        for (long end = System.currentTimeMillis() + 8000; install == null && System.currentTimeMillis() < end; ) {
            Session.settle(200);
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        }
        assertNotNull("the installer was not asked", install);
        // This is the standard MIME type for an Android package, which marks the intent as one for
        // the installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File downloaded = new File(android.os.Environment.getExternalStorageDirectory(), "update.apk");
        assertEquals("APK-2.1", new String(java.nio.file.Files.readAllBytes(downloaded.toPath()), "UTF-8"));
    }

    @Test
    public void aFailedDownloadOffersToTryAgain() throws Exception {
        updateFrom(standIn.server.url() + "/files/none.apk");
        Dialog update = updateDialog;
        Screens.until(() -> withText(update.getWindow().getDecorView(), "下载失败，重新下载") != null, 20000);
        // An enabled button means the user can start the download again from the same dialog.
        assertTrue(withText(update.getWindow().getDecorView(), "下载失败，重新下载").isEnabled());
    }

    @Test
    public void theNewsLinkTheAppWasOpenedWithShowsOnTheMainScreen() throws Exception {
        // Stored before login; with this preference set the main screen is expected to open a web
        // page instead of staying put.
        JenoPrefs.putPref(RuntimeEnvironment.getApplication(), "ISWBPARAMS", true);
        MainActivity main = Session.loggedIn(standIn, "13800000013", "老赵", "Expert");
        Intent next = Session.nextStarted(main, 20000);
        assertNotNull(next);
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("sendEntity").contains(":6006/FarmingInfomation/Index/?MemberID="));
    }

    /** The update check the main screen makes on start, answered without a result code: no update, no crash. */
    @Test
    public void anUpdateAnswerWithoutACodeOffersNoUpdate() throws Exception {
        // The login runs first, and the no-code answer is set only afterwards, for the explicit
        // check below.
        MainActivity main = Session.loggedIn(standIn, "13800000015", "老孙", "Farmer");
        standIn.server.backend().put("ProductVersion/DownLoadLink", json("{'ProductVersionTypeCode':'android','VersionNumber':'2.1','code':null}"));
        // Seeded with a non-null bean so the final assertNull proves the callback really handed
        // back null rather than never writing.
        final UpdateBean[] answer = {new UpdateBean()};
        // Tells "not answered yet" apart from "answered with null" for the wait below.
        final boolean[] answered = {false};
        UpdateChecker.check(main, result -> { answer[0] = result; answered[0] = true; });
        Screens.until("the update check answered", () -> answered[0], 20000);
        assertNull(answer[0]);
    }
}
