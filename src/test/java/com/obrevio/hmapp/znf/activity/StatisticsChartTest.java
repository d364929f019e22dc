package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The statistics charts that the account book and the work home open: one chart page per view, each opening its list when tapped. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /** The chart pages the screen loaded once its views were drawn. */
    private static List<String> drawnCharts(ShowStatisticalChartActivity charts) {
        // The pager holds one WebView per chart page, and its adapter count is the number of
        // charts the member type gets.
        ViewPager pager = (ViewPager) charts.findViewById(R.id.vp_monthChart);
        List<String> loaded = new ArrayList<String>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Switches pages without animation, so the pager lays out the selected page
            // immediately.
            pager.setCurrentItem(page, false);
            // The pager may keep fewer child views than it has pages, so the index is clamped to
            // the last child. With three pages and two children, page 2 reads child 1 instead of
            // going out of range.
            WebView chart = (WebView) pager.getChildAt(Math.min(page, pager.getChildCount() - 1));
            // Fires pre-draw passes until the WebView reports a loaded URL, stopping after 12 so a
            // page that never loads cannot hang the test.
            for (int frame = 0; frame < 12 && shadowOf(chart).getLastLoadedUrl() == null; frame++) chart.getViewTreeObserver().dispatchOnPreDraw();
            // A page that never loaded adds null here, and the startsWith checks in the tests then
            // fail.
            loaded.add(shadowOf(chart).getLastLoadedUrl());
        }
        return loaded;
    }

    /**
     * Sends a press and a release 50 ms apart at point (10, 10) straight to the chart's
     * onTouchEvent, skipping the parent's dispatch.
     */
    private static void tap(WebView chart) {
        long t = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aDealerSeesTheProductAndMonthChartsAndOpensTheirLists() throws Exception {
        // The member type, the last argument, decides the chart set; a Dealer gets the product and
        // month charts only.
        Session.loggedIn(standIn, "13800000051", "丰收农资", "Dealer");
        ShowStatisticalChartActivity charts = Robolectric.buildActivity(ShowStatisticalChartActivity.class).setup().get();
        List<String> loaded = drawnCharts(charts);
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0), loaded.get(0).startsWith(standIn.server.url() + "/Chart/DealerProductChart?MemberID="));
        assertTrue(loaded.get(1), loaded.get(1).startsWith(standIn.server.url() + "/Chart/DealerMonthChart?MemberID="));

        // Taps the first page's chart, the product chart.
        tap((WebView) ((ViewPager) charts.findViewById(R.id.vp_monthChart)).getChildAt(0));
        // The list URL is checked only by port and path, not by host.
        assertTrue(started(charts, MyWebViewActivity.class).getStringExtra("sendEntity").contains(":6006/Chart/MySalesmanOrderList?MemberID="));
        // The title bar's right-hand text opens the region product chart in the general web
        // screen.
        charts.findViewById(R.id.tv_lLayout_right_text).performClick();
        assertTrue(started(charts, MyWebViewActivity.class).getStringExtra("sendEntity").contains(":6006/Chart/MyRegionProductChart?"));
    }

    /** A dealer's chart takes the finger's press, as a screen hands the release only to the view that took the press, and opens its list. */
    @Test
    public void aDealersChartTakesThePressSoTheReleaseOpensItsList() throws Exception {
        Session.loggedIn(standIn, "13800000053", "丰收农资", "Dealer");
        ShowStatisticalChartActivity charts = Robolectric.buildActivity(ShowStatisticalChartActivity.class).setup().get();
        ViewPager pager = (ViewPager) charts.findViewById(R.id.vp_monthChart);
        // Waits up to 20 s for the pager to create its first child view before touching it.
        Screens.until("the charts", () -> pager.getChildCount() > 0, 20000);
        WebView chart = (WebView) pager.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent returns true only when a view in the chart consumed the press.
        // Without that, the release would not be delivered and no list would open.
        assertTrue("the chart refused the press", chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(started(charts, MyWebViewActivity.class).getStringExtra("sendEntity").contains(":6006/Chart/MySalesmanOrderList?MemberID="));
    }

    @Test
    public void aStaffMemberSeesTheProductSalesmanAndMonthCharts() throws Exception {
        // A User, unlike a Dealer, also gets the salesman chart between the product and month
        // charts.
        Session.loggedIn(standIn, "13800000052", "小周", "User");
        ShowStatisticalChartActivity charts = Robolectric.buildActivity(ShowStatisticalChartActivity.class).setup().get();
        List<String> loaded = drawnCharts(charts);
        assertEquals(3, loaded.size());
        // The expected path prefixes, in pager order.
        String[] paths = {"/Chart/MyProductChart?MemberID=", "/Chart/MySalesmanOrder?MemberID=", "/Chart/MonthChart?MemberID="};
        for (int i = 0; i < 3; i++) assertTrue(loaded.get(i), loaded.get(i).startsWith(standIn.server.url() + paths[i]));
    }
}
