package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.obrevio.hmapp.CropTables;
import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * C3 (new) and C5: a new check in three steps from the crop-check tab, its place from the place picker, its crop picked
 * by category from the tables that the main screen's start-up filled, with a fertilising record. The app's own "new
 * check" button sits in a crop-check page that no screen shows, so the form is started with the intent that button
 * builds (Steps.newCheck).
 */
@RunWith(RobolectricTestRunner.class)
public class NewCropCheckTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void aNewCheckWithPlaceCropByCategoryAndPhotoIsSubmitted() throws Exception {
        CropTables.put(standIn.server.backend());
        DevicePhotos.put(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject saved = Steps.newCheck(Session.loggedIn(standIn, "13800000016", "老钱", "Farmer"), standIn.server.backend());
        assertEquals("Creat", saved.get("OperationType").getAsString());
        assertEquals("410225", saved.get("CountyID").getAsString());
        assertEquals("8", saved.get("FieldArea").getAsString());
        assertEquals("311", saved.get("PlantID").getAsString());
        assertEquals("31", saved.get("PlantTypeID").getAsString());
        assertEquals("开花期", saved.get("GrowthPeriods").getAsString());
        assertEquals("0", saved.get("AffectDegree").getAsString());
        assertEquals("瓜蔓萎蔫", saved.get("ProbDesc").getAsString());
        assertEquals(1, saved.getAsJsonArray("CropsCheckCasesImage").size());
        assertEquals("NF", saved.getAsJsonArray("FertLog").get(0).getAsJsonObject().get("FertTypeCode").getAsString());
    }
}
