/*
 * Opens the phone-ordering web page the way a staff member does: log in, open work management from
 * the staff home panel, then call toJoinPhoneOrder on the postparticipation bridge as the page's
 * script would. One test checks that the web view loads exactly the link passed with the login.
 * The other stores a sales password at login and checks that no log line written during the call
 * contains it.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * 手机下单 (SJXDActivity): a staff member (its phone bound to this device, its login handing the ordering link) opens
 * it from the work management page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aStaffMemberOpensTheOrderingPageFromWorkManagement() throws Exception {
        // The extra login values are expected to hand this exact link to the ordering screen.
        String link = standIn.server.url() + "/SJXD/Order/Index?UserCode=S1001";
        MainActivity main = Session.loggedIn(standIn, "13800000071", "赵员工", "User", "SJXDLink", link);
        Session.settle(500);
        main.findViewById(R.id.lin_tabindex_staff_gongzuoguanli).performClick();
        WorkManageActivity work = Session.open(WorkManageActivity.class, Session.nextStarted(main, 20000));
        // Calls the bridge method directly, standing in for a click inside the work page's HTML.
        Screens.call(work, "postparticipation", "toJoinPhoneOrder");

        SJXDActivity order = Session.open(SJXDActivity.class, Session.nextStarted(work, 20000));
        // The ordering page must load the link unchanged, query string included.
        assertEquals(link, shadowOf((WebView) order.findViewById(R.id.wv_sjxd)).getLastLoadedUrl());
    }

    @Test
    public void openingTheOrderingPageLeavesTheStoredPasswordOutOfTheLog() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000072", "钱员工", "User", "Salespassword", "Sales#2024");
        Session.settle(500);
        main.findViewById(R.id.lin_tabindex_staff_gongzuoguanli).performClick();
        WorkManageActivity work = Session.open(WorkManageActivity.class, Session.nextStarted(main, 20000));
        // Clearing first limits the check to lines logged by the bridge call alone.
        ShadowLog.clear();
        Screens.call(work, "postparticipation", "toJoinPhoneOrder");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains("Sales#2024"));
    }
}
