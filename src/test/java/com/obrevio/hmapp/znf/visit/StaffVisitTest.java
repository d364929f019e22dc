/*
 * Drives the salesman's visit screens end to end under Robolectric against a StandInServer rule,
 * whose backend the tests seed with accounts, posts, regions and visits and later read back to
 * check what the app stored. Most tests begin at workHome, which logs in as ME, gives that member
 * the SaleMan post and opens the work home. From there a named call on the work home starts the
 * next screen, and the intent it yields is turned into a running activity by Session.open or
 * Robolectric.buildActivity. Lists and toasts are checked by polling with Screens.until under a
 * time limit, since they fill only after server replies.
 */
package com.obrevio.hmapp.znf.visit;

import static com.obrevio.hmapp.Screens.call;
import static com.obrevio.hmapp.Screens.tap;
import static com.obrevio.hmapp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.GpsFix;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.ChooseDealerWebView;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.NewVisitActivity;
import com.obrevio.hmapp.znf.activity.VisitActualServiceLifeActivity;
import com.obrevio.hmapp.znf.activity.VisitDeatilsActivity;
import com.obrevio.hmapp.znf.activity.VisitHomePageActivity;
import com.obrevio.hmapp.znf.activity.WorkManageActivity;
import com.obrevio.hmapp.znf.view.XListView;
import com.obrevio.hmapp.znf.viewhomepage2.view.ViewHomePageActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A salesman's visits: the list and its search, a new visit with its route, a visit's detail and deletion, the visit home page. */
@RunWith(RobolectricTestRunner.class)
public class StaffVisitTest {
    /**
     * The salesman's phone number: tests log in with it, and memberOf(ME) turns it into the member
     * id that seeded visits and posts are stored under.
     */
    static final String ME = "13700000003";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Covers the whole new-visit flow: pick a customer, be refused without a theme, start with GPS
     * on, collect at least three route fixes, send, then check the stored record and the refreshed
     * list.
     */
    @Test
    public void aNewVisitIsRecordedWithItsCustomerRouteAndMapPicture() throws Exception {
        WorkManageActivity work = workHome(standIn);
        call(work, "postparticipation", "toGetVisitList", "1");
        // Built with a controller, not Session.open, so the test can later drive this list through
        // a restart (see the lifecycle calls near the end) and watch it reload.
        ActivityController<VisitHomePageActivity> listing = Robolectric.buildActivity(VisitHomePageActivity.class, Session.nextStarted(work, 20000)).setup();
        VisitHomePageActivity visits = listing.get();
        Session.settle(1000);
        visits.findViewById(R.id.tv_new_visit).performClick();
        NewVisitActivity newVisit = Session.open(NewVisitActivity.class, Session.nextStarted(visits, 20000));

        newVisit.findViewById(R.id.choose_name).performClick();
        Intent choosing = Session.nextStarted(newVisit, 20000);
        ChooseDealerWebView chooser = Session.open(ChooseDealerWebView.class, choosing);
        // The chooser hands back the customer code, the shop name and the contact, and the next
        // line passes its result to the new-visit screen as its activity result; the contact lands
        // in et_visit_object, while the shop name later reaches the visit screen.
        call(chooser, "postparticipation", "toSelectCustomerInfo", "C100", "丰收农资店", "王老板");
        shadowOf(newVisit).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("王老板", text(newVisit, R.id.et_visit_object));
        // With the theme still empty the tap is expected to be refused with a toast.
        newVisit.findViewById(R.id.btn_start_visit).performClick();
        assertEquals("拜访主题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) newVisit.findViewById(R.id.et_visit_theme)).setText("春季备货");
        newVisit.findViewById(R.id.btn_start_visit).performClick();

        // Permissions and the GPS provider are set before the visit screen below is opened, so
        // location is available from the moment it starts.
        shadowOf(newVisit.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager gps = (LocationManager) newVisit.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        VisitActualServiceLifeActivity visit = Session.open(VisitActualServiceLifeActivity.class, Session.nextStarted(newVisit, 20000));
        assertEquals("丰收农资店", text(visit, R.id.et_visit_name));
        // Three distinct fixes, moving away from the first point, give the route its first points.
        GpsFix.walk(new double[]{34.7500, 113.6200}, new double[]{34.7504, 113.6205}, new double[]{34.7509, 113.6211});
        // routeTracks is read by reflection; each poll repeats the last fix until the list holds
        // at least three points.
        Screens.until("a route of several fixes on the screen (the device stays at the shop, giving fixes, until it holds them)", () -> {
            GpsFix.walk(new double[]{34.7509, 113.6211});
            return ((List<?>) ReflectionHelpers.getField(visit, "routeTracks")).size() >= 3;
        }, 30000);
        // The visit screen finishing is the sign the send completed, and the new-visit screen is
        // expected to close with it.
        visit.findViewById(R.id.btn_start_visit).performClick();
        Screens.until("the visit sent with its map picture (taken when the screen is drawn)", () -> {
            Screens.draw(visit);
            return visit.isFinishing();
        }, 30000);
        assertTrue(newVisit.isFinishing());

        // No visits were seeded in this test, so the first stored visit is the one just sent.
        JsonObject held = standIn.server.backend().list("Visit/Visit").get(0);
        assertEquals("丰收农资店", held.get("VisitCustomer").getAsString());
        assertEquals("C100", held.get("CustomerCode").getAsString());
        assertEquals("春季备货", held.get("VisitTitle").getAsString());
        assertTrue("a route of several fixes", held.getAsJsonArray("RouteTracks").size() >= 3);
        // Only the "/files/" part of the picture's URL is checked, not the image itself.
        assertTrue(held.get("GPSImageURLJenoBig").getAsString().contains("/files/"));
        // Sending the list through pause, stop, restart, start and resume brings it back to the
        // front; the list must then reload and show exactly the one new visit.
        listing.pause().stop().restart().start().resume();
        Screens.until("the new visit in the list", () -> rows(visits, R.id.lv_homepage_list) == 1, 20000);
    }

    /**
     * Seeds two visits for ME and one for another account; the list must show only ME's two and
     * narrow them as a search term is typed.
     */
    @Test
    public void theVisitListShowsMyVisitsAndSearchesThem() throws Exception {
        WorkManageActivity work = workHome(standIn);
        standIn.server.backend().addAccount("13700000004", "x", "小王", "User");
        visit(memberOf(ME), "丰收农资店", "春季备货");
        visit(memberOf(ME), "绿野农资", "新品推广");
        visit(memberOf("13700000004"), "金土地", "回款");
        call(work, "postparticipation", "toGetVisitList", "1");
        VisitHomePageActivity visits = Session.open(VisitHomePageActivity.class, Session.nextStarted(work, 20000));
        Screens.until("my two visits", () -> rows(visits, R.id.lv_homepage_list) == 2, 20000);
        // Both seeded visits carry the same times, and the visit stored last is expected in row 0.
        assertEquals("绿野农资", shown(row(visits, R.id.lv_homepage_list, 0), R.id.tv_visit_address));

        ((EditText) visits.findViewById(R.id.search)).setText("丰收");
        // The search runs on the typed text alone; no button is pressed.
        Screens.until("the visit found", () -> rows(visits, R.id.lv_homepage_list) == 1, 20000);
        assertEquals("春季备货", shown(row(visits, R.id.lv_homepage_list, 0), R.id.tv_active_name));
    }

    /**
     * Opens the older of ME's two visits from the list, deletes it through the confirm dialog,
     * then opens the remaining one by its ID from the work home.
     */
    @Test
    public void aVisitIsOpenedFromTheListAndDeleted() throws Exception {
        WorkManageActivity work = workHome(standIn);
        visit(memberOf(ME), "丰收农资店", "春季备货");
        // The ID the backend gave the visit, kept to check which visit survives the deletion and
        // to open it again by ID.
        String keep = visit(memberOf(ME), "绿野农资", "新品推广");
        call(work, "postparticipation", "toGetVisitList", "1");
        VisitHomePageActivity visits = Session.open(VisitHomePageActivity.class, Session.nextStarted(work, 20000));
        Screens.until("my two visits", () -> rows(visits, R.id.lv_homepage_list) == 2, 20000);
        // Row 1 is the visit stored first (row 0 holds the later one, as in the list test); the
        // click goes to the row's lin_home view.
        row(visits, R.id.lv_homepage_list, 1).findViewById(R.id.lin_home).performClick();
        VisitDeatilsActivity detail = Session.open(VisitDeatilsActivity.class, Session.nextStarted(visits, 20000));
        assertEquals("丰收农资店", text(detail, R.id.et_visit_name));
        assertEquals("春季备货", text(detail, R.id.et_visit_theme));
        // Only a prefix of the begin time is compared, so the last digit of the day and the time
        // of day are not checked.
        assertTrue(text(detail, R.id.et_visit_begintime).startsWith("2026-03-0"));

        detail.findViewById(R.id.btn_detele_visit).performClick();
        // Confirms in the dialog by tapping its button labelled 删除 (delete).
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Screens.until("the toast 删除成功", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(detail.isFinishing());
        // After deleting, the detail screen finishes and starts the visit list again.
        assertEquals(VisitHomePageActivity.class.getName(), Session.nextStarted(detail, 20000).getComponent().getClassName());
        List<JsonObject> held = standIn.server.backend().list("Visit/Visit");
        assertEquals(1, held.size());
        // Only the kept visit remains, which shows the one opened from row 1 was the one deleted.
        assertEquals(keep, held.get(0).get("ID").getAsString());

        // The same call mechanism opens a visit's detail directly by its ID, without going through
        // the list.
        call(work, "postparticipation", "toJoinVisitInfoDetail", keep);
        VisitDeatilsActivity fromPage = Session.open(VisitDeatilsActivity.class, Session.nextStarted(work, 20000));
        Screens.until("the visit's detail", () -> !text(fromPage, R.id.et_visit_name).isEmpty(), 20000);
        assertEquals("the work home's pages open a visit by its ID", "绿野农资", text(fromPage, R.id.et_visit_name));
    }

    /**
     * Sets up a second account with a RegionalManager post and two regions, then checks that the
     * newer home page lists all three visits and both regions, and that its filter, its search and
     * its item clicks work.
     */
    @Test
    public void theVisitHomePageFiltersVisitsByPostAndKeyword() throws Exception {
        WorkManageActivity work = workHome(standIn);
        standIn.server.backend().addAccount("13700000004", "x", "老赵", "User");
        // post() gives every post company 7, so this regional manager belongs to the first region
        // created next.
        post(standIn, memberOf("13700000004"), "RegionalManager");
        region(7, "郑州公司");
        region(8, "开封公司");
        visit(memberOf(ME), "丰收农资店", "春季备货");
        visit(memberOf(ME), "绿野农资", "新品推广");
        visit(memberOf("13700000004"), "金土地", "片区巡查");
        // Unlike toGetVisitList, this call takes no argument, and the screen it opens lists the
        // other account's visit too, three rows in all.
        call(work, "postparticipation", "toGetVisitListNew");
        ViewHomePageActivity2 home = Session.open(ViewHomePageActivity2.class, Session.nextStarted(work, 20000));
        android.widget.AdapterView<?> regions = home.findViewById(R.id.gv_daqu2);
        Screens.until("the three visits and two regions", () -> rows(home, R.id.lv_homepage_list2) == 3
                && regions.getAdapter() != null && regions.getAdapter().getCount() == 2, 20000);

        // Opening the filter panel, choosing tv_myvisit2 and committing must narrow the three rows
        // to one.
        home.findViewById(R.id.filter2).performClick();
        home.findViewById(R.id.tv_myvisit2).performClick();
        home.findViewById(R.id.tv_commit2).performClick();
        Screens.until("the filtered visit", () -> rows(home, R.id.lv_homepage_list2) == 1, 20000);
        assertEquals("金土地", shown(row(home, R.id.lv_homepage_list2, 0), R.id.tv_visit_address));

        // A click on the empty search box only shows a toast; the second click, after text is set,
        // runs the search.
        home.findViewById(R.id.search2).performClick();
        assertEquals("请填写搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.search2)).setText("绿野");
        home.findViewById(R.id.search2).performClick();
        Screens.until("the visit found", () -> rows(home, R.id.lv_homepage_list2) == 1
                && shown(row(home, R.id.lv_homepage_list2, 0), R.id.tv_visit_address).equals("绿野农资"), 20000);
        ListView list = home.findViewById(R.id.lv_homepage_list2);
        // ListView positions count the pull-to-refresh header as position 0, so position 1 is the
        // first data row, here the only one left after the search.
        shadowOf(list).performItemClick(1);
        VisitDeatilsActivity detail = Session.open(VisitDeatilsActivity.class, Session.nextStarted(home, 20000));
        Screens.until("the visit's detail", () -> "新品推广".equals(text(detail, R.id.et_visit_theme)), 20000);
    }

    @Test
    public void aSalesmanWithNoPostComesBackToTheVisitList() throws Exception {
        // The salesman here has no post stored, unlike in workHome.
        ActivityController<VisitHomePageActivity> listing = visitsWithNoPost();
        Screens.tap(listing.get().findViewById(R.id.tv_new_visit));
        Session.open(NewVisitActivity.class, Session.nextStarted(listing.get(), 20000));
        // Back from the new-visit screen, the list resumes after a restart and must not finish
        // itself.
        listing.pause().stop().restart().start().resume();
        assertFalse(listing.get().isFinishing());
    }

    @Test
    public void aSalesmanWithNoPostPullsTheVisitListToRefresh() throws Exception {
        VisitHomePageActivity visits = visitsWithNoPost().get();
        XListView list = visits.findViewById(R.id.lv_homepage_list);
        // The pull ends 300 dp down, converted to pixels; at density 1.5 that is 450 px, far past
        // the header's height.
        float end = 300 * list.getResources().getDisplayMetrics().density;
        // All three events share one down time t, with event times t, t+10 and t+20, so the list
        // handles them as a single down, move and up gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, end, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, end, 0));
        // refreshing is read by reflection and must be false once the gesture is over.
        assertFalse("the pull has ended", ReflectionHelpers.<Boolean>getField(list, "refreshing"));
    }

    // ---- helpers ----

    /** A salesman whose post the server does not hold opens the visit list from the work home, which has asked for the post. */
    private ActivityController<VisitHomePageActivity> visitsWithNoPost() throws Exception {
        // Logs in like workHome but stores no post for this member.
        MainActivity main = Session.loggedIn(standIn, ME, "小张", "User");
        Session.settle(1000);
        main.findViewById(R.id.lin_tabindex_staff_gongzuoguanli).performClick();
        WorkManageActivity work = Session.open(WorkManageActivity.class, Session.nextStarted(main, 20000));
        // A one-element array lets the listener lambda set a flag that the test reads later.
        final boolean[] asked = {false};
        // The listener is added before the list is opened so the Posts request cannot finish
        // unseen; |= keeps the flag true once any such request has been seen.
        HMApplication.getHttpQueues().addRequestFinishedListener(request -> asked[0] |= request.getUrl().contains("BaseData/Posts"));
        call(work, "postparticipation", "toGetVisitList", "1");
        // setup() runs create, start and resume on the list before the test waits for the Posts
        // request.
        ActivityController<VisitHomePageActivity> listing = Robolectric.buildActivity(VisitHomePageActivity.class, Session.nextStarted(work, 20000)).setup();
        Screens.until("the post asked for", () -> asked[0], 20000);
        return listing;
    }

    /** A salesman logs in and opens the work home from the staff panel's tile. */
    public static WorkManageActivity workHome(StandInServer standIn) throws Exception {
        MainActivity main = Session.loggedIn(standIn, ME, "小张", "User");
        // The post uses the member id of the account that loggedIn just set up.
        post(standIn, Session.memberId(standIn, ME), "SaleMan");
        Session.settle(1000);
        main.findViewById(R.id.lin_tabindex_staff_gongzuoguanli).performClick();
        return Session.open(WorkManageActivity.class, Session.nextStarted(main, 20000));
    }

    /** The staff member's post (its kind and company) and areas, as the salesman server holds them. */
    public static void post(StandInServer standIn, String member, String code) {
        // Whatever the code, every post gets company 7 with name 郑州公司 and one area with ID 3.
        JsonObject post = new JsonObject(), job = new JsonObject(), area = new JsonObject();
        post.addProperty("MemberID", member);
        job.addProperty("Code", code);
        job.addProperty("CompanyID", 7);
        job.addProperty("CompanyName", "郑州公司");
        post.add("post", job);
        area.addProperty("ID", 3);
        area.addProperty("Name", "豫东");
        JsonArray areas = new JsonArray();
        areas.add(area);
        post.add("lstArea", areas);
        standIn.server.backend().put("BaseData/Posts", post);
    }

    /**
     * The backend's member id for a phone number.
     */
    private String memberOf(String phone) {
        return Session.memberId(standIn, phone);
    }

    /** A visit held by the stand-in, as an earlier new visit left it; its ID. */
    private String visit(String member, String customer, String theme) {
        // Every seeded visit gets the same staff name, contact and times; only creator, customer
        // and theme differ.
        JsonObject v = new JsonObject();
        v.addProperty("CreateID", member);
        v.addProperty("Name", "小张");
        v.addProperty("VisitCustomer", customer);
        v.addProperty("VisitName", "店主");
        v.addProperty("VisitTitle", theme);
        v.addProperty("VisitNotes", "");
        v.addProperty("StartAddress", "");
        v.addProperty("EndAddress", "");
        // Times use the "/Date(ms)/" form; the end is 3,600,000 ms after the start, one hour
        // later.
        v.addProperty("CreateTime", "/Date(1772400000000)/");
        v.addProperty("EndTime", "/Date(1772403600000)/");
        // The backend returns the stored object with the ID it assigned, which is returned as a
        // string.
        return standIn.server.backend().put("Visit/Visit", v).get("ID").getAsString();
    }

    /**
     * The region's ID equals its company number, the company ID is stored as a string, and the
     * name doubles as the company name.
     */
    private void region(int company, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", company);
        r.addProperty("Name", name);
        r.addProperty("CompanyID", String.valueOf(company));
        r.addProperty("CompanyName", name);
        standIn.server.backend().put("Visit/Regional", r);
    }

    /** The rows a list shows (its pull-to-refresh header and footer aside). */
    static int rows(android.app.Activity screen, int list) {
        // Counts only the data rows, so a list with just its header and footer gives 0.
        return com.obrevio.hmapp.Screens.rows((ListView) screen.findViewById(list));
    }

    /** One row of a list, as its adapter draws it. */
    static View row(android.app.Activity screen, int list, int index) {
        // The cast below holds only while the list's adapter is wrapped for its header and footer.
        ListView view = screen.findViewById(list);
        // The index counts data rows from 0, unlike ListView positions. Passing null as the
        // convertView builds a new row view from the adapter's data, so the row can be read
        // without the list laying it out.
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getView(index, null, view);
    }

    /**
     * Reads the text a row shows in one of its TextViews.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
