/*
 * Walks a member's own crop checks from the cases page of the crop-check tab: creating one over
 * two form screens, listing checks by state, and reopening a sent-back check to send it again.
 * regions fills the backend with lookup lists, cities, counties and growth stages, which the
 * pickers and dialogs read. casesPage logs in and sets main and member, which newCheck, myChecks
 * and myCheck rely on, so each test calls it before them. Assertions read the backend's CASES
 * records to see what the forms sent, and the list rows to see what the screens show.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.AreaActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CityActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CreateNewCropActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CreateNewCropShouzaiActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.MyCheckCropActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.ProvinceActivity;
import com.obrevio.hmapp.znf.checkcrop.fragment.CheckCropByCheckFragment;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My crop checks: by state, a new check in two steps, a sent-back check edited and sent again, the region picker. */
@RunWith(RobolectricTestRunner.class)
public class MyCropChecksTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * main and member are set by casesPage; myChecks starts screens from main, and myCheck files
     * records under member.
     */
    private MainActivity main;
    private String member;

    /**
     * Cities are keyed by ProvinceID and counties by CityID, so choosing P1 offers only 济南市 and
     * choosing 济南市 offers both counties; the P2 city never shows for 山东省.
     */
    @Before
    public void regions() {
        CheckCropData.lookups(standIn.server.backend());
        standIn.server.backend().put("HMCDApi/CropDetection/GetCityByProviceID", json("{'ID':'C1','Name':'济南市','ProvinceID':'P1'}"));
        standIn.server.backend().put("HMCDApi/CropDetection/GetCityByProviceID", json("{'ID':'C9','Name':'郑州市','ProvinceID':'P2'}"));
        standIn.server.backend().put("HMCDApi/CropDetection/GetCountyByCityID", json("{'ID':'D1','Name':'历城区','CityID':'C1'}"));
        standIn.server.backend().put("HMCDApi/CropDetection/GetCountyByCityID", json("{'ID':'D2','Name':'章丘区','CityID':'C1'}"));
        // The one growth-period record is for plant ID 7, and its PeriodDesc splits on '|' into
        // two stages, 出苗期 at index 0 and 拔节期 at index 1, as the two-step test expects.
        standIn.server.backend().put("HMCDApi/CropDetection/GetGrowthPeriodsByCropID", json("{'ID':'7','PeriodDesc':'出苗期|拔节期'}"));
    }

    /** Logs in, opens the crop-check tab's cases and returns that page. */
    private CheckCropByCheckFragment casesPage() throws Exception {
        main = Session.loggedIn(standIn, "13800000013", "老周", "Farmer");
        member = Session.memberId(standIn, "13800000013");
        main.findViewById(R.id.rb_tabCheckCrop).performClick();
        Session.settle(1500);
        // The cases page is opened only after the tab has had time to settle, and the fragment is
        // looked up after a second pause.
        main.findViewById(R.id.tv_checkCropByCheck).performClick();
        Session.settle(1000);
        return CheckCropData.page(main, CheckCropByCheckFragment.class);
    }

    private ActivityController<CreateNewCropActivity> newCheck() throws Exception {
        // casesPage runs here as well, so newCheck also sets main and member.
        Screens.tap(casesPage().getView().findViewById(R.id.tv_releaseCheck2));
        Intent step1 = Session.nextStarted(main, 20000);
        assertEquals(CreateNewCropActivity.class.getName(), step1.getComponent().getClassName());
        // The form is built through a controller so the tests can drive its lifecycle themselves
        // with pause, resume, stop and restart.
        return Robolectric.buildActivity(CreateNewCropActivity.class, step1).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Province, city and county through the three picker screens; the form shows them when it is back in front. */
    private static void pickRegion(ActivityController<CreateNewCropActivity> form, int province, int city, int county) throws Exception {
        Session.settle(400);
        Screens.tap(form.get().findViewById(R.id.rl_newcrop_area));
        Activity picker = Session.open(ProvinceActivity.class, Session.nextStarted(form.get(), 20000));
        // Each pass picks on the screen now shown and names the screen that pick opens: the
        // province opens CityActivity, the city opens AreaActivity, and the county (next null)
        // opens nothing.
        for (Class<? extends Activity> next : Arrays.asList(CityActivity.class, AreaActivity.class, null)) {
            // The index for the current screen: the province on the first pass, the city on the
            // second and the county on the third.
            int at = next == CityActivity.class ? province : next == AreaActivity.class ? city : county;
            // A separate local is needed because picker is reassigned, and the lambda may only
            // capture an effectively final variable.
            Activity shown = picker;
            // count > at makes sure the row at that index exists before the click; for example,
            // county index 1 needs both counties of 济南市 loaded.
            Screens.until("the places to pick from", () -> ((ListView) shown.findViewById(R.id.lv_checkcrop_province)).getAdapter().getCount() > at, 20000);
            ListView list = (ListView) picker.findViewById(R.id.lv_checkcrop_province);
            // Position and id both equal the index with no offset, because in these picker lists
            // the first place is at position 0.
            list.performItemClick(null, at, at);
            if (next != null) picker = Session.open(next, Session.nextStarted(picker, 20000));
        }
        // Picking the county ends the last picker screen, AreaActivity.
        assertTrue(picker.isFinishing());
        form.pause().resume();
    }

    @Test
    public void theRegionPickerGoesFromProvinceToCityToCounty() throws Exception {
        ActivityController<CreateNewCropActivity> form = newCheck();
        // County index 1 is 历城区: of the two counties, the one put later (章丘区, D2) is listed first,
        // which the D2 in the two-step test's payload also shows.
        pickRegion(form, 0, 0, 1);
        assertEquals("山东省济南市历城区", text(form.get(), R.id.tv_newcrop_area_text));
    }

    @Test
    public void aNewCheckIsSentInTwoStepsAndWaitsAmongMyChecks() throws Exception {
        ActivityController<CreateNewCropActivity> form = newCheck();
        CreateNewCropActivity step1 = form.get();
        // Pressing next with nothing chosen is refused with the toast asking for the crop name.
        Screens.tap(step1.findViewById(R.id.btn_newcrop_next));
        assertEquals("请选择作物名称", ShadowToast.getTextOfLatestToast());
        Session.settle(400);
        Screens.tap(step1.findViewById(R.id.rl_newcrop_cropname));
        // The first crop is 玉米, plant ID 7, the ID the growth stages are keyed to.
        CheckCropData.pickCrop(step1, 0);
        // A full stop-and-restart cycle brings the form back to the front, and only then is the
        // picked crop expected in its text.
        form.pause().stop().restart().start().resume();
        assertEquals("玉米", text(step1, R.id.tv_newcrop_cropname_text));
        // Picking index 0 on all three screens gives P1, C1 and D2 in the payload.
        pickRegion(form, 0, 0, 0);
        ((EditText) step1.findViewById(R.id.et_newcrop_croptype_text)).setText("郑单958");
        ((EditText) step1.findViewById(R.id.et_newcrop_address_text)).setText("王家村东");
        ((EditText) step1.findViewById(R.id.et_newcrop_zhongzhiarea_text)).setText("10");
        Session.settle(400);
        Screens.tap(step1.findViewById(R.id.rl_newcrop_areatype));
        // Field type index 1 is sent as T2.
        CheckCropData.choose(1);
        Session.settle(400);
        // The field-type dialog is kept so the wait below can tell when a newer dialog, the
        // growth-stage list, has opened and holds both stages.
        android.app.Dialog fieldTypes = ShadowDialog.getLatestDialog();
        Screens.tap(step1.findViewById(R.id.rl_newcrop_fayudate));
        Screens.until("the crop's growth stages", () -> ShadowDialog.getLatestDialog() != fieldTypes
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getAdapter().getCount() == 2, 20000);
        // Index 1 of 出苗期|拔节期.
        CheckCropData.choose(1);
        assertEquals("拔节期", text(step1, R.id.tv_newcrop_fayudate_text));
        Session.settle(400);
        Screens.tap(step1.findViewById(R.id.btn_newcrop_next));
        CreateNewCropShouzaiActivity step2 = Session.open(CreateNewCropShouzaiActivity.class, Session.nextStarted(step1, 20000));
        Session.settle(400);
        Screens.tap(step2.findViewById(R.id.rl_newcrop_shouzaitype));
        // Affected type index 0 is sent as A1.
        CheckCropData.choose(0);
        ((EditText) step2.findViewById(R.id.et_newcrop_shouzaiarea_text)).setText("3");
        ((EditText) step2.findViewById(R.id.et_newcrop_shouzaidescript)).setText("叶片出现褐色斑点");
        Session.settle(400);
        Screens.tap(step2.findViewById(R.id.btn_newcrop_shouzai_submit));
        // Every other field is filled, so this refusal is about the missing photo.
        assertEquals("您还未添加图片！", ShadowToast.getTextOfLatestToast());
        addPhoto(step2);
        Session.settle(400);
        Screens.tap(step2.findViewById(R.id.btn_newcrop_shouzai_submit));
        // Sending the check closes both form screens.
        Screens.until("the check sent", () -> step2.isFinishing() && step1.isFinishing(), 20000);

        List<JsonObject> kept = standIn.server.backend().list(CASES);
        // The last stored record is the check just sent.
        JsonObject check = kept.get(kept.size() - 1);
        // The title joins the province name and the crop name.
        assertEquals("山东省玉米", check.get("CaseTitle").getAsString());
        // Each value traces to a step above: the member from login, 7 from 玉米, the typed variety,
        // the region picked at 0/0/0, T2 and 拔节期 from index 1, A1 from index 0, and the typed
        // affected area of 3.
        assertEquals(Arrays.asList(member, "7", "郑单958", "P1", "C1", "D2", "T2", "拔节期", "A1", "3"), Arrays.asList(check.get("MemberID").getAsString(),
                check.get("PlantID").getAsString(), check.get("CropVariety").getAsString(), check.get("ProvinceID").getAsString(),
                check.get("CityID").getAsString(), check.get("CountyID").getAsString(), check.get("FieldTypeNewCode").getAsString(),
                check.get("GrowthPeriods").getAsString(), check.get("AffectTypesNew").getAsString(), check.get("AffectedArea").getAsString()));
        // The single picture from addPhoto is the one entry in lstCropDetectionImage.
        assertEquals(1, check.getAsJsonArray("lstCropDetectionImage").size());

        ListView waiting = myChecks(1);
        assertEquals("山东省玉米;", rows(waiting, R.id.tv_adapter_mycheck_wait_name));
        // Position 1 is the first row of this list; an unclaimed check answers with the
        // not-yet-claimed toast.
        waiting.performItemClick(null, 1, 1);
        assertEquals("尚未领取", ShadowToast.getTextOfLatestToast());

        check.addProperty("IsPutaway", true); // published by the back office; the cases page pulled to refresh
        CheckCropByCheckFragment cases = CheckCropData.page(main, CheckCropByCheckFragment.class);
        // The cases list is reloaded by calling onRefresh directly on the fragment.
        cases.onRefresh();
        ListView published = (ListView) cases.getView().findViewById(R.id.lv_fragmentcropcheck2);
        Screens.until("the published check", () -> Screens.rows(published) == 1, 20000);
        // The row shows the title, the crop name, the affected type's name (A1 as 病害) and the
        // province and city.
        assertEquals("山东省玉米/玉米/病害/山东省济南市;", rows(published, R.id.tv_checkcrop2_name, R.id.tv_chechcrop2_cropname,
                R.id.tv_checkcrop2_binghai, R.id.tv_checkcrop2_address));
    }

    /** The photo tile opens the image picker, which hands back the test picture. */
    private static void addPhoto(CreateNewCropShouzaiActivity step2) throws Exception {
        // The storage permission is granted before the tap, and the test then expects the picker
        // to have been started for a result.
        shadowOf(step2.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HorizontalListView photos = (HorizontalListView) step2.findViewById(R.id.lv_addPhoto);
        // The first tile of the photo strip is built straight from the adapter, and its add view
        // is clicked.
        photos.getAdapter().getView(0, null, null).findViewById(R.id.item_releaseQuestion).performClick();
        Intent picker = shadowOf(step2).getNextStartedActivityForResult().intent;
        // The file made by CheckCropData.leafFile in the activity's external cache dir is the path
        // the picker result names.
        File leaf = CheckCropData.leafFile(new File(step2.getExternalCacheDir(), "leaf.jpg"));
        // The picker's result carries the chosen paths as a string list under select_result; one
        // path stands for one photo.
        shadowOf(step2).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(leaf.getPath()))));
    }

    /** Opens my checks from the cases page's header; the list of checks under way, once it shows the number given. */
    private ListView myChecks(int underWay) throws Exception {
        CheckCropByCheckFragment page = CheckCropData.page(main, CheckCropByCheckFragment.class);
        Screens.tap(page.getView().findViewById(R.id.ll_myCheck));
        MyCheckCropActivity mine = Session.open(MyCheckCropActivity.class, Session.nextStarted(main, 20000));
        ListView list = (ListView) mine.findViewById(R.id.xlv_checkmy_wait);
        // Waiting on the exact count also shows that checks of other states or other members are
        // left out.
        Screens.until("my checks under way", () -> Screens.rows(list) == underWay, 20000);
        return list;
    }

    /**
     * more is spliced in right after the state, so it must be empty or begin with a comma, for
     * example ",'CropDetectionStatusCode':'Result'".
     */
    private void myCheck(String title, String state, String more) {
        standIn.server.backend().put(CASES, json("{'CaseTitle':'" + title + "','MemberID':'" + member + "','BackgroundCasesStatusNewCode':'" + state + "'" + more + "}"));
    }

    @Test
    public void myChecksAreShownByStateUnderWayFinishedAndClosed() throws Exception {
        // Only what casesPage sets is needed here: main and member.
        casesPage();
        // Two checks are under way (SendBack and BeingProcessed), one is finished and one closed,
        // and the Unclaimed one below belongs to member 1, so none of this member's lists may show
        // it.
        myCheck("我的玉米", "SendBack", "");
        myCheck("我的小麦", "BeingProcessed", "");
        myCheck("我的大豆", "Finish", ",'CropDetectionStatusCode':'Result'");
        myCheck("我的棉花", "Close", ",'CropDetectionStatusCode':'Result'");
        standIn.server.backend().put(CASES, json("{'CaseTitle':'别人的苹果','MemberID':'1','BackgroundCasesStatusNewCode':'Unclaimed'}"));
        ListView waiting = myChecks(2);
        // 我的小麦 comes first because it was put after 我的玉米.
        assertEquals("我的小麦;我的玉米;", rows(waiting, R.id.tv_adapter_mycheck_wait_name));
        // Position 1 is the first row, the BeingProcessed check, which answers with the in-process
        // toast.
        waiting.performItemClick(null, 1, 1);
        assertEquals("正在处理中", ShadowToast.getTextOfLatestToast());
        // The list's context is the MyCheckCropActivity that myChecks opened.
        Activity mine = (Activity) waiting.getContext();
        mine.findViewById(R.id.tv_checkcrop_mysuccess).performClick();
        Screens.until("my finished check", () -> Screens.rows((ListView) mine.findViewById(R.id.xlv_checkmy_success)) == 1, 20000);
        ListView finished = (ListView) mine.findViewById(R.id.xlv_checkmy_success);
        // A finished check opens its detail screen.
        finished.performItemClick(null, 1, 1);
        assertEquals(CheckDetailActivity.class.getName(), Session.nextStarted(mine, 20000).getComponent().getClassName());
        mine.findViewById(R.id.tv_checkcrop_myclose).performClick();
        Screens.until("my closed check", () -> Screens.rows((ListView) mine.findViewById(R.id.xlv_checkmy_close)) == 1, 20000);
    }

    @Test
    public void aSentBackCheckOpensFilledInAndIsSentAgain() throws Exception {
        casesPage();
        // A sent-back check carrying every field the form restores, including one fertiliser log
        // entry that must survive the resend.
        myCheck("山东省玉米", "SendBack", ",'PlantID':'7','PlantName':'玉米','ProvinceID':'P1','ProvinceName':'山东省','CityID':'C1','CityName':'济南市',"
                + "'CountyID':'D1','CountyName':'历城区','Address':'王家村东','FieldArea':'10','FieldTypeNewCode':'T1','FieldTypeNewName':'大田',"
                + "'AffectTypesNew':'A2','AffectedArea':'2','SymptomDescription':'叶片发黄','lstViewFertLogNew':[{'FertTypeCode':'FT1','FertDosage':'20'}]");
        ListView waiting = myChecks(1);
        waiting.performItemClick(null, 1, 1);
        // The edit intent carries the check's ID in GETCHECKCROPDETAILID, which is compared with
        // the stored record below.
        Intent edit = Session.nextStarted((Activity) waiting.getContext(), 20000);
        CreateNewCropActivity step1 = Session.open(CreateNewCropActivity.class, edit);
        Screens.until("the check's crop in the form", () -> "玉米".equals(text(step1, R.id.tv_newcrop_cropname_text)), 20000);
        assertEquals("山东省济南市历城区", text(step1, R.id.tv_newcrop_area_text));
        ((EditText) step1.findViewById(R.id.et_newcrop_address_text)).setText("王家村西");
        Session.settle(400);
        Screens.tap(step1.findViewById(R.id.btn_newcrop_next));
        CreateNewCropShouzaiActivity step2 = Session.open(CreateNewCropShouzaiActivity.class, Session.nextStarted(step1, 20000));
        // A2 is shown as 虫害 on the second step.
        assertEquals("虫害", text(step2, R.id.tv_newcrop_shouzaitype_text));
        assertEquals("叶片发黄", text(step2, R.id.et_newcrop_shouzaidescript));
        addPhoto(step2);
        ((EditText) step2.findViewById(R.id.et_newcrop_shouzaiarea_text)).setText("12");
        Session.settle(400);
        // The field area of 10 comes from the record, so an affected area of 12 is refused while 2
        // passes.
        Screens.tap(step2.findViewById(R.id.btn_newcrop_shouzai_submit));
        assertEquals("受灾面积不能大于种植面积！", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_newcrop_shouzaiarea_text)).setText("2");
        Session.settle(400);
        Screens.tap(step2.findViewById(R.id.btn_newcrop_shouzai_submit));
        // A resent check returns to the Unclaimed state in the same record.
        Screens.until("the check sent again", () -> "Unclaimed".equals(standIn.server.backend().list(CASES).get(0).get("BackgroundCasesStatusNewCode").getAsString()), 20000);
        JsonObject check = standIn.server.backend().list(CASES).get(0);
        // The resend rewrites the existing record, with the same ID and still one record in all,
        // taking the new address while keeping the affected type and the fertiliser log.
        assertEquals(edit.getStringExtra("GETCHECKCROPDETAILID"), check.get("ID").getAsString());
        assertEquals(Arrays.asList("王家村西", "A2", "Unclaimed", "FT1"), Arrays.asList(check.get("Address").getAsString(), check.get("AffectTypesNew").getAsString(),
                check.get("BackgroundCasesStatusNewCode").getAsString(), check.getAsJsonArray("lstViewFertLogNew").get(0).getAsJsonObject().get("FertTypeCode").getAsString()));
        assertEquals(1, standIn.server.backend().list(CASES).size());
    }

    @Test
    public void aSentBackCheckWithAFractionalAffectedAreaIsSentAgain() throws Exception {
        casesPage();
        myCheck("山东省玉米", "SendBack", ",'PlantID':'7','PlantName':'玉米','ProvinceID':'P1','ProvinceName':'山东省','CityID':'C1','CityName':'济南市',"
                + "'CountyID':'D1','CountyName':'历城区','Address':'王家村东','FieldArea':'10','FieldTypeNewCode':'T1','FieldTypeNewName':'大田',"
                + "'AffectTypesNew':'A2','AffectedArea':'2','SymptomDescription':'叶片发黄'");
        ListView waiting = myChecks(1);
        waiting.performItemClick(null, 1, 1);
        CreateNewCropActivity step1 = Session.open(CreateNewCropActivity.class, Session.nextStarted((Activity) waiting.getContext(), 20000));
        Screens.until("the check's crop in the form", () -> "玉米".equals(text(step1, R.id.tv_newcrop_cropname_text)), 20000);
        ((EditText) step1.findViewById(R.id.et_newcrop_zhongzhiarea_text)).setText("10.5");
        Session.settle(400);
        Screens.tap(step1.findViewById(R.id.btn_newcrop_next));
        CreateNewCropShouzaiActivity step2 = Session.open(CreateNewCropShouzaiActivity.class, Session.nextStarted(step1, 20000));
        addPhoto(step2);
        ((EditText) step2.findViewById(R.id.et_newcrop_shouzaiarea_text)).setText("2.5");
        Session.settle(400);
        Screens.tap(step2.findViewById(R.id.btn_newcrop_shouzai_submit));
        Screens.until("the check sent again", () -> "Unclaimed".equals(standIn.server.backend().list(CASES).get(0).get("BackgroundCasesStatusNewCode").getAsString()), 20000);
        assertEquals("2.5", standIn.server.backend().list(CASES).get(0).get("AffectedArea").getAsString());
    }
}
