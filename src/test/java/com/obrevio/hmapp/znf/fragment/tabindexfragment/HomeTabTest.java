/*
 * Robolectric tests of the home tab against the StandInServer rule. Carousel banners and news
 * items are put into the backend before login, then the farmer's banners, indicator dots and news
 * list are checked and opened. For each member type, and for staff by post code, the panel's tiles
 * are tapped through opens(). It chains the click, the next started intent, Session.open and
 * Screens.loaded to get the URL the screen's WebView loaded, then checks its prefix. A staff panel
 * depends on a post set on the server after login, which is why staff() leaves the home tab and
 * comes back before waiting for the tile. Every wait polls for up to 20000 ms.
 */
package com.obrevio.hmapp.znf.fragment.tabindexfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obrevio.hmapp.Screens.loaded;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity3;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity7;
import com.obrevio.hmapp.znf.activity.WorkManageActivity;
import com.obrevio.hmapp.znf.visit.StaffVisitTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab: banners and news from the stand-in, and the tiles of each role's panel that open the web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Lets JSON be written with single quotes: every ' becomes ", so {'Content':'x'} parses as
     * {"Content":"x"}. A value holding an apostrophe would therefore break the parse.
     */
    static JsonObject json(String text) {
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /**
     * Clicks the view with the given id and returns the intent main started in response, waiting
     * up to 20000 ms for it.
     */
    private static Intent tap(Activity main, int id) throws Exception {
        main.findViewById(id).performClick();
        return Session.nextStarted(main, 20000);
    }

    /** Taps a tile: it opens the screen expected, which loads a page of the stand-in at the path given. */
    private <T extends Activity> String opens(Activity main, int tile, Class<T> screen, int webViewId, String path) throws Exception {
        Intent intent = tap(main, tile);
        // loaded opens the screen from the intent and returns the URL its WebView with the given
        // id loaded.
        String url = loaded(Session.open(screen, intent), webViewId);
        // Only the prefix is compared, because the query after the path carries the member id and
        // other values that differ per account; the URL is the failure message.
        assertTrue(url, url.startsWith(standIn.server.url() + path));
        return url;
    }

    /** A staff member with the post given, as the salesman server holds it; back on the home tab, the panel follows the post (it shows the tile). */
    private MainActivity staff(String phone, String name, String post, int tile) throws Exception {
        // Logs in with the "User" member type; the post is only set on the server after login,
        // through StaffVisitTest.post with the member id of that phone.
        MainActivity main = Session.loggedIn(standIn, phone, name, "User");
        StaffVisitTest.post(standIn, Session.memberId(standIn, phone), post);
        // The round trip through the work tab and back to the home tab is what brings the panel up
        // to date with the post set just above.
        main.findViewById(R.id.rb_tabWorkManager).performClick();
        main.findViewById(R.id.rb_tabIndex).performClick();
        // The tile id belongs to the panel for this post, so its appearance shows the panel has
        // switched.
        Screens.until("the panel of post " + post, () -> main.findViewById(tile) != null, 20000);
        return main;
    }

    @Test
    public void aFarmersHomeShowsTheBannersAndTheNewsAndOpensThem() throws Exception {
        // Two carousel entries are held. Their Url values carry another host, but the asserted
        // banner URL keeps only the path under the standIn base.
        standIn.server.backend().put("MyInfo/Carousel", json("{'Image':'/files/a.png','Content':'春耕','Url':'https://api.farmservice.example:6006/Activity/Spring','RotateSpeed':'3000'}"));
        standIn.server.backend().put("MyInfo/Carousel", json("{'Image':'/files/b.png','Content':'秋收','Url':'https://api.farmservice.example:6006/Activity/Autumn','RotateSpeed':'3000'}"));
        standIn.server.backend().put("FarmingInfomation/FarmingInfomationList", json("{'Title':'小麦追肥','ReleaseTime':'/Date(1704160800000)/','PraiseNumber':'3'}"));
        // The second news item has the later ReleaseTime. Its ID, returned by put, is kept to
        // check the detail URL.
        String newest = standIn.server.backend().put("FarmingInfomation/FarmingInfomationList",
                json("{'Title':'玉米防虫','ReleaseTime':'/Date(1704247200000)/','PraiseNumber':'5'}")).get("ID").getAsString();
        MainActivity main = Session.loggedIn(standIn, "13800000021", "老李", "Farmer");
        android.view.ViewGroup dots = (android.view.ViewGroup) main.findViewById(R.id.indicatorLayoutId);
        // The carousel loads after login, so the test polls until the indicator holds one dot per
        // held banner, here 2.
        Screens.until("a dot for each banner", () -> dots.getChildCount() == 2, 20000);

        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_images);
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.indicatorLayoutId)).getChildCount());
        String title = ((TextView) main.findViewById(R.id.banner_title)).getText().toString();
        // Either title is accepted because the test does not fix which page the pager is showing.
        assertTrue(title, title.equals("秋收") || title.equals("春耕"));
        // Which banner child 0 holds is likewise not fixed, so both paths are accepted below.
        banners.getChildAt(0).performClick();
        String banner = loaded(Session.open(MyWebViewActivity3.class, Session.nextStarted(main, 20000)), R.id.wv_mywebview3);
        assertTrue(banner, banner.equals(standIn.server.url() + "/Activity/Autumn") || banner.equals(standIn.server.url() + "/Activity/Spring"));

        ListView news = (ListView) main.findViewById(R.id.lv_monthChart);
        assertEquals(2, news.getAdapter().getCount());
        // Row 0 is expected to be 玉米防虫, the item with the later ReleaseTime, and its time is
        // expected as year-month-day text.
        assertEquals("玉米防虫", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_adapter_homeadvisory_content)).getText().toString());
        assertEquals("2024-01-03", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_hometadvisory_time)).getText().toString());
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        String detail = loaded(Session.open(MyWebViewActivity.class, Session.nextStarted(main, 20000)), R.id.wv_tabIndex);
        // The detail URL must have the InfoDetails path and end with the ID of the newer item, the
        // row clicked.
        assertTrue(detail, detail.startsWith(standIn.server.url() + "/FarmingInfomation/InfoDetails?") && detail.endsWith("&ID=" + newest));

        // The more link and the news tile both lead to the same news list path.
        opens(main, R.id.tv_more_information, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
        opens(main, R.id.lin_tabindex_farmer_nongyezixun, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
        String products = opens(main, R.id.lin_tabindex_farmer_nongpinhui, MyWebViewActivity.class, R.id.wv_tabIndex, "/ProductLibrary/ProductLibraryIndex?MemberID=");
        // The product library URL carries the member type code of the logged-in farmer.
        assertTrue(products, products.contains("&MemberTypeCode=Farmer&"));
    }

    /** A banner the stand-in holds without a picture shows the banner placeholder. */
    @Test
    public void aBannerWithoutAPictureShowsThePlaceholder() throws Exception {
        // This banner has no Image field at all.
        standIn.server.backend().put("MyInfo/Carousel", json("{'Content':'春耕','Url':'https://api.farmservice.example:6006/Activity/Spring','RotateSpeed':'3000'}"));
        MainActivity main = Session.loggedIn(standIn, "13800000022", "老王", "Farmer");
        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_images);
        Screens.until("the banner shown", () -> banners.getChildCount() > 0, 20000);
        ImageView picture = (ImageView) banners.getChildAt(0).findViewById(R.id.image);
        // The placeholder is recognised through Robolectric's record of the resource id the
        // drawable was created from.
        assertEquals(R.drawable.icon_defalut_banner, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExpertsPanelOpensTheNews() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000022", "刘教授", "Expert");
        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_images);
        // With no banner held, the poll ends either when the pager gets an adapter or when the
        // parse-failure toast shows. The assertFalse below can then tell the two outcomes apart
        // instead of timing out.
        Screens.until("the carousel's answer (no banner held)", () -> banners.getAdapter() != null || ShadowToast.showedToast("数据解析失败，请联系管理员！"), 20000);
        assertFalse(ShadowToast.showedToast("数据解析失败，请联系管理员！"));
        opens(main, R.id.lin_tabindex_expert_nongyezixun, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
    }

    @Test
    public void aDealersPanelOpensTheNewsTheProductsAndTheAccountBook() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000023", "丰收农资", "Dealer");
        opens(main, R.id.lin_tabindex_dealer_nongyezixun, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
        opens(main, R.id.lin_tabindex_dealer_nongpinhui, MyWebViewActivity.class, R.id.wv_tabIndex, "/ProductLibrary/ProductLibraryIndex?MemberID=");
        // The account book tile opens MyWebViewActivity7, whose WebView is wv_super.
        opens(main, R.id.lin_tabindex_dealer_zhangben, MyWebViewActivity7.class, R.id.wv_super, "/MemberDealer/DealerWorkManagement?MemberID=");
    }

    @Test
    public void aStaffMembersPanelOpensTheNewsTheProductsTheWorkHomeAndTheOrders() throws Exception {
        // Post code 10050001 is expected to bring up the staff panel, so the staff order tile is
        // the one awaited.
        MainActivity main = staff("13800000024", "小周", "10050001", R.id.lin_tabindex_staff_order);
        opens(main, R.id.lin_tabindex_staff_nongyezixun, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
        opens(main, R.id.lin_tabindex_staff_nongpinhui, MyWebViewActivity.class, R.id.wv_tabIndex, "/ProductLibrary/ProductLibraryIndex?MemberID=");
        opens(main, R.id.lin_tabindex_staff_gongzuoguanli, WorkManageActivity.class, R.id.wv_workmanagerwebview3, "/WorkHome/index?MemberID=");
        String orders = opens(main, R.id.lin_tabindex_staff_order, MyWebViewActivity.class, R.id.wv_tabIndex, "/OrderInfo/OrderList?MemberID=");
        // The orders URL is expected to ask for the member's own orders with an empty Status and
        // the User type code.
        assertTrue(orders, orders.contains("&Type=Me&Status=&MemberTypeCode=User"));
    }

    @Test
    public void aDepartmentManagersPanelOpensTheNewsTheProductsAndTheWorkHome() throws Exception {
        // Post code 10020003 is expected to bring up the department panel, whose work tile is
        // awaited.
        MainActivity main = staff("13800000025", "老孙", "10020003", R.id.lin_tabindex_depart_gongzuoguanli);
        opens(main, R.id.lin_tabindex_depart_nongyezixun, MyWebViewActivity.class, R.id.wv_tabIndex, "/FarmingInfomation/Index/?MemberID=");
        opens(main, R.id.lin_tabindex_depart_nongpinhui, MyWebViewActivity.class, R.id.wv_tabIndex, "/ProductLibrary/ProductLibraryIndex?MemberID=");
        opens(main, R.id.lin_tabindex_depart_gongzuoguanli, WorkManageActivity.class, R.id.wv_workmanagerwebview3, "/WorkHome/index?MemberID=");
    }

    @Test
    public void aStaffMemberWithNoPostIsToldSoAndGetsTheStaffPanel() throws Exception {
        // No post is set for this member, so a toast is expected, yet the staff panel is shown
        // anyway.
        MainActivity main = Session.loggedIn(standIn, "13800000026", "小吴", "User");
        Screens.until("the toast 没有岗位信息", () -> ShadowToast.showedToast("没有岗位信息"), 20000);
        assertNotNull(main.findViewById(R.id.lin_tabindex_staff_order));
    }
}
