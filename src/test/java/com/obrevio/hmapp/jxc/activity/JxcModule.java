package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.znf.zxing.CodeCamera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;

import java.lang.reflect.Field;
import java.util.List;

/** Test helper: a dealer in the inventory module (as its entry leaves the app), its tiles, lists and choice screens. */
final class JxcModule {
    private JxcModule() {
    }

    /** A dealer logged in to the inventory module with the intent the dealer panel's route builds; its tiles show. */
    static JxcMainActivity open(StandInServer standIn, String phone) throws Exception {
        JxcEntryTest.useTheInventoryKey();
        standIn.server.backend().addAccount(phone, new com.obrevio.hmapp.znf.util.AesCipher().encrypt(Session.PASSWORD), "赵老板", "Dealer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JxcMainActivity.class)
                .putExtra("username", phone).putExtra("password", Session.PASSWORD).putExtra("isSalesman", false);
        JxcMainActivity main = Robolectric.buildActivity(JxcMainActivity.class, intent).setup().get();
        Session.settle(1500);
        return main;
    }

    /** Taps the tile of this name and opens the screen it starts. */
    static <T extends Activity> T tile(JxcMainActivity main, String name, Class<T> screen) throws Exception {
        RecyclerView grid = JxcEntryTest.tiles(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (JxcEntryTest.tileName(grid, i).equals(name)) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        T opened = Session.open(screen, shadowOf(main).getNextStartedActivity());
        Session.settle(1000);
        return opened;
    }

    static JsonObject hold(StandInServer standIn, String path, String json) {
        return standIn.server.backend().put(path, new JsonParser().parse(json).getAsJsonObject());
    }

    /** The list laid out on a tall screen, so that every row is bound. */
    static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    static int rows(Activity screen, int id) {
        RecyclerView list = list(screen, id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A row as it shows now (a tap redraws the list). */
    static View row(Activity screen, int listId, int position) {
        return list(screen, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row where it listens: the row itself or the first of its views that takes taps. */
    static void tapRow(Activity screen, int listId, int position) throws InterruptedException {
        View row = row(screen, listId, position);
        View target = clickable(row);
        assertNotNull("the row takes no tap", target);
        Screens.tap(target);
        Session.settle(300);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = clickable(((ViewGroup) view).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Types into a text field of a row or screen. */
    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The screen that this one started, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        T opened = Session.open(screen, shadowOf(from).getNextStartedActivity());
        Session.settle(1000);
        return opened;
    }

    /** The print button hands the print job to the print library: to its settings screen while no printer is chosen. */
    static PrinterLibBean printed(Activity detail, int printButton) throws InterruptedException {
        Screens.tap(detail.findViewById(printButton));
        Intent print = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrintSettingActivity.class.getName(), print.getComponent().getClassName());
        return (PrinterLibBean) print.getSerializableExtra("KEY_PRINT_BEAN");
    }

    /** The form's fee button, the first fee item ticked in the fee chooser, and its amount typed in the form's fee list. */
    static void chooseFee(Activity form, int feeButton, int feeList, int amountField, String amount) throws InterruptedException {
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(feeButton));
        JxcChooseCostActivity costs = chooser(form, JxcChooseCostActivity.class, request);
        tapRow(costs, com.obrevio.hmapp.jxc.R.id.rcy_choose_cost, 0);
        Screens.tap(costs.findViewById(com.obrevio.hmapp.jxc.R.id.right_text));
        answer(form, request[0], costs);
        type(row(form, feeList, 0), amountField, amount);
    }

    /** The choice screen that the form started for a result, opened. */
    static <T extends Activity> T chooser(Activity form, Class<T> screen, Intent[] request) throws InterruptedException {
        request[0] = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity(); // the same start, in the list of all started screens
        T opened = Session.open(screen, request[0]);
        Session.settle(1000);
        return opened;
    }

    /** The chooser's answer handed back to the form that asked, as the system does. */
    static void answer(Activity form, Intent request, Activity chooser) throws InterruptedException {
        ShadowActivity shadow = shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        Session.settle(300);
    }

    /** The camera of a scan screen comes up (its preview surface is made); the screen opened it. */
    static void cameraOn(AbstractCaptureActivity screen) throws Exception {
        CodeCamera.surfaceReady(screen.getScanSurfaceView());
        Session.settle(300);
    }

    /** Holds a code, made as a QR image, before the scan screen's camera. */
    static void scan(AbstractCaptureActivity screen, String code) throws Exception {
        Field camera = AbstractCaptureActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        CodeCamera.show((Camera) camera.get(screen), code);
    }

    /** What the stand-in keeps under the collection the path names, newest last. */
    static List<JsonObject> kept(StandInServer standIn, String path) {
        return standIn.server.backend().list(path);
    }
}
