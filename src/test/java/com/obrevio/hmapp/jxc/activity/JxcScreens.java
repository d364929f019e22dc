package com.obrevio.hmapp.jxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.sdklibrary.scan.zbar.AbstractCaptureActivity;
import com.obrevio.hmapp.sdklibrary.view.HandyInputView;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.zxing.CodeCamera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import terracotta.jeno.com.print.PrintSettingActivity;
import terracotta.jeno.com.print.bean.PrinterLibBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for the inventory module's screens: the module entered as the dealer panel's route leaves it, its tiles,
 * lists, fields, choice screens, dialogs, scan screens and print hand-off, and what the stand-in holds.
 */
final class JxcScreens {
    private JxcScreens() {
    }

    /** A dealer logged in to the inventory module with the intent the dealer panel's route builds; its tiles show. */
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
            if (JxcEntryTest.tileName(grid, i).equals(name)) row(grid, i).performClick();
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

    /** The title bar's right text, once laid out wholly right of its back button (a finger on either takes that one). */
    static View rightText(Activity screen) throws Exception {
        View back = screen.findViewById(R.id.left_image), right = screen.findViewById(R.id.right_text);
        Screens.until("the right text right of the back button", () -> back.getRight() > 0 && back.getRight() <= right.getLeft(), 5000);
        return right;
    }

    /** Taps the title bar's back button, apart from its right text: the screen closes. */
    static void tapBack(Activity screen) throws Exception {
        rightText(screen);
        Screens.tap(screen.findViewById(R.id.left_image));
        assertTrue("the back button did not close the screen", screen.isFinishing());
    }

