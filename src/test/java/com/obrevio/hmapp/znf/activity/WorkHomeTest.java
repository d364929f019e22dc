/*
 * Exercises the staff work home, WorkManageActivity, through the two objects its web page calls,
 * fetched by the names "postparticipation" and "JSModel", and through its WebViewClient. Each test
 * opens the home with StaffVisitTest.workHome against the StandInServer rule, calls a bridge
 * method as the page would, then checks the next started activity or service, the URL last loaded
 * in the web view, the result set on finishing, or the title bar. Some calls only take effect
 * after ShadowLooper.idleMainLooper() runs the main looper. The two bridge-thread tests instead
 * poll with Screens.until.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.bridge;
import static com.obrevio.hmapp.Screens.loaded;
import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.entity.ChooseSpreadBean;
import com.obrevio.hmapp.znf.entity.CurrentLocationBean;
import com.obrevio.hmapp.znf.service.LocationService2;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.viewhomepage2.view.ViewHomePageActivity2;
import com.obrevio.hmapp.znf.visit.StaffVisitTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** The staff work home (WorkManageActivity) and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class WorkHomeTest {
    /**
     * A fresh server for each test; every URL the home loads relative to it is checked against
     * standIn.server.url().
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theWorkHomePageOpensTheScreensItAsksFor() throws Exception {
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        // Both bridges come from the same web view, so the navigation calls and the JSON calls
        // share one activity and its queue of started intents.
        WorkManageActivity.JsNavigationBridge nav = bridge(home, R.id.wv_workmanagerwebview3, "postparticipation");
        WorkManageActivity.JsModelBridge js = bridge(home, R.id.wv_workmanagerwebview3, "JSModel");

        // Each started(...) check takes the next started intent, so the calls and checks must stay
        // in this order or a check reads the wrong intent.
        nav.toGetVisitList("2");
        assertEquals("2", started(home, VisitHomePageActivity.class).getStringExtra("page"));
        nav.toGetVisitListNew();
        started(home, ViewHomePageActivity2.class);
        nav.toWorkJoinDiscernDetectionCollection();
        started(home, CropTestListActivity.class);
        nav.toWorkJoinImageCollection();
        started(home, PictureCollectionActivity.class);
        nav.toJoinPromoteActivityDetail("7");
        assertEquals("7", started(home, ExtendExerciseDetailsActivity.class).getStringExtra("KEY_DETAILDATAID"));
        nav.toJoinVisitInfoDetail("8");
        assertEquals("8", started(home, VisitDeatilsActivity.class).getStringExtra("KEY_HMVISITDETAILID"));
        nav.toWorkJoinProductShow();
        // Only the product library path and the MemberID query are checked, not the host, since
        // the link is built inside the activity.
        assertTrue(started(home, MyWebViewActivity.class).getStringExtra("sendEntity").contains(":6006/ProductLibrary/ProductLibraryIndex?MemberID="));
        nav.toGetLogisticsQueryList("/Logistics/List?ID=3");
        // The bridge gets a relative path; the logistics screen loads it on the server's address,
        // so "/Logistics/List?ID=3" becomes standIn.server.url() + "/Logistics/List?ID=3".
        LogisticsInquiryActivity logistics = Session.open(LogisticsInquiryActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(standIn.server.url() + "/Logistics/List?ID=3", loaded(logistics, R.id.wv_super));
        // Going back loads the given path in the home's own web view rather than starting a
        // screen, and the load shows only after the main looper runs.
        nav.toandroidGoBack("/WorkHome/SalesmanWorkHome");
        ShadowLooper.idleMainLooper();
        assertEquals(standIn.server.url() + "/WorkHome/SalesmanWorkHome", loaded(home, R.id.wv_workmanagerwebview3));

        // jsModelMethod takes one JSON string and picks the action from "method"; for "jumpInfo"
        // the id inside "parameter" becomes KEY_DETAILDATAID, as "9" does here.
        js.jsModelMethod("{\"method\":\"jumpInfo\",\"parameter\":{\"id\":\"9\"}}");
        assertEquals("9", started(home, ExtendExerciseDetailsActivity.class).getStringExtra("KEY_DETAILDATAID"));
        js.jsModelMethod("{\"method\":\"addActivit\"}");
        started(home, ExtendExerciseActivity.class);
        // An absolute URL from goNext passes through unchanged as sendEntity of a new
        // WorkManageActivity.
        js.jsModelMethod("{\"method\":\"goNext\",\"parameter\":{\"url\":\"https://salesman.farmservice.example:6010/WorkHome/Visit\"}}");
        assertEquals("https://salesman.farmservice.example:6010/WorkHome/Visit", started(home, WorkManageActivity.class).getStringExtra("sendEntity"));
        // The chart title is written straight into the title bar's TextView; this call runs on the
        // test thread.
        js.getStatisticalChartTitle("本月销量");
        assertEquals("本月销量", ((TextView) home.findViewById(R.id.tv_workmanagerwebview3_titleBarproduct)).getText().toString());
        js.showStatisticalChart();
        started(home, ShowStatisticalChartActivity.class);

        // The stored link's host is not what is loaded: only its path "/Mobile/Index" is kept, on
        // the server's address.
        AppSettings.getInstance().putPreference("SJXDLINK", "https://order.farmservice.example/Mobile/Index"); // as the login keeps it
        nav.toJoinPhoneOrder();
        SJXDActivity order = Session.open(SJXDActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(standIn.server.url() + "/Mobile/Index", loaded(order, R.id.wv_sjxd));

        // Choosing customers ends the home instead of starting a screen: it finishes with result
        // code 54321 and a ChooseSpreadBean holding both entries in the order given, so index 1 is
        // 王村农资.
        nav.toActivitySelectCustomerInfo("{\"value\":[{\"code\":\"K1\",\"name\":\"李庄农资\"},{\"code\":\"K2\",\"name\":\"王村农资\"}]}");
        assertTrue(home.isFinishing());
        assertEquals(54321, shadowOf(home).getResultCode());
        ChooseSpreadBean chosen = (ChooseSpreadBean) shadowOf(home).getResultIntent().getSerializableExtra("ChooseSpreadBean");
        assertEquals(2, chosen.value.size());
        assertEquals("王村农资", chosen.value.get(1).name);
    }

    @Test
    public void signingInAndBackGivesThePageTheAddressWhereTheStaffMemberIs() throws Exception {
        // Location permissions are granted before the home opens, so signing in goes straight to
        // the location service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        WorkManageActivity.JsNavigationBridge nav = bridge(home, R.id.wv_workmanagerwebview3, "postparticipation");
        // Latitude 36.68 and longitude 117.07 are swapped in the page call below, which puts
        // longitude before latitude.
        AMapLocation here = new AMapLocation("gps");
        here.setAddress("山东省济南市历城区");
        here.setLatitude(36.68);
        here.setLongitude(117.07);
        CurrentLocationBean fix = new CurrentLocationBean();
        fix.setLoc(here);

        while (shadowOf(home).getNextStartedService() != null) continue; // those the main screen started
        // The bridge starts LocationService2 through the main looper, hence the idle before the
        // started-service check.
        nav.toGetSignInAddress();
        ShadowLooper.idleMainLooper();
        assertEquals(LocationService2.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        EventBus.getDefault().post(fix); // what the location service posts when it has a fix
        // The address is passed in double quotes and the coordinates in single quotes, longitude
        // first: signInAddress("山东省济南市历城区",'117.07','36.68').
        assertEquals("javascript:signInAddress(\"山东省济南市历城区\",'117.07','36.68')", loaded(home, R.id.wv_workmanagerwebview3));
        // The same fix posted again now reaches signBackAddress, so the page function follows the
        // last request made, not the first.
        nav.toGetSignBackAddress();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(fix);
        assertEquals("javascript:signBackAddress(\"山东省济南市历城区\",'117.07','36.68')", loaded(home, R.id.wv_workmanagerwebview3));
    }

    @Test
    public void signingInWithoutTheLocationPermissionAsksForItAndWhenRefusedSaysSoAndTakesTheLoadingDialogAway() throws Exception {
        // With both location permissions denied, signing in must ask for them instead of starting
        // the service.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        ((WorkManageActivity.JsNavigationBridge) bridge(home, R.id.wv_workmanagerwebview3, "postparticipation")).toGetSignInAddress();
        ShadowLooper.idleMainLooper();
        // The loading dialog is shown before the permission request; the test keeps it to check
        // that it is dismissed later.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(home.locationRequestCode, shadowOf(home).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, so this answers the request the activity made
        // with a refusal.
        home.onRequestPermissionsResult(home.locationRequestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals("请打开定位权限", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed through the main looper, so it is still showing until the idle.
        ShadowLooper.idleMainLooper();
        assertFalse("the loading dialog is taken away", loading.isShowing());
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as a device does: the long title takes two lines
    public void thePageSetsTheChartTitleFromTheWebViewsBridgeThread() throws Exception {
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        WorkManageActivity.JsModelBridge js = bridge(home, R.id.wv_workmanagerwebview3, "JSModel");
        String chart = "2024年各区域业务员月度销量与回款完成情况统计图";
        // The bridge call runs off the main thread, as a WebView calls it; the title must still be
        // set on the UI.
        Screens.onBridgeThread(() -> js.getStatisticalChartTitle(chart));
        TextView title = (TextView) home.findViewById(R.id.tv_workmanagerwebview3_titleBarproduct);
        // Polls for up to 5000 ms until the text matches and no layout is pending, so a title set
        // without a relayout fails.
        Screens.until("the title bar to show the chart's title", () -> chart.equals(title.getText().toString()) && !title.isLayoutRequested(), 5000);
    }

    @Test
    public void thePageOpensPhoneOrderingFromTheWebViewsBridgeThread() throws Exception {
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        AppSettings.getInstance().putPreference("SJXDLINK", "https://order.farmservice.example/Mobile/Index"); // as the login keeps it
        WorkManageActivity.JsNavigationBridge nav = bridge(home, R.id.wv_workmanagerwebview3, "postparticipation");
        // Opening phone ordering from the bridge thread must still start SJXDActivity, with the
        // link stored first as in the main-thread test.
        Screens.onBridgeThread(nav::toJoinPhoneOrder);
        started(home, SJXDActivity.class);
    }

    @Test
    public void theWorkHomeLoadsItsOwnLinksAndOpensOutsideSitesInTheBrowser() throws Exception {
        WorkManageActivity home = StaffVisitTest.workHome(standIn);
        WebView web = (WebView) home.findViewById(R.id.wv_workmanagerwebview3);
        // A link on the server's own address is loaded inside the web view, not handed on.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, standIn.server.url() + "/WorkHome/Visit"); // the member taps links in the page
        assertEquals(standIn.server.url() + "/WorkHome/Visit", loaded(home, R.id.wv_workmanagerwebview3));
        // A link to another site starts an ACTION_VIEW intent carrying the URL, and the web view
        // keeps the URL it loaded before.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.org/news", next.getDataString());
        assertEquals(standIn.server.url() + "/WorkHome/Visit", loaded(home, R.id.wv_workmanagerwebview3));
    }
}
