package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.znf.fieldlog.FieldLogScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.fieldlog.view.MainFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.NewCreateFieldActivity;
import com.obrevio.hmapp.znf.fieldlog.view.NewFieldBigFieldActivity;
import com.obrevio.hmapp.znf.fieldlog.view.NewFieldTreeActivity;
import com.obrevio.hmapp.znf.fieldlog.view.NewFieldVegetablesActivity;
import com.obrevio.hmapp.znf.fieldlog.view.ProvinceCityCountryActivity;
import com.obrevio.hmapp.znf.fieldlog.view.SeeMyFieldLogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The field log's fields: create (with a place and photos), list (at most eight), edit, delete, change the photo, view. */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    private final FieldLogScreens app = new FieldLogScreens(standIn);

    @Test
    public void aFarmerCreatesAVegetableFieldWithAPlaceAndPhotos() throws Exception {
        app.farmer();
        MainFieldLogActivity log = app.fieldLog();
        // The log's title button starts the screen where a new field's type and photos are chosen.
        titleButton(log).performClick();
        NewCreateFieldActivity create = Session.open(NewCreateFieldActivity.class, Session.nextStarted(log, 20000));
        Screens.tap(create.findViewById(R.id.rl_qingXuanZe));
        choose("蔬菜");
        titleButton(create).performClick();
        // Saving before any photo is refused, so a photo is required before the type-specific form
        // opens.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        pickPhotos(create, (AdapterView<?>) create.findViewById(R.id.gv_newCreate_addPhotos), "field1", "field2");
        titleButton(create).performClick();
        ActivityController<NewFieldVegetablesActivity> form = Robolectric.buildActivity(NewFieldVegetablesActivity.class, Session.nextStarted(create, 20000)).setup();
        NewFieldVegetablesActivity veg = form.get();
        ((EditText) veg.findViewById(R.id.et_fieldArea)).setText("3.5");
        Screens.tap(veg.findViewById(R.id.tv_fieldAdress));
        // Each seeded place level has one entry, so picking the first on three levels gives 山东省,
        // 潍坊市, 寿光市.
        pickPlaces(veg, 3);
        form.pause().stop().restart().start().resume();
        Screens.tap(veg.findViewById(R.id.tv_fieldCultivation));
        choose("大棚");
        Screens.tap(veg.findViewById(R.id.tv_fieldStyle));
        choose("壤土");
        titleButton(veg).performClick();
        // The field is still unnamed, so the save is refused; this form's toast ends in "!",
        // unlike the crop form's.
        assertEquals("不能填写为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) veg.findViewById(R.id.et_fieldName)).setText("东大棚");
        titleButton(veg).performClick();
        confirm("新增田地完成");
        assertTrue(veg.isFinishing());

        List<JsonObject> fields = standIn.server.backend().list("fieldlog/field");
        assertEquals(1, fields.size());
        JsonObject field = fields.get(0);
        assertEquals("东大棚", field.get("FieldName").getAsString());
        assertEquals("山东省潍坊市寿光市", field.get("ProvinceName").getAsString() + field.get("CityName").getAsString() + field.get("CountyName").getAsString());
        assertEquals("22", field.get("CultivationMethodCode").getAsString());
        assertEquals(2, field.getAsJsonArray("FieldCarouselImagesList").size());
        // Reopening the log shows only the new field in the grid.
        assertEquals("东大棚", shownNames(app.fieldLog()));
    }

    @Test
    public void photosPickedWhileTheSystemRecreatedTheNewFieldScreenAreKept() throws Exception {
        app.farmer();
        MainFieldLogActivity log = app.fieldLog();
        titleButton(log).performClick();
        Intent start = Session.nextStarted(log, 20000);
        NewCreateFieldActivity create = Session.open(NewCreateFieldActivity.class, start);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = (GridView) create.findViewById(R.id.gv_newCreate_addPhotos);
        // Taps the grid's add cell directly instead of using pickPhotos, because the picker's
        // result must go to the rebuilt instance, not this one.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.item_releaseQuestion).performClick();
        // The request code is captured here so the result can be delivered by hand to the new
        // instance.
        int request = shadowOf(create).getNextStartedActivityForResult().requestCode;
        // The system ends the process while the picker is open and brings the screen back with the picker's result.
        ActivityController<NewCreateFieldActivity> again = Robolectric.buildActivity(NewCreateFieldActivity.class, start).create(new Bundle()).start();
        // The result arrives after start and before resume, the order the platform uses when it
        // brings a recreated screen back.
        again.get().onActivityResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos("field")));
        again.postCreate(null).resume().visible();
        Screens.tap(again.get().findViewById(R.id.rl_qingXuanZe));
        choose("蔬菜");
        titleButton(again.get()).performClick();
        // The type form's start intent carries the one photo path, so the result delivered to the
        // rebuilt screen was kept.
        assertEquals(1, Session.nextStarted(again.get(), 20000).getStringArrayListExtra("key_string").size());
    }

    /** Opens the form of a new field of the type, with a photo picked, through the log's 新建. */
    private <T extends Activity> ActivityController<T> newField(String type, Class<T> form) throws Exception {
        MainFieldLogActivity log = app.fieldLog();
        titleButton(log).performClick();
        NewCreateFieldActivity create = Session.open(NewCreateFieldActivity.class, Session.nextStarted(log, 20000));
        Screens.tap(create.findViewById(R.id.rl_qingXuanZe));
        choose(type);
        pickPhotos(create, (AdapterView<?>) create.findViewById(R.id.gv_newCreate_addPhotos), "field");
        titleButton(create).performClick();
        // setup() runs the form through resume, so callers can fill it and cycle its lifecycle.
        return Robolectric.buildActivity(form, Session.nextStarted(create, 20000)).setup();
    }

    /** Names the field, picks its place (province, city, county) and soil, saves, and hands back the one field the stand-in keeps. */
    private <T extends Activity> JsonObject saveField(ActivityController<T> form, String name) throws Exception {
        T screen = form.get();
        ((EditText) screen.findViewById(R.id.et_fieldName)).setText(name);
        ((EditText) screen.findViewById(R.id.et_fieldArea)).setText("12");
        Screens.tap(screen.findViewById(R.id.tv_fieldAdress));
        pickPlaces(screen, 3);
        // The form is restarted after the three place screens, as when they covered it, before the
        // soil is chosen.
        form.pause().stop().restart().start().resume();
        Screens.tap(screen.findViewById(R.id.tv_fieldStyle));
        choose("沙土");
        titleButton(screen).performClick();
        // Matches by contains(), so the new-field confirmation is accepted whatever prefix the
        // form puts before 田地完成.
        confirm("田地完成");
        List<JsonObject> fields = standIn.server.backend().list("fieldlog/field");
        assertEquals(1, fields.size());
        // One carousel image is expected because newField picks exactly one photo.
        assertEquals(name + " 寿光市 沙土 1", fields.get(0).get("FieldName").getAsString() + " " + fields.get(0).get("CountyName").getAsString() + " "
                + fields.get(0).get("SoilTypeName").getAsString() + " " + fields.get(0).getAsJsonArray("FieldCarouselImagesList").size());
        return fields.get(0);
    }

    @Test
    public void aBigFieldIsCreated() throws Exception {
        app.farmer();
        // 大田 is type code 2 in the seeded code list, so the saved field's TypeCode should be "2".
        assertEquals("2", saveField(newField("大田", NewFieldBigFieldActivity.class), "北洼").get("TypeCode").getAsString());
    }

    @Test
    public void anOrchardIsCreated() throws Exception {
        app.farmer();
        ActivityController<NewFieldTreeActivity> form = newField("果树", NewFieldTreeActivity.class);
        // The orchard form also has a cultivation choice; 露地 (code 21) is set before saveField
        // fills the rest.
        Screens.tap(form.get().findViewById(R.id.tv_fieldCultivation));
        choose("露地");
        assertEquals("3", saveField(form, "南山果园").get("TypeCode").getAsString());
    }

    @Test
    public void aVolumeKeyPressedWhilePickingThePlaceKeepsTheProvincePicked() throws Exception {
        app.farmer();
        ActivityController<NewFieldVegetablesActivity> form = newField("蔬菜", NewFieldVegetablesActivity.class);
        Activity at = form.get();
        Screens.tap(at.findViewById(R.id.tv_fieldAdress));
        for (int level = 0; level < 3; level++) {
            ProvinceCityCountryActivity places = Session.open(ProvinceCityCountryActivity.class, Session.nextStarted(at, 20000));
            ListView list = (ListView) places.findViewById(R.id.lv_province);
            Screens.until("the places", () -> list.getAdapter().getCount() > 0, 20000);
            // The volume key is pressed on the city screen, the second level, just before a city
            // is picked.
            if (level == 1) places.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            list.performItemClick(list.getChildAt(0), 0, 0);
            at = places;
        }
        form.pause().stop().restart().start().resume();
        // The full address still shows after the restart, so the key press on the city screen did
        // not lose the province picked before it.
        assertEquals("山东省潍坊市寿光市", ((TextView) form.get().findViewById(R.id.tv_fieldAdress)).getText().toString());
    }

    /** The names the field grid shows, joined by commas. */
    private static String shownNames(MainFieldLogActivity log) {
        GridView grid = (GridView) log.findViewById(R.id.gv_fiedldLog);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh view at each position, so the names do not depend on
            // which children the grid has laid out.
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_message);
            names.append(i > 0 ? "," : "").append(name.getText());
        }
        return names.toString();
    }

    @Test
    public void theListShowsAtMostEightFieldsAndANinthIsRefused() throws Exception {
        app.farmer();
        app.field("一号田", "1", 0);
        app.field("二号田", "2", 0);
        // Fields appear in the grid in the order they were seeded.
        assertEquals("一号田,二号田", shownNames(app.fieldLog()));
        // Seven more fields make nine in all; fieldLog() waits for min(8, 9) = 8 cells.
        for (int i = 3; i <= 9; i++) app.field(i + "号田", "3", 0);
        MainFieldLogActivity log = app.fieldLog();
        // 9号田, the ninth field, is left out, so only the first eight seeded fields are listed.
        assertEquals("一号田,二号田,3号田,4号田,5号田,6号田,7号田,8号田", shownNames(log));
        titleButton(log).performClick();
        alert("您最多只能新建八块田地");
        // With eight or more fields, the title button only shows the limit alert and starts no
        // new-field screen.
        assertNull(shadowOf(log).getNextStartedActivity());
    }

    @Test
    public void aFieldIsEditedFromItsLog() throws Exception {
        app.farmer();
        // Seeded two days ago, inside the seven-day limit that blocks changes in the delete test.
        JsonObject field = app.field("北坡", "1", 2);
        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        mine.findViewById(R.id.iv_myFieldBtn).performClick();
        menu("修改");
        NewFieldVegetablesActivity edit = Session.open(NewFieldVegetablesActivity.class, Session.nextStarted(mine, 20000));
        EditText name = (EditText) edit.findViewById(R.id.et_fieldName);
        Screens.until("the field in the form", () -> "北坡".equals(name.getText().toString()), 20000);
        name.setText("南坡");
        titleButton(edit).performClick();
        // field() seeds no carousel images, so saving the edit is refused until a photo is picked.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        pickPhotos(edit, (AdapterView<?>) edit.findViewById(R.id.gv_seeMyField), "edit1");
        titleButton(edit).performClick();
        confirm("修改田地完成");
        JsonObject kept = app.kept("fieldlog/field", field.get("Id").getAsString());
        assertEquals("南坡", kept.get("FieldName").getAsString());
        assertEquals(1, kept.getAsJsonArray("FieldCarouselImagesList").size());
    }

    @Test
    public void aFieldIsDeletedFromItsLogButNotAfterSevenDays() throws Exception {
        app.farmer();
        // Nine days old, past the seven-day limit; seeded first, so it is grid position 0.
        JsonObject old = app.field("老田", "1", 9);
        JsonObject young = app.field("新田", "1", 1);
        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        mine.findViewById(R.id.iv_myFieldBtn).performClick();
        menu("删除");
        alert("你确定要删除吗");
        confirm("已超过7日修改失效");
        assertEquals(2, standIn.server.backend().list("fieldlog/field").size());
        // Position 1 is 新田, one day old, which may still be deleted.
        mine = logOf(app.fieldLog(), 1);
        mine.findViewById(R.id.iv_myFieldBtn).performClick();
        menu("删除");
        alert("你确定要删除吗");
        Screens.until("the field deleted", () -> app.kept("fieldlog/field", young.get("Id").getAsString()) == null, 20000);
        // After the delete only the old field is left in the grid.
        assertEquals("老田", shownNames(app.fieldLog()));
    }

    @Test
    public void aFieldsPhotoIsChanged() throws Exception {
        app.farmer();
        JsonObject field = app.field("东洼", "2", 0);
        MainFieldLogActivity log = app.fieldLog();
        ((GridView) log.findViewById(R.id.gv_fiedldLog)).performItemClick(null, 0, 0);
        // Storage permission is granted before the popup card that starts the photo picker.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Card 2, the right card, starts the photo picker for the field just tapped; the result
        // comes back to the log itself.
        popup(log, 2);
        returnPhotos(log, "portrait");
        Screens.until("the field's new photo", () -> app.kept("fieldlog/field", field.get("Id").getAsString()).has("PortraitUrl"), 20000);
        String url = app.kept("fieldlog/field", field.get("Id").getAsString()).get("PortraitUrl").getAsString();
        assertTrue(url, url.startsWith(standIn.server.url() + "/files/"));
    }

    @Test
    public void aSecondFieldsNewPhotoGoesToThatFieldWhenTheLogRestartsBeforeThePickersResult() throws Exception {
        app.farmer();
        JsonObject first = app.field("东洼", "2", 0), second = app.field("西洼", "2", 0);
        app.main.findViewById(R.id.lin_tabindex_farmer_tiandirizhi).performClick();
        ActivityController<MainFieldLogActivity> c = Robolectric.buildActivity(MainFieldLogActivity.class, Session.nextStarted(app.main, 20000)).setup();
        GridView grid = (GridView) c.get().findViewById(R.id.gv_fiedldLog);
        Screens.until("both fields", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 20000);
        // The second field, at position 1, is tapped so that a wrong field choice after the
        // restart shows up.
        grid.performItemClick(null, 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup(c.get(), 2);
        c.pause().stop().restart().start(); // back from the picker: restarted before its result (target SDK 34)
        // The picker's result arrives after the restart and before resume, so the log must still
        // know which field was tapped.
        returnPhotos(c.get(), "portrait");
        c.resume();
        // Waits for either field to get a photo, so a photo sent to the wrong field fails the
        // assertion below instead of timing out.
        Screens.until("a field's new photo", () -> app.kept("fieldlog/field", first.get("Id").getAsString()).has("PortraitUrl")
                || app.kept("fieldlog/field", second.get("Id").getAsString()).has("PortraitUrl"), 20000);
        assertTrue(app.kept("fieldlog/field", second.get("Id").getAsString()).has("PortraitUrl"));
    }

    @Test
    public void aFieldIsViewedFromItsLog() throws Exception {
        app.farmer();
        app.field("河滩地", "2", 0);
        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        mine.findViewById(R.id.tv_myFieldName).performClick();
        SeeMyFieldLogActivity see = Session.open(SeeMyFieldLogActivity.class, Session.nextStarted(mine, 20000));
        Screens.until("the field's detail", () -> "河滩地".equals(((TextView) see.findViewById(R.id.tv_fieldName)).getText().toString()), 20000);
        // The address joins province, city and county; field() seeds empty town and village names.
        assertEquals("山东省潍坊市寿光市", ((TextView) see.findViewById(R.id.tv_fieldAdress)).getText().toString());
        // 是 is how the detail screen shows the IsDeepPlant "1" that field() seeds.
        assertEquals("是", ((TextView) see.findViewById(R.id.tv_fieldIsDeepplow)).getText().toString());
    }
}