    /** The screen the last tap started (earlier starts, already followed, are passed over). */
    static Intent started(Activity screen) {
        Intent last = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) last = next;
        return last;
    }

    /** The chooser the last tap started for its result (taken off both of the screen's queues). */
    static Intent forResult(Activity screen) {
        started(screen);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** The screen that this one started, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        T opened = Session.open(screen, started(from));
        Session.settle(1000);
        return opened;
    }

    /** The choice screen that the form started for a result, opened. */
    static <T extends Activity> T chooser(Activity form, Class<T> screen, Intent[] request) throws InterruptedException {
        request[0] = forResult(form);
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

    /** Types into a field of a row or screen: a labelled field (HandyInputView) or a text box. */
    static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        if (field instanceof HandyInputView) ((HandyInputView) field).setCenterText(text);
        else ((EditText) field).setText(text);
    }

    static void type(Activity form, int id, String text) {
        type(form.getWindow().getDecorView(), id, text);
    }

    /** What a field of a row or screen shows: a labelled field (HandyInputView) or a text. */
    static String text(View root, int id) {
        View field = root.findViewById(id);
        return field instanceof HandyInputView ? ((HandyInputView) field).getInputCenterText().toString() : ((TextView) field).getText().toString();
    }

    static String text(Activity form, int id) {
        return text(form.getWindow().getDecorView(), id);
    }

    static JsonObject hold(StandInServer standIn, String path, String json) {
        return standIn.server.backend().put(path, new JsonParser().parse(json).getAsJsonObject());
    }

    /** What the stand-in keeps under the collection the path names, oldest first. */
    static List<JsonObject> kept(StandInServer standIn, String path) {
        return standIn.server.backend().list(path);
    }

    /** The list laid out on a tall screen, so that every row is bound. */
    static RecyclerView laidOut(Activity screen, int id) {
        return laidOut((RecyclerView) screen.findViewById(id));
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * A row as it shows now (a tap redraws the list): the list is laid out again until the row is bound, for up to 10 s
     * (under load the adapter's data can come later than a fixed wait).
     */
    static View row(RecyclerView list, int position) throws Exception {
        Screens.until(() -> laidOut(list).findViewHolderForAdapterPosition(position) != null, 10000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in the list after 10 s", holder);
        return holder.itemView;
    }

    static View row(Activity screen, int listId, int position) throws Exception {
        return row((RecyclerView) screen.findViewById(listId), position);
    }

    static int rows(Activity screen, int id) {
        RecyclerView list = laidOut(screen, id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps a row where it listens: the row itself or the first of its views that takes taps. */
    static void tapRow(Activity screen, int listId, int position) throws Exception {
        View target = clickable(row(screen, listId, position));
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

    /** Taps the confirming (right) button of the dialog showing last (the module's CustomDialog). */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_base_custom_dialog_confirm).performClick();
    }

    /** Filters a list by the days from and to (yyyy-MM-dd) through its 筛选 drawer: 筛选, the drawer's start and end
     *  date fields, each picked, then its 确定. */
    static void filterByDates(Activity list, int filter, int start, int end, int ok, String from, String to) throws Exception {
        Screens.tap(list.findViewById(filter));
        Screens.tap(list.findViewById(start));
        pickDate(from);
        Screens.tap(list.findViewById(end));
        pickDate(to);
        Screens.tap(list.findViewById(ok));
    }

    /** In the date picker the screen opened last: its year, month and day wheels turned to the date (yyyy-MM-dd), then its 确定. */
    static void pickDate(String date) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("no date picker shows", picker != null && picker.isShowing());
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        wheels(picker.getWindow().getDecorView(), wheels);
        String[] ymd = date.split("-");
        assertTrue("the picker shows no year, month and day", wheels.size() >= 3);
        for (int i = 0; i < 3; i++) turn(wheels.get(i), Integer.parseInt(ymd[i]));
        Screens.tapInDialog("确定");
        assertFalse("the date picker stays open", picker.isShowing());
    }

    private static void wheels(View root, List<NumberPicker> found) {
        if (root instanceof NumberPicker) {
            found.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), found);
        }
    }

    /** A wheel turned to the value as a finger turns it: the value must be on the wheel, and the wheel tells its listener (as its scroll does). */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        assertTrue(value + " is not on the wheel (" + wheel.getMinValue() + "-" + wheel.getMaxValue() + ")",
                value >= wheel.getMinValue() && value <= wheel.getMaxValue());
        int old = wheel.getValue();
        if (old == value) return;
        wheel.setValue(value);
        java.lang.reflect.Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        NumberPicker.OnValueChangeListener told = (NumberPicker.OnValueChangeListener) listener.get(wheel);
        if (told != null) told.onValueChange(wheel, old, value);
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
        hold(standIn, "ProvinceAndCityAndCounty/Get_Province", "{ID:'37',Name:'山东省'}");
        hold(standIn, "ProvinceAndCityAndCounty/Get_City", "{ID:'3701',Name:'济南市',ProvinceID:'37'}");
        hold(standIn, "ProvinceAndCityAndCounty/Get_City", "{ID:'3702',Name:'青岛市',ProvinceID:'38'}");
        hold(standIn, "ProvinceAndCityAndCounty/Get_County", "{ID:'370112',Name:'历城区',CityID:'3701'}");
    }

    /** The print button hands the print job to the print library: to its settings screen while no printer is chosen. */
    static PrinterLibBean printed(Activity screen, int printButton) throws InterruptedException {
        Screens.tap(screen.findViewById(printButton));
        Intent print = started(screen);
        assertEquals(PrintSettingActivity.class.getName(), print.getComponent().getClassName());
        return (PrinterLibBean) print.getSerializableExtra("KEY_PRINT_BEAN");
    }

    /** The form's fee button, the first fee items ticked in the fee chooser (one for each amount), and their amounts typed in the form's fee list. */
    static void chooseFee(Activity form, int feeButton, int feeList, int amountField, String... amounts) throws Exception {
        Intent[] request = new Intent[1];
        Screens.tap(form.findViewById(feeButton));
        JxcChooseCostActivity costs = chooser(form, JxcChooseCostActivity.class, request);
        for (int i = 0; i < amounts.length; i++) tapRow(costs, R.id.rcy_choose_cost, i);
        Screens.tap(costs.findViewById(R.id.right_text));
        answer(form, request[0], costs);
        for (int i = 0; i < amounts.length; i++) type(row(form, feeList, i), amountField, amounts[i]);
    }

    /** A product row's unit tapped, and the named unit picked in the list that pops up (请选择单位). */
    static void chooseUnit(View unitField, String unit) throws Exception {
        Screens.tap(unitField);
        View units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.until("the unit " + unit + " offered", () -> Screens.withText(units, unit) != null, 20000);
        Screens.tap(units, unit);
    }

    /** The camera of a scan screen comes up (its preview surface is made); the screen opened it. */
    static void cameraOn(AbstractCaptureActivity screen) throws Exception {
        CodeCamera.surfaceReady(screen.getScanSurfaceView());
        Session.settle(300);
    }

    /**
     * Holds a code, made as a QR image, before the camera of one of the module's scan screens (the device stands in as in
     * the dealer branch's scanning tests: CodeCamera hands the camera a frame of the code). The camera must be on.
     */
    static void scan(AbstractCaptureActivity screen, String code) throws Exception {
        java.lang.reflect.Field camera = AbstractCaptureActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        CodeCamera.show((Camera) camera.get(screen), code);
    }
}
