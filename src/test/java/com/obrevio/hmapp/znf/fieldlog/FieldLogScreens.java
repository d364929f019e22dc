package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.Screens.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.activity.MainActivity;
import com.obrevio.hmapp.znf.activity.PopupActivity;
import com.obrevio.hmapp.znf.activity.FieldLogCropFindActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MainFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.StartCropsActivity;
import com.obrevio.hmapp.znf.fieldlog.view.ProvinceCityCountryActivity;
import com.obrevio.hmapp.znf.util.PrefsUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Test helper for the field log: a farmer with the field log's code lists, what the stand-in holds, and taps on its dialogs. */
final class FieldLogScreens {
    /** FieldSysCode rows: code type, id, name (types: 1 field, 2 cultivation, 3 soil, 4 watering, 5 leaves, 6-8 operations, 9-18 record lists). */
    private static final String[][] CODES = {{"1", "1", "蔬菜"}, {"1", "2", "大田"}, {"1", "3", "果树"}, {"2", "21", "露地"}, {"2", "22", "大棚"},
            {"3", "31", "壤土"}, {"3", "32", "沙土"}, {"4", "41", "滴灌"}, {"5", "51", "粉碎还田"}, {"6", "61", "施肥"}, {"6", "62", "播种/覆膜"},
            {"6", "63", "施药"}, {"6", "64", "整地"}, {"6", "65", "浇水"}, {"7", "71", "施肥"}, {"7", "72", "播种/覆膜"}, {"7", "73", "施药"},
            {"7", "74", "整地"}, {"8", "81", "施肥"}, {"8", "82", "施药"}, {"8", "83", "果园管理"}, {"9", "91", "基肥"}, {"10", "101", "复合肥"},
            {"11", "111", "撒施"}, {"12", "121", "喷雾"}, {"13", "131", "电动喷雾器"}, {"14", "141", "深翻"}, {"15", "151", "7天"},
            {"16", "161", "育苗移栽"}, {"17", "171", "条播"}, {"18", "181", "包衣"}};

    final StandInServer standIn;
    MainActivity main;

    FieldLogScreens(StandInServer standIn) {
        this.standIn = standIn;
    }

    /** Puts the code lists and places in the stand-in, then logs a farmer in (the main screen reads the code lists at start). */
    MainActivity farmer() throws Exception {
        JsonArray codes = new JsonArray();
        for (String[] c : CODES) codes.add(json("Id", c[1], "CodeType", c[0], "CodeValue", c[1], "CodeName", c[2]));
        JsonObject basic = new JsonObject();
        basic.add("FieldSysCode", codes);
        JsonArray menu = new JsonArray();
        String[][] plants = {{"2", "蔬菜", "20", "201", "白菜"}, {"3", "大田", "30", "301", "玉米"}, {"4", "果树", "40", "401", "苹果"}};
        for (String[] p : plants) {
            JsonObject top = json("ID", p[0], "ParentID", "1", "PlantTypeName", p[1]), kind = json("ID", p[2], "ParentID", p[0], "PlantTypeName", p[1] + "类");
            JsonArray three = new JsonArray(), second = new JsonArray();
            three.add(json("ID", p[3], "PlantName", p[4], "OtherNames", "", "PlantTypeID", p[2], "GrowthPeriodID", "1"));
            kind.add("ThreeChild", three);
            second.add(kind);
            top.add("SecondChild", second);
            menu.add(top);
        }
        basic.add("FieldPlantTypeMenu", menu);
        standIn.server.backend().put("CropApi/GetBasicData", basic);
        String[][] places = {{"110", "0", "山东省"}, {"111", "110", "潍坊市"}, {"112", "111", "寿光市"}, {"113", "112", "古城街道"}, {"114", "113", "前疃村"}};
        for (String[] p : places) standIn.server.backend().put("FieldAddress/GetFieldAddress", json("ID", p[0], "ParentID", p[1], "Name", p[2]));
        main = Session.loggedIn(standIn, "13800000021", "老王", "Farmer");
        Session.settle(1500);
        return main;
    }

    String memberId() {
        return (String) PrefsUtil.getPref(RuntimeEnvironment.getApplication(), "HMMemberId", "");
    }

    /** Holds a field of the farmer's, made the given number of days ago. */
    JsonObject field(String name, String typeCode, int daysAgo) {
        return keep("fieldlog/field", json("MemberId", memberId(), "FieldName", name, "TypeCode", typeCode, "FieldArea", "5",
                "ProvinceName", "山东省", "CityName", "潍坊市", "CountyName", "寿光市", "TownName", "", "VillageName", "",
                "CultivationMethodName", "露地", "SoilTypeName", "壤土", "IsDeepPlant", "1", "HowClearCropLeaf", "粉碎还田"), daysAgo);
    }

    /** Holds a growing crop on the field. */
    JsonObject crop(JsonObject field, String name, String plantId, int daysAgo) {
        return keep("fieldlog/crop", json("FieldId", field.get("Id").getAsString(), "CropName", name, "CropArea", "3", "PlantId", plantId,
                "CropType", "", "CropPlantTime", "2026-03-01", "IsGain", "0", "MemberId", memberId()), daysAgo);
    }

    /** Holds a planting record of the crop. */
    JsonObject record(JsonObject crop, String operation, int daysAgo) {
        return keep("fieldlog/record", json("FieldOfCropId", crop.get("Id").getAsString(), "FarmOperationTypeName", operation,
                "FarmOperationTypeCode", "", "PlantTime", "2026-04-0" + (1 + daysAgo % 9), "GrowCycleName", "苗期", "MemberId", memberId()), daysAgo);
    }

