package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.znf.util.AesCipher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the inventory module's screens: the module entered as the dealer panel's route leaves it, its tiles, lists and dialogs. */
final class JxcScreens {
    private JxcScreens() {
    }

    /** A dealer logged in to the inventory module with the intent the dealer panel's route builds. */
    static JxcMainActivity enter(StandInServer standIn, String phone) throws Exception {
        JxcEntryTest.useTheInventoryKey();
        standIn.server.backend().addAccount(phone, new AesCipher().encrypt(Session.PASSWORD), "赵老板", "Dealer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JxcMainActivity.class)
                .putExtra("username", phone).putExtra("password", Session.PASSWORD).putExtra("isSalesman", false);
        JxcMainActivity main = Robolectric.buildActivity(JxcMainActivity.class, intent).setup().get();
        Session.settle(1500);
        return main;
    }

    /** Taps the module's tile of that name and opens the screen it starts, after its first request has answered. */
    static <T extends Activity> ActivityController<T> tile(JxcMainActivity main, String name, Class<T> screen) throws Exception {
        RecyclerView grid = JxcEntryTest.tiles(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (JxcEntryTest.tileName(grid, i).equals(name)) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
        Session.settle(1000);
        return opened;
    }

    /** The screen shown again after the one it opened has closed. */
    static void back(ActivityController<?> screen) throws Exception {
        screen.pause().stop().restart().start().resume();
        Session.settle(1000);
    }

    /** Types into a form's labelled field (HandyInputView). */
    static void type(Activity form, int id, String text) {
        ((HandyInputView) form.findViewById(id)).setCenterText(text);
    }

    /** What a form's labelled field (HandyInputView) shows. */
    static String text(Activity form, int id) {
        return ((HandyInputView) form.findViewById(id)).getInputCenterText().toString();
    }

    static JsonObject hold(StandInServer standIn, String path, String json) {
        return standIn.server.backend().put(path, new JsonParser().parse(json).getAsJsonObject());
    }

    /** The list laid out, so its rows are bound. */
    static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A row as it shows now (a tap redraws the list). */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a list down past its refresh layout's header, as a user refreshes it (the gesture starts on the list's first row). */
    static void pullDown(View refresh, RecyclerView list) throws Exception {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1800);
        float y = 10, density = refresh.getResources().getDisplayMetrics().density;
        for (View v = list; v != refresh; v = (View) v.getParent()) y += v.getTop();
        float end = y + 300 * density;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, y + 40 * density, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, end, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, end, 0));
        Session.settle(1000);
    }

    /** The chooser's answer handed back to the form that asked, as the system does. */
    static void answer(Activity form, Intent request, Activity chooser) {
        ShadowActivity shadow = shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps the confirming (right) button of the dialog showing last (the module's CustomDialog). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_base_custom_dialog_confirm).performClick();
    }

    /** The place dialog's list, showing the next level once the stand-in has answered. */
    private static ListView places(Dialog dialog) throws Exception {
        Session.settle(800);
        View found = dialog.getWindow().getDecorView();
        while (!(found instanceof ListView)) {
            ViewGroup group = (ViewGroup) found;
            View next = null;
            for (int i = 0; i < group.getChildCount() && next == null; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ListView || child instanceof ViewGroup && hasList((ViewGroup) child)) next = child;
            }
            found = next;
        }
        ListView list = (ListView) found;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static boolean hasList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView || child instanceof ViewGroup && hasList((ViewGroup) child)) return true;
        }
        return false;
    }

    /** Chooses 山东省 济南市 历城区 in the place dialog the form opened. */
    static void choosePlace() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int level = 0; level < 3; level++) {
            ListView list = places(dialog);
            assertEquals(1, list.getCount());
            list.performItemClick(list.getChildAt(0), 0, 0);
        }
        assertFalse(dialog.isShowing());
    }

    /** The places the stand-in lists: a province, a city in it, a county in that. */
    static void holdPlaces(StandInServer standIn) {
        JxcScreens.hold(standIn, "ProvinceAndCityAndCounty/Get_Province", "{ID:'37',Name:'山东省'}");
        JxcScreens.hold(standIn, "ProvinceAndCityAndCounty/Get_City", "{ID:'3701',Name:'济南市',ProvinceID:'37'}");
        JxcScreens.hold(standIn, "ProvinceAndCityAndCounty/Get_City", "{ID:'3702',Name:'青岛市',ProvinceID:'38'}");
        JxcScreens.hold(standIn, "ProvinceAndCityAndCounty/Get_County", "{ID:'370112',Name:'历城区',CityID:'3701'}");
    }
}
