package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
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
}
