package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.CropTables;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C3 (edit) and C4: a check sent back is opened from its web page, moved, its crop found again by another name, resubmitted with photos, and opened again with the new names. */
@RunWith(RobolectricTestRunner.class)
public class CropCheckEditTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aCheckIsEditedInThreeStepsAndResubmitted() throws Exception {
        Backend backend = standIn.server.backend();
        CropTables.put(backend);
        CropTables.places(backend);
        JsonObject kept = backend.put("CropApi/GetCropsCheckCasesByID", new JsonParser().parse("{FieldArea:'10',ProvinceID:'370000',"
                + "ProvinceName:'山东省',CityID:'370700',CityName:'潍坊市',CountyID:'370783',CountyName:'寿光市',FieldTypeCode:'PD',"
                + "FieldTypeName:'平地',SoilQualityTypeCode:'NT',SoilPHTypeCode:'ZX',FieldClearModeTypeCode:'FT',HistoryCrops:'小麦',IfDeepPlough:true,PlantInfoPlantName:'玉米',PlantID:'211',PlantTypeID:'21',"
                + "PlantDateTime:'2024-4-1',SeedBrand:'郑单958',FertLog:[],AffectedArea:'3',AffectTypeNames:'病害',AffectTypes:'BH',"
                + "AffectDegree:'1',AffectedPartTypeName:'叶片',AffectedPartTypeCode:'YP',CropsCheckCasesImage:[],ProbDesc:'叶片发黄'}").getAsJsonObject());
        DevicePhotos.put(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Session.loggedIn(standIn, "13800000015", "老孙", "Farmer");
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1500);
        tap(main.findViewById(R.id.ll_proficient));
        MyWebViewActivity web = Session.open(MyWebViewActivity.class, Session.nextStarted(main, 20000));
        WebView page = Screens.find(web.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://m.farmapp.example:6003/CheckCrop/UpdateCropCheck?id=" + kept.get("ID").getAsString());
        Intent editor = Session.nextStarted(web, 20000);
        assertEquals(NewCheckCropActivity.class.getName(), editor.getComponent().getClassName());
        ActivityController<NewCheckCropActivity> screen = Robolectric.buildActivity(NewCheckCropActivity.class, editor).setup();
        NewCheckCropActivity form = screen.get();
        Screens.until("the check's place in the form", () -> "山东省潍坊市寿光市".equals(((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString()), 20000);

        assertEquals("编辑检测", ((TextView) form.findViewById(R.id.tv_titleText)).getText().toString());
        assertEquals("山东省潍坊市寿光市", ((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString());
        ((EditText) form.findViewById(R.id.et_fieldarea)).setText("12");
        tap(form.findViewById(R.id.ll_fieldlocation));
        Screens.tapInDialog("河北省");
        Screens.tapInDialog("石家庄市");
        Screens.tapInDialog("正定县");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity));
        assertEquals("河北省石家庄市正定县", ((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString());
        tap(form.findViewById(R.id.ll_fieldtype));
        Screens.pick("坡地");
        assertEquals("坡地", ((TextView) form.findViewById(R.id.tv_fieldtype)).getText().toString());
        tap(form.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);
        EditText crop = form.findViewById(R.id.et_findcropname);
        assertTrue(crop.isShown());
        assertEquals("玉米", crop.getText().toString());

        tap(crop);
        NewCheckCropFindActivity find = Session.open(NewCheckCropFindActivity.class, Session.nextStarted(form, 20000));
        ((EditText) find.findViewById(R.id.et_newcheckcropfind)).setText("寒瓜");
        ListView found = find.findViewById(R.id.lv_newcheckcropfind);
        assertTrue(found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        assertTrue(find.isFinishing());
        screen.pause().stop().restart().start().resume();
        Session.settle(300);
        assertEquals("西瓜", crop.getText().toString());

        tap(form.findViewById(R.id.rl_newcheck_next));
        Session.settle(300);
        assertEquals("提交", ((TextView) form.findViewById(R.id.tv_newcheck_next)).getText().toString());
        assertEquals("叶片", ((TextView) form.findViewById(R.id.tv_newcheck3_affectedpart)).getText().toString());
        tap(form.findViewById(R.id.rl_newcheck_next));
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        ViewGroup strip = (ViewGroup) ((ViewGroup) form.findViewById(R.id.lv_addPhoto)).getChildAt(0);
        tap(strip.getChildAt(0).findViewById(R.id.item_releaseQuestion));
        Screens.choosePhotos(form, 2);
        tap(form.findViewById(R.id.rl_newcheck_next));
        Screens.until(() -> backend.list("CropApi/GetCropsCheckCasesByID").get(0).getAsJsonArray("CropsCheckCasesImage").size() > 0, 15000);
        JsonObject saved = backend.list("CropApi/GetCropsCheckCasesByID").get(0);
        assertEquals("12", saved.get("FieldArea").getAsString());
        assertEquals("311", saved.get("PlantID").getAsString());
        assertEquals("Update", saved.get("OperationType").getAsString());
        assertEquals(2, saved.getAsJsonArray("CropsCheckCasesImage").size());
        Steps.waitFor("确定");
        Screens.tapInDialog("确定");
        assertTrue(form.isFinishing());
        screen.pause().stop().destroy();

        // Opened again, the case shows the names of what was saved: the new place and field type, the soil's kinds.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://m.farmapp.example:6003/CheckCrop/UpdateCropCheck?id=" + kept.get("ID").getAsString());
        NewCheckCropActivity again = Robolectric.buildActivity(NewCheckCropActivity.class, Session.nextStarted(web, 20000)).setup().get();
        Screens.until("the saved place in the form", () -> !"".equals(((TextView) again.findViewById(R.id.tv_fieldlocation)).getText().toString()), 20000);
        assertEquals("河北省石家庄市正定县", ((TextView) again.findViewById(R.id.tv_fieldlocation)).getText().toString());
        assertEquals("坡地", ((TextView) again.findViewById(R.id.tv_fieldtype)).getText().toString());
        assertEquals("黏土", ((TextView) again.findViewById(R.id.tv_fieldtexture)).getText().toString());
        assertEquals("中性", ((TextView) again.findViewById(R.id.tv_areaPH)).getText().toString());
        assertEquals("翻土", ((TextView) again.findViewById(R.id.tv_dealway)).getText().toString());
        tap(again.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);
        assertEquals("西瓜", ((EditText) again.findViewById(R.id.et_findcropname)).getText().toString());
    }
}
