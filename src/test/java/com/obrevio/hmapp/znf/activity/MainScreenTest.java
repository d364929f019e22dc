/*
 * Logs in as a farmer, then clicks each of the five bottom tabs from last to first, idling the
 * main looper after each click. For each tab, it searches the fragment manager for the expected
 * fragment class. No other top-level fragment of the five tab classes may still be visible. For
 * the friend circle tab, it also waits until the first page of posts reaches the adapter.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.collection.fragment.ActivityWebFragment;
import com.obrevio.hmapp.collection.fragment.FriendGroupHomeFragment;
import com.obrevio.hmapp.znf.adapter.DynamicContentAdapter;
import com.obrevio.hmapp.znf.checkcrop.CheckCropTabFragment;
import com.obrevio.hmapp.znf.fragment.tabindexfragment.home.HomeFragment;
import com.obrevio.hmapp.znf.ui.mytab.MyTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** After logging in, the main screen shows its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theMainScreenSwitchesBetweenItsFiveTabs() throws Exception {
        MainActivity main = Session.loggedIn(standIn, "13800000002", "老李", "Farmer");
        // The two arrays are paired by index: tab i must show the fragment class shown[i].
        int[] tabs = {R.id.rb_tabIndex, R.id.rb_tabCheckCrop, R.id.rb_tabFriendGroupCircle, R.id.rb_tabWorkManager, R.id.rb_tabMy};
        Class<?>[] shown = {HomeFragment.class, CheckCropTabFragment.class, FriendGroupHomeFragment.class, ActivityWebFragment.class, MyTabFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = null;
            // Fragments nested inside a tab have a parent fragment and are skipped. Only top-level
            // tab fragments may not stay visible beside the chosen one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == shown[i]) {
                    tab = f;
                } else if (f.getParentFragment() == null && f.isVisible() && Arrays.asList(shown).contains(f.getClass())) {
                    throw new AssertionError("tab " + i + " still shows " + f.getClass().getSimpleName());
                }
            }
            assertNotNull("tab " + i + " shows nothing", tab);
            // The fragment must be both visible and have its view actually shown on screen.
            assertTrue(tab.isVisible() && tab.getView().isShown());
            if (tab instanceof FriendGroupHomeFragment) {
                RecyclerView posts = Screens.find(tab.getView(), RecyclerView.class);
                Screens.until("the circle's first page", () -> ((DynamicContentAdapter) posts.getAdapter()).getContents() != null, 20000);
            }
        }
    }
}
