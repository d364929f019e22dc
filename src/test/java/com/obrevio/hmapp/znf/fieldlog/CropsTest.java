package com.obrevio.hmapp.znf.fieldlog;

import static com.obrevio.hmapp.znf.fieldlog.FieldLogScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.fieldlog.view.AddCropBigFieldActivity;
import com.obrevio.hmapp.znf.fieldlog.view.AddCropTreeActivity;
import com.obrevio.hmapp.znf.fieldlog.view.AddCropVegetablesActivity;
import com.obrevio.hmapp.znf.fieldlog.view.MyFieldLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.RewardCordActivity;
import com.obrevio.hmapp.znf.fieldlog.view.SeeMyCropLogActivity;
import com.obrevio.hmapp.znf.fieldlog.view.StartCropsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The field log's crops: add (vegetables, big field, orchard), edit, delete, view, harvest. */
@RunWith(RobolectricTestRunner.class)
public class CropsTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Field initializers run in textual order, so standIn is already assigned when this one hands
     * it to FieldLogScreens; declaring app above the rule would pass null.
     */
    private final FieldLogScreens app = new FieldLogScreens(standIn);

    @Test
    public void aVegetableCropIsAddedToAnEmptyField() throws Exception {
        app.farmer();
        JsonObject field = app.field("菜园", "1", 0);
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        Screens.tap(crops.findViewById(R.id.ll_newAddCrops));
        ActivityController<AddCropVegetablesActivity> form = Robolectric.buildActivity(AddCropVegetablesActivity.class, Session.nextStarted(crops, 20000)).setup();
        AddCropVegetablesActivity add = form.get();
        Screens.tap(add.findViewById(R.id.tv_cropName));
        findCrop(add, "白");
        // Cycles the form through stop and restart, as happens while the crop finder covered it,
        // so the picked crop must survive the form leaving the foreground.
        form.pause().stop().restart().start().resume();
        ((EditText) add.findViewById(R.id.et_cropArea)).setText("2");
        Screens.tap(add.findViewById(R.id.tv_cropTime));
        // Month is 1-based here because date() subtracts one for DatePickerDialog; 2026, 3, 5 is
        // stored as "2026-03", year and month only.
        date(2026, 3, 5);
        titleButton(add).performClick();
        assertEquals("不能填写为空", ShadowToast.getTextOfLatestToast());
        Screens.tap(add.findViewById(R.id.tv_cropPlantMethod));
        choose("育苗移栽");
        pickPhotos(add, (AdapterView<?>) add.findViewById(R.id.gv_addMyCrops), "cabbage");
        titleButton(add).performClick();
        confirm("新建作物完成");
        List<JsonObject> kept = standIn.server.backend().list("fieldlog/crop");
        assertEquals(1, kept.size());
        JsonObject crop = kept.get(0);
        // The crop is tied to its field by the Id that keep() gave the field.
        assertEquals(field.get("Id").getAsString(), crop.get("FieldId").getAsString());
        assertEquals("白菜 201 2026-03 161", crop.get("CropName").getAsString() + " " + crop.get("PlantId").getAsString() + " "
                + crop.get("CropPlantTime").getAsString() + " " + crop.get("CropPlantMethodCode").getAsString());
        assertEquals(1, crop.getAsJsonArray("ImageList").size());
        // Reopening the log and its crops card checks that the saved crop's name now shows on the
        // crops screen.
        StartCropsActivity again = cropsOf(app.fieldLog(), 0);
        assertEquals("白菜", ((TextView) again.findViewById(R.id.tv_startCrop_CropName)).getText().toString());
    }

    @Test
    public void aBigFieldCropIsAdded() throws Exception {
        app.farmer();
        app.field("北大田", "2", 0);
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        Screens.tap(crops.findViewById(R.id.ll_newAddCrops));
        // The field's TypeCode "2" (大田 in the code list) is expected to lead the new-crop button
        // to the big field form.
        ActivityController<AddCropBigFieldActivity> form = Robolectric.buildActivity(AddCropBigFieldActivity.class, Session.nextStarted(crops, 20000)).setup();
        AddCropBigFieldActivity add = form.get();
        Screens.tap(add.findViewById(R.id.tv_cropName));
        findCrop(add, "玉");
        form.pause().stop().restart().start().resume();
        ((EditText) add.findViewById(R.id.et_cropArea)).setText("4");
        ((EditText) add.findViewById(R.id.et_cropSeedRate)).setText("3000");
        Screens.tap(add.findViewById(R.id.tv_cropTime));
        date(2026, 4, 20);
        Screens.tap(add.findViewById(R.id.tv_cropPlantMethod));
        choose("条播");
        pickPhotos(add, (AdapterView<?>) add.findViewById(R.id.gv_addMyCrops), "corn");
        titleButton(add).performClick();
        confirm("新增作物完成");
        JsonObject crop = standIn.server.backend().list("fieldlog/crop").get(0);
        // The seed rate typed as 3000 comes back as PlantNum, and for 条播 the name, not its code
        // 171, is checked.
        assertEquals("玉米 3000 条播", crop.get("CropName").getAsString() + " " + crop.get("PlantNum").getAsString() + " " + crop.get("CropPlantMethodName").getAsString());
    }

    @Test
    public void anOrchardCropIsAddedThenEditedThroughTheOrchardForm() throws Exception {
        app.farmer();
        JsonObject field = app.field("果园", "3", 0);
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        Screens.tap(crops.findViewById(R.id.ll_newAddCrops));
        ActivityController<AddCropTreeActivity> form = Robolectric.buildActivity(AddCropTreeActivity.class, Session.nextStarted(crops, 20000)).setup();
        AddCropTreeActivity add = form.get();
        Screens.tap(add.findViewById(R.id.tv_cropName));
        findCrop(add, "苹");
        form.pause().stop().restart().start().resume();
        ((EditText) add.findViewById(R.id.et_cropArea)).setText("9");
        Screens.tap(add.findViewById(R.id.tv_cropTime));
        date(2025, 3, 1);
        // Area 9 exceeds the FieldArea of "5" that field() seeds, so this save must be refused
        // with the area toast.
        titleButton(add).performClick();
        assertEquals("您的作物种植面积不能大于田地的面积", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_cropArea)).setText("5");
        ((EditText) add.findViewById(R.id.et_treeAge)).setText("6");
        ((EditText) add.findViewById(R.id.et_fruitBrand)).setText("红富士");
        pickPhotos(add, (AdapterView<?>) add.findViewById(R.id.gv_addMyCrops), "apple");
        titleButton(add).performClick();
        confirm("新建作物完成");
        JsonObject crop = standIn.server.backend().list("fieldlog/crop").get(0);
        assertEquals("苹果 401 2025-03 6 红富士 " + field.get("Id").getAsString(), crop.get("CropName").getAsString() + " " + crop.get("PlantId").getAsString() + " "
                + crop.get("CropPlantTime").getAsString() + " " + crop.get("TreeAge").getAsString() + " " + crop.get("FruitBrand").getAsString() + " " + crop.get("FieldId").getAsString());

        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        mine.findViewById(R.id.iv_myFieldZuoWu).performClick();
        menu("修改");
        AddCropTreeActivity edit = Session.open(AddCropTreeActivity.class, Session.nextStarted(mine, 20000));
        EditText age = (EditText) edit.findViewById(R.id.et_treeAge);
        // Waits until the form shows the saved tree age 6 before typing, so data the form loads
        // cannot overwrite the edit.
        Screens.until("the crop in the form", () -> "6".equals(age.getText().toString()), 20000);
        age.setText("7");
        titleButton(edit).performClick();
        confirm("修改作物完成");
        crop = app.kept("fieldlog/crop", crop.get("Id").getAsString());
        assertEquals("7 苹果", crop.get("TreeAge").getAsString() + " " + crop.get("CropName").getAsString());
        // No photo is picked in the edit form, yet the saved crop still has its one image, so the
        // form keeps the earlier photo.
        assertEquals(1, crop.getAsJsonArray("ImageList").size());
    }

    @Test
    public void anEditedVegetableCropKeepsItsPlantingMethodAndSeedTreatmentAsCodes() throws Exception {
        app.farmer();
        // crop() seeds CropArea "3" and no images; editVegetableCrop adds the photo the form
        // needs.
        JsonObject crop = app.crop(app.field("东园", "1", 0), "黄瓜", "202", 0);
        AddCropVegetablesActivity edit = editVegetableCrop(crop);
        Screens.tap(edit.findViewById(R.id.tv_cropPlantMethod));
        choose("育苗移栽");
        Screens.tap(edit.findViewById(R.id.tv_isSeedDealWith));
        choose("是");
        titleButton(edit).performClick();
        confirm("修改作物完成");
        JsonObject kept = app.kept("fieldlog/crop", crop.get("Id").getAsString());
        // "161 1" means the method is saved as its code and the seed treatment answer 是 as "1",
        // not as their names.
        assertEquals("161 1", kept.get("CropPlantMethodCode").getAsString() + " " + kept.get("IsSeedManage").getAsString());
    }

    @Test
    public void aCropAreaOfOnlyADecimalPointIsRefused() throws Exception {
        app.farmer();
        JsonObject crop = app.crop(app.field("北园", "1", 0), "茄子", "203", 0);
        AddCropVegetablesActivity edit = editVegetableCrop(crop);
        Screens.tap(edit.findViewById(R.id.tv_cropPlantMethod));
        choose("育苗移栽");
        EditText area = (EditText) edit.findViewById(R.id.et_cropArea);
        area.setText(".");
        titleButton(edit).performClick();
        // A lone "." is refused with an error on the area field itself rather than a toast.
        assertEquals("只允许保留一位小数", String.valueOf(area.getError()));
        // The stored area is still the "3" crop() seeded, so the refused save changed nothing.
        assertEquals("3", app.kept("fieldlog/crop", crop.get("Id").getAsString()).get("CropArea").getAsString());
    }

    /** Gives the vegetable crop on the farmer's only field a photo (the form sends its photos again on save) and opens its edit form, once the crop is in it. */
    private AddCropVegetablesActivity editVegetableCrop(JsonObject crop) throws Exception {
        JsonArray images = new JsonArray();
        // The image URL is the path of a small temp JPEG that photos() writes.
        images.add(json("Id", "1", "ImageUrl", photos("cucumber").get(0), "FieldId", crop.get("Id").getAsString()));
        crop.add("ImageList", images);
        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        String name = crop.get("CropName").getAsString();
        // The log fills its views after it opens, so the test polls for up to 20000 ms for the
        // crop's name before using the crop icon.
        Screens.until("the field's crop", () -> name.equals(((TextView) mine.findViewById(R.id.tv_myFieldZuoWuName)).getText().toString()), 20000);
        mine.findViewById(R.id.iv_myFieldZuoWu).performClick();
        menu("修改");
        AddCropVegetablesActivity edit = Session.open(AddCropVegetablesActivity.class, Session.nextStarted(mine, 20000));
        EditText area = (EditText) edit.findViewById(R.id.et_cropArea);
        // Returns only once the form shows the seeded area, so callers edit a form whose loaded
        // data is already in place.
        Screens.until("the crop in the form", () -> crop.get("CropArea").getAsString().equals(area.getText().toString()), 20000);
        return edit;
    }

    @Test
    public void aCropIsViewedThenDeletedFromItsFieldsLog() throws Exception {
        app.farmer();
        JsonObject field = app.field("西地", "1", 0);
        JsonObject crop = app.crop(field, "黄瓜", "202", 0);
        MyFieldLogActivity mine = logOf(app.fieldLog(), 0);
        Screens.until("the field's crop", () -> "黄瓜".equals(((TextView) mine.findViewById(R.id.tv_myFieldZuoWuName)).getText().toString()), 20000);
        Screens.tap(mine.findViewById(R.id.tv_myFieldZuoWuName));
        SeeMyCropLogActivity see = Session.open(SeeMyCropLogActivity.class, Session.nextStarted(mine, 20000));
        Screens.until("the crop's detail", () -> "黄瓜".equals(((TextView) see.findViewById(R.id.tv_cropName)).getText().toString()), 20000);
        // "3亩" is the CropArea "3" that crop() seeds, shown with the unit appended.
        assertEquals("3亩", ((TextView) see.findViewById(R.id.tv_cropArea)).getText().toString());
        mine.findViewById(R.id.iv_myFieldZuoWu).performClick();
        menu("删除");
        alert("你确定要删除吗");
        Screens.until("the crop deleted", () -> app.kept("fieldlog/crop", crop.get("Id").getAsString()) == null, 20000);
    }

    @Test
    public void aCropIsHarvestedWithAtLeastOnePhoto() throws Exception {
        app.farmer();
        JsonObject field = app.field("南园", "1", 0);
        JsonObject old = app.crop(field, "茄子", "203", 30);
        old.addProperty("IsGain", "1");
        JsonObject crop = app.crop(field, "辣椒", "204", 0);
        StartCropsActivity crops = cropsOf(app.fieldLog(), 0);
        assertEquals(1, ((AdapterView<?>) crops.findViewById(R.id.gv_showAllCrop)).getAdapter().getCount());
        crops.findViewById(R.id.iv_plantingCrop).performClick();
        // Card 2 is the popup's right card; on the growing crop's icon it leads to the harvest
        // warning and then the harvest screen.
        popup(crops, 2);
        alert("收获后，此作物的种植季将结束");
        RewardCordActivity harvest = Session.open(RewardCordActivity.class, Session.nextStarted(crops, 20000));
        titleButton(harvest).performClick();
        // Saving a harvest without a photo is refused, so at least one photo is required.
        assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
        pickPhotos(harvest, (AdapterView<?>) harvest.findViewById(R.id.gv_newCreate_addPhotos), "peppers");
        titleButton(harvest).performClick();
        confirm("收获作物成功");
        JsonObject kept = app.kept("fieldlog/crop", crop.get("Id").getAsString());
        assertEquals("1", kept.get("IsGain").getAsString());
        assertEquals(1, kept.getAsJsonArray("GainImageList").size());
        StartCropsActivity after = cropsOf(app.fieldLog(), 0);
        assertEquals(2, ((AdapterView<?>) after.findViewById(R.id.gv_showAllCrop)).getAdapter().getCount());
    }
}
