/*
 * Checks the two refusals at the module's door. A dealer whose certification is still waiting gets
 * a dialog instead of a new screen, and the dialog's positive button opens certification binding
 * with the result code attached. A salesman login with no bound dealer is shown a toast and the
 * module screen finishes. Both tests set the inventory key and reuse the dealer setup from
 * JxcEntryTest.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.authbind2.activity.AuthBindActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** What keeps a user out of the inventory module: an uncertified dealer, a salesman without an inventory account. */
@RunWith(RobolectricTestRunner.class)
public class JxcEntryChecksTest {
    private static final String PHONE = "13800000003";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aDealerNotYetApprovedIsOfferedTheCertification() throws Exception {
        // The key property has to be set before the module's login runs.
        JxcEntryTest.useTheInventoryKey();
        // "Wait" is the certification state that triggers the refusal dialog.
        MainActivity main = JxcEntryTest.dealerHome(standIn, "Wait");
        main.findViewById(R.id.ll_jxc_manage).performClick();
        Session.settle(2000);
        // After the tile is tapped and 2000 ms pass, no screen has been started.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button leads on to certification.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthBindActivity2.class.getName(), next.getComponent().getClassName());
        // The started intent carries the dealer certification result under this extra.
        assertNotNull(next.getSerializableExtra("KEY_DEALERRZRESULTCODE"));
    }

    @Test
    public void aSalesmanWithoutAnInventoryAccountIsToldToBindADealer() throws Exception {
        JxcEntryTest.useTheInventoryKey();
        // The module is started directly with the salesman flag, not from the home panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JxcMainActivity.class)
                .putExtra("username", "13900000000").putExtra("password", Session.PASSWORD).putExtra("isSalesman", true);
        JxcMainActivity jxc = Robolectric.buildActivity(JxcMainActivity.class, intent).setup().get();
        // Waits up to 20000 ms for the module's login answer to produce the toast.
        Screens.until("the toast 还未绑定经销商，请绑定后再登录", () -> "还未绑定经销商，请绑定后再登录".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("还未绑定经销商，请绑定后再登录", ShadowToast.getTextOfLatestToast());
        assertTrue(jxc.isFinishing());
    }
}
