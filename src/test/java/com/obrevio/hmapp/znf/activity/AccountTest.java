package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AesCipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account entry of the "my" tab: the account's data, its phone number and its password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    private AccountManagerActivity openAccount(String phone) throws Exception {
        MainActivity main = Session.loggedIn(standIn, phone, "老赵", "Farmer");
        main.findViewById(R.id.rb_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        Steps.tap(main.findViewById(R.id.tv_myFragment_myAccount));
        return Session.open(AccountManagerActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Session.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountDataAreEditedAndKept() throws Exception {
        AccountManagerActivity account = openAccount("13600000001");
        assertEquals("13600000001", ((TextView) account.findViewById(R.id.tv_currentPhone)).getText().toString());
        assertEquals("老赵", ((EditText) account.findViewById(R.id.et_name)).getText().toString());
        android.view.View edit = ((ViewGroup) account.findViewById(R.id.lLayout_titleContent)).getChildAt(0);
        edit.performClick();
        ((EditText) account.findViewById(R.id.et_name)).setText("赵大哥");
        ((EditText) account.findViewById(R.id.et_realName)).setText("赵国强");
        ((EditText) account.findViewById(R.id.et_idNumber)).setText("11010519491231002");
        ((EditText) account.findViewById(R.id.et_underWrite)).setText("种好每一亩地");
        edit.performClick();
        assertEquals("您输入的身份证格式不对!", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_idNumber)).setText("11010519491231002X");
        edit.performClick();
        waitForToast("修改成功");
        JsonObject kept = standIn.server.backend().account("13600000001");
        assertEquals("赵大哥", kept.get("Name").getAsString());
        assertEquals("赵国强", kept.get("RealName").getAsString());
        assertEquals("11010519491231002X", kept.get("IDNumber").getAsString());
        assertEquals("种好每一亩地", kept.get("Autograph").getAsString());
    }

    @Test
    public void thePhoneNumberIsChangedWithACodeTextedToTheNewNumber() throws Exception {
        AccountManagerActivity account = openAccount("13600000002");
        Steps.tap(account.findViewById(R.id.ll_updatePhone));
        UpdatePhoneActivity update = Session.open(UpdatePhoneActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_phoneNumber)).setText("13600000099");
        Steps.tap(update.findViewById(R.id.tv_getVerifyCode));
        long end = System.currentTimeMillis() + 20000;
        while (standIn.server.backend().smsCode("13600000099") == null && System.currentTimeMillis() < end) {
            Session.settle(100);
        }
        ((EditText) update.findViewById(R.id.et_verifyCode)).setText(standIn.server.backend().smsCode("13600000099"));
        Steps.tap(update.findViewById(R.id.btn_next));
        Steps.tap("修改成功", "确定");
        assertEquals(true, update.isFinishing());
        assertNull(standIn.server.backend().account("13600000002"));
        assertEquals("老赵", standIn.server.backend().account("13600000099").get("Name").getAsString());
    }

    @Test
    public void thePasswordIsChangedAfterTheOldOneIsGiven() throws Exception {
        AccountManagerActivity account = openAccount("13600000003");
        Steps.tap(account.findViewById(R.id.ll_updatePsw));
        UpdatePswActivity update = Session.open(UpdatePswActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_userName)).setText("wrong1");
        ((EditText) update.findViewById(R.id.et_passWorld)).setText("new456");
        ((EditText) update.findViewById(R.id.et_passWorldAgain)).setText("new456");
        Steps.tap(update.findViewById(R.id.btn_register));
        Steps.tap("原密码错误！", "返回");
        ((EditText) update.findViewById(R.id.et_userName)).setText(Session.PASSWORD);
        Steps.tap(update.findViewById(R.id.btn_register));
        Steps.tap("密码修改成功", "确定");
        assertEquals(new AesCipher().encrypt("new456"), standIn.server.backend().account("13600000003").get("Password").getAsString());
    }
}
