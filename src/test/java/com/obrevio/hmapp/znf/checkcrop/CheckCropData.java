package com.obrevio.hmapp.znf.checkcrop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.stub.server.Backend;
import com.obrevio.hmapp.znf.activity.ProductCategoryActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Test data and helpers of the crop-check part: what the servers hand out, rows of lists, choices in dialogs. */
public final class CheckCropData {
    public static final String CASES = "HMCDApi/CropDetection/IssueCropDetection";

    private CheckCropData() {
    }

    public static JsonObject json(String text) {
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /** The two lookup answers the crop-check tab stores when it opens. */
    public static void lookups(Backend backend) {
        backend.put("HMApi/CropApi/CropsOptionFirstPart", json("{'code':'0','FieldTypeList':[{'Code':'F1','Name':'平地'},{'Code':'F2','Name':'坡地'}],"
                + "'SoilQualityTypeList':[],'SoilPHTypeList':[],'FieldClearModeTypeList':[],'SpecialProc':[],'PlantMode':[],'IrrigateStage':[],"
                + "'Fert':[{'Code':'N','Name':'氮肥'}],'FertMode':[],'OtherNameList':[{'ID':7,'PlantName':'玉米','OtherNames':'苞谷','PlantTypeID':'3','GrowthPeriodID':'1'}],"
                + "'PlantTypeMenu':[{'ID':'2','ParentID':'1','PlantTypeName':'粮食作物','SecondChild':[{'ID':'3','ParentID':'2','PlantTypeName':'谷类',"
                + "'ThreeChild':[{'ID':'7','PlantName':'玉米','OtherNames':'苞谷','PlantTypeID':'3','GrowthPeriodID':'1'},"
                + "{'ID':'8','PlantName':'小麦','OtherNames':'','PlantTypeID':'3','GrowthPeriodID':'2'}]}]}],"
                + "'AffectedPart':[],'Affect':[{'Code':'B1','Name':'病害'},{'Code':'B2','Name':'虫害'}],'FertDateType':[]}"));
        backend.put("HMCDApi/CropDetection/GetCropDetectionCollectAllTypeInfo", json("{'lstProvince':[{'ID':'P1','Name':'山东省'},{'ID':'P2','Name':'河南省'}],"
                + "'lstAffectTypeNew':[{'Code':'A1','Name':'病害'},{'Code':'A2','Name':'虫害'}],'lstFieldTypeNew':[{'Code':'T1','Name':'大田'},{'Code':'T2','Name':'大棚'}],"
                + "'lstSoilQualityTypeNew':[{'Code':'S1','Name':'壤土'}],'lstSpecialProcTypeNew':[{'Code':'SP1','Name':'包衣'}],"
                + "'lstFertTypeNew':[{'Code':'FT1','Name':'复合肥'}],'lstPharmacyTypeNew':[{'Code':'PH1','Name':'杀菌剂'}],"
                + "'lstAffectedPartTypeNew':[{'Code':'AP1','Name':'叶片'},{'Code':'AP2','Name':'根部'}]}"));
    }

    /** The texts of the given views in each data row of a list, "a/b;" per row, top down. */
    public static String rows(ListView list, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int k = 0; k < ids.length; k++) {
                b.append(k == 0 ? "" : "/").append(((TextView) row.findViewById(ids[k])).getText());
            }
            b.append(';');
        }
        return b.toString();
    }

    /** In the crop picker that the screen started: the first group's first kind, then the crop at the given place; the picker closes. */
    public static void pickCrop(Activity from, int crop) throws Exception {
        ProductCategoryActivity picker = Session.open(ProductCategoryActivity.class, Session.nextStarted(from, 20000));
        ((ExpandableListView) picker.findViewById(R.id.lv_productcategory)).performItemClick(null, 1, 1);
        GridView crops = (GridView) picker.findViewById(R.id.gv_productcategory);
        crops.performItemClick(crops.getAdapter().getView(crop, null, crops), crop, crop);
        assertTrue(picker.isFinishing());
    }

    /** The test picture (a leaf), as a camera or the gallery would hand it over. */
    public static Bitmap leaf() {
        return BitmapFactory.decodeStream(CheckCropData.class.getResourceAsStream("/checkcrop/leaf.jpg"));
    }

    /** Writes the test picture to a file, as a camera saves a photo. */
    public static File leafFile(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.copy(CheckCropData.class.getResourceAsStream("/checkcrop/leaf.jpg"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Picks an entry of the list in the dialog shown last. */
    public static void choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = Screens.find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The page of the given type among the screen's fragments and their children. */
    public static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
