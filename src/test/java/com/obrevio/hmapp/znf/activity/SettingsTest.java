/*
 * Covers SettingActivity and the screens it opens, with each test logging in a different Farmer
 * through openSettings. openSettings also stores the MainActivity in the main field, so the logout
 * test can check that it finishes. Results are checked in three places: backend collections such
 * as JpushApi/AddJpush and feedback, AppSettings preferences, and fresh activity instances that
 * must read saved toggles back. Dialogs are answered with Steps.tap using their message and button
 * text.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings of the "my" tab: logging out, update check and about, notification switches, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by openSettings on each call; only the logout test reads it afterwards.
     */
    private MainActivity main;

    private SettingActivity openSettings(String phone) throws Exception {
        main = Session.loggedIn(standIn, phone, "老钱", "Farmer");
        // A plain click followed by idling the looper lets the "my" tab lay out before its
        // settings entry is tapped.
        main.findViewById(R.id.rb_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(main.findViewById(R.id.tv_myFragment_settting));
        return Session.open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
    }


    @Test
    public void loggingOutForgetsThePushRegistrationAndReturnsToTheLoginScreen() throws Exception {
        SettingActivity settings = openSettings("13500000001");
        // Logging in registered exactly one push record, which logging out must remove.
        assertEquals(1, standIn.server.backend().list("JpushApi/AddJpush").size());
        Screens.tap(settings.findViewById(R.id.btn_close));
        // Cancelling must start nothing, so the next started activity is null.
        Steps.tap("你确定要退出账号吗？", "取消");
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        Screens.tap(settings.findViewById(R.id.btn_close));
        Steps.tap("你确定要退出账号吗？", "确定");
        assertEquals(LoginActivity.class.getName(), Session.nextStarted(settings, 20000).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears the stored HMACCESSTOKEN preference, read here with an empty default.
        assertEquals("", AppSettings.getInstance().getPreference("HMACCESSTOKEN", ""));
        assertEquals(0, standIn.server.backend().list("JpushApi/AddJpush").size());
    }

    @Test
    public void theAboutPageReportsTheLatestVersionOrOffersTheNewerOne() throws Exception {
        SettingActivity settings = openSettings("13500000002");
        Screens.tap(settings.findViewById(R.id.ll_aboutApp));
        AboutHMAppActivity about = Session.open(AboutHMAppActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("V1.0版本", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Screens.tap(about.findViewById(R.id.btn_checkUpdateVersion));
        // With no newer version record in the backend, the app reports that it is already up to
        // date.
        Steps.waitForToast("已经是最新版本");

        // A version 2.1 record whose Link points at the server; its two VersionContent lines must
        // appear in the dialog joined by a newline.
        JsonObject newer = new JsonObject();
        newer.addProperty("ProductVersionTypeCode", "android");
        newer.addProperty("VersionNumber", "2.1");
        newer.addProperty("version", "2.1");
        newer.addProperty("Link", standIn.server.url() + "/files/update.apk");
        JsonArray changes = new JsonArray();
        changes.add("识别更多作物病害");
        changes.add("修复已知问题");
        newer.add("VersionContent", changes);
        standIn.server.backend().put("ProductVersion/DownLoadLink", newer);
        Screens.tap(about.findViewById(R.id.btn_checkUpdateVersion));
        Steps.waitFor("识别更多作物病害\n修复已知问题");
        // The dialog is found by the version text and dismissed with the postpone button, leaving
        // the download unstarted.
        Steps.tap("2.1", "以后再说");
    }

    @Test
    public void switchingNotificationsOffHidesSoundAndVibrationAndIsKept() throws Exception {
        SettingActivity settings = openSettings("13500000003");
        Screens.tap(settings.findViewById(R.id.ll_noticeApp));
        NoticeActivity notice = Session.open(NoticeActivity.class, shadowOf(settings).getNextStartedActivity());
        ToggleButton accept = (ToggleButton) notice.findViewById(R.id.tb_notice_acceptnew);
        assertTrue(accept.isChecked());
        ((ToggleButton) notice.findViewById(R.id.tb_notice_voice)).performClick();
        accept.performClick();
        assertEquals(View.GONE, notice.findViewById(R.id.rl_notice_voice).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.rl_notice_vibrate).getVisibility());

        // A new instance must read back the saved states: notifications and sound off, vibration
        // left on because it was never touched.
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_notice_acceptnew)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_notice_voice)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_notice_vibrate)).isChecked());
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        SettingActivity settings = openSettings("13500000004");
        Screens.tap(settings.findViewById(R.id.ll_feedBack));
        FeedBackActivity feedback = Session.open(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity());
        // Submitting empty text brings up a dialog and leaves the screen open.
        Screens.tap(feedback.findViewById(R.id.btn_submitOpinion));
        Steps.tap("反馈意见不能为空哦", "确定");
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edit_opinion)).setText("希望增加玉米的病害图片");
        Screens.tap(feedback.findViewById(R.id.btn_submitOpinion));
        Steps.tap("提交反馈成功", "确定");
        assertTrue(feedback.isFinishing());
        // The typed text must arrive as Contents in the first CropsOptionFirstPart record.
        assertEquals("希望增加玉米的病害图片",
                standIn.server.backend().list("OpinionAndFeedback/CropsOptionFirstPart").get(0).get("Contents").getAsString());
    }
}
