package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** The account entries of the "my" tab: the account's data, its phone number, its password and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * The main looper is idled after switching to the my tab so that the tab's views exist before
     * the account entry is tapped; the account screen is then opened from the intent that tap
     * started.
     */
    private AccountManagerActivity openAccount(String phone) throws Exception {
        MainActivity main = Session.loggedIn(standIn, phone, "老赵", "Farmer");
        main.findViewById(R.id.rb_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(main.findViewById(R.id.tv_myFragment_myAccount));
        return Session.open(AccountManagerActivity.class, shadowOf(main).getNextStartedActivity());
    }


    @Test
    public void theAccountDataAreEditedAndKept() throws Exception {
        AccountManagerActivity account = openAccount("13600000001");
        assertEquals("13600000001", ((TextView) account.findViewById(R.id.tv_currentPhone)).getText().toString());
        assertEquals("老赵", ((EditText) account.findViewById(R.id.et_name)).getText().toString());
        // The first child of the title layout both begins editing and submits: the first click
        // lets the fields be typed into, and each later click validates the fields and sends them.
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
        Steps.waitForToast("修改成功");
        JsonObject kept = standIn.server.backend().account("13600000001");
        assertEquals("赵大哥", kept.get("Name").getAsString());
        assertEquals("赵国强", kept.get("RealName").getAsString());
        assertEquals("11010519491231002X", kept.get("IDNumber").getAsString());
        assertEquals("种好每一亩地", kept.get("Autograph").getAsString());
    }

    @Test
    public void thePhoneNumberIsChangedWithACodeTextedToTheNewNumber() throws Exception {
        AccountManagerActivity account = openAccount("13600000002");
        Screens.tap(account.findViewById(R.id.ll_updatePhone));
        UpdatePhoneActivity update = Session.open(UpdatePhoneActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_phoneNumber)).setText("13600000099");
        Screens.tap(update.findViewById(R.id.tv_getVerifyCode));
        ((EditText) update.findViewById(R.id.et_verifyCode)).setText(Steps.textedCode(standIn.server, "13600000099"));
        Screens.tap(update.findViewById(R.id.btn_next));
        Steps.tap("修改成功", "确定");
        assertEquals(true, update.isFinishing());
        // The account now exists only under the new number: looking it up by the old one returns
        // null, and the name moves with it.
        assertNull(standIn.server.backend().account("13600000002"));
        assertEquals("老赵", standIn.server.backend().account("13600000099").get("Name").getAsString());
    }

    /** A code texted on an earlier visit of the screen is typed in without asking again. */
    @Test
    public void theNumberIsChangedWithACodeTextedOnAnEarlierVisit() throws Exception {
        AccountManagerActivity account = openAccount("13600000004");
        Screens.tap(account.findViewById(R.id.ll_updatePhone));
        UpdatePhoneActivity first = Session.open(UpdatePhoneActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) first.findViewById(R.id.et_phoneNumber)).setText("13600000098");
        Screens.tap(first.findViewById(R.id.tv_getVerifyCode));
        // The code is read while the first visit is open, and that screen is then finished before
        // the code is requested again.
        String code = Steps.textedCode(standIn.server, "13600000098");
        first.finish();
        Screens.tap(account.findViewById(R.id.ll_updatePhone));
        UpdatePhoneActivity update = Session.open(UpdatePhoneActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_phoneNumber)).setText("13600000098");
        ((EditText) update.findViewById(R.id.et_verifyCode)).setText(code);
        Screens.tap(update.findViewById(R.id.btn_next));
        Steps.tap("修改成功", "确定");
        assertEquals("老赵", standIn.server.backend().account("13600000098").get("Name").getAsString());
    }

    @Test
    public void thePasswordIsChangedAfterTheOldOneIsGiven() throws Exception {
        AccountManagerActivity account = openAccount("13600000003");
        Screens.tap(account.findViewById(R.id.ll_updatePsw));
        UpdatePswActivity update = Session.open(UpdatePswActivity.class, shadowOf(account).getNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_userName)).setText("wrong1");
        ((EditText) update.findViewById(R.id.et_passWorld)).setText("new456");
        ((EditText) update.findViewById(R.id.et_passWorldAgain)).setText("new456");
        Screens.tap(update.findViewById(R.id.btn_register));
        Steps.tap("原密码错误！", "返回");
        ((EditText) update.findViewById(R.id.et_userName)).setText(Session.PASSWORD);
        Screens.tap(update.findViewById(R.id.btn_register));
        Steps.tap("密码修改成功", "确定");
        // The backend keeps the password encrypted with AesCipher, and the comparison relies on
        // the same input encrypting to the same text each time.
        assertEquals(new AesCipher().encrypt("new456"), standIn.server.backend().account("13600000003").get("Password").getAsString());
    }

    /** The avatar taken from the gallery, then from the camera; each is cropped and uploaded. A crop that returns no picture keeps it. */
    @Test
    public void theAvatarIsChangedFromTheGalleryAndFromTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Session.loggedIn(standIn, "13600000004", "老赵", "Farmer");
        main.findViewById(R.id.rb_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        // kept holds the portrait address after each round: index 0 for the gallery and index 1
        // for the camera.
        String[] kept = new String[2];
        String[] sources = {"相册", "拍照"};
        for (int i = 0; i < 2; i++) {
            Screens.tap(main.findViewById(R.id.iv_headPortrait));
            // The source dialog is found by its "拍照" entry, and the source for this round is
            // tapped.
            Steps.tap("拍照", sources[i]);
            Intent source = shadowOf(main).getNextStartedActivity();
            // Round 0 must start ACTION_PICK and round 1 ACTION_IMAGE_CAPTURE; both are answered
            // with a media content URI, after which the app asks for a crop.
            assertEquals(i == 0 ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
            shadowOf(main).receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
            Intent crop = shadowOf(main).getNextStartedActivity();
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // A 150 by 150 bitmap, red in the first round and blue in the second, is returned by
            // the crop under "data" so that the two uploads differ.
            Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            face.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
            // The first round waits until the portrait is no longer "", and the second until it
            // differs from the first upload.
            final String before = i == 0 ? "" : kept[0];
            Steps.waitUntil("no new avatar was kept", () -> !standIn.server.backend().account("13600000004").get("Portrait").getAsString().equals(before));
            kept[i] = standIn.server.backend().account("13600000004").get("Portrait").getAsString();
            // The first two bytes read from the kept address must be FF D8, the JPEG
            // start-of-image marker.
            byte[] jpeg = new byte[2];
            try (InputStream in = new URL(kept[i]).openStream()) {
                assertEquals(2, in.read(jpeg));
            }
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            final String sent = kept[i];
            Steps.waitUntil("the device kept no new avatar", () -> sent.equals(AppSettings.getInstance().getPreference("HMPORTRAIT", ""))); // when the answer comes
        }
        // The two uploads must have been kept at different addresses.
        assertNotEquals(kept[0], kept[1]);
        Screens.tap(main.findViewById(R.id.iv_headPortrait));
        Steps.tap("拍照", "相册");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        // The crop result here carries no "data" bitmap, so the device preference must still hold
        // the camera avatar afterwards.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals(kept[1], AppSettings.getInstance().getPreference("HMPORTRAIT", ""));
    }
}
