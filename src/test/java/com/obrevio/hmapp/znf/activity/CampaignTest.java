package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.bridge;
import static com.obrevio.hmapp.Screens.callBridge;
import static com.obrevio.hmapp.Screens.loaded;
import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.view.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Campaigns: the campaign tab and its pages, taking part with photos, with a finished field, in a crop show, and scanning ticket codes. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by campaignPage and used afterwards for the bridges of the campaign tab's own web view.
     */
    private MainActivity main;
    private static final String PAGE = "https://manager.farmservice.example:6004/ActivityDetail/Index?ActivityID=5";

    /** A campaign page opened from the campaign tab, by a member of the role given. */
    private MyWebViewActivity3 campaignPage(String role) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Session.loggedIn(standIn, "13800000061", "老李", role);
        main.findViewById(R.id.rb_tabWorkManager).performClick();
        Session.settle(300);
        WebView tab = (WebView) main.findViewById(R.id.wv_huodong);
        String list = shadowOf(tab).getLastLoadedUrl();
        assertTrue(list, list.startsWith(standIn.server.url() + "/ActivityList/Index?MemberGuid="));
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, PAGE); // the member taps a campaign
        MyWebViewActivity3 page = Session.open(MyWebViewActivity3.class, started(main, MyWebViewActivity3.class));
        assertEquals(standIn.server.url() + "/ActivityDetail/Index?ActivityID=5", loaded(page, R.id.wv_mywebview3));
        return page;
    }

    /** Image files on the phone, picked in the image selector that the screen opens from its add cell. */
    private static void pickPhotos(Activity screen, Adapter cells, int count) throws Exception {
        cells.getView(cells.getCount() - 1, null, null).findViewById(R.id.item_releaseQuestion).performClick();
        Intent picker = started(screen, MultiImageSelectorActivity.class);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<String>(DevicePhotos.put(count))));
    }

    /**
     * Asserts that exactly one record was kept under the path and returns it, so each test expects
     * a single submission.
     */
    private JsonObject kept(String path) {
        List<JsonObject> records = standIn.server.backend().list(path);
        assertEquals(1, records.size());
        return records.get(0);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCampaignPageOpensItsLinksAndAnswersItsPage() throws Exception {
        MyWebViewActivity3 page = campaignPage("Farmer");
        MyWebViewActivity3.JsModelInterface js = bridge(page, R.id.wv_mywebview3, "JSModel");
        js.jsModelMethod("{\"method\":\"goNext\",\"parameter\":{\"url\":\"https://manager.farmservice.example:6004/ActivityRule/Index\"}}");
        assertEquals("https://manager.farmservice.example:6004/ActivityRule/Index", started(page, MyWebViewActivity3.class).getStringExtra("sendEntity"));
        // getMemberInfo answers by loading javascript:GetMemberInfo with the member as JSON, which
        // includes the role given to campaignPage.
        js.jsModelMethod("{\"method\":\"getMemberInfo\"}");
        String info = loaded(page, R.id.wv_mywebview3);
        assertTrue(info, info.startsWith("javascript:GetMemberInfo('{") && info.contains("\"MemberTypeCode\":\"Farmer\""));
        js.jsModelMethod("{\"method\":\"alert\",\"parameter\":{\"title\":\"提示\",\"message\":\"确定领取？\",\"firstButton\":\"取消\",\"secondButton\":\"领取\","
                + "\"firstTarget\":\"cancelTake()\",\"secondTarget \":\"take()\"}}");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // customBackButton makes the title's left button run the script given instead of leaving
        // the page, so the click loads javascript:backToList().
        js.jsModelMethod("{\"method\":\"customBackButton\",\"parameter\":{\"customButtonMethod\":\"backToList()\"}}");
        page.findViewById(R.id.lLayout_titleLeft).performClick();
        assertEquals("javascript:backToList()", loaded(page, R.id.wv_mywebview3));
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).PictureCollection();
        started(page, PictureCollectionActivity.class);
        ((MyWebViewActivity3.FinishInterface) bridge(page, R.id.wv_mywebview3, "onFinishThisActivity")).finishThis();
        assertTrue(page.isFinishing());

        // the campaign tab's own page opens the three ways of taking part
        Object tab = bridge(main, R.id.wv_huodong, "postparticipation");
        // The tab's bridge is called through callBridge with int arguments, and the intents carry
        // them as strings such as "5".
        callBridge(tab, "toActivity");
        started(main, PostParticipationActivity.class);
        callBridge(tab, "toTwoActivity", 5);
        assertEquals("5", started(main, PostParticipationActivity2.class).getStringExtra("huodongEntity"));
        callBridge(tab, "toThreeActivity", 6, "Farmer", "");
        Intent show = started(main, PostParticipationActivity3.class);
        assertEquals("6", show.getStringExtra("huodongEntity3"));
        assertEquals("Farmer", show.getStringExtra("huodongEntity3_MemberTypeCode"));
    }

    @Test
    public void takingPartWithPhotosKeepsTheEntryAndOpensItsSharePage() throws Exception {
        MyWebViewActivity3 page = campaignPage("Farmer");
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).toActivity();
        PostParticipationActivity form = Session.open(PostParticipationActivity.class, started(page, PostParticipationActivity.class));
        assertTrue(page.isFinishing());
        type(form, R.id.et_postparticipation_name, "小麦");
        type(form, R.id.et_discription_postparticipation, "今年小麦长势很好");
        Screens.tap(form.findViewById(R.id.btn_postparticipation));
        // Submitting without a photo is refused with a toast.
        assertEquals("必须选择一张照片", ShadowToast.getTextOfLatestToast());

        pickPhotos(form, ((HorizontalListView) form.findViewById(R.id.lv_postpartiipation_addPhoto)).getAdapter(), 2);
        Screens.tap(form.findViewById(R.id.btn_postparticipation));
        Intent share = Session.nextStarted(form, 20000);
        JsonObject entry = kept("ActivityParticipation/ActivityParticipationAdd");
        assertEquals("小麦", entry.get("PlantName").getAsString());
        assertEquals("今年小麦长势很好", entry.get("Description").getAsString());
        // ActivityParticipationImage is a JSON string whose "Values" field is itself a JSON array
        // in a string, hence the two parses; the array holds the two photos.
        assertEquals(2, new JsonParser().parse(new JsonParser().parse(entry.get("ActivityParticipationImage").getAsString())
                .getAsJsonObject().get("Values").getAsString()).getAsJsonArray().size());
        MyWebViewActivity sharePage = Session.open(MyWebViewActivity.class, share);
        String url = loaded(sharePage, R.id.wv_tabIndex);
        assertTrue(url, url.startsWith(standIn.server.url() + "/ActivityShare/Index?MemberID=") && url.endsWith("&ActivityParticipationID=" + entry.get("ID").getAsString()));
    }

    @Test
    public void takingPartWithAFinishedFieldKeepsTheEntryAndOpensItsSharePage() throws Exception {
        MyWebViewActivity3 page = campaignPage("Farmer");
        // Two harvested crops with IsGain "1" are kept for the logged-in member, and the field
        // list shows them in this order.
        for (String crop : new String[]{"大豆", "玉米"}) { // the farmer's harvested crops, as the field log keeps them
            standIn.server.backend().put("FieldLog/Crop", new JsonParser().parse("{\"Id\":\"c-" + crop + "\",\"CropName\":\"" + crop + "\",\"IsGain\":\"1\",\"MemberId\":\""
                    + Session.memberId(standIn, "13800000061") + "\",\"GainImageList\":[{\"ImageUrl\":\"/files/" + crop + ".png\",\"ThumbnailUrl\":\"/files/t.png\"}]}").getAsJsonObject());
        }
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).toTwoActivity("5");
        PostParticipationActivity2 form = Session.open(PostParticipationActivity2.class, started(page, PostParticipationActivity2.class));
        type(form, R.id.et_postparticipation_name, "玉米");
        type(form, R.id.et_discription_postparticipation, "玉米收成");
        Screens.tap(form.findViewById(R.id.btn_postparticipation));
        // Submitting before a field is chosen is refused with a toast.
        assertEquals("您还没有符合条件的农田，请阅读活动规则", ShadowToast.getTextOfLatestToast());

        Screens.tap(form.findViewById(R.id.tv_selectFieldLog));
        TwoActivityFieldInfoActivity fields = Session.open(TwoActivityFieldInfoActivity.class, Session.nextStarted(form, 20000));
        ListView list = (ListView) fields.findViewById(R.id.lv_fieldInfo);
        assertEquals(2, list.getAdapter().getCount());
        // The first row, 大豆, is chosen, so the kept CropId is c-大豆 even though 玉米 was typed as the
        // name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("大豆", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_fieldName)).getText().toString());
        Screens.tap(fields.findViewById(R.id.btn_selecrField));
        assertTrue(fields.isFinishing());

        Screens.tap(form.findViewById(R.id.btn_postparticipation));
        Intent share = Session.nextStarted(form, 20000);
        JsonObject entry = kept("FinishFields/TwoFieldsActivityParticipationAdd");
        assertEquals("5", entry.get("ActivityID").getAsString());
        assertEquals("c-大豆", entry.get("CropId").getAsString());
        assertEquals("玉米收成", entry.get("Description").getAsString());
        String url = loaded(Session.open(MyWebViewActivity3.class, share), R.id.wv_mywebview3);
        // The share address is checked with the double slash it is built with.
        assertTrue(url, url.startsWith(standIn.server.url() + "//TwoActivityShare/Index?TwoActivityParticipationID=" + entry.get("ID").getAsString()));
    }

    @Test
    public void takingPartInACropShowKeepsTheEntryAndOpensItsPage() throws Exception {
        MyWebViewActivity3 page = campaignPage("Farmer");
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).toThreeActivity("6", "Farmer", "guid-1", "One");
        PostParticipationActivity3 form = Session.open(PostParticipationActivity3.class, started(page, PostParticipationActivity3.class));
        pickPhotos(form, ((HorizontalListView) form.findViewById(R.id.lv_postpartiipation_addPhoto)).getAdapter(), 2);
        type(form, R.id.et_postparticipation_name, "番茄");
        type(form, R.id.et_discription_postparticipation, "大棚番茄丰收了");
        Screens.tap(form.findViewById(R.id.btn_postparticipation));
        Intent shown = Session.nextStarted(form, 20000);
        JsonObject entry = kept("ShowParticipationAPI/ActivityParticipationAdd");
        assertEquals("6", entry.get("ActivityID").getAsString());
        assertEquals("guid-1", entry.get("MemberID").getAsString());
        assertEquals("番茄", entry.get("PlantName").getAsString());
        String url = loaded(Session.open(MyWebViewActivity.class, shown), R.id.wv_tabIndex);
        assertEquals(standIn.server.url() + "/FieldShowyDetail/Index?CropFieldShowParticipationID=" + entry.get("ID").getAsString() + "&ActivityID=6", url);
    }

    @Test
    public void scannedTicketCodesGoToTheResultPage() throws Exception {
        MyWebViewActivity3 page = campaignPage("Dealer");
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).ActivityScan("7");
        Intent scan = started(page, CaptureScanActivity.class);
        assertEquals("7", scan.getStringExtra("huodongEntity"));
        CaptureScanActivity scanner = Robolectric.buildActivity(CaptureScanActivity.class, scan).create().get();
        // Two codes accepted as tickets, plus a text refused with a toast, leave a count of "2个".
        String[] codes = {"000j00000000000e0000n000000000o1", "111j11111111111e1111n111111111o2"};
        scanner.handleDecode(new Result("not a ticket", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("当前码不符合规则", ShadowToast.getTextOfLatestToast());
        for (String code : codes) scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("2个", ((TextView) scanner.findViewById(R.id.tv_codeNum)).getText().toString());
        scanner.findViewById(R.id.btn_ok).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent result = started(scanner, MyWebViewActivity3.class);
        assertTrue(result.getStringExtra("sendEntity").contains(":6008/ConversionTicketResult/Index?ActivityID=7&"));
        MyWebViewActivity3 resultPage = Session.open(MyWebViewActivity3.class, result);
        WebView web = (WebView) resultPage.findViewById(R.id.wv_mywebview3);
        // Once onPageFinished runs, the page is given the codes as a single quoted, comma-joined
        // string through GetScanContent.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(resultPage, R.id.wv_mywebview3));
        assertEquals("javascript:GetScanContent(\"'" + codes[0] + "','" + codes[1] + "'\")", loaded(resultPage, R.id.wv_mywebview3));
    }

    @Test
    public void clearingTheScannedTicketCodesEmptiesTheCountShown() throws Exception {
        MyWebViewActivity3 page = campaignPage("Dealer");
        ((MyWebViewActivity3.ParticipationInterface) bridge(page, R.id.wv_mywebview3, "postparticipation")).ActivityScan("7");
        CaptureScanActivity scanner = Robolectric.buildActivity(CaptureScanActivity.class, started(page, CaptureScanActivity.class)).create().get();
        scanner.handleDecode(new Result("000j00000000000e0000n000000000o1", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("1个", ((TextView) scanner.findViewById(R.id.tv_codeNum)).getText().toString());
        // The back icon clears the codes: the count shows "0" and rl_current is hidden.
        scanner.findViewById(R.id.iv_myCarmer_back).performClick();
        assertEquals("0", ((TextView) scanner.findViewById(R.id.tv_codeNum)).getText().toString());
        assertEquals(View.INVISIBLE, scanner.findViewById(R.id.rl_current).getVisibility());
    }
}
