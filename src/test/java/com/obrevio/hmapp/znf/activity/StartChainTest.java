/*
 * Follows the app's launch chain with Robolectric. WelcomeActivity starts WelcomePagerActivity on
 * a first run, the last guide page reveals the button that opens LoginActivity, and LoginActivity
 * refuses an empty phone number by showing a message and disabling login.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: launcher screen, guide pages on a first run, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Delegates to Session.nextStarted, waiting up to maxMillis for the activity to start its next
     * Intent.
     */
    static Intent nextStarted(android.app.Activity activity, long maxMillis) throws InterruptedException {
        return com.obrevio.hmapp.Session.nextStarted(activity, maxMillis);
    }

    /** A fresh install: storage not granted yet, so no start images; the guide pages come first. */
    @Test
    public void firstRunGoesThroughTheGuidePagesToTheLoginScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = nextStarted(welcome, 20000);
        assertNotNull("the launcher screen opened nothing", guide);
        assertEquals(WelcomePagerActivity.class.getName(), guide.getComponent().getClassName());

        WelcomePagerActivity pager = Robolectric.buildActivity(WelcomePagerActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_welcomePager);
        // Jumps straight to the last page; idling the looper lets the page change run before the
        // button container's visibility is checked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.rLayout_btnContent).getVisibility());
        pager.findViewById(R.id.btn_login).performClick();
        // Read without waiting, because the click starts LoginActivity directly.
        Intent login = shadowOf(pager).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_phoneNumber);
        // The field goes from some text to empty, as when a user deletes the number, so the
        // empty-number message is triggered by the change.
        phone.setText("138");
        phone.setText("");
        ((EditText) login.findViewById(R.id.et_passWorld)).setText("abc12345");
        // Lets the posted validation run before the message and button state are read.
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) login.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("请输入手机号", message.getText().toString());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }
}
