/*
 * Robolectric tests that drive the app's crop-recognition screens against the server provided by
 * the standIn rule. Each test starts with list(), which grants permissions, logs a farmer in, can
 * seed recognitions into the backend under RECOGNITIONS, and waits until the list holds them. The
 * test then taps through screens, opening each newly started activity with Session helpers. It
 * asserts on views, toasts and what the backend kept. The LeafCamera shadow makes a photo taken in
 * the app yield the bytes of a test resource image. member is set inside list(), so recognition()
 * must only run after list() has started.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.checkcrop.CheckCropData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Crop recognition: the list, a new recognition through the camera, the detail, the filter, deleting, and one that timed out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CropRecognitionTest.LeafCamera.class)
public class CropRecognitionTest {
    /**
     * Backend path that holds both the seeded recognitions and the ones the app sends, so tests
     * read counts and fields back from it.
     */
    private static final String RECOGNITIONS = "HMDDApi/DiscernDetection/IssueDiscernDetection";
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Member ID of the farmer logged in by list(); every seeded recognition carries it as
     * MemberID.
     */
    private String member;

    /** Robolectric's camera, with the test picture (an image file) as what it takes. */
    @Implements(Camera.class)
    public static class LeafCamera extends ShadowCamera {
        /**
         * Runs in place of Camera.takePicture. The shutter and raw callbacks are ignored, and only
         * the jpeg callback gets the image bytes, with a null camera. A missing resource or a read
         * error becomes an AssertionError, so the test fails instead of the app waiting for a
         * picture.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try (InputStream leaf = CropRecognitionTest.class.getResourceAsStream("/checkcrop/leaf.jpg")) {
                jpeg.onPictureTaken(readAll(leaf), null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Copies the stream through a 4 KB buffer until read returns no more bytes, then hands
         * back everything read.
         */
        private static byte[] readAll(InputStream in) throws Exception {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }


    /**
     * Seeds one recognition. Its number is "SB-" plus the crop name, which is what numbers() reads
     * back, e.g. "SB-玉米". The tests use status "0" for waiting, "1" for a result and "2" for
     * failed, as the filter and timeout tests assert.
     */
    private void recognition(String crop, String status, String result, String created) {
        standIn.server.backend().put(RECOGNITIONS, CheckCropData.json("{'MemberID':'" + member + "','CropName':'" + crop + "','DiscernDetectionNo':'SB-" + crop
                + "','DiscernDetectionStatus':'" + status + "','DetectionResult':'" + result + "','Solution':'<p>喷施多菌灵</p>','CreateTime':'" + created + "'}"));
    }

    /**
     * Time the given milliseconds ago, in the server's "yyyy/MM/dd HH:mm:ss" form and the default
     * zone; now(3 * 86400000L) is three days back.
     */
    private static String now(long minusMillis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minusMillis));
    }

    /** Logs in and opens the recognitions from the farmer's home panel. */
    private CropTestListActivity list(boolean withTwo) throws Exception {
        // Granted up front so the camera, storage and location checks on these screens pass
        // without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Session.loggedIn(standIn, "13800000021", "老吴", "Farmer");
        member = Session.memberId(standIn, "13800000021");
        // Corn has a result from three days ago; wheat failed forty days ago with an empty result.
        if (withTwo) {
            recognition("玉米", "1", "玉米大斑病", now(3 * 86400000L));
            recognition("小麦", "2", "", now(40 * 86400000L));
        }
        // Gives the home screen time to load before its tile is tapped.
        Session.settle(1000);
        main.findViewById(R.id.rl_tabindex_farmer_shibiejiance).performClick();
        CropTestListActivity list = Session.open(CropTestListActivity.class, Session.nextStarted(main, 20000));
        ListView shown = (ListView) list.findViewById(R.id.lv_crop_list);
        // With no recognitions seeded, the count is already 0 at the first check, so this does not
        // wait for the list to load.
        Screens.until("the recognitions held", () -> shown.getAdapter().getCount() == (withTwo ? 2 : 0), 20000);
        return list;
    }

    /**
     * Joins each row's number, in adapter order, with a trailing ';'. Views are built fresh
     * through getView, so rows need not be on screen. Two rows give "SB-小麦;SB-玉米;" and an empty
     * list gives "".
     */
    private static String numbers(CropTestListActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_crop_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_crop_number)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void theRecognitionsAreListedAndADoneOneShowsItsResult() throws Exception {
        CropTestListActivity screen = list(true);
        // The older wheat recognition is expected first.
        assertEquals("SB-小麦;SB-玉米;", numbers(screen));
        ListView list = (ListView) screen.findViewById(R.id.lv_crop_list);
        // Position 1 is the corn recognition, the one with a result.
        list.performItemClick(null, 1, 1);
        CropDetailsActivity detail = Session.open(CropDetailsActivity.class, Session.nextStarted(screen, 20000));
        Screens.until("the recognition's result", () -> "检测结果：玉米大斑病".equals(((TextView) detail.findViewById(R.id.tv_crop_result)).getText().toString()), 20000);
        assertEquals("SB-玉米", ((TextView) detail.findViewById(R.id.tv_crop_number)).getText().toString());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsCutAndSentForRecognition() throws Exception {
        // Two crop names are put under the same path; choosing entry 0 later yields 番茄, the one
        // put last.
        standIn.server.backend().put("HMDDApi/DiscernDetection/GetDiscernDetectionCropList", CheckCropData.json("{'name':'玉米'}"));
        standIn.server.backend().put("HMDDApi/DiscernDetection/GetDiscernDetectionCropList", CheckCropData.json("{'name':'番茄'}"));
        CropTestListActivity screen = list(false);
        // The bottom menu's entry 0 starts a new recognition.
        Screens.tap(screen.findViewById(R.id.rl_take_photo));
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        CropTestCreateActivity create = Session.open(CropTestCreateActivity.class, Session.nextStarted(screen, 20000));
        // Lets the create screen load the crop names before the name field is tapped.
        Session.settle(1000);
        Screens.tap(create.findViewById(R.id.rl_view_crop_name));
        CheckCropData.choose(0);
        assertEquals("番茄", ((TextView) create.findViewById(R.id.et_cropcreate_cropname)).getText().toString());
        Session.settle(400);
        Screens.tap(create.findViewById(R.id.im_cropcreate_image));
        IdentifyCameraActivity camera = Session.open(IdentifyCameraActivity.class, Session.nextStarted(create, 20000));
        // LeafCamera answers the shot, and the picture must land in crop/test.jpg on external
        // storage before the cut screen opens.
        camera.findViewById(R.id.btn_identify_camera_take).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "crop/test.jpg").length() > 0);
        CropTestAlbumCutActivity cut = Session.open(CropTestAlbumCutActivity.class, Session.nextStarted(camera, 20000));
        Screens.tap(cut.findViewById(R.id.albumcut_bnt_enter));
        CropCreateActivity send = Session.open(CropCreateActivity.class, Session.nextStarted(cut, 20000));
        Screens.tap(send.findViewById(R.id.btn_identify));
        // Sending starts the list again with is_update set, and the create, camera, cut and send
        // screens have all finished.
        Intent back = Session.nextStarted(send, 20000);
        assertTrue(back.getBooleanExtra("is_update", false));
        assertTrue(create.isFinishing() && camera.isFinishing() && cut.isFinishing() && send.isFinishing());

        List<JsonObject> kept = standIn.server.backend().list(RECOGNITIONS);
        assertEquals(1, kept.size());
        assertEquals("番茄", kept.get(0).get("CropName").getAsString());
        // A new recognition is kept as waiting ("0"), with an image path the server stored under
        // /files/.
        assertEquals("0", kept.get(0).get("DiscernDetectionStatus").getAsString());
        assertTrue(kept.get(0).get("DetectionImage").getAsString().contains("/files/"));
        CropTestListActivity again = Session.open(CropTestListActivity.class, back);
        Screens.until("the recognition sent", () -> ((ListView) again.findViewById(R.id.lv_crop_list)).getAdapter().getCount() == 1, 20000);
        ((ListView) again.findViewById(R.id.lv_crop_list)).performItemClick(null, 0, 0);
        assertEquals("正在检测中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePictureMayComeFromTheAlbumInstead() throws Exception {
        list(false);
        // The camera screen is opened directly, since only its album path is under test.
        IdentifyCameraActivity camera = Session.open(IdentifyCameraActivity.class, new Intent(app(), IdentifyCameraActivity.class));
        camera.findViewById(R.id.btn_identify_camera_album).performClick();
        Intent album = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = CheckCropData.leafFile(new File(camera.getExternalCacheDir(), "album.jpg"));
        // The picked file is handed back as a file Uri, and the app copies it byte for byte to
        // crop/test.jpg, as the equal lengths show.
        shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        assertEquals(picked.length(), new File(Environment.getExternalStorageDirectory(), "crop/test.jpg").length());
        assertEquals(CropTestAlbumCutActivity.class.getName(), Session.nextStarted(camera, 20000).getComponent().getClassName());
    }

    /** Taps an entry of the list screen's bottom menu (0: new recognition, 1: filter). */
    private static void menu(CropTestListActivity screen, int entry) throws InterruptedException {
        Screens.tap(screen.findViewById(R.id.rl_take_photo));
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(entry).performClick();
    }

    @Test
    public void theFilterKeepsTheRecognitionsThatSucceeded() throws Exception {
        // The filter screen loads the crop names, so one is seeded.
        standIn.server.backend().put("HMDDApi/DiscernDetection/GetDiscernDetectionCropList", CheckCropData.json("{'name':'玉米'}"));
        CropTestListActivity screen = list(true);
        menu(screen, 1);
        Intent filter = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropTestRefreshActivity refresh = Session.open(CropTestRefreshActivity.class, filter);
        Session.settle(1000);
        // Picks the succeeded state and confirms. The refresh screen's result intent is then
        // delivered to the list by hand, because Robolectric does not pass it on.
        Screens.tap(refresh.findViewById(R.id.tv_crop_test_success));
        Screens.tap(refresh.findViewById(R.id.tv_croptest_ok));
        assertTrue(refresh.isFinishing());
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, shadowOf(refresh).getResultIntent());
        // Only the corn recognition, with status "1", is left; the failed wheat one is filtered
        // out.
        Screens.until("the recognitions that succeeded", () -> "SB-玉米;".equals(numbers(screen)), 20000);
    }

    @Test
    public void aRecognitionIsDeletedFromItsSwipeMenu() throws Exception {
        CropTestListActivity screen = list(true);
        ListView list = (ListView) screen.findViewById(R.id.lv_crop_list);
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)).getChildAt(1).performClick();
        // In this dialog the view named tv_friendgroupdialog_cancle confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
        Screens.until("the toast 删除成功", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("SB-玉米;", numbers(screen));
        // The deletion reaches the backend too, leaving one of the two seeded records.
        assertEquals(1, standIn.server.backend().list(RECOGNITIONS).size());
    }

    /** The list opened again after a recognition was sent the given time ago and got no result yet. */
    private CropTestListActivity waitingSince(long millis) throws Exception {
        list(false);
        recognition("玉米", "0", "", now(millis));
        CropTestListActivity screen = Session.open(CropTestListActivity.class, new Intent(app(), CropTestListActivity.class));
        Screens.until("the recognition listed", () -> ((ListView) screen.findViewById(R.id.lv_crop_list)).getAdapter().getCount() == 1, 20000);
        return screen;
    }

    @Test
    public void aRecognitionWithoutResultAfterAMinuteCountsAsFailed() throws Exception {
        // 120000 ms is two minutes, past the one-minute limit, so the app reports the record as
        // failed and the backend status turns "2".
        CropTestListActivity screen = waitingSince(120000);
        Screens.until("the recognition counted as failed", () -> "2".equals(standIn.server.backend().list(RECOGNITIONS).get(0).get("DiscernDetectionStatus").getAsString()), 20000);
        ListView list = (ListView) screen.findViewById(R.id.lv_crop_list);
        // The row is rebuilt with a result line once the list is shown again after the update.
        Screens.until("the list shown again with the recognition failed", () -> ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_crop_result)).getText().toString().startsWith("检测结果"), 20000);
    }

    @Test
    public void aRecognitionUnderWayHoldsBackANewOne() throws Exception {
        // waitingSince(0) makes a recognition sent just now, which blocks entry 0 of the menu; the
        // record stays waiting.
        menu(waitingSince(0), 0);
        assertEquals("您当前已有在线检测案例，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", standIn.server.backend().list(RECOGNITIONS).get(0).get("DiscernDetectionStatus").getAsString());
    }

    @Test
    public void aClosedServiceTakesNoNewRecognition() throws Exception {
        list(false);
        // The issue check answers false, so tapping the image shows the maintenance toast and the
        // camera is not opened.
        standIn.server.backend().put("HMDDApi/DiscernDetection/JudgeDiscernDetectionIssue", CheckCropData.json("{'result':'false'}"));
        CropTestCreateActivity create = Session.open(CropTestCreateActivity.class, new Intent(app(), CropTestCreateActivity.class));
        Screens.tap(create.findViewById(R.id.im_cropcreate_image));
        Screens.until("the toast that the service is closed", () -> "系统维护，检测服务暂时中止！请在系统开服后重新检测！".equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
