/*
 * Checks the published crop-check cases: the list under the crop-check tab, the filter screen
 * CropClassActivity, the favourite star, the detail screen's four tabs and a case's message board.
 * Before each test, the lookups and three cases are put in the backend: a finished corn case, a
 * wheat case still being processed, and an apple case that is not published. Only corn and wheat
 * should be listed. The helpers chain: cases() logs in, sets main and returns the list, detail()
 * taps a row and opens CheckDetailActivity, and board() opens MessageBoardActivity from the
 * detail's title bar. cases() therefore has to run first in every test.
 */
package com.obrevio.hmapp.znf.checkcrop;

import static com.obrevio.hmapp.znf.checkcrop.CheckCropData.CASES;
import static com.obrevio.hmapp.znf.checkcrop.CheckCropData.json;
import static com.obrevio.hmapp.znf.checkcrop.CheckCropData.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.CropClassActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.MessageBoardActivity;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckCropByCheckFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Published crop-check cases: the list, its filter, favourites and the four-tab detail. */
@RunWith(RobolectricTestRunner.class)
public class CheckCropCasesTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Endpoints whose kept requests the tests read back: board messages and favourite changes.
     */
    private static final String MESSAGES = "HMCDApi/CropDetection/CropDetectionAddConversation";
    private static final String FAVOURITES = "HMCDApi/CropDetection/UpdateCropDetectionCollect";
    /**
     * Set by cases(); detail() and the filter test start their screens from it.
     */
    private MainActivity main;
    /**
     * The IDs the backend gave the corn and wheat cases, compared with what the screens send.
     */
    private String corn, wheat;

    @Before
    public void threeCases() {
        // The lookup answers the crop-check tab stores when it opens; the detail screen turns
        // codes into names with them, such as S1 into 壤土.
        CheckCropData.lookups(standIn.server.backend());
        // The corn case is finished and carries one solution, one fertiliser entry and an expert
        // comment, which are the parts the four-tab test reads.
        corn = standIn.server.backend().put(CASES, json("{'CaseTitle':'山东省玉米','PlantName':'玉米','PlantID':'7','ProvinceID':'P1','ProvinceName':'山东省',"
                + "'AffectTypes':'病害','AffectTypesNew':'A1','GrowthPeriods':'出苗期','Address':'东营村','FieldArea':'12','IsPutaway':true,'BackgroundCasesStatusNewCode':'Finish',"
                + "'CropDetectionStatusCode':'Result','ExpertComment':'及时喷药，效果良好','SoilQualityTypeNewCode':'S1',"
                + "'lstCropDetectionSolutionDetailInfo':[{'theCropDetectionSolution':{'ID':1,'AffectName':'玉米大斑病','UsageDesc':'每亩50克','AffectTypes':'A1'},"
                + "'lstCripDetectionSolutionFormulation':[],'lstCropDetectionSolutionFeedbacksDetailInfo':[]}],"
                + "'lstViewFertLogNew':[{'FertTypeNewName':'复合肥','FertDosage':'20','FertDateTime':'2024-04-01'}]}")).get("ID").getAsString();
        // The wheat case is at the Solution stage, so the detail screen should refuse its result
        // tab.
        wheat = standIn.server.backend().put(CASES, json("{'CaseTitle':'河南省小麦','PlantName':'小麦','PlantID':'8','ProvinceID':'P2',"
                + "'AffectTypes':'虫害','IsPutaway':true,'BackgroundCasesStatusNewCode':'BeingProcessed','CropDetectionStatusCode':'Solution'}")).get("ID").getAsString();
        // IsPutaway false keeps this case off the published list.
        standIn.server.backend().put(CASES, json("{'CaseTitle':'山东省苹果','PlantID':'9','IsPutaway':false,'BackgroundCasesStatusNewCode':'Unclaimed'}"));
    }

    /** Logs in and opens the published cases (the crop-check tab's second page). */
    private ListView cases() throws Exception {
        // Logs in as a Farmer member.
        main = Session.loggedIn(standIn, "13800000012", "老孙", "Farmer");
        main.findViewById(R.id.rb_tabCheckCrop).performClick();
        Session.settle(1500);
        // Switches the crop-check tab to its published-case page.
        main.findViewById(R.id.tv_checkCropByCheck).performClick();
        // Waits for exactly two data rows, which also proves the unpublished case is left out.
        Screens.until("the two published cases", () -> Screens.rows((ListView) CheckCropData.page(main, CheckCropByCheckFragment.class).getView()
                .findViewById(R.id.lv_fragmentcropcheck2)) == 2, 20000);
        return (ListView) CheckCropData.page(main, CheckCropByCheckFragment.class).getView().findViewById(R.id.lv_fragmentcropcheck2);
    }

    private static String titles(ListView list) {
        // One "name/crop/damage;" group per data row, top down.
        return rows(list, R.id.tv_checkcrop2_name, R.id.tv_chechcrop2_cropname, R.id.tv_checkcrop2_binghai);
    }

    @Test
    public void thePublishedCasesAreListedNewestFirst() throws Exception {
        // Wheat, put after corn, is listed above it.
        assertEquals("河南省小麦/小麦/虫害;山东省玉米/玉米/病害;", titles(cases()));
    }

    @Test
    public void theFilterScreenNarrowsTheCasesToTheChosenCropAndDamage() throws Exception {
        ListView list = cases();
        ViewGroup title = (ViewGroup) main.findViewById(R.id.lLayout_titleContent);
        View filter = null;
        // The loop overwrites filter on each match, so the last visible child of the title bar is
        // the one tapped.
        for (int i = 0; i < title.getChildCount(); i++) if (title.getChildAt(i).isShown()) filter = title.getChildAt(i);
        // Two growth stages for the plant with ID 7, the corn.
        standIn.server.backend().put("HMApi/CropApi/GetPlantGrowthJsonForPlantID", json("{'ID':'7','PlantGrow':['出苗期','拔节期']}"));
        // A further case with the same crop and damage as corn but at 拔节期, added after the list
        // loaded; the awaited result holds the corn case alone.
        standIn.server.backend().put(CASES, json("{'CaseTitle':'山东省玉米二','PlantName':'玉米','PlantID':'7','AffectTypes':'病害','GrowthPeriods':'拔节期','IsPutaway':true}"));
        Screens.tap(filter);
        Intent filterScreen = Session.nextStarted(main, 20000);
        assertEquals(CropClassActivity.class.getName(), filterScreen.getComponent().getClassName());
        // The filter intent is captured and the screen is built from it directly, so the test
        // drives its lifecycle.
        ActivityController<CropClassActivity> screen = Robolectric.buildActivity(CropClassActivity.class, filterScreen).setup();
        ViewGroup periods = (ViewGroup) screen.get().findViewById(R.id.fl_plantBudding);
        Screens.until("the growth stages the screen opens with", () -> periods.getChildCount() == 2, 20000);
        // The first stage view is kept, so the wait below can tell that the stages were built
        // again.
        View opened = periods.getChildAt(0);
        Screens.tap(screen.get().findViewById(R.id.ll_plantname));
        // Picks crop 0 of the first group's first kind, 玉米 in the lookups, and checks that the
        // picker finished.
        CheckCropData.pickCrop(screen.get(), 0);
        // Runs the screen through pause, stop, restart, start and resume, as when the picker
        // closes over it; the wait below checks that the stages were rebuilt.
        screen.pause().stop().restart().start().resume();
        Screens.until("the chosen crop's two growth stages", () -> periods.getChildCount() == 2 && periods.getChildAt(0) != opened, 20000);
        assertEquals("玉米", ((TextView) screen.get().findViewById(R.id.tv_plantName)).getText().toString());
        Screens.tap(periods.getChildAt(0));
        GridView damage = (GridView) screen.get().findViewById(R.id.gv_beHitClass);
        // Picks the first damage kind.
        damage.performItemClick(damage.getChildAt(0), 0, 0);
        // The wait keeps the submit tap from being swallowed as a repeat.
        Session.settle(400); // past xUtils' click guard
        Screens.tap(screen.get().findViewById(R.id.tv_submit));
        // The list reloads with the filter applied.
        Screens.until("the case of the crop and damage chosen", () -> "山东省玉米/玉米/病害;".equals(titles(list)), 20000);
    }

    @Test
    public void aCaseIsKeptAmongTheFavouritesAndLetGoWithTheStar() throws Exception {
        ListView list = cases();
        // Position 3 is the corn row: data rows start at position 2, as detail() adds 2, and corn
        // is the second data row.
        ImageView kept = (ImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.iv_checkcrop2_collect);
        kept.performClick();
        // The star counts as lit once its drawable was created from the "yes" mipmap.
        Screens.until("the star lit", () -> shadowOf(kept.getDrawable()).getCreatedFromResId() == R.mipmap.ic_checkcrop2_collect_yes, 20000);
        // The favourite request names the corn case by its ID in ForeignKeyID.
        assertEquals(corn, standIn.server.backend().list(FAVOURITES).get(0).get("ForeignKeyID").getAsString());
        // The row view is built again, since the star changed the adapter's data.
        ImageView letGo = (ImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.iv_checkcrop2_collect);
        letGo.performClick();
        Screens.until("the star out", () -> shadowOf(letGo.getDrawable()).getCreatedFromResId() == R.mipmap.ic_checkcrop2_collect_no, 20000);
        // Unstarring leaves no favourite kept in the backend.
        assertTrue(standIn.server.backend().list(FAVOURITES).isEmpty());
    }

    /** Taps the row of the list (first data row at 0) and opens the detail screen it starts. */
    private CheckDetailActivity detail(ListView list, int row) throws Exception {
        // Adds 2 to skip the positions in front of the first data row.
        list.performItemClick(null, row + 2, row + 2);
        CheckDetailActivity detail = Session.open(CheckDetailActivity.class, Session.nextStarted(main, 20000));
        // Waits until the crop name is filled, which shows the case's detail has loaded.
        Screens.until("the case's detail", () -> !text(detail, R.id.tv_checkcrop2_detail_cropname).isEmpty(), 20000);
        return detail;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedCaseShowsItsFourTabs() throws Exception {
        // Row 1 is the corn case.
        CheckDetailActivity detail = detail(cases(), 1);
        assertEquals("玉米", text(detail, R.id.tv_checkcrop2_detail_cropname));
        assertEquals("病害", text(detail, R.id.tv_checkcrop2_detail_shouzaitype));
        assertEquals("壤土", text(detail, R.id.tv_checkcrop2_detail_turangtype));
        // The one fertiliser entry of the case gives one child row.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.rl_checkcrop2_detail_shifeijilu_add)).getChildCount());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.vp_checkcrop_detail);
        // Each tab label moves the pager: solution to 1, track to 2, result to 3.
        detail.findViewById(R.id.tv_checkcrop_solution).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("玉米大斑病;", rows((ListView) detail.findViewById(R.id.xlv_checkdetail_solution), R.id.tv_adapter_checksolution_binghainame));
        detail.findViewById(R.id.tv_checkcrop_track).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(1, Screens.rows((ListView) detail.findViewById(R.id.xlv_checkdetail_track)));
        detail.findViewById(R.id.tv_checkcrop_result).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertEquals("及时喷药，效果良好", text(detail, R.id.tv_checkcrop2_detail_expertcomment));
    }

    @Test
    public void aCaseStillAtItsSolutionOpensNoLaterTab() throws Exception {
        // Row 0 is the wheat case, still at its solution.
        CheckDetailActivity detail = detail(cases(), 0);
        ViewPager pages = (ViewPager) detail.findViewById(R.id.vp_checkcrop_detail);
        detail.findViewById(R.id.tv_checkcrop_result).performClick();
        // The result tab is refused with a toast, and the pager stays on the first page.
        assertEquals("还未到此环节", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages.getCurrentItem());
        detail.findViewById(R.id.tv_checkcrop_solution).performClick();
        assertEquals(1, pages.getCurrentItem());
    }

    private MessageBoardActivity board(CheckDetailActivity detail) throws Exception {
        ViewGroup title = (ViewGroup) detail.findViewById(R.id.lLayout_titleContent);
        // The board is opened from the last child of the detail's title bar.
        title.getChildAt(title.getChildCount() - 1).performClick();
        return Session.open(MessageBoardActivity.class, Session.nextStarted(detail, 20000));
    }

    @Test
    public void theBoardOfACaseUnderWayTakesTextAndAPhoto() throws Exception {
        // One expert message is seeded for the wheat case before the board opens.
        standIn.server.backend().put(MESSAGES, json("{'CropDetectionID':'" + wheat + "','MemberID':'1','MemberTypeCode':'Expert','TalkContent':'请补充叶片照片','IsImage':false}"));
        MessageBoardActivity board = board(detail(cases(), 0));
        ListView list = (ListView) board.findViewById(R.id.xlv_checkcrop_messageboard);
        Screens.until("the case's message", () -> Screens.rows(list) == 1, 20000);
        // The other side's message appears in the left column, with the right one empty.
        assertEquals("请补充叶片照片/;", rows(list, R.id.tv_checkcrop_message_leftcontent, R.id.tv_checkcrop_message_rightcontent));

        Screens.tap(board.findViewById(R.id.iv_checkcrop2_message_send));
        // An empty message is refused with a toast.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        // Waits before the next tap so it is not swallowed as a repeat.
        Session.settle(400);
        ((EditText) board.findViewById(R.id.et_checkcrop2_message_edit)).setText("背面有褐色斑点");
        Screens.tap(board.findViewById(R.id.iv_checkcrop2_message_send));
        Screens.until("the message sent", () -> Screens.rows(list) == 2, 20000);
        // The member's own message appears in the right column.
        assertEquals("请补充叶片照片/;/背面有褐色斑点;", rows(list, R.id.tv_checkcrop_message_leftcontent, R.id.tv_checkcrop_message_rightcontent));

        Session.settle(400);
        // Grants the storage and camera permissions before the tap, so the picture menu opens
        // without a permission prompt.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.tap(board.findViewById(R.id.iv_checkcrop2_message_addpic));
        // Picks the first entry of the dialog; the check below shows it starts the camera.
        CheckCropData.choose(0);
        Intent camera = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the leaf picture to the EXTRA_OUTPUT path, where a camera would save its photo.
        CheckCropData.leafFile(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(board).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result the screen asks for a crop; the reply gives the bitmap under
        // "data".
        Intent crop = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(board).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", CheckCropData.leaf()));
        Screens.until("the photo sent", () -> Screens.rows(list) == 3, 20000);
        // The third kept message, index 2, is the photo.
        JsonObject photo = standIn.server.backend().list(MESSAGES).get(2);
        assertTrue(photo.get("IsImage").getAsBoolean());
        assertTrue(photo.get("ImagePath").getAsString().contains("/files/"));
    }

    @Test
    public void theBoardOfAFinishedCaseIsOnlyRead() throws Exception {
        MessageBoardActivity board = board(detail(cases(), 1));
        // On a finished case the board's input row is hidden.
        Screens.until("the board only read", () -> board.findViewById(R.id.rl_checkcrop_messageboard).getVisibility() == View.GONE, 20000);
    }
}
