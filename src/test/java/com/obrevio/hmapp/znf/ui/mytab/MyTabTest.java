/*
 * Opens the "my" tab under different roles and follows each entry to the screen it starts. It
 * checks the URLs loaded into web views against the StandInServer's base URL, and that the dealer
 * section holds one child across repeated requests and tab switches. It also checks the message
 * centre built from pushed notifications and their stored FriendGroupNoticeRecord rows, staff
 * notices read and deleted against the backend list, and the share screen's code image and copied
 * link. myTab logs in and shows the tab, tapEntry taps a visible entry and opens the screen it
 * starts, and onStandIn builds the expected URL prefixes.
 */
package com.obrevio.hmapp.znf.ui.mytab;

import static com.obrevio.hmapp.Screens.loaded;
import static com.obrevio.hmapp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.MessageCenterActivity;
import com.obrevio.hmapp.znf.activity.MyShareActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity;
import com.obrevio.hmapp.znf.activity.MyWebViewActivity2;
import com.obrevio.hmapp.znf.activity.UserDetailsActivity;
import com.obrevio.hmapp.znf.activity.UserHomePageActivity;
import com.obrevio.hmapp.znf.activity.UserNoticeActivity;
import com.obrevio.hmapp.znf.activity.UserNoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import terracotta.jeno.com.print.PrintSettingActivity;

