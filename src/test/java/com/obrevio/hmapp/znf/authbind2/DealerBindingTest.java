/*
 * Drives the certified dealer's binding screens end to end against the StandInServer. Each test
 * logs a dealer in with certifiedDealer, seeds other certified members and relation records in the
 * server's backend, and opens AuthBindActivity2 from the my tab. It then acts on rows, dialogs and
 * the add screen, and checks both the rows shown and the relation records the backend kept.
 * relation needs the member id set by certifiedDealer, and seeding must come before myBinding,
 * which waits for the lists to reach the counts given. The last test logs a retailer in through
 * DealerCertificationTest and adds a dealer by client code.
 */
package com.obrevio.hmapp.znf.authbind2;

import static com.obrevio.hmapp.znf.DealerWorkbench.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.DealerWorkbench;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindInfoActivity2;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The binding relations of a certified dealer (认证绑定, second page): the list, accepting, rejecting, deleting, unbinding, adding. */
@RunWith(RobolectricTestRunner.class)
public class DealerBindingTest {
    /**
     * Backend key of the relation records; the tests seed them through relation and read them back
     * through kept.
     */
    private static final String RELATIONS = "RelationshipBinding/MemberDealerBindRelation";
    /**
     * Phone of the logged-in dealer; Session.memberId resolves it to the id stored in me.
     */
    private static final String PHONE = "13800000021";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by certifiedDealer, so any helper that reads main or me needs that call first.
     */
    private MainActivity main;
    private String me;

    /** A certified dealer (client code SAP2001), logged in. */
    private void certifiedDealer() throws Exception {
        main = DealerWorkbench.dealer(standIn, PHONE, "王老板",
                obj("RealName", "王大", "DealerName", "丰收农资店", "ClientCode", "SAP2001", "ApproveStatusCode", "Adopt"));
        me = Session.memberId(standIn, PHONE);
    }

    /** Another member, certified by the stand-in: a salesman (IsSalesman) or a retailer (no client code). */
    private String member(String id, String name, String phone, boolean salesman) {
        // ClientCode is empty for every member made here, while IsSalesman is added as a JSON
        // boolean separately, after obj builds the record.
        JsonObject approval = obj("MemberID", id, "RealName", name, "MobilePhone", phone, "DealerName", name + "的店", "ClientCode", "",
                "ApproveStatusCode", "Adopt");
        approval.addProperty("IsSalesman", salesman);
        // Each call adds one more approval record under the same key, so several members can be
        // seeded in turn.
        standIn.server.backend().put("RelationshipBinding/SubmitDealerApprove", approval);
        // Returns the id unchanged so a call can be nested in relation(...).
        return id;
    }

    private void relation(String other, boolean salesman, String createdBy, String state) {
        // The other member's id goes under SalesmanID or TradesmanID depending on salesman; kept
        // relies on exactly one of the two being present.
        standIn.server.backend().put(RELATIONS, obj("MemberDealerID", me, salesman ? "SalesmanID" : "TradesmanID", other,
                "CreateMemberType", createdBy, "MemberDealerBindTradesmanStatusCode", state, "CreateTime", "2024-05-01 09:30:00"));
    }

    /** 认证绑定 opened from the my tab (我的绑定); a certified dealer lands on its relations (the numbers given). */
    private AuthBindActivity2 myBinding(int salesmen, int retailers) throws Exception {
        // The certification must be stored as "Adopt" before 我的绑定 is tapped, so the tap opens the
        // relations page.
        main.findViewById(R.id.rb_tabMy).performClick();
        Screens.until("the dealer's certification", () -> "Adopt".equals(AppSettings.getInstance().getPreference("DEALERRZRESULTCODE", "")), 20000);
        Session.settle(400); // past xUtils' click guard
        main.findViewById(R.id.tv_myFragment_myBinding).performClick();
        AuthBindActivity2 screen = Session.open(AuthBindActivity2.class, Session.nextStarted(main, 20000));
        // Waits until both lists reach the given counts; counts that don't match the seeded
        // relations make this time out after 20000 ms.
        Screens.until("the relations", () -> rows(screen, R.id.srv_authbind_bindrecyclerview).size() == salesmen
                && rows(screen, R.id.srv_authbind_bindrecyclerview2).size() == retailers, 20000);
        return screen;
    }

