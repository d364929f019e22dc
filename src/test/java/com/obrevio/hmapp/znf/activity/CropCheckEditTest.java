/*
 * Edits a crop check that was made in the app, going in through the edit link on its web page,
 * then reopens it to see what the server kept. The main test seeds crop tables and places, makes a
 * check with Steps.newCheck, and passes the edit address to the web view's client so that it
 * starts the three-step form; the place, field type and crop are changed, the crop through the
 * finder screen. After the submit the record under "CropApi/GetCropsCheckCasesByID" is checked.
 * The same check is then opened twice more: once as saved, and once after its fertilising log and
 * images are taken off the record. Each form is driven by an ActivityController, so the return
 * from the finder can be replayed. A second test checks that the finder stores the name its tapped
 * row shows.
 */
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
import com.obrevio.hmapp.CropTables;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.OtherNameListDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C3 (edit) and C4: a check made in the app is opened from its web page's edit link with its names and fertilising record, moved, its crop found again by another name, and saved. */
@RunWith(RobolectricTestRunner.class)
public class CropCheckEditTest {
    /**
     * Each test gets its own server; the backend it holds is where crop tables are seeded and
     * saved checks are read.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aCheckMadeInTheAppIsEditedInThreeStepsAndSaved() throws Exception {
        Backend backend = standIn.server.backend();
        // Crop tables and places go in before login; DevicePhotos.put(1) and the storage grant are
        // needed by Steps.newCheck, which makes the check whose ID the edit link uses.
        CropTables.put(backend);
        CropTables.places(backend);
        DevicePhotos.put(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Session.loggedIn(standIn, "13800000015", "老孙", "Farmer");
        JsonObject made = Steps.newCheck(main, backend);
        // ll_proficient opens the web view screen that lists the checks.
        tap(main.findViewById(R.id.ll_proficient));
        MyWebViewActivity web = Session.open(MyWebViewActivity.class, Session.nextStarted(main, 20000));
        WebView page = Screens.find(web.getWindow().getDecorView(), WebView.class);
        // Calling the client's shouldOverrideUrlLoading with the edit address acts as a tap on the
        // page's edit link; the client starts the editor, whose intent is read next.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://m.farmapp.example:6003/CheckCrop/UpdateCropCheck?id=" + made.get("ID").getAsString());
        Intent editor = Session.nextStarted(web, 20000);
        // The controller is kept so the form's lifecycle can be stepped by hand later.
        ActivityController<NewCheckCropActivity> screen = Robolectric.buildActivity(NewCheckCropActivity.class, editor).setup();
        NewCheckCropActivity form = screen.get();
        // The check loads asynchronously, so the test waits until the stored place fills the field
        // before checking anything else.
        Screens.until("the check's place in the form", () -> "河南省开封市兰考县".equals(((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString()), 20000);
        // The title "编辑检测" shows the form opened in edit mode, not as a new check.
        assertEquals("编辑检测", ((TextView) form.findViewById(R.id.tv_titleText)).getText().toString());
        tap(form.findViewById(R.id.ll_fieldlocation));
        // Province, city and county are tapped in that order, since each choice fills the next
        // level of the dialog; btn_sendCity then confirms all three.
        Screens.tapInDialog("河北省");
        Screens.tapInDialog("石家庄市");
        Screens.tapInDialog("正定县");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity));
        assertEquals("河北省石家庄市正定县", ((TextView) form.findViewById(R.id.tv_fieldlocation)).getText().toString());
        tap(form.findViewById(R.id.ll_fieldtype));
        Screens.pick("坡地");
        // rl_newcheck_firstnext leads from step 1 to step 2.
        tap(form.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);

        ViewGroup records = form.findViewById(R.id.ll_ll_newcheck2_addfertilize);
        // The check's single fertilising record is drawn as one row showing its stage, fertiliser
        // type and method.
        assertEquals(1, records.getChildCount());
        for (String shown : new String[]{"基肥", "氮肥", "撒施"}) assertTrue(shown, Screens.withText(records, shown) != null);
        EditText crop = form.findViewById(R.id.et_findcropname);
        assertEquals("西瓜", crop.getText().toString());
        tap(crop);
        NewCheckCropFindActivity find = Session.open(NewCheckCropFindActivity.class, Session.nextStarted(form, 20000));
        ((EditText) find.findViewById(R.id.et_newcheckcropfind)).setText("麦子");
        ListView found = find.findViewById(R.id.lv_newcheckcropfind);
        assertTrue(found.getCount() > 0);
        // A tap on the first found row picks it, and the finder closes itself.
        found.performItemClick(null, 0, 0);
        assertTrue(find.isFinishing());
        // The finder leaves its pick in shared preferences (see the second test), and the form's
        // crop field shows it after this pause-to-resume return.
        screen.pause().stop().restart().start().resume();
        Session.settle(300);
        assertEquals("麦子", crop.getText().toString());
        tap(form.findViewById(R.id.rl_newcheck_next));
        Session.settle(300);

        // On step 3 the next button reads "提交", so the next tap submits instead of moving on.
        assertEquals("提交", ((TextView) form.findViewById(R.id.tv_newcheck_next)).getText().toString());
        tap(form.findViewById(R.id.rl_newcheck_next));
        // The submit is done once the confirm dialog shows; the saved record is read before that
        // dialog is answered.
        Steps.waitFor("确定");
        // OperationType "Update" shows the check was changed, not added; CountyID is the county
        // picked above, and the crop is saved as 小麦 although the field showed the alias 麦子.
        JsonObject saved = backend.list("CropApi/GetCropsCheckCasesByID").get(0);
        assertEquals("Update", saved.get("OperationType").getAsString());
        assertEquals("130123", saved.get("CountyID").getAsString());
        assertEquals("小麦", saved.get("PlantInfoPlantName").getAsString());
        assertEquals("氮肥", saved.getAsJsonArray("FertLog").get(0).getAsJsonObject().get("FertTypeName").getAsString());
        // Answering the dialog closes the form, and the controller is taken down before the same
        // check is opened again.
        Screens.tapInDialog("确定");
        assertTrue(form.isFinishing());
        screen.pause().stop().destroy();

        // Opened again, the case shows what was saved: the new place, field type and crop, and its fertilising record.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://m.farmapp.example:6003/CheckCrop/UpdateCropCheck?id=" + made.get("ID").getAsString());
        // A new editor is built from the intent the repeated link tap started.
        NewCheckCropActivity again = Robolectric.buildActivity(NewCheckCropActivity.class, Session.nextStarted(web, 20000)).setup().get();
        Screens.until("the saved place in the form", () -> "河北省石家庄市正定县".equals(((TextView) again.findViewById(R.id.tv_fieldlocation)).getText().toString()), 20000);
        assertEquals("坡地", ((TextView) again.findViewById(R.id.tv_fieldtype)).getText().toString());
        tap(again.findViewById(R.id.rl_newcheck_firstnext));
        Session.settle(300);
        // The crop field now shows the saved name, not the alias it was picked under.
        assertEquals("小麦", ((EditText) again.findViewById(R.id.et_findcropname)).getText().toString());
        assertTrue(Screens.withText(again.findViewById(R.id.ll_ll_newcheck2_addfertilize), "氮肥") != null);

        // A check the server holds with no fertilising record and no photo opens its steps 2 and 3 empty.
        JsonObject held = backend.list("CropApi/GetCropsCheckCasesByID").get(0);
        // Dropping both keys from the held record changes what the server answers for this ID on
        // the next open.
        held.remove("FertLog");
        held.remove("CropsCheckCasesImage");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://m.farmapp.example:6003/CheckCrop/UpdateCropCheck?id=" + made.get("ID").getAsString());
        NewCheckCropActivity bare = Robolectric.buildActivity(NewCheckCropActivity.class, Session.nextStarted(web, 20000)).setup().get();
        Screens.until("the saved place in the form", () -> "河北省石家庄市正定县".equals(((TextView) bare.findViewById(R.id.tv_fieldlocation)).getText().toString()), 20000);
        tap(bare.findViewById(R.id.rl_newcheck_firstnext));
        Screens.until("step 2 with its crop", () -> "小麦".equals(((EditText) bare.findViewById(R.id.et_findcropname)).getText().toString()), 20000);
        // With no fertilising log, step 2 draws no record rows.
        assertEquals(0, ((ViewGroup) bare.findViewById(R.id.ll_ll_newcheck2_addfertilize)).getChildCount());
        tap(bare.findViewById(R.id.rl_newcheck_next));
        // Reaching the note field shows step 3 opens even with no images on the record.
        Screens.until("step 3's note", () -> bare.findViewById(R.id.et_leaveNote) != null, 20000);
    }

    /** A crop found under both its name and its alias is picked under the name its tapped row shows. */
    @Test
    public void eachFoundRowIsPickedUnderTheNameItShows() throws Exception {
        // Only the crop tables are seeded; this test needs no places.
        CropTables.put(standIn.server.backend());
        Session.loggedIn(standIn, "13800000016", "老钱", "Farmer");
        // The finder is built only once the alias table in the app's local database has rows, so
        // typing has names to match.
        Screens.until("the crop names kept", () -> org.xutils.x.getDb(HMApplication.getDaoConfig()).selector(OtherNameListDb.class).count() > 0, 20000);
        NewCheckCropFindActivity find = Robolectric.buildActivity(NewCheckCropFindActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_newcheckcropfind)).setText("小麦");
        ((ListView) find.findViewById(R.id.lv_newcheckcropfind)).performItemClick(null, 1, 1);
        // With "小麦" typed, the row at position 1 shows the alias, so its tap must store 麦子; the
        // empty default would mean nothing was stored.
        assertEquals("麦子", find.getSharedPreferences("SH_NewCheckCropData", 0).getString("SH_NewCheck2_CropName", ""));
    }
}
