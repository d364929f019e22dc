/*
 * Drives the field log's planting-record screens under Robolectric against a StandInServer rule.
 * Each test seeds that server's backend with a farmer, field, crop, growth stages or records
 * before it opens any screen that loads them. The test then walks the visible step or detail page
 * and reads the "fieldlog/record" list back to check what the screens sent. flow and crop are set
 * by the opening helpers, and step(), tap(), type() and saved() depend on them. JUnit builds a new
 * test object for each test, so each test gets its own rule instance.
 */
package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.znf.fieldlog.FieldLogScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.fieldlog.view.AddCropCordingFragmentActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyPlantRecordingActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyRewardedActivity;
import com.obrevio.hmapp.znf.fieldlog.view.SeePlantRecordActivity;
import com.obrevio.hmapp.znf.fieldlog.view.StartCropsActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordFertilizeActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordGroundActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordGuanYuanActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordMainActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordMedicineActivity;
import com.obrevio.hmapp.znf.fieldlog.view.UpdateRecordSeedActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The field log's planting records: the eight-step add flow and its five record kinds; list, view, edit within 7 days, delete. */
@RunWith(RobolectricTestRunner.class)
public class PlantingRecordsTest {
    /**
     * JUnit runs this rule around each test; app below is built from the same instance, so the
     * screens and the assertions talk to one server.
     */
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Field initializers run in order, so standIn is already assigned when it is passed here.
     */
    private final FieldLogScreens app = new FieldLogScreens(standIn);
    /**
     * Set only by openTheFlow, so step(), tap(), type() and saved() must come after it in a test.
     */
    private AddCropCordingFragmentActivity flow;
    /**
     * Set by openTheFlow and records(); saved() checks each new record's FieldOfCropId against
     * this crop's Id.
     */
    private JsonObject crop;