    private JsonObject keep(String table, JsonObject o, int daysAgo) {
        o.addProperty("Id", String.valueOf(System.nanoTime() % 100000000));
        o.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        return standIn.server.backend().put(table, o);
    }

    /** The record the stand-in keeps under that Id, or null. */
    JsonObject kept(String table, String id) {
        for (JsonObject o : standIn.server.backend().list(table)) if (o.get("Id").getAsString().equals(id)) return o;
        return null;
    }

    /** Opens the field log from the farmer panel's tile, once its list has loaded: the farmer's fields (eight at most) that the stand-in holds, or the grid hidden when none is. */
    MainFieldLogActivity fieldLog() throws Exception {
        main.findViewById(R.id.lin_tabindex_farmer_tiandirizhi).performClick();
        MainFieldLogActivity log = Session.open(MainFieldLogActivity.class, Session.nextStarted(main, 20000));
        int held = 0;
        for (JsonObject f : standIn.server.backend().list("fieldlog/field")) if (f.get("MemberId").getAsString().equals(memberId())) held++;
        int shown = Math.min(8, held);
        GridView grid = (GridView) log.findViewById(R.id.gv_fiedldLog);
        Screens.until("the farmer's fields", () -> shown == 0 ? grid.getVisibility() == View.GONE
                : grid.getAdapter() != null && grid.getAdapter().getCount() == shown, 20000);
        return log;
    }

    /** Taps the grid's field, then a card of the popup (0 the field's crops, 1 its log), and opens the screen that starts. */
    static <T extends Activity> T fromField(MainFieldLogActivity log, int position, int card, Class<T> screen) throws Exception {
        ((GridView) log.findViewById(R.id.gv_fiedldLog)).performItemClick(null, position, position);
        popup(log, card);
        T opened = Session.open(screen, Session.nextStarted(log, 20000));
        Session.settle(1000);
        return opened;
    }

    static StartCropsActivity cropsOf(MainFieldLogActivity log, int position) throws Exception {
        return fromField(log, position, 0, StartCropsActivity.class);
    }

    static MyFieldLogActivity logOf(MainFieldLogActivity log, int position) throws Exception {
        return fromField(log, position, 1, MyFieldLogActivity.class);
    }

    /** Picks a crop in the crop finder that the activity starts, by typing part of its name. */
    static void findCrop(Activity from, String typed) throws Exception {
        FieldLogCropFindActivity find = Session.open(FieldLogCropFindActivity.class, Session.nextStarted(from, 20000));
        ((EditText) find.findViewById(R.id.et_fieldlogfind)).setText(typed);
        ListView list = (ListView) find.findViewById(R.id.lv_fieldlogfind);
        assertTrue("the finder found nothing for " + typed, list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        assertTrue(find.isFinishing());
    }

    /** Sets the date picker on top to the date and confirms it. */
    static void date(int year, int month, int day) throws Exception {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Session.settle(200);
    }

    /** Taps a card (0 left, 1 middle, 2 right) of the popup that the activity started. */
    static void popup(Activity from, int card) throws Exception {
        PopupActivity p = Session.open(PopupActivity.class, Session.nextStarted(from, 20000));
        ((ViewGroup) p.findViewById(R.id.rl_addnewview)).getChildAt(card).performClick();
        Session.settle(500);
    }

    static View titleButton(Activity a) {
        return ((BaseFragmentActivity) a).getTitleContentLayout().getChildAt(0);
    }

    /** Picks the named option in the list dialog on top. */
    static void choose(String option) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(option)) {
                list.performItemClick(null, i, i);
                Session.settle(300);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Waits for the one-button dialog with the message on top and taps its button. */
    static void confirm(String message) throws Exception {
        Screens.until("the dialog " + message, () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogSelection_singleTitle))
                .getText().toString().contains(message), 20000);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_singleDialogBack));
        Session.settle(300);
    }

    /** Checks the message of the alert on top and taps its positive button. */
    static void alert(String message) throws Exception {
        alert(message, android.R.id.button1);
    }

    /** Waits for the alert with the message on top (the platform's or the support library's) and taps a button (android.R.id.button1 yes, button2 no). */
    static void alert(String message, int button) throws Exception {
        Screens.until("the alert " + message, () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().contains(message), 20000);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(button));
        Session.settle(300);
    }

    /** Taps a row of the popup menu on top. */
    static void menu(String row) throws Exception {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            TextView t = (TextView) ((ViewGroup) content).getChildAt(i);
            if (t.getText().toString().equals(row)) {
                t.performClick();
                Session.settle(300);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static ArrayList<String> photos(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            File f = File.createTempFile(name, ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(f.getPath());
        }
        return paths;
    }

    /** Hands back photos to the image picker that the activity started for a result. */
    static void returnPhotos(Activity a, String... names) throws Exception {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(names)));
    }

    /** Taps the grid's add cell (the SelectPhotoAdapter's last) and hands back photos from the picker it starts. */
    static void pickPhotos(Activity a, AdapterView<?> grid, String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.item_releaseQuestion).performClick();
        returnPhotos(a, names);
    }

    /** Picks the first place on each level of the address screens that the activity starts. */
    static void pickPlaces(Activity from, int levels) throws Exception {
        Activity at = from;
        for (int i = 0; i < levels; i++) {
            ProvinceCityCountryActivity p = Session.open(ProvinceCityCountryActivity.class, Session.nextStarted(at, 20000));
            ListView list = (ListView) p.findViewById(R.id.lv_province);
            Screens.until("the places", () -> list.getAdapter().getCount() > 0, 20000);
            list.performItemClick(list.getChildAt(0), 0, 0);
            at = p;
        }
    }

    static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
