/*
 * Walks two account chains in Robolectric. Registration goes LoginActivity,
 * RegisterValidateActivity, RegisterActivity, RegisterPassWorldActivity, MainActivity; a password
 * reset goes LoginActivity, ForgetPassWorldActivity, FindPassWorldActivity, back to LoginActivity.
 * At each step the test types into fields, taps, and opens the next screen from the Intent the
 * current one started. Codes a user would read are taken either from the app's private fields by
 * reflection (the picture puzzle and the drawn code) or from Steps.textedCode on the server. The
 * outcome is checked on the backend account, whose stored Password must equal AesCipher's
 * encryption of the typed password.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.entity.ImgNodeBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.view.ValidationCode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** A new user registers (image check, text-message code, name, password and role) and an old one resets a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Runs before each test, so the permission is granted before any activity here is built.
     */
    @Before
    public void phoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Waits until the grid shows the stand-in's pictures, then taps those whose words the puzzle names. */
    private void solvePictures(RegisterValidateActivity validate) throws Exception {
        // The pictures load after the screen opens, so the loop waits until the adapter has at
        // least one item.
        GridView grid = (GridView) validate.findViewById(R.id.grid);
        Steps.waitUntil("no pictures to choose from", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        String word;
        // The word the puzzle asks for lives only in the private imgBean field, read here by
        // reflection.
        Field bean = RegisterValidateActivity.class.getDeclaredField("imgBean");
        bean.setAccessible(true);
        word = ((com.obrevio.hmapp.znf.entity.ImgBean) bean.get(validate)).getName();
        // Clicks every picture whose DES equals that word, so several matching pictures are all
        // selected.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ImgNodeBean) grid.getAdapter().getItem(i)).getDES().equals(word)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
    }

    @Test
    public void aNewUserRegistersAndIsLoggedIn() throws Exception {
        // Child 0 of the title bar is the control that leads to registration, as the activity
        // opened on the next line shows.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewGroup) login.findViewById(R.id.lLayout_titleContent)).getChildAt(0).performClick();
        // Read without waiting, because this Intent is expected to be started by the click itself.
        RegisterValidateActivity validate = Session.open(RegisterValidateActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) validate.findViewById(R.id.et_phoneNumber)).setText("13900000001");
        solvePictures(validate);
        Screens.tap(validate.findViewById(R.id.btn_next));
        RegisterActivity code = Session.open(RegisterActivity.class, Session.nextStarted(validate, 20000));
        ((EditText) code.findViewById(R.id.et_verifyCode)).setText(Steps.textedCode(standIn.server, "13900000001"));
        Screens.tap(code.findViewById(R.id.btn_next));
        RegisterPassWorldActivity pass = Session.open(RegisterPassWorldActivity.class, Session.nextStarted(code, 20000));
        GridView roles = (GridView) pass.findViewById(R.id.gv_rowSelector);
        // Idling the main looper lets the role grid fill before its count is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(roles.getAdapter().getCount() > 1);
        // Keeps the last index whose MemberTypeCode is "Dealer"; clicking it selects that role,
        // which the backend check at the end expects.
        int dealer = -1;
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            if ("Dealer".equals(((com.obrevio.hmapp.znf.entity.MyProperty) roles.getAdapter().getItem(i)).getMemberTypeCode())) dealer = i;
        }
        roles.performItemClick(roles.getChildAt(dealer), dealer, dealer);
        ((EditText) pass.findViewById(R.id.et_userName)).setText("新农户");
        ((EditText) pass.findViewById(R.id.et_passWorld)).setText("abc123");
        ((EditText) pass.findViewById(R.id.et_passWorldAgain)).setText("abc123");
        ValidationCode drawn = (ValidationCode) pass.findViewById(R.id.iv_register_validate_image);
        // The code the ValidationCode view drew is kept in its private "code" field, read here by
        // reflection.
        Field shown = ValidationCode.class.getDeclaredField("code");
        shown.setAccessible(true);
        EditText drawnCode = (EditText) pass.findViewById(R.id.et_register_validate_edit);
        // A wrong code is sent first to check the message; the real drawn code is typed right
        // after.
        drawnCode.setText("0000");
        Screens.tap(pass.findViewById(R.id.btn_register));
        assertEquals("验证码不正确", ((TextView) pass.findViewById(R.id.tv_message)).getText().toString());
        drawnCode.setText((String) shown.get(drawn));
        Screens.tap(pass.findViewById(R.id.btn_register));
        // Steps.tap finds the dialog by its message and presses the named button, which goes on to
        // MainActivity.
        Steps.tap("注册成功，进入主页", "确定");
        Intent main = Session.nextStarted(pass, 20000);
        assertNotNull("registration went nowhere", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Works only because encrypting the same text again gives the same result the app stored
        // for the new account.
        assertEquals(new AesCipher().encrypt("abc123"), standIn.server.backend().account("13900000001").get("Password").getAsString());
        assertEquals("Dealer", standIn.server.backend().account("13900000001").getAsJsonArray("roles").get(0).getAsJsonObject().get("MemberTypeCode").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetWithATextedCode() throws Exception {
        // The old password is stored encrypted, in the same form the app writes, so the account
        // looks like one that registered normally.
        standIn.server.backend().addAccount("13900000002", new AesCipher().encrypt("old123"), "老张", "Farmer");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.tv_forgetPassWorld));
        ForgetPassWorldActivity forget = Session.open(ForgetPassWorldActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) forget.findViewById(R.id.et_phoneNumber)).setText("13900000002");
        // Asks the server to send a code, which textedCode reads on the next line.
        Screens.tap(forget.findViewById(R.id.tv_getVerifyCode));
        ((EditText) forget.findViewById(R.id.et_verifyCode)).setText(Steps.textedCode(standIn.server, "13900000002"));
        Screens.tap(forget.findViewById(R.id.btn_next));
        FindPassWorldActivity reset = Session.open(FindPassWorldActivity.class, Session.nextStarted(forget, 20000));
        ((EditText) reset.findViewById(R.id.et_passWorld)).setText("new123");
        ((EditText) reset.findViewById(R.id.et_passWorldAgain)).setText("new124");
        Screens.tap(reset.findViewById(R.id.btn_resetPsw));
        assertEquals("两次密码输入不一致", ((TextView) reset.findViewById(R.id.tv_message)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_passWorldAgain)).setText("new123");
        Screens.tap(reset.findViewById(R.id.btn_resetPsw));
        Steps.tap("重置成功，请重新登录", "确定");
        // After the dialog is confirmed the reset screen starts LoginActivity, read at once
        // without a wait.
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new AesCipher().encrypt("new123"), standIn.server.backend().account("13900000002").get("Password").getAsString());
    }
}