    /** The view of the step on show. */
    private View step() {
        // Returns the view of the first visible fragment in the manager's order, so the current
        // step is found by visibility rather than by position.
        for (Fragment f : flow.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f.getView();
        // Reached when no fragment is visible, for instance once the flow has finished, so a tap
        // at that point fails loudly.
        throw new AssertionError("no step shows");
    }

    /**
     * The id is looked up in the current step only, and the 300 ms settle lets the step react
     * before the next lookup.
     */
    private void tap(int id) throws Exception {
        Screens.tap(step().findViewById(id));
        Session.settle(300);
    }

    /** A farmer's field of the type with a growing crop; the add flow opened from its crops and led through date, growth stage and operation. */
    private void upToTheOperation(String fieldType, String operation) throws Exception {
        openTheFlow(fieldType);
        // Tapping Next before any date is chosen must be refused with the asserted toast; this
        // checks the guard on the first step.
        tap(R.id.tv_addCropTimeNext);
        assertEquals("请先选择操作时间!", ShadowToast.getTextOfLatestToast());
        // Zero days means today, which the date check accepts, so the flow moves on to the
        // growth-stage step.
        pickDate(0);
        // The longer wait gives the growth stages time to load from the backend; choose("莲座期")
        // only works because growth() lists that stage.
        Session.settle(1500);
        tap(R.id.rl_qingXuanZe);
        choose("莲座期");
        tap(R.id.tv_addCropSpanNext);
        tap(R.id.rl_qingXuanZe);
        choose(operation);
        // For operations with a detail page the tests go on to fill that page; for 浇水 the next
        // thing expected is the show alert.
        tap(R.id.tv_addCropSave);
    }

    /** Picks the date so many days from today on the first step and goes on. */
    private void pickDate(int days) throws Exception {
        tap(R.id.rl_qingXuanZe);
        // Calendar.add rolls over month and year boundaries, so for example minus 7 days from the
        // 3rd gives a date in the previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, so adding 1 gives the month as 1 to 12.
        date(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // Next is always tapped here, so every picked date goes through the app's date check.
        tap(R.id.tv_addCropTimeNext);
    }

    @Test
    public void aRecordsDateIsNeitherLaterThanTodayNorOlderThanSevenDays() throws Exception {
        openTheFlow("1");
        // One day ahead must be refused as later than today.
        pickDate(1);
        assertEquals("您不能选择大于今天的时间哦", ShadowToast.getTextOfLatestToast());
        // Eight days back is one day past the allowed window and must be refused.
        pickDate(-8);
        assertEquals("请您选择7日之内的时间", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the first step showing, so its view is kept to prove that the
        // accepted date below moves the flow on.
        View first = step();
        // Seven days back is the oldest date accepted, so this bounds the window at both ends.
        pickDate(-7);
        assertTrue(step() != first);
    }

    /** A farmer's field of the type with a growing crop, and the add flow opened from its crops. */
    private void openTheFlow(String fieldType) throws Exception {
        app.farmer();
        // The field type string is passed straight through from each test.
        JsonObject field = app.field("试验田", fieldType, 0);
        // The crop code "201" matches the ID in growth(), so the flow finds stages for this crop.
        crop = app.crop(field, "白菜", "201", 0);
        // Must be put before the flow opens, since the growth-stage step loads from this entry.
        standIn.server.backend().put("CropApi/FLGetPlantGrowth", growth());
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        crops.findViewById(R.id.iv_plantingCrop).performClick();
        // Entry 0 of the popup opens the add flow; theCropsRecordsAreListedAndOneIsViewed uses
        // entry 1 to reach the record list.
        popup(crops, 0);
        // Waits up to 20000 ms for the crops screen to start the next activity.
        flow = Session.open(AddCropCordingFragmentActivity.class, Session.nextStarted(crops, 20000));
    }

    /** The growth stages of the crop "201". */
    private static JsonObject growth() {
        // The ID ties this answer to the crop created with code "201".
        JsonObject growth = json("ID", "201");
        JsonArray stages = new JsonArray();
        stages.add("苗期");
        stages.add("莲座期");
        // Two stages are listed; every test picks the second, 莲座期, which saved() then expects on
        // the record.
        growth.add("PlantGrow", stages);
        return growth;
    }

    /** Saves the step on show, declines the show page, and hands back the one record the stand-in keeps. */
    private JsonObject saved() throws Exception {
        tap(R.id.tv_addCropSave);
        // The show alert appears after each successful save and must be answered before the record
        // is read.
        alert("您是否要秀出您的农产品");
        List<JsonObject> records = standIn.server.backend().list("fieldlog/record");
        // Exactly one record must exist, so a save that runs twice fails here.
        assertEquals(1, records.size());
        JsonObject record = records.get(0);
        assertEquals(crop.get("Id").getAsString(), record.get("FieldOfCropId").getAsString());
        assertEquals("莲座期", record.get("GrowCycleName").getAsString());
        return record;
    }

    private void type(int id, String text) {
        ((EditText) step().findViewById(id)).setText(text);
    }

    @Test
    public void aFertilisingRecordIsAddedThroughTheSteps() throws Exception {
        upToTheOperation("1", "施肥");
        // Saving with nothing filled must be refused; the brand or a photo is required.
        tap(R.id.tv_addCropSave);
        assertEquals("品牌名称和肥料图片或者包装图片中至少填写一项", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_fertilizeSpecies);
        choose("复合肥");
        type(R.id.et_fertilizeBrands, "史丹利");
        type(R.id.et_fertilizeCost, "120");
        pickPhotos(flow, (AdapterView<?>) step().findViewById(R.id.gv_newCreate_addPhotos), "bag");
        JsonObject record = saved();
        // The five fields are joined into one string so that a single comparison checks them all;
        // 101 is the type code expected with 复合肥.
        assertEquals("施肥 复合肥 101 史丹利 120", record.get("FarmOperationTypeName").getAsString() + " " + record.get("SFTypeName").getAsString() + " "
                + record.get("SFTypeCode").getAsString() + " " + record.get("SFBrandName").getAsString() + " " + record.get("SFCost").getAsString());
        assertEquals(1, record.getAsJsonArray("FieldOfCropRecordImageForReturn").size());
        // A successful save ends the add flow.
        assertTrue(flow.isFinishing());
    }

    @Test
    public void thePhotoPickerOpensOnceStorageIsAllowedAtItsRequest() throws Exception {
        upToTheOperation("1", "施肥");
        // Storage is denied first, so that tapping the add cell makes the screen ask for the
        // permission instead of opening the picker at once.
        shadowOf(flow.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdapterView<?> grid = (AdapterView<?>) step().findViewById(R.id.gv_newCreate_addPhotos);
        // The grid's last position is built fresh through the adapter, and its inner item is
        // clicked to start the photo pick.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.item_releaseQuestion).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(flow).getLastRequestedPermission();
        shadowOf(flow.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand with a grant, as the screen would receive it
        // after the user allowed it.
        flow.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        List<String> opened = new ArrayList<String>();
        // Every activity started for a result is drained, since the picker need not be the first
        // one started.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(flow).getNextStartedActivityForResult()) != null; ) opened.add(String.valueOf(i.intent.getComponent()));
        assertTrue("the photo picker opened: " + opened, opened.toString().contains(MultiImageSelectorActivity.class.getName()));
    }

    @Test
    public void aSowingOrFilmRecordIsAdded() throws Exception {
        // Field type "2" with 播种/覆膜; only the seed brand is filled before saving.
        upToTheOperation("2", "播种/覆膜");
        type(R.id.et_sowing, "登海605");
        JsonObject record = saved();
        assertEquals("播种/覆膜 登海605", record.get("FarmOperationTypeName").getAsString() + " " + record.get("BZSeedBrand").getAsString());
    }

    @Test
    public void aPesticideRecordIsAdded() throws Exception {
        upToTheOperation("1", "施药");
        // An empty pesticide form must be refused before any field is typed.
        tap(R.id.tv_addCropSave);
        assertEquals("填写不能为空!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_medicineName, "多菌灵");
        type(R.id.et_medicineFactory, "先正达");
        type(R.id.et_medicineAmount, "50");
        type(R.id.et_multiple, "2");
        tap(R.id.tv_setMethod);
        choose("喷雾");
        tap(R.id.tv_medicineInstrument);
        choose("电动喷雾器");
        JsonObject record = saved();
        // 121 is the method code expected with 喷雾.
        assertEquals("施药 多菌灵 先正达 喷雾 121 电动喷雾器", record.get("FarmOperationTypeName").getAsString() + " " + record.get("SYMedicineName").getAsString() + " "
                + record.get("SYMedicineFactory").getAsString() + " " + record.get("SYPharmacyMethodName").getAsString() + " "
                + record.get("SYPharmacyMethodCode").getAsString() + " " + record.get("SYPharmacyToolName").getAsString());
    }

    @Test
    public void aGroundPreparationRecordIsAdded() throws Exception {
        upToTheOperation("2", "整地");
        tap(R.id.tv_addCropSave);
        // The manure field is required, so an empty save is refused with this toast.
        assertEquals("肥料名称及含量不能为空!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_fertilizerName, "有机肥40%");
        tap(R.id.tv_isGroundDealWith);
        choose("是");
        tap(R.id.tv_dealWithMethod);
        choose("深翻");
        JsonObject record = saved();
        assertEquals("整地 有机肥40% 深翻", record.get("FarmOperationTypeName").getAsString() + " " + record.get("ZDManure").getAsString() + " "
                + record.get("ZDManageMethodName").getAsString());
    }

    @Test
    public void anOrchardManagementRecordIsAdded() throws Exception {
        upToTheOperation("3", "果园管理");
        tap(R.id.tv_isClearUp);
        choose("是");
        tap(R.id.tv_isGuoYuanDealWith);
        choose("是");
        type(R.id.et_clearMedicine, "石硫合剂");
        JsonObject record = saved();
        // Both 是 answers are expected on the record as "1".
        assertEquals("果园管理 1 1 石硫合剂", record.get("FarmOperationTypeName").getAsString() + " " + record.get("GYIsClearArea").getAsString() + " "
                + record.get("GYIsClearCropLeaf").getAsString() + " " + record.get("GYClearMedicine").getAsString());
    }

    @Test
    public void anOperationWithoutADetailPageIsSavedOnItsOwn() throws Exception {
        // 浇水 has no detail page, so the save tap inside upToTheOperation already saves, and the
        // show alert follows directly.
        upToTheOperation("2", "浇水");
        alert("您是否要秀出您的农产品");
        JsonObject record = standIn.server.backend().list("fieldlog/record").get(0);
        // 65 is the operation code expected for 浇水.
        assertEquals("浇水 65", record.get("FarmOperationTypeName").getAsString() + " " + record.get("FarmOperationTypeCode").getAsString());
    }

    /** A farmer's vegetable field whose growing crop has the records (operation names, oldest first). */
    private void records(String... operations) throws Exception {
        app.farmer();
        JsonObject field = app.field("后园", "1", 0);
        crop = app.crop(field, "白菜", "201", 0);
        for (String operation : operations) {
            JsonObject r = app.record(crop, operation, 1);
            // The fertilising brand and type are set on every record whatever its operation; the
            // view and edit tests read them back.
            r.addProperty("SFBrandName", "史丹利");
            r.addProperty("SFTypeName", "复合肥");
        }
    }

    /** The operation names an XListView of records shows, after its two header rows. */
    private static String shown(ListView list) {
        StringBuilder names = new StringBuilder();
        // Starts at 2 to skip the two header rows and stops before the last row; with a count of 5
        // it reads rows 2 and 3.
        for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(names.length() > 0 ? "," : "").append(((TextView) row.findViewById(R.id.tv_item_medicine)).getText());
        }
        return names.toString();
    }

    @Test
    public void theCropsRecordsAreListedAndOneIsViewed() throws Exception {
        // Created as 整地 then 施肥; the list is expected newest first, as 施肥,整地.
        records("整地", "施肥");
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        crops.findViewById(R.id.iv_plantingCrop).performClick();
        // Entry 1 of the popup opens the crop's own record list.
        popup(crops, 1);
        MyPlantRecordingActivity mine = Session.open(MyPlantRecordingActivity.class, Session.nextStarted(crops, 20000));
        ListView list = (ListView) mine.findViewById(R.id.lv_seeFieldLog_jilu);
        Screens.until("the crop's records", () -> "施肥,整地".equals(shown(list)), 20000);
        // Position 2 is the first record after the headers, here 施肥, so its detail shows the brand
        // set in records().
        list.performItemClick(null, 2, 2);
        SeePlantRecordActivity see = Session.open(SeePlantRecordActivity.class, Session.nextStarted(mine, 20000));
        Screens.until("the record's detail", () -> "史丹利".equals(((TextView) see.findViewById(R.id.tv_fertilizeBrandsName)).getText().toString()), 20000);
        assertEquals("史丹利", ((TextView) see.findViewById(R.id.tv_fertilizeBrandsName)).getText().toString());
        assertEquals("复合肥", ((TextView) see.findViewById(R.id.tv_FertilizeSpecies)).getText().toString());
    }

    @Test
    public void aRecordIsDeletedFromTheFieldsLog() throws Exception {
        records("整地", "施肥");
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        ListView list = (ListView) log.findViewById(R.id.lv_seeFieldLog_jilu);
        // The field's log shows the records without any wait, unlike the crop's record list.
        assertEquals("施肥,整地", shown(list));
        // Row 3 is the second record, 整地, so deleting it leaves only 施肥.
        Screens.tap(Screens.row(list, 3).findViewById(R.id.iv_item_update));
        menu("删除");
        alert("你确定要删除吗");
        Screens.until("the record deleted and the list refreshed", () -> "施肥".equals(shown(list)), 20000);
        // The backend must have dropped the record too, not just the list.
        assertEquals(1, standIn.server.backend().list("fieldlog/record").size());
        assertEquals("施肥", standIn.server.backend().list("fieldlog/record").get(0).get("FarmOperationTypeName").getAsString());
        assertEquals("施肥", shown(list));
    }

    @Test
    public void aRecordIsEditedFromTheFieldsLog() throws Exception {
        records("施肥");
        // records() does not put the growth stages, and the edit form needs them to offer 莲座期.
        standIn.server.backend().put("CropApi/FLGetPlantGrowth", growth());
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        ListView list = (ListView) log.findViewById(R.id.lv_seeFieldLog_jilu);
        Screens.tap(Screens.row(list, 2).findViewById(R.id.iv_item_update));
        menu("修改");
        UpdateRecordMainActivity edit = Session.open(UpdateRecordMainActivity.class, Session.nextStarted(log, 20000));
        // Waits until the loaded record fills the form before changing it.
        Screens.until("the record in the form", () -> "施肥".equals(((TextView) edit.findViewById(R.id.tv_recordStyle)).getText().toString()), 20000);
        Screens.tap(edit.findViewById(R.id.tv_growCycle));
        choose("莲座期");
        titleButton(edit).performClick();
        alert("你确定要修改农事操作吗");
        // Polls the backend until the saved stage is 莲座期, as the save completes after the confirm
        // tap.
        Screens.until("the record changed", () -> "莲座期".equals(standIn.server.backend().list("fieldlog/record").get(0).get("GrowCycleName").getAsString()), 20000);
        JsonObject record = standIn.server.backend().list("fieldlog/record").get(0);
        assertEquals("莲座期", record.get("GrowCycleName").getAsString());
    }

    @Test
    public void aRecordsShowPhotoIsKeptWhenItIsEdited() throws Exception {
        records("浇水");
        JsonArray images = new JsonArray();
        // Stores the bytes of the first "show" photo and points an image of type "Show" at it.
        images.add(json("ImageUrl", standIn.server.backend().keep("show.jpg", Files.readAllBytes(Paths.get(photos("show").get(0)))), "TypeCode", "Show"));
        // The image list is attached to the record in the backend before the log loads it.
        standIn.server.backend().list("fieldlog/record").get(0).add("FieldOfCropRecordImageForReturn", images);
        standIn.server.backend().put("CropApi/FLGetPlantGrowth", growth());
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        Screens.tap(Screens.row((ListView) log.findViewById(R.id.lv_seeFieldLog_jilu), 2).findViewById(R.id.iv_item_update));
        menu("修改");
        UpdateRecordMainActivity edit = Session.open(UpdateRecordMainActivity.class, Session.nextStarted(log, 20000));
        Screens.until("the record in the form", () -> "浇水".equals(((TextView) edit.findViewById(R.id.tv_recordStyle)).getText().toString()), 20000);
        Screens.tap(edit.findViewById(R.id.tv_growCycle));
        choose("莲座期");
        titleButton(edit).performClick();
        confirm("修改种植记录成功");
        // After the edit the record still holds exactly its one show image.
        assertEquals(1, standIn.server.backend().list("fieldlog/record").get(0).getAsJsonArray("FieldOfCropRecordImageForReturn").size());
    }

    /** The record could not be loaded: saving asks to try again later instead of failing. */
    @Test
    public void savingARecordThatFailedToLoadAsksToTryAgainLater() throws Exception {
        records("施肥");
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        Screens.tap(Screens.row((ListView) log.findViewById(R.id.lv_seeFieldLog_jilu), 2).findViewById(R.id.iv_item_update));
        menu("修改");
        // The server stops after the menu choice but before the edit screen opens, so both loads
        // fail.
        standIn.server.stop();
        // Clears earlier toasts, so the count below counts only the two load failures.
        ShadowToast.reset();
        UpdateRecordMainActivity edit = Session.open(UpdateRecordMainActivity.class, Session.nextStarted(log, 20000));
        Screens.until("the record and the growth stages failed to load", () -> ShadowToast.shownToastCount() == 2, 20000);
        titleButton(edit).performClick();
        // Saving after the failed loads must give the try-later toast.
        assertEquals("暂时无法访问，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHarvestedCropsRecordsAreListedFromTheFieldsHistory() throws Exception {
        app.farmer();
        JsonObject field = app.field("老园", "1", 60);
        JsonObject old = app.crop(field, "茄子", "203", 50);
        // Marks the old crop with IsGain "1"; the test expects its records on the history screen.
        old.addProperty("IsGain", "1");
        app.record(old, "整地", 40);
        app.record(old, "施药", 30);
        // A second crop with its own 施肥 record, which must not show among the harvested crop's
        // records.
        app.record(app.crop(field, "辣椒", "204", 0), "施肥", 0);
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        ((AdapterView<?>) crops.findViewById(R.id.gv_showAllCrop)).performItemClick(null, 0, 0);
        MyRewardedActivity rewarded = Session.open(MyRewardedActivity.class, Session.nextStarted(crops, 20000));
        // Only the old crop's two records are expected, newest first.
        Screens.until("the harvested crop's records", () -> "施药,整地".equals(shown((ListView) rewarded.findViewById(R.id.lv_seeFieldLog_jilu))), 20000);
    }

    /** A record of the operation, opened for edit from its field's log and led on to its detail page (修改农事操作). */
    private <T extends Activity> T detailsOf(String operation, Class<T> screen) throws Exception {
        records(operation);
        // Put again because records() does not put the growth stages that the edit screen loads.
        standIn.server.backend().put("CropApi/FLGetPlantGrowth", growth());
        MyFieldLogActivity log = logOf(app.fieldLog(), 0);
        ListView list = (ListView) log.findViewById(R.id.lv_seeFieldLog_jilu);
        Screens.tap(Screens.row(list, 2).findViewById(R.id.iv_item_update));
        menu("修改");
        UpdateRecordMainActivity edit = Session.open(UpdateRecordMainActivity.class, Session.nextStarted(log, 20000));
        // Gives the edit screen time to load the record before its operation button is pressed.
        Session.settle(1500);
        // This button opens the detail page for the record's operation, whose class the caller
        // passes in as screen.
        edit.findViewById(R.id.tv_nongShiBtn).performClick();
        T details = Session.open(screen, Session.nextStarted(edit, 20000));
        Session.settle(1500);
        return details;
    }

    /** Saves the detail page, waits for the app to tell it saved and goes back, and hands back the record as the stand-in keeps it. */
    private JsonObject savedDetails(Activity details) throws Exception {
        // A snapshot of the record before saving, so that the wait below can see when the save has
        // reached the backend.
        String before = standIn.server.backend().list("fieldlog/record").get(0).toString();
        titleButton(details).performClick();
        // Polls until the stored record differs from the snapshot, so the confirm and the
        // read-back do not run too early.
        Screens.until("the details saved", () -> !standIn.server.backend().list("fieldlog/record").get(0).toString().equals(before), 20000);
        confirm("修改种植记录成功");
        return standIn.server.backend().list("fieldlog/record").get(0);
    }

    @Test
    public void aFertilisingRecordsDetailsAreEdited() throws Exception {
        UpdateRecordFertilizeActivity details = detailsOf("施肥", UpdateRecordFertilizeActivity.class);
        EditText brand = (EditText) details.findViewById(R.id.et_fertilizeBrands);
        // Waits for the stored brand to fill the form, so the new text is not overwritten by the
        // load.
        Screens.until("the record's details in the form", () -> "史丹利".equals(brand.getText().toString()), 20000);
        brand.setText("金正大");
        assertEquals("金正大", savedDetails(details).get("SFBrandName").getAsString());
    }

    @Test
    public void aSowingRecordsDetailsAreEdited() throws Exception {
        UpdateRecordSeedActivity details = detailsOf("播种/覆膜", UpdateRecordSeedActivity.class);
        ((EditText) details.findViewById(R.id.et_sowing)).setText("郑单958");
        assertEquals("郑单958", savedDetails(details).get("BZSeedBrand").getAsString());
    }

    @Test
    public void aPesticideRecordsDetailsAreEditedButNotEmptied() throws Exception {
        UpdateRecordMedicineActivity details = detailsOf("施药", UpdateRecordMedicineActivity.class);
        // Saving the page as it opens must be refused with the empty-field toast.
        titleButton(details).performClick();
        assertEquals("填写不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_medicineName)).setText("代森锰锌");
        // Once the name is filled, the same page saves and the new name reaches the backend.
        assertEquals("代森锰锌", savedDetails(details).get("SYMedicineName").getAsString());
    }

    @Test
    public void aGroundPreparationRecordsDetailsAreEdited() throws Exception {
        // The new manure text must replace ZDManure on the stored record.
        UpdateRecordGroundActivity details = detailsOf("整地", UpdateRecordGroundActivity.class);
        ((EditText) details.findViewById(R.id.et_ZDManure)).setText("鸡粪2方");
        assertEquals("鸡粪2方", savedDetails(details).get("ZDManure").getAsString());
    }

    @Test
    public void anOrchardManagementRecordsDetailsAreEdited() throws Exception {
        // The new clearing agent must replace GYClearMedicine on the stored record.
        UpdateRecordGuanYuanActivity details = detailsOf("果园管理", UpdateRecordGuanYuanActivity.class);
        ((EditText) details.findViewById(R.id.et_clearMedicine)).setText("波尔多液");
        assertEquals("波尔多液", savedDetails(details).get("GYClearMedicine").getAsString());
    }
}
