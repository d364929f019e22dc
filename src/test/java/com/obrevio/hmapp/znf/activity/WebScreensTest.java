package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.bridge;
import static com.obrevio.hmapp.Screens.callBridge;
import static com.obrevio.hmapp.Screens.loaded;
import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.demo.DemoTestActivity;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

/** The web-view screens: each loads its page through the server setting, and each JS bridge method, called as the page calls it, does its work. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    private static final String API = "https://api.farmservice.example:6006";

    /**
     * Runs the screen through the full Robolectric setup with one string extra. The key differs
     * per screen: "sendEntity", "weburl" or "questionlistid".
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String url) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, url)).setup().get();
    }

    /**
     * The address a screen is expected to load a path from.
     */
    private String onStandIn(String path) {
        return standIn.server.url() + path;
    }

    /**
     * Returns nothing and does not check whether the client handled the link. Its effect is read
     * afterwards from started intents or the loaded URL.
     */
    private static void link(Activity screen, int webViewId, String url) {
        WebView web = (WebView) screen.findViewById(webViewId);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url); // the member taps a link in the page
    }

    /**
     * Idles the main looper first, so a title change that a bridge call queued there is applied
     * before the text is read.
     */
    private static String title(Activity screen) {
        ShadowLooper.idleMainLooper();
        return ((TextView) screen.findViewById(R.id.tv_titleText)).getText().toString();
    }

    @Test
    public void theGeneralWebScreenOpensPagesTheInvoiceAndCampaignsAndEditsACropCheck() throws Exception {
        Session.loggedIn(standIn, "13800000091", "老李", "Farmer");
        MyWebViewActivity page = open(MyWebViewActivity.class, "sendEntity", API + "/FarmingInfomation/Index/?MemberID=1");
        assertEquals(onStandIn("/FarmingInfomation/Index/?MemberID=1"), loaded(page, R.id.wv_tabIndex));
        callBridge(bridge(page, R.id.wv_tabIndex, "onNormalMethod"), "startActivity", "0", "/FarmingInfomation/InfoDetails?ID=3");
        assertEquals(API + "/FarmingInfomation/InfoDetails?ID=3", started(page, MyWebViewActivity.class).getStringExtra("sendEntity"));
        // startActivity2 opens the invoice form, whatever its arguments.
        callBridge(bridge(page, R.id.wv_tabIndex, "onTableCodeMethod"), "startActivity2", "0", "");
        started(page, NewInvoiceActivity.class);
        // The campaign id is passed as an int, but the next screen receives it as the string "5".
        callBridge(bridge(page, R.id.wv_tabIndex, "postparticipation"), "toTwoActivity", 5);
        assertEquals("5", started(page, PostParticipationActivity2.class).getStringExtra("huodongEntity"));
        // Two different bridges, onJsSetTitle and JSModel, can each set the title bar.
        callBridge(bridge(page, R.id.wv_tabIndex, "onJsSetTitle"), "setTitleAction", "病虫害防治");
        assertEquals("病虫害防治", title(page));
        callBridge(bridge(page, R.id.wv_tabIndex, "JSModel"), "getStatisticalChartTitle", "本月销量");
        assertEquals("本月销量", title(page));
        link(page, R.id.wv_tabIndex, onStandIn("/FarmingInfomation/InfoDetails?ID=4"));
        assertEquals(onStandIn("/FarmingInfomation/InfoDetails?ID=4"), started(page, MyWebViewActivity.class).getStringExtra("sendEntity"));
        assertFalse(page.isFinishing());

        // a crop check of the member's list is edited in the app's own screens
        standIn.server.backend().put("CropApi/GetCropsCheckCasesByID", new JsonParser().parse("{\"ID\":\"12\",\"FieldArea\":\"3\",\"AffectDegree\":\"1\",\"PlantInfoPlantName\":\"小麦\"}").getAsJsonObject());
        link(page, R.id.wv_tabIndex, onStandIn("/CropCheck/UpdateCropCheck?id=12"));
        started(page, NewCheckCropActivity.class); // after the stand-in answered
        assertEquals("12", page.getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE).getString("SH_CheckCrop_ID", ""));
        assertEquals("小麦", page.getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE).getString("SH_NewCheck2_CropName", ""));

        // toActivity opens the campaign post screen and also finishes the page, as checked just
        // below.
        callBridge(bridge(page, R.id.wv_tabIndex, "postparticipation"), "toActivity");
        started(page, PostParticipationActivity.class);
        assertTrue(page.isFinishing());
        MyWebViewActivity other = open(MyWebViewActivity.class, "sendEntity", API + "/Activity/Index");
        // finishThis closes the screen whose bridge is called, here a second, separately opened
        // one.
        callBridge(bridge(other, R.id.wv_tabIndex, "onFinishThisActivity"), "finishThis");
        assertTrue(other.isFinishing());
    }

    @Test
    public void theGeneralWebScreenOpensALinkToAnOutsideSiteInTheBrowser() throws Exception {
        Session.loggedIn(standIn, "13800000099", "老李", "Farmer");
        MyWebViewActivity page = open(MyWebViewActivity.class, "sendEntity", API + "/FarmingInfomation/Index/?MemberID=1");
        link(page, R.id.wv_tabIndex, "https://www.example.org/news");
        // The browser intent is read from the application's queue rather than from the screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/news", next.getDataString());
    }

    @Test
    public void theGeneralWebScreenOpensWhereTheSystemChecksHowItsReceiverIsShared() throws Exception {
        Session.loggedIn(standIn, "13800000088", "老李", "Farmer");
        System.setProperty("robolectric.validateReceiverExportFlags", "true"); // as Android 14 checks an app's receivers
        try {
            MyWebViewActivity page = open(MyWebViewActivity.class, "sendEntity", API + "/FarmingInfomation/Index/?MemberID=1");
            assertEquals(onStandIn("/FarmingInfomation/Index/?MemberID=1"), loaded(page, R.id.wv_tabIndex));
        } finally {
            // Cleared in finally because system properties last for the whole JVM, and later tests
            // would otherwise run with the check on.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void aPageSetsTheTitleFromTheWebViewsBridgeThread() throws Exception {
        Session.loggedIn(standIn, "13800000089", "老李", "Farmer");
        MyWebViewActivity page = open(MyWebViewActivity.class, "sendEntity", API + "/FarmingInfomation/Index/?MemberID=1");
        ShadowLooper.idleMainLooper();
        Object titleBridge = bridge(page, R.id.wv_tabIndex, "onJsSetTitle");
        // Runs the bridge call off the main thread, as a WebView calls its JavaScript interfaces.
        Screens.onBridgeThread(() -> callBridge(titleBridge, "setTitleAction", "病虫害防治"));
        TextView title = (TextView) page.findViewById(R.id.tv_titleText);
        // The title must both hold the text and have no layout pending, so a change made off the
        // main thread only counts once it has been laid out.
        Screens.until("the title bar to show the page's title", () -> "病虫害防治".equals(title.getText().toString()) && !title.isLayoutRequested(), 5000);
    }

    @Test
    public void theOrderListIsFilteredByWhoseOrdersAndTheirState() throws Exception {
        Session.loggedIn(standIn, "13800000092", "小周", "User", "Level", "true"); // a manager: the page offers all orders
        Intent orders = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
                .putExtra("sendEntity", API + "/OrderInfo/OrderList").putExtra("MyWebViewActivity_Type", "1");
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, orders).setup().get();
        // The first load asks for the member's own orders with no state filter: Type=Me and an
        // empty Status.
        assertTrue(loaded(page, R.id.wv_tabIndex).contains("&Type=Me&Status=&"));
        // Opens the filter from the title, picks all orders, then the completed state, then
        // confirms. The order matters because the confirm button reloads with what was picked.
        for (int id : new int[]{R.id.ll_title_onclick, R.id.tv_order_all, R.id.tv_order_success, R.id.tv_webactivity_sure}) {
            Screens.tap(page.findViewById(id));
        }
        String url = loaded(page, R.id.wv_tabIndex);
        // After confirming, the page reloads with Type=Manager and Status=Completed, and the
        // member type is appended.
        assertTrue(url, url.startsWith(onStandIn("/OrderInfo/OrderList?MemberID=")) && url.contains("&Type=Manager&Status=Completed&MemberTypeCode=User"));
    }

    @Test
    public void theLedgerAndDataScreensOpenEveryLinkInANewScreen() throws Exception {
        Session.loggedIn(standIn, "13800000093", "丰收农资", "Dealer");
        MyWebViewActivity2 data = open(MyWebViewActivity2.class, "sendEntity", API + "/MemberMaintain/Index?MemberID=1");
        link(data, R.id.wv_tabIndex, onStandIn("/MemberMaintain/Edit"));
        assertEquals(onStandIn("/MemberMaintain/Edit"), started(data, MyWebViewActivity2.class).getStringExtra("sendEntity"));

        MyWebViewActivity4 ledger = open(MyWebViewActivity4.class, "sendEntity", API + "/SaleBook/Index?MemberID=1");
        assertEquals(onStandIn("/SaleBook/Index?MemberID=1"), loaded(ledger, R.id.wv_tabIndex));
        link(ledger, R.id.wv_tabIndex, onStandIn("/SaleBook/Detail?ID=2"));
        assertEquals(onStandIn("/SaleBook/Detail?ID=2"), started(ledger, MyWebViewActivity4.class).getStringExtra("sendEntity"));
        // The ledger answers the same invoice bridge as the general web screen.
        callBridge(bridge(ledger, R.id.wv_tabIndex, "onTableCodeMethod"), "startActivity2", "0", "");
        started(ledger, NewInvoiceActivity.class);
        // With "1" as the first argument, startActivity opens a new ledger screen on the API host
        // and leaves this ledger finishing. After the general screen's call with "0", that screen
        // stayed open.
        callBridge(bridge(ledger, R.id.wv_tabIndex, "onNormalMethod"), "startActivity", "1", "/SaleBook/Month");
        assertEquals(API + "/SaleBook/Month", started(ledger, MyWebViewActivity4.class).getStringExtra("sendEntity"));
        assertTrue(ledger.isFinishing());
    }

    @Test
    public void aPageDrivesTheScreenAroundIt() throws Exception {
        Session.loggedIn(standIn, "13800000094", "丰收农资", "Dealer");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String icon = standIn.server.backend().keep("save.png", png.toByteArray());
        LogisticsInquiryActivity screen = open(LogisticsInquiryActivity.class, "sendEntity", API + "/Logistics/List");
        // Every page command goes through the single jsModelMethod entry, as a JSON object with a
        // method name and optional parameters.
        Object js = bridge(screen, R.id.wv_super, "JSModel");
        callBridge(js, "jsModelMethod", "{\"method\":\"alert\",\"parameter\":{\"title\":\"提示\",\"message\":\"确认收货？\",\"firstButton\":\"取消\",\"secondButton\":\"确认\","
                + "\"firstTarget\":\"no()\",\"secondTarget \":\"yes()\"}}");
        ShadowLooper.idleMainLooper();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        callBridge(js, "jsModelMethod", "{\"method\":\"showButton\",\"parameter\":{\"showButtonMethod\":\"save()\",\"showButtonTitle\":\"保存\",\"showButtonTitleColor\":\"#ffffff\",\"showButtonImageUrl\":\"" + icon + "\"}}");
        ShadowLooper.idleMainLooper();
        // The showButton command adds its button as the last child of the title content layout.
        TextView button = (TextView) screen.getTitleContentLayout().getChildAt(screen.getTitleContentLayout().getChildCount() - 1);
        assertEquals("保存", button.getText().toString());
        button.performClick();
        // Tapping the added button runs the script named in showButtonMethod by loading it as a
        // javascript: URL.
        assertEquals("javascript:save()", loaded(screen, R.id.wv_super));
        callBridge(js, "jsModelMethod", "{\"method\":\"customBackButton\",\"parameter\":{\"customButtonMethod\":\"back()\"}}");
        ShadowLooper.idleMainLooper();
        // After customBackButton, the left title area runs the page's back() instead of closing
        // the screen.
        screen.findViewById(R.id.lLayout_titleLeft).performClick();
        assertEquals("javascript:back()", loaded(screen, R.id.wv_super));
        callBridge(js, "jsModelMethod", "{\"method\":\"hiddenButton\"}");
        ShadowLooper.idleMainLooper();
        // hiddenButton hides the whole title content layout.
        assertFalse(screen.getTitleContentLayout().isShown());
        callBridge(js, "jsModelMethod", "{\"method\":\"recoveBackButton\"}");
        ShadowLooper.idleMainLooper();
        // After recoveBackButton, the left title area closes the screen again.
        screen.findViewById(R.id.lLayout_titleLeft).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCampaignPageGoesBackSeveralPagesOrRefreshesThePageBefore() throws Exception {
        Session.loggedIn(standIn, "13800000095", "老李", "Farmer");
        // Kept as a controller rather than a bare activity so it can later be driven through a
        // restart.
        ActivityController<MyWebViewActivity3> first = Robolectric.buildActivity(MyWebViewActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity3.class).putExtra("sendEntity", API + "/Activity/A")).setup();
        MyWebViewActivity3 second = open(MyWebViewActivity3.class, "sendEntity", API + "/Activity/B");
        MyWebViewActivity3 third = open(MyWebViewActivity3.class, "sendEntity", API + "/Activity/C");
        // Order "2" closes this screen and the one under it, so the first screen is left on top.
        callBridge(bridge(third, R.id.wv_mywebview3, "JSModel"), "jsModelMethod", "{\"method\":\"goBack\",\"parameter\":{\"order\":\"2\",\"url\":\"\",\"needRefresh\":\"0\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(third.isFinishing() && second.isFinishing());
        assertFalse(first.get().isFinishing());

        MyWebViewActivity3 fourth = open(MyWebViewActivity3.class, "sendEntity", API + "/Activity/D");
        // With no order but a URL and needRefresh "1", only this screen closes and the first one
        // is told to load that URL.
        callBridge(bridge(fourth, R.id.wv_mywebview3, "JSModel"), "jsModelMethod", "{\"method\":\"goBack\",\"parameter\":{\"order\":\"\",\"url\":\"" + API + "/Activity/A2\",\"needRefresh\":\"1\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(fourth.isFinishing());
        // The reload takes place when the first screen comes back to the front through restart,
        // start and resume.
        first.pause().stop().restart().start().resume();
        assertEquals(onStandIn("/Activity/A2"), loaded(first.get(), R.id.wv_mywebview3));
    }

    @Test
    public void theCustomerPickersHandTheChosenCustomerBack() throws Exception {
        Session.loggedIn(standIn, "13800000096", "小周", "User");
        ChooseDealerWebView visit = open(ChooseDealerWebView.class, "weburl", "https://salesman.farmservice.example:6010/OriginateSelectCustomer/Index");
        assertEquals(onStandIn("/OriginateSelectCustomer/Index"), loaded(visit, R.id.wv_mywebview3));
        callBridge(bridge(visit, R.id.wv_mywebview3, "postparticipation"), "toSelectCustomerInfo", "D7", "李庄农资", "李四");
        // The chosen customer returns as a result on this code, with code, name and contact as
        // separate extras.
        assertEquals(54321, shadowOf(visit).getResultCode());
        assertEquals("D7", shadowOf(visit).getResultIntent().getStringExtra("salesmanCode"));
        assertEquals("李庄农资", shadowOf(visit).getResultIntent().getStringExtra("customerName"));
        assertEquals("李四", shadowOf(visit).getResultIntent().getStringExtra("customerContactName"));
        assertTrue(visit.isFinishing());

        // A two-entry value array that the spread picker parses into a ChooseSpreadBean.
        String chosen = "{\"value\":[{\"code\":\"K1\",\"name\":\"李庄农资\"},{\"code\":\"K2\",\"name\":\"王村农资\"}]}";
        SpreadChooseDealerWebView spread = open(SpreadChooseDealerWebView.class, "weburl", "https://salesman.farmservice.example:6010/ActivitySelectCustomer/Index");
        assertEquals(onStandIn("/ActivitySelectCustomer/Index"), loaded(spread, R.id.wv_mywebview3));
        callBridge(bridge(spread, R.id.wv_mywebview3, "postparticipation"), "toActivitySelectCustomerInfo", chosen);
        // The result holds the parsed bean, so both entries survive.
        assertEquals(2, ((ChooseSpreadBean) shadowOf(spread).getResultIntent().getSerializableExtra("ChooseSpreadBean")).value.size());
        assertTrue(spread.isFinishing());

        WorkManagerWebView3 work = open(WorkManagerWebView3.class, "sendEntity", "https://salesman.farmservice.example:6010/ActivitySelectCustomer/Index");
        assertEquals(onStandIn("/ActivitySelectCustomer/Index"), loaded(work, R.id.wv_workmanagerwebview3));
        Object nav = bridge(work, R.id.wv_workmanagerwebview3, "postparticipation");
        // The same bridge object also opens the visit home and visit details screens.
        callBridge(nav, "toGetVisitList");
        started(work, VisitHomePageActivity.class);
        callBridge(nav, "toJoinVisitInfoDetail", "8");
        // The visit id "8" is handed on under KEY_HMVISITDETAILID.
        assertEquals("8", started(work, VisitDeatilsActivity.class).getStringExtra("KEY_HMVISITDETAILID"));
        callBridge(nav, "toActivitySelectCustomerInfo", chosen);
        // Entry 1 is the second customer in the array.
        assertEquals("王村农资", ((ChooseSpreadBean) shadowOf(work).getResultIntent().getSerializableExtra("ChooseSpreadBean")).value.get(1).name);
        assertTrue(work.isFinishing());
    }

    @Test
    public void theDeliveryNotePageStartsTheScanWithWhatItFilledIn() throws Exception {
        // Granted first, because the scan needs the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Session.loggedIn(standIn, "13800000097", "丰收农资", "Dealer");
        CodeTableActivity note = Robolectric.buildActivity(CodeTableActivity.class).setup().get();
        assertEquals(onStandIn("/SaleBook/CreatDealerDelivery?MemberID=Again"), loaded(note, R.id.wv));
        callBridge(bridge(note, R.id.wv, "onNormalMethod"), "startActivity", "0", "/SaleBook/Index");
        assertTrue(started(note, MyWebViewActivity.class).getStringExtra("sendEntity").endsWith(":6006/SaleBook/Index"));
        // Handing the page's filled-in data to showTitleData starts the scanner with a scan
        // entity.
        callBridge(bridge(note, R.id.wv, "onJsMethod"), "showTitleData", "{\"YH_productCount\":3}");
        Intent scan = started(note, CaptureActivity.class);
        assertTrue(scan.getSerializableExtra("sendEntity") instanceof SaoMiaoEntity);
        // onJsMethodAgain's showData returns to the page the JSON it was handed earlier, so the
        // count 3 comes back.
        assertTrue(((String) callBridge(bridge(note, R.id.wv, "onJsMethodAgain"), "showData")).contains("\"YH_productCount\":3"));
        assertTrue(note.isFinishing());
    }

    @Test
    public void theOtherWebScreensLoadTheirPagesAndAnswerTheirPages() throws Exception {
        // The sign-in address calls below need location, so both location permissions are granted
        // up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Session.loggedIn(standIn, "13800000098", "老李", "Farmer");
        assertTrue(loaded(Robolectric.buildActivity(CommonWebViewActivity.class).setup().get(), R.id.web_commonWebView).startsWith(onStandIn("/Forum/ForumIndex?appid=")));
        assertTrue(loaded(open(CheckCropByQuestionDetailActivity.class, "questionlistid", "31"), R.id.web_checkbyquestiondetail)
                .startsWith(onStandIn("/Forum/ForumDetail?sharedForumId=31&")));
        assertEquals(onStandIn("/P/5"), loaded(open(MyWebViewActivity5.class, "sendEntity", API + "/P/5"), R.id.wv_tabIndex5));
        MyWebViewActivity6 six = open(MyWebViewActivity6.class, "sendEntity", API + "/MemberDealer/MailList");
        assertEquals(onStandIn("/MemberDealer/MailList"), loaded(six, R.id.wv_tabIndex6));
        // These five JSModel methods are only called with "1"; passing means none of them threw.
        for (String m : new String[]{"jsModelMethod", "BindAdm", "Location", "AddContacts", "UpdContacts"}) callBridge(bridge(six, R.id.wv_tabIndex6, "JSModel"), m, "1");
        callBridge(bridge(six, R.id.wv_tabIndex6, "JSModel"), "SalesLedger");
        MyWebViewActivity8 eight = open(MyWebViewActivity8.class, "sendEntity", API + "/Chart/MonthChart");
        assertEquals(onStandIn("/Chart/MonthChart"), loaded(eight, R.id.wb_mywebview8));
        callBridge(bridge(eight, R.id.wb_mywebview8, "JSModel"), "getStatisticalChartTitle", "月度图表");
        assertEquals("月度图表", title(eight));
        assertEquals(onStandIn("/T/1"), loaded(open(MyWebViewTestActivity.class, "sendEntity", API + "/T/1"), R.id.wv_mywebviewtest));

        WorkManagerWebView signIn = open(WorkManagerWebView.class, "sendEntity", "https://salesman.farmservice.example:6010/SignIn/Index");
        assertEquals(onStandIn("/SignIn/Index"), loaded(signIn, R.id.wv_mywebview3));
        Object sign = bridge(signIn, R.id.wv_mywebview3, "postparticipation");
        callBridge(sign, "toGetSignInAddress");
        // The address is handed to the page by loading a javascript:signInAddress(...) call into
        // the WebView.
        assertTrue(loaded(signIn, R.id.wv_mywebview3).startsWith("javascript:signInAddress("));
        callBridge(sign, "toGetSignBackAddress");
        assertTrue(loaded(signIn, R.id.wv_mywebview3).startsWith("javascript:signBackAddress("));
        callBridge(bridge(signIn, R.id.wv_mywebview3, "onFinishThisActivity"), "finishThis");
        assertTrue(signIn.isFinishing());

        WorkManagerWebView2 promotions = open(WorkManagerWebView2.class, "sendEntity", "https://salesman.farmservice.example:6010/PromoteActivity/Index");
        assertEquals(onStandIn("/PromoteActivity/Index"), loaded(promotions, R.id.wv_super));
        Object js = bridge(promotions, R.id.wv_super, "JSModel");
        callBridge(js, "jsModelMethod", "{\"method\":\"jumpInfo\"}");
        started(promotions, ExtendExerciseActivity.class);
        callBridge(js, "jsModelMethod", "{\"method\":\"addActivit\"}");
        started(promotions, ExtendExerciseDetailsActivity.class);
        // This screen shows the chart title in its own tv_title view rather than the shared title
        // bar.
        callBridge(js, "getStatisticalChartTitle", "推广活动");
        ShadowLooper.idleMainLooper();
        assertEquals("推广活动", ((TextView) promotions.findViewById(R.id.tv_title)).getText().toString());

        PictureCollectH5Activity show = Robolectric.buildActivity(PictureCollectH5Activity.class).setup().get();
        assertTrue(loaded(show, R.id.wv_huodong).startsWith(onStandIn("/CropShow/Index?MemberID=")));
        callBridge(bridge(show, R.id.wv_huodong, "postparticipation"), "PictureCollection");
        started(show, PictureCollectionActivity.class);
        TestActivity3 fieldShow = Robolectric.buildActivity(TestActivity3.class).setup().get();
        assertTrue(loaded(fieldShow, R.id.wv_huodong).startsWith(onStandIn("/FieldShow/Index?MemberAPPID=")));
        // toThreeActivity passes an int id, a member type and a further string; only the id is
        // checked, as a string extra.
        callBridge(bridge(fieldShow, R.id.wv_huodong, "postparticipation"), "toTwoActivity", 5);
        assertEquals("5", started(fieldShow, PostParticipationActivity2.class).getStringExtra("huodongEntity"));
        callBridge(bridge(fieldShow, R.id.wv_huodong, "postparticipation"), "toThreeActivity", 6, "Farmer", "guid");
        assertEquals("6", started(fieldShow, PostParticipationActivity3.class).getStringExtra("huodongEntity3"));

        BaseWebViewActivity base = open(BaseWebViewActivity.class, "sendEntity", API + "/Base/Index");
        assertEquals(onStandIn("/Base/Index"), loaded(base, R.id.wv_baseWebView));
        // goNext starts another base web screen on the given URL, unchanged.
        callBridge(bridge(base, R.id.wv_baseWebView, "JSModel"), "jsModelMethod", "{\"method\":\"goNext\",\"parameter\":{\"url\":\"" + API + "/Base/Next\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(API + "/Base/Next", started(base, BaseWebViewActivity.class).getStringExtra("sendEntity"));
        assertEquals(onStandIn("/"), loaded(Robolectric.buildActivity(DemoTestActivity.class).setup().get(), R.id.demo_test_webView));
    }


    @Test
    public void theMailListsWriteButtonOpensANewMailForTheMember() throws Exception {
        Session.loggedIn(standIn, "13800000079", "丰收农资", "Dealer");
        MyWebViewActivity6 mails = open(MyWebViewActivity6.class, "sendEntity", API + "/MemberDealer/MailList");
        // The write button is the first child of the title content layout.
        Screens.tap(((ViewGroup) mails.findViewById(R.id.lLayout_titleContent)).getChildAt(0));
        Uri write = Uri.parse(started(mails, MyWebViewActivity6.class).getStringExtra("sendEntity"));
        assertEquals("/MemberDealer/AddMail", write.getPath());
        // The new mail page carries the logged-in member's id, read from the HMMemberId setting,
        // as MemberID.
        assertEquals(AppSettings.getInstance().getPreference("HMMemberId", ""), write.getQueryParameter("MemberID"));
    }

    @Test
    public void theSignInScreenGivesItsPageTheAddressFromTheWebViewsBridgeThread() throws Exception {
        Session.loggedIn(standIn, "13800000078", "小周", "User");
        WorkManagerWebView signIn = open(WorkManagerWebView.class, "sendEntity", "https://salesman.farmservice.example:6010/SignIn/Index");
        WorkManagerWebView.SignBackAddressBridge sign = bridge(signIn, R.id.wv_mywebview3, "postparticipation");
        // Called off the main thread, so the result is awaited with Screens.until rather than read
        // straight away.
        Screens.onBridgeThread(sign::toGetSignInAddress);
        Screens.until("the sign-in address", () -> loaded(signIn, R.id.wv_mywebview3).startsWith("javascript:signInAddress("), 5000);
        Screens.onBridgeThread(sign::toGetSignBackAddress);
        Screens.until("the sign-back address", () -> loaded(signIn, R.id.wv_mywebview3).startsWith("javascript:signBackAddress("), 5000);
    }

    @Test
    public void theWorkWebScreenTakesTheLoadingDialogAwayWhenTheLocationPermissionIsRefused() throws Exception {
        // Both location permissions are refused, so the screen's permission request cannot
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Session.loggedIn(standIn, "13800000077", "小周", "User");
        WorkManagerWebView3 work = open(WorkManagerWebView3.class, "sendEntity", "https://salesman.farmservice.example:6010/SignIn/Index");
        // Asking for the address shows a loading dialog while the screen asks for location.
        callBridge(bridge(work, R.id.wv_workmanagerwebview3, "postparticipation"), "toGetSignInAddress");
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Answers the screen's own request code with the denied grant value, -1, as the system
        // would after a refusal.
        work.onRequestPermissionsResult(work.locationRequestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        ShadowLooper.idleMainLooper();
        // The refusal must close the loading dialog; otherwise it would stay on screen.
        assertFalse(loading.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as a device does: the long title takes two lines
    public void theWorkWebScreenSetsTheChartTitleFromTheWebViewsBridgeThread() throws Exception {
        Session.loggedIn(standIn, "13800000076", "小周", "User");
        WorkManagerWebView3 work = open(WorkManagerWebView3.class, "sendEntity", "https://salesman.farmservice.example:6010/OrderInfo/OrderList");
        WorkManagerWebView3.JsModelBridge js = bridge(work, R.id.wv_workmanagerwebview3, "JSModel");
        // Long enough to need two lines of the title bar under native text measuring.
        String chart = "2024年各区域业务员月度销量与回款完成情况统计图";
        Screens.onBridgeThread(() -> js.getStatisticalChartTitle(chart));
        TextView title = (TextView) work.findViewById(R.id.tv_workmanagerwebview3_titleBarproduct);
        // Done only when the title holds the whole text and has been laid out again for its two
        // lines.
        Screens.until("the title bar to show the chart's title", () -> chart.equals(title.getText().toString()) && !title.isLayoutRequested(), 5000);
    }

    @Test
    public void theWorkWebScreenOpensPhoneOrderingFromTheWebViewsBridgeThread() throws Exception {
        Session.loggedIn(standIn, "13800000075", "小周", "User");
        WorkManagerWebView3 work = open(WorkManagerWebView3.class, "sendEntity", "https://salesman.farmservice.example:6010/OrderInfo/OrderList");
        AppSettings.getInstance().putPreference("SJXDLINK", "https://order.farmservice.example/Mobile/Index"); // as the login keeps it
        WorkManagerWebView3.WorkJsBridge nav = bridge(work, R.id.wv_workmanagerwebview3, "postparticipation");
        // Run off the main thread; the phone-ordering link is read from the setting placed just
        // above.
        Screens.onBridgeThread(nav::toJoinPhoneOrder);
        started(work, SJXDActivity.class);
    }

    @Test
    public void theSignInScreenOpensALinkOfItsPageInANewScreenThatLoadsIt() throws Exception {
        Session.loggedIn(standIn, "13800000085", "小周", "User");
        WorkManagerWebView signIn = open(WorkManagerWebView.class, "sendEntity", "https://salesman.farmservice.example:6010/SignIn/Index");
        link(signIn, R.id.wv_mywebview3, onStandIn("/SignIn/Record"));
        // Session.open builds the new sign-in screen from the started intent, so that its own page
        // load can be checked.
        WorkManagerWebView record = Session.open(WorkManagerWebView.class, started(signIn, WorkManagerWebView.class));
        assertEquals(onStandIn("/SignIn/Record"), loaded(record, R.id.wv_mywebview3));
    }

    @Test
    public void aClosedChartOrContactsScreenLeavesNoReceiverBehind() throws Exception {
        Session.loggedIn(standIn, "13800000086", "丰收农资", "Dealer");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MyWebViewActivity6.class, MyWebViewActivity8.class)) {
            // The same chart URL is used for both screens; only the receivers they register matter
            // here.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sendEntity", API + "/Chart/MonthChart")).setup();
            shown.get().finish();
            // Finishes and then runs the full teardown, so the screen's destroy step has run
            // before the receivers are listed.
            shown.pause().stop().destroy();
            for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                // Fails when any receiver still registered has a class declared inside this
                // screen's class.
                assertFalse(screen.getSimpleName(), w.getBroadcastReceiver().getClass().getEnclosingClass() == screen);
            }
        }
    }

    @Test
    public void theBaseWebScreenOpensItsOwnLinksInItselfAndOutsideSitesInTheBrowser() throws Exception {
        Session.loggedIn(standIn, "13800000090", "老李", "Farmer");
        BaseWebViewActivity base = open(BaseWebViewActivity.class, "sendEntity", API + "/Base/Index");
        link(base, R.id.wv_baseWebView, onStandIn("/Base/Next"));
        assertEquals(onStandIn("/Base/Next"), started(base, BaseWebViewActivity.class).getStringExtra("sendEntity"));
        link(base, R.id.wv_baseWebView, "https://www.example.org/news");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/news", next.getDataString());
    }

    @Test
    public void theWorkWebScreenLoadsItsOwnLinksAndOpensOutsideSitesInTheBrowser() throws Exception {
        Session.loggedIn(standIn, "13800000087", "小周", "User");
        WorkManagerWebView3 work = open(WorkManagerWebView3.class, "sendEntity", "https://salesman.farmservice.example:6010/OrderInfo/OrderList");
        link(work, R.id.wv_workmanagerwebview3, onStandIn("/OrderInfo/OrderDetailedInfo"));
        assertEquals(onStandIn("/OrderInfo/OrderDetailedInfo"), loaded(work, R.id.wv_workmanagerwebview3));
        link(work, R.id.wv_workmanagerwebview3, "https://www.example.org/news");
        // An outside host still leaves the app for the browser.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/news", next.getDataString());
    }
}