/** The "my" tab's entries: my data, points, promotion, orders, printer settings, messages, staff notices, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Swaps single quotes for double quotes so JSON can be written inline. An apostrophe inside a
     * value would be swapped too.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /**
     * Logs in with the given role, shows the tab, and settles for 800 so the tab's views exist
     * before they are looked up.
     */
    private MainActivity myTab(String role) throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000071", "老李", role);
        main.findViewById(R.id.rb_tabMy).performClick();
        Session.settle(800);
        return main;
    }

    /** Taps a shown entry of the tab and opens the screen it starts. */
    private static <T extends Activity> T tapEntry(MainActivity main, int entry, Class<T> screen) throws Exception {
        View v = main.findViewById(entry);
        // Checking visibility makes a role that hides the entry fail here, instead of tapping a
        // view the user cannot see.
        assertTrue("entry not shown", v != null && v.isShown());
        Screens.tap(v);
        // started(main, screen) takes the next intent main started, and the activity of that class
        // is built from it.
        return Session.open(screen, started(main, screen));
    }

    private String onStandIn(String path) {
        // The expected URLs start with the server's own origin, so the checks cover host and port
        // as well as path.
        return standIn.server.url() + path;
    }

    @Test
    public void aFarmerOpensMyDataAndPoints() throws Exception {
        MainActivity main = myTab("Farmer");
        String data = loaded(tapEntry(main, R.id.tv_myFragment_more, MyWebViewActivity2.class), R.id.wv_tabIndex);
        // MemberID differs per run, so only the URL's start and end are compared.
        assertTrue(data, data.startsWith(onStandIn("/MemberMaintain/Index?MemberID=")) && data.endsWith("&MembrTypeCode=Farmer"));
        String points = loaded(tapEntry(main, R.id.tv_myFragment_myIntegral, MyWebViewActivity2.class), R.id.wv_tabIndex);
        assertTrue(points, points.startsWith(onStandIn("/MemberDealer/IntegralIndex?MemberID=")));
    }

    @Test
    public void aStaffMemberOpensThePromotionPage() throws Exception {
        MainActivity main = myTab("User");
        String promotion = loaded(tapEntry(main, R.id.tv_myFragment_myPromotion, MyWebViewActivity2.class), R.id.wv_tabIndex);
        assertTrue(promotion, promotion.startsWith(onStandIn("/Activity/Index?AppID=app")));
    }

    @Test
    public void aDealerOpensTheOrdersAndThePrinterSettings() throws Exception {
        // The dealer entity is seeded before login, so the dealer section's first request already
        // receives it.
        standIn.server.backend().put("RelationshipBinding/GetMemberDealerEntity", json("{'ApproveStatusCode':'Adopt','ClientCode':'C001','IsSalesman':false}"));
        MainActivity main = myTab("Dealer");
        String orders = loaded(tapEntry(main, R.id.tv_myFragment_myordertracking, MyWebViewActivity.class), R.id.wv_tabIndex);
        assertTrue(orders, orders.startsWith(onStandIn("/OrderInfo/OrderList?MemberID=")) && orders.endsWith("&Type=Me&Status=&MemberTypeCode=Dealer"));
        PrintSettingActivity printer = tapEntry(main, R.id.tv_myFragment_settting_of_equipment, PrintSettingActivity.class);
        assertEquals("打印设置", printer.getTitle().toString());
    }

    /** The dealer's section of the tab shows once: opening the tab and showing it again each ask the server anew. */
    @Test
    public void aDealersSectionShowsOnceAfterTheTabIsOpenedAndShownAgain() throws Exception {
        standIn.server.backend().put("RelationshipBinding/GetMemberDealerEntity", json("{'ApproveStatusCode':'Adopt','ClientCode':'C001','IsSalesman':false}"));
        // A one-element array lets the anonymous listener update the count. Only finished requests
        // whose URL names the dealer-entity path are counted.
        final int[] answered = {0};
        HMApplication.getHttpQueues().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request.getUrl().contains("RelationshipBinding/GetMemberDealerEntity")) answered[0]++;
            }
        });
        MainActivity main = myTab("Dealer");
        ViewGroup section = (ViewGroup) main.findViewById(R.id.rl_content);
        // Opening the tab for a dealer produces two answers. Both must arrive before the children
        // are counted, so a second insert of the section would show up.
        Screens.until("the answers to opening the tab", () -> answered[0] >= 2, 20000);
        assertEquals(1, section.getChildCount());
        assertNotNull(section.findViewById(R.id.tv_myFragment_myordertracking));

        // Switching to the home tab and back sends the request a third time.
        main.findViewById(R.id.rb_tabIndex).performClick();
        main.findViewById(R.id.rb_tabMy).performClick();
        Screens.until("the answer to showing the tab again", () -> answered[0] >= 3, 20000);
        // Still one child after the third answer, so showing the tab again does not add the
        // section again.
        assertEquals(1, section.getChildCount());
    }

    @Test
    public void messagesPushedToThePhoneShowInTheMessageCentre() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000072", "老李", "Farmer");
        push("张三赞了您的动态快去看看吧！", "{'Type':'Like','MemberID':'88','DynamicID':'5','IdentityCode':'Farmer'}");
        push("李四关注了您快去看看吧！", "{'Type':'Follow','MemberID':'89','DynamicID':'0','IdentityCode':'Expert'}");
        RadioButton myButton = (RadioButton) main.findViewById(R.id.rb_tabMy);
        // After the pushes, the top drawable of the "my" tab button is the ic_my_notice image.
        assertEquals(R.mipmap.ic_my_notice, shadowOf(myButton.getCompoundDrawables()[1]).getCreatedFromResId());

        myButton.performClick();
        Session.settle(500);
        MessageCenterActivity centre = tapEntry(main, R.id.tv_myFragment_myInformation, MessageCenterActivity.class);
        ListView list = (ListView) centre.findViewById(R.id.lv_myMessage);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 belongs to the later push, the Follow message, so newer messages are listed first.
        assertEquals("李四", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_attention_name)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A Follow message opens the sender's home page with MemberID 89.
        Intent home = started(centre, UserHomePageActivity.class);
        assertEquals("89", home.getStringExtra("KEY_FRIENDGROUPHOMEPAGE"));
        // Tapping a message removes it from the list.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A Like message opens the post's details, with DynamicID passed as the int 5.
        assertEquals(5, started(centre, UserDetailsActivity.class).getIntExtra("DynamicID", 0));
        assertEquals(0, list.getAdapter().getCount());
        // Both stored notice records are gone from the device database as well.
        assertEquals(0, org.xutils.x.getDb(com.obrevio.hmapp.znf.HMApplication.getDaoConfig())
                .findAll(com.obrevio.hmapp.znf.data.FriendGroupNoticeRecord.class).size());
    }

    /** A message JPush hands the app, as its broadcast does. */
    private static void push(String alert, String extra) {
        // Broadcasts a received notification carrying the alert text and the extra JSON, with
        // single quotes swapped for double.
        Intent message = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", alert).putExtra("cn.jpush.android.EXTRA", extra.replace('\'', '"'));
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // Runs the receiver before returning, so the caller sees its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aStaffMemberReadsAndDeletesNotices() throws Exception {
        // Each put stores one more notice under the same path, so the backend ends up holding
        // three.
        for (String title : new String[]{"放假通知", "培训通知", "会议通知"}) {
            standIn.server.backend().put("MemberUserManage/GetSendInformDetailList", json("{'Title':'" + title + "','Content':'" + title + "的内容','IsRead':false,'CreateTime':'/Date(1704160800000)/'}"));
        }
        MainActivity main = myTab("User");
        // The notices are unread, so the badge on the notice entry appears once the tab has
        // fetched them.
        Screens.until("the unread notices' badge", () -> main.findViewById(R.id.iv_myFragment_myNotice_show).getVisibility() == View.VISIBLE, 20000);
        UserNoticeActivity notices = tapEntry(main, R.id.tv_myFragment_myNotice, UserNoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_user_notice);
        Screens.until("the three notices", () -> Screens.rows(list) == 3, 20000);
        assertEquals("会议通知", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_user_notice_title)).getText().toString());

        // The click passes a null view, so the screen reacts to the position alone.
        list.performItemClick(null, 1, 0);
        UserNoticeDetailActivity detail = Session.open(UserNoticeDetailActivity.class, started(notices, UserNoticeDetailActivity.class));
        Screens.until("the notice", () -> "会议通知".equals(((TextView) detail.findViewById(R.id.tv_usernotice_detail_title)).getText().toString()), 20000);
        assertEquals("会议通知的内容", ((TextView) detail.findViewById(R.id.tv_usernotice_detail_content)).getText().toString());

        notices.getTitleContentLayout().getChildAt(0).performClick(); // the bin: choose notices to delete
        Screens.tap(notices.findViewById(R.id.tv_user_notice_del));
        // Pressing delete with nothing chosen shows a toast and deletes nothing.
        assertEquals("请选择删除的通知", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 2, 0);
        Screens.tap(notices.findViewById(R.id.tv_user_notice_del));
        // Clicking this view of the dialog goes ahead with the deletion, as the wait below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
        Screens.until("the two notices deleted", () -> Screens.rows(list) == 1, 20000);
        List<JsonObject> left = standIn.server.backend().list("MemberUserManage/GetSendInformDetailList");
        // The backend keeps only the notice that was not chosen.
        assertEquals(1, left.size());
        assertEquals("放假通知", left.get(0).get("Title").getAsString());
        // Header and footer views are subtracted, so only notice rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void sharingTheAppShowsItsCodeAndCopiesItsLink() throws Exception {
        MainActivity main = myTab("Farmer");
        MyShareActivity share = tapEntry(main, R.id.ll_share, MyShareActivity.class);
        // The share screen has drawn a bitmap for its code image.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_myShare_twoCode)).getDrawable()).getBitmap());
        Screens.tap(share.findViewById(R.id.rl_shareCopy));
        String link = ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The copied link points to port 6006's Extension page and ends with a MemberID value, not
        // a bare "=".
        assertTrue(link, link.contains(":6006/Activity/Extension?MemberID=") && !link.endsWith("="));
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
    }
}
