package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.collection.fragment.ActivityWebFragment;
import com.obrevio.hmapp.collection.fragment.FriendGroupHomeFragment;
import com.obrevio.hmapp.sdklibrary.websocket.WsService;
import com.obrevio.hmapp.znf.checkcrop.CheckCropTabFragment;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.home.HomeFragment;
import com.obrevio.hmapp.znf.ui.mytab.MyTabFragment;
import com.obrevio.hmapp.znf.util.AesCipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** After logging in, the main screen shows its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theMainScreenSwitchesBetweenItsFiveTabs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        standIn.server.backend().addAccount("13800000002", new AesCipher().encrypt("abc123"), "老李", "Farmer");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WsService.class),
                Robolectric.buildService(WsService.class).create().get().onBind(null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_passWorld)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = StartChainTest.nextStarted(login, 20000);
        assertNotNull(next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.rb_tabIndex, R.id.rb_tabCheckCrop, R.id.rb_tabFriendGroupCircle, R.id.rb_tabWorkManager, R.id.rb_tabMy};
        Class<?>[] shown = {HomeFragment.class, CheckCropTabFragment.class, FriendGroupHomeFragment.class, ActivityWebFragment.class, MyTabFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == shown[i]) {
                    tab = f;
                } else if (f.getParentFragment() == null && f.isVisible() && Arrays.asList(shown).contains(f.getClass())) {
                    throw new AssertionError("tab " + i + " still shows " + f.getClass().getSimpleName());
                }
            }
            assertNotNull("tab " + i + " shows nothing", tab);
            assertTrue(tab.isVisible() && tab.getView().isShown());
        }
    }
}
