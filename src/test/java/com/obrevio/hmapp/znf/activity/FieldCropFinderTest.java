/*
 * Feeds the start-up basic data with two kinds, 大田 and 蔬菜, each holding one category of crops,
 * then logs in and waits until the crop table is filled. Both screens receive the kind through the
 * "productcategory2" extra. The finder's choice is read back from the static
 * HMApplication.prodectCategorySearchName as "name,ID". A search with no match leads, through a
 * dialog, to ProductCategoryActivity2. The second test drops the table to check that the category
 * screen opens empty.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.HMApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C4 and C5 as the field log uses them: its crop finder searches the field crop table that the main screen's start-up
 * fills, by another name, and falls back to the category list of the field's kind. Started with the intent that the
 * field log's "add crop" screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldCropFinderTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aFieldCropIsFoundByAnotherNameOrByItsCategory() throws Exception {
        // In 玉米's OtherNames, "苞谷" and "棒子" are two names separated by '|'. 高粱 has no other name,
        // and 番茄 sits under the 蔬菜 kind.
        standIn.server.backend().put("CropApi/GetBasicData", new JsonParser().parse("{FieldSysCode:[],FieldPlantTypeMenu:["
                + "{ID:'5',ParentID:'1',PlantTypeName:'大田',SecondChild:[{ID:'51',ParentID:'5',PlantTypeName:'粮食',ThreeChild:["
                + "{ID:'511',PlantName:'玉米',OtherNames:'苞谷|棒子',PlantTypeID:'51',GrowthPeriodID:'1'},"
                + "{ID:'512',PlantName:'高粱',OtherNames:'',PlantTypeID:'51',GrowthPeriodID:'1'}]}]},"
                + "{ID:'6',ParentID:'1',PlantTypeName:'蔬菜',SecondChild:[{ID:'61',ParentID:'6',PlantTypeName:'茄果',ThreeChild:["
                + "{ID:'611',PlantName:'番茄',OtherNames:'西红柿',PlantTypeID:'61',GrowthPeriodID:'3'}]}]}]}").getAsJsonObject());
        Session.loggedIn(standIn, "13800000022", "老陈", "Farmer");
        // The login alone does not fill PlantTypeMenuDb2, so the test polls until the start-up has
        // stored rows there.
        Screens.until("the field crops kept at start", () -> !org.xutils.x.getDb(HMApplication.getDaoConfig()).findAll(com.obrevio.hmapp.znf.data.PlantTypeMenuDb2.class).isEmpty(), 20000);
        // Passing "大田" limits both the search and the category list to that kind's crops.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FieldLogCropFindActivity.class).putExtra("productcategory2", "大田");
        FieldLogCropFindActivity find = Robolectric.buildActivity(FieldLogCropFindActivity.class, intent).setup().get();
        ((EditText) find.findViewById(R.id.et_fieldlogfind)).setText("棒");
        ListView found = find.findViewById(R.id.lv_fieldlogfind);
        // "棒" matches 玉米 only through its other name 棒子, which gives one row. 番茄 belongs to the
        // other kind.
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, 0);
        // The stored value holds the matched other name rather than the plant name, followed by
        // the crop's ID 511. The finder then closes.
        assertEquals("棒子,511", HMApplication.prodectCategorySearchName);
        assertTrue(find.isFinishing());

        // A fresh finder is needed because the first one is already finishing.
        FieldLogCropFindActivity again = Robolectric.buildActivity(FieldLogCropFindActivity.class, intent).setup().get();
        EditText search = again.findViewById(R.id.et_fieldlogfind);
        search.setText("小米");
        // "小米" matches no name or other name, so the list is empty before the search key is
        // pressed.
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_fieldlogfind)).getCount());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.tapInDialog("继续查找");
        ProductCategoryActivity2 category = Session.open(ProductCategoryActivity2.class, Session.nextStarted(again, 20000));
        ExpandableListView kinds = category.findViewById(R.id.lv_productcategory);
        // Only the 大田 kind was asked for, so a single group is shown.
        assertEquals(1, kinds.getExpandableListAdapter().getGroupCount());
        kinds.performItemClick(Screens.row(kinds, 1), 1, 1);
        GridView crops = category.findViewById(R.id.gv_productcategory);
        // The grid holds the two crops of 粮食, 玉米 and 高粱. The one at position 1 is 高粱, which is
        // stored with its plant name and ID 512.
        assertEquals(2, crops.getCount());
        crops.performItemClick(Screens.row(crops, 1), 1, 1);
        assertEquals("高粱,512", HMApplication.prodectCategorySearchName);
    }

    /** Opened when the start-up has kept no field crop (the server gave none, so there is no crop table), the category list shows no category. */
    @Test
    public void theCategoryListOpensEmptyBeforeAnyFieldCropIsKept() throws Exception {
        Session.loggedIn(standIn, "13800000023", "老孙", "Farmer");
        // Dropping the table after login removes the crops that start-up stored.
        org.xutils.x.getDb(HMApplication.getDaoConfig()).dropTable(com.obrevio.hmapp.znf.data.PlantTypeMenuDb2.class); // a phone that never kept them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity2.class).putExtra("productcategory2", "大田");
        ProductCategoryActivity2 category = Robolectric.buildActivity(ProductCategoryActivity2.class, intent).setup().get();
        assertEquals(0, ((ExpandableListView) category.findViewById(R.id.lv_productcategory)).getExpandableListAdapter().getGroupCount());
    }
}
