package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An account with several roles chooses one at login; a staff member binds this phone as the staff device first. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Every test in this class runs with READ_PHONE_STATE already granted.
     */
    @Before
    public void phoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aStaffMemberChoosesTheStaffRoleAndBindsThisPhone() throws Exception {
        // The password is stored encrypted with AesCipher, and the account is given the two roles
        // Farmer and User.
        standIn.server.backend().addAccount("13700000001", new AesCipher().encrypt(Session.PASSWORD), "小周", "Farmer", "User");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText("13700000001");
        ((EditText) login.findViewById(R.id.et_passWorld)).setText(Session.PASSWORD);
        Screens.tap(login.findViewById(R.id.btn_login));
        LoginSelecoRole roles = Session.open(LoginSelecoRole.class, Session.nextStarted(login, 20000));
        // The role screen shows buttons only for the roles the account holds, so the dealer button
        // stays hidden.
        assertEquals(View.VISIBLE, roles.findViewById(R.id.rb_farmer).getVisibility());
        assertEquals(View.VISIBLE, roles.findViewById(R.id.rb_user).getVisibility());
        assertEquals(View.GONE, roles.findViewById(R.id.rb_dealer).getVisibility());
        Screens.tap(roles.findViewById(R.id.rb_user));
        Screens.tap(roles.findViewById(R.id.btn_next));
        // Confirms the prompt saying the phone is not bound yet, which starts BindJpushIDActivity.
        Steps.tap("还未绑定手机，请先绑定后再登录！！！", "立即绑定");
        BindJpushIDActivity bind = Session.open(BindJpushIDActivity.class, shadowOf(roles).getNextStartedActivity());
        assertEquals("13700000001", ((TextView) bind.findViewById(R.id.tv_bindjpush_phone)).getText().toString());
        // Pressing bind before any code is entered only shows a toast asking for the code.
        Screens.tap(bind.findViewById(R.id.btn_bindjpush_bind));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        Screens.tap(bind.findViewById(R.id.btn_bindjpush_auth));
        ((EditText) bind.findViewById(R.id.et_bindjpush_message)).setText(Steps.textedCode(standIn.server, "13700000001"));
        Screens.tap(bind.findViewById(R.id.btn_bindjpush_bind));
        Steps.tap("绑定成功", "确定");
        Intent main = shadowOf(bind).getNextStartedActivity();
        assertNotNull("binding went nowhere", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The device ID shown on the screen must match the one the backend stored as BoundDevice
        // for the account.
        String device = ((TextView) bind.findViewById(R.id.tv_bindjpush_id)).getText().toString();
        assertTrue(!device.isEmpty());
        assertEquals(device, standIn.server.backend().account("13700000001").get("BoundDevice").getAsString());
    }

    @Test
    public void aWebLoginWaitingForThisPhoneIsApproved() throws Exception {
        // Queues a web login request for this phone before the login, so the main screen opens the
        // approval screen at once.
        JsonObject request = new JsonObject();
        request.addProperty("MobilePhone", "13700000002");
        request.addProperty("GUID", "web-login-1");
        standIn.server.backend().put("MemberUserManage/WebLogin", request);
        MainActivity main = Session.loggedIn(standIn, "13700000002", "小吴", "Dealer");
        SAPAuthorizedLoginActivity approve = Session.open(SAPAuthorizedLoginActivity.class, Session.nextStarted(main, 20000));
        Screens.tap(approve.findViewById(R.id.btn_sapauthlogin_login));
        Steps.waitUntil("the approval screen stayed open", approve::isFinishing);
        // Approving sets the request's Status to "1" in the backend.
        assertEquals("1", standIn.server.backend().list("MemberUserManage/WebLogin").get(0).get("Status").getAsString());
    }

    /** The first start (its version check) and a login came before; this start is a later one. */
    @Test
    public void aSavedAccountIsLoggedInAgainOnTheNextStart() throws Exception {
        // Marks the version check as already done, so that the welcome screen does not take the
        // first-start path.
        AppSettings.getInstance().checkVersionState();
        Session.loggedIn(standIn, "13700000003", "小郑", "Farmer").finish();
        // The token is kept so the test can tell that the welcome screen logged in again, since a
        // new login changes it.
        String firstToken = standIn.server.backend().account("13700000003").get("Access_Token").getAsString();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = Session.nextStarted(welcome, 30000);
        assertNotNull("the launcher screen opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!firstToken.equals(standIn.server.backend().account("13700000003").get("Access_Token").getAsString()));
    }

    /** The password was changed on another phone since; the user skips the start images. */
    @Test
    public void aSkipWhoseSavedAccountIsRefusedOpensTheLoginScreen() throws Exception {
        Session.loggedIn(standIn, "13700000005", "小陈", "Farmer").finish();
        // Replaces the stored password with a different encrypted one, so the saved credentials
        // are now refused.
        standIn.server.backend().account("13700000005").addProperty("Password", new AesCipher().encrypt("changed123"));
        Session.settle(400); // past xUtils' click guard, before the start images arrive
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping the skip button leads to the saved-account login straight away.
        welcome.findViewById(R.id.img_pass).performClick();
        Intent next = Session.nextStarted(welcome, 30000);
        assertNotNull("the launcher screen opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFarmerAddsTheDealerIdentityAndSwitchesToIt() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13700000004", "小冯", "Farmer");
        // The identity switch row sits on the My tab. Idling the looper lets that tab's fragment
        // attach before the row is tapped.
        main.findViewById(R.id.rb_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(main.findViewById(R.id.ll_switchIdentity));
        Steps.tap("一个用户最多只能有两种身份，确定要切换吗？", "确定");
        // Choosing the role already in use only shows a toast, and nothing changes.
        Steps.tap("农户", "农户");
        assertEquals("已经是当前身份，无需切换", ShadowToast.getTextOfLatestToast());
        Screens.tap(main.findViewById(R.id.ll_switchIdentity));
        Steps.tap("一个用户最多只能有两种身份，确定要切换吗？", "确定");
        Steps.tap("经销商", "经销商");
        // The switch finishes in the background, so the test polls until the stored member type
        // code reads "Dealer".
        Steps.waitUntil("the identity was not switched", () -> "Dealer".equals(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        // The account now holds two roles, with the dealer role second, and the app's stored
        // member ID is that role's ID.
        JsonArray roles = standIn.server.backend().account("13700000004").getAsJsonArray("roles");
        assertEquals(2, roles.size());
        assertEquals("Dealer", roles.get(1).getAsJsonObject().get("MemberTypeCode").getAsString());
        assertEquals(roles.get(1).getAsJsonObject().get("MemberID").getAsString(), AppSettings.getInstance().getPreference("HMMemberId", ""));
    }
}
