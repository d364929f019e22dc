package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The inventory module's entry: an approved dealer's tile on the home panel, the router path, the module's login and its tiles. (ARouter keeps its first application in statics, so this class holds the one routed test.) */
@RunWith(RobolectricTestRunner.class)
public class JxcEntryTest {
    private static final String PHONE = "13800000003";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * The inventory login's DES key is a setting (hmapp.jxc.des3Key). The stand-in compares the password text as sent,
     * so the tests use the key under which the main login's text was kept.
     */
    static void useTheInventoryKey() {
        System.setProperty("hmapp.jxc.des3Key", "KEY_HERE");
    }

    /** The dealer's home panel, with the stand-in holding the dealer's certification in the given state. */
    static MainActivity dealerHome(StandInServer standIn, String approveStatus) throws Exception {
        MainActivity main = Session.loggedIn(standIn, PHONE, "王老板", "Dealer");
        JsonObject dealer = new JsonObject();
        dealer.addProperty("MemberID", (String) AppSettings.getInstance().getPreference("HMMemberId", ""));
        dealer.addProperty("ApproveStatusCode", approveStatus);
        dealer.addProperty("IsSalesman", false);
        // Kept where the stand-in's certifications are (GetMemberDealerEntity answers the member's).
        standIn.server.backend().put("RelationshipBinding/SubmitDealerApprove", dealer);
        Session.settle(500);
        return main;
    }

    static RecyclerView tiles(Activity main) {
        return JxcScreens.laidOut(main, com.obrevio.hmapp.jxc.R.id.rcy_main);
    }

    static String tileName(RecyclerView grid, int position) throws Exception {
        return ((TextView) JxcScreens.row(grid, position).findViewById(com.obrevio.hmapp.jxc.R.id.tv_item_home_entry_name)).getText().toString();
    }

    @Test
    public void anApprovedDealerReachesTheModuleFromTheHomePanelAndSeesItsTiles() throws Exception {
        useTheInventoryKey();
        MainActivity main = dealerHome(standIn, "Adopt");
        main.findViewById(R.id.ll_jxc_manage).performClick();
        Intent routed = Session.nextStarted(main, 20000);
        JxcMainActivity jxc = Session.open(JxcMainActivity.class, routed);
        assertEquals(PHONE, jxc.username);
        assertEquals(Session.PASSWORD, jxc.password);
        assertFalse(jxc.isSalesman);
        Screens.until("the module's user and its tiles", () -> PHONE.equals(UserManage.currentUser().getMobile()) && tiles(jxc).getAdapter().getItemCount() == 21, 20000);
        assertEquals(PHONE, UserManage.currentUser().getMobile());
        RecyclerView grid = tiles(jxc);
        assertEquals(21, grid.getAdapter().getItemCount());
        assertEquals("批发销售", tileName(grid, 0));
        assertEquals("采购退货", tileName(grid, 20));
    }
}
