/*
 * Drives the module's login and register screens under Robolectric against a StandInServer rule:
 * fields are filled, buttons clicked, and results read from the latest toast and from what the
 * rule's backend recorded. The first test gets an SMS code, registers a company, then logs in and
 * waits for the main screen's 21 tiles. The second checks that a ten-digit username and a wrong
 * password are refused, and that a phone that already has an account gets no code. The third
 * clears the key property so the password cannot be encrypted. A screen started by another is
 * opened through Session.open with the intent the shadow recorded.
 */
package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The module's own login and registration (JxcLoginActivity ⇄ JxcRegisterActivity; the class holds one routed test). */
@RunWith(RobolectricTestRunner.class)
public class JxcLoginRegisterTest {
    /**
     * Eleven digits, as the login screen's length check requires; PHONE.substring(1) gives ten and
     * is refused in the second test.
     */
    private static final String PHONE = "13800000016";

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Sets the text directly on the view; the cast throws ClassCastException if the id names a
     * view that is not an EditText.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCompanyRegistersThenLogsInAndSeesItsTiles() throws Exception {
        // Runs before any screen is built; the third test shows that without the key a login
        // cannot go out.
        JxcEntryTest.useTheInventoryKey();
        JxcLoginActivity login = Robolectric.buildActivity(JxcLoginActivity.class).setup().get();
        // This button only starts the register screen, whose intent getNextStartedActivity takes
        // from the shadow's queue.
        login.findViewById(R.id.bt_register_submit).performClick();
        JxcRegisterActivity register = Session.open(JxcRegisterActivity.class, shadowOf(login).getNextStartedActivity());

        type(register, R.id.et_phoneNumber, PHONE);
        register.findViewById(R.id.tv_getVerifyCode).performClick();
        // The code request is answered asynchronously, so the test waits up to 20000 ms for its
        // toast.
        Screens.until("the toast 获取验证码成功，请注意查收", () -> "获取验证码成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("获取验证码成功，请注意查收", ShadowToast.getTextOfLatestToast());
        // Reads the code the backend recorded for PHONE, as the user would read it from the SMS.
        String code = standIn.server.backend().smsCode(PHONE);
        assertNotNull(code);
        type(register, R.id.et_company_name, "丰收农资公司");
        type(register, R.id.et_psw, Session.PASSWORD);
        // A five-digit code is refused before anything is sent.
        type(register, R.id.et_verifyCode, code.substring(1));
        register.findViewById(R.id.bt_register_submit).performClick();
        assertEquals("请输入6位手机验证码", ShadowToast.getTextOfLatestToast());
        // No account in the backend shows the short code was refused before any request.
        assertNull(standIn.server.backend().account(PHONE));
        type(register, R.id.et_verifyCode, code);
        register.findViewById(R.id.bt_register_submit).performClick();
        // A successful register starts another screen; its intent, taken within 20000 ms, is
        // reopened below as the login screen.
        Intent back = Session.nextStarted(register, 20000);
        assertEquals("注册成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // The company name typed on the form is kept as the account's Name.
        assertEquals("丰收农资公司", standIn.server.backend().account(PHONE).get("Name").getAsString());

        // The login fields are HandyInputViews, so they are filled with setCenterText rather than
        // type().
        JxcLoginActivity again = Session.open(JxcLoginActivity.class, back);
        ((HandyInputView) again.findViewById(R.id.hiv_login_username)).setCenterText(PHONE);
        ((HandyInputView) again.findViewById(R.id.hiv_login_password)).setCenterText(Session.PASSWORD);
        again.findViewById(R.id.bt_login_submit).performClick();
        JxcMainActivity main = Session.open(JxcMainActivity.class, Session.nextStarted(again, 20000));
        // The login screen closes itself once the main screen is started.
        assertTrue(again.isFinishing());
        assertEquals(PHONE, UserManage.currentUser().getMobile());
        assertEquals("丰收农资公司", UserManage.currentUser().getShopName());
        // The tiles load asynchronously; 21 is the count this account's main screen shows.
        Screens.until("the dealer's 21 tiles", () -> JxcEntryTest.tiles(main).getAdapter().getItemCount() == 21, 20000);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndARegisteredPhoneGetsNoCode() throws Exception {
        JxcEntryTest.useTheInventoryKey();
        // The account is put straight into the backend with the password encrypted by AesCipher,
        // so "wrong1" below is the only mismatch.
        standIn.server.backend().addAccount(PHONE, new com.obrevio.hmapp.znf.util.AesCipher().encrypt(Session.PASSWORD), "丰收农资公司", "Dealer");
        JxcLoginActivity login = Robolectric.buildActivity(JxcLoginActivity.class).setup().get();
        ((HandyInputView) login.findViewById(R.id.hiv_login_username)).setCenterText(PHONE.substring(1));
        ((HandyInputView) login.findViewById(R.id.hiv_login_password)).setCenterText("wrong1");
        login.findViewById(R.id.bt_login_submit).performClick();
        // The ten-digit username is refused on the device, before the password is checked.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((HandyInputView) login.findViewById(R.id.hiv_login_username)).setCenterText(PHONE);
        login.findViewById(R.id.bt_login_submit).performClick();
        Screens.until("the toast 密码错误", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong password the login screen stays open.
        assertFalse(login.isFinishing());

        login.findViewById(R.id.bt_register_submit).performClick();
        JxcRegisterActivity register = Session.open(JxcRegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_phoneNumber, PHONE);
        register.findViewById(R.id.tv_getVerifyCode).performClick();
        // PHONE already has an account from the setup above, so the code request fails and the
        // backend stores no code.
        Screens.until("the toast 获取验证码失败，请重新获取", () -> "获取验证码失败，请重新获取".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("获取验证码失败，请重新获取", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.server.backend().smsCode(PHONE));
    }

    @Test
    public void aLoginThatCannotGoOutClosesItsLoadingAndSaysSo() {
        // Unset, the key stays the placeholder, whose IV DES refuses: the password cannot be encrypted.
        String key = System.clearProperty("hmapp.jxc.des3Key");
        try {
            JxcLoginActivity login = Robolectric.buildActivity(JxcLoginActivity.class).setup().get();
            ((HandyInputView) login.findViewById(R.id.hiv_login_username)).setCenterText(PHONE);
            ((HandyInputView) login.findViewById(R.id.hiv_login_password)).setCenterText(Session.PASSWORD);
            login.findViewById(R.id.bt_login_submit).performClick();
            // The loading dialog is closed even though no request left the device.
            assertFalse(LoadDialog.isShow());
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // A property that was unset before the test stays unset.
            if (key != null) System.setProperty("hmapp.jxc.des3Key", key);
        }
    }
}
