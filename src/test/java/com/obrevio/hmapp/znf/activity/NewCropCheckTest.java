package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.CropTables;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * C3 (new) and C5: a new check in three steps, its place from the place picker and its crop picked by category from the
 * tables that the main screen's start-up filled. The app's own "new check" button sits in a crop-check page that no
 * screen shows, so the form is started with the intent that button builds.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCropCheckTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aNewCheckWithPlaceCropByCategoryAndPhotoIsSubmitted() throws Exception {
        Backend backend = standIn.server.backend();
        CropTables.put(backend);
        DevicePhotos.put(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.loggedIn(standIn, "13800000016", "老钱", "Farmer");
        Session.settle(1000);
        AppSettings.getInstance().ENABLED_FLAG = true;
        ActivityController<NewCheckCropActivity> screen = Robolectric.buildActivity(NewCheckCropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCheckCropActivity.class)).setup();
        NewCheckCropActivity form = screen.get();
        assertEquals("新建检测", ((TextView) form.findViewById(R.id.tv_titleText)).getText().toString());

        tap(form.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(200);
        assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地理位置不能为空") != null);
        Screens.tapInDialog("确定");
        tap(form.findViewById(R.id.ll_fieldlocation));
        Screens.tapInDialog("河南省");
        Screens.tapInDialog("开封市");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity));
        assertEquals("河南省开封市兰考县", ((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString());
        ((EditText) form.findViewById(R.id.et_fieldarea)).setText("8");
        tap(form.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);

        tap(form.findViewById(R.id.tv_newcheck2_find));
        ProductCategoryActivity category = Session.open(ProductCategoryActivity.class, Session.nextStarted(form, 20000));
        ExpandableListView kinds = category.findViewById(R.id.lv_productcategory);
        assertEquals(2, kinds.getExpandableListAdapter().getGroupCount());
        assertEquals("瓜类", ((TextView) Screens.row(kinds, 3).findViewById(R.id.tv_productcategory_child)).getText().toString());
        kinds.performItemClick(Screens.row(kinds, 3), 3, 3);
        GridView crops = category.findViewById(R.id.gv_productcategory);
        assertEquals(1, crops.getCount());
        crops.performItemClick(Screens.row(crops, 0), 0, 0);
        assertTrue(category.isFinishing());
        screen.pause().stop().restart().start().resume();
        Session.settle(300);
        assertEquals("西瓜", ((EditText) form.findViewById(R.id.et_findcropname)).getText().toString());
        tap(form.findViewById(R.id.ll_newcheck2_stage));
        Session.settle(1000);
        Screens.pick("开花期");
        tap(form.findViewById(R.id.rl_newcheck_next));
        Session.settle(300);

        tap(form.findViewById(R.id.ll_newcheck3_affectedextent));
        Screens.pick("绝产");
        ViewGroup strip = (ViewGroup) ((ViewGroup) form.findViewById(R.id.lv_addPhoto)).getChildAt(0);
        tap(strip.getChildAt(0).findViewById(R.id.item_releaseQuestion));
        Screens.choosePhotos(form, 1);
        tap(form.findViewById(R.id.rl_newcheck_next));
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_leaveNote)).setText("瓜蔓萎蔫");
        tap(form.findViewById(R.id.rl_newcheck_next));
        Screens.until(() -> !backend.list("CropApi/GetCropsCheckCasesByID").isEmpty()
                && backend.list("CropApi/GetCropsCheckCasesByID").get(0).has("CropsCheckCasesImage"), 15000);
        JsonObject saved = backend.list("CropApi/GetCropsCheckCasesByID").get(0);
        assertEquals("Creat", saved.get("OperationType").getAsString());
        assertEquals("410225", saved.get("CountyID").getAsString());
        assertEquals("8", saved.get("FieldArea").getAsString());
        assertEquals("311", saved.get("PlantID").getAsString());
        assertEquals("31", saved.get("PlantTypeID").getAsString());
        assertEquals("开花期", saved.get("GrowthPeriods").getAsString());
        assertEquals("0", saved.get("AffectDegree").getAsString());
        assertEquals("瓜蔓萎蔫", saved.get("ProbDesc").getAsString());
        assertEquals(1, saved.getAsJsonArray("CropsCheckCasesImage").size());
        Steps.waitFor("确定");
        Screens.tapInDialog("确定");
        assertTrue(form.isFinishing());
    }
}
