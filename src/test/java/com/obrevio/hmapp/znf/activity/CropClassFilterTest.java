/*
 * Narrows the crop-check tab's list of published checks with its filter screen. Both tests seed
 * checks under "CropDetection/GetCropDetectionPutawayList", open the by-check list, tap the
 * visible title button and drive the filter: a crop picked through the product category screen,
 * growth-stage tags, the province dialog and the damage grid. The filter's controller is kept so
 * the return from the category screen can be replayed. Stage tags are compared by identity to tell
 * when the chosen crop's stages have been drawn anew. Submitting closes the filter, and the list
 * reloads to the matching check.
 */
package com.obrevio.hmapp.znf.activity;

import static com.obrevio.hmapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obrevio.hmapp.CropTables;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.checkcrop.entity.CheckCropByCheckBean2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C6: the crop-check tab's filter narrows the published checks to a crop, province, growth stage and kind of damage. */
@RunWith(RobolectricTestRunner.class)
public class CropClassFilterTest {
    /**
     * Each test gets its own server, whose backend holds the crop tables and published checks
     * seeded below.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theFilterNarrowsThePublishedChecks() throws Exception {
        Backend backend = standIn.server.backend();
        CropTables.put(backend);
        // The two checks differ in crop, province and growth stage but share the kind of damage;
        // JsonParser accepts the unquoted keys and single-quoted values.
        backend.put("CropDetection/GetCropDetectionPutawayList", new JsonParser().parse("{CaseTitle:'玉米锈病',PlantID:'211',"
                + "ProvinceID:'410000',GrowthPeriods:'抽雄期',AffectTypes:'病害'}").getAsJsonObject());
        backend.put("CropDetection/GetCropDetectionPutawayList", new JsonParser().parse("{CaseTitle:'西瓜蔓枯病',PlantID:'311',"
                + "ProvinceID:'370000',GrowthPeriods:'开花期',AffectTypes:'病害'}").getAsJsonObject());
        MainActivity main = Session.loggedIn(standIn, "13800000017", "老吴", "Farmer");
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        Session.settle(1000);
        tap(main.findViewById(R.id.tv_checkCropByCheck));
        // The list is re-read on each poll until both seeded checks appear as rows.
        Screens.until("the two published checks", () -> Screens.rows((ListView) main.findViewById(R.id.lv_fragmentcropcheck2)) == 2, 20000);
        ListView checks = main.findViewById(R.id.lv_fragmentcropcheck2);
        ViewGroup title = main.findViewById(R.id.lLayout_titleContent);
        View filter = null;
        // The title bar holds several children; the loop keeps the last one shown as the filter
        // button, and if none is shown filter stays null and the tap fails.
        for (int i = 0; i < title.getChildCount(); i++) if (title.getChildAt(i).isShown()) filter = title.getChildAt(i);
        tap(filter);
        Intent opened = Session.nextStarted(main, 20000);
        assertEquals(CropClassActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CropClassActivity> screen = Robolectric.buildActivity(CropClassActivity.class, opened).setup();
        CropClassActivity classes = screen.get();
        Session.settle(500);
        // Both grid counts come from the seeded crop tables, loaded as the filter opens.
        assertEquals(2, ((GridView) classes.findViewById(R.id.gv_cropClass)).getCount());
        GridView damage = classes.findViewById(R.id.gv_beHitClass);
        assertEquals(2, damage.getCount());

        tap(classes.findViewById(R.id.ll_plantname));
        ProductCategoryActivity category = Session.open(ProductCategoryActivity.class, Session.nextStarted(classes, 20000));
        ExpandableListView kinds = category.findViewById(R.id.lv_productcategory);
        // The group at position 3 of the category list is opened, then the first crop in its grid
        // is picked; Screens.row gives the row view the click needs.
        kinds.performItemClick(Screens.row(kinds, 3), 3, 3);
        GridView crops = category.findViewById(R.id.gv_productcategory);
        crops.performItemClick(Screens.row(crops, 0), 0, 0);
        // The stage tag drawn at the start is kept so the later wait can tell a tag drawn for the
        // picked crop by object identity.
        View firstShown = Screens.withText(classes.findViewById(R.id.fl_plantBudding), "开花期"); // the stages loaded at the start
        // Replays the filter coming back to the front after the category screen closes.
        screen.pause().stop().restart().start().resume();
        Screens.until("the crop's growth stages", () -> {
            View stage = Screens.withText(classes.findViewById(R.id.fl_plantBudding), "开花期");
            return stage != null && stage != firstShown;
        }, 20000);
        assertEquals("西瓜", ((TextView) classes.findViewById(R.id.tv_plantName)).getText().toString());
        tap(Screens.withText(classes.findViewById(R.id.fl_plantBudding), "开花期"));
        tap(classes.findViewById(R.id.ll_province));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sendCity));
        assertEquals("山东省", ((TextView) classes.findViewById(R.id.tv_province)).getText().toString());
        // The first kind of damage is picked; both seeded checks share it.
        damage.performItemClick(Screens.row(damage, 0), 0, 0);

        tap(classes.findViewById(R.id.tv_submit));
        // Submitting closes the filter at once, and the list reloads afterwards.
        assertTrue(classes.isFinishing());
        Screens.until("the filtered check", () -> Screens.rows(checks) == 1, 20000);
        // Headers take the first positions of a ListView, so the first data row sits at
        // getHeaderViewsCount(); it must be the check seeded with the picked crop, stage and
        // province.
        assertEquals("西瓜蔓枯病", ((CheckCropByCheckBean2) checks.getItemAtPosition(checks.getHeaderViewsCount())).getCaseTitle());
    }

    /** Growth stages ticked before another crop is picked are dropped with the stages they belonged to. */
    @Test
    public void stagesTickedBeforeTheCropIsPickedAreNotSent() throws Exception {
        Backend backend = standIn.server.backend();
        CropTables.put(backend);
        // These checks carry only crop and stage, so the result depends on those two alone.
        backend.put("CropDetection/GetCropDetectionPutawayList", new JsonParser().parse("{CaseTitle:'玉米锈病',PlantID:'211',GrowthPeriods:'抽雄期'}").getAsJsonObject());
        backend.put("CropDetection/GetCropDetectionPutawayList", new JsonParser().parse("{CaseTitle:'西瓜蔓枯病',PlantID:'311',GrowthPeriods:'开花期'}").getAsJsonObject());
        MainActivity main = Session.loggedIn(standIn, "13800000018", "老周", "Farmer");
        tap(main.findViewById(R.id.rb_tabCheckCrop));
        // The wait for the tab's button replaces a fixed pause.
        Screens.until("the crop-check tab", () -> main.findViewById(R.id.tv_checkCropByCheck).isShown(), 20000);
        tap(main.findViewById(R.id.tv_checkCropByCheck));
        Screens.until("the two published checks", () -> Screens.rows((ListView) main.findViewById(R.id.lv_fragmentcropcheck2)) == 2, 20000);
        ListView checks = main.findViewById(R.id.lv_fragmentcropcheck2);
        ViewGroup title = main.findViewById(R.id.lLayout_titleContent);
        View filter = null;
        for (int i = 0; i < title.getChildCount(); i++) if (title.getChildAt(i).isShown()) filter = title.getChildAt(i);
        tap(filter);
        ActivityController<CropClassActivity> screen = Robolectric.buildActivity(CropClassActivity.class, Session.nextStarted(main, 20000)).setup();
        CropClassActivity classes = screen.get();
        // A stage is available and ticked before any crop is picked.
        Screens.until("the growth stages", () -> Screens.withText(classes.findViewById(R.id.fl_plantBudding), "膨瓜期") != null, 20000);
        View ticked = Screens.withText(classes.findViewById(R.id.fl_plantBudding), "膨瓜期");
        tap(ticked);

        tap(classes.findViewById(R.id.ll_plantname));
        ProductCategoryActivity category = Session.open(ProductCategoryActivity.class, Session.nextStarted(classes, 20000));
        ExpandableListView kinds = category.findViewById(R.id.lv_productcategory);
        kinds.performItemClick(Screens.row(kinds, 3), 3, 3);
        GridView crops = category.findViewById(R.id.gv_productcategory);
        crops.performItemClick(Screens.row(crops, 0), 0, 0);
        // Returning from the category screen redraws the stage tags; the wait holds until a 膨瓜期
        // tag other than the ticked view exists.
        screen.pause().stop().restart().start().resume();
        Screens.until("the crop's growth stages drawn again", () -> {
            View stage = Screens.withText(classes.findViewById(R.id.fl_plantBudding), "膨瓜期");
            return stage != null && stage != ticked;
        }, 20000);
        // Only 开花期 is ticked after the pick.
        tap(Screens.withText(classes.findViewById(R.id.fl_plantBudding), "开花期"));
        tap(classes.findViewById(R.id.tv_submit));
        Screens.until("the check of the stage ticked now", () -> Screens.rows(checks) == 1, 20000);
        // The single row is the watermelon check, seeded with the stage ticked after the pick.
        assertEquals("西瓜蔓枯病", ((CheckCropByCheckBean2) checks.getItemAtPosition(checks.getHeaderViewsCount())).getCaseTitle());
    }
}