    /**
     * Reads only the child views the RecyclerView has attached, so rows scrolled out of view are
     * not counted.
     */
    private static List<View> rows(AuthBindActivity2 screen, int recycler) {
        RecyclerView list = (RecyclerView) screen.findViewById(recycler);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds the first record whose SalesmanID, or TradesmanID when that key is absent, equals the
     * id; null when none matches, as after a delete.
     */
    private JsonObject kept(String other) {
        for (JsonObject r : standIn.server.backend().list(RELATIONS)) {
            if ((r.has("SalesmanID") ? r.get("SalesmanID") : r.get("TradesmanID")).getAsString().equals(other)) return r;
        }
        return null;
    }

    /** Taps the first (positive) button of the latest of the app's own dialogs. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Despite its id, this view is the positive button the tests use to confirm a delete or an
        // unbind.
        dialog.findViewById(R.id.tv_friendgroupdialog_cancle).performClick();
    }

    @Test
    public void aDealerSeesItsSalesmenAndRetailers() throws Exception {
        certifiedDealer();
        relation(member("m-s1", "孙一", "13900000001", true), true, "Dealer", "Agree");
        relation(member("m-s2", "周二", "13900000002", true), true, "Dealer", "ToBeConfirm");
        relation(member("m-t1", "吴三", "13900000003", false), false, "Tradesman", "Agree");
        AuthBindActivity2 screen = myBinding(2, 1);

        // The relations page opens on the pager's second page, index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pvr_user_pager)).getCurrentItem());
        List<View> salesmen = rows(screen, R.id.srv_authbind_bindrecyclerview);
        assertEquals(2, salesmen.size());
        // The pending salesman 周二 is shown first although it was seeded second, above the bound
        // 孙一.
        assertEquals("周二", text(salesmen.get(0), R.id.tv_authbind_swipe_name));
        assertEquals("已提交待确认", text(salesmen.get(0), R.id.tv_authbind_swipe_statecontent));
        assertEquals("孙一", text(salesmen.get(1), R.id.tv_authbind_swipe_name));
        assertEquals("已绑定", text(salesmen.get(1), R.id.tv_authbind_swipe_statecontent));
        List<View> retailers = rows(screen, R.id.srv_authbind_bindrecyclerview2);
        assertEquals(1, retailers.size());
        assertEquals("13900000003", text(retailers.get(0), R.id.tv_authbind_swipe_phone));
        assertEquals("吴三的店", text(retailers.get(0), R.id.tv_authbind_swipe_shopname));
        // With at least one relation the state text offers binding instead of saying there is
        // none.
        assertEquals("您可以绑定零售商或经销商业务员", ((TextView) screen.findViewById(R.id.tv_authbind_state)).getText().toString());
    }

    @Test
    public void aDealerAcceptsOneRequestAndRejectsAnother() throws Exception {
        certifiedDealer();
        relation(member("m-t1", "吴三", "13900000003", false), false, "Tradesman", "ToBeConfirm");
        relation(member("m-t2", "郑四", "13900000004", false), false, "Tradesman", "ToBeConfirm");
        AuthBindActivity2 screen = myBinding(0, 2);
        List<View> retailers = rows(screen, R.id.srv_authbind_bindrecyclerview2);
        // A request made by a retailer and still ToBeConfirm shows the accept and reject choice in
        // place of the state text.
        assertEquals(View.VISIBLE, retailers.get(0).findViewById(R.id.rl_authbind_swipe_choosestate).getVisibility());
        assertEquals(View.GONE, retailers.get(0).findViewById(R.id.ll_authbind_swipe_showstate).getVisibility());

        // The first row is 郑四 (m-t2), the second seeded: the assertions below find m-t2 agreed and
        // m-t1 rejected.
        retailers.get(0).findViewById(R.id.tv_authbind_swipe_sure).performClick();
        Screens.until("the toast 绑定成功！", () -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Rows are read again after accepting so the tap reaches the views now shown.
        Screens.tap(rows(screen, R.id.srv_authbind_bindrecyclerview2).get(1).findViewById(R.id.tv_authbind_swipe_cancle));
        Screens.until("the relations answered", () -> "已驳回".equals(text(rows(screen, R.id.srv_authbind_bindrecyclerview2).get(1), R.id.tv_authbind_swipe_statecontent)), 20000);

        assertEquals("Agree", kept("m-t2").get("MemberDealerBindTradesmanStatusCode").getAsString());
        // Accepting also records the dealer as HandlingMemberID.
        assertEquals(me, kept("m-t2").get("HandlingMemberID").getAsString());
        assertEquals("NoAgree", kept("m-t1").get("MemberDealerBindTradesmanStatusCode").getAsString());
        retailers = rows(screen, R.id.srv_authbind_bindrecyclerview2);
        assertEquals("已绑定", text(retailers.get(0), R.id.tv_authbind_swipe_statecontent));
        assertEquals("已驳回", text(retailers.get(1), R.id.tv_authbind_swipe_statecontent));
    }

    @Test
    public void aDealerDeletesARejectedRequest() throws Exception {
        certifiedDealer();
        // A rejected request the dealer made is shown as 被驳回, while a request rejected by the
        // dealer reads 已驳回.
        relation(member("m-t1", "吴三", "13900000003", false), false, "Dealer", "NoAgree");
        AuthBindActivity2 screen = myBinding(0, 1);
        View row = rows(screen, R.id.srv_authbind_bindrecyclerview2).get(0);
        assertEquals("被驳回", text(row, R.id.tv_authbind_swipe_statecontent));

        row.findViewById(R.id.tv_authbind_swipe_del).performClick();
        confirm();
        // Deleting the only relation takes it out of the backend, so the page falls back to the
        // text for no relations.
        Screens.until("no relation left", () -> "您还未绑定零售商或经销商业务员".equals(((TextView) screen.findViewById(R.id.tv_authbind_state)).getText().toString()), 20000);

        assertNull(kept("m-t1"));
        assertEquals("您还未绑定零售商或经销商业务员", ((TextView) screen.findViewById(R.id.tv_authbind_state)).getText().toString());
    }

    @Test
    public void aDealerUnbindsASalesmanFromItsSwipeMenu() throws Exception {
        certifiedDealer();
        relation(member("m-s1", "孙一", "13900000001", true), true, "Dealer", "Agree");
        AuthBindActivity2 screen = myBinding(1, 0);
        ViewGroup row = (ViewGroup) rows(screen, R.id.srv_authbind_bindrecyclerview).get(0);

        // The unbind action sits beside the row content as its second child, with a two-line
        // label.
        TextView unbind = (TextView) row.getChildAt(1);
        assertEquals("解除\n关系", unbind.getText().toString());
        unbind.performClick();
        confirm();
        Screens.until("the salesman let go", () -> "已解除绑定".equals(text(rows(screen, R.id.srv_authbind_bindrecyclerview).get(0), R.id.tv_authbind_swipe_statecontent)), 20000);

        // Unbinding keeps the record and sets its state to Cancel, which the row then shows as
        // 已解除绑定.
        assertEquals("Cancel", kept("m-s1").get("MemberDealerBindTradesmanStatusCode").getAsString());
        assertEquals("已解除绑定", text(rows(screen, R.id.srv_authbind_bindrecyclerview).get(0), R.id.tv_authbind_swipe_statecontent));
    }

    @Test
    public void aDealerAddsTwoRetailersByPhone() throws Exception {
        certifiedDealer();
        member("m-t1", "吴三", "13900000003", false);
        member("m-t2", "郑四", "13900000004", false);
        AuthBindActivity2 screen = myBinding(0, 0);
        Screens.tap(screen.findViewById(R.id.btn_authbind_bindinfobtn));
        AuthBindInfoActivity2 add = Session.open(AuthBindInfoActivity2.class, Session.nextStarted(screen, 20000));
        EditText phone = (EditText) add.findViewById(R.id.et_authbindinfo_phoneorsap);
        View search = add.findViewById(R.id.rv_authbind_searchImage);

        // "1390" is too short for a phone number, so the search shows the 手机号码错误！ reminder instead
        // of querying.
        phone.setText("1390");
        // Each settle lets xUtils' click guard pass before the next tap.
        Session.settle(400);
        Screens.tap(search);
        assertTrue(add.findViewById(R.id.tv_authbindinfo_remind).isShown());
        assertEquals("手机号码错误！", ((TextView) add.findViewById(R.id.tv_authbindinfo_remind)).getText().toString());

        phone.setText("13900000003");
        Session.settle(400);
        Screens.tap(search);
        Screens.until("the retailer found", () -> Screens.withText(add.getWindow().getDecorView(), "吴三") != null, 20000);
        Session.settle(400);
        // Adding the first result keeps its card; the second search then makes two cards.
        Screens.tap(add.findViewById(R.id.rl_authbindinfo_add));
        phone.setText("13900000004");
        Session.settle(400);
        Screens.tap(search);
        LinearLayout cards = (LinearLayout) add.findViewById(R.id.ll_authbindinfo_addview);
        Screens.until("the second retailer found", () -> cards.getChildCount() == 2, 20000);
        // The newer card, 郑四, is placed at index 0, above 吴三.
        assertEquals("郑四", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_authbindinfo_find_name)).getText().toString());

        ((ViewGroup) add.findViewById(R.id.lLayout_titleContent)).getChildAt(0).performClick();
        // The title bar's first child sends the requests; the screen finishing marks that they
        // were sent.
        Screens.until("the requests sent", add::isFinishing, 20000);

        // Both requests are stored as created by the dealer and waiting for the retailer's answer.
        assertEquals("ToBeConfirm", kept("m-t1").get("MemberDealerBindTradesmanStatusCode").getAsString());
        assertEquals("Dealer", kept("m-t2").get("CreateMemberType").getAsString());
        assertTrue(add.isFinishing());
    }

    @Test
    public void aRetailerFindsItsDealerBySapCodeAndMayAddOnlyOne() throws Exception {
        // The dealer has a client code, SAP3001, which the retailer searches for below.
        JsonObject dealer = obj("MemberID", "m-d1", "RealName", "冯五", "MobilePhone", "13900000005", "DealerName", "冯家农资", "ClientCode", "SAP3001",
                "ApproveStatusCode", "Adopt");
        standIn.server.backend().put("RelationshipBinding/SubmitDealerApprove", dealer);
        AuthBindActivity2 screen = DealerCertificationTest.openFromWorkbench(standIn, "13800000022", "陈零售",
                obj("RealName", "陈六", "DealerName", "陈记", "ClientCode", "", "ApproveStatusCode", "Adopt"));
        Screens.tap(screen.findViewById(R.id.btn_authbind_bindinfobtn));
        AuthBindInfoActivity2 add = Session.open(AuthBindInfoActivity2.class, Session.nextStarted(screen, 20000));
        // For a retailer the add screen offers adding a dealer rather than retailers.
        assertEquals("新增经销商", ((TextView) add.findViewById(R.id.tv_authbind_newadd)).getText().toString());

        ((EditText) add.findViewById(R.id.et_authbindinfo_phoneorsap)).setText("SAP3001");
        Session.settle(400);
        Screens.tap(add.findViewById(R.id.rv_authbind_searchImage));
        Screens.until("the dealer found", () -> "冯家农资".equals(((TextView) add.findViewById(R.id.tv_authbindinfo_find_shopname)).getText().toString()), 20000);
        assertEquals("冯家农资", ((TextView) add.findViewById(R.id.tv_authbindinfo_find_shopname)).getText().toString());
        Session.settle(400);
        Screens.tap(add.findViewById(R.id.rl_authbindinfo_add));
        // Adding a dealer shows a dialog saying only one dealer is supported.
        assertEquals("只支持一个经销商！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_friendgroupdialog)).getText().toString());

        ((ViewGroup) add.findViewById(R.id.lLayout_titleContent)).getChildAt(0).performClick();
        // The found dealer is still submitted: one relation appears with the dealer as
        // MemberDealerID, the retailer as TradesmanID, and Tradesman as creator.
        Screens.until("the request kept", () -> !standIn.server.backend().list(RELATIONS).isEmpty(), 20000);
        JsonObject kept = standIn.server.backend().list(RELATIONS).get(0);
        assertEquals("m-d1", kept.get("MemberDealerID").getAsString());
        assertEquals(Session.memberId(standIn, "13800000022"), kept.get("TradesmanID").getAsString());
        assertEquals("Tradesman", kept.get("CreateMemberType").getAsString());
    }
}
